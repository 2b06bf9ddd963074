package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an item's meta: its lore. */
public class ItemMeta {
	/**
	 * Keeps only lore, unlike Bukkit's meta.
	 */
	private List<String> lore;

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}
}
