// Stand-in for BentoBox's AddonsManager: the loaded addons, found by name regardless of case.
package world.bentobox.bentobox.managers;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import world.bentobox.bentobox.api.addons.Addon;

public class AddonsManager {
	private final List<Addon> addons = new ArrayList<>();

	public List<Addon> getAddons() {
		return addons;
	}

	public Optional<Addon> getAddonByName(String name) {
		return addons.stream().filter(a -> a.getName().equalsIgnoreCase(name)).findFirst();
	}
}
