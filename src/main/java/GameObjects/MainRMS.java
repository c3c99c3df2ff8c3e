package GameObjects;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import BraviVik.MsgDialog;

import GameScreen.GameScreen_2;

import Model.CRes;

import com.oblano.TemMidlet;

/**
 * The auto settings (auto HP/MP, auto pick-up, auto buff) kept in RMS per character. Set when a
 * character is chosen: they are loaded once its info arrives (loadAuto); the auto dialogs save
 * every change (saveAuto).
 */
public class MainRMS {
    public static boolean isLoadShowAuto = false;

    static String name() {
        // Keeps one record per character name, so each character has its own settings. The player
        // must already be set.
        return "auto_" + GameScreen_2.player.name;
    }

    /** bool autoHPMP, byte hp %, byte mp %, byte item colour, byte potion kind, byte autoBuff, ubyte n, n x (byte skill, byte on). */
    public static void saveAuto() {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bo);
            dos.writeBoolean(Player.isAutoHPMP);
            dos.writeByte(MsgDialog.mHPMP[0]);
            dos.writeByte(MsgDialog.mHPMP[1]);
            // -2 means no auto pick-up, and loadAuto turns it back into null. Colour and kind are
            // written only when autoItem exists.
            dos.writeByte(Player.autoItem == null ? -2 : Player.autoItem.valueColorItem);
            dos.writeByte(Player.autoItem == null ? -2 : Player.autoItem.isGetPotion);
            dos.writeByte(Player.isAutoBuff);
            // The count is one byte and is read back unsigned, so up to 255 entries round-trip.
            // Each skill and its on-flag must fit in a byte.
            dos.writeByte(MsgDialog.Autobuff.length);
            for (int i = 0; i < MsgDialog.Autobuff.length; i++) {
                dos.writeByte(MsgDialog.Autobuff[i][0]);
                dos.writeByte(MsgDialog.Autobuff[i][1]);
            }
            TemMidlet.saveRMS(name(), bo.toByteArray());
        } catch (Exception e) {
        }
    }

    public static void loadAuto() {
        isLoadShowAuto = false;
        byte[] data = CRes.loadRMS(name());
        // With no record yet, the current settings stay as they are.
        if (data == null) {
            return;
        }
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            Player.isAutoHPMP = dis.readBoolean();
            MsgDialog.mHPMP[0] = dis.readByte();
            MsgDialog.mHPMP[1] = dis.readByte();
            // Both bytes are always read, in the order saveAuto wrote them, even when colour is
            // -2.
            byte color = dis.readByte(), potion = dis.readByte();
            Player.autoItem = color == -2 ? null : new AutoGetItem(color, potion);
            Player.isAutoBuff = dis.readByte();
            int[][] buff = new int[dis.readUnsignedByte()][2];
            for (int i = 0; i < buff.length; i++) {
                buff[i][0] = dis.readByte();
                buff[i][1] = dis.readByte();
            }
            // A record that ends early stops at the failing read. Fields read before it keep their
            // new values; Autobuff and the rest stay as before.
            MsgDialog.Autobuff = buff;
            // MaxSkillBuff follows the stored count.
            MsgDialog.MaxSkillBuff = buff.length;
        } catch (Exception e) {
        }
    }
}
