/*
 * Lists each skill of the class as a row showing its icon, its name (bold once learnt) and its
 * level from Player.mCurentLvSkill, under a line with the skill points left. Details use the same
 * delay as the equipment tab: timePaintInfo counts up to timeRequest, then setPaintInfo fills the
 * popup. Actions run in steps through commandPointer indexes: 0 opens a menu, 1 checks the points
 * left and asks for confirmation, 2 sends the point, 3 checks that the skill is learnt and opens
 * the hotkey menu, and 4 stores the hotkey and saves it. saveSkill and loadSkill go over
 * Player.mhotkey in the same order, so a record can only be read back while the array has the same
 * shape.
 */
package BraviVik;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.Player;

import GameScreen.MainScreen;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import Skill.HotKey;
import Skill.LvSkill;
import Skill.MainListSkill;
import Skill.Skill_2;

import netcommand.global.GlobalService;

/**
 * The skills tab of the character panel: the skills of the class (MainListSkill.mSkill) with their
 * levels and the skill points left; the selected skill's details show beside the list (or under
 * it). Choosing a skill offers to add a skill point to it (Add_Base_Skill_Point(1, id, 1); the
 * server answers 22 and 29) and, once learnt, to put it on a hotkey. saveSkill / loadSkill keep
 * the hotkeys as the server's record 0.
 */
public class TabSkillsNew extends MainTabNew {
    /**
     * Index into MainListSkill.mSkill, or -1 while nothing is selected (touch before the first
     * tap).
     */
    int idSelect;
    iCommand cmdSelect, cmdAddPoint, cmdSendPoint, cmdSetKey;

    public TabSkillsNew(String nameTab) {
        this.nameTab = nameTab;
        typeTab = 3;
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        cmdSelect = new iCommand(T.select, 0, this);
        cmdAddPoint = new iCommand(T.congdiem, 1, this);
        cmdSendPoint = new iCommand(T.cong, 2, this);
        cmdSetKey = new iCommand(T.setKey, 3, this);
        cmdBack = new iCommand(GameCanvas.isTouch ? T.close : T.back, -1, this);
    }

    public void init() {
        idSelect = GameCanvas.isTouch ? -1 : 0;
        timePaintInfo = 0;
        MainScreen.cameraSub.setAll(0, 0, 0, 0);
        super.init();
        if (!GameCanvas.isTouch) {
            center = cmdSelect;
            right = cmdBack;
        }
    }

    Skill_2 selected() {
        // The bounds check turns -1, or an index past the end of the list, into null.
        return idSelect >= 0 && idSelect < MainListSkill.mSkill.length ? MainListSkill.mSkill[idSelect] : null;
    }

    int yRow(int i) {
        // Rows start below the header line plus 6 pixels: with hText 12 and wOneItem 24, row 2
        // starts at yBegin + 18 + 48 = yBegin + 66.
        return yBegin + GameCanvas.hText + 6 + i * wOneItem;
    }

    public void commandPointer(int index, int subIndex) {
        Skill_2 s = selected();
        // Back (-1) works without a selection; every other index needs a skill and is ignored when
        // there is none.
        if (s == null && index >= 0) {
            return;
        }
        switch (index) {
            case -1:
                backTab();
                break;
            case 0: {
                mVector menu = new mVector("TabSkillsNew menu");
                menu.addElement(cmdAddPoint);
                menu.addElement(cmdSetKey);
                // Both entries are offered even for a skill not yet learnt; case 3 makes that
                // check.
                GameCanvas.menu2.startAt(menu, 2, s.name, false, null);
                break;
            }
            case 1:
                // one point a time: none left is refused here, as TabInfoChar refuses too many
                if (Player.diemKyNang < 1) {
                    // The refusal message is followed by the current number of points.
                    GameCanvas.start_Ok_Dialog(T.khongthecong + Player.diemKyNang);
                } else {
                    // The confirmation dialog carries cmdSendPoint, so accepting it runs case 2.
                    GameCanvas.start_Left_Dialog(T.cong1kynang + s.name + "?", cmdSendPoint);
                }
                break;
            case 2:
                // Sends type 1, the skill id narrowed to byte, and one point. The counter reset
                // makes the details rebuild after the delay.
                GlobalService.gI().Add_Base_Skill_Point((byte) 1, (byte) s.Id, (short) 1);
                GameCanvas.end_Dialog();
                timePaintInfo = 0;
                break;
            case 3:
                // A level of 0 or less means the skill is not learnt, so it cannot go on a hotkey.
                if (Player.mCurentLvSkill[s.Id] <= 0) {
                    GameCanvas.start_Ok_Dialog(T.chuahoc);
                } else {
                    startHotKeyMenu(4);
                }
                break;
            case 4:
                // subIndex selects the slot in hotkey row Player.levelTab, replacing whatever the
                // slot held; a skill always gets potion type 0. Every row is then saved.
                Player.mhotkey[Player.levelTab][subIndex].setHotKey(s.Id, HotKey.SKILL, (byte) 0);
                saveSkill();
                break;
        }
    }

