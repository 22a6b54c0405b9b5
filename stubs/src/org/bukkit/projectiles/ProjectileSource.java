// Stand-in of the Paper API.
package org.bukkit.projectiles;
public interface ProjectileSource {}
