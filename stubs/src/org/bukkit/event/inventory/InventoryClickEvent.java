// Stand-in of the Paper API.
package org.bukkit.event.inventory;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;
public class InventoryClickEvent extends InventoryEvent {
    final int rawSlot;
    final boolean leftClick;
    /**
     * Click type reduced to a left-click flag, unlike Paper.
     */
    public InventoryClickEvent(InventoryView view, int rawSlot, boolean leftClick) { super(view); this.rawSlot = rawSlot; this.leftClick = leftClick; }
    public HumanEntity getWhoClicked() { return view.getPlayer(); }
    public int getRawSlot() { return rawSlot; }
    public boolean isLeftClick() { return leftClick; }
}
