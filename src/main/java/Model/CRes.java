package Model;

import java.util.Random;

import CLib.mHashtable;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainInfoItem;
import GameObjects.WPSplashInfo;
import GameObjects.WeaponInfo;

import GameScreen.PaintInfoGameScreen;

import com.oblano.TemMidlet;

import netcommand.global.GlobalService;

/**
 * Static helpers: random numbers, integer trigonometry (degrees, results scaled by 1000), record
 * store access and small sorts.
 */
public class CRes {

    /**
     * One generator serves every random helper here.
     */
    private static final Random rnd = new Random();

    /** sin of 0..90 degrees, scaled by 1000. */
    private static final int[] SIN = new int[91];

    static {
        // Fills the first quadrant only; sin and cos fold every other angle onto these 91 entries.
        for (int i = 0; i <= 90; i++) {
            // The +0.5 rounds to the nearest integer. For 30 degrees Math.sin gives
            // 0.49999999999999994, which becomes 500 here instead of 499.
            SIN[i] = (int) (Math.sin(i * Math.PI / 180) * 1000 + 0.5);
        }
    }

    /** Prefixes of record stores that hold cached data; TemMidlet.delRMS may delete only these. */
    public static String[] RMS_CACHE = {"img_", "data_eff"};

    /** Record store of the notch (tai tho) setting: one byte, 0 off, 1 on. */
    public static final String RMS_TAITHO = "isTaiTho";

    /** Weapon and weapon splash tables filled by the loader thread, keyed "i_j". */
    public static mHashtable hashWeaponInfo = new mHashtable();
    public static mHashtable hashWPSplashInfo = new mHashtable();

    public static int abs(int a) {
        return a < 0 ? -a : a;
    }

    /** 0 .. a-1; 0 when a is not positive. */
    public static int random(int a) {
        // Random.nextInt throws on a bound of zero or less, so such a bound returns 0 instead.
        if (a <= 0) {
            return 0;
        }
        return rnd.nextInt(a);
    }

    /** a .. b-1. */
    public static int random(int a, int b) {
        // An empty or reversed range returns a, because nextInt would throw on b - a <= 0.
        if (b <= a) {
            return a;
        }
        return a + rnd.nextInt(b - a);
    }

    /** a .. b-1 with a random sign. */
    public static int random_Am(int a, int b) {
        int v = random(a, b);
        // For example, random_Am(2, 5) gives 2..4 or -4..-2. Zero comes out only when a is 0.
        return rnd.nextInt(2) == 0 ? v : -v;
    }

    /** -(a-1) .. a-1. */
    public static int random_Am_0(int a) {
        int v = random(a);
        // Zero comes out with chance 1/a and each other value with 1/(2a), because both signs of 0
        // are the same number.
        return rnd.nextInt(2) == 0 ? v : -v;
    }

    /** Any angle in degrees brought into 0..359. */
    public static int fixangle(int a) {
        // Java's % keeps the sign of the dividend, so -390 becomes -30 here and 330 after the next
        // step.
        a %= 360;
        if (a < 0) {
            a += 360;
        }
        return a;
    }

    /**
     * Folds each quadrant onto the table. For example, sin(210) is -SIN[30], which is -500.
     */
    public static int sin(int a) {
        a = fixangle(a);
        if (a <= 90) {
            return SIN[a];
        }
        if (a <= 180) {
            return SIN[180 - a];
        }
        if (a <= 270) {
            return -SIN[a - 180];
        }
        return -SIN[360 - a];
    }

    public static int cos(int a) {
        // cos(0) = sin(90) = 1000, and cos(180) = sin(270) = -1000.
        return sin(a + 90);
    }

