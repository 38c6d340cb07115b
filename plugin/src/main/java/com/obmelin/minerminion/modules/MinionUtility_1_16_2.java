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
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.protection.regions.RegionQuery;
import com.songoda.skyblock.api.SkyBlockAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import me.angeschossen.lands.api.land.Land;
import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;

import net.minecraft.server.v1_16_R2.NBTTagCompound;
import net.minecraft.server.v1_16_R2.NBTTagInt;
import net.minecraft.server.v1_16_R2.NBTTagString;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R2.inventory.CraftItemStack;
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

public class MinionUtility_1_16_2 extends MinionUtility {

	private HashMap<Material, Integer> foods;
	private NamespacedKey recipeKey;
	private Random random;
	private Main plugin;

	public MinionUtility_1_16_2(Main plugin) {

		// Initialize variables.
		this.random = new Random();
		// The map must exist before loadFood, which clears and refills it.
		this.foods = new HashMap<Material, Integer>();
		this.plugin = plugin;
		// A fixed key lets updateRecipe find and remove the same recipe it added.
		this.recipeKey = new NamespacedKey(plugin, "minerminion");

		// Load foods.
		this.loadFood();

		// Load recipe.
		if (plugin.getConfigManager().isRecipeEnabled())
			this.addMinionRecipe();

	}

	/**
	 * Get the main minion item.
	 *
	 * @param id the minion id.
	 * @return the ItemStack item of the minion.
	 */
	@SuppressWarnings("deprecation")
	public ItemStack getMinionItem(int id) {

		// Create the item with lore and name.
		ItemStack minion = new ItemStack(Material.valueOf(plugin.getConfigManager().getMinionMaterial()), 1);
		ItemMeta minionMeta = minion.getItemMeta();
		minionMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		minionMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		minionMeta.setDisplayName(plugin.getMessageManager().getMessage("Minions.item.name", false));
		minionMeta.setLore(plugin.getMessageManager().getMessageList("Minions.item.description"));
		minion.setItemMeta(minionMeta);

		// Add id tag and return item.
		minion = this.setupNBTTags(minion, id);
		return minion;

	}

	/**
	 * Adds some tags to be able to identify it as a minion.
	 * 
	 * @param item the minion item itself.
	 * @param id   the minion id.
	 * @return the minion item.
	 */
	public ItemStack setupNBTTags(ItemStack item, int id) {

		// Add the "id", "isMinion" and "UUID" tags to the item.
		net.minecraft.server.v1_16_R2.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
		// Existing tags are kept and only these three keys are set or replaced.
		NBTTagCompound itemComp = (nmsMinion.hasTag()) ? nmsMinion.getTag() : new NBTTagCompound();
		itemComp.set("id", NBTTagInt.a(id));
		itemComp.set("isMinion", NBTTagInt.a(1));
		// A fresh random UUID is written on every call, so two items with the same id carry
		// different tags and do not stack.
		itemComp.set("UUID", NBTTagString.a(UUID.randomUUID().toString()));
		nmsMinion.setTag(itemComp);
		// asNMSCopy works on a copy, so the input item is unchanged and callers must use the
		// returned stack.
		return CraftItemStack.asBukkitCopy(nmsMinion);

	}

	/**
	 * Get the id of an item stack.
	 *
	 * @param item the item stack.
	 * @return the int id of the item stack (0 if not a minion).
	 */
	public int getMinionItemID(ItemStack item) {

		// Return id.
		net.minecraft.server.v1_16_R2.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
		// An item without tags reads from an empty compound, and a missing "id" reads as 0, so 0
		// means the item is not a minion.
		NBTTagCompound itemComp = (nmsMinion.hasTag()) ? nmsMinion.getTag() : new NBTTagCompound();
		return itemComp.getInt("id");

	}

	/**
	 * Check if the itemStack is a minion
	 * 
	 * @param item the item to check.
	 * @return if the minion value is 1, true else false
	 */
	public boolean isMinion(ItemStack item) {

		net.minecraft.server.v1_16_R2.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
		if (nmsMinion.hasTag()) {

			NBTTagCompound itemComp = nmsMinion.getTag();
			int isMinion = itemComp.getInt("isMinion");
			if (isMinion == 1) {

				return true;

			} else {

				return false;

			}

		} else {

			return false;

		}

	}

