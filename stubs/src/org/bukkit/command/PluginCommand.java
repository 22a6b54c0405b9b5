// Stand-in of the Paper API.
package org.bukkit.command;
public class PluginCommand extends Command {
    final String permission;
    CommandExecutor executor;
    TabCompleter tabCompleter;
    /**
     * Permission is fixed at construction here; Paper builds commands from plugin.yml and has
     * setPermission.
     */
    public PluginCommand(String permission) { this.permission = permission; }
    public String getPermission() { return permission; }
    public CommandExecutor getExecutor() { return executor; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public TabCompleter getTabCompleter() { return tabCompleter; }
    public void setTabCompleter(TabCompleter tabCompleter) { this.tabCompleter = tabCompleter; }
}
