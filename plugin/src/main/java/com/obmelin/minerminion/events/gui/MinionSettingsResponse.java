/*
 * Handles clicks in the minion settings menu, which it recognizes by title. Each named button
 * flips one boolean option of the minion whose ID is read from the slot-4 button. The seven
 * toggles are particles, sounds, talk, fortune, smelting, silk touch and drilling. A back button
 * returns to the main minion menu. After a toggle the menu is closed and a freshly built settings
 * menu for the same minion is opened.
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

public class MinionSettingsResponse implements Listener {

    private Main plugin;

    public MinionSettingsResponse(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(final InventoryClickEvent event) {
        InventoryView view = event.getView();
        if (!view.getTitle().equals(plugin.getMessageManager().getMessage("GUI.minion.settings.menu.title", false))){
            return;
        }

        Player player = (Player) event.getWhoClicked();

        // The slot-4 button is read from the view before the clicked item is checked. The minion
        // found through it is the one every toggle below changes.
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

        // Clicks in the player's own inventory, where the raw slot is at or beyond the menu size,
        // are cancelled without changing any setting.
        if (slotClicked >= destInvent.getSize()){
            player.updateInventory();
            event.setCancelled(true);
            return;
        }

        // Buttons are matched by display name, so an item without meta cannot be one of them.
        if (!item.hasItemMeta()){
            player.updateInventory();
            event.setCancelled(true);
            return;
        }

        ItemMeta meta = item.getItemMeta();

        if (meta.getDisplayName().equals(plugin.getMessageManager().getMessage("GUI.back.title", false))){
            player.closeInventory();
            plugin.getUtils().openInv(player, plugin.getMenuManager().getMinionMenu(minion));
        } else if (meta.getDisplayName().equals(plugin.getMessageManager().getMessage("GUI.minion.settings.menu.particles.title", false))){
            // The menu is closed and then reopened with a newly built one, so the old button state
            // is replaced rather than edited in place.
            player.closeInventory();
            // Each toggle inverts the current value: if particles are on they become off, and if
            // they are off they become on.
            minion.setParticles(!minion.getParticles());
            plugin.getUtils().openInv(player, plugin.getMenuManager().getMinionSettingsMenu(minion));
        } else if (meta.getDisplayName().equals(plugin.getMessageManager().getMessage("GUI.minion.settings.menu.sounds.title", false))){
            player.closeInventory();
            minion.setSounds(!minion.getSounds());
            plugin.getUtils().openInv(player, plugin.getMenuManager().getMinionSettingsMenu(minion));
        } else if (meta.getDisplayName().equals(plugin.getMessageManager().getMessage("GUI.minion.settings.menu.talk.title", false))){
            player.closeInventory();
            minion.setTalk(!minion.getTalk());
            plugin.getUtils().openInv(player, plugin.getMenuManager().getMinionSettingsMenu(minion));
        } else if (meta.getDisplayName().equals(plugin.getMessageManager().getMessage("GUI.minion.settings.menu.fortune.title", false))){
            player.closeInventory();
            minion.setUsingFortune(!minion.getUsingFortune());
            plugin.getUtils().openInv(player, plugin.getMenuManager().getMinionSettingsMenu(minion));
        } else if (meta.getDisplayName().equals(plugin.getMessageManager().getMessage("GUI.minion.settings.menu.smelting.title", false))){
            player.closeInventory();
            minion.setUsingSmelting(!minion.getUsingSmelting());
            plugin.getUtils().openInv(player, plugin.getMenuManager().getMinionSettingsMenu(minion));
        } else if (meta.getDisplayName().equals(plugin.getMessageManager().getMessage("GUI.minion.settings.menu.silktouch.title", false))){
            player.closeInventory();
            minion.setUsingSilkTouch(!minion.getUsingSilkTouch());
            plugin.getUtils().openInv(player, plugin.getMenuManager().getMinionSettingsMenu(minion));
        } else if (meta.getDisplayName().equals(plugin.getMessageManager().getMessage("GUI.minion.settings.menu.drilling.title", false))){
            player.closeInventory();
            minion.setUsingDrilling(!minion.getUsingDrilling());
            plugin.getUtils().openInv(player, plugin.getMenuManager().getMinionSettingsMenu(minion));
        }

        // Named items that match no button fall through to here, and the click is only cancelled.
        player.updateInventory();
        event.setCancelled(true);
    }
}