    /** Details of the selected skill: level, kind, MP, cooldown and level needed of the level it is at (or will learn). */
    public void setPaintInfo() {
        Skill_2 s = selected();
        if (s == null || s.mLvSkill == null || s.mLvSkill.length == 0) {
            name = null;
            mContent = null;
            mPlusContent = null;
            return;
        }
        int lv = Player.mCurentLvSkill[s.Id];
        // Takes the data of the current level, clamped to the array: level 0 gives index 0 (the
        // level it would learn), level 3 of 5 gives index 2, and a level above the length gives
        // the last entry.
        LvSkill l = s.mLvSkill[Math.max(0, Math.min(lv, s.mLvSkill.length) - 1)];
        name = s.name;
        colorName = 0;
        // The delay is in milliseconds and is shown as seconds with one decimal: 1500 gives
        // "1.5s", and 2050 gives 2, then 50 / 100 = 0, so "2.0s".
        mContent = new String[]{T.Lv + " " + lv + "/" + s.mLvSkill.length, s.typeSkill == 0 ? T.active : T.buff,
            T.nangluong + l.mpLost, T.delay + l.delay / 1000 + "." + l.delay % 1000 / 100 + "s", T.LVyeucau + l.LvRe};
        mcolor = null;
        mSubContent = null;
        // The extra line appears only for a skill not learnt; its colour array is set in either
        // case.
        mPlusContent = lv <= 0 ? new String[]{T.chuahoc} : null;
        mPlusColor = new int[]{4};
        if (longwidth == 0) {
            setPopupAt(yRow(idSelect), wOneItem);
        }
    }

    public void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        mFont.tahoma_7_white.drawString(g, T.diemkynang + Player.diemKyNang, xBegin + 4, yBegin + 4, 0, false);
        for (int i = 0; i < MainListSkill.mSkill.length; i++) {
            Skill_2 s = MainListSkill.mSkill[i];
            int y = yRow(i), lv = Player.mCurentLvSkill[s.Id];
            s.paint(g, xBegin + 4 + wOneItem / 2, y + wOneItem / 2, 3);
            int yText = y + (wOneItem - GameCanvas.hText) / 2;
            (lv > 0 ? mFont.tahoma_7b_white : mFont.tahoma_7_white).drawString(g, s.name, xBegin + wOneItem + 8, yText, 0, false);
            mFont.tahoma_7_yellow.drawString(g, T.Lv + " " + lv, xBegin + wblack - 4, yText, mFont.RIGHT, false);
        }
        if (Focus == 1 && selected() != null) {
            g.setColor(color[2]);
            // The highlight covers the whole selected row.
            g.drawRect(xBegin + 1, yRow(idSelect), wblack - 3, wOneItem - 1, false);
            if (timePaintInfo > timeRequest && !GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null) {
                paintPopupContent(g, false);
            }
        }
    }

    public void update() {
        if (Focus == 1 && timePaintInfo < timeRequest + 2) {
            timePaintInfo++;
            if (timePaintInfo == timeRequest) {
                setPaintInfo();
            }
        }
    }

    public void updatekey() {
        if (Focus == 1) {
            int id = idSelect;
            if (GameCanvas.keyMyHold[2]) {
                idSelect--;
                GameCanvas.clearKeyHold(2);
            } else if (GameCanvas.keyMyHold[8]) {
                idSelect++;
                GameCanvas.clearKeyHold(8);
            } else if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6]) {
                backTab();
                GameCanvas.clearKeyHold(4);
                GameCanvas.clearKeyHold(6);
            }
            // The bound passed is the last skill index.
            idSelect = resetSelect(idSelect, MainListSkill.mSkill.length - 1, false);
            if (id != idSelect) {
                timePaintInfo = 0;
            }
        }
        super.updatekey();
    }

    public void updatePointer() {
        for (int i = 0; i < MainListSkill.mSkill.length; i++) {
            // A tap on the selected row performs select and opens the menu; a tap on any other row
            // only selects it and restarts the delay.
            if (GameCanvas.isPointSelect(xBegin, yRow(i), wblack, wOneItem)) {
                GameCanvas.isPointerSelect = false;
                Focus = 1;
                if (i == idSelect) {
                    cmdSelect.perform();
                } else {
                    idSelect = i;
                    timePaintInfo = 0;
                }
            }
        }
        super.updatePointer();
    }

    /**
     * Saves every hotkey row (RMS record 0 through CRes.saveRMSName): per slot the type byte
     * (HotKey.NULL for an empty slot), the id short and the potion type byte.
     */
    public static void saveSkill() {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bo);
            // Each slot takes 4 bytes (type byte, id short, potion byte), so 2 rows of 5 slots
            // make 40 bytes.
            for (int i = 0; i < Player.mhotkey.length; i++) {
                for (int j = 0; j < Player.mhotkey[i].length; j++) {
                    HotKey h = Player.mhotkey[i][j];
                    dos.writeByte(h == null ? HotKey.NULL : h.type);
                    dos.writeShort(h == null ? 0 : h.id);
                    dos.writeByte(h == null ? 0 : h.typePotion);
                }
            }
            // Any exception skips the save without a message.
            dos.close();
            CRes.saveRMSName((byte) 0, bo.toByteArray());
        } catch (Exception e) {
        }
    }

    /** Puts back the hotkeys saveSkill kept (record 0, asked when a character is chosen); null keeps them. */
    public static void loadSkill(byte[] data) {
        // Without data the current hotkeys stay as they are.
        if (data == null) {
            return;
        }
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            for (int i = 0; i < Player.mhotkey.length; i++) {
                for (int j = 0; j < Player.mhotkey[i].length; j++) {
                    HotKey h = new HotKey();
                    // The type is read into a local first because the stream holds it before the
                    // id, while setHotKey takes the id first.
                    byte type = dis.readByte();
                    h.setHotKey(dis.readShort(), type, dis.readByte());
                    // Each slot gets a new HotKey, including empty ones of type NULL. If reading
                    // fails partway, the slots already read keep their new values and the rest
                    // keep the old ones.
                    Player.mhotkey[i][j] = h;
                }
            }
        } catch (Exception e) {
        }
    }
}
