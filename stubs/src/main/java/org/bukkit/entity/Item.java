// Stand-in for Bukkit's Item entity: an item stack lying in the world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

	private ItemStack item;

	public Item(Location location, ItemStack item) {
		super(EntityType.DROPPED_ITEM, location, true);
		this.item = item;
	}

	public ItemStack getItemStack() { return item; }
	public void setItemStack(ItemStack item) { this.item = item; }
}
