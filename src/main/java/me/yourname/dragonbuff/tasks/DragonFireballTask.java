/*
 * A repeating task that makes one Ender Dragon launch a dragon fireball at the nearest survival or
 * adventure player within range each time it runs. It cancels itself once the dragon is dead, and
 * how often it runs is set where it is scheduled.
 */
package me.yourname.dragonbuff.tasks;

import me.yourname.dragonbuff.DragonBuffPlugin;

import org.bukkit.GameMode;
import org.bukkit.entity.DragonFireball;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
public class DragonFireballTask extends BukkitRunnable {
    private final EnderDragon dragon;

    public DragonFireballTask(EnderDragon dragon) {
        this.dragon = dragon;
    }

    @Override
    public void run() {
        if (dragon.isDead()) {
            // Cancelling ends the repeat; without it the task would keep running for a dead
            // dragon.
            cancel();
            return;
        }
        // Starts as the range limit and then shrinks to each closer player's distance, so the loop
        // ends on the nearest player. For example, with a range of 64 and players at 50 and 30,
        // the target is the player at 30.
        double nearest = DragonBuffPlugin.getInstance().getConfig().getDouble("dragon.fireball.range", 64D);
        Player target = null;
        for (Player player : dragon.getWorld().getPlayers()) {
            double distance = player.getLocation().distance(dragon.getLocation());
            if ((player.getGameMode() == GameMode.SURVIVAL || player.getGameMode() == GameMode.ADVENTURE) && distance <= nearest) {
                nearest = distance;
                target = player;
            }
        }
        if (target != null) {
            // The direction is a unit vector pointing from the dragon's position toward the
            // target's position.
            dragon.launchProjectile(DragonFireball.class,
                    target.getLocation().toVector().subtract(dragon.getLocation().toVector()).normalize());
        }
    }
}
