package com.obmelin.minerminion.messages;

import com.obmelin.minerminion.Main;
import com.obmelin.minerminion.minion.levels.Level;
import com.obmelin.minerminion.minion.manager.Minion;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Owns messages.yml: writes missing default texts, hands out raw or formatted messages and fills
 * placeholders. Colour codes use '&' and are translated after placeholders are filled.
 */
public class MessageManager {

    private Random random = new Random();
    private FileConfiguration config = null;
    private Main plugin;

    public MessageManager(Main plugin){

        // plugin must be set before createFile, which builds the file path from its data folder.
        this.plugin = plugin;

        // Load/Create configuration file
        createFile();

    }


    /**
     * Create the configuration file
     */
    private void createFile(){
        File file = new File(plugin.getDataFolder() + File.separator + "messages.yml");

        try {

            // createNewFile does nothing if the file already exists, and throws IOException if the
            // data folder is missing, which skips every default below.
            file.createNewFile();

            // Load the configuration file
            config = YamlConfiguration.loadConfiguration(file);

            // Set the header
            config.options().header("Messages:");

            // Prefix
            config.addDefault("Prefix", "&7[&8Miner&eMinion&7] ");

            // Item Name
            config.addDefault("Minions.item.name", "&8Miner &eMinion");

            // Item Description
            List<String> list = Arrays.asList("&7Place this minion on","&7the ground and it will","&7start mining the block.","&7in front of him.");
            // Multi-line values are stored as YAML string lists and read back with getStringList.
            config.addDefault("Minions.item.description", list);

            // Minion - Initial name
            config.addDefault("Minions.minion.initial-name", "&eMiner Minion");

            // Commands - Reload
            config.addDefault("Commands.reload", "&7Plugin configuration and messages were reloaded.");

            // Commands - User only
            config.addDefault("Commands.user-only", "&7Only players inside the game can use this.");

            // Commands - Correct usage
            config.addDefault("Commands.correct-usage", "&7Correct usage:");

            // Commands - Minion added
            config.addDefault("Commands.minion-added", "&7The minion was added to your inventory.");

            // Commands - Player not found
            config.addDefault("Commands.player-not-found", "&7Player not found.");

            // Commands - Not enough space for others
            config.addDefault("Commands.not-enough-space-others", "&7That player does not have enough space in his inventory.");

            // Commands - Added in others
            config.addDefault("Commands.added-others", "&7A miner minion was added to their inventory.");

            // Commands - Received
            config.addDefault("Commands.received", "&7You have received a miner minion and was added to your inventory.");

            // Commands - No permissions
            config.addDefault("Commands.no-permissions", "&7You do not have permissions to use this command.");

            // GUI - Close - Title
            config.addDefault("GUI.close.title", "&7&lClose");

            // GUI - Close - Description
            config.addDefault("GUI.close.description", "&7&oClick here to close the menu.");

            // GUI - Go back - Title
            config.addDefault("GUI.back.title", "&7&lGo Back");

            // GUI - Go back - Description
            config.addDefault("GUI.back.description", "&7&oClick here to go back to the main menu.");

            // GUI - Minion menu - Title
            config.addDefault("GUI.minion.title", "&5&lMinion Menu");

            // GUI - Minion stats - Title
            config.addDefault("GUI.minion.stats.title", "&2Minion Statistics");

            // GUI - Minion stats - Description
            list = Arrays.asList("&7Name: %MINION_NAME%", "&7Owner: &c%MINION_OWNER%", "&7Level: &e%MINION_LEVEL%","&7Total Blocks: &e%MINION_STATS%","&7Hunger: &e%MINION_HUNGER%/%MINION_MAX_HUNGER%","&7Color: &e%MINION_COLOR%");
            config.addDefault("GUI.minion.stats.description", list);

            // GUI - Minion chest - Title
            config.addDefault("GUI.minion.chest.title", "&eLinked Chest");

            // GUI - Minion chest - Description
            list = Arrays.asList("&7Linked Chest: %MINION_CHEST_LINKED%", "&7Location: &a%MINION_CHEST_LOC%", "", "&eClick here to link a chest.");
            config.addDefault("GUI.minion.chest.description", list);

            // GUI - Minion upgrade - Title
            config.addDefault("GUI.minion.upgrade.title", "&aUpgrade Minion");

            // GUI - Minion upgrade - Description
            list = Arrays.asList("&7Current Level: &a%MINION_LEVEL%", "", "&eClick here to upgrade minion.");
            config.addDefault("GUI.minion.upgrade.description", list);

            // GUI - Minion pick up - Title
            config.addDefault("GUI.minion.pickup.title", "&9Pickup Minion");

            // GUI - Minion pick up - Description
            list = Arrays.asList("&eClick here to", "&epick up this minion.");
            config.addDefault("GUI.minion.pickup.description", list);

            // GUI - Settings - Title
            config.addDefault("GUI.minion.settings.title", "&d&lSettings");

            // GUI - Settings - Description
            list = Arrays.asList("&eClick here to change", "&ethe settings of this minion.");
            config.addDefault("GUI.minion.settings.description", list);

            // GUI - Settings menu - Title
            config.addDefault("GUI.minion.settings.menu.title", "&5&lSettings Menu");

            // GUI - Settings menu - Particles - Title
            config.addDefault("GUI.minion.settings.menu.particles.title", "&5&lDisplay Particles");

            // GUI - Settings menu - Particles - Description
            list = Arrays.asList("&7&oMinion can display particles.", "", "&7State: &5%MINION_PARTICLES_STATE%", "", "&eClick here to %MINION_PARTICLES_STATE_ACTION%!");
            config.addDefault("GUI.minion.settings.menu.particles.description", list);

            // GUI - Settings menu - Sounds - Title
            config.addDefault("GUI.minion.settings.menu.sounds.title", "&5&lMake Sounds");

            // GUI - Settings menu - Sounds - Description
            list = Arrays.asList("&7&oMinion can make sounds.", "", "&7State: &5%MINION_SOUNDS_STATE%", "", "&eClick here to %MINION_SOUNDS_STATE_ACTION%!");
            config.addDefault("GUI.minion.settings.menu.sounds.description", list);

            // GUI - Settings menu - Talk to players - Title
            config.addDefault("GUI.minion.settings.menu.talk.title", "&eTalk to Players");

            // GUI - Settings menu - Talk to players - Description
            list = Arrays.asList("&7&oMinion can talk to","&7&onearby players.", "", "&7State: &5%MINION_TALK_STATE%", "", "&eClick here to %MINION_TALK_STATE_ACTION%!");
            config.addDefault("GUI.minion.settings.menu.talk.description", list);

            // GUI - Settings menu - Fortune ability - Title
            config.addDefault("GUI.minion.settings.menu.fortune.title", "&eFortune Ability");

            // GUI - Settings menu - Fortune ability - Description
            list = Arrays.asList("&7&oUse fortune ability.", "", "&7State: &5%MINION_FORTUNE_STATE%", "", "&eClick here to %MINION_FORTUNE_STATE_ACTION%!");
            config.addDefault("GUI.minion.settings.menu.fortune.description", list);

            // GUI - Settings menu - Smelting ability - Title
            config.addDefault("GUI.minion.settings.menu.smelting.title", "&eSmelting Ability");

            // GUI - Settings menu - Smelting ability - Description
            list = Arrays.asList("&7&oUse smelting ability.", "", "&7State: &5%MINION_SMELTING_STATE%", "", "&eClick here to %MINION_SMELTING_STATE_ACTION%!");
            config.addDefault("GUI.minion.settings.menu.smelting.description", list);

            // GUI - Settings menu - Silktouch ability - Title
            config.addDefault("GUI.minion.settings.menu.silktouch.title", "&eSilktouch Ability");

            // GUI - Settings menu - Silktouch ability - Description
            list = Arrays.asList("&7&oUse silktouch ability.", "", "&7State: &5%MINION_SILKTOUCH_STATE%", "", "&eClick here to %MINION_SILKTOUCH_STATE_ACTION%!");
            config.addDefault("GUI.minion.settings.menu.silktouch.description", list);

            // GUI - Settings menu - Drilling ability - Title
            config.addDefault("GUI.minion.settings.menu.drilling.title", "&eDrilling Ability");

            // GUI - Settings menu - Drilling ability - Description
            list = Arrays.asList("&7&oUse drilling ability,", "&7&owill mine %DRILLING_LENGTH% blocks at once.", "", "&7State: &5%MINION_DRILLING_STATE%", "", "&eClick here to %MINION_DRILLING_STATE_ACTION%!");
            config.addDefault("GUI.minion.settings.menu.drilling.description", list);

            // GUI - Upgrades menu - Title
            config.addDefault("GUI.minion.upgrade.menu.title", "&a&lUpgrades Menu");

            // GUI - Upgrades menu - Minion stats - Title
            config.addDefault("GUI.minion.upgrade-stats.title", "&2Minion Statistics");

            // GUI - Upgrades menu - Minion stats - Description
            list = Arrays.asList("&7Name: %MINION_NAME%", "&7Level: &e%MINION_LEVEL%", "&7Speed: &c&e%MINION_SPEED% %MINION_SECONDS%", "", "&eAbilities:", "&7Smelting: &e%MINION_SMELTING%", "&7Fortune: &e%MINION_FORTUNE%", "&7SilkTouch: &e%MINION_SILKTOUCH%", "&7Drilling: &e%MINION_DRILLING%");
            config.addDefault("GUI.minion.upgrade-stats.description", list);

            // GUI - Upgrades menu - Level - Title
            config.addDefault("GUI.minion.level.title", "&6&lLevel: &a&l%LEVEL_LEVEL%");

            // GUI - Upgrades menu - Level - Description
            list = Arrays.asList("&7&m--------------", "&5Details", "&7Price: &a%LEVEL_PRICE%", "&7Speed: &e%LEVEL_SPEED% %LEVEL_SECONDS%", "&7&m--------------", "", "&7&m--------------", "&5Abilities", "&7Smelting: &e%LEVEL_SMELTING%", "&7Fortune: &e%LEVEL_FORTUNE%", "&7Silktouch: &e%LEVEL_SILKTOUCH%", "&7Drilling: &e%LEVEL_DRILLING%", "&7&m--------------", "", "%LEVEL_STATE%");
            config.addDefault("GUI.minion.level.description", list);

            // GUI - Minion Shop - Title
            config.addDefault("GUI.store.title", "&6&lMinion Shop");

            // GUI - Minion Shop - Miner - Title
            config.addDefault("GUI.store.miner.title", "&9&lMiner Minion");

            // GUI - Minion Shop - Miner - Description
            list = Arrays.asList("&7The miner minion will", "&7mine any block that", "&7is in front of him.", "", "&7Cost: &a%BUY_PRICE%", "&7Level: &e%INITIAL_LEVEL%", "", "&bClick here to buy this minion!");
            config.addDefault("GUI.store.miner.description", list);

            // GUI - Minion Shop - When buy
            config.addDefault("GUI.store.buy", "&7You bought a minion for &e%BUY_PRICE%&7, the minion was added to your inventory.");

            // GUI - Minion Shop - No money to buy
            config.addDefault("GUI.store.no-money", "&7You don't have enough money to buy that minion.");

            // GUI - Minion Shop - No enough items to buy
            config.addDefault("GUI.store.no-items", "&7You need &c%BUY_PRICE% &7in your inventory to buy that.");

            // GUI - Minion Shop - No enough xp levels to buy
            config.addDefault("GUI.store.no-xp", "&7You need &c%BUY_PRICE% &7on you in order to buy that.");

            // GUI - Minion Shop - Disabled
            config.addDefault("GUI.store.disabled", "&7The minion store is disabled.");

            // Player - Not enough space in inventory
            config.addDefault("Player.not-enough-space", "&7You do not have enough space in your inventory.");

            // Player - Max minions
            config.addDefault("Player.max-minions", "&7You have reached the limit of minions that you can place.");

            // Player - No permissions to place minions
            config.addDefault("Player.no-permissions", "&7You do not have permissions to place minions.");

            // Player - Place minion
            config.addDefault("Player.place-minion", "&7You have placed the minion on the floor.");

            // Player - Place minion occupied
            config.addDefault("Player.place-occupied", "&7You can not place this minion in this position since it is already occupied.");

            // Player - Color minion - Success
            config.addDefault("Player.color-minion.dye", "&7You have dyed the clothes of this minion.");

            // Player - Color minion - Same color
            config.addDefault("Player.color-minion.same-color", "&7This minion already has that color on.");

            // Player - Name minion - Change
            config.addDefault("Player.name-minion.change", "&7You have changed the name of this minion.");

            // Player - Name minion - Same name
            config.addDefault("Player.name-minion.same-name", "&7That minion already has that name.");

            // Player - Pick up minion
            config.addDefault("Player.minion-removed", "&7The minion has been save on your inventory.");

            // Player - Link chest - Can not
            config.addDefault("Player.link-chest.cannot", "&7This chest is linked to a minion and can not be removed.");

            // Player - Link chest - Directions
            config.addDefault("Player.link-chest.directions", "&7To link a chest with this minion, hit any chest while shifting.");

            // Player - Link chest - When linked
            config.addDefault("Player.link-chest.linked", "&7You have successfully linked this chest with the minion.");

            // Player - Minion not hungry
            config.addDefault("Player.minion-not-hungry", "&7This minion is not hungry at the moment.");

            // Player - Minion not allowed in this world
            config.addDefault("Player.minion-prohibited-world", "&7You can not place minions in this world.");

            // Player - Minion not hungry
            config.addDefault("Player.minion-not-hungry", "&7This minion is not hungry at the moment.");

            // Player - Needs minion chest
            config.addDefault("Player.needs-chest", "&7Now link a chest to the minion so he can start working.");

            // Player - Cannot place minion in protected area
            config.addDefault("Player.protected-loc", "&7You cannot place down minion in this protected area.");

            // Error - Food list
            config.addDefault("Error.food-list", "There is an error on your food list, check your configuration file.");

            // Others - Xp
            config.addDefault("Others.xp", "xp");

            // Others - Currency
            config.addDefault("Others.currency", "$");

            // Others - Singular item
            config.addDefault("Others.item.singular", "Diamond");

            // Others - Plural item
            config.addDefault("Others.item.plural", "Diamonds");

            // Others - Free
            config.addDefault("Others.free", "Free");

            // Others - True
            config.addDefault("Others.true", "&aTrue");

            // Others - False
            config.addDefault("Others.false", "&cFalse");

            // Others - N/A
            config.addDefault("Others.na", "&4N/A");

            // Others - Enable
            config.addDefault("Others.enable", "enable");

            // Others - Disable
            config.addDefault("Others.disable", "disable");

            // Others - Enabled
            config.addDefault("Others.enabled", "&aEnabled");

            // Others - Disabled
            config.addDefault("Others.disabled", "&cDisabled");

            // Others - Seconds
            config.addDefault("Others.seconds", "&eseconds");

            // Others - Second
            config.addDefault("Others.second", "&esecond");

            // Others - On
            config.addDefault("Others.on", "&aOn");

            // Others - Off
            config.addDefault("Others.off", "&cOff");

            // Color - Black
            config.addDefault("Color.black", "Black");

            // Color - Red
            config.addDefault("Color.red", "Red");

            // Color - Green
            config.addDefault("Color.green", "Green");

            // Color - Brown
            config.addDefault("Color.brown", "Brown");

            // Color - Blue
            config.addDefault("Color.blue", "Blue");

            // Color - Purple
            config.addDefault("Color.purple", "Purple");

            // Color - Cyan
            config.addDefault("Color.cyan", "Cyan");

            // Color - Light Gray
            config.addDefault("Color.light_gray", "Light Gray");

            // Color - Gray
            config.addDefault("Color.gray", "Gray");

            // Color - Pink
            config.addDefault("Color.pink", "Pink");

            // Color - Lime
            config.addDefault("Color.lime", "Lime");

            // Color - Yellow
            config.addDefault("Color.yellow", "Yellow");

            // Color - Light Blue
            config.addDefault("Color.light_blue", "Light Blue");

            // Color - Magenta
            config.addDefault("Color.magenta", "Magenta");

            // Color - Orange
            config.addDefault("Color.orange", "Orange");

            // Color - White
            config.addDefault("Color.white", "White");

            // Level - Owned
            config.addDefault("Level.owned", "&4&oOwned");

            // Level - Instructions
            config.addDefault("Level.instructions", "&e&oClick here to buy this level.");

            // Level - Already owned
            config.addDefault("Level.already-owned", "&7This minion already has this level.");

            // Level - On buy
            config.addDefault("Level.bought", "&7You have bought level &e%LEVEL_LEVEL%&7.");

            // Level - Cannot buy
            config.addDefault("Level.cannot-buy", "&7You cannot buy this level, you need to buy all previous levels first.");

            // Level - Payment - No money
            config.addDefault("Level.payment.no-money", "&7You do not have enough money to buy this level.");

            // Level - Payment - No item
            config.addDefault("Level.payment.no-items", "&7You need &c%LEVEL_PRICE% &7in your inventory to buy that.");

            // Level - Payment - No XP
            config.addDefault("Level.payment.no-xp", "&7You need &c%LEVEL_PRICE% &7on you in order to buy that.");

            // Server - Incompatible
            config.addDefault("Server.incompatible", "Server version not supported by the plugin.");

            // Others - Basic info
            list = Arrays.asList("&m------------------", "&7Owner: &c%MINION_OWNER%", "&m------------------");
            config.addDefault("Others.basic-info", list);

            // Minion - Spawn
            list = Arrays.asList("&7I'm going to mine those blocks but you'll have to pay me this time!", "&7There's not a day that I don't work, give me a break!","&7Hey! What's wrong? I was watching TV!");
            config.addDefault("Minion.spawn.text", list);

            // Minion - Eat
            list = Arrays.asList("&7I was very hungry, thank you!", "&7Delicious!","&7I wanted a banana!");
            config.addDefault("Minion.eat.text", list);

            // Minion - Upgrade
            list = Arrays.asList("&7Thanks for the upgrade!", "&7Excellent, now I feel more skilled!","&7With this I will try to do a better job, thank you!");
            config.addDefault("Minion.upgrade.text", list);

            // Minion - Working
            list = Arrays.asList("&7The fruits of labor are the sweetest of all pleasures.", "&7The best remedy for all ills is work.","&7Work and work and more work!");
            config.addDefault("Minion.working.text", list);

            // copyDefaults writes defaults only for keys missing from the file, so texts edited by
            // the server owner are kept and keys added to the defaults appear on the next start.
            config.options().copyDefaults(true);
            // Saving rewrites the whole file with the header set above.
            config.save(file);

        } catch (IOException e) {
            // Failure is only printed; the plugin keeps running, and getRawMessage still reads
            // whatever file exists.
            e.printStackTrace();
        }

    }


