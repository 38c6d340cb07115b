// Stand-in for Bukkit's EntityEquipment: what an entity (an armor stand) wears and holds; empty slots read as AIR.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Stores copies in five slots and gives a new AIR stack for an empty one. Unlike Bukkit's, it has
 * no off hand and no drop chances.
 */
public class EntityEquipment implements java.io.Serializable {

	private static final int HAND = 0, HEAD = 1, CHEST = 2, LEGS = 3, FEET = 4;
	private final ItemStack[] slots = new ItemStack[5];

	private ItemStack get(int slot) {
		return slots[slot] == null ? new ItemStack(Material.AIR) : slots[slot];
	}

	private void set(int slot, ItemStack item) {
		slots[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	public ItemStack getItemInMainHand() {
		return get(HAND);
	}

	public void setItemInMainHand(ItemStack item) {
		set(HAND, item);
	}

	public ItemStack getHelmet() {
		return get(HEAD);
	}

	public void setHelmet(ItemStack item) {
		set(HEAD, item);
	}

	public ItemStack getChestplate() {
		return get(CHEST);
	}

	public void setChestplate(ItemStack item) {
		set(CHEST, item);
	}

	public ItemStack getLeggings() {
		return get(LEGS);
	}

	public void setLeggings(ItemStack item) {
		set(LEGS, item);
	}

	public ItemStack getBoots() {
		return get(FEET);
	}

	public void setBoots(ItemStack item) {
		set(FEET, item);
	}
}
