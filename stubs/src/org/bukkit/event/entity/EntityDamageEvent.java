// Stand-in of the Paper API.
package org.bukkit.event.entity;
import org.bukkit.entity.Entity;
public class EntityDamageEvent extends EntityEvent {
    public enum DamageCause { ENTITY_ATTACK }
    double damage;
    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) { super(damagee); this.damage = damage; }
    public double getDamage() { return damage; }
    public void setDamage(double damage) { this.damage = damage; }
}
