/*
 * Bukkit listener built with the plugin instance; its player-quit handler has an empty body and
 * reacts to nothing.
 */
package me.support.main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class EventListener implements Listener {
	
	private main plugin;

	public EventListener(main plugin) {
		this.plugin = plugin;
	}
	
	   

   
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e){
    
    }
	
}
