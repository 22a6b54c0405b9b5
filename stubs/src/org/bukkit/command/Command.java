// Stand-in of the Paper API.
package org.bukkit.command;
public class Command {}
