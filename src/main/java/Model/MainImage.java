/*
 * Wraps an mImage and caches its width and height as shorts; count starts at -1 and the image
 * constructor resets it to 0.
 */
package Model;

import CLib.mImage;

public class MainImage {


    public mImage img;
    public short w;
    public short h;
    public int count = -1;
    public int timeImageNull=0;
    public MainImage(mImage img) {
        this.img = img;
        count = 0;
        w = (short) (mImage.getImageWidth(img.image));
        h = (short) (mImage.getImageHeight(img.image));
    }

    public MainImage() {
    }
}
