// Stand-in for CraftBukkit, which no registry we reach serves: the map the server hands out.
package org.bukkit.craftbukkit.map;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

public class CraftMapView implements MapView {

	private final short id;
	private final World world;
	private final Scale scale;
	private final int centerX, centerZ;
	// each renderer keeps its own canvas between renders, in the order they were added
	private final Map<MapRenderer, MapCanvas> layers = new LinkedHashMap<MapRenderer, MapCanvas>();

	public CraftMapView(short id, World world, Scale scale, int centerX, int centerZ) {
		this.id = id;
		this.world = world;
		this.scale = scale;
		this.centerX = centerX;
		this.centerZ = centerZ;
	}

	public short getId() {
		return id;
	}

	public World getWorld() {
		return world;
	}

	public Scale getScale() {
		return scale;
	}

	public int getCenterX() {
		return centerX;
	}

	public int getCenterZ() {
		return centerZ;
	}

	public void addRenderer(MapRenderer renderer) {
		layers.put(renderer, new MapCanvas());
	}

	public boolean removeRenderer(MapRenderer renderer) {
		return layers.remove(renderer) != null;
	}

	public List<MapRenderer> getRenderers() {
		return new ArrayList<MapRenderer>(layers.keySet());
	}

	// lets each renderer draw on its canvas, then lays the canvases over each other in order
	public byte[] render(Player player) {
		byte[] pixels = new byte[128 * 128];
		for (Map.Entry<MapRenderer, MapCanvas> layer : layers.entrySet()) {
			layer.getKey().render(this, layer.getValue(), player);
			for (int i = 0; i < pixels.length; i++) {
				byte color = layer.getValue().getPixel(i % 128, i / 128);
				if (color != 0)
					pixels[i] = color;
			}
		}
		return pixels;
	}
}
