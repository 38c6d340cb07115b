// Stand-in for Bukkit's static facade: the one running Server, set at start and cleared at stop.
package org.bukkit;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	// Set once by the starting server; null again when it stops
	public static void setServer(Server s) {
		// Bukkit throws on any second call, even one with null; here null clears the server, so a
		// later start can set a new one.
		if (server != null && s != null) throw new UnsupportedOperationException("Cannot redefine singleton Server");
		server = s;
	}

	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	public static BukkitScheduler getScheduler() { return server.getScheduler(); }
	public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
	public static Player getPlayer(String name) { return server.getPlayer(name); }
	public static Player getPlayer(UUID id) { return server.getPlayer(id); }
	public static OfflinePlayer getOfflinePlayer(UUID id) { return server.getOfflinePlayer(id); }
	public static World getWorld(String name) { return server.getWorld(name); }
	public static Inventory createInventory(InventoryHolder owner, int size, String title) { return server.createInventory(owner, size, title); }
	public static boolean addRecipe(Recipe recipe) { return server.addRecipe(recipe); }
	public static Recipe getRecipe(NamespacedKey key) { return server.getRecipe(key); }
	public static List<Recipe> getRecipesFor(ItemStack result) { return server.getRecipesFor(result); }
	public static Iterator<Recipe> recipeIterator() { return server.recipeIterator(); }
	public static void clearRecipes() { server.clearRecipes(); }
}
