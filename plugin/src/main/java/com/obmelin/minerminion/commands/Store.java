/*
 * Opens the minion store menu for a player who has the store permission and passes no arguments,
 * as long as the store is enabled in config. Otherwise it replies with a store-disabled or
 * players-only message.
 */
package com.obmelin.minerminion.commands;

import com.obmelin.minerminion.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Store implements CommandExecutor {

	private Main plugin;

	public Store(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Non-player senders are turned away because the cast below needs a Player.
		if (!(sender instanceof Player)) {
			sender.sendMessage(plugin.getMessageManager().getMessage("Commands.user-only", true));
			return false;
		}
		Player p = (Player) sender;
		// A missing permission or any argument falls through to return false, so Bukkit shows the
		// command's usage text.
		if (p.hasPermission("com.example.minerminion.minion-store") && args.length == 0) {
			if (plugin.getConfigManager().isStoreEnabled()) {
				plugin.getUtils().openInv(p, plugin.getMenuManager().getMinionStore());
			} else {
				p.sendMessage(plugin.getMessageManager().getMessage("GUI.store.disabled", true));
			}
			// Returns true even when the store is disabled, since that case already sent its own
			// message.
			return true;
		}
		return false;
	}

}
