package me.yourname.dragonbuff;

import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.*;
import static org.junit.jupiter.api.Assertions.*;

import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.PrepareSmithingEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.junit.jupiter.api.Test;

class ArmorTest extends PluginTest {

    void wear(boolean boots) {
        player.getInventory().setHelmet(active("helmet"));
        player.getInventory().setChestplate(active("chestplate"));
        player.getInventory().setLeggings(active("leggings"));
        player.getInventory().setBoots(boots ? active("boots") : null);
    }

    double damage(Entity damager) {
        return call(new EntityDamageByEntityEvent(damager, player, ENTITY_ATTACK, 10)).getDamage();
    }

    boolean cancels(EntityDamageEvent.DamageCause cause) {
        return call(new EntityDamageEvent(player, cause, 4)).isCancelled();
    }

    @Test
    void sneakRightClickActivatesForLevels() {
        ItemStack boots = item("boots");
        player.setSneaking(true);
        player.setLevel(29);
        call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, boots));
        assertTrue(player.getReceivedMessages().get(0).contains("30") && !DragonItems.isBootsActive(boots));
        player.setLevel(35);
        assertTrue(call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, boots)).isCancelled());
        assertTrue(DragonItems.isBootsActive(boots) && lore(boots).contains("Активировано"));
        call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, boots));
        assertEquals(5, player.getLevel());
    }

    @Test
    void activePiecesCutBossDamage() {
        player.getInventory().setHelmet(active("helmet"));
        player.getInventory().setChestplate(active("chestplate"));
        player.getInventory().setLeggings(item("leggings"));
        EnderDragon dragon = spawn(EnderDragon.class, 0, 80);
        DragonFireball fireball = spawn(DragonFireball.class, 0, 65);
        fireball.setShooter(dragon);
        assertEquals(12, damage(dragon), 1e-9);
        assertEquals(12, damage(fireball), 1e-9);
        assertEquals(10, damage(spawn(Enderman.class, 1, 64)));
    }

    @Test
    void piecesGuardAgainstTheirDamage() {
        assertFalse(cancels(DRAGON_BREATH) || cancels(FIRE) || cancels(LAVA));
        wear(false);
        assertTrue(cancels(DRAGON_BREATH) && cancels(FIRE) && cancels(FIRE_TICK) && cancels(LAVA));
        assertEquals(2, call(new EntityDamageEvent(player, FALL, 4)).getDamage());
    }

    @Test
    void activeBootsSaveFromTheVoid() {
        player.teleport(new Location(end, 0, -70, 0));
        assertFalse(cancels(VOID));
        wear(true);
        assertTrue(cancels(VOID));
        assertEquals(64, player.getLocation().getY());
        assertEquals(1, player.getReceivedMessages().size());
    }

    @Test
    void smithingRejectsDragonArmour() {
        Inventory table = new Inventory(null, 3);
        InventoryView view = new InventoryView(table, player.getInventory(), player);
        table.setItem(1, item("boots"));
        assertNull(call(new PrepareSmithingEvent(view, new ItemStack(Material.NETHERITE_BOOTS))).getResult());
        table.setItem(1, new ItemStack(Material.NETHERITE_BOOTS));
        assertNotNull(call(new PrepareSmithingEvent(view, new ItemStack(Material.NETHERITE_BOOTS))).getResult());
    }

    @Test
    void fullSetReflectsMaceHits() {
        Enderman attacker = spawn(Enderman.class, 1, 64);
        attacker.getEquipment().setItemInMainHand(new ItemStack(Material.MACE));
        wear(false);
        assertEquals(10, damage(attacker));
        wear(true);
        assertEquals(5, damage(attacker));
        assertEquals(15, attacker.getHealth());
        attacker.getEquipment().setItemInMainHand(new ItemStack(Material.NETHERITE_SWORD));
        assertEquals(10, damage(attacker));
    }
}
