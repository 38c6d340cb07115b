/*
 * Sets up the miner minion plugin's default settings, writes them with an explanatory header into
 * the plugin's config file, and then serves typed reads and a few saved writes of those settings.
 * Construction runs the default setup once. After that each getter reads straight from the
 * plugin's live configuration, so values follow whatever was last loaded or set rather than a copy
 * held here. Each setter changes one key and saves the file at once. reloadConfig re-reads the
 * file and then calls into the payment, minion utility and level managers reached through the
 * plugin.
 */
package com.obmelin.minerminion.config;

import com.obmelin.minerminion.Main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;

/**
 * Wraps the plugin's configuration behind named accessors so the rest of the code does not spell
 * out YAML paths, and keeps the key strings in one place.
 */
public class ConfigManager {

    /**
     * The only state kept here; every read and write goes through plugin.getConfig() and
     * plugin.saveConfig(), and no setting value is cached in this class.
     */
    private Main plugin;

    /**
     * Creating the manager registers the defaults and saves the file immediately, so the plugin's
     * configuration must be ready to use before this constructor runs.
     */
    public ConfigManager (Main plugin) {

        this.plugin = plugin;

        loadConfig();
    }

    /**
     * Registers a default for each setting and then saves, so a fresh install gets a complete file
     * while an existing file keeps its values and only gains the keys it lacks.
     */
    private void loadConfig() {

        // Header text that Bukkit writes as comment lines at the top of the saved file; it embeds
        // the version string from the plugin description and describes each key path for server
        // owners.
        this.plugin.getConfig().options().header("Settings for MinerMinion - v" + plugin.getDescription().getVersion() + "\n\n" +
                "Minions.current-id: Do not change this number, helps to keep track of each minion on the server." + "\n\n" +
                "Minions.initial-level: The initial level that a minion will obtain when placed." + "\n\n" +
                "Minions.initial-hunger: The initial level of hunger that a minion will obtain when placed." + "\n\n" +
                "Minions.max-hunger: The maximum level of hunger that a minion can have." + "\n\n" +
                "Minions.initial-color: Initial color that a minion will have, use the names of minecraft's dyes colors." + "\n\n" +
                "Minions.item: The item that will represent the minion when picking it up." + "\n\n" +
                "Minions.initial-holding-item: The item that the minion will hold while working. (Note: This is just for visualization, does not affect the minion performance.)" + "\n\n" +
                "Minions.sounds: Whether minions can make sounds or not. (Note: Players can also disable sounds for a specific minion if this option is set to true.)" + "\n\n" +
                "Minions.particles: Whether minions can display particles or not. (Note: Players can also disable particles for a specific minion if this option is set to true.)" + "\n\n" +
                "Minions.talk: Whether minions can talk or not. (Note: Players can also disable talking for a specific minion if this option is set to true.)" + "\n\n" +
                "Minions.radius: Players inside this radius will be able to hear the minion." + "\n\n" +
                "Minions.needs-chest: Whether minions need to be linked to a chest or not to start working. (Note: If false, players can still link a chest if they want to but it is not necessary.)" + "\n\n" +
                "Minions.hunger-actions: This represents the number of blocks that the minion needs to mine so his hunger can decrease by 1." + "\n\n" +
                "Minions.food: List of foods that a minion can eat along with the amount of hunger that they can restore. (Format: material_name:hunger | Note: You can find all material names on here: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Material.html)" + "\n\n\n" +
                "Store.enable: Whether players can access the store to buy minions or not." + "\n\n" +
                "Store.payment.currency.enable: If the minion store and upgrades charge money or not. (If true, Vault and an Economy plugin are necessary." + "\n\n" +
                "Store.payment.currency.amount: Currency cost of each minion on the store." + "\n\n" +
                "Store.payment.item.enable: If the minion store and upgrades charge a specific item or not." + "\n\n" +
                "Store.payment.item.material: The material being charged at the store. (Note: You can find all material names on here: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Material.html)" + "\n\n" +
                "Store.payment.item.amount: Amount of materials being charged at the store." + "\n\n" +
                "Store.payment.xp.enable: If the minion store and upgrades charge xp." + "\n\n" +
                "Store.payment.xp.amount: Amount of xp being charged at the store." + "\n\n\n" +
                "GUI.open.sound: Name of the sound that is played when opening a menu. (Note: You can find all valid name sounds on here: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Sound.html)" + "\n\n" +
                "GUI.open.volume: The volumen of the sound that is played when opening a menu." + "\n\n" +
                "GUI.open.pitch: Pitch of the sound that is played when opening a menu." + "\n\n\n" +
                "Minion.spawn.sound: Name of the sound that is played when placing a minion. (Note: You can find all valid name sounds on here: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Sound.html)" + "\n\n" +
                "Minion.spawn.volume: The volume of the sound that is played when placing a minion." + "\n\n" +
                "Minion.spawn.pitch: Pitch of the sound that is played when placing a minion." + "\n\n\n" +
                "Minion.eat.sound: Name of the sound that is played when a minion eats. (Note: You can find all valid name sounds on here: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Sound.html)" + "\n\n" +
                "Minion.eat.volume: The volume of the sound that is played when a minion eats." + "\n\n" +
                "Minion.eat.pitch: Pitch of the sound that is played when a minion eats." + "\n\n\n" +
                "Minion.upgrade.sound: Name of the sound that is played when a minion levels up. (Note: You can find all valid name sounds on here: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Sound.html)" + "\n\n" +
                "Minion.upgrade.volume: The volume of the sound that is played when a minion levels up." + "\n\n" +
                "Minion.upgrade.pitch: Pitch of the sound that is played when a minion levels up."+ "\n\n\n" +
                "Minion.working.sound: Name of the sound that is played sometimes when a minion is working. (Note: You can find all valid name sounds on here: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Sound.html)" + "\n\n" +
                "Minion.working.volume: Volume of the sound that is played when a minion is working." + "\n\n" +
                "Minion.working.pitch: Pitch of the sound that is played when a minion is working." + "\n\n\n" +
                "Recipe.enabled: Whether players can craft minions or not." + "\n\n" +
                "Recipe.materials: List of materials used on the recipe along with their representative character. (Format: character:material_name | Note: You can find all material names on here: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Material.html)" + "\n\n" +
                "Recipe.top: The three columns on the first row of a crafting table." + "\n\n" +
                "Recipe.middle: The three columns on the second row of a crafting table." + "\n\n" +
                "Recipe.bottom: The three columns on the third row of a crafting table." + "\n\n\n" +
                "Player.max-minions.default: The default amount of minions that a player can place down." + "\n\n" +
                "Player.max-minions.list: Permissions along with the maximum amount of minions it allows. (Format: permission:max_amount)" + "\n\n\n" +
                "Worlds.blacklist: List of worlds where players can not place minions." + "\n\n\n" +
                "Ability.drilling.length: Length of blocks that a minion with the drilling ability can mine at once. (Caution: Big numbers will generate lag, Max recommended: 10)" + "\n\n" +
                "\n" +
                "Blocks.blacklist.enabled: Whether the blacklist for blocks is enabled or not." + "\n\n" +
                "Blocks.blacklist.contents: If the blacklist is enabled, all the blocks inside this list cannot be mined by the minion. (Note: You can find all material names on here: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Material.html)" + "\n\n" +
                "Blocks.whitelist.enabled:  Whether the whitelist for blocks is enabled or not." + "\n\n" +
                "Blocks.whitelist.contents: If the whitelist is enabled, all the blocks inside this list will be the only ones that a minion can mine. (Note: You can find all material names on here: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Material.html)");

        // addDefault only records a fallback; a value already in the file takes precedence over
        // it, both when read and when copyDefaults runs.
        this.plugin.getConfig().addDefault("Ability.drilling.length", 5);

        // The counter starts at 1 and is advanced later only through setCurrentMinionID, which
        // saves on every change.
        this.plugin.getConfig().addDefault("Minions.current-id", 1);
        this.plugin.getConfig().addDefault("Minions.initial-level", 1);
        // Initial and maximum hunger share the default of 100, so a new minion starts at full
        // hunger.
        this.plugin.getConfig().addDefault("Minions.initial-hunger", 100);
        this.plugin.getConfig().addDefault("Minions.max-hunger", 100);
        this.plugin.getConfig().addDefault("Minions.initial-color", "blue");
        this.plugin.getConfig().addDefault("Minions.item", "DRAGON_BREATH");
        this.plugin.getConfig().addDefault("Minions.initial-holding-item", "GOLDEN_PICKAXE");
        this.plugin.getConfig().addDefault("Minions.sounds", true);
        this.plugin.getConfig().addDefault("Minions.radius", 10);
        this.plugin.getConfig().addDefault("Minions.particles", true);
        this.plugin.getConfig().addDefault("Minions.talk", true);
        this.plugin.getConfig().addDefault("Minions.needs-chest", true);
        this.plugin.getConfig().addDefault("Minions.hunger-actions", 64);
        // Each entry is NAME:amount, for example APPLE:5; the list is read back as plain strings
        // by getFoodList, and Arrays.asList gives a fixed-size list that is only handed to the
        // config here.
        List<String> list = Arrays.asList("APPLE:5", "GOLDEN_APPLE:10", "ENCHANTED_GOLDEN_APPLE:100");
        this.plugin.getConfig().addDefault("Minions.food", list);

        this.plugin.getConfig().addDefault("Store.enable", true);
        // By default only currency payment is on; item and xp payment are off, and the setters
        // below can switch each one independently.
        this.plugin.getConfig().addDefault("Store.payment.currency.enable", true);
        this.plugin.getConfig().addDefault("Store.payment.currency.amount", 7000);
        this.plugin.getConfig().addDefault("Store.payment.item.enable", false);
        this.plugin.getConfig().addDefault("Store.payment.item.material", "DIAMOND");
        this.plugin.getConfig().addDefault("Store.payment.item.amount", 12);
        this.plugin.getConfig().addDefault("Store.payment.xp.enable", false);
        this.plugin.getConfig().addDefault("Store.payment.xp.amount", 100);

        // Sound names are stored as enum constant names; getMinionSound passes them to
        // Sound.valueOf without changing case, so they must match exactly, while GUI.open.sound is
        // returned as a raw string.
        this.plugin.getConfig().addDefault("GUI.open.sound", "BLOCK_NOTE_BLOCK_PLING");
        this.plugin.getConfig().addDefault("GUI.open.volume", 1);
        this.plugin.getConfig().addDefault("GUI.open.pitch", 1);

        this.plugin.getConfig().addDefault("Minion.spawn.sound", "ENTITY_VILLAGER_HURT");
        // Volume and pitch are stored as integers but read back with getDouble and cast to float,
        // so 10 becomes 10.0f and decimal values written into the file also work.
        this.plugin.getConfig().addDefault("Minion.spawn.volume", 10);
        this.plugin.getConfig().addDefault("Minion.spawn.pitch", 10);
        // Particle keys exist only under the Minion prefix (spawn, eat, upgrade, working), which
        // is the prefix getMinionParticle builds its path from.
        this.plugin.getConfig().addDefault("Minion.spawn.particles", "VILLAGER_ANGRY");

        this.plugin.getConfig().addDefault("Minion.eat.sound", "ENTITY_HORSE_EAT");
        this.plugin.getConfig().addDefault("Minion.eat.volume", 1);
        this.plugin.getConfig().addDefault("Minion.eat.pitch", 1);
        this.plugin.getConfig().addDefault("Minion.eat.particles", "HEART");

        this.plugin.getConfig().addDefault("Minion.upgrade.sound", "ENTITY_HORSE_EAT");
        this.plugin.getConfig().addDefault("Minion.upgrade.volume", 9);
        this.plugin.getConfig().addDefault("Minion.upgrade.pitch", 9);
        this.plugin.getConfig().addDefault("Minion.upgrade.particles", "VILLAGER_HAPPY");

        this.plugin.getConfig().addDefault("Minion.working.sound", "ENTITY_VILLAGER_HURT");
        this.plugin.getConfig().addDefault("Minion.working.volume", 10);
        this.plugin.getConfig().addDefault("Minion.working.pitch", 10);
        this.plugin.getConfig().addDefault("Minion.working.particles", "VILLAGER_ANGRY");

        // Crafting is off by default; the three row strings and the character map below are still
        // written so they can be edited before enabling it.
        this.plugin.getConfig().addDefault("Recipe.enabled", false);
        // Each row holds three characters whose meaning comes from the character:material pairs in
        // Recipe.materials; with these defaults "awa" pairs with AIR, WITHER_SKELETON_SKULL, AIR.
        this.plugin.getConfig().addDefault("Recipe.top", "awa");
        this.plugin.getConfig().addDefault("Recipe.middle", "ang");
        this.plugin.getConfig().addDefault("Recipe.bottom", "aba");

        // Every character used in the three rows (a, w, n, g, b) has exactly one entry here.
        List<String> materials = new ArrayList<>();
        materials.add("w:WITHER_SKELETON_SKULL");
        materials.add("n:NETHER_STAR");
        materials.add("g:GOLDEN_PICKAXE");
        materials.add("b:GLASS_BOTTLE");
        materials.add("a:AIR");
        this.plugin.getConfig().addDefault("Recipe.materials", materials);

        this.plugin.getConfig().addDefault("Player.max-minions.default", 3);
        // Entries are permission:max_amount, for example minerminion.place.vip:4;
        // Player.max-minions.default of 3 is the separate plain limit.
        list = Arrays.asList("minerminion.place.vip:4", "minerminion.place.donor:6", "minerminion.place.staff:8");
        this.plugin.getConfig().addDefault("Player.max-minions.list", list);

        // The list variable is reassigned to a new list for each key, so each default gets its own
        // list instead of sharing one.
        list = Arrays.asList("myworld", "myworld_nether", "myworld_the_end");
        this.plugin.getConfig().addDefault("Worlds.blacklist", list);

        this.plugin.getConfig().addDefault("Blocks.blacklist.enabled", false);
        list = Arrays.asList("BEDROCK");
        this.plugin.getConfig().addDefault("Blocks.blacklist.contents", list);

        // The whitelist is on and the blacklist off by default, so out of the box only the listed
        // stone and ore blocks count as mineable.
        this.plugin.getConfig().addDefault("Blocks.whitelist.enabled", true);
        list = Arrays.asList("COBBLESTONE", "STONE", "COAL_ORE", "IRON_ORE", "LAPIS_ORE", "REDSTONE_ORE", "GOLD_ORE", "EMERALD_ORE", "DIAMOND_ORE");
        this.plugin.getConfig().addDefault("Blocks.whitelist.contents", list);

        // Copies every registered default missing from the loaded file into the config itself;
        // without this the saved file would contain only keys that were already present.
        this.plugin.getConfig().options().copyDefaults(true);

        // Writing the file here makes the header and the copied defaults appear on disk as soon as
        // the manager is built.
        this.plugin.saveConfig();

    }

