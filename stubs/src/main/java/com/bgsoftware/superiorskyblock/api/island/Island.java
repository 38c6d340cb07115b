// Stand-in for SuperiorSkyblock2's Island: a centre and range (x/z, all heights), an owner and members.
package com.bgsoftware.superiorskyblock.api.island;

import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;

public class Island {
	private final Location center;
	private final int range;
	private final SuperiorPlayer owner;
	private final List<SuperiorPlayer> members = new ArrayList<>();

	public Island(Location center, int range, SuperiorPlayer owner) {
		this.center = center;
		this.range = range;
		this.owner = owner;
	}

	public boolean isInside(Location loc) {
		return loc.getWorld().getName().equals(center.getWorld().getName())
				&& Math.abs(loc.getBlockX() - center.getBlockX()) <= range && Math.abs(loc.getBlockZ() - center.getBlockZ()) <= range;
	}

	public void addMember(SuperiorPlayer player) {
		if (player != owner && !members.contains(player)) members.add(player);
	}

	public List<SuperiorPlayer> getIslandMembers(boolean includeOwner) {
		List<SuperiorPlayer> list = new ArrayList<>();
		if (includeOwner && owner != null) list.add(owner);
		list.addAll(members);
		return list;
	}
}
