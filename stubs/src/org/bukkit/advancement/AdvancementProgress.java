// Stand-in of the Paper API.
package org.bukkit.advancement;
import java.util.*;
/**
 * A constructible class here, unlike Paper's interface.
 */
public class AdvancementProgress {
    final Advancement advancement;
    final Set<String> awarded = new HashSet<>();
    public AdvancementProgress(Advancement advancement) { this.advancement = advancement; }
    public boolean awardCriteria(String criteria) { return advancement.getCriteria().contains(criteria) && awarded.add(criteria); }
    public boolean isDone() { return awarded.containsAll(advancement.getCriteria()); }
}
