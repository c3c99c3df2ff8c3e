/*
 * Shows a list of rows, each being one command, as a character-panel tab and performs the chosen
 * command through commandPointer. Which rows appear depends on typeTab and on touch: the settings
 * rows for typeTab 7 or any touch device, and the events row for typeTab 11. Keys move idSelect
 * and set center to the selected command, while a tap performs a row at once. Each setting reads
 * and flips shared static state (the hotkey mode, low graphics, the hide-players flag) and saves
 * some of it to record stores.
 */
package BraviVik;

import javax.microedition.rms.RecordStore;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.MainClan;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;

import GameScreen.PaintInfoGameScreen;
import Main.GameCanvas;

import Model.T;

import com.oblano.TemMidlet;

import netcommand.global.GlobalService;

/**
 * The settings (typeTab 7) and functions (typeTab 11) tabs of the character panel, a list of rows
 * each choosing one command; on touch devices the one functions tab holds both. Settings: keypad
 * or qwerty hotkeys (record "isQty", read at start), low graphics (record "isLowDevice"), the
 * volume dialog, hiding the other players; functions: the notifications (events) screen. The
 * shared commands are also fired from the quick menu.
 */
public class TabConfig extends MainTabNew {
    /**
     * Static and replaced by every new TabConfig, so these buttons always target the most recently
     * built tab.
     */
    public static iCommand cmdEvent, cmdKeypad, cmdShowClan, cmdXuongNgua;
    /** Other players are not drawn (GameScreen_2.paintObjects). */
    public static boolean isHidePlayer;
    /**
     * Row commands in display order; rows.size() bounds every selection and tap.
     */
    mVector rows = new mVector("TabConfig rows");
    int idSelect, hRow;
    iCommand cmdGraphic, cmdVolume, cmdHide, cmdDoHide;

    public TabConfig(String nameTab, mVector vecCmd, byte typeTab) {
        this.nameTab = nameTab;
        this.typeTab = typeTab;
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        // Touch rows are one button tall; otherwise rows are one text line plus 8.
        hRow = GameCanvas.isTouch ? iCommand.hButtonCmd : GameCanvas.hText + 8;
        cmdEvent = new iCommand(T.mevent, 0, this);
        cmdKeypad = new iCommand(T.touch + "/" + T.keypad, 1, this);
        cmdShowClan = new iCommand(T.clan, 2, this);
        cmdXuongNgua = new iCommand(T.textXuongNgua, 3, this);
        cmdGraphic = new iCommand(T.cauhinhthap.trim(), 4, this);
        cmdVolume = new iCommand(T.SetMusic, 5, this);
        cmdHide = new iCommand(T.annguoichoi, 6, this);
        cmdDoHide = new iCommand(T.yes, 7, this);
        cmdBack = new iCommand(GameCanvas.isTouch ? T.close : T.back, -1, this);
        // Touch devices get the settings rows in any tab, including the functions tab.
        if (typeTab == 7 || GameCanvas.isTouch) {
            rows.addElement(cmdKeypad);
            rows.addElement(cmdGraphic);
            rows.addElement(cmdVolume);
            rows.addElement(cmdHide);
        }
        if (typeTab == 11) {
            rows.addElement(cmdEvent);
        }
    }

    public void init() {
        idSelect = 0;
        MainScreen.cameraSub.setAll(0, 0, 0, 0);
        super.init();
        // Without touch, the right soft key goes back.
        if (!GameCanvas.isTouch) {
            right = cmdBack;
        }
    }

    /** A row's text: the command and, for a setting, what it is now. */
    String caption(iCommand c) {
        // On touch screens this row names the current control mode instead of the keyboard layout.
        if (c == cmdKeypad && GameCanvas.isTouch) {
            return c.caption + ": " + (PaintInfoGameScreen.isLevelPoint ? T.keypad : T.touch);
        }
        if (c == cmdKeypad) {
            return c.caption + ": " + (TField.isQwerty ? "qwerty" : T.keypad);
        }
        if (c == cmdGraphic) {
            return c.caption + ": " + (GameCanvas.lowGraphic ? T.on : T.off);
        }
        if (c == cmdHide) {
            return isHidePlayer ? T.hiennguoichoi : T.annguoichoi;
        }
        return c.caption;
    }

