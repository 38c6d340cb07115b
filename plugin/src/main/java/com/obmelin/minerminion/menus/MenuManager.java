/*
 * Builds the plugin's inventory GUIs: the minion store, a minion's main menu, its settings menu
 * and its upgrade menu. Each public getter compares the plugin's running-version string and hands
 * off to one of two builders. One builder picks glass panes by name plus a data value; the other
 * uses per-colour Material constants. Both lay out the same buttons in the same slots. Every
 * builder makes a fresh Menu, decorates it, adds buttons whose titles and lore come from the
 * message manager, and returns the Menu's inventory. Nothing is cached between calls.
 */
package com.obmelin.minerminion.menus;

import com.obmelin.minerminion.Main;
import com.obmelin.minerminion.minion.levels.Level;
import com.obmelin.minerminion.minion.manager.Minion;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MenuManager {

    /**
     * The only state this class holds; every builder reaches the message, config, level and minion
     * utilities through it on each call.
     */
    private Main plugin;
    
    /**
     * Only stores the reference; no menu is built until one of the getters runs.
     */
    public MenuManager(Main plugin){
        this.plugin = plugin;
    }
 
    /**
     * Minion store GUI
     * @return
     */
    public Inventory getMinionStore(){
        // Only the exact strings 1_12_R1 and 1_11_R1 select the data-value builder. Any other
        // version string, including an unrecognised one, falls through to the builder that uses
        // per-colour Material constants. The same test is repeated in all four public getters, so
        // supporting another version means editing each of them.
        Inventory menu = null;
        
        // Get correct implementation
        if (plugin.getRunningVersion().equals("1_12_R1") || plugin.getRunningVersion().equals("1_11_R1")) {
        	menu = getMinionStoreNonLegacy();
        } else {
        	menu = getMinionStoreLegacy();
        }
                
        // Return implementation
        return menu;
    }
       
    /**
     * Minion store GUI
     * @return
     */
    private Inventory getMinionStoreNonLegacy(){
        // 27 slots is three rows of nine, so the close button's slot 22 is the centre of the
        // bottom row.
        Menu menu = new Menu(plugin.getMessageManager().getMessage("GUI.store.title", false), 27);
        // The pane type is looked up by name with Material.valueOf, and its variant is picked by
        // the data value given to the ItemStack constructor. valueOf throws
        // IllegalArgumentException if the running server's Material enum has no STAINED_GLASS_PANE
        // constant, so this builder may only be reached on versions that still define it.
        menu.decorateMenu(new ItemStack(Material.valueOf("STAINED_GLASS_PANE"), 1 , (short) 4), null, 2, false);
        menu.addButton(Material.BARRIER, plugin.getMessageManager().getMessage("GUI.close.title", false), Arrays.asList(plugin.getMessageManager().getMessage("GUI.close.description", false)), 22, true, false);
        // The store's single product button takes whatever slot getAvailableSlot reports after the
        // decoration and the close button are in place. Reordering the calls above it can change
        // where it lands.
        menu.addButton(plugin.getUtils().getSkull("7f7ea3af56f13a12ddf741519bcc50841dc2411c221fefbd45e519edfc0c07b5"), plugin.getMessageManager().getMessage("GUI.store.miner.title", false),
                plugin.getMessageManager().getMessageList("GUI.store.miner.description"), menu.getAvailableSlot(), true, false);
        // Only the built Inventory leaves this method; the Menu object itself is neither returned
        // nor stored.
        return menu.getInventory();
	}
    
    /**
     * Minion store GUI
     * @return
     */
    private Inventory getMinionStoreLegacy(){
        // Same layout and message keys as the data-value store; only the decoration pane is passed
        // as a direct Material constant.
        Menu menu = new Menu(plugin.getMessageManager().getMessage("GUI.store.title", false), 27);
        menu.decorateMenu(Material.YELLOW_STAINED_GLASS_PANE, null, 2, false);
        menu.addButton(Material.BARRIER, plugin.getMessageManager().getMessage("GUI.close.title", false), Arrays.asList(plugin.getMessageManager().getMessage("GUI.close.description", false)), 22, true, false);
        menu.addButton(plugin.getUtils().getSkull("7f7ea3af56f13a12ddf741519bcc50841dc2411c221fefbd45e519edfc0c07b5"), plugin.getMessageManager().getMessage("GUI.store.miner.title", false),
                plugin.getMessageManager().getMessageList("GUI.store.miner.description"), menu.getAvailableSlot(), true, false);
        return menu.getInventory();
	}

    /**
     * Minion main GUI
     * @param minion target minion
     * @return
     */
    public Inventory getMinionMenu(Minion minion){
    	// Same version dispatch as the store. Both builders call minion.getID() straight away, so
    	// the minion must not be null.
    	Inventory menu = null;
    	
        // Get correct implementation
        if (plugin.getRunningVersion().equals("1_12_R1") || plugin.getRunningVersion().equals("1_11_R1")) {
        	menu = getMinionMenuNonLegacy(minion);
        } else {
        	menu = getMinionMenuLegacy(minion);
        }
                
        // Return implementation
        return menu;
    }
    
    /**
     * Minion main GUI
     * @param minion target minion
     * @return
     */
    public Inventory getMinionMenuNonLegacy(Minion minion){
        // Layout: the stats button sits in the top-row centre at slot 4. The four action buttons
        // take alternating middle-row slots 10, 12, 14 and 16, and close sits at slot 22.
        Menu menu = new Menu(plugin.getMessageManager().getMessage("GUI.minion.title", false), 27);
        menu.decorateMenu(new ItemStack(Material.valueOf("STAINED_GLASS_PANE"), 1 , (short) 0), null, 1, false);

        // The stats icon is built from the minion's ID by the minion utility. Its lore lookup is
        // given the minion, while the title lookup is not.
        menu.addButton(plugin.getMinionUtility().getMinionButton(minion.getID()), plugin.getMessageManager().getMessage("GUI.minion.stats.title", false),
                plugin.getMessageManager().getMessageList("GUI.minion.stats.description", minion), 4, true, false);

        menu.addButton(Material.CHEST, plugin.getMessageManager().getMessage("GUI.minion.chest.title", false),
                plugin.getMessageManager().getMessageList("GUI.minion.chest.description", minion), 10, true, false);
        menu.addButton(Material.BLAZE_POWDER, plugin.getMessageManager().getMessage("GUI.minion.upgrade.title", false),
                plugin.getMessageManager().getMessageList("GUI.minion.upgrade.description", minion), 12, true, false);
        menu.addButton(Material.PAPER, plugin.getMessageManager().getMessage("GUI.minion.settings.title", false),
                plugin.getMessageManager().getMessageList("GUI.minion.settings.description", minion), 14, true, false);
        // The pickup icon's material name comes from config and is resolved with Material.valueOf.
        // That call throws IllegalArgumentException if the configured name is not a constant of
        // the running server's Material enum, so a bad config value stops the whole menu from
        // being built.
        menu.addButton(Material.valueOf(plugin.getConfigManager().getMinionMaterial()), plugin.getMessageManager().getMessage("GUI.minion.pickup.title", false),
                plugin.getMessageManager().getMessageList("GUI.minion.pickup.description", minion), 16, true, false);

        menu.addButton(Material.BARRIER, plugin.getMessageManager().getMessage("GUI.close.title", false), Arrays.asList(plugin.getMessageManager().getMessage("GUI.close.description", false)), 22, true, false);
        return menu.getInventory();
	}
    
	private Inventory getMinionMenuLegacy(Minion minion){
        // Mirrors getMinionMenuNonLegacy slot for slot, so any layout change has to be made in
        // both builders.
        Menu menu = new Menu(plugin.getMessageManager().getMessage("GUI.minion.title", false), 27);
        menu.decorateMenu(Material.WHITE_STAINED_GLASS_PANE, null, 1, false);

        menu.addButton(plugin.getMinionUtility().getMinionButton(minion.getID()), plugin.getMessageManager().getMessage("GUI.minion.stats.title", false),
                plugin.getMessageManager().getMessageList("GUI.minion.stats.description", minion), 4, true, false);

        menu.addButton(Material.CHEST, plugin.getMessageManager().getMessage("GUI.minion.chest.title", false),
                plugin.getMessageManager().getMessageList("GUI.minion.chest.description", minion), 10, true, false);
        menu.addButton(Material.BLAZE_POWDER, plugin.getMessageManager().getMessage("GUI.minion.upgrade.title", false),
                plugin.getMessageManager().getMessageList("GUI.minion.upgrade.description", minion), 12, true, false);
        menu.addButton(Material.PAPER, plugin.getMessageManager().getMessage("GUI.minion.settings.title", false),
                plugin.getMessageManager().getMessageList("GUI.minion.settings.description", minion), 14, true, false);
        menu.addButton(Material.valueOf(plugin.getConfigManager().getMinionMaterial()), plugin.getMessageManager().getMessage("GUI.minion.pickup.title", false),
                plugin.getMessageManager().getMessageList("GUI.minion.pickup.description", minion), 16, true, false);

        menu.addButton(Material.BARRIER, plugin.getMessageManager().getMessage("GUI.close.title", false), Arrays.asList(plugin.getMessageManager().getMessage("GUI.close.description", false)), 22, true, false);
        return menu.getInventory();
	}

    /**
     * Minion settings GUI
     * @param minion target minion
     * @return
     */
    public Inventory getMinionSettingsMenu(Minion minion){
    	Inventory menu = null;
    	
        // Get correct implementation
        if (plugin.getRunningVersion().equals("1_12_R1") || plugin.getRunningVersion().equals("1_11_R1")) {
        	menu = getMinionSettingsMenuNonLegacy(minion);
        } else {
        	menu = getMinionSettingsMenuLegacy(minion);
        }
                
        // Return implementation
        return menu;
    }
    
    /**
     * Minion settings GUI
     * @param minion target minion
     * @return settings inventory
     */
    public Inventory getMinionSettingsMenuNonLegacy(Minion minion){
        // 36 slots is four rows. Toggles start at the first available slot, and the back arrow
        // sits in the centre of the bottom row at 31.
        Menu menu = new Menu(plugin.getMessageManager().getMessage("GUI.minion.settings.menu.title", false), 36);
        menu.decorateMenu(new ItemStack(Material.valueOf("STAINED_GLASS_PANE"), 1 , (short) 0), null, 2, false);

        menu.addButton(plugin.getMinionUtility().getMinionButton(minion.getID()), plugin.getMessageManager().getMessage("GUI.minion.stats.title", false),
                plugin.getMessageManager().getMessageList("GUI.minion.stats.description", minion), 4, true, false);

        // Toggles go on every second slot from here, and slot 18 (the first column of the third
        // row) is skipped when the counter lands on it. Example with start 10 and every toggle
        // shown: particles 10, sounds 12, talk 14, fortune 16. The counter then reaches 18 and is
        // bumped to 20, giving smelting 20, silk touch 22 and drilling 24.
        int position = menu.getAvailableSlot();
        // Each branch overwrites this before building its button, so the initial false never
        // decides an icon.
        boolean state = false;
        // The first three toggles depend on server-wide config switches. The last four depend on
        // whether hasFortune, hasSmelting, hasSilktouch or hasDrilling returns true for this
        // minion.
        if (plugin.getConfigManager().getMinionParticles()) {
            state = minion.getParticles();
            // One of two fixed skull textures is chosen from the minion's current boolean value,
            // so the icon itself shows the setting. The same pair of textures is reused for every
            // toggle below.
            menu.addButton(state ? plugin.getUtils().getSkull("ce2a530f42726fa7a31efab8e43dadee188937cf824af88ea8e4c93a49c57294"): plugin.getUtils().getSkull("e9cdb9af38cf41daa53bc8cda7665c509632d14e678f0f19f263f46e541d8a30") , plugin.getMessageManager().getMessage("GUI.minion.settings.menu.particles.title", false),
                    plugin.getMessageManager().getMessageList("GUI.minion.settings.menu.particles.description", minion), position, true, false);
            // The counter only advances when a button was actually placed, so a disabled toggle
            // leaves no extra gap.
            position = position + 2;
        }
        if (plugin.getConfigManager().getMinionSounds()) {
    		state = minion.getSounds();
            menu.addButton(state ? plugin.getUtils().getSkull("ce2a530f42726fa7a31efab8e43dadee188937cf824af88ea8e4c93a49c57294"): plugin.getUtils().getSkull("e9cdb9af38cf41daa53bc8cda7665c509632d14e678f0f19f263f46e541d8a30") , plugin.getMessageManager().getMessage("GUI.minion.settings.menu.sounds.title", false),
                    plugin.getMessageManager().getMessageList("GUI.minion.settings.menu.sounds.description", minion), position, true, false);
            position = position + 2;
        }
        if (plugin.getConfigManager().getMinionTalk()) {
    		state = minion.getTalk();
            menu.addButton(state ? plugin.getUtils().getSkull("ce2a530f42726fa7a31efab8e43dadee188937cf824af88ea8e4c93a49c57294"): plugin.getUtils().getSkull("e9cdb9af38cf41daa53bc8cda7665c509632d14e678f0f19f263f46e541d8a30") , plugin.getMessageManager().getMessage("GUI.minion.settings.menu.talk.title", false),
                    plugin.getMessageManager().getMessageList("GUI.minion.settings.menu.talk.description", minion), position, true, false);
            position = position + 2;
        }
        if (plugin.getMinionUtility().hasFortune(minion)) {
    		state = minion.getUsingFortune();
            menu.addButton(state ? plugin.getUtils().getSkull("ce2a530f42726fa7a31efab8e43dadee188937cf824af88ea8e4c93a49c57294"): plugin.getUtils().getSkull("e9cdb9af38cf41daa53bc8cda7665c509632d14e678f0f19f263f46e541d8a30") , plugin.getMessageManager().getMessage("GUI.minion.settings.menu.fortune.title", false),
                    plugin.getMessageManager().getMessageList("GUI.minion.settings.menu.fortune.description", minion), position, true, false);
            position = position + 2;
        }
        // The slot-18 skip is tested only here and after the smelting and silk-touch blocks. A
        // toggle placed earlier in the sequence is not checked against 18.
        if(position == 18){
            position = position + 2;
        }
        if (plugin.getMinionUtility().hasSmelting(minion)) {
    		state = minion.getUsingSmelting();
            menu.addButton(state ? plugin.getUtils().getSkull("ce2a530f42726fa7a31efab8e43dadee188937cf824af88ea8e4c93a49c57294"): plugin.getUtils().getSkull("e9cdb9af38cf41daa53bc8cda7665c509632d14e678f0f19f263f46e541d8a30") , plugin.getMessageManager().getMessage("GUI.minion.settings.menu.smelting.title", false),
                    plugin.getMessageManager().getMessageList("GUI.minion.settings.menu.smelting.description", minion), position, true, false);
            position = position + 2;
        }
        // Example with particles disabled and start 10: sounds 10, talk 12, fortune 14, smelting
        // 16. The counter then becomes 18 and is bumped here to 20, leaving silk touch at 20 and
        // drilling at 22.
        if(position == 18){
            position = position + 2;
        }
        if (plugin.getMinionUtility().hasSilktouch(minion)) {
    		state = minion.getUsingSilkTouch();
            menu.addButton(state ? plugin.getUtils().getSkull("ce2a530f42726fa7a31efab8e43dadee188937cf824af88ea8e4c93a49c57294"): plugin.getUtils().getSkull("e9cdb9af38cf41daa53bc8cda7665c509632d14e678f0f19f263f46e541d8a30") , plugin.getMessageManager().getMessage("GUI.minion.settings.menu.silktouch.title", false),
                    plugin.getMessageManager().getMessageList("GUI.minion.settings.menu.silktouch.description", minion), position, true, false);
            position = position + 2;
        }
        if(position == 18){
            position = position + 2;
        }
        if (plugin.getMinionUtility().hasDrilling(minion)) {
    		state = minion.getUsingDrilling();
            menu.addButton(state ? plugin.getUtils().getSkull("ce2a530f42726fa7a31efab8e43dadee188937cf824af88ea8e4c93a49c57294"): plugin.getUtils().getSkull("e9cdb9af38cf41daa53bc8cda7665c509632d14e678f0f19f263f46e541d8a30") , plugin.getMessageManager().getMessage("GUI.minion.settings.menu.drilling.title", false),
                    plugin.getMessageManager().getMessageList("GUI.minion.settings.menu.drilling.description", minion), position, true, false);
            position = position + 2;
        }
        // The back arrow goes in its fixed slot after all toggles. In the full example above, the
        // highest toggle slot is 24, clear of 31.
        menu.addButton(Material.ARROW, plugin.getMessageManager().getMessage("GUI.back.title", false), Arrays.asList(plugin.getMessageManager().getMessage("GUI.back.description", false)), 31, true, false);

        return menu.getInventory();
    }

    /**
     * Minion settings GUI
     * @param minion target minion
     * @return settings inventory
     */
    public Inventory getMinionSettingsMenuLegacy(Minion minion){
        // Mirrors the data-value settings builder, including the order of toggles and the slot-18
        // skip. Keep both in step when adding or moving a toggle.
        Menu menu = new Menu(plugin.getMessageManager().getMessage("GUI.minion.settings.menu.title", false), 36);
        menu.decorateMenu(Material.WHITE_STAINED_GLASS_PANE, null, 2, false);
        
        menu.addButton(plugin.getMinionUtility().getMinionButton(minion.getID()), plugin.getMessageManager().getMessage("GUI.minion.stats.title", false),
                plugin.getMessageManager().getMessageList("GUI.minion.stats.description", minion), 4, true, false);

        // Read after the stats button at slot 4 is placed, so the starting slot comes from the
        // menu as built up to this point.
        int position = menu.getAvailableSlot();
        boolean state = false;
        if (plugin.getConfigManager().getMinionParticles()) {
            state = minion.getParticles();
            menu.addButton(state ? plugin.getUtils().getSkull("ce2a530f42726fa7a31efab8e43dadee188937cf824af88ea8e4c93a49c57294"): plugin.getUtils().getSkull("e9cdb9af38cf41daa53bc8cda7665c509632d14e678f0f19f263f46e541d8a30") , plugin.getMessageManager().getMessage("GUI.minion.settings.menu.particles.title", false),
                    plugin.getMessageManager().getMessageList("GUI.minion.settings.menu.particles.description", minion), position, true, false);
            position = position + 2;
        }
        if (plugin.getConfigManager().getMinionSounds()) {
    		state = minion.getSounds();
            menu.addButton(state ? plugin.getUtils().getSkull("ce2a530f42726fa7a31efab8e43dadee188937cf824af88ea8e4c93a49c57294"): plugin.getUtils().getSkull("e9cdb9af38cf41daa53bc8cda7665c509632d14e678f0f19f263f46e541d8a30") , plugin.getMessageManager().getMessage("GUI.minion.settings.menu.sounds.title", false),
                    plugin.getMessageManager().getMessageList("GUI.minion.settings.menu.sounds.description", minion), position, true, false);
            position = position + 2;
        }
        if (plugin.getConfigManager().getMinionTalk()) {
    		state = minion.getTalk();
            menu.addButton(state ? plugin.getUtils().getSkull("ce2a530f42726fa7a31efab8e43dadee188937cf824af88ea8e4c93a49c57294"): plugin.getUtils().getSkull("e9cdb9af38cf41daa53bc8cda7665c509632d14e678f0f19f263f46e541d8a30") , plugin.getMessageManager().getMessage("GUI.minion.settings.menu.talk.title", false),
                    plugin.getMessageManager().getMessageList("GUI.minion.settings.menu.talk.description", minion), position, true, false);
            position = position + 2;
        }
        if (plugin.getMinionUtility().hasFortune(minion)) {
    		state = minion.getUsingFortune();
            menu.addButton(state ? plugin.getUtils().getSkull("ce2a530f42726fa7a31efab8e43dadee188937cf824af88ea8e4c93a49c57294"): plugin.getUtils().getSkull("e9cdb9af38cf41daa53bc8cda7665c509632d14e678f0f19f263f46e541d8a30") , plugin.getMessageManager().getMessage("GUI.minion.settings.menu.fortune.title", false),
                    plugin.getMessageManager().getMessageList("GUI.minion.settings.menu.fortune.description", minion), position, true, false);
            position = position + 2;
        }
        if(position == 18){
            position = position + 2;
        }
        if (plugin.getMinionUtility().hasSmelting(minion)) {
    		state = minion.getUsingSmelting();
            menu.addButton(state ? plugin.getUtils().getSkull("ce2a530f42726fa7a31efab8e43dadee188937cf824af88ea8e4c93a49c57294"): plugin.getUtils().getSkull("e9cdb9af38cf41daa53bc8cda7665c509632d14e678f0f19f263f46e541d8a30") , plugin.getMessageManager().getMessage("GUI.minion.settings.menu.smelting.title", false),
                    plugin.getMessageManager().getMessageList("GUI.minion.settings.menu.smelting.description", minion), position, true, false);
            position = position + 2;
        }
        if(position == 18){
            position = position + 2;
        }
        if (plugin.getMinionUtility().hasSilktouch(minion)) {
    		state = minion.getUsingSilkTouch();
            menu.addButton(state ? plugin.getUtils().getSkull("ce2a530f42726fa7a31efab8e43dadee188937cf824af88ea8e4c93a49c57294"): plugin.getUtils().getSkull("e9cdb9af38cf41daa53bc8cda7665c509632d14e678f0f19f263f46e541d8a30") , plugin.getMessageManager().getMessage("GUI.minion.settings.menu.silktouch.title", false),
                    plugin.getMessageManager().getMessageList("GUI.minion.settings.menu.silktouch.description", minion), position, true, false);
            position = position + 2;
        }
        if(position == 18){
            position = position + 2;
        }
        if (plugin.getMinionUtility().hasDrilling(minion)) {
    		state = minion.getUsingDrilling();
            menu.addButton(state ? plugin.getUtils().getSkull("ce2a530f42726fa7a31efab8e43dadee188937cf824af88ea8e4c93a49c57294"): plugin.getUtils().getSkull("e9cdb9af38cf41daa53bc8cda7665c509632d14e678f0f19f263f46e541d8a30") , plugin.getMessageManager().getMessage("GUI.minion.settings.menu.drilling.title", false),
                    plugin.getMessageManager().getMessageList("GUI.minion.settings.menu.drilling.description", minion), position, true, false);
            position = position + 2;
        }
        if(position == 18){
            position = position + 2;
        }
        menu.addButton(Material.ARROW, plugin.getMessageManager().getMessage("GUI.back.title", false), Arrays.asList(plugin.getMessageManager().getMessage("GUI.back.description", false)), 31, true, false);

        return menu.getInventory();
    }

    /**
     * Gets minion's upgrade menu
     * @param minion target minion
     * @return
     */
	public Inventory getMinionUpgrade(Minion minion) {
    	// Same version dispatch as the other getters; the minion is passed through unchanged to
    	// whichever builder is chosen.
    	Inventory menu = null;
    	
        // Get correct implementation
        if (plugin.getRunningVersion().equals("1_12_R1") || plugin.getRunningVersion().equals("1_11_R1")) {
        	menu = getMinionUpgradeNonLegacy(minion);
        } else {
        	menu = getMinionUpgradeLegacy(minion);
        }
                
        // Return implementation
        return menu;
	}
	
    /**
     * Gets minion's upgrade menu
     * @param minion target minion
     * @return
     */
	public Inventory getMinionUpgradeNonLegacy(Minion minion) {
        // 45 slots is five rows, so the back arrow's slot 40 is the centre of the bottom row.
        Menu menu = new Menu(plugin.getMessageManager().getMessage("GUI.minion.upgrade.menu.title", false), 45);
        // Unlike the other menus, decorateMenu receives a second pane item here. Both panes are
        // resolved by name and data value, so the valueOf precondition applies to each.
        menu.decorateMenu(new ItemStack(Material.valueOf("STAINED_GLASS_PANE"), 1 , (short) 0), new ItemStack(Material.valueOf("STAINED_GLASS_PANE"), 1 , (short) 5), 2, false);

        // This button uses the upgrade-stats message keys rather than the plain stats keys used in
        // the other minion menus.
        menu.addButton(plugin.getMinionUtility().getMinionButton(minion.getID()), plugin.getMessageManager().getMessage("GUI.minion.upgrade-stats.title", false),
                plugin.getMessageManager().getMessageList("GUI.minion.upgrade-stats.description", minion), 4, true, false);

        // Adds one button per level returned by the level manager, in that collection's iteration
        // order. Each button goes in the slot getAvailableSlot reports at that moment, so
        // on-screen order follows level order.
        for(Level level : plugin.getLevelManager().getAllLevels()) {
            // The icon is chosen from the level's number by the minion utility. Title and lore are
            // fetched with both the level and the minion, so each button can differ per minion.
            menu.addButton(plugin.getMinionUtility().getLevelButton(level.getLevel()), plugin.getMessageManager().getMessage("GUI.minion.level.title", false, level, minion),
                    plugin.getMessageManager().getMessageList("GUI.minion.level.description", level, minion), menu.getAvailableSlot(), true, false);
        }

        // Added after the level loop, so the slot searches for level buttons run while slot 40 is
        // still unassigned by this method.
        menu.addButton(Material.ARROW, plugin.getMessageManager().getMessage("GUI.back.title", false), Arrays.asList(plugin.getMessageManager().getMessage("GUI.back.description", false)), 40, true, false);
        return menu.getInventory();
	}
	
    /**
     * Gets minion's upgrade menu
     * @param minion target minion
     * @return
     */
	public Inventory getMinionUpgradeLegacy(Minion minion) {
        // Mirrors getMinionUpgradeNonLegacy, with Material constants in place of the
        // name-and-data-value panes for both decoration items.
        Menu menu = new Menu(plugin.getMessageManager().getMessage("GUI.minion.upgrade.menu.title", false), 45);
        menu.decorateMenu(Material.WHITE_STAINED_GLASS_PANE, Material.LIME_STAINED_GLASS_PANE, 2, false);

        menu.addButton(plugin.getMinionUtility().getMinionButton(minion.getID()), plugin.getMessageManager().getMessage("GUI.minion.upgrade-stats.title", false),
                plugin.getMessageManager().getMessageList("GUI.minion.upgrade-stats.description", minion), 4, true, false);

        // Same per-level loop as the data-value builder; the level order and message keys must
        // match between the two.
        for(Level level : plugin.getLevelManager().getAllLevels()) {
            menu.addButton(plugin.getMinionUtility().getLevelButton(level.getLevel()), plugin.getMessageManager().getMessage("GUI.minion.level.title", false, level, minion),
                    plugin.getMessageManager().getMessageList("GUI.minion.level.description", level, minion), menu.getAvailableSlot(), true, false);
        }

        menu.addButton(Material.ARROW, plugin.getMessageManager().getMessage("GUI.back.title", false), Arrays.asList(plugin.getMessageManager().getMessage("GUI.back.description", false)), 40, true, false);
        return menu.getInventory();
	}
}
