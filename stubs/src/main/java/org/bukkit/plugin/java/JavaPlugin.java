// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	private final Map<String, Command> commands = new HashMap<>();
	private final File configFile;
	private YamlConfiguration config;

	/**
	 * Can be built by any class loader; Bukkit's JavaPlugin constructor insists on its own plugin
	 * class loader.
	 */
	protected JavaPlugin() {
		YamlConfiguration description = resource("plugin.yml");
		configFile = new File(new File("plugins", description.getString("name")), "config.yml");
		Object declared = description.get("commands");
		for (Object name : declared == null ? List.of() : ((Map<?, ?>) declared).keySet()) {
			String usage = description.getString("commands." + name + ".usage");
			Command command = new Command(usage == null ? "/<command>" : usage);
			commands.put(name.toString().toLowerCase(), command);
			List<?> aliases = description.getList("commands." + name + ".aliases");
			for (Object alias : aliases == null ? List.of() : aliases) {
				commands.put(alias.toString().toLowerCase(), command);
			}
		}
	}

	private YamlConfiguration resource(String name) {
		return YamlConfiguration.loadConfiguration(new InputStreamReader(
				getClass().getClassLoader().getResourceAsStream(name), StandardCharsets.UTF_8));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(configFile);
			// A missing bundled config.yml throws here; Bukkit then keeps the config without
			// defaults.
			config.setDefaults(resource("config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}
}
