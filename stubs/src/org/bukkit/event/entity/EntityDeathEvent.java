// Stand-in of the Paper API.
package org.bukkit.event.entity;
import java.util.List;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
public class EntityDeathEvent extends EntityEvent {
    final List<ItemStack> drops;
    public EntityDeathEvent(LivingEntity entity, List<ItemStack> drops) { super(entity); this.drops = drops; }
    public LivingEntity getEntity() { return (LivingEntity) entity; }
    public List<ItemStack> getDrops() { return drops; }
}
