// Stand-in for Bukkit's Plugin: what the server knows of a plugin.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {

	String getName();

	PluginDescriptionFile getDescription();

	File getDataFolder();

	Server getServer();

	Logger getLogger();

	boolean isEnabled();
}
