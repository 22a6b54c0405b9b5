/*
 * Provides a chest-style admin menu and per-item recipe editors. The 54-slot main menu shows
 * setting toggles from slot 0 and catalog items from slot 18. Clicking an item opens a 27-slot
 * editor with a 3×3 grid and save and reset buttons. Every open menu is tracked in `menus` from
 * opening until close, and the click handler uses that map to tell menu from editor. Setting
 * changes and recipe saves are written through the plugin and applied at once.
 */
package me.yourname.dragonbuff.gui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItemCatalog;
import me.yourname.dragonbuff.utils.MessageManager;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
public class DragonBuffGuiController implements Listener {
    /**
     * A setting's index is its slot in the main menu, so the seven entries occupy slots 0–6. The
     * list must stay shorter than 18 or it would overlap the recipe row.
     */
    private static final List<String> SETTINGS = List.of(
            "performance.particles.enabled", "performance.set-bonus-task-enabled",
            "performance.item-lore-updates-enabled", "dragon.custom-name-visible",
            "wither.custom-name-visible", "dragon.health", "wither.health");
    // The 12 craftable items come before the two ingots.
    private static final List<String> RECIPE_ITEMS = DragonItemCatalog.getItemIds().subList(0, 12);
    /**
     * In a 9-wide inventory these are columns 0–2 of rows 0–2. Index i of this list pairs with
     * index i of a row-major recipe matrix.
     */
    private static final List<Integer> GRID = List.of(0, 1, 2, 9, 10, 11, 18, 19, 20);
    /**
     * The button slots lie outside the grid, so clicks on them are cancelled and handled as
     * buttons.
     */
    private static final int SAVE_SLOT = 15;
    private static final int RESET_SLOT = 16;

    private final DragonBuffPlugin plugin;
    // Each open menu: "" for the main menu, else the item id of a recipe editor.
    private final Map<Inventory, String> menus = new HashMap<>();

    public DragonBuffGuiController(DragonBuffPlugin plugin) {
        this.plugin = plugin;
    }

    public void open(Player player) {
        // The inventory has no holder; it is recognised only through its entry in `menus`.
        Inventory menu = plugin.getServer().createInventory(null, 54, text("gui.title"));
        for (int i = 0; i < SETTINGS.size(); i++) {
            menu.setItem(i, settingIcon(SETTINGS.get(i)));
        }
        for (int i = 0; i < RECIPE_ITEMS.size(); i++) {
            menu.setItem(18 + i, DragonItemCatalog.createItem(RECIPE_ITEMS.get(i)));
        }
        // The entry is added before the inventory is shown, so the first click already finds it.
        menus.put(menu, "");
        player.openInventory(menu);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        Inventory inventory = event.getInventory();
        // Null for any inventory this controller did not open.
        String itemId = menus.get(inventory);
        // Raw slots at or above the menu size belong to the player's own inventory shown below it.
        int slot = event.getRawSlot();
        // The player's own inventory below the menu, and the editor's grid, stay usable.
        if (itemId == null || slot >= inventory.getSize() || (!itemId.isEmpty() && GRID.contains(slot))) return;
        // Cancelled before branching, so clicks on unhandled menu slots also do nothing.
        event.setCancelled(true);
        if (itemId.isEmpty() && slot < SETTINGS.size()) {
            changeSetting(inventory, SETTINGS.get(slot), slot, event.isLeftClick());
        } else if (itemId.isEmpty() && slot >= 18 && slot < 18 + RECIPE_ITEMS.size()) {
            // Slot 18 maps to `RECIPE_ITEMS` index 0, "sword"; slot 29 maps to index 11,
            // "dynamite2".
            openEditor((Player) event.getWhoClicked(), RECIPE_ITEMS.get(slot - 18));
        } else if (slot == SAVE_SLOT && !itemId.isEmpty()) {
            // The nine grid slots are read in `GRID` order, giving the row-major matrix that
            // `fillGrid` writes back.
            plugin.getCustomRecipeManager().saveCustomRecipe(itemId, GRID.stream().map(inventory::getItem).toArray(ItemStack[]::new));
            plugin.applyRecipeChanges();
        } else if (slot == RESET_SLOT && !itemId.isEmpty()) {
            plugin.getCustomRecipeManager().clearCustomRecipe(itemId);
            plugin.applyRecipeChanges();
            // After clearing, the grid is redrawn from the catalog default, because no custom
            // recipe remains.
            fillGrid(inventory, itemId);
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        // Removing the entry on close keeps the map from holding inventories that are no longer
        // shown.
        menus.remove(event.getInventory());
    }
    private void changeSetting(Inventory menu, String path, int slot, boolean leftClick) {
        Object value = plugin.getConfig().get(path);
        if (value instanceof Boolean enabled) {
            plugin.getConfig().set(path, !enabled);
        } else if (value instanceof Number number) {
            // Left click adds 50 and other clicks subtract 50, with a floor of 1. Examples: 200
            // becomes 150 on a right click, and 30 becomes 1. Values that are neither boolean nor
            // number are left unchanged but still saved and reapplied.
            plugin.getConfig().set(path, Math.max(1D, number.doubleValue() + (leftClick ? 50D : -50D)));
        }
        // The config is saved, then the change is applied, then the icon is redrawn from the new
        // value.
        plugin.saveConfig();
        plugin.applyGuiConfigChange(path);
        menu.setItem(slot, settingIcon(path));
    }

    private ItemStack settingIcon(String path) {
        Object value = plugin.getConfig().get(path);
        // Booleans show as lime or gray dye, everything else as paper. The lore shows the raw
        // value and the name shows the config path.
        Material material = value instanceof Boolean enabled ? (enabled ? Material.LIME_DYE : Material.GRAY_DYE) : Material.PAPER;
        return icon(material, path, List.of(Component.text(String.valueOf(value))));
    }

    private void openEditor(Player player, String itemId) {
        Inventory editor = plugin.getServer().createInventory(null, 27, text("gui.recipe-title").append(Component.text(" " + itemId)));
        fillGrid(editor, itemId);
        editor.setItem(SAVE_SLOT, icon(Material.LIME_CONCRETE, MessageManager.text("gui.save"), null));
        editor.setItem(RESET_SLOT, icon(Material.BARRIER, MessageManager.text("gui.reset"), null));
        menus.put(editor, itemId);
        player.openInventory(editor);
    }

    private void fillGrid(Inventory editor, String itemId) {
        ItemStack[] matrix = plugin.getCustomRecipeManager()
                .getRecipeMatrixOrDefault(itemId, DragonItemCatalog.defaultRecipeMatrix(itemId));
        for (int i = 0; i < GRID.size(); i++) {
            editor.setItem(GRID.get(i), matrix[i]);
        }
    }

    private static ItemStack icon(Material material, String name, List<Component> lore) {
        ItemStack icon = new ItemStack(material);
        ItemMeta meta = icon.getItemMeta();
        // Names use legacy '&' colour codes.
        meta.displayName(LegacyComponentSerializer.legacyAmpersand().deserialize(name));
        // Buttons pass null lore.
        meta.lore(lore);
        icon.setItemMeta(meta);
        return icon;
    }

    private static Component text(String key) {
        return LegacyComponentSerializer.legacyAmpersand().deserialize(MessageManager.text(key));
    }
}
