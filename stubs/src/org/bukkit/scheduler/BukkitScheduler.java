// Stand-in of the Paper API.
package org.bukkit.scheduler;
import java.util.*;
import java.util.logging.*;
import org.bukkit.plugin.Plugin;
public class BukkitScheduler {
    final List<BukkitTask> tasks = new ArrayList<>();
    long currentTick;
    public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskTimer(plugin, task, 0L, 0L); }
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { tasks.add(new BukkitTask(task, currentTick + Math.max(1L, delay), period)); return tasks.get(tasks.size() - 1); }
    /**
     * Paper has no such method; tasks run only when a caller invokes this once per tick.
     */
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (task.cancelled || task.nextTick > currentTick) continue;
            try { task.runnable.run(); } catch (RuntimeException e) { Logger.getLogger("Server").log(Level.WARNING, "Task failed", e); }
            if (task.period > 0) task.nextTick = currentTick + task.period; else task.cancel();
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
