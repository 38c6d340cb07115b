// Stand-in for Minecraft v1_15_R1's NBTTagInt, made as NBTTagInt.a(value).
package net.minecraft.server.v1_15_R1;

public class NBTTagInt extends net.minecraft.nbt.NBTBase {

	private NBTTagInt(int value) {
		super(value);
	}

	public static NBTTagInt a(int value) {
		return new NBTTagInt(value);
	}
}
