/*
 * Starts and ends hunts and attaches or removes the chest marker renderer on a map id. Starting
 * sets random offsets, the chest location and the active flag, then broadcasts; ending unmarks
 * every map, deactivates the hunt, empties the participant list and announces the winner or an
 * admin stop.
 */
package com.prideria.chesthunt;

import java.util.Random;

import net.minecraft.server.WorldMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

public class Util {
	ChestHunt plugin;

	public Util(ChestHunt plugin) {
		this.plugin = plugin;
	}

	public void startHunt(Location loc, String playerName) {
		// pick offset in interval [-16, 15] for the hunt
		plugin.yOffset.set((new Random()).nextInt(32)-16);
		plugin.xOffset.set((new Random()).nextInt(32)-16);
		plugin.chestLoc = loc;
		plugin.active = true;
		Bukkit.broadcastMessage(ChatColor.AQUA
				+ "[ChestHunt] A ChestHunt has been started by " + playerName + "!");
		Bukkit.broadcastMessage(ChatColor.AQUA
				+ "[ChestHunt] Ready your maps and type \"/ChestHunt join\" to join!");
	}

	public void endHunt(String winningPlayer) {
		plugin.clearAndDeRenderMaps();
		plugin.active = false;
		plugin.clearPlayers();
		if (winningPlayer != "|admin|") {
			Bukkit.broadcastMessage(ChatColor.AQUA
					+ "[ChestHunt] The Chest Hunt has been won by " + ChatColor.RED + winningPlayer + "!");
		} else {
			Bukkit.broadcastMessage(ChatColor.AQUA
					+ "[ChestHunt] The Chest Hunt has been ended by an admin.");
		}
	}

	@SuppressWarnings("deprecation")
	public void renderMap(short id) {
		MapView map = Bukkit.getMap(id);
		// Each call adds a new renderer built from the chest location held at that moment, backed
		// by a fresh WorldMap named after the id.
		map.addRenderer(new SpotRenderer(map, new WorldMap(String.valueOf(id)),
				plugin.chestLoc, plugin));
	}

	public synchronized void deRenderMap(short id) {
		MapView map = Bukkit.getMap(id);
		for (MapRenderer r : map.getRenderers()) {
			if (r instanceof SpotRenderer)
				map.removeRenderer(r);
		}
		// Unmarks the id so a later render may draw the box again.
		plugin.editMaps(id, false);
	}
}
