package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;

import org.bukkit.event.Listener;

// An empty shell until the weapons issue fills it.
public class DragonSpearAbilityListener implements Listener {

    public DragonSpearAbilityListener(DragonBuffPlugin plugin) {
    }
}
