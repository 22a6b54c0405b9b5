// Stand-in of the Paper API.
package org.bukkit.entity;
import java.util.*;
import org.bukkit.*;
import org.bukkit.inventory.*;
public class HumanEntity extends LivingEntity {
    final String name;
    GameMode gameMode = GameMode.SURVIVAL;
    final Map<Material, Integer> cooldowns = new HashMap<>();
    InventoryView openInventory;
    public HumanEntity(String name) { this.name = name; }
    public String getName() { return name; }
    public PlayerInventory getInventory() { return inventory; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
    public boolean hasCooldown(Material material) { return cooldowns.getOrDefault(material, 0) > 0; }
    public void setCooldown(Material material, int ticks) { cooldowns.put(material, ticks); }
    public void tickCooldowns() { cooldowns.replaceAll((material, ticks) -> Math.max(0, ticks - 1)); }
    public InventoryView openInventory(Inventory inventory) { return openInventory = new InventoryView(inventory, this.inventory, this); }
    public InventoryView getOpenInventory() { return openInventory; }
}
