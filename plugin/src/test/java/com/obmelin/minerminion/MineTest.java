/*
 * Checks the mining loop of a placed minion: when it mines, which blocks the whitelist and
 * blacklist allow, drilling length, and the effect of level and settings on drops. It also covers
 * fortune, a full chest, hunger and a missing stand. Most tests turn Minions.needs-chest off so
 * drops land on the ground, where ground() counts them.
 */
package com.obmelin.minerminion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

class MineTest extends MinionFixture {

	/** Lays the row from -1 64 3 westwards. */
	private void row(Material type, int length) {
		// For length 4, the blocks at x -1, -2, -3 and -4 are set.
		for (int x = -1; x >= -length; x--) block(x, 64, 3).setType(type);
	}

	private String stats() {
		// Opens the minion window and returns its printed text.
		return run("interact Steve 0 64 3", "window Steve");
	}

	@Test
	void theMinionMinesTheBlockInFrontOnItsPeriod() throws IOException {
		give("Minions.needs-chest", false);
		row(Material.STONE, 1);
		place();
		// The first block goes within 25 ticks of placing. A replacement survives the next 100
		// ticks and falls in the 20 after, so each mining cycle lies between those bounds. Both
		// stones drop cobblestone.
		run("tick 25");
		assertEquals(Material.AIR, block(-1, 64, 3).getType());
		assertEquals(1, ground(Material.COBBLESTONE));
		row(Material.STONE, 1);
		run("tick 100");
		assertEquals(Material.STONE, block(-1, 64, 3).getType());
		run("tick 20");
		assertEquals(2, ground(Material.COBBLESTONE));
		assertTrue(stats().contains("Total Blocks: 2"));
	}

	/**
	 * Rows are whitelist on, blacklist on, block, and whether it is mined. With the whitelist on,
	 * dirt stays and coal ore goes. With the blacklist on, bedrock stays and dirt goes. With both
	 * off, even bedrock is mined.
	 */
	@ParameterizedTest
	@CsvSource({"true, false, DIRT, false", "true, false, COAL_ORE, true", "false, true, BEDROCK, false", "false, true, DIRT, true",
			"false, false, BEDROCK, true"})
	void theBlockListsDecideWhatIsMined(boolean whitelist, boolean blacklist, Material type, boolean mined) throws IOException {
		give("Minions.needs-chest", false, "Blocks.whitelist.enabled", whitelist, "Blocks.blacklist.enabled", blacklist);
		row(type, 1);
		place();
		run("tick 25");
		assertEquals(mined ? Material.AIR : type, block(-1, 64, 3).getType());
	}

	@Test
	void drillingMinesARowOfTheConfiguredLength() throws IOException {
		give("Minions.needs-chest", false, "Ability.drilling.length", 3);
		set("minions/data.yml", "Minions.1.level", 4);
		// Level 4 gives drilling. With length 3 the first three blocks go, and the fourth stays as
		// the bound.
		row(Material.STONE, 4);
		place();
		run("tick 25");
		assertEquals(List.of(Material.AIR, Material.AIR, Material.AIR, Material.STONE),
				List.of(block(-1, 64, 3).getType(), block(-2, 64, 3).getType(), block(-3, 64, 3).getType(), block(-4, 64, 3).getType()));
	}

	/**
	 * A blank CSV cell arrives as null, so no grant or flip is applied for it. Level 2 smelts iron
	 * ore into an ingot unless use-smelting is flipped. Stone keeps its type only when silktouch
	 * is both granted in levels.yml for that level and flipped in the minion's data.
	 */
	@ParameterizedTest
	@CsvSource({"2, , , IRON_ORE, IRON_INGOT", "1, , , COBBLESTONE, COBBLESTONE", "2, , use-smelting, COBBLESTONE, COBBLESTONE",
			"1, silktouch, use-silktouch, STONE, STONE", "1, , use-silktouch, STONE, COBBLESTONE", "1, silktouch, , STONE, COBBLESTONE"})
	void resultsFollowTheLevelAndTheSettings(int level, String granted, String flipped, Material type, Material result) throws IOException {
		give("Minions.needs-chest", false);
		if (granted != null) set("levels.yml", "Levels." + level + "." + granted, true);
		set("minions/data.yml", "Minions.1.level", level);
		// Flips the stored value, whatever it was, so the row does not depend on the default.
		if (flipped != null) set("minions/data.yml", "Minions.1." + flipped, !yaml("minions/data.yml").getBoolean("Minions.1." + flipped));
		row(type, 1);
		place();
		run("tick 25");
		assertEquals(1, ground(result));
	}

	@ParameterizedTest
	@ValueSource(booleans = {true, false})
	void fortuneAddsToTheDropsWhenOn(boolean on) throws IOException {
		give("Minions.needs-chest", false, "Ability.drilling.length", 30);
		set("minions/data.yml", "Minions.1.level", 4, "Minions.1.use-fortune", on);
		row(Material.COAL_ORE, 30);
		place();
		run("tick 25");
		// All 30 coal ores fall in one pass and drop at least one coal each. The total exceeds 30
		// only with fortune on.
		assertEquals(on, ground(Material.COAL) > 30);
		assertTrue(ground(Material.COAL) >= 30);
	}

	@Test
	void aFullChestStopsTheMining() throws IOException {
		give();
		row(Material.STONE, 1);
		place();
		link();
		// 27 stacks of 64, or 1728 dirt, fill a single chest. Nothing mined can be stored, so the
		// stone stays and the count is 0.
		chest().addItem(new ItemStack(Material.DIRT, 27 * 64));
		run("tick 25");
		assertEquals(Material.STONE, block(-1, 64, 3).getType());
		assertTrue(stats().contains("Total Blocks: 0"));
	}

	@ParameterizedTest
	@CsvSource({"minerminion.place, 98", "minerminion.no-hunger, 100"})
	void hungerDropsByOneEveryHungerActionsBlocks(String permission, int hunger) throws IOException {
		// Drilling four blocks with hunger-actions 2 lowers hunger by 4 / 2 = 2, to 98. The
		// no-hunger permission keeps it at 100.
		give("Minions.needs-chest", false, "Minions.hunger-actions", 2, "Ability.drilling.length", 4);
		set("minions/data.yml", "Minions.1.level", 4);
		row(Material.STONE, 4);
		run("perm Steve " + permission);
		place();
		run("tick 25");
		assertEquals(Material.AIR, block(-4, 64, 3).getType());
		String stats = stats();
		assertTrue(stats.contains("Hunger: " + hunger + "/100"), stats);
	}

	@Test
	void aStarvingMinionDoesNotMine() throws IOException {
		give("Minions.needs-chest", false);
		set("minions/data.yml", "Minions.1.hunger", 0);
		// With hunger set to 0, the stone still stands after 150 ticks.
		row(Material.STONE, 1);
		place();
		run("tick 150");
		assertEquals(Material.STONE, block(-1, 64, 3).getType());
	}

	@Test
	void aMinionWhoseStandIsGoneMinesNothingAndThrowsNothing() throws IOException {
		give("Minions.needs-chest", false);
		row(Material.STONE, 1);
		place();
		// With the armour stand removed, the ticks must run without any exception output, and the
		// block must stay.
		stand().remove();
		String out = run("tick 150");
		assertFalse(out.contains("exception"), out);
		assertEquals(Material.STONE, block(-1, 64, 3).getType());
	}
}
