package IxmeNia;

import CLib.mSystem;
import CLib.mVector;

import GameObjects.idSaveImage;

import Model.CRes;

import com.oblano.TemMidlet;

/**
 * Writes downloaded images to the record store in the background: addImage queues one, the
 * thread started by start() saves each under "img_" + id (a cache store, see CRes.RMS_CACHE).
 */
public class SaveImageRMS implements Runnable {

    public static final String PREFIX = "img_";
    public static mVector vecSaveImage = new mVector("SaveImageRMS vecSaveImage");

    private Thread thread;

    /** Starts the saving thread unless it is already running. */
    public void start() {
        // A finished thread, e.g. one ended by interruption, is replaced by a new one.
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public static void addImage(short id, byte[] data) {
        if (data == null) {
            return;
        }
        // Adding and notifying under the same lock the thread waits on means a wake-up cannot be
        // missed.
        synchronized (vecSaveImage) {
            vecSaveImage.addElement(new idSaveImage(id, data));
            vecSaveImage.notify();
        }
    }

    /** The saved bytes of image id, or null. */
    public static byte[] loadImage(short id) {
        return CRes.loadRMS(PREFIX + id);
    }

    public void run() {
        while (true) {
            idSaveImage item;
            synchronized (vecSaveImage) {
                // The size is checked again after every wake-up, so waking with an empty queue
                // just waits again.
                while (vecSaveImage.size() == 0) {
                    try {
                        vecSaveImage.wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the thread; queued images wait until start() is called
                        // again.
                        return;
                    }
                }
                // Oldest first. The item is taken under the lock but saved outside it, so addImage
                // never blocks during a write.
                item = (idSaveImage) vecSaveImage.elementAt(0);
                vecSaveImage.removeElementAt(0);
            }
            try {
                // saveRMS encodes the array in place, so it gets a copy
                byte[] copy = new byte[item.mbytImage.length];
                System.arraycopy(item.mbytImage, 0, copy, 0, copy.length);
                TemMidlet.saveRMS(PREFIX + item.id, copy);
            } catch (Exception e) {
                mSystem.println("SaveImageRMS " + item.id + ": " + e.toString());
            }
        }
    }
}
