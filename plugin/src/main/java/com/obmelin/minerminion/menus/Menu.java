package com.obmelin.minerminion.menus;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An API to easily use inventory/menu
 */
public class Menu {

    //The menu inventory
    private Inventory inv;

    /**
     * The Menu Constructor
     * @param title The title of the builded menu
     * @param size the size of the menu (must be a multiple of 9, 54 max size)
     */
    public Menu(String title, int size) {
        this.inv = Bukkit.createInventory(null, size, title);
    }

    /**
     * Add a button in the menu specifying all the button options
     * @param item The item to add as button
     * @param title The title name of the button item
     * @param lore The lore description of the item
     * @param pos The slot position of the button
     * @param hide If the item has some modifiers enchants/attributes/potions effect is be hide or not
     * @param enchanted True if the item must be enchant for be showed
     */
    public void addButton(ItemStack item, String title, List<String> lore, int pos, boolean hide, boolean enchanted) {
        // The enchant is added before the meta is read so that setItemMeta below keeps it. The
        // unsafe form allows it on any material.
        if(enchanted)
            item.addUnsafeEnchantment(Enchantment.DURABILITY,1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(title);
        if(hide) {
            meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        }
        // A null lore leaves the item's current lore in place.
        if(lore != null)
            meta.setLore(lore);
        item.setItemMeta(meta);
        inv.setItem(pos,item);
    }

    /**
     * Add a button in the menu specifying all the button options
     * @param item The material to add as button
     * @param title The title name of the button item
     * @param lore The lore description of the item
     * @param pos The slot position of the button
     * @param hide If the item has some modifiers enchants/attributes/potions effect is be hide or not
     * @param enchanted True if the item must be enchant for be showed
     */
    public void addButton(Material item, String title, List<String> lore, int pos, boolean hide, boolean enchanted) {
        addButton(new ItemStack(item),title,lore,pos,hide,enchanted);
    }

    /**
     * Remove a button from the menu
     * @param pos the position/slot of the button to delete
     */
    public void removeButton(int pos){
        inv.setItem(pos,new ItemStack(Material.AIR));
    }

    /**
     * Used for decoration purpose in the menu
     * @param i1 the first color item to use for decorating the interface
     * @param i2 the second color item to use/
     * @param option the option of decoration, 1 is for one color background and 2 is for a layered color
     * @param enchanted if add an enchant effect on the item
     */
    public void decorateMenu(Material i1, Material i2, int option, boolean enchanted){
        ItemStack item1 = null, item2 = null;
        // A null material stays null, so only i2 may be left out.
        if(i1 != null)
            item1 = new ItemStack(i1);
        if(i2 != null)
            item2 = new ItemStack(i2);
        decorateMenu(item1,item2,option,enchanted);
    }

    /**
     * Used for decoration purpose in the menu
     * @param i1 the first color item to use for decorating the interface
     * @param i2 the second color item to use/
     * @param option the option of decoration, 1 is for one color background and 2 is for a layered color
     * @param enchanted if add an enchant effect on the item
     */
    public void decorateMenu(ItemStack i1, ItemStack i2, int option, boolean enchanted) {

        // Any option other than 1 or 2, or option 2 on fewer than 27 slots, leaves the menu
        // unchanged.
        if(option == 1 && i2 == null){
            for(int i = 0; i < inv.getSize(); i++){
                // The same ItemStack is passed for every slot.
                addButton(i1," ",null,i,true,enchanted);
            }
        }
        else if(option == 2 && inv.getSize() >= 27 && i2 == null) {
            for(int i = 0; i < inv.getSize(); i++){
                // Hitting the second slot of a middle row jumps to that row's last slot, so slots
                // 10 to 16, 19 to 25 and so on stay empty and only a border is drawn. No jump is
                // made when it would land on the final slot, so the bottom row is always filled.
                // With 27 slots, 19+7 is 26, so slots 19 to 26 are filled.
                if(i == 10 || i == 19 || i == 28 || i == 37 || i == 46 || i == 55 || i == 64 || i == 73)
                    if(i+7 != inv.getSize()-1)
                        i += 7;

                addButton(i1," ",null,i,true,enchanted);
            }
        }
        else if(i2 != null && option == 1){
            for(int i = 0; i < inv.getSize(); i++){
                if(i % 2 == 0)
                    addButton(i1," ",null,i,true,enchanted);
                else
                    addButton(i2," ",null,i,true,enchanted);
            }
        }
        else if(option == 2 && i2 != null && inv.getSize() >= 27 ) {
            for(int i = 0; i < inv.getSize(); i++){
                if(i == 10 || i == 19 || i == 28 || i == 37 || i == 46 || i == 55 || i == 64 || i == 73)
                    if(i+7 != inv.getSize()-1)
                        i += 7;

                // Colours alternate by slot index after the jump, so slot 17 takes i2.
                if(i % 2 == 0)

                    addButton(i1," ",null,i,true,enchanted);
                else
                    addButton(i2," ",null,i,true,enchanted);
            }
        }
    }

    /**
     * Find the first slot that is empty and return its position
     * @return The slot position of the first empty slot
     */
    public int getAvailableSlot(){

        // Also returned when no slot is empty, so 0 alone does not show that slot 0 is free.
        int slot = 0;

        for(int i=0; i < inv.getSize(); i++){

            if(inv.getItem(i) == null || inv.getItem(i).getType().equals(Material.AIR)){
                slot = i;
                break;
            }

        }

        return slot;
    }

    /**
     * Getter of the inventory
     * @return The menu formated inventory
     */
    public Inventory getInventory() {
        return this.inv;
    }

    /**
     * Setter of the inventory
     * @param inv The inventory to set
     */
    public void setInventory(Inventory inv){
        this.inv = inv;
    }

}