    int yRow(int i) {
        return yBegin + 4 + i * (hRow + 4);
    }

    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case -1:
                backTab();
                break;
            case 0:
                GameCanvas.mevent.init();
                GameCanvas.mevent.Show(GameCanvas.currentScreen);
                break;
            case 1:
                // on a touch screen: the key bar and tap-to-walk (keypad) or the move pad (touch)
                if (GameCanvas.isTouch) {
                    PaintInfoGameScreen.isLevelPoint = !PaintInfoGameScreen.isLevelPoint;
                    PaintInfoGameScreen.setPosTouch();
                    break;
                }
                // Qwerty mode is kept as a one-byte record, and keypad mode by deleting that
                // record; a failed save or delete is ignored and only the in-memory flag changes.
                TField.isQwerty = !TField.isQwerty;
                try {
                    if (TField.isQwerty) {
                        TemMidlet.saveRMS("isQty", new byte[]{1});
                    } else {
                        RecordStore.deleteRecordStore("isQty");
                    }
                } catch (Exception e) {
                }
                break;
            case 2:
                // the own clan's panel comes as answer 69 (Clan_Screen)
                if (GameScreen_2.player.myClan != null) {
                    GlobalService.gI().ChucNang_Clan(MainClan.CLAN_DETAIL, GameScreen_2.player.myClan.IdClan);
                    // A wait box stays up until the answer arrives; with no clan, the command does
                    // nothing.
                    GameCanvas.start_Wait_Dialog(T.danglaydulieu, new iCommand(T.close, -1));
                }
                break;
            case 3:
                // the mount is lost when leaving it: ask first; its info panel is offered too
                mVector cmds = new mVector("TabConfig xuongngua");
                cmds.addElement(new iCommand(T.yes, 8, this));
                cmds.addElement(new iCommand(T.info, 9, this));
                cmds.addElement(new iCommand(T.close, -1));
                // The question offers three buttons: 8 leaves the mount, 9 asks for its info, and
                // the last one has no target of its own.
                GameCanvas.start_Select_Dialog(T.textHoiXuongNgua, cmds);
                break;
            case 8:
                GameCanvas.end_Dialog();
                GlobalService.gI().useMount((byte) -1);
                break;
            case 9:
                GameCanvas.end_Dialog();
                GlobalService.gI().requestinfoMount((byte) 0);
                break;
            case 4:
                // The new setting takes effect at once and is saved as 1 or 0; a failed save is
                // ignored.
                GameCanvas.lowGraphic = !GameCanvas.lowGraphic;
                try {
                    TemMidlet.saveRMS("isLowDevice", new byte[]{(byte) (GameCanvas.lowGraphic ? 1 : 0)});
                } catch (Exception e) {
                }
                break;
            case 5:
                GameCanvas.start_Volume_Dialog();
                break;
            case 6:
                // The question text depends on the current state; confirming with cmdDoHide lands
                // in case 7.
                GameCanvas.start_Left_Dialog(isHidePlayer ? T.hoihienguoichoi : T.hoiannguoichoi, cmdDoHide);
                break;
            case 7:
                // Flips the flag that hides the other players, then closes the question.
                isHidePlayer = !isHidePlayer;
                GameCanvas.end_Dialog();
                break;
        }
    }

    public void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        for (int i = 0; i < rows.size(); i++) {
            // The highlight shows only while the list has focus.
            boolean sel = Focus == 1 && i == idSelect;
            g.setColor(sel ? color[1] : color[0]);
            g.fillRect(xBegin + 4, yRow(i), wblack - 8, hRow, false);
            g.setColor(sel ? color[2] : color[4]);
            g.drawRect(xBegin + 4, yRow(i), wblack - 9, hRow - 1, false);
            (sel ? mFont.tahoma_7b_yellow : mFont.tahoma_7b_white).drawString(g, caption((iCommand) rows.elementAt(i)),
                    xBegin + wblack / 2, yRow(i) + (hRow - GameCanvas.hText) / 2, mFont.CENTER, false);
        }
    }

    public void updatekey() {
        if (Focus == 1) {
            // 2 and 8 move the selection; 4 and 6 leave the list via backTab.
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
            // The new selection is passed to resetSelect with the last row index before it is used
            // to look up a row.
            idSelect = resetSelect(idSelect, rows.size() - 1, false);
            // center becomes the selected row's command so the centre key performs it; it is null
            // without focus or with no rows.
            center = Focus == 1 && rows.size() > 0 ? (iCommand) rows.elementAt(idSelect) : null;
        }
        super.updatekey();
    }

    public void updatePointer() {
        for (int i = 0; i < rows.size(); i++) {
            // A tap on a row gives the list focus, selects that row and performs its command
            // immediately.
            if (GameCanvas.isPointSelect(xBegin + 4, yRow(i), wblack - 8, hRow)) {
                GameCanvas.isPointerSelect = false;
                Focus = 1;
                idSelect = i;
                ((iCommand) rows.elementAt(i)).perform();
            }
        }
        super.updatePointer();
    }
}
