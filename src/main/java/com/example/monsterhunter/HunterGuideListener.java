/*
 * Answers a right-click with the hunter guide by sending the clicking server player the game
 * rules, then the shared HELP_LINES, and then cancelling the click. The win score, round limit,
 * player minimum and eye range are read from Config and DetectionEyeListener each time, so they
 * always match the current settings.
 */
package com.example.monsterhunter;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Right-clicking the hunter guide shows the rules and the /mh commands.
 */
public class HunterGuideListener {

    @SubscribeEvent
    public void onRightClick(PlayerInteractEvent.RightClickItem event) {
        // The event also fires for the client's own player, which is not a ServerPlayer, so only
        // the server side sends the messages.
        if (!(event.getEntity() instanceof ServerPlayer serverPlayer)) {
            return;
        }
        // Only the path part of the registry id is compared, so an item registered as hunter_guide
        // in any namespace opens the guide.
        if (!BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem()).getPath().equals("hunter_guide")) {
            return;
        }

        MessageUtils.sendNormalMessage(serverPlayer, "§6===== 怪物猎人指南 =====");
        MessageUtils.sendNormalMessage(serverPlayer, "§f每位玩家会被分配一种随机的目标生物");
        MessageUtils.sendNormalMessage(serverPlayer, "§f击杀目标得 §e1 §f分，2秒后分配新目标");
        MessageUtils.sendNormalMessage(serverPlayer, "§f先达到 §e" + Config.WIN_SCORE.getAsInt() + " §f分者获胜，每人最多 §e"
                + Config.MAX_ROUNDS.getAsInt() + " §f回合");
        MessageUtils.sendNormalMessage(serverPlayer, "§f至少需要 §e" + Config.MIN_PLAYERS.getAsInt() + " §f名玩家才能开始");
        MessageUtils.sendNormalMessage(serverPlayer, "§f右键探测之眼可让" + DetectionEyeListener.DETECTION_RANGE + "格内的目标发光");
        MHCommand.HELP_LINES.forEach(line -> MessageUtils.sendNormalMessage(serverPlayer, line));
        // Cancelling keeps the item's own use from running after the guide has been shown.
        event.setCanceled(true);
    }
}
