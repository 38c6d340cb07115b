// Stand-in for Bukkit's DyeColor: the sixteen dye colours, found by a legacy dye's data value.
package org.bukkit;

public enum DyeColor {
	WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

	public byte getDyeData() {
		return (byte) (15 - ordinal());
	}

	public static DyeColor getByDyeData(byte data) {
		return data < 0 || data > 15 ? null : values()[15 - data];
	}
}
