// Stand-in for CraftBukkit's server class of Minecraft 1.11 (v1_11_R1): the shared CraftServer under this version's package.
package org.bukkit.craftbukkit.v1_11_R1;

public class CraftServer extends org.bukkit.craftbukkit.CraftServer {
}
