/*
 * Supplies the 1.16 (v1_16_R1) server hooks for miner minions: item and GUI-button creation,
 * armor-stand spawning and styling, lookups against the saved minion data file, food values, the
 * crafting recipe, mining drop rules and claim-plugin permission checks. Minion items and buttons
 * are told apart only by integer and string NBT tags written through the server's native item copy
 * and read back the same way. Lookups by location reload minions/data.yml on every call and
 * rebuild a Minion per stored id. Drop results depend on level features, which a minion inherits
 * from every configured level at or below its own.
 */
package com.obmelin.minerminion.modules;

import com.obmelin.minerminion.Main;
import com.obmelin.minerminion.minion.levels.Level;
import com.obmelin.minerminion.minion.manager.Minion;
import com.obmelin.minerminion.utils.TownyMinerMinion;
import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import com.iridium.iridiumskyblock.IridiumSkyblock;
import com.plotsquared.core.plot.Plot;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.protection.regions.RegionQuery;
import com.wasteofplastic.askyblock.ASkyBlockAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import me.angeschossen.lands.api.land.Land;
import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;

import net.minecraft.server.v1_16_R1.NBTTagCompound;
import net.minecraft.server.v1_16_R1.NBTTagInt;
import net.minecraft.server.v1_16_R1.NBTTagString;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftItemStack;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.EulerAngle;

import world.bentobox.bentobox.BentoBox;
import world.bentobox.bentobox.api.addons.Addon;
import world.bentobox.bentobox.database.objects.Island;
import world.bentobox.bentobox.managers.AddonsManager;
import world.bentobox.bentobox.managers.IslandsManager;

/**
 * Single version-bound implementation of MinionUtility; the food map and recipe key it holds are
 * set up once in the constructor and reused by later reloads.
 */
public class v1_16_R1 extends MinionUtility {


    /**
     * Food material mapped to its value, filled by loadFood from entries shaped MATERIAL:value.
     */
    private HashMap<Material, Integer> foods = new HashMap<>();
    private NamespacedKey recipeKey;
    /**
     * Only used for the one-in-three fortune roll in getFortuneResult.
     */
    private Random random = new Random();

    private Main plugin;

    /**
     * Builds the recipe key before anything that registers or removes the recipe, since
     * addMinionRecipe and updateRecipe both look it up by this key.
     */
    public v1_16_R1() {
        this.plugin = Main.getPlugin(Main.class);
        this.recipeKey = new NamespacedKey(this.plugin, "minerminion");

        // Foods are loaded on construction, so validFood and getFoodValue work before any reload.
        loadFood();

        // The recipe is registered only when enabled in config; updateRecipe adds or removes it
        // later if that setting changes.
        if (this.plugin.getConfigManager().isRecipeEnabled()) {
            addMinionRecipe();
        }
    }

    //return custom built Minion item
    @Override
    public ItemStack getMinionItem(int id) {
        // Material.valueOf throws IllegalArgumentException if the configured material name does
        // not match a Material constant.
        ItemStack item = new ItemStack(Material.valueOf(this.plugin.getConfigManager().getMinionMaterial()), 1);

        ItemMeta meta = item.getItemMeta();

        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        meta.setDisplayName(this.plugin.getMessageManager().getMessage("Minions.item.name", false));
        meta.setLore(this.plugin.getMessageManager().getMessageList("Minions.item.description"));

        item.setItemMeta(meta);


        // Tags are added after the meta so the native copy keeps the name and lore; the returned
        // copy replaces the local item.
        item = setupNBTTags(item, id);

        return item;

    }

    /**
     * Writes the id, an isMinion flag of 1 and a fresh random UUID onto a native copy; the passed
     * item is left as it was, so callers must use the return value. The UUID makes two items with
     * the same id carry different tags, so they do not stack.
     */
    @Override
    public ItemStack setupNBTTags(ItemStack item, int id) {
        net.minecraft.server.v1_16_R1.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
        // An existing tag compound is reused so display and lore data already on the item survive.
        NBTTagCompound itemComp = (nmsMinion.hasTag()) ? nmsMinion.getTag() : new NBTTagCompound();

        itemComp.set("id", NBTTagInt.a(id));
        itemComp.set("isMinion", NBTTagInt.a(1));
        itemComp.set("UUID", NBTTagString.a(UUID.randomUUID().toString()));

        nmsMinion.setTag(itemComp);

        // Converts back to a Bukkit stack; this is a new object, not the argument.
        return CraftItemStack.asBukkitCopy(nmsMinion);
    }


