// Stand-in for Bukkit's InventoryType: the kinds of inventories and of slots in a window.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, WORKBENCH, CRAFTING, PLAYER;

	public enum SlotType {
		RESULT, CRAFTING, ARMOR, CONTAINER, QUICKBAR, OUTSIDE
	}
}
