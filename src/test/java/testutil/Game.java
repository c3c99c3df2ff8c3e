package testutil;

import Main.GameCanvas;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.microemu.app.Headless;

/** Starts the MIDlet once per test JVM in MicroEmulator's headless runner, as the program starts. */
public class Game {

    static boolean started;

    public static synchronized void start() throws Exception {
        if (!started) {
            // Set before the launch, so a later call never starts the MIDlet a second time;
            // synchronized keeps two tests from both seeing false.
            started = true;
            // the server list address is a start setting, never the one in the code
            if (System.getProperty("linkIP") == null) {
                // A value given to the test JVM wins; otherwise the list address points at
                // loopback port 1.
                System.setProperty("linkIP", "http://127.0.0.1:1/");
            }
            Headless.main(new String[]{"--usesystemclassloader", "com.oblano.TemMidlet"});
        }
        // Every call waits, the first and later ones alike, until login exists and the screen has
        // moved past the logo, for up to 30 s.
        long end = System.currentTimeMillis() + 30000;
        while (GameCanvas.login == null || GameCanvas.currentScreen == null
                || GameCanvas.currentScreen == GameCanvas.logo) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the game did not reach the login screen");
            }
            Thread.sleep(50);
        }
    }

    /** Serves a server list text at path on a loopback port, as the list address does. */
    public static HttpServer serveList(String path, String text) throws IOException {
        // Port 0 lets the system pick a free port; callers read it back from getAddress().
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext(path, ex -> {
            byte[] body = text.getBytes("UTF-8");
            // The length is the UTF-8 byte count, which differs from text.length() for non-ASCII
            // text.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        return http;
    }

    /** Waits up to 10 s, while the game runs, for a state it reaches on its own. */
    public static void until(String what, java.util.function.BooleanSupplier state) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!state.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached: " + what);
            }
            Thread.sleep(20);
        }
    }
}
