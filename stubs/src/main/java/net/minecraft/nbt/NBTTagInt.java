// Stand-in for Minecraft's NBTTagInt as 1.15+ make it: NBTTagInt.a(value).
package net.minecraft.nbt;

public class NBTTagInt extends NBTBase {

	private NBTTagInt(int value) {
		super(value);
	}

	public static NBTTagInt a(int value) {
		return new NBTTagInt(value);
	}
}
