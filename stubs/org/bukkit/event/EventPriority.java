// Stand-in for the Bukkit API: only what ChestHunt calls.
package org.bukkit.event;

// handlers run in this order
public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
