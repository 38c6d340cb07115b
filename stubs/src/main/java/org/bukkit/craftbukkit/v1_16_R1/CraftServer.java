// Stand-in for CraftBukkit's server class of Minecraft 1.16.1 (v1_16_R1): the shared CraftServer under this version's package.
package org.bukkit.craftbukkit.v1_16_R1;

public class CraftServer extends org.bukkit.craftbukkit.CraftServer {
}
