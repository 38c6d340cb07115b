/*
 * Charges players for minion purchases and level upgrades with one of three methods picked from
 * the configuration: a Vault economy balance, a configured item, or experience points. The
 * constructor and reloadPayment both run getPayment. It picks the method, stores the economy
 * provider, material and flat price in fields, and may rewrite the config flags. makeMinionPayment
 * charges that stored amount, while makeLevelPayment charges the level's own price by the same
 * method. Each branch checks before taking, sends a message on a shortfall and returns whether the
 * charge went through.
 */
package com.obmelin.minerminion.minion.manager;

import com.obmelin.minerminion.Main;
import com.obmelin.minerminion.minion.levels.Level;
import com.obmelin.minerminion.utils.ExperienceUtil;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class PaymentManager {
    private Main plugin;
    // 1 = currency (Vault), 2 = items, 3 = experience
    private int paymentOption;
    /**
     * Assigned only in the item fallback branch of getPayment.
     */
    private Material material;
    /**
     * Flat minion price, read from the config entry of whichever method getPayment picked; level
     * upgrades use the level's price instead.
     */
    private int amount;
    /**
     * Assigned only when currency payment is chosen; the currency branches read it and rely on
     * getPayment having returned option 1.
     */
    private Economy economy;
    private ExperienceUtil expUtil = new ExperienceUtil();

    public PaymentManager(Main plugin) {
        this.plugin = plugin;
        this.paymentOption = getPayment();
    }
    public void reloadPayment() { this.paymentOption = getPayment(); }
    /**
     * Returns true only when the level price was actually taken. A failed Vault withdrawal returns
     * false without sending a message, unlike the shortfall cases.
     */
    public boolean makeLevelPayment(Player player, Level level, Minion minion){
        if(paymentOption == 1){
            if (economy.getBalance(player) >= level.getPrice()) {
                EconomyResponse rs = economy.withdrawPlayer(player, level.getPrice());
                if(rs.transactionSuccess())
                    return true;
            } else player.sendMessage(plugin.getMessageManager().getMessage("Level.payment.no-money", true, level, minion));
        } else if (paymentOption == 2){
            if(plugin.getUtils().hasItemOnInventory(player, material, level.getPrice())){
                plugin.getUtils().removeItems(player, material, level.getPrice());
                return true;
            } else player.sendMessage(plugin.getMessageManager().getMessage("Level.payment.no-items", true, level, minion));
        } else if (paymentOption == 3){
            if(expUtil.getPlayerExp(player) >= level.getPrice()){
                expUtil.changePlayerExp(player, -level.getPrice());
                return true;
            } else player.sendMessage(plugin.getMessageManager().getMessage("Level.payment.no-xp", true, level, minion));
        }
        return false;
    }
    public boolean makeMinionPayment(Player player){
        // Inventory space is checked before any charge, so a player with a full inventory is never
        // charged.
        if(plugin.getUtils().hasSpaceOnInventory(player)) {
            if (paymentOption == 1) {
                if (economy.getBalance(player) >= amount) {
                    EconomyResponse rs = economy.withdrawPlayer(player, amount);
                    if (rs.transactionSuccess())
                        return true;
                } else player.sendMessage(plugin.getMessageManager().getMessage("GUI.store.no-money", true));
            } else if (paymentOption == 2) {
                if (plugin.getUtils().hasItemOnInventory(player, material, amount)) {
                    plugin.getUtils().removeItems(player, material, amount);
                    return true;
                } else player.sendMessage(plugin.getMessageManager().getMessage("GUI.store.no-items", true));
            } else if (paymentOption == 3) {
                // For example, with an XP price of 100 and 80 player experience, the no-xp message
                // is sent, nothing is taken and false is returned.
                if (expUtil.getPlayerExp(player) >= amount) {
                    expUtil.changePlayerExp(player, -amount);
                    return true;
                } else player.sendMessage(plugin.getMessageManager().getMessage("GUI.store.no-xp", true));
            }
        } else player.sendMessage(plugin.getMessageManager().getMessage("Player.not-enough-space", true));
        return false;
    }
    private int getPayment(){
        // XP is considered only when currency payment is disabled. If currency is enabled but
        // Vault or an economy provider is missing, the XP check is skipped and control falls
        // through to item payment.
        if(plugin.getConfigManager().isCurrencyPaymentEnable()){
            if (plugin.getServer().getPluginManager().getPlugin("Vault") != null) {
                RegisteredServiceProvider<Economy> rsp = plugin.getServer().getServicesManager().getRegistration(Economy.class);
                if (rsp != null) {
                    economy = rsp.getProvider();
                    int option = 1;
                    amount = plugin.getConfigManager().getCurrencyPaymentAmount();
                    return option;
                }
            }
        } else if (plugin.getConfigManager().isXPPaymentEnable()){
            int option = 3;
            amount = plugin.getConfigManager().getXPPaymentAmount();
            return option;
        }
        // Fall back to item payment when no other method is usable
        plugin.getConfigManager().setItemPayment(true);
        plugin.getConfigManager().setCurrencyPayment(false);
        plugin.getConfigManager().setXPPayment(false);
        int option = 2;
        material = plugin.getConfigManager().getItemPayment();
        amount = plugin.getConfigManager().getItemPaymentAmount();
        return option;
    }
    public int getPaymentOption() { return this.paymentOption; }
    public Material getPaymentMaterial() { return this.material; }
    public int getAmount() { return this.amount; }
}
