package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** Stand-in for a click on a slot of the player's inventory. */
public class InventoryClickEvent {
	private Player player;
	/**
	 * Indexes the player's own inventory directly; no other inventory view exists here.
	 */
	private int slot;
	private boolean cancelled;

	public InventoryClickEvent(Player player, int slot) {
		this.player = player;
		this.slot = slot;
	}

	public Player getWhoClicked() {
		return player;
	}

	public ItemStack getCursor() {
		return player.getItemOnCursor();
	}

	public ItemStack getCurrentItem() {
		return player.getInventory().getItem(slot);
	}

	public void setCurrentItem(ItemStack item) {
		player.getInventory().setItem(slot, item);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