    /**
     * Get a random phrase from a string list
     * @param list
     * @return
     */
    public String getRandomPhrase(List<String> list){

        // The list must not be empty: nextInt(0) throws IllegalArgumentException. Every entry has
        // the same chance.
        return list.get(random.nextInt(list.size()));

    }



    /**
     * Get a string list with values from the messages list
     * @param path
     * @param minion
     * @return
     */
    public List<String> getMessageList(String path, Minion minion){

        // Reads from the configuration last loaded by getRawMessage, without reloading first. A
        // missing path gives an empty list. Each line is formatted in place with the minion
        // placeholders.
        List<String> list = config.getStringList(path);

        for(int i = 0; i < list.size(); i++){

            list.set(i, formatMessage(list.get(i), minion));

        }

        return list;

    }



    /**
     * Overload for getMessageList with only path
     * @param path
     * @return
     */
    public List<String> getMessageList(String path){

        // Lines get only the shop placeholders and colour codes.
        List<String> list = config.getStringList(path);

        for(int i = 0; i < list.size(); i++){

            list.set(i, formatMessage(list.get(i)));

        }

        return list;

    }




    /**
     * Overload for getMessageList, for levels
     * @param path
     * @param level
     * @return
     */
    public List<String> getMessageList(String path, Level level, Minion minion){

        // Lines get the level placeholders; the minion is used only for %LEVEL_STATE%.
        List<String> list = config.getStringList(path);

        for(int i = 0; i < list.size(); i++){

            list.set(i, formatMessage(list.get(i), level, minion));

        }

        return list;

    }




