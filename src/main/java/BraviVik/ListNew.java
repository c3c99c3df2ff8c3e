package BraviVik;

import Main.GameCanvas;

/**
 * Drag scrolling for a clipped area at x, y of maxW by maxH. cmx is the vertical offset painted
 * (0..cmxLim) and cmtoX the offset it eases toward; keys move cmtoX, a drag moves both.
 */
public class ListNew {
    public int x, y, maxW, maxH;
    public int cmx, cmtoX, cmxLim;
    public int hItem;
    int pyStart, cmStart;
    boolean isDown;

    public ListNew(int x, int y, int maxW, int maxH, int hItem, int cmBegin, int cmxLim) {
        this.x = x;
        this.y = y;
        this.maxW = maxW;
        this.maxH = maxH;
        this.hItem = hItem;
        // A negative limit becomes 0, so content shorter than the area cannot scroll.
        this.cmxLim = cmxLim < 0 ? 0 : cmxLim;
        cmx = cmtoX = cmBegin;
    }

    public void moveCamera() {
        if (cmtoX > cmxLim) {
            cmtoX = cmxLim;
        }
        if (cmtoX < 0) {
            cmtoX = 0;
        }
        if (cmx != cmtoX) {
            int d = cmtoX - cmx;
            // Halves the gap each frame. A gap of 10 shrinks to 5, 3, 2 and then 1. Integer
            // halving of 1 gives 0, so the next check snaps it.
            cmx += d / 2;
            if (d == 1 || d == -1) {
                cmx = cmtoX;
            }
        }
    }

    /** Follows a drag that started inside the area. */
    public void update_Pos_UP_DOWN() {
        if (GameCanvas.isPointerDown) {
            // A drag starts only on a press inside the area. pyStart and cmStart anchor it until
            // release.
            if (!isDown && GameCanvas.isPointLast(x, y, maxW, maxH)) {
                isDown = true;
                pyStart = GameCanvas.py;
                cmStart = cmtoX;
            }
            if (isDown && GameCanvas.isPointerMove) {
                // Moving the pointer up scrolls down. From cmStart 0, a 30 px upward drag gives
                // cmtoX 30.
                cmtoX = cmStart + pyStart - GameCanvas.py;
                if (cmtoX > cmxLim) {
                    cmtoX = cmxLim;
                }
                if (cmtoX < 0) {
                    cmtoX = 0;
                }
                // cmx is set too, so the content follows the pointer directly instead of easing.
                cmx = cmtoX;
            }
        } else {
            isDown = false;
        }
    }
}
