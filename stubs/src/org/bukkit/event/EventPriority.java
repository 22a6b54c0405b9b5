// Stand-in of the Paper API.
package org.bukkit.event;
public enum EventPriority { NORMAL, MONITOR }
