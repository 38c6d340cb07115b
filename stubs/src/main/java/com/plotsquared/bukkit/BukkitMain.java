// Stand-in for the PlotSquared 5 plugin's main class: keeps the plot areas.
package com.plotsquared.bukkit;

import com.plotsquared.core.plot.PlotArea;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitMain extends JavaPlugin {
	private static BukkitMain instance;
	private final List<PlotArea> areas = new ArrayList<>();

	public BukkitMain() {
		instance = this;
	}

	public static BukkitMain get() {
		return instance;
	}

	public PlotArea addPlotArea(String world, int x1, int z1, int x2, int z2) {
		PlotArea area = new PlotArea(world, x1, z1, x2, z2);
		areas.add(area);
		return area;
	}

	public PlotArea getPlotArea(String world, int x, int z) {
		for (PlotArea area : areas)
			if (area.contains(world, x, z)) return area;
		return null;
	}
}
