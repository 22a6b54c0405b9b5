/*
 * Creates two advancements at startup by loading hand-built JSON and grants them from code. Each
 * advancement has a single criterion named "trigger" that uses the impossible trigger, so the game
 * never completes it by itself. `award` completes that criterion. `dragon_slayer` is a root entry
 * with a background, and `wither_slayer` hangs under it. Titles and descriptions come from
 * `MessageManager` and are escaped so they stay valid JSON strings.
 */
package me.yourname.dragonbuff.advancements;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.utils.MessageManager;

import org.bukkit.NamespacedKey;
import org.bukkit.advancement.Advancement;
import org.bukkit.entity.Player;
public class DragonAdvancementManager {
    private final DragonBuffPlugin plugin;

    public DragonAdvancementManager(DragonBuffPlugin plugin) {
        this.plugin = plugin;
    }

    public void registerAdvancements() {
        register("dragon_slayer", "dragon_head", null);
        // Registered after `dragon_slayer`, whose full key it names as its parent.
        register("wither_slayer", "nether_star", "dragonbuff:dragon_slayer");
    }

    private void register(String id, String icon, String parent) {
        NamespacedKey key = new NamespacedKey(plugin, id);
        // The server keeps advancements across reloads; loading one twice is an error.
        if (plugin.getServer().getAdvancement(key) != null) return;
        // For `register("dragon_slayer", "dragon_head", null)`, the text has no parent field, the
        // icon becomes "minecraft:dragon_head", and the end-stone background is added. With a
        // parent, the parent field leads the object and no background is added.
        String json = """
                {%s"display": {"icon": {"id": "minecraft:%s"}, "title": "%s", "description": "%s"%s},
                 "criteria": {"trigger": {"trigger": "minecraft:impossible"}}}"""
                .formatted(parent == null ? "" : "\"parent\": \"" + parent + "\", ", icon,
                        jsonText("advancements." + id + ".title"), jsonText("advancements." + id + ".description"),
                        parent == null ? ", \"background\": \"minecraft:block/end_stone\"" : "");
        plugin.getServer().getUnsafe().loadAdvancement(key, json);
    }

    private String jsonText(String key) {
        // Backslashes are doubled before quotes are escaped. In the reverse order, the backslash
        // added before each quote would be doubled again. Example: a"b becomes a\"b.
        return MessageManager.text(key).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public void award(Player player, String id) {
        Advancement advancement = plugin.getServer().getAdvancement(new NamespacedKey(plugin, id));
        if (advancement != null) {
            // "trigger" must match the criterion name in the JSON. An id that was never loaded
            // gives a null lookup, and the call does nothing.
            player.getAdvancementProgress(advancement).awardCriteria("trigger");
        }
    }
}
