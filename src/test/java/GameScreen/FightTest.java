package GameScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.Fight.ME;
import static testutil.Fight.msg;
import static testutil.Fight.px;
import static testutil.Fight.receive;
import static testutil.Fight.w;

import GameObjects.Item_Drop;
import GameObjects.MainObject;
import GameObjects.Player;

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

/** A hotkey skill on a focused monster, its hit, death, XP, level and drop; the rules the fight rests on. */
public class FightTest {

    Peer peer;

    @Before
    public void start() throws Exception {
        peer = Fight.enter(1, 0, 1);
    }

    @After
    public void stop() throws Exception {
        GameCanvas.clearAll();
        peer.close();
    }

    /**
     * Writes cmd as a hit by idFrom on the single target id: bytes 0 and 1, the target, the
     * damage, then the hp left. EffectTest uses it too.
     */
    static void hits(int cmd, int idFrom, int id, int damage, int hp) throws Exception {
        Message m = msg(cmd);
        w.writeShort(idFrom);
        w.writeByte(0);
        w.writeByte(1);
        w.writeShort(id);
        w.writeInt(damage);
        w.writeInt(hp);
        receive(m);
    }

    @Test(timeout = 60000)
    public void aHotkeySkillKillsTheMonsterForXpALevelAndADrop() throws Exception {
        MainObject mon = Fight.monster(1, px(4) + 30, px(4), 60, 10);
        GameScreen_2.ObjFocus = mon;
        // The press is consumed on the game's thread, which then sends 9.
        GameCanvas.keyMyPressed[25] = true;
        DataInputStream r = peer.next(9);
        assertEquals(0, r.readByte());
        assertEquals(1, r.readUnsignedByte());
        // 9 carries a 0 byte, the count 1 and the focused monster's id.
        assertEquals(1, r.readShort());
        // the skill went on its cooldown and took its mp
        assertEquals(1000, Player.timeDelaySkill[0].limit);
        // 50 mp before the skill, 49 after.
        assertEquals(49, GameScreen_2.player.mp);

        // 60 - 16 leaves 44; the second hit takes the last 44.
        hits(9, ME, 1, 16, 44);
        assertEquals(44, mon.hp);
        hits(9, ME, 1, 44, 0);
        Message m = msg(17);
        w.writeShort(1);
        w.writeShort(ME);
        receive(m);
        // The fall is animated, so Action 4 is awaited.
        Game.until("the monster falls", () -> mon.Action == 4);
        m = msg(30);
        w.writeShort(200);
        w.writeInt(60);
        receive(m);
        assertEquals(200, GameScreen_2.player.phantramLv);
        m = msg(33);
        w.writeShort(ME);
        w.writeShort(2);
        receive(m);
        assertEquals(2, GameScreen_2.player.Lv);
        m = msg(19);
        w.writeShort(5);
        w.writeByte(4);
        w.writeUTF("HP potion");
        w.writeShort(mon.x);
        w.writeShort(mon.y);
        w.writeShort(0);
        w.writeByte(0);
        receive(m);
        assertTrue(MainObject.get_Object(5, (byte) 4) instanceof Item_Drop);
    }

    /** Player.setDelaySkill: a skill cooling down, one the mp does not cover and one not learnt are refused. */
    @Test(timeout = 60000)
    public void cooldownMpAndLevelGateTheSkill() throws Exception {
        Player p = GameScreen_2.player;
        // A ready skill at level 2 is accepted. The cooldown and mp are then set by hand to test
        // each refusal alone.
        assertTrue(p.setDelaySkill(0, 2));
        Player.timeDelaySkill[0].value = 300;
        assertFalse(p.setDelaySkill(0, 2));
        Player.timeDelaySkill[0].value = 0;
        p.mp = 0;
        assertFalse(p.setDelaySkill(0, 2));
        p.mp = 50;
        // Hotkey 0 is pointed at skill 1. Refusing a skill that is not learnt also empties the
        // slot.
        Player.mhotkey[0][0].setHotKey(1, HotKey.SKILL, (byte) 0);
        assertFalse(p.setDelaySkill(1, 0));
        assertEquals(HotKey.NULL, Player.mhotkey[0][0].type);
    }

    /** Out of the skill's range the player walks up first; the hit is sent from within range. */
    @Test(timeout = 60000)
    public void aFarMonsterIsWalkedToBeforeTheHit() throws Exception {
        MainObject mon = Fight.monster(2, px(11), px(4), 60, 10);
        GameScreen_2.ObjFocus = mon;
        GameCanvas.keyMyPressed[25] = true;
        // The player moves towards px(11) before any 9 is sent.
        Game.until("walking to it", () -> GameScreen_2.player.x > px(4) + 12);
        peer.next(9);
        // The hit goes out only once the player is within 60 px.
        assertTrue(MainObject.getDistance(GameScreen_2.player.x, GameScreen_2.player.y, mon.x, mon.y) <= 60);
    }

    /** 62: double XP on with its minutes left (the icon and the time PaintIconPlayer draws), a minute gone, then off. */
    @Test(timeout = 60000)
    public void doubleXpShowsItsMinutesLeftUntilItEnds() throws Exception {
        Message m = msg(62);
        w.writeByte(1);
        w.writeShort(30);
        receive(m);
        assertEquals(1, Player.typeX2);
        assertEquals("30'", GameScreen_2.infoGame.getTimex2());
        // 61000 ms is a minute and a second back, so the 30 minutes left shows as 29'.
        Player.timeSetX2 -= 61000;
        assertEquals("29'", GameScreen_2.infoGame.getTimex2());
        m = msg(62);
        w.writeByte(0);
        w.writeShort(0);
        receive(m);
        assertEquals(0, Player.typeX2);
    }

    /** PK: a flagged player 42 px above, out of range from the player's own tile: the hit is sent (6 fire_Pk). */
    @Test(timeout = 60000)
    public void aPlayerJustOutOfRangeIsHit() throws Exception {
        // typePk 2 makes the other player, flagged 3, a valid PK target.
        GameScreen_2.player.typePk = 2;
        GameScreen_2.ObjFocus = Fight.other(20, px(4), px(4) - 42, 3);
        GameCanvas.keyMyPressed[25] = true;
        DataInputStream r = peer.next(6);
        assertEquals(0, r.readByte());
        assertEquals(1, r.readUnsignedByte());
        assertEquals(20, r.readShort());
    }

    /** A dead monster fades out and comes back after its respawn seconds with full hp. */
    @Test(timeout = 60000)
    public void aDeadMonsterComesBackAfterItsRespawnTime() throws Exception {
        MainObject mon = Fight.monster(3, px(8), px(8), 60, 1);
        hits(9, ME, 3, 60, 0);
        Message m = msg(17);
        w.writeShort(3);
        w.writeShort(ME);
        receive(m);
        Game.until("faded", () -> mon.isDie);
        // Once faded, it must come back standing with full hp, 60.
        Game.until("back", () -> !mon.isDie && mon.Action != 4 && mon.hp == 60);
    }
}
