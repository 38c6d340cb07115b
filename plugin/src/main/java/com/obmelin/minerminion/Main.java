/*
 * Boots the minion plugin: onEnable builds the managers, picks a minion utility that matches the
 * running server's internal package version, and only when one matches does it create the data
 * folder, register commands, tab completion and listeners, and hook into Lands. The managers live
 * in static fields and reach the commands and listeners through the instance getters, since each
 * of those is given this plugin. On an unrecognised version the plugin disables itself and none of
 * the registration steps run. onDisable saves the config, each minion and the levels, and skips
 * the minion and level managers when they were never built.
 */
package com.obmelin.minerminion;

import com.obmelin.minerminion.commands.AMinion;
import com.obmelin.minerminion.commands.AMinionTab;
import com.obmelin.minerminion.commands.StoreCommand;
import com.obmelin.minerminion.config.ConfigManager;
import com.obmelin.minerminion.events.gui.MinionLevelResponse;
import com.obmelin.minerminion.events.gui.MinionMenuResponse;
import com.obmelin.minerminion.events.gui.MinionSettingsResponse;
import com.obmelin.minerminion.events.gui.StoreResponse;
import com.obmelin.minerminion.events.minion.InteractMinion;
import com.obmelin.minerminion.events.minion.LinkChestMinion;
import com.obmelin.minerminion.events.minion.OthersMinion;
import com.obmelin.minerminion.events.minion.PlaceMinion;
import com.obmelin.minerminion.events.player.OnCrafting;
import com.obmelin.minerminion.events.player.PlayerJoin;
import com.obmelin.minerminion.menus.MenuManager;
import com.obmelin.minerminion.messages.MessageManager;
import com.obmelin.minerminion.minion.levels.LevelManager;
import com.obmelin.minerminion.minion.manager.MinionManager;
import com.obmelin.minerminion.minion.manager.PaymentManager;
import com.obmelin.minerminion.modules.MinionUtility;
import com.obmelin.minerminion.modules.MinionUtility_1_13;
import com.obmelin.minerminion.modules.MinionUtility_1_13_1;
import com.obmelin.minerminion.modules.MinionUtility_1_14;
import com.obmelin.minerminion.modules.v1_11_R1;
import com.obmelin.minerminion.modules.v1_12_R1;
import com.obmelin.minerminion.modules.v1_15_R1;
import com.obmelin.minerminion.modules.MinionUtility_1_16_1;
import com.obmelin.minerminion.modules.MinionUtility_1_16_2;
import com.obmelin.minerminion.modules.MinionUtility_1_16_5;
import com.obmelin.minerminion.modules.MinionUtility_1_17;
import com.obmelin.minerminion.utils.Utils;

import java.io.File;

