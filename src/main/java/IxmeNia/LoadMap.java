package IxmeNia;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameScreen.MainScreen;

import Main.GameCanvas;

import Model.CRes;
import Model.Point;

/**
 * The map of the current area: a grid of wTile-pixel tiles and its gates, as sent by the server's
 * changeMap answer. Tile values: 0 walkable, 1 blocked, 2 water (walkable); getTile gives -1
 * outside the map. typeMap: 0 field, 1 village (no attacks, mapLang), 2 dungeon.
 *
 * Map data (loadMap's data), big-endian: short width and short height in tiles, width * height
 * tile bytes row by row, byte gate count, then per gate short x and short y (map pixels, centre).
 */
public class LoadMap {

    /**
     * Pixel size of one tile; a pixel coordinate divided by wTile gives its column or row.
     */
    public static int wTile = 24;
    public static byte typeMap;
    public static byte area;
    public static mVector vecPointChange = new mVector("LoadMap vecPointChange");

    /** Screen shake: set to 100 + n for n ticks of shaking; update() counts it down. */
    public static int timeVibrateScreen;
    public static int xVibrate, yVibrate;

    public static byte isShowEffAuto;
    public static final byte EFF_PHOBANG_END = 2;

    public int idMap;
    public int mapW, mapH;
    public int maxWMap, maxHMap;
    public byte[] tiles;

    public static final int[] COLOR_TILE = {0x5C9E3E, 0x6E5C48, 0x3A78C8};
    public static final int[] COLOR_TILE2 = {0x66A846, 0x62523F, 0x3470BE};

