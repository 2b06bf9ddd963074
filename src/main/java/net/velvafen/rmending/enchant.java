/*
 * Handles /mending <player> and hands out the marked book that Main.onClick applies. Players need
 * rmending.give, rmending.* or op; the console has no check. give builds the book from Main.ID,
 * Main.lores and Main.refundcmd, so Main.onEnable must already have set them. The book goes into
 * the first empty main-inventory slot, or the refund command runs when there is none.
 */
package net.velvafen.rmending;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class enchant implements CommandExecutor {
	
	/**
	 * Rebuilt on each give call, so it holds only the last book made.
	 */
	public static ItemStack mending;
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			// Players without permission get no reply at all.
			if (((Player) sender).hasPermission("rmending.give") || ((Player) sender).isOp() || ((Player) sender).hasPermission("rmending.*")) {
				if (args.length < 1) {
					sender.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "MENDING " + ChatColor.RESET + ChatColor.DARK_GRAY + "» " + ChatColor.GREEN + "Usage: " + ChatColor.GRAY + "/mending <Player>");
				} else {
					// Only an online player matching the name can receive the book.
					if(Bukkit.getPlayer(args[0]) != null) {
						give(Bukkit.getPlayer(args[0]));
					} else {
						sender.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "MENDING " + ChatColor.RESET + ChatColor.DARK_GRAY + "» " + ChatColor.GREEN + "Player " + ChatColor.GRAY + "can't be found.");
					}
				}
			}
		} else {
			if (args.length < 1) {
				sender.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "MENDING " + ChatColor.RESET + ChatColor.DARK_GRAY + "» " + ChatColor.GREEN + "Usage: " + ChatColor.GRAY + "/mending <Player>");
			} else {
				if (Bukkit.getPlayer(args[0]) != null) {
					give(Bukkit.getPlayer(args[0]));
				} else {
					sender.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "MENDING " + ChatColor.RESET + ChatColor.DARK_GRAY + "» " + ChatColor.GREEN + "Player " + ChatColor.GRAY + "can't be found.");
				}
			}
		}
		
		// Returning true keeps Bukkit from printing the plugin.yml usage text.
		return true;
	}
	
	public void give(Player p) {
		mending = new ItemStack(Material.ENCHANTED_BOOK);
		List<String> mendingLores = new ArrayList<String>();
		// The marker comes first and must equal the string Main.onClick and Main.onExp look for.
		mendingLores.add(ChatColor.GRAY + "Mending" + Main.ID);
		for (Object str : Main.lores) {
			mendingLores.add(ChatColor.translateAlternateColorCodes('&', str.toString()));
		}
		ItemMeta mendingMeta = mending.getItemMeta();
		mendingMeta.setLore(mendingLores);
		mending.setItemMeta(mendingMeta);
		if (isFull(p)) {
			// replaceFirst substitutes only the first %PLAYER%; later ones stay literal.
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), Main.refundcmd.replaceFirst("%PLAYER%", p.getName()));
			p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "MENDING " + ChatColor.RESET + ChatColor.DARK_GRAY + "» " + ChatColor.GRAY + "Your inventory is filled. Please try again later.");
		} else {
			p.getInventory().setItem(FreeSlot(p), mending);
		}
	}
	
	/**
	 * Armor slots do not count; the inventory is full only when none of slots 0-35 is empty.
	 */
	public boolean isFull(Player p) {
		for(int i = 0; i < 36; i++) {
			if(p.getInventory().getItem(i) == null)
				return false;
		}
		return true;
	}
	
	/**
	 * Returns the lowest empty index. give calls it only after isFull is false, so the fallback 0
	 * is not reached from there.
	 */
	public int FreeSlot(Player p) {
		for(int i = 0; i < 36; i++) {
			if(p.getInventory().getItem(i) == null)
				return i;
		}
		return 0;
	}

}
