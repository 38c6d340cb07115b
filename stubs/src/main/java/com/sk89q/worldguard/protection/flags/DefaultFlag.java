// Stand-in for WorldGuard 6's DefaultFlag: the same BUILD and INTERACT flags as 7's Flags.
package com.sk89q.worldguard.protection.flags;

public final class DefaultFlag {
	public static final StateFlag BUILD = Flags.BUILD;
	public static final StateFlag INTERACT = Flags.INTERACT;
}
