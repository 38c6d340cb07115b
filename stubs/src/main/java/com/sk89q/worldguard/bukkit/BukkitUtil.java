// Stand-in for WorldGuard 6's BukkitUtil: a Bukkit Location as a WorldEdit Vector.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldedit.Vector;
import org.bukkit.Location;

public class BukkitUtil {
	public static Vector toVector(Location loc) {
		return new Vector(loc.getX(), loc.getY(), loc.getZ());
	}
}
