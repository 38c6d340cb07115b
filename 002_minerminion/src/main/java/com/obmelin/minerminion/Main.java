package com.obmelin.minerminion;

import com.obmelin.minerminion.commands.AMinion;
import com.obmelin.minerminion.commands.AMinionTab;
import com.obmelin.minerminion.commands.Store;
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
import com.obmelin.minerminion.utils.Utils;

import java.io.File;

import me.angeschossen.lands.api.integration.LandsIntegration;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	private static ConfigManager configManager;
	private static Utils utils;

	private static MenuManager menuManager;
	private static MessageManager messageManager;
	private static PaymentManager paymentManager;
	private static MinionUtility minionUtility;
	private static MinionManager minionManager;
	private static LevelManager levelManager;

	private static LandsIntegration landsAddon;

	private String runningVersion;

	@Override
	public void onEnable() {
		if (setupManagers()) {
			createDirectories();
			registerCommands();
			registerTabCompleters();
			registerEvents();
			setUpIntegrations();
		}
	}

	@Override
	public void onDisable() {
		if (getConfigManager() != null && minionManager != null && levelManager != null) {
			getConfigManager().saveConfig();
			getMinionManager().saveAll();
			getLevelManager().saveLevels();
		}
	}

	private boolean setupManagers() {
		configManager = new ConfigManager(this);
		paymentManager = new PaymentManager(this);
		utils = new Utils(this);
		menuManager = new MenuManager(this);
		messageManager = new MessageManager(this);
		if (setupMinionUtility()) {
			minionManager = new MinionManager(this);
			levelManager = new LevelManager(this);
			return true;
		}
		return false;
	}

	private void createDirectories() {
		File file = new File(getDataFolder() + File.separator + "minions");
		if (!file.exists()) {
			file.mkdir();
		}
	}

	private void registerCommands() {
		this.getCommand("aminion").setExecutor(new AMinion(this));
		this.getCommand("mstore").setExecutor(new Store(this));
	}

	private void registerTabCompleters() {
		this.getCommand("aminion").setTabCompleter(new AMinionTab());
	}

	private void registerEvents() {
		PluginManager pm = this.getServer().getPluginManager();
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

	private boolean setupMinionUtility() {
		String version = getServer().getClass().getPackage().getName();
		version = version.substring(version.lastIndexOf('.'));
		version = version.replace(".", "").replace("v", ""); // Returns version in 1_XX_RX
		this.runningVersion = version;
		if (version.equalsIgnoreCase("1_16_R2") || version.equalsIgnoreCase("1_16_R1")
				|| version.equalsIgnoreCase("1_15_R1") || version.equalsIgnoreCase("1_14_R1")
				|| version.equalsIgnoreCase("1_13_R2") || version.equalsIgnoreCase("1_12_R1")
				|| version.equalsIgnoreCase("1_11_R1")) {
			try {
				String packageName = MinionUtility.class.getPackage().getName();
				String internalsName = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
				minionUtility = (MinionUtility) Class.forName(packageName + "." + internalsName).newInstance();
				return true;
			} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | ClassCastException ex) {
			}
		}
		getLogger().info(getMessageManager().getMessage("Server.incompatible", false));
		this.getServer().getPluginManager().disablePlugin(this);
		return false;
	}

	public void setUpIntegrations() {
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
