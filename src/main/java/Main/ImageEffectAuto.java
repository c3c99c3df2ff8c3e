/*
 * Keeps a second id-keyed image cache for automatic effects, loaded from a bundled resource or
 * through EffectAuto, with the same one-minute eviction as ImageEffect. setImage and setImageMatna
 * differ only in the server request type sent when the image is missing. Both read and write the
 * same table, so one id maps to one entry whichever method stored it.
 */
package Main;

import CLib.mHashtable;
import CLib.mImage;

import DrameTro.EffectAuto;

import java.util.Enumeration;

import netcommand.global.GlobalService;

public class ImageEffectAuto {
    public static mHashtable hashImageEffAuto = new mHashtable();
    public long timeRemove;
    int imageId;
    public mImage img;

    public ImageEffectAuto(int imageId) {
        this.imageId = imageId;
        this.img = mImage.createImage("/effauto/eff_" + imageId + ".png");
        if (this.img == null || this.img.image == null) {
            this.img = EffectAuto.getEffectAutoImgFromRMS(imageId);
        }
        this.timeRemove = GameCanvas.timeNow;
    }

    public static void setRemove() {
        Enumeration e = hashImageEffAuto.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            ImageEffectAuto auto = (ImageEffectAuto) hashImageEffAuto.get(key);
            // Divides the elapsed time by 1000; an entry is dropped once this exceeds 60.
            long lastTime = (GameCanvas.timeNow - auto.timeRemove) / 1000;
            if (lastTime > 60) {
                if (auto.img != null) {
                    auto.img.clearData();
                }
                hashImageEffAuto.remove(key);
            }
        }
    }

    /**
     * Each miss stores the entry even when its image is null; later calls only refresh timeRemove,
     * so the type 111 request is sent on the first miss alone.
     */
    public static mImage setImage(int imageId) {
        ImageEffectAuto auto = (ImageEffectAuto) hashImageEffAuto.get("" + imageId);
        if (auto == null) {
            auto = new ImageEffectAuto(imageId);
            hashImageEffAuto.put("" + imageId, auto);
            if (auto == null || auto.img == null) {
                GlobalService.gI().load_image_data_part_char((byte) 111, (short) imageId);
            }

        } else {
            auto.timeRemove = GameCanvas.timeNow;
        }
        return auto.img;
    }
     /**
      * Same as setImage but requests missing data with type 7.
      */
     public static mImage setImageMatna(int imageId) {
        ImageEffectAuto auto = (ImageEffectAuto) hashImageEffAuto.get("" + imageId);
        if (auto == null) {
            auto = new ImageEffectAuto(imageId);
            hashImageEffAuto.put("" + imageId, auto);
            if (auto == null || auto.img == null) {
                GlobalService.gI().load_image_data_part_char((byte) 7, (short) imageId);
            }

        } else {
            auto.timeRemove = GameCanvas.timeNow;
        }
        return auto.img;
    }
    /**
     * Clears every cached image's data, skipping null entries or images, then empties the table.
     */
    public static void SetRemoveAll() {
        Enumeration e = hashImageEffAuto.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            Object o = hashImageEffAuto.get(key);
            ImageEffectAuto auto = null;
            if (o != null) {
                auto = (ImageEffectAuto) o;
            }
            if (auto != null && auto.img != null) {
                auto.img.clearData();
            }
        }
        hashImageEffAuto.clear();
    }
}
