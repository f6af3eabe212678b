/*
 * Map renderer that draws a square around the hunt chest on a map view. On each render it checks
 * that the map is not already marked, shares the chest's world and has its center within half the
 * map's span of the chest. It then converts the chest's block position to a pixel by stepping
 * outward from the map center, draws the box, and records the map id as marked in the plugin.
 */
package com.prideria.chesthunt;

import net.minecraft.server.WorldMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.map.CraftMapRenderer;
import org.bukkit.craftbukkit.map.CraftMapView;
import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapView;

public class SpotRenderer extends CraftMapRenderer {

	/**
	 * x and y hold the chest's block X and Z; the map's vertical axis corresponds to world Z.
	 */
	int x, y, xOffset, yOffset;

	String world;

	// the world map backing this renderer
	WorldMap wMap;

	ChestHunt plugin;

	@SuppressWarnings("deprecation")
	public SpotRenderer(MapView view, WorldMap w, Location loc,
			ChestHunt plugin) {
		super((CraftMapView) view, w);
		this.wMap = w;
		this.x = (int) loc.getX();
		this.y = (int) loc.getZ();
		this.world = loc.getWorld().getName();
		this.plugin = plugin;
	}

	public void render(MapView map, MapCanvas canvas, Player player) {
		if (plugin.getMaps().contains(map.getId()))
			return;
		World mapWorld = map.getWorld();
		World locationWorld = Bukkit.getWorld(this.world);
		if (locationWorld == null || !locationWorld.equals(mapWorld))
			return;
		int radius = 0;
		int bPerP = 0;
		// Radius is half the 128-pixel map span in blocks, so a map centered farther than that
		// from the chest on either axis cannot show it; bPerP is blocks per pixel.
		switch (map.getScale()) {
		case CLOSEST:
			radius = 64;
			bPerP = 1;
			break;
		case CLOSE:
			radius = 128;
			bPerP = 2;
			break;
		case NORMAL:
			radius = 256;
			bPerP = 4;
			break;
		case FAR:
			radius = 512;
			bPerP = 8;
			break;
		case FARTHEST:
			radius = 1024;
			bPerP = 16;
			break;
		}

		if (radius == 0)
			return;

		int centerX = map.getCenterX();
		int centerZ = map.getCenterZ();

		if (Math.abs(centerX - this.x) <= radius
				&& Math.abs(centerZ - this.y) <= radius) {
			// add offset
			this.x += plugin.xOffset.get() / bPerP;
			this.y += plugin.yOffset.get() / bPerP;

			int chestX = getChestXOnMap(centerX, bPerP);
			int chestY = getChestYOnMap(centerZ, bPerP);
			// The side 48 / bPerP uses integer division: 48 at the closest scale, 3 at the
			// farthest.
			canvas = drawBoxAround(canvas, chestX, chestY, 48 / bPerP);
			plugin.editMaps(map.getId(), true);
		} else {
			return;
		}
	}

	/**
	 * Walks from center pixel 64 toward the chest, one pixel per bPerP blocks, stopping once it
	 * reaches or passes the chest; for example center 0, chest 10, bPerP 4 steps 0, 4, 8, 12 and
	 * returns 67.
	 */
	public int getChestXOnMap(int centerX, int bPerP) {
		if (centerX == this.x)
			return 64;

		int chestX = centerX;
		int pixel = 64;
		if (this.x < centerX) {
			for (;;) {
				if (chestX <= this.x) {
					return pixel;
				} else {
					chestX -= bPerP;
					pixel--;
				}
			}
		} else if (this.x > centerX) {
			for (;;) {
				if (chestX >= this.x) {
					return pixel;
				} else {
					chestX += bPerP;
					pixel++;
				}
			}
		}
		return pixel;
	}

	public int getChestYOnMap(int centerY, int bPerP) {
		if (centerY == this.y)
			return 64;

		int chestY = centerY;
		int pixel = 64;
		if (this.y < centerY) {
			for (;;) {
				if (chestY <= this.y) {
					return pixel;
				} else {
					chestY -= bPerP;
					pixel--;
				}
			}
		} else if (this.y > centerY) {
			for (;;) {
				if (chestY >= this.y) {
					return pixel;
				} else {
					chestY += bPerP;
					pixel++;
				}
			}
		}
		return pixel;
	}

	/**
	 * Edges sit floor(side/2) on one side of the center and ceil(side/2) on the other; side 3 at
	 * cX 10 gives left 9 and right 12.
	 */
	public MapCanvas drawBoxAround(MapCanvas canvas, int cX, int cY, double side) {
		int left = (int) (cX - Math.floor(side / 2));
		int right = (int) (cX + Math.ceil(side / 2));
		int top = (int) (cY + Math.floor(side / 2));
		int bot = (int) (cY - Math.ceil(side / 2));

		canvas = drawHorizontalLine(canvas, left, right, top);
		canvas = drawHorizontalLine(canvas, left, right, bot);
		canvas = drawVerticalLine(canvas, bot, top, left);
		canvas = drawVerticalLine(canvas, bot, top, right);
		return canvas;
	}

	public MapCanvas drawHorizontalLine(MapCanvas canvas, int minX,
			int maxX, int y) {
		// Lines off the 128x128 canvas are skipped and others clipped to 0..127; both end pixels are
		// drawn.
		if (y > 127 || y < 0)
			return canvas;
		int currentX = minX;
		if (currentX < 0)
			currentX = 0;

		if (maxX > 127)
			maxX = 127;

		while (currentX <= maxX) {
			canvas.setPixel(currentX, y, (byte) 16);
			currentX++;
		}
		return canvas;
	}

	public MapCanvas drawVerticalLine(MapCanvas canvas, int minY,
			int maxY, int x) {
		if (x > 127 || x < 0)
			return canvas;
		int currentY = minY;
		if (currentY < 0)
			currentY = 0;

		if (maxY > 127)
			maxY = 127;

		while (currentY <= maxY) {
			canvas.setPixel(x, currentY, (byte) 16);
			currentY++;
		}
		return canvas;
	}
}
