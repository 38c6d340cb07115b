// Stand-in for Bukkit's JavaPlugin: a plugin's data folder plugins/<name>/, its config.yml, its commands and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private Logger logger;
	private boolean enabled;
	private FileConfiguration config;

	public JavaPlugin() {
	}

	// Called by the PluginManager once the plugin object exists, before onLoad/onEnable
	public final void init(Server server, PluginDescriptionFile description, File dataFolder, Logger logger) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.logger = logger;
	}

	@Override
	public final String getName() { return description.getName(); }
	@Override
	public final PluginDescriptionFile getDescription() { return description; }
	@Override
	public final File getDataFolder() { return dataFolder; }
	@Override
	public final Server getServer() { return server; }
	@Override
	public Logger getLogger() { return logger; }
	@Override
	public final boolean isEnabled() { return enabled; }

	// Switches the plugin on or off, running onEnable/onDisable when the state changes
	public final void setEnabled(boolean enabled) {
		if (this.enabled == enabled) return;
		this.enabled = enabled;
		if (enabled) onEnable();
		else onDisable();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/**
	 * This reads only the file in the data folder. Bukkit also sets the config.yml inside the
	 * plugin jar as defaults.
	 */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			getConfig().save(file);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config to " + file, e);
		}
	}

	/**
	 * The name is looked up exactly as given. Bukkit lowercases it and also tries the
	 * "plugin:name" form before giving null.
	 */
	public PluginCommand getCommand(String name) {
		PluginCommand command = server.getPluginCommand(name);
		return command != null && command.getPlugin() == this ? command : null;
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		if (Bukkit.getServer() != null) for (Plugin p : Bukkit.getServer().getPluginManager().getPlugins()) if (clazz.isInstance(p)) return clazz.cast(p);
		throw new IllegalArgumentException(clazz + " is not a plugin on this server");
	}

	@Override
	public String toString() {
		return description.getFullName();
	}
}
