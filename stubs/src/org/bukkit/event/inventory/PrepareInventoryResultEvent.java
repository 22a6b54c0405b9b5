// Stand-in of the Paper API.
package org.bukkit.event.inventory;
import org.bukkit.inventory.*;
public class PrepareInventoryResultEvent extends InventoryEvent {
    ItemStack result;
    public PrepareInventoryResultEvent(InventoryView view, ItemStack result) { super(view); this.result = result; }
    public ItemStack getResult() { return result; }
    public void setResult(ItemStack result) { this.result = result; }
}
