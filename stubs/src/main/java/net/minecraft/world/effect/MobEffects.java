// Stand-in for Minecraft's MobEffects: the one effect the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class MobEffects {
    public static final Holder<MobEffect> GLOWING = new Holder.Reference<>(Identifier.parse("glowing"), new MobEffect());
}
