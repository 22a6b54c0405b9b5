// Stand-in of the Paper API.
package org.bukkit.event.player;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.*;
public class PlayerInteractEvent extends PlayerEvent {
    final Action action;
    final ItemStack item;
    final EquipmentSlot hand;
    public PlayerInteractEvent(Player player, Action action, ItemStack item, EquipmentSlot hand) { super(player); this.action = action; this.item = item; this.hand = hand; }
    public Action getAction() { return action; }
    public ItemStack getItem() { return item; }
    public EquipmentSlot getHand() { return hand; }
}
