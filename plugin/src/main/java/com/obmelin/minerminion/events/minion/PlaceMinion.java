/*
 * Handles placing a minion: when a sneaking player right-clicks a block with a minion item in the
 * main hand, the checks run in order (permission, placement limit, world blacklist, free spot,
 * protection), and the first one that fails sends a message and stops. If all pass, the minion
 * with the item's ID is loaded through the minion manager, given its location and owner, and
 * saved. The item is then taken from the hand and the minion is spawned. It starts working only
 * when the config does not require a chest.
 */
package com.obmelin.minerminion.events.minion;

import com.obmelin.minerminion.Main;
import com.obmelin.minerminion.minion.manager.Minion;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.util.Vector;

public class PlaceMinion implements Listener{

    private Main plugin;

    public PlaceMinion(Main plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerUse(PlayerInteractEvent event){
        // Pressure-plate style interactions are dropped before the hand check below, which reads
        // the event's hand.
        if (event.getAction().equals(Action.PHYSICAL)) return;
        Player player = event.getPlayer();
        if (event.getHand().equals(EquipmentSlot.HAND) && event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && plugin.getMinionUtility().isMinion(player.getInventory().getItemInMainHand())){
            // The event is cancelled before the sneak check, so right-clicking with a minion item
            // while standing does nothing at all.
            event.setCancelled(true);
            if (!player.isSneaking()) return;
            if (!player.hasPermission("minerminion.place")){
                player.sendMessage(plugin.getMessageManager().getMessage("Player.no-permissions" , true));
                return;
            }
            //check if player has reached max minions
            if (plugin.getMinionManager().getMinionsPlaced(player) >= getMaxMinions(player)){
                player.sendMessage(plugin.getMessageManager().getMessage("Player.max-minions" , true));
                return;
            }
            //check for blacklisted worlds
            if (plugin.getConfigManager().getWorldsBlacklist().contains(player.getWorld().getName()) && !player.hasPermission("minerminion.blacklist-bypass")){
                player.sendMessage(plugin.getMessageManager().getMessage("Player.minion-prohibited-world" , true));
                return;
            }

            int id = plugin.getMinionUtility().getMinionItemID(player.getInventory().getItemInMainHand());
            Block block = event.getClickedBlock();
            Vector dir = player.getLocation().getDirection();
            double x = block.getLocation().getX();
            double y = block.getLocation().getY();
            double z = block.getLocation().getZ();
            // This centres the minion on top of the clicked block: a block at (10, 64, -3) gives
            // (10.5, 65, -2.5), facing where the player looks.
            Location minionLoc = new Location(player.getWorld() , x + 0.5 , y + 1 , z + 0.5).setDirection(dir);

            // A nonzero ID means a minion already stands at this spot; 0 means the spot is free.
            if (plugin.getMinionUtility().getMinionIDFromBlockLocation(minionLoc) != 0){
                player.sendMessage(plugin.getMessageManager().getMessage("Player.place-occupied" , true));
                return;
            }

            if (plugin.getMinionUtility().canInteract(player , minionLoc)){
                // The minion is loaded first so that getMinion can return the managed instance,
                // and all the setters below apply to that instance.
                plugin.getMinionManager().loadMinion(new Minion(plugin , id));
                Minion minion = plugin.getMinionManager().getMinion(id);
                minion.setPlaced(true);
                minion.setLocation(minionLoc);
                minion.setOwner(player.getUniqueId().toString());
                minion.save();
                plugin.getUtils().removeItemInHand(player);
                plugin.getMinionUtility().spawnMinion(player , minion);
                player.sendMessage(plugin.getMessageManager().getMessage("Player.place-minion" , true));
                // When a chest is required, the method returns here, before startWorking, so the
                // minion stays placed but idle.
                if (plugin.getConfigManager().needsChest()) {
                    player.sendMessage(plugin.getMessageManager().getMessage("Player.needs-chest", true));
                    return;
                }
                minion.startWorking();
            } else {
                player.sendMessage(plugin.getMessageManager().getMessage("Player.protected-loc" , true));
            }

        }
    }

    /**
     * Entries in the config list have the form "permission:number" and are scanned from last to
     * first, so later entries win. With ["a:3", "b:5"], a player holding both gets 5. If no entry
     * matches, the default applies.
     */
    private int getMaxMinions(Player player){
        if (player.hasPermission("minerminion.max-minions.bypass")){
            return Integer.MAX_VALUE;
        }
        int max  = plugin.getConfigManager().getDefaultMaxMinions();
        int index = 0;
        List<String> perms = plugin.getConfigManager().getMaxMinionsList();
        index = perms.size() - 1;
        while (index != -1){
            String[] permsSplit = perms.get(index).split(":");
            if (player.hasPermission(permsSplit[0])){
                return Integer.parseInt(permsSplit[1]);
            }
            index--;
        }
        return max;
    }
}
