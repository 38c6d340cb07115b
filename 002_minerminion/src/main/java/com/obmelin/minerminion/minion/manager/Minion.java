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
    private FileConfiguration config = null;
    private String name, owner, color;
    private int id, progression, hunger, stats, level;
    private Location location, chestLoc;
    private boolean placed, sounds, particles, talk, chestConfigured, isWorking, smelting, fortune, silktouch, drilling;
    private Mine mine;

    public Minion(Main plugin, int id, Player player){
        this.plugin = plugin;
        this.name = plugin.getMessageManager().getMessage("Minions.minion.initial-name", false);
        this.owner = player.getUniqueId().toString();
        this.id = id;
        this.progression = 0;
        this.hunger = plugin.getConfigManager().getInitialHunger();
        this.stats = 0;
        this.level = plugin.getConfigManager().getInitialLevel();
        this.color = plugin.getConfigManager().getInitialColor();
        this.sounds = true;
        this.particles = true;
        this.talk = true;
        this.placed = false;
        this.chestConfigured = false;
        this.smelting = true;
        this.fortune = true;
        this.silktouch = false;
        this.drilling = true;
    }

    public Minion(Main plugin, int id){
        this.plugin = plugin;
        File file = new File(plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");
        this.config = YamlConfiguration.loadConfiguration(file);
        this.name = config.getString("Minions." + id + ".name");
        this.owner = config.getString("Minions." + id + ".owner");
        this.id = id;
        this.progression = config.getInt("Minions." + id + ".progression");
        this.hunger = config.getInt("Minions." + id + ".hunger");
        this.stats = config.getInt("Minions." + id + ".stats");
        this.level = config.getInt("Minions." + id + ".level");
        this.placed = config.getBoolean("Minions." + id + ".placed");
        this.color = config.getString("Minions." + id + ".color");
        this.sounds = config.getBoolean("Minions." + id + ".sounds");
        this.particles = config.getBoolean("Minions." + id + ".particles");
        this.talk = config.getBoolean("Minions." + id + ".talk");
        this.chestConfigured = config.getBoolean("Minions." + id + ".chestConfigured");
        this.smelting = config.getBoolean("Minions." + id + ".use-smelting");
        this.fortune = config.getBoolean("Minions." + id + ".use-fortune");
        this.silktouch = config.getBoolean("Minions." + id + ".use-silktouch");
        this.drilling = config.getBoolean("Minions." + id + ".use-drilling");
        if(placed) {
            this.location = new Location(Bukkit.getWorld(config.getString("Minions." + id + ".location.world")),
                    config.getDouble("Minions." + id + ".location.x"),
                    config.getDouble("Minions." + id + ".location.y"),
                    config.getDouble("Minions." + id + ".location.z"),
                    (float) config.getDouble("Minions." + id + ".location.yaw"),
                    (float) config.getDouble("Minions." + id + ".location.pitch"));
        }
        if(chestConfigured){
            this.chestLoc = new Location(Bukkit.getWorld(config.getString("Minions." + id + ".chest.location.world")),
                    config.getDouble("Minions." + id + ".chest.location.x"),
                    config.getDouble("Minions." + id + ".chest.location.y"),
                    config.getDouble("Minions." + id + ".chest.location.z"));
        }
        this.isWorking = false;
    }

    public void save(){
        File file = new File(plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");
        try{
            file.createNewFile();
            config = YamlConfiguration.loadConfiguration(file);
            config.set("Minions." + id + ".owner", owner);
            config.set("Minions." + id + ".name", name);
            config.set("Minions." + id + ".id", id);
            config.set("Minions." + id + ".progression", progression);
            config.set("Minions." + id + ".hunger", hunger);
            config.set("Minions." + id + ".stats", stats);
            config.set("Minions." + id + ".level", level);
            config.set("Minions." + id + ".placed", placed);
            config.set("Minions." + id + ".color", color);
            config.set("Minions." + id + ".sounds", sounds);
            config.set("Minions." + id + ".particles", particles);
            config.set("Minions." + id + ".talk", talk);
            config.set("Minions." + id + ".chestConfigured", chestConfigured);
            config.set("Minions." + id + ".use-smelting", smelting);
            config.set("Minions." + id + ".use-fortune", fortune);
            config.set("Minions." + id + ".use-silktouch", silktouch);
            config.set("Minions." + id + ".use-drilling", drilling);
            if(location != null){
                config.set("Minions." + id + ".location.world", location.getWorld().getName());
                config.set("Minions." + id + ".location.x", location.getX());
                config.set("Minions." + id + ".location.y", location.getY());
                config.set("Minions." + id + ".location.z", location.getZ());
                config.set("Minions." + id + ".location.yaw", location.getYaw());
                config.set("Minions." + id + ".location.pitch", location.getPitch());
            }
            if(chestLoc != null){
                config.set("Minions." + id + ".chest.location.world", chestLoc.getWorld().getName());
                config.set("Minions." + id + ".chest.location.x", chestLoc.getBlockX());
                config.set("Minions." + id + ".chest.location.y", chestLoc.getBlockY());
                config.set("Minions." + id + ".chest.location.z", chestLoc.getBlockZ());
            }
            config.options().copyDefaults(true);
            config.save(file);
        } catch (IOException e){ e.printStackTrace(); }
    }

    public void startWorking(){
        mine = new Mine(this, plugin);
        mine.runTaskTimer(plugin, 20L, plugin.getLevelManager().getLevel(level).getSpeed() * 20);
        isWorking = true;
    }

    public void stopWorking(){
        if(isWorking) {
            mine.cancel();
            isWorking = false;
            mine = null;
        }
    }

    public String getName() { return name; }

    public String getOwner() { return owner; }

    public int getID() { return id; }

    public int getProgression() { return progression; }

    public int getHunger() { return hunger; }

    public int getStats() { return stats; }

    public int getLevel() { return level; }

    public boolean isPlaced() { return placed; }

    public Location getLocation() { return location; }

    public String getColor() { return color; }

    public boolean getSounds() { return sounds; }

    public boolean getParticles() { return particles; }

    public boolean getTalk() { return talk; }

    public boolean isChestConfigured() { return chestConfigured; }

    public Location getChestLocation() { return chestLoc; }

    public Chest getChest(){ return (Chest) chestLoc.getBlock().getState(); }

    public boolean isWorking(){ return isWorking; }

    public boolean getUsingFortune() { return fortune; }

    public boolean getUsingSmelting() { return smelting; }

    public boolean getUsingSilkTouch() { return silktouch; }

    public boolean getUsingDrilling() { return drilling; }

    public void setName(String name) { this.name = name; }

    public void setOwner(String owner) { this.owner = owner; }

    public void setID(int id) { this.id = id; }

    public void setProgression(int progression) { this.progression = progression; }

    public void setHunger(int hunger) { this.hunger = hunger; }

    public void setStats(int stats) { this.stats = stats; }

    public void setLevel(int level){ this.level = level; }

    public void setPlaced(boolean placed) { this.placed = placed; }

    public void setLocation(Location location) { this.location = location; }

    public void setColor(String color) { this.color = color; }

    public void setChestConfigured(boolean chestConfigured) { this.chestConfigured = chestConfigured; }

    public void setChestLocation(Location chestLoc) { this.chestLoc = chestLoc; }

    public void setParticles(boolean particles) { this.particles = particles; }

    public void setSounds(boolean sounds) { this.sounds = sounds; }

    public void setTalk(boolean talk) { this.talk = talk; }

    public void setUsingFortune(boolean fortune) { this.fortune = fortune; }

    public void setUsingSmelting(boolean smelting) { this.smelting = smelting; }

    public void setUsingSilkTouch(boolean silktouch) { this.silktouch = silktouch; }

    public void setUsingDrilling(boolean drilling) { this.drilling = drilling; }
}
