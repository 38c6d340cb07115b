// Stand-in for the ASkyBlock plugin's main class: creating it gives ASkyBlockAPI a fresh set of islands.
package com.wasteofplastic.askyblock;

import org.bukkit.plugin.java.JavaPlugin;

public class ASkyBlock extends JavaPlugin {
	public ASkyBlock() {
		ASkyBlockAPI.instance = new ASkyBlockAPI();
	}
}
