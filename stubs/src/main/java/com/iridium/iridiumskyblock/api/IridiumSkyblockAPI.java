// Stand-in for IridiumSkyblock's new IridiumSkyblockAPI: the same islands as the old API, seen as database objects.
package com.iridium.iridiumskyblock.api;

import com.iridium.iridiumskyblock.IridiumSkyblock;
import com.iridium.iridiumskyblock.database.Island;
import java.util.Optional;
import org.bukkit.Location;

public class IridiumSkyblockAPI {
	private static final IridiumSkyblockAPI INSTANCE = new IridiumSkyblockAPI();

	public static IridiumSkyblockAPI getInstance() {
		return INSTANCE;
	}

	public Optional<Island> getIslandViaLocation(Location loc) {
		com.iridium.iridiumskyblock.Island island = IridiumSkyblock.getIslandManager().getIslandViaLocation(loc);
		return island == null ? Optional.empty() : Optional.of(new Island(island));
	}
}
