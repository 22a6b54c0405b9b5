// Stand-in of the Paper API.
package org.bukkit.command;
import java.util.*;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
public class ConsoleCommandSender implements CommandSender {
    final List<String> messages = new ArrayList<>();
    /**
     * Each message is kept for getReceivedMessages, which Paper lacks, as well as printed.
     */
    public void sendMessage(String message) { messages.add(message); System.out.println(message); }
    public void sendMessage(Component message) { sendMessage(LegacyComponentSerializer.legacyAmpersand().serialize(message)); }
    public List<String> getReceivedMessages() { return messages; }
    public boolean hasPermission(String name) { return true; }
}
