// Stand-in for CraftBukkit's server class of Minecraft 1.14 (v1_14_R1): the shared CraftServer under this version's package.
package org.bukkit.craftbukkit.v1_14_R1;

public class CraftServer extends org.bukkit.craftbukkit.CraftServer {
}
