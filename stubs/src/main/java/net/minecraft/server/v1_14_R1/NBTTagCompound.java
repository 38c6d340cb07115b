// Stand-in for Minecraft v1_14_R1's NBTTagCompound, over the shared one.
package net.minecraft.server.v1_14_R1;

import java.util.Map;

public class NBTTagCompound extends net.minecraft.nbt.NBTTagCompound {

	public NBTTagCompound() {
	}

	NBTTagCompound(Map<String, Object> map) {
		super(map);
	}
}
