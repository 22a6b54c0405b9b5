package me.yourname.dragonbuff;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import me.yourname.dragonbuff.items.*;

import org.bukkit.*;
import org.bukkit.attribute.Attribute;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;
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
}
