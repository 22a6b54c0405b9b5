// Stand-in of the Paper API.
package org.bukkit.potion;
public enum PotionEffectType { SPEED, INSTANT_DAMAGE }
