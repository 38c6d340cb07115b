// Stand-in for Minecraft v1_13_R2's NBTTagString, made as new NBTTagString(value).
package net.minecraft.server.v1_13_R2;

public class NBTTagString extends net.minecraft.nbt.NBTBase {

	public NBTTagString(String value) {
		super(value);
	}
}
