/*
 * Handles the /ChestHunt command by dispatching its first argument to join, leave, start or stop,
 * each checking sender type, permission and hunt state before acting. Joining or leaving also
 * attaches or removes the chest marker on every map in the player's inventory, and start and stop
 * hand off to Util to begin or end the hunt.
 */
package com.prideria.chesthunt;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandHandler implements CommandExecutor {

	private String prefix = ChatColor.AQUA + "[ChestHunt] ";
	private ChestHunt plugin;

	public CommandHandler(ChestHunt plugin) {
		this.plugin = plugin;

	}

	/**
	 * Unknown or missing subcommands show the help, and every path returns true, so Bukkit never
	 * prints the command's usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (args.length < 1) {
			showHelp(sender);
		} else {
			if (args[0].equalsIgnoreCase("join")) {
				return join(sender);
			} else if (args[0].equalsIgnoreCase("leave")) {
				return leave(sender);
			} else if (args[0].equalsIgnoreCase("start")) {
				return start(sender);
			} else if (args[0].equalsIgnoreCase("stop")) {
				return stop(sender);
			} else {
				showHelp(sender);
			}
		}
		return true;
	}

	private boolean join(CommandSender sender) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED
					+ "Sorry, only players can join a ChestHunt.");
			return true;
		}
		Player p = (Player) sender;
		// Either the play or the admin permission allows joining.
		if (!(p.hasPermission("ChestHunt.play") || p
				.hasPermission("ChestHunt.admin"))) {
			p.sendMessage(prefix + "You do not have permission for that command!");
			return true;
		}
		if (!plugin.active) {
			p.sendMessage(prefix + "There is no current ChestHunt to join!");
			return true;
		}
		// A name already in the set is rejected, so it is never added twice and its maps are not
		// rendered again.
		if (plugin.getPlayers().contains(p.getName())) {
			p.sendMessage(prefix + "You are already in the ChestHunt!");
			return true;
		}
		plugin.addPlayer(p.getName());
		p.sendMessage(prefix
						+ "You have joined the chesthunt! Type /ChestHunt leave to leave the chesthunt.");
		// Check if has maps and render them
		for (ItemStack stack : p.getInventory()) {
			if (stack == null || !stack.getType().equals(Material.MAP))
				continue;
			plugin.util.renderMap(stack.getDurability());
		}
		return true;
	}

	private boolean leave(CommandSender sender) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED
					+ "Sorry, only players can leave a ChestHunt.");
			return true;
		}
		Player p = (Player) sender;
		if (!(p.hasPermission("ChestHunt.play") || p
				.hasPermission("ChestHunt.admin"))) {
			p.sendMessage(prefix + "You do not have permission for that command!");
			return true;
		}
		if (!plugin.active) {
			p.sendMessage(prefix + "There is no current ChestHunt to leave!");
			return true;
		}
		if (!plugin.getPlayers().contains(p.getName())) {
			p.sendMessage(prefix + "You aren't in the ChestHunt!");
			return true;
		}
		plugin.removePlayer(p.getName());
		p.sendMessage(prefix
						+ "You have left the ChestHunt. Type /ChestHunt join to join again.");
		// Check if has maps and de-render them
		for (ItemStack stack : p.getInventory()) {
			if (stack == null || !stack.getType().equals(Material.MAP))
				continue;
			plugin.util.deRenderMap(stack.getDurability());
		}
		return true;
	}

	private boolean start(CommandSender sender) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED
					+ "Sorry, only players can start a ChestHunt.");
			return true;
		}
		Player p = (Player) sender;
		if (!p.hasPermission("ChestHunt.admin")) {
			p.sendMessage(prefix + "You do not have permission for that command!");
			return true;
		}
		if (plugin.active) {
			p.sendMessage(prefix + "There is already a ChestHunt in progress.");
			return true;
		}
		// Standing eye height is a little under two blocks above the feet, so eye Y minus 2 falls
		// inside the block the player stands on.
		Location loc = p.getLocation();
		loc.setY(p.getEyeLocation().getY() - 2);

		if (loc.getBlock().getType() != Material.CHEST) {
			p.sendMessage(prefix
					+ "You must be standing on a chest to start a ChestHunt.");
		} else {
			// Snaps to the block's integer location so it can equal the clicked block's location
			// in the listener's chest check.
			loc = loc.getBlock().getLocation();
			plugin.util.startHunt(loc, p.getName());
		}

		return true;
	}

	private boolean stop(CommandSender sender) {
		// Unlike the other subcommands, stop accepts any sender with the admin permission,
		// including the console.
		if (!sender.hasPermission("ChestHunt.admin")) {
			sender.sendMessage(prefix + "You do not have permission for that command!");
			return true;
		}
		if (!plugin.active) {
			sender.sendMessage(prefix + "There is no ChestHunt to stop.");
			return true;
		}
		// The sentinel winner name makes endHunt broadcast the admin-ended message instead of
		// naming a winner.
		plugin.util.endHunt("|admin|");
		return true;
	}

	private void showHelp(CommandSender sender) {
		sender.sendMessage(ChatColor.AQUA
				+ "--------------ChestHunt Commands------------------");
		sender.sendMessage(ChatColor.GREEN + "/ChestHunt join: joins the current chesthunt.");
		sender.sendMessage(ChatColor.GREEN + "/ChestHunt leave: leaves the current chesthunt.");
		sender.sendMessage(ChatColor.GREEN + "/ChestHunt start: starts a chesthunt.");
		sender.sendMessage(ChatColor.GREEN + "/ChestHunt stop: stops the current chesthunt.");
		sender.sendMessage(ChatColor.AQUA
				+ "--------------------------------------------------");
	}
}
