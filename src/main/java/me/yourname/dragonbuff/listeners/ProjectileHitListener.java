/*
 * Deals extra damage to a player hit by a projectile that an Ender Dragon fired, using the amount
 * set in the plugin's config.
 */
package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;

import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;

public class ProjectileHitListener implements Listener {
    /**
     * Read when the listener is constructed, so the plugin instance must already be set by then.
     */
    private final DragonBuffPlugin plugin = DragonBuffPlugin.getInstance();

    @EventHandler
    public void onHit(ProjectileHitEvent event) {
        if (event.getEntity().getShooter() instanceof EnderDragon dragon && event.getHitEntity() instanceof Player player) {
            // Defaults to 4 when dragon.fireball.hit-damage is unset, and passes the dragon as the
            // damage source.
            player.damage(plugin.getConfig().getDouble("dragon.fireball.hit-damage", 4D), dragon);
        }
    }
}
