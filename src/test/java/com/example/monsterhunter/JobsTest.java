/*
 * Drives each player-facing feature end to end through TestServer.run, which feeds console lines
 * such as "Alice /mh start 3", "tick 20", "kill", "spawn", "use", "show" and "join" to the test
 * server. It returns what was printed, with each chat line tagged by its recipient, as in "[Bob]
 * ...". The assertions match that text, so changing a message, a bar title or a progress value
 * breaks them. Each test starts from TestServer.reset. Tests that widen or narrow the mob pool put
 * the lists back, because the managers are static and outlive a test.
 */
package com.example.monsterhunter;

import static com.example.monsterhunter.TestServer.config;
import static com.example.monsterhunter.TestServer.player;
import static com.example.monsterhunter.TestServer.run;
import static com.example.monsterhunter.TestServer.target;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** One test for each job the mod offers, driven through the server's console lines. */
class JobsTest {

    @BeforeEach
    void reset() {
        TestServer.reset();
    }

    /**
     * The guide stacks to 1 and the eye to 16. The creative tab must list the guide before the
     * eye, and buildContents is what fills the list that is read next.
     */
    @Test
    void loadRegistersItemsAndCreativeTab() {
        Item guide = MonsterHunter.HUNTER_GUIDE.get();
        Item eye = MonsterHunter.DETECTION_EYE.get();
        assertEquals(1, guide.getDefaultInstance().getMaxStackSize());
        assertEquals(16, eye.getDefaultInstance().getMaxStackSize());
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getOptional(Identifier.parse("monsterhunter:example_tab")).orElseThrow();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
        assertEquals(List.of(guide, eye), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertEquals("Monster Hunter", tab.getDisplayName().getString());
    }

    @Test
    void countdownStartsTheGameAfterItsSeconds() {
        run("Alice /mh start 3", "tick 20");
        // With a 3-second countdown, 20 ticks is one second gone, so the bar reads 2 seconds left
        // at progress 0.33, the elapsed third.
        assertTrue(run("show Alice").contains("\"⏰ 游戏即将开始: 2 秒\" 0.33 YELLOW"));
        assertFalse(GameManager.isGameRunning());
        // The extra 40 ticks bring the total to 60, the full 3 seconds, so the game is running by
        // now.
        run("tick 40");
        assertTrue(GameManager.isGameRunning());
    }

    @Test
    void forcestartIgnoresThePlayerMinimum() {
        // With minPlayers 3 and only Alice and Bob online, a normal start would be refused, but
        // forcestart still broadcasts the start to Bob.
        config("minPlayers = 3");
        assertTrue(run("Alice /mh forcestart").contains("[Bob]     🎮 怪物猎人积分赛（强制）开始！"));
        assertTrue(GameManager.isGameRunning());
    }

    @Test
    void gameStartGivesEveryPlayerATargetBarAndEye() {
        // The guide handed out before the start must be gone afterwards: each player ends up
        // holding exactly one detection eye and sees a bar at 0 of the default win score 15, with
        // progress 0.00.
        GameManager.giveHunterGuide(player("Alice"));
        String out = run("Alice /mh forcestart");
        for (String name : List.of("Alice", "Bob")) {
            String target = TargetManager.getChineseName(target(name));
            assertTrue(out.contains("[" + name + "] [怪物猎人] 游戏开始！你的目标是: " + target));
            assertEquals(name + " holds [monsterhunter:detection_eye x1]\n" + name + " sees bar \"🎯 目标: " + target + " [0/15]\" 0.00 RED\n",
                    run("show " + name));
        }
    }

    @Test
    void huntScoresAndTheWinScoreEndsTheGame() {
        // With winScore 2, the first kill shows 1/2 at progress 0.50. The 40 ticks are the
        // 2-second wait before a new target. The second kill reaches the win score, ends the game
        // and crowns Alice with 2 points.
        config("winScore = 2");
        run("Alice /mh forcestart");
        assertTrue(run("kill Alice " + target("Alice")).contains("[Alice] [怪物猎人] +1分! 当前: 1/2"));
        assertTrue(run("show Alice").contains("[1/2]\" 0.50 RED"));
        assertTrue(run("tick 40").contains("[Alice] [怪物猎人] 新目标: "));
        String out = run("kill Alice " + target("Alice"));
        assertTrue(out.contains("[Bob]    恭喜 Alice 获胜！"));
        assertTrue(out.contains("[Bob] #1 Alice - 2分 👑"));
        assertFalse(GameManager.isGameRunning());
    }

    @Test
    void detectionEyeMakesTheNearbyTargetGlow() {
        run("Alice /mh forcestart");
        // The target is spawned at 3 0 4, inside the 32-block range the tooltip names. The
        // particles and sound appear at the mob's position raised by 0.9. The glow lasts 300
        // ticks, the tooltip's 15 seconds. The eye is used up, so Alice's hand is empty
        // afterwards.
        String out = run("spawn " + target("Alice") + " 3 0 4", "use Alice detection_eye");
        assertTrue(out.contains("[Alice] [探测] 发现目标: " + TargetManager.getChineseName(target("Alice"))));
        assertTrue(out.contains("(particle) minecraft:happy_villager 3.0 0.9 4.0 0.5 1 0.5 0.01 30 force"));
        assertTrue(out.contains("(playsound) minecraft:entity.enderman.teleport master Alice 3.0 0.9 4.0 1 1.5"));
        assertTrue(run("entities").contains(target("Alice") + " at 3.0 0.0 4.0 effects [minecraft:glowing 300 ticks]"));
        assertTrue(run("show Alice").startsWith("Alice holds []"));
        assertEquals(List.of("Detection Eye", "右键使用", "探测周围32格内的任务目标生物", "发现目标后使其发光15秒", "附近没有目标则不消耗"),
                run("tooltip detection_eye").lines().map(String::trim).toList());
    }

    @Test
    void hunterGuideShowsRulesAndCommands() {
        // Bob needs a guide in hand for "use". The printed rules show the default win score and
        // round limit of 15, followed by the help lines.
        GameManager.giveHunterGuide(player("Bob"));
        String out = run("use Bob hunter_guide");
        assertTrue(out.contains("[Bob] 先达到 15 分者获胜，每人最多 15 回合"));
        assertTrue(out.contains("[Bob] /mh start [秒数] - 倒计时后开始游戏（默认10秒）"));
    }

    @Test
    void stopEndsTheGameAndHandsOutGuides() {
        // Stopping removes the eye given at the start and hands each player a guide, so Bob holds
        // exactly one guide and nothing else.
        run("Alice /mh forcestart");
        assertTrue(run("Alice /mh stop").contains("[Bob] [怪物猎人] 游戏已结束！"));
        assertEquals("Bob holds [monsterhunter:hunter_guide x1]\n", run("show Bob"));
        assertFalse(GameManager.isGameRunning());
    }

    @Test
    void mobPoolCommandsChangeWhatCanBeDrawn() {
        // The ban is given as the short name zombie, yet the list line's click runs unban with the
        // full id, and that clears the same ban. Allowing pig narrows the pool to minecraft:pig
        // alone. Disallowing it empties the allow list, which lets every unbanned mob back in.
        run("Alice /mh ban zombie");
        String list = run("Alice /mh list");
        assertTrue(list.contains("[Alice] === 敌对生物 ===\n[Alice] Zombie [✗] <click: /mh unban minecraft:zombie> <hover: 点击解封>"));
        assertTrue(run("Alice /mh unban minecraft:zombie").contains("[Alice] [怪物猎人] 已解封: Zombie"));
        assertFalse(TargetManager.isMobBanned("zombie"));
        run("Alice /mh allow pig");
        assertEquals(List.of("minecraft:pig"), TargetManager.getAvailableMobs());
        run("Alice /mh disallow minecraft:pig");
        assertTrue(TargetManager.getAvailableMobs().contains("minecraft:zombie"));
    }

    @Test
    void topAndStatusReportScores() {
        // Before any game, status gives the no-game reply. After Bob's first kill, top ranks him
        // first with 1 point, and his status reads score 1/15 and round 1/15.
        assertTrue(run("Alice /mh status").contains("[Alice] [怪物猎人] 当前没有进行中的游戏"));
        run("Alice /mh forcestart");
        run("kill Bob " + target("Bob"));
        assertTrue(run("Alice /mh top").contains("[Alice] #1 Bob - 1分 👑"));
        assertTrue(run("Bob /mh status").contains(
                "[Bob] [怪物猎人] 目标: " + TargetManager.getChineseName(target("Bob")) + " 分数: 1/15 回合: 1/15"));
    }

    @Test
    void configFileTakesEffect() {
        // The written TOML sets winScore 4, maxRounds 3, a ban on cow and an allow list of zombie,
        // cow and pig. After reload, a fresh game shows 0/4 and 0/3, and because a ban beats an
        // allow, both targets are zombie or pig. The finally block removes every ban and allow
        // entry so later tests draw from the full pool.
        config("winScore = 4\nmaxRounds = 3\nbannedMobs = [\"cow\"]\nallowedMobs = [\"zombie\", \"cow\", \"pig\"]");
        try {
            run("Alice /mh reload", "Alice /mh forcestart");
            assertTrue(run("Alice /mh status").contains("分数: 0/4 回合: 0/3"));
            assertTrue(TargetManager.isMobBanned("cow"));
            assertTrue(List.of("minecraft:zombie", "minecraft:pig").containsAll(List.of(target("Alice"), target("Bob"))));
        } finally {
            run("Alice /mh unban cow", "Alice /mh disallow zombie", "Alice /mh disallow cow", "Alice /mh disallow pig");
        }
    }

    @Test
    void midgameJoinIsAddedAndLeaveIsDropped() {
        // With midgame joining on, Carol is given a target, an eye and a bar at 0/15 when she
        // joins a running game.
        config("allowJoinMidgame = true");
        run("Alice /mh forcestart");
        assertTrue(run("join Carol").contains("[Carol] [怪物猎人] 你已加入游戏! 你的目标是: "));
        assertTrue(run("show Carol").matches("Carol holds \\[monsterhunter:detection_eye x1]\nCarol sees bar \"🎯 目标: .* \\[0/15]\" 0.00 RED\n"));
        // The player object is taken before she leaves, since player() only finds players who are
        // online.
        ServerPlayer carol = player("Carol");
        assertTrue(run("leave Carol").contains("[Alice] [怪物猎人] Carol 离开了游戏"));
        assertFalse(PlayerDataManager.hasPlayer(carol.getUUID()));
        assertEquals(List.of(MonsterHunter.HUNTER_GUIDE.get()), carol.getInventory().getNonEquipmentItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void dataRunWritesTheCommittedItemModels(@TempDir Path output) throws Exception {
        Main.gatherData(output);
        Path committed = Path.of("src/generated/resources");
        List<Path> files = relativeFiles(committed);
        assertEquals(files, relativeFiles(output));
        for (Path file : files) {
            assertEquals(Files.readString(committed.resolve(file)), Files.readString(output.resolve(file)));
        }
    }

    /**
     * Sorting the relative paths makes the two trees comparable whatever order the walk visits
     * them in. The try-with-resources closes the stream that Files.walk keeps open over the
     * directories.
     */
    private static List<Path> relativeFiles(Path folder) throws IOException {
        try (Stream<Path> walk = Files.walk(folder)) {
            return walk.filter(Files::isRegularFile).map(folder::relativize).sorted().toList();
        }
    }
}
