// Stand-in of the Paper API.
package org.bukkit.attribute;
public enum Attribute { MAX_HEALTH, KNOCKBACK_RESISTANCE }
