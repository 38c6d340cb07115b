/*
 * Checks that quitting stops a player's placed minion and saves its stats, and that rejoining
 * starts it again.
 */
package com.obmelin.minerminion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class JoinQuitTest extends ServerTest {

	/**
	 * The block in front of the minion placed on 0 63 2, which is the one it mines.
	 */
	private Material ahead() {
		return Bukkit.getWorld("world").getBlockAt(0, 64, 3).getType();
	}

	private void link() {
		// Opens the window with sneak off and clicks the chest button in slot 10. It then links
		// the chest at 3 64 2 with a sneaking left-click.
		run("sneak Steve off", "interact Steve 0 64 2", "click Steve 10", "sneak Steve on", "leftclick Steve 3 64 2");
	}

	// The chest is linked twice, a period apart: still one mining task, which the quit stops
	@Test
	void quittingStopsAndSavesMinionsJoiningStartsThem() throws Exception {
		start("v1_17_R1");
		run("join Steve", "op Steve", "as Steve aminion get", "hold Steve 0", "sneak Steve on", "rightclick Steve 0 63 2", "setblock 3 64 2 CHEST");
		link();
		run("tick 60");
		link();
		run("setblock 0 64 3 STONE", "tick 100");
		assertEquals(Material.AIR, ahead());
		// After the quit a fresh stone survives 200 ticks. The one block mined before is saved as
		// the stats.
		run("setblock 0 64 3 STONE", "quit Steve", "tick 200");
		assertEquals(Material.STONE, ahead());
		assertEquals(1, yaml("minions/data.yml").getInt("Minions.1.stats"));
		run("join Steve", "tick 200");
		assertEquals(Material.AIR, ahead());
	}
}
