// Stand-in for Bukkit's Recipe: something the server can craft.
package org.bukkit.inventory;

public interface Recipe {

	ItemStack getResult();
}
