/*
 * Caches effect images by id, loading each from a bundled resource or, failing that, requesting it
 * from the server, and evicts entries left unused for over a minute. setImage is the entry point:
 * a miss builds and stores an ImageEffect keyed by the id's decimal string, and a hit refreshes
 * its timestamp. SetRemove and SetRemoveAll clear each image's data before dropping entries.
 */
package Main;

import CLib.mHashtable;
import CLib.mImage;

import java.util.Enumeration;

import netcommand.global.GlobalService;

public class ImageEffect {

    public static mHashtable hashImageEff = new mHashtable();
    public static long lastTime = 0;
    public int imageId;
    public mImage img;
    public long timeRemove;

    /**
     * Falls back to getEffectImgFromRMS when the resource is missing or holds no image; either way
     * the entry is timed from now.
     */
    public ImageEffect(int imageId) {
        this.imageId = imageId;
        this.img = mImage.createImage("/eff/g" + imageId + ".png");
        if (this.img == null || this.img.image == null) {
            this.img = getEffectImgFromRMS(imageId);
        }
        this.timeRemove = GameCanvas.timeNow;
    }

    public ImageEffect() {
    }

    public ImageEffect(int imageId, mImage img) {
        this.imageId = imageId;
        this.img = img;
        this.timeRemove = GameCanvas.timeNow;
    }

    public static mImage setImage(int imageId) {
        ImageEffect effect = (ImageEffect) hashImageEff.get("" + imageId);
        if (effect == null) {
            effect = new ImageEffect(imageId);
            hashImageEff.put("" + imageId, effect);
        } else {
            effect.timeRemove = GameCanvas.timeNow;
        }
        return effect.img;
    }

    public static void SetRemove() {
        Enumeration e = hashImageEff.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            ImageEffect effect = (ImageEffect) hashImageEff.get(key);
            // Whole seconds since last use; for example 61000 elapsed gives 61 and the entry is
            // evicted, while 60999 gives 60 and it is kept.
            long lastTime = (GameCanvas.timeNow - effect.timeRemove) / 1000;
            if (lastTime > 60) {
                if (effect.img != null) {
                    effect.img.clearData();
                }
                hashImageEff.remove(key);
            }
        }
    }

    public static void SetRemoveAll() {
        Enumeration e = hashImageEff.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            Object o = hashImageEff.get(key);
            ImageEffect effect = null;
            if (o != null) {
                effect = (ImageEffect) o;
            }
            if (effect != null && effect.img != null) {
                effect.img.clearData();
            }
        }
        hashImageEff.clear();
    }

    /**
     * Returns a new mImage at once and sends a server request of type 110 for the image data;
     * lastTime records when the request went out.
     */
    public static mImage getEffectImgFromRMS(int imageId) {
        mImage img = new mImage();
        lastTime = GameCanvas.timeNow;
        GlobalService.gI().load_image_data_part_char((byte) 110, (short) imageId);
        return img;
    }
}
