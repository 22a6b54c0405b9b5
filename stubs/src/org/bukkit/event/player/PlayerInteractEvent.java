// Stand-in of the Paper API.
package org.bukkit.event.player;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
public class PlayerInteractEvent extends PlayerEvent {
    final Action action;
    final ItemStack item;
    public PlayerInteractEvent(Player player, Action action, ItemStack item) { super(player); this.action = action; this.item = item; }
    public Action getAction() { return action; }
    public ItemStack getItem() { return item; }
}
