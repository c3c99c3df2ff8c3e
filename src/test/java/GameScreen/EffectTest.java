/*
 * Checks that combat messages from the server change client state. Each test builds an incoming
 * message with msg, writes its fields through the shared writer w and passes it to receive. It
 * then inspects the player, a monster, an NPC or GameScreen_2.vecEffect. start enters a fight with
 * Fight.enter and empties vecEffect, so last() and the effect scans see only what the current test
 * caused. Tests that wait on timed buffs or binds poll with Game.until, bounded by the 60-second
 * timeout.
 */
package GameScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testutil.Fight.ME;
import static testutil.Fight.msg;
import static testutil.Fight.px;
import static testutil.Fight.receive;
import static testutil.Fight.w;

import CLib.mFont;

import DrameTro.EffectEnd;
import DrameTro.EffectNum;
import DrameTro.MainEffect;

import GameObjects.MainBuff;
import GameObjects.MainObject;
import GameObjects.Player;

import Main.GameCanvas;

import Skill.MainListSkill;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import net.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Fight;
import testutil.Game;
import testutil.Peer;

/** The combat effects the server drives (50, 75, 74, 85, 70, -108) and a skill's sub effect. */
public class EffectTest {

    /**
     * Opened in start and closed in stop; no test here reads from it.
     */
    Peer peer;

    @Before
    public void start() throws Exception {
        peer = Fight.enter(1, 0, 1);
        // Without this, last() could return an effect left over from an earlier test, and the
        // EffectNum and EffectEnd scans could match stale entries.
        GameScreen_2.vecEffect.removeAllElements();
    }

    @After
    public void stop() throws Exception {
        GameCanvas.clearAll();
        peer.close();
    }

    /**
     * Scans vecBuff in order and returns the first buff whose typeBuff matches, or null when none
     * does. The aura test relies on that null to see the buff removed.
     */
    static MainBuff buff(MainObject o, int typeBuff) {
        for (int i = 0; i < o.vecBuff.size(); i++) {
            MainBuff b = (MainBuff) o.vecBuff.elementAt(i);
            if (b.typeBuff == typeBuff) {
                return b;
            }
        }
        return null;
    }

    static MainEffect last() {
        // Vector.lastElement throws NoSuchElementException if no effect was added, so a message
        // that creates nothing fails here rather than returning null.
        return (MainEffect) GameScreen_2.vecEffect.lastElement();
    }

    @Test(timeout = 60000)
    public void aHeadEffectAndAnAuraGoOnThePlayerForTheirTime() throws Exception {
        Player p = GameScreen_2.player;
        // The same head effect (sub type 3, short 2) is sent twice for the player's own id ME.
        for (int i = 0; i < 2; i++) {
            Message m = msg(50);
            w.writeByte(0);
            w.writeShort(ME);
            w.writeByte(3);
            w.writeShort(2);
            receive(m);
        }
        // Two identical messages still leave exactly one buff on the player, so a repeat does not
        // stack.
        MainBuff head = buff(p, MainBuff.BUFF_HEAD);
        assertEquals(3, head.typeSub);
        assertEquals(1, p.vecBuff.size());

        // Message 75 gives the player the EFF_BUFF_DAME aura with a time of 1, which the wait
        // below expects to run out.
        Message m = msg(75);
        w.writeByte(0);
        w.writeShort(ME);
        w.writeByte(MainBuff.EFF_BUFF_DAME);
        w.writeShort(1);
        receive(m);
        MainBuff aura = buff(p, MainBuff.EFF_BUFF_DAME);
        assertFalse(aura.isRemove);
        // Polls until buff() returns null, which happens only once the aura has been taken off
        // vecBuff, not merely flagged.
        Game.until("the aura ends after its second", () -> buff(p, MainBuff.EFF_BUFF_DAME) == null);
    }

    @Test(timeout = 60000)
    public void aColouredTextRisesOverTheMonster() throws Exception {
        MainObject mon = Fight.monster(1, px(4) + 30, px(4), 60, 10);
        // Type byte 1 and id 1 address the monster made above; the assertion that the effect's x
        // equals mon.x confirms the text was placed on it.
        Message m = msg(74);
        w.writeByte(1);
        w.writeShort(1);
        w.writeUTF("Critical");
        w.writeByte(EffectNum.COLOR_OPTION);
        w.writeByte(4);
        receive(m);
        MainEffect e = last();
        assertTrue(e instanceof EffectNum);
        assertEquals(mon.x, e.x);
        // fontPaint is private, so it is read by reflection; COLOR_OPTION must select
        // mFont.tahoma_7_red.
        Field font = EffectNum.class.getDeclaredField("fontPaint");
        font.setAccessible(true);
        assertSame(mFont.tahoma_7_red, font.get(e));
    }

