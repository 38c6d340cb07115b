/*
 * Bukkit listener that ties minion activity to player sessions. On join, the player's minions are
 * loaded and then started. On quit, they are stopped by the player's UUID string.
 */
package com.obmelin.minerminion.events.player;

import com.obmelin.minerminion.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerJoin implements Listener {

    public Main plugin;

    public PlayerJoin(Main plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        plugin.getMinionManager().loadMinions(event.getPlayer());
        plugin.getMinionManager().startAllMinions(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event){
        plugin.getMinionManager().stopAllMinions(event.getPlayer().getUniqueId().toString());
    }
}
