/*
 * Defines the fixed set of 14 custom item ids and their base materials, in the order the GUI
 * depends on. `createItem` builds a named item tagged with its id and then fills its lore through
 * `DragonItems`. `defaultRecipeMatrix` builds the default plus-shaped 3×3 recipe for every id
 * except the two ingots.
 */
package me.yourname.dragonbuff.items;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.yourname.dragonbuff.utils.MessageManager;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public final class DragonItemCatalog {
    /**
     * Insertion order is kept, so `getItemIds` lists the twelve craftables first and then the two
     * ingots.
     */
    private static final Map<String, Material> MATERIALS = new LinkedHashMap<>();

    static {
        String[] ids = {"sword", "pickaxe", "mace", "spear", "trident", "totem", "helmet", "chestplate", "leggings",
                "boots", "dynamite1", "dynamite2", "dragon_ingot", "void_ingot"};
        Material[] materials = {Material.NETHERITE_SWORD, Material.NETHERITE_PICKAXE, Material.MACE,
                Material.NETHERITE_SPEAR, Material.TRIDENT, Material.TOTEM_OF_UNDYING, Material.NETHERITE_HELMET,
                Material.NETHERITE_CHESTPLATE, Material.NETHERITE_LEGGINGS, Material.NETHERITE_BOOTS, Material.TNT,
                Material.TNT, Material.NETHERITE_INGOT, Material.NETHERITE_SCRAP};
        // The two arrays are parallel and must stay the same length and order.
        for (int i = 0; i < ids.length; i++) MATERIALS.put(ids[i], materials[i]);
    }

    private DragonItemCatalog() {}

    public static List<String> getItemIds() {
        // Returns a copy, so callers cannot change the registry.
        return List.copyOf(MATERIALS.keySet());
    }

    public static ItemStack createItem(String id) {
        // Unknown ids give null, which the give command reports as an unknown item.
        if (!MATERIALS.containsKey(id)) return null;
        ItemStack item = new ItemStack(MATERIALS.get(id));
        ItemMeta meta = item.getItemMeta();
        meta.displayName(LegacyComponentSerializer.legacyAmpersand().deserialize(MessageManager.text("items." + id + ".name")));
        // The id tag, not the display name, identifies the item for every `DragonItems` check.
        meta.getPersistentDataContainer().set(DragonItems.ITEM_KEY, PersistentDataType.STRING, id);
        item.setItemMeta(meta);
        // Lore is filled after the meta is stored, because `refreshLore` reads the id back from
        // the item.
        DragonItems.refreshLore(item);
        return item;
    }
    public static ItemStack[] defaultRecipeMatrix(String id) {
        if (!MATERIALS.containsKey(id) || id.endsWith("_ingot")) return null;
        // Boots use void ingots, dynamite1 uses gunpowder, and every other craftable uses dragon
        // ingots.
        ItemStack ingredient = switch (id) {
            case "boots" -> createItem("void_ingot");
            case "dynamite1" -> new ItemStack(Material.GUNPOWDER);
            default -> createItem("dragon_ingot");
        };
        // A plus shape: slots 1, 3, 5 and 7 hold the ingredient and the corners are empty. Clones
        // keep each slot a separate stack.
        ItemStack[] matrix = {null, ingredient, null, ingredient.clone(), null, ingredient.clone(), null, ingredient.clone(), null};
        // The centre is the plain base material, except for dynamite2, whose centre is a dynamite1
        // item. Example "sword": four dragon ingots around a plain netherite sword.
        matrix[4] = id.equals("dynamite2") ? createItem("dynamite1") : new ItemStack(MATERIALS.get(id));
        return matrix;
    }
}
