package me.yourname.dragonbuff;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.logging.*;

import me.yourname.dragonbuff.items.DragonItems;
import me.yourname.dragonbuff.tasks.DragonFireballTask;

import org.bukkit.Material;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.RecipeChoice.*;
import org.bukkit.scheduler.BukkitTask;
import org.junit.jupiter.api.Test;

class CoreTest extends PluginTest {

    @Test
    void startWritesFilesAndLogs() throws Exception {
        List<String> log = new ArrayList<>();
        Logger.getLogger("DragonBuff").addHandler(new StreamHandler() {
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }
        });
        start();
        assertEquals(0.6, yaml("config.yml").getDouble("dragon.phase2.health-fraction", 0));
        assertTrue(log.containsAll(List.of("DragonBuff enabled.", "Loaded locale: ru",
                "Loaded messages: " + yaml("messages_ru.yml").getKeys(true).size())));
    }

    @Test
    void reloadMigratesAndCleansConfig() throws Exception {
        write("config.yml", "config-version: 6\nitems: {sword: {ability-trigger: SNEAK_RIGHT_CLICK}, dynamite: {stage-1: {set-fire: false}}}");
        assertEquals(List.of(8, "SNEAK_SWAP", true, 64), List.of("config-version", "items.sword.ability-trigger",
                "items.dynamite.stage-1.set-fire", "dragon.fireball.range").stream().map(yaml("config.yml")::get).toList());
        write("config.yml", "\uFEFFdragon:\n  health: 500.0\u0007\n");
        assertEquals(500.0, plugin.getConfig().get("dragon.health"));
    }

    @Test
    void recipesFollowTogglesAndStoredMatrices() throws Exception {
        assertArrayEquals(new String[]{" B ", "DEF", " H "}, recipe("dragon_sword").getShape());
        assertEquals(new ExactChoice(item("dragon_ingot")), recipe("dragon_sword").getChoiceMap().get('B'));
        assertEquals(new MaterialChoice(Material.NETHERITE_SWORD), recipe("dragon_sword").getChoiceMap().get('E'));
        assertEquals(new MaterialChoice(Material.GUNPOWDER), recipe("dragon_dynamite_stage_one").getChoiceMap().get('B'));
        write("config.yml", "crafting: {recipes: {dynamite-stage-1: {enabled: false}}}");
        assertNull(recipe("dragon_dynamite_stage_one"));
        assertNotNull(recipe("dragon_dynamite_stage_two"));
        write("config.yml", "crafting: {enable-recipes: false}");
        assertNull(recipe("dragon_sword"));
        plugin.getCustomRecipeManager().saveCustomRecipe("sword", new ItemStack[]{item("dragon_ingot"), new ItemStack(Material.STONE, 5)});
        write("config.yml", "");
        assertArrayEquals(new String[]{"AB"}, recipe("dragon_sword").getShape());
        assertEquals(List.of(new ExactChoice(item("dragon_ingot")), new MaterialChoice(Material.STONE)),
                List.of(recipe("dragon_sword").getChoiceMap().get('A'), recipe("dragon_sword").getChoiceMap().get('B')));
    }

    @Test
    void catalogMakesEveryItem() {
        List<String> ids = List.of("sword", "pickaxe", "mace", "spear", "trident", "totem", "helmet", "chestplate",
                "leggings", "boots", "dynamite1", "dynamite2", "dragon_ingot", "void_ingot");
        assertEquals("[NETHERITE_SWORD, NETHERITE_PICKAXE, MACE, NETHERITE_SPEAR, TRIDENT, TOTEM_OF_UNDYING, NETHERITE_HELMET, "
                + "NETHERITE_CHESTPLATE, NETHERITE_LEGGINGS, NETHERITE_BOOTS, TNT, TNT, NETHERITE_INGOT, NETHERITE_SCRAP]",
                ids.stream().map(id -> item(id).getType()).toList().toString());
        assertEquals(ids, ids.stream().map(id -> DragonItems.getId(item(id))).toList());
        assertTrue(item("mace").getItemMeta().displayName().toString().contains("Драконья булава"));
        assertTrue(lore(item("sword")).contains("10.0") && lore(item("boots")).contains("30"));
        assertNull(item("axe"));
        assertTrue(DragonItems.isDragonArmor(item("leggings")) && DragonItems.isDragonDynamite(item("dynamite2")));
        assertFalse(DragonItems.isDragonArmor(item("boots")) || DragonItems.isDragonSword(new ItemStack(Material.NETHERITE_SWORD)));
    }

    @Test
    void tasksRefreshLoreAndRewardTheFullSet() {
        PlayerInventory inventory = player.getInventory();
        inventory.setItemInMainHand(item("sword"));
        plugin.getConfig().set("items.sword.projectile-damage", 15.0);
        inventory.setHelmet(active("helmet"));
        inventory.setChestplate(active("chestplate"));
        inventory.setLeggings(active("leggings"));
        inventory.setBoots(active("boots"));
        Enderman enderman = spawn(Enderman.class, 10, 64);
        for (int i = 0; i < 40; i++) server.tick();
        assertTrue(lore(inventory.getItemInMainHand()).contains("15.0"));
        assertEquals(26, maxHealth(player));
        assertSame(player, enderman.getTarget());
        inventory.setBoots(item("boots"));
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
        command("dragonbuff savecrystals");
        assertEquals(2, yaml("crystals.yml").getMapList("crystals").size());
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
}
