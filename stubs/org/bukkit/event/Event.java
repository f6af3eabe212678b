// Stand-in for the Bukkit API: only what ChestHunt calls.
package org.bukkit.event;

public abstract class Event {

	public enum Result {
		DENY, DEFAULT, ALLOW
	}
}
