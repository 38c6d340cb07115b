/*
 * Runs the aminion, mstore and tab-completion commands against a started test server. It checks
 * chat output, inventories, and the minion counter and owner records in config.yml and
 * minions/data.yml. Each test calls start first, then scripts players through run.
 */
package com.obmelin.minerminion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class CommandTest extends ServerTest {

	private Player player(String name) {
		return server.getPlayerExact(name);
	}

	@Test
	void getAndGiveAddMinionItemsAndRecordThem() {
		start("v1_17_R1");
		// Minion items are DRAGON_BREATH stacks. Each hand-out records its owner under the next id
		// and advances Minions.current-id. Two minions therefore get ids 1 and 2 and leave the
		// counter at 3.
		assertTrue(run("join Steve", "join Alex", "op Steve", "as Steve aminion get").contains("The minion was added to your inventory."));
		assertTrue(run("as Steve aminion give Alex").contains("[Alex] [MinerMinion] You have received a miner minion"));
		assertTrue(player("Steve").getInventory().contains(Material.DRAGON_BREATH));
		assertTrue(player("Alex").getInventory().contains(Material.DRAGON_BREATH));
		assertEquals(player("Steve").getUniqueId().toString(), yaml("minions/data.yml").getString("Minions.1.owner"));
		assertEquals(player("Alex").getUniqueId().toString(), yaml("minions/data.yml").getString("Minions.2.owner"));
		assertEquals(3, yaml("config.yml").getInt("Minions.current-id"));
	}

	/**
	 * Each row is a semicolon-separated script and the reply it must contain. Either permission
	 * node alone is refused, and the console cannot get a minion. 2304 stone is 36 full stacks of
	 * 64, which fills every main inventory slot, so neither Steve nor the give target has room.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"perm Steve minerminion.aminion.get;as Steve aminion get | You do not have permissions",
			"perm Steve minerminion.aminion;as Steve aminion get | You do not have permissions",
			"perm Steve minerminion.aminion;as Steve aminion reload | You do not have permissions",
			"perm Steve minerminion.aminion;as Steve aminion give Alex | You do not have permissions",
			"aminion get | Only players inside the game can use this.",
			"aminion give Bob | Player not found.",
			"give Steve STONE 2304;op Steve;as Steve aminion get | You do not have enough space in your inventory.",
			"give Steve STONE 2304;aminion give Steve | That player does not have enough space in his inventory." })
	void refusesWithoutGivingOrRecording(String lines, String message) {
		start("v1_17_R1");
		run("join Steve", "join Alex");
		assertTrue(run(lines.split(";")).contains(message));
		// Every refusal must leave all inventories free of minion items, the counter at its
		// starting value of 1 and no Minions section written.
		assertFalse(run("inv Steve", "inv Alex").contains("DRAGON_BREATH"));
		assertEquals(1, yaml("config.yml").getInt("Minions.current-id"));
		assertFalse(data("minions/data.yml").exists() && yaml("minions/data.yml").contains("Minions"));
	}

	@Test
	void reloadReadsTheChangedStorePrice() throws Exception {
		start("v1_17_R1");
		run("join Steve", "op Steve");
		// The price is raised to 5 diamonds in config, and the store window must show the new
		// amount.
		config("Store.payment.item.amount", 5);
		assertTrue(run("as Steve mstore", "window Steve").contains("Cost: 5 Diamond"));
	}

	@Test
	void tabCompletesAllowedSubcommandsAndOtherPlayers() {
		start("v1_17_R1");
		run("join Steve", "join Alex", "join Bob", "op Steve", "perm Alex minerminion.aminion", "perm Alex minerminion.aminion.get");
		// Completions depend on permissions. Op Steve sees all three subcommands and, after give,
		// every other online player but himself. Alex holds only the aminion and get nodes, so he
		// sees get alone and no player names. The trailing newline pins the end of each list.
		assertTrue(run("tab Steve aminion ").contains("Completions: reload, get, give"));
		assertTrue(run("tab Steve aminion give ").contains("Completions: Alex, Bob\n"));
		assertTrue(run("tab Alex aminion ").contains("Completions: get\n"));
		assertTrue(run("tab Alex aminion give ").contains("Completions: \n"));
	}
}
