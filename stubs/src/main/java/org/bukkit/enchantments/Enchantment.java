// Stand-in for Bukkit's Enchantment: the enchantments the plugin names (a glow on buttons).
package org.bukkit.enchantments;

public class Enchantment implements java.io.Serializable {

	public static final Enchantment DURABILITY = new Enchantment("DURABILITY");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	// A saved world's items get the one constant of that name back, as identity compares them
	private Object readResolve() throws ReflectiveOperationException {
		return Enchantment.class.getField(name).get(null);
	}

	@Override
	public String toString() {
		return name;
	}
}
