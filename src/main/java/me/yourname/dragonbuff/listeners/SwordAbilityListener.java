package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class SwordAbilityListener extends AbilityTriggerListener {
    private final NamespacedKey key;
    private final double damage;

    public SwordAbilityListener(DragonBuffPlugin plugin, NamespacedKey key, double damage) {
        super(plugin, DragonItems::isDragonSword, "items.sword.ability-trigger", "items.sword.cooldown-ticks", 60);
        this.key = key;
        this.damage = damage;
    }

    @Override
    protected void use(Player player, ItemStack item) {
        player.launchProjectile(Snowball.class).getPersistentDataContainer().set(key, PersistentDataType.BYTE, (byte) 1);
    }

    @EventHandler
    public void onHit(ProjectileHitEvent event) {
        if (event.getEntity().getPersistentDataContainer().has(key) && event.getHitEntity() instanceof LivingEntity target
                && event.getEntity().getShooter() instanceof Entity shooter) {
            target.damage(damage, shooter);
        }
    }
}
