package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareSmithingEvent;
import org.bukkit.inventory.ItemStack;

public class ArmorTrimListener implements Listener {

    @EventHandler
    public void onPrepare(PrepareSmithingEvent event) {
        // Slot 1 of a smithing table holds the base item.
        ItemStack base = event.getInventory().getItem(1);
        if (DragonItems.isDragonArmor(base) || DragonItems.isDragonBoots(base)) {
            event.setResult(null);
        }
    }
}
