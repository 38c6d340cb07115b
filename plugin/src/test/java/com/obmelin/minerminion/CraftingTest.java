/*
 * Checks the optional minion recipe, with the ingredients in Steve's inventory and Recipe.enabled
 * set. Crafting the exact grid yields a minion item that is recorded under the next id. A slot
 * holding two items yields nothing and uses no id.
 */
package com.obmelin.minerminion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CraftingTest extends ServerTest {

	@BeforeEach
	void enableRecipe() throws Exception {
		start("v1_17_R1");
		// Two skulls are given so that the second test can put both into one slot.
		run("join Steve", "give Steve WITHER_SKELETON_SKULL 2", "give Steve NETHER_STAR", "give Steve GOLDEN_PICKAXE", "give Steve GLASS_BOTTLE");
		config("Recipe.enabled", true);
	}

	@Test
	void craftingTheRecipeGivesAndRecordsAMinion() {
		String out = run("craft Steve AIR WITHER_SKELETON_SKULL AIR AIR NETHER_STAR GOLDEN_PICKAXE AIR GLASS_BOTTLE AIR");
		assertTrue(out.contains("Steve took DRAGON_BREATH x1 \"Miner Minion\""));
		// The crafted item carries the minion tags with id 1, and the counter moves on to 2.
		assertTrue(run("inv Steve").contains("tags {id=1, isMinion=1"));
		assertEquals(server.getPlayerExact("Steve").getUniqueId().toString(), yaml("minions/data.yml").getString("Minions.1.owner"));
		assertEquals(2, yaml("config.yml").getInt("Minions.current-id"));
	}

	@Test
	void moreThanOneItemInASlotGivesNoResult() {
		String out = run("craft Steve AIR WITHER_SKELETON_SKULL*2 AIR AIR NETHER_STAR GOLDEN_PICKAXE AIR GLASS_BOTTLE AIR");
		assertTrue(out.contains("Crafting result: nothing"));
		assertFalse(run("inv Steve").contains("DRAGON_BREATH"));
		// The counter staying at 1 shows that no minion was recorded.
		assertEquals(1, yaml("config.yml").getInt("Minions.current-id"));
	}
}
