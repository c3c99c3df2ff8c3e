package Map;

import CLib.mGraphics;

import Main.GameCanvas;

/**
 * Plain painted backgrounds of the login, server list, character and ship screens: a sky
 * gradient, drifting clouds, floating platforms and a sea, all from fills (no art).
 */
public class BackGround {

    /** Advanced by updateSky; moves clouds and waves. */
    public static int tickSky;

    public static void updateSky() {
        tickSky++;
    }

    public static void paint(mGraphics g) {
        // Whole screen, from c0 at the top to c1 at the bottom.
        paintGradient(g, 0, GameCanvas.h, 0x3D7CC9, 0xBFE3F5);
    }

    /** Soft light beams from the top of the screen. */
    public static void paintLight(mGraphics g) {
        int w = GameCanvas.w, h = GameCanvas.h;
        for (int i = 0; i < 3; i++) {
            // Each beam sways up to 8 pixels either way (sinStep / 100 * 8); the -10 centres the
            // 20-pixel width.
            int x = w / 4 + i * w / 4 + (sinStep(tickSky + i * 40) * 8) / 100 - 10;
            g.fillRect(x, 0, 20 - i * 4, h * 2 / 3, 0xFFFFFF, 24, false);
        }
    }

    public static void paint_CloudOnLogo(mGraphics g) {
        int w = GameCanvas.w;
        int y = GameCanvas.hh - 40;
        // x cycles over w + 120, so the cloud enters 60 pixels off the left edge and leaves 60
        // past the right.
        paintCloud(g, wrap(tickSky / 3, w + 120) - 60, y, 60);
        // This one moves from right to left, starting 80 pixels along.
        paintCloud(g, w - wrap(tickSky / 4 + 80, w + 120) + 60, y + 18, 44);
    }

    /** The islands the three character slots of SelectCharScreen stand on. */
    public static void paint_FloatingPlatform(mGraphics g) {
        for (int i = 0; i < 3; i++) {
            int x = GameCanvas.hw - 80 + i * 80;
            // The middle slot (i = 1) stands 25 pixels higher.
            int y = GameCanvas.h - 60 - i % 2 * 25;
            g.setColor(0x6B4A2B);
            g.fillRoundRect(x - 28, y - 4, 56, 18, 30, 18, false);
            g.setColor(0x4FA43A);
            g.fillRoundRect(x - 30, y - 6, 60, 8, 12, 8, false);
        }
    }

    /** A bank of still clouds along the bottom edge. */
    public static void paint_StaticCloud(mGraphics g) {
        int w = GameCanvas.w, h = GameCanvas.h;
        for (int x = -20; x < w + 40; x += 50) {
            // Every other cloud sits 6 pixels higher.
            paintCloud(g, x, h - 18 - (x / 50 % 2) * 6, 56);
        }
    }

    /** Sea on the lower third, under ShipScr's ship (which sails at h * 2 / 3). */
    public static void paint_SeaAuto(mGraphics g) {
        int w = GameCanvas.w, h = GameCanvas.h;
        int top = h * 2 / 3 - 14;
        paintGradient(g, 0, top, 0x22305A, 0x5A7FB8);
        paintGradient(g, top, h - top, 0x2A6FB0, 0x0C2E5C);
        g.setColor(0x9CC8F0);
        for (int row = 0; row < 6; row++) {
            int y = top + 8 + row * (h - top) / 6;
            // Lower rows move faster. Dashes repeat every 40 pixels and start at -40 + shift, so
            // the left edge stays covered.
            int shift = (tickSky * (row + 1) / 2) % 40;
            for (int x = -40 + shift; x < w; x += 40) {
                g.fillRect(x, y, 14, 1, false);
            }
        }
    }

    /** Clouds drifting over the top of the sea scene. */
    public static void paint_SeaCloud(mGraphics g) {
        int w = GameCanvas.w;
        paintCloud(g, w - wrap(tickSky / 2, w + 140) + 70, 24, 70);
        paintCloud(g, w - wrap(tickSky / 3 + w / 2, w + 140) + 70, 54, 50);
    }

    static void paintCloud(mGraphics g, int x, int y, int size) {
        g.setColor(0xF4F8FC);
        g.fillRoundRect(x - size / 2, y - size / 6, size, size / 3, size / 3, size / 3, false);
        g.fillRoundRect(x - size / 4, y - size / 3, size / 2, size / 3, size / 3, size / 3, false);
    }

    static void paintGradient(mGraphics g, int y, int hTotal, int c0, int c1) {
        int step = 6;
        for (int dy = 0; dy < hTotal; dy += step) {
            // k is how far down the band lies, in 256ths; e.g. dy 150 of hTotal 300 gives 128. A
            // height of one step or less paints only c0.
            int k = hTotal <= step ? 0 : dy * 256 / hTotal;
            g.setColor(mix(c0 >> 16 & 0xFF, c1 >> 16 & 0xFF, k) << 16
                    | mix(c0 >> 8 & 0xFF, c1 >> 8 & 0xFF, k) << 8
                    | mix(c0 & 0xFF, c1 & 0xFF, k));
            // The last band is cut to the height that is left.
            g.fillRect(0, y + dy, GameCanvas.w, Math.min(step, hTotal - dy), false);
        }
    }

    static int mix(int a, int b, int k) {
        // E.g. a 0, b 255, k 128 gives 127.
        return a + (b - a) * k / 256;
    }

    static int wrap(int v, int m) {
        // m of 0 or less gives 0; a negative v keeps its sign under Java's %.
        return m <= 0 ? 0 : v % m;
    }

    /** A slow triangle wave from -100 to 100 with a period of 200 ticks. */
    static int sinStep(int t) {
        // E.g. t 0 gives -100, 50 gives 0, 100 gives 100, 150 gives 0.
        int p = t % 200;
        return p < 100 ? p * 2 - 100 : 300 - p * 2;
    }
}
