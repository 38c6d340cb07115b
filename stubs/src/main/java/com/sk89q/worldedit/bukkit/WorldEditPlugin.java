// Stand-in for the WorldEdit plugin's main class: WorldGuard needs it present; it holds no state.
package com.sk89q.worldedit.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
}
