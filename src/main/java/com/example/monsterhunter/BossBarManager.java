/*
 * Keeps at most one red, progress-style boss bar per player in a static map. A bar must be created
 * before the update, colour and progress calls affect anything, and those calls do nothing for a
 * player with no stored bar. Progress arrives as an integer pair and is turned into a 0 to 1
 * fraction by clampProgress before it reaches the bar.
 */
package com.example.monsterhunter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;

public class BossBarManager {
    
    /**
     * Keyed by player UUID, so each player has at most one stored bar. Creating again removes the
     * stored bar first.
     */
    private static final Map<UUID, ServerBossEvent> playerBossBars = new HashMap<>();
    
    public static void createBossBar(ServerPlayer player, String title, int progress, int max) {
        // Detaching any old bar first stops it from staying on the player's screen once its map
        // entry is replaced.
        removeBossBar(player);
        UUID barId = UUID.randomUUID();
        ServerBossEvent bossBar = new ServerBossEvent(
            barId,
            Component.literal(title),
            BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.PROGRESS
        );
        bossBar.setProgress(clampProgress(progress, max));
        bossBar.addPlayer(player);
        playerBossBars.put(player.getUUID(), bossBar);
    }
    
    public static void updateBossBar(ServerPlayer player, String title, int progress, int max) {
        ServerBossEvent bossBar = playerBossBars.get(player.getUUID());
        if (bossBar != null) {
            bossBar.setName(Component.literal(title));
            bossBar.setProgress(clampProgress(progress, max));
        }
    }
    
    public static void updateBossBarProgress(ServerPlayer player, int progress, int max) {
        ServerBossEvent bossBar = playerBossBars.get(player.getUUID());
        if (bossBar != null) {
            bossBar.setProgress(clampProgress(progress, max));
        }
    }
    
    public static void setBossBarColor(ServerPlayer player, BossEvent.BossBarColor color) {
        ServerBossEvent bossBar = playerBossBars.get(player.getUUID());
        if (bossBar != null) {
            bossBar.setColor(color);
        }
    }
    
    public static void removeBossBar(ServerPlayer player) {
        ServerBossEvent bossBar = playerBossBars.remove(player.getUUID());
        if (bossBar != null) {
            // removeAllPlayers hides the bar from its viewers; without it the bar would stay on
            // screen after the map forgets it.
            bossBar.removeAllPlayers();
        }
    }
    
    public static void removeAllBossBars() {
        for (ServerBossEvent bossBar : playerBossBars.values()) {
            bossBar.removeAllPlayers();
        }
        // Clearing waits until after the loop, because changing the map while iterating its values
        // would throw.
        playerBossBars.clear();
    }
    
    public static boolean hasBossBar(UUID uuid) {
        return playerBossBars.containsKey(uuid);
    }
    
    private static float clampProgress(int progress, int max) {
        // A zero or negative max gives an empty bar, since otherwise 5/0 would be Infinity and 0/0
        // NaN. In the normal case 30 of 20 gives 1.5, clamped to 1.0, and -5 of 20 gives 0.
        if (max <= 0) return 0.0f;
        float ratio = (float) progress / max;
        return Math.max(0.0f, Math.min(1.0f, ratio));
    }
}