    /**
     * Get the string value from messages.yml
     * @param path
     * @param prefix
     * @return
     */
    public String getMessage(String path, boolean prefix){

        // The prefix is joined before formatting, so placeholders and colour codes inside the
        // prefix are processed too.
        String fMessage = getRawMessage(path);

        if(prefix) {

            // Get prefix from configuration
            fMessage = getRawMessage("Prefix") + fMessage;

        }

        // Only the shop placeholders are filled here; any %MINION_...% or %LEVEL_...% text stays
        // as written.
        return formatMessage(fMessage);

    }



    /**
     * Get the string value from messages.yml, overload for level and minion stuff
     * @param path
     * @param prefix
     * @return
     */
    public String getMessage(String path, boolean prefix, Level level, Minion minion){

        // Fills level placeholders only; minion placeholders stay as written.
        String fMessage = getRawMessage(path);

        if(prefix) {

            // Get prefix from configuration
            fMessage = getRawMessage("Prefix") + fMessage;

        }

        return formatMessage(fMessage, level, minion);

    }



    /**
     * Check all variables in a parameter, only for default messages(shop)
     * @param message
     * @return
     */
    private String formatMessage(String message){

        //////////////////////////////////
        /// Placeholders for the shop ////
        //////////////////////////////////
        // %BUY_PRICE%                  //
        // %INITIAL_LEVEL%              //
        //////////////////////////////////

        // Shop - Cost
        if(message.contains("%BUY_PRICE%")){

            // Price wording follows the payment option. An amount of 0 gives Others.free for every
            // option. Option 1: currency sign then amount, e.g. "$250". Option 2: amount, a space,
            // and the singular only for exactly 1, e.g. "1 Diamond", "3 Diamonds". Option 3:
            // amount then xp with no space, e.g. "30xp". Any other option leaves the text empty.
            String cost = "";

            if (plugin.getPaymentManager().getAmount() == 0) {

                cost = getRawMessage("Others.free");

            } else if (plugin.getPaymentManager().getPaymentOption() == 1) {

                cost = cost + getRawMessage("Others.currency") + plugin.getPaymentManager().getAmount();

            } else if(plugin.getPaymentManager().getPaymentOption() == 2) {

                cost = cost + plugin.getPaymentManager().getAmount();

                if (plugin.getPaymentManager().getAmount() == 1){

                    cost = cost + " " + getRawMessage("Others.item.singular");

                } else{

                    cost = cost + " " + getRawMessage("Others.item.plural");

                }

            } else if(plugin.getPaymentManager().getPaymentOption() == 3){

                cost = cost + plugin.getPaymentManager().getAmount() + getRawMessage("Others.xp");

            }

            message = message.replace("%BUY_PRICE%", cost);

        }

        // Shop - Initial Level
        if(message.contains("%INITIAL_LEVEL%")){

            // Shows the level configured for newly bought minions.
            message = message.replace("%INITIAL_LEVEL%", plugin.getConfigManager().getInitialLevel() + "");

        }

        // Colour translation runs last so '&' codes inside substituted texts such as Others.free
        // are coloured as well.
        return ChatColor.translateAlternateColorCodes('&', message);

    }


