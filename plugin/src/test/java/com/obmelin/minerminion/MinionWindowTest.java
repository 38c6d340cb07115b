/*
 * Checks what interacting with a placed minion does. The owner or an admin gets the Minion Menu
 * window; anyone else gets a chat line naming the owner. A sneaking owner uses a held dye, name
 * tag or food on the minion. Menu buttons are clicked by slot number: 10 links a chest, 14 opens
 * settings, 16 picks the minion up and 12 opens the level view. In that view, 11 buys level 2, 10
 * is the level already held and 12 a later one. Stored values are read back from minions/data.yml.
 */
package com.obmelin.minerminion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

class MinionWindowTest extends MinionFixture {

	private String stats() {
		// Sneak is turned off first, because a sneaking interaction with a held item uses that
		// item on the minion.
		return run("sneak Steve off", "interact Steve 0 64 3", "window Steve");
	}

	/** The window line of the button with that title; its slot comes first. */
	private static String line(String window, String title) {
		// orElseThrow throws NoSuchElementException when no line has the quoted title, which fails
		// the test.
		return window.lines().filter(l -> l.contains("\"" + title + "\"")).findFirst().orElseThrow();
	}

	private static int slot(String line) {
		// The slot is the text before the first colon, so a line starting "  14:" gives 14.
		return Integer.parseInt(line.trim().split(":")[0]);
	}

	@Test
	void theOwnerGetsTheMinionWindow() throws IOException {
		give();
		place();
		assertTrue(run("interact Steve 0 64 3").contains("[Steve] opened window \"Minion Menu\""));
	}

	@ParameterizedTest
	@ValueSource(booleans = {true, false})
	void anAdminGetsTheWindowAnyoneElseBasicInfo(boolean admin) throws IOException {
		give();
		place();
		// An admin needs minerminion.admin.interact. With only the place permission, Alex gets
		// just the owner line in chat.
		run("join Alex", admin ? "perm Alex minerminion.admin.interact" : "perm Alex minerminion.place");
		String out = run("interact Alex 0 64 3");
		assertEquals(admin, out.contains("[Alex] opened window \"Minion Menu\""));
		assertEquals(!admin, out.contains("[Alex] Owner: Steve"));
	}

	@Test
	void afterARestartTheAbsentOwnerIsNamedAndKeepsHisMinionItems() throws IOException {
		give();
		place();
		run("aminion give Steve", "aminion give Steve");
		// After a restart Steve is offline, yet his name still comes from the stored data. His two
		// unplaced minion items stay in his inventory, and one can be placed on 5 63 0.
		server.stop();
		start("v1_17_R1");
		assertTrue(run("join Alex", "interact Alex 0 64 3").contains("[Alex] Owner: Steve"));
		assertTrue(run("op Alex", "interact Alex 0 64 3", "window Alex").contains("Owner: Steve | Level: 1"));
		block(5, 63, 0).setType(Material.STONE);
		run("join Steve", "sneak Steve on");
		assertTrue(inv().contains(Material.DRAGON_BREATH, 2));
		assertTrue(run("rightclick Steve 5 63 0").contains("You have placed the minion"));
	}

	@Test
	void theSneakingOwnerDyesRenamesAndFeeds() throws IOException {
		give();
		set("minions/data.yml", "Minions.1.hunger", 90);
		place();
		// Each sneaking interaction uses the held item: red dye, a name tag named Bob, then an
		// apple and a golden apple. Together the two foods take hunger from 90 to 100. All four
		// items are consumed, which leaves slot 0 empty.
		run("sneak Steve on", "give Steve RED_DYE", "interact Steve 0 64 3", "give Steve NAME_TAG 1 Bob", "interact Steve 0 64 3",
				"give Steve APPLE", "interact Steve 0 64 3", "give Steve GOLDEN_APPLE", "interact Steve 0 64 3", "tick 5");
		assertNull(inv().getItem(0));
		assertEquals("Bob", stand().getCustomName());
		String stats = stats();
		assertTrue(stats.contains("Name: Bob") && stats.contains("Hunger: 100/100") && stats.contains("Color: Red"), stats);
	}

	@ParameterizedTest
	@CsvSource({"BLUE_DYE, already has that color", "APPLE, This minion is not hungry", "NAME_TAG, That minion already has that name."})
	void theSameColourOrNameOrAFullMinionIsRefused(Material item, String message) throws IOException {
		give();
		place();
		// Two of each item are given. A new minion is already blue and not hungry, so the dye and
		// the apple are refused from the first use and 2 remain. The first name tag renames it to
		// Bob and only the second is refused, leaving 1.
		run("sneak Steve on", "give Steve " + item + " 2 Bob", "interact Steve 0 64 3");
		String out = run("interact Steve 0 64 3");
		assertTrue(out.contains(message), out);
		assertEquals(item == Material.NAME_TAG ? 1 : 2, inv().getItemInMainHand().getAmount());
	}

	@ParameterizedTest
	@CsvSource({"LIGHT_GRAY_DYE, Light Gray", "LIGHT_BLUE_DYE, Light Blue"})
	void lightDyedMinionsOpenAndShowTheirColour(String dye, String colour) throws IOException {
		give();
		place();
		// Colours with two-word names must dye the minion and then show in the window with a
		// space.
		assertTrue(run("sneak Steve on", "give Steve " + dye, "interact Steve 0 64 3").contains("You have dyed"));
		assertTrue(stats().contains("Color: " + colour));
	}

