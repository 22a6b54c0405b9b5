package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DragonTotemListener implements Listener {
    private final DragonBuffPlugin plugin;

    public DragonTotemListener(DragonBuffPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onResurrect(EntityResurrectEvent event) {
        if (!(event.getEntity() instanceof Player player)
                || !(DragonItems.isDragonTotem(player.getInventory().getItemInMainHand())
                || DragonItems.isDragonTotem(player.getInventory().getItemInOffHand()))) {
            return;
        }
        int ticks = plugin.getConfig().getInt("items.totem.effect-seconds", 30) * 20;
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, ticks, 1));
        player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, ticks, 1));
        player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, ticks, 0));
    }
}
