/*
 * Animates an overlay on a worn hat, armor or trousers from a vertical strip image with one frame
 * per row. update steps frameIndex, plus a slower frameIndex1 for hat and trousers, through that
 * type's row of Frame. Each completed frameIndex pass sets timepaint CRes.random(10) seconds
 * ahead, and until then neither update nor paint does anything. paint cuts row FrameEffect (and
 * FrameEffect1) from the strip, with the frame size read from EffectSkill.arrInfoEff on first use.
 * It draws at the wearer's point plus dx/dy, using -dx for the second copy.
 */
package DrameTro;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;

import Main.GameCanvas;
import Main.ImageEffect;

import Model.CRes;

public class EffectCharWearing {

    private byte frameIndex;
    private byte frameIndex1;
    private byte FrameEffect;
    private byte FrameEffect1;
    public int idImage;
    public byte type;
    private int frameWidth;
    private int frameHeight;
    public static final byte TYPE_HAT_WEARING = 0;
    public static final byte TYPE_ARMOR_WEARING = 1;
    public static final byte TYPE_TROUSERS_WEARING = 2;
    private long timepaint;
    private int timerepaint;
    private int dx, dy;
    /**
     * Each row, indexed by type, lists strip rows in play order. The hat row peaks at 4, so its
     * strip needs five frames; armor and trousers need four.
     */
    public static byte[][] Frame = new byte[][]{
        //hat
        {0, 1, 2, 3, 4, 3, 2, 1, 0, 1, 2, 3, 4, 3, 2, 1, 0, 1, 2, 3, 4, 3, 2, 1, 0, 1, 2, 3, 4},
        //armor
        {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3},
        //trousers
        {0, 0, 1, 1, 2, 2, 1, 3, 3, 3, 0, 0, 1, 1, 2, 2, 1, 3, 3, 3}
    };

    /**
     * dx and dy place the overlay relative to the wearer. The starting timerepaint values are
     * replaced after the first pass, and timepaint = now lets animation start once the clock moves
     * past it.
     */
    public EffectCharWearing(byte type, int idImg) {
        idImage = idImg;
        this.type = type;
        timepaint = mSystem.currentTimeMillis();
        switch (this.type) {
            case TYPE_HAT_WEARING:
                dx = 5;
                dy = -25;
                this.timerepaint = 1;
                break;
            case TYPE_ARMOR_WEARING:
                dx = 0;
                dy = -12;
                this.timerepaint = 2;
                break;
            case TYPE_TROUSERS_WEARING:
                dx = 5;
                dy = 0;
                this.timerepaint = 3;
                break;
        }
    }
    /**
     * For the hat, 0 draws the faster sequence at +dx and 1 the slower one at -dx. The parity of
     * each new pause decides which.
     */
    int pospaint;

    public void paint(mGraphics g, int px, int py) {
        mImage img = ImageEffect.setImage(idImage);
        if (img != null && img.image != null) {
            // Cached once, because the size depends only on idImage; it is read only after the
            // image is available.
            if (frameWidth == 0 || frameHeight == 0) {
                frameWidth = EffectSkill.arrInfoEff[idImage][0];
                frameHeight = EffectSkill.arrInfoEff[idImage][1];
            }
            // Nothing is drawn during a pause.
            if (timepaint - mSystem.currentTimeMillis() < 0) {
                switch (type) {
                    case TYPE_HAT_WEARING:
                        if (pospaint == 0) {
                            g.drawRegion(img, 0, FrameEffect * frameHeight, frameWidth, frameHeight, 0, px + dx, py + dy, 3, false);
                        } else {
                            g.drawRegion(img, 0, FrameEffect1 * frameHeight, frameWidth, frameHeight, 0, px - dx, py + dy, 3, false);
                        }
                        break;
                    case TYPE_ARMOR_WEARING:
                        g.drawRegion(img, 0, FrameEffect * frameHeight, frameWidth, frameHeight, 0, px + dx, py + dy, 3, false);
                        break;
                    // Two copies mirrored about px, each on its own frame sequence.
                    case TYPE_TROUSERS_WEARING:
                        g.drawRegion(img, 0, FrameEffect * frameHeight, frameWidth, frameHeight, 0, px + dx, py + dy, 3, false);
                        g.drawRegion(img, 0, FrameEffect1 * frameHeight, frameWidth, frameHeight, 0, px - dx, py + dy, 3, false);
                        break;
                }
            }
        }
    }

    public void update() {
        if (timepaint - mSystem.currentTimeMillis() < 0) {
            switch (type) {
                case TYPE_HAT_WEARING:
                    // frameIndex steps every second tick and frameIndex1 every fourth, so a pass
                    // over the 29-entry hat row takes about 58 ticks. frameIndex1 wraps without
                    // starting a pause.
                    if (GameCanvas.gameTick % 2 == 0) {
                        frameIndex++;
                    }
                    if (frameIndex > Frame[type].length - 1) {
                        frameIndex = 0;
                        // Example: random 4 gives a 4000 ms pause and pospaint 0; random 3 gives
                        // 3000 ms and pospaint 1.
                        timerepaint = CRes.random(10);
                        timepaint = timerepaint * 1000 + mSystem.currentTimeMillis();
                        if (timerepaint % 2 == 0) {
                            pospaint = 0;
                        } else {
                            pospaint = 1;
                        }
                    }
                    FrameEffect = Frame[type][frameIndex];
                    if (GameCanvas.gameTick % 4 == 0) {
                        frameIndex1++;

                    }
                    if (frameIndex1 > Frame[type].length - 1) {
                        frameIndex1 = 0;
                    }
                    FrameEffect1 = Frame[type][frameIndex1];
                    break;
                case TYPE_ARMOR_WEARING:
                    // Armor steps on every update and has no second copy.
                    frameIndex++;
                    if (frameIndex > Frame[type].length - 1) {
                        frameIndex = 0;
                        timerepaint = CRes.random(10);
                        timepaint = timerepaint * 1000 + mSystem.currentTimeMillis();
                    }
                    FrameEffect = Frame[type][frameIndex];
                    break;
                case TYPE_TROUSERS_WEARING:
                    // Trousers step every second tick (frameIndex) and every third tick
                    // (frameIndex1) over a 20-entry row.
                    if (GameCanvas.gameTick % 2 == 0) {
                        frameIndex++;
                    }
                    if (frameIndex > Frame[type].length - 1) {
                        frameIndex = 0;
                        timerepaint = CRes.random(10);
                        timepaint = timerepaint * 1000 + mSystem.currentTimeMillis();
                    }
                    FrameEffect = Frame[type][frameIndex];
                    if (GameCanvas.gameTick % 3 == 0) {
                        frameIndex1++;

                    }
                    if (frameIndex1 > Frame[type].length - 1) {
                        frameIndex1 = 0;
                    }
                    FrameEffect1 = Frame[type][frameIndex1];
                    break;
            }

        }
    }
}
