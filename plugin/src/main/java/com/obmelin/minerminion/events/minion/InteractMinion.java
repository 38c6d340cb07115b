/*
 * Handles a player right-clicking an armor stand that is registered as a minion: the click is
 * cancelled and then routed by whether the player sneaks and what they hold in the main hand. A
 * sneaking owner can dye the minion, rename it with a name tag or feed it. A non-sneaking click
 * renames the minion for an owner holding a name tag, opens the minion menu for the owner or an
 * admin, and shows basic info to anyone else. The minion is found by the stand's location through
 * the minion utility, then by id through the minion manager. Each successful dye, rename or feed
 * consumes the held item through removeItemInHand.
 */
package com.obmelin.minerminion.events.minion;

import com.obmelin.minerminion.Main;
import com.obmelin.minerminion.minion.manager.Minion;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Colorable;
import org.bukkit.material.Dye;

public class InteractMinion implements Listener {
    private Main plugin;

    public InteractMinion(Main plugin){
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerClick(PlayerInteractAtEntityEvent event){
        Player player = event.getPlayer();

        if (event.getRightClicked().getType().equals(EntityType.ARMOR_STAND)){
            ArmorStand stand = (ArmorStand) event.getRightClicked();
            // An id of 0 means no minion stands at this location, so the return leaves the event
            // uncancelled for ordinary armor stands.
            int id = plugin.getMinionUtility().getMinionIDFromLocation(stand.getLocation());
            if (id == 0) return;

            Minion minion = plugin.getMinionManager().getMinion(id);
            // Cancelled before any branch runs, so the default armor stand interaction is blocked
            // on every minion click, even when no branch below acts.
            event.setCancelled(true);

            if (player.isSneaking()) {// owner actions: dye, name tag, feeding
                // Ownership is a comparison of the stored owner string with the player's UUID as a
                // string; a sneaking non-owner gets no response.
                if (minion.getOwner().equals(player.getUniqueId().toString())){
                    // On 1_12_R1 and 1_11_R1 a dye is recognised by its legacy item data being a
                    // Dye. On every version, a material whose name contains "_DYE" also counts.
                    if (((plugin.getRunningVersion().equals("1_12_R1") || plugin.getRunningVersion().equals("1_11_R1")) && player.getInventory().getItemInMainHand().getData() instanceof Dye) || player.getInventory().getItemInMainHand().getType().name().contains("_DYE")) {
                        String color = getColorFromDye(player.getInventory().getItemInMainHand());

                        // Picking the current color again only sends the same-color message and
                        // keeps the dye.
                        if (!minion.getColor().equals(color)){
                            minion.setColor(color);
                            player.sendMessage(plugin.getMessageManager().getMessage("Player.color-minion.dye", true));
                            plugin.getMinionUtility().updateMinion(minion);
                            plugin.getUtils().removeItemInHand(player);
                        }else{
                            player.sendMessage(plugin.getMessageManager().getMessage("Player.color-minion.same-color", true));
                        }
                    }else if(player.getInventory().getItemInMainHand().getType().equals(Material.NAME_TAG)){
                        changeMinionName(player, minion, stand);
                    }else{
                        // Items that are not valid food fall through with no message.
                        if(plugin.getMinionUtility().validFood(player.getInventory().getItemInMainHand().getType())){
                            // Feeding needs hunger strictly below the configured maximum; a full
                            // minion keeps the item and the player is told it is not hungry.
                            if(minion.getHunger() < plugin.getConfigManager().getMinionMaxHunger()){
                                int foodValue = plugin.getMinionUtility().getFoodValue(player.getInventory().getItemInMainHand().getType());
                                // Hunger is clamped at the maximum: with a maximum of 20, hunger
                                // 17 and a food value of 6, 23 exceeds 20, so hunger becomes 20.
                                // The whole item is still consumed.
                                minion.setHunger(minion.getHunger()+foodValue > plugin.getConfigManager().getMinionMaxHunger() ? plugin.getConfigManager().getMinionMaxHunger() : minion.getHunger()+foodValue);
                                plugin.getUtils().removeItemInHand(player);
                                plugin.getMinionUtility().makeMinionTalk(minion, "eat");
                            }else{
                                player.sendMessage(plugin.getMessageManager().getMessage("Player.minion-not-hungry", true));
                            }

                        }
                    }
                }
            }else{
                // A non-owner holding a name tag gets neither a rename nor the menu or info, since
                // the click is already cancelled.
                if (player.getInventory().getItemInMainHand().getType().equals(Material.NAME_TAG)){
                    if (minion.getOwner().equals(player.getUniqueId().toString())){
                        changeMinionName(player, minion, stand);
                    }
                }else{
                    // The admin interact permission skips the ownership test, so admins open any
                    // minion's menu; other non-owners only get basic info.
                    if(!player.hasPermission("minerminion.admin.interact")) {
                        if (!minion.getOwner().equals(player.getUniqueId().toString())) {
                            plugin.getMinionUtility().printBasicInfo(player, minion);
                            return;
                        }
                    }

                    plugin.getUtils().openInv(player, plugin.getMenuManager().getMinionMenu(minion));
                }
            }
        }
    }

    /**
     * Renames the minion from the held stack's display name. A stack without item meta is ignored
     * silently. A name equal to the current one sends the same-name message and keeps the tag.
     */
    private void changeMinionName(Player player, Minion minion, ArmorStand stand){
        ItemStack nameTag = new ItemStack(player.getInventory().getItemInMainHand());
        if (nameTag.hasItemMeta()){
            String customName = nameTag.getItemMeta().getDisplayName();
            if (!minion.getName().equals(customName)){
                // The minion stores the name with its raw '&' codes; only the stand's visible name
                // gets them translated.
                minion.setName(customName);
                player.sendMessage(plugin.getMessageManager().getMessage("Player.name-minion.change", true));

                // The stand's visible custom name is set 5 ticks later through the scheduler,
                // while the minion's stored name changes at once.
                Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
                    @Override
                    public void run() {
                        stand.setCustomName(ChatColor.translateAlternateColorCodes('&', customName));
                    }
                }, 5l);

                plugin.getUtils().removeItemInHand(player);
            }else{
                player.sendMessage(plugin.getMessageManager().getMessage("Player.name-minion.same-name", true));
            }
        }
    }

    /**
     * A modern dye material maps to its name minus "_DYE", lower-cased: RED_DYE gives "red" and
     * LIGHT_BLUE_DYE gives "light_blue". Otherwise the item's legacy data is cast to Colorable and
     * its DyeColor name is lower-cased, so RED also gives "red".
     */
    private String getColorFromDye(ItemStack dye){
        String color;
        if (dye.getType().name().contains("_DYE")) {
            color = dye.getType().name().replace("_DYE", "").toLowerCase();
        }else{
            Colorable colorable = (Colorable) dye.getData();
            color = colorable.getColor().name().toLowerCase();
        }
        return color;
    }
}
