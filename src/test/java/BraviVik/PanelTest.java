/*
 * Checks the character panel tabs held in GameCanvas.AllInfo: stat and skill points, hotkeys saved
 * to and restored from record 0, and the settings tab with the tab host switching and closing.
 * Before each test a 3 message sets the player with 3 stat points and 1 skill point, which the
 * refusals count against. Point requests go out as 22 and come back as 22 with the new value and
 * the points left; hotkeys go out and come back as 55.
 */
package BraviVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.Fight.msg;
import static testutil.Fight.receive;
import static testutil.Fight.w;

import CLib.TField;

import GameObjects.Player;

import GameScreen.TabScreenNew;

import GameScreen.PaintInfoGameScreen;
import Main.GameCanvas;

import Model.CRes;
import Model.T;

import Skill.HotKey;

import java.io.DataInputStream;

import net.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Fight;
import testutil.Peer;

/** Stat and skill points (more than the player has are refused), hotkeys kept, settings and the tab host. */
public class PanelTest {

    Peer peer;

    @Before
    public void enter() throws Exception {
        peer = Fight.enter(1, 0, 0);
        // 3: the player with 3 stat points and 1 skill point
        Message m = msg(3);
        // The player entered as Fight.ME is the one this 3 message updates.
        w.writeShort(Fight.ME);
        w.writeUTF("Hunter");
        w.writeByte(0);
        w.writeShort(1);
        w.writeShort(0);
        w.write(new byte[]{0, 0, 0, 100, 0, 0, 0, 100, 0, 0, 0, 50, 0, 0, 0, 50});
        w.writeLong(1000);
        // 3 stat points and 1 skill point, the counts the refusal texts show.
        w.writeShort(3);
        w.writeShort(1);
        // Eight values, the first four 5 and the rest 0.
        for (int i = 0; i < 8; i++) {
            w.writeShort(i < 4 ? 5 : 0);
        }
        w.write(new byte[]{-1, 0, 0});
        receive(m);
    }

    @After
    public void stop() throws Exception {
        GameCanvas.end_Dialog();
        GameCanvas.menu2.isShowMenu = false;
        GameCanvas.game.Show();
        peer.close();
    }

    /**
     * Tabs of the shared info host: 0 is the bag, 2 character info, 3 skills and the last
     * settings, as the casts show.
     */
    static MainTabNew tab(int i) {
        return (MainTabNew) GameCanvas.AllInfo.VecTabScreen.elementAt(i);
    }

    /**
     * The 22 answer: type (0 stat, 1 skill in these tests), index, new value and points left;
     * upSkill(0, 1, 6, 2) sets mTiemnang[0][1] to 6 and diemTiemNang to 2.
     */
    static void upSkill(int type, int index, int value, int left) throws Exception {
        Message m = msg(22);
        w.writeByte(type);
        w.writeByte(index);
        w.writeShort(value);
        w.writeShort(left);
        receive(m);
    }

    @Test(timeout = 60000)
    public void statAndSkillPointsAreSentAndTheAnswerCountsThem() throws Exception {
        TabInfoChar info = (TabInfoChar) tab(2);
        info.idSelect = 1;
        // Command 2 on stat 1 sends 22 with type 0, index 1 and one point.
        info.commandPointer(2, 0);
        DataInputStream r = peer.next(22);
        assertEquals(0, r.readByte());
        assertEquals(1, r.readByte());
        assertEquals(1, r.readShort());
        upSkill(0, 1, 6, 2);
        assertEquals(6, Player.mTiemnang[0][1]);
        assertEquals(2, Player.diemTiemNang);

        TabSkillsNew skills = (TabSkillsNew) tab(3);
        skills.idSelect = 1;
        // Command 1 opens a confirmation starting with T.cong1kynang; command 2 sends 22 with type
        // 1, index 1 and one point.
        skills.commandPointer(1, 0);
        assertTrue(((MsgDialog) GameCanvas.currentDialog).info.startsWith(T.cong1kynang));
        skills.commandPointer(2, 0);
        r = peer.next(22);
        assertEquals(1, r.readByte());
        assertEquals(1, r.readByte());
        assertEquals(1, r.readShort());
        upSkill(1, 1, 1, 0);
        assertEquals(1, Player.mCurentLvSkill[1]);
        assertEquals(0, Player.diemKyNang);
    }

    @Test(timeout = 60000)
    public void morePointsThanThePlayerHasAreRefused() throws Exception {
        TabInfoChar info = (TabInfoChar) tab(2);
        info.idSelect = 0;
        // Command 0 asks for an amount; with 4 typed, command 3 is refused with the 3 points held
        // shown as T.khongthecong + 3.
        info.commandPointer(0, 0);
        ((InputDialog) GameCanvas.currentDialog).tfInput.setText("4");
        info.commandPointer(3, 0);
        assertEquals(T.khongthecong + 3, ((MsgDialog) GameCanvas.currentDialog).info);

        // Skill points set to 0, so the skill press is refused with 0.
        Player.diemKyNang = 0;
        TabSkillsNew skills = (TabSkillsNew) tab(3);
        skills.idSelect = 0;
        skills.commandPointer(1, 0);
        assertEquals(T.khongthecong + 0, ((MsgDialog) GameCanvas.currentDialog).info);
        // neither went out: the next 22 is the one allowed
        skills.commandPointer(2, 0);
        DataInputStream r = peer.next(22);
        assertEquals(1, r.readByte());
        assertEquals(0, r.readByte());
    }

