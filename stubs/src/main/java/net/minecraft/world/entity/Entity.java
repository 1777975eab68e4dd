// Stand-in for Minecraft's Entity: a type at a position in a level.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;

public class Entity {
    private final EntityType<?> type;
    private final ServerLevel level;
    private final double x, y, z;

    public Entity(EntityType<?> type, ServerLevel level, double x, double y, double z) {
        this.type = type;
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public EntityType<?> getType() { return type; }
    public ServerLevel level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    /**
     * This stub gives a fixed 1.8 for every entity, while the game's Entity returns the height of
     * its type's current dimensions.
     */
    public float getBbHeight() { return 1.8f; }

    public double distanceToSqr(Entity other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }
}
