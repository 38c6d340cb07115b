// Stand-in for CraftBukkit's server class of Minecraft 1.13.2 (v1_13_R2): the shared CraftServer under this version's package.
package org.bukkit.craftbukkit.v1_13_R2;

public class CraftServer extends org.bukkit.craftbukkit.CraftServer {
}
