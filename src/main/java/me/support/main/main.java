/*
 * Plugin entry point: on enable it copies config defaults and saves the config, binds the
 * "support" command to InfoCommand, and registers itself and EventListener as event listeners; on
 * disable it only prints a line.
 */
package me.support.main;

import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
	
	@Override
	public void onEnable() {
		loadConfig();
		System.out.println("Plugin wurde erfolgreich gelanden");
		registerCommands();
		this.getServer().getPluginManager().registerEvents(this, this);
		PluginManager pm = this.getServer().getPluginManager();
		EventListener listener = new EventListener(this);
		pm.registerEvents(listener, this);

		
	}
	@Override
	public void onDisable() {
		System.out.println("Plugin wurde erfolgreich beendent");
	}
	
	/**
	 * These fields are set when the plugin object is constructed, before onEnable runs;
	 * InfoCommand reads the config itself rather than these copies.
	 */
	public String OnEnableMessage = getConfig().getString("Config.OnEnableMessage");
	public String OnDisableMessage = getConfig().getString("Config.OnDisableMessage");
	
	public void registerCommands() {
		InfoCommand cInfoCommand = new InfoCommand(this);
		getCommand("support").setExecutor(cInfoCommand);
	}
		public void loadConfig() {
				getConfig().options().copyDefaults(true);
				saveConfig();
				}
		
		
}
