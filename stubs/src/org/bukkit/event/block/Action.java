// Stand-in of the Paper API.
package org.bukkit.event.block;
public enum Action {
    RIGHT_CLICK_AIR;
    public boolean isRightClick() { return this == RIGHT_CLICK_AIR; }
}
