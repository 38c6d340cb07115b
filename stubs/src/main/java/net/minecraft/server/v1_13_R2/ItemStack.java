// Stand-in for Minecraft v1_13_R2's item stack, over the shared one.
package net.minecraft.server.v1_13_R2;

public class ItemStack extends net.minecraft.world.item.ItemStack {

	public ItemStack(org.bukkit.inventory.ItemStack item) {
		super(item);
	}

	@Override
	public NBTTagCompound getTag() {
		return hasTag() ? new NBTTagCompound(tags()) : null;
	}
}
