/*
 * Activates dragon armor or boots when a player sneaks and right-clicks with an inactive piece in
 * hand, paying for it with experience levels. The cost comes from "armor.activation-levels",
 * default 30. Activation goes through `DragonItems.activate`, which also redraws the lore. A
 * message reports either success or the missing levels.
 */
package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItems;
import me.yourname.dragonbuff.utils.MessageManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class ArmorActivationListener implements Listener {
    private final DragonBuffPlugin plugin;

    public ArmorActivationListener(DragonBuffPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        // The type check comes before `isActive`, so `isActive` only sees tagged items.
        if (!player.isSneaking() || !event.getAction().isRightClick()
                || !(DragonItems.isDragonArmor(item) || DragonItems.isDragonBoots(item)) || DragonItems.isActive(item)) return;
        // The normal right-click use is cancelled whether or not activation succeeds.
        event.setCancelled(true);
        int levels = plugin.getConfig().getInt("armor.activation-levels", 30);
        // With a cost of 30, a player at level 29 gets the message and keeps the item inactive; a
        // player at level 45 drops to 15.
        if (player.getLevel() < levels) {
            // The lore key is reused as the chat message, with its placeholder filled by the level
            // cost.
            MessageManager.send(player, "lore.inactive", "{armor.activation-levels}", String.valueOf(levels));
            return;
        }
        player.setLevel(player.getLevel() - levels);
        DragonItems.activate(item);
        MessageManager.send(player, "lore.active");
    }
}
