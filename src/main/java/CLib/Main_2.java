package CLib;

import com.oblano.TemMidlet;

/**
 * Platform flags of the PC build; this is the phone build, so isPC stays false.
 */
public class Main_2 {
    public static boolean isPC = false;
    /** Screen size level of the PC build (1 = normal size). */
    public static int level = 1;

    /**
     * Ends the app through the midlet; with no midlet instance it does nothing.
     */
    public static void exit() {
        if (TemMidlet.instance != null) {
            TemMidlet.instance.destroy();
        }
    }
}
