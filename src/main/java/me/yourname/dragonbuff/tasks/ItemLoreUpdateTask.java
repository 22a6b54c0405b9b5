/*
 * Walks every online player's main storage, four armor slots and off-hand, and asks DragonItems to
 * rewrite the lore of any recognised dragon item. refreshItem is the single dispatcher: it picks
 * at most one refresh method per stack and reports whether it matched. Each caller writes a stack
 * back into the inventory only when refreshItem returned true. Any dragon item counts as a match
 * even when its lore ends up unchanged, so slots holding dragon items are written back on every
 * run.
 */
package me.yourname.dragonbuff.tasks;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Periodically refreshes dragon item lore on all online players.
 */
public class ItemLoreUpdateTask extends BukkitRunnable {

    /**
     * Used only to list the online players.
     */
    private final DragonBuffPlugin plugin;

    public ItemLoreUpdateTask(DragonBuffPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            PlayerInventory inv = player.getInventory();

            // ── Storage slots (hotbar + inventory) ────────────────────────
            ItemStack[] contents = inv.getStorageContents();
            // The flag batches the storage write-back into at most one setStorageContents per
            // player, and none when no dragon item is stored.
            boolean contentsChanged = false;
            for (int i = 0; i < contents.length; i++) {
                ItemStack item = contents[i];
                // refreshItem edits the stack in place. Calling setStorageContents pushes the
                // edit back into the inventory.
                if (refreshItem(item)) {
                    contentsChanged = true;
                }
            }
            if (contentsChanged) {
                inv.setStorageContents(contents);
            }

            // ── Armor slots ───────────────────────────────────────────────
            ItemStack helmet = inv.getHelmet();
            // getStorageContents leaves out armor and off-hand, so each of those slots is read and
            // written back on its own.
            if (refreshItem(helmet)) inv.setHelmet(helmet);

            ItemStack chestplate = inv.getChestplate();
            if (refreshItem(chestplate)) inv.setChestplate(chestplate);

            ItemStack leggings = inv.getLeggings();
            if (refreshItem(leggings)) inv.setLeggings(leggings);

            ItemStack boots = inv.getBoots();
            if (refreshItem(boots)) inv.setBoots(boots);

            // ── Off-hand ─────────────────────────────────────────────────
            ItemStack offHand = inv.getItemInOffHand();
            if (refreshItem(offHand)) inv.setItemInOffHand(offHand);
        }
    }

    /**
     * Refreshes lore on a dragon item if applicable.
     *
     * @return true if the item was modified
     */
    private boolean refreshItem(ItemStack item) {
        // Empty and air slots end here, so DragonItems is never asked about them.
        if (item == null || item.getType().isAir()) return false;

        // The checks run in a fixed order and the first match wins, so one stack never gets two
        // lore rewrites.
        if (DragonItems.isDragonSword(item)) {
            DragonItems.refreshSwordLore(item);
            return true;
        }
        if (DragonItems.isDragonPickaxe(item)) {
            DragonItems.refreshPickaxeLore(item);
            return true;
        }
        if (DragonItems.isDragonMace(item)) {
            DragonItems.refreshMaceLore(item);
            return true;
        }
        if (DragonItems.isDragonSpear(item)) {
            DragonItems.refreshSpearLore(item);
            return true;
        }
        if (DragonItems.isDragonTrident(item)) {
            DragonItems.refreshTridentLore(item);
            return true;
        }
        if (DragonItems.isDragonHelmet(item)) {
            DragonItems.refreshHelmetLore(item);
            return true;
        }
        // This branch needs both a netherite chestplate and isDragonArmor. A stack of another
        // material that passes isDragonArmor moves on to the leggings and boots checks.
        if (item.getType() == Material.NETHERITE_CHESTPLATE
                && DragonItems.isDragonArmor(item)) {
            DragonItems.refreshChestplateLore(item);
            return true;
        }
        if (DragonItems.isDragonLeggings(item)) {
            DragonItems.refreshLeggingsLore(item);
            return true;
        }
        if (DragonItems.isDragonBoots(item)) {
            DragonItems.refreshBootsLore(item);
            return true;
        }
        // False means the caller skips the write-back for this slot.
        return false;
    }
}
