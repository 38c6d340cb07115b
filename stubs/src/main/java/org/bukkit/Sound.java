// Stand-in for Bukkit's Sound: the sounds MinerMinion plays or names in config.yml (with the 1.11/1.12 name).
package org.bukkit;

public enum Sound {
	BLOCK_NOTE_BLOCK_PLING, BLOCK_NOTE_PLING, ENTITY_HORSE_EAT, ENTITY_VILLAGER_HURT
}
