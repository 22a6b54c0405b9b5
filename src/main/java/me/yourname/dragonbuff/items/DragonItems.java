/*
 * Identifies plugin items by the id stored in their persistent data and keeps their activation
 * flag and lore. `getId` drives every type check. `activate` sets a byte flag that `isActive`
 * reads and `countActivePieces` counts across worn armor. `refreshLore` rebuilds lore from the
 * message config, adds an active or inactive status line for armor and boots, and fills {path}
 * placeholders from the plugin config.
 */
package me.yourname.dragonbuff.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import me.yourname.dragonbuff.DragonBuffPlugin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
public final class DragonItems {
    /**
     * Both keys use the fixed namespace "dragonbuff" and do not depend on the plugin instance.
     */
    public static final NamespacedKey ITEM_KEY = new NamespacedKey("dragonbuff", "item");
    public static final NamespacedKey ACTIVE_KEY = new NamespacedKey("dragonbuff", "active");
    /**
     * Matches {word.chars-} and captures the inside as a config path; for example
     * {armor.activation-levels} captures armor.activation-levels.
     */
    private static final Pattern CONFIG_PATH = Pattern.compile("\\{([\\w.-]+)}");

    private DragonItems() {}

    public static String getId(ItemStack item) {
        // Null items and items without meta give null, so every type check below is false for
        // them.
        if (item == null || !item.hasItemMeta()) return null;
        return item.getItemMeta().getPersistentDataContainer().get(ITEM_KEY, PersistentDataType.STRING);
    }

    /**
     * True when the item's id equals any of the given ids. An untagged item gives null, which
     * never equals a literal id.
     */
    private static boolean is(ItemStack item, String... ids) { return Arrays.asList(ids).contains(getId(item)); }

    public static boolean isDragonIngot(ItemStack item) { return is(item, "dragon_ingot"); }
    public static boolean isVoidIngot(ItemStack item) { return is(item, "void_ingot"); }
    public static boolean isDragonSword(ItemStack item) { return is(item, "sword"); }
    public static boolean isDragonPickaxe(ItemStack item) { return is(item, "pickaxe"); }
    public static boolean isDragonMace(ItemStack item) { return is(item, "mace"); }
    public static boolean isDragonSpear(ItemStack item) { return is(item, "spear"); }
    public static boolean isDragonTrident(ItemStack item) { return is(item, "trident"); }
    /**
     * Covers both dynamite tiers.
     */
    public static boolean isDragonDynamite(ItemStack item) { return is(item, "dynamite1", "dynamite2"); }
    public static boolean isDragonTotem(ItemStack item) { return is(item, "totem"); }
    public static boolean isDragonHelmet(ItemStack item) { return is(item, "helmet"); }
    public static boolean isDragonLeggings(ItemStack item) { return is(item, "leggings"); }
    /**
     * Boots are left out here and checked separately by `isDragonBoots`.
     */
    public static boolean isDragonArmor(ItemStack item) { return is(item, "helmet", "chestplate", "leggings"); }
    public static boolean isDragonBoots(ItemStack item) { return is(item, "boots"); }
    public static boolean isArmorActive(ItemStack item) { return isDragonArmor(item) && isActive(item); }
    public static boolean isBootsActive(ItemStack item) { return isDragonBoots(item) && isActive(item); }

    public static boolean isActive(ItemStack item) {
        // Precondition: the item must be non-null and have meta. Callers first pass a type check,
        // which guarantees this.
        Byte active = item.getItemMeta().getPersistentDataContainer().get(ACTIVE_KEY, PersistentDataType.BYTE);
        // Only a stored byte of 1 counts as active; a missing flag means inactive.
        return active != null && active == 1;
    }

    public static void activate(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        // The flag lives in the item's persistent data, so it stays with the item. Lore is
        // refreshed after `setItemMeta` so the status line reads the new flag.
        meta.getPersistentDataContainer().set(ACTIVE_KEY, PersistentDataType.BYTE, (byte) 1);
        item.setItemMeta(meta);
        refreshLore(item);
    }

    public static int countActivePieces(Player player) {
        // Counts the worn armor slots that hold activated armor or boots, giving 0 to 4. Empty
        // slots fail the id checks before `isActive` runs.
        return (int) Stream.of(player.getInventory().getArmorContents())
                .filter(piece -> isArmorActive(piece) || isBootsActive(piece)).count();
    }

    /**
     * These per-type methods all delegate to `refreshLore`.
     */
    public static void refreshSwordLore(ItemStack item) { refreshLore(item); }
    public static void refreshPickaxeLore(ItemStack item) { refreshLore(item); }
    public static void refreshMaceLore(ItemStack item) { refreshLore(item); }
    public static void refreshSpearLore(ItemStack item) { refreshLore(item); }
    public static void refreshTridentLore(ItemStack item) { refreshLore(item); }
    public static void refreshHelmetLore(ItemStack item) { refreshLore(item); }
    public static void refreshChestplateLore(ItemStack item) { refreshLore(item); }
    public static void refreshLeggingsLore(ItemStack item) { refreshLore(item); }
    public static void refreshBootsLore(ItemStack item) { refreshLore(item); }
    public static void refreshLore(ItemStack item) {
        DragonBuffPlugin plugin = DragonBuffPlugin.getInstance();
        // Does nothing for untagged items or before the message manager exists.
        if (getId(item) == null || plugin.getMessageManager() == null) return;
        // The base lines come from "lore.<id>" in the message config and are copied into a new
        // list so the status line can be appended.
        List<String> lines = new ArrayList<>(plugin.getMessageManager().getConfig().getStringList("lore." + getId(item)));
        if (isDragonArmor(item) || isDragonBoots(item)) {
            lines.add(plugin.getMessageManager().getMessage(isActive(item) ? "lore.active" : "lore.inactive"));
        }
        List<Component> lore = new ArrayList<>();
        for (String line : lines) {
            // Each {path} becomes the config value's string form, and a missing path becomes
            // "null". `quoteReplacement` stops $ or \ in a value from being read as a group
            // reference. Example: {dragon.health} with 400.0 gives "400.0".
            String filled = CONFIG_PATH.matcher(line).replaceAll(path -> Matcher.quoteReplacement(String.valueOf(plugin.getConfig().get(path.group(1)))));
            lore.add(LegacyComponentSerializer.legacyAmpersand().deserialize(filled));
        }
        ItemMeta meta = item.getItemMeta();
        // Replaces the whole lore, so repeated refreshes do not stack lines.
        meta.lore(lore);
        item.setItemMeta(meta);
    }
}
