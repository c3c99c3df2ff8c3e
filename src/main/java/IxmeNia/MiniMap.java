package IxmeNia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import GameObjects.NPCMini;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.Point;
import Model.T;

/**
 * Minimap of the current map: one wMini-pixel square per tile. The small one shows maxX by maxY
 * tiles around the player at the top right of the game screen; MiniMapFull_Screen grows it to
 * the whole map.
 */
public class MiniMap {

    public static int wMini = 3;
    public static mImage imgMiniMap;
    public static mVector vecNPC_Map = new mVector("MiniMap vecNPC_Map");
    /** Tutorial marker in minimap pixels; frame holds the id of its map. */
    public static Point pHelp;

    /**
     * Size of the small view in tiles.
     */
    public int maxX, maxY;

    /** For a newly loaded map: NPC marks cleared, image rebuilt, window sized. */
    public void init() {
        // Marks belong to one map; addNPCMini refills them for the new one.
        vecNPC_Map.removeAllElements();
        imgMiniMap = CreateMiniMap(wMini);
        LoadMap map = GameCanvas.loadmap;
        // At most 66 by 48 pixels, i.e. 22 by 16 tiles with wMini 3, and less on smaller maps.
        maxX = Math.min(map.mapW, 66 / wMini);
        maxY = Math.min(map.mapH, 48 / wMini);
    }

    /** One mark per NPC id: a reloaded NPC replaces its old mark. */
    public static void addNPCMini(NPCMini npc) {
        for (int i = 0; i < vecNPC_Map.size(); i++) {
            if (((NPCMini) vecNPC_Map.elementAt(i)).ID == npc.ID) {
                vecNPC_Map.setElementAt(npc, i);
                return;
            }
        }
        vecNPC_Map.addElement(npc);
    }

    /** Points the tutorial marker at tile (tx, ty) of map idMap. */
    public void setPoint(int tx, int ty, int idMap) {
        // Centre of the tile in minimap pixels; tile (4, 2) with wMini 3 gives (13, 7).
        pHelp = new Point(tx * wMini + wMini / 2, ty * wMini + wMini / 2);
        pHelp.frame = idMap;
    }

    /** An image of the whole current map at w pixels per tile; null when no map is loaded. */
    public static mImage CreateMiniMap(int w) {
        LoadMap map = GameCanvas.loadmap;
        if (map == null || map.tiles == null || map.mapW <= 0 || map.mapH <= 0) {
            return null;
        }
        Image img = Image.createImage(map.mapW * w, map.mapH * w);
        Graphics g = img.getGraphics();
        for (int r = 0; r < map.mapH; r++) {
            for (int c = 0; c < map.mapW; c++) {
                int t = map.tiles[r * map.mapW + c];
                // Out-of-range tile values use colour 0.
                g.setColor(LoadMap.COLOR_TILE[t < 0 || t >= LoadMap.COLOR_TILE.length ? 0 : t]);
                g.fillRect(c * w, r * w, w, w);
            }
        }
        g.setColor(0xF0D050);
        for (int i = 0; i < LoadMap.vecPointChange.size(); i++) {
            Point p = (Point) LoadMap.vecPointChange.elementAt(i);
            // A gate is a 2w square, starting half a tile before its tile's corner.
            g.fillRect(p.x / LoadMap.wTile * w - w / 2, p.y / LoadMap.wTile * w - w / 2, w * 2, w * 2);
        }
        mImage m = new mImage();
        m.image = img;
        return m;
    }

    /** The small minimap at the top right, centred on the player as far as the map allows. */
    public void paint(mGraphics g) {
        if (imgMiniMap == null || GameScreen_2.player == null) {
            return;
        }
        int wv = maxX * wMini, hv = maxY * wMini;
        int x0 = GameCanvas.w - wv, y0 = 0;
        // If the map is narrower than the view, max is negative and clamp returns 0.
        int cx = clamp(GameScreen_2.player.x / LoadMap.wTile * wMini - wv / 2,
                GameCanvas.loadmap.mapW * wMini - wv);
        int cy = clamp(GameScreen_2.player.y / LoadMap.wTile * wMini - hv / 2,
                GameCanvas.loadmap.mapH * wMini - hv);
        GameCanvas.resetTrans(g);
        g.setColor(0x3A2A12);
        // The frame is 2 pixels wider on the left and 2 taller at the bottom than the view.
        g.fillRect(x0 - 2, y0, wv + 2, hv + 2, false);
        g.translate(x0 - cx, y0 - cy);
        g.setClip(cx, cy, wv, hv);
        g.drawImage(imgMiniMap, 0, 0, 0, false);
        g.setColor(0xFFE040);
        for (int i = 0; i < vecNPC_Map.size(); i++) {
            NPCMini npc = (NPCMini) vecNPC_Map.elementAt(i);
            // The 3-pixel marks are shifted by 1, so each is centred on its point.
            g.fillRect(npc.x / LoadMap.wTile * wMini - 1, npc.y / LoadMap.wTile * wMini - 1, 3, 3, false);
        }
        g.setColor(GameCanvas.gameTick / 4 % 2 == 0 ? 0xFFFFFF : 0xFF2020);
        g.fillRect(GameScreen_2.player.x / LoadMap.wTile * wMini - 1,
                GameScreen_2.player.y / LoadMap.wTile * wMini - 1, 3, 3, false);
        // The tutorial marker shows only on the map it was set for.
        if (pHelp != null && pHelp.frame == GameCanvas.loadmap.idMap) {
            g.setColor(0xFF40FF);
            g.fillRect(pHelp.x - 1, pHelp.y - 1, 3, 3, false);
        }
        GameCanvas.resetTrans(g);
        // the area, under the minimap: a tap there lists the areas (PaintInfoGameScreen -2)
        mFont.tahoma_7_yellow.drawString(g, T.Area + LoadMap.getAreaPaint(), GameCanvas.w - 2, hv + 3, 1, false);
    }

    private static int clamp(int v, int max) {
        if (v > max) {
            v = max;
        }
        return v < 0 ? 0 : v;
    }
}
