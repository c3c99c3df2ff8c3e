/*
 * Keeps a shared cache of icon images keyed by the decimal string of their short id, fills entries
 * on first request and evicts them after inactivity. getImgIcon and RequestImgandData follow the
 * same miss path. They create an ImageIcon, store it, try a bundled PNG under /imgDataEff/ named
 * by id minus ID_START_SKILL, and may ask GlobalService for the data when no image results.
 * SetRemove drops entries idle for more than 60 seconds of GameCanvas.timeNow. getImage runs the
 * potion and gem loaders once per instance, guarded by loadData.
 */
package GameObjects;

import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import Main.GameCanvas;

import Model.FrameImage;

import java.util.Enumeration;

import netcommand.global.GlobalService;

public class GameData {

    public static int ID_START_SKILL = 0;

    private static GameData me;
    public static FrameImage imgSkillIcon;

    public static GameData gI() {
        return me == null ? me = new GameData() : me;
    }

    public static mVector imgHorse = new mVector();

    public static mHashtable listImgIcon = new mHashtable();

    public void getImage() {
       
        if (!loadData) {

            loadImgPotion();

            loadImgGemItem();

            loadData = true;

        }
    }

    public static void loadImgPotion() {
       
    }

    private static void createImgHorse(byte[] data, byte[][] dataParts) {

       
    }

    public static void saveImgSkill(int index, byte[] data) {
       
    }

    
    public static void saveImgGem(byte gemType, byte[] data) {
        
    }

    public static void loadImgGemItem() {

       
    }
    private boolean loadData = false;

    static byte idWait = 0;

    public static void setIndexWait() {
       
    }

    /**
     * Returns the cached entry or a new one, whose image can still be null. Example: with
     * ID_START_SKILL 0, id 12 uses key "12" and file /imgDataEff/12.png.
     */
    public static ImageIcon getImgIcon(short id, int type) {
        ImageIcon newImg = (ImageIcon) listImgIcon.get(id + "");
        int index = id - ID_START_SKILL;
        // nhận img
        if (newImg == null) {
            // The entry is stored before loading, so a later call hits the cache and takes the
            // else branch instead of retrying the load.
            newImg = new ImageIcon();
            newImg.id = id;
            newImg.isLoad = true;
            newImg.timeRemove = GameCanvas.timeNow;
            listImgIcon.put(id + "", newImg);
            if (newImg.img == null) {
                // An id below ID_START_SKILL would give a negative index, so no file load is tried
                // for it.
                if (id >= ID_START_SKILL) {
                    try {
                        newImg.img = mImage.createImage("/imgDataEff/" + index + ".png");

                    } catch (Exception e) {
                    }
                }
            }
            if (newImg.img == null) {
                // timeGetBack is compared in whole seconds, and the server request goes out only
                // when more than 30 seconds separate it from now.
                if (mSystem.currentTimeMillis() / 1000 - newImg.timeGetBack > 30) {
                    GlobalService.gI().load_image_data_part_char((byte) type, (short) index);
                }

            }

        } else {
            // A hit refreshes the idle clock that SetRemove checks.
            newImg.timeRemove = GameCanvas.timeNow;
        }
        return newImg;
    }

    /**
     * Uses the same miss path as getImgIcon but returns nothing. A hit here does not refresh
     * timeRemove, so only creation stamps the entry.
     */
    public static void RequestImgandData(short id, int type) {
        ImageIcon newImg = (ImageIcon) listImgIcon.get(id + "");
        int index = id - ID_START_SKILL;
        if (newImg == null) {
            newImg = new ImageIcon();
            newImg.id = id;
            newImg.isLoad = true;
            listImgIcon.put(id + "", newImg);
            if (newImg.img == null) {
                if (id >= ID_START_SKILL) {
                    try {
                        newImg.img = mImage.createImage("/imgDataEff/" + index + ".png");
                    } catch (Exception e) {
                    }
                }
            }
            if (newImg.img == null) {
                if (mSystem.currentTimeMillis() / 1000 - newImg.timeGetBack > 30) {
                    GlobalService.gI().load_image_data_part_char((byte) type, (short) index);
                }
            }
            newImg.timeRemove = GameCanvas.timeNow;
        }

    }

    public static void SetRemove() {
        Enumeration e = listImgIcon.keys();
        String key;
        ImageIcon p;
        while (e.hasMoreElements()) {
            key = (String) e.nextElement();
            p = (ImageIcon) listImgIcon.get(key);
            // Integer division means 60999 ms of idleness gives 60 and the entry stays, while
            // 61000 ms gives 61 and the image data is cleared before removal.
            if ((GameCanvas.timeNow - p.timeRemove) / 1000 > 60) {
                if (p.img != null) {
                    p.img.clearData();
                }
                listImgIcon.remove(key);
            }
        }
    }

}
