/*
 * Scales damage dealt by the Ender Dragon and by withers tagged "dragon_wither" using per-boss
 * multipliers from config. `bossBehind` is shared with `ArmorBonusListener`.
 */
package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;

import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Wither;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class BossDamageModifierListener implements Listener {
    private final DragonBuffPlugin plugin = DragonBuffPlugin.getInstance();

    /**
     * A projectile is traced back to its shooter when the shooter is an entity. Any Ender Dragon
     * counts as a boss, but a wither counts only with the "dragon_wither" metadata. Other sources
     * return null.
     */
    static Entity bossBehind(Entity damager) {
        Entity source = damager instanceof Projectile projectile && projectile.getShooter() instanceof Entity shooter ? shooter : damager;
        return source instanceof EnderDragon || (source instanceof Wither && source.hasMetadata("dragon_wither")) ? source : null;
    }

    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {
        Entity boss = bossBehind(event.getDamager());
        if (boss != null) {
            // Both multipliers default to 1.5; for example, a hit of 8 becomes 12.
            event.setDamage(event.getDamage() * (boss instanceof EnderDragon
                    ? plugin.getConfig().getDouble("dragon.damage-multiplier", 1.5D)
                    : plugin.getConfig().getDouble("wither.damage-multiplier", 1.5D)));
        }
    }
}
