// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	public Material type;
	public int amount;

	public ItemStack() {
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	@Override
	public boolean equals(Object other) {
		// Compares type and amount only; Bukkit's equals also compares item meta.
		return other instanceof ItemStack && other.toString().equals(toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return type + " x " + amount;
	}
}
