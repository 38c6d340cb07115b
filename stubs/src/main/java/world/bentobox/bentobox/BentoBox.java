// Stand-in for the BentoBox plugin's main class: its addons manager, which starts with the BSkyBlock addon.
package world.bentobox.bentobox;

import world.bentobox.bentobox.api.addons.Addon;
import world.bentobox.bentobox.managers.AddonsManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BentoBox extends JavaPlugin {
	private static BentoBox instance;
	private final AddonsManager addonsManager = new AddonsManager();

	public BentoBox() {
		instance = this;
		addonsManager.getAddons().add(new Addon("BSkyBlock"));
	}

	public static BentoBox getInstance() {
		return instance;
	}

	public AddonsManager getAddonsManager() {
		return addonsManager;
	}
}