    /**
     * Check all variables of a parameter, overload for minion stuff
     * @param message
     * @param minion
     * @return
     */
    private String formatMessage(String message, Minion minion){

        //////////////////////////////////
        /// Placeholders for minions /////
        //////////////////////////////////
        // %MINION_NAME%                //
        // %MINION_OWNER%               //
        // %MINION_LEVEL%               //
        // %MINION_STATS%               //
        // %MINION_HUNGER%              //
        // %MINION_MAX_HUNGER%          //
        // %MINION_COLOR%               //
        // %MINION_CHEST_LINKED%        //
        // %MINION_CHEST_LOC%           //
        // %MINION_PARTICLES_STATE%     //
        // %MINION_PARTICLES_STATE_ACTION%//
        // %MINION_SOUNDS_STATE%        //
        // %MINION_SOUNDS_STATE_ACTION% //
        // %MINION_TALK_STATE%          //
        // %MINION_TALK_STATE_ACTION%   //
        // %MINION_FORTUNE_STATE%       //
        // %MINION_FORTUNE_STATE_ACTION%//
        // %MINION_SMELTING_STATE%      //
        // %MINION_SMELTING_STATE_ACTION%//
        // %MINION_SILKTOUCH_STATE%     //
        // %MINION_SILKTOUCH_STATE_ACTION%//
        // %MINION_DRILLING_STATE%      //
        // %MINION_DRILLING_STATE_ACTION%//
        // %DRILLING_LENGTH%            //
        // %MINION_SPEED%               //
        // %MINION_FORTUNE%             //
        // %MINION_SMELTING%            //
        // %MINION_SILKTOUCH%           //
        // %MINION_DRILLING%            //
        // %MINION_SECONDS%             //
        //////////////////////////////////

        // Minion - Minion name
        if(message.contains("%MINION_NAME%")){

            // Each placeholder is replaced only when present, so level and owner lookups run only
            // for messages that use them. The closing '%' keeps short names like %MINION_FORTUNE%
            // from matching inside %MINION_FORTUNE_STATE%, so the order of these steps does not
            // matter.
            message = message.replace("%MINION_NAME%", minion.getName());

        }

        // Minion - Minion owner
        if(message.contains("%MINION_OWNER%")){

            // The owner is stored as a UUID string and must parse as one; the shown name comes
            // from the server's offline player record.
            message = message.replace("%MINION_OWNER%", plugin.getServer().getOfflinePlayer(UUID.fromString(minion.getOwner())).getName());

        }

        // Minion - Minion level
        if(message.contains("%MINION_LEVEL%")){

            message = message.replace("%MINION_LEVEL%", minion.getLevel() + "");

        }

        // Minion - Minion stats
        if(message.contains("%MINION_STATS%")){

            message = message.replace("%MINION_STATS%", minion.getStats() + "");

        }

        // Minion - Minion hunger
        if(message.contains("%MINION_HUNGER%")){

            message = message.replace("%MINION_HUNGER%", minion.getHunger() + "");

        }

        // Minion - Minion color
        if(message.contains("%MINION_COLOR%")){

            // The minion's colour value must equal one of the Color.* keys, e.g. light_blue.
            message = message.replace("%MINION_COLOR%", getRawMessage("Color." + minion.getColor()));

        }

        // Minion - Minion max hunger
        if(message.contains("%MINION_MAX_HUNGER%")){

            // Same maximum for every minion, taken from the main configuration.
            message = message.replace("%MINION_MAX_HUNGER%", plugin.getConfigManager().getMinionMaxHunger() + "");

        }

        // Minion - Minion chest configured
        if(message.contains("%MINION_CHEST_LINKED%")){

            message = message.replace("%MINION_CHEST_LINKED%", minion.isChestConfigured() ? getRawMessage("Others.true") : getRawMessage("Others.false"));

        }

        // Minion - Minion chest location
        if(message.contains("%MINION_CHEST_LOC%")){

            String location = getRawMessage("Others.na");

            // The chest location is read only when a chest is linked; otherwise Others.na is
            // shown. The format is block coordinates, e.g. "10x 64y -3z".
            if(minion.isChestConfigured()){

                location = minion.getChestLocation().getBlockX() + "x " + minion.getChestLocation().getBlockY() + "y " + minion.getChestLocation().getBlockZ() + "z";

            }

            message = message.replace("%MINION_CHEST_LOC%", location);

        }

        // Minion - Minion particle state
        if(message.contains("%MINION_PARTICLES_STATE%")){

            // Per-minion toggles: the state shows the current value and the action offers the
            // opposite, e.g. enabled particles show "Enabled" with "disable".
            message = message.replace("%MINION_PARTICLES_STATE%", minion.getParticles() ? getRawMessage("Others.enabled") : getRawMessage("Others.disabled"));

        }

        // Minion - Minion particle state action
        if(message.contains("%MINION_PARTICLES_STATE_ACTION%")){

            message = message.replace("%MINION_PARTICLES_STATE_ACTION%", minion.getParticles() ? getRawMessage("Others.disable") : getRawMessage("Others.enable"));

        }

        // Minion - Minion sound state
        if(message.contains("%MINION_SOUNDS_STATE%")){

            message = message.replace("%MINION_SOUNDS_STATE%", minion.getSounds() ? getRawMessage("Others.enabled") : getRawMessage("Others.disabled"));

        }

        // Minion - Minion sound state action
        if(message.contains("%MINION_SOUNDS_STATE_ACTION%")){

            message = message.replace("%MINION_SOUNDS_STATE_ACTION%", minion.getSounds() ? getRawMessage("Others.disable") : getRawMessage("Others.enable"));

        }

        // Minion - Minion talk state
        if(message.contains("%MINION_TALK_STATE%")){

            message = message.replace("%MINION_TALK_STATE%", minion.getTalk() ? getRawMessage("Others.enabled") : getRawMessage("Others.disabled"));

        }

        // Minion - Minion talk state action
        if(message.contains("%MINION_TALK_STATE_ACTION%")){

            message = message.replace("%MINION_TALK_STATE_ACTION%", minion.getTalk() ? getRawMessage("Others.disable") : getRawMessage("Others.enable"));

        }

        // Minion - Minion fortune state
        if(message.contains("%MINION_FORTUNE_STATE%")){

            // Ability toggles show On/Off, where the settings above show Enabled/Disabled.
            message = message.replace("%MINION_FORTUNE_STATE%", minion.getUsingFortune() ? getRawMessage("Others.on") : getRawMessage("Others.off"));

        }

        // Minion - Minion fortune state action
        if(message.contains("%MINION_FORTUNE_STATE_ACTION%")){

            message = message.replace("%MINION_FORTUNE_STATE_ACTION%", minion.getUsingFortune() ? getRawMessage("Others.disable") : getRawMessage("Others.enable"));

        }

        // Minion - Minion smelting state
        if(message.contains("%MINION_SMELTING_STATE%")){

            message = message.replace("%MINION_SMELTING_STATE%", minion.getUsingSmelting() ? getRawMessage("Others.on") : getRawMessage("Others.off"));

        }

        // Minion - Minion smelting state action
        if(message.contains("%MINION_SMELTING_STATE_ACTION%")){

            message = message.replace("%MINION_SMELTING_STATE_ACTION%", minion.getUsingSmelting() ? getRawMessage("Others.disable") : getRawMessage("Others.enable"));

        }

        // Minion - Minion silktouch state
        if(message.contains("%MINION_SILKTOUCH_STATE%")){

            message = message.replace("%MINION_SILKTOUCH_STATE%", minion.getUsingSilkTouch() ? getRawMessage("Others.on") : getRawMessage("Others.off"));

        }

        // Minion - Minion silktouch state action
        if(message.contains("%MINION_SILKTOUCH_STATE_ACTION%")){

            message = message.replace("%MINION_SILKTOUCH_STATE_ACTION%", minion.getUsingSilkTouch() ? getRawMessage("Others.disable") : getRawMessage("Others.enable"));

        }

        // Minion - Minion drilling state
        if(message.contains("%MINION_DRILLING_STATE%")){

            message = message.replace("%MINION_DRILLING_STATE%", minion.getUsingDrilling() ? getRawMessage("Others.on") : getRawMessage("Others.off"));

        }

        // Minion - Minion drilling state action
        if(message.contains("%MINION_DRILLING_STATE_ACTION%")){

            message = message.replace("%MINION_DRILLING_STATE_ACTION%", minion.getUsingDrilling() ? getRawMessage("Others.disable") : getRawMessage("Others.enable"));

        }

        // Minion - Minion drilling length
        if(message.contains("%DRILLING_LENGTH%")){

            message = message.replace("%DRILLING_LENGTH%", plugin.getConfigManager().getDrillingLength() + "");

        }


        // Minion - Minion speed
        if(message.contains("%MINION_SPEED%")){

            // Speed and the ability values below come from the level definition for the minion's
            // current level, not from the per-minion toggles; getLevel must find that level.
            message = message.replace("%MINION_SPEED%", plugin.getLevelManager().getLevel(minion.getLevel()).getSpeed() + "");

        }

        // Minion - Minion fortune value
        if(message.contains("%MINION_FORTUNE%")){

            message = message.replace("%MINION_FORTUNE%", plugin.getLevelManager().getLevel(minion.getLevel()).getFortune() ? getRawMessage("Others.true") : getRawMessage("Others.false"));

        }

        // Minion - Minion smelting value
        if(message.contains("%MINION_SMELTING%")){

            message = message.replace("%MINION_SMELTING%", plugin.getLevelManager().getLevel(minion.getLevel()).getSmelting() ? getRawMessage("Others.true") : getRawMessage("Others.false"));

        }

        // Minion - Minion silktouch value
        if(message.contains("%MINION_SILKTOUCH%")){

            message = message.replace("%MINION_SILKTOUCH%", plugin.getLevelManager().getLevel(minion.getLevel()).getSilkTouch() ? getRawMessage("Others.true") : getRawMessage("Others.false"));

        }

        // Minion - Minion drilling value
        if(message.contains("%MINION_DRILLING%")){

            message = message.replace("%MINION_DRILLING%", plugin.getLevelManager().getLevel(minion.getLevel()).getDrilling() ? getRawMessage("Others.true") : getRawMessage("Others.false"));

        }

        // Minion - Minion seconds
        if(message.contains("%MINION_SECONDS%")){

            // Singular only when the speed is exactly 1: "1 second", "2 seconds".
            message = message.replace("%MINION_SECONDS%", plugin.getLevelManager().getLevel(minion.getLevel()).getSpeed() == 1 ? getRawMessage("Others.second") : getRawMessage("Others.seconds") );

        }

        return ChatColor.translateAlternateColorCodes('&', message);

    }

