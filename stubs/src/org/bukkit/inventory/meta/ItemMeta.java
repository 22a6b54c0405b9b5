// Stand-in of the Paper API: text is kept as legacy section codes, persistent data as "Type:value".
package org.bukkit.inventory.meta;
import java.util.*;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.persistence.PersistentDataContainer;
public class ItemMeta implements Cloneable {
    static final LegacyComponentSerializer TEXT = LegacyComponentSerializer.legacySection();
    String name;
    List<String> lore;
    final PersistentDataContainer persistentData = new PersistentDataContainer();
    public Component displayName() { return name == null ? null : TEXT.deserialize(name); }
    public void displayName(Component name) { this.name = name == null ? null : TEXT.serialize(name); }
    public boolean hasDisplayName() { return name != null; }
    public List<Component> lore() { return lore == null ? null : lore.stream().map(line -> (Component) TEXT.deserialize(line)).toList(); }
    public void lore(List<? extends Component> lore) { this.lore = lore == null ? null : lore.stream().map(TEXT::serialize).toList(); }
    /**
     * An empty lore list counts as lore here, while Paper's hasLore needs at least one line.
     */
    public boolean hasLore() { return lore != null; }
    /**
     * Fixed values here (no enchantments, never unbreakable) that no setter changes; Paper reports
     * what each item actually has.
     */
    public Map<Enchantment, Integer> getEnchants() { return Map.of(); }
    public boolean isUnbreakable() { return false; }
    public PersistentDataContainer getPersistentDataContainer() { return persistentData; }
    /**
     * Cloning goes through serialize and deserialize, so persistent values other than Byte come
     * back as String.
     */
    public ItemMeta clone() { return deserialize(serialize()); }
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        if (name != null) map.put("name", name);
        if (lore != null) map.put("lore", lore);
        persistentData.getKeys().forEach(key -> map.put(key.toString(), persistentData.getRaw(key).getClass().getSimpleName() + ":" + persistentData.getRaw(key)));
        return map;
    }
    @SuppressWarnings("unchecked")
    public static ItemMeta deserialize(Map<String, Object> map) {
        ItemMeta meta = new ItemMeta();
        map.forEach((key, value) -> {
            if (key.equals("name")) meta.name = (String) value;
            else if (key.equals("lore")) meta.lore = (List<String>) value;
            else {
                String[] typed = ((String) value).split(":", 2);
                meta.persistentData.setRaw(NamespacedKey.fromString(key), typed[0].equals("Byte") ? Byte.valueOf(typed[1]) : typed[1]);
            }
        });
        return meta;
    }
}
