package Model;

import CLib.mImage;

/**
 * Gives images by resource name; the images are plain files under the resources root.
 */
public class FilePack {

    public static mImage getImg(String name) {
        // Names with and without a leading slash resolve to the same resource path from the root.
        return mImage.createImage(name.startsWith("/") ? name : "/" + name);
    }
}
