/*
 * Handles clicks in the minion upgrade menu, which it recognizes by title, and sells the next
 * level to the minion whose ID is read from the button in slot 4 of the open view. A click acts
 * only when it lands on a named item in the top inventory. The back button reopens the main minion
 * menu, and a level button runs the purchase. After a paid upgrade the new level is stored and the
 * minion is saved. Its work is then stopped and started again a second later.
 */
package com.obmelin.minerminion.events.gui;

import com.obmelin.minerminion.Main;
import com.obmelin.minerminion.minion.levels.Level;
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

public class MinionLevelResponse implements Listener {

    private Main plugin;

    public MinionLevelResponse(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(final InventoryClickEvent event) {
        InventoryView view = event.getView();
        // Matching the title is the only way this listener tells its menu apart from others. Every
        // other view is left alone and is not cancelled.
        if (!view.getTitle().equals(plugin.getMessageManager().getMessage("GUI.minion.upgrade.menu.title", false))){
            return;
        }

        Player player = (Player) event.getWhoClicked();

        // Slot 4 of the menu holds a button that carries the minion ID. The minion is looked up
        // before the clicked item is checked, so this lookup runs on every click inside the menu.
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

        // Raw slots at or past the size of the top inventory belong to the player's own inventory.
        // In a 27-slot menu, raw slot 27 and above lands here and is cancelled without acting.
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

        if (meta.getDisplayName().equals(plugin.getMessageManager().getMessage("GUI.back.title", false))){
            player.closeInventory();
            plugin.getUtils().openInv(player, plugin.getMenuManager().getMinionMenu(minion));
        } else if (plugin.getMinionUtility().isLevelButton(item)){
            int levelValue = plugin.getMinionUtility().getLevelFromButton(item);
            Level level = plugin.getLevelManager().getLevel(levelValue);

            player.closeInventory();
            // Only the level directly above the current one can be bought. For a minion at level
            // 2, clicking level 3 buys it, clicking level 5 gives the cannot-buy message, and
            // clicking level 2 or lower gives already-owned.
            if (minion.getLevel()+1 == level.getLevel()){
                // The level is set and saved only when the payment call returns true. On false,
                // this method sends nothing further.
                if (plugin.getPaymentManager().makeLevelPayment(player, level, minion)){
                    minion.setLevel(level.getLevel());
                    minion.save();
                    player.sendMessage(plugin.getMessageManager().getMessage("Level.bought", true, level, minion));
                    plugin.getMinionUtility().makeMinionTalk(minion, "upgrade");

                    if (minion.isWorking()) {
                        minion.stopWorking();
                    }
                    // 20 ticks is about one second, and the task runs on the main server thread.
                    // startWorking is called whether or not the minion was working before the
                    // upgrade.
                    Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                        @Override
                        public void run() {
                            minion.startWorking();
                        }
                    }, 20);
                }
            } else if (minion.getLevel() < level.getLevel()){
                player.sendMessage(plugin.getMessageManager().getMessage("Level.cannot-buy", true));
            } else {
                player.sendMessage(plugin.getMessageManager().getMessage("Level.already-owned", true));
            }
        }

        // Cancelling keeps the clicked button in the menu. updateInventory resends the player's
        // inventory so the client does not show an item as moved.
        player.updateInventory();
        event.setCancelled(true);
    }
}
