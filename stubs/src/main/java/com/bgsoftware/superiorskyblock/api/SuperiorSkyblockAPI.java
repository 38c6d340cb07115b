// Stand-in for SuperiorSkyblock2's static API: islands by location and players by UUID.
package com.bgsoftware.superiorskyblock.api;

import com.bgsoftware.superiorskyblock.SuperiorSkyblockPlugin;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import java.util.UUID;
import org.bukkit.Location;

public class SuperiorSkyblockAPI {
	public static Island getIslandAt(Location loc) {
		return SuperiorSkyblockPlugin.getPlugin().getIslandAt(loc);
	}

	public static SuperiorPlayer getPlayer(UUID uuid) {
		return SuperiorSkyblockPlugin.getPlugin().getPlayer(uuid);
	}
}
