// Stand-in for the IridiumSkyblock plugin's main class: its island manager, read by both the old and the new API.
package com.iridium.iridiumskyblock;

import org.bukkit.plugin.java.JavaPlugin;

public class IridiumSkyblock extends JavaPlugin {
	private static IridiumSkyblock instance;
	private final IslandManager islandManager = new IslandManager();

	public IridiumSkyblock() {
		instance = this;
	}

	public static IslandManager getIslandManager() {
		return instance.islandManager;
	}
}
