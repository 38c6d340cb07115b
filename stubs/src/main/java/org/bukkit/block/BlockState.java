// Stand-in for Bukkit's BlockState: a snapshot of a block's type at its position.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockState implements java.io.Serializable {

	protected final Block block;
	private final Material type;

	public BlockState(Block block) {
		this.block = block;
		this.type = block.getType();
	}

	public Block getBlock() { return block; }
	public Material getType() { return type; }
	public Location getLocation() { return block.getLocation(); }
}
