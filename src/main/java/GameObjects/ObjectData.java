package GameObjects;

import CLib.mHashtable;
import CLib.mImage;

import Main.GameCanvas;

import Model.MainImage;

import netcommand.global.GlobalService;

/**
 * Images of items, monsters, NPCs, pets, mounts and clan icons by id. Each one is read from the
 * bundled /obj/<type>_<id>.png, or else asked of the server (load_image_data_part_char, with the
 * TYPE_ code below) at most every 30 s until setImage stores the answer. Never returns null.
 */
public class ObjectData {

    public static final byte TYPE_ITEM = 100, TYPE_POTION = 101, TYPE_MATERIAL = 102,
            TYPE_QUEST_ITEM = 103, TYPE_MONSTER = 104, TYPE_NPC = 105, TYPE_PET = 106,
            TYPE_MOUNT = 107, TYPE_ICON_CLAN = 108, TYPE_ICON_ARCHE_CLAN = 109;

    public static mHashtable hashImage = new mHashtable();

    public static MainImage getImage(int type, int id) {
        // The key, e.g. "104_7", also names the bundled file /obj/104_7.png.
        String key = type + "_" + id;
        MainImage mi = (MainImage) hashImage.get(key);
        if (mi == null) {
            mImage img = mImage.createImage("/obj/" + key + ".png");
            if (img != null && img.image != null) {
                mi = new MainImage(img);
            } else {
                // The empty entry is cached, so the bundle is not searched again for this key;
                // only setImage can fill it.
                mi = new MainImage();
                // seconds; lets the first call below send the request at once
                mi.timeImageNull = (int) (GameCanvas.timeNow / 1000) - 30;
            }
            hashImage.put(key, mi);
        }
        // While the image is missing, at most one request per key is sent every 30 s.
        if (mi.img == null && GameCanvas.timeNow / 1000 - mi.timeImageNull >= 30) {
            // Stamped before sending, so an unanswered request is repeated only after another 30
            // s.
            mi.timeImageNull = (int) (GameCanvas.timeNow / 1000);
            GlobalService.gI().load_image_data_part_char((byte) type, (short) id);
        }
        return mi;
    }

    /** Stores an image the server sent for (type, id). */
    public static void setImage(int type, int id, mImage img) {
        // An empty answer is dropped, and the entry is asked for again later.
        if (img == null || img.image == null) {
            return;
        }
        MainImage mi = (MainImage) hashImage.get(type + "_" + id);
        if (mi == null) {
            hashImage.put(type + "_" + id, new MainImage(img));
        } else {
            // The existing entry is updated in place, so every holder of it sees the image.
            mi.img = img;
            mi.w = (short) mImage.getImageWidth(img.image);
            mi.h = (short) mImage.getImageHeight(img.image);
        }
    }

    public static MainImage getImageItem(short id) {
        return getImage(TYPE_ITEM, id);
    }

    public static MainImage getImagePotion(short id) {
        return getImage(TYPE_POTION, id);
    }

    public static MainImage getImageMaterial(short id) {
        return getImage(TYPE_MATERIAL, id);
    }

    public static MainImage getImageQuestItem(short id) {
        return getImage(TYPE_QUEST_ITEM, id);
    }

    public static MainImage getImagePartMonster(short id) {
        return getImage(TYPE_MONSTER, id);
    }

    public static MainImage getImagePartNPC(short id) {
        return getImage(TYPE_NPC, id);
    }

    public static MainImage getImagePet(short id) {
        return getImage(TYPE_PET, id);
    }

    public static MainImage getImageMount(short id) {
        return getImage(TYPE_MOUNT, id);
    }

    public static MainImage getImageIconClan(short id) {
        return getImage(TYPE_ICON_CLAN, id);
    }

    public static MainImage getImageIconArCheClan(short id) {
        return getImage(TYPE_ICON_ARCHE_CLAN, id);
    }
}
