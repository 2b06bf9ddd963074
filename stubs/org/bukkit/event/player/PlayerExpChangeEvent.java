/*
 * Unlike Bukkit's, extends no event class.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for a player's pick-up of experience. */
public class PlayerExpChangeEvent {
	private Player player;
	private int amount;

	public PlayerExpChangeEvent(Player player, int amount) {
		this.player = player;
		this.amount = amount;
	}

	public Player getPlayer() {
		return player;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
}
