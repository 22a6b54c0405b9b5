// Stand-in of the Paper API.
package org.bukkit.event.block;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
public class BlockBreakEvent extends PlayerEvent {
    final Block block;
    public BlockBreakEvent(Block block, Player player) { super(player); this.block = block; }
    public Block getBlock() { return block; }
}
