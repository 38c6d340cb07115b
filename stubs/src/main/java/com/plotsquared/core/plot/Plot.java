// Stand-in for PlotSquared's Plot: an x/z rectangle inside a plot area with owners and members.
package com.plotsquared.core.plot;

import com.plotsquared.core.location.Location;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class Plot {
	private final int minX, minZ, maxX, maxZ;
	private final Set<UUID> owners = new LinkedHashSet<>();
	private final HashSet<UUID> members = new HashSet<>();

	Plot(int x1, int z1, int x2, int z2) {
		minX = Math.min(x1, x2);
		minZ = Math.min(z1, z2);
		maxX = Math.max(x1, x2);
		maxZ = Math.max(z1, z2);
	}

	boolean contains(int x, int z) {
		return x >= minX && x <= maxX && z >= minZ && z <= maxZ;
	}

	// The plot at that location, or null on a road or outside every plot area.
	public static Plot getPlot(Location loc) {
		PlotArea area = loc.getPlotArea();
		return area == null ? null : area.getPlot(loc.getX(), loc.getZ());
	}

	public void setOwner(UUID owner) {
		owners.clear();
		if (owner != null) owners.add(owner);
	}

	public Set<UUID> getOwners() {
		return owners;
	}

	public void addMember(UUID member) {
		members.add(member);
	}

	public HashSet<UUID> getMembers() {
		return members;
	}

	public boolean hasOwner() {
		return !owners.isEmpty();
	}
}
