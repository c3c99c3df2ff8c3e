package CLib;

import javax.microedition.lcdui.Graphics;

/**
 * Carries the canvas Graphics of the current paint from TemCanvas to GameCanvas.
 */
public class TemGraphics {
    /**
     * Replaced on every paint; MIDP allows drawing on this Graphics only while that paint runs.
     */
    public Graphics g;
}
