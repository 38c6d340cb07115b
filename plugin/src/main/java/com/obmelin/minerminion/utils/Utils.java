/*
 * Helper methods built on the Bukkit API for the plugin's features: inventory space checks and
 * item removal, opening a GUI with the configured sound, building a textured player head,
 * collecting nearby entities and drawing random integers. The plugin reference is used to read
 * config and the running server version. One Random is reused by every getRandom call.
 */
package com.obmelin.minerminion.utils;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.obmelin.minerminion.Main;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Chest;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class Utils {

    private Main plugin;
    private Random random = new Random();

    public Utils(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * firstEmpty returns -1 when no slot is empty, so a partly filled stack that could still take
     * items does not count as space.
     */
    public boolean hasSpaceOnInventory(Player player) {
        return player.getInventory().firstEmpty() != -1;
    }

    public void openInv(Player player, Inventory inventory) {
        player.openInventory(inventory);
        // The sound is looked up by its enum name from config. Sound.valueOf throws
        // IllegalArgumentException for a name the running server does not know, and by then the
        // inventory is already open.
        player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfigManager().getGUIOpenSound()),
                plugin.getConfigManager().getGUISoundEffectVolume(), plugin.getConfigManager().getGUISoundEffectPitch());
    }

    /**
     * Takes one item from the held stack. When that leaves zero, the hand is set to null so the
     * emptied stack is cleared instead of kept with amount 0.
     */
    public void removeItemInHand(Player player) {
        ItemStack item = player.getInventory().getItemInHand();
        item.setAmount(item.getAmount() - 1);
        player.getInventory().setItemInHand(item.getAmount() > 0 ? item : null);
    }

    public ItemStack getSkull(String texture) {
        ItemStack skull;
        // On 1_12_R1 and 1_11_R1 a player head is the SKULL_ITEM material with damage value 3; on
        // other versions it is PLAYER_HEAD. Both are looked up by name, so the code resolves
        // against whichever material set the server has.
        if (plugin.getRunningVersion().equals("1_12_R1") || plugin.getRunningVersion().equals("1_11_R1")) {
            skull = new ItemStack(Material.valueOf("SKULL_ITEM"), 1, (short) 3);
        } else {
            skull = new ItemStack(Material.valueOf("PLAYER_HEAD"));
        }
        SkullMeta meta = (SkullMeta) skull.getItemMeta();
        GameProfile profile = new GameProfile(UUID.randomUUID(), null);
        // The texture id is wrapped in a skin JSON and Base64-encoded as the textures property of
        // a profile with a random UUID.
        String json = "{\"textures\":{\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/" + texture + "\"}}}";
        profile.getProperties().put("textures", new Property("textures", Base64.getEncoder().encodeToString(json.getBytes())));
        try {
            // The profile is written into the meta's private profile field by reflection. If that
            // field is missing or inaccessible, the stack trace is printed and the head is
            // returned without the texture.
            Field profileField = meta.getClass().getDeclaredField("profile");
            profileField.setAccessible(true);
            profileField.set(meta, profile);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        skull.setItemMeta(meta);
        return skull;
    }

    public List<Entity> getNearbyEntities(Location location, double radius) {
        // The radius is used for all three half-extents, so the search area is a cube around the
        // location. The result is copied into a new ArrayList.
        return new ArrayList<>(location.getWorld().getNearbyEntities(location, radius, radius, radius));
    }

    public boolean chestHasSpace(ItemStack item, Chest chest) {
        // Returns true at the first empty slot, or at the first similar stack that can take the
        // whole amount. For example, 60 plus 4 fits a 64 stack but 60 plus 5 does not. Room split
        // across several stacks is not counted.
        for (ItemStack content : chest.getInventory().getContents()) {
            if (content == null || content.getType() == Material.AIR) {
                return true;
            }
            if (content.isSimilar(item) && content.getAmount() + item.getAmount() <= content.getMaxStackSize()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasItemOnInventory(Player player, Material material, int amount) {
        return player.getInventory().containsAtLeast(new ItemStack(material), amount);
    }

    public void removeItems(Player player, Material material, int amount) {
        player.getInventory().removeItem(new ItemStack(material, amount));
    }

    public int getRandom(int min, int max) {
        // Both ends are inclusive. For min 2 and max 5, nextInt(4) gives 0 to 3, and adding 2
        // gives 2 to 5. max must be at least min, since nextInt throws for a bound below 1.
        return random.nextInt(max - min + 1) + min;
    }
}
