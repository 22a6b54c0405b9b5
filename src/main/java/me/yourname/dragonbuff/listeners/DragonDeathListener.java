/*
 * Adds dragon ingots to the Ender Dragon's drops.
 */
package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItemCatalog;

import org.bukkit.entity.EnderDragon;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class DragonDeathListener implements Listener {
    private final DragonBuffPlugin plugin = DragonBuffPlugin.getInstance();

    @EventHandler
    public void onDeath(EntityDeathEvent event) {
        if (event.getEntity() instanceof EnderDragon) {
            ItemStack ingots = DragonItemCatalog.createItem("dragon_ingot");
            // The stack size comes from "dragon.drops.dragon-ingots", default 4; the stack is
            // added alongside the normal drops.
            ingots.setAmount(plugin.getConfig().getInt("dragon.drops.dragon-ingots", 4));
            event.getDrops().add(ingots);
        }
    }
}
