package com.obmelin.minerminion.minion.manager;

import com.obmelin.minerminion.Main;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class MinionManager {

    private FileConfiguration config = null;
    private HashMap<Integer, Minion> minions = new HashMap<>();
    private HashMap<String, Integer> linkingChest = new HashMap<>();
    private Main plugin;

    public MinionManager(Main plugin){
        this.plugin = plugin;
        this.updateMinions();
    }

    public void saveAll(){
        for(Minion minion : minions.values()) minion.save();
    }

    public void updateMinions(){
        File file = new File(plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");
        if(file.exists()) {
            config = YamlConfiguration.loadConfiguration(file);
            for (String id : config.getConfigurationSection("Minions").getKeys(false)) {
                try {
                    config.addDefault("Minions." + id + ".id", id);
                    config.addDefault("Minions." + id + ".progression", 0);
                    config.addDefault("Minions." + id + ".hunger", plugin.getConfigManager().getInitialHunger());
                    config.addDefault("Minions." + id + ".stats", 0);
                    config.addDefault("Minions." + id + ".level", plugin.getConfigManager().getInitialLevel());
                    config.addDefault("Minions." + id + ".placed", false);
                    config.addDefault("Minions." + id + ".color", plugin.getConfigManager().getInitialColor());
                    config.addDefault("Minions." + id + ".sounds", true);
                    config.addDefault("Minions." + id + ".particles", true);
                    config.addDefault("Minions." + id + ".talk", true);
                    config.addDefault("Minions." + id + ".use-fortune", true);
                    config.addDefault("Minions." + id + ".use-smelting", true);
                    config.addDefault("Minions." + id + ".use-silktouch", false);
                    config.addDefault("Minions." + id + ".use-drilling", true);
                    config.options().copyDefaults(true);
                    config.save(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getMinionsPlaced(Player player){
        int owned = 0;
        File file = new File(plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");
        if(file.exists()){
            config = YamlConfiguration.loadConfiguration(file);
            for (String id : config.getConfigurationSection("Minions").getKeys(false))
                if (config.getString("Minions." + id + ".owner").equals(player.getUniqueId().toString()) && config.getBoolean("Minions." + id + ".placed"))
                    owned++;
        }
        return owned;
    }

    public void loadMinions(Player player){
        File file = new File(plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");
        if(file.exists()) {
            config = YamlConfiguration.loadConfiguration(file);
            for (String id : config.getConfigurationSection("Minions").getKeys(false)) {
                if (config.getString("Minions." +  id + ".owner").equals(player.getUniqueId().toString()) && config.getBoolean("Minions." + id + ".placed"))
                    loadMinion(new Minion(plugin, Integer.parseInt(id)));
            }
        }
    }

    public void startAllMinions(Player player){
        for(Minion minion : minions.values())
            if(minion.getOwner().equals(player.getUniqueId().toString()) && minion.isPlaced()){
                minion.startWorking();
            }
    }

    public void stopAllMinions(String uuid){
        for(Minion minion : minions.values())
            if(minion.getOwner().equals(uuid)) {
                minion.stopWorking();
                minion.save();
            }
    }

    public Minion getMinion(int id){
        if(!isMinionLoaded(id)) loadMinion(new Minion(plugin, id));
        return minions.get(id);
    }

    public void loadMinion(Minion minion){ minions.put(minion.getID(), minion); }

    public int getMinionIDFromLinking(String pName){ return linkingChest.get(pName); }

    public void addLinkingMinionChest(String pName, int id){ linkingChest.put(pName, id); }

    public void unloadMinion(int id){
        getMinion(id).save();
        minions.remove(id);
    }

    public void removeLinkingMinionChest(String pName){ linkingChest.remove(pName); }

    public boolean isMinionLoaded(int id){ return minions.containsKey(id); }

    public boolean isLinkingMinionChest(String pName){ return linkingChest.containsKey(pName); }
}
