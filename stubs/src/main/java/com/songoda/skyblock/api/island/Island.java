// Stand-in for FabledSkyBlock's API Island: a centre and range (x/z, all heights), an owner and members.
package com.songoda.skyblock.api.island;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;

public class Island {
	private final Location center;
	private final int range;
	private final Set<UUID> members = new LinkedHashSet<>();

	public Island(Location center, int range, UUID owner) {
		this.center = center;
		this.range = range;
		members.add(owner);
	}

	boolean contains(Location loc) {
		return loc.getWorld().getName().equals(center.getWorld().getName())
				&& Math.abs(loc.getBlockX() - center.getBlockX()) <= range && Math.abs(loc.getBlockZ() - center.getBlockZ()) <= range;
	}

	public void addMember(UUID player) {
		members.add(player);
	}

	boolean hasMember(UUID player) {
		return members.contains(player);
	}
}