	/**
	 * Get the id of a minion from the position of the armorstand
	 *
	 * @param location the location of the armorstand (not the minion therefore)
	 * @return the id of the minion.
	 */
	public int getMinionIDFromLocation(Location location) {

		// Create variables.
		int id = 0;
		File file = new File(
				plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");

		// If the file exists, search for the minion with the specified location.
		if (file.exists()) {

			FileConfiguration config = YamlConfiguration.loadConfiguration(file);
			for (String idString : config.getConfigurationSection("Minions").getKeys(false)) {

				// Every stored id is loaded as a Minion until a match is found, so the cost grows
				// with the number of stored minions.
				Minion minion = new Minion(plugin, Integer.parseInt(idString));
				// Location equality is exact, including world, fractional coordinates, yaw and
				// pitch, so the caller must pass the armor stand's own location.
				if (minion.isPlaced() && minion.getLocation().equals(location)) {

					return Integer.parseInt(idString);

				}

			}

		}

		// 0 is the not-found result, and nearbyMinion relies on it.
		return id;

	}

	public int getMinionIDFromBlockLocation(Location location) {

		int id = 0;
		File file = new File(
				plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");

		// If the file exists, search for the minion with the specified location.
		if (file.exists()) {

			FileConfiguration config = YamlConfiguration.loadConfiguration(file);
			for (String idString : config.getConfigurationSection("Minions").getKeys(false)) {

				Minion minion = new Minion(plugin, Integer.parseInt(idString));
				// Here only whole block coordinates and the world must match, so any point inside
				// the minion's block finds it.
				if (minion.isPlaced() && location.getBlockX() == minion.getLocation().getBlockX()
						&& location.getBlockY() == minion.getLocation().getBlockY()
						&& location.getBlockZ() == minion.getLocation().getBlockZ()
						&& location.getWorld().equals(minion.getLocation().getWorld())) {

					return minion.getID();

				}

			}

		}

		return id;

	}

	/**
	 * Spawns a minion.
	 *
	 * @param player the player who is placing the minion.
	 * @param minion the minion.
	 */
	public void spawnMinion(Player player, Minion minion) {

		// Spawn the armor stand and get equipment.
		ArmorStand stand = (ArmorStand) minion.getLocation().getWorld().spawnEntity(minion.getLocation(),
				EntityType.ARMOR_STAND);
		EntityEquipment equipment = stand.getEquipment();

		// Set variables for the new armor stand.
		stand.setVisible(true);
		stand.setCustomName(ChatColor.translateAlternateColorCodes('&', minion.getName()));
		// A visible custom name is the marker that getArmorStand and nearbyMinion use to recognise
		// minion stands.
		stand.setCustomNameVisible(true);
		// Without gravity the stand stays exactly at the stored location, which getArmorStand
		// needs for its exact match.
		stand.setGravity(false);
		stand.setArms(true);
		stand.setSmall(true);
		stand.setBasePlate(false);
		stand.setInvulnerable(true);

		// Set leather armour pieces.
		ItemStack chestPlate = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
		LeatherArmorMeta chestPlateMeta = (LeatherArmorMeta) chestPlate.getItemMeta();
		chestPlateMeta.setColor(this.getColor(minion.getColor()));
		chestPlate.setItemMeta(chestPlateMeta);
		equipment.setChestplate(chestPlate);
		ItemStack pants = new ItemStack(Material.LEATHER_LEGGINGS, 1);
		LeatherArmorMeta pantsMeta = (LeatherArmorMeta) pants.getItemMeta();
		pantsMeta.setColor(this.getColor(minion.getColor()));
		pants.setItemMeta(pantsMeta);
		equipment.setLeggings(pants);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS, 1);
		LeatherArmorMeta bootsMeta = (LeatherArmorMeta) boots.getItemMeta();
		bootsMeta.setColor(this.getColor(minion.getColor()));
		boots.setItemMeta(bootsMeta);
		equipment.setBoots(boots);

		// Give the initial holding item and minion skull.
		equipment.setItemInMainHand(new ItemStack(Material.valueOf(plugin.getConfigManager().getInitialHoldingItem())));
		equipment.setHelmet(plugin.getUtils()
				.getSkull("7f7ea3af56f13a12ddf741519bcc50841dc2411c221fefbd45e519edfc0c07b5"));

		// Set the pose for arms and legs.
		stand.setRightLegPose(new EulerAngle(0, 0, -50));
		stand.setLeftLegPose(new EulerAngle(0, 0, 50));
		stand.setRightArmPose(new EulerAngle(206, 0, 0));

		// Spawn event.
		this.makeMinionTalk(minion, "spawn");

	}

	public void updateMinion(Minion minion) {

		// The stand must be loaded at the minion's exact stored location, because getArmorStand
		// returns null when no stand matches.
		ArmorStand stand = this.getArmorStand(minion);
		EntityEquipment equipment = stand.getEquipment();
		// Set leather armour pieces.
		ItemStack chestPlate = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
		LeatherArmorMeta chestPlateMeta = (LeatherArmorMeta) chestPlate.getItemMeta();
		chestPlateMeta.setColor(this.getColor(minion.getColor()));
		chestPlate.setItemMeta(chestPlateMeta);
		equipment.setChestplate(chestPlate);
		ItemStack pants = new ItemStack(Material.LEATHER_LEGGINGS, 1);
		LeatherArmorMeta pantsMeta = (LeatherArmorMeta) pants.getItemMeta();
		pantsMeta.setColor(this.getColor(minion.getColor()));
		pants.setItemMeta(pantsMeta);
		equipment.setLeggings(pants);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS, 1);
		LeatherArmorMeta bootsMeta = (LeatherArmorMeta) boots.getItemMeta();
		bootsMeta.setColor(this.getColor(minion.getColor()));
		boots.setItemMeta(bootsMeta);
		equipment.setBoots(boots);

	}

