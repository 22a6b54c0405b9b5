package me.yourname.dragonbuff.listeners;

import java.util.function.Predicate;

import me.yourname.dragonbuff.DragonBuffPlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
public abstract class AbilityTriggerListener implements Listener {
    protected final DragonBuffPlugin plugin;
    private final Predicate<ItemStack> item;
    private final String triggerPath;
    private final String cooldownPath;
    private final int defaultCooldown;

    protected AbilityTriggerListener(DragonBuffPlugin plugin, Predicate<ItemStack> item, String triggerPath,
                                     String cooldownPath, int defaultCooldown) {
        this.plugin = plugin;
        this.item = item;
        this.triggerPath = triggerPath;
        this.cooldownPath = cooldownPath;
        this.defaultCooldown = defaultCooldown;
    }

    protected abstract void use(Player player, ItemStack item);

    @EventHandler
    public void onSwapTrigger(PlayerSwapHandItemsEvent event) {
        fire(event, "SNEAK_SWAP");
    }

    @EventHandler
    public void onClickTrigger(PlayerInteractEvent event) {
        if (event.getHand() == EquipmentSlot.HAND && event.getAction().isRightClick()) fire(event, "SNEAK_RIGHT_CLICK");
    }

    private void fire(PlayerEvent event, String trigger) {
        Player player = event.getPlayer();
        ItemStack held = player.getInventory().getItemInMainHand();
        if (!player.isSneaking() || !item.test(held)
                || !trigger.equalsIgnoreCase(plugin.getConfig().getString(triggerPath, "SNEAK_SWAP"))) return;
        ((Cancellable) event).setCancelled(true);
        if (cooldownPath != null && player.hasCooldown(held.getType())) return;
        use(player, held);
        if (cooldownPath != null) player.setCooldown(held.getType(), plugin.getConfig().getInt(cooldownPath, defaultCooldown));
    }
}
