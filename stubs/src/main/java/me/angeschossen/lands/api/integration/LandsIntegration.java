// Stand-in for Lands' LandsIntegration: another plugin's view of the lands of the running Lands plugin.
package me.angeschossen.lands.api.integration;

import me.angeschossen.lands.Lands;
import me.angeschossen.lands.api.land.Land;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class LandsIntegration {
	private final Lands lands;

	public LandsIntegration(Plugin plugin) {
		lands = JavaPlugin.getPlugin(Lands.class);
	}

	// The land claiming the chunk of that location, or null.
	public Land getLand(Location loc) {
		for (Land land : lands.getLands())
			if (land.hasChunk(loc.getWorld().getName(), loc.getBlockX() >> 4, loc.getBlockZ() >> 4)) return land;
		return null;
	}
}