	/**
	 * Get the armorstand from the minion.
	 * 
	 * @param minion the minion object.
	 * @return the Bukkit armorstand entity.
	 */
	public ArmorStand getArmorStand(Minion minion) {

		// Searches for the correct armor stand (the same location) among the nearby
		// entities.
		for (Entity entity : plugin.getUtils().getNearbyEntities(minion.getLocation(), 1.0)) {

			if (entity.getType().equals(EntityType.ARMOR_STAND)) {

				ArmorStand armorStand = (ArmorStand) entity;
				// A stand matches only if it shows its name and sits exactly at the minion's
				// stored location, within the 1.0 search radius.
				if (armorStand.isCustomNameVisible() && armorStand.getLocation().equals(minion.getLocation())) {

					return armorStand;

				}

			}

		}
		return null;

	}

	/**
	 * Check if there are any nearby minions.
	 * 
	 * @param location the location to search around.
	 * @param radius   the radius of the selection.
	 * @return whether there are any minions near or not.
	 */
	public boolean nearbyMinion(Location location, int radius) {

		// Search for every entity nearby.
		for (Entity entity : plugin.getUtils().getNearbyEntities(location, radius)) {

			// If it's an armor stand, check if it has a name visible and
			// whether its location is the same one as the minion's armor stand.
			if (entity.getType().equals(EntityType.ARMOR_STAND)) {

				// Every named armor stand in range causes a full scan of the data file through
				// getMinionIDFromLocation.
				ArmorStand armorStand = ((ArmorStand) entity);

				// If it has a visible name, check if it's in the file.
				if (armorStand.isCustomNameVisible() && this.getMinionIDFromLocation(armorStand.getLocation()) != 0) {

					return true;

				}

			}

		}

		return false;

	}

