/*
 * Runs a repeating breath attack for an ender dragon while it carries "phase3" metadata.
 * startBreathAttack schedules a timer that waits 80 ticks, then calls breathAttack every
 * configured interval until the dragon dies or loses that metadata. Each attack aims at the
 * nearest eligible player and walks points along a straight line from the dragon's eye toward that
 * player's eye. At each point it draws particles and damages and ignites eligible players nearby,
 * then leaves a shrinking damage cloud where the target stood. isCombatPlayer decides eligibility
 * both for targeting and for hits.
 */
package me.yourname.dragonbuff.phase3;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.utils.ParticleHelper;

import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Phase3BreathManager {
    private final EnderDragon dragon;
    private final DragonBuffPlugin plugin;

    public Phase3BreathManager(EnderDragon dragon, DragonBuffPlugin plugin) {
        this.dragon = dragon;
        this.plugin = plugin;
    }

    public void startBreathAttack() {
        // The interval is clamped to at least 20 ticks: a configured 5 becomes 20, and a missing
        // key gives 40. It is read only once here, so changing it later does not alter a timer
        // that is already running.
        long interval = Math.max(20L, plugin.getConfig().getLong("dragon.phase3.breath.interval-ticks", 40L));
        new BukkitRunnable() {
            public void run() {
                // Cancelling on death or on loss of the metadata stops the timer from firing
                // attacks after the phase ends.
                if (dragon.isDead() || !dragon.hasMetadata("phase3")) {
                    cancel();
                    return;
                }
                breathAttack();
            }
        }.runTaskTimer(plugin, 80L, interval);
    }

    private void breathAttack() {
        Player target = getNearestPlayer();
        // When no eligible player is in the dragon's world, this tick draws no particles and
        // spawns no cloud.
        if (target == null) return;

        Location eye = this.dragon.getEyeLocation();
        Vector direction = target.getEyeLocation().toVector().subtract(eye.toVector()).normalize();
        World world = this.dragon.getWorld();
        double range = plugin.getConfig().getDouble("dragon.phase3.breath.range", 25D);
        double step = plugin.getConfig().getDouble("dragon.phase3.breath.step", 0.5D);
        double hitRadius = plugin.getConfig().getDouble("dragon.phase3.breath.hit-radius", 2.0D);
        double damage = plugin.getConfig().getDouble("dragon.phase3.breath.damage", 12D);
        int fireTicks = plugin.getConfig().getInt("dragon.phase3.breath.fire-ticks", 100);

        // The step is floored at 0.2 so a tiny or zero value cannot make the loop run huge numbers
        // of times. With the defaults (range 25, step 0.5) there are 50 points, at distances 0,
        // 0.5, …, 24.5. A step of 0.1 runs as 0.2, giving 125 points.
        for (double travelled = 0D; travelled < range; travelled += Math.max(0.2D, step)) {
            Location point = eye.clone().add(direction.clone().multiply(travelled));
            ParticleHelper.spawn(world, Particle.DRAGON_BREATH, point, 15, 0.5D, 0.5D, 0.5D, 0.02D, 1f);
            ParticleHelper.spawn(world, Particle.FLAME, point, 8, 0.3D, 0.3D, 0.3D, 0.01D);
            // The hit box is the square region of hitRadius on each axis around the point.
            // Neighbouring points overlap, so with step 0.5 and radius 2 a player near the line
            // sits inside several points' boxes, and damage is called once for each of those
            // points.
            world.getNearbyEntities(point, hitRadius, hitRadius, hitRadius)
                    .stream()
                    .filter(Player.class::isInstance)
                    .map(Player.class::cast)
                    .filter(this::isCombatPlayer)
                    .forEach(p -> {
                        p.damage(damage, this.dragon);
                        // Taking the max means a longer burn the player already has is kept rather
                        // than cut short.
                        p.setFireTicks(Math.max(p.getFireTicks(), fireTicks));
                    });
        }

        // The cloud goes at the target's position when the attack fired, whether or not the line
        // reached them.
        spawnBreathCloud(target.getLocation());
    }

    private void spawnBreathCloud(Location location) {
        AreaEffectCloud cloud = location.getWorld().spawn(location, AreaEffectCloud.class);
        cloud.setRadius((float) plugin.getConfig().getDouble("dragon.phase3.breath.cloud-radius", 6.0D));
        cloud.setDuration(plugin.getConfig().getInt("dragon.phase3.breath.cloud-duration-ticks", 200));
        // A negative rate shrinks the cloud each tick. With the defaults, 6.0 − 0.01 × 200 leaves
        // a radius of 4.0 when the cloud expires.
        cloud.setRadiusPerTick((float) plugin.getConfig().getDouble("dragon.phase3.breath.cloud-radius-per-tick", -0.01D));
        cloud.setColor(Color.PURPLE);
        // Instant damage applies at once, so the duration of 1 hardly matters. The amplifier is
        // floored at 0, and the default 2 is level III. Passing true overwrites any existing
        // effect of the same type on the cloud.
        cloud.addCustomEffect(new PotionEffect(
                PotionEffectType.INSTANT_DAMAGE,
                1,
                Math.max(0, plugin.getConfig().getInt("dragon.phase3.breath.cloud-amplifier", 2))
        ), true);
        // Making the dragon the source credits the cloud's damage to the dragon.
        cloud.setSource(this.dragon);
    }

    private boolean isCombatPlayer(Player player) {
        return player.getGameMode() != GameMode.CREATIVE
                && player.getGameMode() != GameMode.SPECTATOR
                && !player.isDead();
    }

    private Player getNearestPlayer() {
        Player nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Player player : this.dragon.getWorld().getPlayers()) {
            if (!isCombatPlayer(player)) {
                continue;
            }
            // Distance runs from the player's feet to the dragon's location. The strict < keeps
            // the first player found when two are equally close.
            double distance = player.getLocation().distance(this.dragon.getLocation());
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = player;
            }
        }
        return nearest;
    }
}
