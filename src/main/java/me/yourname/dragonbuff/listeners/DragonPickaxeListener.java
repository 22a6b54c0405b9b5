package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItems;
import me.yourname.dragonbuff.utils.MessageManager;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class DragonPickaxeListener extends AbilityTriggerListener {
    private static final String MEGA_MODE = "dragonbuff_mega_mode";

    public DragonPickaxeListener(DragonBuffPlugin plugin) {
        super(plugin, DragonItems::isDragonPickaxe, "items.pickaxe.mega-trigger", null, 0);
    }

    @Override
    protected void use(Player player, ItemStack item) {
        if (player.hasMetadata(MEGA_MODE)) {
            player.removeMetadata(MEGA_MODE, plugin);
            MessageManager.send(player, "pickaxe.mega-off");
        } else {
            player.setMetadata(MEGA_MODE, new FixedMetadataValue(plugin, true));
            MessageManager.send(player, "pickaxe.mega-on");
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        ItemStack pickaxe = event.getPlayer().getInventory().getItemInMainHand();
        if (!event.getPlayer().hasMetadata(MEGA_MODE) || !DragonItems.isDragonPickaxe(pickaxe)) return;
        int radius = plugin.getConfig().getInt("items.pickaxe.mega-radius", 1);
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    Block block = event.getBlock().getRelative(x, y, z);
                    if (block != event.getBlock() && block.getType() != Material.AIR && block.getType() != Material.BEDROCK) {
                        block.breakNaturally(pickaxe);
                    }
                }
            }
        }
    }
}
