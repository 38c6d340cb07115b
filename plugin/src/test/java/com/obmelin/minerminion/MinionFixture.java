package com.obmelin.minerminion;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

/** Steve (not op, may place) with minion 1; placed, it stands at 0.5 64 3.5 facing west and mines from -1 64 3 westwards. */
abstract class MinionFixture extends ServerTest {

	/** Starts, sets config.yml values (path, value...), gives Steve minion 1 (slot 0). */
	void give(Object... config) throws IOException {
		// Config is written only after start, because config() edits the config.yml the plugin has
		// just written and then reloads it.
		start("v1_17_R1");
		if (config.length > 0) config(config);
		run("join Steve", "perm Steve minerminion.place", "aminion give Steve");
	}

	/** Sets values (path, value...) in a data folder file, then reloads. */
	void set(String file, Object... pathsAndValues) throws IOException {
		YamlConfiguration yaml = yaml(file);
		// Arguments alternate path and value. An odd count throws on the last path, and a path
		// that is not a String fails the cast.
		for (int i = 0; i < pathsAndValues.length; i += 2) yaml.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
		yaml.save(data(file));
		run("aminion reload");
	}

	String place() {
		// Yaw 90 faces west. Clicking the top of 0 63 3 puts the stand on 0 64 3. Sneak goes off
		// again so later steps start unsneaking.
		return run("sneak Steve on", "face Steve 90", "rightclick Steve 0 63 3", "sneak Steve off");
	}

	/** Links the chest at 2 64 2 through the window's chest button. */
	String link() {
		block(2, 64, 2).setType(Material.CHEST);
		// Slot 10 of the minion window is the chest button. The sneaking left click on the new
		// chest then links it.
		return run("interact Steve 0 64 3", "click Steve 10", "sneak Steve on", "leftclick Steve 2 64 2", "sneak Steve off");
	}

	Block block(int x, int y, int z) {
		return Bukkit.getWorld("world").getBlockAt(x, y, z);
	}

	Inventory chest() {
		return ((Chest) block(2, 64, 2).getState()).getInventory();
	}

	ArmorStand stand() {
		// Gives the first armor stand in the world, or null once none is left.
		for (Entity e : Bukkit.getWorld("world").getEntities()) if (e instanceof ArmorStand) return (ArmorStand) e;
		return null;
	}

	/** How many of the material lie on the ground. */
	int ground(Material type) {
		int n = 0;
		for (Entity e : Bukkit.getWorld("world").getEntities())
			if (e instanceof Item && ((Item) e).getItemStack().getType() == type) n += ((Item) e).getItemStack().getAmount();
		return n;
	}

	/** Steve's inventory. */
	PlayerInventory inv() {
		return server.getPlayerExact("Steve").getInventory();
	}
}
