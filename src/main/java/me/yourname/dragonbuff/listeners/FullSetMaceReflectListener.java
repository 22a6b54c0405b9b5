package me.yourname.dragonbuff.listeners;

import org.bukkit.event.Listener;

// An empty shell until the armour issue fills it.
public class FullSetMaceReflectListener implements Listener {
}
