// Stand-in for PlotSquared's PlotArea: an x/z rectangle of a world holding plots; the rest of it is road.
package com.plotsquared.core.plot;

import java.util.ArrayList;
import java.util.List;

public class PlotArea {
	private final String world;
	private final int minX, minZ, maxX, maxZ;
	private final List<Plot> plots = new ArrayList<>();

	public PlotArea(String world, int x1, int z1, int x2, int z2) {
		this.world = world;
		minX = Math.min(x1, x2);
		minZ = Math.min(z1, z2);
		maxX = Math.max(x1, x2);
		maxZ = Math.max(z1, z2);
	}

	public boolean contains(String world, int x, int z) {
		return this.world.equals(world) && x >= minX && x <= maxX && z >= minZ && z <= maxZ;
	}

	public Plot addPlot(int x1, int z1, int x2, int z2) {
		Plot plot = new Plot(x1, z1, x2, z2);
		plots.add(plot);
		return plot;
	}

	public Plot getPlot(int x, int z) {
		for (Plot plot : plots)
			if (plot.contains(x, z)) return plot;
		return null;
	}
}
