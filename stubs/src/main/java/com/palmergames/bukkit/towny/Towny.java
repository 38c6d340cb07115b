// Stand-in for the Towny plugin's main class: creating it gives TownyAPI a fresh data source.
package com.palmergames.bukkit.towny;

import org.bukkit.plugin.java.JavaPlugin;

public class Towny extends JavaPlugin {
	public Towny() {
		TownyAPI.instance = new TownyAPI();
	}
}
