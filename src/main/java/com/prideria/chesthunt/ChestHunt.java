/*
 * Plugin entry point and holder of the hunt's shared state: participant names, marked map ids, the
 * chest location, random offsets and the active flag. On enable it wires up the listener, the
 * command executor and metrics; on disable it strips markers from every marked map.
 */
package com.prideria.chesthunt;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class ChestHunt extends JavaPlugin {

	Util util;

	Logger log;

	/**
	 * Participant names; the getter returns this set itself rather than a copy, so callers'
	 * contains checks read it live.
	 */
	private Set<String> players = new HashSet<String>();

	// ids of maps that already have the chest marked on them
	private Set<Short> markedMaps = new ConcurrentSkipListSet<Short>();

	// shared location of chest
	Location chestLoc;

	// use these to offset location
	AtomicInteger yOffset = new AtomicInteger(0);

	AtomicInteger xOffset = new AtomicInteger(0);

	boolean active = false;

	@Override
	public void onEnable() {
		util = new Util(this);
		this.getServer().getPluginManager()
				.registerEvents(new CHListener(this), this);

		this.getCommand("ChestHunt").setExecutor(new CommandHandler(this));

		log = this.getLogger();

		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			log.info("Metrics failed to submit :(");
		}
	}

	@Override
	public void onDisable() {
		clearAndDeRenderMaps();
	}

	synchronized Set<Short> getMaps() {
		return markedMaps;
	}

	synchronized Set<String> getPlayers() {
		return players;
	}

	synchronized void clearAndDeRenderMaps() {
		// deRenderMap removes each id from this set through editMaps while the loop runs; the
		// skip-list set's weakly consistent iterator tolerates that.
		for (short id : markedMaps) {
			util.deRenderMap(id);
		}
		markedMaps.clear();
	}

	synchronized void editMaps(short id, boolean add) {
		if (add) {
			markedMaps.add(id);
		} else {
			markedMaps.remove(id);
		}
	}

	synchronized void addPlayer(String name) {
		players.add(name);
	}

	synchronized void removePlayer(String name) {
		players.remove(name);
	}

	synchronized void clearPlayers() {
		players.clear();
	}
}
