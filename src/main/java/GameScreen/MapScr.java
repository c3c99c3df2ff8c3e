/*
 * Paints a scaled picture of the whole current map over the screen it was opened from, with a
 * square for each NPC and for the player. Show fits the scale and the window to the screen and
 * builds the picture, and paint scrolls that picture so the player stays centred. update keeps the
 * screen underneath running and turns a tap into the close command. Closing, through
 * commandPointer index 0, drops the picture and shows lastScreen again. The single shared instance
 * comes from gI.
 */
package GameScreen;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import GameObjects.MainQuest;
import GameObjects.NPCMini;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;

/**
 * The map of the current area, opened from the quest tab: NPCs that give or take a quest blink in
 * red. A tap or the close command returns to the previous screen.
 */
public class MapScr extends MainScreen {

    static MapScr instance;

    iCommand cmdClose;
    mImage img;
    int scale, x, y, w, h, tick;

    public static MapScr gI() {
        if (instance == null) {
            instance = new MapScr();
        }
        return instance;
    }

    public MapScr() {
        cmdClose = new iCommand(T.close, 0, this);
    }

    public void Show() {
        // Opening it again while it is already current keeps the old lastScreen, so it never
        // returns to itself.
        if (GameCanvas.currentScreen != this) {
            lastScreen = GameCanvas.currentScreen;
        }
        LoadMap map = GameCanvas.loadmap;
        int wMax = GameCanvas.w - 20, hMax = GameCanvas.h - GameCanvas.hCommand * 3;
        scale = 1;
        if (map.mapW > 0 && map.mapH > 0) {
            // Largest whole scale that fits both ways, e.g. wMax 220, hMax 200 and a 50 by 40 tile
            // map give min(4, 5) = 4. A map bigger than the space gives 0 here.
            scale = Math.min(wMax / map.mapW, hMax / map.mapH);
        }
        if (scale < 1) {
            scale = 1;
        }
        img = MiniMap.CreateMiniMap(scale);
        // At scale 1 a large map can be wider than wMax, so the window shows only part of it and
        // paint scrolls.
        w = Math.min(wMax, map.mapW * scale);
        h = Math.min(hMax, map.mapH * scale);
        // Keeps the frame at least 40 pixels wide and tall even when the map picture is smaller
        // than that.
        if (w < 40) {
            w = 40;
        }
        if (h < 40) {
            h = 40;
        }
        x = GameCanvas.hw - w / 2;
        // The frame's title bar is painted hCommand above y (see paint), so the box is moved down
        // by half of it to stay centred.
        y = GameCanvas.hh - h / 2 + GameCanvas.hCommand / 2;
        tick = 0;
        right = cmdClose;
        cmdClose.caption = T.close;
        super.Show();
    }

    public void commandPointer(int index, int subIndex) {
        if (index == 0) {
            // The picture is dropped on close; Show builds it again the next time.
            img = null;
            if (lastScreen != null) {
                // the tab host has no plain Show(): it is shown again with its own lastScreen
                lastScreen.Show(lastScreen.lastScreen);
            } else {
                // With no screen to return to, it falls back to the game screen.
                GameCanvas.game.Show();
            }
        }
        super.commandPointer(index, subIndex);
    }

    static boolean isQuestNpc(int id) {
        // Quests still on offer match on the NPC who gives them; finished and running quests match
        // on the NPC they lead to.
        return hasNpc(MainQuest.vecQuestList, id, true) || hasNpc(MainQuest.vecQuestFinish, id, false)
                || hasNpc(MainQuest.vecQuestDoing_Main, id, false) || hasNpc(MainQuest.vecQuestDoing_Sub, id, false);
    }

    static boolean hasNpc(mVector quests, int id, boolean from) {
        // A null list counts as empty.
        for (int i = 0; quests != null && i < quests.size(); i++) {
            MainQuest q = (MainQuest) quests.elementAt(i);
            if ((from ? q.idNPC_From : q.idNPC_To) == id) {
                return true;
            }
        }
        return false;
    }

    public void paint(mGraphics g) {
        if (lastScreen != null) {
            lastScreen.paint(g);
        }
        GameCanvas.resetTrans(g);
        paintFormList(g, x, y - GameCanvas.hCommand, w, h + GameCanvas.hCommand, T.tabnhiemvu);
        // Centred on the player as far as the map allows.
        int wMap = GameCanvas.loadmap.mapW * scale, hMap = GameCanvas.loadmap.mapH * scale;
        int cx = 0, cy = 0;
        if (GameScreen_2.player != null) {
            // Player pixel to tile, then to picture pixel, minus half the window, e.g. x 480,
            // wTile 24, scale 4, w 200: 480 / 24 * 4 - 100 = -20.
            cx = GameScreen_2.player.x / LoadMap.wTile * scale - w / 2;
            cy = GameScreen_2.player.y / LoadMap.wTile * scale - h / 2;
        }
        // Clamps to [0, wMap - w]; when the picture is narrower than the 40-pixel minimum, wMap -
        // w is negative and the result is 0.
        cx = Math.max(0, Math.min(cx, wMap - w));
        cy = Math.max(0, Math.min(cy, hMap - h));
        // After this translation, picture pixel (cx, cy) lands on screen (x, y), and the clip is
        // given in picture coordinates.
        g.translate(x - cx, y - cy);
        g.setClip(cx, cy, w, h);
        if (img != null) {
            g.drawImage(img, 0, 0, 0, false);
        }
        // Marks stay at least 3 pixels so they are visible at scales 1 and 2.
        int d = scale < 3 ? 3 : scale;
        for (int i = 0; i < MiniMap.vecNPC_Map.size(); i++) {
            NPCMini npc = (NPCMini) MiniMap.vecNPC_Map.elementAt(i);
            boolean quest = isQuestNpc(npc.ID);
            // Blinks every four ticks: ticks 0 to 3 red, 4 to 7 yellow.
            if (quest && tick / 4 % 2 == 0) {
                g.setColor(0xFF2020);
            } else {
                g.setColor(0xFFE040);
            }
            g.fillRect(npc.x / LoadMap.wTile * scale - d / 2, npc.y / LoadMap.wTile * scale - d / 2, d, d, false);
        }
        if (GameScreen_2.player != null) {
            g.setColor(0xFFFFFF);
            g.fillRect(GameScreen_2.player.x / LoadMap.wTile * scale - d / 2,
                    GameScreen_2.player.y / LoadMap.wTile * scale - d / 2, d, d, false);
        }
        GameCanvas.resetTrans(g);
        super.paint(g);
    }

    public void update() {
        tick++;
        if (lastScreen != null && lastScreen != this) {
            lastScreen.update();
        }
        // GameCanvas flags every press on this screen as a click; the first ticks are skipped so
        // the tap that opened it does not close it.
        if (GameCanvas.isPointerClick && tick > 5 && GameCanvas.currentScreen == this) {
            GameCanvas.isPointerClick = false;
            cmdClose.perform();
        }
        super.update();
    }
}
