package BraviVik;

import CLib.mGraphics;

import Main.GameCanvas;

import Model.AvMain;

/**
 * Base of the dialogs GameCanvas shows as currentDialog or subDialog: a box at xDia, yDia of
 * wDia by hDia, its wrapped text lines (strinfo) and its commands. Commands with no target of
 * their own come back through commandTab.
 */
public class MainDialog extends AvMain {
    public int xDia, yDia, wDia, hDia;
    /** Background tiles across and down, for dialogs that tile their box. */
    public int numw, numh;
    public String[] strinfo;

    /** Takes this dialog off the screen, from whichever slot shows it. */
    public void closeDialog() {
        // Clears only the slot that holds this dialog. A dialog in neither slot is left as it is.
        if (GameCanvas.currentDialog == this) {
            GameCanvas.currentDialog = null;
        } else if (GameCanvas.subDialog == this) {
            GameCanvas.subDialog = null;
        }
    }

    public void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        AvMain.paintDialog(g, xDia, yDia, wDia, hDia, 2);
        paintCmd(g);
    }
}
