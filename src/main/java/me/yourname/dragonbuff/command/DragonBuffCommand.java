/*
 * Handles the plugin command, dispatching on the first argument to reload, give, gui or
 * savecrystals. Anything else gets the usage message. `onCommand` always returns true, so all
 * feedback, including usage, goes through `MessageManager` keys. The same subcommand names, online
 * player names and catalog item ids feed tab completion.
 */
package me.yourname.dragonbuff.command;

import java.util.List;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItemCatalog;
import me.yourname.dragonbuff.utils.MessageManager;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DragonBuffCommand implements CommandExecutor, TabCompleter {
    private final DragonBuffPlugin plugin;

    public DragonBuffCommand(DragonBuffPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments the switch sees "", which falls to the usage message.
        switch (args.length == 0 ? "" : args[0]) {
            case "reload" -> {
                // Config is reloaded first, then messages, then runtime changes are applied, so
                // the applied changes read the new values.
                plugin.reloadPluginConfig();
                if (plugin.getMessageManager() != null) plugin.getMessageManager().reload();
                plugin.applyRuntimeConfigChanges();
                MessageManager.send(sender, "command.reloaded");
            }
            case "give" -> give(sender, args);
            case "gui" -> {
                // The players-only message is also sent to a player when no GUI controller exists.
                if (sender instanceof Player player && plugin.getGuiController() != null) {
                    plugin.getGuiController().open(player);
                } else {
                    MessageManager.send(sender, "command.players-only");
                }
            }
            case "savecrystals" -> {
                // The sender's own world is used when it is an End world.
                World end = sender instanceof Player player && player.getWorld().getEnvironment() == World.Environment.THE_END
                        ? player.getWorld() : plugin.getServer().getWorld("world_the_end");
                // Null when the sender is not in an End world and no world named "world_the_end"
                // is loaded.
                if (end == null) {
                    MessageManager.send(sender, "command.no-end-world");
                    return true;
                }
                plugin.saveVanillaCrystalLocations(end);
                // The reported count is the size of the whole stored location list after the save.
                MessageManager.send(sender, "command.crystals-saved", "{count}", String.valueOf(plugin.getVanillaCrystalLocations().size()));
            }
            default -> MessageManager.send(sender, "command.usage");
        }
        return true;
    }

    private void give(CommandSender sender, String[] args) {
        // All three values are parsed up front, and the checks below report only the first
        // failure.
        Player target = args.length < 3 ? null : plugin.getServer().getPlayerExact(args[1]);
        ItemStack item = args.length < 3 ? null : DragonItemCatalog.createItem(args[2]);
        // A fourth argument of one or two digits is parsed; any other fourth argument becomes 0,
        // and no fourth argument means 1. Examples: "5" gives 5, "99" gives 99 and then fails the
        // 1–64 check, "100" or "abc" gives 0 and fails it.
        int amount = args.length > 3 && args[3].matches("\\d{1,2}") ? Integer.parseInt(args[3]) : args.length > 3 ? 0 : 1;
        if (args.length < 3) {
            MessageManager.send(sender, "command.usage");
        } else if (target == null) {
            MessageManager.send(sender, "command.unknown-player", "{name}", args[1]);
        } else if (item == null) {
            MessageManager.send(sender, "command.unknown-item", "{name}", args[2]);
        } else if (amount < 1 || amount > 64) {
            // `args[3]` exists here: without a fourth argument the amount is 1, which passes the
            // range check.
            MessageManager.send(sender, "command.invalid-amount", "{name}", args[3]);
        } else {
            item.setAmount(amount);
            target.getInventory().addItem(item);
            // The amount is echoed as typed, so "05" is reported as "05" although 5 items are
            // given.
            MessageManager.send(sender, "command.given", "{name}", target.getName(), "{item}", args[2], "{amount}", args.length > 3 ? args[3] : "1");
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        boolean give = args.length > 1 && args[0].equals("give");
        // Options depend on position: subcommands for the first word, online player names and then
        // item ids for give, nothing otherwise.
        List<String> options = args.length == 1 ? List.of("reload", "give", "gui", "savecrystals")
                : give && args.length == 2 ? plugin.getServer().getOnlinePlayers().stream().map(Player::getName).toList()
                : give && args.length == 3 ? DragonItemCatalog.getItemIds() : List.of();
        // Keeps the options that start with the word being typed; the match is case-sensitive.
        return options.stream().filter(option -> option.startsWith(args[args.length - 1])).toList();
    }
}
