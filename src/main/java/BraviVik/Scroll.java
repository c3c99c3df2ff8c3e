/*
 * Keeps a vertical offset for a grid of fixed-size rows painted in a clipped area, with nItemRow
 * items per row. setStyle sets the grid and clamps the offsets; updateKey follows a drag, which
 * moves both cmy and cmtoy at once, and maps a tap to an item index. updatecm eases cmy toward
 * cmtoy each tick, and setClip shifts the painting by cmy.
 */
package BraviVik;

import CLib.mGraphics;

import Main.GameCanvas;

/**
 * Vertical scroll over a list of rows painted in a clipped area. setStyle sets the rows and the
 * area, setClip clips and shifts the painting by the offset, updateKey drags it with the pointer
 * and updatecm eases it toward its target.
 */
public class Scroll {
    public int cmy, cmtoy, cmyLim;
    public int xPos, yPos, width, height, ITEM_SIZE, nItem, nItemRow = 1;
    public boolean styleUPDOWN = true;
    public int selectedItem = -1;
    int pyStart, cmStart;
    boolean isDown;
    ScrollResult result = new ScrollResult();

    public void setStyle(int nItem, int ITEM_SIZE, int xPos, int yPos, int width, int height,
            boolean styleUPDOWN, int nItemRow) {
        this.nItem = nItem;
        this.ITEM_SIZE = ITEM_SIZE;
        this.xPos = xPos;
        this.yPos = yPos;
        this.width = width;
        this.height = height;
        this.styleUPDOWN = styleUPDOWN;
        this.nItemRow = nItemRow < 1 ? 1 : nItemRow;
        int rows = (nItem + this.nItemRow - 1) / this.nItemRow;
        // The limit is the grid height less the visible height; for example 10 items, 2 per row
        // and rows of 20 pixels in a 60-pixel area give 5 * 20 - 60 = 40.
        cmyLim = rows * ITEM_SIZE - height;
        if (cmyLim < 0) {
            cmyLim = 0;
        }
        // Offsets kept from an earlier setup are pulled back within the new limit.
        if (cmtoy > cmyLim) {
            cmtoy = cmyLim;
        }
        if (cmy > cmyLim) {
            cmy = cmyLim;
        }
    }

    /** Clips to the area and shifts by the offset; GameCanvas.resetTrans undoes both. */
    public void setClip(mGraphics g, int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
        g.translate(0, -cmy);
    }

    public ScrollResult updateKey() {
        result.isDowning = false;
        result.isFinish = false;
        result.selected = -1;
        if (!GameCanvas.isTouch || width <= 0) {
            return result;
        }
        if (GameCanvas.isPointerDown) {
            // A drag starts only when the press began inside the area, and it remembers the start
            // point and the target offset at that moment.
            if (!isDown && GameCanvas.isPointLast(xPos, yPos, width, height)) {
                isDown = true;
                pyStart = GameCanvas.py;
                cmStart = cmtoy;
            }
            if (isDown) {
                result.isDowning = true;
                if (GameCanvas.isPointerMove) {
                    // Moving the pointer up scrolls down; the drag is applied at once, without
                    // easing.
                    cmtoy = clamp(cmStart + pyStart - GameCanvas.py);
                    cmy = cmtoy;
                }
            }
        } else {
            isDown = false;
        }
        if (GameCanvas.isPointSelect(xPos, yPos, width, height) && ITEM_SIZE > 0) {
            // The row comes from y plus the offset, and the column from the share of the width;
            // for example 2 per row with a tap on the right half gives column 1.
            int row = (GameCanvas.py - yPos + cmy) / ITEM_SIZE;
            int col = (GameCanvas.px - xPos) * nItemRow / width;
            int id = row * nItemRow + col;
            if (id >= 0 && id < nItem) {
                selectedItem = id;
                result.selected = id;
                result.isFinish = true;
            }
        }
        return result;
    }

    public void updatecm() {
        if (cmy != cmtoy) {
            int d = cmtoy - cmy;
            // Each tick halves the distance; at a distance of 1 the half is 0, so the value snaps
            // to the target.
            cmy += d / 2;
            if (d == 1 || d == -1) {
                cmy = cmtoy;
            }
        }
    }

    int clamp(int v) {
        if (v > cmyLim) {
            v = cmyLim;
        }
        if (v < 0) {
            v = 0;
        }
        return v;
    }
}
