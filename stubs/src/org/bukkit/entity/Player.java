// Stand-in of the Paper API.
package org.bukkit.entity;
import java.util.*;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.NamespacedKey;
import org.bukkit.advancement.*;
import org.bukkit.command.CommandSender;
public class Player extends HumanEntity implements CommandSender {
    final List<String> messages = new ArrayList<>();
    final Map<NamespacedKey, AdvancementProgress> progress = new HashMap<>();
    boolean op, sneaking;
    int level;
    public Player(String name) { super(name); }
    /**
     * Messages are only stored, for getReceivedMessages, which Paper lacks.
     */
    public void sendMessage(String message) { messages.add(message); }
    public void sendMessage(Component message) { sendMessage(LegacyComponentSerializer.legacyAmpersand().serialize(message)); }
    public List<String> getReceivedMessages() { return messages; }
    /**
     * Operator status alone decides here; Paper checks permission attachments and each
     * permission's default.
     */
    public boolean hasPermission(String name) { return op; }
    public void setOp(boolean op) { this.op = op; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public AdvancementProgress getAdvancementProgress(Advancement advancement) { return progress.computeIfAbsent(advancement.getKey(), k -> new AdvancementProgress(advancement)); }
}
