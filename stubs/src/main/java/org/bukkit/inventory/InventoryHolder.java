// Stand-in for Bukkit's InventoryHolder: anything that owns an inventory (players, chests).
package org.bukkit.inventory;

public interface InventoryHolder {

	Inventory getInventory();
}
