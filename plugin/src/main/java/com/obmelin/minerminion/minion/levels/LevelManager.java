/*
 * Keeps minion level definitions in levels.yml inside the plugin data folder and mirrors them in
 * memory as Level objects keyed by level number. Construction first writes default entries for
 * levels 1 to 4 where they are missing. It then fills any missing fields of each known level and
 * reads every key under Levels into the map. Each reader and writer builds its own File for the
 * same path and reassigns the shared config field, so whichever method ran last owns that field.
 * Lookups read only the map, so edits to the file take effect after reloadValues.
 */
package com.obmelin.minerminion.minion.levels;

import com.obmelin.minerminion.Main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LevelManager {

    private Main plugin;

    private FileConfiguration config = null;

    /**
     * Keyed by the numeric section name under Levels, not by the level field inside it; a section
     * Levels.5 whose level field says 7 is stored, and built, as level 5.
     */
    private HashMap<Integer, Level> levels = new HashMap<Integer, Level>();
    
    public LevelManager(Main plugin) {
        this.plugin = plugin;
        // Order matters: createFile makes sure the file and its Levels section exist before
        // updateLevels and loadLevels read getConfigurationSection("Levels").
        createFile();
        // With the map still empty here, updateLevels loads it first; loadLevels then runs again
        // and replaces each entry with a fresh Level read from the file.
        updateLevels();
        loadLevels(); 
    }

    private void createFile() {

        // Crear el archivo levels.yml
        File file = new File(plugin.getDataFolder() + File.separator + "levels.yml");
        try {
            // createNewFile returns false and does nothing when levels.yml already exists, so an
            // edited file is kept and only read.
            file.createNewFile();
            config = YamlConfiguration.loadConfiguration(file);
            
            config.options()
            .header("Level Settings for MinerMinion - v" + plugin.getDescription().getVersion() + "\n\nYou can create up to 21 levels maximum." +
            "\n\nlevel: Numeric value of the level."
            + "\n\nseconds: Time in seconds that will take the minion to mine one block."+
            "\n\nPrice: Price or amount (Depends on you configuration) that will be charge for buying the level."+
            "\n\nFortune: Whether this level grants the fortune ability to the minion or not. If there are higher levels, they will have this ability."+
            "\n\nSmelting: Whether this level grants the smelting ability to the minion or not. If there are higher levels, they will have this ability."+
            "\n\nSilktouch: Whether this level grants the silktouch ability to the minion or not. If there are higher levels, they will have this ability."+
            "\n\nDrilling: Whether this level grants the drilling ability to the minion or not. If there are higher levels, they will have this ability."+
            "\n\nLevel: Numeric value of the level.");
            
            // addDefault together with copyDefaults(true) writes these values only for paths
            // absent from the file, so existing values survive; a file that already sets
            // Levels.2.seconds to 3 keeps 3.
            config.addDefault("Levels.1.level", 1);
            config.addDefault("Levels.1.seconds", 6);
            config.addDefault("Levels.1.price", 0);
            config.addDefault("Levels.1.fortune", false);
            config.addDefault("Levels.1.smelting", false);
            config.addDefault("Levels.1.silktouch", false);
            config.addDefault("Levels.1.drilling", false);
            
            config.addDefault("Levels.2.level", 2);
            config.addDefault("Levels.2.seconds", 4);
            config.addDefault("Levels.2.price", 5000);
            config.addDefault("Levels.2.fortune", false);
            config.addDefault("Levels.2.smelting", true);
            config.addDefault("Levels.2.silktouch", false);
            config.addDefault("Levels.2.drilling", false);
            
            config.addDefault("Levels.3.level", 3);
            config.addDefault("Levels.3.seconds", 2);
            config.addDefault("Levels.3.price", 10000);
            config.addDefault("Levels.3.fortune", true);
            config.addDefault("Levels.3.smelting", true);
            config.addDefault("Levels.3.silktouch", false);
            config.addDefault("Levels.3.drilling", false);
            
            config.addDefault("Levels.4.level", 4);
            config.addDefault("Levels.4.seconds", 2);
            config.addDefault("Levels.4.price", 15000);
            config.addDefault("Levels.4.fortune", true);
            config.addDefault("Levels.4.smelting", true);
            config.addDefault("Levels.4.silktouch", false);
            config.addDefault("Levels.4.drilling", true); 
            
            config.options().copyDefaults(true);
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    private void loadLevels() {
        File file = new File(plugin.getDataFolder() + File.separator + "levels.yml");
        if (file.exists()) {
            config = YamlConfiguration.loadConfiguration(file);
            
            // Each key must parse as an integer, or Integer.parseInt throws NumberFormatException
            // and the rest of the keys are not loaded.
            for(String level : config.getConfigurationSection("Levels").getKeys(false)) {
                
                int levelValue = Integer.parseInt(level);
                
                // Fields missing from a section fall back to the getters' own defaults: 0 for
                // seconds and price, false for each ability.
                int seconds = config.getInt("Levels."+level+".seconds");
                boolean fortune = config.getBoolean("Levels."+level+".fortune");
                boolean smelting = config.getBoolean("Levels."+level+".smelting");
                boolean silktouch = config.getBoolean("Levels."+level+".silktouch");
                boolean drilling = config.getBoolean("Levels."+level+".drilling");
                int price = config.getInt("Levels."+level+".price");
                
                levels.put(levelValue, new Level(levelValue, seconds, fortune, smelting, silktouch, drilling, price));
                
            }
            
        }
    }
 
    public void saveLevels() {
        File file = new File(plugin.getDataFolder() + File.separator + "levels.yml");
        
        // The file is reread and saved once per level, so each pass keeps the writes of earlier
        // passes; sections in the file that are not in the map are left as they are.
        for(Level level : levels.values()) {
            try {
                file.createNewFile();
                config = YamlConfiguration.loadConfiguration(file);
                
                config.set("Levels."+level.getLevel()+".level", level.getLevel());
                // The Level speed is written under the seconds key, which is where loadLevels
                // reads it back from.
                config.set("Levels."+level.getLevel()+".seconds", level.getSpeed());
                config.set("Levels."+level.getLevel()+".price", level.getPrice());
                config.set("Levels."+level.getLevel()+".fortune", level.getFortune());
                config.set("Levels."+level.getLevel()+".smelting", level.getSmelting());
                config.set("Levels."+level.getLevel()+".silktouch", level.getSilkTouch());
                config.set("Levels."+level.getLevel()+".drilling", level.getDrilling());
                
                config.options().copyDefaults(true);
                config.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    public void updateLevels() {
        File file = new File(plugin.getDataFolder() + File.separator + "levels.yml");
        // Fills the map from the file when it is empty, because only levels already in the map get
        // their missing fields completed below.
        if (levels.isEmpty()) loadLevels();
        
        for(Level level : levels.values()) {
            try {
                file.createNewFile();
                config = YamlConfiguration.loadConfiguration(file);
                
                config.addDefault("Levels."+level.getLevel()+".level", level.getLevel());
                // These fallbacks differ from the level 1 defaults in createFile and are written
                // only for a missing field; a Levels.5 section lacking price gets 5000 in the
                // file.
                config.addDefault("Levels."+level.getLevel()+".seconds", 6);
                config.addDefault("Levels."+level.getLevel()+".price", 5000);
                config.addDefault("Levels."+level.getLevel()+".fortune", false);
                config.addDefault("Levels."+level.getLevel()+".smelting", false);
                config.addDefault("Levels."+level.getLevel()+".silktouch", false);
                config.addDefault("Levels."+level.getLevel()+".drilling", false);
                
                config.options().copyDefaults(true);
                config.save(file);
                
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
       
    }
    
    /**
     * Returns a new list, so callers can add or remove without changing the map; its order is the
     * HashMap iteration order, which is not sorted here.
     */
    public List<Level> getAllLevels(){
        List<Level> list = new ArrayList<Level>();
        for (Level level : levels.values()) {
            list.add(level);  
        }
        
        return list;
        
    }

    public void reloadValues() {
        // Clearing first forces updateLevels to reread the file, and sections deleted from the
        // file drop out of the map because loadLevels only adds entries.
        levels.clear();
        updateLevels();
        loadLevels();
    }

    public Level getLevel(int level) {
        // Returns null for a level number not in the map; levelExists checks the same keys.
        return levels.get(level); 
    }

    public boolean levelExists(int level) {
        return levels.containsKey(level);
    }

}
