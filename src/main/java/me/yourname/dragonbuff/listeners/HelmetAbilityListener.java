/*
 * Cancels dragon-breath damage to a player wearing an activated dragon helmet.
 */
package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class HelmetAbilityListener implements Listener {

    public HelmetAbilityListener(DragonBuffPlugin plugin) {
    }

    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        // An empty helmet slot fails `isArmorActive`, so only activated helmets block the damage.
        if (event.getCause() == EntityDamageEvent.DamageCause.DRAGON_BREATH && event.getEntity() instanceof Player player
                && DragonItems.isArmorActive(player.getInventory().getHelmet())) {
            event.setCancelled(true);
        }
    }
}
