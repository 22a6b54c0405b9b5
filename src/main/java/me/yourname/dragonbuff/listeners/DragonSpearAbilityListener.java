package me.yourname.dragonbuff.listeners;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItems;
import me.yourname.dragonbuff.utils.ParticleHelper;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class DragonSpearAbilityListener extends AbilityTriggerListener {

    public DragonSpearAbilityListener(DragonBuffPlugin plugin) {
        super(plugin, DragonItems::isDragonSpear, "items.spear.beam-trigger", "items.spear.cooldown-ticks", 100);
    }

    @Override
    protected void use(Player player, ItemStack item) {
        double range = plugin.getConfig().getDouble("items.spear.beam-range", 20D);
        Location eye = player.getEyeLocation();
        Vector direction = eye.getDirection().normalize();
        List<Entity> candidates = player.getNearbyEntities(range + 1D, range + 1D, range + 1D);
        Set<Entity> hit = new HashSet<>();
        for (double travelled = 0D; travelled <= range; travelled += 0.5D) {
            Location point = eye.clone().add(direction.clone().multiply(travelled));
            ParticleHelper.spawn(player.getWorld(), Particle.END_ROD, point, 1);
            // Measured eye to eye, so a target standing level with the player is on the beam.
            for (Entity entity : candidates) {
                if (entity instanceof LivingEntity target && target.getEyeLocation().distance(point) <= 1D && hit.add(target)) {
                    target.damage(plugin.getConfig().getDouble("items.spear.beam-damage", 8D), player);
                }
            }
        }
    }
}
