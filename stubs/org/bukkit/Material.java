// Stand-in for the Bukkit API: only what ChestHunt calls.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), CHEST(54), MAP(358);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
