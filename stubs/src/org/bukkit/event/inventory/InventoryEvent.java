// Stand-in of the Paper API.
package org.bukkit.event.inventory;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;
public abstract class InventoryEvent extends Event {
    final InventoryView view;
    InventoryEvent(InventoryView view) { this.view = view; }
    public Inventory getInventory() { return view.getTopInventory(); }
}
