package testutil;

import Main.GameCanvas;

import org.microemu.app.Headless;

/** Starts the MIDlet once per test JVM in MicroEmulator's headless runner, as the program starts. */
public class Game {

    static boolean started;

    public static synchronized void start() throws Exception {
        if (!started) {
            started = true;
            Headless.main(new String[]{"--usesystemclassloader", "com.oblano.TemMidlet"});
        }
        long end = System.currentTimeMillis() + 30000;
        while (GameCanvas.login == null || GameCanvas.currentScreen == null
                || GameCanvas.currentScreen == GameCanvas.logo) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the game did not reach the login screen");
            }
            Thread.sleep(50);
        }
    }
}
