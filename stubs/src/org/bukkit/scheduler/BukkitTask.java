// Stand-in of the Paper API.
package org.bukkit.scheduler;
/**
 * A class here, unlike Bukkit's interface.
 */
public class BukkitTask {
    final Runnable runnable;
    final long period;
    long nextTick;
    boolean cancelled;
    BukkitTask(Runnable runnable, long nextTick, long period) { this.runnable = runnable; this.nextTick = nextTick; this.period = period; }
    public boolean isCancelled() { return cancelled; }
    public void cancel() { cancelled = true; }
}
