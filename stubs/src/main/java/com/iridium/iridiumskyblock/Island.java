// Stand-in for IridiumSkyblock's (old API) Island: a centre and range (x/z, all heights), owner and members as UUID strings (owner included).
package com.iridium.iridiumskyblock;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;

public class Island {
	private final Location center;
	private final int range;
	private final String owner;
	private final Set<String> members = new LinkedHashSet<>();

	public Island(Location center, int range, UUID owner) {
		this.center = center;
		this.range = range;
		this.owner = owner.toString();
		members.add(this.owner);
	}

	public boolean isInIsland(Location loc) {
		return loc.getWorld().getName().equals(center.getWorld().getName())
				&& Math.abs(loc.getBlockX() - center.getBlockX()) <= range && Math.abs(loc.getBlockZ() - center.getBlockZ()) <= range;
	}

	public String getOwner() {
		return owner;
	}

	public void addMember(UUID player) {
		members.add(player.toString());
	}

	public Set<String> getMembers() {
		return members;
	}
}
