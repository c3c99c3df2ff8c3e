package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Frame data of a pet drawn from parts of one sheet (Pet.PET_DATA). Layout of the bytes, in order:
 * isFly (byte, -5 or lower for a flying pet); part count (byte), each part x, y, w, h (shorts);
 * frame count (short), each frame a piece count (byte) and per piece dx, dy (shorts, centre offset
 * from the feet), part id (byte), flip (byte, 1 mirrors); then action count and direction count
 * (bytes), and per action and direction a frame list (byte length, byte frame ids).
 */
public class DataEffect {

    /** One action in one direction: the frame ids to play in turn. */
    public static class Anim {
        /**
         * One step of frame 0, so getFrame on an unparsed pet still returns 0.
         */
        public byte[] frame = new byte[]{0};
    }

    public byte isFly;
    public short[][] parts = new short[0][];
    public short[][][] frames = new short[0][][];
    /**
     * One default entry, so a parse that fails before the action table still gives getAnim an
     * entry 0.
     */
    public Anim[][] anims = new Anim[][]{{new Anim()}};

    public DataEffect() {
    }

    /**
     * Fields are assigned as they are read, so a failure partway keeps what was read up to that
     * point.
     */
    public DataEffect(byte[] data) {
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            isFly = dis.readByte();
            parts = new short[dis.readByte()][4];
            for (int i = 0; i < parts.length; i++) {
                for (int j = 0; j < 4; j++) {
                    parts[i][j] = dis.readShort();
                }
            }
            frames = new short[dis.readShort()][][];
            for (int i = 0; i < frames.length; i++) {
                frames[i] = new short[dis.readByte()][4];
                for (int j = 0; j < frames[i].length; j++) {
                    frames[i][j][0] = dis.readShort();
                    frames[i][j][1] = dis.readShort();
                    // The part id and flip are bytes, stored widened into the short row.
                    frames[i][j][2] = dis.readByte();
                    frames[i][j][3] = dis.readByte();
                }
            }
            int nAction = dis.readByte(), nDir = dis.readByte();
            anims = new Anim[nAction][nDir];
            for (int a = 0; a < nAction; a++) {
                for (int d = 0; d < nDir; d++) {
                    anims[a][d] = new Anim();
                    // The length byte is signed, so a list holds at most 127 frames.
                    anims[a][d].frame = new byte[dis.readByte()];
                    dis.readFully(anims[a][d].frame);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Animation of an action in a direction (0 down, 1 up); missing ones fall back to entry 0. */
    public Anim getAnim(int action, int dir) {
        if (action < 0 || action >= anims.length) {
            action = 0;
        }
        Anim[] row = anims[action];
        if (dir < 0 || dir >= row.length) {
            dir = 0;
        }
        return row[dir];
    }

    /** Frame id shown at step f of an animation. */
    public int getFrame(int f, int action, int dir) {
        byte[] fr = getAnim(action, dir).frame;
        if (fr.length == 0) {
            return 0;
        }
        // The double modulo keeps negative steps in range: f = -1 with 3 frames gives index 2.
        return fr[(f % fr.length + fr.length) % fr.length];
    }

    /** Draws frame idFrame with its feet on (x, y); flip 2 mirrors the whole pet. */
    public void paintPet(mGraphics g, int idFrame, int x, int y, int flip, mImage img) {
        if (img == null || idFrame < 0 || idFrame >= frames.length) {
            return;
        }
        short[][] fr = frames[idFrame];
        for (int i = 0; i < fr.length; i++) {
            // Pieces naming an unknown part are skipped.
            if (fr[i][2] < 0 || fr[i][2] >= parts.length) {
                continue;
            }
            short[] p = parts[fr[i][2]];
            // The piece's own flip and the whole-pet flip cancel, so a piece with both set draws
            // unmirrored.
            boolean mirror = (fr[i][3] != 0) != (flip == 2);
            // Mirroring the pet also mirrors each piece's horizontal offset around the feet.
            int dx = flip == 2 ? -fr[i][0] : fr[i][0];
            // Transform 2 is the MIDP mirror; anchor 3 (HCENTER | VCENTER) centres the piece on
            // its offset.
            g.drawRegion(img, p[0], p[1], p[2], p[3], mirror ? 2 : 0, x + dx, y + fr[i][1], 3, false);
        }
    }
}
