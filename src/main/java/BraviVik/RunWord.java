package BraviVik;

import CLib.mFont;
import CLib.mGraphics;

import Main.GameCanvas;

/**
 * Types a text out a few characters per tick. startDialogChain wraps the text to the width;
 * dlgChainInfo holds the wrapped lines (null when no text runs). The text is a single step, so
 * the chain ends once it is fully shown.
 */
public class RunWord {
    /**
     * Null until startDialogChain runs; stepping and painting do nothing while it is null.
     */
    public String[] dlgChainInfo;
    int x, y, w, nShow, nTotal;
    mFont font = mFont.tahoma_7_white;
    static final int SPEED = 2;

    /** firstLine skips that many wrapped lines (0 shows the whole text). */
    public void startDialogChain(String text, int firstLine, int x, int y, int w, mFont font) {
        this.x = x;
        this.y = y;
        this.w = w;
        if (font != null) {
            this.font = font;
        }
        // A null text counts as empty.
        String[] lines = this.font.splitFontArray(text == null ? "" : text, w);
        // A firstLine at or past the line count is ignored and the whole text is shown.
        if (firstLine > 0 && firstLine < lines.length) {
            String[] rest = new String[lines.length - firstLine];
            System.arraycopy(lines, firstLine, rest, 0, rest.length);
            lines = rest;
        }
        dlgChainInfo = lines;
        nTotal = 0;
        // Counts the characters of the wrapped lines, so typing stops exactly at their end.
        for (int i = 0; i < lines.length; i++) {
            nTotal += lines[i].length();
        }
        nShow = 0;
    }

    public void updateDlg() {
        if (dlgChainInfo != null && nShow < nTotal) {
            // SPEED characters per tick, never past nTotal.
            nShow += SPEED;
            if (nShow > nTotal) {
                nShow = nTotal;
            }
        }
    }

    /** Shows the rest of a text still typing; returns true when the text was already whole. */
    public boolean nextDlgStep() {
        if (dlgChainInfo == null) {
            return true;
        }
        // A first call finishes the typing; only a later call reports the text whole.
        if (nShow < nTotal) {
            nShow = nTotal;
            return false;
        }
        return true;
    }

    /** True when no further step of the chain is pending, so whatever shows it may close. */
    public boolean checkDlgStep() {
        return true;
    }

    public void paintText(mGraphics g) {
        paintText(g, 0);
    }

    /** anchor: 0 left, 1 right, 2 centre, within x..x+w. */
    public void paintText(mGraphics g, int anchor) {
        if (dlgChainInfo == null) {
            return;
        }
        int xp = x;
        if (anchor == 2) {
            xp = x + w / 2;
        } else if (anchor == 1) {
            xp = x + w;
        }
        // Characters still to show; each line uses up its full length, so painting stops after the
        // line the typing has reached.
        int left = nShow;
        for (int i = 0; i < dlgChainInfo.length && left > 0; i++) {
            String s = dlgChainInfo[i];
            if (s.length() > left) {
                s = s.substring(0, left);
            }
            left -= dlgChainInfo[i].length();
            font.drawString(g, s, xp, y + i * GameCanvas.hText, anchor, true);
        }
    }
}
