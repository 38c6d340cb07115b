// Stand-in for Residence's Flags: the residence flags MinerMinion checks.
package com.bekvon.bukkit.residence.containers;

public enum Flags {
	/**
	 * Only build and use exist here, unlike Residence, which defines many more.
	 */
	build, use
}
