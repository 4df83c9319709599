// Stand-in for the Bukkit server API.
// Also the game server's stand-in: it enables ./plugins/*.jar and runs console lines "<player> <words...>"
// or "console <command words...>".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<String> ops;

	public Server(List<String> ops) {
		this.ops = ops;
		// Each new Server replaces the static one, whereas Bukkit.setServer throws once a server
		// is already set.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(List.of(args));
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null;) {
			try {
				System.out.println(line.isBlank() ? "" : Objects.toString(server.handle(line), ""));
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
		for (JavaPlugin plugin : server.plugins) {
			plugin.onDisable();
		}
	}

	public JavaPlugin load(ClassLoader loader) throws Exception {
		String main = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)).getString("main");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public Player handle(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("console")) {
			dispatch(message -> System.out.println("[console] " + message), words);
			return null;
		}
		Player player = players.computeIfAbsent(words[0], name -> new Player(name, ops.contains(name), new Location(world, 0, 64, 0, 0, 0)));
		String verb = words.length > 1 ? words[1] : "";
		PlayerInventory inventory = player.getInventory();
		if (verb.equals("give") || verb.equals("wear")) {
			ItemStack[] slots = verb.equals("give") ? inventory.getContents() : inventory.getArmorContents();
			int free = Arrays.asList(slots).indexOf(null);
			if (free >= 0) {
				slots[free] = new ItemStack(Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
			}
			if (verb.equals("give")) {
				inventory.setContents(slots);
			} else {
				inventory.setArmorContents(slots);
			}
		} else if (verb.equals("tp")) {
			Location at = player.getLocation();
			player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), at.getYaw(), at.getPitch()));
		} else if (verb.equals("quit")) {
			players.remove(player.getName());
			// The quit event carries no player, while Bukkit's PlayerQuitEvent gives the leaving
			// player through getPlayer.
			pluginManager.callEvent(new PlayerQuitEvent());
		} else {
			dispatch(player, words);
		}
		return player;
	}

	private void dispatch(CommandSender sender, String[] words) {
		String verb = words.length > 1 ? words[1] : "";
		String[] args = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
		Command command = plugins.stream().map(plugin -> plugin.getCommand(verb)).filter(found -> found != null).findFirst().orElse(null);
		if (command == null) {
			System.out.println("Unknown command");
		} else {
			command.execute(sender, verb, args);
		}
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
