// Stand-in of the Paper API.
package org.bukkit.entity;
public class EnderDragon extends LivingEntity {}
