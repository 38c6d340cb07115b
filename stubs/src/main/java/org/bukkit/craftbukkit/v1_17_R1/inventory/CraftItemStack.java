// Stand-in for CraftBukkit v1_17_R1's CraftItemStack: copies between Bukkit items and Minecraft's.
package org.bukkit.craftbukkit.v1_17_R1.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {

	public static net.minecraft.world.item.ItemStack asNMSCopy(ItemStack item) {
		return new net.minecraft.world.item.ItemStack(item);
	}

	public static ItemStack asBukkitCopy(net.minecraft.world.item.ItemStack item) {
		return item.asBukkitCopy();
	}
}
