// Stand-in for Bukkit's legacy MaterialData: an item type with its 1.12-style data value.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {

	private final Material type;
	private final byte data;

	@Deprecated
	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public Material getItemType() {
		return type;
	}

	@Deprecated
	public byte getData() {
		return data;
	}

	@Override
	public String toString() {
		return type + "(" + data + ")";
	}
}
