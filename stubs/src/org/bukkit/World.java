// Stand-in of the Paper API.
package org.bukkit;
import java.util.*;
import org.bukkit.entity.*;
public class World {
    public enum Environment { NORMAL, THE_END }
    final String name;
    final Environment environment;
    final List<Entity> entities = new ArrayList<>();
    public World(String name, Environment environment) { this.name = name; this.environment = environment; }
    public String getName() { return name; }
    public Environment getEnvironment() { return environment; }
    public List<Entity> getEntities() { return entities.stream().filter(Entity::isValid).toList(); }
    public List<Player> getPlayers() { return getEntities().stream().filter(Player.class::isInstance).map(Player.class::cast).toList(); }
    /**
     * Draws nothing in this stub.
     */
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {}
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {}
    /**
     * Always returns 0, 64, 0 here, whereas Bukkit returns the spawn point configured for the
     * world.
     */
    public Location getSpawnLocation() { return new Location(this, 0D, 64D, 0D); }
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try { return addEntity(type.getDeclaredConstructor().newInstance(), location); } catch (ReflectiveOperationException e) { throw new IllegalArgumentException(e); }
    }
    public <T extends Entity> T addEntity(T entity, Location location) { entity.teleport(location); entities.add(entity); return entity; }
    public List<Entity> getNearbyEntities(Location c, double x, double y, double z) {
        return getEntities().stream().filter(e -> Math.abs(e.getLocation().getX() - c.getX()) <= x && Math.abs(e.getLocation().getY() - c.getY()) <= y && Math.abs(e.getLocation().getZ() - c.getZ()) <= z).toList();
    }
}
