// Stand-in for Towny's TownBlock: one claimed 16x16 column (block coordinates >> 4) of a world and its town.
package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;

public class TownBlock {
	private final Town town;
	private final String world;
	private final int x, z;

	public TownBlock(Town town, String world, int x, int z) {
		this.town = town;
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public Town getTown() throws NotRegisteredException {
		if (town == null) throw new NotRegisteredException("This town block has no town.");
		return town;
	}

	public String getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}
}
