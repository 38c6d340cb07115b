// Stand-in for Bukkit's CraftingInventory: a crafting grid (matrix) and its result slot.
package org.bukkit.inventory;

public interface CraftingInventory extends Inventory {

	ItemStack[] getMatrix();

	void setMatrix(ItemStack[] contents);

	ItemStack getResult();

	void setResult(ItemStack result);
}
