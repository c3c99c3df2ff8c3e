/*
 * Stores an image id and a rectangle (x, y, width, height), each narrowed to a short when built
 * from ints.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

public class SmallImage {

    public short id;
    public short x, y, w, h;

    public SmallImage(int id, int x, int y, int w, int h) {
        this.id = (short) id;
        this.x = (short) x;
        this.y = (short) y;
        this.w = (short) w;
        this.h = (short) h;
    }

    public void paint(mGraphics g, mImage textImg, int dx, int dy) {
    }
}
