/*
 * Keeps the pool of mobs that can be picked as hunt targets. When the class loads, it scans the
 * entity registry, sorts summonable living entity types into hostile, passive and neutral lists,
 * and seeds the ban set with three defaults. Ban and allow lookups normalize names to full
 * lowercase ids first. getAvailableMobs filters the three lists against both sets, and
 * getRandomTarget draws from that result. Display names come from the registry description,
 * falling back to a formatted version of the id.
 */
package com.example.monsterhunter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class TargetManager {
    private static final Set<String> BANNED_MOBS = new HashSet<>();
    /**
     * Acts as a whitelist only while it is non-empty. An empty set lets every mob through.
     */
    private static final Set<String> ALLOWED_MOBS = new HashSet<>();

    /**
     * Filled once during class initialization with full namespaced registry ids.
     */
    public static final List<String> PASSIVE_MOBS = new ArrayList<>();
    public static final List<String> HOSTILE_MOBS = new ArrayList<>();
    public static final List<String> NEUTRAL_MOBS = new ArrayList<>();

    private static final Set<String> DEFAULT_BANNED = Set.of(
            "minecraft:ender_dragon", "minecraft:wither", "minecraft:warden"
    );

    // 需要排除的实体（玩家、掉落物、弹射物、载具、技术实体等）
    private static final Set<String> SKIP_ENTITIES = Set.of(
        // 玩家
        "player",
        // 掉落物和经验
        "experience_orb", "experience_bottle", "item",
        // 物品展示框
        "item_frame", "glow_item_frame",
        // 弹射物
        "arrow", "spectral_arrow", "trident", "snowball", "egg", "ender_pearl",
        "ender_eye", "potion", "llama_spit", "fireball", "small_fireball",
        "dragon_fireball", "wither_skull", "wither_skull_dangerous",
        "shulker_bullet", "firework_rocket",
        // 载具
        "boat", "chest_boat", "minecart", "chest_minecart", "furnace_minecart",
        "tnt_minecart", "hopper_minecart", "spawner_minecart", "command_block_minecart",
        // 技术/特殊实体
        "tnt", "crystal", "end_crystal", "evoker_fangs", "eye_of_ender",
        "falling_block", "marker", "painting", "leash_knot", "lightning_bolt",
        "area_effect_cloud"
    );

    static {
        // This runs the first time the class is used, so the scan sees whichever entity types are
        // registered at that moment.
        initDefaultMobs();
        initDefaultBanned();
    }

    private static void initDefaultMobs() {
        // 动态遍历注册表中的所有实体类型
        for (EntityType<?> entityType : BuiltInRegistries.ENTITY_TYPE) {
            Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(entityType);
            if (id == null) continue;

            String mobId = id.toString();
            // Only the path is checked against the skip set, so an entity from any namespace with
            // a skipped path, such as "somemod:arrow", is also dropped.
            String path = id.getPath();

            // 跳过不需要的实体
            if (SKIP_ENTITIES.contains(path)) continue;

            // 使用 EntityType.getCategory() 获取实体分类
            MobCategory category = entityType.getCategory();
            String categoryName = category.name();

            // 跳过 MISC 类别（非生物实体）
            if (categoryName.equals("MISC")) continue;

            // 跳过不可召唤的实体
            if (!entityType.canSummon()) continue;

            // 根据分类放入对应的列表
            switch (categoryName) {
                // MONSTER becomes hostile, and the three listed categories become passive. Every
                // other category that is not MISC falls into the neutral list.
                case "MONSTER":
                    HOSTILE_MOBS.add(mobId);
                    break;
                case "CREATURE":
                case "AMBIENT":
                case "WATER_AMBIENT":
                    PASSIVE_MOBS.add(mobId);
                    break;
                default:
                    // 其他类别放入中立列表
                    NEUTRAL_MOBS.add(mobId);
                    break;
            }
        }
    }

    private static void initDefaultBanned() {
        BANNED_MOBS.addAll(DEFAULT_BANNED);
    }

    /**
     * 规范化生物名称为完整 ID 格式
     * 例如: "zombie" -> "minecraft:zombie"
     *       "thermal:bluetooth" -> "thermal:bluetooth" (保持原样)
     */
    private static String normalizeMobId(String mobName) {
        if (mobName == null) return null;
        // 如果包含冒号，说明是完整 ID，直接返回
        if (mobName.contains(":")) {
            // The whole id is lowercased. For example, "Zombie" becomes "minecraft:zombie" and
            // "Mod:Thing" becomes "mod:thing". Mixed-case input therefore matches the lowercase
            // registry ids.
            return mobName.toLowerCase();
        }
        // 否则添加 minecraft 命名空间
        return "minecraft:" + mobName.toLowerCase();
    }

    public static void banMob(String mobName) {
        BANNED_MOBS.add(normalizeMobId(mobName));
    }

    public static void unbanMob(String mobName) {
        BANNED_MOBS.remove(normalizeMobId(mobName));
    }

    public static boolean isMobBanned(String mobName) {
        return BANNED_MOBS.contains(normalizeMobId(mobName));
    }

    public static void allowMob(String mobName) {
        ALLOWED_MOBS.add(normalizeMobId(mobName));
    }

    public static void disallowMob(String mobName) {
        ALLOWED_MOBS.remove(normalizeMobId(mobName));
    }

    public static boolean isMobAllowed(String mobName) {
        // With no whitelist entries, every mob counts as allowed.
        if (ALLOWED_MOBS.isEmpty()) {
            return true;
        }
        String normalized = normalizeMobId(mobName);
        return ALLOWED_MOBS.contains(normalized);
    }

    /**
     * The result is ordered passive, then hostile, then neutral. The list entries are already full
     * lowercase registry ids, so the ban set can be checked directly without normalizing.
     */
    public static List<String> getAvailableMobs() {
        List<String> available = new ArrayList<>();
        for (String mob : PASSIVE_MOBS) {
            if (!BANNED_MOBS.contains(mob) && isMobAllowed(mob)) {
                available.add(mob);
            }
        }
        for (String mob : HOSTILE_MOBS) {
            if (!BANNED_MOBS.contains(mob) && isMobAllowed(mob)) {
                available.add(mob);
            }
        }
        for (String mob : NEUTRAL_MOBS) {
            if (!BANNED_MOBS.contains(mob) && isMobAllowed(mob)) {
                available.add(mob);
            }
        }
        return available;
    }

    public static String getRandomTarget() {
        List<String> available = getAvailableMobs();
        if (available.isEmpty()) return null;
        // Each available mob has equal odds. With three entries, the index is 0, 1 or 2. When
        // every mob is filtered out, the result is null.
        return available.get(new Random().nextInt(available.size()));
    }

    public static String getChineseName(String entityName) {
        if (entityName == null || entityName.isEmpty()) {
            return "未知";
        }

        // 规范化实体 ID
        String normalizedId = normalizeMobId(entityName);

        // 尝试从注册表获取实体类型及其描述
        Optional<EntityType<?>> entityTypeOpt = BuiltInRegistries.ENTITY_TYPE.getOptional(Identifier.parse(normalizedId));
        if (entityTypeOpt.isPresent()) {
            Component description = entityTypeOpt.get().getDescription();
            // The description is turned into a plain string through the game's translation lookup.
            String chineseName = description.getString();

            // 如果本地化有翻译（不返回英文ID），就使用它
            if (chineseName != null && !chineseName.isEmpty() && !chineseName.equals(normalizedId)) {
                return chineseName;
            }
        }

        // Fallback: 处理模组ID或原版ID
        if (entityName.contains(":")) {
            // 如果包含冒号，解析 namespace:path 格式
            String[] parts = entityName.split(":");
            // This splits the name as given, not the normalized one, so its original case is kept.
            // For example, "mymod:fire_beast" becomes "[mymod] Fire Beast".
            String namespace = parts[0];
            String path = parts[1];
            // 模组生物格式: [模组名] 路径部分
            return "[" + namespace + "] " + formatMobName(path);
        }

        // 默认情况
        return formatMobName(entityName);
    }

    /**
     * 格式化生物名称，将下划线替换为空格并首字母大写
     */
    private static String formatMobName(String name) {
        if (name == null || name.isEmpty()) {
            return "未知";
        }
        // 将下划线替换为空格，并首字母大写
        String[] words = name.split("_");
        StringBuilder result = new StringBuilder();
        for (String word : words) {
            // A space goes before every piece after the first, and each piece's first letter is
            // uppercased while the rest stays as-is. For example, "cave_spider" becomes "Cave
            // Spider".
            if (!result.isEmpty()) {
                result.append(" ");
            }
            if (!word.isEmpty()) {
                result.append(Character.toUpperCase(word.charAt(0)))
                      .append(word.substring(1));
            }
        }
        return result.toString();
    }

    /**
     * 获取生物的显示分类名称
     */
    public static String getDisplayCategory(String mobId) {
        // Expects a full id exactly as stored in the lists. A bare name such as "zombie" matches
        // none of them and gets the fallback label.
        if (HOSTILE_MOBS.contains(mobId)) return "敌对";
        if (PASSIVE_MOBS.contains(mobId)) return "被动";
        if (NEUTRAL_MOBS.contains(mobId)) return "中立";
        return "未知";
    }
}