    /**
     * The file is reloaded before the four manager calls, so any config reads they make see the
     * new contents instead of the old values.
     */
    public void reloadConfig() {
        this.plugin.reloadConfig();
        plugin.getPaymentManager().reloadPayment();
        plugin.getMinionUtility().loadFood();
        plugin.getMinionUtility().updateRecipe();
        plugin.getLevelManager().reloadValues();
    }

    public void saveConfig() {
        this.plugin.saveConfig();
    }

    /**
     * getInt returns 0 when the key is missing and has no default; with the default registered at
     * construction the first id is 1.
     */
    public int getCurrentMinionID() {
        return plugin.getConfig().getInt("Minions.current-id");
    }

    public int getInitialLevel() {
        return plugin.getConfig().getInt("Minions.initial-level");
    }

    public int getInitialHunger() {
        return plugin.getConfig().getInt("Minions.initial-hunger");
    }

    public boolean isStoreEnabled() {
        return plugin.getConfig().getBoolean("Store.enable");
    }

    public boolean isCurrencyPaymentEnable() {
        return plugin.getConfig().getBoolean("Store.payment.currency.enable");
    }

    public int getCurrencyPaymentAmount() {
        return plugin.getConfig().getInt("Store.payment.currency.amount");
    }

    public boolean isItemPaymentEnable() {
        return plugin.getConfig().getBoolean("Store.payment.item.enable");
    }

