package me.yourname.dragonbuff;

import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.ENTITY_ATTACK;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.*;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.junit.jupiter.api.Test;

class BossTest extends PluginTest {

    static String name(Entity entity) {
        return LegacyComponentSerializer.legacyAmpersand().serialize(entity.customName());
    }

    List<ItemStack> drops(LivingEntity boss) {
        boss.setKiller(player);
        return call(new EntityDeathEvent(boss, new ArrayList<>())).getDrops();
    }

    Wither dragonWither() {
        Wither wither = spawn(Wither.class, 0, 70);
        call(new EntitySpawnEvent(wither));
        return wither;
    }

    @Test
    void spawnedDragonGetsCrystalsAndSettings() {
        spawn(EnderCrystal.class, 40, 80);
        EnderDragon dragon = call(new EntitySpawnEvent(spawn(EnderDragon.class, 0, 80))).getEntity() instanceof EnderDragon d ? d : null;
        assertEquals(1, yaml("crystals.yml").getMapList("crystals").size());
        server.tick();
        assertEquals(List.of(800.0, 1.0), List.of(maxHealth(dragon), dragon.getAttribute(Attribute.KNOCKBACK_RESISTANCE).getValue()));
        assertEquals("&5&lДракон", name(dragon));
        for (int i = 0; i < 100; i++) server.tick();
        assertEquals(1, all(DragonFireball.class).size());
    }

    @Test
    void phasesStartOnceAndTheBreathSparesCreative() {
        plugin.getVanillaCrystalLocations().add(new Location(end, 40, 80, 0));
        EnderDragon dragon = spawn(EnderDragon.class, 0, 75);
        dragon.setHealth(800);
        plugin.reapplyLiveBossSettings();
        Player creative = server.addPlayer("Alex", new Location(end, 1, 64, 0));
        creative.setGameMode(GameMode.CREATIVE);
        call(new EntityDamageEvent(dragon, ENTITY_ATTACK, 320));
        call(new EntityDamageEvent(dragon, ENTITY_ATTACK, 10));
        assertEquals(1, all(EnderCrystal.class).size());
        assertTrue(name(dragon).endsWith("[Фаза 2]"));
        dragon.setHealth(400);
        call(new EntityDamageEvent(dragon, ENTITY_ATTACK, 160));
        assertTrue(name(dragon).endsWith("[Фаза 3]"));
        for (int i = 0; i < 80; i++) server.tick();
        assertTrue(player.getHealth() < 20 && player.getFireTicks() == 100 && creative.getHealth() == 20);
        assertEquals(1, all(AreaEffectCloud.class).size());
        player.getAttribute(Attribute.MAX_HEALTH).setBaseValue(1000);
        player.setHealth(1000);
        for (int i = 0; i < 40; i++) server.tick();
        assertEquals(2, all(DragonFireball.class).size());
    }

    @Test
    void bossDamageIsMultiplied() {
        EnderDragon dragon = spawn(EnderDragon.class, 0, 80);
        DragonFireball fireball = spawn(DragonFireball.class, 0, 65);
        fireball.setShooter(dragon);
        for (Entity damager : List.of(dragon, dragonWither(), fireball, spawn(Enderman.class, 1, 64))) {
            double expected = damager instanceof Enderman ? 10 : 15;
            assertEquals(expected, call(new EntityDamageByEntityEvent(damager, player, ENTITY_ATTACK, 10)).getDamage());
        }
        call(new ProjectileHitEvent(fireball, player));
        assertEquals(16, player.getHealth());
    }

    @Test
    void bossesDropIngotsAndOnlyEndWithersTurn() {
        ItemStack ingots = item("dragon_ingot");
        ingots.setAmount(4);
        assertEquals(List.of(ingots), drops(spawn(EnderDragon.class, 0, 80)));
        Wither wither = dragonWither();
        server.tick();
        assertEquals(1600, maxHealth(wither));
        assertEquals("&5&lДраконий иссушитель", name(wither));
        assertEquals(2, drops(wither).get(0).getAmount());
        Wither plain = server.getWorld("world").spawn(new Location(server.getWorld("world"), 0, 70, 0), Wither.class);
        assertFalse(call(new EntitySpawnEvent(plain)).getEntity().hasMetadata("dragon_wither"));
    }

    @Test
    void killersEarnTheSlayerAdvancements() {
        command("dragonbuff reload");
        assertDoesNotThrow(() -> plugin.getAdvancementManager().registerAdvancements());
        drops(spawn(EnderDragon.class, 0, 80));
        drops(dragonWither());
        for (String id : List.of("dragon_slayer", "wither_slayer")) {
            assertTrue(player.getAdvancementProgress(server.getAdvancement(new NamespacedKey(plugin, id))).isDone());
        }
    }
}
