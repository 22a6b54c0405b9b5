package me.yourname.dragonbuff.listeners;

import org.bukkit.event.Listener;

// An empty shell: it handles no events yet.
public class ArmorTrimListener implements Listener {
}
