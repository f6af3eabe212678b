// Stand-in for the Bukkit API: only what ChestHunt calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public class World {

	private final String name;

	// block corner to material; a block not set is air
	final Map<Location, Material> blocks = new HashMap<Location, Material>();

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
