// Stand-in for GriefPrevention's Claim: an area (x/z corners, from the lower corner's height up) with an owner and container trust.
package me.ryanhamshire.GriefPrevention;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Claim {
	public UUID ownerID;
	private final String world;
	private final int minX, minY, minZ, maxX, maxZ;
	private final Set<UUID> containerTrusted = new HashSet<>();

	public Claim(Location lesserBoundaryCorner, Location greaterBoundaryCorner, UUID ownerID) {
		this.ownerID = ownerID;
		world = lesserBoundaryCorner.getWorld().getName();
		minX = Math.min(lesserBoundaryCorner.getBlockX(), greaterBoundaryCorner.getBlockX());
		maxX = Math.max(lesserBoundaryCorner.getBlockX(), greaterBoundaryCorner.getBlockX());
		minZ = Math.min(lesserBoundaryCorner.getBlockZ(), greaterBoundaryCorner.getBlockZ());
		maxZ = Math.max(lesserBoundaryCorner.getBlockZ(), greaterBoundaryCorner.getBlockZ());
		minY = Math.min(lesserBoundaryCorner.getBlockY(), greaterBoundaryCorner.getBlockY());
	}

	public void addContainerTrust(UUID player) {
		containerTrusted.add(player);
	}

	boolean contains(Location loc, boolean ignoreHeight) {
		return loc.getWorld().getName().equals(world) && loc.getBlockX() >= minX && loc.getBlockX() <= maxX
				&& loc.getBlockZ() >= minZ && loc.getBlockZ() <= maxZ && (ignoreHeight || loc.getBlockY() >= minY);
	}

	// Null when the player may use containers here, else the reason why not.
	public String allowContainers(Player player) {
		UUID id = player.getUniqueId();
		if (id.equals(ownerID) || containerTrusted.contains(id)) return null;
		return "You don't have permission to use containers in this claim.";
	}
}
