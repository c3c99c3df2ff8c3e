package CLib;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wraps the canvas Graphics g. The trailing boolean of the drawing calls and the
 * saveCanvas/ClipRec/translateAndroid/restoreCanvas/endClip family serve the Android build's
 * canvas; on MIDP the plain setClip/translate calls beside them do the work, so they do nothing.
 */
public class mGraphics {
    public static final int HCENTER = Graphics.HCENTER;
    public static final int VCENTER = Graphics.VCENTER;
    public static final int LEFT = Graphics.LEFT;
    public static final int RIGHT = Graphics.RIGHT;
    public static final int TOP = Graphics.TOP;
    public static final int BOTTOM = Graphics.BOTTOM;

    public static int zoomLevel = 1;

    public Graphics g;
    /** Alpha (0..255) of the colour set last; below 255 fillRect blends. */
    private int alpha = 255;
    /**
     * RGB only; the opacity is kept apart in alpha.
     */
    private int color;
    /** The last translucent fill, kept while its colour and size repeat. */
    private Image shade;
    /**
     * The ARGB pixel that shade was filled with.
     */
    private int shadePx;

    public void translate(int x, int y) {
        g.translate(x, y);
    }

    public int getTranslateX() {
        return g.getTranslateX();
    }

    public int getTranslateY() {
        return g.getTranslateY();
    }

    public void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    public void ClipRec(int x, int y, int w, int h) {
    }

    public void saveCanvas() {
    }

    public void restoreCanvas() {
    }

    public void endClip() {
    }

    public void translateAndroid(int x, int y) {
    }

    public static void resetTransAndroid(mGraphics g) {
    }

    public void setColor(int c) {
        // The top byte of c is dropped, and this overload always resets the opacity to full.
        color = c & 0xFFFFFF;
        alpha = 255;
        g.setColor(color);
    }

    /** a: opacity from 0 to 1. */
    public void setColor(int c, float a) {
        setColor(c);
        // setColor(c) sets alpha to 255 first, so this must come after it. Example: a = 0.5 gives
        // 127; a of 1 or more takes the opaque path, and 0 or less draws nothing.
        alpha = (int) (a * 255);
    }

    public void fillRect(int x, int y, int w, int h, boolean useClip) {
        if (alpha < 255) {
            fillAlpha(x, y, w, h, color, alpha);
        } else {
            g.fillRect(x, y, w, h);
        }
    }

    /** Fills with colour c at opacity a (0..255), leaving the current colour as it was. */
    public void fillRect(int x, int y, int w, int h, int c, int a, boolean useClip) {
        // Leaves the color and alpha fields untouched, so later plain fills keep their own colour.
        fillAlpha(x, y, w, h, c & 0xFFFFFF, a);
    }

    private void fillAlpha(int x, int y, int w, int h, int c, int a) {
        // only the part inside the clip is blended
        int x0 = Math.max(x, g.getClipX()), y0 = Math.max(y, g.getClipY());
        int x1 = Math.min(x + w, g.getClipX() + g.getClipWidth());
        int y1 = Math.min(y + h, g.getClipY() + g.getClipHeight());
        // Nothing is drawn for a rectangle wholly outside the clip or for zero opacity.
        if (x1 <= x0 || y1 <= y0 || a <= 0) {
            return;
        }
        w = x1 - x0;
        h = y1 - y0;
        // Example: a = 128 and c = 0x000000 give the pixel 0x80000000.
        int px = (Math.min(a, 255) << 24) | c;
        // Rebuilt only when the colour, opacity or clipped size changes, so a dim layer repeated
        // every frame reuses one image.
        if (shade == null || shadePx != px || shade.getWidth() != w || shade.getHeight() != h) {
            int[] argb = new int[w * h];
            for (int i = 0; i < argb.length; i++) {
                argb[i] = px;
            }
            shade = Image.createRGBImage(argb, w, h, true);
            shadePx = px;
        }
        g.drawImage(shade, x0, y0, Graphics.TOP | Graphics.LEFT);
    }

    public void drawRect(int x, int y, int w, int h, boolean useClip) {
        g.drawRect(x, y, w, h);
    }

    public void drawLine(int x0, int y0, int x1, int y1, boolean useClip) {
        g.drawLine(x0, y0, x1, y1);
    }

    public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH, boolean useClip) {
        g.fillRoundRect(x, y, w, h, arcW, arcH);
    }

    public void drawImage(mImage img, int x, int y, int anchor, boolean useClip) {
        if (img == null || img.image == null) {
            return;
        }
        // Anchor 0 is passed on as TOP | LEFT.
        g.drawImage(img.image, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }

    /** transform is a MIDP Sprite transform (0..7); a region outside the image draws nothing. */
    public void drawRegion(mImage img, int xSrc, int ySrc, int w, int h, int transform, int x, int y,
            int anchor, boolean useClip) {
        // MIDP drawRegion throws IllegalArgumentException for a source region outside the image,
        // so such calls are dropped here instead.
        if (img == null || img.image == null || w <= 0 || h <= 0 || xSrc < 0 || ySrc < 0
                || xSrc + w > img.image.getWidth() || ySrc + h > img.image.getHeight()) {
            return;
        }
        g.drawRegion(img.image, xSrc, ySrc, w, h, transform, x, y,
                anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }
}
