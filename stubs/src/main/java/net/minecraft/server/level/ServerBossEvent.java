// Stand-in for Minecraft's ServerBossEvent: a boss bar and the players who see it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final List<ServerPlayer> players = new ArrayList<>();
    private Component name;
    private BossBarColor color;
    private float progress = 1.0f;

    /**
     * The id and overlay are dropped, where the game's bar keeps them.
     */
    public ServerBossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
    }

    public Component getName() { return name; }
    public BossBarColor getColor() { return color; }
    public float getProgress() { return progress; }
    public void setName(Component name) { this.name = name; }
    public void setColor(BossBarColor color) { this.color = color; }
    public void setProgress(float progress) { this.progress = progress; }

    public void addPlayer(ServerPlayer player) {
        players.add(player);
        player.bossBars.add(this);
    }

    public void removeAllPlayers() {
        players.forEach(player -> player.bossBars.remove(this));
        players.clear();
    }
}
