// Stand-in for the Minecraft server's map data, which no registry we reach serves.
package net.minecraft.server;

public class WorldMap {

	public WorldMap(String id) {
	}
}
