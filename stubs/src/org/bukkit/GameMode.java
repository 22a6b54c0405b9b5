// Stand-in of the Paper API.
package org.bukkit;
public enum GameMode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
