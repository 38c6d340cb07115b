// Stand-in for Bukkit's World: blocks kept sparsely by position (air where none was set), chest contents, entities.
package org.bukkit;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class World implements Serializable {

	private final String name;
	private final UUID uid;
	private transient PrintStream out;
	private final Map<String, Material> blocks = new HashMap<>();
	private final Map<String, Inventory> containers = new HashMap<>();
	private transient List<Entity> entities = new ArrayList<>();

	public World(String name, PrintStream out) {
		this.name = name;
		this.out = out;
		this.uid = UUID.nameUUIDFromBytes(("World:" + name).getBytes());
	}

	// Saved by the server in its folder at stop (players are the server's to keep, not saved here), loaded back at start
	private void writeObject(ObjectOutputStream o) throws IOException {
		o.defaultWriteObject();
		o.writeObject(new ArrayList<>(entities.stream().filter(e -> !(e instanceof Player)).toList()));
	}

	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		entities = (List<Entity>) in.readObject();
	}

	public World attach(PrintStream out) {
		this.out = out;
		return this;
	}

	public String getName() { return name; }
	public UUID getUID() { return uid; }

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Block getBlockAt(Location loc) {
		return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	}

	public Chunk getChunkAt(Location loc) {
		return new Chunk();
	}

	// The block store behind Block: type by position, and the inventory a container block keeps
	public Material typeAt(int x, int y, int z) {
		return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR);
	}

	public void setTypeAt(int x, int y, int z, Material type) {
		String key = x + "," + y + "," + z;
		if (type == Material.AIR) blocks.remove(key);
		else blocks.put(key, type);
		if (type != Material.CHEST) containers.remove(key);
	}

	public Map<String, Inventory> containers() {
		return containers;
	}

	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	public Collection<Entity> getNearbyEntities(Location loc, double dx, double dy, double dz) {
		List<Entity> list = new ArrayList<>();
		for (Entity e : entities) {
			Location l = e.getLocation();
			if (Math.abs(l.getX() - loc.getX()) <= dx && Math.abs(l.getY() - loc.getY()) <= dy && Math.abs(l.getZ() - loc.getZ()) <= dz) list.add(e);
		}
		return list;
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		Entity e;
		if (type == EntityType.ARMOR_STAND) e = new ArmorStand(loc);
		else throw new IllegalArgumentException("The stand-in cannot spawn " + type);
		return e;
	}

	public Item dropItem(Location loc, ItemStack item) {
		return new Item(loc, item.clone());
	}

	public Item dropItemNaturally(Location loc, ItemStack item) {
		// Always drops at the block's exact centre, whereas Bukkit adds a small random offset.
		return dropItem(new Location(this, loc.getBlockX() + 0.5, loc.getBlockY() + 0.5, loc.getBlockZ() + 0.5), item);
	}

	// Entities add and remove themselves here when they spawn or go
	public void addEntity(Entity e) {
		entities.add(e);
	}

	public void removeEntity(Entity e) {
		entities.remove(e);
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		out.println("sound " + sound + " at " + CraftServer.xyz(loc) + " volume " + volume + " pitch " + pitch);
	}

	public void playEffect(Location loc, Effect effect, int data, int radius) {
		// The radius argument is ignored; Bukkit plays the effect only for players within it.
		out.println("effect " + effect + " at " + CraftServer.xyz(loc) + " data " + data);
	}

	public void spawnParticle(Particle particle, Location loc, int count, double offX, double offY, double offZ) {
		out.println("particle " + particle + " x" + count + " at " + CraftServer.xyz(loc));
	}
}
