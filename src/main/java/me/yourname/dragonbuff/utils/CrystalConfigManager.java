/*
 * Reads and writes crystal positions in crystals.yml in the plugin's data folder, stored as a list
 * of maps that each hold a world name and x, y and z. loadLocations turns each entry back into a
 * Location and skips any world the server has not loaded. saveLocations replaces the whole list
 * with the one it is given.
 */
package me.yourname.dragonbuff.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.yourname.dragonbuff.DragonBuffPlugin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
public class CrystalConfigManager {
    private final DragonBuffPlugin plugin;
    private final File file;

    public CrystalConfigManager(DragonBuffPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "crystals.yml");
    }

    public boolean fileExists() {
        return file.exists();
    }

    public List<Location> loadLocations() {
        List<Location> locations = new ArrayList<>();
        // A missing file loads as an empty configuration, which gives an empty list.
        for (Map<?, ?> entry : YamlConfiguration.loadConfiguration(file).getMapList("crystals")) {
            World world = plugin.getServer().getWorld(String.valueOf(entry.get("world")));
            if (world == null) {
                plugin.getLogger().warning("Skipping a crystal in world " + entry.get("world") + ", which is not loaded");
            } else {
                // Any stored number type works, so an integer 80 reads back as 80.0. An entry with
                // a missing coordinate throws instead.
                locations.add(new Location(world, ((Number) entry.get("x")).doubleValue(),
                        ((Number) entry.get("y")).doubleValue(), ((Number) entry.get("z")).doubleValue()));
            }
        }
        return locations;
    }

    public void saveLocations(List<Location> locations) {
        YamlConfiguration config = new YamlConfiguration();
        // Only the world name and coordinates are written; yaw and pitch are dropped.
        config.set("crystals", locations.stream().map(location -> Map.of("world", location.getWorld().getName(),
                "x", location.getX(), "y", location.getY(), "z", location.getZ())).toList());
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed save is only logged, and the caller is not told about it.
            plugin.getLogger().warning("Could not save crystals.yml: " + e.getMessage());
        }
    }
}
