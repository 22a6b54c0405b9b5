/*
 * Reduces damage that the dragon or a tagged wither deals to a player, in proportion to the number
 * of activated armor pieces the player wears.
 */
package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class ArmorBonusListener implements Listener {
    private final DragonBuffPlugin plugin = DragonBuffPlugin.getInstance();

    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {
        // Uses the shared boss check, so projectiles shot by a boss count too.
        if (event.getEntity() instanceof Player player && BossDamageModifierListener.bossBehind(event.getDamager()) != null) {
            // The reduction per piece defaults to 0.1, so 3 pieces give ×0.7 and 4 pieces give
            // ×0.6. Both this listener and the boss multiplier scale the damage, so their order
            // does not matter: 10 × 1.5 × 0.7 = 10.5.
            event.setDamage(event.getDamage() * (1D - DragonItems.countActivePieces(player)
                    * plugin.getConfig().getDouble("armor.boss-damage-reduction-per-piece", 0.1D)));
        }
    }
}
