// Stand-in for Bukkit's ItemStack: type, amount, legacy data value, meta, and the NMS tags CraftItemStack reads and writes.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.Dye;
import org.bukkit.material.MaterialData;

public class ItemStack implements java.io.Serializable {

	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;
	private final Map<String, Object> tags;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
		this.tags = new LinkedHashMap<>();
	}

	public ItemStack(ItemStack stack) {
		type = stack.type;
		amount = stack.amount;
		durability = stack.durability;
		meta = stack.meta == null ? null : stack.meta.clone();
		tags = new LinkedHashMap<>(stack.tags);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public MaterialData getData() {
		return type == Material.INK_SACK ? new Dye(type, (byte) durability) : new MaterialData(type, (byte) durability);
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta != null ? meta.clone() : newMeta(type);
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/**
	 * This always reports success, whatever the type. Bukkit returns false when the meta cannot
	 * apply to the item's type.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null || itemMeta.equals(newMeta(type)) ? null : itemMeta.clone();
		return true;
	}

	public void addUnsafeEnchantment(Enchantment ench, int level) {
		if (meta == null) meta = newMeta(type);
		meta.addEnchant(ench, level, true);
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return meta == null ? new LinkedHashMap<>() : meta.getEnchants();
	}

	// Contract with CraftItemStack: the item's NMS tags, live and mutable (values Integer or String).
	public Map<String, Object> getTags() {
		return tags;
	}

	/**
	 * Only leather armour and heads get their own meta class here, and every other type gets a
	 * plain ItemMeta. Bukkit's item factory gives many more types their own meta class, such as
	 * books and potions.
	 */
	private static ItemMeta newMeta(Material type) {
		switch (type) {
			case LEATHER_CHESTPLATE: case LEATHER_LEGGINGS: case LEATHER_BOOTS:
				return new LeatherArmorMeta();
			case PLAYER_HEAD: case SKULL_ITEM: case WITHER_SKELETON_SKULL:
				return new SkullMeta();
			default:
				return new ItemMeta();
		}
	}

	public boolean isSimilar(ItemStack stack) {
		return stack == this || stack != null && type == stack.type && durability == stack.durability && Objects.equals(meta, stack.meta)
				&& tags.equals(stack.tags);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, meta, tags);
	}

	@Override
	public ItemStack clone() {
		return new ItemStack(this);
	}

	@Override
	public String toString() {
		return type + (durability == 0 ? "" : ":" + durability) + " x" + amount + (meta == null ? "" : meta.toString())
				+ (tags.isEmpty() ? "" : " tags=" + tags);
	}
}
