// Stand-in for WorldGuard 6's WGBukkit: static access to the plugin's per-world region managers.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;
import org.bukkit.World;

public class WGBukkit {
	public static RegionManager getRegionManager(World world) {
		return WorldGuardPlugin.inst().getRegionManager(world);
	}
}
