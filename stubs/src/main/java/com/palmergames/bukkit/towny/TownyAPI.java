// Stand-in for Towny's TownyAPI: town blocks by location (16x16 columns), wilderness where there is none.
package com.palmergames.bukkit.towny;

import com.palmergames.bukkit.towny.db.TownyDataSource;
import com.palmergames.bukkit.towny.object.TownBlock;
import org.bukkit.Location;

public class TownyAPI {
	static TownyAPI instance = new TownyAPI();
	private final TownyDataSource dataSource = new TownyDataSource();

	public static TownyAPI getInstance() {
		return instance;
	}

	public TownyDataSource getDataSource() {
		return dataSource;
	}

	public TownBlock getTownBlock(Location loc) {
		return dataSource.getTownBlock(loc.getWorld().getName(), loc.getBlockX() >> 4, loc.getBlockZ() >> 4);
	}

	public boolean isWilderness(Location loc) {
		return getTownBlock(loc) == null;
	}
}
