/*
 * Keeps three parallel vectors, one entry per tab at the same index, so addTab and the delete
 * command add or remove in all three together. Lines come in through addNewChat or send and are
 * capped by checkRemoveText. setShow then wraps the selected tab's lines into shown and rebuilds
 * the scroller that paint reads its offset from. init must run first: until it sets wDia, setShow
 * does nothing. update reads keys and taps, and any tab change re-wraps and jumps to the newest
 * line.
 */
package BraviVik;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

import netcommand.global.GlobalService;

/**
 * The chat box: one tab per conversation (the incoming tab T.tinden, the clan tab, one per
 * player), each keeping its last lines, and a field to write in the shown tab. 4/6 or a tap on a
 * tab name switch tabs, 2/8 or a drag scroll the lines. A line written in T.tinden goes out as
 * popup chat, in any other tab as a tab chat to that name, and is echoed into the tab.
 */
public class MsgChat extends MainDialog {
    /**
     * Counted per stored message before wrapping, so a tab can show more screen rows than this.
     */
    static final int MAX_LINE = 30;
    /**
     * Indexes commandPointer gets back from the three commands built in the constructor.
     */
    static final int CMD_SEND = 0, CMD_DEL_TAB = 1, CMD_CLOSE = 2;

    /** Tab names, their lines (mVector of String) and whether they hold unread lines. */
    mVector vecName = new mVector("MsgChat names");
    mVector vecLines = new mVector("MsgChat lines");
    mVector vecUnread = new mVector("MsgChat unread");
    /**
     * Index of the shown tab into all three vectors; update passes it through resetSelect after
     * each change.
     */
    int select;
    TField tfChat = new TField();
    iCommand cmdSend, cmdDelTab, cmdClose;
    /**
     * Replaced by setShow on every re-wrap; null until the first setShow.
     */
    ListNew list;
    int hTabName, wTabs, yLines, hLines;
    /**
     * Wrapped rows of the shown tab; paint draws them one hText apart.
     */
    String[] shown = new String[0];

    public MsgChat() {
        cmdSend = new iCommand(T.chat, CMD_SEND, this);
        cmdDelTab = new iCommand(T.delTabChat, CMD_DEL_TAB, this);
        cmdClose = new iCommand(T.close, CMD_CLOSE, this);
        tfChat.setMaxTextLenght(70);
        tfChat.isChangeFocus = false;
    }

    /**
     * init calls this on every layout, so the captions follow the current T strings.
     */
    public void setCaptionCmd() {
        cmdSend.caption = T.chat;
        cmdDelTab.caption = T.delTabChat;
        cmdClose.caption = T.close;
        tfChat.setStringNull(T.chat);
    }

