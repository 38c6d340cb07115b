// Stand-in for FabledSkyBlock's API IslandManager: islands by location and a player's own island.
package com.songoda.skyblock.api.island;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

public class IslandManager {
	private final List<Island> islands = new ArrayList<>();

	public Island addIsland(Location center, int range, UUID owner) {
		Island island = new Island(center, range, owner);
		islands.add(island);
		return island;
	}

	public Island getIslandAtLocation(Location loc) {
		for (Island island : islands)
			if (island.contains(loc)) return island;
		return null;
	}

	// The island the player owns or is a member of, or null.
	public Island getIsland(OfflinePlayer player) {
		for (Island island : islands)
			if (island.hasMember(player.getUniqueId())) return island;
		return null;
	}
}
