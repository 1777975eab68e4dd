package com.example.monsterhunter;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Hands each mob killed by a player to GameManager, under the full id in which targets are stored.
 */
public class HuntListener {

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (event.getSource().getEntity() instanceof ServerPlayer player) {
            String mobId = BuiltInRegistries.ENTITY_TYPE.getKey(event.getEntity().getType()).toString();
            GameManager.onPlayerKillMob(player, mobId);
        }
    }
}
