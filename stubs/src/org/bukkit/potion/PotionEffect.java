// Stand-in of the Paper API.
package org.bukkit.potion;
/**
 * A null type passes, unlike Bukkit.
 */
public record PotionEffect(PotionEffectType getType, int getDuration, int getAmplifier, boolean isAmbient, boolean hasParticles, boolean hasIcon) {
    public PotionEffect(PotionEffectType type, int duration, int amplifier) { this(type, duration, amplifier, false, true, true); }
}
