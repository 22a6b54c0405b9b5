// Stand-in of the Paper API.
package org.bukkit.entity;
import org.bukkit.Color;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;
/**
 * Every setter here discards its argument and addCustomEffect always returns true; Paper applies
 * them to the cloud.
 */
public class AreaEffectCloud extends Entity {
    public void setRadius(float radius) {}
    public void setDuration(int duration) {}
    public void setRadiusPerTick(float radiusPerTick) {}
    public void setColor(Color color) {}
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) { return true; }
    public void setSource(ProjectileSource source) {}
}
