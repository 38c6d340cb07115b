// Stand-in for WorldGuard 7's RegionQuery: regions at a location and the state of flags there for a player.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.StateFlag.State;

public class RegionQuery {
	private final WorldGuardPlugin plugin;

	public RegionQuery(WorldGuardPlugin plugin) {
		this.plugin = plugin;
	}

	public ApplicableRegionSet getApplicableRegions(Location loc) {
		return plugin.getRegionManager(loc.getExtent()).getApplicableRegions(new Vector(loc.getX(), loc.getY(), loc.getZ()));
	}

	// True when no region there denies any of the flags: a region's own value counts; unset, members are
	// allowed and everyone else denied. Outside every region all is allowed.
	public boolean testState(Location loc, LocalPlayer player, StateFlag... flags) {
		for (ProtectedRegion region : getApplicableRegions(loc))
			for (StateFlag flag : flags) {
				State state = region.getFlag(flag);
				if (state == null) state = region.isMember(player) ? State.ALLOW : State.DENY;
				if (state == State.DENY) return false;
			}
		return true;
	}
}
