// Stand-in for CraftBukkit's crafting table inventory: slot 0 is the result, slots 1-9 the 3x3 grid row by row.
package org.bukkit.craftbukkit.inventory;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftCraftingInventory extends CraftInventory implements CraftingInventory {

	public CraftCraftingInventory(InventoryHolder holder) {
		super(holder, InventoryType.WORKBENCH, 10, "Crafting");
	}

	@Override
	public ItemStack[] getMatrix() {
		ItemStack[] matrix = new ItemStack[9];
		for (int i = 0; i < 9; i++) matrix[i] = getItem(i + 1);
		return matrix;
	}

	@Override
	public void setMatrix(ItemStack[] contents) {
		// Entries past the ninth are silently ignored here, while CraftBukkit rejects a longer
		// array with an IllegalArgumentException.
		for (int i = 0; i < 9; i++) setItem(i + 1, i < contents.length ? contents[i] : null);
	}

	@Override
	public ItemStack getResult() {
		return getItem(0);
	}

	@Override
	public void setResult(ItemStack result) {
		setItem(0, result);
	}
}
