// Stand-in of the Paper API: the server, its plug-in loader and the console server (main).
package org.bukkit;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import net.kyori.adventure.text.Component;
import org.bukkit.advancement.Advancement;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;
public class Server {
    final File folder;
    final List<World> worlds = new ArrayList<>();
    final List<JavaPlugin> plugins = new ArrayList<>();
    final Map<NamespacedKey, Recipe> recipes = new HashMap<>();
    final Map<NamespacedKey, Advancement> advancements = new HashMap<>();
    final Map<String, PluginCommand> commands = new HashMap<>();
    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    public Server(File folder) { this.folder = folder; }
    public World createWorld(String name, World.Environment environment) { worlds.add(new World(name, environment)); return getWorld(name); }
    public World getWorld(String name) { return worlds.stream().filter(w -> w.getName().equals(name)).findFirst().orElse(null); }
    public List<World> getWorlds() { return worlds; }
    public List<Player> getOnlinePlayers() { return worlds.stream().flatMap(w -> w.getPlayers().stream()).toList(); }
    public Player getPlayerExact(String name) { return getOnlinePlayers().stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null); }
    public Player addPlayer(String name, Location location) { return location.getWorld().addEntity(new Player(name), location); }
    /**
     * Only shaped recipes work here, and any other recipe type throws a ClassCastException, unlike
     * Bukkit.
     */
    public boolean addRecipe(Recipe recipe) { return recipes.putIfAbsent(((ShapedRecipe) recipe).getKey(), recipe) == null; }
    public boolean removeRecipe(NamespacedKey key) { return recipes.remove(key) != null; }
    public Recipe getRecipe(NamespacedKey key) { return recipes.get(key); }
    public Advancement getAdvancement(NamespacedKey key) { return advancements.get(key); }
    public UnsafeValues getUnsafe() { return new UnsafeValues(advancements); }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }
    /**
     * The owner and title are ignored in this stub, whereas Bukkit keeps both on the inventory.
     */
    public Inventory createInventory(InventoryHolder owner, int size, Component title) { return new Inventory(size); }
    public void tick() { scheduler.tick(); }
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        // Labels are matched case-sensitively here, whereas Bukkit looks commands up in lower
        // case.
        PluginCommand command = commands.get(words[0]);
        if (command != null && (command.getPermission() == null || sender.hasPermission(command.getPermission()))) return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        // In this stub, unknown commands and commands the sender lacks permission for both get
        // this same message.
        sender.sendMessage("Unknown command or no permission: " + words[0]);
        return false;
    }
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws Exception {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, (String) description.get("name"), new File(folder, "plugins/" + description.get("name")));
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((label, properties) -> {
            PluginCommand command = new PluginCommand((String) properties.get("permission"));
            commands.put(label, command);
            ((List<String>) properties.get("aliases")).forEach(alias -> commands.put(alias, command));
        });
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }
    public void shutdown() { plugins.forEach(JavaPlugin::onDisable); }
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("run"));
        server.createWorld("world", World.Environment.NORMAL);
        server.createWorld("world_the_end", World.Environment.THE_END);
        server.loadPlugin();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> { new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add); lines.add("stop"); });
        reader.setDaemon(true);
        reader.start();
        ConsoleCommandSender console = new ConsoleCommandSender();
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.trim().equals("stop")) { server.shutdown(); System.exit(0); }
                if (!line.isBlank()) server.dispatchCommand(console, line);
            }
            server.tick();
            Thread.sleep(50);
        }
    }
}
