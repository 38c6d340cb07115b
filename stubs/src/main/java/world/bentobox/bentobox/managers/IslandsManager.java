// Stand-in for BentoBox's IslandsManager: the islands, found by location.
package world.bentobox.bentobox.managers;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import org.bukkit.Location;
import world.bentobox.bentobox.database.objects.Island;

public class IslandsManager {
	private final List<Island> islands = new ArrayList<>();

	public Island addIsland(Location center, int range, UUID owner) {
		Island island = new Island(center, range, owner);
		islands.add(island);
		return island;
	}

	public Optional<Island> getIslandAt(Location loc) {
		return islands.stream().filter(i -> i.onIsland(loc)).findFirst();
	}
}
