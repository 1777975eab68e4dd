/*
 * Declares the mod's settings on one shared builder: game rules (winning score, round limit,
 * minimum players, mid-game joining), mob ban and allow lists, chat message templates with &
 * colour codes, and a few sample entries. Static fields initialise in textual order, so every
 * value defined above SPEC is part of the spec it builds. reload copies the two mob lists into
 * TargetManager.
 */
package com.example.monsterhunter;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.common.ModConfigSpec;

public class Config
{
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // 游戏配置
    public static final ModConfigSpec.IntValue WIN_SCORE = BUILDER
            .comment("胜利所需分数")
            .defineInRange("winScore", 15, 1, 100);

    /**
     * Round limit and winning score share the range 1 to 100 and both default to 15.
     */
    public static final ModConfigSpec.IntValue MAX_ROUNDS = BUILDER
            .comment("最大回合数")
            .defineInRange("maxRounds", 15, 1, 100);

    public static final ModConfigSpec.IntValue MIN_PLAYERS = BUILDER
            .comment("最小玩家数")
            .defineInRange("minPlayers", 2, 1, 100);

    public static final ModConfigSpec.BooleanValue ALLOW_JOIN_MIDGAME = BUILDER
            .comment("是否允许中途加入")
            .define("allowJoinMidgame", false);

    /**
     * Entries are checked only by validateMobName, which accepts any string, so misspelled mob ids
     * are not rejected here.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BANNED_MOBS = BUILDER
            .comment("被禁止的生物列表")
            .defineListAllowEmpty("bannedMobs", List.of(), Config::validateMobName);

    public static final ModConfigSpec.ConfigValue<List<? extends String>> ALLOWED_MOBS = BUILDER
            .comment("允许的生物列表（为空表示全部允许）")
            .defineListAllowEmpty("allowedMobs", List.of(), Config::validateMobName);

    // 消息配置
    public static final ModConfigSpec.ConfigValue<String> MSG_GAME_START = BUILDER
            .comment("游戏开始消息")
            .define("msgGameStart", "&a[怪物猎人] 游戏开始!");

    public static final ModConfigSpec.ConfigValue<String> MSG_GAME_STOP = BUILDER
            .comment("游戏结束消息")
            .define("msgGameStop", "&c[怪物猎人] 游戏结束!");

    public static final ModConfigSpec.ConfigValue<String> MSG_JOIN = BUILDER
            .comment("加入游戏消息")
            .define("msgJoin", "&a[怪物猎人] 你已加入游戏!");

    public static final ModConfigSpec.ConfigValue<String> MSG_LEAVE = BUILDER
            .comment("离开游戏消息")
            .define("msgLeave", "&e[怪物猎人] 你已离开游戏!");

    public static final ModConfigSpec.ConfigValue<String> MSG_WIN = BUILDER
            .comment("胜利消息")
            .define("msgWin", "&6[怪物猎人] &e恭喜 &a%player% &e获胜!");

    public static final ModConfigSpec.BooleanValue LOG_DIRT_BLOCK = BUILDER
            .comment("Whether to log the dirt block on common setup")
            .define("logDirtBlock", true);

    /**
     * Accepts any non-negative int, with Integer.MAX_VALUE as the upper bound.
     */
    public static final ModConfigSpec.IntValue MAGIC_NUMBER = BUILDER
            .comment("A magic number")
            .defineInRange("magicNumber", 42, 0, Integer.MAX_VALUE);

    public static final ModConfigSpec.ConfigValue<String> MAGIC_NUMBER_INTRODUCTION = BUILDER
            .comment("What you want the introduction message to be for the magic number")
            .define("magicNumberIntroduction", "The magic number is... ");

    // List of item ids, each validated against the item registry
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ITEM_STRINGS = BUILDER
            .comment("A list of items to log on common setup.")
            .defineListAllowEmpty("items", List.of("minecraft:iron_ingot"), () -> "", Config::validateItemName);

    /**
     * This must stay the last use of the builder, because a define placed after this line would
     * not be part of SPEC.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    private static boolean validateItemName(final Object obj)
    {
        // The pattern test rejects non-strings before any parsing. A string passes only if its
        // parsed id is a registered item, as the default minecraft:iron_ingot is.
        return obj instanceof String itemName && BuiltInRegistries.ITEM.containsKey(Identifier.parse(itemName));
    }

    private static boolean validateMobName(final Object obj)
    {
        // Only the type is checked, and unlike item ids, mob names are not looked up in any
        // registry.
        if (!(obj instanceof String)) {
            return false;
        }
        // 简单验证：任何字符串都被接受
        return true;
    }

    /**
     * Applies bannedMobs and allowedMobs to TargetManager's ban and allow sets.
     */
    public static void reload() {
        // Bans are applied before allows, with one TargetManager call per list entry and each
        // string passed unchanged.
        BANNED_MOBS.get().forEach(TargetManager::banMob);
        ALLOWED_MOBS.get().forEach(TargetManager::allowMob);
    }
}
