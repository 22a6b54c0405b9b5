/*
 * Bootstraps the plugin and serves as the hub that other components reach through the static
 * instance to get shared managers and boss settings. On enable it prepares and migrates
 * config.yml, builds the message, crystal, recipe, GUI and advancement managers, registers the
 * command and event listeners, then applies the runtime settings. Runtime changes go through
 * applyRuntimeConfigChanges or the narrower applyRecipeChanges and applyGuiConfigChange. These
 * rebuild the shaped recipes from the recipe manager's grids, restart the periodic tasks, and push
 * health, names and fireball timers onto live dragons and marked withers. End crystal positions
 * are captured from the End world and persisted through the crystal manager.
 */
package me.yourname.dragonbuff;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import me.yourname.dragonbuff.advancements.DragonAdvancementManager;
import me.yourname.dragonbuff.command.DragonBuffCommand;
import me.yourname.dragonbuff.gui.DragonBuffGuiController;
import me.yourname.dragonbuff.items.DragonItemCatalog;
import me.yourname.dragonbuff.items.DragonItems;
import me.yourname.dragonbuff.listeners.ArmorActivationListener;
import me.yourname.dragonbuff.listeners.ArmorBonusListener;
import me.yourname.dragonbuff.listeners.ArmorTrimListener;
import me.yourname.dragonbuff.listeners.BossDamageModifierListener;
import me.yourname.dragonbuff.listeners.ChestplateAbilityListener;
import me.yourname.dragonbuff.listeners.DragonAdvancementListener;
import me.yourname.dragonbuff.listeners.DragonAnvilListener;
import me.yourname.dragonbuff.listeners.DragonDeathListener;
import me.yourname.dragonbuff.listeners.DragonDynamiteListener;
import me.yourname.dragonbuff.listeners.DragonListener;
import me.yourname.dragonbuff.listeners.DragonMaceAbilityListener;
import me.yourname.dragonbuff.listeners.DragonPhaseListener;
import me.yourname.dragonbuff.listeners.DragonPickaxeListener;
import me.yourname.dragonbuff.listeners.DragonSpearAbilityListener;
import me.yourname.dragonbuff.listeners.DragonTotemListener;
import me.yourname.dragonbuff.listeners.DragonTridentAbilityListener;
import me.yourname.dragonbuff.listeners.FullSetMaceReflectListener;
import me.yourname.dragonbuff.listeners.HelmetAbilityListener;
import me.yourname.dragonbuff.listeners.LeggingsAbilityListener;
import me.yourname.dragonbuff.listeners.ProjectileHitListener;
import me.yourname.dragonbuff.listeners.SwordAbilityListener;
import me.yourname.dragonbuff.listeners.VoidSaveListener;
import me.yourname.dragonbuff.listeners.WitherDeathListener;
import me.yourname.dragonbuff.listeners.WitherSpawnListener;
import me.yourname.dragonbuff.tasks.ItemLoreUpdateTask;
import me.yourname.dragonbuff.utils.CrystalConfigManager;
import me.yourname.dragonbuff.utils.CustomRecipeManager;
import me.yourname.dragonbuff.utils.MessageManager;
import me.yourname.dragonbuff.utils.SetBonusTask;
import me.yourname.dragonbuff.utils.TextSanitizer;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Wither;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class DragonBuffPlugin extends JavaPlugin {

    /**
     * Namespaced keys of every recipe this plugin may add, keyed under this plugin.
     * clearPluginRecipes removes exactly these, so each key passed to registerCatalogRecipe in
     * registerRecipes must also appear here, or a stale recipe would survive a refresh.
     */
    private static final String[] RECIPE_KEYS = {
            "dragon_sword",
            "dragon_totem",
            "dragon_helmet",
            "dragon_chestplate",
            "dragon_leggings",
            "dragon_boots",
            "dragon_pickaxe",
            "dragon_mace",
            "dragon_spear",
            "dragon_trident",
            "dragon_dynamite_stage_one",
            "dragon_dynamite_stage_two"
    };

    /**
     * Set at the start of onEnable, so getInstance returns null before the plugin is enabled.
     */
    private static DragonBuffPlugin instance;

    private MessageManager messageManager;
    private CrystalConfigManager crystalConfigManager;
    private CustomRecipeManager customRecipeManager;
    private DragonBuffGuiController guiController;
    private DragonAdvancementManager advancementManager;
    /**
     * Final list that is cleared and refilled in place rather than replaced, so a reference
     * obtained from the getter stays current.
     */
    private final List<Location> vanillaCrystalLocations = new ArrayList<>();

    private BukkitTask setBonusTask;
    private BukkitTask itemLoreTask;

    public static DragonBuffPlugin getInstance() {
        return instance;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public CrystalConfigManager getCrystalConfigManager() {
        return crystalConfigManager;
    }

    public DragonBuffGuiController getGuiController() {
        return guiController;
    }

    public CustomRecipeManager getCustomRecipeManager() {
        return customRecipeManager;
    }

    public DragonAdvancementManager getAdvancementManager() {
        return advancementManager;
    }

    /**
     * Returns the live backing list, not a copy; callers see later reloads and captures.
     */
    public List<Location> getVanillaCrystalLocations() {
        return vanillaCrystalLocations;
    }

    /**
     * Rebuilds the crystal list from the crystals currently loaded in the given world, keeping
     * only those that pass isTrackedCrystal. Locations are cloned so later entity movement cannot
     * change the stored values.
     */
    public void saveVanillaCrystalLocations(World endWorld) {
        List<Location> trackedCrystals = new ArrayList<>();
        for (Entity entity : endWorld.getEntities()) {
            if (entity instanceof EnderCrystal crystal && isTrackedCrystal(crystal.getLocation())) {
                trackedCrystals.add(crystal.getLocation().clone());
            }
        }

        // An empty scan keeps both the in-memory list and the file untouched, so capturing while
        // the crystals are absent does not wipe earlier data.
        if (trackedCrystals.isEmpty()) {
            getLogger().warning("No top end crystals found for capture, keeping current crystals.yml");
            return;
        }

        // Sorting by y, then x, then z gives a stable order. For example, two crystals at equal y
        // and x = -40 and x = 40 are always stored with the x = -40 one first, however the world
        // returned its entities.
        trackedCrystals.sort(Comparator
                .comparingDouble(Location::getY)
                .thenComparingDouble(Location::getX)
                .thenComparingDouble(Location::getZ));

        vanillaCrystalLocations.clear();
        vanillaCrystalLocations.addAll(trackedCrystals);
        getLogger().info("Saved " + vanillaCrystalLocations.size() + " end crystals");
        crystalConfigManager.saveLocations(vanillaCrystalLocations);
    }

    /**
     * Captures only when every guard passes: a world is given, nothing is loaded in memory, no
     * crystals file exists yet, and the auto-save option (default true) is on. It never overwrites
     * an existing file.
     */
    public void saveVanillaCrystalLocationsIfNeeded(World endWorld) {
        if (endWorld == null) {
            return;
        }
        if (!vanillaCrystalLocations.isEmpty()) {
            return;
        }
        if (crystalConfigManager.fileExists()) {
            return;
        }
        if (getConfig().getBoolean("dragon.crystals.capture.auto-save-if-file-missing", true)) {
            saveVanillaCrystalLocations(endWorld);
        }
    }

    /**
     * During onEnable this runs before customRecipeManager is built, so only the file preparation
     * happens then. Later calls also reload the recipe grids.
     */
    public void reloadPluginConfig() {
        prepareConfigFile();
        if (customRecipeManager != null) {
            customRecipeManager.reload();
        }
    }

    /**
     * Each step has its own try block, so a failure in one is logged and the remaining steps still
     * run. Recipes are refreshed first, then tasks, then live bosses, then advancements.
     */
    public void applyRuntimeConfigChanges() {
        try {
            refreshRecipes();
        } catch (Exception exception) {
            getLogger().severe("Failed to refresh recipes: " + exception.getMessage());
            exception.printStackTrace();
        }

        try {
            restartBackgroundTasks();
        } catch (Exception exception) {
            getLogger().severe("Failed to restart background tasks: " + exception.getMessage());
            exception.printStackTrace();
        }

        try {
            reapplyLiveBossSettings();
        } catch (Exception exception) {
            getLogger().severe("Failed to reapply live boss settings: " + exception.getMessage());
            exception.printStackTrace();
        }

        if (advancementManager != null) {
            try {
                advancementManager.registerAdvancements();
            } catch (Exception exception) {
                getLogger().severe("Failed to register advancements: " + exception.getMessage());
                exception.printStackTrace();
            }
        }
    }

    public void applyRecipeChanges() {
        refreshRecipes();
    }

    /**
     * Routes a single changed config path by prefix. For example,
     * "performance.item-lore-update-interval-ticks" restarts the tasks, "wither.health" reapplies
     * boss settings, and "crafting.enable-recipes" triggers neither. Null or blank paths are
     * ignored.
     */
    public void applyGuiConfigChange(String path) {
        if (path == null || path.isBlank()) {
            return;
        }
        if (path.startsWith("performance.")) {
            restartBackgroundTasks();
        }
        if (path.startsWith("dragon.") || path.startsWith("wither.")) {
            reapplyLiveBossSettings();
        }
    }

    @Override
    public void onEnable() {
        // Assigned first so that the command and manager constructors below can already reach the
        // plugin through getInstance.
        instance = this;

        // Registered before config loading so the command exists even if a later subsystem fails.
        registerCommandExecutor();

        // Each subsystem starts in its own try block. A failure leaves that field null and is
        // logged, and startup continues with the rest.
        try {
            reloadPluginConfig();
        } catch (Exception exception) {
            logStartupFailure("config", exception);
        }

        try {
            messageManager = new MessageManager(this);
        } catch (Exception exception) {
            logStartupFailure("messages", exception);
        }

        // A saved file wins over capture. The list is filled from crystals.yml whenever the file
        // exists, even if it holds zero entries.
        try {
            crystalConfigManager = new CrystalConfigManager(this);
            List<Location> savedCrystals = crystalConfigManager.loadLocations();
            if (crystalConfigManager.fileExists()) {
                vanillaCrystalLocations.clear();
                vanillaCrystalLocations.addAll(savedCrystals);
                getLogger().info("Loaded " + savedCrystals.size() + " end crystals from crystals.yml");
            }
            // Only the world named "world_the_end" is checked; if it is not loaded at this point,
            // no capture happens here.
            World end = getServer().getWorld("world_the_end");
            if (end != null
                    && vanillaCrystalLocations.isEmpty()
                    && !crystalConfigManager.fileExists()
                    && getConfig().getBoolean("dragon.crystals.capture.auto-save-if-file-missing", true)) {
                saveVanillaCrystalLocations(end);
            }
        } catch (Exception exception) {
            logStartupFailure("crystals", exception);
        }

        try {
            customRecipeManager = new CustomRecipeManager(this);
        } catch (Exception exception) {
            logStartupFailure("recipes", exception);
        }

        try {
            guiController = new DragonBuffGuiController(this);
        } catch (Exception exception) {
            logStartupFailure("gui", exception);
        }

        try {
            advancementManager = new DragonAdvancementManager(this);
        } catch (Exception exception) {
            logStartupFailure("advancements", exception);
        }

        // Runs after guiController is created so the null check inside can register it when
        // construction succeeded.
        try {
            registerListeners();
        } catch (Exception exception) {
            logStartupFailure("listeners", exception);
        }

        // Runs last because recipe registration reads customRecipeManager and boss settings read
        // messageManager, both built above.
        applyRuntimeConfigChanges();

        getLogger().info("DragonBuff enabled.");
        if (messageManager != null) {
            getLogger().info("Loaded locale: " + messageManager.getCurrentLocale());
            getLogger().info("Loaded messages: " + messageManager.getConfig().getKeys(true).size());
        } else {
            getLogger().warning("Message manager was not initialized. Fallback command messages will be used.");
        }
    }

    /**
     * getCommand returns null when the command is not declared in plugin.yml, in which case
     * nothing is registered. One object serves as both executor and tab completer.
     */
    private void registerCommandExecutor() {
        PluginCommand cmd = getCommand("dragonbuff");
        if (cmd != null) {
            DragonBuffCommand executor = new DragonBuffCommand(this);
            cmd.setExecutor(executor);
            cmd.setTabCompleter(executor);
        }
    }

    /**
     * The GUI controller is registered only if it was built. The sword projectile damage is read
     * from config once, here, and passed into its listener with default 10.0.
     */
    private void registerListeners() {
        getServer().getPluginManager().registerEvents(new DragonListener(), this);
        getServer().getPluginManager().registerEvents(new DragonAdvancementListener(this), this);
        getServer().getPluginManager().registerEvents(new DragonDeathListener(), this);
        getServer().getPluginManager().registerEvents(new ProjectileHitListener(), this);
        getServer().getPluginManager().registerEvents(new DragonPhaseListener(), this);
        getServer().getPluginManager().registerEvents(new DragonAnvilListener(), this);
        getServer().getPluginManager().registerEvents(new DragonTotemListener(this), this);
        getServer().getPluginManager().registerEvents(new DragonDynamiteListener(this), this);
        getServer().getPluginManager().registerEvents(new WitherSpawnListener(), this);
        getServer().getPluginManager().registerEvents(new WitherDeathListener(), this);
        getServer().getPluginManager().registerEvents(new VoidSaveListener(this), this);
        getServer().getPluginManager().registerEvents(new ArmorActivationListener(this), this);
        getServer().getPluginManager().registerEvents(new ArmorBonusListener(), this);
        getServer().getPluginManager().registerEvents(new HelmetAbilityListener(this), this);
        getServer().getPluginManager().registerEvents(new LeggingsAbilityListener(this), this);
        getServer().getPluginManager().registerEvents(new ArmorTrimListener(), this);
        getServer().getPluginManager().registerEvents(new ChestplateAbilityListener(this), this);
        getServer().getPluginManager().registerEvents(new DragonPickaxeListener(this), this);
        getServer().getPluginManager().registerEvents(new DragonMaceAbilityListener(this), this);
        getServer().getPluginManager().registerEvents(new DragonSpearAbilityListener(this), this);
        getServer().getPluginManager().registerEvents(new DragonTridentAbilityListener(this), this);
        getServer().getPluginManager().registerEvents(new FullSetMaceReflectListener(), this);
        getServer().getPluginManager().registerEvents(new BossDamageModifierListener(), this);
        if (guiController != null) {
            getServer().getPluginManager().registerEvents(guiController, this);
        }
        double swordDamage = getConfig().getDouble("items.sword.projectile-damage", 10.0);
        getServer().getPluginManager().registerEvents(
                new SwordAbilityListener(this, new NamespacedKey(this, "dragon_sword_proj"), swordDamage),
                this);
    }

    private void logStartupFailure(String subsystem, Exception exception) {
        getLogger().severe("Failed to initialize " + subsystem + ": " + exception.getMessage());
        exception.printStackTrace();
    }

    /**
     * Cancels only the two periodic tasks tracked in fields.
     */
    @Override
    public void onDisable() {
        cancelBackgroundTasks();
        getLogger().info("DragonBuff disabled.");
    }

    /**
     * The global crafting switch turns off every recipe at once. Each call maps a catalog item id,
     * a recipe key and a per-recipe toggle name under crafting.recipes.
     */
    private void registerRecipes() {
        if (!getConfig().getBoolean("crafting.enable-recipes", true)) {
            return;
        }

        registerCatalogRecipe("sword", "dragon_sword", "sword");
        registerCatalogRecipe("totem", "dragon_totem", "totem");
        registerCatalogRecipe("helmet", "dragon_helmet", "helmet");
        registerCatalogRecipe("chestplate", "dragon_chestplate", "chestplate");
        registerCatalogRecipe("leggings", "dragon_leggings", "leggings");
        registerCatalogRecipe("boots", "dragon_boots", "boots");
        registerCatalogRecipe("pickaxe", "dragon_pickaxe", "pickaxe");
        registerCatalogRecipe("mace", "dragon_mace", "mace");
        registerCatalogRecipe("spear", "dragon_spear", "spear");
        registerCatalogRecipe("trident", "dragon_trident", "trident");
        registerCatalogRecipe("dynamite1", "dragon_dynamite_stage_one", "dynamite-stage-1");
        registerCatalogRecipe("dynamite2", "dragon_dynamite_stage_two", "dynamite-stage-2");
    }

    /**
     * Removing before adding is required: re-adding a recipe whose key is already registered would
     * fail. Removal also drops recipes that a new config disables.
     */
    private void refreshRecipes() {
        clearPluginRecipes();
        registerRecipes();
    }

    private void clearPluginRecipes() {
        for (String key : RECIPE_KEYS) {
            getServer().removeRecipe(new NamespacedKey(this, key));
        }
    }

    /**
     * Walks every loaded entity in every world. All ender dragons are updated, but withers are
     * updated only when they carry the "dragon_wither" metadata, so ordinary withers are left
     * alone.
     */
    public void reapplyLiveBossSettings() {
        LegacyComponentSerializer serializer = LegacyComponentSerializer.legacyAmpersand();
        for (World world : getServer().getWorlds()) {
            for (Entity entity : world.getEntities()) {
                if (entity instanceof EnderDragon dragon) {
                    applyDragonSettings(dragon);
                } else if (entity instanceof Wither wither && wither.hasMetadata("dragon_wither")) {
                    applyWitherSettings(wither, serializer);
                }
            }
        }
    }

    /**
     * Health is clamped to the new maximum. For example, with dragon.health 800 and a dragon at
     * 1000 of 1200, the base becomes 800 and health drops to 800. A dragon at 0.5 is raised to
     * 1.0, and the configured value itself is floored at 1.0.
     */
    private void applyDragonSettings(EnderDragon dragon) {
        double health = Math.max(1.0D, getConfig().getDouble("dragon.health", 800.0D));
        var maxHealth = dragon.getAttribute(org.bukkit.attribute.Attribute.MAX_HEALTH);
        if (maxHealth != null) {
            maxHealth.setBaseValue(health);
            dragon.setHealth(Math.min(Math.max(1.0D, dragon.getHealth()), maxHealth.getValue()));
        }

        var knockbackResistance = dragon.getAttribute(org.bukkit.attribute.Attribute.KNOCKBACK_RESISTANCE);
        if (knockbackResistance != null) {
            knockbackResistance.setBaseValue(getConfig().getDouble("dragon.knockback-resistance", 1.0D));
        }

        // The name suffix follows the phase metadata, with phase3 checked before phase2. The
        // unsuffixed base name is stored as metadata, so other code can rebuild the name when the
        // phase changes.
        String baseName = getConfig().getString("dragon.custom-name", "&5&lДракон");
        String suffix = "";
        if (dragon.hasMetadata("phase3")) {
            suffix = messageManager != null ? messageManager.getMessage("name-suffix.phase3") : "";
        } else if (dragon.hasMetadata("phase2")) {
            suffix = messageManager != null ? messageManager.getMessage("name-suffix.phase2") : "";
        }
        dragon.customName(LegacyComponentSerializer.legacyAmpersand().deserialize(baseName + suffix));
        dragon.setCustomNameVisible(getConfig().getBoolean("dragon.custom-name-visible", false));
        dragon.setMetadata("baseName", new org.bukkit.metadata.FixedMetadataValue(this, baseName));

        // Any fireball timer stored on the dragon is cancelled and removed before a new one is
        // scheduled, so repeated reapplies keep at most one running per dragon.
        if (dragon.hasMetadata("fireballTask")) {
            List<org.bukkit.metadata.MetadataValue> metas = dragon.getMetadata("fireballTask");
            if (!metas.isEmpty() && metas.get(0).value() instanceof BukkitTask oldTask) {
                oldTask.cancel();
            }
            dragon.removeMetadata("fireballTask", this);
        }
        // The first volley comes after 100 ticks, then every interval ticks: 20 by default in
        // phase 3 and 60 otherwise. The task handle is stored on the dragon so the next reapply
        // can cancel it.
        if (getConfig().getBoolean("features.fireball-task-enabled", true)) {
            int interval = dragon.hasMetadata("phase3")
                    ? getConfig().getInt("dragon.phase3-fireball-interval", 20)
                    : getConfig().getInt("dragon.fireball.interval-ticks", 60);
            BukkitTask task = new me.yourname.dragonbuff.tasks.DragonFireballTask(dragon)
                    .runTaskTimer(this, 100L, interval);
            dragon.setMetadata("fireballTask", new org.bukkit.metadata.FixedMetadataValue(this, task));
        }
    }

    /**
     * Applies the same health clamp as for dragons, with a default of 1600. The shared serializer
     * turns ampersand colour codes in the display name into a component.
     */
    private void applyWitherSettings(Wither wither, LegacyComponentSerializer serializer) {
        double health = Math.max(1.0D, getConfig().getDouble("wither.health", 1600.0D));
        var maxHealth = wither.getAttribute(org.bukkit.attribute.Attribute.MAX_HEALTH);
        if (maxHealth != null) {
            maxHealth.setBaseValue(health);
            wither.setHealth(Math.min(Math.max(1.0D, wither.getHealth()), maxHealth.getValue()));
        }

        String name = getConfig().getString("wither.display-name", "&5&lДраконий иссушитель");
        wither.customName(serializer.deserialize(name));
        wither.setCustomNameVisible(getConfig().getBoolean("wither.custom-name-visible", true));
    }

    /**
     * Cancelling first stops a restart from leaving duplicate timers. Intervals have floors: a
     * set-bonus interval of 5 becomes 20, and a lore interval of 4 becomes 10. A disabled task
     * stays null after the cancel.
     */
    private void restartBackgroundTasks() {
        cancelBackgroundTasks();

        if (getConfig().getBoolean("performance.set-bonus-task-enabled", true)) {
            long setBonusInterval = Math.max(20L, getConfig().getLong("performance.set-bonus-task-interval-ticks", 40L));
            setBonusTask = new SetBonusTask(this).runTaskTimer(this, setBonusInterval, setBonusInterval);
        }

        if (getConfig().getBoolean("performance.item-lore-updates-enabled", true)) {
            long loreInterval = Math.max(10L, getConfig().getLong("performance.item-lore-update-interval-ticks", 20L));
            itemLoreTask = new ItemLoreUpdateTask(this).runTaskTimer(this, loreInterval, loreInterval);
        }
    }

    /**
     * Fields are nulled after cancelling, so repeated calls are harmless, and a disabled task is
     * not cancelled twice.
     */
    private void cancelBackgroundTasks() {
        if (setBonusTask != null) {
            setBonusTask.cancel();
            setBonusTask = null;
        }
        if (itemLoreTask != null) {
            itemLoreTask.cancel();
            itemLoreTask = null;
        }
    }

    private boolean recipeEnabled(String recipeKey, boolean fallback) {
        return getConfig().getBoolean("crafting.recipes." + recipeKey + ".enabled", fallback);
    }

    /**
     * Builds a shaped recipe from a 3x3 grid stored row-major at indices 0 to 8. Cell i gets
     * letter symbols[i] and goes into row i / 3, with a space for an empty cell. For example, a
     * grid with an ingredient only at index 4 gives rows "   ", " E ", "   ", which trimming
     * reduces to the shape {"E"}. The configured grid is used if present; otherwise the catalog
     * default is used. Any exception is logged for this recipe alone, and the others still
     * register.
     */
    private void registerCatalogRecipe(String itemId, String recipeKey, String toggleKey) {
        if (!recipeEnabled(toggleKey, true)) {
            return;
        }

        try {
            ItemStack result = DragonItemCatalog.createItem(itemId);
            if (result == null || result.getType().isAir()) {
                getLogger().warning("Skipping recipe " + recipeKey + ": result item could not be created.");
                return;
            }

            ItemStack[] matrix = customRecipeManager.getRecipeMatrixOrDefault(itemId, DragonItemCatalog.defaultRecipeMatrix(itemId));
            // A grid with only empty or air cells registers nothing, rather than adding a recipe
            // with no ingredients.
            if (matrix == null || !hasAnyRecipeIngredient(matrix)) {
                return;
            }

            RecipeChoice[] choices = new RecipeChoice[9];
            StringBuilder[] rows = {new StringBuilder(), new StringBuilder(), new StringBuilder()};
            char[] symbols = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I'};
            for (int i = 0; i < 9; i++) {
                choices[i] = createRecipeChoice(matrix[i]);
                rows[i / 3].append(choices[i] == null ? ' ' : symbols[i]);
            }

            String[] shape = trimRecipeShape(new String[]{rows[0].toString(), rows[1].toString(), rows[2].toString()});
            if (shape == null || shape.length == 0) {
                return;
            }

            // Only symbols that appear in the shape receive an ingredient, because null choices
            // became spaces above.
            ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(this, recipeKey), result);
            recipe.shape(shape);
            for (int i = 0; i < 9; i++) {
                if (choices[i] != null) {
                    recipe.setIngredient(symbols[i], choices[i]);
                }
            }
            getServer().addRecipe(recipe);
        } catch (Exception exception) {
            getLogger().severe("Could not register recipe " + recipeKey + ": " + exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Cuts blank rows from the top and bottom, then cuts columns to the span between the leftmost
     * and rightmost non-space cell across the remaining rows. For example, rows "   ", "AB ", " E
     * " yield {"AB", " E"}. Returns null when every cell is blank.
     */
    private String[] trimRecipeShape(String[] rows) {
        if (rows == null || rows.length == 0) {
            return null;
        }

        int top = 0;
        int bottom = rows.length - 1;
        while (top <= bottom && rows[top].trim().isEmpty()) {
            top++;
        }
        while (bottom >= top && rows[bottom].trim().isEmpty()) {
            bottom--;
        }
        if (top > bottom) {
            return null;
        }

        // Rows built by registerCatalogRecipe are always three characters long, so the substring
        // bounds stay in range for every kept row.
        int left = Integer.MAX_VALUE;
        int right = -1;
        for (int row = top; row <= bottom; row++) {
            String value = rows[row];
            for (int column = 0; column < value.length(); column++) {
                if (value.charAt(column) != ' ') {
                    left = Math.min(left, column);
                    right = Math.max(right, column);
                }
            }
        }
        if (right < left) {
            return null;
        }

        List<String> trimmed = new ArrayList<>();
        for (int row = top; row <= bottom; row++) {
            trimmed.add(rows[row].substring(left, right + 1));
        }
        return trimmed.toArray(String[]::new);
    }

    private boolean hasAnyRecipeIngredient(ItemStack[] matrix) {
        for (ItemStack item : matrix) {
            if (sanitizeRecipeIngredient(item) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null and air count as empty. The copy with amount 1 keeps the configured stack size out of
     * the recipe and leaves the caller's item untouched.
     */
    private ItemStack sanitizeRecipeIngredient(ItemStack item) {
        if (item == null || item.getType().isAir()) {
            return null;
        }
        ItemStack clone = item.clone();
        clone.setAmount(1);
        return clone;
    }

    /**
     * Empty cells give null, which the caller turns into a space in the shape.
     */
    private RecipeChoice createRecipeChoice(ItemStack item) {
        ItemStack ingredient = sanitizeRecipeIngredient(item);
        if (ingredient == null) {
            return null;
        }
        if (shouldUseExactChoice(ingredient)) {
            return new RecipeChoice.ExactChoice(ingredient);
        }
        return new RecipeChoice.MaterialChoice(ingredient.getType());
    }

    /**
     * Plugin items, and any item with a name, lore, enchantments, the unbreakable flag or
     * persistent data, get an exact match, so a plain item of the same material cannot stand in
     * for them. Items with no such meta match by material only.
     */
    private boolean shouldUseExactChoice(ItemStack item) {
        if (DragonItems.isDragonIngot(item)
                || DragonItems.isVoidIngot(item)
                || DragonItems.isDragonSword(item)
                || DragonItems.isDragonPickaxe(item)
                || DragonItems.isDragonMace(item)
                || DragonItems.isDragonSpear(item)
                || DragonItems.isDragonTrident(item)
                || DragonItems.isDragonDynamite(item)
                || DragonItems.isDragonTotem(item)
                || DragonItems.isDragonArmor(item)
                || DragonItems.isDragonBoots(item)) {
            return true;
        }
        if (!item.hasItemMeta()) {
            return false;
        }
        var meta = item.getItemMeta();
        return meta != null
                && (meta.hasDisplayName()
                || meta.displayName() != null
                || meta.hasLore()
                || !meta.getEnchants().isEmpty()
                || meta.isUnbreakable()
                || !meta.getPersistentDataContainer().getKeys().isEmpty());
    }

    /**
     * Distance is measured horizontally from x = 0, z = 0, and y is ignored in it. With the
     * defaults, a crystal at x 42, z 0, y 80 gives 1764 >= 900 and is tracked. One at y 50, or at
     * x 10, z 10 (200 < 900), is not.
     */
    private boolean isTrackedCrystal(Location location) {
        if (location == null) {
            return false;
        }

        double minY = getConfig().getDouble("dragon.crystals.capture.minimum-y", 60.0D);
        double minDistance = getConfig().getDouble("dragon.crystals.capture.minimum-distance-from-center", 30.0D);
        if (location.getY() < minY) {
            return false;
        }

        double distanceSquared = (location.getX() * location.getX()) + (location.getZ() * location.getZ());
        return distanceSquared >= minDistance * minDistance;
    }

    /**
     * saveDefaultConfig only writes the bundled file when none exists. Invalid characters are
     * stripped before the first load so they cannot break parsing. copyDefaults plus save adds
     * keys that are missing from the user's file.
     */
    private void prepareConfigFile() {
        saveDefaultConfig();
        File configFile = new File(getDataFolder(), "config.yml");
        sanitizeYamlFile(configFile);

        try {
            reloadConfig();
            getConfig().options().copyDefaults(true);
            saveConfig();
            reloadConfig();
            migrateConfigValues();
        } catch (Exception ex) {
            getLogger().warning("Config file is broken, restoring defaults.");
            try {
                Files.copy(configFile.toPath(), new File(getDataFolder(), "config.broken.yml").toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ignored) {
            }
            saveResource("config.yml", true);
            reloadConfig();
            getConfig().options().copyDefaults(true);
            saveConfig();
            reloadConfig();
            migrateConfigValues();
        }
    }

    /**
     * Files at version 8 or above are left alone. Older files get the stage-1 set-fire fix only
     * when below version 7, then the trigger migrations, and are then stamped with version 8 and
     * saved.
     */
    private void migrateConfigValues() {
        int version = getConfig().getInt("config-version", 0);
        if (version >= 8) {
            return;
        }

        boolean changed = false;
        if (version < 7 && !getConfig().getBoolean("items.dynamite.stage-1.set-fire", false)) {
            getConfig().set("items.dynamite.stage-1.set-fire", true);
            changed = true;
        }
        // v8: триггеры со значением SNEAK_RIGHT_CLICK или без значения переводятся на SNEAK_SWAP.
        changed |= migrateTriggerDefault("items.sword.ability-trigger", "SNEAK_RIGHT_CLICK", "SNEAK_SWAP");
        changed |= migrateTriggerDefault("items.pickaxe.mega-trigger", "SNEAK_RIGHT_CLICK", "SNEAK_SWAP");
        changed |= migrateTriggerDefault("items.mace.ability-trigger", "SNEAK_RIGHT_CLICK", "SNEAK_SWAP");
        changed |= migrateTriggerDefault("items.spear.beam-trigger", "SNEAK_RIGHT_CLICK", "SNEAK_SWAP");
        getConfig().set("config-version", 8);
        changed = true;

        if (changed) {
            saveConfig();
            reloadConfig();
        }
    }

    /**
     * Replaces the value when it is missing, blank, or equal to the old default in any letter
     * case, and reports whether it wrote. Any other explicit choice, such as RIGHT_CLICK, is kept.
     */
    private boolean migrateTriggerDefault(String path, String from, String to) {
        String current = getConfig().getString(path, "");
        if (current == null || current.isBlank() || current.equalsIgnoreCase(from)) {
            getConfig().set(path, to);
            return true;
        }
        return false;
    }

    /**
     * The file is rewritten only when sanitizing changed the text, which avoids needless writes. A
     * read or write error is logged, and loading goes on with the file as it is.
     */
    private void sanitizeYamlFile(File file) {
        if (!file.exists()) {
            return;
        }
        try {
            String raw = Files.readString(file.toPath(), StandardCharsets.UTF_8);
            String sanitized = TextSanitizer.sanitizeYamlText(raw);
            if (!raw.equals(sanitized)) {
                Files.writeString(file.toPath(), sanitized, StandardCharsets.UTF_8);
                getLogger().warning("Removed invalid characters from " + file.getName());
            }
        } catch (IOException e) {
            getLogger().warning("Could not sanitize " + file.getName() + ": " + e.getMessage());
        }
    }
}
