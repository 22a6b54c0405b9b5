// Stand-in of the Paper API.
package org.bukkit.attribute;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.EquipmentSlotGroup;
public record AttributeModifier(NamespacedKey getKey, double getAmount, Operation getOperation, EquipmentSlotGroup getSlotGroup) {
    /**
     * Only ADD_NUMBER exists here; Paper also has scalar operations.
     */
    public enum Operation { ADD_NUMBER }
}
