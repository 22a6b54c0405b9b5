package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.entity.Trident;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;

public class DragonTridentAbilityListener implements Listener {
    private final DragonBuffPlugin plugin;

    public DragonTridentAbilityListener(DragonBuffPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onHit(ProjectileHitEvent event) {
        if (event.getEntity() instanceof Trident trident && DragonItems.isDragonTrident(trident.getItemStack())
                && plugin.getConfig().getBoolean("items.trident.lightning", true)) {
            trident.getWorld().strikeLightning(trident.getLocation());
        }
    }
}
