/*
 * Marks each wither that spawns in an End world with dragon_wither metadata, which
 * WitherDeathListener checks before adding extra drops. It then asks the plugin to reapply its
 * live boss settings.
 */
package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;

import org.bukkit.World;
import org.bukkit.entity.Wither;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class WitherSpawnListener implements Listener {
    private final DragonBuffPlugin plugin = DragonBuffPlugin.getInstance();

    @EventHandler(ignoreCancelled = true)
    public void onSpawn(EntitySpawnEvent event) {
        if (event.getEntity() instanceof Wither wither && wither.getWorld().getEnvironment() == World.Environment.THE_END) {
            // Bukkit metadata is held only in memory, so the mark does not survive a server
            // restart.
            wither.setMetadata("dragon_wither", new FixedMetadataValue(plugin, true));
            // Runs on the next scheduler tick rather than inside the spawn event, so the settings
            // are applied after the spawn has finished.
            plugin.getServer().getScheduler().runTask(plugin, plugin::reapplyLiveBossSettings);
        }
    }
}
