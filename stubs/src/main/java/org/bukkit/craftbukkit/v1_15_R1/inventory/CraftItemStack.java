// Stand-in for CraftBukkit v1_15_R1's CraftItemStack: copies between Bukkit items and Minecraft's.
package org.bukkit.craftbukkit.v1_15_R1.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {

	public static net.minecraft.server.v1_15_R1.ItemStack asNMSCopy(ItemStack item) {
		return new net.minecraft.server.v1_15_R1.ItemStack(item);
	}

	public static ItemStack asBukkitCopy(net.minecraft.server.v1_15_R1.ItemStack item) {
		return item.asBukkitCopy();
	}
}
