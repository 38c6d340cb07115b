// Stand-in for Bukkit's Colorable: legacy material data that has a dye colour.
package org.bukkit.material;

import org.bukkit.DyeColor;

public interface Colorable {

	DyeColor getColor();
}