import me.angeschossen.lands.api.integration.LandsIntegration;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * These are static, so every object holding any plugin instance reads the same managers; each
	 * enable reassigns them.
	 */
	private static ConfigManager configManager;
	private static Utils utils;
	private static MenuManager menuManager;
	private static MessageManager messageManager;
	private static PaymentManager paymentManager;
	private static MinionUtility minionUtility;
	private static MinionManager minionManager;
	private static LevelManager levelManager;
	private static LandsIntegration landsAddon;
	
	/**
	 * Version key taken from the server package in setupMinionUtility, such as 1_16_R3, kept for
	 * other code to read through getRunningVersion.
	 */
	private String runningVersion;
	
	public void onEnable() {
		// Everything after setupManagers needs a chosen minion utility; when none matched, the
		// plugin has already been disabled, so commands and listeners are never registered.
		if (setupManagers()) {
			createDirectories();
			registerCommands();
			registerTabCompleters();
			registerEvents();
			setUpIntegrations();
		}
	}
	public void onDisable() {
		
		configManager.saveConfig(); //Save data on config
		
		// The minion and level managers stay null when the server version was not matched, which
		// is why they are checked here.
		if (minionManager != null) minionManager.saveAll(); //Save data on each minion
		
		if (levelManager != null) levelManager.saveLevels(); //Save levels
		
	}
	
	private boolean setupManagers() {
		configManager = new ConfigManager(this);
		paymentManager = new PaymentManager(this);
		utils = new Utils(this);
		menuManager = new MenuManager(this);
		messageManager = new MessageManager(this);
		// The message manager is created before this check because the incompatible-server branch
		// in setupMinionUtility reads its text.
		if (setupMinionUtility()) {
			// These two are built only once a utility is chosen and stay null otherwise, which
			// onDisable depends on.
			minionManager = new MinionManager(this);
			levelManager = new LevelManager(this);
			return true;
		} else {
			return false;
		}
	}
	/*
	 * Create folders to save data
	 */
	private void createDirectories() {
		File file;
		String folder = "minions";
		file = new File(getDataFolder() + File.separator + folder);
		// Only a missing minions folder under the plugin's data folder is created; an existing one
		// is left as is.
		if (!file.exists()) file.mkdir();
	}
	/*
	 * Set up command classes
	 */
	private void registerCommands() {
		// Both commands must be declared in the plugin description, since getCommand returns null
		// for an undeclared name.
		this.getCommand("aminion").setExecutor(new AMinion(this));
		this.getCommand("mstore").setExecutor(new StoreCommand(this));
	}
	/*
	 * Set up TAB
	 */
	private void registerTabCompleters() {
		this.getCommand("aminion").setTabCompleter(new AMinionTab(this));
	}
	/*
	 * Set up events
	 */
	private void registerEvents() {
		// Each listener receives this plugin so it can reach the shared managers through the
		// getters.
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new PlayerJoin(this), this);
		pm.registerEvents(new OnCrafting(this), this);
		pm.registerEvents(new PlaceMinion(this), this);
		pm.registerEvents(new InteractMinion(this), this);
		pm.registerEvents(new LinkChestMinion(this), this);
		pm.registerEvents(new OthersMinion(this), this);
		pm.registerEvents(new StoreResponse(this), this);
		pm.registerEvents(new MinionMenuResponse(this), this);
		pm.registerEvents(new MinionSettingsResponse(this), this);
		pm.registerEvents(new MinionLevelResponse(this), this);
	}
	/*
	 * Utilitie to manage minions placed
	 */
	private boolean setupMinionUtility() {
		String version;
		
		// This takes the last segment of the server class's package and strips the dot and every
		// letter v. For example, a class in org.bukkit.craftbukkit.v1_16_R3 gives .v1_16_R3, which
		// becomes 1_16_R3.
		version = getServer().getClass().getPackage().getName();
		version = version.substring(version.lastIndexOf('.'));
		version = version.replace(".", "").replace("v", "");
		
		runningVersion = version;
		
		// Each recognised key stores exactly one implementation; the 1_15, 1_12 and 1_11 ones are
		// built without the plugin.
		if (version.equalsIgnoreCase("1_17_R1")) {
			minionUtility = new MinionUtility_1_17(this);
		    return true;
		} else if (version.equalsIgnoreCase("1_16_R3")) {
			minionUtility = new MinionUtility_1_16_5(this);
		    return true;
		} else if (version.equalsIgnoreCase("1_16_R2")) {
			minionUtility = new MinionUtility_1_16_2(this);
			return true;
		} else if (version.equalsIgnoreCase("1_16_R1")) {
			minionUtility = new MinionUtility_1_16_1(this);
			return true;
		} else if (version.equalsIgnoreCase("1_15_R1")) {
			minionUtility = new v1_15_R1();
			return true;
		} else if (version.equalsIgnoreCase("1_14_R1")) {
			minionUtility = new MinionUtility_1_14(this);
			return true;
		} else if (version.equalsIgnoreCase("1_13_R1")) {
			minionUtility = new MinionUtility_1_13(this);
			return true;
		} else if (version.equalsIgnoreCase("1_13_R2")) {
			minionUtility = new MinionUtility_1_13_1(this);
			return true;
		} else if (version.equalsIgnoreCase("1_12_R1")) {
			minionUtility = new v1_12_R1();
			return true;
		} else if (version.equalsIgnoreCase("1_11_R1")) {
			minionUtility = new v1_11_R1();
			return true;
		} else {
			// An unmatched key logs the incompatible message without the prefix and disables the
			// plugin, and the false result stops onEnable's remaining steps.
			getLogger().info(getMessageManager().getMessage("Server.incompatible", false));
			getServer().getPluginManager().disablePlugin(this);
			return false;
		}
	}
	/*
	 * Setup integrations with other plugins
	 */
	public void setUpIntegrations() {
		// landsAddon stays null unless Lands is installed and already enabled when this runs, so
		// callers of getLandsAddon must handle null.
		Plugin lands = getServer().getPluginManager().getPlugin("Lands");
		if (lands != null && lands.isEnabled()) {
			landsAddon = new LandsIntegration(this);
		}
	}
	
	public ConfigManager getConfigManager() {
		return configManager;
	}
	public Utils getUtils() {
		return utils;
	}
	public MenuManager getMenuManager() {
		return menuManager;
	}
	public MessageManager getMessageManager() {
		return messageManager;
	}
	public PaymentManager getPaymentManager() {
		return paymentManager;
	}
	public MinionUtility getMinionUtility() {
		return minionUtility;
	}
	public MinionManager getMinionManager() {
		return minionManager;
	}
	public LevelManager getLevelManager() {
		return levelManager;
	}
	public LandsIntegration getLandsAddon() {
		return landsAddon;
	}
	public String getRunningVersion() {
		return runningVersion;
	}
}
