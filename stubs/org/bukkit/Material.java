package org.bukkit;

/** Stand-in for the Bukkit API's materials. */
public enum Material {
	AIR, ENCHANTED_BOOK, DIAMOND_SWORD, DIAMOND_PICKAXE, DIAMOND_HELMET, DIAMOND_BOOTS
}
