/*
 * Scales fall damage for a player wearing activated dragon leggings.
 */
package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class LeggingsAbilityListener implements Listener {
    private final DragonBuffPlugin plugin;

    public LeggingsAbilityListener(DragonBuffPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        if (event.getCause() == EntityDamageEvent.DamageCause.FALL && event.getEntity() instanceof Player player
                && DragonItems.isArmorActive(player.getInventory().getLeggings())) {
            // The multiplier defaults to 0.5, so a fall of 10 damage becomes 5.
            event.setDamage(event.getDamage() * plugin.getConfig().getDouble("items.leggings.fall-damage-multiplier", 0.5D));
        }
    }
}