    /**
     * The stored name is upper-cased, so "diamond" resolves to DIAMOND; a name that is not a
     * Material constant makes valueOf throw IllegalArgumentException, and a missing key gives null
     * and fails on toUpperCase.
     */
    public Material getItemPayment() {
        return Material.valueOf(plugin.getConfig().getString("Store.payment.item.material").toUpperCase());
    }

    public int getItemPaymentAmount() {
        return plugin.getConfig().getInt("Store.payment.item.amount");
    }

    public boolean isXPPaymentEnable() {
        return plugin.getConfig().getBoolean("Store.payment.xp.enable");
    }

    public int getXPPaymentAmount() {
        return plugin.getConfig().getInt("Store.payment.xp.amount");
    }

    /**
     * Returned as the raw string with no enum lookup, so any conversion to a Sound and its failure
     * handling happen in the caller.
     */
    public String getGUIOpenSound() {
        return plugin.getConfig().getString("GUI.open.sound");
    }

    /**
     * Volume and pitch are read as doubles and narrowed to float, which is the type Bukkit's
     * playSound methods take.
     */
    public float getGUISoundEffectVolume() {
        return (float) plugin.getConfig().getDouble("GUI.open.volume");
    }

    public float getGUISoundEffectPitch() {
        return (float) plugin.getConfig().getDouble("GUI.open.pitch");
    }

