package me.yourname.dragonbuff;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.RecipeChoice.*;
import org.junit.jupiter.api.Test;

class CommandTest extends PluginTest {
    ConsoleCommandSender console = new ConsoleCommandSender();

    boolean click(int slot, boolean left) {
        return call(new InventoryClickEvent(player.getOpenInventory(), slot, left)).isCancelled();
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
        assertEquals(1, yaml("crystals.yml").getMapList("crystals").size());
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
