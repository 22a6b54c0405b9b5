package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class FullSetMaceReflectListener implements Listener {
    private final DragonBuffPlugin plugin = DragonBuffPlugin.getInstance();

    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player player) || !(event.getDamager() instanceof LivingEntity attacker)
                || DragonItems.countActivePieces(player) < 4
                || attacker.getEquipment().getItemInMainHand().getType() != Material.MACE) {
            return;
        }
        double reflected = event.getDamage() * plugin.getConfig().getDouble("set-bonus.mace-reflect-fraction", 0.5D);
        attacker.damage(reflected, player);
        event.setDamage(event.getDamage() - reflected);
    }
}
