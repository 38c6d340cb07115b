// Stand-in for Bukkit's Action: how a player interacted (clicks on a block or the air, or stepping on a plate).
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_AIR, PHYSICAL
}
