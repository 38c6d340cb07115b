// Stand-in for CraftBukkit's CraftPlayerInventory: 36 storage slots (hotbar 0-8), boots/leggings/chestplate/helmet 36-39, off hand 40, held slot.
package org.bukkit.craftbukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Of the 41 slots, addItem, removeItem, contains and firstEmpty see only the first 36. The held
 * slot picks the main-hand item.
 */
public class CraftPlayerInventory extends CraftInventory implements PlayerInventory {

	private int held;

	public CraftPlayerInventory(InventoryHolder owner) {
		super(owner, InventoryType.PLAYER, 41, "Inventory");
	}

	@Override
	protected int storageSize() {
		return 36;
	}

	@Override
	public ItemStack getItemInMainHand() {
		ItemStack item = getItem(held);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	@Override
	public void setItemInMainHand(ItemStack item) {
		setItem(held, item);
	}

	@Override
	public ItemStack getItemInHand() {
		return getItemInMainHand();
	}

	@Override
	public void setItemInHand(ItemStack item) {
		setItemInMainHand(item);
	}

	@Override
	public int getHeldItemSlot() {
		return held;
	}

	@Override
	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
		held = slot;
	}
}
