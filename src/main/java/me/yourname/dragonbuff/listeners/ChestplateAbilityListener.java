package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;

import org.bukkit.event.Listener;

// An empty shell until the armour issue fills it.
public class ChestplateAbilityListener implements Listener {

    public ChestplateAbilityListener(DragonBuffPlugin plugin) {
    }
}
