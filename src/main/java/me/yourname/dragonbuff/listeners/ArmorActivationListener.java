package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;

import org.bukkit.event.Listener;

// An empty shell until the armour issue fills it.
public class ArmorActivationListener implements Listener {

    public ArmorActivationListener(DragonBuffPlugin plugin) {
    }
}
