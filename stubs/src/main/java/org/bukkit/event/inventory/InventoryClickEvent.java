// Stand-in for Bukkit's InventoryClickEvent: a player clicks a raw slot of the window they have open.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps the view, slot type and raw slot, and gets the rest from the view. Bukkit's click type,
 * action and cursor are absent.
 */
public class InventoryClickEvent extends Event implements Cancellable {

	private final InventoryView view;
	private final InventoryType.SlotType slotType;
	private final int rawSlot;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, InventoryType.SlotType slotType, int rawSlot) {
		this.view = view;
		this.slotType = slotType;
		this.rawSlot = rawSlot;
	}

	public InventoryView getView() { return view; }
	public HumanEntity getWhoClicked() { return view.getPlayer(); }
	public Inventory getInventory() { return view.getTopInventory(); }
	public Inventory getClickedInventory() { return view.getInventory(rawSlot); }
	public InventoryType.SlotType getSlotType() { return slotType; }
	public int getRawSlot() { return rawSlot; }
	public int getSlot() { return view.convertSlot(rawSlot); }
	public ItemStack getCurrentItem() { return view.getItem(rawSlot); }
	public void setCurrentItem(ItemStack item) { view.setItem(rawSlot, item); }
	@Override
	public boolean isCancelled() { return cancelled; }
	@Override
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
