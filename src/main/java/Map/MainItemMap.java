package Map;

import CLib.mGraphics;

import GameScreen.MainScreen;

import Main.GameCanvas;

/**
 * Something placed on the map (EffectAuto is one): position x, y plus offset dx, dy, a wOne by
 * hOne box, and paint/update hooks that subclasses fill in.
 */
public class MainItemMap {

    public int TypeItem;
    public short IDItem;
    public short IDImage;
    public short idActor;
    public int x, y, dx, dy;
    public int wOne, hOne;

    public void paint(mGraphics g) {
    }

    public void update() {
    }

    /** True when the box around x + dx, y + dy overlaps the main camera's view. */
    public boolean isInScreen() {
        int xCam = MainScreen.cameraMain.xCam, yCam = MainScreen.cameraMain.yCam;
        int px = x + dx, py = y + dy;
        // wOne and hOne are half-sizes: the box spans px ± wOne and py ± hOne, so something partly
        // in view counts as on screen.
        return px + wOne >= xCam && px - wOne <= xCam + GameCanvas.w
                && py + hOne >= yCam && py - hOne <= yCam + GameCanvas.h;
    }
}
