// Stand-in for the Vault plugin: on enable it registers an Economy service keeping balances per player UUID.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
	public final Economy economy = new Balances();

	@Override
	public void onEnable() {
		// Registers an in-memory economy of its own, whereas the Vault plugin supplies none and
		// only passes one on from a separate economy plugin; balances start at 0 and are not
		// saved.
		getServer().getServicesManager().register(Economy.class, economy, this, ServicePriority.Normal);
	}

	static class Balances implements Economy {
		private final Map<UUID, Double> balances = new HashMap<>();

		public double getBalance(OfflinePlayer player) {
			return balances.getOrDefault(player.getUniqueId(), 0.0);
		}

		public boolean has(OfflinePlayer player, double amount) {
			return getBalance(player) >= amount;
		}

		public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
			double balance = getBalance(player);
			if (amount < 0) return new EconomyResponse(0, balance, false, "Cannot withdraw negative funds");
			if (balance < amount) return new EconomyResponse(0, balance, false, "Insufficient funds");
			balances.put(player.getUniqueId(), balance - amount);
			return new EconomyResponse(amount, balance - amount, true, null);
		}

		public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
			double balance = getBalance(player);
			if (amount < 0) return new EconomyResponse(0, balance, false, "Cannot deposit negative funds");
			balances.put(player.getUniqueId(), balance + amount);
			return new EconomyResponse(amount, balance + amount, true, null);
		}
	}
}
