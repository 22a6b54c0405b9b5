// Stand-in of the Paper API.
package org.bukkit.entity;
import java.util.*;
import net.kyori.adventure.text.Component;
import org.bukkit.*;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;
public class Entity {
    Location location;
    boolean dead, customNameVisible;
    final Map<String, MetadataValue> metadata = new HashMap<>();
    final PersistentDataContainer persistentData = new PersistentDataContainer();
    Component customName;
    int fireTicks;
    Vector velocity = new Vector(0, 0, 0);
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public boolean teleport(Location location) { this.location = location.clone(); return true; }
    public boolean isDead() { return dead; }
    /**
     * Here only deadness decides; Paper also needs the entity in a loaded chunk.
     */
    public boolean isValid() { return !isDead(); }
    public void remove() { dead = true; }
    /**
     * One value per key whatever its plugin; Bukkit keeps one per plugin, so removeMetadata here
     * ignores the owner.
     */
    public void setMetadata(String key, MetadataValue value) { metadata.put(key, value); }
    public List<MetadataValue> getMetadata(String key) { return metadata.containsKey(key) ? List.of(metadata.get(key)) : List.of(); }
    public boolean hasMetadata(String key) { return metadata.containsKey(key); }
    public void removeMetadata(String key, Plugin owner) { metadata.remove(key); }
    public PersistentDataContainer getPersistentDataContainer() { return persistentData; }
    public Component customName() { return customName; }
    public void customName(Component name) { customName = name; }
    public boolean isCustomNameVisible() { return customNameVisible; }
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int ticks) { fireTicks = ticks; }
    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }
    public List<Entity> getNearbyEntities(double x, double y, double z) { return getWorld().getNearbyEntities(location, x, y, z).stream().filter(e -> e != this).toList(); }
}
