// Stand-in of the Paper API.
package org.bukkit.inventory;
public interface EntityEquipment {
    ItemStack getItemInMainHand();
    void setItemInMainHand(ItemStack item);
}
