package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for an online player. */
public class Player extends CommandSender {
	private String name;
	private boolean op;
	private String permission;
	private PlayerInventory inventory = new PlayerInventory();
	private ItemStack cursor;

	public Player(String name, boolean op, String permission) {
		this.name = name;
		this.op = op;
		this.permission = permission;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Only the one permission from join counts; unlike Bukkit, being op grants none.
	 */
	public boolean hasPermission(String name) {
		return name.equals(permission);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemOnCursor() {
		return cursor == null ? new ItemStack(Material.AIR) : cursor;
	}

	public void setItemOnCursor(ItemStack item) {
		cursor = item;
	}

	@Override
	public void sendMessage(String message) {
		super.sendMessage("[to " + name + "] " + message);
	}
}
