/*
 * Protects a player wearing active boots from the void: the void damage is cancelled and the
 * player is moved to the spawn point of the world they are in.
 */
package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class VoidSaveListener implements Listener {

    public VoidSaveListener(DragonBuffPlugin plugin) {
    }

    /**
     * Damage that another listener has already cancelled is skipped, so no teleport happens in
     * that case.
     */
    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        if (event.getCause() == EntityDamageEvent.DamageCause.VOID && event.getEntity() instanceof Player player
                && DragonItems.isBootsActive(player.getInventory().getBoots())) {
            event.setCancelled(true);
            // The spawn point comes from the player's current world, not from a fixed world.
            player.teleport(player.getWorld().getSpawnLocation());
        }
    }
}
