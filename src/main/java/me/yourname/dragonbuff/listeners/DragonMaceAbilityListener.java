package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class DragonMaceAbilityListener extends AbilityTriggerListener {

    public DragonMaceAbilityListener(DragonBuffPlugin plugin) {
        super(plugin, DragonItems::isDragonMace, "items.mace.ability-trigger", "items.mace.cooldown-ticks", 200);
    }

    @Override
    protected void use(Player player, ItemStack item) {
        double radius = plugin.getConfig().getDouble("items.mace.ability-radius", 6D);
        for (Entity entity : player.getNearbyEntities(radius, radius, radius)) {
            if (entity instanceof LivingEntity target && target.getLocation().distance(player.getLocation()) <= radius) {
                target.damage(plugin.getConfig().getDouble("items.mace.ability-damage", 10D), player);
                target.setVelocity(new Vector(0D, 1D, 0D));
            }
        }
    }
}
