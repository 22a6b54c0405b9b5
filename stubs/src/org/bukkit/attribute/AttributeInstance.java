// Stand-in of the Paper API.
package org.bukkit.attribute;
import java.util.*;
public class AttributeInstance {
    double baseValue;
    final List<AttributeModifier> modifiers = new ArrayList<>();
    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }
    public void setBaseValue(double baseValue) { this.baseValue = baseValue; }
    public Collection<AttributeModifier> getModifiers() { return new ArrayList<>(modifiers); }
    public void addModifier(AttributeModifier modifier) { modifiers.add(modifier); }
    public void removeModifier(AttributeModifier modifier) { modifiers.remove(modifier); }
    /**
     * Adds every amount to the base value without clamping; Paper clamps to the attribute's range.
     */
    public double getValue() { return baseValue + modifiers.stream().mapToDouble(AttributeModifier::getAmount).sum(); }
}
