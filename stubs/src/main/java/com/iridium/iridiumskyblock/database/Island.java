// Stand-in for IridiumSkyblock's (new API) database Island: a view of an island with its owner and members as users.
package com.iridium.iridiumskyblock.database;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Island {
	private final com.iridium.iridiumskyblock.Island island;

	public Island(com.iridium.iridiumskyblock.Island island) {
		this.island = island;
	}

	public User getOwner() {
		return new User(UUID.fromString(island.getOwner()));
	}

	public List<User> getMembers() {
		List<User> users = new ArrayList<>();
		for (String member : island.getMembers()) users.add(new User(UUID.fromString(member)));
		return users;
	}
}
