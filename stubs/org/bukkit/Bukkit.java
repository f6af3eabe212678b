// Stand-in for the Bukkit API: only what ChestHunt calls.
package org.bukkit;

import org.bukkit.map.MapView;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static void broadcastMessage(String message) {
		server.say("broadcast", message);
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static MapView getMap(short id) {
		return server.getMap(id);
	}
}
