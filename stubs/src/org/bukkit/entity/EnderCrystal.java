// Stand-in of the Paper API.
package org.bukkit.entity;
public class EnderCrystal extends Entity {}
