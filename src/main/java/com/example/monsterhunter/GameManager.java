/*
 * Runs a timed, score-based mob hunting match on a Minecraft server through static state shared by
 * every caller. setServer must be called first, since the start methods, onTick, broadcasts and
 * the leaderboard return early without a server. startCountdown arms a countdown that onTick
 * advances once every 20 calls and that ends in startGame, which gives each online player a random
 * target, a boss bar and a fresh inventory. onPlayerKillMob scores kills of the current target and
 * ends the match on the win score, or may end it once every player has used up their rounds.
 * Otherwise it queues a delayed target change that onTick later carries out.
 */
package com.example.monsterhunter;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class GameManager {

    /**
     * True from startGame until one of the stop methods runs; most event handlers return early
     * while it is false.
     */
    private static boolean isGameRunning = false;
    /**
     * True only from startCountdown until the last countdown second; while it holds, onTick
     * handles the countdown and nothing else.
     */
    private static boolean isCountdown = false;
    /**
     * Seconds still to count down; falls by one every 20 onTick calls.
     */
    private static int countdownSeconds = 0;
    /**
     * Length the countdown started with, kept so bar progress can be shown as elapsed seconds over
     * this total.
     */
    private static int totalCountdownSeconds = 0;
    /**
     * Counts onTick calls within the countdown; reset to 0 on each start so the first second lasts
     * a full 20 calls.
     */
    private static int countdownTicks = 0;
    /**
     * Set to 1 when a game starts and to 0 by stopGame; onPlayerJoin reads it.
     */
    private static int currentRound = 0;
    private static MinecraftServer currentServer = null;
    
    // 等待分配新目标的玩家及剩余计数
    private static final Map<UUID, Integer> pendingKills = new HashMap<>();

    /**
     * Stores the server used to reach online players and to send messages.
     */
    public static void setServer(MinecraftServer server) {
        currentServer = server;
    }

    public static MinecraftServer getServer() {
        return currentServer;
    }

    /**
     * Makes the same checks startGame would make before arming the countdown, so a countdown is
     * only shown when a start is possible at that moment. A running game or countdown, a missing
     * server, too few online players or an empty mob list each stop it here, and the last two also
     * broadcast why. Every online player gets a yellow bar at progress 0 of the given seconds. A
     * value of 0 still waits 20 onTick calls, after which countdownSeconds is -1 and the game
     * starts.
     */
    public static void startCountdown(int seconds) {
        if (isGameRunning || isCountdown) {
            return;
        }

        if (currentServer == null) {
            return;
        }

        int onlinePlayers = currentServer.getPlayerCount();
        int minPlayers = Config.MIN_PLAYERS.getAsInt();
        if (onlinePlayers < minPlayers) {
            broadcastMessage("§c[怪物猎人] 玩家不足！需要至少 " + minPlayers + " 名玩家（当前: " + onlinePlayers + "）");
            return;
        }

        List<String> availableMobs = TargetManager.getAvailableMobs();
        if (availableMobs.isEmpty()) {
            broadcastMessage("§c[怪物猎人] 没有可用的目标生物！请检查封禁列表");
            return;
        }

        isCountdown = true;
        countdownSeconds = seconds;
        totalCountdownSeconds = seconds;
        countdownTicks = 0;
        broadcastMessage("§e[怪物猎人] §6游戏将在 " + seconds + " 秒后开始！");

        for (ServerPlayer player : currentServer.getPlayerList().getPlayers()) {
            BossBarManager.createBossBar(player, "§c⏰ 游戏即将开始: " + seconds + " 秒", 0, seconds);
            BossBarManager.setBossBarColor(player, BossEvent.BossBarColor.YELLOW);
        }
    }

    /**
     * Performs either the countdown step or the pending-target step, never both in one call,
     * because the countdown branch always returns.
     */
    public static void onTick() {
        // 处理倒计时
        if (isCountdown && currentServer != null) {
            // onTick runs every server tick, so a second passes every 20 calls.
            if (++countdownTicks % 20 != 0) {
                return;
            }
            countdownSeconds--;

            for (ServerPlayer player : currentServer.getPlayerList().getPlayers()) {
                // Progress grows as the count falls. With total 10, after 3 seconds (60 calls) the
                // bar shows 3 of 10.
                BossBarManager.updateBossBar(player, 
                    "§c⏰ 游戏即将开始: " + countdownSeconds + " 秒",
                    totalCountdownSeconds - countdownSeconds, 
                    totalCountdownSeconds);
            }

            // isCountdown is cleared and the countdown bars removed before startGame, so the player
            // minimum is checked again. If players left during the countdown, the start is refused.
            if (countdownSeconds <= 0) {
                isCountdown = false;
                BossBarManager.removeAllBossBars();
                startGame();
            }
            return;
        }
        
        // 处理延迟分配新目标任务
        if (!pendingKills.isEmpty() && currentServer != null) {
            // An explicit iterator lets entries be removed inside the loop; removing through the
            // map while iterating would throw ConcurrentModificationException.
            Iterator<Map.Entry<UUID, Integer>> it = pendingKills.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<UUID, Integer> entry = it.next();
                // Each entry loses one per call, so a value of 40 fires on the 40th call after it
                // was queued.
                int remaining = entry.getValue() - 1;
                if (remaining <= 0) {
                    UUID uuid = entry.getKey();
                    ServerPlayer player = currentServer.getPlayerList().getPlayer(uuid);
                    // A player who has gone offline loses the entry without getting a new target.
                    if (player != null) {
                        assignNewTarget(player);
                    }
                    // The entry is dropped whether or not a target was given, so each queued
                    // change runs at most once.
                    it.remove();
                } else {
                    entry.setValue(remaining);
                }
            }
        }
    }

    /**
     * Normal start, which still enforces the configured player minimum.
     */
    public static void startGame() {
        startGame(false);
    }

    /**
     * Skips only the player-minimum check; a start still needs a server, no running game and at
     * least one available mob.
     */
    public static void forceStartGame() {
        startGame(true);
    }

    /**
     * Resets player data, pending changes and all bars before assigning targets, so scores, queued
     * changes and bars from an earlier game do not carry over. Each online player is cleared,
     * registered, given a random target, a red bar at 0 of the win score and a detection eye;
     * players who arrive later go through onPlayerJoin instead.
     */
    private static void startGame(boolean force) {
        if (isGameRunning) return;
        if (currentServer == null) return;

        int onlinePlayers = currentServer.getPlayerCount();
        int minPlayers = Config.MIN_PLAYERS.getAsInt();
        // The minimum is skipped when forced or while isCountdown is still set.
        if (!force && onlinePlayers < minPlayers && !isCountdown) {
            broadcastMessage("§c[怪物猎人] 玩家不足！需要至少 " + minPlayers + " 名玩家");
            return;
        }

        List<String> availableMobs = TargetManager.getAvailableMobs();
        if (availableMobs.isEmpty()) {
            broadcastMessage("§c[怪物猎人] 没有可用的目标生物！请检查封禁列表");
            return;
        }

        isGameRunning = true;
        isCountdown = false;
        // The game is in its first round from the start, so joining is refused while mid-game
        // joining is off.
        currentRound = 1;

        PlayerDataManager.clearAll();
        pendingKills.clear();
        BossBarManager.removeAllBossBars();

        for (ServerPlayer player : currentServer.getPlayerList().getPlayers()) {
            clearPlayerInventory(player);
            PlayerDataManager.addPlayer(player.getUUID());

            String target = TargetManager.getRandomTarget();
            PlayerDataManager.setTarget(player.getUUID(), target);

            int winScore = Config.WIN_SCORE.getAsInt();
            // 使用中文名称显示
            String title = "§c🎯 目标: §f" + TargetManager.getChineseName(target) + " §7[0/" + winScore + "]";
            BossBarManager.createBossBar(player, title, 0, winScore);
            BossBarManager.setBossBarColor(player, BossEvent.BossBarColor.RED);

            giveDetectionEye(player);
            // 使用中文名称
            player.sendSystemMessage(Component.literal("§a[怪物猎人] §f游戏开始！你的目标是: §e" + TargetManager.getChineseName(target)));
        }

        broadcastMessage("§6================================");
        if (force) {
            broadcastMessage("§6    🎮 怪物猎人积分赛（强制）开始！");
        } else {
            broadcastMessage("§6    🎮 怪物猎人积分赛开始！");
        }
        broadcastMessage("§e    目标分数: §f" + Config.WIN_SCORE.getAsInt() + " 分");
        broadcastMessage("§e    最大回合: §f" + Config.MAX_ROUNDS.getAsInt() + " 回合");
        broadcastMessage("§6================================");

        MonsterHunter.LOGGER.info("Monster Hunter game started with {} players (force: {})", onlinePlayers, force);
    }

    /**
     * Ends a game without a winner: state goes back to idle, bars are removed, and every online
     * player gets an empty inventory and then the hunter guide. Player data is cleared only after
     * the end message.
     */
    public static void stopGame() {
        if (!isGameRunning) return;

        isGameRunning = false;
        isCountdown = false;
        currentRound = 0;
        pendingKills.clear();

        BossBarManager.removeAllBossBars();

        for (ServerPlayer player : currentServer.getPlayerList().getPlayers()) {
            clearPlayerInventory(player);
            giveHunterGuide(player);
        }

        broadcastMessage("§c[怪物猎人] 游戏已结束！");
        PlayerDataManager.clearAll();

        MonsterHunter.LOGGER.info("Monster Hunter game stopped");
    }

    /**
     * Ends the game in the given player's favour. The leaderboard is shown before
     * PlayerDataManager.clearAll, because it reads the scores that call discards. Online players
     * then get an empty inventory and the hunter guide, as in stopGame.
     */
    public static void stopGameWithWinner(ServerPlayer winner) {
        if (!isGameRunning) return;

        isGameRunning = false;
        isCountdown = false;
        pendingKills.clear();

        broadcastMessage("");
        broadcastMessage("§6================================");
        broadcastMessage("§6      🏆 游戏结束 🏆");
        broadcastMessage("§e   恭喜 §a" + winner.getName().getString() + " §e获胜！");
        broadcastMessage("§6================================");
        broadcastMessage("");

        showLeaderboard();

        BossBarManager.removeAllBossBars();

        for (ServerPlayer player : currentServer.getPlayerList().getPlayers()) {
            clearPlayerInventory(player);
            giveHunterGuide(player);
        }

        PlayerDataManager.clearAll();

        MonsterHunter.LOGGER.info("Monster Hunter game ended. Winner: {}", winner.getName().getString());
    }

    /**
     * Sorts all registered players by score, highest first, and broadcasts at most ten lines. Rank
     * 1 is flagged as winner even when others share its score, and players who are not online are
     * listed under a placeholder name. With scores 3, 5 and 1, the lines read rank 1 for 5, rank 2
     * for 3 and rank 3 for 1.
     */
    public static void showLeaderboard() {
        if (currentServer == null) return;

        List<Map.Entry<UUID, PlayerData>> sorted = PlayerDataManager.getAllPlayers().stream()
            .map(data -> new AbstractMap.SimpleEntry<>(data.getUuid(), data))
            .sorted((a, b) -> Integer.compare(b.getValue().getScore(), a.getValue().getScore()))
            .collect(Collectors.toList());

        broadcastMessage("§e=== 积分排行榜 ===");
        int rank = 1;
        for (Map.Entry<UUID, PlayerData> entry : sorted) {
            ServerPlayer player = currentServer.getPlayerList().getPlayer(entry.getKey());
            String name = player != null ? player.getName().getString() : "未知玩家";
            int score = entry.getValue().getScore();
            boolean isWinner = (rank == 1);
            broadcastMessage(MessageUtils.buildLeaderboardLine(rank, name, score, isWinner));
            rank++;
            // rank has already moved past the line just sent, so breaking once it reaches 11 stops
            // after the tenth line.
            if (rank > 10) break;
        }
        broadcastMessage("§e==================");
    }

    public static boolean isGameRunning() {
        return isGameRunning;
    }

    public static boolean isCountdown() {
        return isCountdown;
    }

    public static int getCurrentRound() {
        return currentRound;
    }

    /**
     * Since currentRound stays 1 for a whole game, a join is only accepted when mid-game joining
     * is allowed. A player who is already registered keeps their data and is only told so. A new
     * entrant gets the same setup as in startGame: a cleared inventory, a random target, a red bar
     * at 0 and a detection eye.
     */
    public static void onPlayerJoin(ServerPlayer player) {
        if (!isGameRunning) return;

        if (!Config.ALLOW_JOIN_MIDGAME.getAsBoolean() && currentRound > 0) {
            player.sendSystemMessage(Component.literal("§c[怪物猎人] 游戏已开始，不允许中途加入！"));
            return;
        }

        if (PlayerDataManager.hasPlayer(player.getUUID())) {
            player.sendSystemMessage(Component.literal("§e[怪物猎人] 你已经在游戏中了！"));
            return;
        }

        clearPlayerInventory(player);
        PlayerDataManager.addPlayer(player.getUUID());

        String target = TargetManager.getRandomTarget();
        PlayerDataManager.setTarget(player.getUUID(), target);

        int winScore = Config.WIN_SCORE.getAsInt();
        String title = "§c🎯 目标: §f" + TargetManager.getChineseName(target) + " §7[0/" + winScore + "]";
        BossBarManager.createBossBar(player, title, 0, winScore);
        BossBarManager.setBossBarColor(player, BossEvent.BossBarColor.RED);

        giveDetectionEye(player);
        player.sendSystemMessage(Component.literal("§a[怪物猎人] §f你已加入游戏! 你的目标是: §e" + TargetManager.getChineseName(target)));

        broadcastMessage("§e[怪物猎人] §a" + player.getName().getString() + " §f加入了游戏！");
    }

    /**
     * Does nothing for players without game data. Their pending target change is dropped so onTick
     * never looks them up. The inventory reset and the hunter guide apply only while a game runs.
     */
    public static void onPlayerLeave(ServerPlayer player) {
        if (!PlayerDataManager.hasPlayer(player.getUUID())) return;

        PlayerDataManager.removePlayer(player.getUUID());
        BossBarManager.removeBossBar(player);
        pendingKills.remove(player.getUUID());

        if (isGameRunning) {
            clearPlayerInventory(player);
            giveHunterGuide(player);
            broadcastMessage("§e[怪物猎人] §c" + player.getName().getString() + " §f离开了游戏");
        }
    }

    /**
     * Scores only a kill whose mob name equals the player's current target.
     */
    public static void onPlayerKillMob(ServerPlayer player, String mobName) {
        if (!isGameRunning) return;

        UUID uuid = player.getUUID();
        String currentTarget = PlayerDataManager.getTarget(uuid);

        if (currentTarget != null && currentTarget.equals(mobName)) {
            // 防止重复处理
            if (pendingKills.containsKey(uuid)) {
                return;
            }

            // The score is read before addScore, so newScore already holds the value after it:
            // with 4 points and a win score of 5, newScore is 5 and the game ends below.
            int newScore = PlayerDataManager.getScore(uuid) + 1;
            PlayerDataManager.addScore(uuid, 1);
            PlayerDataManager.incrementRound(uuid);

            int winScore = Config.WIN_SCORE.getAsInt();
            String title = "§c🎯 目标: §f" + TargetManager.getChineseName(currentTarget) + " §7[" + newScore + "/" + winScore + "]";
            BossBarManager.updateBossBar(player, title, newScore, winScore);

            if (newScore >= winScore) {
                stopGameWithWinner(player);
                return;
            }

            int playerRound = PlayerDataManager.getRound(uuid);
            int maxRounds = Config.MAX_ROUNDS.getAsInt();
            // The round limit is checked after the win score, so a kill that reaches the win score
            // wins even on the last round.
            if (playerRound >= maxRounds) {
                player.sendSystemMessage(Component.literal("§e[怪物猎人] 你已达到最大回合数！"));
                // A null target makes later kills fail the target check, so this player can no
                // longer score.
                PlayerDataManager.setTarget(uuid, null);
                checkGameEndByRounds();
                return;
            }

            player.sendSystemMessage(Component.literal("§a[怪物猎人] §f+1分! 当前: §e" + newScore + "§f/" + winScore));
            
            // onTick calls assignNewTarget after 40 more calls.
            pendingKills.put(uuid, 40);
        }
    }

    /**
     * Runs from onTick once a queued delay ends and checks again that the game is running and the
     * player is registered, since either may have changed during the wait. If no target can be
     * drawn, the previous target stays in place and the player is told. The bar keeps the current
     * score.
     */
    private static void assignNewTarget(ServerPlayer player) {
        if (!isGameRunning) return;

        UUID uuid = player.getUUID();
        if (!PlayerDataManager.hasPlayer(uuid)) return;

        String newTarget = TargetManager.getRandomTarget();
        if (newTarget == null) {
            player.sendSystemMessage(Component.literal("§c[怪物猎人] 没有可用的目标生物！"));
            return;
        }

        PlayerDataManager.setTarget(uuid, newTarget);

        int score = PlayerDataManager.getScore(uuid);
        int winScore = Config.WIN_SCORE.getAsInt();
        String title = "§c🎯 目标: §f" + TargetManager.getChineseName(newTarget) + " §7[" + score + "/" + winScore + "]";
        BossBarManager.updateBossBar(player, title, score, winScore);

        player.sendSystemMessage(Component.literal("§e[怪物猎人] 新目标: §c" + TargetManager.getChineseName(newTarget)));
    }

    /**
     * Any registered player below the round maximum keeps the game going. Once all have reached
     * it, the player with the highest score wins, and the game is stopped only if that player is
     * online.
     */
    private static void checkGameEndByRounds() {
        boolean allFinished = true;
        for (PlayerData data : PlayerDataManager.getAllPlayers()) {
            if (data.getCurrentRound() < Config.MAX_ROUNDS.getAsInt()) {
                allFinished = false;
                break;
            }
        }

        if (allFinished) {
            UUID topPlayer = PlayerDataManager.getPlayerWithHighestScore();
            if (topPlayer != null && currentServer != null) {
                ServerPlayer winner = currentServer.getPlayerList().getPlayer(topPlayer);
                if (winner != null) {
                    stopGameWithWinner(winner);
                }
            }
        }
    }

    /**
     * Sends the text to each online player as a literal chat component; does nothing without a
     * server.
     */
    private static void broadcastMessage(String message) {
        if (currentServer == null) return;
        for (ServerPlayer player : currentServer.getPlayerList().getPlayers()) {
            player.sendSystemMessage(Component.literal(message));
        }
    }

    private static void broadcastMessage(Component message) {
        if (currentServer == null) return;
        for (ServerPlayer player : currentServer.getPlayerList().getPlayers()) {
            player.sendSystemMessage(message);
        }
    }

    /**
     * Looks the guide up in the item registry and adds one only when the inventory holds no
     * matching stack, so repeated end or leave calls do not pile up copies. Nothing is given if
     * the item is not registered.
     */
    public static void giveHunterGuide(ServerPlayer player) {
        Optional<Holder.Reference<Item>> itemOpt = 
            BuiltInRegistries.ITEM.get(
                Identifier.parse("monsterhunter:hunter_guide"));
        if (itemOpt.isPresent()) {
            ItemStack stack = new ItemStack(itemOpt.get());
            if (!player.getInventory().contains(stack)) {
                player.getInventory().add(stack);
            }
        }
    }

    /**
     * Unlike the guide, there is no presence check; both calls in this class come right after
     * clearPlayerInventory, so the player ends up with a single eye.
     */
    public static void giveDetectionEye(ServerPlayer player) {
        Optional<Holder.Reference<Item>> itemOpt = 
            BuiltInRegistries.ITEM.get(
                Identifier.parse("monsterhunter:detection_eye"));
        if (itemOpt.isPresent()) {
            ItemStack stack = new ItemStack(itemOpt.get());
            player.getInventory().add(stack);
        }
    }

    /**
     * Empties the whole inventory; it runs at game start, on joining, on leaving during a game and
     * at game end, so no items from before are kept.
     */
    public static void clearPlayerInventory(ServerPlayer player) {
        player.getInventory().clearContent();
    }
}
