package BraviVik;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

/**
 * Base of the tabs TabScreenNew shows. The statics hold the shared layout: the tab strip at xTab,
 * yTab + h/5 (one wOneItem row per tab), the content area xBegin, yBegin of wblack by hblack
 * beside it, and on wide screens a side panel at xlongwidth, ylongwidth of longwidth by hSmall
 * where item details go (longwidth 0 means details show as a popup at xCon, yCon instead).
 * Focus 0 means keys move between tabs, 1 that they go to the tab. The item detail fields (name,
 * mContent, ...) are filled by the tabs and painted by paintContent / paintPopupContent once
 * timePaintInfo passes timeRequest.
 */
public class MainTabNew extends AvMain {
    /**
     * Shared instance handed out by gI.
     */
    static MainTabNew me;

    public static mImage[] imgTab = new mImage[13];
    public static mImage imgStarRebuild;
    public static int Focus;
    public static int timePaintInfo, timeRequest = 4;
    public static int xTab, yTab, xChar, yChar;
    public static int wOneItem, wOne5, wblack, hblack, hSmall, hMaxContent;
    public static int longwidth, xlongwidth, ylongwidth;
    public static boolean is320;
    public static boolean isPet, isTabHopNguyenLieu, isUPgradeMedal, isCreate_medal;
    /** 0, 1 backgrounds; 2, 3 inner and outer focus frame; 4 grid lines; 5 content; 6 links. */
    public static int[] color = new int[]{0xFF1E140C, 0xFF3C2A1C, 0xFFFFE400, 0xFFFFFFFF,
        0xFF6E5846, 0xFF140E08, 0xFFC8A064};
    /** Flat fills of the low-graphic mode, by the tile id they replace (0..4). */
    static int[] colorLow = new int[]{0xFF5A3A22, 0xFF7A5232, 0xFF2E2016, 0xFF4A3424, 0xFF140E08};
    /**
     * Screen size the layout was last worked out for. setPosTab redoes the layout only when this
     * changes.
     */
    static int wLast, hLast;

    public byte typeTab;
    public String nameTab = "";
    public boolean isClan;
    public int xBegin, yBegin;
    public iCommand cmdBack;

    public String name;
    public int colorName;
    public String[] mContent, mSubContent, mPlusContent;
    public int[] mcolor, mSubColor, mPlusColor;
    public mVector moreInfoconten;
    public int xCon, yCon, wContent = 120;
    public ListNew listContent;
    /** A command painted under the popup (e.g. buy), and where (screen coordinates). */
    public iCommand cmd;
    public int xpos_cmd, ypos_cmd;
    /** Height setPosCmd gave the command rows under the side panel text. */
    int hCmdArea;

    public MainTabNew() {
        // Every tab re-runs the shared layout; it returns early when the screen size is unchanged.
        setPosTab();
    }

    public static MainTabNew gI() {
        if (me == null) {
            me = new MainTabNew();
        }
        return me;
    }

