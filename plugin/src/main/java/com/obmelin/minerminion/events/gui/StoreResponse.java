/*
 * Handles clicks in the store menu, which it recognizes by title. The close button shuts the menu
 * and the miner button sells a new minion. A purchase takes payment first. It then hands out a
 * minion item tagged with the next ID from the config counter, advances that counter, and creates
 * and saves a minion record built with the buyer.
 */
package com.obmelin.minerminion.events.gui;

import com.obmelin.minerminion.Main;
import com.obmelin.minerminion.minion.manager.Minion;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StoreResponse implements Listener {

    private Main plugin;

    public StoreResponse(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {

        InventoryView view = event.getView();
        if (!view.getTitle().equals(plugin.getMessageManager().getMessage("GUI.store.title", false))){
            return;
        }

        Player player = (Player) event.getWhoClicked();

        ItemStack item = event.getCurrentItem();
        if (item == null || item.getType() == Material.AIR) {
            player.updateInventory();
            event.setCancelled(true);
            return;
        }

        Inventory destInvent = event.getInventory();
        int slotClicked = event.getRawSlot();

        // A raw slot at or past the store size is in the player's own inventory, so the click is
        // cancelled and ignored.
        if (slotClicked >= destInvent.getSize()){
            player.updateInventory();
            event.setCancelled(true);
            return;
        }

        if (!item.hasItemMeta()){
            player.updateInventory();
            event.setCancelled(true);
            return;
        }

        ItemMeta meta = item.getItemMeta();

        if (meta.getDisplayName().equals(plugin.getMessageManager().getMessage("GUI.close.title", false))){
            player.closeInventory();
        } else if (meta.getDisplayName().equals(plugin.getMessageManager().getMessage("GUI.store.miner.title", false))){
            player.closeInventory();
            // Nothing is given out and no ID is used unless the payment call returns true.
            if (plugin.getPaymentManager().makeMinionPayment(player)){
                player.sendMessage(plugin.getMessageManager().getMessage("GUI.store.buy", true));
                // IDs come from a counter in the config manager. With the counter at 7, the player
                // gets minion 7 and the counter becomes 8, so the next purchase gets 8.
                int id = plugin.getConfigManager().getCurrentMinionID();
                player.getInventory().addItem(plugin.getMinionUtility().getMinionItem(id));
                plugin.getConfigManager().setCurrentMinionID(id+1);
                Minion minion = new Minion(plugin, id, player);
                minion.save();
            }
        }

        player.updateInventory();
        // Cancelling keeps the store buttons from being taken, and updateInventory resyncs the
        // player's view.
        event.setCancelled(true);
    }
}
