package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the Bukkit API and the server around the plug-in, with its console. */
public class Bukkit {
	private static Map<String, Player> players = new HashMap<String, Player>();
	private static PluginManager pluginManager;
	private static CommandSender console = new CommandSender();
	private static JavaPlugin plugin;

	public static void load(File jar) throws Exception {
		players.clear();
		pluginManager = new PluginManager();
		plugin = JavaPlugin.load(jar);
	}

	public static void stop() {
		plugin.onDisable();
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static CommandSender getConsoleSender() {
		return console;
	}

	public static Player getPlayer(String name) {
		return players.get(name);
	}

	/**
	 * Not in Bukkit: a right of "op" makes an operator, and any other right becomes the player's
	 * single permission.
	 */
	public static Player join(String name, String right) {
		Player player = new Player(name, "op".equals(right), right);
		players.put(name, player);
		return player;
	}

	public static void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = plugin.getCommand(words[0]);
		if (command == null)
			sender.sendMessage("Unknown command: " + line);
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * Not in Bukkit: fires the click and, unless a handler cancels it, swaps cursor and slot,
	 * leaving the slot null for an empty cursor.
	 */
	public static void click(Player player, int slot) {
		InventoryClickEvent event = new InventoryClickEvent(player, slot);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			ItemStack cursor = player.getItemOnCursor();
			player.setItemOnCursor(player.getInventory().getItem(slot));
			player.getInventory().setItem(slot, cursor.getType() == Material.AIR ? null : cursor);
		}
	}

	/**
	 * Not in Bukkit: returns the amount left after the handlers ran.
	 */
	public static int pickUpExp(Player player, int amount) {
		PlayerExpChangeEvent event = new PlayerExpChangeEvent(player, amount);
		pluginManager.callEvent(event);
		return event.getAmount();
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, "UTF-8"));
		load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !(line = line.trim()).equals("stop")) {
			String[] w = line.split(" +");
			Player player = w.length > 1 ? getPlayer(w[1]) : null;
			if (w[0].equals("join")) {
				join(w[1], w.length > 2 ? w[2] : null);
			} else if (w[0].equals("item")) {
				ItemStack item = new ItemStack(Material.valueOf(w[3]));
				if (w.length > 4 && w[4].matches("\\d+"))
					item.setDurability(Short.parseShort(w[4]));
				if (w[w.length - 1].equals("enchanted"))
					item.getEnchantments().put("unbreaking", 1);
				player.getInventory().setItem(Integer.parseInt(w[2]), item);
			} else if (w[0].equals("click")) {
				click(player, Integer.parseInt(w[2]));
			} else if (w[0].equals("xp")) {
				System.out.println(w[1] + " receives " + pickUpExp(player, Integer.parseInt(w[2])) + " experience");
			} else if (w[0].equals("inv")) {
				for (int i = 0; i < 40; i++) {
					if (player.getInventory().getItem(i) != null)
						System.out.println("slot " + i + ": " + player.getInventory().getItem(i));
				}
				System.out.println("cursor: " + player.getItemOnCursor());
			} else if (w[0].equals("as")) {
				dispatchCommand(player, line.split(" +", 3)[2]);
			} else if (!line.isEmpty()) {
				dispatchCommand(console, line);
			}
		}
		stop();
	}
}
