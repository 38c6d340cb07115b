// Stand-in for GriefPrevention's DataStore: the claims, looked up by location.
package me.ryanhamshire.GriefPrevention;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;

public class DataStore {
	private final List<Claim> claims = new ArrayList<>();

	public void addClaim(Claim claim) {
		claims.add(claim);
	}

	// ignoreHeight: a claim reaches from its lower corner's height up to the sky, or ignores height entirely.
	public Claim getClaimAt(Location loc, boolean ignoreHeight, Claim cachedClaim) {
		if (cachedClaim != null && cachedClaim.contains(loc, ignoreHeight)) return cachedClaim;
		for (Claim claim : claims)
			if (claim.contains(loc, ignoreHeight)) return claim;
		return null;
	}
}
