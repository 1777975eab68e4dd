/*
 * Registers the /mh Brigadier tree and turns each subcommand into a call on GameManager,
 * TargetManager, Config or PlayerDataManager. Answers go through reply, which sends to a player
 * through MessageUtils and to the console or another non-player source as a system message. The
 * four mob-pool subcommands share one builder, mobCommand, which passes the typed text straight to
 * a TargetManager action and echoes the mob's display name. HELP_LINES is also read by
 * HunterGuideListener, so an edit to it shows in both /mh help and the guide.
 */
package com.example.monsterhunter;

import java.util.List;
import java.util.function.Consumer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class MHCommand {

    /**
     * The command list shown by /mh help and by the hunter guide.
     */
    public static final List<String> HELP_LINES = List.of(
            "§6===== 怪物猎人 指令 =====",
            "§e/mh start [秒数] §7- 倒计时后开始游戏（默认10秒）",
            "§e/mh forcestart §7- 立即强制开始游戏",
            "§e/mh stop §7- 结束游戏",
            "§e/mh ban|unban <生物> §7- 封禁/解封目标生物",
            "§e/mh allow|disallow <生物> §7- 加入/移出允许列表",
            "§e/mh list §7- 查看所有生物及封禁状态",
            "§e/mh top §7- 显示积分排行榜",
            "§e/mh status §7- 查看你的目标、分数和回合",
            "§e/mh reload §7- 重新加载配置");

    /**
     * Bare /mh and /mh help both list HELP_LINES. /mh start with no number counts down 10 seconds,
     * and the seconds argument rejects anything below 1 while the line is parsed. Every branch
     * returns 1 as its success count.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("mh")
                .executes(context -> help(context.getSource()))
                .then(Commands.literal("help").executes(context -> help(context.getSource())))
                .then(Commands.literal("start")
                        .executes(context -> start(10))
                        .then(Commands.argument("seconds", IntegerArgumentType.integer(1))
                                .executes(context -> start(IntegerArgumentType.getInteger(context, "seconds")))))
                .then(Commands.literal("forcestart").executes(context -> {
                    // Starts without a countdown and without the player-minimum check, as
                    // forcestartIgnoresThePlayerMinimum expects; any announcement comes from
                    // GameManager.
                    GameManager.forceStartGame();
                    return 1;
                }))
                .then(Commands.literal("stop").executes(context -> {
                    GameManager.stopGame();
                    return 1;
                }))
                // <mob> takes the rest of the line, so the full ids sent by the /mh list clicks parse too.
                .then(mobCommand("ban", TargetManager::banMob, "§c已封禁: "))
                .then(mobCommand("unban", TargetManager::unbanMob, "§a已解封: "))
                .then(mobCommand("allow", TargetManager::allowMob, "§a已加入允许列表: "))
                .then(mobCommand("disallow", TargetManager::disallowMob, "§e已移出允许列表: "))
                .then(Commands.literal("list").executes(context -> list(context.getSource())))
                .then(Commands.literal("top").executes(context -> {
                    GameManager.showLeaderboard();
                    return 1;
                }))
                .then(Commands.literal("status").executes(context -> status(context.getSource())))
                .then(Commands.literal("reload").executes(context -> {
                    // Re-reads the config file; the tests call this after writing a new TOML so
                    // that its ban and allow lists take effect.
                    Config.reload();
                    reply(context.getSource(), "§a[怪物猎人] 配置已重新加载");
                    return 1;
                })));
    }

    private static int help(CommandSourceStack source) {
        HELP_LINES.forEach(line -> reply(source, line));
        return 1;
    }

    /**
     * The countdown, and any refusal for too few players or for no drawable mob, are handled in
     * GameManager.startCountdown.
     */
    private static int start(int seconds) {
        GameManager.startCountdown(seconds);
        return 1;
    }

    /**
     * The mob argument is greedy, so a full id such as minecraft:zombie arrives whole. The action
     * runs before the reply, and the echoed name is looked up from the same raw text the action
     * received.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> mobCommand(String name, Consumer<String> action, String done) {
        return Commands.literal(name).then(Commands.argument("mob", StringArgumentType.greedyString()).executes(context -> {
            String mob = StringArgumentType.getString(context, "mob");
            action.accept(mob);
            reply(context.getSource(), "§e[怪物猎人] " + done + "§f" + TargetManager.getChineseName(mob));
            return 1;
        }));
    }

    /**
     * Walks the passive, hostile and neutral lists in that order, skipping empty ones. Each
     * heading takes its category from the list's first mob. Mob lines are clickable components
     * from MessageUtils and go straight to the source rather than through reply.
     */
    private static int list(CommandSourceStack source) {
        for (List<String> mobs : List.of(TargetManager.PASSIVE_MOBS, TargetManager.HOSTILE_MOBS, TargetManager.NEUTRAL_MOBS)) {
            if (mobs.isEmpty()) continue;
            reply(source, "§6=== " + TargetManager.getDisplayCategory(mobs.get(0)) + "生物 ===");
            for (String mob : mobs) {
                source.sendSystemMessage(MessageUtils.buildMobListComponent(mob));
            }
        }
        return 1;
    }

    /**
     * Countdown is checked first because no game is running yet during it. A console source has no
     * player, so it always gets the no-game reply. After one kill with the defaults, the reply
     * reads 分数: 1/15 回合: 1/15.
     */
    private static int status(CommandSourceStack source) {
        ServerPlayer player = source.getPlayer();
        if (GameManager.isCountdown()) {
            reply(source, "§e[怪物猎人] 游戏正在倒计时，即将开始");
        } else if (!GameManager.isGameRunning() || player == null) {
            reply(source, "§c[怪物猎人] 当前没有进行中的游戏");
        } else {
            reply(source, "§a[怪物猎人] §f目标: §e" + TargetManager.getChineseName(PlayerDataManager.getTarget(player.getUUID()))
                    + " §f分数: §e" + PlayerDataManager.getScore(player.getUUID()) + "/" + Config.WIN_SCORE.getAsInt()
                    + " §f回合: §e" + PlayerDataManager.getRound(player.getUUID()) + "/" + Config.MAX_ROUNDS.getAsInt());
        }
        return 1;
    }

    /**
     * A null player means the console or another non-player source, which still gets the text as a
     * plain literal component.
     */
    private static void reply(CommandSourceStack source, String message) {
        ServerPlayer player = source.getPlayer();
        if (player != null) {
            MessageUtils.sendNormalMessage(player, message);
        } else {
            source.sendSystemMessage(Component.literal(message));
        }
    }
}
