// Stand-in for Bukkit's legacy Dye: an INK_SACK whose data value names its colour (1.11/1.12).
package org.bukkit.material;

import org.bukkit.DyeColor;
import org.bukkit.Material;

public class Dye extends MaterialData implements Colorable {

	@Deprecated
	public Dye(Material type, byte data) {
		super(type, data);
	}

	@Override
	public DyeColor getColor() {
		return DyeColor.getByDyeData(getData());
	}
}