    /** Installs a new map; typeMap and area become the static typeMap and area. */
    public void loadMap(int idMap, byte typeMap, byte area, byte[] data) {
        this.idMap = idMap;
        LoadMap.typeMap = typeMap;
        LoadMap.area = area;
        isShowEffAuto = 0;
        timeVibrateScreen = 0;
        xVibrate = yVibrate = 0;
        // Cleared before parsing so a failed read leaves no map rather than the previous map's
        // gates.
        vecPointChange.removeAllElements();
        mapW = mapH = 0;
        tiles = null;
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            int w = dis.readShort();
            int h = dis.readShort();
            // The tile count is width times height, read row by row.
            byte[] t = new byte[w * h];
            dis.readFully(t);
            int n = dis.readUnsignedByte();
            for (int i = 0; i < n; i++) {
                vecPointChange.addElement(new Point(dis.readShort(), dis.readShort()));
            }
            // Assigned only after the whole record is read; a short or bad record throws, is
            // caught below, and leaves mapW, mapH 0 and tiles null.
            mapW = w;
            mapH = h;
            tiles = t;
        } catch (Exception e) {
            mSystem.println("loadMap " + idMap + ": " + e.toString());
        }
        // Map size in pixels, e.g. 50 tiles * 24 = 1200; 0 when loading failed.
        maxWMap = mapW * wTile;
        maxHMap = mapH * wTile;
        // Runs after the new fields are set, since init reads mapW, mapH and tiles.
        if (GameCanvas.minimap != null) {
            GameCanvas.minimap.init();
        }
    }

    /** Tile value at map pixel (x, y); -1 outside the map. */
    public int getTile(int x, int y) {
        // Negative pixels are rejected before dividing: integer division rounds towards zero, so x
        // = -10 would otherwise give column 0.
        if (x < 0 || y < 0 || tiles == null) {
            return -1;
        }
        return getTileAt(x / wTile, y / wTile);
    }

    /** Tile value at column/row; -1 outside the map. */
    public int getTileAt(int col, int row) {
        if (tiles == null || col < 0 || row < 0 || col >= mapW || row >= mapH) {
            return -1;
        }
        return tiles[row * mapW + col];
    }

    /** Blocks w by h tiles from the tile holding pixel (x, y) so no one walks through an NPC. */
    public void setBlockNPC(short x, int y, byte w, byte h) {
        setBlock(x, y, w, h);
    }

    public void setBlockNPC_Server(int x, short y, short w, short h) {
        setBlock(x, y, w, h);
    }

    /**
     * Marks tiles as 1 (blocked); w and h are in tiles. The block is cut off at the right and
     * bottom edges, and a start left of or above the map blocks nothing.
     */
    private void setBlock(int x, int y, int w, int h) {
        if (tiles == null || x < 0 || y < 0) {
            return;
        }
        int c0 = x / wTile, r0 = y / wTile;
        for (int r = r0; r < r0 + h && r < mapH; r++) {
            for (int c = c0; c < c0 + w && c < mapW; c++) {
                tiles[r * mapW + c] = 1;
            }
        }
    }

    /** True on a village map, where no one may be attacked. */
    public boolean mapLang() {
        return typeMap == 1;
    }

    /** Area number as shown to the player (areas count from 1). */
    public static int getAreaPaint() {
        return area + 1;
    }

    /** Seconds as "h:mm:ss", or "mm:ss" under an hour. */
    public static String converSecon2hours(short second) {
        return formatSeconds(second);
    }

    /** Milliseconds left as "h:mm:ss" / "mm:ss"; "" when none are left. */
    public static String convertSecondsToHMmSs(long millis) {
        if (millis <= 0) {
            return "";
        }
        return formatSeconds(millis / 1000);
    }

    /** Time left of maxTime seconds counted from timeStart (ms), as "mm:ss". */
    public static String getTimeCountDown(long timeStart, short maxTime) {
        // E.g. maxTime 90 started 30500 ms ago: 90 - 30 = 60 left, "01:00"; past the end it shows
        // "00:00".
        long left = maxTime - (mSystem.currentTimeMillis() - timeStart) / 1000;
        return formatSeconds(left < 0 ? 0 : left);
    }

    static String formatSeconds(long s) {
        if (s < 0) {
            s = 0;
        }
        // E.g. 3725 gives "1:02:05" and 65 gives "01:05"; minutes are zero-padded, hours are not.
        long h = s / 3600, m = s / 60 % 60, sec = s % 60;
        String r = (m < 10 ? "0" : "") + m + ":" + (sec < 10 ? "0" : "") + sec;
        return h > 0 ? h + ":" + r : r;
    }

    /** Once per game tick: counts the screen shake down and sets xVibrate/yVibrate for it. */
    public void update() {
        // 100 or below means no shake. E.g. 105 gives 5 shaking ticks (105 down to 101), and then
        // the value drops to 0.
        if (timeVibrateScreen > 100) {
            timeVibrateScreen--;
            xVibrate = CRes.random_Am_0(4);
            yVibrate = CRes.random_Am_0(4);
        } else {
            timeVibrateScreen = 0;
            xVibrate = yVibrate = 0;
        }
    }

    /**
     * Paints the tiles in view and the gates, in map coordinates: g must already be translated by
     * minus the main camera (MainScreen.cameraMain), as the objects on the map are.
     */
    public void paint(mGraphics g) {
        if (tiles == null) {
            return;
        }
        int xCam = MainScreen.cameraMain.xCam, yCam = MainScreen.cameraMain.yCam;
        // Only tiles in view plus one tile of margin on each side. E.g. xCam 100 and width 240
        // give columns 3 to 15.
        int c0 = Math.max(0, xCam / wTile - 1), r0 = Math.max(0, yCam / wTile - 1);
        int c1 = Math.min(mapW - 1, (xCam + GameCanvas.w) / wTile + 1);
        int r1 = Math.min(mapH - 1, (yCam + GameCanvas.h) / wTile + 1);
        for (int r = r0; r <= r1; r++) {
            for (int c = c0; c <= c1; c++) {
                int t = tiles[r * mapW + c];
                // Unknown tile values are painted in the walkable colour, so they cannot index
                // past COLOR_TILE.
                if (t < 0 || t >= COLOR_TILE.length) {
                    t = 0;
                }
                // Neighbouring tiles alternate between the two shades in a checkerboard.
                g.setColor(((r + c) & 1) == 0 ? COLOR_TILE[t] : COLOR_TILE2[t]);
                g.fillRect(c * wTile, r * wTile, wTile, wTile, false);
            }
        }
        for (int i = 0; i < vecPointChange.size(); i++) {
            Point p = (Point) vecPointChange.elementAt(i);
            g.setColor(0x8A6A10);
            // Gates are 24-pixel squares centred on their point, with an inner square that blinks
            // every 4 game ticks.
            g.fillRect(p.x - 12, p.y - 12, 24, 24, false);
            g.setColor(GameCanvas.gameTick / 4 % 2 == 0 ? 0xF0D050 : 0xFFF0A0);
            g.fillRect(p.x - 9, p.y - 9, 18, 18, false);
        }
    }
}
