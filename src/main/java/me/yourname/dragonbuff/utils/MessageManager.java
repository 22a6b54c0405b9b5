/*
 * Loads chat messages for the locale named in config.yml and falls back to ru when that locale has
 * neither a file on disk nor a bundled resource. Keys missing from the loaded file are backed by
 * the bundled ru file. The static text and send helpers look messages up through the plugin
 * instance and send them with & colour codes after swapping in placeholders.
 */
package me.yourname.dragonbuff.utils;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import me.yourname.dragonbuff.DragonBuffPlugin;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageManager {
    private final DragonBuffPlugin plugin;
    private FileConfiguration config;
    private String currentLocale;

    public MessageManager(DragonBuffPlugin plugin) {
        this.plugin = plugin;
        // Because reload runs inside the constructor, the plugin's config and bundled resources
        // must be available before this object is built.
        reload();
    }

    public void reload() {
        currentLocale = plugin.getConfig().getString("locale", "ru");
        File file = new File(plugin.getDataFolder(), "messages_" + currentLocale + ".yml");
        // A locale counts as present if its file is on disk or bundled in the jar. Only when both
        // are missing does it switch to ru; for example, locale de with neither file loads
        // messages_ru.yml.
        if (!file.exists() && plugin.getResource(file.getName()) == null) {
            plugin.getLogger().warning("No messages for locale " + currentLocale + ", using ru");
            currentLocale = "ru";
            file = new File(plugin.getDataFolder(), "messages_ru.yml");
        }
        if (!file.exists()) {
            // The bundled file is copied out first so that the file on disk exists for loading.
            plugin.saveResource(file.getName(), false);
        }
        config = YamlConfiguration.loadConfiguration(file);
        // The bundled file fills in keys that the file on disk lacks.
        config.setDefaults(YamlConfiguration.loadConfiguration(
                new InputStreamReader(plugin.getResource("messages_ru.yml"), StandardCharsets.UTF_8)));
    }

    public String getMessage(String key) {
        String message = config.getString(key);
        // An unknown key returns the key itself, so a missing message shows its key instead of
        // null.
        return message == null ? key : message;
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public String getCurrentLocale() {
        return currentLocale;
    }
    public static String text(String key) {
        DragonBuffPlugin plugin = DragonBuffPlugin.getInstance();
        // Falls back to the raw key while the plugin or its message manager is not yet set up.
        return plugin == null || plugin.getMessageManager() == null ? key : plugin.getMessageManager().getMessage(key);
    }
    public static void send(CommandSender target, String key, String... replacements) {
        String message = text(key);
        // Replacements come in pairs of target and value, such as "%player%" and "Steve". An odd
        // last argument is ignored, and pairs apply in order, so a later pair can change text that
        // an earlier pair inserted.
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            message = message.replace(replacements[i], replacements[i + 1]);
        }
        target.sendMessage(LegacyComponentSerializer.legacyAmpersand().deserialize(message));
    }
}
