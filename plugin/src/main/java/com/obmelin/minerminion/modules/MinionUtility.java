/*
 * Abstract contract for minion handling that subclasses fill in: building minion items and GUI
 * buttons from an int id or level and reading that value back, spawning and updating a minion's
 * armor stand, food lookup, the item a minion gets from a block, upgrade checks, and whether a
 * player may interact at a location. Only the dye-name color helper has a body here, so each other
 * member's behaviour comes from whichever subclass is in use.
 */
package com.obmelin.minerminion.modules;

import com.obmelin.minerminion.minion.manager.Minion;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class MinionUtility {
	
	public abstract ItemStack getMinionItem(int id);
	public abstract ItemStack setupNBTTags(ItemStack item, int id);
	public abstract int getMinionItemID(ItemStack item);
	public abstract boolean isMinion(ItemStack item);
	
	public abstract int getMinionIDFromLocation(Location loc);
	public abstract int getMinionIDFromBlockLocation(Location loc);
	
	public abstract void spawnMinion(Player player, Minion minion);
	public abstract void updateMinion(Minion minion);
	public abstract ArmorStand getArmorStand(Minion minion);
	public abstract boolean nearbyMinion(Location loc, int radius);
	public abstract void makeMinionTalk(Minion minion, String msg);
	
	public abstract ItemStack getMinionButton(int id);
	public abstract int getMinionIDFromButton(ItemStack item);
	
	public abstract ItemStack getLevelButton(int lvl);
	public abstract int getLevelFromButton(ItemStack item);
	public abstract boolean isLevelButton(ItemStack item);
	public abstract void printBasicInfo(Player player, Minion minion);
	
	public abstract boolean isLinkedChest(Location loc);
	
	public abstract void loadFood();
	public abstract boolean validFood(Material food);
	public abstract int getFoodValue(Material food);
	
	public abstract void updateRecipe();

	public abstract ItemStack getResult(Minion minion, Block block);
	
    public abstract boolean hasSmelting(Minion minion);

    public abstract boolean hasFortune(Minion minion);

    public abstract boolean hasSilktouch(Minion minion);
    
    public abstract boolean hasDrilling(Minion minion);
	
    /**
     * Derives a color word from a dye material name by removing the _DYE text and lowercasing,
     * e.g. RED_DYE gives "red" and LIGHT_BLUE_DYE gives "light_blue". A material whose name lacks
     * _DYE yields an empty string rather than null.
     */
    public String getMinionColor(Material type) {
        String color = "";
        if (type.name().contains("_DYE")) {
            color = type.name().replace("_DYE", "");
        }
        return color.toLowerCase();
    }
	
	public abstract boolean canInteract(Player player, Location loc);
}
