/*
 * Keeps the session's pending requests in two static lists and shows them as a centred, scrollable
 * list over the previous screen. addEvent appends a request to both lists. Answering a request
 * marks it isRemove. removeDone runs on init, on each update here and in GameScreen_2.update; it
 * sweeps the marked ones out of vecEvent and refreshes PaintInfoGameScreen.numMess. init computes
 * the layout, and update clamps the selection and scroll window again each tick. A key or a tap
 * leads to doEvent, which opens a chat or a choice dialog whose commands carry the request.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.MainEvent;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

/**
 * The list of pending requests (chat, friend, party, trade, duel, clan invitation). vecEvent holds
 * them all; vecEventShow is the queue of banners PaintInfoGameScreen shows in game.
 */
public class EventScreen extends MainScreen {

    /**
     * Shared by every instance and by the static helpers; idSelect and firstRow index into it, so
     * after any removal the clamping in update or init must run before they are used.
     */
    public static mVector vecEvent = new mVector("EventScreen vecEvent");
    /**
     * Only appended to here; removeDone prunes vecEvent alone, so an answered request can still
     * sit in this queue.
     */
    public static mVector vecEventShow = new mVector("EventScreen vecEventShow");

    /**
     * Index into vecEvent of the highlighted row, kept within 0..size-1 by init and update, and 0
     * when the list is empty.
     */
    public int idSelect;
    /**
     * Pixel layout: hItem is the height of one two-line row, maxRow the number of rows that fit,
     * firstRow the index of the top visible row.
     */
    int x, y, w, h, hItem, maxRow, firstRow;
    iCommand cmdSelect, cmdClose;

    static final int CMD_SELECT = 0, CMD_CLOSE = 1;

    public EventScreen() {
        cmdSelect = new iCommand(T.select, CMD_SELECT, this);
        cmdClose = new iCommand(T.close, CMD_CLOSE, this);
    }

    /** Queues a new request in the list and as a banner. */
    public static void addEvent(MainEvent e) {
        vecEvent.addElement(e);
        vecEventShow.addElement(e);
        PaintInfoGameScreen.numMess = vecEvent.size();
    }

    /** The pending request of that name and kind, or null. */
    public static MainEvent setEvent(String name, byte idCmd) {
        // Returns the first match only, so a duplicate request of the same name and kind is hidden
        // behind the earlier one.
        int i = setIndexEvent(name, idCmd);
        return i < 0 ? null : (MainEvent) vecEvent.elementAt(i);
    }

