// Stand-in for Minecraft's LivingEntity: an entity that keeps the effects it is given.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;

public class LivingEntity extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public LivingEntity(EntityType<?> type, ServerLevel level, double x, double y, double z) {
        super(type, level, x, y, z);
    }

    public boolean addEffect(MobEffectInstance effect) {
        return effects.add(effect);
    }

    public List<MobEffectInstance> getActiveEffects() { return effects; }
}
