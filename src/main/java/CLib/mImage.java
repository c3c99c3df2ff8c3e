package CLib;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Wraps a MIDP Image. A load that fails leaves image null, which the drawing code skips.
 */
public class mImage {
    public Image image;

    /** Loads a resource image, e.g. "/point/close.img". */
    public static mImage createImage(String path) {
        mImage img = new mImage();
        try {
            // A missing or unreadable resource throws; it is caught here, so image stays null.
            img.image = Image.createImage(path);
        } catch (Exception e) {
            mSystem.println("no image " + path);
        }
        return img;
    }

    /** Decodes PNG bytes; name only identifies the image in the log. */
    public static mImage createImage(byte[] data, int offset, int length, String name) {
        mImage img = new mImage();
        try {
            // Data that does not decode throws; it is caught, and image stays null.
            img.image = Image.createImage(data, offset, length);
        } catch (Exception e) {
            mSystem.println("bad image data " + name);
        }
        return img;
    }

    /** Opens a resource file, or returns null when there is none. */
    public static DataInputStream openFile(String path) {
        // A path starting with "/" is taken from the jar root.
        InputStream is = mImage.class.getResourceAsStream(path);
        return is == null ? null : new DataInputStream(is);
    }

    public void clearData() {
        // Drawing calls skip this image from now on.
        image = null;
    }

    public static int getImageWidth(Image img) {
        return img == null ? 0 : img.getWidth();
    }

    public static int getImageHeight(Image img) {
        return img == null ? 0 : img.getHeight();
    }
}
