// Stand-in for the Bukkit API: only what ChestHunt calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {

	private final Location corner;
	private final Material type;

	public Block(Location corner, Material type) {
		this.corner = corner;
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public Location getLocation() {
		return corner;
	}
}
