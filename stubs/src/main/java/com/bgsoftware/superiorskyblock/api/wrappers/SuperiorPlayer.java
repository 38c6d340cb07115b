// Stand-in for SuperiorSkyblock2's SuperiorPlayer: a player known by UUID.
package com.bgsoftware.superiorskyblock.api.wrappers;

import java.util.UUID;

public class SuperiorPlayer {
	private final UUID uuid;

	public SuperiorPlayer(UUID uuid) {
		this.uuid = uuid;
	}

	public UUID getUniqueId() {
		return uuid;
	}
}
