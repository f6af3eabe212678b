/*
 * Runs the ChestHunt plug-in through console lines: each test logs players in, places blocks,
 * gives and holds maps, clicks blocks and issues commands. It then checks the text printed for
 * just those lines, the plug-in's state (active, chestLoc, the offsets, getPlayers, getMaps) and
 * the renderers on map views. Setup puts a chest at 10 63 20, stands admin on top of it and gives
 * alice map 1, centred at 0 0, in her first empty slot, so most tests start a hunt as admin and
 * join as alice.
 */
package com.prideria.chesthunt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.map.MapRenderer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test loads the plug-in from plugin.yml into the stand-in server, as the start command
 * does, and feeds it console lines.
 */
class ChestHuntTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private ChestHunt plugin;

	@BeforeEach
	void enable() throws Exception {
		server = new Server(new PrintStream(out, true));
		plugin = (ChestHunt) server.enable();
		run("block 10 63 20 CHEST", "login admin ChestHunt.admin", "login alice ChestHunt.play",
				"tp admin 10 64 20", "give alice 1 0 0 NORMAL");
	}

	private String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString();
	}

	private void assertPrints(String expected, String... lines) {
		String printed = run(lines);
		assertTrue(printed.contains(expected), printed);
	}

	private List<MapRenderer> renderers(int id) {
		return Bukkit.getMap((short) id).getRenderers();
	}

	@Test
	void helpWithoutOrWithUnknownArgument() {
		assertPrints("[console] /ChestHunt join: joins the current chesthunt.", "/chesthunt");
		assertPrints("[alice] /ChestHunt stop: stops the current chesthunt.", "alice /ChestHunt dance");
	}

	@Test
	void start() {
		assertPrints("only players can start", "/ChestHunt start");
		assertPrints("You do not have permission", "tp alice 10 64 20", "alice /ChestHunt start");
		// At 11 64 20 the block under admin is air, so start refuses and the hunt stays inactive.
		assertPrints("must be standing on a chest", "tp admin 11 64 20", "admin /ChestHunt start");
		assertFalse(plugin.active);
		// From 10.5 64 20.5 the expected chestLoc is the chest's block corner at whole coordinates
		// 10 63 20.
		assertPrints("[broadcast] [ChestHunt] A ChestHunt has been started by admin!", "tp admin 10.5 64 20.5",
				"admin /ChestHunt start");
		assertEquals(new Location(Bukkit.getWorld("world"), 10, 63, 20), plugin.chestLoc);
		assertTrue(plugin.xOffset.get() >= -16 && plugin.xOffset.get() <= 15);
		assertTrue(plugin.yOffset.get() >= -16 && plugin.yOffset.get() <= 15);
		assertPrints("already a ChestHunt in progress", "admin /ChestHunt start");
	}

	@Test
	void join() {
		assertPrints("no current ChestHunt to join", "alice /ChestHunt join");
		run("admin /ChestHunt start");
		assertPrints("[alice] [ChestHunt] You have joined", "alice /ChestHunt join");
		// Joining puts a SpotRenderer first on alice's map 1; admin carries no map and still
		// joins.
		assertTrue(renderers(1).get(0) instanceof SpotRenderer);
		assertPrints("[admin] [ChestHunt] You have joined", "admin /ChestHunt join");
		assertEquals(Set.of("alice", "admin"), plugin.getPlayers());
		assertPrints("already in the ChestHunt", "alice /ChestHunt join");
	}

	@Test
	void leave() {
		// Map 1 is printed before leaving, so the checks cover both emptying getMaps and removing
		// the renderer.
		run("admin /ChestHunt start", "alice /ChestHunt join", "map 1");
		assertPrints("You have left the ChestHunt", "alice /ChestHunt leave");
		assertTrue(plugin.getPlayers().isEmpty() && plugin.getMaps().isEmpty());
		assertTrue(renderers(1).isEmpty());
		assertPrints("You aren't in the ChestHunt", "alice /ChestHunt leave");
	}

	@Test
	void stop() {
		assertPrints("no ChestHunt to stop", "/ChestHunt stop");
		run("admin /ChestHunt start", "alice /ChestHunt join", "map 1");
		assertPrints("You do not have permission", "alice /ChestHunt stop");
		assertPrints("[broadcast] [ChestHunt] The Chest Hunt has been ended by an admin.", "/ChestHunt stop");
		assertFalse(plugin.active);
		assertTrue(plugin.getPlayers().isEmpty() && plugin.getMaps().isEmpty());
		assertTrue(renderers(1).isEmpty());
	}

	@Test
	void huntChestClicks() {
		run("admin /ChestHunt start", "alice /ChestHunt join", "map 1", "login bob", "block 0 63 0 CHEST");
		// An exact match with no "opens" line shows the click on the hunt chest is cancelled for
		// bob.
		assertEquals("[bob] [ChestHunt] You must be in the ChestHunt to win (Hint, /ChestHunt join)\n",
				run("click bob right 10 63 20"));
		// A right click on the hunt chest is cancelled for a joined player too; only a left click
		// wins.
		assertEquals("[alice] [ChestHunt] Left click the chest to win, then you can open it and take the reward.\n",
				run("click alice right 10 63 20"));
		assertPrints("alice opens the chest at 0 63 0", "click alice right 0 63 0");
		// A left click on the hunt chest ends the hunt, empties the players and strips the map
		// renderer.
		assertPrints("[broadcast] [ChestHunt] The Chest Hunt has been won by alice!", "click alice left 10 63 20");
		assertFalse(plugin.active);
		assertTrue(plugin.getPlayers().isEmpty() && renderers(1).isEmpty());
		assertPrints("alice opens the chest at 10 63 20", "click alice right 10 63 20");
	}

	@Test
	void logoutLeavesAndLoginStripsMarkers() {
		run("admin /ChestHunt start", "alice /ChestHunt join", "map 1", "logout alice");
		assertTrue(plugin.getPlayers().isEmpty());
		// Logout drops alice from the players but leaves the renderer on her map until she logs in
		// again.
		assertEquals(1, renderers(1).size());
		run("login alice ChestHunt.play");
		assertTrue(renderers(1).isEmpty() && plugin.getMaps().isEmpty());
	}

	@Test
	void heldMapIsMarkedForJoinedPlayersOnly() {
		run("admin /ChestHunt start", "login bob ChestHunt.play", "give bob 2 0 0 NORMAL", "hold bob 0");
		assertPrints("map 2 is blank", "map 2");
		// Map 1 already fills alice's slot 0, so map 3 goes to slot 1, which she then holds.
		run("alice /ChestHunt join", "give alice 3 0 0 NORMAL", "hold alice 1", "map 3");
		assertEquals(Set.of((short) 3), plugin.getMaps());
	}

	@Test
	void boxAroundOffsetChestSpot() {
		// Map 2 is centred 600 blocks away along z and map 3 lies in the nether, so neither can
		// show the chest.
		run("block -10 63 0 CHEST", "tp admin -10 64 0", "admin /ChestHunt start", "give alice 2 0 600 NORMAL",
				"give alice 3 0 0 NORMAL nether", "alice /ChestHunt join");
		plugin.xOffset.set(0);
		plugin.yOffset.set(0);
		// SpotRenderer's comment: chest x=-10 is pixel 61; z=0 is the centre, 64; the side is 12
		StringBuilder box = new StringBuilder();
		// Rows 58 to 70 are 64 plus or minus 6 and columns 55 to 67 are 61 plus or minus 6; only
		// the outline is set.
		for (int y = 58; y <= 70; y++) {
			char[] row = ".".repeat(128).toCharArray();
			for (int x = 55; x <= 67; x++) {
				row[x] = y == 58 || y == 70 || x == 55 || x == 67 ? '#' : '.';
			}
			box.append(y + " " + new String(row) + "\n");
		}
		assertEquals(box.toString(), run("map 1"));
		assertEquals(Set.of((short) 1), plugin.getMaps());
		// A second render must give the same picture, so the box neither drifts nor doubles
		// between renders.
		assertEquals(box.toString(), run("map 1"));
		assertEquals("map 2 is blank\nmap 3 is blank\n", run("map 2", "map 3"));
	}

	@Test
	void disableStripsMarkers() {
		run("admin /ChestHunt start", "alice /ChestHunt join", "map 1");
		server.disable();
		assertTrue(renderers(1).isEmpty() && plugin.getMaps().isEmpty());
	}
}