    /** Lays the box out and focuses the field; makes the incoming tab when there is none. */
    public void init() {
        // If addNewChat made tabs before the first init, the incoming tab is appended after them
        // rather than at index 0.
        if (indexOf(T.tinden) < 0) {
            addTab(T.tinden);
        }
        // Keeps select valid before setShow reads vecUnread at it.
        if (select >= vecName.size()) {
            select = 0;
        }
        // The box is the screen less 5 pixels on each side, capped at 260; a 240-wide screen gives
        // wDia 230.
        wDia = GameCanvas.w - 10;
        if (wDia > 260) {
            wDia = 260;
        }
        hDia = GameCanvas.h - GameCanvas.hCommand * 2 - 10;
        if (hDia > 260) {
            hDia = 260;
        }
        xDia = GameCanvas.hw - wDia / 2;
        yDia = (GameCanvas.h - GameCanvas.hCommand - hDia) / 2;
        hTabName = GameCanvas.hText + 6;
        // On touch, 24 pixels at the right stay free for the close button placed at xDia + wDia -
        // 13.
        wTabs = wDia - 8 - (GameCanvas.isTouch ? 24 : 0);
        yLines = yDia + 8 + hTabName + 4;
        int hButtons = GameCanvas.isTouch ? iCommand.hButtonCmd + 6 : 0;
        // The lines area gets what is left below the tab strip after the field, a 12-pixel gap
        // and, on touch, the button row.
        hLines = hDia - (yLines - yDia) - TField.getHeight() - 12 - hButtons;
        tfChat.x = xDia + 8;
        tfChat.y = yLines + hLines + 4;
        tfChat.width = wDia - 16;
        tfChat.setFocus(true);
        setCaptionCmd();
        left = cmdClose;
        center = cmdSend;
        // Without touch, the right soft key clears the field instead of deleting the tab.
        right = GameCanvas.isTouch ? cmdDelTab : tfChat.setCmdClear();
        if (GameCanvas.isTouch) {
            int yb = yDia + hDia - iCommand.hButtonCmd / 2 - 4;
            cmdSend.setPos(xDia + wDia / 4, yb, null, cmdSend.caption);
            cmdDelTab.setPos(xDia + wDia * 3 / 4, yb, null, cmdDelTab.caption);
            cmdClose.setPos(xDia + wDia - 13, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
        }
        setShow(true);
    }

    /** Drops the oldest lines of every tab beyond MAX_LINE. */
    public void checkRemoveText() {
        for (int i = 0; i < vecLines.size(); i++) {
            mVector v = (mVector) vecLines.elementAt(i);
            while (v.size() > MAX_LINE) {
                v.removeElementAt(0);
            }
        }
    }

    /**
     * Adds "who content" to the tab nameTab (made when missing); an empty content only makes the
     * tab. type tells a conversation (0) from incoming news (1); both are kept alike. isSelect
     * shows that tab.
     */
    public void addNewChat(String nameTab, String who, String content, byte type, boolean isSelect) {
        // Checked before indexOf, whose name.equals would throw on null.
        if (nameTab == null) {
            return;
        }
        int id = indexOf(nameTab);
        if (id < 0) {
            id = addTab(nameTab);
        }
        if (content != null && content.length() > 0) {
            ((mVector) vecLines.elementAt(id)).addElement((who == null ? "" : who) + content);
            // A line stays unread unless its tab is shown and this box is the open subDialog;
            // setShow clears the mark.
            if (id != select || GameCanvas.subDialog != this) {
                vecUnread.setElementAt(Boolean.TRUE, id);
            }
        }
        checkRemoveText();
        if (isSelect) {
            select = id;
        }
        // Not forced to the bottom, so a reader who scrolled up stays put, while one already at
        // the bottom follows new lines.
        if (id == select) {
            setShow(false);
        }
    }

    int indexOf(String name) {
        for (int i = 0; i < vecName.size(); i++) {
            if (name.equals(vecName.elementAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the new tab's index, the last in all three vectors.
     */
    int addTab(String name) {
        vecName.addElement(name);
        vecLines.addElement(new mVector("MsgChat tab"));
        vecUnread.addElement(Boolean.FALSE);
        return vecName.size() - 1;
    }

    /** Wraps the shown tab's lines; toBottom scrolls to the newest. */
    void setShow(boolean toBottom) {
        // Before init sets wDia there is no width to wrap to; lines added earlier wait until then.
        if (select >= vecName.size() || wDia <= 0) {
            return;
        }
        vecUnread.setElementAt(Boolean.FALSE, select);
        mVector v = (mVector) vecLines.elementAt(select);
        mVector out = new mVector();
        for (int i = 0; i < v.size(); i++) {
            // Wraps 20 pixels narrower than the box, inside the wDia - 12 area that paint fills.
            String[] s = mFont.tahoma_7_white.splitFontArray((String) v.elementAt(i), wDia - 20);
            for (int j = 0; j < s.length; j++) {
                out.addElement(s[j]);
            }
        }
        shown = new String[out.size()];
        out.copyInto(shown);
        // With few lines this goes negative and ListNew clamps it to 0; for example, 12 rows of 13
        // pixels in a 109-pixel view give 47.
        int lim = shown.length * GameCanvas.hText - hLines;
        // Read from the old scroller before it is replaced: being at its limit means the view
        // follows new lines.
        boolean atBottom = list == null || list.cmtoX >= list.cmxLim;
        list = new ListNew(xDia, yLines, wDia, hLines, GameCanvas.hText, 0, lim);
        if (toBottom || atBottom) {
            // Setting cmx too makes the jump immediate instead of eased by moveCamera.
            list.cmx = list.cmtoX = list.cmxLim;
        }
    }

    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case CMD_SEND:
                send();
                break;
            case CMD_DEL_TAB:
                // The incoming tab can't be deleted; after a delete, the first tab is shown.
                if (select < vecName.size() && !T.tinden.equals(vecName.elementAt(select))) {
                    vecName.removeElementAt(select);
                    vecLines.removeElementAt(select);
                    vecUnread.removeElementAt(select);
                    select = 0;
                    setShow(true);
                }
                break;
            case CMD_CLOSE:
                closeDialog();
                break;
        }
    }

    void send() {
        String text = tfChat.getText();
        // Blank input or a missing tab leaves the field untouched.
        if (text.trim().length() == 0 || select >= vecName.size()) {
            return;
        }
        String name = (String) vecName.elementAt(select);
        if (T.tinden.equals(name)) {
            // chatPopup echoes the line into this tab itself
            GlobalService.gI().chatPopup(text);
        } else {
            // Other tabs are sent to the tab's name and echoed locally, with no prefix when there
            // is no player.
            GlobalService.gI().chatTab(name, text);
            String me = GameScreen_2.player == null ? "" : GameScreen_2.player.name + ": ";
            addNewChat(name, me, text, (byte) 0, false);
        }
        tfChat.setText("");
        setShow(true);
    }

    public void keypress(int keyCode) {
        // Typing goes only to the field; tab and scroll keys are read from keyMyHold in update.
        tfChat.keyPressed(keyCode);
    }

    public void update() {
        tfChat.update();
        int old = select;
        // Only one key acts per frame, with tab switching ahead of scrolling, and each hold is
        // cleared so it fires once.
        if (GameCanvas.keyMyHold[4]) {
            GameCanvas.clearKeyHold(4);
            select--;
        } else if (GameCanvas.keyMyHold[6]) {
            GameCanvas.clearKeyHold(6);
            select++;
        } else if (list != null && GameCanvas.keyMyHold[2]) {
            GameCanvas.clearKeyHold(2);
            // cmtoX may step past its range here; moveCamera clamps it below.
            list.cmtoX -= GameCanvas.hText;
        } else if (list != null && GameCanvas.keyMyHold[8]) {
            GameCanvas.clearKeyHold(8);
            list.cmtoX += GameCanvas.hText;
        }
        if (GameCanvas.isTouch && vecName.size() > 0
                && GameCanvas.isPointSelect(xDia + 4, yDia + 8, wTabs, hTabName)) {
            GameCanvas.isPointerSelect = false;
            // A tap maps to a tab by equal shares of wTabs: 3 tabs over 228 pixels and a tap 100
            // pixels in give 100*3/228 = 1.
            select = (GameCanvas.px - xDia - 4) * vecName.size() / wTabs;
        }
        select = resetSelect(select, vecName.size() - 1, true);
        if (old != select) {
            setShow(true);
        }
        if (list != null) {
            // The drag runs after the keys, so it overrides their target; moveCamera then clamps
            // and eases.
            list.update_Pos_UP_DOWN();
            list.moveCamera();
        }
        tfChat.updatePoiter();
        updatekey();
        updatePointer();
    }

    public void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        g.setColor(MainTabNew.color[1]);
        g.fillRect(xDia, yDia, wDia, hDia, false);
        AvMain.paintDialog(g, xDia, yDia, wDia, hDia, 2);
        int n = vecName.size();
        for (int i = 0; i < n; i++) {
            // Tabs are equal integer shares of wTabs, with a 2-pixel gap from w - 2.
            int x = xDia + 4 + i * wTabs / n;
            int w = wTabs / n;
            g.setColor(i == select ? MainTabNew.color[4] : MainTabNew.color[5]);
            g.fillRect(x, yDia + 8, w - 2, hTabName, false);
            String s = (String) vecName.elementAt(i);
            // The unread star is added before trimming, so it stays visible.
            if (((Boolean) vecUnread.elementAt(i)).booleanValue()) {
                s = "*" + s;
            }
            while (s.length() > 1 && mFont.tahoma_7_white.getWidth(s) > w - 6) {
                s = s.substring(0, s.length() - 1);
            }
            (i == select ? mFont.tahoma_7_yellow : mFont.tahoma_7_white).drawString(g, s,
                    x + w / 2, yDia + 11, 2, false);
        }
        g.setColor(MainTabNew.color[5]);
        g.fillRect(xDia + 6, yLines, wDia - 12, hLines, false);
        // Rows are clipped to the lines area and shifted up by the scroll offset.
        g.setClip(xDia + 6, yLines, wDia - 12, hLines);
        int dy = list != null ? list.cmx : 0;
        if (shown.length == 0) {
            mFont.tahoma_7_white.drawString(g, T.noMessage, xDia + wDia / 2, yLines + 4, 2, false);
        }
        for (int i = 0; i < shown.length; i++) {
            mFont.tahoma_7_white.drawString(g, shown[i], xDia + 10, yLines + i * GameCanvas.hText - dy, 0, false);
        }
        GameCanvas.resetTrans(g);
        tfChat.paint(g);
        // On touch the buttons are drawn where init placed them; otherwise the soft keys set in
        // init are painted.
        if (GameCanvas.isTouch) {
            cmdSend.paint(g, cmdSend.xCmd, cmdSend.yCmd);
            cmdClose.paint(g, cmdClose.xCmd, cmdClose.yCmd);
            cmdDelTab.paint(g, cmdDelTab.xCmd, cmdDelTab.yCmd);
        } else {
            paintCmd(g);
        }
    }
}
