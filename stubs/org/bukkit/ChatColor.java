// Stand-in for the Bukkit API: only what ChestHunt calls.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), RED('c'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
