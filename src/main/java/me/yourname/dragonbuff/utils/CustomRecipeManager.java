/*
 * Keeps per-item crafting grid overrides in recipes.yml inside the plugin data folder, each stored
 * as up to nine slot entries under "recipes.<itemId>.slots.<index>". Reads go through the
 * in-memory configuration filled by reload. saveCustomRecipe and clearCustomRecipe edit that
 * configuration and then write the whole file. Every stack entering or leaving is turned into a
 * clone with amount 1, so callers can change what they get without touching the stored data.
 */
package me.yourname.dragonbuff.utils;

import java.io.File;
import java.io.IOException;

import me.yourname.dragonbuff.DragonBuffPlugin;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class CustomRecipeManager {
    private final DragonBuffPlugin plugin;
    private final File file;
    private FileConfiguration config;

    public CustomRecipeManager(DragonBuffPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "recipes.yml");
        // Loading in the constructor means the lookups work right after construction.
        reload();
    }

    public void reload() {
        // Creating the folder first lets a later save write the file, even when recipes.yml does
        // not exist yet.
        plugin.getDataFolder().mkdirs();
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public boolean hasCustomRecipe(String itemId) {
        return config.contains("recipes." + itemId);
    }

    public ItemStack[] getCustomRecipeMatrix(String itemId) {
        // Null comes back both when the item has no section and when every slot is empty or air.
        // For example, after all slots are cleared through saveCustomRecipe, an empty section may
        // remain, and then hasCustomRecipe is true but this returns null, so callers fall back.
        if (!hasCustomRecipe(itemId)) return null;
        ItemStack[] matrix = new ItemStack[9];
        boolean found = false;
        for (int i = 0; i < matrix.length; i++) {
            ItemStack item = config.getItemStack("recipes." + itemId + ".slots." + i);
            if (item != null && !item.getType().isAir()) {
                ItemStack clone = item.clone();
                clone.setAmount(1);
                matrix[i] = clone;
                found = true;
            }
        }
        return found ? matrix : null;
    }

    public ItemStack[] getRecipeMatrixOrDefault(String itemId, ItemStack[] fallback) {
        ItemStack[] custom = getCustomRecipeMatrix(itemId);
        // The fallback is copied as well, so the caller can alter the result without changing the
        // array it passed in. A null fallback with no custom recipe gives null.
        if (custom != null) return copyMatrix(custom);
        return copyMatrix(fallback);
    }

    public void saveCustomRecipe(String itemId, ItemStack[] matrix) {
        for (int i = 0; i < 9; i++) {
            // A null or short matrix is padded with empty slots, and entries past index 8 are
            // ignored.
            ItemStack item = matrix != null && i < matrix.length ? matrix[i] : null;
            if (item == null || item.getType().isAir()) {
                config.set("recipes." + itemId + ".slots." + i, null);
            } else {
                ItemStack clone = item.clone();
                clone.setAmount(1);
                config.set("recipes." + itemId + ".slots." + i, clone);
            }
        }
        save();
    }

    public void clearCustomRecipe(String itemId) {
        config.set("recipes." + itemId, null);
        save();
    }

    private void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed write is only logged. The change stays in memory until the next reload
            // replaces it.
            plugin.getLogger().warning("Could not save recipes.yml: " + e.getMessage());
        }
    }

    private ItemStack[] copyMatrix(ItemStack[] source) {
        if (source == null) return null;
        // The copy keeps the source's length, which is not forced to nine.
        ItemStack[] copy = new ItemStack[source.length];
        for (int i = 0; i < source.length; i++) {
            if (source[i] != null && !source[i].getType().isAir()) {
                copy[i] = source[i].clone();
                copy[i].setAmount(1);
            }
        }
        return copy;
    }
}
