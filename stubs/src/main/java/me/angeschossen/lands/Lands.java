// Stand-in for the Lands plugin's main class: keeps the lands.
package me.angeschossen.lands;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import me.angeschossen.lands.api.land.Land;
import org.bukkit.plugin.java.JavaPlugin;

public class Lands extends JavaPlugin {
	private final List<Land> lands = new ArrayList<>();

	public Land addLand(String name, UUID owner) {
		Land land = new Land(name, owner);
		lands.add(land);
		return land;
	}

	public List<Land> getLands() {
		return lands;
	}
}
