// Stand-in for Minecraft's item stack (1.17 names), the shared logic of every version's: a copy of a Bukkit item whose tags ride with it.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;

import org.bukkit.Material;

public class ItemStack {

	private final org.bukkit.inventory.ItemStack item;

	public ItemStack(org.bukkit.inventory.ItemStack item) {
		this.item = item == null ? new org.bukkit.inventory.ItemStack(Material.AIR) : item.clone();
	}

	protected Map<String, Object> tags() {
		return item.getTags();
	}

	public boolean hasTag() {
		return !item.getTags().isEmpty();
	}

	public NBTTagCompound getTag() {
		return hasTag() ? new Compound(tags()) : null;
	}

	public void setTag(NBTTagCompound tag) {
		if (tag.values() != tags()) {
			tags().clear();
			tags().putAll(tag.values());
		}
	}

	public org.bukkit.inventory.ItemStack asBukkitCopy() {
		return item.clone();
	}

	private static class Compound extends NBTTagCompound {

		Compound(Map<String, Object> map) {
			super(map);
		}
	}
}
