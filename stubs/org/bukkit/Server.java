// Stand-in for a Minecraft server, which no registry we reach serves: loads the plug-in from its
// plugin.yml as a server would and turns console lines into players, blocks, maps, commands and
// events (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.map.CraftMapView;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.map.MapView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	// everyone who ever logged in, kept with their inventory while offline
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Set<String> online = new HashSet<String>();
	private final Map<Short, CraftMapView> maps = new HashMap<Short, CraftMapView>();
	private JavaPlugin plugin;

	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			say("console", message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		Server server = new Server(System.out);
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.line(line)) {
		}
		server.disable();
	}

	// reads plugin.yml from the classpath, registers its commands, creates its main class and enables it
	public JavaPlugin enable() throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
			commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
		}
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		return plugin;
	}

	public void disable() {
		plugin.onDisable();
	}

	// runs one console line; false once it is "stop"
	public boolean line(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			switch (w[0]) {
			case "":
				break;
			case "stop":
				return false;
			case "login":
				Player joining = players.computeIfAbsent(w[1], n -> new Player(n, new Location(getWorld("world"), 0, 64, 0)));
				joining.setPermissions(Arrays.asList(w).subList(2, w.length));
				online.add(w[1]);
				pluginManager.callEvent(new PlayerJoinEvent(joining));
				break;
			case "logout":
				pluginManager.callEvent(new PlayerQuitEvent(player(w[1])));
				online.remove(w[1]);
				break;
			case "tp":
				player(w[1]).teleport(at(player(w[1]), w, 2));
				break;
			case "block":
				World world = getWorld("world");
				world.blocks.put(new Location(world, Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])),
						Material.valueOf(w[4].toUpperCase()));
				break;
			case "give":
				short id = Short.parseShort(w[2]);
				maps.computeIfAbsent(id, i -> new CraftMapView(i, getWorld(w.length > 6 ? w[6] : "world"),
						MapView.Scale.valueOf(w[5].toUpperCase()), Integer.parseInt(w[3]), Integer.parseInt(w[4])));
				List<ItemStack> inventory = player(w[1]).getInventory();
				inventory.set(inventory.indexOf(null), new ItemStack(Material.MAP, id));
				break;
			case "hold":
				pluginManager.callEvent(new PlayerItemHeldEvent(player(w[1]), Integer.parseInt(w[2])));
				break;
			case "click":
				click(player(w[1]), Action.valueOf(w[2].toUpperCase() + "_CLICK_BLOCK"), w);
				break;
			case "map":
				printMap(maps.get(Short.parseShort(w[1])));
				break;
			default:
				if (w[0].startsWith("#")) {
					break;
				} else if (w[0].startsWith("/")) {
					command(console, w, 0);
				} else if (w.length > 1 && w[1].startsWith("/")) {
					command(player(w[0]), w, 1);
				} else {
					out.println("unknown: " + line);
				}
			}
		} catch (RuntimeException e) {
			out.println("error: " + line + ": " + e);
		}
		return true;
	}

	private Player player(String name) {
		if (!online.contains(name))
			throw new IllegalArgumentException(name + " is not online");
		return players.get(name);
	}

	// the spot in the player's world whose coordinates are the line's words from i on
	private Location at(Player p, String[] w, int i) {
		return new Location(p.getLocation().getWorld(), Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]),
				Double.parseDouble(w[i + 2]));
	}

	private void click(Player p, Action action, String[] w) {
		Block block = at(p, w, 3).getBlock();
		PlayerInteractEvent event = new PlayerInteractEvent(p, action, block);
		pluginManager.callEvent(event);
		if (action == Action.RIGHT_CLICK_BLOCK && block.getType() == Material.CHEST && !event.isCancelled())
			out.println(p.getName() + " opens the chest at " + w[3] + " " + w[4] + " " + w[5]);
	}

	// renders the map once and prints its coloured rows
	private void printMap(CraftMapView map) {
		byte[] pixels = map.render(null);
		boolean blank = true;
		for (int y = 0; y < 128; y++) {
			StringBuilder row = new StringBuilder();
			for (int x = 0; x < 128; x++) {
				row.append(pixels[y * 128 + x] != 0 ? '#' : '.');
			}
			if (row.indexOf("#") >= 0) {
				out.println(y + " " + row);
				blank = false;
			}
		}
		if (blank)
			out.println("map " + map.getId() + " is blank");
	}

	private void command(CommandSender sender, String[] w, int at) {
		String label = w[at].substring(1);
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null)
			throw new IllegalArgumentException("no command " + label);
		command.execute(sender, label, Arrays.copyOfRange(w, at + 1, w.length));
	}

	public void say(String who, String message) {
		out.println("[" + who + "] " + message.replaceAll("\u00a7.", ""));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * Makes a missing world on first request, where Bukkit's getWorld gives null for an unloaded
	 * world.
	 */
	public World getWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	public MapView getMap(short id) {
		return maps.get(id);
	}
}
