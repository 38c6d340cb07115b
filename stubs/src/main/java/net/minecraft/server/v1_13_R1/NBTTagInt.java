// Stand-in for Minecraft v1_13_R1's NBTTagInt, made as new NBTTagInt(value).
package net.minecraft.server.v1_13_R1;

public class NBTTagInt extends net.minecraft.nbt.NBTBase {

	public NBTTagInt(int value) {
		super(value);
	}
}
