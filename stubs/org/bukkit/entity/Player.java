// Stand-in for the Bukkit API: only what ChestHunt calls.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {

	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private Location location;
	// 36 slots, null where empty
	private final ItemStack[] inventory = new ItemStack[36];
	private int heldSlot = 0;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().say(name, message);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission.toLowerCase());
	}

	public void setPermissions(List<String> names) {
		permissions.clear();
		names.forEach(n -> permissions.add(n.toLowerCase()));
	}

	// written through: setting a slot of this list fills the inventory
	public List<ItemStack> getInventory() {
		return Arrays.asList(inventory);
	}

	public Location getLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
	}

	public Location getEyeLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY() + 1.62, location.getZ());
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public ItemStack getItemInHand() {
		return inventory[heldSlot];
	}

	public void setHeldItemSlot(int slot) {
		heldSlot = slot;
	}
}