    /** Works out the shared layout from the screen size; loads the tiles once. */
    static void setPosTab() {
        // Tiles load once; the first slot being set marks them as loaded.
        if (imgTab[0] == null) {
            for (int i = 0; i < imgTab.length; i++) {
                imgTab[i] = mImage.createImage("/interface/imgtab" + i + ".png");
            }
        }
        // wOneItem > 0 means a layout has already been computed.
        if (wOneItem > 0 && wLast == GameCanvas.w && hLast == GameCanvas.h) {
            return;
        }
        wLast = GameCanvas.w;
        hLast = GameCanvas.h;
        wOneItem = GameCanvas.isSmallScreen ? 20 : 24;
        wOne5 = GameCanvas.isSmallScreen ? 4 : 5;
        is320 = GameCanvas.w >= 320;
        // Not small: wOneItem 24, wOne5 5, wblack 144, wLeft 188. At w 480, 480 - 188 - 15 = 277 ≥
        // 110, so longwidth is 273, capped to 170. At w 240 the result is 37, so there is no side
        // panel.
        wblack = wOneItem * 6;
        int wLeft = wOneItem + wOne5 * 4 + wblack;
        longwidth = 0;
        if (GameCanvas.w - wLeft - wOne5 * 3 >= 110) {
            longwidth = GameCanvas.w - wLeft - wOne5 * 3 - 4;
            if (longwidth > 170) {
                longwidth = 170;
            }
        }
        // The whole block is centred. At w 480, (480 - 188 - 180) / 2 = 56, and xlongwidth = 56 +
        // 188 + 10 = 254.
        xTab = (GameCanvas.w - wLeft - (longwidth > 0 ? longwidth + wOne5 * 2 : 0)) / 2;
        if (xTab < 0) {
            xTab = 0;
        }
        yTab = 0;
        int bottom = GameCanvas.hCommand + 2;
        // On touch screens the bottom margin also leaves room for a row of buttons.
        if (GameCanvas.isTouch && iCommand.hButtonCmd + 6 > bottom) {
            bottom = iCommand.hButtonCmd + 6;
        }
        // Content starts one tab row below the strip, which sits at h/5.
        int y0 = yTab + GameCanvas.h / 5 + wOneItem;
        hblack = GameCanvas.h - y0 - bottom - wOne5;
        // Kept at least three rows tall even if that reaches into the bottom margin.
        if (hblack < wOneItem * 3) {
            hblack = wOneItem * 3;
        }
        xlongwidth = xTab + wLeft + wOne5 * 2;
        ylongwidth = y0;
        hSmall = hblack;
        // Without a side panel, a popup may take up to half the screen height.
        hMaxContent = longwidth > 0 ? hSmall : GameCanvas.h / 2;
        xChar = 0;
        yChar = 0;
    }

    public void init() {
        listContent = null;
    }

    /** Hook: a tab builds the details of its selection for the side panel. */
    public void setPaint() {
    }

    /** Leaves the tab's content: keys go back to the tab strip. */
    public void backTab() {
        // Focus is static, so this hands keys back to the strip for every tab.
        Focus = 0;
        timePaintInfo = 0;
        listContent = null;
        left = null;
        center = null;
    }

    /** The frame every tab is drawn in: background, strip of tabs, title, content area. */
    public void paintTab(mGraphics g, String nameTab, int selectTab, mVector vecTab, boolean isClan) {
        GameCanvas.resetTrans(g);
        g.setColor(color[0]);
        g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
        int yStrip = yTab + GameCanvas.h / 5;
        int xFrame = xTab + wOneItem + wOne5 * 2;
        int wFrame = wblack + wOne5 * 2;
        int hFrame = wOneItem + hblack + wOne5;
        g.setColor(color[1]);
        g.fillRect(xFrame, yStrip, wFrame, hFrame, false);
        paintDialog(g, xFrame, yStrip, wFrame, hFrame, 0);
        int wStrip = wOneItem + wOne5 * 2;
        // A null vecTab paints no tabs, only the frame.
        for (int i = 0; vecTab != null && i < vecTab.size(); i++) {
            int y = yStrip + i * wOneItem;
            boolean sel = i == selectTab;
            g.setColor(sel ? color[1] : color[5]);
            // The selected tab's fill is wOne5 wider so it joins the content frame.
            g.fillRect(xTab, y + 1, wStrip + (sel ? wOne5 : 0), wOneItem - 2, false);
            // The highlight frame shows only while keys move between tabs.
            g.setColor(sel && Focus == 0 ? color[2] : color[4]);
            g.drawRect(xTab, y + 1, wStrip - 1, wOneItem - 3, false);
            MainTabNew t = (MainTabNew) vecTab.elementAt(i);
            // An unnamed tab shows its 1-based position.
            String s = t.nameTab == null || t.nameTab.length() == 0 ? "" + (i + 1) : t.nameTab;
            // Trims characters from the end until the name fits, always keeping at least one.
            while (s.length() > 1 && mFont.tahoma_7_white.getWidth(s) > wStrip - 4) {
                s = s.substring(0, s.length() - 1);
            }
            (sel ? mFont.tahoma_7_yellow : mFont.tahoma_7_white).drawString(g, s,
                    xTab + wStrip / 2, y + (wOneItem - GameCanvas.hText) / 2 + 1, 2, false);
        }
        paintNameItem(g, xFrame + wFrame / 2, yStrip + (wOneItem - GameCanvas.hText) / 2 + 1,
                wblack, nameTab, isClan ? 2 : 0);
        int xb = xTab + wOneItem + wOne5 * 3;
        g.setColor(color[5]);
        g.fillRect(xb, yStrip + wOneItem, wblack, hblack, false);
        if (longwidth > 0) {
            g.setColor(color[1]);
            g.fillRect(xlongwidth - wOne5, ylongwidth - wOne5, longwidth + wOne5 * 2,
                    hSmall + wOne5 * 2, false);
            paintDialog(g, xlongwidth - wOne5, ylongwidth - wOne5, longwidth + wOne5 * 2,
                    hSmall + wOne5 * 2, 0);
        }
    }

