package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;

import org.bukkit.NamespacedKey;
import org.bukkit.event.Listener;

// An empty shell: it handles no events yet.
public class SwordAbilityListener implements Listener {

    public SwordAbilityListener(DragonBuffPlugin plugin, NamespacedKey key, double damage) {
    }
}