    /**
     * Upper-cases the name but returns a String rather than a Material, unlike getItemPayment, so
     * the caller does the lookup.
     */
    public String getMinionMaterial() {
        return plugin.getConfig().getString("Minions.item").toUpperCase();
    }

    /**
     * Raw permission:max_amount strings; splitting and parsing the number are left to the caller.
     */
    public List<String> getMaxMinionsList() {
        return plugin.getConfig().getStringList("Player.max-minions.list");
    }

    public int getDefaultMaxMinions() {
        return plugin.getConfig().getInt("Player.max-minions.default");
    }

    public String getInitialColor() {
        return plugin.getConfig().getString("Minions.initial-color");
    }

    /**
     * Returned exactly as stored, with no upper-casing, unlike getMinionMaterial.
     */
    public String getInitialHoldingItem() { return plugin.getConfig().getString("Minions.initial-holding-item"); }

    public boolean getMinionSounds() {
        return plugin.getConfig().getBoolean("Minions.sounds");
    }

    public boolean getMinionParticles() {
        return plugin.getConfig().getBoolean("Minions.particles");
    }

    /**
     * Builds the path from the option, for example "eat" gives Minion.eat.particles, whose default
     * "HEART" resolves to Particle.HEART; an option with no particles key gives null, which makes
     * valueOf throw.
     */
    public Particle getMinionParticle(String option) {
        return Particle.valueOf(plugin.getConfig().getString("Minion." + option + ".particles"));
    }

