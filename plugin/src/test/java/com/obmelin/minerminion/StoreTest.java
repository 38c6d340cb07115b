/*
 * Tests the /mstore shop. It opens its window, refuses the console, and refuses when disabled. It
 * takes payment in diamonds when Vault is absent, in XP, or in Vault money. buy opens the store
 * and clicks the head in slot 10. bought counts a purchase only when Steve holds the DRAGON_BREATH
 * item and data.yml records an owner for minion 1. Both must hold, because either one alone would
 * not show that the purchase finished.
 */
package com.obmelin.minerminion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class StoreTest extends ServerTest {

	private Player steve() {
		return server.getPlayerExact("Steve");
	}

	/** Opens the store and clicks the miner head (slot 10, as `window Steve` shows). */
	private String buy() {
		return run("as Steve mstore", "click Steve 10");
	}

	private boolean bought() {
		return steve().getInventory().contains(Material.DRAGON_BREATH) && yaml("minions/data.yml").contains("Minions.1.owner");
	}

	@Test
	void storeOpensItsWindow() {
		start("v1_17_R1");
		assertTrue(run("join Steve", "op Steve", "as Steve mstore").contains("[Steve] opened window \"Minion Shop\""));
		assertTrue(run("window Steve").contains("10: PLAYER_HEAD x1 \"Miner Minion\""));
	}

	@Test
	void storeRefusesConsoleAndWhenDisabled() throws Exception {
		start("v1_17_R1");
		assertTrue(run("mstore").contains("Only players inside the game can use this."));
		run("join Steve", "op Steve");
		// config rewrites config.yml on disk and runs aminion reload, so the switch applies
		// without a restart.
		config("Store.enable", false);
		String out = run("as Steve mstore");
		assertTrue(out.contains("The minion store is disabled.") && !out.contains("opened window"));
	}

	// Currency is on by default but Vault is absent: PaymentManager falls back to 12 diamonds; renamed ones don't count.
	@ParameterizedTest
	@CsvSource({ "12, 5, 5, You bought a minion for 12 Diamonds", "11, 12, 23, You need 12 Diamonds in your inventory" })
	void withoutEconomyPaysWithItems(int diamonds, int renamed, int left, String message) {
		start("v1_17_R1");
		// Worked rows: 12 plain and 5 renamed diamonds pay 12 and leave 5. With 11 plain and 12
		// renamed, nothing is taken and all 23 remain.
		run("join Steve", "op Steve", "give Steve DIAMOND " + diamonds, "give Steve DIAMOND " + renamed + " Shiny");
		assertTrue(buy().contains(message));
		assertEquals(diamonds == 12, bought());
		assertEquals(left, Arrays.stream(steve().getInventory().getContents())
				.filter(i -> i != null && i.getType() == Material.DIAMOND).mapToInt(ItemStack::getAmount).sum());
		// Currency is on by default, yet without Vault it reads false afterwards.
		assertFalse(yaml("config.yml").getBoolean("Store.payment.currency.enable"));
	}

	@ParameterizedTest
	@CsvSource({ "150, 50, You bought a minion", "99, 99, You need" })
	void paysWithXp(int points, int left, String message) throws Exception {
		start("v1_17_R1", "Vault");
		run("join Steve", "op Steve", "xp Steve " + points);
		// Price is 100 points: 150 leaves 50. With 99, the buy is refused and the XP is untouched.
		config("Store.payment.currency.enable", false, "Store.payment.xp.enable", true, "Store.payment.xp.amount", 100);
		assertTrue(buy().contains(message));
		assertEquals(left == 50, bought());
		assertEquals(left, steve().getTotalExperience());
	}

	@ParameterizedTest
	@CsvSource({ "7500, '', 500, You bought a minion", "6999, '', 6999, You don't have enough money",
			"7500, give Steve STONE 2304, 7500, You do not have enough space" })
	void paysWithVaultCurrency(int money, String setUp, int left, String message) {
		start("v1_17_R1", "Vault");
		run("join Steve", "op Steve", "eco Steve " + money, setUp);
		assertTrue(buy().contains(message));
		assertEquals(left == 500, bought());
		Economy economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
		assertEquals(left, economy.getBalance(steve()));
	}
}
