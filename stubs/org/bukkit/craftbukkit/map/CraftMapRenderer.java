// Stand-in for CraftBukkit, which no registry we reach serves: the base of renderers tied to a
// world map; drawing the world itself is left out.
package org.bukkit.craftbukkit.map;

import net.minecraft.server.WorldMap;

import org.bukkit.map.MapRenderer;

public abstract class CraftMapRenderer extends MapRenderer {

	public CraftMapRenderer(CraftMapView view, WorldMap worldMap) {
	}
}
