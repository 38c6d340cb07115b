// Stand-in for FabledSkyBlock's static SkyBlockAPI.
package com.songoda.skyblock.api;

import com.songoda.skyblock.SkyBlock;
import com.songoda.skyblock.api.island.IslandManager;

public class SkyBlockAPI {
	public static IslandManager getIslandManager() {
		return SkyBlock.getInstance().getIslandManager();
	}
}