    @Test(timeout = 60000)
    public void aMonsterDetonatesHittingThePlayer() throws Exception {
        MainObject mon = Fight.monster(1, px(4) + 30, px(4), 60, 10);
        // Message 85 names monster 1 and the player ME, then two ints; the second int, 70, becomes
        // the player's hp.
        Message m = msg(85);
        w.writeShort(1);
        w.writeByte(1);
        w.writeShort(ME);
        w.writeInt(30);
        w.writeInt(70);
        receive(m);
        assertEquals(70, GameScreen_2.player.hp);
        // The detonating monster ends at hp 0 with Action 4, the same Action FightTest waits on
        // for a falling monster.
        assertEquals(0, mon.hp);
        assertEquals(4, mon.Action);
        boolean burst = false;
        // Every entry is checked because the message can add more than one effect. burst is set
        // only by an EffectEnd of type END_EFF_DETONATE at the monster's x.
        for (int i = 0; i < GameScreen_2.vecEffect.size(); i++) {
            MainEffect e = (MainEffect) GameScreen_2.vecEffect.elementAt(i);
            burst |= e instanceof EffectEnd && e.typeEffect == EffectEnd.END_EFF_DETONATE && e.x == mon.x;
        }
        assertTrue(burst);
    }

    @Test(timeout = 60000)
    public void theFocusPanelGetsTheNpcsHp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 36x12 ARGB PNG gives the NPC message a real image. Its byte count is written
        // just before the bytes.
        ImageIO.write(new BufferedImage(36, 12, BufferedImage.TYPE_INT_ARGB), "png", png);
        Message m = msg(-96);
        w.writeByte(4);
        w.writeShort(px(6));
        w.writeShort(px(4));
        w.write(new byte[]{0, -2, 1});
        w.writeUTF("Craft");
        w.writeUTF("Smith");
        w.writeShort(px(6) + 12);
        w.writeShort(px(4));
        w.write(new byte[]{1, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0, 8, 0});
        w.writeShort(png.size());
        w.write(png.toByteArray());
        w.write(new byte[]{1, 0, 1});
        w.writeUTF("Upgrades.");
        receive(m);
        // Message 70 carries object id 4, hp 75 and maxHp 100 for the NPC created by the -96
        // message above.
        m = msg(70);
        w.writeShort(4);
        w.writeInt(75);
        w.writeInt(100);
        receive(m);
        MainObject smith = MainObject.get_Object(4, (byte) 2);
        assertEquals(75, smith.hp);
        assertEquals(100, smith.maxHp);
    }

    @Test(timeout = 60000)
    public void aComboResetsTheAttackCooldownAndSetsEverySkillsDelay() throws Exception {
        // Skill slot 0 is put 800 into its cooldown and marked as an attack, so the combo message
        // has a running cooldown to reset.
        Player.timeDelaySkill[0].value = 800;
        Player.timeDelaySkill[0].isSkillAttack = true;
        Message m = msg(-108);
        w.writeByte(1);
        w.writeInt(500);
        receive(m);
        assertTrue(Player.timeDelaySkill[0].value <= 0);
        assertEquals(500, MainListSkill.getSkillFormId(0).mLvSkill[0].getdelay());
        // Turning the combo off with 0 and 0 brings the delay back to 1000, the limit FightTest
        // sees this skill take on use.
        m = msg(-108);
        w.writeByte(0);
        w.writeInt(0);
        receive(m);
        assertEquals(1000, MainListSkill.getSkillFormId(0).mLvSkill[0].getdelay());
    }

    @Test(timeout = 60000)
    public void anotherPlayersSkillBindsTheMonsterForItsSubEffectTime() throws Exception {
        MainObject mon = Fight.monster(1, px(6), px(6), 60, 10);
        // class 1, skill 0: ListSkill.setEff_More's sub effect 29, 400 ms, physical
        Fight.other(20, px(6) - 20, px(6), -1);
        // Message 9 from player 20 hits monster 1 for 12, leaving it at 48 hp.
        FightTest.hits(9, 20, 1, 12, 48);
        assertTrue(mon.isBinded);
        // Only the bind flag may be set; stun, freeze and sleep must stay off.
        assertFalse(mon.isStun || mon.isDongBang || mon.isSleep);
        MainEffect num = null;
        // Keeps the last EffectNum in the vector. If none was added, num stays null and the next
        // line throws.
        for (int i = 0; i < GameScreen_2.vecEffect.size(); i++) {
            if (GameScreen_2.vecEffect.elementAt(i) instanceof EffectNum) {
                num = (MainEffect) GameScreen_2.vecEffect.elementAt(i);
            }
        }
        assertEquals(1, num.valueEffect);
        // The bind must clear by itself once its time is up, with no further message.
        Game.until("the bind ends", () -> !mon.isBinded);
    }
}
