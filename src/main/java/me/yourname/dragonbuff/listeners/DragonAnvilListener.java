package me.yourname.dragonbuff.listeners;

import org.bukkit.event.Listener;

// An empty shell until the weapons issue fills it.
public class DragonAnvilListener implements Listener {
}