    public void paint(mGraphics g) {
    }

    public void update() {
        if (cmd != null && GameCanvas.isTouch && timePaintInfo > timeRequest) {
            cmd.updatePointer();
        }
    }

    /** Detail lines after the name: mContent, mPlusContent, then the gems (moreInfoconten). */
    int countLine() {
        // Counts rows exactly as paintLines advances them, so the box height matches what is
        // painted.
        return (mContent == null ? 0 : mContent.length)
                + (mPlusContent == null ? 0 : mPlusContent.length)
                + (moreInfoconten == null ? 0 : moreInfoconten.size());
    }

    void paintLines(mGraphics g, int x, int y) {
        for (int j = 0; mContent != null && j < mContent.length; j++) {
            if (mContent[j] != null) {
                // A missing colour falls back to 0. Plus lines fall back to 2, and gem lines
                // always use 5.
                mFont f = setTextColor(mcolor != null && j < mcolor.length ? mcolor[j] : 0);
                f.drawString(g, mContent[j], x, y, 0, false);
                if (mSubContent != null && j < mSubContent.length && mSubContent[j] != null) {
                    setTextColor(mSubColor != null && j < mSubColor.length ? mSubColor[j] : 0)
                            .drawString(g, mSubContent[j], x + 5 + f.getWidth(mContent[j]), y, 0, false);
                }
            }
            // Advances even for null entries, so rows stay aligned with their indexes.
            y += GameCanvas.hText;
        }
        for (int j = 0; mPlusContent != null && j < mPlusContent.length; j++) {
            if (mPlusContent[j] != null) {
                setTextColor(mPlusColor != null && j < mPlusColor.length ? mPlusColor[j] : 2)
                        .drawString(g, mPlusContent[j], x, y, 0, false);
            }
            y += GameCanvas.hText;
        }
        for (int j = 0; moreInfoconten != null && j < moreInfoconten.size(); j++) {
            setTextColor(5).drawString(g, (String) moreInfoconten.elementAt(j), x, y, 0, false);
            y += GameCanvas.hText;
        }
    }

    /**
     * The item detail popup at xCon, yCon (in the current translation), wContent wide; with
     * listContent it is hMaxContent tall and scrolls. isCenter puts it in the screen centre.
     */
    public void paintContent(mGraphics g, boolean isCenter) {
        // With nothing to show, nothing is painted and cmd keeps its last position.
        if (name == null && mContent == null && mPlusContent == null) {
            return;
        }
        // One row for the name plus one spare row. 5 lines at hText 12 give 84.
        int hBox = (countLine() + 2) * GameCanvas.hText;
        // With a scroll list, the box is capped at its maxH and the rest scrolls.
        if (listContent != null && listContent.maxH < hBox) {
            hBox = listContent.maxH;
        }
        int x = xCon, y = yCon;
        if (isCenter) {
            x = GameCanvas.hw - wContent / 2;
            y = GameCanvas.hh - hBox / 2;
        }
        g.setColor(color[5]);
        g.fillRect(x, y, wContent, hBox, false);
        g.setColor(color[4]);
        g.drawRect(x, y, wContent - 1, hBox - 1, false);
        // The clip is in translated coordinates, so restoring it at -tx, -ty covers the whole
        // screen.
        int tx = g.getTranslateX(), ty = g.getTranslateY();
        g.setClip(x + 1, y + 1, wContent - 2, hBox - 2);
        int dy = listContent != null ? listContent.cmx : 0;
        // Shifts the text by the scroll; the shift is undone before the command is placed.
        g.translate(0, -dy);
        if (name != null) {
            setTextColorName(colorName).drawString(g, name, x + wContent / 2, y + 3, 2, false);
        }
        paintLines(g, x + 4, y + 3 + GameCanvas.hText);
        g.translate(0, dy);
        g.setClip(-tx, -ty, GameCanvas.w, GameCanvas.h);
        if (cmd != null) {
            // The command is kept in screen coordinates and painted with the translation removed,
            // so its pointer test in update matches where it is drawn.
            xpos_cmd = tx + x + wContent / 2;
            ypos_cmd = ty + y + hBox + iCommand.hButtonCmd / 2 + 2;
            cmd.setPosXY(xpos_cmd, ypos_cmd);
            g.translate(-tx, -ty);
            cmd.paint(g, xpos_cmd, ypos_cmd);
            g.translate(tx, ty);
        }
    }

