// Stand-in of the Paper API: a smithing table holds the template in slot 0, the base item in 1.
package org.bukkit.event.inventory;
import org.bukkit.inventory.*;
public class PrepareSmithingEvent extends PrepareInventoryResultEvent {
    public PrepareSmithingEvent(InventoryView view, ItemStack result) { super(view, result); }
}
