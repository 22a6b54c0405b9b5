package me.yourname.dragonbuff;

import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.Stream;

import me.yourname.dragonbuff.tasks.DragonFireballTask;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.bukkit.scheduler.BukkitTask;
import org.junit.jupiter.api.Test;

class CoreTest extends PluginTest {

    @Test
    void reloadMigratesAndCleansConfig() throws Exception {
        config("config-version: 6\nitems: {sword: {ability-trigger: SNEAK_RIGHT_CLICK}, dynamite: {stage-1: {set-fire: false}}}");
        assertEquals(List.of(8, "SNEAK_SWAP", true, 64), List.of("config-version", "items.sword.ability-trigger",
                "items.dynamite.stage-1.set-fire", "dragon.fireball.range").stream().map(yaml("config.yml")::get).toList());
        config("\uFEFFdragon:\n  health: 500.0\u0007\n");
        assertEquals(500.0, plugin.getConfig().get("dragon.health"));
    }

    @Test
    void recipesFollowTogglesAndStoredMatrices() throws Exception {
        assertArrayEquals(new String[]{" B ", "DEF", " H "}, recipe("dragon_sword").getShape());
        config("crafting: {recipes: {dynamite-stage-1: {enabled: false}}}");
        assertNull(recipe("dragon_dynamite_stage_one"));
        config("crafting: {enable-recipes: false}");
        assertNull(recipe("dragon_sword"));
        plugin.getCustomRecipeManager().saveCustomRecipe("sword", new ItemStack[]{item("dragon_ingot"), new ItemStack(Material.STONE, 5)});
        config("");
        assertArrayEquals(new String[]{"AB"}, recipe("dragon_sword").getShape());
    }

    @Test
    void tasksRefreshLoreAndRewardTheFullSet() {
        player.getInventory().setItemInMainHand(item("sword"));
        plugin.getConfig().set("items.sword.projectile-damage", 15.0);
        wear(true);
        Enderman enderman = spawn(Enderman.class, 10, 64);
        for (int i = 0; i < 40; i++) server.tick();
        assertTrue(lore(player.getInventory().getItemInMainHand()).contains("15.0"));
        assertEquals(26, maxHealth(player));
        assertSame(player, enderman.getTarget());
        wear(false);
        for (int i = 0; i < 40; i++) server.tick();
        assertEquals(20, maxHealth(player));
    }

    @Test
    void crystalsAreCapturedOnceAndLoadedNextStart() throws Exception {
        boot();
        spawn(EnderCrystal.class, 40, 80);
        spawn(EnderCrystal.class, -35, 70);
        spawn(EnderCrystal.class, 5, 80);
        spawn(EnderCrystal.class, 40, 50);
        load();
        assertEquals(List.of(70.0, 80.0), yaml("crystals.yml").getMapList("crystals").stream().map(entry -> entry.get("y")).toList());
        start();
        assertEquals(2, plugin.getVanillaCrystalLocations().size());
    }

    @Test
    void fireballTaskAimsAtPlayerUntilDragonDies() {
        EnderDragon dragon = spawn(EnderDragon.class, 0, 90);
        BukkitTask task = new DragonFireballTask(dragon).runTaskTimer(plugin, 1, 1);
        server.tick();
        assertSame(dragon, all(DragonFireball.class).get(0).getShooter());
        assertTrue(all(DragonFireball.class).get(0).getVelocity().getY() < 0);
        dragon.setHealth(0);
        server.tick();
        assertTrue(task.isCancelled());
    }

    @Test
    void sneakRightClickActivatesArmourForLevels() {
        ItemStack boots = item("boots");
        player.setSneaking(true);
        player.setLevel(10);
        call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, boots));
        player.setLevel(35);
        assertTrue(call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, boots)).isCancelled());
        call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, boots));
        assertEquals(List.of("&cНе активировано: ПКМ крадучись, 30 ур.", "&aАктивировано"), player.getReceivedMessages());
        assertTrue(lore(boots).contains("Активировано") && player.getLevel() == 5);
    }

    @Test
    void activePiecesGuardAgainstTheirDamage() {
        player.teleport(new Location(end, 0, -70, 0));
        for (boolean active : new boolean[]{false, true}) {
            wear(active);
            assertEquals(active ? "[0.0, 0.0, 0.0, 0.0, 2.0, 0.0]" : "[4.0, 4.0, 4.0, 4.0, 4.0, 4.0]", Stream.of(DRAGON_BREATH, FIRE, FIRE_TICK, LAVA, FALL, VOID)
                    .map(cause -> call(new EntityDamageEvent(player, cause, 4))).map(event -> event.isCancelled() ? 0 : event.getDamage()).toList().toString());
        }
        assertEquals(64, player.getLocation().getY());
    }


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
    void spawnedDragonGetsSettings() {
        EnderDragon dragon = spawn(EnderDragon.class, 0, 80);
        call(new EntitySpawnEvent(dragon));
        server.tick();
        assertEquals(800, maxHealth(dragon));
        assertEquals("&5&lДракон", name(dragon));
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
        assertEquals("&5&lДраконий иссушитель", name(wither));
        assertEquals(2, drops(wither).get(0).getAmount());
        Wither plain = server.getWorld("world").spawn(new Location(server.getWorld("world"), 0, 70, 0), Wither.class);
        assertFalse(call(new EntitySpawnEvent(plain)).getEntity().hasMetadata("dragon_wither"));
    }

    @Test
    void killersEarnTheSlayerAdvancements() {
        assertDoesNotThrow(() -> plugin.getAdvancementManager().registerAdvancements());
        drops(spawn(EnderDragon.class, 0, 80));
        drops(dragonWither());
        for (String id : List.of("dragon_slayer", "wither_slayer")) {
            assertTrue(player.getAdvancementProgress(server.getAdvancement(new NamespacedKey(plugin, id))).isDone());
        }
    }
}