	/**
	 * Let the minion talk using the specified animation.
	 * 
	 * @param minion the minion object.
	 * @param option the option of the minion talk setting.
	 */
	@SuppressWarnings("deprecation")
	public void makeMinionTalk(Minion minion, String option) {

		// Create basic radius.
		double radius = plugin.getConfigManager().getMinionRadius();

		// Each effect needs both the global config switch and the minion's own setting.
		if (plugin.getConfigManager().getMinionSounds() && minion.getSounds()) {

			// Play minion sound.
			minion.getLocation().getWorld().playSound(minion.getLocation(),
					plugin.getConfigManager().getMinionSound(option), plugin.getConfigManager().getMinionVolume(option),
					plugin.getConfigManager().getMinionPitch(option));

		}

		if (plugin.getConfigManager().getMinionParticles() && minion.getParticles()) {

			// Spawns 20 particles spread up to 0.8 blocks on each axis around the minion.
			minion.getLocation().getWorld().spawnParticle(plugin.getConfigManager().getMinionParticle(option),
					minion.getLocation(), 20, 0.8, 0.8, 0.8);

		}

		if (plugin.getConfigManager().getMinionTalk() && minion.getTalk()) {

			// Iterate through all the nearby players and say something to them.
			List<Entity> near = minion.getLocation().getWorld().getEntities();
			// Every entity in the minion's world is scanned and filtered by distance. Since all
			// entities share that world, distance cannot fail on a world mismatch.
			for (Entity entity : near) {

				if (entity instanceof Player
						&& entity.getLocation().distance(minion.getLocation()) <= radius) {

					Player p = (Player) entity;

					// The phrase list comes from "Minion.<option>.text", for example
					// "Minion.spawn.text" for the spawn event.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', minion.getName()) + ChatColor.RESET
							+ ": " + ChatColor.GRAY + plugin.getMessageManager()
									.getRandomPhrase(plugin.getMessageManager().getMessageList("Minion." + option + ".text")));

				}

			}

		}
	}

	/**
	 * Transforms a string color to a bukkit color.
	 * 
	 * @param colorName the color name.
	 * @return the bukkit color.
	 */
	private Color getColor(String colorName) {

		// Store the color.
		Color color = null;
		// Names must match exactly, in lower case with underscores. Any other name leaves the
		// result null, and a null name makes the switch throw a NullPointerException.
		switch (colorName) {
		case "yellow":
			color = Color.fromRGB(255, 216, 61);
			break;
		case "orange":
			color = Color.fromRGB(249, 128, 29);
			break;
		case "red":
			color = Color.fromRGB(176, 46, 38);
			break;
		case "pink":
			color = Color.fromRGB(243, 140, 170);
			break;
		case "purple":
			color = Color.fromRGB(137, 50, 183);
			break;
		case "magenta":
			color = Color.fromRGB(198, 79, 189);
			break;
		case "light_blue":
			color = Color.fromRGB(58, 179, 218);
			break;
		case "blue":
			color = Color.fromRGB(60, 68, 169);
			break;
		case "lime":
			color = Color.fromRGB(128, 199, 31);
			break;
		case "green":
			color = Color.fromRGB(93, 124, 21);
			break;
		case "cyan":
			color = Color.fromRGB(22, 156, 157);
			break;
		case "black":
			color = Color.fromRGB(29, 28, 33);
			break;
		case "white":
			color = Color.fromRGB(249, 255, 255);
			break;
		case "light_gray":
			color = Color.fromRGB(156, 157, 151);
			break;
		case "gray":
			color = Color.fromRGB(71, 79, 82);
			break;
		case "brown":
			color = Color.fromRGB(130, 84, 50);
			break;
		}

		// Return the color.
		return color;
	}

	/**
	 * Get the minion button.
	 *
	 * @param id the minion id.
	 * @return the skull.
	 */
	public ItemStack getMinionButton(int id) {

		ItemStack button = plugin.getUtils()
				.getSkull("7f7ea3af56f13a12ddf741519bcc50841dc2411c221fefbd45e519edfc0c07b5");
		button = this.setupNBTTagsButton(button, id);
		return button;

	}

	/**
	 * Adds specific id tags to a button (each button has a different id).
	 * 
	 * @param item the item.
	 * @param id   the minion id.
	 * @return the item with the id tag.
	 */
	private ItemStack setupNBTTagsButton(ItemStack item, int id) {

		net.minecraft.server.v1_16_R2.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
		NBTTagCompound itemComp = (nmsMinion.hasTag()) ? nmsMinion.getTag() : new NBTTagCompound();
		// Only "id" is written, without "isMinion", so a button carries a minion id but isMinion
		// rejects it.
		itemComp.set("id", NBTTagInt.a(id));
		nmsMinion.setTag(itemComp);
		return CraftItemStack.asBukkitCopy(nmsMinion);

	}

	/**
	 * Get the minion id from a button.
	 *
	 * @param item the button/item.
	 * @return the id of the minion (0 if not a valid button).
	 */
	public int getMinionIDFromButton(ItemStack item) {

		// Return id.
		net.minecraft.server.v1_16_R2.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
		NBTTagCompound itemComp = (nmsMinion.hasTag()) ? nmsMinion.getTag() : new NBTTagCompound();
		return itemComp.getInt("id");

	}

	/**
	 * Get a level item to upgrade the minion.
	 * 
	 * @param level the level to upgrade it.
	 * @return the skull.
	 */
	public ItemStack getLevelButton(int level) {

		ItemStack button = plugin.getUtils()
				.getSkull("b221da4418bd3bfb42eb64d2ab429c61decb8f4bf7d4cfb77a162be3dcb0b927");
		button = this.setupNBTTagsButtonLevel(button, level);
		return button;

	}

	/**
	 * Adds specific level tags to a button.
	 * 
	 * @param item  the item.
	 * @param level the level.
	 * @return the item with the level tags.
	 */
	private ItemStack setupNBTTagsButtonLevel(ItemStack item, int level) {

		net.minecraft.server.v1_16_R2.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
		NBTTagCompound itemComp = (nmsMinion.hasTag()) ? nmsMinion.getTag() : new NBTTagCompound();
		itemComp.set("level", NBTTagInt.a(level));
		// "isLevel" marks the item as a level button, and "level" holds the value that
		// getLevelFromButton reads. Missing keys read as 0.
		itemComp.set("isLevel", NBTTagInt.a(1));

		nmsMinion.setTag(itemComp);
		return CraftItemStack.asBukkitCopy(nmsMinion);

	}

	/**
	 * Get the level from the button to upgrade it.
	 * 
	 * @param item the button.
	 * @return the level of the button.
	 */
	public int getLevelFromButton(ItemStack item) {

		// Return level.
		net.minecraft.server.v1_16_R2.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
		NBTTagCompound itemComp = (nmsMinion.hasTag()) ? nmsMinion.getTag() : new NBTTagCompound();
		return itemComp.getInt("level");

	}

	public boolean isLevelButton(ItemStack item) {

		net.minecraft.server.v1_16_R2.ItemStack nmsMinion = CraftItemStack.asNMSCopy(item);
		if (nmsMinion.hasTag()) {

			NBTTagCompound itemComp = nmsMinion.getTag();
			int isLevel = itemComp.getInt("isLevel");
			if (isLevel == 1) {

				return true;

			} else {

				return false;

			}

		} else {

			return false;

		}

	}

	/*
	 * This part is the one that has to do with OTHER MINIONS UTILITIES
	 */

	/**
	 * Shows the basic data about a minion.
	 * 
	 * @param player the player to show the data to.
	 * @param minion the minion to get the info.
	 */
	public void printBasicInfo(Player player, Minion minion) {

		List<String> info = plugin.getMessageManager().getMessageList("Others.basic-info", minion);
		for (String line : info)
			player.sendMessage(line);

	}

	/**
	 * Check if the location is a minion's chest.
	 * 
	 * @param location the location of the block.
	 * @return true if it was the block, false if not.
	 */
	public boolean isLinkedChest(Location location) {

		File file = new File(
				plugin.getDataFolder() + File.separator + "minions" + File.separator + "data.yml");
		if (file.exists()) {

			FileConfiguration config = YamlConfiguration.loadConfiguration(file);
			for (String idString : config.getConfigurationSection("Minions").getKeys(false)) {

				Minion minion = new Minion(plugin, Integer.parseInt(idString));
				// The chest matches by block coordinates and world, so any point inside the chest
				// block counts.
				if (minion.isChestConfigured()
						&& location.getBlockX() == minion.getChestLocation().getBlockX()
						&& location.getBlockY() == minion.getChestLocation().getBlockY()
						&& location.getBlockZ() == minion.getChestLocation().getBlockZ()
						&& location.getWorld().equals(minion.getChestLocation().getWorld())) {

					return true;

				}

			}

		}

		return false;

	}

	/*
	 * This part is the one that has to do with FOODS
	 */

	/**
	 * Loads all the minion's foods.
	 */
	public void loadFood() {

		// Clear the previous list (if any)
		this.foods.clear();

		// Iterate through the food list and add it to the foods map.
		for (String entry : plugin.getConfigManager().getFoodList()) {

			// Entries have the form "MATERIAL:value", for example "BREAD:5" maps BREAD to 5.
			// Unknown materials, non-numeric values and entries without a colon are logged and
			// skipped. Parts after the second are ignored, and a repeated material keeps the last
			// value.
			String[] foodData = entry.split(":");
			try {
				Material food = Material.valueOf(foodData[0]);
				int value = Integer.parseInt(foodData[1]);
				foods.put(food, value);
			} catch (final IllegalArgumentException | ArrayIndexOutOfBoundsException exception) {
				plugin.getLogger().warning(plugin.getMessageManager().getMessage("Error.food-list", false));
			}

		}

	}

	/**
	 * Check if a material is a food.
	 * 
	 * @param material the material.
	 * @return true if it is an edible material, otherwise false.
	 */
	public boolean validFood(Material material) {

		return this.foods.containsKey(material);

	}

	/**
	 * Get the food value of a specific food type.
	 * 
	 * @param material the material.
	 * @return the food value.
	 */
	public int getFoodValue(Material material) {

		// Unboxing fails for materials not in the map, so check validFood first.
		return this.foods.get(material);

	}

	/*
	 * This part is the one that has to do with RECIPES
	 */

	/**
	 * Adds the "minion" crafting recipe.
	 */
	private void addMinionRecipe() {

		// Create the recipes.
		ItemStack minion = this.getMinionItem(plugin.getConfigManager().getCurrentMinionID());
		// The result item is built once with the current id from config, so every craft yields the
		// same id and UUID tags until updateRecipe rebuilds the recipe.
		ShapedRecipe recipe = new ShapedRecipe(this.recipeKey, minion);

		recipe.shape(plugin.getConfigManager().getRecipeTop(), plugin.getConfigManager().getRecipeMiddle(),
				plugin.getConfigManager().getRecipeBottom());

		// Iterate through all the items and add it.
		List<String> materials = plugin.getConfigManager().getRecipeMaterials();
		for (String material : materials) {

			// Entries have the form "K:MATERIAL". The first character before the colon is the
			// shape key, for example "D:DIAMOND" maps D to diamond.
			String[] split = material.split(":");
			recipe.setIngredient(split[0].charAt(0), Material.valueOf(split[1]));

		}

		// Add the recipe.
		plugin.getServer().addRecipe(recipe);

	}

	/**
	 * Updates the recipe.
	 */
	public void updateRecipe() {

		// The old recipe is removed first because Bukkit rejects adding a recipe under a key that
		// is already registered.
		if (plugin.getConfigManager().isRecipeEnabled()) {

			// Remove the previous one (if any) and add the recipe again.
			if (Bukkit.getRecipe(this.recipeKey) != null)
				plugin.getServer().removeRecipe(this.recipeKey);
			this.addMinionRecipe();

		} else if (Bukkit.getRecipe(this.recipeKey) != null) {
			plugin.getServer().removeRecipe(this.recipeKey);
		}

	}

	/*
	 * This part is the one that has to do with ITEMS DROP
	 */

	/**
	 * Gets the smelting result.
	 * 
	 * @param block the block we are getting.
	 * @return the resulting item.
	 */
	private ItemStack getSmeltingResult(Block block) {

		// Create the result variable.
		ItemStack result;
		// The fixed mapping below overrides the normal drop. Any other block keeps its normal drop
		// unsmelted.
		List<ItemStack> list = new ArrayList<ItemStack>(
				block.getDrops(new ItemStack(Material.DIAMOND_PICKAXE)));
		if (list.isEmpty())
			result = new ItemStack(block.getType());
		else
			result = list.get(0);

		// Check the result of the block.
		if (block.getType().equals(Material.COBBLESTONE))
			result = new ItemStack(Material.STONE);
		else if (block.getType().equals(Material.NETHERRACK))
			result = new ItemStack(Material.NETHER_BRICK);
		else if (block.getType().equals(Material.IRON_ORE))
			result = new ItemStack(Material.IRON_INGOT);
		else if (block.getType().equals(Material.GOLD_ORE))
			result = new ItemStack(Material.GOLD_INGOT);

		// Return the ItemStack.
		return result;
	}

	/**
	 * Apply the fortune effect to the block drops.
	 * 
	 * @param item the base item.
	 * @return the final item.
	 */
	private ItemStack getFortuneResult(ItemStack item) {

		// Create the result variable.
		boolean fortune = false;
		// result is the same object as item, so the caller's stack has its amount changed in
		// place.
		ItemStack result = item;

		// Check if the fortune has activated (by chance).
		fortune = this.random.nextInt(3) == 0;

		// If it has activated, apply the necessary changes.
		if (fortune) {

			// Only coal, diamond, emerald and lapis are doubled, for example 4 lapis become 8.
			// Redstone gains one. Every other item keeps its amount even when the one-in-three
			// roll succeeds.
			if (item.getType().equals(Material.COAL) || item.getType().equals(Material.DIAMOND)
					|| item.getType().equals(Material.EMERALD) || item.getType().equals(Material.LAPIS_LAZULI)) {

				// Multiply by 2 to have double drops.
				result.setAmount(result.getAmount() * 2);

			} else if (item.getType().equals(Material.REDSTONE))
				result.setAmount(result.getAmount() + 1);

		}

		// Return the final item.
		return result;
	}

	/**
	 * Gets the result of a block (depending on the minion level).
	 * 
	 * @param minion the minion.
	 * @param block  the block.
	 * @return the item(s) to give to the player depending on what effects does the
	 *         minion have.
	 */
	public ItemStack getResult(Minion minion, Block block) {

		// Drops are computed as if mined with an unenchanted diamond pickaxe, and only the first
		// drop stack is kept. Blocks with no drops give the block itself.
		List<ItemStack> list = new ArrayList<ItemStack>(block.getDrops(new ItemStack(Material.DIAMOND_PICKAXE)));
		ItemStack item = list.isEmpty() ? new ItemStack(block.getType()) : list.get(0);
		// Silk touch takes precedence over smelting and fortune and always yields exactly one of
		// the mined block.
		if (this.hasSilktouch(minion) && minion.getUsingSilkTouch())
			return new ItemStack(block.getType(), 1);
		else {
			// Smelting runs before fortune, so fortune sees the smelted item. For example, smelted
			// gold ore becomes a gold ingot, which fortune leaves unchanged.
			if (this.hasSmelting(minion) && minion.getUsingSmelting())
				item = this.getSmeltingResult(block);
			if (this.hasFortune(minion) && minion.getUsingFortune())
				item = this.getFortuneResult(item);
			return item;
		}

	}

	/**
	 * Check if a minion has the smelting upgrade.
	 * 
	 * @param minion the minion.
	 * @return whether it has the upgrade or not.
	 */
	public boolean hasSmelting(Minion minion) {

		// Create the level value.
		int levelValue = minion.getLevel();

		// Start from the current level, and decrease it if the level does not activate
		// the smelting (this way levels have cumulative effects).
		while (levelValue != 0) {

			// Get the level and check whether it has the corresponding boost.
			if (plugin.getLevelManager().levelExists(levelValue)) {

				// Levels are walked from the current one down to 1, skipping numbers that have no
				// level defined, so any lower level that enables the upgrade counts. For example,
				// a level-5 minion whose smelting starts at level 3 returns true after checking 5,
				// 4 and 3. Level 0 returns false at once.
				Level level = plugin.getLevelManager().getLevel(levelValue);
				if (level.getSmelting())
					return true;

			}

			// Decrease the level value by 1.
			levelValue--;

		}

		// Return false if no level has activated the smelting.
		return false;

	}

	/**
	 * Check if a minion has the fortune upgrade.
	 * 
	 * @param minion the minion.
	 * @return whether it has the upgrade or not.
	 */
	public boolean hasFortune(Minion minion) {

		// Create the level value.
		int levelValue = minion.getLevel();

		// Start from the current level, and decrease it if the level does not activate
		// the fortune (this way levels have cumulative effects).
		while (levelValue != 0) {

			// Get the level and check whether it has the corresponding boost.
			if (plugin.getLevelManager().levelExists(levelValue)) {

				// Same downward walk as hasSmelting, for the fortune flag.
				Level level = plugin.getLevelManager().getLevel(levelValue);
				if (level.getFortune())
					return true;

			}

			// Decrease the level value by 1.
			levelValue--;

		}

		// Return false if no level has activated the fortune.
		return false;

	}

	/**
	 * Check if a minion has the silk touch upgrade.
	 * 
	 * @param minion the minion.
	 * @return whether it has the silktouch upgrade or not.
	 */
	public boolean hasSilktouch(Minion minion) {

		// Create the level value.
		int levelValue = minion.getLevel();

		// Start from the current level, and decrease it if the level does not activate
		// the silk touch (this way levels have cumulative effects).
		while (levelValue != 0) {

			// Get the level and check whether it has the corresponding boost.
			if (plugin.getLevelManager().levelExists(levelValue)) {

				// Same downward walk as hasSmelting, for the silk touch flag.
				Level level = plugin.getLevelManager().getLevel(levelValue);
				if (level.getSilkTouch())
					return true;

			}

			// Decrease the level value by 1.
			levelValue--;

		}

		// Return false if no level has activated the silk touch.
		return false;

	}

	/**
	 * Check if a minion has the drilling upgrade.
	 * 
	 * @param minion the minion.
	 * @return whether it has the drilling upgrade or not.
	 */
	public boolean hasDrilling(Minion minion) {

		// Create the level value.
		int levelValue = minion.getLevel();

		// Start from the current level, and decrease it if the level does not activate
		// the drilling (this way levels have cumulative effects).
		while (levelValue != 0) {

			// Get the level and check whether it has the corresponding boost.
			if (plugin.getLevelManager().levelExists(levelValue)) {

				// Same downward walk as hasSmelting, for the drilling flag.
				Level level = plugin.getLevelManager().getLevel(levelValue);
				if (level.getDrilling())
					return true;

			}

			// Decrease the level value by 1.
			levelValue--;

		}

		// Return false if no level has activated the drilling.
		return false;

	}
	/*
	 * This part is the one that has to do with PROTECTIONS
	 */

	/**
	 * Check if a player can build in this location
	 * 
	 * @param player the player who may interact.
	 * @param loc    the location to check.
	 * @return whether or not he can interact.
	 */
	public boolean canInteract(Player player, Location loc) {

		// The OP can do anything
		if (player.isOp())
			return true;

		// BSkyblock
		Plugin bentoBox = plugin.getServer().getPluginManager().getPlugin("BentoBox");
		// Protection plugins are checked in this fixed order. The first one with a claim, island,
		// land or region at the location decides the result, and later ones are not consulted. A
		// plugin that is installed but has nothing at the location lets the check fall through to
		// the next.
		if (bentoBox != null && bentoBox.isEnabled()) {

			BentoBox bBox = JavaPlugin.getPlugin(BentoBox.class);
			AddonsManager aManager = bBox.getAddonsManager();
			// The addon name must match exactly. If the addon is missing, BentoBox is skipped and
			// the next plugin is checked.
			Addon bSkyBlock = aManager.getAddonByName("BSkyblock").orElse(null);
			if (bSkyBlock != null) {

				IslandsManager manager = bSkyBlock.getIslands();
				Island island = manager.getIslandAt(loc).orElse(null);
				if (island != null) {

					island = manager.getIslandAt(loc).get();
					if(island.getOwner().equals(player.getUniqueId()) || island.getMembers().containsKey(player.getUniqueId()))
						return true;
					
					return false;

				}

			}

		}

		// SuperiorSkyblock
		Plugin superiorSkyblock = plugin.getServer().getPluginManager().getPlugin("SuperiorSkyblock2");
		if (superiorSkyblock != null && superiorSkyblock.isEnabled()) {

			com.bgsoftware.superiorskyblock.api.island.Island island = SuperiorSkyblockAPI.getIslandAt(loc);
			if (island != null) {

				for (SuperiorPlayer superiorPlayer : island.getIslandMembers(true)) {

					// The true argument includes the island owner in the member list.
					if (superiorPlayer.getUniqueId().equals(player.getUniqueId()))
						return true;

				}

				return false;

			}

		}

		// Iridium Skyblock
		Plugin iridiumSkyblock = plugin.getServer().getPluginManager().getPlugin("IridiumSkyblock");
		if (iridiumSkyblock != null && iridiumSkyblock.isEnabled()) {

			com.iridium.iridiumskyblock.database.Island island = IridiumSkyblockAPI.getInstance()
					.getIslandViaLocation(loc).orElse(null);
			if (island != null) {

				island = IridiumSkyblockAPI.getInstance().getIslandViaLocation(loc).get();
				if (island.getOwner().getUuid().equals(player.getUniqueId()))
					return true;

				for (User user : island.getMembers()) {

					if (user.getUuid().equals(player.getUniqueId()))
						return true;

				}

				return false;

			}

		}

		// FabledSkyblock
		Plugin fabledSkyblock = plugin.getServer().getPluginManager().getPlugin("FabledSkyBlock");
		if (fabledSkyblock != null && fabledSkyblock.isEnabled()) {

			com.songoda.skyblock.api.island.Island locIsland = SkyBlockAPI.getIslandManager()
					.getIslandAtLocation(loc);
			com.songoda.skyblock.api.island.Island playerIsland = SkyBlockAPI.getIslandManager()
					.getIsland(player);
			if (locIsland != null) {

				if (playerIsland != null && playerIsland.equals(locIsland))
					return true;

				return false;

			}

		}

		// Lands
		if (plugin.getLandsAddon() != null && plugin.getLandsAddon().getLand(loc) != null) {

			Land land = plugin.getLandsAddon().getLand(loc);
			// Only trusted players of the land pass. Visitors are refused even when the land
			// allows them other actions.
			if (land.getTrustedPlayers().contains(player.getUniqueId()))
				return true;

			return false;

		}

		// Towny
		Plugin towny = plugin.getServer().getPluginManager().getPlugin("Towny");
		if (towny != null && towny.isEnabled()) {

			// Towny's answer is returned whether or not the location is in a town, so when Towny
			// is enabled GriefPrevention, Residence and WorldGuard are never checked.
			return TownyMinerMinion.hasPermission(loc, player);

		}

		// GriefPrevention
		Plugin griefPrevention = plugin.getServer().getPluginManager().getPlugin("GriefPrevention");

		if (griefPrevention != null && griefPrevention.isEnabled()) {

			// The true argument ignores the claim's height limit. With no cached claim passed, the
			// lookup is done from scratch.
			Claim claim = GriefPrevention.instance.dataStore.getClaimAt(loc, true, null);
			if (claim != null) {

				// allowContainers returns a denial message, or null when the player is allowed.
				if (claim.allowContainers(player) == null)
					return true;

				return false;

			}

		}

		// Residence
		Plugin resPlug = plugin.getServer().getPluginManager().getPlugin("Residence");

		if (resPlug != null && resPlug.isEnabled()) {

			ClaimedResidence res = Residence.getInstance().getResidenceManager().getByLoc(loc);
			if (res != null) {

				// Residence owners are matched by player name, ignoring case, not by UUID.
				if (res.getOwner().equalsIgnoreCase(player.getName()))
					return true;

				ResidencePermissions perms = res.getPermissions();
				// Both build and use must be allowed. The trailing true is the answer used when a
				// flag is not set.
				if (perms.playerHas(player, Flags.build, true) && perms.playerHas(player, Flags.use, true)) {

					return true;

				}

				return false;

			}

		}

		// WorldGuard
		Plugin wEPlugin = plugin.getServer().getPluginManager().getPlugin("WorldEdit");
		Plugin wGPlugin = plugin.getServer().getPluginManager().getPlugin("WorldGuard");

		// Unlike the other plugins, WorldGuard is used when both it and WorldEdit are present,
		// without checking whether either is enabled.
		if (wGPlugin != null && wEPlugin != null) {

			RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
			LocalPlayer localPlayer = WorldGuardPlugin.inst().wrapPlayer(player);
			RegionQuery query = container.createQuery();
			com.sk89q.worldedit.util.Location location = BukkitAdapter.adapt(loc);

			// Only the first applicable region is checked.
			for (ProtectedRegion reg : query.getApplicableRegions(location)) {

				// Owners pass at once. Members, and everyone in regions without members or owners,
				// still need both the BUILD and INTERACT flags to allow them.
				if (reg.hasMembersOrOwners()) {

					if (reg.getOwners().getUniqueIds().contains(player.getUniqueId()))
						return true;

					return this.checkFlags(location, localPlayer, query);

				} else
					return this.checkFlags(location, localPlayer, query);

			}

		}

		// Reached only when no checked plugin covers the location, so unprotected land is open to
		// every player.
		return true;

	}

	/**
	 * Check for build and interact flags from WorldGuard regions.
	 * 
	 * @param location the location to check.
	 * @param player   the player.
	 * @param query    the WorldGuard query.
	 * @return true if the player can build, otherwise false.
	 */
	private boolean checkFlags(com.sk89q.worldedit.util.Location location, LocalPlayer player, RegionQuery query) {

		if (query.testState(location, player, com.sk89q.worldguard.protection.flags.Flags.BUILD)) {

			if (query.testState(location, player, com.sk89q.worldguard.protection.flags.Flags.INTERACT)) {

				return true;

			}

		}

		return false;

	}

}