    /**
     * Direction of (dx, dy) in degrees 0..359, screen axes: 0 is right, 90 is down (y grows
     * downward), 180 left, 270 up.
     */
    public static int angle(int dx, int dy) {
        // A zero vector has no direction and reads as 0, which is facing right.
        if (dx == 0 && dy == 0) {
            return 0;
        }
        // These are long so that ax * SIN[d] cannot overflow: 1000 times a large int goes past the
        // int range.
        long ax = abs(dx);
        long ay = abs(dy);
        // smallest angle d of the first quadrant with tan(d) >= ay / ax
        int d = 0;
        // Compares ay/ax with tan(d) = SIN[d]/SIN[90-d] by cross-multiplying, so no division is
        // needed. (10, 10) stops at 45. (0, 5) runs to 90, because SIN[0] is 0.
        while (d < 90 && ax * SIN[d] < ay * SIN[90 - d]) {
            d++;
        }
        int a;
        // Maps d into its quadrant. (-3, 4) gives d 54 and 180 - 54 = 126, which is down-left.
        // (10, -10) gives 360 - 45 = 315, which is up-right.
        if (dx >= 0) {
            a = dy >= 0 ? d : 360 - d;
        } else {
            a = dy >= 0 ? 180 - d : 180 + d;
        }
        return fixangle(a);
    }

    public static byte[] loadRMS(String name) {
        return TemMidlet.loadRMS(name);
    }

    /**
     * Saves a tutorial record on the server: Save_RMS_Server(0 = save, record id, data). The
     * character select screen asks for records 1 and 2 back with Save_RMS_Server(1 = load, id).
     */
    public static void saveRMSName(byte id, byte[] data) {
        // The record goes to the server, not to a local store. The server's answer comes back
        // through ReadMessenge.Save_RMS_Server.
        GlobalService.gI().Save_RMS_Server((byte) 0, id, data);
    }

    /** True for record stores of cached data (see RMS_CACHE); settings and accounts are kept. */
    public static boolean CheckDelRMS(String name) {
        if (name == null) {
            return false;
        }
        for (int i = 0; i < RMS_CACHE.length; i++) {
            // Prefix match: a store named "img_12" is deletable; RMS_TAITHO and account stores
            // match no prefix.
            if (name.startsWith(RMS_CACHE[i])) {
                return true;
            }
        }
        return false;
    }

    /** Reads the notch setting into PaintInfoGameScreen.taitho (0 when none is stored). */
    public static void load_TaiTho() {
        byte[] data = loadRMS(RMS_TAITHO);
        // A missing or empty record counts as off.
        PaintInfoGameScreen.taitho = (data != null && data.length > 0) ? data[0] : 0;
    }

    /** Sorts item stat lines by id, in place. */
    public static void selectionSort(MainInfoItem[] m) {
        // Swap-based selection sort. Lines with equal ids may change their relative order.
        for (int i = 0; i < m.length - 1; i++) {
            int min = i;
            for (int j = i + 1; j < m.length; j++) {
                if (m[j].id < m[min].id) {
                    min = j;
                }
            }
            if (min != i) {
                MainInfoItem t = m[i];
                m[i] = m[min];
                m[min] = t;
            }
        }
    }

    /** A new vector of the items ordered by IndexSort; items of one kind keep their order. */
    public static mVector selectionSortInven(mVector vec) {
        // The input vector is left as it is; callers get a new one.
        mVector out = new mVector("CRes selectionSortInven");
        int n = vec.size();
        boolean[] used = new boolean[n];
        for (int k = 0; k < n; k++) {
            int min = -1;
            for (int j = 0; j < n; j++) {
                // The strict < keeps the earliest of equal IndexSort values. That is why items of
                // one kind keep their order. Cost grows as n squared.
                if (!used[j] && (min == -1
                        || ((Item) vec.elementAt(j)).IndexSort < ((Item) vec.elementAt(min)).IndexSort)) {
                    min = j;
                }
            }
            // With an empty input the outer loop never runs, so min is never -1 here.
            used[min] = true;
            out.addElement(vec.elementAt(min));
        }
        return out;
    }

    /** Makes sure the weapon table entry i_j exists; its image stays empty (no art here). */
    public static void getImgWeaPone(int i, int j, int index) {
        // For example, i 3 and j 1 give the key "3_1".
        String key = i + "_" + j;
        if (hashWeaponInfo.get(key) == null) {
            hashWeaponInfo.put(key, new WeaponInfo());
        }
    }

    /** Makes sure the weapon splash entry i_j exists; type 0 is the only kind requested. */
    public static void GetWPSplashInfo(int type, int i, int j) {
        // Same key form as hashWeaponInfo, but the two tables are separate.
        String key = i + "_" + j;
        if (hashWPSplashInfo.get(key) == null) {
            hashWPSplashInfo.put(key, new WPSplashInfo());
        }
    }
}
