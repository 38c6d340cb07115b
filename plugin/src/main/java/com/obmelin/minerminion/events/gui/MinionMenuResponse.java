/*
 * Handles clicks in the main minion menu, which it recognizes by title. A named button can close
 * the menu, pick up the minion, reset its chest link, or open the settings or upgrade menus. The
 * minion is found through the ID carried by the button in slot 4. Buttons are matched by comparing
 * their display names with message texts. A button whose name matches none of them only reaches
 * the final cancel.
 */
package com.obmelin.minerminion.events.gui;

import com.obmelin.minerminion.Main;
import com.obmelin.minerminion.minion.manager.Minion;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MinionMenuResponse implements Listener {

    private Main plugin;

    public MinionMenuResponse(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(final InventoryClickEvent event) {
        InventoryView view = event.getView();
        if (!view.getTitle().equals(plugin.getMessageManager().getMessage("GUI.minion.title", false))){
            return;
        }

        Player player = (Player) event.getWhoClicked();
        // The name is the key under which a pending chest link is registered further down.
        String pName = player.getName();

        int id = plugin.getMinionUtility().getMinionIDFromButton(view.getItem(4));
        final Minion minion = plugin.getMinionManager().getMinion(id);

        ItemStack item = event.getCurrentItem();
        if (item == null || item.getType() == Material.AIR) {
            player.updateInventory();
            event.setCancelled(true);
            return;
        }

        Inventory destInvent = event.getInventory();
        int slotClicked = event.getRawSlot();

        // A raw slot at or beyond the menu size is a click in the player's own inventory, so it is
        // cancelled and nothing else happens.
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
        } else if (meta.getDisplayName().equals(plugin.getMessageManager().getMessage("GUI.minion.pickup.title", false))){
            player.closeInventory();
            // Pickup needs free inventory space for the returned minion item. Without it the
            // minion stays placed and only a message is sent.
            if (plugin.getUtils().hasSpaceOnInventory(player)){
                // The armor stand is removed and the placement and chest data are cleared before
                // save, so the saved record shows the minion as not placed and with no chest
                // configured.
                plugin.getMinionUtility().getArmorStand(minion).remove();
                minion.setPlaced(false);
                minion.setLocation(null);
                minion.setChestLocation(null);
                minion.setChestConfigured(false);
                // The returned item is built from the same ID as the minion being picked up.
                player.getInventory().addItem(plugin.getMinionUtility().getMinionItem(id));
                minion.save();

                if (minion.isWorking()) {
                    minion.stopWorking();
                }

                // The minion is unloaded from the manager 5 ticks later, after stopWorking has
                // already run in this click, not during the click itself.
                Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
                    @Override
                    public void run() {
                        plugin.getMinionManager().unloadMinion(id);
                    }
                }, 5);

                player.sendMessage(plugin.getMessageManager().getMessage("Player.minion-removed", true));
            } else {
                player.sendMessage(plugin.getMessageManager().getMessage("Player.not-enough-space", true));
            }
        } else if (meta.getDisplayName().equals(plugin.getMessageManager().getMessage("GUI.minion.chest.title", false))){
            player.closeInventory();
            // The player's name and this minion's ID are registered as a pending chest link. The
            // old chest is cleared and saved at once, so the minion has no configured chest after
            // this click.
            plugin.getMinionManager().addLinkingMinionChest(pName, id);
            minion.setChestConfigured(false);
            minion.setChestLocation(null);
            minion.save();
            player.sendMessage(plugin.getMessageManager().getMessage("Player.link-chest.directions", true));
        } else if (meta.getDisplayName().equals(plugin.getMessageManager().getMessage("GUI.minion.settings.title", false))){
            player.closeInventory();
            plugin.getUtils().openInv(player, plugin.getMenuManager().getMinionSettingsMenu(minion));
        } else if (meta.getDisplayName().equals(plugin.getMessageManager().getMessage("GUI.minion.upgrade.title", false))){
            player.closeInventory();
            plugin.getUtils().openInv(player, plugin.getMenuManager().getMinionUpgrade(minion));
        }
        // Every path past the title check ends here or in an earlier cancel, so the player cannot
        // move the button items.
        player.updateInventory();
        event.setCancelled(true);
    }
}
