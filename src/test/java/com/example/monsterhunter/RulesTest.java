/*
 * Checks the rules underneath the jobs: TargetManager's name matching and a ban winning over an
 * allow, the highest-score lookup, refusals to start, the wait after a kill, the round limit,
 * joins and leaves by players outside the game, boss bar clamping and a detection eye that misses.
 * Like JobsTest, it drives the test server through TestServer.run and reads the printed lines.
 * Shared static state is put back in finally blocks or at the end of the test.
 */
package com.example.monsterhunter;

import static com.example.monsterhunter.TestServer.config;
import static com.example.monsterhunter.TestServer.player;
import static com.example.monsterhunter.TestServer.run;
import static com.example.monsterhunter.TestServer.target;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;

/** The rules and error paths that the jobs rest on. */
class RulesTest {

    @BeforeEach
    void reset() {
        TestServer.reset();
    }

    @Test
    void targetManagerMatchesNamesAndLetsBansWin() {
        // Ender dragon, wither and warden are banned from the start, and an empty allow list
        // counts every mob as allowed.
        assertTrue(TargetManager.isMobBanned("ender_dragon") && TargetManager.isMobBanned("wither") && TargetManager.isMobBanned("warden"));
        assertTrue(TargetManager.isMobAllowed("minecraft:cow"), "an empty allow list allows all");
        // Names match across case and namespace: "Zombie" bans minecraft:zombie. Once zombie is
        // the only allowed mob, cow is no longer allowed, and the banned zombie leaves nothing
        // drawable.
        TargetManager.banMob("Zombie");
        TargetManager.allowMob("minecraft:zombie");
        try {
            assertTrue(TargetManager.isMobBanned("minecraft:zombie"));
            assertFalse(TargetManager.isMobAllowed("cow"));
            assertTrue(TargetManager.getAvailableMobs().isEmpty(), "a ban wins over an allow");
        } finally {
            // The short name clears entries that were made with other spellings.
            TargetManager.unbanMob("zombie");
            TargetManager.disallowMob("zombie");
        }
    }

    @Test
    void highestScoreFindsTheTopPlayerEvenAtZero() {
        // The lookup gives null with no players. A score of 2 beats 0, and once the leader is
        // removed, the player still at zero is returned rather than null.
        assertNull(PlayerDataManager.getPlayerWithHighestScore());
        UUID low = UUID.randomUUID();
        UUID high = UUID.randomUUID();
        PlayerDataManager.addPlayer(low);
        PlayerDataManager.addPlayer(high);
        PlayerDataManager.addScore(high, 2);
        assertEquals(high, PlayerDataManager.getPlayerWithHighestScore());
        PlayerDataManager.removePlayer(high);
        assertEquals(low, PlayerDataManager.getPlayerWithHighestScore());
        // Clears the two random ids so they do not count toward later games.
        PlayerDataManager.clearAll();
    }

    @Test
    void startIsRefusedWithTooFewPlayersOrNoMobLeft() {
        // With two players online and a minimum of 3, the refusal is broadcast with the needed and
        // current counts.
        config("minPlayers = 3");
        assertTrue(run("Alice /mh start").contains("[Bob] [怪物猎人] 玩家不足！需要至少 3 名玩家（当前: 2）"));
        config("");
        // Allowing only the unknown name "nothing" leaves no drawable mob, and neither refusal
        // leaves a countdown running.
        TargetManager.allowMob("nothing");
        try {
            assertTrue(run("Alice /mh start").contains("[Alice] [怪物猎人] 没有可用的目标生物！请检查封禁列表"));
        } finally {
            TargetManager.disallowMob("nothing");
        }
        assertFalse(GameManager.isCountdown());
    }

    @Test
    void secondKillInsideTheWaitIsNotScoredAndANewTargetFollows() {
        run("Alice /mh forcestart");
        String target = target("Alice");
        // Killing the target twice inside the wait scores once; the new target arrives exactly 40
        // ticks after the kill, not at 39.
        run("kill Alice " + target, "kill Alice " + target);
        assertEquals(1, PlayerDataManager.getScore(player("Alice").getUUID()));
        assertFalse(run("tick 39").contains("新目标"));
        assertTrue(run("tick 1").contains("[Alice] [怪物猎人] 新目标: "));
    }

    @Test
    void gameEndsWhenEveryPlayerReachesMaxRounds() {
        // With maxRounds 1, Alice's first kill reaches the limit and clears her target, but the
        // game keeps running until Bob also reaches it.
        config("maxRounds = 1");
        run("Alice /mh forcestart");
        assertTrue(run("kill Alice " + target("Alice")).contains("[Alice] [怪物猎人] 你已达到最大回合数！"));
        assertNull(target("Alice"));
        assertTrue(GameManager.isGameRunning());
        assertTrue(run("kill Bob " + target("Bob")).contains("[Alice]       🏆 游戏结束 🏆"));
        assertFalse(GameManager.isGameRunning());
    }

    @Test
    void joinWithoutMidgameJoiningAndLeaveOfAnOutsiderChangeNothing() {
        // Without midgame joining, Dave is not added, either by the join itself or by a direct
        // onPlayerJoin call, and his leaving puts nothing in his inventory.
        run("Alice /mh forcestart", "join Dave");
        ServerPlayer dave = player("Dave");
        assertFalse(PlayerDataManager.hasPlayer(dave.getUUID()));
        GameManager.onPlayerJoin(dave);
        assertFalse(PlayerDataManager.hasPlayer(dave.getUUID()));
        run("leave Dave");
        assertTrue(dave.getInventory().getNonEquipmentItems().isEmpty());
    }

    @Test
    void bossBarIsReplacedOnCreateAndItsProgressClamped() {
        // Creating a bar replaces the old one, so one remains. Progress is score over max clamped
        // to the range 0 to 1: 20/15 gives 1.0 and -3/15 gives 0.0.
        ServerPlayer alice = player("Alice");
        BossBarManager.createBossBar(alice, "old", 0, 15);
        BossBarManager.createBossBar(alice, "bar", 20, 15);
        assertEquals(1, alice.getBossBars().size());
        assertEquals(1.0f, alice.getBossBars().get(0).getProgress());
        BossBarManager.updateBossBarProgress(alice, -3, 15);
        assertEquals(0.0f, alice.getBossBars().get(0).getProgress());
        BossBarManager.removeBossBar(alice);
    }

    @Test
    void detectionEyeOutOfRangeMissesAndCostsNothing() {
        run("Alice /mh forcestart");
        // At 40 blocks, the target is outside the 32-block range, so the eye reports nothing
        // found, stays in hand and gives no mob an effect.
        assertTrue(run("spawn " + target("Alice") + " 40 0 0", "use Alice detection_eye").contains("[Alice] [探测] 附近没有发现任务目标生物"));
        assertTrue(run("show Alice").startsWith("Alice holds [monsterhunter:detection_eye x1]"));
        assertTrue(run("entities").contains("effects []"));
    }
}
