// Stand-in for a BentoBox Addon (here a game mode such as BSkyBlock): a name and its islands.
package world.bentobox.bentobox.api.addons;

import world.bentobox.bentobox.managers.IslandsManager;

public class Addon {
	private final String name;
	private final IslandsManager islands = new IslandsManager();

	public Addon(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public IslandsManager getIslands() {
		return islands;
	}
}
