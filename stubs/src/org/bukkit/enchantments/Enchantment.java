// Stand-in of the Paper API.
package org.bukkit.enchantments;
public abstract class Enchantment {}
