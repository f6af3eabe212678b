// Stand-in for the Bukkit API: only what ChestHunt calls.
package org.bukkit.map;

import java.util.List;

import org.bukkit.World;

public interface MapView {

	// blocks per pixel: 1, 2, 4, 8, 16
	enum Scale {
		CLOSEST, CLOSE, NORMAL, FAR, FARTHEST
	}

	short getId();

	World getWorld();

	Scale getScale();

	int getCenterX();

	int getCenterZ();

	void addRenderer(MapRenderer renderer);

	boolean removeRenderer(MapRenderer renderer);

	// a copy, so callers may remove renderers while they loop
	List<MapRenderer> getRenderers();
}
