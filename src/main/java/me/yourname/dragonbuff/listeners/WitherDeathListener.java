/*
 * Adds void ingots to the drops of a wither that carries the dragon_wither metadata, which
 * WitherSpawnListener sets on withers spawned in the End. The amount comes from
 * wither.drops.void-ingots and defaults to 2.
 */
package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItemCatalog;

import org.bukkit.entity.Wither;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class WitherDeathListener implements Listener {
    private final DragonBuffPlugin plugin = DragonBuffPlugin.getInstance();

    @EventHandler
    public void onDeath(EntityDeathEvent event) {
        // A wither without the mark, such as one spawned outside the End, keeps only its normal
        // drops.
        if (event.getEntity() instanceof Wither && event.getEntity().hasMetadata("dragon_wither")) {
            ItemStack ingots = DragonItemCatalog.createItem("void_ingot");
            ingots.setAmount(plugin.getConfig().getInt("wither.drops.void-ingots", 2));
            event.getDrops().add(ingots);
        }
    }
}
