// Stand-in for Minecraft's CommandSourceStack: who runs a command, here always a player, and its permission level.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public ServerPlayer getPlayer() { return player; }
    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public CommandSourceStack withPermission(int level) { return new CommandSourceStack(player, level); }

    public void sendSystemMessage(Component message) {
        player.sendSystemMessage(message);
    }

    public void sendFailure(Component message) {
        // Drops the message's style; the game keeps the component and only colours it red.
        player.sendSystemMessage(Component.literal("§c" + message.getString()));
    }
}
