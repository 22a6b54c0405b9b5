/*
 * Gives players who wear a full active dragon armor set their bonuses each run, and takes the
 * health bonus away when the set is broken. run reads its settings from config and then, for each
 * online player, checks the four armor slots with hasFullSet. It then reconciles one keyed
 * MAX_HEALTH modifier, refreshes a short hidden Speed effect, and makes nearby endermen target the
 * player. Only the health modifier is removed explicitly; Speed simply runs out once the refreshes
 * stop.
 */
package me.yourname.dragonbuff.utils;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class SetBonusTask extends BukkitRunnable {
    private final DragonBuffPlugin plugin;
    private final NamespacedKey healthBonusKey;

    public SetBonusTask(DragonBuffPlugin plugin) {
        this.plugin = plugin;
        // A fixed key lets each run find and replace this plugin's modifier without touching other
        // modifiers on the attribute.
        this.healthBonusKey = new NamespacedKey(plugin, "dragon_set_hp");
    }

    @Override
    public void run() {
        // The value is added straight to max health as attribute points with ADD_NUMBER, so the
        // default 6 turns a max of 20 into 26.
        int extraHearts = plugin.getConfig().getInt("set-bonus.extra-hearts", 6);
        int speedLevel = plugin.getConfig().getInt("set-bonus.speed-level", 1);
        int speedRefreshTicks = plugin.getConfig().getInt("set-bonus.speed-effect-refresh-ticks", 80);
        int aggroRadius = plugin.getConfig().getInt("set-bonus.enderman-aggro-radius", 30);

        for (Player player : plugin.getServer().getOnlinePlayers()) {
            boolean fullSet = hasFullSet(player);

            AttributeInstance hp = player.getAttribute(Attribute.MAX_HEALTH);
            if (hp != null) {
                AttributeModifier existing = hp.getModifiers().stream()
                        .filter(mod -> healthBonusKey.equals(mod.getKey()))
                        .findFirst()
                        .orElse(null);

                if (fullSet && extraHearts > 0) {
                    // The modifier is rebuilt only when it is missing or differs in amount or
                    // operation, so a changed config value takes effect on the next run without
                    // stacking copies.
                    if (existing == null
                            || existing.getAmount() != extraHearts
                            || existing.getOperation() != AttributeModifier.Operation.ADD_NUMBER) {
                        if (existing != null) hp.removeModifier(existing);
                        hp.addModifier(new AttributeModifier(healthBonusKey, extraHearts,
                                AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.ANY));
                    }
                } else if (existing != null) {
                    hp.removeModifier(existing);
                }

                // Current health is clamped after any removal. Taking off the set at 26/26 drops
                // max health to 20 and sets health to 20.
                if (player.getHealth() > hp.getValue()) {
                    player.setHealth(hp.getValue());
                }
            }

            if (fullSet && speedLevel > 0 && speedRefreshTicks > 0) {
                // The amplifier is speedLevel − 1, so level 1 gives Speed I. The effect lasts
                // speedRefreshTicks, is ambient, and shows no particles or icon.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, speedRefreshTicks,
                        speedLevel - 1, true, false, false));
            }

            if (fullSet && aggroRadius > 0) {
                aggroNearbyEndermen(player, aggroRadius);
            }
        }
    }

    private void aggroNearbyEndermen(Player player, int radius) {
        // The search area is a box with radius on each axis, not a sphere.
        for (Entity entity : player.getNearbyEntities(radius, radius, radius)) {
            if (entity instanceof Enderman enderman && !enderman.isDead()) {
                enderman.setTarget(player);
            }
        }
    }

    private boolean hasFullSet(Player player) {
        ItemStack helmet = player.getInventory().getHelmet();
        ItemStack chest = player.getInventory().getChestplate();
        ItemStack legs = player.getInventory().getLeggings();
        ItemStack boots = player.getInventory().getBoots();

        // Boots use their own isBootsActive check, and all four slots must pass for the set to
        // count.
        return DragonItems.isArmorActive(helmet)
                && DragonItems.isArmorActive(chest)
                && DragonItems.isArmorActive(legs)
                && DragonItems.isBootsActive(boots);
    }
}
