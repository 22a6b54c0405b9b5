// Stand-in of the Paper API.
package org.bukkit;
public record Color(int asRGB) {
    public static final Color PURPLE = new Color(0x800080);
}
