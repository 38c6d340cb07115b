// Stand-in for Bukkit's Player: an online human with permissions, op, sneaking, experience, chat and sounds seen on the console.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.InventoryView;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {

	private transient PrintStream out;
	private final Set<String> permissions = new HashSet<>();
	private boolean op, online, sneaking;
	private int level, totalExperience;
	private float exp;

	public Player(String name, Location location, PrintStream out) {
		super(name, EntityType.PLAYER, location);
		this.out = out;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
	}

	// Saved by the server with its world at stop; offline again at the next start
	public Player attach(PrintStream out) {
		this.out = out;
		online = false;
		return this;
	}

	@Override
	public void sendMessage(String message) {
		for (String line : message.split("\n")) out.println("[" + getName() + "] " + ChatColor.stripColor(line));
	}

	@Override
	public boolean hasPermission(String node) {
		return op || permissions.contains(node.toLowerCase());
	}

	// Stand-in for a permissions plugin: nodes given to or taken from this player
	public void addPermission(String node) { permissions.add(node.toLowerCase()); }
	public void removePermission(String node) { permissions.remove(node.toLowerCase()); }

	@Override
	public boolean isOp() { return op; }
	public void setOp(boolean op) { this.op = op; }
	@Override
	public boolean isOnline() { return online; }
	public void setOnline(boolean online) { this.online = online; }
	public boolean isSneaking() { return sneaking; }
	public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public float getExp() { return exp; }
	public void setExp(float exp) { this.exp = exp; }
	public int getTotalExperience() { return totalExperience; }
	public void setTotalExperience(int total) { totalExperience = total; }

	// Points from one level to the next, as the game counts them
	public int getExpToLevel() {
		return level <= 15 ? 2 * level + 7 : level <= 30 ? 5 * level - 38 : 9 * level - 158;
	}

	public void giveExp(int amount) {
		totalExperience = Math.max(0, totalExperience + amount);
		float points = Math.max(0, exp * getExpToLevel() + amount);
		while (points >= getExpToLevel()) {
			points -= getExpToLevel();
			level++;
		}
		exp = points / getExpToLevel();
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		out.println("[" + getName() + "] hears " + sound + " volume " + volume + " pitch " + pitch);
	}

	public void updateInventory() {
	}

	@Override
	protected void windowEvent(String what, InventoryView view) {
		out.println("[" + getName() + "] " + what + " window \"" + ChatColor.stripColor(view.getTitle()) + "\"");
	}
}