    public static int setIndexEvent(String name, byte idCmd) {
        for (int i = 0; i < vecEvent.size(); i++) {
            MainEvent e = (MainEvent) vecEvent.elementAt(i);
            // Both the kind and the name must match; an entry with a null nameEvent never matches.
            if (e.IDCmd == idCmd && e.nameEvent != null && e.nameEvent.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Drops the answered requests. */
    public static void removeDone() {
        // Walks backwards so removing an entry does not shift the ones still to be checked.
        for (int i = vecEvent.size() - 1; i >= 0; i--) {
            if (((MainEvent) vecEvent.elementAt(i)).isRemove) {
                vecEvent.removeElementAt(i);
            }
        }
        PaintInfoGameScreen.numMess = vecEvent.size();
    }

    public void setCaptionCmd() {
        cmdSelect.caption = T.select;
        cmdClose.caption = T.close;
    }

    public void init() {
        removeDone();
        // Two text lines plus 4 px of padding, e.g. hText 12 gives 28.
        hItem = GameCanvas.hText * 2 + 4;
        // The screen width less a 10 px margin on each side, capped at 200.
        w = GameCanvas.w - 20;
        if (w > 200) {
            w = 200;
        }
        // Rows that fit once three command heights are reserved, e.g. h 320, hCommand 20, hItem
        // 28: 260 / 28 = 9.
        maxRow = (GameCanvas.h - GameCanvas.hCommand * 3) / hItem;
        if (maxRow < 1) {
            maxRow = 1;
        }
        // The box is as tall as the requests need, up to maxRow, and at least one row, so the
        // frame still draws when the list is empty.
        int rows = vecEvent.size() < maxRow ? vecEvent.size() : maxRow;
        if (rows < 1) {
            rows = 1;
        }
        h = rows * hItem;
        x = GameCanvas.hw - w / 2;
        // Shifted down by half a command height because paint draws a title strip of hCommand
        // above y.
        y = GameCanvas.hh - h / 2 + GameCanvas.hCommand / 2;
        // On an empty list this sets -1, which the next check raises to 0.
        if (idSelect >= vecEvent.size()) {
            idSelect = vecEvent.size() - 1;
        }
        if (idSelect < 0) {
            idSelect = 0;
        }
        firstRow = 0;
        setCommands();
    }

    void setCommands() {
        // The select command appears only with a non-empty list on key devices; on touch, rows are
        // tapped directly in updatePointer.
        center = vecEvent.size() > 0 && !GameCanvas.isTouch ? cmdSelect : null;
        right = cmdClose;
    }

    public void Show(MainScreen last) {
        super.Show(last);
        // Commands are set again after super.Show so they match the list's current size.
        setCommands();
    }

    /** Answers a request: a chat opens the chat box, the others ask to accept or refuse. */
    public void doEvent(boolean isInList, MainEvent e) {
        if (e == null) {
            return;
        }
        // A chat is marked answered at once, so the next removeDone drops it, and the chat box
        // opens with the sender.
        if (e.IDCmd == MainEvent.CHAT) {
            e.isRemove = true;
            GameCanvas.msgchat.addNewChat(e.nameEvent, "", "", (byte) 0, true);
            GameCanvas.start_Chat_Dialog();
            return;
        }
        // MainEvent.commandPointer: 1 accepts; for a duel 2 views the challenger; a refused
        // friend request is sent as 2.
        mVector cmds = new mVector("EventScreen cmds");
        // Each command carries the request itself, so whoever handles the dialog knows which
        // request is being answered.
        cmds.addElement(new iCommand(T.yes, e.IDCmd, 1, e));
        if (e.IDCmd == MainEvent.THACH_DAU) {
            cmds.addElement(new iCommand(T.xem, e.IDCmd, 2, e));
        }
        // The refusal is sent as subIndex 2 for a friend request and 0 for every other kind.
        cmds.addElement(new iCommand(T.tuchoi, e.IDCmd, e.IDCmd == MainEvent.KET_BAN ? 2 : 0, e));
        GameCanvas.start_Select_Dialog(e.nameEvent + ": " + e.contentEvent, cmds);
    }

    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case CMD_SELECT:
                // Bounds are checked again because the list can shrink between the last update and
                // the command.
                if (idSelect >= 0 && idSelect < vecEvent.size()) {
                    doEvent(true, (MainEvent) vecEvent.elementAt(idSelect));
                }
                break;
            case CMD_CLOSE:
                // the tab host only shows with its own last screen (as WorldMapScreen closes)
                if (lastScreen == GameCanvas.AllInfo) {
                    lastScreen.Show(lastScreen.lastScreen);
                } else if (lastScreen != null) {
                    lastScreen.Show();
                } else {
                    GameCanvas.game.Show();
                }
                break;
        }
        // The base class sees every command after this screen has acted on it.
        super.commandPointer(index, subIndex);
    }

    public void paint(mGraphics g) {
        if (lastScreen != null) {
            // The previous screen is painted first, so the list appears as an overlay on it.
            lastScreen.paint(g);
        }
        GameCanvas.resetTrans(g);
        // The frame reaches hCommand above the rows to hold the title.
        paintFormList(g, x, y - GameCanvas.hCommand, w, h + GameCanvas.hCommand, T.mevent);
        // Clipping keeps long names and texts inside the box.
        g.setClip(x, y, w, h);
        for (int i = firstRow; i < vecEvent.size() && i < firstRow + maxRow; i++) {
            MainEvent e = (MainEvent) vecEvent.elementAt(i);
            // The row's top, e.g. firstRow 3, i 5, hItem 28: y + 56.
            int yRow = y + (i - firstRow) * hItem;
            if (i == idSelect) {
                paintSelect(g, x + 2, yRow + 1, w - 4, hItem - 2);
            }
            mFont.tahoma_7b_white.drawString(g, e.nameEvent, x + 6, yRow + 2, 0, true);
            mFont.tahoma_7_white.drawString(g, e.contentEvent, x + 6, yRow + 2 + GameCanvas.hText, 0, true);
        }
        GameCanvas.resetTrans(g);
        super.paint(g);
    }

    public void update() {
        // Only the game screen keeps running underneath; any other previous screen stays still
        // while the list is open.
        if (lastScreen == GameCanvas.game) {
            lastScreen.update();
        }
        removeDone();
        if (idSelect >= vecEvent.size()) {
            idSelect = vecEvent.size() - 1;
        }
        if (idSelect < 0) {
            idSelect = 0;
        }
        // Scrolls just enough to keep the selection visible, e.g. maxRow 9, idSelect 10, firstRow
        // 0: firstRow becomes 2.
        if (idSelect < firstRow) {
            firstRow = idSelect;
        } else if (idSelect >= firstRow + maxRow) {
            firstRow = idSelect - maxRow + 1;
        }
        setCommands();
        super.update();
    }

    public void updatekey() {
        if (vecEvent.size() == 0) {
            // nothing to move over
        } else if (GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[22]) {
            // Keys 2 or 22 move up one row and 8 or 28 move down one; resetSelect gets the last
            // valid index. The held keys are cleared so one press moves one row.
            idSelect = resetSelect(idSelect - 1, vecEvent.size() - 1, true);
            GameCanvas.clearKeyHold();
        } else if (GameCanvas.keyMyHold[8] || GameCanvas.keyMyHold[28]) {
            idSelect = resetSelect(idSelect + 1, vecEvent.size() - 1, true);
            GameCanvas.clearKeyHold();
        }
        super.updatekey();
    }

    public void updatePointer() {
        if (GameCanvas.isPointSelect(x, y, w, h)) {
            // The tapped row, e.g. py = y + 60 with hItem 28 and firstRow 0: row 2.
            int i = firstRow + (GameCanvas.py - y) / hItem;
            GameCanvas.isPointerSelect = false;
            // A tap inside the box below the last request, possible since the box is at least one
            // row tall, selects nothing.
            if (i >= 0 && i < vecEvent.size()) {
                idSelect = i;
                doEvent(true, (MainEvent) vecEvent.elementAt(i));
            }
        }
        super.updatePointer();
    }
}
