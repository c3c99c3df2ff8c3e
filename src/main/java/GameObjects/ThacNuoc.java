/*
 * Animates a 24x24 waterfall tile. The nine tile images are shared statically and load on the
 * first construction that gets arguments.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import Main.GameCanvas;

public class ThacNuoc {

    public byte idImgThac = 0;
    int x, y;
    public static mImage[] allImgThac = null;

    public ThacNuoc() {
    }

    public ThacNuoc(int idImgThac, int x, int y) {
        this.x = x;
        this.y = y;
        this.idImgThac = (byte) idImgThac;
        // Only the first such construction loads the images. The no-argument constructor loads
        // nothing, and paint then returns early.
        if (allImgThac == null) {
            allImgThac = new mImage[9];
            for (int i = 0; i < allImgThac.length; i++) {
                allImgThac[i] = mImage.createImage("/tilethac" + i + ".png");
            }
        }
    }
    int indexTile = 0;

    public void paint(mGraphics g) {
        if (allImgThac == null || idImgThac >= allImgThac.length || allImgThac[idImgThac] == null) {
            return;
        }
        // indexTile picks a 24-pixel-tall frame down the strip. update moves it through 0 to 3,
        // one step every 4 game ticks.
        g.drawRegion(allImgThac[idImgThac], 0, indexTile * 24, 24, 24, idImgThac > 4 ? 0 : 0, x, y, 0, false);
    }

    public void update() {
        if (GameCanvas.gameTick % 4 == 0) {
            indexTile = (indexTile + 1) % 4;
        }
    }

    public boolean isThacNuoc() {
        return true;
    }
}
