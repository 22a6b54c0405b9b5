// Stand-in of the Paper API.
package org.bukkit.entity;
import java.util.*;
import org.bukkit.Location;
import org.bukkit.attribute.*;
import org.bukkit.inventory.*;
import org.bukkit.potion.*;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;
public class LivingEntity extends Entity implements ProjectileSource {
    double health = 20D;
    final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    final PlayerInventory inventory = new PlayerInventory();
    Player killer;
    public double getHealth() { return health; }
    /**
     * No range check here; Paper throws for health below zero or above max health.
     */
    public void setHealth(double health) { this.health = health; }
    public boolean isDead() { return super.isDead() || health <= 0D; }
    /**
     * Subtracts the raw amount with no damage event, armour or invulnerability ticks, all of which
     * Paper applies.
     */
    public void damage(double amount, Entity source) { health = Math.max(0D, health - amount); }
    public AttributeInstance getAttribute(Attribute attribute) { return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a == Attribute.MAX_HEALTH ? 20D : 0D)); }
    public boolean addPotionEffect(PotionEffect effect) { effects.put(effect.getType(), effect); return true; }
    public Location getEyeLocation() { return getLocation().add(0D, 1.62D, 0D); }
    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }
    public <T extends Projectile> T launchProjectile(Class<? extends T> type, Vector velocity) {
        T projectile = getWorld().spawn(getEyeLocation(), type);
        projectile.setShooter(this);
        projectile.setVelocity(velocity);
        return projectile;
    }
}
