/*
 * Static wrappers around World.spawnParticle that apply the plugin's performance settings.
 * Spawning is skipped when particles are disabled, inputs are null, or the count is not positive,
 * and counts are scaled and capped by adjustCount. If the server rejects a particle, the overload
 * that takes data retries without the data. The plain overload instead falls back to a small
 * END_ROD burst.
 */
package me.yourname.dragonbuff.utils;

import me.yourname.dragonbuff.DragonBuffPlugin;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;

public final class ParticleHelper {
    private ParticleHelper() {}

    public static void spawn(World world, Particle particle, Location location, int count) {
        // Zero offsets and zero extra put every particle at the exact point.
        spawn(world, particle, location, count, 0D, 0D, 0D, 0D);
    }

    public static void spawn(World world, Particle particle, Location location, int count,
                             double offsetX, double offsetY, double offsetZ, double extra) {
        if (!canSpawn(world, particle, location, count)) return;
        int adjustedCount = adjustCount(count);
        // A scale of 0 or a cap of 0 turns every request into nothing.
        if (adjustedCount <= 0) return;
        try {
            world.spawnParticle(particle, location, adjustedCount, offsetX, offsetY, offsetZ, extra);
        } catch (IllegalArgumentException ignored) {
            // Particle could not be spawned; show a simple fallback particle instead.
            safeFallback(world, location, adjustedCount);
        }
    }

    public static <T> void spawn(World world, Particle particle, Location location, int count,
                                 double offsetX, double offsetY, double offsetZ, double extra,
                                 T data) {
        if (!canSpawn(world, particle, location, count)) return;
        int adjustedCount = adjustCount(count);
        if (adjustedCount <= 0) return;
        try {
            world.spawnParticle(particle, location, adjustedCount, offsetX, offsetY, offsetZ, extra, data);
        } catch (IllegalArgumentException ignored) {
            // The original count is passed, not the adjusted one, because the plain overload
            // scales again. Passing adjustedCount would apply the scale twice.
            spawn(world, particle, location, count, offsetX, offsetY, offsetZ, extra);
        }
    }

    private static boolean canSpawn(World world, Particle particle, Location location, int count) {
        // While getInstance returns null, nothing is drawn at all.
        return world != null && location != null && particle != null && count > 0
                && DragonBuffPlugin.getInstance() != null
                && DragonBuffPlugin.getInstance().getConfig().getBoolean("performance.particles.enabled", true);
    }

    private static int adjustCount(int count) {
        DragonBuffPlugin plugin = DragonBuffPlugin.getInstance();
        if (plugin == null) return count;
        double scale = plugin.getConfig().getDouble("performance.particles.scale", 1.0D);
        int max = plugin.getConfig().getInt("performance.particles.max-count-per-spawn", 120);
        // Scale is clamped to 0..4. Examples: count 15 at scale 0.1 rounds 1.5 to 2. Count 8 at
        // scale 0.05 rounds to 0 and is raised to 1. Count 50 at scale 4 gives 200, which the
        // default cap of 120 cuts down.
        scale = Math.max(0D, Math.min(4D, scale));
        max = Math.max(0, max);
        int adjusted = (int) Math.round(count * scale);
        if (count > 0 && adjusted <= 0 && scale > 0D) adjusted = 1;
        return Math.min(adjusted, max);
    }

    private static void safeFallback(World world, Location location, int count) {
        try {
            // The burst size is held between 1 and 4 whatever count was asked for.
            world.spawnParticle(Particle.END_ROD, location, Math.max(1, Math.min(4, count)), 0.05D, 0.05D, 0.05D, 0D);
        } catch (Exception ignored) {
            // The fallback particle failed as well; nothing more to try.
        }
    }
}
