package testutil;

import GameObjects.MainObject;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Skill.HotKey;
import Skill.ListSkill;

import java.io.DataOutputStream;

import net.Message;

import netcommand.global.GlobalMessageHandler;

/** A player on an open field with its skills and monsters, set up by messages as the stand-in writes them. */
public class Fight {

    /**
     * Tiles are 24 pixels; ME is the id of the player under test.
     */
    public static final int TILE = 24, ME = 7;
    public static DataOutputStream w;

    public static Message msg(int cmd) {
        Message m = new Message(cmd);
        w = m.writer();
        return m;
    }

    public static void receive(Message m) {
        GlobalMessageHandler.gI().onMessage(m);
    }

    public static int px(int tile) {
        // The tile's centre in pixels: px(4) = 4 * 24 + 12 = 108.
        return tile * TILE + TILE / 2;
    }

    /**
     * The game started, player ME (class 0, level 1, hp 100, mp 50) on an open 20 x 16 field at
     * tile (4, 4), its skills (29: 0 a one-target attack, 1 a two-target attack, 2 a buff on
     * itself; learnt at the levels given), health points (59) and the plain attack on hotkey 2.
     * Starts the game and connects the peer it returns first.
     */
    public static Peer enter(int... learnt) throws Exception {
        Game.start();
        Peer peer = Peer.connect();
        Message m = msg(29);
        // There are three skills, so learnt must hold at least three levels.
        w.writeByte(3);
        for (int i = 0; i < 3; i++) {
            w.writeByte(i);
            w.writeUTF("Skill" + i);
            w.writeShort(i);
            // Only skill 2, the buff on itself, has these two bytes set to 1.
            w.writeByte(i == 2 ? 1 : 0);
            w.writeByte(i == 2 ? 1 : 0);
            w.writeShort(500);
            // Each skill's learning level comes from learnt, in order.
            w.writeByte(learnt[i]);
            w.writeByte(0);
            w.writeByte(1);
            // The three skills have 1000, 3000 and 5000.
            w.writeInt(1000 + i * 2000);
            w.writeInt(i == 2 ? 30000 : 0);
            w.writeShort(i * 5 + 1);
            w.writeByte(0);
            w.writeShort(0);
            // Skill 1 takes two targets, with 60 after it; the other skills take one.
            w.writeByte(i == 1 ? 2 : 1);
            w.writeShort(i == 1 ? 60 : 0);
            w.writeShort(1);
            w.writeShort(0);
            w.writeShort(0);
            w.writeByte(1);
            w.writeByte(i == 2 ? 1 : 0);
            w.writeInt(5);
        }
        receive(m);
        me(100, 50);
        receive(map(0));
        // The client answers a map change with 12; this waits for it.
        peer.next(12);
        Game.until("the game screen", () -> GameCanvas.currentScreen == GameCanvas.game);
        // A step of -1 keeps the tutorial out of these tests.
        GameScreen_2.help.Step = -1;
        m = msg(59);
        w.writeShort(100);
        receive(m);
        Player p = GameScreen_2.player;
        // Action, focus, buffs, delays and auto fire are reset so that one test's state does not
        // reach the next.
        p.Action = 0;
        p.KillFire = -1;
        p.vecBuff.removeAllElements();
        for (int i = 0; i < Player.timeDelaySkill.length; i++) {
            Player.timeDelaySkill[i].value = 0;
        }
        for (int i = 0; i < Player.timeDelayPotion.length; i++) {
            Player.timeDelayPotion[i].value = 0;
        }
        ListSkill.lastTime = 0;
        Player.isAutoFire = 0;
        Player.isCurAutoFire = false;
        Player.levelTab = 0;
        // Hotkey [0][2] is bound to skill 0, the one-target attack.
        Player.mhotkey[0][2].setHotKey(0, HotKey.SKILL, (byte) 0);
        GameScreen_2.ObjFocus = null;
        return peer;
    }

    /** 12 changeMap to an open 20 x 16 field idMap, the player at tile (4, 4); fields may follow. */
    public static Message map(int idMap) throws Exception {
        int mw = 20, mh = 16;
        Message m = msg(12);
        w.writeShort(idMap);
        w.writeByte(0);
        w.writeByte(0);
        w.writeShort(px(4));
        w.writeShort(px(4));
        // The length that follows: two shorts (4), 20 * 16 = 320 tile bytes and the last byte, 325
        // in all.
        w.writeShort(4 + mw * mh + 1);
        w.writeShort(mw);
        w.writeShort(mh);
        for (int y = 0; y < mh; y++) {
            for (int x = 0; x < mw; x++) {
                // Border tiles are 1 and the inside is 0, so the field is walled.
                w.writeByte(x == 0 || y == 0 || x == mw - 1 || y == mh - 1 ? 1 : 0);
            }
        }
        w.writeByte(0);
        return m;
    }

    /** 3 mainCharInfo of ME: class 0, level 1, the hp and mp given (of 100 and 50). */
    public static void me(int hp, int mp) throws Exception {
        Message m = msg(3);
        w.writeShort(ME);
        w.writeUTF("Hunter");
        w.writeByte(0);
        w.writeShort(1);
        w.writeShort(0);
        // hp of 100 and mp of 50.
        w.writeInt(hp);
        w.writeInt(100);
        w.writeInt(mp);
        w.writeInt(50);
        w.writeLong(1000);
        w.writeShort(0);
        w.writeShort(0);
        for (int i = 0; i < 8; i++) {
            // Eight shorts, each 5.
            w.writeShort(5);
        }
        w.writeByte(-1);
        w.writeByte(0);
        w.writeByte(0);
        receive(m);
    }

    /** 26 a monster kind (0, level 1) and 7 one monster of it at (x, y); the server walks it (4). */
    public static MainObject monster(int id, int x, int y, int hp, int respawn) throws Exception {
        Message m = msg(26);
        // One kind, id 0, named "Slime", level 1.
        w.writeByte(1);
        w.writeShort(0);
        w.writeUTF("Slime");
        w.writeShort(1);
        w.writeInt(60);
        w.writeByte(0);
        receive(m);
        m = msg(7);
        w.writeByte(1);
        w.writeShort(id);
        w.writeShort(0);
        w.writeShort(x);
        w.writeShort(y);
        w.writeInt(hp);
        w.writeInt(60);
        // The respawn value given by the caller.
        w.writeShort(respawn);
        receive(m);
        // Message 4 moves the monster to where it already stands, so the position the test set is
        // kept.
        m = msg(4);
        w.writeByte(1);
        w.writeShort(id);
        w.writeShort(x);
        w.writeShort(y);
        receive(m);
        // Monsters are looked up with type 1, players with 0.
        return MainObject.get_Object(id, (byte) 1);
    }

    /** 5 charInfo of another player at (x, y) with a PK flag. */
    public static MainObject other(int id, int x, int y, int typePk) throws Exception {
        Message m = msg(5);
        w.writeShort(id);
        w.writeUTF("Other" + id);
        w.writeByte(1);
        w.writeShort(12);
        w.writeShort(x);
        w.writeShort(y);
        w.writeInt(80);
        w.writeInt(100);
        w.writeByte(typePk);
        w.write(new byte[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0, 8, 0});
        w.writeByte(0);
        receive(m);
        return MainObject.get_Object(id, (byte) 0);
    }
}
