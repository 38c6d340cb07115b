/*
 * Checks placing a minion item with a sneaking right-click on a block. It covers the resulting
 * position and facing, the permission, per-player limit and world blacklist rules, an occupied
 * spot, and waiting for a chest when one is needed.
 */
package com.obmelin.minerminion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class PlaceTest extends MinionFixture {

	@Test
	void sneakRightClickPlacesTheMinionFacingThePlayerAndItWorks() throws IOException {
		give("Minions.needs-chest", false);
		block(-1, 64, 3).setType(Material.STONE);
		assertTrue(place().contains("You have placed the minion on the floor."));
		// The minion stands on top of 0 63 3 at the block centre, with yaw 90 taken from the
		// player's facing.
		assertEquals("0.5 64.0 3.5 90.0", stand().getLocation().getX() + " " + stand().getLocation().getY() + " "
				+ stand().getLocation().getZ() + " " + stand().getLocation().getYaw());
		assertFalse(inv().contains(Material.DRAGON_BREATH));
		assertTrue(yaml("minions/data.yml").getBoolean("Minions.1.placed"));
		run("tick 25");
		assertEquals(Material.AIR, block(-1, 64, 3).getType());
	}

	/**
	 * Rows are default limit, blacklisted world, a semicolon-separated script and the expected
	 * reply. A blank reply becomes null and means Steve gets no message at all, as when he is not
	 * sneaking. The vip node raises a default of 0 to 1 and the staff node lowers 3 to 0; holding
	 * both is still refused. The bypass nodes lift the limit, and lift the ban on world, where
	 * Steve stands.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"3 | myworld | sneak Steve off | ",
			"3 | myworld | unperm Steve minerminion.place | You do not have permissions to place minions.",
			"0 | myworld | | You have reached the limit of minions that you can place.",
			"0 | myworld | perm Steve minerminion.place.vip | You have placed the minion",
			"3 | myworld | perm Steve minerminion.place.staff | You have reached the limit",
			"0 | myworld | perm Steve minerminion.place.vip;perm Steve minerminion.place.staff | You have reached the limit",
			"0 | myworld | perm Steve minerminion.max-minions.bypass | You have placed the minion",
			"3 | world | | You can not place minions in this world.",
			"3 | world | perm Steve minerminion.blacklist-bypass | You have placed the minion" })
	void placingFollowsPermissionLimitAndWorldRules(int max, String blacklisted, String lines, String expected) throws IOException {
		give("Player.max-minions.default", max, "Worlds.blacklist", List.of(blacklisted),
				"Player.max-minions.list", List.of("minerminion.place.vip:1", "minerminion.place.staff:0"));
		run("sneak Steve on");
		if (lines != null) run(lines.split(";"));
		String out = run("rightclick Steve 0 63 3");
		// Only replies starting with the placement message count as placed. The stand and the item
		// in the inventory must both agree with that.
		boolean placed = expected != null && expected.startsWith("You have placed");
		assertTrue(expected == null ? !out.contains("[Steve]") : out.contains(expected), out);
		assertEquals(placed, stand() != null);
		assertEquals(!placed, inv().contains(Material.DRAGON_BREATH));
	}

	@Test
	void anOccupiedSpotIsRefused() throws IOException {
		give();
		// A second minion item goes into slot 1, so it can be held after the first is placed on 0
		// 63 3.
		run("aminion give Steve");
		place();
		assertTrue(run("hold Steve 1", "sneak Steve on", "rightclick Steve 0 63 3").contains("already occupied"));
		assertTrue(inv().contains(Material.DRAGON_BREATH));
		// Minion 2 stays recorded as not placed.
		assertFalse(yaml("minions/data.yml").getBoolean("Minions.2.placed"));
	}

	@Test
	void withNeedsChestItIsPlacedButWaitsForAChest() throws IOException {
		give();
		// needs-chest is not turned off here, so the minion is placed and asks for a chest. The
		// stone is still there after 150 ticks.
		block(-1, 64, 3).setType(Material.STONE);
		assertTrue(place().contains("Now link a chest to the minion so he can start working."));
		assertNotNull(stand());
		run("tick 150");
		assertEquals(Material.STONE, block(-1, 64, 3).getType());
	}
}
