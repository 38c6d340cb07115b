package com.obmelin.minerminion.modules;

import com.obmelin.minerminion.Main;
import com.obmelin.minerminion.minion.levels.Level;
import com.obmelin.minerminion.minion.manager.Minion;
import com.obmelin.minerminion.utils.TownyMinerMinion;
import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.containers.Flags;
import com.bekvon.bukkit.residence.protection.ClaimedResidence;
import com.bekvon.bukkit.residence.protection.ResidencePermissions;
import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import com.iridium.iridiumskyblock.api.IridiumSkyblockAPI;
import com.iridium.iridiumskyblock.database.User;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.protection.regions.RegionQuery;
import com.songoda.skyblock.api.SkyBlockAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import me.angeschossen.lands.api.land.Land;
import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;

import net.minecraft.server.v1_16_R3.NBTTagCompound;
import net.minecraft.server.v1_16_R3.NBTTagInt;
import net.minecraft.server.v1_16_R3.NBTTagString;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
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

public class MinionUtility_1_16_5 extends MinionUtility {

    //Map of materials where value is the food points
    private HashMap<Material, Integer> foods = new HashMap<>();

    //Recipe key for minion recipe
    private NamespacedKey recipeKey;

    //Random object for fortune
    private Random random = new Random();

    private Main plugin;

    /**
     * plugin must be assigned before loadFood, which reads its config. recipeKey must be set
     * before addMinionRecipe, which registers under it.
     */
    public MinionUtility_1_16_5(Main plugin) {

        //Plugin assignation
        this.plugin = plugin;

        //Load recipe key
        recipeKey = new NamespacedKey(plugin, "minerminion");

        //Load valid foods list
        loadFood();

        //Add minion recipe to server recipes
        if (plugin.getConfigManager().isRecipeEnabled())
            addMinionRecipe();
    }

    @Override
    public ItemStack getMinionItem(int id) {
        // Material.valueOf throws IllegalArgumentException if the configured name is not a
        // Material constant.
        ItemStack item = new ItemStack(Material.valueOf(plugin.getConfigManager().getMinionMaterial()), 1);
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        meta.setDisplayName(plugin.getMessageManager().getMessage("Minions.item.name", false));
        meta.setLore(plugin.getMessageManager().getMessageList("Minions.item.description"));
        item.setItemMeta(meta);
        // The tags go on after setItemMeta and the result is reassigned, because setupNBTTags
        // returns a new stack.
        item = setupNBTTags(item, id);
        return item;
    }

    /**
     * Set the needed NBT tags to keep track of the linked minions.
     *
     * @param item ItemStack to add the NBT tags.
     * @param id   Minion ID which wants to be linked.
     * @return Returns the linked ItemStack.
     */
    @Override
    public ItemStack setupNBTTags(ItemStack item, int id) {
        // asNMSCopy works on a copy, so the passed item is never changed and callers must use the
        // returned stack.
        net.minecraft.server.v1_16_R3.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
        // Reusing any existing tag keeps the display name and lore set on the item before.
        NBTTagCompound itemComp = nmsMinion.hasTag() ? nmsMinion.getTag() : new NBTTagCompound();
        itemComp.set("id", NBTTagInt.a(id));
        itemComp.set("isMinion", NBTTagInt.a(1));
        // A fresh random UUID per call makes every minion item differ in NBT, even for the same
        // id.
        itemComp.set("UUID", NBTTagString.a(UUID.randomUUID().toString()));
        nmsMinion.setTag(itemComp);
        return CraftItemStack.asBukkitCopy(nmsMinion);
    }

    /**
     * Gets the ID of the minion item.
     *
     * @param item Minion Item from which wants to be get the ID.
     * @return Returns the ID of the minion, 0 if it does not have an ID.
     */
    @Override
    public int getMinionItemID(ItemStack item) {
        net.minecraft.server.v1_16_R3.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
        NBTTagCompound itemComp = nmsMinion.hasTag() ? nmsMinion.getTag() : new NBTTagCompound();
        // An item with no tags reads from an empty compound, giving the same 0 as a missing id.
        return itemComp.getInt("id");
    }

