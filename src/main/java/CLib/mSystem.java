package CLib;

/**
 * Platform facts and helpers. This is the J2ME build: the iPhone/GDX/Appstore switches are off.
 */
public class mSystem {
    /** {name, ip} per server; filled from the server list (LogoScreen). */
    public static String[][] listServer = new String[0][];
    public static boolean isj2me = true;
    public static boolean isIphone = false;
    public static boolean isIP_GDX = false;
    /** Vertical shift of footprints when walking up or down. */
    public static int dyCharStep = 0;
    /**
     * Read once when the class loads; setting the property later changes nothing.
     */
    private static final boolean debug = System.getProperty("debug") != null;

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static void println(String s) {
        System.out.println(s);
    }

    /** Trace output, shown only with the system property "debug" set. */
    public static void outz(String s) {
        if (debug) {
            System.out.println(s);
        }
    }

    /** Error trace, shown only with the system property "debug" set. */
    public static void outloi(String s) {
        if (debug) {
            System.err.println(s);
        }
    }

    public static String getPackageName() {
        return "com.oblano";
    }

    public static boolean isHideNaptien() {
        return false;
    }

    public static boolean isIpAppstore() {
        return false;
    }

    /** No location API on this platform: both coordinates read "0". */
    public static String getLat() {
        // Callers get the string "0", never null or empty.
        return "0";
    }

    public static String getLong() {
        return "0";
    }

    public static byte[][] new_M_Byte(int a, int b) {
        // Plain rectangular zero-filled arrays; a negative size throws NegativeArraySizeException.
        return new byte[a][b];
    }

    public static byte[][][] new_M_Byte(int a, int b, int c) {
        return new byte[a][b][c];
    }

    public static int[][] new_M_Int(int a, int b) {
        return new int[a][b];
    }
}
