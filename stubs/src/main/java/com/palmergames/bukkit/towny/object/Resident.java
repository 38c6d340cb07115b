// Stand-in for Towny's Resident: a player's name and town ranks.
package com.palmergames.bukkit.towny.object;

import java.util.ArrayList;
import java.util.List;

public class Resident {
	private final String name;
	private final List<String> townRanks = new ArrayList<>();

	public Resident(String name) {
		this.name = name;
	}

	public List<String> getTownRanks() {
		return townRanks;
	}

	public void addTownRank(String rank) {
		if (!townRanks.contains(rank)) townRanks.add(rank);
	}
}
