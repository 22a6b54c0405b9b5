// Stand-in of the Paper API.
package org.bukkit.inventory;
import org.bukkit.entity.HumanEntity;
public record InventoryView(Inventory getTopInventory, HumanEntity getPlayer) {}
