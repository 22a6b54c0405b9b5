// Stand-in of the Paper API.
package org.bukkit.plugin;
import org.bukkit.Server;
public interface Plugin {
    String getName();
    Server getServer();
}
