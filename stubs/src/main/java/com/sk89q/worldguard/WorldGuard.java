// Stand-in for WorldGuard 7's WorldGuard entry point; its platform is the WorldGuard plugin, which holds the regions.
package com.sk89q.worldguard;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

public class WorldGuard {
	private static final WorldGuard INSTANCE = new WorldGuard();

	public static WorldGuard getInstance() {
		return INSTANCE;
	}

	public WorldGuardPlugin getPlatform() {
		return WorldGuardPlugin.inst();
	}
}
