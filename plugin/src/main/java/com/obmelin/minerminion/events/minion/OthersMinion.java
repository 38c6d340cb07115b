/*
 * Protects minions and their linked chests from the world. Breaking a linked chest is cancelled
 * with a message, and an explosion is cancelled when any linked chest is in its block list. Minion
 * armor stands are shielded from projectile, explosion, entity attack, fire and lava damage. A
 * piston extension is cancelled when a minion lies in its push line. Minions are looked up through
 * the minion utility, by stand location or by block location.
 */
package com.obmelin.minerminion.events.minion;

import com.obmelin.minerminion.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

public class OthersMinion implements Listener {
    private Main plugin;

    public OthersMinion(Main plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event){
        Player player = event.getPlayer();
        Block block = event.getBlock();

        // Only chest blocks are looked up; breaking any other block is never checked.
        if (block.getType().equals(Material.CHEST)){
            Location blockLoc = block.getLocation();
            if (plugin.getMinionUtility().isLinkedChest(blockLoc)){
                player.sendMessage(plugin.getMessageManager().getMessage("Player.link-chest.cannot", true));
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onEntityExplode(EntityExplodeEvent event){
        // A single linked chest cancels the whole explosion, so every other block in the list
        // survives too.
        for (Block block : event.blockList()){
            if (plugin.getMinionUtility().isLinkedChest(block.getLocation())){
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onDamageRecieve(EntityDamageEvent event){
        // Damage already cancelled elsewhere is not examined.
        if (event.isCancelled()) return;

        if (event.getEntity().getType().equals(EntityType.ARMOR_STAND)){
            ArmorStand stand = (ArmorStand) event.getEntity();

            // A nonzero id means the stand is a minion; plain armor stands take damage as usual.
            if (plugin.getMinionUtility().getMinionIDFromLocation(stand.getLocation()) != 0){
                // Causes not listed here, such as falling or suffocation, still reach the minion's
                // stand.
                if (event.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE) || event.getCause().equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION)
                        || event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION)
                        || event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)
                        || event.getCause().equals(EntityDamageEvent.DamageCause.FIRE)
                        || event.getCause().equals(EntityDamageEvent.DamageCause.LAVA)){
                    event.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onPistonExtend(BlockPistonExtendEvent event){
        BlockFace face = event.getDirection();
        Location piston = event.getBlock().getLocation();
        String world = piston.getWorld().getName();
        // The scan length is the number of pushed blocks plus 2: a piston pushing 3 blocks scans 5
        // positions, covering the piston, the pushed blocks and the space beyond them.
        int radius = event.getBlocks().size()+2;

        // nearbyMinion is a quick radius test; the block-by-block scan below only runs when it
        // passes.
        if (plugin.getMinionUtility().nearbyMinion(piston,radius)){
            int x = piston.getBlockX();
            int y = piston.getBlockY();
            int z = piston.getBlockZ();

            // check holds the exclusive end of the scan along the push axis.
            int check = 0, i, id;
            Location newLoc;
            // West is negative x, so the scan steps down from the piston's own x: with x = 100 and
            // a radius of 5 it visits 100, 99, 98, 97 and 96.
            if (face.equals(BlockFace.WEST)) { // Checking west
                check = x - radius;
                for (i = x; i > check; i--) {
                    // x and z get +0.5 to land in the block's centre before the block-location
                    // lookup; y is left as the whole block height.
                    newLoc = new Location(Bukkit.getWorld(world), i + 0.5, y, z + 0.5);

                    id = plugin.getMinionUtility().getMinionIDFromBlockLocation(newLoc);
                    if (id != 0) {
                        // Cancel from here
                        event.setCancelled(true);
                        return;
                    }
                }
            }else if(face.equals(BlockFace.EAST)) { // Checking east
                // East is positive x, so with x = 100 and a radius of 5 the scan visits 100
                // through 104.
                check = x + radius;
                for (i = x; i < check; i++) {
                    newLoc = new Location(Bukkit.getWorld(world), i + 0.5, y, z + 0.5);

                    id = plugin.getMinionUtility().getMinionIDFromBlockLocation(newLoc);
                    if (id != 0) {
                        // Cancel from here
                        event.setCancelled(true);
                        return;
                    }
                }
            }else if(face.equals(BlockFace.NORTH)) { // Checking north
                // North is negative z and south is positive z; these two branches mirror west and
                // east on the z axis.
                check = z - radius;
                for (i = z; i > check; i--) {
                    newLoc = new Location(Bukkit.getWorld(world), x + 0.5, y, i + 0.5);

                    id = plugin.getMinionUtility().getMinionIDFromBlockLocation(newLoc);
                    if (id != 0) {
                        // Cancel from here
                        event.setCancelled(true);
                        return;
                    }
                }
            }else if(face.equals(BlockFace.SOUTH)) { // Checking south
                check = z + radius;
                for (i = z; i < check; i++) {
                    newLoc = new Location(Bukkit.getWorld(world), x + 0.5, y, i + 0.5);

                    id = plugin.getMinionUtility().getMinionIDFromBlockLocation(newLoc);
                    if (id != 0) {
                        // Cancel from here
                        event.setCancelled(true);
                        return;
                    }
                }
            }else if(face.equals(BlockFace.UP)) { // Checking up
                // Up and down vary only y, which, unlike x and z, gets no 0.5 offset; any other
                // direction falls through with no scan.
                check = y + radius;
                for (i = y; i < check; i++) {
                    newLoc = new Location(Bukkit.getWorld(world), x + 0.5, i, z + 0.5);

                    id = plugin.getMinionUtility().getMinionIDFromBlockLocation(newLoc);
                    if (id != 0) {
                        // Cancel from here
                        event.setCancelled(true);
                        return;
                    }
                }
            }else if(face.equals(BlockFace.DOWN)) { // Checking down
                check = y - radius;
                for (i = y; i > check; i--) {
                    newLoc = new Location(Bukkit.getWorld(world), x + 0.5, i, z + 0.5);

                    id = plugin.getMinionUtility().getMinionIDFromBlockLocation(newLoc);
                    if (id != 0) {
                        // Cancel from here
                        event.setCancelled(true);
                        return;
                    }
                }
            }
        }
    }
}
