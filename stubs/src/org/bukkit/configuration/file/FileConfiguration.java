// Stand-in of the Paper API: values under dotted paths, with defaults, kept as YAML by SnakeYAML.
package org.bukkit.configuration.file;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.*;
public abstract class FileConfiguration {
    Map<String, Object> root = new LinkedHashMap<>();
    FileConfiguration defaults;
    public Object get(String path) { return get(path, defaults == null ? null : defaults.get(path)); }
    public Object get(String path, Object def) {
        Object node = root;
        for (String part : path.split("\\.")) if (!(node instanceof Map<?, ?> map && (node = map.get(part)) != null)) return def;
        return node;
    }
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> node = root;
        // A non-map value on the way throws ClassCastException here; Bukkit replaces it with a new
        // section.
        for (int i = 0; i < parts.length - 1; i++) node = (Map<String, Object>) node.computeIfAbsent(parts[i], k -> new LinkedHashMap<>());
        if (value == null) node.remove(parts[parts.length - 1]); else node.put(parts[parts.length - 1], value);
    }
    public boolean contains(String path) { return get(path) != null; }
    public String getString(String path) { return getString(path, defaults == null ? null : defaults.getString(path)); }
    public String getString(String path, String def) { Object value = get(path, def); return value == null ? null : value.toString(); }
    public int getInt(String path, int def) { return get(path, def) instanceof Number n ? n.intValue() : def; }
    public long getLong(String path, long def) { return get(path, def) instanceof Number n ? n.longValue() : def; }
    public double getDouble(String path, double def) { return get(path, def) instanceof Number n ? n.doubleValue() : def; }
    public boolean getBoolean(String path, boolean def) { return get(path, def) instanceof Boolean b ? b : def; }
    /**
     * Every element goes through String.valueOf, so null gives "null"; Bukkit keeps only strings
     * and primitive wrappers.
     */
    public List<String> getStringList(String path) { return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of(); }
    /**
     * A non-map element throws ClassCastException here, while Bukkit skips it.
     */
    public List<Map<?, ?>> getMapList(String path) { return get(path) instanceof List<?> list ? list.stream().<Map<?, ?>>map(Map.class::cast).toList() : List.of(); }
    public ItemStack getItemStack(String path) { return get(path) instanceof ItemStack item ? item : null; }
    public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }
    public FileConfigurationOptions options() { return new FileConfigurationOptions(this); }
    public Set<String> getKeys(boolean deep) { Set<String> keys = new LinkedHashSet<>(); collectKeys(root, "", deep, keys); return keys; }
    static void collectKeys(Map<?, ?> map, String prefix, boolean deep, Set<String> keys) {
        map.forEach((key, value) -> { keys.add(prefix + key); if (deep && value instanceof Map<?, ?> child) collectKeys(child, prefix + key + ".", true, keys); });
    }
    void copyDefaults() { defaults.getKeys(true).forEach(key -> { if (!(defaults.get(key) instanceof Map) && get(key, null) == null) set(key, defaults.get(key)); }); }
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(convert(root, true)));
    }
    @SuppressWarnings("unchecked")
    static Object convert(Object value, boolean toYaml) {
        if (value instanceof ItemStack item && toYaml) { Map<String, Object> map = new LinkedHashMap<>(Map.of("==", "ItemStack")); map.putAll(item.serialize()); return map; }
        // Any map holding the == key becomes an ItemStack whatever its value; Bukkit looks the
        // value up among registered serializable classes.
        if (value instanceof Map<?, ?> map && map.containsKey("==") && !toYaml) return ItemStack.deserialize((Map<String, Object>) map);
        if (value instanceof Map<?, ?> map) { Map<String, Object> copy = new LinkedHashMap<>(); map.forEach((k, v) -> copy.put(String.valueOf(k), convert(v, toYaml))); return copy; }
        return value instanceof List<?> list ? new ArrayList<>(list.stream().map(v -> convert(v, toYaml)).toList()) : value;
    }
}
