// Stand-in for Bukkit's LeatherArmorMeta: leather armour's dye colour.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {

	private static final Color DEFAULT = Color.fromRGB(0xA0, 0x65, 0x40);

	private Color color;

	public Color getColor() {
		return color == null ? DEFAULT : color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && getColor().equals(((LeatherArmorMeta) o).getColor());
	}

	@Override
	public String toString() {
		return super.toString() + (color == null ? "" : " color=" + color);
	}
}
