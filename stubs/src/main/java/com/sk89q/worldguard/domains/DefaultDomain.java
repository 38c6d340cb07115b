// Stand-in for WorldGuard's DefaultDomain: the owners or members of a region, by UUID.
package com.sk89q.worldguard.domains;

import com.sk89q.worldguard.LocalPlayer;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class DefaultDomain {
	private final Set<UUID> uuids = new LinkedHashSet<>();

	public void addPlayer(UUID uuid) {
		uuids.add(uuid);
	}

	public Set<UUID> getUniqueIds() {
		return uuids;
	}

	/**
	 * Only UUIDs count here; WorldGuard also matches names and groups.
	 */
	public boolean contains(LocalPlayer player) {
		return uuids.contains(player.getUniqueId());
	}

	public int size() {
		return uuids.size();
	}
}
