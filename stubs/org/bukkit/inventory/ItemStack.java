package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for the Bukkit API's item. */
public class ItemStack {
	private Material type;
	private short durability;
	private List<String> lore;
	private Map<String, Integer> enchantments = new HashMap<String, Integer>();

	public ItemStack(Material type) {
		this.type = type;
	}

	public ItemStack(ItemStack item) {
		type = item.type;
		durability = item.durability;
		lore = item.lore;
		enchantments.putAll(item.enchantments);
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/**
	 * Unlike Bukkit's unmodifiable copy keyed by Enchantment, this is the live map, keyed by name.
	 */
	public Map<String, Integer> getEnchantments() {
		return enchantments;
	}

	public ItemMeta getItemMeta() {
		ItemMeta meta = new ItemMeta();
		meta.setLore(lore);
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		lore = meta.getLore();
	}

	@Override
	public String toString() {
		return type + " damage " + durability + (lore == null ? "" : " lore " + lore) + (enchantments.isEmpty() ? "" : " enchanted");
	}
}
