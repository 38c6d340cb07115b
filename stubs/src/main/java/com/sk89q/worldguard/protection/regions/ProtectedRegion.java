// Stand-in for WorldGuard's ProtectedRegion: a cuboid with an id, owners, members and flag values.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.flags.Flag;
import java.util.HashMap;
import java.util.Map;

/**
 * A concrete cuboid here; WorldGuard's ProtectedRegion is abstract.
 */
public class ProtectedRegion {
	private final String id;
	private final int minX, minY, minZ, maxX, maxY, maxZ;
	private final DefaultDomain owners = new DefaultDomain();
	private final DefaultDomain members = new DefaultDomain();
	private final Map<Flag<?>, Object> flags = new HashMap<>();

	public ProtectedRegion(String id, int x1, int y1, int z1, int x2, int y2, int z2) {
		this.id = id;
		minX = Math.min(x1, x2);
		minY = Math.min(y1, y2);
		minZ = Math.min(z1, z2);
		maxX = Math.max(x1, x2);
		maxY = Math.max(y1, y2);
		maxZ = Math.max(z1, z2);
	}

	public String getId() {
		return id;
	}

	public DefaultDomain getOwners() {
		return owners;
	}

	public DefaultDomain getMembers() {
		return members;
	}

	public boolean hasMembersOrOwners() {
		return owners.size() > 0 || members.size() > 0;
	}

	// Owners count as members, as in WorldGuard.
	public boolean isMember(LocalPlayer player) {
		// Groups and parent regions are ignored here; WorldGuard's check counts members of both.
		return owners.contains(player) || members.contains(player);
	}

	public boolean contains(int x, int y, int z) {
		return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ;
	}

	@SuppressWarnings("unchecked")
	public <V> V getFlag(Flag<V> flag) {
		return (V) flags.get(flag);
	}

	public <V> void setFlag(Flag<V> flag, V value) {
		if (value == null) flags.remove(flag);
		else flags.put(flag, value);
	}
}
