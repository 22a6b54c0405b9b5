// Stand-in of the Paper API.
package org.bukkit.event.entity;
import org.bukkit.entity.Entity;
public class EntityDamageEvent extends EntityEvent {
    /**
     * Only seven causes here; Paper's DamageCause has many more.
     */
    public enum DamageCause { ENTITY_ATTACK, DRAGON_BREATH, FIRE, FIRE_TICK, LAVA, FALL, VOID }
    final DamageCause cause;
    double damage;
    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) { super(damagee); this.cause = cause; this.damage = damage; }
    public DamageCause getCause() { return cause; }
    public double getDamage() { return damage; }
    public void setDamage(double damage) { this.damage = damage; }
}
