// Stand-in for Bukkit's Chunk: a 16x16 column of a world; every chunk of the stand-in world is loaded.
package org.bukkit;

public class Chunk {

	public boolean isLoaded() {
		return true;
	}
}
