// Stand-in for WorldGuard 7's Flags: the BUILD and INTERACT state flags (the same objects as 6's DefaultFlag).
package com.sk89q.worldguard.protection.flags;

public final class Flags {
	public static final StateFlag BUILD = new StateFlag("build");
	public static final StateFlag INTERACT = new StateFlag("interact");
}
