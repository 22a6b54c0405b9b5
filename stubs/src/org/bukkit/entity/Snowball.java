// Stand-in of the Paper API.
package org.bukkit.entity;
public class Snowball extends Projectile {}
