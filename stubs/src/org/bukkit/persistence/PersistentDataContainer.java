// Stand-in of the Paper API.
package org.bukkit.persistence;
import java.util.*;
import org.bukkit.NamespacedKey;
public class PersistentDataContainer {
    final Map<NamespacedKey, Object> values = new LinkedHashMap<>();
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { values.put(key, value); }
    /**
     * A stored value of another type gives null here, unlike Paper, which throws.
     */
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) { return type.getComplexType().isInstance(values.get(key)) ? type.getComplexType().cast(values.get(key)) : null; }
    public Set<NamespacedKey> getKeys() { return values.keySet(); }
    public Object getRaw(NamespacedKey key) { return values.get(key); }
    public void setRaw(NamespacedKey key, Object value) { values.put(key, value); }
}
