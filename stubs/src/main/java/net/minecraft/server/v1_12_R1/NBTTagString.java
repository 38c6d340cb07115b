// Stand-in for Minecraft v1_12_R1's NBTTagString, made as new NBTTagString(value).
package net.minecraft.server.v1_12_R1;

public class NBTTagString extends net.minecraft.nbt.NBTBase {

	public NBTTagString(String value) {
		super(value);
	}
}
