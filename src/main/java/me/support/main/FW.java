/*
 * Wraps one YAML file. The constructor loads it at once, and setValue and the getters work on that
 * in-memory copy. Nothing reaches disk until save, and a failed write there prints its stack trace
 * and returns normally.
 */
package me.support.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Small YAML file store; InfoCommand keeps a player's location.yml in it.
 */
public class FW {
	private File file;
	private YamlConfiguration config;

	public FW(String path, String fileName) {
		this.file = new File(path, fileName);
		this.config = YamlConfiguration.loadConfiguration(file);
	}

	public void setValue(String valuePath, Object value) {
		config.set(valuePath, value);
	}

	public void save() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getString(String valuePath) {
		return config.getString(valuePath);
	}

	public double getDouble(String valuePath) {
		return config.getDouble(valuePath);
	}
}
