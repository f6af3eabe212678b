// Stand-in for the Bukkit API: only what ChestHunt calls.
package org.bukkit.map;

// 128 x 128 pixels of one renderer; colour 0 lets the layers below show through
public class MapCanvas {

	private final byte[] pixels = new byte[128 * 128];

	public void setPixel(int x, int y, byte color) {
		if (x >= 0 && x < 128 && y >= 0 && y < 128)
			pixels[y * 128 + x] = color;
	}

	public byte getPixel(int x, int y) {
		return pixels[y * 128 + x];
	}
}
