/*
 * Holds forty slots in a plain array, each null until set.
 */
package org.bukkit.inventory;

/** Stand-in for a player's inventory: 0-35 main, 36-39 boots to helmet. */
public class PlayerInventory {
	private ItemStack[] items = new ItemStack[40];

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public ItemStack getBoots() {
		return items[36];
	}

	public ItemStack getLeggings() {
		return items[37];
	}

	public ItemStack getChestplate() {
		return items[38];
	}

	public ItemStack getHelmet() {
		return items[39];
	}
}
