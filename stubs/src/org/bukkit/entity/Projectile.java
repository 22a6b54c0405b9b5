// Stand-in of the Paper API.
package org.bukkit.entity;
import org.bukkit.projectiles.ProjectileSource;
/**
 * Paper's Projectile is an interface.
 */
public class Projectile extends Entity {
    ProjectileSource shooter;
    public ProjectileSource getShooter() { return shooter; }
    public void setShooter(ProjectileSource shooter) { this.shooter = shooter; }
}
