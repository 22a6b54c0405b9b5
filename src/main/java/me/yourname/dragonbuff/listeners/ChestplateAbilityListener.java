/*
 * Cancels fire, burning and lava damage to a player wearing an activated dragon chestplate.
 */
package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class ChestplateAbilityListener implements Listener {

    public ChestplateAbilityListener(DragonBuffPlugin plugin) {
    }

    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        // An empty chestplate slot fails `isArmorActive`, because the id check returns false for
        // it.
        if ((event.getCause() == DamageCause.FIRE || event.getCause() == DamageCause.FIRE_TICK || event.getCause() == DamageCause.LAVA)
                && event.getEntity() instanceof Player player && DragonItems.isArmorActive(player.getInventory().getChestplate())) {
            event.setCancelled(true);
        }
    }
}
