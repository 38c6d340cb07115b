// Stand-in for IridiumSkyblock's (old API) IslandManager: the islands, found by location.
package com.iridium.iridiumskyblock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bukkit.Location;

public class IslandManager {
	private final List<Island> islands = new ArrayList<>();

	public Island addIsland(Location center, int range, UUID owner) {
		Island island = new Island(center, range, owner);
		islands.add(island);
		return island;
	}

	public Island getIslandViaLocation(Location loc) {
		for (Island island : islands)
			if (island.isInIsland(loc)) return island;
		return null;
	}
}
