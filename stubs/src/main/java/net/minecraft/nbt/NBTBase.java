// Stand-in for Minecraft's NBT tag: one value held in an item's tag compound.
package net.minecraft.nbt;

public abstract class NBTBase {

	final Object value;

	protected NBTBase(Object value) {
		this.value = value;
	}
}
