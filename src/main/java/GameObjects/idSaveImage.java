/*
 * Pairs a short id with a byte array, keeping the array reference passed in.
 */
package GameObjects;

public class idSaveImage {

    public  short id;
    public  byte[] mbytImage;

    public idSaveImage(short id, byte[] mbytImage) {
        this.id = id;
        this.mbytImage = mbytImage;
    }
}
