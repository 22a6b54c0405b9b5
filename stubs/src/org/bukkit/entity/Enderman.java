// Stand-in of the Paper API.
package org.bukkit.entity;
public class Enderman extends LivingEntity {
    LivingEntity target;
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
}
