// Stand-in for the FabledSkyBlock plugin's main class: its island manager, reached through SkyBlockAPI.
package com.songoda.skyblock;

import com.songoda.skyblock.api.island.IslandManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SkyBlock extends JavaPlugin {
	private static SkyBlock instance;
	private final IslandManager islandManager = new IslandManager();

	public SkyBlock() {
		instance = this;
	}

	public static SkyBlock getInstance() {
		return instance;
	}

	public IslandManager getIslandManager() {
		return islandManager;
	}
}
