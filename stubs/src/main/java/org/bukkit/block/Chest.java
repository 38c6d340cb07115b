// Stand-in for Bukkit's Chest block state: its 27-slot inventory lives with the block in the world.
package org.bukkit.block;

import org.bukkit.craftbukkit.inventory.CraftInventory;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements InventoryHolder {

	public Chest(Block block) {
		super(block);
	}

	@Override
	public Inventory getInventory() {
		// Always 27 slots here, where Bukkit gives the whole 54-slot inventory for half of a
		// double chest.
		return block.getWorld().containers().computeIfAbsent(block.getX() + "," + block.getY() + "," + block.getZ(),
				k -> new CraftInventory(this, InventoryType.CHEST, 27, "Chest"));
	}
}
