// Stand-in for Towny's TownyDataSource: the residents by name and the claimed town blocks.
package com.palmergames.bukkit.towny.db;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.TownBlock;
import java.util.HashMap;
import java.util.Map;

public class TownyDataSource {
	private final Map<String, Resident> residents = new HashMap<>();
	private final Map<String, TownBlock> townBlocks = new HashMap<>();

	public Resident newResident(String name) {
		return residents.computeIfAbsent(name.toLowerCase(), n -> new Resident(name));
	}

	public Resident getResident(String name) throws NotRegisteredException {
		Resident r = residents.get(name.toLowerCase());
		if (r == null) throw new NotRegisteredException(name + " is not registered.");
		return r;
	}

	public void addTownBlock(TownBlock block) {
		townBlocks.put(block.getWorld() + ":" + block.getX() + ":" + block.getZ(), block);
	}

	public TownBlock getTownBlock(String world, int x, int z) {
		return townBlocks.get(world + ":" + x + ":" + z);
	}
}
