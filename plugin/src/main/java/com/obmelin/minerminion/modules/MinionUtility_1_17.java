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

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.nbt.NBTTagString;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_17_R1.inventory.CraftItemStack;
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
 * This is the 1.17 implementation, working on v1_17_R1 item internals. Minion items are tagged
 * with id, isMinion and UUID, minion buttons with id, and level buttons with level and isLevel.
 */
public class MinionUtility_1_17 extends MinionUtility {
    /**
     * This maps a food material to its configured value and is filled by loadFood.
     */
    private HashMap<Material, Integer> foods = new HashMap<>();
    private NamespacedKey recipeKey;
    private Random random = new Random();
    private Main plugin;

    /**
     * Constructor for the class.
     * @param plugin The plugin object.
     */
    public MinionUtility_1_17(Main plugin) {
        this.plugin = plugin;
        // recipeKey must exist before addMinionRecipe runs, because the recipe is registered under
        // it.
        recipeKey = new NamespacedKey(plugin, "minerminion");
        loadFood();
        if(plugin.getConfigManager().isRecipeEnabled()) {
            addMinionRecipe();
        }
    }

    /**
     * Return the ItemStack of a Minion with the given id.
     * @param id The ID of the minion.
     * @return The ItemStack of a Minion with the given id.
     */
    @SuppressWarnings("deprecation")
	public ItemStack getMinionItem(int id){
        ItemStack item = new ItemStack(Material.valueOf(plugin.getConfigManager().getMinionMaterial()), 1);
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        meta.setDisplayName(plugin.getMessageManager().getMessage("Minions.item.name", false));
        meta.setLore(plugin.getMessageManager().getMessageList("Minions.item.description"));
        item.setItemMeta(meta);
        item = setupNBTTags(item, id);
        return item;
    }

