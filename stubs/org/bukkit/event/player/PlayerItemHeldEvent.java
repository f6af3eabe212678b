// Stand-in for the Bukkit API: only what ChestHunt calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerItemHeldEvent extends PlayerEvent {

	private final int newSlot;

	public PlayerItemHeldEvent(Player player, int newSlot) {
		super(player);
		this.newSlot = newSlot;
	}

	public int getNewSlot() {
		return newSlot;
	}
}
