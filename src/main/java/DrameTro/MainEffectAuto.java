package DrameTro;

import CLib.mHashtable;

import GameObjects.Part;

import Model.MainPartImage;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Template of an auto effect, read from the bytes the server sends (or stored in RMS):
 *   byte nImage, then per image: short id, short x, short y, short w, short h (a region of
 *   /effauto/eff_<id>.png);
 *   short nFrame, then per frame: byte nPart, then per part: short dx, short dy, byte idImage;
 *   short nRun, then nRun shorts: the frame shown at each step.
 * Null or bad data gives an empty template.
 */
public class MainEffectAuto {

    public static mHashtable hashTemEffAuto = new mHashtable();

    public static class Frame {
        public Part[] mpart;
    }

    public int id;
    public mHashtable hashImage = new mHashtable();
    public Frame[] mFrame = new Frame[0];
    public short[] mRunFrame = new short[0];

    public MainEffectAuto(int id, byte[] data) {
        this.id = id;
        if (data == null) {
            return;
        }
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            // readByte is signed, so the counts run 0..127.
            int n = dis.readByte();
            for (int i = 0; i < n; i++) {
                MainPartImage p = new MainPartImage(dis.readShort(), dis.readShort(), dis.readShort(),
                        dis.readShort(), dis.readShort());
                // Keyed by the decimal id string; with a repeated id the later image wins.
                hashImage.put("" + p.ID, p);
            }
            Frame[] frames = new Frame[dis.readShort()];
            for (int i = 0; i < frames.length; i++) {
                frames[i] = new Frame();
                frames[i].mpart = new Part[dis.readByte()];
                for (int j = 0; j < frames[i].mpart.length; j++) {
                    Part p = new Part();
                    p.x = dis.readShort();
                    p.y = dis.readShort();
                    p.idPartImage = dis.readByte();
                    frames[i].mpart[j] = p;
                }
            }
            short[] run = new short[dis.readShort()];
            for (int i = 0; i < run.length; i++) {
                run[i] = dis.readShort();
            }
            // Set only after the whole stream is read, so truncated data leaves both lists empty
            // instead of half filled.
            mFrame = frames;
            mRunFrame = run;
        } catch (Exception e) {
            // The images are cleared as well, so a failed parse leaves the whole template empty.
            hashImage.clear();
        }
    }
}
