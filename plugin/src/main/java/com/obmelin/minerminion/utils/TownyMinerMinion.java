/*
 * Decides through the Towny API whether a player may act at a location. Wilderness is open to
 * everyone; inside a town, being a resident, the mayor or holding the fawe.towny.* node grants
 * access.
 */
package com.obmelin.minerminion.utils;

import com.palmergames.bukkit.towny.TownyAPI;
import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class TownyMinerMinion {

    public static boolean hasPermission(Location loc, Player player) {
        // Wilderness is checked first, so the town and resident lookups below only run for claimed
        // land.
        if (TownyAPI.getInstance().isWilderness(loc)) {
            return true;
        }
        try {
            // A NotRegisteredException thrown by these lookups is caught below and becomes a
            // denial.
            Town town = TownyAPI.getInstance().getTownBlock(loc).getTown();
            Resident r = TownyAPI.getInstance().getDataSource().getResident(player.getName());
            if (town.hasResident(r)) {
                return true;
            }
            if (town.isMayor(r)) {
                return true;
            }
            // Holders of this wildcard node pass in any town, even when they are not residents of
            // it.
            if (player.hasPermission("fawe.towny.*")) {
                return true;
            }
            if (!town.hasResident(r)) {
                return false;
            }
            for (String rank : r.getTownRanks()) {
                if (player.hasPermission("fawe.towny." + rank)) {
                    return true;
                }
            }
        } catch (NotRegisteredException e) {
            return false;
        }
        return false;
    }
}
