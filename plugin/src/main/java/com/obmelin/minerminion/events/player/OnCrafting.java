/*
 * Ties minion items to the crafting table in two steps. When the recipe is prepared, the result is
 * replaced by a minion item stamped with the config's current minion ID, or cleared unless each
 * filled grid slot holds exactly one item. When the player clicks that result, a Minion with the
 * item's ID and the player is saved, and the current ID is advanced by one, so the next craft gets
 * a new ID.
 */
package com.obmelin.minerminion.events.player;

import com.obmelin.minerminion.Main;
import com.obmelin.minerminion.minion.manager.Minion;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;

public class OnCrafting implements Listener {

    public Main plugin;

    public OnCrafting(Main plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event){
        Player player = (Player) event.getWhoClicked();
        if (event.getInventory().getType().equals(InventoryType.WORKBENCH) && event.getSlotType().equals(InventoryType.SlotType.RESULT) && plugin.getMinionUtility().isMinion(event.getCurrentItem())){
            int id = plugin.getMinionUtility().getMinionItemID(event.getCurrentItem());
            Minion minion = new Minion(plugin , id , player);
            minion.save();
            // The next ID is set to one past the ID that was just saved, so the next prepared
            // result carries a fresh number.
            plugin.getConfigManager().setCurrentMinionID(id +1);
        }
    }

    @EventHandler
    public void onPreCraft(PrepareItemCraftEvent event){
        // Crafting is only handled when the recipe is enabled, the view is a workbench, and a
        // recipe matched.
        if (!plugin.getConfigManager().isRecipeEnabled() || event.getView().getType() != InventoryType.WORKBENCH || event.getRecipe() == null) return;
       if (plugin.getMinionUtility().isMinion(event.getRecipe().getResult())){
            if (!hasEnough(event.getInventory().getMatrix())){
                event.getInventory().setResult(null);
            } else {
                event.getInventory().setResult(plugin.getMinionUtility().getMinionItem(plugin.getConfigManager().getCurrentMinionID()));
            }
        }
    }

    /**
     * An empty grid, or one with only air or empty slots, passes. A single slot holding 2 of an
     * item fails.
     */
    private boolean hasEnough(ItemStack[] inv){
        List<ItemStack> items = Arrays.asList(inv);
        for (ItemStack item : items){
            if (item == null || item.getType().equals(Material.AIR)) continue;
            if (item.getAmount() != 1){
                return false;
            }
        }
        return true;
    }
}
