// Stand-in for Minecraft's EntityType: its category, whether it can be summoned, and its English name.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class EntityType<T extends Entity> {
    private final MobCategory category;
    private final boolean canSummon;
    private final String name;

    public EntityType(MobCategory category, boolean canSummon, String name) {
        this.category = category;
        this.canSummon = canSummon;
        this.name = name;
    }

    public MobCategory getCategory() { return category; }
    public boolean canSummon() { return canSummon; }
    public Component getDescription() { return Component.literal(name); }
}