    @Test(timeout = 60000)
    public void hotkeysAreSavedAsRecordZeroAndComeBackFromIt() throws Exception {
        // A potion is put in the bag; bag command 9 with argument 4 puts it on hotkey 4, and
        // skills command 4 puts skill 0 on hotkey 0.
        Message m = msg(16);
        w.writeShort(1);
        ShopTest.potion(4, 5);
        receive(m);
        TabShopNew bag = (TabShopNew) tab(0);
        bag.idSelect = 0;
        bag.commandPointer(9, 4);
        TabSkillsNew skills = (TabSkillsNew) tab(3);
        skills.idSelect = 0;
        skills.commandPointer(4, 0);
        byte[] saved = null;
        // Waits for two 55 saves whose first two bytes are both 0, skipping other 55s; the second
        // body, holding both keys, is kept.
        for (int n = 0; n < 2; ) {
            DataInputStream r = peer.next(55);
            if (r.readByte() == 0 && r.readByte() == 0) {
                saved = new byte[r.readShort()];
                r.readFully(saved);
                n++;
            }
        }

        // a restart: the hotkeys are empty until record 0 comes back (55)
        for (int i = 0; i < 5; i++) {
            // Row 0's first five keys are cleared; receiving 55 0 with the saved body must bring
            // both keys back.
            Player.mhotkey[0][i].setHotKey(0, HotKey.NULL, (byte) 0);
        }
        m = msg(55);
        w.writeByte(0);
        w.writeShort(saved.length);
        w.write(saved);
        receive(m);
        assertEquals(HotKey.POTION, Player.mhotkey[0][4].type);
        assertEquals(4, Player.mhotkey[0][4].id);
        assertEquals(HotKey.SKILL, Player.mhotkey[0][0].type);
        assertEquals(0, Player.mhotkey[0][0].id);
    }

    @Test(timeout = 60000)
    public void settingsChangeAndTheTabHostSwitchesAndCloses() throws Exception {
        // Opening the host on tab 0 makes it the current screen; selecting the last tab and
        // SetInit gives the settings tab focus 1.
        GameCanvas.AllInfo.selectTab = 0;
        GameCanvas.AllInfo.Show(GameCanvas.game);
        assertEquals(GameCanvas.AllInfo, GameCanvas.currentScreen);
        int last = GameCanvas.AllInfo.VecTabScreen.size() - 1;
        GameCanvas.AllInfo.selectTab = last;
        GameCanvas.AllInfo.SetInit();
        TabConfig config = (TabConfig) tab(last);
        assertEquals(1, MainTabNew.Focus);

        boolean low = GameCanvas.lowGraphic;
        // Command 4 flips lowGraphic and stores it under isLowDevice; the second press puts it
        // back.
        config.commandPointer(4, 0);
        assertEquals(!low, GameCanvas.lowGraphic);
        assertEquals(low ? 0 : 1, CRes.loadRMS("isLowDevice")[0]);
        config.commandPointer(4, 0);
        // touch/keypad: on a touch screen the key bar with tap-to-walk, else qwerty keys
        boolean qwerty = TField.isQwerty, keyBar = PaintInfoGameScreen.isLevelPoint;
        // Command 1 toggles the key bar on a touch screen and qwerty keys otherwise, qwerty kept
        // as the presence of isQty; the second press restores it.
        config.commandPointer(1, 0);
        if (GameCanvas.isTouch) {
            assertEquals(!keyBar, PaintInfoGameScreen.isLevelPoint);
        } else {
            assertEquals(!qwerty, TField.isQwerty);
            assertEquals(!qwerty, CRes.loadRMS("isQty") != null);
        }
        config.commandPointer(1, 0);
        assertEquals(qwerty, CRes.loadRMS("isQty") != null);

        // Command 5 opens the volume row, 6 a question dialog, and 7 hides other players with no
        // dialog, its second press undoing that.
        config.commandPointer(5, 0);
        assertEquals(MsgDialog.ROW_VOLUME, ((MsgDialog) GameCanvas.currentDialog).rowKind);
        config.commandPointer(6, 0);
        assertEquals(T.hoiannguoichoi, ((MsgDialog) GameCanvas.currentDialog).info);
        config.commandPointer(7, 0);
        assertTrue(TabConfig.isHidePlayer);
        assertNull(GameCanvas.currentDialog);
        config.commandPointer(7, 0);
        // Command 0 opens the event screen, whose command 1 returns to the host.
        config.commandPointer(0, 0);
        assertEquals(GameCanvas.mevent, GameCanvas.currentScreen);
        GameCanvas.mevent.commandPointer(1, 0); // its close command
        assertEquals(GameCanvas.AllInfo, GameCanvas.currentScreen);

        // The host's close command returns to the game screen.
        GameCanvas.AllInfo.commandPointer(TabScreenNew.CMD_TAB_CLOSE, 0);
        assertEquals(GameCanvas.game, GameCanvas.currentScreen);
    }
}
