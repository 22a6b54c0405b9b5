package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareAnvilEvent;

public class DragonAnvilListener implements Listener {

    @EventHandler
    public void onPrepare(PrepareAnvilEvent event) {
        if (DragonItems.getId(event.getInventory().getItem(0)) != null || DragonItems.getId(event.getInventory().getItem(1)) != null) {
            event.setResult(null);
        }
    }
}
