// Stand-in of the Paper API.
package org.bukkit.inventory;
import java.util.*;
import org.bukkit.Material;
public interface RecipeChoice {
    record MaterialChoice(List<Material> getChoices) implements RecipeChoice {
        /**
         * Accepts any list, while Bukkit throws for an empty choice list or an air material.
         */
        public MaterialChoice(Material... choices) { this(List.of(choices)); }
    }
    record ExactChoice(List<ItemStack> getChoices) implements RecipeChoice {
        public ExactChoice(ItemStack... choices) { this(Arrays.stream(choices).map(ItemStack::clone).toList()); }
    }
}
