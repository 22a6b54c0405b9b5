// Stand-in of the Paper API.
package org.bukkit;
import org.bukkit.plugin.Plugin;
public record NamespacedKey(String getNamespace, String getKey) {
    public NamespacedKey(Plugin plugin, String key) { this(plugin.getName().toLowerCase(), key); }
    /**
     * Text without a colon throws here, whereas Bukkit puts such a key in the minecraft namespace.
     */
    public static NamespacedKey fromString(String text) { String[] parts = text.split(":", 2); return new NamespacedKey(parts[0], parts[1]); }
    public String toString() { return getNamespace + ":" + getKey; }
}
