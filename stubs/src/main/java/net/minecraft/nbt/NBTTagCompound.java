// Stand-in for Minecraft's NBTTagCompound (1.17 names), the shared logic of every version's compound: named values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {

	final Map<String, Object> map;

	public NBTTagCompound() {
		this(new LinkedHashMap<>());
	}

	protected NBTTagCompound(Map<String, Object> map) {
		super(null);
		this.map = map;
	}

	// Stand-in plumbing: the values, shared with the item that holds them
	public Map<String, Object> values() {
		return map;
	}

	public void set(String key, NBTBase tag) {
		map.put(key, tag.value);
	}

	public int getInt(String key) {
		Object value = map.get(key);
		// Only Integer values read back; Minecraft converts any numeric tag.
		return value instanceof Integer ? (Integer) value : 0;
	}
}
