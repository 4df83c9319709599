// Stand-in for the Bukkit server API.
package org.bukkit;

public enum Material {
	DIRT, STONE, TORCH, IRON_HELMET, IRON_BOOTS
}
