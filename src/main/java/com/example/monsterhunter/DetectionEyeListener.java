/*
 * Lets a player in a running game use a detection_eye item to find their assigned mob by scanning
 * their level for a living entity of the target type within 32 blocks. On a hit it consumes one
 * item, shows particles and a sound through server commands, makes the mob glow and names it in
 * chat. On a miss it only sends a message. It also adds usage lines to the item's tooltip.
 */
package com.example.monsterhunter;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class DetectionEyeListener {
    
    static final int DETECTION_RANGE = 32; // 方块单位
    /**
     * At 20 ticks per second, 300 ticks is the 15 seconds the tooltip promises.
     */
    private static final int GLOW_DURATION = 300; // 15秒 = 300 ticks
    
    @SubscribeEvent
    public void onRightClick(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        
        // 检查是否是探测之眼
        if (!BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().equals("detection_eye")) {
            return;
        }
        
        // 检查游戏是否运行中
        if (!GameManager.isGameRunning()) {
            return;
        }
        
        // 检查玩家是否在游戏中
        if (!PlayerDataManager.hasPlayer(serverPlayer.getUUID())) {
            return;
        }
        
        // 获取玩家数据
        PlayerData data = PlayerDataManager.getPlayerData(serverPlayer.getUUID());
        String targetEntity = data.getCurrentTarget();
        
        // Each early return leaves the event uncancelled, so the item's normal use still runs.
        if (targetEntity == null || targetEntity.isEmpty()) {
            return;
        }
        
        // 搜索附近的目标生物
        Entity target = findTargetEntity(serverPlayer, targetEntity);
        
        if (target != null) {
            // 消耗物品
            stack.consume(1, serverPlayer);
            
            // 高亮目标
            highlightEntity(target, serverPlayer);
            
            // 应用发光效果
            applyGlowingEffect(target);
            
            // 发送消息
            serverPlayer.sendSystemMessage(Component.literal(
                    "§a[探测] §f发现目标: §e" + TargetManager.getChineseName(targetEntity)));
        } else {
            serverPlayer.sendSystemMessage(Component.literal(
                    "§c[探测] §f附近没有发现任务目标生物"));
        }
        
        // Reached on both hit and miss, so the item's own use is suppressed either way.
        event.setCanceled(true);
    }
    
    /**
     * Returns the first match in the level's entity order, not the nearest one.
     */
    private Entity findTargetEntity(ServerPlayer player, String targetEntityId) {
        // 获取任务目标
        String playerTarget = PlayerDataManager.getTarget(player.getUUID());
        
        // 在范围内搜索
        for (Entity entity : player.level().getAllEntities()) {
            if (!(entity instanceof LivingEntity)) {
                continue;
            }
            
            // 检查是否是目标生物
            String entityFullId = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
            // Matching uses PlayerDataManager.getTarget in namespace:path form such as
            // minecraft:zombie, and a null target matches nothing.
            if (entityFullId.equals(playerTarget)) {
                // 检查距离
                double distanceSqr = player.distanceToSqr(entity);
                // Squared distances avoid a square root: 32 * 32 = 1024, so a mob 30 blocks away
                // (900) is found and one 33 away (1089) is not.
                if (distanceSqr <= (DETECTION_RANGE * DETECTION_RANGE)) {
                    return entity;
                }
            }
        }
        
        return null;
    }
    
    private void highlightEntity(Entity target, ServerPlayer player) {
        // 生成高亮粒子效果
        // particle and playsound need permission level 2, which players who are not operators lack.
        CommandSourceStack source = player.createCommandSourceStack().withPermission(2);
        double x = target.getX();
        // Aims at mid-height, so a 2-block-tall mob standing at y 64 gets effects at y 65.
        double y = target.getY() + target.getBbHeight() / 2;
        double z = target.getZ();
        
        // Locale.ROOT keeps the decimal point a dot, so the command parser reads the coordinates
        // in any server locale.
        GameManager.getServer().getCommands().performPrefixedCommand(source,
                String.format(Locale.ROOT, "particle minecraft:happy_villager %.1f %.1f %.1f 0.5 1 0.5 0.01 30 force",
                        x, y, z));
        
        // 播放声音
        GameManager.getServer().getCommands().performPrefixedCommand(source,
                String.format(Locale.ROOT, "playsound minecraft:entity.enderman.teleport master %s %.1f %.1f %.1f 1 1.5",
                        player.getScoreboardName(), x, y, z));
    }

    private void applyGlowingEffect(Entity entity) {
        if (entity instanceof LivingEntity living) {
            living.addEffect(new MobEffectInstance(MobEffects.GLOWING, GLOW_DURATION, 0, false, true));
        }
    }
    
    @SubscribeEvent
    public void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().equals("detection_eye")) {
            event.getToolTip().add(Component.literal("§7右键使用"));
            event.getToolTip().add(Component.literal("§7探测周围" + DETECTION_RANGE + "格内的任务目标生物"));
            event.getToolTip().add(Component.literal("§7发现目标后使其发光15秒"));
            event.getToolTip().add(Component.literal("§7附近没有目标则不消耗"));
        }
    }
}
