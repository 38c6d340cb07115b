// Stand-in for Bukkit's InventoryView: a window a player sees, its top inventory over the player's own, by raw slot.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class InventoryView {

	private final HumanEntity player;
	private final Inventory top, bottom;

	public InventoryView(HumanEntity player, Inventory top, Inventory bottom) {
		this.player = player;
		this.top = top;
		this.bottom = bottom;
	}

	public HumanEntity getPlayer() { return player; }
	public Inventory getTopInventory() { return top; }
	public Inventory getBottomInventory() { return bottom; }

	public InventoryType getType() {
		return top == bottom ? InventoryType.CRAFTING : top.getType();
	}

	public String getTitle() {
		return top.getTitle();
	}

	// Raw slots: the top inventory first, then the player's storage rows 9-35, then the hotbar 0-8
	public int countSlots() {
		return (top == bottom ? 0 : top.getSize()) + 36;
	}

	public Inventory getInventory(int rawSlot) {
		return rawSlot < 0 || rawSlot >= countSlots() ? null : rawSlot < countSlots() - 36 ? top : bottom;
	}

	public int convertSlot(int rawSlot) {
		int n = rawSlot - (countSlots() - 36);
		return n < 0 ? rawSlot : n < 27 ? n + 9 : n - 27;
	}

	public ItemStack getItem(int rawSlot) {
		Inventory inv = getInventory(rawSlot);
		return inv == null ? null : inv.getItem(convertSlot(rawSlot));
	}

	public void setItem(int rawSlot, ItemStack item) {
		Inventory inv = getInventory(rawSlot);
		if (inv != null) inv.setItem(convertSlot(rawSlot), item);
	}
}
