// Stand-in for Residence's ResidenceManager: the residences, found by location.
package com.bekvon.bukkit.residence.protection;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;

public class ResidenceManager {
	private final List<ClaimedResidence> residences = new ArrayList<>();

	public ClaimedResidence addResidence(String name, String owner, Location corner1, Location corner2) {
		ClaimedResidence res = new ClaimedResidence(name, owner, corner1, corner2);
		residences.add(res);
		return res;
	}

	public ClaimedResidence getByLoc(Location loc) {
		for (ClaimedResidence res : residences)
			if (res.containsLoc(loc)) return res;
		return null;
	}
}
