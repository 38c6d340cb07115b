// Stand-in for Bukkit's BlockPistonExtendEvent: a piston is pushing blocks toward a face; cancelled, nothing moves.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Carries the piston, the blocks it pushes and its direction, plus a cancel flag that listeners
 * set.
 */
public class BlockPistonExtendEvent extends Event implements Cancellable {

	private final Block piston;
	private final List<Block> blocks;
	private final BlockFace direction;
	private boolean cancelled;

	public BlockPistonExtendEvent(Block piston, List<Block> blocks, BlockFace direction) {
		this.piston = piston;
		this.blocks = blocks;
		this.direction = direction;
	}

	public Block getBlock() { return piston; }
	public List<Block> getBlocks() { return blocks; }
	public BlockFace getDirection() { return direction; }
	@Override
	public boolean isCancelled() { return cancelled; }
	@Override
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
