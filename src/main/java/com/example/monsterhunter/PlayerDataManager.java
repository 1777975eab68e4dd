/*
 * Static, UUID-keyed store of PlayerData shared by every caller for the life of the class. Each
 * per-field helper looks up the record first. For an unknown UUID the setters do nothing and the
 * getters return 0 or null.
 */
package com.example.monsterhunter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerDataManager {
    private static final Map<UUID, PlayerData> PLAYER_DATA_MAP = new HashMap<>();

    public static void addPlayer(UUID uuid) {
        // A UUID that is already present keeps its record, so adding a player again does not reset
        // their score, target or round.
        if (!PLAYER_DATA_MAP.containsKey(uuid)) {
            PLAYER_DATA_MAP.put(uuid, new PlayerData(uuid));
        }
    }

    public static void removePlayer(UUID uuid) {
        PLAYER_DATA_MAP.remove(uuid);
    }

    public static PlayerData getPlayerData(UUID uuid) {
        return PLAYER_DATA_MAP.get(uuid);
    }

    public static boolean hasPlayer(UUID uuid) {
        return PLAYER_DATA_MAP.containsKey(uuid);
    }

    public static Collection<PlayerData> getAllPlayers() {
        // Returns the map's live values view, so later adds, removes or a clear show through it.
        return PLAYER_DATA_MAP.values();
    }

    public static void clearAll() {
        PLAYER_DATA_MAP.clear();
    }

    public static void addScore(UUID uuid, int score) {
        PlayerData data = PLAYER_DATA_MAP.get(uuid);
        if (data != null) {
            data.addScore(score);
        }
    }

    public static int getScore(UUID uuid) {
        PlayerData data = PLAYER_DATA_MAP.get(uuid);
        // An untracked UUID also reads as 0, the same as a tracked player with no points.
        return data != null ? data.getScore() : 0;
    }

    public static void setTarget(UUID uuid, String target) {
        PlayerData data = PLAYER_DATA_MAP.get(uuid);
        if (data != null) {
            data.setCurrentTarget(target);
        }
    }

    public static String getTarget(UUID uuid) {
        PlayerData data = PLAYER_DATA_MAP.get(uuid);
        return data != null ? data.getCurrentTarget() : null;
    }

    public static void incrementRound(UUID uuid) {
        PlayerData data = PLAYER_DATA_MAP.get(uuid);
        if (data != null) {
            data.incrementRound();
        }
    }

    public static int getRound(UUID uuid) {
        PlayerData data = PLAYER_DATA_MAP.get(uuid);
        return data != null ? data.getCurrentRound() : 0;
    }

    /**
     * Starting from -1 lets any score of zero or more win. The strict comparison keeps the first
     * of equal scores in HashMap iteration order, so with A=5 and B=5 either one may be returned.
     * An empty map returns null.
     */
    public static UUID getPlayerWithHighestScore() {
        UUID winner = null;
        int highest = -1;
        for (Map.Entry<UUID, PlayerData> entry : PLAYER_DATA_MAP.entrySet()) {
            if (entry.getValue().getScore() > highest) {
                highest = entry.getValue().getScore();
                winner = entry.getKey();
            }
        }
        return winner;
    }
}