    /**
     * Same path scheme as the particle lookup, for example "spawn" reads Minion.spawn.sound and
     * resolves ENTITY_VILLAGER_HURT; the name is not upper-cased, so lower-case names in the file
     * fail in valueOf.
     */
    public Sound getMinionSound(String option) {
        return Sound.valueOf(plugin.getConfig().getString("Minion." + option + ".sound"));
    }

    /**
     * Option is one of the group names under Minion, for example "upgrade" reads
     * Minion.upgrade.volume, default 9, returned as 9.0f.
     */
    public float getMinionVolume(String option) {
        return (float) plugin.getConfig().getDouble("Minion." + option + ".volume");
    }

    public float getMinionPitch(String option) {
        return (float) plugin.getConfig().getDouble("Minion." + option + ".pitch");
    }

    /**
     * Read as a double, so the integer default of 10 comes back as 10.0 and fractional radii in
     * the file are kept.
     */
    public double getMinionRadius() {
        return plugin.getConfig().getDouble("Minions.radius");
    }

    public boolean getMinionTalk() {
        return plugin.getConfig().getBoolean("Minions.talk");
    }

    public int getMinionMaxHunger() {
        return plugin.getConfig().getInt("Minions.max-hunger");
    }

    /**
     * Entries keep the NAME:amount form exactly as written in the file; nothing here checks the
     * material names or numbers.
     */
    public List<String> getFoodList() {
        return plugin.getConfig().getStringList("Minions.food");
    }