    /**
     * Check all variables of a parameter, for levels
     * @param message
     * @return
     */
    private String formatMessage(String message, Level level, Minion minion){

        //////////////////////////////////
        /// Placeholders for levels  ////
        //////////////////////////////////
        // %LEVEL_LEVEL%                //
        // %LEVEL_PRICE%                //
        // %LEVEL_SPEED%                //
        // %LEVEL_FORTUNE%              //
        // %LEVEL_SMELTING%             //
        // %LEVEL_SILKTOUCH%            //
        // %LEVEL_DRILLING%             //
        // %LEVEL_SECONDS%              //
        // %LEVEL_STATE%                //
        //////////////////////////////////

        // Level - Level value
        if(message.contains("%LEVEL_LEVEL%")){

            // Fills one level entry of the upgrade menu.
            message = message.replace("%LEVEL_LEVEL%", level.getLevel() + "");

        }

        // Level - Price
        if(message.contains("%LEVEL_PRICE%")){

            String cost = "";

            // Same wording rules as %BUY_PRICE%, but using this level's own price; a price of 0
            // gives Others.free.
            if (level.getPrice() == 0) {

                cost = getRawMessage("Others.free");

            } else if (plugin.getPaymentManager().getPaymentOption() == 1) {

                cost = cost + getRawMessage("Others.currency") + level.getPrice();

            } else if(plugin.getPaymentManager().getPaymentOption() == 2) {

                cost = cost + level.getPrice();

                if (level.getPrice() == 1){

                    cost = cost + " " + getRawMessage("Others.item.singular");

                } else{

                    cost = cost + " " + getRawMessage("Others.item.plural");

                }

            } else if(plugin.getPaymentManager().getPaymentOption() == 3){

                cost = cost + level.getPrice() + getRawMessage("Others.xp");

            }

            message = message.replace("%LEVEL_PRICE%", cost);

        }

        // Level - Speed
        if(message.contains("%LEVEL_SPEED%")){

            message = message.replace("%LEVEL_SPEED%", level.getSpeed() + "");

        }

        // Level - Fortune
        if(message.contains("%LEVEL_FORTUNE%")){

            message = message.replace("%LEVEL_FORTUNE%", level.getFortune() ? getRawMessage("Others.true") : getRawMessage("Others.false"));

        }

        // Level - Smelting
        if(message.contains("%LEVEL_SMELTING%")){

            message = message.replace("%LEVEL_SMELTING%", level.getSmelting() ? getRawMessage("Others.true") : getRawMessage("Others.false"));

        }

        // Level - SilkTouch
        if(message.contains("%LEVEL_SILKTOUCH%")){

            message = message.replace("%LEVEL_SILKTOUCH%", level.getSilkTouch() ? getRawMessage("Others.true") : getRawMessage("Others.false"));

        }

        // Level - Drilling
        if(message.contains("%LEVEL_DRILLING%")){

            message = message.replace("%LEVEL_DRILLING%", level.getDrilling() ? getRawMessage("Others.true") : getRawMessage("Others.false"));

        }

        // Level - Seconds
        if(message.contains("%LEVEL_SECONDS%")){

            message = message.replace("%LEVEL_SECONDS%", level.getSpeed() == 1 ? getRawMessage("Others.second") : getRawMessage("Others.seconds") );

        }

        // Level - Description
        if(message.contains("%LEVEL_STATE%")){

            // Levels at or below the minion's current level count as owned. Example: a level 3
            // minion shows levels 1 to 3 as owned and levels 4 and up with buy instructions.
            message = message.replace("%LEVEL_STATE%", level.getLevel() <= minion.getLevel() ? getRawMessage("Level.owned") : getRawMessage("Level.instructions") );

        }

        return ChatColor.translateAlternateColorCodes('&', message);

    }




    /**
     * Get the raw message from messages config
     * @param path
     * @return
     */
    private String getRawMessage(String path){

        // Parses messages.yml from disk on every call and replaces the shared config, so edits to
        // the file take effect at once; a single formatted message can re-read the file several
        // times.
        File file = new File(plugin.getDataFolder() + File.separator + "messages.yml");

        // Get data from configuration
        config = YamlConfiguration.loadConfiguration(file);

        // The freshly loaded configuration has none of the defaults from createFile, so a key
        // absent from the file returns null.
        return config.getString(path);

    }

}
