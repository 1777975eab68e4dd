/*
 * Builds the chat text sent to players: a plain system message, a clickable mob entry whose click
 * toggles that mob's ban, and a colored leaderboard line. Ban state and display name are read from
 * TargetManager when the entry is built, so the entry does not update if the ban changes later.
 */
package com.example.monsterhunter;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;

public class MessageUtils {

    public static void sendNormalMessage(ServerPlayer player, String message) {
        player.sendSystemMessage(Component.literal(message));
    }

    public static MutableComponent buildMobListComponent(String mobName) {
        boolean isBanned = TargetManager.isMobBanned(mobName);
        String displayName = TargetManager.getChineseName(mobName);
        // All four values follow the current ban state, so a click always runs the opposite
        // command: a banned mob gets "/mh unban <name>" and any other mob gets "/mh ban <name>".
        String statusColor = isBanned ? "§c" : "§a";
        String statusText = isBanned ? "[✗]" : "[✓]";
        String command = isBanned ? "/mh unban " + mobName : "/mh ban " + mobName;
        String hoverText = isBanned ? "§e点击解封" : "§c点击封禁";

        MutableComponent component = Component.literal(statusColor + displayName + " " + statusText);
        Style style = component.getStyle();
        // Style is immutable, so each with-call returns a new style that has to be reassigned
        // before setStyle applies it.
        style = style.withClickEvent(new ClickEvent.RunCommand(command));
        style = style.withHoverEvent(new HoverEvent.ShowText(Component.literal(hoverText)));
        return component.setStyle(style);
    }

    public static MutableComponent buildLeaderboardLine(int rank, String playerName, int score, boolean isWinner) {
        // Ranks 1 to 3 each get their own color code, and every other rank, including zero or
        // negative, gets the default.
        String rankColor = switch (rank) {
            case 1 -> "§6";
            case 2 -> "§f";
            case 3 -> "§e";
            default -> "§7";
        };
        String winnerBadge = isWinner ? " §c👑" : "";
        return Component.literal(rankColor + "#" + rank + " §f" + playerName + " §7- §e" + score + "分" + winnerBadge);
    }
}
