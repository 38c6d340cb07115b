// Stand-in for Minecraft v1_15_R1's NBTTagString, made as NBTTagString.a(value).
package net.minecraft.server.v1_15_R1;

public class NBTTagString extends net.minecraft.nbt.NBTBase {

	private NBTTagString(String value) {
		super(value);
	}

	public static NBTTagString a(String value) {
		return new NBTTagString(value);
	}
}
