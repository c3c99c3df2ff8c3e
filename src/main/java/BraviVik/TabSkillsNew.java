package BraviVik;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import GameObjects.Player;

import Main.GameCanvas;

import Model.CRes;

import Skill.HotKey;

/**
 * The skills tab of the character panel (minimal for now). saveSkill keeps the hotkeys.
 */
public class TabSkillsNew extends MainTabNew {

    public TabSkillsNew(String nameTab) {
        this.nameTab = nameTab;
        typeTab = 3;
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
    }

    /**
     * Saves every hotkey row (RMS record 0 through CRes.saveRMSName): per slot the type byte
     * (HotKey.NULL for an empty slot), the id short and the potion type byte.
     */
    public static void saveSkill() {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bo);
            for (int i = 0; i < Player.mhotkey.length; i++) {
                for (int j = 0; j < Player.mhotkey[i].length; j++) {
                    HotKey h = Player.mhotkey[i][j];
                    dos.writeByte(h == null ? HotKey.NULL : h.type);
                    dos.writeShort(h == null ? 0 : h.id);
                    dos.writeByte(h == null ? 0 : h.typePotion);
                }
            }
            dos.close();
            CRes.saveRMSName((byte) 0, bo.toByteArray());
        } catch (Exception e) {
        }
    }
}
