package com.obmelin.minerminion.minion.jobs;

import com.obmelin.minerminion.Main;
import com.obmelin.minerminion.minion.manager.Minion;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

public class Mine extends BukkitRunnable {

    private Minion minion;
    private Main plugin;
    private Random random = new Random();

    public Mine(Minion minion, Main plugin) {
        this.minion = minion;
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Cancelar si el dueño no existe o el minion no está colocado
        if (plugin.getServer().getOfflinePlayer(UUID.fromString(minion.getOwner())) == null || !minion.isPlaced()) {
            // Descargar el minion
            plugin.getMinionManager().unloadMinion(minion.getID());
            this.cancel();
            return;
        }

        // Cancelar si se requiere un cofre y el minion no lo tiene configurado
        if (plugin.getConfigManager().needsChest() && !minion.isChestConfigured()) {
            this.cancel();
            return;
        }

        // Solo trabajar si el mundo del minion existe y su chunk está cargado.
        if (Bukkit.getWorld(minion.getLocation().getWorld().getName()) != null) {
            if (minion.getLocation().getChunk().isLoaded() == true) {

                // Inicializo el ArmorStand del minion
                ArmorStand stand = plugin.getMinionUtility().getArmorStand(minion);
                // Obtengo la lista de Block según la longitud de drilling
                List<Block> blocks = this.getBlocks(stand);
                // Obtengo el primer bloque
                Block targetBlock = blocks.isEmpty() ? null : blocks.get(0);

                // Si no existe el bloque cancelare el metodo.
                if (targetBlock == null)
                    return;

                // Si tiene hambre 0, entonces no puede hacer su accion
                if (minion.getHunger() > 0) {

                    // Iniciamos un ciclo for desde el primer bloque hasta los bloques de largo del drilling
                    for (Block block : blocks) {

                        // Si el bloque no es un bloque valido saltara todo el ciclo
                        if (!canMine(block)) {
                            // Stops at the first block that can't be mined, so valid blocks
                            // further along the drilling line are skipped for this run.
                            break;
                        }

                        // If giveResult fails, the block stays and the minion gets no stats or
                        // hunger change, so nothing is lost.
                        ItemStack itemMined = plugin.getMinionUtility().getResult(minion, block);

                        // Si se obtuvo entregando satsifactoriamente el item en su inventario o suelo
                        // Entonces ejecutar
                        if (this.giveResult(itemMined, block.getLocation())) {

                            // Sumo 1 al stats de bloques minados del minion
                            minion.setStats(minion.getStats() + 1);

                            // Administrar el hambre
                            manageHunger();

                            stand.getWorld().playEffect(block.getLocation(), Effect.STEP_SOUND, 4, 5);
                            // The block only becomes air after its item has gone into the chest or
                            // onto the ground.
                            block.setType(Material.AIR);

                        }

                    }

                    // Movemos el brazo y mostramos una frase al azar (1 de 16)
                    stand.setRightArmPose(new EulerAngle(206, 0, 0));
                    randomWorkingPhrase();
                    // Programamos el retorno del ArmorStand

                    Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                        public void run() {
                            stand.setRightArmPose(new EulerAngle(200, 0, 0));
                            stand.setRightArmPose(new EulerAngle(202, 0, 0));
                            stand.setRightArmPose(new EulerAngle(204, 0, 0));
                        }
                    }, 10);
                }
            }

        }

    }

    private boolean canMine(Block block) {
        // The whitelist wins over the blacklist when both are enabled. An empty whitelist mines
        // nothing, but an empty blacklist mines everything.
        if (plugin.getConfigManager().isBlocksWhitelistEnable()) {
            if (plugin.getConfigManager().getWhitelistBlocks().isEmpty()) {
                return false;
            }

            return plugin.getConfigManager().getWhitelistBlocks().contains(block.getType().name());
        }

        if (plugin.getConfigManager().isBlocksBlacklistEnable()) {
            if (plugin.getConfigManager().getBlacklistBlocks().isEmpty()) {
                return true;
            }

            return !plugin.getConfigManager().getBlacklistBlocks().contains(block.getType().name());
        }

        return true;
    }

    private boolean giveResult(ItemStack item, Location blockLoc) {
        // Si el cofre está configurado y tiene espacio, guardar el item ahí;
        // si no, y no se requiere cofre, soltarlo en el suelo.
        if (minion.isChestConfigured() && plugin.getUtils().chestHasSpace(item, minion.getChest())) {

            // Space is checked first, so the whole stack should fit here.
            minion.getChest().getInventory().addItem(item);

            return true;
        }

        // This fallback also covers a configured chest that is full, as long as a chest isn't
        // required.
        if (!plugin.getConfigManager().needsChest()) {

            blockLoc.getWorld().dropItemNaturally(blockLoc, item);

            return true;

        }

        // Returning false means the chest is required but can't take the item, so the caller
        // leaves the block alone.
        return false;
    }

    private void randomWorkingPhrase() {
        switch (random.nextInt(16)) {
        case 0:
            plugin.getMinionUtility().makeMinionTalk(this.minion, "working");
            break;
        default:
            break;
        }
    }

    private void manageHunger() {

        // Administrar el hambre

        // Si el player esta en linea y si es que no tiene el permiso no hay hambre
        if (Bukkit.getPlayer(UUID.fromString(minion.getOwner())) != null) {
            // With hungerActions N, hunger drops once every N mined blocks. For N = 3, progression
            // goes 0, 1, 2, and the third block resets it to 0 and takes 1 hunger. Any N of 1 or
            // less takes hunger on every block.
            if (!Bukkit.getPlayer(UUID.fromString(minion.getOwner())).hasPermission("minerminion.no-hunger")) {

                // Si aún no llega al número de acciones configurado
                if (minion.getProgression() + 1 < plugin.getConfigManager().hungerActions()) {
                    // actualizo mi progreso
                    minion.setProgression(minion.getProgression() + 1);
                } else {
                    // esto significa que at least llegue a mi maxima capacidsd por lo tanto voy a
                    // remover 1 de hambre al minion
                    // y le pondre mi progresion en 0 y empezare de nuevo.
                    minion.setProgression(0);
                    minion.setHunger(minion.getHunger() - 1);
                }
            }
        }

    }

    // Metodo asignando los bloques al minion dependiendo de su longitud de drilling
    private List<Block> getBlocks(ArmorStand stand) {

        List<Block> blocks = new ArrayList<Block>();
        int counter = 0;

        // Por defecto le asigno la cantidad de 1 (Un bloque para evitar problemas y el
        // minion pueda minar al menos 1.)
        int total = 1;

        // Drilling applies only when the minion has it and has it switched on. Otherwise exactly
        // one block is mined.
        if (plugin.getMinionUtility().hasDrilling(minion) && minion.getUsingDrilling()) {
            // Si tiene drilling, minara hacia adelante
            // dependiendo el tamaño de la conf
            total = (plugin.getConfigManager().getDrillingLength());
        }

        // With no stand the list stays empty, and run() returns before doing any work.
        if (stand != null) {
            // Conseguir el Yaw y normalizarlo a un valor valido
            int yaw = (int) stand.getLocation().getYaw() + 45;

            // Adding 45 centers each 90 degree quadrant on a cardinal direction. For example, yaw
            // -90 gives -45, then 315, so direction 3 (EAST). Yaw 50 gives 95, so direction 1
            // (WEST).
            while (yaw < 0) {
                yaw += 360;
            }

            while (yaw >= 360) {
                yaw -= 360;
            }

            // Creamos una variable a partir del yaw.
            int direction = yaw / 90;
            // Establecemos el bloque inicial.
            Block b = stand.getLocation().getBlock();
            // do/while always adds at least one block, even when the configured length is 0 or
            // negative. Each step walks one block further from the stand.
            do {
                // Ubicamos la cara de acuerdo con la direccion del ArmorStand.
                switch (direction) {
                case 0:
                    b = b.getRelative(BlockFace.SOUTH);
                    break;
                case 1:
                    b = b.getRelative(BlockFace.WEST);
                    break;
                case 2:
                    b = b.getRelative(BlockFace.NORTH);
                    break;
                case 3:
                    b = b.getRelative(BlockFace.EAST);
                    break;
                default:
                    break;
                }
                // Agregamos el bloque y aumentamos el counter.
                blocks.add(b);

                counter++;

            } while (counter < total);

        }

        return blocks;

    }
}
