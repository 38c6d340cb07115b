// Stand-in for Bukkit's Inventory: numbered slots of items (empty slots are null).
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory {

	int getSize();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	HashMap<Integer, ItemStack> removeItem(ItemStack... items);

	ItemStack[] getContents();

	void setContents(ItemStack[] items);

	boolean contains(Material material);

	boolean contains(Material material, int amount);

	boolean containsAtLeast(ItemStack item, int amount);

	int firstEmpty();

	void clear();

	InventoryHolder getHolder();

	InventoryType getType();

	// Title the inventory was made with (Bukkit up to 1.13; the stand-in's InventoryView reads it).
	String getTitle();
}
