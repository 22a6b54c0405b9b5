// Stand-in of the Paper API.
package org.bukkit.util;
/**
 * Equality is by identity here, unlike Bukkit's Vector, which compares coordinates.
 */
public class Vector implements Cloneable {
    double x, y, z;
    public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double length() { return Math.sqrt(x * x + y * y + z * z); }
    public Vector subtract(Vector v) { x -= v.x; y -= v.y; z -= v.z; return this; }
    public Vector multiply(double m) { x *= m; y *= m; z *= m; return this; }
    public Vector normalize() { return multiply(1D / length()); }
    public Vector clone() { return new Vector(x, y, z); }
}
