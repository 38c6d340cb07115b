/*
 * Checks that a placed minion and its linked chest are protected. The chest at 2 64 2 cannot be
 * broken or blown up, and damage to the minion's stand is cancelled for a listed set of causes. A
 * piston may not push a block into the minion's space at 0 64 3. Each test starts with minion 1
 * given, placed and linked.
 */
package com.obmelin.minerminion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class GuardTest extends MinionFixture {

	@BeforeEach
	void placeAndLink() throws IOException {
		give();
		place();
		link();
	}

	@Test
	void aLinkedChestCannotBeBroken() {
		// An unlinked chest at 5 64 5 is the control, and breaking it must not be cancelled.
		block(5, 64, 5).setType(Material.CHEST);
		String out = run("break Steve 2 64 2");
		assertTrue(out.contains("This chest is linked to a minion and can not be removed.") && out.contains("BlockBreakEvent: cancelled"), out);
		assertEquals(Material.CHEST, block(2, 64, 2).getType());
		assertTrue(run("break Steve 5 64 5").contains("BlockBreakEvent: not cancelled"));
	}

	@Test
	void anExplosionReachingALinkedChestIsCancelled() {
		// Near the linked chest the explosion is cancelled and the chest survives; one far away at
		// 10 64 10 goes ahead.
		assertTrue(run("explode 4 64 2").contains("EntityExplodeEvent: cancelled"));
		assertEquals(Material.CHEST, block(2, 64, 2).getType());
		block(10, 64, 10).setType(Material.STONE);
		assertTrue(run("explode 10 64 10").contains("EntityExplodeEvent: not cancelled"));
	}

	@ParameterizedTest
	@CsvSource({"ENTITY_ATTACK, true", "PROJECTILE, true", "BLOCK_EXPLOSION, true", "ENTITY_EXPLOSION, true", "FIRE, true", "LAVA, true",
			"FALL, false"})
	void damageToAMinionIsCancelledForTheCausesItGuards(String cause, boolean cancelled) {
		// Of the causes tried, fall damage is the only one that is not cancelled.
		assertTrue(run("damage 0 64 3 " + cause).contains("EntityDamageEvent: " + (cancelled ? "cancelled" : "not cancelled")));
	}

	@ParameterizedTest
	@CsvSource({"0, 64, 1, SOUTH, true", "0, 64, 5, NORTH, true", "-2, 64, 3, EAST, true", "2, 64, 3, WEST, true", "0, 66, 3, DOWN, true",
			"2, 64, 3, EAST, false", "0, 64, 1, NORTH, false"})
	void aPistonPushingTowardAMinionIsCancelled(int x, int y, int z, BlockFace face, boolean cancelled) {
		// A stone in front of the piston gives it something to push. Cancelled rows push toward 0
		// 64 3: from 0 64 1 facing south the stone goes through 0 64 2 into 0 64 3, and from 0 66
		// 3 facing down it drops into 0 64 3. The two uncancelled rows push away from the minion,
		// e.g. 2 64 3 facing east.
		block(x, y, z).getRelative(face).setType(Material.STONE);
		String out = run("piston " + x + " " + y + " " + z + " " + face);
		assertTrue(out.contains("BlockPistonExtendEvent: " + (cancelled ? "cancelled" : "not cancelled")), out);
	}
}
