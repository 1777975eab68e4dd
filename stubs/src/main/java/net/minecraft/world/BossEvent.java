// Stand-in for Minecraft's BossEvent: the colours and overlays a boss bar can have.
package net.minecraft.world;

public abstract class BossEvent {
    public enum BossBarColor { RED, YELLOW }

    public enum BossBarOverlay { PROGRESS }
}