	@Test
	void theChestButtonThenASneakingHitLinksAChestAndWorkStarts() throws IOException {
		give();
		block(-1, 64, 3).setType(Material.STONE);
		block(3, 64, 3).setType(Material.DIRT);
		place();
		// Slot 10 starts linking, and hitting dirt at 3 64 3 only repeats the instructions. The
		// chest at 2 64 2 then links. Within 25 ticks, the cobblestone from the mined stone is
		// stored in the chest.
		run("interact Steve 0 64 3", "click Steve 10", "sneak Steve on");
		assertTrue(run("leftclick Steve 3 64 3").contains("To link a chest with this minion, hit any chest while shifting."));
		block(2, 64, 2).setType(Material.CHEST);
		assertTrue(run("leftclick Steve 2 64 2").contains("You have successfully linked this chest"));
		run("tick 25");
		assertTrue(chest().contains(Material.COBBLESTONE));
	}

	@Test
	void pickupGivesTheItemBack() throws IOException {
		give();
		place();
		// Slot 16 removes the stand, returns the item and marks the minion as not placed.
		assertTrue(run("interact Steve 0 64 3", "click Steve 16").contains("The minion has been save on your inventory."));
		assertNull(stand());
		assertTrue(inv().contains(Material.DRAGON_BREATH));
		assertFalse(yaml("minions/data.yml").getBoolean("Minions.1.placed"));
	}

	@Test
	void pickupIsRefusedWithAFullInventory() throws IOException {
		give();
		place();
		// 2304 dirt is 36 stacks of 64, which fills the main inventory. Pickup is therefore
		// refused, and the minion stays placed.
		run("give Steve DIRT 2304");
		assertTrue(run("interact Steve 0 64 3", "click Steve 16").contains("You do not have enough space in your inventory."));
		assertNotNull(stand());
		assertTrue(yaml("minions/data.yml").getBoolean("Minions.1.placed"));
	}

	@Test
	void settingsOfferWhatTheLevelGrantsAndToggle() throws IOException {
		give();
		place();
		// At level 1 the settings view lists no ability entry. Display Particles starts enabled,
		// with its line offering to disable, and one click on its slot flips it.
		String window = run("interact Steve 0 64 3", "click Steve 14", "window Steve");
		assertFalse(window.contains("Ability"), window);
		String before = line(window, "Display Particles");
		String after = line(run("click Steve " + slot(before), "window Steve"), "Display Particles");
		assertTrue(before.contains("to disable!") && after.contains("to enable!"), after);
	}

	/**
	 * With silktouch granted at level 4 and the minion at level 4, each of the six titles must be
	 * listed. One click on a title's slot must flip its enable or disable wording.
	 */
	@ParameterizedTest
	@ValueSource(strings = {"Make Sounds", "Talk to Players", "Fortune Ability", "Smelting Ability", "Silktouch Ability", "Drilling Ability"})
	void eachGrantedSettingFlips(String title) throws IOException {
		give();
		set("levels.yml", "Levels.4.silktouch", true);
		set("minions/data.yml", "Minions.1.level", 4);
		place();
		String before = line(run("interact Steve 0 64 3", "click Steve 14", "window Steve"), title);
		String after = line(run("click Steve " + slot(before), "window Steve"), title);
		assertNotEquals(before.contains("to enable!"), after.contains("to enable!"), after);
	}

	@Test
	void buyingTheNextLevelPaysAndRaisesIt() throws IOException {
		give("Minions.needs-chest", false);
		set("levels.yml", "Levels.2.price", 3);
		block(-1, 64, 3).setType(Material.IRON_ORE);
		place();
		// Slot 12 opens the level view, and slot 11 buys level 2 for the 3 diamonds set in
		// levels.yml. Afterwards the iron ore in front drops an ingot, which is the level 2
		// smelting result.
		run("give Steve DIAMOND 3", "interact Steve 0 64 3", "click Steve 12");
		assertTrue(run("click Steve 11").contains("You have bought level 2."));
		assertFalse(inv().contains(Material.DIAMOND));
		assertEquals(2, yaml("minions/data.yml").getInt("Minions.1.level"));
		run("tick 45");
		assertEquals(1, ground(Material.IRON_INGOT));
	}

	/**
	 * Slot 12 is a level beyond the next one, slot 10 the level already held, and slot 11 with
	 * only 2 of the 3 diamonds fails the payment. Each refusal keeps the diamonds and leaves the
	 * minion at level 1.
	 */
	@ParameterizedTest
	@CsvSource({"12, 3, you need to buy all previous levels first.", "10, 3, This minion already has this level.",
			"11, 2, in your inventory to buy that."})
	void otherLevelsOrAFailedPaymentAreRefused(int slot, int diamonds, String message) throws IOException {
		give();
		set("levels.yml", "Levels.2.price", 3);
		place();
		run("give Steve DIAMOND " + diamonds, "interact Steve 0 64 3", "click Steve 12");
		String out = run("click Steve " + slot);
		assertTrue(out.contains(message), out);
		assertTrue(inv().contains(Material.DIAMOND, diamonds));
		assertTrue(stats().contains("Level: 1"));
	}
}
