/*
 * Loads the interface images into static fields of several screens and models. load builds the
 * resource path, frame wraps an image as a FrameImage with two sizes, and width and height read an
 * image's size. LoadImage runs the loads in a fixed order, stores some of the sizes next to the
 * images, and calls PaintInfoGameScreen.loadPaintInfo last.
 */
package Main;

import CLib.mImage;

import BraviVik.PopupChat;

import GameScreen.LoginScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.WorldMapScreen;

import Model.AvMain;
import Model.FrameImage;
import Model.Point;

/**
 * Loads the images kept in static fields once at start, from /interface/ resources; the touch
 * controls come from PaintInfoGameScreen.loadPaintInfo.
 */
public class CreateImageStatic {

    static mImage load(String name) {
        return mImage.createImage("/interface/" + name + ".png");
    }

    static FrameImage frame(String name, int w, int h) {
        return new FrameImage(load(name), w, h);
    }

    /**
     * Gives 0 when the image or its platform image is null, so a missing resource stores size 0
     * instead of throwing.
     */
    static int width(mImage img) {
        return (img == null || img.image == null) ? 0 : mImage.getImageWidth(img.image);
    }

    static int height(mImage img) {
        return (img == null || img.image == null) ? 0 : mImage.getImageHeight(img.image);
    }

    public static void LoadImage() {
        // Three tab images, tab0 to tab2; wimg holds only the width of tab0.
        for (int i = 0; i < 3; i++) {
            AvMain.tab[i] = load("tab" + i);
        }
        AvMain.wimg = width(AvMain.tab[0]);
        // Loop bound is imghitScr's length, and imgHitWidth and imgHitHeight are written at the
        // same index, so both arrays must be at least as long.
        for (int i = 0; i < AvMain.imghitScr.length; i++) {
            AvMain.imghitScr[i] = load("hitscr" + i);
            PaintInfoGameScreen.imgHitWidth[i] = width(AvMain.imghitScr[i]);
            PaintInfoGameScreen.imgHitHeight[i] = height(AvMain.imghitScr[i]);
        }
        AvMain.imgtextfield = load("textfield");
        AvMain.imgInfo = load("info");
        AvMain.imghpmp = load("hpmp");
        AvMain.imgcolorhpmp = load("colorhpmp");
        AvMain.imgcolorhpmp_back = load("colorhpmp_back");
        // The bars are cut from their images by these widths.
        PaintInfoGameScreen.WRedclor = width(AvMain.imgcolorhpmp);
        PaintInfoGameScreen.WBlackclolor = width(AvMain.imgcolorhpmp_back);
        AvMain.imgcolorhpSmall = load("colorhpsmall");
        AvMain.imgcolorhpSmall_back = load("colorhpsmall_back");
        AvMain.imgPopup = load("popup");
        AvMain.imgBackInfo = load("backinfo");
        AvMain.imgWorldMap = load("worldmap");
        AvMain.imgSelect = load("select");
        AvMain.imgSelect_1 = load("select_1");
        AvMain.imgDelaySkill = load("delayskill");
        AvMain.imgLoadImg = load("loadimg");
        AvMain.imgHotKey = load("hotkey");
        AvMain.imgHotKey2 = load("hotkey2");
        AvMain.imgicongt = load("icongt");
        AvMain.imgGlass = load("glass");
        AvMain.img18Plus = load("18plus");
        AvMain.imgMess = load("mess");

        // Each frame call passes a width and a height with the image to FrameImage.
        AvMain.fraObjMiniMap = frame("objminimap", 7, 7);
        AvMain.fraPk = frame("pk", 16, 16);
        AvMain.fraQuest = frame("quest", 14, 14);
        AvMain.fraDiamond = frame("diamond", 12, 12);

        // popup0 and popup1 fill the first two slots of mPopup.
        PopupChat.mPopup[0] = load("popup0");
        PopupChat.mPopup[1] = load("popup1");

        // The array is made here with two slots, filled from effinmap0 and effinmap1.
        Point.FraEffInMap = new FrameImage[2];
        for (int i = 0; i < Point.FraEffInMap.length; i++) {
            Point.FraEffInMap[i] = frame("effinmap" + i, 16, 16);
        }

        PaintInfoGameScreen.imgauto = load("auto");
        PaintInfoGameScreen.imgxp = load("xp");
        PaintInfoGameScreen.fraFocusIngame = frame("focusingame", 30, 30);
        PaintInfoGameScreen.fralevelup = frame("levelup", 14, 14);
        PaintInfoGameScreen.fraEvent = frame("event", 20, 20);
        PaintInfoGameScreen.imgArenaIcon = frame("arenaicon", 16, 16);
        WorldMapScreen.fraMyPos = frame("mypos", 12, 12);

        // The login screen's logo comes from the same /interface/ folder.
        LoginScreen.logo = load("logo");

        // Sets the info layout and, on touch devices, loads the on-screen controls.
        PaintInfoGameScreen.loadPaintInfo();
    }
}
