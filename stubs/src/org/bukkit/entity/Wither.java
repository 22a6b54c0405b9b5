// Stand-in of the Paper API.
package org.bukkit.entity;
public class Wither extends LivingEntity {}
