// Stand-in for Bukkit's ConsoleCommandSender: the server console, which holds every permission; what it is sent is printed as is.
package org.bukkit.command;

import java.io.PrintStream;

import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {

	private final PrintStream out;

	public ConsoleCommandSender(PrintStream out) {
		this.out = out;
	}

	@Override
	public void sendMessage(String message) {
		out.println(ChatColor.stripColor(message));
	}

	@Override
	public String getName() { return "CONSOLE"; }
	@Override
	public boolean hasPermission(String node) { return true; }
	@Override
	public boolean isOp() { return true; }
}
