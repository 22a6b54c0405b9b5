// Stand-in of the Paper API.
package org.bukkit.entity;
import org.bukkit.*;
import org.bukkit.inventory.*;
public class HumanEntity extends LivingEntity {
    final String name;
    GameMode gameMode = GameMode.SURVIVAL;
    InventoryView openInventory;
    public HumanEntity(String name) { this.name = name; }
    public String getName() { return name; }
    public PlayerInventory getInventory() { return inventory; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
    /**
     * Only records the view; Paper also fires InventoryOpenEvent and closes the current view.
     */
    public InventoryView openInventory(Inventory inventory) { return openInventory = new InventoryView(inventory, this); }
    public InventoryView getOpenInventory() { return openInventory; }
}
