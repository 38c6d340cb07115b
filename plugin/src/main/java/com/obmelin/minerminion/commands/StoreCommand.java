/*
 * Opens the minion store menu for a player who has the store permission and typed no arguments, or
 * tells them the store is disabled in the config; console senders are refused.
 */
package com.obmelin.minerminion.commands;

import com.obmelin.minerminion.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StoreCommand implements CommandExecutor{

	private Main plugin;
	
	public StoreCommand(Main plugin) {
		this.plugin = plugin;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(plugin.getMessageManager().getMessage("Commands.user-only", true));
			return false;
		} else {
			Player player = (Player)sender;
			if (player.hasPermission("minerminion.minion-store")) {
				if (args.length == 0) {
					if (plugin.getConfigManager().isStoreEnabled()) {
						plugin.getUtils().openInv(player ,plugin.getMenuManager().getMinionStore());
					} else {
						player.sendMessage(plugin.getMessageManager().getMessage("GUI.store.disabled", true));
					}
					// Both the open branch and the disabled branch count as handled; a missing
					// permission or any arguments fall through to return false with no message.
					return true;
				}
			}
		}
		return false;
	}

}
