/*
 * Checks three things on startup and shutdown. A supported version writes the default files and
 * minions folder, starts the id counter at 1 and answers /aminion with its usage. An unsupported
 * version disables the plugin. Stopping writes config.yml and the minion data back to disk.
 */
package com.obmelin.minerminion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

	@Test
	void startsWritesDefaultsAndRegistersCommands() {
		start("v1_17_R1");
		Plugin plugin = Bukkit.getPluginManager().getPlugin("MinerMinion");
		assertTrue(plugin.isEnabled());
		assertTrue(data("config.yml").exists() && data("messages.yml").exists() && data("levels.yml").exists());
		assertTrue(data("minions").isDirectory());
		// No minion has been made yet, so the counter still reads 1.
		assertEquals(1, yaml("config.yml").getInt("Minions.current-id"));
		assertTrue(run("aminion").contains("/aminion <reload | get | give>"));
	}

	@Test
	void unknownVersionDisablesThePlugin() {
		// v1_10_R1 is in none of the supported version lists.
		String log = start("v1_10_R1");
		assertTrue(log.contains("Server version not supported by the plugin."));
		assertFalse(Bukkit.getPluginManager().getPlugin("MinerMinion").isEnabled());
	}

	@Test
	void stopSavesConfigAndMinions() {
		start("v1_17_R1");
		run("join Steve", "op Steve", "as Steve aminion get");
		// Deleting config.yml first means that finding it after stop proves stop wrote it.
		data("config.yml").delete();
		server.stop();
		// One aminion get took id 1, so the counter saved on stop is 2.
		assertEquals(2, yaml("config.yml").getInt("Minions.current-id"));
		assertTrue(yaml("minions/data.yml").contains("Minions.1.owner"));
	}
}
