// Stand-in for Bukkit's PluginCommand: a command from a plugin's plugin.yml, run by its executor and completed by its tab completer.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

	private final Plugin owner;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owner = owner;
	}

	public Plugin getPlugin() { return owner; }
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
	public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (!owner.isEnabled()) throw new IllegalStateException("Cannot execute command '" + label + "' in plugin " + owner.getDescription().getFullName() + " - plugin is disabled.");
		if (executor == null) return false;
		boolean ok = executor.onCommand(sender, this, label, args);
		if (!ok && !getUsage().isEmpty()) for (String line : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
		return ok;
	}

	// Completions for the last argument; without a completer (or when it gives null), online players' names
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		List<String> list = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
		if (list != null) return list;
		list = new ArrayList<>();
		String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
		for (Player p : Bukkit.getOnlinePlayers()) if (p.getName().toLowerCase().startsWith(last)) list.add(p.getName());
		return list;
	}
}
