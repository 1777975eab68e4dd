/*
 * Mutable per-player record keyed by a fixed UUID. It holds a score and a round counter, both
 * starting at 0, and the current target id, which stays null until one is set.
 */
package com.example.monsterhunter;

import java.util.UUID;

public class PlayerData {
    private final UUID uuid;
    private int score;
    private String currentTarget;
    private int currentRound;

    public PlayerData(UUID uuid) {
        this.uuid = uuid;
        this.score = 0;
        this.currentTarget = null;
        this.currentRound = 0;
    }

    public UUID getUuid() { return uuid; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    /**
     * Adds without any bound, so a negative amount lowers the score.
     */
    public void addScore(int amount) { this.score += amount; }
    public String getCurrentTarget() { return currentTarget; }
    public void setCurrentTarget(String target) { this.currentTarget = target; }
    public int getCurrentRound() { return currentRound; }
    public void setCurrentRound(int round) { this.currentRound = round; }
    public void incrementRound() { this.currentRound++; }
}
