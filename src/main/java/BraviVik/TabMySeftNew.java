/*
 * Shows the items the player wears as a grid of numW columns under the character's figure, chosen
 * with the keypad or by tapping. Each change of selection sets timePaintInfo back to 0. update
 * then counts it up, and at timeRequest it calls setPaintInfo once to fill the popup fields that
 * paint draws. commandPointer handles the iCommand indexes: 0 opens a menu holding the take-off
 * command, 1 sends Use_Item for the selected slot, and -1 goes back.
 */
package BraviVik;

import CLib.mGraphics;
import CLib.mVector;

import GameObjects.Item;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

/**
 * The equipment tab of the character panel: the player as he looks, and under him a grid of the
 * maxSize equipment slots (slot i holds Item.VecEquipPlayer "i", i a MainTemplateItem.I_* slot).
 * The selected item's details show beside the grid (or over it); choosing it offers to take it
 * off (Use_Item of a worn item; the server answers 15, 16 and 3). delta is the horizontal shift
 * of the character from the tab's left two fifths.
 */
public class TabMySeftNew extends MainTabNew {
    /**
     * With numW 6 this gives 12 / 6 = 2 rows. Grid heights here use maxSize / numW * wOneItem, an
     * integer division, so a last row with fewer than numW slots would fall outside the painted
     * and tappable height.
     */
    public static int maxSize = 12;
    public static int delta;
    static final int numW = 6;
    /**
     * idSelect is a slot index from 0 to maxSize - 1, or -1 while nothing is selected. xEquip and
     * yEquip are the grid's top-left corner.
     */
    int idSelect, xEquip, yEquip;
    iCommand cmdSelect, cmdTakeOff;

    public TabMySeftNew(String nameTab) {
        this.nameTab = nameTab;
        typeTab = 1;
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        delta = wblack / 10;
        // Centres the grid in the black area: for example wblack 200 and wOneItem 24 give (200 -
        // 144) / 2 = 28 pixels of margin.
        xEquip = xBegin + (wblack - numW * wOneItem) / 2;
        // Puts the grid's bottom 2 pixels above the bottom of the hblack area.
        yEquip = yBegin + hblack - maxSize / numW * wOneItem - 2;
        // The numbers 0, 1 and -1 given to these commands are the index values that commandPointer
        // switches on.
        cmdSelect = new iCommand(T.select, 0, this);
        cmdTakeOff = new iCommand(T.layra, 1, this);
        cmdBack = new iCommand(GameCanvas.isTouch ? T.close : T.back, -1, this);
    }

    public void init() {
        // Touch starts with no slot highlighted until the first tap; the keypad starts on slot 0.
        idSelect = GameCanvas.isTouch ? -1 : 0;
        timePaintInfo = 0;
        MainScreen.cameraSub.setAll(0, 0, 0, 0);
        super.init();
        if (!GameCanvas.isTouch) {
            center = cmdSelect;
            right = cmdBack;
        }
    }

    Item selected() {
        // Slots are stored under their index written as a decimal string, so slot 7 is looked up
        // as "7". An empty slot comes back as null, the same case paint checks for.
        return idSelect < 0 ? null : (Item) Item.VecEquipPlayer.get("" + idSelect);
    }

    public void commandPointer(int index, int subIndex) {
        Item it = selected();
        switch (index) {
            case -1:
                backTab();
                break;
            case 0:
                if (it != null) {
                    mVector menu = new mVector("TabMySeftNew menu");
                    menu.addElement(cmdTakeOff);
                    GameCanvas.menu2.startAt(menu, 2, it.itemName, false, null);
                }
                break;
            case 1:
                if (it != null) {
                    // Sends the item's Id and the slot index, both narrowed to byte. Resetting the
                    // counter hides the popup until the delay runs again.
                    GlobalService.gI().Use_Item((byte) it.Id, (byte) idSelect);
                    timePaintInfo = 0;
                }
                break;
        }
    }

    public void setPaintInfo() {
        Item it = selected();
        // When nothing is selected every field is cleared, so the popup cannot show an item that
        // is no longer selected.
        name = it == null ? null : it.itemName;
        colorName = it == null ? 0 : it.colorNameItem;
        mContent = it == null ? null : it.mcontent;
        mcolor = it == null ? null : it.mColor;
        mSubContent = null;
        mPlusContent = it == null ? null : it.mPlusContent;
        mPlusColor = it == null ? null : it.mPlusColor;
        if (longwidth == 0 && it != null) {
            // Anchors the popup at the selected slot's row: slot 8 is in row 8 / 6 = 1, so the
            // popup sits at yEquip + wOneItem.
            setPopupAt(yEquip + idSelect / numW * wOneItem, wOneItem);
        }
    }

