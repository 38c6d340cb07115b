/*
 * Completes chest linking for a player who has a pending link entry, keyed by player name, in the
 * minion manager. A sneaking main-hand left-click on a chest stores that block as the minion's
 * chest and marks the chest configured. It then clears the pending entry, plays the configured GUI
 * sound, saves the minion and starts it when the config requires a chest. A left-click on any
 * other block only sends directions and leaves the link pending.
 */
package com.obmelin.minerminion.events.minion;

import com.obmelin.minerminion.Main;
import com.obmelin.minerminion.minion.manager.Minion;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public class LinkChestMinion implements Listener {
    private Main plugin;

    public LinkChestMinion(Main plugin){
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerUse(PlayerInteractEvent event){
        // Returning here keeps the getHand() call below from running on physical triggers, for
        // which Bukkit reports no hand.
        if (event.getAction().equals(Action.PHYSICAL)) return; // Plate checking :/

        Player player = event.getPlayer();
        String pName = player.getName();

        // Interact events fire once per hand, so only the main-hand copy is handled.
        if (event.getHand().equals(EquipmentSlot.HAND)){
            if(player.isSneaking()){
                if(event.getAction().equals(Action.LEFT_CLICK_BLOCK)){
                    if (plugin.getMinionManager().isLinkingMinionChest(pName)){
                        int id = plugin.getMinionManager().getMinionIDFromLinking(pName);

                        Block block = event.getClickedBlock();
                        // Only Material.CHEST is accepted; other containers, including trapped
                        // chests, get the directions message.
                        if (block.getType().equals(Material.CHEST)){
                            // Only a successful link cancels the click.
                            event.setCancelled(true);

                            Minion minion = plugin.getMinionManager().getMinion(id);
                            minion.setChestLocation(block.getLocation());
                            minion.setChestConfigured(true);
                            player.sendMessage(plugin.getMessageManager().getMessage("Player.link-chest.linked", true));
                            plugin.getMinionManager().removeLinkingMinionChest(pName);
                            // The sound name comes from config via Sound.valueOf, which throws
                            // IllegalArgumentException on an unknown name; by then the chest, the
                            // flag and the pending entry have already changed and save has not
                            // run.
                            player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfigManager().getGUIOpenSound()), plugin.getConfigManager().getGUISoundEffectVolume(), plugin.getConfigManager().getGUISoundEffectPitch());
                            minion.save();
                            // The minion is started here only when the config says a chest is
                            // needed.
                            if (plugin.getConfigManager().needsChest())minion.startWorking();
                        }else{
                            player.sendMessage(plugin.getMessageManager().getMessage("Player.link-chest.directions", true));
                        }
                    }
                }
            }
        }
    }
}
