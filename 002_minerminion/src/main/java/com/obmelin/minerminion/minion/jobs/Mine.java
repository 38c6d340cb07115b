package com.obmelin.minerminion.minion.jobs;

import com.obmelin.minerminion.Main;
import com.obmelin.minerminion.minion.manager.Minion;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

public class Mine extends BukkitRunnable
{
	private Minion minion;
	private Main plugin;
	private Random random = new Random();

	public Mine(Minion minion, Main pl)
	{
		this.minion = minion;
		this.plugin = pl;
	}

	@Override
	public void run()
	{
		if(plugin.getServer().getOfflinePlayer(UUID.fromString(minion.getOwner())) == null || !minion.isPlaced())
		{
			plugin.getMinionManager().unloadMinion(minion.getID());
			cancel();
		}

		if(plugin.getConfigManager().needsChest())
		{
			if(!minion.isChestConfigured())
			{
				cancel();
			}
		}

		if(Bukkit.getWorld( minion.getLocation().getWorld().getName() ) == null) return;

		if(!minion.getLocation().getChunk().isLoaded()) return;

		ArmorStand stand = plugin.getMinionUtility().getArmorStand(minion);

		List<Block> blocks = getBlocks(stand);

		final Block targetBlock = blocks.get(0);

		if(targetBlock == null || minion.getHunger() <= 0) return;

		for(Block block: blocks)
		{
			if(!canMine(block)) break;

			ItemStack itemMined = plugin.getMinionUtility().getResult(minion, block);

			if(giveResult(itemMined, block.getLocation()))
			{
				minion.setStats(minion.getStats() + 1);

				manageHunger();

				stand.getWorld().playEffect(block.getLocation(), Effect.STEP_SOUND, 4, 5);

				block.setType(Material.AIR);
			}
		}

		stand.setRightArmPose(new EulerAngle(206.0, 0, 0));

		randomWorkingPhrase();

		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
		{
			@Override
			public void run()
			{
				stand.setRightArmPose(new EulerAngle(200.0, 0, 0));
				stand.setRightArmPose(new EulerAngle(202.0, 0, 0));
				stand.setRightArmPose(new EulerAngle(204.0, 0, 0));
			}
		}, 10);
	}

	private boolean canMine(Block block)
	{
		if(plugin.getConfigManager().isBlocksWhitelistEnable())
		{
			if(plugin.getConfigManager().getWhitelistBlocks().isEmpty())
			{
				return false;
			}

			return plugin.getConfigManager().getWhitelistBlocks().contains(block.getType().name());
		}

		if(plugin.getConfigManager().isBlocksBlacklistEnable())
		{
			if(plugin.getConfigManager().getBlacklistBlocks().isEmpty())
			{
				return true;
			}

			return !plugin.getConfigManager().getBlacklistBlocks().contains(block.getType().name());
		}

		return true;
	}

	private boolean giveResult(ItemStack item, Location blockLoc)
	{
		if(minion.isChestConfigured() && plugin.getUtils().chestHasSpace(item, minion.getChest()))
		{
			minion.getChest().getInventory().addItem(item);
			return true;
		}
		if(!plugin.getConfigManager().needsChest())
		{
			blockLoc.getWorld().dropItemNaturally(blockLoc, item);
			return true;
		}
		return false;
	}

	private void randomWorkingPhrase()
	{
		switch(random.nextInt(16))
		{
		case 0:
			plugin.getMinionUtility().makeMinionTalk(minion, "working");
			break;
		}
	}

	private void manageHunger()
	{
		if(Bukkit.getPlayer(UUID.fromString(minion.getOwner()))== null)
		{
			return;
		}
		if(Bukkit.getPlayer(UUID.fromString(minion.getOwner())).hasPermission("minerminion.no-hunger"))
		{
			return;
		}
		if(minion.getProgression() < plugin.getConfigManager().hungerActions())
		{
			minion.setProgression(minion.getProgression() + 1);
		}
		else
		{
			minion.setProgression(0);
			minion.setHunger(minion.getHunger()-1);
		}
	}

	private List<Block> getBlocks(ArmorStand stand)
	{
		List<Block> blocks = new ArrayList<>();

		int counter = 0;

		int total = plugin.getMinionUtility().hasDrilling(minion) && minion.getUsingDrilling() ? plugin.getConfigManager().getDrillingLength() : 1;

		if(stand != null)
		{
			int yaw = (int)stand.getLocation().getYaw() + 45;

			while(yaw <0) yaw += 360;

			while(yaw >360) yaw -= 360;

			int direction = yaw / 90;

			Block b = stand.getLocation().getBlock();

			do {
				switch(direction)
				{
				case 0 : b = b.getRelative(BlockFace.SOUTH); break;
				case 1 : b = b.getRelative(BlockFace.WEST);  break;
				case 2 : b = b.getRelative(BlockFace.NORTH); break;
				case 3 : b = b.getRelative(BlockFace.EAST);  break;
				}
				blocks.add(b);
			}
			while(++counter < total);
		}
		return blocks;
	}
}
