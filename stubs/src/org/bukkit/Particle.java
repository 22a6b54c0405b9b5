// Stand-in of the Paper API.
package org.bukkit;
public enum Particle { DRAGON_BREATH, FLAME, END_ROD }
