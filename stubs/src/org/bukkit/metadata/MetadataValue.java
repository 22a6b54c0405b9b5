// Stand-in of the Paper API.
package org.bukkit.metadata;
public interface MetadataValue {
    Object value();
}
