// Stand-in of the Paper API.
package org.bukkit.inventory;
import java.util.*;
import org.bukkit.NamespacedKey;
public class ShapedRecipe implements Recipe {
    final NamespacedKey key;
    String[] shape;
    final Map<Character, RecipeChoice> choices = new HashMap<>();
    /**
     * The result is dropped here, while Bukkit keeps it for getResult.
     */
    public ShapedRecipe(NamespacedKey key, ItemStack result) { this.key = key; }
    public NamespacedKey getKey() { return key; }
    public ShapedRecipe shape(String... shape) { this.shape = shape.clone(); return this; }
    public String[] getShape() { return shape.clone(); }
    public ShapedRecipe setIngredient(char key, RecipeChoice choice) { choices.put(key, choice); return this; }
    public Map<Character, RecipeChoice> getChoiceMap() { return new HashMap<>(choices); }
}
