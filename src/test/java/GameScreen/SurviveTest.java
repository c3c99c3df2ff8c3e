/*
 * Fights a player set up by Fight.enter through server messages handed straight to
 * GlobalMessageHandler, while peer records what the client sends. Each test builds a message with
 * msg, fills it through the shared writer w and delivers it with receive. Before delivering, tests
 * usually check the client's outgoing request with peer.next. The player object and
 * LoadMap.typeMap are static and outlive a test, so the teardown and pkRules put back the values
 * they change.
 */
package GameScreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.Fight.ME;
import static testutil.Fight.msg;
import static testutil.Fight.px;
import static testutil.Fight.receive;
import static testutil.Fight.w;

import GameObjects.MainBuff;
import GameObjects.MainObject;
import GameObjects.Pet;
import GameObjects.Player;

import IxmeNia.LoadMap;

import Main.GameCanvas;

import Skill.HotKey;

import java.io.DataInputStream;

import net.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Fight;
import testutil.Game;
import testutil.Peer;

/**
 * Buffs, death and revival, PK and its rules, the pet joining a fight (84), and the
 * battlefield: its scoreboard (-94) and the countdown of a count-time map (12).
 */
public class SurviveTest {

    /**
     * The connection opened by Fight.enter; each test reads the client's requests from it.
     */
    Peer peer;

    @Before
    public void start() throws Exception {
        // The learnt levels of skills 0, 1 and 2, in that order.
        peer = Fight.enter(1, 0, 1);
    }

    @After
    public void stop() throws Exception {
        // Resets the PK flag because the same static player carries over into the next test.
        GameScreen_2.player.typePk = -1;
        GameCanvas.clearAll();
        peer.close();
    }

    @Test(timeout = 60000)
    public void aBuffSkillIsCastAndItsBonusShows() throws Exception {
        // Puts skill 2, the buff on the player itself, in hotkey slot 0. The key press then makes
        // the client send 40 with skill 2, a zero byte, one target and that target ME.
        Player.mhotkey[0][0].setHotKey(2, HotKey.SKILL, (byte) 0);
        GameCanvas.keyMyPressed[21] = true;
        DataInputStream r = peer.next(40);
        assertEquals(2, r.readByte());
        assertEquals(0, r.readByte());
        assertEquals(1, r.readUnsignedByte());
        assertEquals(ME, r.readShort());
        // The answer carries caster ME, skill 2 and one target ME with a BUFF_KIEM_1 buff, 30000
        // and one bonus of 5. It becomes the first entry of vecBuff and the first entry of its
        // minfo.
        Message m = msg(40);
        w.writeShort(ME);
        w.writeByte(2);
        w.writeByte(1);
        w.writeByte(0);
        w.writeShort(ME);
        w.writeByte(MainBuff.BUFF_KIEM_1);
        w.writeInt(30000);
        w.writeByte(1);
        w.writeByte(1);
        w.writeInt(5);
        receive(m);
        MainBuff b = (MainBuff) GameScreen_2.player.vecBuff.elementAt(0);
        assertEquals(MainBuff.BUFF_KIEM_1, b.typeBuff);
        assertEquals(5, b.minfo[0].value);
    }

    @Test(timeout = 60000)
    public void thePlayerDiesAndRevivesInPlace() throws Exception {
        // 41 for ME knocks the player down (Action 4) and puts the revive command on the left soft
        // key; the game loop does this, hence the wait.
        Message m = msg(41);
        w.writeShort(ME);
        receive(m);
        Game.until("down, with the revive command", () -> GameScreen_2.player.Action == 4
                && GameScreen_2.gI().left == Player.cmdRevice);
        // Reviving sends 31 with 1. A mainCharInfo at hp 50 and mp 25 then stands the player up
        // again (Action 0).
        Player.cmdRevice.perform();
        assertEquals(1, peer.next(31).readByte());
        Fight.me(50, 25);
        assertEquals(0, GameScreen_2.player.Action);
    }

    @Test(timeout = 60000)
    public void aFlaggedPlayerHitsAnotherFlag() throws Exception {
        // Choosing flag 2 in the PK menu sends 42 with 2; the server's 42 echo is what sets
        // typePk.
        GameScreen_2.gI().commandPointer(GameScreen_2.SEL_PK, 2);
        assertEquals(2, peer.next(42).readByte());
        Message m = msg(42);
        w.writeShort(ME);
        w.writeByte(2);
        receive(m);
        assertEquals(2, GameScreen_2.player.typePk);
        // Player 20 with flag 3 stands 30 pixels right of the player: px(4) is 4 * 24 + 12 = 108,
        // so it is at (138, 108).
        MainObject o = Fight.other(20, px(4) + 30, px(4), 3);
        GameScreen_2.ObjFocus = o;
        // Key 25 attacks the focus, so the client sends 6 with a zero byte, one target and id 20.
        GameCanvas.keyMyPressed[25] = true;
        DataInputStream r = peer.next(6);
        assertEquals(0, r.readByte());
        assertEquals(1, r.readUnsignedByte());
        assertEquals(20, r.readShort());
        // The reply's last int, 60, is the target's new hp.
        m = msg(6);
        w.writeShort(ME);
        w.writeByte(0);
        w.writeByte(1);
        w.writeShort(20);
        w.writeInt(20);
        w.writeInt(60);
        receive(m);
        assertEquals(60, o.hp);
    }

