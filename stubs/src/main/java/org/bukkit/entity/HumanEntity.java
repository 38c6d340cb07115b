// Stand-in for Bukkit's HumanEntity: a named entity with a player inventory and an open window.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.inventory.CraftPlayerInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public abstract class HumanEntity extends LivingEntity implements InventoryHolder {

	private final String name;
	private final PlayerInventory inventory = new CraftPlayerInventory(this);
	private transient InventoryView openView;

	protected HumanEntity(String name, EntityType type, Location location) {
		super(type, location, false);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	public InventoryView openInventory(Inventory inv) {
		closeInventory();
		// No InventoryOpenEvent is called here, so no plugin can cancel the opening as in Bukkit,
		// and a view is always returned.
		openView = new InventoryView(this, inv, inventory);
		windowEvent("opened", openView);
		return openView;
	}

	public void closeInventory() {
		if (openView == null) return;
		InventoryView view = openView;
		openView = null;
		windowEvent("closed", view);
	}

	// The open window, or the player's own inventory view when none is open
	public InventoryView getOpenInventory() {
		return openView != null ? openView : new InventoryView(this, inventory, inventory);
	}

	public boolean hasWindowOpen() {
		return openView != null;
	}

	protected abstract void windowEvent(String what, InventoryView view);
}
