// Stand-in of the Paper API.
package org.bukkit.configuration.file;
public class FileConfigurationOptions {
    final FileConfiguration config;
    FileConfigurationOptions(FileConfiguration config) { this.config = config; }
    /**
     * Copies missing defaults once, at call time; Bukkit only sets a flag, and false is ignored
     * here.
     */
    public FileConfigurationOptions copyDefaults(boolean value) { if (value) config.copyDefaults(); return this; }
}
