// Stand-in of the Paper API.
package org.bukkit.block;
import org.bukkit.*;
import org.bukkit.inventory.ItemStack;
public class Block {
    final World world;
    final int x, y, z;
    Material type = Material.AIR;
    public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }
    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public Block getRelative(int dx, int dy, int dz) { return world.getBlockAt(x + dx, y + dy, z + dz); }
    public boolean breakNaturally(ItemStack tool) { boolean broken = !type.isAir(); type = Material.AIR; return broken; }
}
