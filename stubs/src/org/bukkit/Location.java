// Stand-in of the Paper API.
package org.bukkit;
import org.bukkit.util.Vector;
public class Location implements Cloneable {
    final World world;
    double x, y, z;
    public Location(World world, double x, double y, double z) { this.world = world; this.x = x; this.y = y; this.z = z; }
    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Location add(double dx, double dy, double dz) { x += dx; y += dy; z += dz; return this; }
    public Location add(Vector v) { return add(v.getX(), v.getY(), v.getZ()); }
    public Vector toVector() { return new Vector(x, y, z); }
    /**
     * The worlds are ignored here, unlike Bukkit, which throws when the two locations are in
     * different worlds.
     */
    public double distance(Location other) { return toVector().subtract(other.toVector()).length(); }
    public Location clone() { return new Location(world, x, y, z); }
}