    /**
     * Returns if ItemStack is a minion item.
     *
     * @param item ItemStack which wants to be checked.
     * @return True if item has the isMinion NBT set to 1.
     */
    @Override
    public boolean isMinion(ItemStack item) {
        net.minecraft.server.v1_16_R3.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
        // Untagged items are never minions. Only an isMinion value of exactly 1 counts.
        if (nmsMinion.hasTag()) {
            NBTTagCompound itemComp = nmsMinion.getTag();
            int isMinion = itemComp.getInt("isMinion");
            if (isMinion == 1) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Returns the ID of a minion when given the minion location.
     *
     * @param location Location of the minion.
     * @return Returns minion ID or 0 if its not in any armor stand.
     */
    @Override
    public int getMinionIDFromLocation(Location location) {

        //Default ID when no minion is found
        int id = 0;

        //data.yml file where minion locations are saved
        File file = new File(plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");

        // With no data file, no minion has been saved, so the default 0 is returned.
        if (file.exists()) {

            //Create config object to load yaml file
            FileConfiguration config = YamlConfiguration.loadConfiguration(file);

            // Each key under Minions is a minion ID and must parse as an int. Every lookup rereads
            // data.yml and scans all saved minions.
            for (String idString : config.getConfigurationSection("Minions").getKeys(false)) {
                Minion minion = new Minion(plugin, Integer.parseInt(idString));
                if (minion.isPlaced()) {
                    // Location.equals compares world, exact coordinates, yaw and pitch. So only
                    // the precise spawn location matches, and getMinionIDFromBlockLocation covers
                    // any point within the block.
                    if (minion.getLocation().equals(location)) {
                        return Integer.parseInt(idString);
                    }
                }
            }
        }
        return id;
    }

    /**
     * Returns the ID of a minion when given a location of any of its blocks.
     *
     * @param location Location of any of the blocks of the minion.
     * @return Returns minion ID or 0 if its not in any armor stand.
     */
    @Override
    public int getMinionIDFromBlockLocation(Location location) {

        //Default ID when no minion is found
        int id = 0;

        //data.yml file where minion locations are saved
        File file = new File(plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");

        if (file.exists()) {

            //Create config object to load yaml file
            FileConfiguration config = YamlConfiguration.loadConfiguration(file);

            for (String idString : config.getConfigurationSection("Minions").getKeys(false)) {
                Minion minion = new Minion(plugin, Integer.parseInt(idString));
                if (minion.isPlaced()) {
                    // Only block coordinates are compared, and they are floored. So (10.2, 64.9,
                    // -3.5) and (10.8, 64.0, -3.1) both fall in block (10, 64, -4) and match the
                    // same minion.
                    if (location.getBlockX() == minion.getLocation().getBlockX()) {
                        if (location.getBlockY() == minion.getLocation().getBlockY()) {
                            if (location.getBlockZ() == minion.getLocation().getBlockZ()) {
                                if (location.getWorld().equals(minion.getLocation().getWorld())) {
                                    return minion.getID();
                                }
                            }
                        }
                    }
                }

            }
        }
        return id;
    }

    /**
     * Spawn an armor stand to act as the minion.
     *
     * @param player Player which is spawning the minion.
     * @param minion Minion which wants to be spawned in the armor stand.
     */
    @Override
    public void spawnMinion(Player player, Minion minion) {

        //Spawn and get the armor stand
        ArmorStand stand = (ArmorStand) minion.getLocation().getWorld().spawnEntity(minion.getLocation(), EntityType.ARMOR_STAND);

        //Gets the equipment of the armor stand to add the custom models
        EntityEquipment equipment = stand.getEquipment();

        //Make the armor stand visible
        stand.setVisible(true);

        //Set name of armorstand
        stand.setCustomName(ChatColor.translateAlternateColorCodes('&', minion.getName()));

        //Show name always
        stand.setCustomNameVisible(true);

        //No gravity
        stand.setGravity(false);

        //Show arms
        stand.setArms(true);

        //Set that is small
        stand.setSmall(true);

        //Hide the base plate
        stand.setBasePlate(false);

        //Cannot be damaged
        stand.setInvulnerable(true);

        //Add leather armor
        //Chest plate
        ItemStack chestPlate = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
        // The cast holds because leather armor items carry LeatherArmorMeta. All three pieces use
        // the minion's color so they match.
        LeatherArmorMeta chestPlateMeta = (LeatherArmorMeta) chestPlate.getItemMeta();
        chestPlateMeta.setColor(getColor(minion.getColor()));
        chestPlate.setItemMeta(chestPlateMeta);
        equipment.setChestplate(chestPlate);

        //Pants
        ItemStack pants = new ItemStack(Material.LEATHER_LEGGINGS, 1);
        LeatherArmorMeta pantsMeta = (LeatherArmorMeta) pants.getItemMeta();
        pantsMeta.setColor(getColor(minion.getColor()));
        pants.setItemMeta(pantsMeta);
        equipment.setLeggings(pants);

        //Boots
        ItemStack boots = new ItemStack(Material.LEATHER_BOOTS, 1);
        LeatherArmorMeta bootsMeta = (LeatherArmorMeta) boots.getItemMeta();
        bootsMeta.setColor(getColor(minion.getColor()));
        boots.setItemMeta(bootsMeta);
        equipment.setBoots(boots);

        //Put the configured initial item on his hands
        equipment.setItemInMainHand(new ItemStack(Material.valueOf(plugin.getConfigManager().getInitialHoldingItem())));

        //Add skull
        equipment.setHelmet(plugin.getUtils().getSkull("7f7ea3af56f13a12ddf741519bcc50841dc2411c221fefbd45e519edfc0c07b5"));

        //Set posture
        //Right leg
        stand.setRightLegPose(new EulerAngle(0, 0, -50));

        //Left leg
        stand.setLeftLegPose(new EulerAngle(0, 0, 50));

        //Right arm
        stand.setRightArmPose(new EulerAngle(206, 0, 0));

        //Make minion talk if option is enabled
        makeMinionTalk(minion, "spawn");

    }

    /**
     * Only recolors the leather armor. Name, pose, helmet and held item stay as spawnMinion left
     * them, and the stand is found through getArmorStand.
     */
    @Override
    public void updateMinion(Minion minion) {

        //Get armor stand
        ArmorStand stand = getArmorStand(minion);

        //Gets the equipment of the armor stand to add the custom models
        EntityEquipment equipment = stand.getEquipment();

        //Add leather armor
        //Chest plate
        ItemStack chestPlate = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
        LeatherArmorMeta chestPlateMeta = (LeatherArmorMeta) chestPlate.getItemMeta();
        chestPlateMeta.setColor(getColor(minion.getColor()));
        chestPlate.setItemMeta(chestPlateMeta);
        equipment.setChestplate(chestPlate);

        //Pants
        ItemStack pants = new ItemStack(Material.LEATHER_LEGGINGS, 1);
        LeatherArmorMeta pantsMeta = (LeatherArmorMeta) pants.getItemMeta();
        pantsMeta.setColor(getColor(minion.getColor()));
        pants.setItemMeta(pantsMeta);
        equipment.setLeggings(pants);

        //Boots
        ItemStack boots = new ItemStack(Material.LEATHER_BOOTS, 1);
        LeatherArmorMeta bootsMeta = (LeatherArmorMeta) boots.getItemMeta();
        bootsMeta.setColor(getColor(minion.getColor()));
        boots.setItemMeta(bootsMeta);
        equipment.setBoots(boots);

    }

    /**
     * Get the armor stand where the minion is spawned.
     *
     * @param minion Minion from which is wanted to get the armor stand.
     * @return The armorStand object.
     */
    @Override
    public ArmorStand getArmorStand(Minion minion) {

        // Matches the stand spawnMinion creates. Within 1.0 of the saved location, an armor stand
        // with a visible custom name sitting at exactly that location is the minion. Both the name
        // flag and the location must stay unchanged for it to be found.
        for (Entity entity : plugin.getUtils().getNearbyEntities(minion.getLocation(), 1.0)) {

            if (entity.getType().equals(EntityType.ARMOR_STAND)) {
                ArmorStand armorStand = (ArmorStand) entity;
                if (armorStand.isCustomNameVisible()) {
                    if (armorStand.getLocation().equals(minion.getLocation())) {
                        return armorStand;
                    }
                }
            }
        }
        // null means no armor stand matched.
        return null;
    }

    /**
     * Checks if another minion is too close.
     *
     * @param location Location which wants to be checked.
     * @param radius   Radius which wants to be checked (number of blocks away).
     * @return True if there's another minion near in a radius block as the one defined.
     */
    @Override
    public boolean nearbyMinion(Location location, int radius) {

        for (Entity entity : plugin.getUtils().getNearbyEntities(location, radius)) {
            if (entity.getType().equals(EntityType.ARMOR_STAND)) {
                ArmorStand armorStand = (ArmorStand) entity;
                if (armorStand.isCustomNameVisible()) {
                    // Only a named stand whose exact location is saved in data.yml counts. Other
                    // named armor stands are ignored, and each candidate rereads the data file.
                    if (getMinionIDFromLocation(armorStand.getLocation()) != 0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Makes the minion sends a random message.
     *
     * @param minion Minion which wants to send the text.
     * @param option Type of message to send.
     */
    @Override
    public void makeMinionTalk(Minion minion, String option) {

        //Get the radius
        double radius = plugin.getConfigManager().getMinionRadius();

        //Play sound if config and minion are set to true
        if (plugin.getConfigManager().getMinionSounds() && minion.getSounds()) {
            // Sound, particles and talk are independent. Each needs both the global config switch
            // and the minion's own toggle.
            minion.getLocation().getWorld().playSound(minion.getLocation(), plugin.getConfigManager().getMinionSound(option), plugin.getConfigManager().getMinionVolume(option), plugin.getConfigManager().getMinionPitch(option));
        }

        //Play particles if config and minion are set to true
        if (plugin.getConfigManager().getMinionParticles() && minion.getParticles()) {
            // Twenty particles, spread 0.8 blocks along each axis around the minion.
            minion.getLocation().getWorld().spawnParticle(plugin.getConfigManager().getMinionParticle(option), minion.getLocation(), 20, 0.8, 0.8, 0.8);
        }


        //Talk if config and minion are set to true
        if (plugin.getConfigManager().getMinionTalk() && minion.getTalk()) {

            //Get the entities of the world
            List<Entity> near = minion.getLocation().getWorld().getEntities();

            //Loop over entities to find nearby players
            for (Entity entity : near) {
                // Only entities in the minion's world are scanned, so players in other worlds
                // never receive the message.
                if (entity instanceof Player) {
                    // The radius is inclusive, and a player exactly on the boundary still gets the
                    // message.
                    if (entity.getLocation().distance(minion.getLocation()) <= radius) {

                        //Define the player who is going to see the message
                        Player p = (Player) entity;

                        //Send a message to the player
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', minion.getName()) + ChatColor.RESET + ": " + ChatColor.GRAY + plugin.getMessageManager().getRandomPhrase(plugin.getMessageManager().getMessageList("Minion." + option + ".text")));

                    }
                }
            }
        }
    }

    /**
     * Returns the exact color of its name.
     *
     * @param colorName Name (String) of the color.
     * @return Returns the corresponding color
     */
    private Color getColor(String colorName) {

        Color color = null;

        // The match is exact and case-sensitive, so "Red" or "light blue" hit no case and leave
        // color null.
        switch (colorName) {
            case "white":
                color = Color.fromRGB(249, 255, 255);
                break;
            case "orange":
                color = Color.fromRGB(249, 128, 29);
                break;
            case "magenta":
                color = Color.fromRGB(198, 79, 189);
                break;
            case "light_blue":
                color = Color.fromRGB(58, 179, 218);
                break;
            case "yellow":
                color = Color.fromRGB(255, 216, 61);
                break;
            case "lime":
                color = Color.fromRGB(128, 199, 31);
                break;
            case "pink":
                color = Color.fromRGB(243, 140, 170);
                break;
            case "gray":
                color = Color.fromRGB(71, 79, 82);
                break;
            case "light_gray":
                color = Color.fromRGB(156, 157, 151);
                break;
            case "cyan":
                color = Color.fromRGB(22, 156, 157);
                break;
            case "purple":
                color = Color.fromRGB(137, 50, 183);
                break;
            case "blue":
                color = Color.fromRGB(60, 68, 169);
                break;
            case "green":
                color = Color.fromRGB(93, 124, 21);
                break;
            case "red":
                color = Color.fromRGB(176, 46, 38);
                break;
            case "black":
                color = Color.fromRGB(29, 28, 33);
                break;
            case "brown":
                color = Color.fromRGB(130, 84, 50);
                break;
        }

        return color;
    }

    /**
     * Returns the button of a minion.
     *
     * @param id Minion ID which wants to get the button
     * @return The button with the NBT tag added
     */
    @Override
    public ItemStack getMinionButton(int id) {
        ItemStack button = plugin.getUtils().getSkull("7f7ea3af56f13a12ddf741519bcc50841dc2411c221fefbd45e519edfc0c07b5");
        button = setupNBTTagsButton(button, id);
        return button;
    }

    /**
     * Set the needed NBT tags to keep track of the linked buttons.
     *
     * @param item ItemStack to add the NBT tags.
     * @param id   Minion ID which wants to be linked.
     * @return Returns the linked ItemStack.
     */

    private ItemStack setupNBTTagsButton(ItemStack item, int id) {
        net.minecraft.server.v1_16_R3.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
        NBTTagCompound itemComp = nmsMinion.hasTag() ? nmsMinion.getTag() : new NBTTagCompound();
        // Buttons get only the id tag, with no isMinion or UUID, so isMinion returns false for
        // them.
        itemComp.set("id", NBTTagInt.a(id));
        nmsMinion.setTag(itemComp);
        return CraftItemStack.asBukkitCopy(nmsMinion);
    }

    /**
     * Gets the minion ID of a button.
     *
     * @param item Button from which wants to be get the ID.
     * @return Returns the ID of the minion, 0 if it does not have an ID.
     */
    @Override
    public int getMinionIDFromButton(ItemStack item) {
        net.minecraft.server.v1_16_R3.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
        NBTTagCompound itemComp = nmsMinion.hasTag() ? nmsMinion.getTag() : new NBTTagCompound();
        return itemComp.getInt("id");
    }

    @Override
    public ItemStack getLevelButton(int level) {
        ItemStack button = plugin.getUtils().getSkull("b221da4418bd3bfb42eb64d2ab429c61decb8f4bf7d4cfb77a162be3dcb0b927");
        button = setupNBTTagsButtonLevel(button, level);
        return button;
    }

    private ItemStack setupNBTTagsButtonLevel(ItemStack item, int level) {
        net.minecraft.server.v1_16_R3.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
        NBTTagCompound itemComp = nmsMinion.hasTag() ? nmsMinion.getTag() : new NBTTagCompound();
        // Level buttons carry level and isLevel instead of a minion id.
        itemComp.set("level", NBTTagInt.a(level));
        itemComp.set("isLevel", NBTTagInt.a(1));
        nmsMinion.setTag(itemComp);
        return CraftItemStack.asBukkitCopy(nmsMinion);
    }

    @Override
    public int getLevelFromButton(ItemStack item) {
        net.minecraft.server.v1_16_R3.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
        NBTTagCompound itemComp = nmsMinion.hasTag() ? nmsMinion.getTag() : new NBTTagCompound();
        // An item with no tags reads from an empty compound and gives level 0.
        return itemComp.getInt("level");
    }

    @Override
    public boolean isLevelButton(ItemStack item) {
        net.minecraft.server.v1_16_R3.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
        if (nmsMinion.hasTag()) {
            NBTTagCompound itemComp = nmsMinion.getTag();
            int isLevel = itemComp.getInt("isLevel");
            // Only an isLevel value of exactly 1 marks a level button. Untagged items never do.
            if (isLevel == 1) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Print basic information.
     *
     * @param player Player who wants to see the basic information.
     * @param minion Minion which wants to watch the information.
     */
    @Override
    public void printBasicInfo(Player player, Minion minion) {

        //Get string list of basic info
        List<String> info = plugin.getMessageManager().getMessageList("Others.basic-info", minion);

        //Loop over each line of list
        for (String line : info) {
            player.sendMessage(line);
        }
    }

    /**
     * Check if the chest location is in a activated minion
     *
     * @param location Chest location wich wants to be checked
     * @return True if the chest location is already linked.
     */
    @Override
    public boolean isLinkedChest(Location location) {

        //Get data file
        File file = new File(plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");

        //Check if data file exists
        if (file.exists()) {

            //Load data.yml file
            FileConfiguration config = YamlConfiguration.loadConfiguration(file);

            //Get minions
            for (String idString : config.getConfigurationSection("Minions").getKeys(false)) {
                Minion minion = new Minion(plugin, Integer.parseInt(idString));
                if (minion.isChestConfigured()) {
                    // Block coordinates and world must match, so any point inside the chest block
                    // counts. A chest counts as linked if any saved minion has it configured.
                    if (location.getBlockX() == minion.getChestLocation().getBlockX()) {
                        if (location.getBlockY() == minion.getChestLocation().getBlockY()) {
                            if (location.getBlockZ() == minion.getChestLocation().getBlockZ()) {
                                if (location.getWorld().equals(minion.getChestLocation().getWorld())) {
                                    return true;
                                }
                            }

                        }
                    }
                }
            }

        }

        return false;
    }

    /**
     * Loads which foods are valid and how many food points does each one give.
     */
    @Override
    public void loadFood() {

        //Clear possible info
        foods.clear();

        // Entries are "MATERIAL:points", for example "BREAD:5" stores BREAD with 5 points. A
        // repeated material keeps the later value. Parts after the second are ignored.
        for (String entry : plugin.getConfigManager().getFoodList()) {

            //Split line
            String[] foodData = entry.split(":");

            //Try to get the material
            try {

                //Get food material
                Material food = Material.valueOf(foodData[0]);
                //Get food points
                int value = Integer.parseInt(foodData[1]);
                //Add to list
                foods.put(food, value);

            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException exception) {

                // A bad entry is logged and skipped while the rest still load. Non-numeric points
                // land here too, because NumberFormatException is an IllegalArgumentException.
                plugin.getLogger().warning(plugin.getMessageManager().getMessage("Error.food-list", false));

            }
        }
    }

    /**
     * Returns if a given material is a valid food
     *
     * @param material Material to check
     * @return True if the given material is a valid food
     */
    @Override
    public boolean validFood(Material material) {

        return foods.containsKey(material);

    }

    /**
     * Returns a given food points
     *
     * @param material Material to check
     * @return Food points of the given material
     */
    @Override
    public int getFoodValue(Material material) {

        // Call only after validFood is true. For a material not in the map, get returns null and
        // unboxing it to int throws NullPointerException.
        return foods.get(material);

    }

    /**
     * Add the minion recipe in the server.
     */

    private void addMinionRecipe() {
        // The recipe result is a single fixed stack built now. Every crafted copy carries this
        // call's id and UUID tags until updateRecipe registers a new one.
        ItemStack minion = getMinionItem(plugin.getConfigManager().getCurrentMinionID());
        ShapedRecipe tRecipe = new ShapedRecipe(recipeKey, minion);

        // Get all recipe lines from the configuration file
        tRecipe.shape(plugin.getConfigManager().getRecipeTop(), plugin.getConfigManager().getRecipeMiddle(), plugin.getConfigManager().getRecipeBottom());
        // Entries are "letter:MATERIAL", for example "D:DIAMOND" maps the shape letter D to
        // diamond. Only the first character before the colon is used.
        List<String> materials = plugin.getConfigManager().getRecipeMaterials();

        // For each character match the equivalent on the recipe
        for (String material : materials) {
            String[] split = material.split(":");
            // Nothing catches errors here. An entry without a colon throws
            // ArrayIndexOutOfBoundsException, and an unknown material name throws
            // IllegalArgumentException from Material.valueOf.
            tRecipe.setIngredient(split[0].charAt(0), Material.valueOf(split[1]));
        }

        // Add the new recipe to server
        plugin.getServer().addRecipe(tRecipe);
    }

    @Override
    public void updateRecipe() {

        if (plugin.getConfigManager().isRecipeEnabled()) {
            // The old recipe under the same key is removed first, so the rebuilt one replaces it
            // instead of clashing with the key. This re-reads the shape, the materials and the
            // current minion ID from config.
            if (Bukkit.getRecipe(recipeKey) != null) {
                plugin.getServer().removeRecipe(recipeKey);
            }
            addMinionRecipe();
        } else if (Bukkit.getRecipe(recipeKey) != null) {
            plugin.getServer().removeRecipe(recipeKey);
        }
    }

    /**
     * Get the smelted result of the block.
     *
     * @param block Block which is among to be mined.
     * @return Returns the smelting result.
     */

    private ItemStack getSmeltingResult(Block block) {

        //Get normal result
        List<ItemStack> list = new ArrayList<>(block.getDrops(new ItemStack(Material.DIAMOND_PICKAXE)));
        // Drops are taken as if mined by a plain diamond pickaxe, and only the first stack is
        // kept. A block with no drops falls back to one of itself.
        ItemStack result = list.isEmpty() ? new ItemStack(block.getType()) : list.get(0);

        //Get smelted result
        if (block.getType().equals(Material.COBBLESTONE)) {
            // Only these four block types change when smelted. Every other block keeps its normal
            // drop.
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
     * Get the fortune result of the block.
     *
     * @param item ItemStack to get the fortune result.
     * @return Returns fortune result.
     */

    private ItemStack getFortuneResult(ItemStack item) {

        //Multiplied result
        ItemStack result = item;

        //Boolean to activate fortune chance
        boolean fortune = random.nextInt(3) == 0;

        //Try to multiply drops
        if (fortune) {
            // Fortune fires on a 1 in 3 roll. Coal, diamond, emerald and lapis double, so a lapis
            // drop of 6 becomes 12. Redstone gains one, so 4 becomes 5. Every other type is left
            // as it is.
            if (item.getType().equals(Material.COAL) || item.getType().equals(Material.DIAMOND) || item.getType().equals(Material.EMERALD) || item.getType().equals(Material.LAPIS_LAZULI)) {
                // result is the same object as item, so the passed stack is changed in place as
                // well as returned.
                result.setAmount(result.getAmount() * 2);
            } else if (item.getType().equals(Material.REDSTONE)) {
                result.setAmount(result.getAmount() + 1);
            }
        }
        return result;
    }

    /**
     * Get the result of the block depending on the minion enchant.
     *
     * @param minion Minion that it is going to check secondary enchants.
     * @param block  Block which is among to be mined.
     * @return Returns the result of the mined block.
     */
    @Override
    public ItemStack getResult(Minion minion, Block block) {

        //Get normal result
        List<ItemStack> list = new ArrayList<>(block.getDrops(new ItemStack(Material.DIAMOND_PICKAXE)));
        // The base drop is computed first. Silk touch returns before smelting or fortune, so it
        // overrides both. Smelting replaces the drop, and fortune then works on the smelted stack.
        // So iron ore becomes one ingot, and fortune does not boost it because ingots are not in
        // its list.
        ItemStack item = list.isEmpty() ? new ItemStack(block.getType()) : list.get(0);

        //Get result using silktouch
        if (hasSilktouch(minion) && minion.getUsingSilkTouch()) {
            // Silk touch always gives exactly one block of its own type, whatever the normal drop
            // count.
            return new ItemStack(block.getType(), 1);
        }

        //Get result using smelting
        if (hasSmelting(minion) && minion.getUsingSmelting()) {
            item = getSmeltingResult(block);
        }

        //Get result using fortune
        if (hasFortune(minion) && minion.getUsingFortune()) {
            item = getFortuneResult(item);
        }

        //Return item
        return item;
    }

    /**
     * Check if the minion has smelting.
     *
     * @param minion Minion that it is going to check.
     * @return Returns true if minion has smelting.
     */
    @Override
    public boolean hasSmelting(Minion minion) {

        //Get minion level
        int levelValue = minion.getLevel();

        //Loop over minion level
        while (levelValue != 0) {
            // Walks down from the current level to 1, so an ability unlocked at any lower level
            // stays on. For example, level 5 with smelting set only on level 3 checks 5, 4, 3 and
            // returns true. Levels with no configuration are skipped. At level 0 the loop never
            // runs and the result is false.
            if (plugin.getLevelManager().levelExists(levelValue)) {

                //Get level object
                Level level = plugin.getLevelManager().getLevel(levelValue);

                //Check for smelting
                if (level.getSmelting()) {
                    return true;
                }
            }

            levelValue--;
        }

        return false;
    }

    /**
     * Check if the minion has fortune.
     *
     * @param minion Minion that it is going to check.
     * @return Returns true if minion has fortune.
     */
    @Override
    public boolean hasFortune(Minion minion) {

        //Get minion level
        int levelValue = minion.getLevel();

        //Loop over minion level
        while (levelValue != 0) {
            // Same downward walk as hasSmelting, testing the fortune flag of each existing level.
            if (plugin.getLevelManager().levelExists(levelValue)) {

                //Get level object
                Level level = plugin.getLevelManager().getLevel(levelValue);

                //Check for fortune
                if (level.getFortune()) {
                    return true;
                }
            }
            levelValue--;
        }
        return false;
    }

    /**
     * Check if the minion has silktouch.
     *
     * @param minion Minion that it is going to check.
     * @return Returns true if minion has silktouch.
     */
    @Override
    public boolean hasSilktouch(Minion minion) {

        //Get minion level
        int levelValue = minion.getLevel();

        //Loop over minion level
        while (levelValue != 0) {
            // Same downward walk as hasSmelting, testing the silk touch flag of each existing
            // level.
            if (plugin.getLevelManager().levelExists(levelValue)) {

                //Get level object
                Level level = plugin.getLevelManager().getLevel(levelValue);

                //Check for silktouch
                if (level.getSilkTouch()) {
                    return true;
                }
            }
            levelValue--;
        }
        return false;
    }

    /**
     * Check if the minion has drilling.
     *
     * @param minion Minion that it is going to check.
     * @return Returns true if minion has drilling.
     */
    @Override
    public boolean hasDrilling(Minion minion) {

        //Get minion level
        int levelValue = minion.getLevel();

        //Loop over minion level
        while (levelValue != 0) {
            // Same downward walk as hasSmelting, testing the drilling flag of each existing level.
            if (plugin.getLevelManager().levelExists(levelValue)) {

                //Get level object
                Level level = plugin.getLevelManager().getLevel(levelValue);

                //Check for drilling
                if (level.getDrilling()) {
                    return true;
                }
            }
            levelValue--;
        }
        return false;
    }

    /**
     * Check if player can modify the block in the island
     *
     * @param player Player that is going to be checked
     * @param loc    Location where the player is going to be checked
     * @return True if player can interact with the given location
     */
    @Override
    public boolean canInteract(Player player, Location loc) {

        //If a player is OP he can access to any minion
        if (player.isOp()) {
            // Operators skip every check. After that, the first protection plugin in this order
            // that covers loc decides the answer and later plugins are never asked. With none
            // covering loc, the method ends in true.
            return true;
        }

        //Check if it is BentoBox
        Plugin bentoBox = plugin.getServer().getPluginManager().getPlugin("BentoBox");

        // Within BentoBox, only the addon named "BSkyblock" is checked.
        if (bentoBox != null && bentoBox.isEnabled()) {

            //Get the bentobox class
            BentoBox bBox = JavaPlugin.getPlugin(BentoBox.class);

            //Get all addons from bentobox
            AddonsManager aManager = bBox.getAddonsManager();

            //Get bskyblock addon from bentobox
            Addon bSkyBlock = aManager.getAddonByName("BSkyblock").orElse(null);

            //If bskyblock exists
            if (bSkyBlock != null) {

                //Get island manager
                IslandsManager manager = bSkyBlock.getIslands();

                // Outside any island, the check falls through to the next plugin.
                if (manager.getIslandAt(loc).orElse(null) != null) {

                    //Get the island
                    Island island = manager.getIslandAt(loc).get();

                    //Check if the user is the owner or a member of the island
                    if (island.getOwner().equals(player.getUniqueId())) {
                        return true;
                    } else {
                        // Owner or member of the island. Anyone else is refused, with no later
                        // plugin consulted.
                        if (island.getMembers().containsKey(player.getUniqueId())) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }

        //Check if it is Superior Skyblock 2
        Plugin superiorSkyblock = plugin.getServer().getPluginManager().getPlugin("SuperiorSkyblock2");

        //If the plugin is installed
        if (superiorSkyblock != null && superiorSkyblock.isEnabled()) {

            //Get the island in the location
            com.bgsoftware.superiorskyblock.api.island.Island island = SuperiorSkyblockAPI.getIslandAt(loc);

            //If island exists
            if (island != null) {

                //Get all of the members of the island
                for (SuperiorPlayer superiorPlayer : island.getIslandMembers(true)) {

                    //Check if player in the list
                    if (superiorPlayer.getUniqueId().equals(player.getUniqueId())) {
                        return true;
                    }
                }

                //If it wasn't in the list then player is not a member of the island
                return false;
            }

        }

        //Check if it is Iridium Skyblock
        Plugin iridiumSkyblock = plugin.getServer().getPluginManager().getPlugin("IridiumSkyblock");

        //If the plugin is installed
        if (iridiumSkyblock != null && iridiumSkyblock.isEnabled()) {

            //Get the island if it exists
            if (IridiumSkyblockAPI.getInstance().getIslandViaLocation(loc).orElse(null) != null) {

                //Get the island in the location
                com.iridium.iridiumskyblock.database.Island island = IridiumSkyblockAPI.getInstance().getIslandViaLocation(loc).get();

                //Check if the player is the owner of the island
                if (island.getOwner().getUuid().equals(player.getUniqueId())) {
                    // The owner is checked apart from the member list.
                    return true;
                }

                //Check if the player is a user of the island
                for (User user : island.getMembers()) {
                    if (user.getUuid().equals(player.getUniqueId())) {
                        return true;
                    }
                }

                //If he didn't enter in any of the true of the loops return false
                return false;
            }

        }

        //Check FabledSkyBlock
        Plugin fabledSkyblock = plugin.getServer().getPluginManager().getPlugin("FabledSkyBlock");

        //If the plugin is installed
        if (fabledSkyblock != null && fabledSkyblock.isEnabled()) {

            //Get the island if it exists at the location
            com.songoda.skyblock.api.island.Island locIsland = SkyBlockAPI.getIslandManager().getIslandAtLocation(loc);

            //Get the island of the player if it exists
            com.songoda.skyblock.api.island.Island playerIsland = SkyBlockAPI.getIslandManager().getIsland(player);

            //Check if there is an island at the location
            if (locIsland != null) {
                //Check if player island is the same as the location island
                if (playerIsland != null) {
                    // Access is granted only when the player's own island is the one at this
                    // location.
                    if (playerIsland.equals(locIsland)) {
                        return true;
                    }
                }

                return false;

            }
        }

        //Check LandsAddon
        if (plugin.getLandsAddon() != null) {

            //Get the land on that location
            Land land = plugin.getLandsAddon().getLand(loc);

            //If land exists
            if (land != null) {

                //Check if the player is trusted
                if (land.getTrustedPlayers().contains(player.getUniqueId())) {
                    // Only trusted players of the land pass.
                    return true;
                } else {
                    return false;
                }
            }

        }

        //Check Towny
        Plugin towny = plugin.getServer().getPluginManager().getPlugin("Towny");

        //If the plugin is installed
        if (towny != null && towny.isEnabled()) {

            //Check if player has permission
            return TownyMinerMinion.hasPermission(loc, player);

        }

        //GriefPrevention
        Plugin griefPrevention = plugin.getServer().getPluginManager().getPlugin("GriefPrevention");

        //If the plugin is installed
        if (griefPrevention != null && griefPrevention.isEnabled()) {

            //Get the claim at that location
            Claim claim = GriefPrevention.instance.dataStore.getClaimAt(loc, true, null);

            // Reached only when Towny is not enabled, since an enabled Towny returns its answer
            // directly. So GriefPrevention, Residence and WorldGuard never see a location once
            // Towny is on.
            if (claim != null) {

                // allowContainers gives null when access is allowed and a denial text otherwise.
                // The text is not shown to the player, only tested.
                String denyMessage = claim.allowContainers(player);

                if (denyMessage == null) {

                    return true;

                } else {

                    return false;
                }
            }

        }

        //Residence
        Plugin resPlug = plugin.getServer().getPluginManager().getPlugin("Residence");

        //If the plugin is installed
        if (resPlug != null && resPlug.isEnabled()) {

            //Get residence at the location
            ClaimedResidence res = Residence.getInstance().getResidenceManager().getByLoc(loc);

            //Get residence if it exists
            if (res != null) {

                //Check if player is the owner of the residence
                if (res.getOwner().equalsIgnoreCase(player.getName())) {
                    // The owner is matched by player name, ignoring case.
                    return true;
                }

                //Get residence permissions
                ResidencePermissions perms = res.getPermissions();

                //Check player permissions
                if (perms.playerHas(player, Flags.build, true) && perms.playerHas(player, Flags.use, true)) {

                    // Both build and use must be allowed for the player.
                    return true;
                } else {
                    return false;

                }
            }
        }

        //Check WorldGuard and WorldEdit
        Plugin wEPlugin = plugin.getServer().getPluginManager().getPlugin("WorldEdit");

        // WorldGuard is used only when both WorldGuard and WorldEdit are installed, since the
        // location is adapted through WorldEdit.
        Plugin wGPlugin = plugin.getServer().getPluginManager().getPlugin("WorldGuard");

        //If WorldGuard is being used
        if (wGPlugin != null && wEPlugin != null) {

            //The container
            RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();

            //Build player here instead of building it in every check.
            LocalPlayer localPlayer = WorldGuardPlugin.inst().wrapPlayer(player);

            //Region query
            RegionQuery query = container.createQuery();

            //Build Loc here instead of building it in every for loop
            com.sk89q.worldedit.util.Location location = BukkitAdapter.adapt(loc);

            // Only the first applicable region is ever looked at, because both branches return.
            // Owners of that region pass at once. Everyone else, members included, goes through
            // the flag check. A location in no region skips the loop and reaches the final return
            // true.
            for (ProtectedRegion reg : query.getApplicableRegions(location)) {

                //Check if the region has members or owners
                if (reg.hasMembersOrOwners()) {

                    //If the player is an owner return true
                    if (reg.getOwners().getUniqueIds().contains(player.getUniqueId())) {

                        return true;

                    } else {

                        // The flag test runs over the whole query at this location, not just reg,
                        // so overlapping regions still count here.
                        return checkFlags(location, localPlayer, query);

                    }
                } else {

                    return checkFlags(location, localPlayer, query);
                }
            }
        }

        // No installed protection plugin claimed this location, so interaction is allowed.
        return true;
    }

    /**
     * Check if a player has flags at the given location
     *
     * @param location    Location to check
     * @param localPlayer Local player to check his Flag
     * @param query       Region query for checking the location
     * @return True if player can build at that location
     */

    private boolean checkFlags(com.sk89q.worldedit.util.Location location, LocalPlayer localPlayer, RegionQuery query) {

        // Both BUILD and INTERACT must be allowed for the player here.
        if (query.testState(location, localPlayer, com.sk89q.worldguard.protection.flags.Flags.BUILD) && query.testState(location, localPlayer, com.sk89q.worldguard.protection.flags.Flags.INTERACT)) {

            return true;
        }

        return false;
    }
}
