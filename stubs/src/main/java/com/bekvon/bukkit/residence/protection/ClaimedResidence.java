// Stand-in for Residence's ClaimedResidence: a named cuboid with an owner (player name) and permissions.
package com.bekvon.bukkit.residence.protection;

import org.bukkit.Location;

public class ClaimedResidence {
	private final String name, owner, world;
	private final int minX, minY, minZ, maxX, maxY, maxZ;
	private final ResidencePermissions permissions = new ResidencePermissions();

	public ClaimedResidence(String name, String owner, Location corner1, Location corner2) {
		this.name = name;
		this.owner = owner;
		world = corner1.getWorld().getName();
		minX = Math.min(corner1.getBlockX(), corner2.getBlockX());
		minY = Math.min(corner1.getBlockY(), corner2.getBlockY());
		minZ = Math.min(corner1.getBlockZ(), corner2.getBlockZ());
		maxX = Math.max(corner1.getBlockX(), corner2.getBlockX());
		maxY = Math.max(corner1.getBlockY(), corner2.getBlockY());
		maxZ = Math.max(corner1.getBlockZ(), corner2.getBlockZ());
	}

	public boolean containsLoc(Location loc) {
		int x = loc.getBlockX(), y = loc.getBlockY(), z = loc.getBlockZ();
		return loc.getWorld().getName().equals(world) && x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ;
	}

	public String getName() {
		return name;
	}

	public String getOwner() {
		return owner;
	}

	public ResidencePermissions getPermissions() {
		return permissions;
	}
}