    public void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        if (GameScreen_2.player != null) {
            // The figure stands 8 pixels above the grid, shifted right by delta from two fifths of
            // the width.
            GameScreen_2.player.paintShowPlayer(g, xBegin + wblack * 2 / 5 + delta, yEquip - 8, 0);
        }
        for (int i = 0; i < maxSize; i++) {
            // Slot i is at column i % numW and row i / numW; for example slot 7 is column 1, row
            // 1.
            int x = xEquip + i % numW * wOneItem, y = yEquip + i / numW * wOneItem;
            Item it = (Item) Item.VecEquipPlayer.get("" + i);
            if (it != null) {
                it.paintItem(g, x + wOneItem / 2, y + wOneItem / 2, wOneItem, 0, 0);
            } else {
                // An empty slot shows its own 20x20 placeholder: frame i of the vertical strip in
                // imgTab[6], at y = i * 20.
                g.drawRegion(imgTab[6], 0, i * 20, 20, 20, 0, x + wOneItem / 2, y + wOneItem / 2, 3, false);
            }
            g.setColor(color[4]);
            g.drawRect(x, y, wOneItem, wOneItem, false);
        }
        if (Focus == 1 && idSelect >= 0) {
            int x = xEquip + idSelect % numW * wOneItem, y = yEquip + idSelect / numW * wOneItem;
            g.setColor(color[3]);
            g.drawRect(x, y, wOneItem, wOneItem, false);
            g.setColor(color[2]);
            g.drawRect(x + 1, y + 1, wOneItem - 2, wOneItem - 2, false);
            // The details wait until the counter passes timeRequest, and they are hidden while a
            // menu or dialog is open.
            if (selected() != null && timePaintInfo > timeRequest && !GameCanvas.menu2.isShowMenu
                    && GameCanvas.currentDialog == null) {
                paintPopupContent(g, false);
            }
        }
    }

    public void update() {
        // The counter stops at timeRequest + 2, so it stays small and setPaintInfo runs once per
        // selection, on the tick where the counter equals timeRequest.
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
                // Up moves one row only from the bottom row: 8 becomes 2, while 3 stays 3.
                idSelect -= idSelect >= numW ? numW : 0;
                GameCanvas.clearKeyHold(2);
            } else if (GameCanvas.keyMyHold[8]) {
                // Down moves one row only from the top row: 5 becomes 11, while 7 stays 7.
                idSelect += idSelect < maxSize - numW ? numW : 0;
                GameCanvas.clearKeyHold(8);
            } else if (GameCanvas.keyMyHold[4]) {
                // left from the first column goes back to the tab strip
                if (idSelect % numW == 0) {
                    backTab();
                } else {
                    idSelect--;
                }
                GameCanvas.clearKeyHold(4);
            } else if (GameCanvas.keyMyHold[6]) {
                idSelect = resetSelect(idSelect + 1, maxSize - 1, false);
                GameCanvas.clearKeyHold(6);
            }
            // Only a real change of slot restarts the popup delay.
            if (id != idSelect) {
                timePaintInfo = 0;
            }
        }
        super.updatekey();
    }

    public void updatePointer() {
        if (GameCanvas.isPointSelect(xEquip, yEquip, numW * wOneItem, maxSize / numW * wOneItem)) {
            GameCanvas.isPointerSelect = false;
            Focus = 1;
            // Turns the tap into a slot: with wOneItem 24, a tap 50 pixels right and 30 pixels
            // down is column 2, row 1, so slot 2 + 6 = 8.
            int id = (GameCanvas.px - xEquip) / wOneItem + (GameCanvas.py - yEquip) / wOneItem * numW;
            // A second tap on the selected slot acts as the select key and opens the take-off
            // menu.
            if (id == idSelect) {
                cmdSelect.perform();
            } else if (id >= 0 && id < maxSize) {
                idSelect = id;
                timePaintInfo = 0;
            }
        }
        super.updatePointer();
    }
}
