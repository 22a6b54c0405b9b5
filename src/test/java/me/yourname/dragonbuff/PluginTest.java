package me.yourname.dragonbuff;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import me.yourname.dragonbuff.items.DragonItemCatalog;
import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in in the stand-in server, loaded as the console server loads it.
 */
abstract class PluginTest {
    @TempDir
    File folder;
    Server server;
    World end;
    DragonBuffPlugin plugin;
    Player player;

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

    <T extends Entity> T spawn(Class<T> type, double x, double y, double z) {
        return end.spawn(new Location(end, x, y, z), type);
    }

    <T> List<T> all(Class<T> type) {
        return end.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    String command(String line) {
        server.dispatchCommand(player, line);
        return player.getReceivedMessages().get(player.getReceivedMessages().size() - 1);
    }

    YamlConfiguration yaml(String name) {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), name));
    }

    void write(String name, String text) throws Exception {
        Files.writeString(new File(plugin.getDataFolder(), name).toPath(), text);
    }

    void setConfig(String path, Object value) {
        plugin.getConfig().set(path, value);
        plugin.saveConfig();
        command("dragonbuff reload");
    }

    static ItemStack item(String id) {
        return DragonItemCatalog.createItem(id);
    }

    static ItemStack active(String id) {
        ItemStack item = item(id);
        DragonItems.activate(item);
        return item;
    }

    static String lore(ItemStack item) {
        return item.getItemMeta().lore().toString();
    }
}