    public boolean isRecipeEnabled() {
        return plugin.getConfig().getBoolean("Recipe.enabled");
    }

    public String getRecipeTop() {
        return plugin.getConfig().getString("Recipe.top");
    }

    public String getRecipeMiddle() {
        return plugin.getConfig().getString("Recipe.middle");
    }

    public String getRecipeBottom() {
        return plugin.getConfig().getString("Recipe.bottom");
    }

    /**
     * Entries in character:material form that give meaning to the characters in the three row
     * strings.
     */
    public List<String> getRecipeMaterials() {
        return plugin.getConfig().getStringList("Recipe.materials");
    }

    public List<String> getWorldsBlacklist() {
        return plugin.getConfig().getStringList("Worlds.blacklist");
    }

    public boolean needsChest() {
        return plugin.getConfig().getBoolean("Minions.needs-chest");
    }

    /**
     * Number of mined blocks per one point of hunger loss; the default is 64.
     */
    public int hungerActions() {
        return plugin.getConfig().getInt("Minions.hunger-actions");
    }

    public List<String> getBlacklistBlocks() {
        return plugin.getConfig().getStringList("Blocks.blacklist.contents");
    }

    public List<String> getWhitelistBlocks() {
        return plugin.getConfig().getStringList("Blocks.whitelist.contents");
    }

    public boolean isBlocksWhitelistEnable() {
        return plugin.getConfig().getBoolean("Blocks.whitelist.enabled");
    }

    public boolean isBlocksBlacklistEnable() {
        return plugin.getConfig().getBoolean("Blocks.blacklist.enabled");
    }

    public int getDrillingLength() {
        return plugin.getConfig().getInt("Ability.drilling.length");
    }

    /**
     * Saves on every call so the id counter survives a restart even if the server stops without a
     * clean shutdown.
     */
    public void setCurrentMinionID(int id) {
        plugin.getConfig().set("Minions.current-id", id);
        plugin.saveConfig();
    }

    /**
     * Only flips the enable flag; amount and material keys stay unchanged, and the file is written
     * right away.
     */
    public void setItemPayment(boolean enable) {
        plugin.getConfig().set("Store.payment.item.enable", enable);
        plugin.saveConfig();
    }

    public void setXPPayment(boolean enable) {
        plugin.getConfig().set("Store.payment.xp.enable", enable);
        plugin.saveConfig();
    }

    public void setCurrencyPayment(boolean enable) {
        plugin.getConfig().set("Store.payment.currency.enable", enable);
        plugin.saveConfig();
    }

    /**
     * Stored as given; getMinionMaterial upper-cases it when read back.
     */
    public void setMinionMaterial(String material) {
        plugin.getConfig().set("Minions.item", material);
        plugin.saveConfig();
    }

    /**
     * Replaces the whole Recipe.materials list with a fixed set that uses SKULL_ITEM and
     * GOLD_PICKAXE for the w and g characters, discarding any edits made in the file, and saves.
     */
    public void changeMaterialList() {

        List<String> materials = new ArrayList<>();
        materials.add("w:SKULL_ITEM");
        materials.add("n:NETHER_STAR");
        materials.add("g:GOLD_PICKAXE");
        materials.add("b:GLASS_BOTTLE");
        materials.add("a:AIR");
        plugin.getConfig().set("Recipe.materials", materials);
        plugin.saveConfig();

    }

    /**
     * Stored as given and saved immediately; getInitialHoldingItem returns it unchanged.
     */
    public void setInitialHoldingItem(String material) {
        plugin.getConfig().set("Minions.initial-holding-item", material);
        plugin.saveConfig();
    }

    /**
     * The sound name is stored without validation, so a name that is not a Sound constant is only
     * detected by the code that later resolves it.
     */
    public void setGUIOpenSound(String sound) {
        plugin.getConfig().set("GUI.open.sound", sound);
        plugin.saveConfig();
    }


}
