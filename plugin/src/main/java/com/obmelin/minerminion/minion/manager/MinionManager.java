package com.obmelin.minerminion.minion.manager;

import com.obmelin.minerminion.Main;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class MinionManager {
	/**
	 * Replaced by every method that reads data.yml, so it holds the last file read.
	 */
	private FileConfiguration config = null;
	private HashMap<Integer, Minion> minions = new HashMap<Integer, Minion>();
	private HashMap<String, Integer> linkingChest = new HashMap<String, Integer>();
	
	private Main plugin;
	
	public MinionManager(Main plugin){
		this.plugin = plugin;
		
		//Fill missing keys of all saved minions with default values
		updateMinions();
	}
	
	/**
	 * Save all minions
	 */
	public void saveAll(){
		for(Minion m : this.minions.values()){
			m.save();
		}
	}
	
	public void updateMinions(){
	    File minionsData = new File(this.plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");
	    if (!minionsData.exists()){ // There's no created minion in the data.yml file
	    	return;
	    }
	    this.config = YamlConfiguration.loadConfiguration(minionsData);
	    
	    // Defaults are added only for keys under each saved ID; values already in the file are
	    // kept and only missing keys are filled in.
	    for (String id : this.config.getConfigurationSection("Minions").getKeys(false)){
	    	try {
	    		this.config.addDefault("Minions." + id + ".id", id);	
	    		this.config.addDefault("Minions." + id + ".progression", 0);	
	    		this.config.addDefault("Minions." + id + ".hunger", this.plugin.getConfigManager().getInitialHunger());	
	    		this.config.addDefault("Minions." + id + ".stats", 0);	
	    		this.config.addDefault("Minions." + id + ".level", this.plugin.getConfigManager().getInitialLevel());	
	    		this.config.addDefault("Minions." + id + ".placed", false);	
	    		this.config.addDefault("Minions." + id + ".color", this.plugin.getConfigManager().getInitialColor());	
	    		this.config.addDefault("Minions." + id + ".sounds", true);	
	    		this.config.addDefault("Minions." + id + ".particles", true);	
	    		this.config.addDefault("Minions." + id + ".talk", true);	
	    		this.config.addDefault("Minions." + id + ".use-fortune", true);	
	    		this.config.addDefault("Minions." + id + ".use-smelting", true);	
	    		this.config.addDefault("Minions." + id + ".use-silktouch", false);	
	    		this.config.addDefault("Minions." + id + ".use-drilling", true);	
	    		
	    		// copyDefaults must be enabled before save, or the added defaults stay in memory
	    		// and are not written to data.yml.
	    		this.config.options().copyDefaults(true);
	    		this.config.save(minionsData);
	    	}
	    	catch (IOException e){
	    		e.printStackTrace();
	    	}
	    }
	}
	
	/**
	 * Get the number of placed minions from a player
	 * @param player
	 * @return
	 */
	public int getMinionsPlaced(Player player){
		int cont = 0;
		
	    File minionsData = new File(this.plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");
	    if (!minionsData.exists()){ // There's no created minion in the data.yml file
	    	return cont;
	    }
	    this.config = YamlConfiguration.loadConfiguration(minionsData);
	    
	    // Counts from the file on disk, not from loaded minions, so placements not yet saved are
	    // not counted.
	    for (String id : this.config.getConfigurationSection("Minions").getKeys(false)){
	    	if(this.config.getString("Minions." + id + ".owner").equals(player.getUniqueId().toString())){
	    		if(this.config.getBoolean("Minions." + id + ".placed")){
	    			cont++;
	    		}
	    	}
	    }
	    
	    return cont;
	}
	
	/**
	 * Load the placed minions from a player
	 * @param player
	 */
	public void loadMinions(Player player){
	    File minionsData = new File(this.plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");
	    if (!minionsData.exists()){ // There's no created minion in the data.yml file
	    	return;
	    }
	    this.config = YamlConfiguration.loadConfiguration(minionsData);
	    
	    for (String id : this.config.getConfigurationSection("Minions").getKeys(false)){
	    	if(this.config.getString("Minions." + id + ".owner").equals(player.getUniqueId().toString())){
	    		if(this.config.getBoolean("Minions." + id + ".placed")){
	    			// Saved IDs must be integer strings, since Integer.parseInt throws on anything
	    			// else.
	    			loadMinion(new Minion(this.plugin, Integer.parseInt(id)));
	    		}
	    	}
	    }	    
	}
	
	/**
	 * Start all the player's placed minions
	 * @param player
	 */
	public void startAllMinions(Player player){
		// Only minions already in memory are started, so loadMinions must run first for this
		// player.
		for(Minion m :this.minions.values()){
			if(m.getOwner().equals(player.getUniqueId().toString())){
				if(m.isPlaced()){
					m.startWorking();
				}
			}
		}
	}
	
	/**
	 * Stop and save all the player's minions
	 * @param uuid
	 */
	public void stopAllMinions(String uuid){
		for(Minion m :this.minions.values()){
			if(m.getOwner().equals(uuid)){
				// Every loaded minion of the owner is stopped and saved, placed or not.
				m.stopWorking();
				m.save();
			}
		}
	}
	
	/**
	 * Get a minion, loading it if needed
	 * @param id
	 * @return
	 */
	public Minion getMinion(int id){
		if(!isMinionLoaded(id)){
			loadMinion(new Minion(this.plugin, id));
		}
		return this.minions.get(id);
	}
	
	/**
	 * Load a minion to the server's memory
	 * @param m
	 */
	public void loadMinion(Minion m){
		// A minion already loaded under the same ID is replaced by this instance.
		this.minions.put(m.getID(), m);
	}
	
	/**
	 * Get the ID of minion that is linking a chest
	 * @param pName
	 * @return
	 */
	public int getMinionIDFromLinking(String pName){
		// Call only when isLinkingMinionChest(pName) is true, since the stored Integer is unboxed
		// to int.
		return this.linkingChest.get(pName);
	}
	
	/**
	 * Add a minion ID to the linking list
	 * @param pName
	 * @param id
	 */
	public void addLinkingMinionChest(String pName, int id){
		this.linkingChest.put(pName, id);
	}
	
	/**
	 * Save and unload a minion from the memory
	 * @param id
	 */
	public void unloadMinion(int id){
		// getMinion loads the minion first if it is not in memory, so it is saved before it is
		// removed from the map.
		Minion m = getMinion(id);
		
		m.save();
		
		this.minions.remove(id);
	}
	
	/**
	 * Remove a player from linking list
	 * @param pName
	 */
	public void removeLinkingMinionChest(String pName){
		this.linkingChest.remove(pName);
	}
	
	/**
	 * Return if a minion is loaded or not
	 * @param id
	 * @return boolean
	 */
	public boolean isMinionLoaded(int id){
		return this.minions.containsKey(id);
	}
	
	/**
	 * True if the player is in the chest linking list, false otherwise
	 * @param pName
	 * @return
	 */
	public boolean isLinkingMinionChest(String pName){
		return this.linkingChest.containsKey(pName);
	}
}
