// Stand-in of the Paper API.
package org.bukkit.event;
public abstract class Event implements Cancellable {
    boolean cancelled;
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
