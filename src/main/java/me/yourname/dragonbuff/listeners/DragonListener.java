/*
 * Reacts to an Ender Dragon spawning by saving crystal locations for its world when needed and
 * then reapplying live boss settings.
 */
package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;

import org.bukkit.entity.EnderDragon;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntitySpawnEvent;

public class DragonListener implements Listener {
    private final DragonBuffPlugin plugin = DragonBuffPlugin.getInstance();

    @EventHandler(ignoreCancelled = true)
    public void onSpawn(EntitySpawnEvent event) {
        if (event.getEntity() instanceof EnderDragon dragon) {
            // Runs before the settings are reapplied, while the spawn event is still being
            // handled.
            plugin.saveVanillaCrystalLocationsIfNeeded(dragon.getWorld());
            // The settings apply once the dragon is in the world, on the next tick.
            plugin.getServer().getScheduler().runTask(plugin, plugin::reapplyLiveBossSettings);
        }
    }
}
