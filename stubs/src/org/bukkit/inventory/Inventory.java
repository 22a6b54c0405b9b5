// Stand-in of the Paper API.
package org.bukkit.inventory;
import java.util.*;
public class Inventory {
    final ItemStack[] items;
    public Inventory(int size) { items = new ItemStack[size]; }
    public int getSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    public ItemStack[] getStorageContents() { return items.clone(); }
    public void setStorageContents(ItemStack[] contents) { System.arraycopy(contents, 0, items, 0, contents.length); }
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            int slot = Arrays.asList(getStorageContents()).indexOf(null);
            // Each stack goes into the first empty slot without merging into similar stacks or
            // splitting by max stack size, as Bukkit does.
            if (slot < 0) leftover.put(i, stacks[i]); else items[slot] = stacks[i].clone();
        }
        return leftover;
    }
}
