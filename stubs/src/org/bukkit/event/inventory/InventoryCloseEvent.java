// Stand-in of the Paper API.
package org.bukkit.event.inventory;
import org.bukkit.inventory.InventoryView;
public class InventoryCloseEvent extends InventoryEvent {
    public InventoryCloseEvent(InventoryView view) { super(view); }
}
