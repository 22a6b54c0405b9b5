// Stand-in of the Paper API.
package org.bukkit.advancement;
import java.util.List;
import org.bukkit.NamespacedKey;
public record Advancement(NamespacedKey getKey, List<String> getCriteria) {}
