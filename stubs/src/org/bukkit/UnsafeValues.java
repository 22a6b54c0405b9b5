// Stand-in of the Paper API.
package org.bukkit;
import java.util.Map;
import org.bukkit.advancement.Advancement;
import org.yaml.snakeyaml.Yaml;
public class UnsafeValues {
    final Map<NamespacedKey, Advancement> advancements;
    UnsafeValues(Map<NamespacedKey, Advancement> advancements) { this.advancements = advancements; }
    public Advancement loadAdvancement(NamespacedKey key, String advancement) {
        if (advancements.containsKey(key)) throw new IllegalArgumentException("Advancement " + key + " already exists");
        // Only the criteria names are kept, whereas Bukkit parses and checks the whole advancement
        // definition.
        Map<?, ?> criteria = (Map<?, ?>) new Yaml().<Map<?, ?>>load(advancement).get("criteria");
        advancements.put(key, new Advancement(key, criteria.keySet().stream().map(String::valueOf).toList()));
        return advancements.get(key);
    }
}
