/*
 * Holds one minion's state (name, owner UUID string, id, counters, placement and chest locations,
 * and behaviour toggles) and persists it under the section "Minions.<id>" in minions/data.yml. A
 * new minion is built from the player and the config manager's defaults, while the id-only
 * constructor rebuilds an existing one from that file. save() reloads the whole file before
 * writing, so other minions' sections in the same file survive. startWorking schedules a Mine task
 * whose interval comes from the level's speed, and stopWorking cancels it.
 */
package com.obmelin.minerminion.minion.manager;

import com.obmelin.minerminion.Main;
import com.obmelin.minerminion.minion.jobs.Mine;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Minion {
	private Main plugin;
	/**
	 * Stays null for minions built with the player constructor until save() first loads the file;
	 * the id-only constructor sets it at once.
	 */
	private FileConfiguration config = null;

	private String name;
	/**
	 * Holds the player's UUID as a string; MinionManager matches owners by string equality against
	 * this value.
	 */
	private String owner;
	private String color;

	private int id;
	private int progression;
	private int hunger;
	private int stats;
	private int level;

	private Location location;
	/**
	 * Only the world and block coordinates are persisted for this location, so after a reload it
	 * has integer coordinates and zero yaw and pitch.
	 */
	private Location chestLoc;

	private boolean placed;
    private boolean sounds;
    private boolean particles;
    private boolean talk;
    
    private boolean chestConfigured;
    
    /* Variables to work */
    private boolean isWorking;
    /**
     * These four flags are stored as use-smelting, use-fortune, use-silktouch and use-drilling;
     * new minions start true, true, false, true, the same defaults MinionManager.updateMinions
     * fills in.
     */
    private boolean smelting;
    private boolean fortune;
    private boolean silktouch;
    private boolean drilling;
    /**
     * Non-null only between startWorking and stopWorking; stopWorking clears it together with
     * isWorking.
     */
    private Mine mine;

	/**
	 * Minion Constructor
	 * Create a new minion
	 * 
	 */
	public Minion(Main plugin, int id, Player player){
		this.plugin = plugin;
	    
	    this.name = this.plugin.getMessageManager().getMessage("Minions.minion.initial-name", false);
	    this.owner = player.getUniqueId().toString();
	    this.id = id;
	    this.progression = 0;
	    this.hunger = this.plugin.getConfigManager().getInitialHunger();
	    this.stats = 0;
	    this.level = this.plugin.getConfigManager().getInitialLevel();
	    this.color = this.plugin.getConfigManager().getInitialColor();
	    this.sounds = true;
	    this.particles = true;
	    this.talk = true;
	    // A new minion starts unplaced and without a chest, so location and chestLoc stay null and
	    // save() skips both location sections until setters fill them.
	    this.placed = false;
	    this.chestConfigured = false;
	    this.smelting = true;
	    this.fortune = true;
	    this.silktouch = false;
	    this.drilling = true;
	}
	
	/**
	 * Minion Constructor
	 * Create the minion with data from the .yml file
	 */
	public Minion(Main plugin, int id){
		this.plugin = plugin;
	    File minionsData = new File(this.plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");
	    // Keys absent from the loaded file read as null for strings, 0 for ints and false for
	    // booleans, so a missing entry yields an unplaced minion with no chest.
	    this.config = YamlConfiguration.loadConfiguration(minionsData);

	    this.name = this.config.getString("Minions." + id + ".name");
	    this.owner = this.config.getString("Minions." + id + ".owner");
	    this.id = id; 
	    this.progression = this.config.getInt("Minions." + id + ".progression");
	    this.hunger = this.config.getInt("Minions." + id + ".hunger");
	    this.stats = this.config.getInt("Minions." + id + ".stats");
	    this.level = this.config.getInt("Minions." + id + ".level");
	    this.placed = this.config.getBoolean("Minions." + id + ".placed");
	    this.color = this.config.getString("Minions." + id + ".color");
	    this.sounds = this.config.getBoolean("Minions." + id + ".sounds");
	    this.particles = this.config.getBoolean("Minions." + id + ".particles");
	    this.talk = this.config.getBoolean("Minions." + id + ".talk");
	    this.chestConfigured = this.config.getBoolean("Minions." + id + ".chestConfigured");
	    this.smelting = this.config.getBoolean("Minions." + id + ".use-smelting");
	    this.fortune = this.config.getBoolean("Minions." + id + ".use-fortune");
	    this.silktouch = this.config.getBoolean("Minions." + id + ".use-silktouch");
	    this.drilling = this.config.getBoolean("Minions." + id + ".use-drilling");

	    // The location is rebuilt only when the placed flag is true; otherwise it stays null even
	    // if coordinates are stored.
	    if(this.placed){
	    	this.location = new Location(Bukkit.getWorld(this.config.getString("Minions." + id + ".location.world")), this.config.getDouble("Minions." + id + ".location.x"), this.config.getDouble("Minions." + id + ".location.y"), this.config.getDouble("Minions." + id + ".location.z"), (float)this.config.getDouble("Minions." + id + ".location.yaw"), (float)this.config.getDouble("Minions." + id + ".location.pitch"));
	    }
	    if(this.chestConfigured){
	    	// Uses the four-argument Location constructor, so yaw and pitch are 0 here.
	    	this.chestLoc = new Location(Bukkit.getWorld(this.config.getString("Minions." + id + ".chest.location.world")), this.config.getDouble("Minions." + id + ".chest.location.x"), this.config.getDouble("Minions." + id + ".chest.location.y"), this.config.getDouble("Minions." + id + ".chest.location.z"));
	    }
	    
	    // Loaded minions never run on their own; a caller must invoke startWorking.
	    this.isWorking = false;
	}
	
	/**
	 * Save the minion on the .yml file
	 */
	public void save(){
	    File minionsData = new File(this.plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");

	    try{
	      // Creates the file only when absent; if the minions folder does not exist this throws
	      // IOException, which the catch below prints.
	      minionsData.createNewFile();
	      // Reloading before writing keeps every other minion's section and overwrites only this
	      // id's keys.
	      this.config = YamlConfiguration.loadConfiguration(minionsData);

	      this.config.set("Minions." + this.id + ".owner", this.owner);
	      this.config.set("Minions." + this.id + ".name", this.name);
	      this.config.set("Minions." + this.id + ".id", this.id);
	      this.config.set("Minions." + this.id + ".progression", this.progression);
	      this.config.set("Minions." + this.id + ".hunger", this.hunger);
	      this.config.set("Minions." + this.id + ".stats", this.stats);
	      this.config.set("Minions." + this.id + ".level", this.level);
	      this.config.set("Minions." + this.id + ".placed", this.placed);
	      this.config.set("Minions." + this.id + ".color", this.color);
	      this.config.set("Minions." + this.id + ".sounds", this.sounds);
	      this.config.set("Minions." + this.id + ".particles", this.particles);
	      this.config.set("Minions." + this.id + ".talk", this.talk);
	      this.config.set("Minions." + this.id + ".chestConfigured", this.chestConfigured);
	      this.config.set("Minions." + this.id + ".use-smelting", this.smelting);
	      this.config.set("Minions." + this.id + ".use-fortune", this.fortune);
	      this.config.set("Minions." + this.id + ".use-silktouch", this.silktouch);
	      this.config.set("Minions." + this.id + ".use-drilling", this.drilling);
	      
	      // When location is null these keys are not written, so any previously stored coordinates
	      // remain in the file.
	      if(this.location != null){
	    	  this.config.set("Minions." + this.id + ".location.world", this.location.getWorld().getName());
	    	  this.config.set("Minions." + this.id + ".location.x", this.location.getX());
	    	  this.config.set("Minions." + this.id + ".location.y", this.location.getY());
	    	  this.config.set("Minions." + this.id + ".location.z", this.location.getZ());
	    	  this.config.set("Minions." + this.id + ".location.yaw", this.location.getYaw());
	    	  this.config.set("Minions." + this.id + ".location.pitch", this.location.getPitch());
	      }
	      
	      if(this.chestLoc != null){
	    	  this.config.set("Minions." + this.id + ".chest.location.world", this.chestLoc.getWorld().getName());
	    	  // Stored as floored block integers, e.g. x 10.7 becomes 10 and x -0.5 becomes -1.
	    	  this.config.set("Minions." + this.id + ".chest.location.x", this.chestLoc.getBlockX());
	    	  this.config.set("Minions." + this.id + ".chest.location.y", this.chestLoc.getBlockY());
	    	  this.config.set("Minions." + this.id + ".chest.location.z", this.chestLoc.getBlockZ());
	      }

	      this.config.options().copyDefaults(true);
	      config.save(minionsData);
	    }
	    catch (IOException e){
	    	// Failures are only printed; nothing is rethrown and the in-memory state is unchanged.
	    	e.printStackTrace();
	    }
	  }
	
	/**
	 * Start the work (Mining)
	 */
	public void startWorking(){
		// Cancelling first means a repeated call replaces the running Mine task instead of leaving
		// two scheduled.
		stopWorking();
		this.mine = new Mine(this, this.plugin); 
		// Starts after 20 ticks, with a period of the level's speed times 20 ticks, so a speed of
		// 3 repeats every 60 ticks.
		this.mine.runTaskTimer(this.plugin, 20L, this.plugin.getLevelManager().getLevel(this.level).getSpeed() * 20);
		this.isWorking = true;
	}
	
	/**
	 * Stop the work
	 */
	public void stopWorking(){
		// Guarded by isWorking, so calling before any start or twice in a row does nothing instead
		// of dereferencing a null mine.
		if(this.isWorking){
			this.mine.cancel();
			this.isWorking = false;
			this.mine = null;
		}
	}
	
	/* GETTERS */
	
	public String getName() {
		return name;
	}
	
	public String getOwner() {
		return owner;
	}

	public int getID() {
		return id;
	}

	public int getProgression() {
		return progression;
	}

	public int getHunger() {
		return hunger;
	}

	public int getStats() {
		return stats;
	}

	public int getLevel() {
		return level;
	}

	public boolean isPlaced() {
		return placed;
	}

	public Location getLocation() {
		return location;
	}

	public String getColor() {
		return color;
	}
	
	public boolean getSounds(){
		return this.sounds;
	}
	
	public boolean getParticles(){
		return this.particles;
	}
	
	public boolean getTalk(){
		return this.talk;
	}
	
	public boolean isChestConfigured() {
		return chestConfigured;
	}
	
	public Location getChestLocation(){
		return this.chestLoc;
	}
	
	public Chest getChest(){
		// Requires chestLoc to be set and the block there to be a chest; otherwise this throws
		// NullPointerException or ClassCastException.
		return (Chest) this.chestLoc.getBlock().getState();
	}
	
	public boolean isWorking() {
		return isWorking;
	}
	
	public boolean getUsingFortune(){ return this.fortune; }
	
	public boolean getUsingSmelting(){ return this.smelting; }
	
	public boolean getUsingSilkTouch(){ return this.silktouch; }

	public boolean getUsingDrilling(){ return this.drilling; }
	
	
	/* SETTERS */
	
	public void setName(String name) {
		this.name = name;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * save() then writes under the new id, but MinionManager's map keeps the key this minion was
	 * put with.
	 */
	public void setID(int id) {
		this.id = id;
	}

	public void setProgression(int progression) {
		this.progression = progression;
	}

	public void setHunger(int hunger) {
		this.hunger = hunger;
	}

	public void setStats(int stats) {
		this.stats = stats;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Independent of setLocation: save() writes the location whenever it is non-null, yet the
	 * id-only constructor reads it back only when placed is true.
	 */
	public void setPlaced(boolean placed) {
		this.placed = placed;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void setColor(String color) {
		this.color = color;
	}
	
	/**
	 * Likewise independent of setChestLocation; the chest location is restored on load only when
	 * this flag is true.
	 */
	public void setChestConfigured(boolean chestConfigured) {
		this.chestConfigured = chestConfigured;
	}
	
	public void setChestLocation(Location chestLoc){
		this.chestLoc = chestLoc;
	}
	
	public void setParticles(boolean particles){
		this.particles = particles;
	}
	
	public void setSounds(boolean sounds){
		this.sounds = sounds;
	}
	
	public void setTalk(boolean talk){
		this.talk = talk;
	}
	
	public void setUsingFortune(boolean use){
		this.fortune = use;
	}
	
	public void setUsingSmelting(boolean use){
		this.smelting = use;
	}
	
	public void setUsingSilkTouch(boolean use){
		this.silktouch = use;
	}
	
	public void setUsingDrilling(boolean use){
		this.drilling = use;
	}
	
}