    /**
     * Configures the NBTTags of the Minion item.
     * @param item The ItemStack of the Minion.
     * @param id The ID of the Minion.
     * @return The edited ItemStack of the Minion.
     */
    @SuppressWarnings("deprecation")
	public ItemStack setupNBTTags(ItemStack item, int id) {
        // asNMSCopy works on a copy, so the stack passed in is left untouched. Callers must use
        // the returned stack.
        net.minecraft.world.item.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item); //Bukkit copy to Minecraft copy
        NBTTagCompound itemComp = (nmsMinion.hasTag() ? nmsMinion.getTag() : new NBTTagCompound());
        itemComp.set("id", NBTTagInt.a(id));
        itemComp.set("isMinion", NBTTagInt.a(1));
        // A fresh random UUID makes every minion item's tag unique, so two minion items never
        // share identical NBT.
        itemComp.set("UUID", NBTTagString.a(UUID.randomUUID().toString()));
        nmsMinion.setTag(itemComp);
        return CraftItemStack.asBukkitCopy(nmsMinion); //Minecraft copy back to Bukkit copy

    }

    /**
     * Return the ID of the minion from its ItemStack.
     * @param item The ItemStack of a Minion.
     * @return The ID of the minion from its ItemStack.
     */
    public int getMinionItemID(ItemStack item) {
        net.minecraft.world.item.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item); //Bukkit copy to Minecraft copy
        NBTTagCompound itemComp = (nmsMinion.hasTag() ? nmsMinion.getTag() : new NBTTagCompound());
        // A tag without "id", or an item with no tag at all, reads as 0.
        return itemComp.getInt("id");
    }

    /**
     * Verifies if the following item is a Minion.
     * @param item The ItemStack of the item.
     * @return Boolean, true if the item is a Minion or false if it's not a Minion.
     */
    public boolean isMinion(ItemStack item) {
        net.minecraft.world.item.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item); //Bukkit copy to Minecraft copy
        // Only an explicit isMinion value of 1 counts. Buttons made by getMinionButton carry an id
        // but no isMinion, so they are not minions.
        if(nmsMinion.hasTag()) {
            NBTTagCompound itemComp = nmsMinion.getTag();
            int isMinion = itemComp.getInt("isMinion");
            if(isMinion == 1) {
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Returns the ID of the minion from the location.
     * @param location The location of the minion.
     * @return The ID of the minion from the location.
     */
    @SuppressWarnings("unlikely-arg-type")
	public int getMinionIDFromLocation(Location location) {
        int id = 0;
        File file = new File(plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");
        if(file.exists()) {
            FileConfiguration config = YamlConfiguration.loadConfiguration(file);
            for(String idString : config.getConfigurationSection("Minions").getKeys(false)) {
                Minion minion = new Minion(plugin, Integer.parseInt(idString));
                if(minion.isPlaced()) {
                    // Location.equals also compares yaw and pitch, so only an exact stored
                    // location matches. Use getMinionIDFromBlockLocation to match any point inside
                    // the block.
                    if(minion.getLocation().equals(location)) {
                        return Integer.parseInt(idString);
                    }
                }
            }
        }
        // 0 is the "not found" value, and nearbyMinion relies on it. Section keys must be numeric
        // minion IDs.
        return id;
    }

    /**
     * Returns the ID of the minion from the location of its block.
     * @param location The location of the minion block.
     * @return The ID of the minion from the location of its block.
     */
    public int getMinionIDFromBlockLocation(Location location) {
        int id = 0;
        File file = new File(plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");
        if(file.exists()) {
            FileConfiguration config = YamlConfiguration.loadConfiguration(file);
            for(String idString : config.getConfigurationSection("Minions").getKeys(false)) {
                Minion minion = new Minion(plugin, Integer.parseInt(idString));
                if(minion.isPlaced()) {
                    // Only block coordinates and the world are compared, so any point inside the
                    // minion's block matches.
                    if(location.getBlockX() == minion.getLocation().getBlockX() && location.getBlockY() == minion.getLocation().getBlockY() && location.getBlockZ() == minion.getLocation().getBlockZ() && location.getWorld().equals(minion.getLocation().getWorld())) {
                        return minion.getID();
                    }
                }
            }
        }
        return id;
    }

    /**
     * Spawn the minion given.
     * @param player The player that is trying to spawn a minion.
     * @param minion The minion to spawn.
     */
    @SuppressWarnings("deprecation")
	public void spawnMinion(Player player, Minion minion){
        ArmorStand stand = (ArmorStand)minion.getLocation().getWorld().spawnEntity(minion.getLocation(), EntityType.ARMOR_STAND);
        EntityEquipment equipment = stand.getEquipment();

        stand.setVisible(true);
        stand.setCustomName(ChatColor.translateAlternateColorCodes('&', minion.getName()));
        stand.setCustomNameVisible(true);
        // With gravity off the stand stays at its spawn location, which getArmorStand and
        // getMinionIDFromLocation need for their exact location match.
        stand.setGravity(false);
        stand.setArms(true);
        stand.setSmall(true);
        stand.setBasePlate(false);
        stand.setInvulnerable(true);

        ItemStack chestPlate = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
        LeatherArmorMeta chestplateMeta = (LeatherArmorMeta) chestPlate.getItemMeta();
        chestplateMeta.setColor(getColor(minion.getColor()));
        chestPlate.setItemMeta(chestplateMeta);
        equipment.setChestplate(chestPlate);

        ItemStack pants = new ItemStack(Material.LEATHER_LEGGINGS, 1);
        LeatherArmorMeta leggingsMeta = (LeatherArmorMeta) pants.getItemMeta();
        leggingsMeta.setColor(getColor(minion.getColor()));
        pants.setItemMeta(leggingsMeta);
        equipment.setLeggings(pants);

        ItemStack boots = new ItemStack(Material.LEATHER_BOOTS, 1);
        LeatherArmorMeta bootsMeta = (LeatherArmorMeta) boots.getItemMeta();
        bootsMeta.setColor(getColor(minion.getColor()));
        boots.setItemMeta(bootsMeta);
        equipment.setBoots(boots);

        equipment.setItemInMainHand(new ItemStack(Material.valueOf(plugin.getConfigManager().getInitialHoldingItem())));

        equipment.setHelmet(plugin.getUtils().getSkull("7f7ea3af56f13a12ddf741519bcc50841dc2411c221fefbd45e519edfc0c07b5"));

        stand.setRightLegPose(new EulerAngle(0, 0, -50));
        stand.setLeftLegPose(new EulerAngle(0,0, 50));
        stand.setRightArmPose(new EulerAngle(206,0,0));

        makeMinionTalk(minion, "spawn");
    }

    /**
     * Update minion color.
     * @param minion The minion to update.
     */
    public void updateMinion(Minion minion) {
        // The stand must be found, because the equipment calls below dereference it.
        ArmorStand stand = getArmorStand(minion);
        EntityEquipment equipment = stand.getEquipment();
        ItemStack chestPlate = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
        LeatherArmorMeta chestplateMeta = (LeatherArmorMeta) chestPlate.getItemMeta();
        chestplateMeta.setColor(getColor(minion.getColor()));
        chestPlate.setItemMeta(chestplateMeta);
        equipment.setChestplate(chestPlate);

        ItemStack pants = new ItemStack(Material.LEATHER_LEGGINGS, 1);
        LeatherArmorMeta leggingsMeta = (LeatherArmorMeta) pants.getItemMeta();
        leggingsMeta.setColor(getColor(minion.getColor()));
        pants.setItemMeta(leggingsMeta);
        equipment.setLeggings(pants);

        ItemStack boots = new ItemStack(Material.LEATHER_BOOTS, 1);
        LeatherArmorMeta bootsMeta = (LeatherArmorMeta) boots.getItemMeta();
        bootsMeta.setColor(getColor(minion.getColor()));
        boots.setItemMeta(bootsMeta);
        equipment.setBoots(boots);
    }

    /**
     * Returns the ArmorStand related to the minion.
     * @param minion The minion to get its ArmorStand.
     * @return The ArmorStand related to the minion.
     */
    public ArmorStand getArmorStand(Minion minion) {
        for(Entity entity : plugin.getUtils().getNearbyEntities(minion.getLocation(), 1)) {
            if(entity.getType().equals(EntityType.ARMOR_STAND)){
                ArmorStand armorStand = (ArmorStand) entity;
                if(armorStand.isCustomNameVisible()) {
                    // A stand counts only if its custom name is visible and it sits exactly at the
                    // stored location. The method returns null when no such stand is among the
                    // nearby entities.
                    if(armorStand.getLocation().equals(minion.getLocation())) {
                        return armorStand;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Check if there are any minions nearby the location given.
     * @param location The center location.
     * @param radius The distance of the area from the center.
     * @return Boolean, true if there are any minions nearby or false if not.
     */
    public boolean nearbyMinion(Location location, int radius) {
        for(Entity entity : plugin.getUtils().getNearbyEntities(location, radius)) {
            if(entity.getType().equals(EntityType.ARMOR_STAND)){
                ArmorStand armorStand = (ArmorStand) entity;
                if(armorStand.isCustomNameVisible()) {
                    // This rereads data.yml for every candidate stand, and a stand counts only if
                    // it sits exactly at a stored minion location.
                    if(getMinionIDFromLocation(armorStand.getLocation()) != 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Make a minion talk.
     * @param minion The minion that is going to talk.
     * @param option The action that made the minion talk.
     */
    @SuppressWarnings("deprecation")
	public void makeMinionTalk(Minion minion, String option) {
        // Each effect needs both the global config switch and the minion's own switch.
        double radius = plugin.getConfigManager().getMinionRadius();
        if(plugin.getConfigManager().getMinionSounds()) {
            if(minion.getSounds()) {
                minion.getLocation().getWorld().playSound(minion.getLocation(), plugin.getConfigManager().getMinionSound(option), plugin.getConfigManager().getMinionVolume(option), plugin.getConfigManager().getMinionPitch(option));
            }
        }
        if(plugin.getConfigManager().getMinionParticles()) {
            if(minion.getParticles()){
                minion.getLocation().getWorld().spawnParticle(plugin.getConfigManager().getMinionParticle(option), minion.getLocation(), 20, 0.8, 0.8, 0.8);
            }
        }
        if(plugin.getConfigManager().getMinionTalk()) {
            if (minion.getTalk()) {
                // Every entity in the world is scanned, and only players within the configured
                // radius get the message.
                List<Entity> near = minion.getLocation().getWorld().getEntities();
                for (Entity entity : near) {
                    if (entity instanceof Player) {
                        if (entity.getLocation().distance(minion.getLocation()) <= radius) {
                            Player p = (Player) entity;
                            // The phrase is picked from the list at "Minion.<option>.text".
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', minion.getName()) + ChatColor.RESET + ": " + ChatColor.GRAY + plugin.getMessageManager().getRandomPhrase(plugin.getMessageManager().getMessageList("Minion." + option + ".text")));
                        }
                    }
                }
            }
        }
    }

    private Color getColor(String colorName) {
        Color color = null;
        // Names outside this list return null. A null name throws, because switch on a null String
        // throws NullPointerException.
        switch(colorName) {
            case "black":
                color = Color.fromRGB(29, 28, 33);
                break;
            case "blue":
                color = Color.fromRGB(60, 68, 169);
                break;
            case "brown":
                color = Color.fromRGB(130, 84, 50);
                break;
            case "cyan":
                color = Color.fromRGB(22, 156, 157);
                break;
            case "gray":
                color = Color.fromRGB(71, 79, 82);
                break;
            case "green":
                color = Color.fromRGB(93, 124, 21);
                break;
            case "light_blue":
                color = Color.fromRGB(58, 179, 218);
                break;
            case "light_gray":
                color = Color.fromRGB(156, 157, 151);
                break;
            case "lime":
                color = Color.fromRGB(128, 199, 31);
                break;
            case "magenta":
                color = Color.fromRGB(198, 79, 189);
                break;
            case "orange":
                color = Color.fromRGB(249, 128, 29);
                break;
            case "pink":
                color = Color.fromRGB(243, 140, 170);
                break;
            case "purple":
                color = Color.fromRGB(137, 50, 183);
                break;
            case "red":
                color = Color.fromRGB(176, 46, 38);
                break;
            case "white":
                color = Color.fromRGB(249, 255, 255);
                break;
            case "yellow":
                color = Color.fromRGB(255, 216, 61);
                break;
        }
        return color;
    }

    /**
     * Gets the corrosponding button of the minion given.
     * @param id The minion ID.
     * @return The button of the minion.
     */
    public ItemStack getMinionButton(int id) {
        ItemStack button = plugin.getUtils().getSkull("7f7ea3af56f13a12ddf741519bcc50841dc2411c221fefbd45e519edfc0c07b5");
        button = setupNBTTagsButton(button, id);

        return button;
    }

    private ItemStack setupNBTTagsButton(ItemStack item, int id) {
        net.minecraft.world.item.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item); //Bukkit copy to Minecraft copy
        // Only "id" is written here, unlike minion items, which also get isMinion and a UUID.
        NBTTagCompound itemComp = (nmsMinion.hasTag() ? nmsMinion.getTag() : new NBTTagCompound());
        itemComp.set("id", NBTTagInt.a(id));
        nmsMinion.setTag(itemComp);
        return CraftItemStack.asBukkitCopy(nmsMinion); //Minecraft copy back to Bukkit copy
    }

    /**
     * Get the minion ID from the button.
     * @param item The button ItemStack.
     * @return The minion ID from the button.
     */
    public int getMinionIDFromButton(ItemStack item) {
        net.minecraft.world.item.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item); //Bukkit copy to Minecraft copy
        NBTTagCompound itemComp = (nmsMinion.hasTag() ? nmsMinion.getTag() : new NBTTagCompound());
        return itemComp.getInt("id");
    }

    /**
     * Gets the corrosponding button of the minion level given.
     * @param level The level to give.
     * @return The button of the level.
     */
    public ItemStack getLevelButton(int level) {
        ItemStack button = plugin.getUtils().getSkull("b221da4418bd3bfb42eb64d2ab429c61decb8f4bf7d4cfb77a162be3dcb0b927");
        button = setupNBTTagsButtonLevel(button, level);

        return button;
    }

    private ItemStack setupNBTTagsButtonLevel(ItemStack item, int level) {
        net.minecraft.world.item.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
        NBTTagCompound itemComp = (nmsMinion.hasTag() ? nmsMinion.getTag() : new NBTTagCompound());
        itemComp.set("level", NBTTagInt.a(level));
        // isLevel marks this as a level button for isLevelButton, and the level itself is kept
        // under "level".
        itemComp.set("isLevel", NBTTagInt.a(1));
        nmsMinion.setTag(itemComp);
        return CraftItemStack.asBukkitCopy(nmsMinion);
    }

    /**
     * Get the minion level from the button.
     * @param item The button ItemStack.
     * @return The minion level from the button.
     */
    public int getLevelFromButton(ItemStack item) {
        net.minecraft.world.item.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
        NBTTagCompound itemComp = (nmsMinion.hasTag() ? nmsMinion.getTag() : new NBTTagCompound());
        // An item with no "level" tag reads as 0.
        return itemComp.getInt("level");
    }

    /**
     * Verifies if the following item is a Minion level button.
     * @param item The ItemStack of the item.
     * @return Boolean, true if the item is a level button or false if it's not.
     */
    public boolean isLevelButton(ItemStack item) {
        net.minecraft.world.item.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item); //Bukkit copy to Minecraft copy
        if(nmsMinion.hasTag()) {
            NBTTagCompound itemComp = nmsMinion.getTag();
            int isLevel = itemComp.getInt("isLevel");
            if(isLevel == 1) {
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Print the basic info of the selected minion.
     * @param player The player to show the basic info to.
     * @param minion The minion to print its basic info.
     */
	public void printBasicInfo(Player player, Minion minion) {
        List<String> info = plugin.getMessageManager().getMessageList("Others.basic-info", minion);
        for(String line : info) {
            player.sendMessage(line);
        }
    }

    /**
     * Verifies if the location is linked chest.
     * @param location Location of the chest.
     * @return Boolean, true if it's linked or false if it's not linked.
     */
    @SuppressWarnings("unlikely-arg-type")
	public boolean isLinkedChest(Location location) {
        File file = new File(plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");
        if(file.exists()) {
            FileConfiguration config = YamlConfiguration.loadConfiguration(file);
            for(String idString : config.getConfigurationSection("Minions").getKeys(false)) {
                Minion minion = new Minion(plugin, Integer.parseInt(idString));
                if(minion.isChestConfigured()) {
                    // This matches by block coordinates and world, so any point inside the chest
                    // block counts.
                    if(location.getBlockX() == minion.getChestLocation().getBlockX() && location.getBlockY() == minion.getChestLocation().getBlockY() && location.getBlockZ() == minion.getChestLocation().getBlockZ() && location.getWorld().equals(minion.getChestLocation().getWorld())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Load valid foods from config manager.
     */
    public void loadFood() {
        // The map is cleared first so a reload drops entries removed from the config.
        foods.clear();
        for (String entry : plugin.getConfigManager().getFoodList()) {
            // Entries have the form "MATERIAL:value", for example "BREAD:5". A bad name, a
            // non-numeric value (NumberFormatException is an IllegalArgumentException) or a
            // missing colon logs one warning and skips only that entry. A repeated material keeps
            // its last value.
            String[] foodData = entry.split(":");
            try {
                Material food = Material.valueOf(foodData[0]);
                int value = Integer.parseInt(foodData[1]);
                foods.put(food, value);
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException exception) {
                plugin.getLogger().warning(plugin.getMessageManager().getMessage("Error.food-list", false));
            }
        }
    }

    /**
     * Verifies if a food is valid from the list.
     * @param material The food to verify.
     * @return Boolean, true if the food exists in the list or false if not exists.
     */
    public boolean validFood(Material material) {
        return foods.containsKey(material);
    }

    /**
     * Gets the value of the food given.
     * @param material The food that is being checked.
     * @return The configured value of the food.
     */
    public int getFoodValue(Material material) {
        // Auto-unboxing a missing key throws NullPointerException, so call validFood first.
        return foods.get(material);
    }

    private void addMinionRecipe() {
        // The result stack is built once, when the recipe is registered. Its id comes from the
        // configured current minion ID at that moment, and its UUID is the one stamped on that
        // single stack.
        ItemStack minion = getMinionItem(plugin.getConfigManager().getCurrentMinionID());
        ShapedRecipe tRecipe = new ShapedRecipe(recipeKey, minion);
        tRecipe.shape(plugin.getConfigManager().getRecipeTop(), plugin.getConfigManager().getRecipeMiddle(), plugin.getConfigManager().getRecipeBottom());

        List<String> materials = plugin.getConfigManager().getRecipeMaterials();

        for (String material : materials) {
            String[] split = material.split(":");
            // Each entry has the form "symbol:MATERIAL". Only the first character of the symbol is
            // used, and it must appear in the configured shape rows. An unknown material name
            // makes Material.valueOf throw.
            tRecipe.setIngredient(split[0].charAt(0), Material.valueOf(split[1]));
        }
        plugin.getServer().addRecipe(tRecipe);
    }

    /**
     * Updates the minion recipe.
     */
    public void updateRecipe() {
        if(plugin.getConfigManager().isRecipeEnabled()) {
            // Any recipe still registered under recipeKey is removed first, so the re-added one is
            // the only recipe under that key. When recipes are disabled, the recipe is only
            // removed.
            if(Bukkit.getRecipe(recipeKey) != null) {
                plugin.getServer().removeRecipe(recipeKey);
            }
            addMinionRecipe();
        } else if(Bukkit.getRecipe(recipeKey) != null) {
            plugin.getServer().removeRecipe(recipeKey);
        }
    }

    @SuppressWarnings("deprecation")
	private ItemStack getSmeltingResult(Block block) {
        // This is the first drop a diamond pickaxe would give, or the block itself when there are
        // no drops. The mapping below replaces it for the listed block types, so for example
        // COBBLESTONE gives one STONE and the pickaxe drop is ignored.
        List<ItemStack> list = new ArrayList<>(block.getDrops(new ItemStack(Material.DIAMOND_PICKAXE)));
        ItemStack result = list.isEmpty() ? new ItemStack(block.getType()) : list.get(0);
        if (block.getType().equals(Material.COBBLESTONE)) {
            result = new ItemStack(Material.STONE);
        } else if (block.getType().equals(Material.NETHERRACK)) {
            result = new ItemStack(Material.NETHER_BRICK);
        } else if (block.getType().equals(Material.IRON_ORE) || block.getType().equals(Material.DEEPSLATE_IRON_ORE)) {
            result = new ItemStack(Material.IRON_INGOT);
        } else if (block.getType().equals(Material.GOLD_ORE) || block.getType().equals(Material.DEEPSLATE_GOLD_ORE)) {
            result = new ItemStack(Material.GOLD_INGOT);
        } else if(block.getType().equals(Material.COBBLED_DEEPSLATE)) {
            result = new ItemStack(Material.DEEPSLATE);
        } else if(block.getType().equals(Material.COPPER_ORE) || block.getType().equals(Material.DEEPSLATE_COPPER_ORE)) {
            result = new ItemStack(Material.COPPER_INGOT);
        }
        return result;
    }

    private ItemStack getFortuneResult(ItemStack item) {
        // This is not a copy, so the stack passed in is changed in place and also returned.
        ItemStack result = item;
        // nextInt(3) is 0 for one of its three values, so fortune triggers on about a third of
        // calls.
        boolean fortune = random.nextInt(3) == 0;
        if (fortune) {
            // Only these raw drops are doubled. With a one-in-three chance, a coal drop of 1
            // becomes 2, and a redstone drop of 4 becomes 5.
            if (item.getType().equals(Material.COAL) || item.getType().equals(Material.DIAMOND) || item.getType().equals(Material.EMERALD) || item.getType().equals(Material.LAPIS_LAZULI) || item.getType().equals(Material.RAW_COPPER) || item.getType().equals(Material.RAW_GOLD) || item.getType().equals(Material.RAW_IRON)) {
                result.setAmount(result.getAmount() * 2);
            } else if (item.getType().equals(Material.REDSTONE)) {
                result.setAmount(result.getAmount() + 1);
            }
        }
        return result;
    }

    /**
     * Get the resulting item from the block broken.
     * @param minion The minion that broke the block.
     * @param block The block material that was broken by the minion.
     * @return The resulting item of the block broken.
     */
    @SuppressWarnings("deprecation")
	public ItemStack getResult(Minion minion, Block block) {
        List<ItemStack> list = new ArrayList<>(block.getDrops(new ItemStack(Material.DIAMOND_PICKAXE)));
        ItemStack item = list.isEmpty() ? new ItemStack(block.getType()) : list.get(0);
        // Silk touch returns before smelting and fortune, so it overrides both and always yields
        // exactly one of the block itself.
        if(hasSilktouch(minion) && minion.getUsingSilkTouch()) {
            return new ItemStack(block.getType(), 1);
        }
        // Smelting recomputes the result from the block and discards the drop computed above.
        // Fortune then applies to the smelted item. Ingots and stone are not in the fortune list,
        // so an iron ore with both enabled yields one iron ingot, never two.
        if(hasSmelting(minion) && minion.getUsingSmelting()) {
            item = getSmeltingResult(block);
        }
        if(hasFortune(minion) && minion.getUsingFortune()) {
            item = getFortuneResult(item);
        }
        return item;
    }

    /**
     * Verifies if a minion has smelting.
     * @param minion Minion to verify.
     * @return True if it has smelting or false if it hasn't.
     */
    public boolean hasSmelting(Minion minion) {
        // This walks down from the current level to 1, so a feature unlocked at any lower level
        // still counts. Level numbers with no definition are skipped. For example, at level 5 with
        // smelting first enabled at level 3, levels 5, 4 and 3 are checked and the result is true.
        // Level 0 gives false.
        int levelValue = minion.getLevel();
        while (levelValue != 0) {
            if (plugin.getLevelManager().levelExists(levelValue)) {
                Level level = plugin.getLevelManager().getLevel(levelValue);
                if (level.getSmelting()) {
                    return true;
                }
            }
            levelValue--;
        }
        return false;
    }

    /**
     * Verifies if a minion has fortune.
     * @param minion Minion to verify.
     * @return True if it has fortune or false if it hasn't.
     */
    public boolean hasFortune(Minion minion) {
        int levelValue = minion.getLevel();
        while (levelValue != 0) {
            if (plugin.getLevelManager().levelExists(levelValue)) {
                Level level = plugin.getLevelManager().getLevel(levelValue);
                if (level.getFortune()) {
                    return true;
                }
            }
            levelValue--;
        }
        return false;
    }

    /**
     * Verifies if a minion has silk touch.
     * @param minion Minion to verify.
     * @return True if it has silk touch or false if it hasn't.
     */
    public boolean hasSilktouch(Minion minion) {
        int levelValue = minion.getLevel();
        while (levelValue != 0) {
            if (plugin.getLevelManager().levelExists(levelValue)) {
                Level level = plugin.getLevelManager().getLevel(levelValue);
                if (level.getSilkTouch()) {
                    return true;
                }
            }
            levelValue--;
        }
        return false;
    }

    /**
     * Verifies if a minion has drilling.
     * @param minion Minion to verify.
     * @return True if it has drilling or false if it hasn't.
     */
    public boolean hasDrilling(Minion minion) {
        int levelValue = minion.getLevel();
        while (levelValue != 0) {
            if (plugin.getLevelManager().levelExists(levelValue)) {
                Level level = plugin.getLevelManager().getLevel(levelValue);
                if (level.getDrilling()) {
                    return true;
                }
            }
            levelValue--;
        }
        return false;
    }

    /**
     * Check if the player can interact at the current location or not.
     * @param player The player that is trying to interact.
     * @param loc The location of the interaction.
     * @return True if the player can interact or false if he can't interact.
     */
    @SuppressWarnings("deprecation")
	public boolean canInteract(Player player, Location loc) {
        // Operators pass at once. Otherwise the protection plugins are tried in a fixed order, and
        // the first one that has an island, claim, land or residence at the location decides. If
        // none of them covers the location, the method ends by returning true.
        if(player.isOp()) return true;
        Plugin bentoBox = plugin.getServer().getPluginManager().getPlugin("BentoBox");
        if(bentoBox != null && bentoBox.isEnabled()) {
            BentoBox bBox = JavaPlugin.getPlugin(BentoBox.class);
            AddonsManager aManager = bBox.getAddonsManager();
            Addon bSkyBlock = aManager.getAddonByName("BSkyblock").orElse(null);
            if(bSkyBlock != null) {
                IslandsManager manager = bSkyBlock.getIslands();
                Island optional = manager.getIslandAt(loc).orElse(null);
                if(optional != null) {
                    Island island = manager.getIslandAt(loc).get();
                    // Access is granted only to the island owner or to one of its members. Any
                    // other player is denied here, and later plugins are not consulted.
                    return island.getOwner().equals(player.getUniqueId()) || island.getMembers().containsKey(player.getUniqueId());
                }
            }
        }
        Plugin superiorSkyblock = plugin.getServer().getPluginManager().getPlugin("SuperiorSkyblock2");
        if(superiorSkyblock != null && superiorSkyblock.isEnabled()) {
            com.bgsoftware.superiorskyblock.api.island.Island island = SuperiorSkyblockAPI.getIslandAt(loc);
            if(island != null) {
                for(SuperiorPlayer superiorPlayer : island.getIslandMembers(true)) {
                    if(superiorPlayer.getUniqueId().equals(player.getUniqueId())) {
                        return true;
                    }
                }
                // An island exists here but the player is not in its member list, so access is
                // denied.
                return false;
            }
        }
        Plugin iridiumSkyblock = plugin.getServer().getPluginManager().getPlugin("IridiumSkyblock");
        if(iridiumSkyblock != null && iridiumSkyblock.isEnabled()) {
            com.iridium.iridiumskyblock.database.Island optional = IridiumSkyblockAPI.getInstance().getIslandViaLocation(loc).orElse(null);
            if(optional != null) {
                com.iridium.iridiumskyblock.database.Island island = IridiumSkyblockAPI.getInstance().getIslandViaLocation(loc).get();
                if(island.getOwner().getUuid().equals(player.getUniqueId())){
                    return true;
                }else{
                    for(User user : island.getMembers()) {
                        if(user.getUuid().equals(player.getUniqueId())) {
                            return true;
                        }
                    }
                }
                // An island exists here and the player is neither its owner nor a member, so
                // access is denied.
                return false;
            }
        }
        Plugin fabledSkyblock = plugin.getServer().getPluginManager().getPlugin("FabledSkyBlock");
        if(fabledSkyblock != null && fabledSkyblock.isEnabled()) {
            com.songoda.skyblock.api.island.Island locIsland = SkyBlockAPI.getIslandManager().getIslandAtLocation(loc);
            com.songoda.skyblock.api.island.Island playerIsland = SkyBlockAPI.getIslandManager().getIsland(player);
            if(locIsland != null) {
                // A player with no island of their own is always denied on another island's
                // location.
                return playerIsland != null && playerIsland.equals(locIsland);
            }
        }
        if(plugin.getLandsAddon() != null && plugin.getLandsAddon().getLand(loc) != null) {
            Land land = plugin.getLandsAddon().getLand(loc);
            // Only players trusted on the land at this location pass.
            return land.getTrustedPlayers().contains(player.getUniqueId());
        }
        Plugin towny = plugin.getServer().getPluginManager().getPlugin("Towny");
        if(towny != null && towny.isEnabled()) {
            // When Towny is enabled its answer is final, even outside any town, so
            // GriefPrevention, Residence and WorldGuard are never consulted on such a server.
            return TownyMinerMinion.hasPermission(loc, player);
        }
        Plugin griefPrevention = plugin.getServer().getPluginManager().getPlugin("GriefPrevention");
        if(griefPrevention != null && griefPrevention.isEnabled()) {
            Claim claim = GriefPrevention.instance.dataStore.getClaimAt(loc, true, null);
            if(claim != null){
                // allowContainers returns null when the player is permitted, and a reason
                // otherwise.
                return claim.allowContainers(player) == null;
            }
        }
        Plugin resPlug = plugin.getServer().getPluginManager().getPlugin("Residence");
        if(resPlug != null && resPlug.isEnabled()) {
            ClaimedResidence res = Residence.getInstance().getResidenceManager().getByLoc(loc);
            if(res != null) {
                // The owner is matched by name, ignoring case.
                if(res.getOwner().equalsIgnoreCase(player.getName())) {
                    return true;
                }
                ResidencePermissions perms = res.getPermissions();
                // A non-owner needs both the build and the use flag.
                return perms.playerHas(player, Flags.build, true) && perms.playerHas(player, Flags.use, true);
            }
        }
        Plugin wEPlugin = plugin.getServer().getPluginManager().getPlugin("WorldEdit");
        Plugin wGPlugin = plugin.getServer().getPluginManager().getPlugin("WorldGuard");
        if(wGPlugin != null && wEPlugin != null) {
            RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
            LocalPlayer localPlayer = WorldGuardPlugin.inst().wrapPlayer(player);
            // WorldGuard is used whenever both WorldGuard and WorldEdit are installed, even if
            // either is disabled. When no region applies at the location, the loop body never runs
            // and the method falls through to true.
            RegionQuery query = container.createQuery();
            com.sk89q.worldedit.util.Location location = BukkitAdapter.adapt(loc);
            // Only the first applicable region is checked
            for(ProtectedRegion reg : query.getApplicableRegions(location)){
                if(reg.hasMembersOrOwners()) {
                    // Region owners pass directly. Members and everyone else are judged by the
                    // BUILD and INTERACT flags.
                    if(reg.getOwners().getUniqueIds().contains(player.getUniqueId())) {
                        return true;
                    }
                    return checkFlags(location, localPlayer, query);
                }
                return checkFlags(location, localPlayer, query);
            }
        }
        return true;
    }

    private boolean checkFlags(com.sk89q.worldedit.util.Location location, LocalPlayer localPlayer, RegionQuery query) {
        // Both flags must allow the player. Either one being denied blocks the interaction.
        return query.testState(location, localPlayer, com.sk89q.worldguard.protection.flags.Flags.BUILD) && query.testState(location, localPlayer, com.sk89q.worldguard.protection.flags.Flags.INTERACT);
    }
}
