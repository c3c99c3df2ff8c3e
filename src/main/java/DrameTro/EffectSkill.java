package DrameTro;

import CLib.mGraphics;

import Main.GameCanvas;

import Model.FrameImage;

/**
 * An effect image (/eff/g<id>.png, frames stacked vertically) looped at one place for a time in
 * ms, then stopped; a time of 0 or less plays the frames once. arrInfoEff gives {frame width,
 * frame height, frame count} per effect id.
 */
public class EffectSkill extends MainEffect {

    /**
     * Ids 0..255; each entry starts as 32x32 with 3 frames until it is replaced.
     */
    public static int[][] arrInfoEff = new int[256][];
    /** Spark colours, [brightness][colour]. */
    public static int[][] colorStar = {{0xFFFBE0, 0xFFE97F, 0xFFC600}};

    static {
        for (int i = 0; i < arrInfoEff.length; i++) {
            arrInfoEff[i] = new int[]{32, 32, 3};
        }
    }

    int timeLive;

    /** idObj and typeObj name the object the effect belongs to (0 for none); they are kept only. */
    public short idObj;
    public byte typeObj;

    public EffectSkill(int idEff, int x, int y, int timeLive, short idObj, byte typeObj) {
        this.x = x;
        this.y = y;
        this.timeLive = timeLive;
        this.idObj = idObj;
        this.typeObj = typeObj;
        fraImgEff = new FrameImage(idEff);
        // timeLive is counted from this moment.
        timeBegin = GameCanvas.timeNow;
    }

    public void paint(mGraphics g) {
        if (!isStop && fraImgEff != null && fraImgEff.nFrame > 0) {
            // f / 2 shows each frame for two updates, and the modulo loops the frames.
            fraImgEff.drawFrameEffectSkill(f / 2 % fraImgEff.nFrame, x, y, 0, 3, g);
        }
    }

    public void update() {
        f++;
        // In play-once mode, 3 frames stop at the sixth update; with no frame image the effect
        // stops at once.
        if (timeLive <= 0 ? fraImgEff == null || f / 2 >= fraImgEff.nFrame
                : GameCanvas.timeNow - timeBegin > timeLive) {
            isStop = true;
            isRemove = true;
        }
    }
}
