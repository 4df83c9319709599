/*
 * Handles the support command for players: no, several or unknown arguments print usage, "info"
 * prints a credit line, and "on" and "off" move the player into or out of support mode. Turning on
 * writes inventory contents and armor to YAML files in a folder under plugins/SupportMode/locs
 * named by the player's UUID, clears them, records the location and sets creative mode. Turning
 * off reads those files back, teleports to the stored location, sets survival and deletes the
 * files. Whether armor.yml exists decides which of the two is accepted, and config booleans switch
 * optional log lines and staff broadcasts.
 */
package me.support.main;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InfoCommand implements CommandExecutor{
	/**
	 * Owning plugin, used here only to read message texts and on/off switches from its config.
	 */
	private main plugin;

	public InfoCommand(main plugin) {
		this.plugin = plugin;
	}
	@Override

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Only players get past this check, because every later branch reads or changes the
		// sender's inventory, location or game mode; the console gets a refusal, and returning
		// true keeps Bukkit from adding usage text.
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cOnly players can use this command.");
			return true;
		}
		Player p = (Player) sender;
		// With no argument the usage list is sent, and returning true stops Bukkit from also
		// printing the plugin.yml usage.
		if (args.length == 0) {
			p.sendMessage("§a---------------");
			p.sendMessage("§6/SupportMode info §a - to get Infos about this plugin");
			p.sendMessage("§6/SupportMode on §a - to turn the SupportMode mode on");
			p.sendMessage("§6/SupportMode off §a - to turn the SupportMode mode off");
			p.sendMessage("§a---------------");
			return true;
		}
		else if (args.length > 1){
			p.sendMessage("§a---------------");
			p.sendMessage("§6/SupportMode info §a - to get Infos about this plugin");
			p.sendMessage("§6/SupportMode on §a - to turn the SupportMode mode on");
			p.sendMessage("§6/SupportMode off §a - to turn the SupportMode mode off");
			p.sendMessage("§a---------------");
			return true;
		}
		else if (!args[0].equalsIgnoreCase("info") && !args[0].equalsIgnoreCase("on") && !args[0].equalsIgnoreCase("off")) {
			p.sendMessage("§a---------------");
			p.sendMessage("§6/SupportMode info §a - to get Infos about this plugin");
			p.sendMessage("§6/SupportMode on §a - to turn the SupportMode mode on");
			p.sendMessage("§6/SupportMode off §a - to turn the SupportMode mode off");
			p.sendMessage("§a---------------");
			return true;
		}
		else if (args[0].equalsIgnoreCase("info")) {
			p.sendMessage("§6Plugin developed by: §aAlex(Sample42)");
			return true;
		}
		else {
			// The log writer is opened in append mode before any branch runs, so log.yml is opened
			// even on paths that never write to it; it is closed when the command ends.
	        //Log
			try (FileWriter l = new FileWriter("plugins//SupportMode//log.yml", true);
	        BufferedWriter log = new BufferedWriter(l)) {
	        String Playername = p.getName();
	        //turn on
			if (args[0].equalsIgnoreCase("on")) {
				
				// Permission is checked before any file or inventory is touched, so a denied
				// player's state stays as it was.
				if(p.getPlayer().hasPermission("SupportMode.use")) {
				
				File da = new File("plugins//SupportMode//locs//" + p.getUniqueId(), "armor.yml");
				// A missing armor.yml means the player is not yet in support mode; "on" writes it
				// and "off" deletes it last, so it serves as the mode flag.
				if (!da.exists()) {
					
					//-----------------Log-------------------------------
					Boolean CreateLogFiles = plugin.getConfig().getBoolean("Config.CreateLogFiles");
					if(CreateLogFiles == true) {
					long yourmilliseconds = System.currentTimeMillis();
					// The log line starts with the time as day.month.year hour:minute, then the
					// player name and the action, ending in a newline so entries stay one per
					// line.
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
					Date resultdate = new Date(yourmilliseconds);
					
					try {
						log.write(sdf.format(resultdate) + ": " + Playername + " has turned on the " + "Support" + " mode! \n");
						log.flush();
						// The writer is closed right after this single line, so nothing more
						// reaches the log during this command.
						log.close();
					} catch (IOException e) {
					    e.printStackTrace();
					}
					}

					
					
					//-----------------Message-------------------------------
					Boolean MessagePeopleWithPermissions = plugin.getConfig().getBoolean("Config.MessagePeopleWithPermissions");
					if(MessagePeopleWithPermissions == true) {
						// Every other online player holding SupportMode.use gets the configured
						// text with [Player] replaced by the sender's name and & colour codes
						// translated; the sender is skipped by reference comparison.
						for(Player pb : Bukkit.getOnlinePlayers()) {
							if(pb != p && (pb.hasPermission("SupportMode.use") )) {
								String BoroadcastMeesageOnTurnOn = this.plugin.getConfig().getString("Config.BoroadcastMeesageOnTurnOn");
								BoroadcastMeesageOnTurnOn = BoroadcastMeesageOnTurnOn.replace("[Player]", p.getName());
								pb.sendMessage(ChatColor.translateAlternateColorCodes('&', BoroadcastMeesageOnTurnOn));
								
								
							}
						}
					}
					final File invf = new File("plugins//SupportMode//locs//" + p.getUniqueId(), "inventory.yml");
					final ArrayList<Object> inv = new ArrayList<Object>();
					final ArrayList<ItemStack> inv2 = new ArrayList<ItemStack>();
					File invf2 = new File("plugins//SupportMode//locs//" + p.getUniqueId(), "armor.yml");
					final YamlConfiguration invl = YamlConfiguration.loadConfiguration(invf);
					YamlConfiguration invl2 = YamlConfiguration.loadConfiguration(invf2);
					// Both arrays are taken before anything is cleared, so the armor copy saved
					// below still holds the worn items even though the inventory is cleared in
					// between.
					final ItemStack[] contents = p.getInventory().getContents();
					final ItemStack[] contents2 = p.getInventory().getArmorContents();
					// Slots are copied in order, so list index i stands for inventory slot i when
					// "off" reads them back.
					for (int i = 0 ; i < contents.length ; i++) {
						inv.add(contents[i]);
					}
					 // The list goes under the key "Inventory", which "off" reads with the same
					 // spelling and case.
					 invl.set("Inventory", inv);
					try {
						invl.save(invf);
					} catch (IOException e) {}
					
					{
					
					p.getInventory().clear();

					}
					
					p.getInventory().setArmorContents(null);
					for (int i = 0 ; i < contents2.length ; i++) {
						inv2.add(contents2[i]);
					}
					 // The lower-case key "armor" must match the getList call in the "off" path.
					 invl2.set("armor", inv2);
					try {
						invl2.save(invf2);
					} catch (IOException e) {}
					
					
					
					{

					p.getInventory().clear();

					}
					
					File file = new File("plugins//SupportMode//locs//" + p.getUniqueId() , "location.yml");
					// If a stored location already exists, the command ends here with the
					// inventory already saved and cleared, but without changing game mode or
					// sending the enable message.
					if(file.exists()) return true;
					FW fb = new FW("plugins//SupportMode//locs//" + p.getUniqueId(), "location.yml");
					Location loc = p.getLocation();
					// The position goes to fb under the keys world, x, y, z, yaw and pitch, which
					// the "off" path reads back by the same names.
					fb.setValue("world", loc.getWorld().getName());
					fb.setValue("x", loc.getX());
					fb.setValue("y", loc.getY());
					fb.setValue("z", loc.getZ());
					fb.setValue("yaw", loc.getYaw());
					fb.setValue("pitch", loc.getPitch());
					fb.save();
					p.setGameMode(GameMode.CREATIVE);

					String OnEnableMessage = this.plugin.getConfig().getString("Config.OnEnableMessage");
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', OnEnableMessage));
					return true;
				}
				else {

					// armor.yml already exists, so the player is still in support mode and nothing
					// is saved again.
					String YouAreAllreadyInSupport = this.plugin.getConfig().getString("Config.YouAreAllreadyInSupport");
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', YouAreAllreadyInSupport));
					return true;
				}
			} else {

				String PermissionsDenied = this.plugin.getConfig().getString("Config.PermissionsDenied");
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', PermissionsDenied));
				return true;
			}
		}
			
		//turn of
		if (args[0].equalsIgnoreCase("off")) {
			if(p.getPlayer().hasPermission("SupportMode.use")) {
				File da = new File("plugins//SupportMode//locs//" + p.getUniqueId(), "armor.yml");
					// Restoring requires armor.yml; without it the player is told they are already
					// a normal player.
					if (da.exists()) {
						

						
						
						
						//-----------------Log-------------------------------
						Boolean CreateLogFiles = plugin.getConfig().getBoolean("Config.CreateLogFiles");
						if(CreateLogFiles == true) {
						long yourmilliseconds = System.currentTimeMillis();
						SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
						Date resultdate = new Date(yourmilliseconds);
						
						try {
							log.write(sdf.format(resultdate) + ": " + Playername + " has turned off the " + "Support" + " mode! \n");
							log.flush();
							log.close();
						} catch (IOException e) {
						    e.printStackTrace();
						}
						}
						
						
						// Same broadcast as for "on", using the turn-off text from config.
						Boolean MessagePeopleWithPermissions = plugin.getConfig().getBoolean("Config.MessagePeopleWithPermissions");
						if(MessagePeopleWithPermissions == true) {
							for(Player pb : Bukkit.getOnlinePlayers()) {
								if(pb != p && (pb.hasPermission("SupportMode.use"))) {
									String BoroadcastMeesageOnTurnOff = this.plugin.getConfig().getString("Config.BoroadcastMeesageOnTurnOff");
									BoroadcastMeesageOnTurnOff = BoroadcastMeesageOnTurnOff.replace("[Player]", p.getName());
									pb.sendMessage(ChatColor.translateAlternateColorCodes('&', BoroadcastMeesageOnTurnOff));
									
								}
							}
						}
						

						File invf = new File("plugins//SupportMode//locs//" + p.getUniqueId(), "inventory.yml");
						YamlConfiguration invl = YamlConfiguration.loadConfiguration(invf); 
						// The current contents array is the base and each saved entry overwrites
						// the slot with the same index, so saved index 0 goes back to slot 0.
						ItemStack[] contents = p.getInventory().getContents();

						List<?> inv = invl.getList("Inventory");
						for (int i = 0; i < inv.size(); i++) {
							contents[i] = (ItemStack) inv.get(i);
							}
						p.getInventory().setContents(contents);
						File invf2 = new File("plugins//SupportMode//locs//" + p.getUniqueId(), "armor.yml");
						YamlConfiguration invl2 = YamlConfiguration.loadConfiguration(invf2); 
						// Armor is restored the same way from the "armor" list, then written back
						// as a whole array.
						ItemStack[] contents2 = p.getInventory().getArmorContents();
						List<?> inv2 = invl2.getList("armor");
						for (int i = 0; i < inv2.size(); i++) {
							contents2[i] = (ItemStack) inv2.get(i);
							}
						p.getInventory().setArmorContents(contents2);
						
						FW fb = new FW("plugins//SupportMode//locs//" + p.getUniqueId(), "location.yml");
						// The location is rebuilt from the stored world name and coordinates; yaw
						// and pitch are read as doubles and cast to float because Location takes
						// floats for them.
						Location loc = new Location(Bukkit.getWorld(fb.getString("world")), fb.getDouble("x"), fb.getDouble("y"), fb.getDouble("z"), (float)fb.getDouble("yaw"), (float)fb.getDouble("pitch"));
						p.teleport(loc);
						// Survival is set whatever mode the player had before "on", as that mode
						// is never stored.
						p.setGameMode(GameMode.SURVIVAL);
						File dl = new File("plugins//SupportMode//locs//" + p.getUniqueId(), "location.yml");
						// Files are deleted location first, then inventory, then armor; the
						// disable message and true follow only when all three existed, otherwise
						// the method falls through to return false.
						if (dl.exists()) {
						dl.delete();
						File di = new File("plugins//SupportMode//locs//" + p.getUniqueId(), "inventory.yml");
						if (di.exists()) {
							di.delete();
							File da2 = new File("plugins//SupportMode//locs//" + p.getUniqueId(), "armor.yml");
							if (da2.exists()) {
								da2.delete();
								String OnDisableMessage = this.plugin.getConfig().getString("Config.OnDisableMessage");
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', OnDisableMessage));
								return true;
								
							}}}
					
						// Returning false makes Bukkit show the command's usage text from
						// plugin.yml.
						return false;
					}
					else {

						// No armor.yml means the player is not in support mode, so there is
						// nothing to restore.
						String YouAreAllreadyInPlayer = this.plugin.getConfig().getString("Config.YouAreAllreadyInPlayer");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', YouAreAllreadyInPlayer));
						return true;
					}

				} else {

					String PermissionsDenied = this.plugin.getConfig().getString("Config.PermissionsDenied");
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', PermissionsDenied));
				}
						}
		    }
		    catch (IOException e){
		    	return false;
		    }
		
	}
		// A denied "off" sends its message without returning and ends here.
		return false;
}}
