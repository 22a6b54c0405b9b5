// Stand-in of the Paper API.
package org.bukkit.event.entity;
import org.bukkit.entity.*;
/**
 * Unlike Paper, no hit block here.
 */
public class ProjectileHitEvent extends EntityEvent {
    final Entity hitEntity;
    public ProjectileHitEvent(Projectile projectile, Entity hitEntity) { super(projectile); this.hitEntity = hitEntity; }
    public Projectile getEntity() { return (Projectile) entity; }
    public Entity getHitEntity() { return hitEntity; }
}
