/*
 * Moves the Ender Dragon into later phases as its health drops. It reads each damage event after
 * the other listeners have set its amount and compares the health left with configured fractions
 * of maximum health. Phase 2 can respawn end crystals at saved locations. Phase 3 starts a breath
 * attack. Metadata flags make each phase fire once, and live boss settings are reapplied after
 * each change.
 */
package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.phase3.Phase3BreathManager;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.EnderDragon;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class DragonPhaseListener implements Listener {
    private final DragonBuffPlugin plugin = DragonBuffPlugin.getInstance();

    /**
     * MONITOR priority with `ignoreCancelled` means only damage that will actually apply, at its
     * final amount, is used.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof EnderDragon dragon)) return;
        // Health after this hit, as a fraction of maximum. Health 200 with 40 damage and max 200
        // gives 0.8; health 100 with 50 damage gives 0.25.
        double fraction = (dragon.getHealth() - event.getDamage()) / dragon.getAttribute(Attribute.MAX_HEALTH).getValue();
        // Phase 3 is checked first, so a hit that passes both thresholds at once goes straight to
        // phase 3. Setting "phase2" as well keeps the phase 2 branch from firing later.
        if (fraction <= plugin.getConfig().getDouble("dragon.phase3.health-fraction", 0.3D) && !dragon.hasMetadata("phase3")) {
            dragon.setMetadata("phase3", new FixedMetadataValue(plugin, true));
            dragon.setMetadata("phase2", new FixedMetadataValue(plugin, true));
            new Phase3BreathManager(dragon, plugin).startBreathAttack();
            plugin.reapplyLiveBossSettings();
        } else if (fraction <= plugin.getConfig().getDouble("dragon.phase2.health-fraction", 0.6D) && !dragon.hasMetadata("phase2")) {
            dragon.setMetadata("phase2", new FixedMetadataValue(plugin, true));
            if (plugin.getConfig().getBoolean("dragon.phase2.respawn-crystals", true)) {
                for (Location location : plugin.getVanillaCrystalLocations()) {
                    // Only saved locations in the dragon's own world get a crystal.
                    if (location.getWorld() == dragon.getWorld()) {
                        dragon.getWorld().spawn(location, EnderCrystal.class);
                    }
                }
            }
            plugin.reapplyLiveBossSettings();
        }
    }
}
