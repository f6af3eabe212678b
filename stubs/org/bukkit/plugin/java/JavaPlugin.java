// Stand-in for the Bukkit API: only what ChestHunt calls.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginCommand getCommand(String name) {
		return getServer().getPluginCommand(name);
	}

	/**
	 * Returns a plain logger named after the class, unlike Bukkit, which gives a PluginLogger that
	 * prefixes the plugin's name.
	 */
	public Logger getLogger() {
		return Logger.getLogger(getClass().getSimpleName());
	}
}
