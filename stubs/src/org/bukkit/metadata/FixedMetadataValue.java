// Stand-in of the Paper API.
package org.bukkit.metadata;
import org.bukkit.plugin.Plugin;
public record FixedMetadataValue(Plugin getOwningPlugin, Object value) implements MetadataValue {}
