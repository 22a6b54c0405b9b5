/*
 * Grants the plugin's advancements to the player who kills the Ender Dragon or a tagged wither.
 */
package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;

import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wither;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class DragonAdvancementListener implements Listener {
    private final DragonBuffPlugin plugin;

    public DragonAdvancementListener(DragonBuffPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onDeath(EntityDeathEvent event) {
        Player killer = event.getEntity().getKiller();
        // Deaths without a player killer are ignored, as are deaths before the advancement manager
        // exists.
        if (killer == null || plugin.getAdvancementManager() == null) return;
        if (event.getEntity() instanceof EnderDragon) {
            plugin.getAdvancementManager().award(killer, "dragon_slayer");
        } else if (event.getEntity() instanceof Wither && event.getEntity().hasMetadata("dragon_wither")) {
            plugin.getAdvancementManager().award(killer, "wither_slayer");
        }
    }
}
