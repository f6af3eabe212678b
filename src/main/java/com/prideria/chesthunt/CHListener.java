/*
 * Watches player events to run the hunt: clicks on the hunt chest decide the winner, quitting
 * drops a participant, joining strips chest markers from carried maps, and switching to a map
 * attaches the marker renderer for participants. All handlers read shared state from the plugin,
 * and the click and held-map handlers do nothing while no hunt is active.
 */
package com.prideria.chesthunt;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class CHListener implements Listener {

	private ChestHunt plugin;

	public CHListener(ChestHunt plugin) {
		this.plugin = plugin;
	}

	/**
	 * Runs last and only for events not already cancelled, so its cancel or uncancel decides the
	 * outcome; the block must equal the hunt chest's block-aligned location exactly.
	 */
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onChestSelected(PlayerInteractEvent e) {
		if (!plugin.active)
			return;

		Action action = e.getAction();

		if (action != Action.RIGHT_CLICK_BLOCK
				&& action != Action.LEFT_CLICK_BLOCK)
			return;

		Player p = e.getPlayer();

		Block block = e.getClickedBlock();

		if (block.getType().getId() == Material.CHEST.getId()) {
			if (block.getLocation().equals(plugin.chestLoc)) {
				if (plugin.getPlayers().contains(p.getName())) {
					// Right click is blocked with a hint so a participant cannot open the chest
					// before winning; left click clears the cancel and ends the hunt with this
					// player as winner.
					if (action == Action.RIGHT_CLICK_BLOCK) {
						e.setUseItemInHand(Event.Result.DENY);
						p.sendMessage(ChatColor.AQUA
								+ "[ChestHunt] Left click the chest to win, then you can open it and take the reward.");
						e.setCancelled(true);
					} else {
						e.setCancelled(false);
						plugin.util.endHunt(p.getName());
					}
				} else {
					e.setUseItemInHand(Event.Result.DENY);
					p.sendMessage(ChatColor.AQUA + "[ChestHunt] You must be in the ChestHunt to win (Hint, /ChestHunt join)");
					e.setCancelled(true);
				}
			}
		}

	}

	@EventHandler
	public void onLogout(PlayerQuitEvent e) {
		String name = e.getPlayer().getName();
		if (plugin.getPlayers().contains(name)) {
			plugin.removePlayer(name);
		}
	}

	@EventHandler
	public void onLogin(PlayerJoinEvent e) {
		// Removes markers from every map the player carries, which also drops those ids from the
		// plugin's marked set.
		for (ItemStack item : e.getPlayer().getInventory()) {
			if (item == null) {
				continue;
			} else if (item.getType() == Material.MAP) {
				plugin.util.deRenderMap(item.getDurability());
			}
		}
	}

	@EventHandler
	public void onMapHeld(PlayerItemHeldEvent e) {
		if (!plugin.active)
			return;
		ItemStack item = e.getPlayer().getInventory().getItem(e.getNewSlot());
		if (item == null)
			return;
		if (item.getType() == Material.MAP) {
			if (!plugin.getMaps().contains(item.getDurability())
					&& plugin.getPlayers().contains(e.getPlayer().getName())) {
				plugin.util.renderMap(item.getDurability());
			}
		}
	}
}
