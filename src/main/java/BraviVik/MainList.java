package BraviVik;

import CLib.mVector;

import Main.GameCanvas;

/**
 * A vertical list of commands, hItem tall each, in x, y, w, h. value is the focused row (-1 for
 * none) and cmx the scroll offset (0..cmxLim). Keys 2/8 move the focus and 5 performs it; a tap
 * focuses a row and a second tap on it performs it; a drag scrolls.
 */
public class MainList extends ListNew {
    public int size;
    public int value;
    public mVector vecCmd;

    public MainList(int x, int y, int w, int h, int hItem, int size, int cmxLim, int value,
            mVector vecCmd) {
        super(x, y, w, h, hItem, 0, cmxLim);
        this.size = size;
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
        // Focus wraps: up from row 0 goes to size - 1, and down from the last row goes to 0.
        if (value != old) {
            if (value < 0) {
                value = size - 1;
            } else if (value >= size) {
                value = 0;
            }
            // keep the focused row inside the visible part
            if (value * hItem < cmtoX) {
                cmtoX = value * hItem;
            } else if ((value + 1) * hItem > cmtoX + maxH) {
                // With hItem 20 and maxH 100, row 6 gives cmtoX 40, so rows 2..6 are visible.
                cmtoX = (value + 1) * hItem - maxH;
            }
        }
        if (GameCanvas.keyMyHold[5]) {
            GameCanvas.clearKeyHold(5);
            GameCanvas.clearKeyPressed(5);
            perform();
        }
        updatePointer();
        moveCamera();
    }

    void updatePointer() {
        update_Pos_UP_DOWN();
        if (GameCanvas.isPointSelect(x, y, maxW, maxH) && hItem > 0) {
            // Consumes the tap so it is not handled a second time.
            GameCanvas.isPointerSelect = false;
            // Row under the tap in content coordinates. py 65, y 40, cmx 20 and hItem 20 give row
            // 2.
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
        // value may be -1, or beyond vecCmd when size differs from its length; such rows perform
        // nothing.
        if (vecCmd != null && value >= 0 && value < vecCmd.size()) {
            ((iCommand) vecCmd.elementAt(value)).perform();
        }
    }
}
