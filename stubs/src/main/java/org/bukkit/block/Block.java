// Stand-in for Bukkit's Block: a view on one position of a World's block store, with its drops.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block implements java.io.Serializable {

	// What a block mined with the right tool drops (DEEPSLATE_ ores like the plain ones; 1.17's metal ores drop RAW_ metal); any other block drops itself
	private static final String[][] DROPS = {{"STONE", "COBBLESTONE", "1"}, {"DEEPSLATE", "COBBLED_DEEPSLATE", "1"},
			{"COAL_ORE", "COAL", "1"}, {"DIAMOND_ORE", "DIAMOND", "1"}, {"EMERALD_ORE", "EMERALD", "1"},
			{"REDSTONE_ORE", "REDSTONE", "4"}, {"LAPIS_ORE", "LAPIS_LAZULI", "4"}};

	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }

	public Material getType() {
		return world.typeAt(x, y, z);
	}

	public void setType(Material type) {
		world.setTypeAt(x, y, z, type);
	}

	public boolean isEmpty() {
		return getType() == Material.AIR;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Block getRelative(BlockFace face) {
		return new Block(world, x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}

	public BlockState getState() {
		return getType() == Material.CHEST ? new Chest(this) : new BlockState(this);
	}

	/**
	 * Amounts are fixed and the tool's enchantments are ignored, unlike Minecraft: redstone and
	 * lapis ores always give 4, not a random 4–5 and 4–9; Fortune and Silk Touch change nothing;
	 * and any pickaxe, even a wooden one, gets the drop of any ore.
	 */
	public Collection<ItemStack> getDrops(ItemStack tool) {
		List<ItemStack> drops = new ArrayList<>();
		Material type = getType();
		if (type == Material.AIR) return drops;
		String name = type.name().replaceFirst("^DEEPSLATE_(.+_ORE)$", "$1");
		boolean pickaxe = tool != null && tool.getType().name().endsWith("PICKAXE");
		if ((name.endsWith("_ORE") || name.endsWith("STONE") || name.contains("DEEPSLATE")) && !pickaxe) return drops;
		if (name.matches("(IRON|GOLD|COPPER)_ORE") && Bukkit.getServer().getClass().getName().contains("v1_17_")) {
			drops.add(new ItemStack(Material.valueOf("RAW_" + name.replace("_ORE", "")), 1));
			return drops;
		}
		for (String[] d : DROPS) {
			if (d[0].equals(name)) {
				int amount = Integer.parseInt(d[2]);
				if (d[1].equals("LAPIS_LAZULI") && Bukkit.getServer().getClass().getName().matches(".*v1_1[12]_.*")) drops.add(new ItemStack(Material.valueOf("INK_SACK"), amount, (short) 4));
				else drops.add(new ItemStack(Material.valueOf(d[1]), amount));
				return drops;
			}
		}
		drops.add(new ItemStack(type, 1));
		return drops;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Block && ((Block) o).world == world && ((Block) o).x == x && ((Block) o).y == y && ((Block) o).z == z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}

	@Override
	public String toString() {
		return "Block{" + x + "," + y + "," + z + "=" + getType() + "}";
	}
}
