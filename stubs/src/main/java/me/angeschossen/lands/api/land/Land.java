// Stand-in for Lands' Land: a name, claimed chunks and trusted players (the owner among them).
package me.angeschossen.lands.api.land;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class Land {
	private final String name;
	private final Set<String> chunks = new HashSet<>();
	private final Set<UUID> trusted = new LinkedHashSet<>();

	public Land(String name, UUID owner) {
		this.name = name;
		trusted.add(owner);
	}

	public String getName() {
		return name;
	}

	public void addChunk(String world, int chunkX, int chunkZ) {
		chunks.add(world + ":" + chunkX + ":" + chunkZ);
	}

	public boolean hasChunk(String world, int chunkX, int chunkZ) {
		return chunks.contains(world + ":" + chunkX + ":" + chunkZ);
	}

	public void trustPlayer(UUID player) {
		trusted.add(player);
	}

	public Set<UUID> getTrustedPlayers() {
		return trusted;
	}
}
