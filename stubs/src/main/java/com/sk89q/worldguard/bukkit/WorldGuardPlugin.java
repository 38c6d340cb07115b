// Stand-in for the WorldGuard plugin's main class: keeps one RegionManager per world, shared by the 6 and 7 APIs.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
	private static WorldGuardPlugin instance;
	private final Map<String, RegionManager> managers = new HashMap<>();
	private final RegionContainer container = new RegionContainer(this);

	public WorldGuardPlugin() {
		instance = this;
	}

	public static WorldGuardPlugin inst() {
		return instance;
	}

	public LocalPlayer wrapPlayer(Player player) {
		return new LocalPlayer(player.getUniqueId(), player.getName());
	}

	/**
	 * Any world gets an empty manager on first call here; WorldGuard gives null where regions are
	 * disabled.
	 */
	public RegionManager getRegionManager(World world) {
		return managers.computeIfAbsent(world.getName(), w -> new RegionManager());
	}

	public RegionContainer getRegionContainer() {
		return container;
	}
}
