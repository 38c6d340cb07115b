// Stand-in for the GriefPrevention plugin's main class: the static instance and its claim store.
package me.ryanhamshire.GriefPrevention;

import org.bukkit.plugin.java.JavaPlugin;

public class GriefPrevention extends JavaPlugin {
	public static GriefPrevention instance;
	public final DataStore dataStore = new DataStore();

	public GriefPrevention() {
		instance = this;
	}
}