    //get the nbt tag for the id from the minion item
    @Override
    public int getMinionItemID(ItemStack item) {
        // Reads the same id key that setupNBTTags writes; an item with no tag, or no id key,
        // yields 0.
        net.minecraft.server.v1_16_R1.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
        NBTTagCompound itemComp = (nmsMinion.hasTag()) ? nmsMinion.getTag() : new NBTTagCompound();

        return itemComp.getInt("id");
    }


    //check if item is a miner minion item
    @Override
    public boolean isMinion(ItemStack item) {
        // Only the isMinion flag decides; minion buttons carry an id but no flag, so they return
        // false here.
        net.minecraft.server.v1_16_R1.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);

        if (nmsMinion.hasTag()) {
            NBTTagCompound itemComp = nmsMinion.getTag();

            int isMinion = itemComp.getInt("isMinion");

            return isMinion == 1;
        }

        return false;
    }

    /**
     * Returns the id of the placed minion whose stored location equals the given one exactly, or 0
     * when the file is missing or nothing matches.
     */
    @Override
    public int getMinionIDFromLocation(Location location) {
        int id = 0;
        File file = new File(plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");
        Minion minion;
        if (file.exists()) {
            FileConfiguration config = YamlConfiguration.loadConfiguration(file);
            // Each key under Minions is an id string; every call reloads the file and builds a
            // Minion per id.
            for (String idString : config.getConfigurationSection("Minions").getKeys(false)) {
                minion = new Minion(this.plugin, Integer.parseInt(idString));
                // Location.equals compares world, the exact double coordinates, yaw and pitch, so
                // only a location taken from the spawned stand or the saved data matches.
                if (minion.isPlaced() && minion.getLocation().equals(location)) {
                    return Integer.parseInt(idString);
                }
            }
        }
        return id;
    }

    @Override
    public int getMinionIDFromBlockLocation(Location location) {
        int id = 0;
        File file = new File(plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");
        Minion minion;
        if (file.exists()) {
            FileConfiguration config = YamlConfiguration.loadConfiguration(file);
            for (String idString : config.getConfigurationSection("Minions").getKeys(false)) {
                minion = new Minion(this.plugin, Integer.parseInt(idString));
                // Matches on block coordinates and world only, so any point inside the minion's
                // block finds it, e.g. 10.3,64.9,5.7 matches a minion at 10.5,64,5.5.
                if (minion.isPlaced() && location.getBlockX() == minion.getLocation().getBlockX() &&
                        location.getBlockY() == minion.getLocation().getBlockY() &&
                        location.getBlockZ() == minion.getLocation().getBlockZ() && location.getWorld().equals(minion.getLocation().getWorld())) {
                    return minion.getID();
                }
            }
        }
        return id;
    }

    @Override
    public void spawnMinion(Player player, Minion minion) {
        // The stand is spawned at the stored location itself; getArmorStand later finds it by
        // exact equality with that location.
        ArmorStand stand = (ArmorStand) minion.getLocation().getWorld().spawnEntity(minion.getLocation(), EntityType.ARMOR_STAND);
        EntityEquipment equipment = stand.getEquipment();
        stand.setVisible(true);
        stand.setCustomName(ChatColor.translateAlternateColorCodes('&', minion.getName()));
        stand.setCustomNameVisible(true);
        // With gravity off, the stand stays where it was spawned, which keeps the exact-location
        // lookups working.
        stand.setGravity(false);
        stand.setArms(true);
        stand.setSmall(true);
        stand.setBasePlate(false);
        stand.setInvulnerable(true);

        ItemStack chestPlate = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
        LeatherArmorMeta chestPlateMeta = (LeatherArmorMeta) chestPlate.getItemMeta();
        // getColor returns null for an unknown colour name, and that null is passed on to the
        // leather meta.
        chestPlateMeta.setColor(getColor(minion.getColor()));
        chestPlate.setItemMeta(chestPlateMeta);
        equipment.setChestplate(chestPlate);

        ItemStack pants = new ItemStack(Material.LEATHER_LEGGINGS, 1);
        LeatherArmorMeta pantsMeta = (LeatherArmorMeta) pants.getItemMeta();

        pantsMeta.setColor(getColor(minion.getColor()));
        pants.setItemMeta(pantsMeta);
        equipment.setLeggings(pants);

        ItemStack boots = new ItemStack(Material.LEATHER_BOOTS, 1);
        LeatherArmorMeta bootsMeta = (LeatherArmorMeta) boots.getItemMeta();
        bootsMeta.setColor(getColor(minion.getColor()));
        boots.setItemMeta(bootsMeta);
        equipment.setBoots(boots);

        // The initial tool comes from config through Material.valueOf, so an unknown name throws
        // before the helmet and poses are set.
        equipment.setItemInMainHand(new ItemStack(Material.valueOf(this.plugin.getConfigManager().getInitialHoldingItem())));
        equipment.setHelmet(this.plugin.getUtils().getSkull("7f7ea3af56f13a12ddf741519bcc50841dc2411c221fefbd45e519edfc0c07b5"));

        // The leg poses are mirror images on the z axis, and the right arm is turned on the x
        // axis.
        stand.setRightLegPose(new EulerAngle(0, 0, -50));
        stand.setLeftLegPose(new EulerAngle(0, 0, 50));

        stand.setRightArmPose(new EulerAngle(206, 0, 0));

        // Spawning ends with the spawn sound, particles and chat line, each gated by the config
        // and per-minion toggles in makeMinionTalk.
        makeMinionTalk(minion, "spawn");

    }

    /**
     * Recolours only the three leather pieces on the existing stand, e.g. after the minion's
     * colour changes; held item, helmet and poses are untouched.
     */
    @Override
    public void updateMinion(Minion minion) {
        // getArmorStand returns null when no matching stand is near the stored location, so the
        // stand must already be spawned.
        ArmorStand stand = getArmorStand(minion);
        EntityEquipment equipment = stand.getEquipment();

        ItemStack chestPlate = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
        LeatherArmorMeta chestPlateMeta = (LeatherArmorMeta) chestPlate.getItemMeta();
        chestPlateMeta.setColor(getColor(minion.getColor()));
        chestPlate.setItemMeta(chestPlateMeta);
        equipment.setChestplate(chestPlate);

        ItemStack pants = new ItemStack(Material.LEATHER_LEGGINGS, 1);
        LeatherArmorMeta pantsMeta = (LeatherArmorMeta) pants.getItemMeta();
        pantsMeta.setColor(getColor(minion.getColor()));
        pants.setItemMeta(pantsMeta);
        equipment.setLeggings(pants);

        ItemStack boots = new ItemStack(Material.LEATHER_BOOTS, 1);
        LeatherArmorMeta bootsMeta = (LeatherArmorMeta) boots.getItemMeta();
        bootsMeta.setColor(getColor(minion.getColor()));
        boots.setItemMeta(bootsMeta);
        equipment.setBoots(boots);

    }


    /**
     * Finds this minion's stand: an armor stand within radius 1 of the stored location, with a
     * visible custom name and exactly that location, or null.
     */
    @Override
    public ArmorStand getArmorStand(Minion minion) {
        ArmorStand armorStand;
        for (Entity entity : plugin.getUtils().getNearbyEntities(minion.getLocation(), 1)) {
            if (entity.getType().equals(EntityType.ARMOR_STAND)) {
                armorStand = (ArmorStand) entity;
                if (armorStand.isCustomNameVisible()) {
                    // The visible-name check skips other armor stands, and the exact location
                    // check picks the right one when several minions stand close together.
                    if (armorStand.getLocation().equals(minion.getLocation())) {
                        return armorStand;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True only if a named armor stand within the radius maps back to a saved, placed minion, so
     * unrelated named stands do not count.
     */
    @Override
    public boolean nearbyMinion(Location location, int radius) {
        ArmorStand armorStand;
        for (Entity entity : plugin.getUtils().getNearbyEntities(location, radius)) {
            if (entity.getType().equals(EntityType.ARMOR_STAND)) {
                armorStand = (ArmorStand) entity;
                if (armorStand.isCustomNameVisible()) {
                    // Each candidate costs a full reload of data.yml through
                    // getMinionIDFromLocation.
                    int id = getMinionIDFromLocation(armorStand.getLocation());
                    if (id != 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * The option selects the sound, volume, pitch, particle and phrase list, e.g. "spawn" reads
     * the list at Minion.spawn.text.
     */
    @Override
    public void makeMinionTalk(Minion minion, String option) {
        double radius = this.plugin.getConfigManager().getMinionRadius();
        // Each effect needs both the global config switch and the minion's own switch to be on.
        if (this.plugin.getConfigManager().getMinionSounds() && minion.getSounds()) {
            minion.getLocation().getWorld().playSound(minion.getLocation(), this.plugin.getConfigManager().getMinionSound(option),
                    this.plugin.getConfigManager().getMinionVolume(option), this.plugin.getConfigManager().getMinionPitch(option));
        }

        if (this.plugin.getConfigManager().getMinionParticles() && minion.getParticles()) {
            minion.getLocation().getWorld().spawnParticle(this.plugin.getConfigManager().getMinionParticle(option), minion.getLocation(),
                    20, 0.8, 0.8, 0.8);
        }

        // Only entities in the minion's own world are scanned, so distance is never measured
        // across worlds.
        if (this.plugin.getConfigManager().getMinionTalk() && minion.getTalk()) {
            List<Entity> near = minion.getLocation().getWorld().getEntities();
            Player p;
            for (Entity entity : near) {
                if (entity instanceof Player && entity.getLocation().distance(minion.getLocation()) <= radius) {
                    p = (Player) entity;
                    // One random phrase is chosen per player, so players in range may see
                    // different lines.
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', minion.getName()) + ChatColor.RESET + ": "
                            + ChatColor.GRAY + this.plugin.getMessageManager().getRandomPhrase(this.plugin.getMessageManager().getMessageList("Minion." + option + ".text")));
                }
            }
        }
    }


    /**
     * Maps a dye-style colour name to the RGB used for leather armour, e.g. red gives 176,46,38.
     */
    private Color getColor(String colorName) {
        Color color = null;
        // Matching is case-sensitive and exact; any name outside these sixteen cases, including
        // capitalised ones, falls through.
        switch (colorName) {
            case "white":
                color = Color.fromRGB(249, 255, 255);
                break;
            case "light_gray":
                color = Color.fromRGB(156, 157, 151);
                break;
            case "gray":
                color = Color.fromRGB(71, 79, 82);
                break;
            case "black":
                color = Color.fromRGB(29, 28, 33);
                break;
            case "yellow":
                color = Color.fromRGB(255, 216, 61);
                break;
            case "orange":
                color = Color.fromRGB(249, 128, 29);
                break;
            case "red":
                color = Color.fromRGB(176, 46, 38);
                break;
            case "brown":
                color = Color.fromRGB(130, 84, 50);
                break;
            case "lime":
                color = Color.fromRGB(128, 199, 31);
                break;
            case "green":
                color = Color.fromRGB(93, 124, 21);
                break;
            case "light_blue":
                color = Color.fromRGB(58, 179, 218);
                break;
            case "cyan":
                color = Color.fromRGB(22, 156, 157);
                break;
            case "blue":
                color = Color.fromRGB(60, 68, 169);
                break;
            case "pink":
                color = Color.fromRGB(243, 140, 170);
                break;
            case "magenta":
                color = Color.fromRGB(198, 79, 189);
                break;
            case "purple":
                color = Color.fromRGB(137, 50, 183);
                break;
        }
        // Null when no case matched.
        return color;
    }

    /**
     * Minion buttons carry only the id tag, so isMinion is false for them while
     * getMinionIDFromButton and getMinionItemID both read the id.
     */
    @Override
    public ItemStack getMinionButton(int id) {
        ItemStack button = plugin.getUtils().getSkull("7f7ea3af56f13a12ddf741519bcc50841dc2411c221fefbd45e519edfc0c07b5");

        button = setupNBTTagsButton(button, id);

        return button;
    }

    /**
     * Like setupNBTTags but with no isMinion flag and no UUID.
     */
    private ItemStack setupNBTTagsButton(ItemStack item, int id) {
        net.minecraft.server.v1_16_R1.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
        NBTTagCompound itemComp = (nmsMinion.hasTag()) ? nmsMinion.getTag() : new NBTTagCompound();

        itemComp.set("id", NBTTagInt.a(id));

        nmsMinion.setTag(itemComp);

        return CraftItemStack.asBukkitCopy(nmsMinion);
    }

    /**
     * Returns 0 for an item without the id tag.
     */
    @Override
    public int getMinionIDFromButton(ItemStack item) {
        net.minecraft.server.v1_16_R1.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
        NBTTagCompound itemComp = (nmsMinion.hasTag()) ? nmsMinion.getTag() : new NBTTagCompound();

        return itemComp.getInt("id");
    }

    /**
     * Level buttons use a different head texture and carry level and isLevel tags instead of an
     * id.
     */
    @Override
    public ItemStack getLevelButton(int level) {
        ItemStack button = plugin.getUtils().getSkull("b221da4418bd3bfb42eb64d2ab429c61decb8f4bf7d4cfb77a162be3dcb0b927");

        button = setupNBTTagsButtonLevel(button, level);

        return button;
    }

    /**
     * The isLevel flag is what isLevelButton checks; the level number is read back by
     * getLevelFromButton.
     */
    private ItemStack setupNBTTagsButtonLevel(ItemStack item, int level) {
        net.minecraft.server.v1_16_R1.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
        NBTTagCompound itemComp = (nmsMinion.hasTag()) ? nmsMinion.getTag() : new NBTTagCompound();

        itemComp.set("level", NBTTagInt.a(level));
        itemComp.set("isLevel", NBTTagInt.a(1));

        nmsMinion.setTag(itemComp);

        return CraftItemStack.asBukkitCopy(nmsMinion);
    }

    /**
     * Returns 0 for an item without the level tag.
     */
    @Override
    public int getLevelFromButton(ItemStack item) {
        net.minecraft.server.v1_16_R1.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
        NBTTagCompound itemComp = (nmsMinion.hasTag()) ? nmsMinion.getTag() : new NBTTagCompound();

        return itemComp.getInt("level");
    }

    @Override
    public boolean isLevelButton(ItemStack item) {
        net.minecraft.server.v1_16_R1.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);

        if (nmsMinion.hasTag()) {
            NBTTagCompound itemComp = nmsMinion.getTag();

            int isLevel = itemComp.getInt("isLevel");

            return isLevel == 1;
        }

        return false;
    }

    /**
     * Sends each line of the Others.basic-info message list, fetched with the minion, as a
     * separate chat message.
     */
    @Override
    public void printBasicInfo(Player player, Minion minion) {
        List<String> info = this.plugin.getMessageManager().getMessageList("Others.basic-info", minion);

        for (String line : info) {
            player.sendMessage(line);
        }
    }


    /**
     * True if any saved minion with a configured chest has that chest in the same block and world
     * as the location.
     */
    @Override
    public boolean isLinkedChest(Location location) {
        File file = new File(plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");
        Minion minion;
        if (file.exists()) {
            FileConfiguration config = YamlConfiguration.loadConfiguration(file);
            for (String idString : config.getConfigurationSection("Minions").getKeys(false)) {
                minion = new Minion(this.plugin, Integer.parseInt(idString));
                // Block coordinates are compared, so any point inside the chest block counts.
                if (minion.isChestConfigured() && location.getBlockX() == minion.getChestLocation().getBlockX() &&
                        location.getBlockY() == minion.getChestLocation().getBlockY() &&
                        location.getBlockZ() == minion.getChestLocation().getBlockZ() && location.getWorld().equals(minion.getChestLocation().getWorld())) {
                    return true;
                }
            }
        }
        return false;

    }


    /**
     * Rebuilds the food map from config; entries split on the colon, e.g. "BREAD:5" maps BREAD to
     * 5.
     */
    @Override
    public void loadFood() {
        // Clearing first lets a reload drop foods removed from config; a material listed twice
        // keeps the later value.
        this.foods.clear();

        for (String entry : this.plugin.getConfigManager().getFoodList()) {
            String[] foodData = entry.split(":");

            try {
                // A bad name throws IllegalArgumentException, and a non-numeric value throws
                // NumberFormatException, which the same catch handles as a subclass.
                Material food = Material.valueOf(foodData[0]);
                int value = Integer.parseInt(foodData[1]);

                this.foods.put(food, value);
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException exception) {
                // A bad entry is skipped with a warning and the remaining entries still load.
                this.plugin.getLogger().warning(this.plugin.getMessageManager().getMessage("Error.food-list", false));
            }
        }
    }

    @Override
    public boolean validFood(Material material) {
        return this.foods.containsKey(material);
    }

    /**
     * Unboxes the map value, so a material not in the map throws NullPointerException; check
     * validFood first.
     */
    @Override
    public int getFoodValue(Material material) {
        return this.foods.get(material);
    }

    /**
     * Registers a shaped recipe whose result is a minion item built once here, so its id and UUID
     * tags are fixed at registration.
     */
    private void addMinionRecipe() {
        ItemStack minion = getMinionItem(this.plugin.getConfigManager().getCurrentMinionID());

        ShapedRecipe tRecipe = new ShapedRecipe(this.recipeKey, minion);

        // The three config rows form the 3x3 grid; every symbol used in them needs a matching
        // ingredient entry.
        tRecipe.shape(this.plugin.getConfigManager().getRecipeTop(), this.plugin.getConfigManager().getRecipeMiddle(),
                this.plugin.getConfigManager().getRecipeBottom());

        List<String> materials = this.plugin.getConfigManager().getRecipeMaterials();

        for (String material : materials) {
            String[] split = material.split(":");
            // Entries look like "C:COBBLESTONE": only the first character of the key is used, and
            // an unknown material name throws.
            tRecipe.setIngredient(split[0].charAt(0), Material.valueOf(split[1]));
        }

        this.plugin.getServer().addRecipe(tRecipe);
    }


    /**
     * Keeps the registered recipe in line with the enabled setting, rebuilding it from current
     * config when on.
     */
    @Override
    public void updateRecipe() {
        if (this.plugin.getConfigManager().isRecipeEnabled()) {
            
            // The existing recipe is removed first so the same key can be registered again with
            // the new shape, ingredients and result.
            if (Bukkit.getRecipe(this.recipeKey) != null) {
                this.plugin.getServer().removeRecipe(this.recipeKey);
            }

            addMinionRecipe();
        } else if (Bukkit.getRecipe(this.recipeKey) != null) {
            this.plugin.getServer().removeRecipe(this.recipeKey);
        }
    }


    /**
     * Starts from the first drop a diamond pickaxe would get, or the block itself if there are
     * none, then replaces four block types with their smelted item.
     */
    private ItemStack getSmeltingResult(Block block) {
        List<ItemStack> list = new ArrayList<>(block.getDrops(new ItemStack(Material.DIAMOND_PICKAXE)));

        ItemStack result = (list.isEmpty()) ? new ItemStack(block.getType()) : list.get(0);

        // E.g. iron ore, which drops itself, becomes one iron ingot; any type not listed keeps its
        // normal drop.
        if (block.getType().equals(Material.COBBLESTONE)) {
            result = new ItemStack(Material.STONE);
        } else if (block.getType().equals(Material.NETHERRACK)) {
            result = new ItemStack(Material.NETHER_BRICK);
        } else if (block.getType().equals(Material.IRON_ORE)) {
            result = new ItemStack(Material.IRON_INGOT);
        } else if (block.getType().equals(Material.GOLD_ORE)) {
            result = new ItemStack(Material.GOLD_INGOT);
        }

        return result;
    }

    /**
     * Returns the same object it was given, so the amount change also applies to the caller's
     * item.
     */
    private ItemStack getFortuneResult(ItemStack item) {
        ItemStack result = item;
        // One chance in three, e.g. nextInt(3) returning 0, for the bonus to apply.
        boolean fortune = random.nextInt(3) == 0;

        if (fortune) {
            // Coal, diamond, emerald and lapis double, e.g. 5 lapis becomes 10.
            if (item.getType().equals(Material.COAL) || item.getType().equals(Material.DIAMOND) ||
                    item.getType().equals(Material.EMERALD) || item.getType().equals(Material.LAPIS_LAZULI)) {
                result.setAmount(result.getAmount() * 2);
            } else if (item.getType().equals(Material.REDSTONE)) {
                // Redstone gets one extra item instead of doubling.
                result.setAmount(result.getAmount() + 1);
            }
        }

        return result;
    }

    /**
     * Works out one mined stack: silk touch returns the block itself and skips everything else;
     * otherwise smelting, then the lapis amount, then fortune are applied in that order.
     */
    @Override
    public ItemStack getResult(Minion minion, Block block) {
        // Only the first drop is kept, so blocks with several drop stacks give just one of them.
        List<ItemStack> list = new ArrayList<>(block.getDrops(new ItemStack(Material.DIAMOND_PICKAXE)));
        ItemStack item = (list.isEmpty()) ? new ItemStack(block.getType()) : list.get(0);


        // The level must grant the feature and the minion must have it switched on.
        if (hasSilktouch(minion) && minion.getUsingSilkTouch()) {
            return new ItemStack(block.getType(), 1);
        }

        if (hasSmelting(minion) && minion.getUsingSmelting()) {
            item = getSmeltingResult(block);
        }

        // The lapis amount comes from getRandom(4, 6) and replaces whatever the drop held; it is
        // set before fortune so the doubling applies to it.
        if (item.getType().equals(Material.LAPIS_LAZULI)) {
            item.setAmount(this.plugin.getUtils().getRandom(4, 6));
        }

        // Runs after smelting, so fortune only changes a smelted result if that result is one of
        // the listed items.
        if (hasFortune(minion) && minion.getUsingFortune()) {
            item = getFortuneResult(item);
        }


        return item;
    }


    /**
     * Walks from the minion's level down to 1, skipping levels not configured; any of them
     * granting smelting is enough, e.g. a level 5 minion has it if level 2 grants it.
     */
    @Override
    public boolean hasSmelting(Minion minion) {
        // A minion at level 0 checks no levels and gets false.
        for (int levelValue = minion.getLevel(); levelValue != 0; levelValue--) {
            if (this.plugin.getLevelManager().levelExists(levelValue)) {
                Level level = this.plugin.getLevelManager().getLevel(levelValue);
                if (level.getSmelting()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same downward search as hasSmelting, checking the fortune setting.
     */
    @Override
    public boolean hasFortune(Minion minion) {
        for (int levelValue = minion.getLevel(); levelValue != 0; levelValue--) {
            if (this.plugin.getLevelManager().levelExists(levelValue)) {
                Level level = this.plugin.getLevelManager().getLevel(levelValue);
                if (level.getFortune()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same downward search as hasSmelting, checking the silk-touch setting.
     */
    @Override
    public boolean hasSilktouch(Minion minion) {
        for (int levelValue = minion.getLevel(); levelValue != 0; levelValue--) {
            if (this.plugin.getLevelManager().levelExists(levelValue)) {
                Level level = this.plugin.getLevelManager().getLevel(levelValue);
                if (level.getSilkTouch()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same downward search as hasSmelting, checking the drilling setting.
     */
    @Override
    public boolean hasDrilling(Minion minion) {
        for (int levelValue = minion.getLevel(); levelValue != 0; levelValue--) {
            if (this.plugin.getLevelManager().levelExists(levelValue)) {
                Level level = this.plugin.getLevelManager().getLevel(levelValue);
                if (level.getDrilling()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Checks claim plugins in a fixed order; the first one that covers the location decides, and
     * if none does the player is allowed.
     */
    @Override
    public boolean canInteract(Player player, Location loc) {
        // Operators are allowed before any plugin is asked.
        if (player.isOp()) {
            return true;
        }

        // Only the BSkyblock addon of BentoBox is consulted; a location outside any of its islands
        // moves on to the next plugin.
        Plugin bentoBox = plugin.getServer().getPluginManager().getPlugin("BentoBox");
        if (bentoBox != null && bentoBox.isEnabled()) {
            BentoBox bBox = JavaPlugin.getPlugin(BentoBox.class);
            AddonsManager aManager = bBox.getAddonsManager();
            Addon bSkyBlock = aManager.getAddonByName("BSkyblock").orElse(null);
            if (bSkyBlock != null) {
                IslandsManager manager = bSkyBlock.getIslands();
                Optional<Island> optional = manager.getIslandAt(loc);
                if (optional.isPresent()) {
                    Island island = optional.get();

                    // The island owner and anyone in the members map are allowed.
                    if (!island.getOwner().equals(player.getUniqueId()) && !island.getMembers().containsKey(player.getUniqueId())) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }


        // ASkyBlock: owner or a listed member is allowed on its islands.
        Plugin aSkyblock = plugin.getServer().getPluginManager().getPlugin("ASkyBlock");
        if (aSkyblock != null && aSkyblock.isEnabled()) {
            ASkyBlockAPI api = ASkyBlockAPI.getInstance();
            com.wasteofplastic.askyblock.Island island = api.getIslandAt(loc);
            if (island != null) {
                if (!island.getOwner().equals(player.getUniqueId()) && !island.getMembers().contains(player.getUniqueId())) {
                    return false;
                } else {
                    return true;
                }
            }
        }


        // SuperiorSkyblock: the player must be among the island members list fetched with true.
        Plugin superiorSkyblock = plugin.getServer().getPluginManager().getPlugin("SuperiorSkyblock2");
        if (superiorSkyblock != null && superiorSkyblock.isEnabled()) {
            com.bgsoftware.superiorskyblock.api.island.Island island = SuperiorSkyblockAPI.getIslandAt(loc);
            if (island != null) {
                // Members are compared by UUID; the loop ends at the first match.
                for (SuperiorPlayer superiorPlayer : island.getIslandMembers(true)) {
                    if (superiorPlayer.getUniqueId().equals(player.getUniqueId())) {
                        return true;
                    }
                }
                return false;
            }
        }


        // IridiumSkyblock stores owner and members as UUID strings, so the player's UUID is turned
        // into a string before comparing.
        Plugin iridiumSkyblock = plugin.getServer().getPluginManager().getPlugin("IridiumSkyblock");
        if (iridiumSkyblock != null && iridiumSkyblock.isEnabled()) {
            com.iridium.iridiumskyblock.Island island = IridiumSkyblock.getIslandManager().getIslandViaLocation(loc);
            if (island != null) {
                String uuidString = player.getUniqueId().toString();
                if (island.getOwner().equals(uuidString) || island.getMembers().contains(uuidString)) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        // The Lands hook comes from the plugin itself; only trusted players of a land at the
        // location are allowed.
        if (plugin.getLandsAddon() != null) {
            if (plugin.getLandsAddon().getLand(loc) != null) {
                Land land = plugin.getLandsAddon().getLand(loc);
                if (land.getTrustedPlayers().contains(player.getUniqueId())) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        // Once PlotSquared is enabled it always decides, so Towny, GriefPrevention and WorldGuard
        // are never reached.
        Plugin plotSquared = plugin.getServer().getPluginManager().getPlugin("PlotSquared");
        if (plotSquared != null && plotSquared.isEnabled()) {
            // PlotSquared takes its own location type built from the world name and block
            // coordinates.
            com.plotsquared.core.location.Location plotLoc = new com.plotsquared.core.location.Location(loc.getWorld().getName(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());

            // Plot members and owners are allowed on a plot; anyone else is refused.
            if (plotLoc.isPlotArea() && Plot.getPlot(plotLoc) != null) {
                Plot plot = Plot.getPlot(plotLoc);
                if (plot.getMembers().contains(player.getUniqueId()) || plot.getOwners().contains(player.getUniqueId())) {
                    return true;
                }
                return false;

            } else if (plotLoc.isPlotRoad() || plotLoc.isUnownedPlotArea()) {
                // Roads and unclaimed plot areas are refused.
                return false;
            } else {
                // A location outside any plot area is allowed.
                return true;
            }
        }

        // When Towny is enabled its answer is final, so later checks are skipped.
        Plugin towny = plugin.getServer().getPluginManager().getPlugin("Towny");
        if ((towny != null && towny.isEnabled())) {
            return TownyMinerMinion.hasPermission(loc, player);
        }


        Plugin griefPrevention = plugin.getServer().getPluginManager().getPlugin("GriefPrevention");
        if (griefPrevention != null && griefPrevention.isEnabled()) {
            // The true argument asks GriefPrevention to ignore height when finding the claim.
            Claim claim = GriefPrevention.instance.dataStore.getClaimAt(loc, true, null);


            if (claim != null) {
                // allowContainers gives null when the player may use containers in the claim, and
                // a denial message otherwise.
                return claim.allowContainers(player) == null;
            }
        }

        // WorldGuard needs WorldEdit for its location adapter; both must be installed but neither
        // is checked for being enabled.
        Plugin wEPlugin = plugin.getServer().getPluginManager().getPlugin("WorldEdit");
        Plugin wGPlugin = plugin.getServer().getPluginManager().getPlugin("WorldGuard");
        // With no applicable regions, the loop body never runs and the method falls through to
        // allow.
        if ((wGPlugin != null) && (wEPlugin != null)) {
            RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
            LocalPlayer localPlayer = WorldGuardPlugin.inst().wrapPlayer(player);
            RegionQuery query = container.createQuery();
            com.sk89q.worldedit.util.Location location = BukkitAdapter.adapt(loc);
            // only the first applicable region is checked
            for (ProtectedRegion reg : query.getApplicableRegions(location)) {
                // Region owners are allowed outright; members and everyone else go through the
                // flag test.
                if (reg.hasMembersOrOwners()) {
                    if (reg.getOwners().getUniqueIds().contains(player.getUniqueId())) {
                        return true;
                    } else {
                        return checkFlags(location, localPlayer, query);
                    }
                }
                // A region with no members or owners is judged by flags alone.
                return checkFlags(location, localPlayer, query);
            }
        }


        // Reached when no protection plugin covered the location.
        return true;
    }


    /**
     * Both the BUILD and INTERACT states must allow the player at the location.
     */
    private boolean checkFlags(com.sk89q.worldedit.util.Location location, LocalPlayer localPlayer, RegionQuery query) {
        return query.testState(location, localPlayer, Flags.BUILD) && query.testState(location, localPlayer, Flags.INTERACT);
    }
}
