// Stand-in for the SuperiorSkyblock2 plugin's main class: keeps the islands and the players' wrappers.
package com.bgsoftware.superiorskyblock;

import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class SuperiorSkyblockPlugin extends JavaPlugin {
	private static SuperiorSkyblockPlugin plugin;
	private final List<Island> islands = new ArrayList<>();
	private final Map<UUID, SuperiorPlayer> players = new HashMap<>();

	public SuperiorSkyblockPlugin() {
		plugin = this;
	}

	public static SuperiorSkyblockPlugin getPlugin() {
		return plugin;
	}

	public SuperiorPlayer getPlayer(UUID uuid) {
		return players.computeIfAbsent(uuid, SuperiorPlayer::new);
	}

	public Island addIsland(Location center, int range, UUID owner) {
		Island island = new Island(center, range, getPlayer(owner));
		islands.add(island);
		return island;
	}

	public Island getIslandAt(Location loc) {
		for (Island island : islands)
			if (island.isInside(loc)) return island;
		return null;
	}
}