    /** Player.setFirePlayer: the same flag and no flag are spared, a killer is fair game, the village is safe. */
    @Test(timeout = 60000)
    public void pkRules() throws Exception {
        Player p = GameScreen_2.player;
        MainObject o = Fight.other(21, px(6), px(6), 2);
        p.typePk = 2;
        assertFalse(p.setFirePlayer(o));
        o.typePk = -1;
        assertFalse(p.setFirePlayer(o));
        o.typePk = 3;
        assertTrue(p.setFirePlayer(o));
        o.typePk = 0;
        assertTrue(p.setFirePlayer(o));
        // With flag 0 on the player, even an unflagged player is a target outside the village.
        p.typePk = 0;
        o.typePk = -1;
        assertTrue(p.setFirePlayer(o));
        LoadMap.typeMap = 1;
        assertFalse(p.setFirePlayer(o));
        // Puts the map type back so later tests are on an open field again.
        LoadMap.typeMap = 0;
    }

    @Test(timeout = 60000)
    public void theWornPetAttacksTheMonster() throws Exception {
        // Monster 4 at tile (6, 4), with 60 hp of 60 and 10 passed as the respawn value.
        MainObject mon = Fight.monster(4, px(6), px(4), 60, 10);
        // 15 for ME: fifteen equipment bytes, with only the sixth byte set (to 20), then one pet
        // named Wolf. get_Object finds the pet under ME with type 9.
        Message m = msg(15);
        w.writeShort(ME);
        w.write(new byte[]{-1, -1, -1, -1, -1, 20, -1, -1, -1, -1, -1, -1, 0, 8, 0});
        w.writeByte(1);
        w.writeByte(5);
        w.writeByte(9);
        w.writeShort(1);
        w.writeUTF("Wolf");
        w.writeShort(22);
        w.writeByte(0);
        w.writeByte(2);
        w.writeByte(2);
        w.writeByte(3);
        w.writeShort(1);
        w.writeByte(0);
        w.writeInt(0);
        for (int i = 0; i < 8; i++) {
            w.writeShort(0);
        }
        w.writeByte(0);
        receive(m);
        Pet pet = (Pet) MainObject.get_Object(ME, (byte) 9);
        // 84 from ME: attack type 2, then monster 4 is hit for 8, leaving 60 - 8 = 52 hp.
        m = msg(84);
        w.writeShort(ME);
        w.writeByte(2);
        w.writeByte(1);
        w.writeByte(1);
        w.writeShort(4);
        w.writeInt(8);
        w.writeInt(52);
        receive(m);
        assertEquals(52, mon.hp);
        assertEquals(2, pet.attackType);
        // The strike itself is animated by the game loop, so this waits for it instead of checking
        // at once.
        Game.until("the pet strikes", () -> pet.attackCount > 0 || pet.state == 4);
    }

    /** -94 sets each side's houses and players on the full minimap's scoreboard; -1 keeps a count. */
    @Test(timeout = 60000)
    public void theBattlefieldScoreboardFollowsTheServer() throws Exception {
        // The scoreboard arrays live on the game screen's info painter.
        PaintInfoGameScreen info = GameScreen_2.infoGame;
        Message m = msg(-94);
        w.writeByte(4);
        // Each side is an id, its houses and its players. The second message changes only the side
        // with id 4: its -1 keeps the houses at 1 while the players go to 0. That side is listed
        // second, so the second slot reads 1 house and 0 players.
        int[][] sides = {{1, 2, 3}, {4, 1, 1}, {5, 0, 0}, {2, 1, 2}};
        for (int[] side : sides) {
            w.writeByte(side[0]);
            w.writeByte(side[1]);
            w.writeShort(side[2]);
        }
        receive(m);
        m = msg(-94);
        w.writeByte(1);
        w.writeByte(4);
        w.writeByte(-1);
        w.writeShort(0);
        receive(m);
        assertArrayEquals(new byte[]{2, 1, 0, 1}, info.totalHouse);
        assertArrayEquals(new short[]{3, 0, 0, 2}, info.totalPlayer);
    }

    /** A count-time map's 12 brings the seconds to wait: the countdown runs there and ends on another map. */
    @Test(timeout = 60000)
    public void theCountTimeMapCountsDown() throws Exception {
        // Map 53 is followed by a short, the 20 seconds to count down.
        Message m = Fight.map(53);
        w.writeShort(20);
        receive(m);
        // The client answers each map change with 12, read here so later requests are not mixed
        // up.
        peer.next(12);
        assertTrue(PaintInfoGameScreen.isCountTime);
        // The countdown starts at 20, so any value from 18 to 20 shows it is running without
        // racing the clock.
        Game.until("counting on the game screen", () -> GameCanvas.currentScreen == GameCanvas.game
                && PaintInfoGameScreen.timeHS >= 18 && PaintInfoGameScreen.timeHS <= 20);
        // Moving to map 0 turns the countdown off.
        receive(Fight.map(0));
        assertFalse(PaintInfoGameScreen.isCountTime);
    }
}
