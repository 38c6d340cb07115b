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

/*
* Run once the player craft a miner minion, keep or cancel the crafting result correspondently
* */
public class OnCrafting implements Listener {

    public Main plugin;

    public OnCrafting(Main plugin) {
        this.plugin = plugin;
    }


    /**
     * save a new miner minion when the player takes it from the workbench result slot
     * @param event the event of the player crafting custom item
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        if (event.getInventory().getType().equals(InventoryType.WORKBENCH) && event.getSlotType().equals(InventoryType.SlotType.RESULT)
                && plugin.getMinionUtility().isMinion(event.getCurrentItem())) {
            int id = plugin.getMinionUtility().getMinionItemID(event.getCurrentItem());
            Minion minion = new Minion(plugin, id, player);
            minion.save();
            plugin.getConfigManager().setCurrentMinionID(id+1);
        }
    }

    /**
     * check if need to cancel the output item of the crafting recipe
     * @param event the event when the player put item in the workbench
     */
    @EventHandler
    public void onPreCraft(PrepareItemCraftEvent event) {
        if (plugin.getConfigManager().isRecipeEnabled() && event.getView().getType() == InventoryType.WORKBENCH) {
            if (event.getRecipe() == null) {
                return;
            }
            if (plugin.getMinionUtility().isMinion(event.getRecipe().getResult())) {
                if(!hasEnough(event.getInventory().getMatrix())) {
                    //Cancel the result item
                    event.getInventory().setResult(null);
                }
                else {
                    //Retake the result item
                    event.getInventory().setResult(plugin.getMinionUtility().getMinionItem(plugin.getConfigManager().getCurrentMinionID()));
                }
            }
        }
    }

    /**
     * Check that every non-empty slot of the crafting matrix holds exactly one item
     * @param inv the inventory with the input item in it
     * @return true if every non-empty slot holds an amount of exactly one
     */
    private boolean hasEnough(ItemStack[] inv) {
        List<ItemStack> items = Arrays.asList(inv);

        for(ItemStack item : items)
        {
            if(!(item == null || item.getType().equals(Material.AIR))) {

                if(item.getAmount() != 1){
                    return false;
                }
            }
        }
        return true;
    }

}
