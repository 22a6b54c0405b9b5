// Stand-in of the Paper API.
package org.bukkit.configuration.file;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;
import org.yaml.snakeyaml.Yaml;
public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        try {
            return loadConfiguration(file.exists() ? Files.newBufferedReader(file.toPath()) : new StringReader(""));
        } catch (Exception e) {
            Logger.getLogger("Server").severe("Cannot load " + file + ": " + e);
            return new YamlConfiguration();
        }
    }
    /**
     * Parse errors propagate here; Paper's overload logs them and returns an empty configuration.
     */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        Object data = new Yaml().load(reader);
        if (data != null) config.root = (Map<String, Object>) convert(data, false);
        return config;
    }
}
