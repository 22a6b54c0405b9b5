// Stand-in of the Paper API.
package org.bukkit.event.inventory;
import org.bukkit.inventory.*;
public class PrepareAnvilEvent extends PrepareInventoryResultEvent {
    public PrepareAnvilEvent(InventoryView view, ItemStack result) { super(view, result); }
}
