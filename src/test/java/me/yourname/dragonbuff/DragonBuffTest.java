package me.yourname.dragonbuff;

import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Stream;

import me.yourname.dragonbuff.items.*;
import me.yourname.dragonbuff.tasks.DragonFireballTask;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.*;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.RecipeChoice.*;
import org.bukkit.scheduler.BukkitTask;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in in the stand-in server, loaded as the console server loads it.
 */
class DragonBuffTest {
    @TempDir
    File folder;
    Server server;
    World end;
    DragonBuffPlugin plugin;
    Player player;
    ConsoleCommandSender console = new ConsoleCommandSender();

    @BeforeEach
    void start() throws Exception {
        boot();
        load();
    }

    void boot() {
        server = new Server(folder);
        server.createWorld("world", World.Environment.NORMAL);
        end = server.createWorld("world_the_end", World.Environment.THE_END);
    }

    void load() throws Exception {
        plugin = (DragonBuffPlugin) server.loadPlugin();
        player = server.addPlayer("Steve", new Location(end, 0, 64, 0));
        player.setOp(true);
    }

    <T extends Entity> T spawn(Class<T> type, double x, double y) {
        return end.spawn(new Location(end, x, y, 0), type);
    }

    <T> List<T> all(Class<T> type) {
        return end.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    String command(String line) {
        server.dispatchCommand(player, line);
        List<String> messages = player.getReceivedMessages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    YamlConfiguration yaml(String name) {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), name));
    }

    void config(String text) throws Exception {
        Files.writeString(new File(plugin.getDataFolder(), "config.yml").toPath(), text);
        command("dragonbuff reload");
    }

    ShapedRecipe recipe(String key) {
        return (ShapedRecipe) server.getRecipe(new NamespacedKey(plugin, key));
    }

    static double maxHealth(LivingEntity entity) {
        return entity.getAttribute(Attribute.MAX_HEALTH).getValue();
    }

    static ItemStack item(String id) {
        return DragonItemCatalog.createItem(id);
    }

    void wear(boolean active) {
        ItemStack[] armor = {item("boots"), item("leggings"), item("chestplate"), item("helmet")};
        if (active) for (ItemStack piece : armor) DragonItems.activate(piece);
        player.getInventory().setArmorContents(armor);
    }

    static String lore(ItemStack item) {
        return item.getItemMeta().lore().toString();
    }

    boolean click(int slot, boolean left) {
        return call(new InventoryClickEvent(player.getOpenInventory(), slot, left)).isCancelled();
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

    @Test
    void spawnedDragonGetsSettingsThenPhasesStartOnce() {
        plugin.getVanillaCrystalLocations().add(new Location(end, 40, 80, 0));
        EnderDragon dragon = spawn(EnderDragon.class, 0, 75);
        dragon.setHealth(800);
        call(new EntitySpawnEvent(dragon));
        server.tick();
        assertEquals("&5&lДракон", name(dragon));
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
    void bossDamageIsMultipliedAndCutByActiveArmour() {
        wear(true);
        EnderDragon dragon = spawn(EnderDragon.class, 0, 80);
        DragonFireball fireball = spawn(DragonFireball.class, 0, 65);
        fireball.setShooter(dragon);
        for (Entity damager : List.of(dragon, dragonWither(), fireball, spawn(Enderman.class, 1, 64))) {
            double expected = damager instanceof Enderman ? 10 : 9;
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

    @Test
    void consoleReloadsButOpensNoGui() {
        server.dispatchCommand(console, "db reload");
        server.dispatchCommand(console, "dragonbuff gui");
        assertEquals(List.of("&aКонфигурация перезагружена.", "&cЭта команда только для игроков."), console.getReceivedMessages());
    }

    @Test
    void giveChecksPlayerItemAndAmount() {
        assertTrue(command("dragonbuff give Alex sword").contains("Alex"));
        assertTrue(command("dragonbuff give Steve axe").contains("axe"));
        assertTrue(command("dragonbuff give Steve sword 65").contains("64"));
        assertNull(player.getInventory().getItem(0));
        command("dragonbuff give Steve sword 3");
        assertEquals(3, player.getInventory().getItem(0).getAmount());
    }

    @Test
    void saveCrystalsNeedsAnEndWorld() {
        spawn(EnderCrystal.class, 40, 80);
        assertTrue(command("dragonbuff savecrystals").endsWith(": 1"));
        server.getWorlds().remove(end);
        player.teleport(new Location(server.getWorld("world"), 0, 64, 0));
        assertEquals("&cМир Энда не загружен.", command("dragonbuff savecrystals"));
    }

    @Test
    void guiOpensAndCommandTabCompletes() {
        command("dragonbuff gui");
        assertEquals(54, player.getOpenInventory().getTopInventory().getSize());
        TabCompleter completer = plugin.getCommand("db").getTabCompleter();
        assertEquals(List.of("reload", "give", "gui", "savecrystals"), completer.onTabComplete(player, null, "db", new String[]{""}));
        assertEquals(List.of("Steve"), completer.onTabComplete(player, null, "db", new String[]{"give", ""}));
        assertEquals(List.of("dynamite1", "dynamite2"), completer.onTabComplete(player, null, "db", new String[]{"give", "Steve", "dy"}));
    }

    @Test
    void guiSettingsToggleAndStep() {
        EnderDragon dragon = spawn(EnderDragon.class, 0, 80);
        command("dragonbuff gui");
        assertTrue(click(3, true));
        assertTrue(yaml("config.yml").getBoolean("dragon.custom-name-visible", false) && dragon.isCustomNameVisible());
        click(5, true);
        assertEquals(850, maxHealth(dragon));
        plugin.getConfig().set("dragon.health", 30.0);
        click(5, false);
        assertEquals(1.0, yaml("config.yml").get("dragon.health"));
    }

    @Test
    void recipeEditorSavesAndResets() {
        command("dragonbuff gui");
        click(18, true);
        Inventory editor = player.getOpenInventory().getTopInventory();
        assertEquals(item("dragon_ingot"), editor.getItem(1));
        assertFalse(click(1, true) || click(30, true));
        assertTrue(click(5, true));
        editor.setItem(1, new ItemStack(Material.STONE));
        click(15, true);
        assertEquals(new MaterialChoice(Material.STONE), recipe("dragon_sword").getChoiceMap().get('B'));
        click(16, true);
        assertEquals(new ExactChoice(item("dragon_ingot")), recipe("dragon_sword").getChoiceMap().get('B'));
        assertEquals(item("dragon_ingot"), editor.getItem(1));
    }

    @Test
    void unknownSubCommandShowsUsage() {
        assertTrue(command("dragonbuff").startsWith("&eИспользование"));
        assertEquals(command("dragonbuff"), command("db nope"));
    }
}
