// Stand-in for CraftBukkit's server class of Minecraft 1.15 (v1_15_R1): the shared CraftServer under this version's package.
package org.bukkit.craftbukkit.v1_15_R1;

public class CraftServer extends org.bukkit.craftbukkit.CraftServer {
}
