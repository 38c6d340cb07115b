// Stand-in for WorldGuard's LocalPlayer: a player as regions see him (UUID and name).
package com.sk89q.worldguard;

import java.util.UUID;

public class LocalPlayer {
	private final UUID uuid;
	private final String name;

	public LocalPlayer(UUID uuid, String name) {
		this.uuid = uuid;
		this.name = name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public String getName() {
		return name;
	}
}
