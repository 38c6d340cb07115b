// Stand-in for WorldGuard's RegionManager: the regions of one world, in the order they were added.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RegionManager {
	private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

	public void addRegion(ProtectedRegion region) {
		// Ids keep their case here, unlike WorldGuard, which matches region ids
		// case-insensitively.
		regions.put(region.getId(), region);
	}

	public Map<String, ProtectedRegion> getRegions() {
		return regions;
	}

	public ApplicableRegionSet getApplicableRegions(Vector pt) {
		List<ProtectedRegion> found = new ArrayList<>();
		for (ProtectedRegion r : regions.values())
			if (r.contains(pt.getBlockX(), pt.getBlockY(), pt.getBlockZ())) found.add(r);
		return new ApplicableRegionSet(found);
	}
}
