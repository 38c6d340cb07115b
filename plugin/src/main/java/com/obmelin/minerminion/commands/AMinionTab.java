/*
 * Suggests /aminion arguments to players who hold the base permission. For the first word it
 * offers only the subcommands the player may use, and after give it offers the names of other
 * online players for the second word. Candidates come from getOptions and are narrowed by
 * StringUtil.copyPartialMatches against what was typed.
 */
package com.obmelin.minerminion.commands;

import com.obmelin.minerminion.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class AMinionTab implements TabCompleter {

	public Main plugin;
	
	public AMinionTab(Main plugin) {
		this.plugin = plugin;
	}
	
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (command.getName().equalsIgnoreCase("aminion") && player.hasPermission("minerminion.aminion")) {
				if (args.length == 1) {
					// copyPartialMatches keeps the candidates that start with the typed text,
					// ignoring case, so "re" leaves only reload.
					return args.length > 0 ? StringUtil.copyPartialMatches(args[0], getOptions(player, args), new ArrayList()) : null;
				} else if (args.length == 2) {
					return args.length > 0 ? StringUtil.copyPartialMatches(args[1], getOptions(player, args), new ArrayList()) : null;
				}
			}
		}
		// A null result lets Bukkit fall back to its default completion of online player names.
		return null;
	}
	
	private List<String> getOptions(Player player, String[] args) {
		List<String> options = new ArrayList<String>();
		
		if (args.length == 1) {
			if (player.hasPermission("minerminion.aminion.reload")) options.add("reload");
			if (player.hasPermission("minerminion.aminion.get")) options.add("get");
			if (player.hasPermission("minerminion.aminion.give")) options.add("give");
		} else if (args.length == 2) {
			if (args[0].equalsIgnoreCase("give")) {
				if (player.hasPermission("minerminion.aminion.give")) {
					getPlayersNames(player.getName(), options);
				}
			}
		}
		
		return options;
	}
	
	private void getPlayersNames(String pName, List<String> opciones) {
		Player[] players = Bukkit.getOnlinePlayers().toArray(new Player[0]);
		// The sender's own name is left out by exact comparison, so a player is not offered
		// themselves as a give target.
		for (Player p : players) {
			if (!pName.equals(p.getName()))
				opciones.add(p.getName());
		}
	}
	
	
}
