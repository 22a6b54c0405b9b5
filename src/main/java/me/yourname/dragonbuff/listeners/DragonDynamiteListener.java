package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.GameMode;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class DragonDynamiteListener implements Listener {
    private final DragonBuffPlugin plugin;
    private final NamespacedKey stageKey;

    public DragonDynamiteListener(DragonBuffPlugin plugin) {
        this.plugin = plugin;
        this.stageKey = new NamespacedKey(plugin, "dynamite_stage");
    }

    @EventHandler
    public void onThrow(PlayerInteractEvent event) {
        ItemStack item = event.getItem();
        if (event.getHand() != EquipmentSlot.HAND || !event.getAction().isRightClick() || !DragonItems.isDragonDynamite(item)) return;
        event.setCancelled(true);
        Player player = event.getPlayer();
        int stage = "dynamite2".equals(DragonItems.getId(item)) ? 2 : 1;
        if (player.getGameMode() != GameMode.CREATIVE) {
            item.setAmount(item.getAmount() - 1);
        }
        player.launchProjectile(Snowball.class).getPersistentDataContainer().set(stageKey, PersistentDataType.INTEGER, stage);
    }

    @EventHandler
    public void onHit(ProjectileHitEvent event) {
        Projectile snowball = event.getEntity();
        Integer stage = snowball.getPersistentDataContainer().get(stageKey, PersistentDataType.INTEGER);
        if (stage == null) return;
        String path = "items.dynamite.stage-" + stage;
        snowball.getWorld().createExplosion(snowball.getLocation(),
                (float) plugin.getConfig().getDouble(path + ".power", stage == 1 ? 3D : 6D),
                plugin.getConfig().getBoolean(path + ".set-fire", stage == 1));
        snowball.remove();
    }
}
