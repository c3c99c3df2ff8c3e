/*
 * Holds the version string and forwards shutdown to TemMidlet's instance.
 */
package Main;

import com.oblano.TemMidlet;

public class GameMidlet {

    public static String version = "4.0.3";

    public static void destroy() {
        TemMidlet.instance.destroy();
    }
}