    /** Details of a tab: in the side panel on wide screens, else as a popup over the grid. */
    public void paintPopupContent(mGraphics g, boolean isCenter) {
        GameCanvas.resetTrans(g);
        if (longwidth > 0) {
            paintContentLong(g);
        } else {
            // xCon, yCon lie in the scrolled grid, so the popup moves with the grid.
            g.translate(0, -MainScreen.cameraSub.yCam);
            paintContent(g, isCenter);
        }
        GameCanvas.resetTrans(g);
    }

    /** Like paintPopupContent, but without a side panel the popup sits in the screen centre. */
    public void paintContentNew(mGraphics g, boolean isPaintName) {
        GameCanvas.resetTrans(g);
        if (longwidth > 0) {
            paintContentLong(g);
        } else {
            paintContent(g, true);
        }
        GameCanvas.resetTrans(g);
    }

    void paintContentLong(mGraphics g) {
        // The text stops above the command rows. hCmdArea stays 0 until setPosCmd runs.
        int hView = hMaxContent - hCmdArea;
        g.setClip(xlongwidth, ylongwidth, longwidth, hView);
        int dy = listContent != null ? listContent.cmx : 0;
        g.translate(0, -dy);
        if (name != null) {
            paintNameItem(g, xlongwidth + longwidth / 2, ylongwidth + 2, longwidth, name, colorName);
        }
        paintLines(g, xlongwidth + 4, ylongwidth + GameCanvas.hText + 6);
        GameCanvas.resetTrans(g);
    }

    /** Puts the details popup (no side panel) under a row at yRow of hRow, or over it near the bottom. */
    void setPopupAt(int yRow, int hRow) {
        wContent = wblack;
        xCon = xBegin;
        int hBox = (countLine() + 2) * GameCanvas.hText;
        yCon = yRow + hRow + 2;
        // Flips above the row near the bottom. With h 320, hCommand 30, yRow 250, hRow 24 and hBox
        // 84, 276 + 84 > 290, so yCon = 164.
        if (yCon + hBox > GameCanvas.h - GameCanvas.hCommand) {
            yCon = yRow - hBox - 2;
        }
    }

    /** The hotkey slots as a menu: command index on the tab, sub index the slot (as TabShopNew's set-key menu). */
    void startHotKeyMenu(int index) {
        mVector menu = new mVector("MainTabNew hotkeys");
        // Five slots, labelled by number on touch screens and by key otherwise.
        for (int i = 0; i < 5; i++) {
            String name = GameCanvas.isTouch ? T.oso + (i + 1) : T.phim + (TField.isQwerty
                    ? PaintInfoGameScreen.mValueChar[i] : "" + PaintInfoGameScreen.mValueHotKey[i]);
            menu.addElement(new iCommand(name, index, i, this));
        }
        GameCanvas.menu2.startAt(menu, 2, T.setKey, false, null);
    }

