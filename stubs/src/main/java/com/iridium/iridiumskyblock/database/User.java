// Stand-in for IridiumSkyblock's (new API) database User: a player known by UUID.
package com.iridium.iridiumskyblock.database;

import java.util.UUID;

public class User {
	private final UUID uuid;

	public User(UUID uuid) {
		this.uuid = uuid;
	}

	public UUID getUuid() {
		return uuid;
	}
}
