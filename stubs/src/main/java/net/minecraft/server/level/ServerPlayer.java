// Stand-in for Minecraft's ServerPlayer: the game is not served here. Prints each message it receives.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final String name;
    private final UUID uuid;
    final List<ServerBossEvent> bossBars = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, String name) {
        super(BuiltInRegistries.ENTITY_TYPE.getOptional(Identifier.parse("player")).orElseThrow(), server.overworld());
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUUID() { return uuid; }
    public Component getName() { return Component.literal(name); }
    public String getScoreboardName() { return name; }
    public List<ServerBossEvent> getBossBars() { return bossBars; }

    /**
     * Prints to standard output with the name in brackets, whereas the game's ServerPlayer sends
     * the message to the player's client.
     */
    public void sendSystemMessage(Component message) {
        System.out.println("[" + name + "] " + Main.text(message));
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, 0);
    }
}
