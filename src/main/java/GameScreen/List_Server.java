/*
 * A singleton popup that lists server names over the previous screen, which it keeps painting and,
 * when that screen is the game, keeps updating. setList sizes a centred box, at most 180 wide,
 * with as many rows as fit. Show lays the box out first if setList has not run yet. Keys 2 and 8
 * move idSelect and scroll firstRow so the selection stays in the visible window. Command 0
 * returns to the last screen, or to the game when there is none.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

/**
 * The server list the game server sends (answer 56), shown over the previous screen; the close
 * command returns to it.
 */
public class List_Server extends MainScreen {

    static List_Server instance;

    public String[] names = new String[0];
    public int idSelect;
    iCommand cmdClose;
    int x, y, w, h, hItem, firstRow, maxRow;

    public static List_Server gI() {
        if (instance == null) {
            instance = new List_Server();
        }
        return instance;
    }

    public List_Server() {
        cmdClose = new iCommand(T.close, 0, this);
    }

    /** Installs the list and lays the box out for it. */
    public void setList(String[] names) {
        this.names = names == null ? new String[0] : names;
        idSelect = 0;
        firstRow = 0;
        hItem = GameCanvas.hCommand;
        w = GameCanvas.w - 20;
        if (w > 180) {
            w = 180;
        }
        // Rows that fit in the screen height less three command heights, at least one; e.g. h 320,
        // hCommand 20 gives (320-60)/20 = 13.
        maxRow = (GameCanvas.h - GameCanvas.hCommand * 3) / hItem;
        if (maxRow < 1) {
            maxRow = 1;
        }
        // An empty list still gets one row of height, so the box never collapses to zero.
        h = Math.max(1, Math.min(this.names.length, maxRow)) * hItem;
        x = GameCanvas.hw - w / 2;
        // y is the top of the first row; the title strip is painted one row above it, so the box
        // is shifted down half a row to stay centred.
        y = GameCanvas.hh - h / 2 + hItem / 2;
    }

    public void Show(MainScreen last) {
        // hItem is 0 only before any setList call.
        if (hItem == 0) {
            setList(names);
        }
        cmdClose.caption = T.close;
        right = cmdClose;
        super.Show(last);
    }

    public void Show() {
        Show(GameCanvas.currentScreen);
    }

    public void commandPointer(int index, int subIndex) {
        if (index == 0) {
            if (lastScreen != null) {
                lastScreen.Show();
            } else {
                GameCanvas.game.Show();
            }
        }
        super.commandPointer(index, subIndex);
    }

    public void paint(mGraphics g) {
        if (lastScreen != null) {
            lastScreen.paint(g);
        }
        GameCanvas.resetTrans(g);
        paintFormList(g, x, y - hItem, w, h + hItem, T.listserver);
        g.setClip(x, y, w, h);
        for (int i = firstRow; i < names.length && i < firstRow + maxRow; i++) {
            int yRow = y + (i - firstRow) * hItem;
            if (i == idSelect) {
                paintSelect(g, x + 4, yRow + 2, w - 8, hItem - 4);
            }
            mFont.tahoma_7b_white.drawString(g, names[i], x + w / 2, yRow + hItem / 2 - 6, 2, true);
        }
        GameCanvas.resetTrans(g);
        super.paint(g);
    }

    public void update() {
        if (lastScreen == GameCanvas.game) {
            lastScreen.update();
        }
        super.update();
    }

    public void updatekey() {
        if (names.length > 0 && (GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[8])) {
            idSelect = resetSelect(idSelect + (GameCanvas.keyMyHold[2] ? -1 : 1), names.length - 1, true);
            GameCanvas.clearKeyHold();
            // Example: maxRow 5, firstRow 0, idSelect moves to 5, so firstRow becomes 1 and rows 1
            // to 5 show.
            if (idSelect < firstRow) {
                firstRow = idSelect;
            } else if (idSelect >= firstRow + maxRow) {
                firstRow = idSelect - maxRow + 1;
            }
        }
        super.updatekey();
    }
}
