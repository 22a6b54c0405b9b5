// Stand-in of the Paper API.
package org.bukkit.event.entity;
import org.bukkit.entity.LivingEntity;
public class EntityResurrectEvent extends EntityEvent {
    public EntityResurrectEvent(LivingEntity entity) { super(entity); }
    public LivingEntity getEntity() { return (LivingEntity) entity; }
}
