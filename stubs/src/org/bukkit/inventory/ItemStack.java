// Stand-in of the Paper API.
package org.bukkit.inventory;
import java.util.*;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
public class ItemStack implements Cloneable {
    final Material type;
    int amount;
    ItemMeta meta = new ItemMeta();
    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }
    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public boolean hasItemMeta() { return !meta.serialize().isEmpty(); }
    public ItemMeta getItemMeta() { return type.isAir() ? null : meta.clone(); }
    /**
     * Always accepts and copies the meta; Bukkit returns false when it cannot apply to the
     * material.
     */
    public boolean setItemMeta(ItemMeta meta) { this.meta = meta.clone(); return true; }
    public boolean equals(Object other) { return other instanceof ItemStack stack && type == stack.type && amount == stack.amount && meta.serialize().equals(stack.meta.serialize()); }
    public int hashCode() { return Objects.hash(type, amount, meta.serialize()); }
    public ItemStack clone() { ItemStack copy = new ItemStack(type, amount); copy.meta = meta.clone(); return copy; }
    /**
     * Always writes amount and meta, while Bukkit leaves out an amount of one and empty meta.
     */
    public Map<String, Object> serialize() { return Map.of("type", type.name(), "amount", amount, "meta", meta.serialize()); }
    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
        item.meta = ItemMeta.deserialize((Map<String, Object>) map.get("meta"));
        return item;
    }
}