    /** Lays the commands out two a row at the bottom of the side panel. */
    public void setPosCmd(mVector vecCmd) {
        if (vecCmd == null) {
            return;
        }
        int n = vecCmd.size();
        // Two commands a row, rounded up: 5 commands take 3 rows.
        hCmdArea = (n + 1) / 2 * iCommand.hButtonCmd;
        int x0 = longwidth > 0 ? xlongwidth : xBegin;
        int w = longwidth > 0 ? longwidth : wblack;
        // y0 is the centre of the first row, so the last row ends at the panel bottom.
        int y0 = (longwidth > 0 ? ylongwidth + hMaxContent : GameCanvas.h - 2) - hCmdArea
                + iCommand.hButtonCmd / 2;
        for (int i = 0; i < n; i++) {
            iCommand c = (iCommand) vecCmd.elementAt(i);
            // Pairs go at a quarter and three quarters of the width, and an odd last one is
            // centred. With w 170: x0 + 42, x0 + 127, and the last at x0 + 85.
            int x = (n % 2 == 1 && i == n - 1) ? x0 + w / 2 : x0 + w / 4 + (i % 2) * w / 2;
            c.setPos(x, y0 + i / 2 * iCommand.hButtonCmd, null, c.caption);
        }
    }

    /** The player as he would look with this hair, beside the shop grid. */
    public void paintHairShop(mGraphics g, int hair) {
        if (GameScreen_2.player == null) {
            return;
        }
        GameCanvas.resetTrans(g);
        int x, y;
        if (longwidth > 0) {
            x = xlongwidth + longwidth / 2;
            y = ylongwidth + hSmall / 2;
        } else {
            x = xBegin + wblack - wOneItem;
            y = yBegin - 4;
        }
        // The hair is swapped only for this paint and restored, so the player keeps his own.
        int old = GameScreen_2.player.hair;
        GameScreen_2.player.hair = hair;
        GameScreen_2.player.paintShowPlayer(g, x, y, 0);
        GameScreen_2.player.hair = old;
    }

    /** A name plate centred on x (y is the top of the text). */
    public static void paintNameItem(mGraphics g, int x, int y, int w, String name, int color) {
        if (name == null) {
            return;
        }
        // 16 px of padding around the name, capped at w.
        int wn = mFont.tahoma_7b_white.getWidth(name) + 16;
        if (wn > w) {
            wn = w;
        }
        g.setColor(MainTabNew.color[5]);
        g.fillRect(x - wn / 2, y - 2, wn, GameCanvas.hText + 3, false);
        // colour 7 is the shadow colour, so it would vanish on the plate
        mFont f = color == 7 ? mFont.tahoma_7b_white : setTextColorName(color);
        // A shadow 1 px down and right, drawn before the text.
        mFont.tahoma_7b_black.drawString(g, name, x + 1, y + 1, 2, false);
        f.drawString(g, name, x, y, 2, false);
    }

    /** Low-graphic stand-in for a tiled area: a flat fill of the tile id's colour. */
    public static void paintRectLowGraphic(mGraphics g, int x, int y, int w, int h, int type) {
        // Ids out of range fall back to 0.
        if (type < 0 || type >= colorLow.length) {
            type = 0;
        }
        g.setColor(colorLow[type]);
        g.fillRect(x, y, w, h, false);
    }

    /** Font of an item detail line by its colour index. */
    public static mFont setTextColor(int color) {
        switch (color) {
            case 1:
                return mFont.tahoma_7_blue;
            case 2:
            case 8:
                return mFont.tahoma_7_yellow;
            case 3:
                return mFont.tahoma_7b_violet;
            case 4:
            case 6:
                return mFont.tahoma_7_red;
            case 5:
                return mFont.tahoma_7_green;
            case 7:
                return mFont.tahoma_7_black;
            default:
                return mFont.tahoma_7_white;
        }
    }

    /** Bold font of a name by its colour index (item rarity, name colours). */
    public static mFont setTextColorName(int color) {
        switch (color) {
            case 1:
                return mFont.tahoma_7b_blue;
            case 2:
                return mFont.tahoma_7b_yellow;
            case 3:
                return mFont.tahoma_7b_violet;
            case 4:
            case 6:
                return mFont.tahoma_7b_red;
            case 5:
                return mFont.tahoma_7_green;
            case 7:
                return mFont.tahoma_7b_black;
            default:
                return mFont.tahoma_7b_white;
        }
    }
}
