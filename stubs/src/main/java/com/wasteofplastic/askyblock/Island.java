// Stand-in for ASkyBlock's Island: a centre and protection range (x/z, all heights), an owner and team members (owner included).
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bukkit.Location;

public class Island {
	private final Location center;
	private final int range;
	private final UUID owner;
	private final List<UUID> members = new ArrayList<>();

	public Island(Location center, int range, UUID owner) {
		this.center = center;
		this.range = range;
		this.owner = owner;
		if (owner != null) members.add(owner);
	}

	public boolean onIsland(Location loc) {
		return loc.getWorld().getName().equals(center.getWorld().getName())
				&& Math.abs(loc.getBlockX() - center.getBlockX()) <= range && Math.abs(loc.getBlockZ() - center.getBlockZ()) <= range;
	}

	public UUID getOwner() {
		return owner;
	}

	public void addMember(UUID player) {
		if (!members.contains(player)) members.add(player);
	}

	public List<UUID> getMembers() {
		return members;
	}
}
