/*
 * Turns a marked enchanted book into a repair-by-experience effect for any item. onEnable reads
 * the lore lines and refund command from config into static fields, then registers this class as
 * the listener and enchant as the /mending executor. The lore line gray "Mending" followed by ID
 * marks both the book and every item carrying the effect. Clicking such a book onto an item adds
 * that line and consumes the book. Later XP gains repair marked items in the main inventory and
 * armor slots, and the XP is withheld.
 */
package net.velvafen.rmending;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R1.NBTTagCompound;
import net.minecraft.server.v1_8_R1.NBTTagList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	public static String ID;
	public static List<?> lores;
	public static String refundcmd;
	
	public void onEnable() {
		getConfig().options().copyDefaults();
		saveDefaultConfig();
		// enchant.give turns each entry into text and translates its & colour codes; these lines
		// follow the marker line on every book.
		lores = getConfig().getList("lores");
		// When the receiver's inventory is full, the first %PLAYER% in this command is replaced by
		// the player's name and the command runs from the console.
		refundcmd = getConfig().getString("refund_command");
		System.out.println("(RMending) Plugin has been enabled.");
		Bukkit.getPluginManager().registerEvents(this, this);
		getCommand("mending").setExecutor(new enchant());
		// Every check compares lore against the exact string gray + "Mending" + ID, so changing
		// this value stops previously marked items and books from matching.
		ID = "\u00a7R\u00a7E\u00a7E";
	}
	
	public void onDisable() {
		System.out.println("(RMending) Disabling..");
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if(!(e.getWhoClicked() instanceof Player))
			return;
		Player p = (Player) e.getWhoClicked();
		ItemStack cursor = e.getCursor(), current = e.getCurrentItem();
		// With no clicked item there is nothing to apply the book to.
		if(current == null || current.getType().equals(Material.AIR))
			return;
		// A clicked item with an empty cursor means no book is being applied.
		if(!current.getType().equals(Material.AIR) && cursor.getType().equals(Material.AIR))
			return;
		if (!current.getType().equals(Material.AIR) && !cursor.getType().equals(Material.AIR)) {
			if (cursor.getType().equals(Material.ENCHANTED_BOOK)) {
				// The book qualifies only if one lore line equals the marker exactly; the extra
				// config lines are ignored.
				if (cursor.getItemMeta().getLore() != null && cursor.getItemMeta().getLore().contains(ChatColor.GRAY + "Mending" + ID)) {
					ItemStack edit = current;
					ItemMeta editMeta = edit.getItemMeta();
					List<String> editLore = new ArrayList<String>();
					if(editMeta.getLore() != null) {
						editLore = editMeta.getLore();
					}
					// A second application is refused and the click is cancelled, so the book
					// stays on the cursor.
					if (editLore.contains(ChatColor.GRAY + "Mending" + ID)) {
						e.setCancelled(true);
						p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "MENDING " + ChatColor.RESET + ChatColor.DARK_GRAY + "» " + ChatColor.GRAY + "This item already had the enchantment!");
					} else {
						// Cancelling stops the normal cursor/slot swap, and clearing the cursor
						// consumes the whole book stack.
						e.setCancelled(true);
						p.setItemOnCursor(null);
						editLore.add(ChatColor.GRAY + "Mending" + ID);
						editMeta.setLore(editLore);
						edit.setItemMeta(editMeta);
						p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "MENDING " + ChatColor.RESET + ChatColor.DARK_GRAY + "» " + ChatColor.GRAY + "Sucessfully enchant the item!");
						// Items without enchantments get an empty enchantment list so they still
						// glow; enchanted items already glow.
						if (edit.getEnchantments().isEmpty()) {
							edit = addGlow(edit);
						}
						// addGlow returns a new stack, so the slot must be overwritten for the
						// glow to stick.
						e.setCurrentItem(edit);
					}
				}
			} else {
				return;
			}
		}
	}
	
	/**
	 * Each damaged marked item has its damage value reduced by the full XP amount, down to 0. For example,
	 * damage 10 with 3 XP becomes 7.
	 */
	@EventHandler
	public void onExp(PlayerExpChangeEvent e) {
		// Set when any item is repaired; then the whole XP gain is withheld at the end, whatever
		// the leftover.
		boolean clear = false;
		// Slots 0-35 cover the hotbar and main inventory; armor is checked separately below. Each
		// marked item gets the full amount, so 5 XP repairs two items by 5 each.
		for (int i = 0; i < 36; i++) {
			if (e.getPlayer().getInventory().getItem(i) != null) {
				ItemStack read = e.getPlayer().getInventory().getItem(i);
				ItemMeta readMeta = read.getItemMeta();
				if (readMeta.getLore() != null) {
					List<String> readLore = readMeta.getLore();
					if (readLore.contains(ChatColor.GRAY + "Mending" + ID)) {
						if (e.getPlayer().getInventory().getItem(i).getDurability() != 0) {
							clear = true;
							e.getPlayer().getInventory().getItem(i).setDurability((short)Math.max(0, e.getPlayer().getInventory().getItem(i).getDurability() - e.getAmount()));
						}
					}
				}
			}
		}
		// The four armor slots repeat the same check and repair as the loop above.
		if (e.getPlayer().getInventory().getHelmet() != null) {
			ItemStack read = e.getPlayer().getInventory().getHelmet();
			ItemMeta readMeta = read.getItemMeta();
			if(readMeta.getLore() != null) {
				List<String> readLore = readMeta.getLore();
				if (readLore.contains(ChatColor.GRAY + "Mending" + ID)) {
					if (e.getPlayer().getInventory().getHelmet().getDurability() != 0) {
						clear = true;
						e.getPlayer().getInventory().getHelmet().setDurability((short)Math.max(0, e.getPlayer().getInventory().getHelmet().getDurability() - e.getAmount()));
					}
				}
			}
		}
		if (e.getPlayer().getInventory().getChestplate() != null) {
			ItemStack read = e.getPlayer().getInventory().getChestplate();
			ItemMeta readMeta = read.getItemMeta();
			if(readMeta.getLore() != null) {
				List<String> readLore = readMeta.getLore();
				if (readLore.contains(ChatColor.GRAY + "Mending" + ID)) {
					if (e.getPlayer().getInventory().getChestplate().getDurability() != 0) {
						clear = true;
						e.getPlayer().getInventory().getChestplate().setDurability((short)Math.max(0, e.getPlayer().getInventory().getChestplate().getDurability() - e.getAmount()));
					}
				}
			}
		}
		if (e.getPlayer().getInventory().getLeggings() != null) {
			ItemStack read = e.getPlayer().getInventory().getLeggings();
			ItemMeta readMeta = read.getItemMeta();
			if(readMeta.getLore() != null) {
				List<String> readLore = readMeta.getLore();
				if (readLore.contains(ChatColor.GRAY + "Mending" + ID)) {
					if (e.getPlayer().getInventory().getLeggings().getDurability() != 0) {
						clear = true;
						e.getPlayer().getInventory().getLeggings().setDurability((short)Math.max(0, e.getPlayer().getInventory().getLeggings().getDurability() - e.getAmount()));
					}
				}
			}
		}
		if (e.getPlayer().getInventory().getBoots() != null) {
			ItemStack read = e.getPlayer().getInventory().getBoots();
			ItemMeta readMeta = read.getItemMeta();
			if(readMeta.getLore() != null) {
				List<String> readLore = readMeta.getLore();
				if (readLore.contains(ChatColor.GRAY + "Mending" + ID)) {
					if (e.getPlayer().getInventory().getBoots().getDurability() != 0) {
						clear = true;
						e.getPlayer().getInventory().getBoots().setDurability((short)Math.max(0, e.getPlayer().getInventory().getBoots().getDurability() - e.getAmount()));
					}
				}
			}
		}
		if (clear) {
			e.setAmount(0);
		}
	}
	
	/**
	 * Copies the item to its server-level form, makes sure it has a tag, and puts an empty "ench"
	 * list there, which replaces any existing list. onClick calls it only when the item has no
	 * enchantments.
	 */
	public static ItemStack addGlow(ItemStack item) {
		net.minecraft.server.v1_8_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
		NBTTagCompound tag = null;
		if (!nmsStack.hasTag()) {
			tag = new NBTTagCompound();
			nmsStack.setTag(tag);
		}
		// The tag is still null here when the item already had one, so the existing tag is
		// fetched.
		if (tag == null) tag = nmsStack.getTag();
		NBTTagList ench = new NBTTagList();
		tag.set("ench", ench);
		nmsStack.setTag(tag);
		return CraftItemStack.asCraftMirror(nmsStack);
	}
	
}
