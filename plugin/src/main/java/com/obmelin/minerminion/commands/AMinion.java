/*
 * Handles /aminion. After the base permission check, one argument selects reload, get or give, and
 * two arguments give a new minion to a named online player; each is gated by its own
 * sub-permission. Get and give share one sequence: read the next minion ID from the config, create
 * and save a Minion for the receiver, add the matching item from the minion utility to their
 * inventory, then store the ID plus one. A successful reload, get or give returns true; every
 * other path returns false after any message.
 */
package com.obmelin.minerminion.commands;

import com.obmelin.minerminion.Main;
import com.obmelin.minerminion.minion.manager.Minion;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class AMinion implements CommandExecutor {

	private Main plugin;
	
	public AMinion(Main plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender.hasPermission("minerminion.aminion")) {
			// With no arguments it only prints the usage line and then falls through to return
			// false.
			if (args.length == 0) {
				sender.sendMessage(plugin.getMessageManager().getMessage("Commands.correct-usage", false) + " /aminion <reload | get | give>");
			} else if (args.length == 1) {
				if (args[0].equalsIgnoreCase("reload")) {
					if (sender.hasPermission("minerminion.aminion.reload")) {
						sender.sendMessage(plugin.getMessageManager().getMessage("Commands.reload", true));
						plugin.getConfigManager().reloadConfig();
						return true;
					} else {
						sender.sendMessage(plugin.getMessageManager().getMessage("Commands.no-permissions", true));
					}
				} else if (args[0].equalsIgnoreCase("get")) {
					if (sender.hasPermission("minerminion.aminion.get")) {
						if (sender instanceof Player) {
							Player player = (Player) sender;
							// Space is checked first, so no minion ID is used up when the item
							// would not fit.
							if (plugin.getUtils().hasSpaceOnInventory(player)) {
								// Worked order: with a stored ID of 5, minion 5 is saved, its item
								// is added, and the counter is set to 6; the counter moves only
								// after the item is handed over.
								int id = plugin.getConfigManager().getCurrentMinionID();
								Minion minion = new Minion(plugin, id, player);
								minion.save();
								ItemStack item = plugin.getMinionUtility().getMinionItem(id);
								player.getInventory().addItem(item);
								plugin.getConfigManager().setCurrentMinionID(id + 1);
								player.sendMessage(plugin.getMessageManager().getMessage("Commands.minion-added", true));
								return true;
							} else {
								player.sendMessage(plugin.getMessageManager().getMessage("Player.not-enough-space", true));
							}
						} else {
							sender.sendMessage(plugin.getMessageManager().getMessage("Commands.user-only", true));
						}
					} else {
						sender.sendMessage(plugin.getMessageManager().getMessage("Commands.no-permissions", true));
					}
				} else if (args[0].equalsIgnoreCase("give")) {
					if (sender.hasPermission("minerminion.aminion.give")) {
						sender.sendMessage(plugin.getMessageManager().getMessage("Commands.correct-usage", false) + " /aminion give <player>");
						plugin.getConfigManager().reloadConfig();
					} else {
						sender.sendMessage(plugin.getMessageManager().getMessage("Commands.no-permissions", true));
					}
				}
			} else if (args.length == 2) {
				if (args[0].equalsIgnoreCase("give")) {
				if (sender.hasPermission("minerminion.aminion.give")) {
					String target = args[1];
					// The name is resolved through Bukkit.getPlayer, so only players who are
					// online can receive a minion.
					if (Bukkit.getPlayer(target) != null) {
						Player pTarget = Bukkit.getPlayer(target);
						if (plugin.getUtils().hasSpaceOnInventory(pTarget)) {
							int id = plugin.getConfigManager().getCurrentMinionID();
							Minion minion = new Minion(plugin, id, pTarget);
							minion.save();
							ItemStack item = plugin.getMinionUtility().getMinionItem(id);
							pTarget.getInventory().addItem(item);
							plugin.getConfigManager().setCurrentMinionID(id + 1);
							pTarget.sendMessage(plugin.getMessageManager().getMessage("Commands.received", true));
							// The sender's confirmation is skipped when the typed name equals the
							// sender's own name, because the target already received its own
							// message.
							if (!sender.getName().equals(target)) sender.sendMessage(plugin.getMessageManager().getMessage("Commands.added-others", true));
							return true;
						} else {
							sender.sendMessage(plugin.getMessageManager().getMessage("Commands.not-enough-space-others", true));
						}
					} else {
						sender.sendMessage(plugin.getMessageManager().getMessage("Commands.player-not-found", true));
					}
				} else {
					sender.sendMessage(plugin.getMessageManager().getMessage("Commands.no-permissions", true));
				}
				}
			}
		} else {
			sender.sendMessage(plugin.getMessageManager().getMessage("Commands.no-permissions", true));
		}
		// Reached by failures, unknown subcommands and more than two arguments; Bukkit then shows
		// the command's usage text from the plugin description.
		return false;
	}
	
}
