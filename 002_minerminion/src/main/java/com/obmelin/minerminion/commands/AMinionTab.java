package com.obmelin.minerminion.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class AMinionTab implements TabCompleter {

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {

		Player p = null;
		if (sender instanceof Player) {
			p = (Player) sender;
			if (command.getName().equalsIgnoreCase("aminion") && p.hasPermission("minerminion.aminion")) {
				if (args.length == 1) {
					if (args.length > 0) {
						return (List<String>) StringUtil.copyPartialMatches(args[0], getOptions(p, args),
								new ArrayList<String>());
					}
				} else if (args.length == 2) {
					if (args.length > 0) {
						return (List<String>) StringUtil.copyPartialMatches(args[1], getOptions(p, args),
								new ArrayList<String>());
					}
				}
			}
		}
		return null;
	}

	private List<String> getOptions(Player p, String[] args) {
		List<String> opciones = new ArrayList<>();
		if (args.length == 1) {
			if (p.hasPermission("minerminion.aminion.reload")) {
				opciones.add("reload");
			}
			if (p.hasPermission("minerminion.aminion.get")) {
				opciones.add("get");
			}
			if (p.hasPermission("minerminion.aminion.give")) {
				opciones.add("give");
			}
		} else if (args.length == 2) {
			if (args[0].equalsIgnoreCase("give")) {
				if (p.hasPermission("minerminion.aminion.give")) {
					getPlayersNames(p.getName(), opciones);
				}
			}
		}
		return opciones;
	}

	private void getPlayersNames(String pName, List<String> opciones) {
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (!pName.equals(p.getName()))
				opciones.add(p.getName());
		}
	}
}
