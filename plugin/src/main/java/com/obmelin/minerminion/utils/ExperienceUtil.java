package com.obmelin.minerminion.utils;

import org.bukkit.entity.Player;

public class ExperienceUtil {

    /**
     * Total experience points a player holds, from his level and the progress toward the next one.
     */
    public int getPlayerExp(Player player) {
        int level = player.getLevel();
        return getExpAtLevel(level) + Math.round(getExpToLevelUp(level) * player.getExp());
    }

    /**
     * Adds (or takes, when negative) experience points, setting level and progress to match.
     */
    public void changePlayerExp(Player player, int exp) {
        // Clamped at zero, so taking more points than the player holds leaves no experience rather
        // than a negative total.
        int total = Math.max(0, getPlayerExp(player) + exp);
        int level = 0;
        // Finds the highest level whose starting total fits. For 20 points: level 2 starts at 16
        // and level 3 at 27, so level 2.
        while (total >= getExpAtLevel(level + 1)) {
            level++;
        }
        player.setLevel(level);
        // Progress within the level, here (20 - 16) / 11. The divisor is at least 7, so it is
        // never zero.
        player.setExp((float) (total - getExpAtLevel(level)) / getExpToLevelUp(level));
        player.setTotalExperience(total);
    }

    // Points needed to go from this level to the next one
    private int getExpToLevelUp(int level) {
        if (level <= 15) {
            return 2 * level + 7;
        } else if (level <= 30) {
            return 5 * level - 38;
        }
        return 9 * level - 158;
    }

    // Points needed to reach this level from zero
    private int getExpAtLevel(int level) {
        int exp = 0;
        for (int i = 0; i < level; i++) {
            exp += getExpToLevelUp(i);
        }
        return exp;
    }
}
