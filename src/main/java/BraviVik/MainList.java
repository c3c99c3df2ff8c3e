package BraviVik;

import CLib.mVector;

import Main.GameCanvas;

/**
 * A vertical list of commands, hItem tall each, in x, y, w, h. value is the focused row (-1 for
 * none) and cmx the scroll offset (0..cmxLim). Keys 2/8 move the focus and 5 performs it; a tap
 * focuses a row and a second tap on it performs it; a drag scrolls.
 */
public class MainList {
    public int x, y, w, h, hItem, size;
    public int cmx, cmtoX, cmxLim;
    public int value;
    public mVector vecCmd;
    int pyStart, cmStart;
    boolean isDown;

    public MainList(int x, int y, int w, int h, int hItem, int size, int cmxLim, int value,
            mVector vecCmd) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.hItem = hItem;
        this.size = size;
        this.cmxLim = cmxLim < 0 ? 0 : cmxLim;
        this.value = value;
        this.vecCmd = vecCmd;
    }

    public void updateMenu() {
        int old = value;
        if (GameCanvas.keyMyHold[2]) {
            value--;
            GameCanvas.clearKeyHold(2);
        } else if (GameCanvas.keyMyHold[8]) {
            value++;
            GameCanvas.clearKeyHold(8);
        }
        if (value != old) {
            if (value < 0) {
                value = size - 1;
            } else if (value >= size) {
                value = 0;
            }
            // keep the focused row inside the visible part
            if (value * hItem < cmtoX) {
                cmtoX = value * hItem;
            } else if ((value + 1) * hItem > cmtoX + h) {
                cmtoX = (value + 1) * hItem - h;
            }
        }
        if (GameCanvas.keyMyHold[5]) {
            GameCanvas.clearKeyHold(5);
            GameCanvas.clearKeyPressed(5);
            perform();
        }
        updatePointer();
        if (cmtoX > cmxLim) {
            cmtoX = cmxLim;
        }
        if (cmtoX < 0) {
            cmtoX = 0;
        }
        if (cmx != cmtoX) {
            int d = cmtoX - cmx;
            cmx += d / 2;
            if (d == 1 || d == -1) {
                cmx = cmtoX;
            }
        }
    }

    void updatePointer() {
        if (GameCanvas.isPointerDown) {
            if (!isDown && GameCanvas.isPointLast(x, y, w, h)) {
                isDown = true;
                pyStart = GameCanvas.py;
                cmStart = cmtoX;
            }
            if (isDown && GameCanvas.isPointerMove) {
                int v = cmStart + pyStart - GameCanvas.py;
                cmtoX = cmx = v < 0 ? 0 : (v > cmxLim ? cmxLim : v);
            }
        } else {
            isDown = false;
        }
        if (GameCanvas.isPointSelect(x, y, w, h) && hItem > 0) {
            GameCanvas.isPointerSelect = false;
            int id = (GameCanvas.py - y + cmx) / hItem;
            if (id >= 0 && id < size) {
                if (id == value) {
                    perform();
                } else {
                    value = id;
                }
            }
        }
    }

    void perform() {
        if (vecCmd != null && value >= 0 && value < vecCmd.size()) {
            ((iCommand) vecCmd.elementAt(value)).perform();
        }
    }
}
