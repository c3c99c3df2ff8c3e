/*
 * Counts down whole seconds and paints a title with the remaining time, converted through
 * LoadMap.converSecon2hours, over a background image.
 */
package GameObjects;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;

import Main.GameCanvas;

import Model.AvMain;

import IxmeNia.LoadMap;

public class TimecountDown {

    short mysecond;
    String tile;
    private long currT; // current time
    private long lastT;// last time
    public boolean wantdestroy;

    int x, y;

    public TimecountDown(int second, String tile, int x, int y) {
        this.mysecond = (short) second;
        this.tile = tile;
        this.x = x;
        this.y = y;
        currT = mSystem.currentTimeMillis();
        lastT = mSystem.currentTimeMillis();
    }

    public void paint(mGraphics g) {
        g.drawImage(AvMain.imgBackInfo, x, y + GameCanvas.hText / 2, 3, false);
        mFont.tahoma_7b_white.drawString(g, tile + " : " + LoadMap.converSecon2hours(mysecond), x, y, 2, false);
    }

    public void update() {
        currT = mSystem.currentTimeMillis();
        // At most one second is taken off per update. lastT resets to now, so a 2500 ms gap counts
        // as 1 second.
        if (currT - lastT >= 1000) {
            lastT = mSystem.currentTimeMillis();
            mysecond--;
        }
        // Once the count reaches zero or below, wantdestroy is set for the owner to act on.
        if (mysecond <= 0) {
            wantdestroy = true;
        }
    }
}
