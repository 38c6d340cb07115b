package com.obmelin.minerminion;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** J19: each supported version starts, its minion item carries the minion id to placing, and the owner opens it. */
class VersionTest extends ServerTest {

	@ParameterizedTest
	@ValueSource(strings = { "v1_11_R1", "v1_12_R1", "v1_13_R1", "v1_13_R2", "v1_14_R1", "v1_15_R1", "v1_16_R1",
			"v1_16_R2", "v1_16_R3", "v1_17_R1" })
	void placesTheMinionItsItemNamesAndOpensItForTheOwner(String version) {
		start(version);
		assertTrue(Bukkit.getPluginManager().getPlugin("MinerMinion").isEnabled());
		// two items, ids 1 and 2; the second one is placed
		String log = run("join Steve", "op Steve", "as Steve aminion get", "as Steve aminion get", "hold Steve 1",
				"sneak Steve on", "rightclick Steve 0 63 0", "sneak Steve off", "interact Steve 0 64 0");
		assertTrue(log.contains("You have placed the minion on the floor."), log);
		assertTrue(yaml("minions/data.yml").getBoolean("Minions.2.placed"));
		// Only the held item (id 2) counts as placed.
		assertFalse(yaml("minions/data.yml").getBoolean("Minions.1.placed"));
		assertTrue(log.contains("[Steve] opened window \"Minion Menu\""), log);
		// Any exception text in the log fails a version.
		assertFalse(log.contains("Exception"), log);
	}
}
