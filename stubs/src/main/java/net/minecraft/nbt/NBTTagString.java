// Stand-in for Minecraft's NBTTagString as 1.15+ make it: NBTTagString.a(value).
package net.minecraft.nbt;

public class NBTTagString extends NBTBase {

	private NBTTagString(String value) {
		super(value);
	}

	public static NBTTagString a(String value) {
		return new NBTTagString(value);
	}
}
