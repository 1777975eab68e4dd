// Stand-in for Minecraft's Player: a living entity with an inventory.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();

    protected Player(EntityType<?> type, ServerLevel level) {
        super(type, level, 0, 0, 0);
    }

    public Inventory getInventory() { return inventory; }
}
