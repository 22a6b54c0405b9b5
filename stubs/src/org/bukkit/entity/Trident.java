// Stand-in of the Paper API.
package org.bukkit.entity;
import org.bukkit.inventory.ItemStack;
public class Trident extends Projectile {
    ItemStack itemStack;
    public ItemStack getItemStack() { return itemStack; }
    public void setItemStack(ItemStack itemStack) { this.itemStack = itemStack; }
}
