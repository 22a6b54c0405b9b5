package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;

import org.bukkit.event.Listener;

// An empty shell: it handles no events yet.
public class DragonDynamiteListener implements Listener {

    public DragonDynamiteListener(DragonBuffPlugin plugin) {
    }
}
