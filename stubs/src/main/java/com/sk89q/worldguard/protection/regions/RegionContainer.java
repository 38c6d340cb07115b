// Stand-in for WorldGuard 7's RegionContainer: hands out queries over the plugin's region managers.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

public class RegionContainer {
	private final WorldGuardPlugin plugin;

	public RegionContainer(WorldGuardPlugin plugin) {
		this.plugin = plugin;
	}

	public RegionQuery createQuery() {
		return new RegionQuery(plugin);
	}
}
