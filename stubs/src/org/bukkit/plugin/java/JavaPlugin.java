// Stand-in of the Paper API.
package org.bukkit.plugin.java;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.Plugin;
public abstract class JavaPlugin implements Plugin {
    Server server;
    String name;
    File dataFolder;
    FileConfiguration config;
    /**
     * Paper has no such method; the getters return null until it is called.
     */
    public final void init(Server server, String name, File dataFolder) { this.server = server; this.name = name; this.dataFolder = dataFolder; }
    public void onEnable() {}
    public void onDisable() {}
    public String getName() { return name; }
    public Server getServer() { return server; }
    public Logger getLogger() { return Logger.getLogger(name); }
    public File getDataFolder() { return dataFolder; }
    public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }
    public InputStream getResource(String filename) { return getClass().getClassLoader().getResourceAsStream(filename); }
    public FileConfiguration getConfig() { if (config == null) reloadConfig(); return config; }
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        // Without a bundled config.yml this throws, whereas Bukkit skips the defaults.
        config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(getResource("config.yml"), StandardCharsets.UTF_8)));
    }
    public void saveConfig() {
        try { getConfig().save(new File(dataFolder, "config.yml")); } catch (IOException e) { getLogger().severe("Could not save config.yml: " + e); }
    }
    public void saveDefaultConfig() { saveResource("config.yml", false); }
    public void saveResource(String resourcePath, boolean replace) {
        File target = new File(dataFolder, resourcePath);
        // An existing file is skipped silently here, while Bukkit logs a warning.
        if (target.exists() && !replace) return;
        target.getParentFile().mkdirs();
        try (InputStream in = getResource(resourcePath)) { Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING); } catch (IOException e) { getLogger().severe("Could not save " + resourcePath + ": " + e); }
    }
}
