/*
 * Boots one test server for the whole run in a static initializer, writes its config under
 * target/test-server and joins Alice and Bob, so every test shares those two players and the mod's
 * static managers. run captures what console lines print. config overwrites the TOML file. reset
 * returns to the default file, stops any game and removes all non-player entities. player and
 * target look up an online player and their current target by name.
 */
package com.example.monsterhunter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * The stand-in server with Alice and Bob online, started once for the whole run since the mod's
 * managers are static.
 */
final class TestServer {
    private static final Path CONFIG = Path.of("target/test-server/config/monsterhunter-common.toml");

    static {
        try {
            Files.createDirectories(CONFIG.getParent());
            config("");
            Main.start(CONFIG.getParent().getParent());
        } catch (Exception e) {
            // The error carries the real cause, so the first test that touches TestServer fails
            // with it.
            throw new ExceptionInInitializerError(e);
        }
        run("join Alice", "join Bob");
    }

    /** Default config, no game, no mobs in the level. */
    static void reset() {
        config("");
        run("Alice /mh stop");
        // Players are kept so that Alice and Bob stay online for the next test.
        GameManager.getServer().overworld().getAllEntities().removeIf(entity -> !(entity instanceof Player));
    }

    /** Runs console lines and returns what they printed. */
    static String run(String... lines) {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // The UTF-8 buffer keeps the Chinese and emoji text intact, and the finally block restores
        // System.out even when a line throws.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) Main.execute(line);
        } finally {
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    static void config(String toml) {
        try {
            Files.writeString(CONFIG, toml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static ServerPlayer player(String name) {
        return GameManager.getServer().getPlayerList().getPlayers().stream()
                .filter(player -> player.getScoreboardName().equals(name)).findFirst().orElseThrow();
    }

    static String target(String name) {
        return PlayerDataManager.getTarget(player(name).getUUID());
    }
}
