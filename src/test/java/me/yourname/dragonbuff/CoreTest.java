package me.yourname.dragonbuff;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.logging.*;

import me.yourname.dragonbuff.items.DragonItems;
import me.yourname.dragonbuff.tasks.DragonFireballTask;

import org.bukkit.*;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.RecipeChoice.*;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;
import org.junit.jupiter.api.Test;

class CoreTest extends PluginTest {

    ShapedRecipe recipe(String key) {
        return (ShapedRecipe) server.getRecipe(new NamespacedKey(plugin, key));
    }

    @Test
    void startWritesConfigAndMessages() throws Exception {
        List<String> log = new ArrayList<>();
        Logger.getLogger("DragonBuff").addHandler(new StreamHandler() {
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }
        });
        boot();
        load();
        assertEquals(0.6, yaml("config.yml").getDouble("dragon.phase2.health-fraction", 0));
        assertTrue(yaml("messages_ru.yml").contains("command.usage"));
        assertTrue(log.containsAll(List.of("DragonBuff enabled.", "Loaded locale: ru", "Loaded messages: 78")), log.toString());
    }

    @Test
    void reloadMigratesAndCleansConfig() throws Exception {
        write("config.yml", "config-version: 6\nitems: {sword: {ability-trigger: SNEAK_RIGHT_CLICK}, dynamite: {stage-1: {set-fire: false}}}");
        command("dragonbuff reload");
        assertEquals("SNEAK_SWAP", yaml("config.yml").getString("items.sword.ability-trigger"));
        assertTrue(yaml("config.yml").getBoolean("items.dynamite.stage-1.set-fire", false));
        assertEquals(List.of(8, 64), List.of(yaml("config.yml").getInt("config-version", 0), yaml("config.yml").getInt("dragon.fireball.range", 0)));
        write("config.yml", "\uFEFFdragon:\n  health: 500.0\u0007\n");
        command("dragonbuff reload");
        assertEquals(500.0, plugin.getConfig().getDouble("dragon.health", 0));
    }

    @Test
    void recipesFollowTogglesAndStoredMatrices() {
        assertArrayEquals(new String[]{" B ", "DEF", " H "}, recipe("dragon_sword").getShape());
        assertEquals(new ExactChoice(item("dragon_ingot")), recipe("dragon_sword").getChoiceMap().get('B'));
        assertEquals(new MaterialChoice(Material.NETHERITE_SWORD), recipe("dragon_sword").getChoiceMap().get('E'));
        assertEquals(new MaterialChoice(Material.GUNPOWDER), recipe("dragon_dynamite_stage_one").getChoiceMap().get('B'));
        assertEquals(new ExactChoice(item("void_ingot")), recipe("dragon_boots").getChoiceMap().get('B'));
        setConfig("crafting.recipes.dynamite-stage-1.enabled", false);
        assertNull(recipe("dragon_dynamite_stage_one"));
        assertNotNull(recipe("dragon_dynamite_stage_two"));
        setConfig("crafting.enable-recipes", false);
        assertNull(recipe("dragon_sword"));
        plugin.getCustomRecipeManager().saveCustomRecipe("sword", new ItemStack[]{item("dragon_ingot"), new ItemStack(Material.STONE, 5)});
        setConfig("crafting.enable-recipes", true);
        assertArrayEquals(new String[]{"AB"}, recipe("dragon_sword").getShape());
        assertEquals(new ExactChoice(item("dragon_ingot")), recipe("dragon_sword").getChoiceMap().get('A'));
        assertEquals(new MaterialChoice(Material.STONE), recipe("dragon_sword").getChoiceMap().get('B'));
    }

    @Test
    void catalogMakesEveryItem() {
        List<String> ids = List.of("sword", "pickaxe", "mace", "spear", "trident", "totem", "helmet", "chestplate",
                "leggings", "boots", "dynamite1", "dynamite2", "dragon_ingot", "void_ingot");
        assertEquals(List.of(Material.NETHERITE_SWORD, Material.NETHERITE_PICKAXE, Material.MACE,
                Material.NETHERITE_SPEAR, Material.TRIDENT, Material.TOTEM_OF_UNDYING, Material.NETHERITE_HELMET,
                Material.NETHERITE_CHESTPLATE, Material.NETHERITE_LEGGINGS, Material.NETHERITE_BOOTS, Material.TNT,
                Material.TNT, Material.NETHERITE_INGOT, Material.NETHERITE_SCRAP), ids.stream().map(id -> item(id).getType()).toList());
        assertEquals(ids, ids.stream().map(id -> DragonItems.getId(item(id))).toList());
        assertTrue(item("mace").getItemMeta().displayName().toString().contains("Драконья булава"));
        assertTrue(lore(item("sword")).contains("10.0") && lore(item("boots")).contains("30"));
        assertNull(item("axe"));
        assertTrue(DragonItems.isDragonArmor(item("leggings")) && DragonItems.isDragonDynamite(item("dynamite2")));
        assertFalse(DragonItems.isDragonArmor(item("boots")) || DragonItems.isDragonSword(new ItemStack(Material.NETHERITE_SWORD)));
        assertTrue(DragonItems.isBootsActive(active("boots")) && !DragonItems.isBootsActive(item("boots")));
    }

    @Test
    void loreTaskFollowsConfig() {
        player.getInventory().setItemInMainHand(item("sword"));
        plugin.getConfig().set("items.sword.projectile-damage", 15.0);
        tick(20);
        assertTrue(lore(player.getInventory().getItemInMainHand()).contains("15.0"));
    }

    @Test
    void setBonusNeedsTheFullActiveSet() {
        PlayerInventory inventory = player.getInventory();
        inventory.setHelmet(active("helmet"));
        inventory.setChestplate(active("chestplate"));
        inventory.setLeggings(active("leggings"));
        inventory.setBoots(active("boots"));
        Enderman enderman = spawn(Enderman.class, 10, 64, 0);
        tick(40);
        assertEquals(26, player.getAttribute(Attribute.MAX_HEALTH).getValue());
        assertNotNull(player.getPotionEffect(PotionEffectType.SPEED));
        assertSame(player, enderman.getTarget());
        inventory.setBoots(item("boots"));
        tick(40);
        assertEquals(20, player.getAttribute(Attribute.MAX_HEALTH).getValue());
    }

    @Test
    void crystalsAreCapturedOnceAndLoadedNextStart() throws Exception {
        boot();
        for (double[] at : new double[][]{{40, 80, 0}, {0, 70, -35}, {5, 80, 5}, {40, 50, 0}}) {
            spawn(EnderCrystal.class, at[0], at[1], at[2]);
        }
        load();
        assertEquals(List.of(70.0, 80.0), yaml("crystals.yml").getMapList("crystals").stream().map(entry -> entry.get("y")).toList());
        boot();
        load();
        assertEquals(2, plugin.getVanillaCrystalLocations().size());
        command("dragonbuff savecrystals");
        assertEquals(2, yaml("crystals.yml").getMapList("crystals").size());
    }

    @Test
    void fireballTaskAimsAtPlayerUntilDragonDies() {
        EnderDragon dragon = spawn(EnderDragon.class, 0, 90, 0);
        BukkitTask task = new DragonFireballTask(dragon).runTaskTimer(plugin, 1, 1);
        tick(1);
        assertSame(dragon, all(DragonFireball.class).get(0).getShooter());
        assertTrue(all(DragonFireball.class).get(0).getVelocity().getY() < 0);
        dragon.setHealth(0);
        tick(1);
        assertTrue(task.isCancelled());
    }
}
