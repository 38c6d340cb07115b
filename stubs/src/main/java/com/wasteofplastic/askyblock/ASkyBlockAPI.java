// Stand-in for ASkyBlock's ASkyBlockAPI: the islands, found by location.
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bukkit.Location;

public class ASkyBlockAPI {
	static ASkyBlockAPI instance = new ASkyBlockAPI();
	private final List<Island> islands = new ArrayList<>();

	public static ASkyBlockAPI getInstance() {
		return instance;
	}

	public Island addIsland(Location center, int protectionRange, UUID owner) {
		Island island = new Island(center, protectionRange, owner);
		islands.add(island);
		return island;
	}

	public Island getIslandAt(Location loc) {
		for (Island island : islands)
			if (island.onIsland(loc)) return island;
		return null;
	}
}
