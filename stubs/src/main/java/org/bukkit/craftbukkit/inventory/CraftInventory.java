// Stand-in for CraftBukkit's CraftInventory: a chest or window inventory holding copies of the items put in it.
package org.bukkit.craftbukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Stores copies of the stacks given to setItem in a fixed array, while getItem hands back the
 * stored stack itself. addItem, removeItem and the contains checks scan only the first
 * storageSize() slots, so a subclass can hide extra slots from them.
 */
public class CraftInventory implements Inventory, java.io.Serializable {

	private final ItemStack[] items;
	private final InventoryHolder holder;
	private final InventoryType type;
	private final String title;

	public CraftInventory(InventoryHolder holder, InventoryType type, int size, String title) {
		this.items = new ItemStack[size];
		this.holder = holder;
		this.type = type;
		this.title = title;
	}

	// Slots addItem, removeItem, contains and firstEmpty work on (a player's 36, not armour).
	protected int storageSize() {
		return items.length;
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public ItemStack getItem(int index) {
		ItemStack item = items[index];
		return item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item;
	}

	@Override
	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item.clone();
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int a = 0; a < add.length; a++) {
			// A null element fails here with a NullPointerException, unlike CraftBukkit, which
			// rejects it with an IllegalArgumentException.
			ItemStack item = add[a];
			int n = item.getAmount(), max = Math.min(64, item.getMaxStackSize());
			for (int i = 0; i < storageSize() && n > 0; i++) {
				ItemStack s = getItem(i);
				if (s != null && s.isSimilar(item) && s.getAmount() < max) {
					int k = Math.min(n, max - s.getAmount());
					s.setAmount(s.getAmount() + k);
					n -= k;
				}
			}
			for (int i = 0; i < storageSize() && n > 0; i++) {
				if (getItem(i) == null) {
					ItemStack s = item.clone();
					s.setAmount(Math.min(n, max));
					items[i] = s;
					n -= s.getAmount();
				}
			}
			if (n > 0) {
				ItemStack rest = item.clone();
				rest.setAmount(n);
				left.put(a, rest);
			}
		}
		return left;
	}

	@Override
	public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int a = 0; a < remove.length; a++) {
			// A null element fails in the same way as in addItem.
			ItemStack item = remove[a];
			int n = item.getAmount();
			for (int i = 0; i < storageSize() && n > 0; i++) {
				ItemStack s = getItem(i);
				if (s != null && s.isSimilar(item)) {
					int k = Math.min(n, s.getAmount());
					s.setAmount(s.getAmount() - k);
					if (s.getAmount() == 0) items[i] = null;
					n -= k;
				}
			}
			if (n > 0) {
				ItemStack rest = item.clone();
				rest.setAmount(n);
				left.put(a, rest);
			}
		}
		return left;
	}

	@Override
	public ItemStack[] getContents() {
		ItemStack[] contents = new ItemStack[items.length];
		for (int i = 0; i < items.length; i++) contents[i] = getItem(i);
		return contents;
	}

	@Override
	public void setContents(ItemStack[] contents) {
		if (contents.length > items.length) throw new IllegalArgumentException("Too many items: " + contents.length + " > " + items.length);
		for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
	}

	@Override
	public boolean contains(Material material) {
		return contains(material, 1);
	}

	@Override
	public boolean contains(Material material, int amount) {
		for (int i = 0; i < storageSize() && amount > 0; i++) {
			ItemStack s = getItem(i);
			if (s != null && s.getType() == material) amount -= s.getAmount();
		}
		return amount <= 0;
	}

	// Counts only stacks like the item (as removeItem takes them)
	@Override
	public boolean containsAtLeast(ItemStack item, int amount) {
		for (int i = 0; i < storageSize() && amount > 0; i++) {
			ItemStack s = getItem(i);
			if (s != null && s.isSimilar(item)) amount -= s.getAmount();
		}
		return amount <= 0;
	}

	@Override
	public int firstEmpty() {
		for (int i = 0; i < storageSize(); i++) if (getItem(i) == null) return i;
		return -1;
	}

	@Override
	public void clear() {
		Arrays.fill(items, null);
	}

	@Override
	public InventoryHolder getHolder() {
		return holder;
	}

	@Override
	public InventoryType getType() {
		return type;
	}

	@Override
	public String getTitle() {
		return title;
	}
}
