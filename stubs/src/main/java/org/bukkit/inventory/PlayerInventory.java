// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class PlayerInventory {
	private ItemStack[] contents = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setContents(ItemStack[] items) {
		// Arrays longer than 36 are cut short here; Bukkit's setContents rejects arrays longer
		// than the inventory.
		contents = Arrays.copyOf(items, 36);
	}

	public void setArmorContents(ItemStack[] items) {
		armor = items == null ? new ItemStack[4] : Arrays.copyOf(items, 4);
	}

	public void clear() {
		contents = new ItemStack[36];
	}

	@Override
	public String toString() {
		return "inventory " + filled(contents) + " armor " + filled(armor);
	}

	private static Map<Integer, ItemStack> filled(ItemStack[] slots) {
		Map<Integer, ItemStack> filled = new TreeMap<>();
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				filled.put(i, slots[i]);
			}
		}
		return filled;
	}
}
