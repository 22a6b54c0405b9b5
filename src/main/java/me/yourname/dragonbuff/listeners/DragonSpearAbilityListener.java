package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;

import org.bukkit.event.Listener;

// An empty shell: it handles no events yet.
public class DragonSpearAbilityListener implements Listener {

    public DragonSpearAbilityListener(DragonBuffPlugin plugin) {
    }
}
