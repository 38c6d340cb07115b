// Stand-in for PlotSquared 5's Location: a block of a world, told apart as plot area, road or unowned plot.
package com.plotsquared.core.location;

import com.plotsquared.bukkit.BukkitMain;
import com.plotsquared.core.plot.Plot;
import com.plotsquared.core.plot.PlotArea;

public class Location {
	private final String world;
	private final int x, z;

	/**
	 * This stub drops y; PlotSquared's Location keeps it.
	 */
	public Location(String world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public PlotArea getPlotArea() {
		return BukkitMain.get().getPlotArea(world, x, z);
	}

	public boolean isPlotArea() {
		return getPlotArea() != null;
	}

	// In a plot area but in none of its plots.
	public boolean isPlotRoad() {
		return isPlotArea() && Plot.getPlot(this) == null;
	}

	// In a plot area and not in an owned plot.
	public boolean isUnownedPlotArea() {
		Plot plot = Plot.getPlot(this);
		return isPlotArea() && (plot == null || !plot.hasOwner());
	}
}
