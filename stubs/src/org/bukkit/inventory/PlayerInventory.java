// Stand-in of the Paper API: 36 storage slots (0 is the main hand), boots, leggings, chestplate, helmet, off hand.
package org.bukkit.inventory;
import java.util.Arrays;
import org.bukkit.Material;
public class PlayerInventory extends Inventory {
    public PlayerInventory() { super(41); }
    public ItemStack[] getStorageContents() { return Arrays.copyOf(items, 36); }
    /**
     * Main hand is fixed at slot 0 here; Paper uses the selected hotbar slot.
     */
    public ItemStack getItemInMainHand() { return items[0] == null ? new ItemStack(Material.AIR) : items[0]; }
    public void setItemInMainHand(ItemStack item) { items[0] = item; }
    public ItemStack getItemInOffHand() { return items[40] == null ? new ItemStack(Material.AIR) : items[40]; }
    public void setItemInOffHand(ItemStack item) { items[40] = item; }
    public ItemStack[] getArmorContents() { return Arrays.copyOfRange(items, 36, 40); }
    public void setArmorContents(ItemStack[] armor) { System.arraycopy(armor, 0, items, 36, 4); }
    public ItemStack getHelmet() { return items[39]; }
    public void setHelmet(ItemStack item) { items[39] = item; }
    public ItemStack getChestplate() { return items[38]; }
    public void setChestplate(ItemStack item) { items[38] = item; }
    public ItemStack getLeggings() { return items[37]; }
    public void setLeggings(ItemStack item) { items[37] = item; }
    public ItemStack getBoots() { return items[36]; }
    public void setBoots(ItemStack item) { items[36] = item; }
}
