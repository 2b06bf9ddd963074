package org.bukkit;

import java.util.regex.Pattern;

/** Stand-in for the Bukkit API's chat colours. */
public enum ChatColor {
	/**
	 * Only six of Bukkit's colour codes are defined.
	 */
	GREEN('a'), DARK_GREEN('2'), GRAY('7'), DARK_GRAY('8'), BOLD('l'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altChar, String text) {
		return text.replaceAll(Pattern.quote("" + altChar) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
