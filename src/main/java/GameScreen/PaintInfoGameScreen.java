package GameScreen;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectAuto;

import GameObjects.DelaySkill;
import GameObjects.Item;
import GameObjects.MainBuff;
import GameObjects.MainEvent;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.ObjectData;
import GameObjects.ObjectParty;
import GameObjects.Player;

import BraviVik.ChatTextField;
import BraviVik.MainTabNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.MainImage;
import Model.MainTemplateItem;
import Model.Point;
import Model.T;

import Skill.HotKey;
import Skill.MainListSkill;
import Skill.Skill_2;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;
import IxmeNia.MiniMapFull_Screen;

import netcommand.global.GlobalService;

/**
 * Instance fields hold scrolling offsets, banner and path-planning state for one game screen.
 * Static fields hold layout and pointer state that several methods, and other classes, read
 * directly.
 */
public class PaintInfoGameScreen {

    /**
     * A value of -1 means no fighter is set. Otherwise the Thachdau panels look the id up with
     * GameScreen_2.findObjByteCat using category 0 and draw that object's bar in place of the
     * player's or the focus's.
     */
    public short idCharLoiDai1 = -1;
    public short idCharLoiDai2 = -1;

    /**
     * xPaintInfo and xPaintInfoChar are how far the current notice has scrolled left. xmaxInfo and
     * xmaxInfoChar are the offsets at which that notice is finished and removed from its queue.
     */
    int xPaintInfo = 0;
    int xPaintInfoChar = 0;
    int xmaxInfo = 0;
    int xmaxInfoChar = 0;
    /**
     * Scroll speeds in pixels per tick. The update methods pick 2, 3 or 4 from the queue length
     * when a new notice starts, so a long backlog scrolls faster.
     */
    int speedInfo = 2;
    int speedInfoChar = 2;
    int timepaintServer;
    int timePaintInfoChar;
    /**
     * Ticks the client-side notice has been shown. updateInfoChar clears strInfoCharCline at 120.
     */
    public int timeInfoCharCline;
    public int maxtimeChar;
    /**
     * Vertical slide offset of the client notice. It drops by 2 per tick until it reaches 0, so
     * the strip slides up into place.
     */
    public int ydInfoChar;
    /**
     * Vertical step between stacked notice strips. Each strip is drawn 20 px high, which leaves a
     * 2 px gap.
     */
    public int hImgInfo = 22;
    boolean vipInfoChar;
    /**
     * Centre of the touch d-pad. It is computed from GameCanvas.h when the class is first loaded,
     * so it keeps that height if the canvas size changes later.
     */
    public static int xPointMove = 55, yPointMove = GameCanvas.h - 55, xMess, yMess, numMess, yBeginInfo;
    /**
     * wArrowMove is the distance from the d-pad centre to each arrow. wInfoServer is the width of
     * the scrolling notice strip.
     */
    public static int wInfoServer, winfo18plus, wArrowMove = 30, wPointArrow = 38;
    public static mImage[] imgMove, imgFire, imgOther;
    public static mImage imgInfoFocus, imgauto, imgxp, imgmove, imgBackQuick;
    public static FrameImage fraClose, fraFocusIngame, fraBack, fraMenu, fraButton, fraStatusArea, fraCloseMenu, fralevelup, fraButton2, fraContact, fraEvent;
    public static FrameImage[] mfraIconQuick;
    /**
     * mRotateMove holds the image transform for each arrow. mKeyMove holds the keypad codes 4, 6,
     * 2, 8 for arrow slots 0 to 3, which reloadmove places left, right, above and below the
     * centre.
     */
    int[] mRotateMove = new int[]{2, 0, 3, 1};
    int[] mKeyMove = new int[]{4, 6, 2, 8};
    /**
     * mKeySkill holds the keys for the four ring buttons. mValueHotKey adds 5 for the centre, so
     * hotkey slots 0 to 4 are labelled 1, 3, 5, 7, 9. On a qwerty keyboard, mValueChar gives the
     * letter labels for the same slots.
     */
    public static int[] mKeySkill = new int[]{1, 3, 7, 9};
    public static int[] mValueHotKey = new int[]{1, 3, 5, 7, 9};
    public static String[] mValueChar = new String[]{"R", "T", "Y", "U", "I"};
    int[] mKeyOther = new int[]{100, 101, 102, 103};
    /**
     * mPosKill holds the centres of the four ring buttons and mPosMove the four arrow centres.
     * mPosOther holds the top-left corners of the five other touch buttons. mSizeImgOther stores
     * each button image's width and half its height, because each image stacks a normal frame
     * above a pressed frame.
     */
    public static int[][] mPosKill = mSystem.new_M_Int(4, 2), mPosMove = mSystem.new_M_Int(4, 2), mPosOther = mSystem.new_M_Int(5, 2), mSizeImgOther = mSystem.new_M_Int(5, 2);

    /**
     * timePointer counts down from 3 after a touch. While it is positive, the button whose code is
     * in keyPoint is painted pressed. Codes 100 to 104 stand for mPosOther buttons 0 to 4.
     */
    public static int timePointer = 0, keyPoint, timeChange, timeNameMap, wNameMap, vyNameMap, yNameMap;

    public static String namemap = "";

    /**
     * Centre of the main attack button on touch screens. The ring buttons sit around it at radius
     * lSkill.
     */
    public static int xPointKill = GameCanvas.w - 35, yPointKill = GameCanvas.h - 50, wSkill = 24, wMainSkill = 50;

    /**
     * Starting angle and radius of the button ring. loadImagePointer steps the angle down by 45,
     * placing the four ring buttons at 285, 240, 195 and 150.
     */
    static int gocBegin = 285, lSkill = 50;

    /**
     * Left edge and top of the five-slot hotkey bar. loadImagePointer overrides both for touch
     * layouts.
     */
    static int xPaintSkill = GameCanvas.hw - 60, yPaintSkill = GameCanvas.h - GameCanvas.hCommand - 14;

    public String strInfoServer, strInfoCharCline, strInfoCharServer;

    int indexTab = 0;

    /**
     * isLevelPoint selects the touch layout. When true, the hotkey bar is tapped directly and the
     * camera can be dragged; when false, the d-pad and the button ring are used. isShowInfoAuto is
     * not read in this class.
     */
    public static boolean isLevelPoint = false, isShowInfoAuto = true;

    /**
     * When taitho is nonzero, the chat button moves from x 8 to x 38.
     */
    public static byte taitho = 0;

    /**
     * How far the overlay is slid off-screen. It runs from 0 (fully shown) to about 100. Each HUD
     * element adds or subtracts it in its own direction.
     */
    public static int hShowInGame = 0;
    public static boolean isShowInGame = true;
    /**
     * Time of the last interaction, compared with GameCanvas.timeNow in updateShowIngame to decide
     * when to slide the overlay away.
     */
    public static long timeDoNotClick = 0L;
    public static int xFocus;
    static int xParty, yParty;
    public static int delta;

    /**
     * Sets positions that depend on screen size; it must run before any paint. For example, a
     * 480x320 touch screen gives wInfoServer = 320 - 63 = 257 and yBeginInfo = 80 - 75 = 5.
     */
    public static void loadPaintInfo() {
        wInfoServer = GameCanvas.w * 2 / 3 - 63;

        winfo18plus = GameCanvas.hw - GameCanvas.hw / 3;
        yBeginInfo = GameCanvas.h / 4 - (GameCanvas.isTouch ? 75 : 30);
        // A very short screen could make the notice start above the top edge, so it is clamped to
        // row 1.
        if (yBeginInfo < 1) {
            yBeginInfo = 1;
        }

        xFocus = GameCanvas.w - 52;
        yFocus = 0;
        
        xParty = 2;
        yParty = 60;

        
        xMess = 70;
        yMess = 45;

        // On touch screens the target panel is centred horizontally, and the button images and
        // positions are loaded.
        if (GameCanvas.isTouch) {
            loadImagePointer();
            xFocus = GameCanvas.hw;
        }
        // Width of the event banner, used both to draw it and as its tap area in updateEvent.
        wShowEvent = 130;
    }

    /**
     * Rebuilds the arrow positions around xPointMove/yPointMove after the centre changes. With
     * wArrowMove 30 and centre (55, y), slots 0 and 1 land at x 25 and 85, and slots 2 and 3 at
     * y-30 and y+30.
     */
    public static void reloadmove() {
        mPosMove = mSystem.new_M_Int(4, 2);
        for (int i = 0; i < mPosMove.length; i++) {
            mPosMove[i][0] = xPointMove + (i < 2 ? -wArrowMove + wArrowMove * 2 * (i % 2) : 0);
            mPosMove[i][1] = yPointMove + (i > 1 ? -wArrowMove + wArrowMove * 2 * (i % 2) : 0);
        }
    }

    /**
     * Loads the touch button images and computes every touch position. paintPoiterAll and
     * updatePoiterAll index imgOther, imgMove, imgFire and mSizeImgOther, so this must run before
     * either of them.
     */
    public static void loadImagePointer() {
        // Ring positions use cos and sin values divided by 1000 times lSkill. With radius 50, the
        // button at angle 240 lands about 25 px left of and 43 px above xPointKill/yPointKill.
        wSkill = 32;
        int goc = gocBegin;
        for (int i = 0; i < mPosKill.length; i++) {
            mPosKill[i][0] = xPointKill + CRes.cos(CRes.fixangle(goc)) * lSkill / 1000;
            mPosKill[i][1] = yPointKill + CRes.sin(CRes.fixangle(goc)) * lSkill / 1000;
            goc -= 45;
        }
        // The bar is six slot widths from the right edge. On a 480 px screen with wSkill 32, it
        // starts at x 288.
        xPaintSkill = GameCanvas.w - wSkill * 6;
        yPaintSkill = GameCanvas.h - 24;

        //menu
        mPosOther[0][0] = 8;
        mPosOther[0][1] = 43;

        //chat
        if (taitho == 0) {
            mPosOther[1][0] = 8;
        } else {
            mPosOther[1][0] = 38;
        }
        mPosOther[1][1] = 73;

        // Button 2 starts the hotkey tab rotation, and button 3 moves the focus to the next target
        // (see selectPointer).
        mPosOther[2][0] = GameCanvas.w - 27;
        mPosOther[2][1] = GameCanvas.h - 145;
        mPosOther[3][0] = GameCanvas.w - 27;
        mPosOther[3][1] = GameCanvas.h - 175;

        // On this platform flag, button 3 moves left beside button 2 instead of sitting above it.
        if (mSystem.isIP_GDX) {
            mPosOther[3][0] = GameCanvas.w - 60;
            mPosOther[3][1] = GameCanvas.h - 146;
        }

        // Button 4 opens the quick menu; it sits at bottom centre.
        mPosOther[4][0] = GameCanvas.hw - 20;
        mPosOther[4][1] = GameCanvas.h - 16;

        // setPosTouch overrides buttons 2 and 4 for the isLevelPoint layout, so it must run after
        // the defaults above.
        setPosTouch();

        xMess = 45;
        yMess = 45;
        imgOther = new mImage[5];
        // Each height is stored halved: paintPoiterAll draws row 0 for normal and row
        // mSizeImgOther[i][1] for pressed, and the chat button uses the second half as its hold
        // fill.
        for (int i = 0; i < imgOther.length; i++) {
            imgOther[i] = mImage.createImage("/point/other_" + i + ".img");
            mSizeImgOther[i][0] = mImage.getImageWidth(imgOther[i].image);
            mSizeImgOther[i][1] = mImage.getImageHeight(imgOther[i].image) / 2;
        }
        imgMove = new mImage[3];
        // Index 1 is left null; the paint code reads only imgMove[0] (the pad) and imgMove[2] (the
        // pressed arrow).
        for (int i = 0; i < imgMove.length; i++) {
            if (i != 1) {
                imgMove[i] = mImage.createImage("/point/move_" + i + ".img");
            }
        }

        for (int i = 0; i < mPosMove.length; i++) {
            mPosMove[i][0] = xPointMove + (i < 2 ? -wArrowMove + wArrowMove * 2 * (i % 2) : 0);
            mPosMove[i][1] = yPointMove + (i > 1 ? -wArrowMove + wArrowMove * 2 * (i % 2) : 0);
        }
        // imgFire[1] is the ring-button background and imgFire[0] the main-button overlay. Each is
        // two 50 px frames stacked, chosen by pressed state.
        imgFire = new mImage[2];
        for (int i = 0; i < imgFire.length; i++) {
            imgFire[i] = mImage.createImage("/point/fire_" + i + ".img");
        }
        fraClose = new FrameImage(mImage.createImage("/point/close.img"), 14, 14);
        fraCloseMenu = new FrameImage(mImage.createImage("/point/closemenu.img"), 21, 21);
        fraBack = new FrameImage(mImage.createImage("/point/buttonback.png"), 57, 30);
        fraMenu = new FrameImage(mImage.createImage("/point/buttonmenu.img"), 32, 32);
        fraButton = new FrameImage(mImage.createImage("/point/button.img"), 80, 30);
        fraButton2 = new FrameImage(mImage.createImage("/point/button2.img"), 60, 19);
        fraContact = new FrameImage(mImage.createImage("/point/contact.img"), 26, 26);

        // Eleven 30x30 quick icons are loaded here for use by other screens.
        mfraIconQuick = new FrameImage[11];
        for (int i = 0; i < mfraIconQuick.length; i++) {
            mfraIconQuick[i] = new FrameImage(mImage.createImage("/point/quick_" + i + ".png"), 30, 30);
        }
        imgBackQuick = mImage.createImage("/point/backquick.img");
        imgmove = mImage.createImage("/interface/move.img");
    }

    //=================================================hitScreen==================
    public static int[] imgHitWidth = new int[3];
    public static int[] imgHitHeight = new int[3];
    public static long timeThachdau;
    public static int WBlackclolor;
    public static int WRedclor;

    /**
     * Frames the whole screen with the hit border: the corner piece is drawn four times with
     * different transforms, then edge pieces are tiled along the top/bottom and the sides. When
     * small is false, delta 10 pushes the frame 10 px outward so part of it lies off-screen.
     * Example: w 480, delta 0, corner width 20, edge width 10 gives (480 - 40) / 10 + 1 = 45 top
     * tiles.
     */
    public static void paintHitscr(mGraphics g, boolean small) {
        if (small) {
            // delta is a shared static and keeps this value after the call.
            delta = 0;
        } else {
            delta = 10;
        }
        g.drawRegion(AvMain.imghitScr[0], 0, 0, imgHitWidth[0], imgHitHeight[0], 0, GameCanvas.w - imgHitWidth[0] + delta, -delta, 0, false);
        g.drawRegion(AvMain.imghitScr[0], 0, 0, imgHitWidth[0], imgHitHeight[0], 1, GameCanvas.w - imgHitWidth[0] + delta, GameCanvas.h - imgHitHeight[0] + delta, 0, false);
        g.drawRegion(AvMain.imghitScr[0], 0, 0, imgHitWidth[0], imgHitHeight[0], 2, -delta, -delta, 0, false);
        g.drawRegion(AvMain.imghitScr[0], 0, 0, imgHitWidth[0], imgHitHeight[0], 4, -delta, GameCanvas.h - imgHitHeight[0] + delta, 0, false);

        int sizeNgang = (GameCanvas.w + delta - 2 * imgHitWidth[0]) / imgHitWidth[1] + 1;
        for (int i = 0; i < sizeNgang; i++) {
            g.drawRegion(AvMain.imghitScr[1], 0, 0, imgHitWidth[1], imgHitHeight[1], 0, (imgHitWidth[0] + imgHitWidth[1] * i - delta), -delta, 0, false);
            g.drawRegion(AvMain.imghitScr[1], 0, 0, imgHitWidth[1], imgHitHeight[1], 1, (imgHitWidth[0] + imgHitWidth[1] * i - delta), GameCanvas.h - imgHitHeight[1] + delta, 0, false);
        }

        int sizeDoc = (GameCanvas.w + delta - 2 * imgHitHeight[0]) / imgHitHeight[2] + 1;
        for (int i = 0; i < sizeDoc; i++) {
            g.drawRegion(AvMain.imghitScr[2], 0, 0, imgHitWidth[2], imgHitHeight[2], 0, -delta, (imgHitHeight[0] + imgHitHeight[2] * i) - delta, 0, false);
            g.drawRegion(AvMain.imghitScr[2], 0, 0, imgHitWidth[2], imgHitHeight[2], 2, GameCanvas.w - imgHitWidth[2] + delta, (imgHitHeight[0] + imgHitHeight[2] * i) - delta, 0, false);
        }
    }
    public static int timeHS, curTimeHS;

    public static boolean isCountTime;

    /**
     * Formats minutes as hours and minutes: 65 gives "1h5'" and 45 gives "45'".
     */
    public static String getStringTime(int m) {
        if (m >= 60) {
            return (m / 60) + "h" + (m % 60) + "'";
        }
        return m + "'";
    }

    /**
     * Divides by 60 and drops the remainder, so 125 gives "2'" and 59 gives "0'".
     */
    public static String getStringTime2(int m) {
        return (m / 60) + "'";
    }

    /**
     * Draws the hotkey bar used with keys and in the isLevelPoint touch layout. While timeChange
     * is nonzero, it hands over to paintChangeSkill for the tab-switch animation. For each of the
     * five slots of the current tab, it draws the skill or potion icon, a cooldown overlay and,
     * without touch, the key label.
     */
    public void paintKillPlayer(mGraphics g) {
        if (timeChange == 0) {
            int yPointKill = yPaintSkill + hShowInGame;
            // Against a focus with typeBoss 2, the bar shows only empty slots with their labels,
            // and no hotkey content.
            if (GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeBoss == 2) {
                for (int i = 0; i < 5; i++) {
                    g.drawImage(AvMain.imgHotKey, xPaintSkill + i * wSkill, yPointKill - 5, 0, false);
                    if (GameCanvas.isTouch || !TField.isQwerty) {
                        AvMain.Font3dWhite(g, mValueHotKey[i] + "", xPaintSkill + i * wSkill + 11, yPointKill, 2);
                    } else {
                        AvMain.Font3dWhite(g, mValueChar[i] + "", xPaintSkill + i * wSkill + 11, yPointKill, 2);
                    }

                }
                return;
            }
            // hihi turns hShowInGame into a downward shift: at 0 the bar sits 5 px above
            // yPaintSkill, and at 100 it is 95 px below it, off the bottom.
            int hihi = 5 - hShowInGame;
            for (int i = 0; i < Player.mhotkey[0].length; i++) {
                g.drawImage(AvMain.imgHotKey, xPaintSkill + i * wSkill, yPaintSkill - hihi, 0, false);
                HotKey ho = Player.mhotkey[Player.levelTab][i];
                DelaySkill delaySkill = null;
                if (ho.type == HotKey.SKILL) {
                    Skill_2 s = MainListSkill.getSkillFormId(ho.id);
                    if (s != null) {
                        s.paint(g, xPaintSkill + i * wSkill + 11, yPaintSkill + 11 - hihi, 3);
                    }
                    // Skill cooldowns are indexed by skill id; potion cooldowns are indexed by
                    // typePotion, and only types 0 and 1 have one.
                    delaySkill = Player.timeDelaySkill[ho.id];
                } else {
                    if (ho.type == HotKey.POTION && MainTemplateItem.isload) {
                        Item it = Item.getItemInventory(4, ho.id);
                        if (it != null && it.typePotion < 2) {
                            it.paintItem(g, xPaintSkill + i * wSkill + 11, yPaintSkill + 11 - hihi, MainTabNew.wOneItem, 0, 3);
                            delaySkill = Player.timeDelayPotion[it.typePotion];
                        } else {
                            // A potion hotkey whose item is no longer in the inventory, or whose
                            // typePotion is 2 or more, is emptied here during painting.
                            // MainItem.setAddHotKey is then called for 1 and for 0.
                            ho.setHotKey(0, HotKey.NULL, (byte) 0);
                            MainItem.setAddHotKey((byte) 1, false);
                            MainItem.setAddHotKey((byte) 0, false);
                        }
                    }
                }
                if (ho.type != HotKey.NULL) {
                    if (delaySkill != null && delaySkill.limit > 0) {
                        if (delaySkill.value > 0) {
                            // The dark overlay height is proportional to the remaining cooldown in
                            // a 20 px slot: value 1500 of limit 3000 gives 10 px. It is at least 1
                            // so a nearly finished cooldown still shows.
                            int hFill = delaySkill.value * 20 / delaySkill.limit;
                            if (hFill < 1) {
                                hFill = 1;
                            }
                            g.drawRegion(AvMain.imgDelaySkill, 0, 0, 20, hFill, 0, xPaintSkill + i * wSkill + 1, yPaintSkill + 1 - hihi, 0, false);
                            // Whole thousands show as an integer (2500 gives "2"); below 1000 one
                            // decimal is shown (700 gives "0.7", 50 gives "0.0").
                            int val = delaySkill.value / 1000;
                            String s = "";
                            if (val == 0) {
                                s = "0." + delaySkill.value % 1000 / 100;
                            } else {
                                s = val + "";
                            }
                            mFont.tahoma_7b_white.drawString(g, s, xPaintSkill + i * wSkill + 11, yPaintSkill + 5 - hihi, 2, false);
                        } else if (delaySkill.value > -150) {
                            g.setColor(-1118516);
                            g.fillRoundRect(xPaintSkill + i * wSkill + 1, yPaintSkill + 1 - hihi, 20, 20, 4, 4, false);
                        }
                    }
                }

                // Key labels are drawn only without touch: letters on a qwerty keyboard, digits
                // otherwise.
                if (!GameCanvas.isTouch) {
                    if (TField.isQwerty) {
                        mFont.tahoma_7b_white.drawString(g, mValueChar[i] + "", xPaintSkill + i * wSkill + 12, yPaintSkill - hihi - 11, 2, false);
                    } else {
                        mFont.tahoma_7b_white.drawString(g, mValueHotKey[i] + "", xPaintSkill + i * wSkill + 12, yPaintSkill - hihi - 11, 2, false);
                    }
                }
            }
        } else {
            paintChangeSkill(g);
        }
    }

    public void paintBuffPlayer(mGraphics g) {
        for (int i = 0; i < GameScreen_2.player.vecBuff.size(); i++) {
            MainBuff b = (MainBuff) GameScreen_2.player.vecBuff.elementAt(i);
        }
    }

    /**
     * Animates the switch between tabs in the bar layout: the current tab's five slots move down 8
     * px per timeChange step, while the other tab's slots rise from 64 px below. At timeChange 4,
     * both rows sit 32 px down. Tab 0 pairs with tab 1, and any other tab pairs with tab 0.
     */
    private void paintChangeSkill(mGraphics g) {
        int yPointKill = 0;
        int idTab = 0;
        for (int i = 0; i < 10; i++) {
            yPointKill = -5;
            idTab = Player.levelTab;
            if (i < 5) {
                yPointKill = timeChange * 8;
            } else {
                yPointKill = 64 - timeChange * 8;
                if (Player.levelTab == 0) {
                    idTab = 1;
                } else {
                    idTab = 0;
                }
            }
            g.drawImage(AvMain.imgHotKey, xPaintSkill + i % 5 * wSkill - 1, yPointKill + yPaintSkill - 1, 0, false);
            HotKey ho = Player.mhotkey[idTab][i % 5];
            if (ho.type == HotKey.SKILL) {
                Skill_2 s = MainListSkill.getSkillFormId(ho.id);
                if (s != null) {
                    s.paint(g, xPaintSkill + i % 5 * wSkill + 11, yPointKill + yPaintSkill + 11, 3);
                }
            } else {
                if (ho.type == HotKey.POTION) {
                    Item it = Item.getItemInventory(4, ho.id);
                    if (it != null) {
                        it.paintItem(g, xPaintSkill + i % 5 * wSkill + 11, yPointKill + yPaintSkill + 11, MainTabNew.wOneItem, 0, 3);
                    }
                }
            }
        }
    }

    /**
     * Draws the Thachdau HP panel on the left, only while GameScreen_2.isShowHoiSinh is set. With
     * idCharLoiDai1 set, it shows that fighter's HP only; otherwise it shows the player's HP and
     * MP. The bar is w = screen width / 2 - 20 wide. Its background is built from two end caps
     * plus 15 px middle pieces stepped every 5 px. The coloured fill is drawn at full length and
     * then cut to the current value by the clip.
     */
    public void paintInfoThachDau(mGraphics g, int pX, int pY) {
        if (!isMapThachdau()) {
            return;
        }
        GameCanvas.resetTrans(g);
        if (idCharLoiDai1 != -1) {
            // If the fighter is not in the object list, nothing at all is drawn for this side.
            MainObject o = GameScreen_2.findObjByteCat(idCharLoiDai1, (byte) 0);
            if (o != null) {
                int w = GameCanvas.w / 2 - 20;
                int n = w / (WBlackclolor / 2);
                if (n < 0) {
                    n = 1;
                }
                if (n == 1) {
                    g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor, 9, 0, pX, pY + 3, 0, false);
                } else {
                    //black
                    g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor - 2, 9, 0, pX, pY + 3, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp_back, 2, 0, WBlackclolor - 2, 9, 0, pX + w - (WBlackclolor - 2) + 2, pY + 3, 0, true);
                    // Number of middle background pieces between the caps. With w 220 and
                    // WBlackclolor 40, it is (220 - 76) / 5 = 28, and 29 pieces are drawn, each
                    // overlapping the next.
                    int n1 = (w - (WBlackclolor - 2) * 2) / 5;
                    if (n1 <= 0) {
                        n1 = 1;
                    }
                    for (int i = 0; i < n1 + 1; i++) {
                        g.drawRegion(AvMain.imgcolorhpmp_back, 10, 0, 15, 9, 0, pX + WBlackclolor - 4 + i * 5, pY + 3, 0, true);
                    }
                }
                if (o.hp > 0) {
                    long pHp = o.maxHp;
                    // The product is done in long so large HP values do not overflow int. With hp
                    // 500 of 2000 and w 220, hpLength is 55, and the clip width w + 1 - (w - 55)
                    // is 56.
                    int hpLength = (int) (((long) o.hp * (long) w) / pHp);
                    int clipW = w + 1;
                    // Both setClip and ClipRec are applied, and each saveCanvas is matched by
                    // restoreCanvas. The red strip outside the clip is simply not shown.
                    g.setClip(pX, pY + 4, clipW - (w - hpLength), 7);
                    g.saveCanvas();
                    g.ClipRec(pX, pY + 4, clipW - (w - hpLength), 7);
                    int nRed = w / (WRedclor / 2);
                    if (nRed < 0) {
                        nRed = 1;
                    }
                    if (nRed == 1) {
                        g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor, 7, 0, pX + 1, pY + 4, 0, true);
                    } else {
                        //red
                        g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor - 2, 7, 0, pX + 1, pY + 4, 0, true);
                        g.drawRegion(AvMain.imgcolorhpmp, 2, 0, WRedclor - 2, 7, 0, pX + 1 + w - (WRedclor - 2), pY + 4, 0, true);
                        int n1 = (w - (WRedclor - 2) * 2) / 5;
                        if (n1 <= 0) {
                            n1 = 1;
                        }
                        for (int i = 0; i < n1 + 1; i++) {
                            g.drawRegion(AvMain.imgcolorhpmp, 10, 0, 15, 7, 0, pX + WRedclor - 2 + i * 5, pY + 4, 0, true);
                        }
                    }
                }
                if (o.mp > 0) {
                }
                g.restoreCanvas();
                g.endClip();
                GameCanvas.resetTrans(g);
                // The name sits 10 px higher than in the player branch, because this branch draws
                // no MP row.
                AvMain.Font3dColor(g, (o.name.toUpperCase() + " Lv: " + o.Lv), pX + 2, pY + 24 - 10, 0, (byte) 0);
                if (!o.overHP) {
                    mFont.tahoma_7_white.drawString(g, o.hp + "/" + o.maxHp, w / 2, pY + 2, 2, true);
                } else {
                    mFont f = mFont.tahoma_7_white;
                    if (MainObject.countmp > 5) {
                        f = mFont.tahoma_7_red;
                    }
                    f.drawString(g, o.hp + "/" + o.maxHp, w / 2, pY + 2, 2, true);
                }

                // timeThachdau is compared with the current time in whole seconds, and the
                // difference is shown as remaining seconds under the bars. For example, 30 s
                // before it is reached, the label reads T.TimeThachDau followed by 30.
                if (timeThachdau - mSystem.currentTimeMillis() / 1000 > 0) {
                    long tgcon = timeThachdau - mSystem.currentTimeMillis() / 1000;
                    g.drawRegion(AvMain.imgBackInfo, 0, 0, 140, 20, 0, GameCanvas.w / 2, pY + 35, 3, false);
                    mFont.tahoma_7_white.drawString(g, T.TimeThachDau + tgcon, GameCanvas.w / 2, pY + 30, 2, false);
                }
            }
        } else {
            int w = GameCanvas.w / 2 - 20;
            int n = w / (WBlackclolor / 2);
            if (n < 0) {
                n = 1;
            }
            if (n == 1) {
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor, 9, 0, pX, pY + 3, 0, false);
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, WBlackclolor, 9, 0, pX, pY + 15, 0, false);
            } else {
                //black
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor - 2, 9, 0, pX, pY + 3, 0, true);
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, WBlackclolor - 2, 9, 0, pX, pY + 15, 0, true);
                g.drawRegion(AvMain.imgcolorhpmp_back, 2, 0, WBlackclolor - 2, 9, 0, pX + w - (WBlackclolor - 2) + 2, pY + 3, 0, true);
                g.drawRegion(AvMain.imgcolorhpmp_back, 2, 9, WBlackclolor - 2, 9, 0, pX + w - (WBlackclolor - 2) + 2, pY + 15, 0, true);
                int n1 = (w - (WBlackclolor - 2) * 2) / 5;
                if (n1 <= 0) {
                    n1 = 1;
                }
                for (int i = 0; i < n1 + 1; i++) {
                    g.drawRegion(AvMain.imgcolorhpmp_back, 10, 0, 15, 9, 0, pX + WBlackclolor - 4 + i * 5, pY + 3, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp_back, 10, 9, 15, 9, 0, pX + WBlackclolor - 4 + i * 5, pY + 15, 0, true);
                }
            }
            if (GameScreen_2.player.hp > 0) {
                long pHp = GameScreen_2.player.maxHp;
                int hpLength = (int) (((long) GameScreen_2.player.hp * (long) w) / pHp);
                int clipW = w + 1;
                g.setClip(pX, pY + 4, clipW - (w - hpLength), 7);
                g.saveCanvas();
                g.ClipRec(pX, pY + 4, clipW - (w - hpLength), 7);
                int nRed = w / (WRedclor / 2);
                if (nRed < 0) {
                    nRed = 1;
                }
                if (nRed == 1) {
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor, 7, 0, pX + 1, pY + 4, 0, true);
                } else {
                    //red
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor - 2, 7, 0, pX + 1, pY + 4, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp, 2, 0, WRedclor - 2, 7, 0, pX + 1 + w - (WRedclor - 2), pY + 4, 0, true);
                    int n1 = (w - (WRedclor - 2) * 2) / 5;
                    if (n1 <= 0) {
                        n1 = 1;
                    }
                    for (int i = 0; i < n1 + 1; i++) {
                        g.drawRegion(AvMain.imgcolorhpmp, 10, 0, 15, 7, 0, pX + WRedclor - 2 + i * 5, pY + 4, 0, true);
                    }
                }
                g.restoreCanvas();
            }
            if (GameScreen_2.player.mp > 0) {
                //blue
                long pmp = GameScreen_2.player.maxMp;
                // The MP clip is one pixel wider than the HP clip (w + 2).
                long plength = (long) GameScreen_2.player.mp * w;
                int mpLength = (int) (plength / pmp);
                int clipW = w + 2;
                g.setClip(pX, pY + 16, clipW - (w - mpLength), 7);
                g.saveCanvas();
                g.ClipRec(pX, pY + 16, clipW - (w - mpLength), 7);
                int nBlue = w / (WRedclor / 2);
                if (nBlue < 0) {
                    nBlue = 1;
                }
                if (nBlue == 1) {
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 7, WRedclor, 7, 0, pX + 1, pY + 16, 0, true);
                } else {
                    //blue
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 7, WRedclor - 2, 7, 0, pX + 1, pY + 16, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp, 2, 7, WRedclor - 2, 7, 0, pX + 1 + w - (WRedclor - 2), pY + 16, 0, true);
                    int n1 = (w - (WRedclor - 2) * 2) / 5;
                    if (n1 <= 0) {
                        n1 = 1;
                    }
                    for (int i = 0; i < n1 + 1; i++) {
                        g.drawRegion(AvMain.imgcolorhpmp, 10, 7, 15, 7, 0, pX + WRedclor - 2 + i * 5, pY + 16, 0, true);
                    }
                }

                g.restoreCanvas();
            }
            g.endClip();
            GameCanvas.resetTrans(g);
            AvMain.Font3dColor(g, (GameScreen_2.player.name.toUpperCase() + " Lv: " + GameScreen_2.player.Lv), pX + 2, pY + 24, 0, (byte) 0);
            if (!GameScreen_2.player.overHP) {
                mFont.tahoma_7_white.drawString(g, GameScreen_2.player.hp + "/" + GameScreen_2.player.maxHp, w / 2, pY + 2, 2, true);
            } else {
                mFont f = mFont.tahoma_7_white;
                if (MainObject.countmp > 5) {
                    f = mFont.tahoma_7_red;
                }
                f.drawString(g, GameScreen_2.player.hp + "/" + GameScreen_2.player.maxHp, w / 2, pY + 2, 2, true);
            }
            if (!GameScreen_2.player.overMP) {
                mFont.tahoma_7_white.drawString(g, GameScreen_2.player.mp + "/" + GameScreen_2.player.maxMp, w / 2, pY + 14, 2, false);
            } else {
                mFont f = mFont.tahoma_7_white;
                if (MainObject.countmp > 5) {
                    f = mFont.tahoma_7_blue;
                }
                f.drawString(g, GameScreen_2.player.mp + "/" + GameScreen_2.player.maxMp, w / 2, pY + 14, 2, true);
            }
            if (timeThachdau - mSystem.currentTimeMillis() / 1000 > 0) {
                long tgcon = timeThachdau - mSystem.currentTimeMillis() / 1000;
                g.drawRegion(AvMain.imgBackInfo, 0, 0, 140, 20, 0, GameCanvas.w / 2, pY + 35, 3, false);
                mFont.tahoma_7_white.drawString(g, T.TimeThachDau + tgcon, GameCanvas.w / 2, pY + 30, 2, false);
            }
        }
    }

    /**
     * Draws the right-hand Thachdau panel for idCharLoiDai2, or, when that is unset, for the
     * current focus if it is of typeObject 0. It is a mirror of the left panel: the fill is
     * anchored on the right. With w 220 and hpLength 55, the clip starts at pX + 165 and runs to
     * pX + screen width / 2.
     */
    public void paintInfoThachDauOtherPlayer(mGraphics g, int pX, int pY) {
        if (!isMapThachdau()) {
            return;
        }
        if (idCharLoiDai2 != -1) {
            MainObject o = GameScreen_2.findObjByteCat(idCharLoiDai2, (byte) 0);
            if (o != null) {
                GameCanvas.resetTrans(g);
                int w = GameCanvas.w / 2 - 20;
                int n = w / (WBlackclolor / 2);
                if (n < 0) {
                    n = 1;
                }
                if (n == 1) {
                    g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor, 9, 0, pX, pY + 3, 0, true);
                } else {
                    //black
                    g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor - 2, 9, 0, pX, pY + 3, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp_back, 2, 0, WBlackclolor - 2, 9, 0, GameCanvas.w - WBlackclolor, pY + 3, 0, true);
                    int n1 = (w - (WBlackclolor - 2) * 2) / 5;
                    if (n1 <= 0) {
                        n1 = 1;
                    }
                    for (int i = 0; i < n1 + 1; i++) {
                        g.drawRegion(AvMain.imgcolorhpmp_back, 10, 0, 15, 9, 0, pX + WBlackclolor - 4 + i * 5, pY + 3, 0, true);
                    }
                }
                if (o.hp > 0) {
                    long pHp = o.maxHp;
                    int hpLength = (int) (((long) o.hp * (long) w) / pHp);

                    g.setClip(pX + (w - hpLength), pY + 4, GameCanvas.w / 2 - (w - hpLength), 7);
                    g.saveCanvas();
                    g.ClipRec(pX + (w - hpLength), pY + 4, GameCanvas.w / 2 - (w - hpLength), 7);

                    int nRed = w / (WRedclor / 2);
                    if (nRed < 0) {
                        nRed = 1;
                    }
                    if (nRed == 1) {
                        g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor, 7, 0, pX + 1, pY + 4, 0, true);
                    } else {
                        //red
                        g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor - 2, 7, 0, pX + 1, pY + 4, 0, true);
                        g.drawRegion(AvMain.imgcolorhpmp, 2, 0, WRedclor - 2, 7, 0, GameCanvas.w - WBlackclolor, pY + 4, 0, true);
                        int n1 = (w - (WRedclor - 2) * 2) / 5;
                        if (n1 <= 0) {
                            n1 = 1;
                        }
                        for (int i = 0; i < n1 + 1; i++) {
                            g.drawRegion(AvMain.imgcolorhpmp, 10, 0, 15, 7, 0, pX + WRedclor - 2 + i * 5, pY + 4, 0, true);
                        }
                    }
                }
                if (o.mp > 0 && o.maxMp > 0) {
                }
                g.restoreCanvas();
                g.endClip();
                GameCanvas.resetTrans(g);
                AvMain.Font3dColor(g, o.name.toUpperCase() + " Lv: " + o.Lv, pX + w - 2, pY + 24 - 10, 1, (byte) 0);
                if (!o.overHP) {
                    mFont.tahoma_7_white.drawString(g, o.hp + "/" + o.maxHp, pX + w / 2, pY + 2, 2, true);
                } else {
                    mFont f = mFont.tahoma_7_white;
                    if (MainObject.countmp > 5) {
                        f = mFont.tahoma_7_red;
                    }
                    f.drawString(g, o.hp + "/" + o.maxHp, pX + w / 2, pY + 2, 2, true);
                }
            }

        } else {
            // With no second fighter set, only a focused object of typeObject 0 gets this panel.
            if (GameScreen_2.ObjFocus == null || GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeObject != 0) {
                return;
            }
            GameCanvas.resetTrans(g);
            int w = GameCanvas.w / 2 - 20;
            int n = w / (WBlackclolor / 2);
            if (n < 0) {
                n = 1;
            }
            if (n == 1) {
                //black
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor, 9, 0, pX, pY + 3, 0, true);
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, WBlackclolor, 9, 0, pX, pY + 15, 0, false);
            } else {
                //black
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor - 2, 9, 0, pX, pY + 3, 0, true);
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, WBlackclolor - 2, 9, 0, pX, pY + 15, 0, true);
                g.drawRegion(AvMain.imgcolorhpmp_back, 2, 0, WBlackclolor - 2, 9, 0, GameCanvas.w - WBlackclolor, pY + 3, 0, true);
                g.drawRegion(AvMain.imgcolorhpmp_back, 2, 9, WBlackclolor - 2, 9, 0, GameCanvas.w - WBlackclolor, pY + 15, 0, true);
                int n1 = (w - (WBlackclolor - 2) * 2) / 5;
                if (n1 <= 0) {
                    n1 = 1;
                }
                for (int i = 0; i < n1 + 1; i++) {
                    g.drawRegion(AvMain.imgcolorhpmp_back, 10, 0, 15, 9, 0, pX + WBlackclolor - 4 + i * 5, pY + 3, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp_back, 10, 9, 15, 9, 0, pX + WBlackclolor - 4 + i * 5, pY + 15, 0, true);
                }
            }
            if (GameScreen_2.ObjFocus.hp > 0) {
                long pHp = GameScreen_2.ObjFocus.maxHp;
                int hpLength = (int) (((long) GameScreen_2.ObjFocus.hp * (long) w) / pHp);

                g.setClip(pX + (w - hpLength), pY + 4, GameCanvas.w / 2 - (w - hpLength), 7);
                g.saveCanvas();
                g.ClipRec(pX + (w - hpLength), pY + 4, GameCanvas.w / 2 - (w - hpLength), 7);

                int n2 = w / (WRedclor / 2);
                if (n2 < 0) {
                    n2 = 1;
                }
                if (n2 == 1) {
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor, 7, 0, pX + 1, pY + 4, 0, true);
                } else {
                    //red
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor - 2, 7, 0, pX + 1, pY + 4, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp, 2, 0, WRedclor - 2, 7, 0, GameCanvas.w - WBlackclolor, pY + 4, 0, true);
                    int n1 = (w - (WRedclor - 2) * 2) / 5;
                    if (n1 <= 0) {
                        n1 = 1;
                    }
                    for (int i = 0; i < n1 + 1; i++) {
                        g.drawRegion(AvMain.imgcolorhpmp, 10, 0, 15, 7, 0, pX + WRedclor - 2 + i * 5, pY + 4, 0, true);
                    }
                }
                g.restoreCanvas();
            }
            // MP is drawn only when maxMp is positive, so the division has a nonzero divisor.
            if (GameScreen_2.ObjFocus.mp > 0 && GameScreen_2.ObjFocus.maxMp > 0) {
                //blue
                long pMp = GameScreen_2.ObjFocus.maxMp;
                int mpLength = (int) (((long) GameScreen_2.ObjFocus.mp * (long) w) / pMp);
                g.setClip(pX + (w - mpLength), pY + 16, GameCanvas.w / 2 - (w - mpLength), 7);
                g.saveCanvas();
                g.ClipRec(pX + (w - mpLength), pY + 16, GameCanvas.w / 2 - (w - mpLength), 7);

                int n1 = w / (WRedclor / 2);
                if (n1 < 0) {
                    n1 = 1;
                }
                if (n1 == 1) {
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 7, WRedclor, 7, 0, pX + 1, pY + 16, 0, true);
                } else {
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 7, WRedclor - 2, 7, 0, pX + 1, pY + 16, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp, 2, 7, WRedclor - 2, 7, 0, GameCanvas.w - WBlackclolor, pY + 16, 0, true);
                    int n11 = (w - (WRedclor - 2) * 2) / 5;
                    if (n11 <= 0) {
                        n11 = 1;
                    }
                    for (int i = 0; i < n11 + 1; i++) {
                        g.drawRegion(AvMain.imgcolorhpmp, 10, 7, 15, 7, 0, pX + WRedclor - 2 + i * 5, pY + 16, 0, true);
                    }
                }
                g.restoreCanvas();
            }
            g.endClip();
            GameCanvas.resetTrans(g);
            AvMain.Font3dColor(g, (GameScreen_2.ObjFocus.name.toUpperCase() + " Lv: " + GameScreen_2.ObjFocus.Lv), pX + w - 2, pY + 24, 1, (byte) 0);
            if (!GameScreen_2.ObjFocus.overHP) {
                mFont.tahoma_7_white.drawString(g, GameScreen_2.ObjFocus.hp + "/" + GameScreen_2.ObjFocus.maxHp, pX + w / 2, pY + 2, 2, true);
            } else {
                mFont f = mFont.tahoma_7_white;
                if (MainObject.countmp > 5) {
                    f = mFont.tahoma_7_red;
                }
                f.drawString(g, GameScreen_2.ObjFocus.hp + "/" + GameScreen_2.ObjFocus.maxHp, pX + w / 2, pY + 2, 2, true);
            }
            if (!GameScreen_2.ObjFocus.overMP) {
                mFont.tahoma_7_white.drawString(g, GameScreen_2.ObjFocus.mp + "/" + GameScreen_2.ObjFocus.maxMp, pX + w / 2, pY + 14, 2, false);
            } else {
                mFont f = mFont.tahoma_7_white;
                if (MainObject.countmp > 5) {
                    f = mFont.tahoma_7_blue;
                }
                f.drawString(g, GameScreen_2.ObjFocus.mp + "/" + GameScreen_2.ObjFocus.maxMp, pX + w / 2, pY + 14, 2, true);
            }
        }
    }

    /**
     * Normal HUD panel with the player's HP, MP and level; it is hidden in Thachdau. With plusIP,
     * a background is built from imgInfo (left cap, four 16 px middle tiles, right cap at pX +
     * 96), and the contents shift 8 px right and 4 px down.
     */
    public void paintInfoPlayer(mGraphics g, int pX, int pY, boolean plusIP, mFont font) {
        if (isMapThachdau()) {
            return;
        }

        if (plusIP) {
            int w1 = 16;
            int h1 = 42;
            g.drawRegion(AvMain.imgInfo, 0, 0, w1, h1, 0, pX + 1, pY + 2, 0, false);
            g.drawRegion(AvMain.imgInfo, 0, 84, w1, h1, 0, pX + 96, pY + 2, 24, false);

            for (int i = (pX + 0); i < (pX + 64); i += 16) {
                g.drawRegion(AvMain.imgInfo, 0, 42, w1, h1, 0, pX + 1 + 16 + (i - (pX + 0)), pY + 2, 0, false);
            }
            pX += 8;
            pY += 4;
        }
        g.drawImage(AvMain.imghpmp, pX + 2, pY + 3, 0, false);
        //hp
        g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, 62, 9, 0, pX + 19, pY + 3, 0, false);
        g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, 62, 9, 0, pX + 19, pY + 15, 0, false);

        if (GameScreen_2.player.hp > 0) {
            // Bars are 60 px: hp 30 of 120 gives 15 px. Any positive value shows at least 1 px,
            // and the result is capped at 60.
            int allHP = GameScreen_2.player.hp * 60 / GameScreen_2.player.maxHp;
            if (allHP <= 0) {
                allHP = 1;
            } else if (allHP > 60) {
                allHP = 60;
            }
            g.drawRegion(AvMain.imgcolorhpmp, 0, 0, allHP, 7, 0, pX + 20, pY + 4, 0, false);
        }

        //mp
        if (GameScreen_2.player.mp > 0) {
            int allMP = GameScreen_2.player.mp * 60 / GameScreen_2.player.maxMp;
            if (allMP <= 0) {
                allMP = 1;
            } else if (allMP > 60) {
                allMP = 60;
            }
            g.drawRegion(AvMain.imgcolorhpmp, 0, 7, allMP, 7, 0, pX + 20, pY + 16, 0, false);
        }

        font.drawString(g, "Lv." + GameScreen_2.player.Lv + " + " + GameScreen_2.player.phantramLv / 10 + "," + GameScreen_2.player.phantramLv % 10 + "%", pX + 3, pY + 24, 0, false);
        if (GameScreen_2.player.phantramLv > 0) {
            int hph = 77 * (GameScreen_2.player.phantramLv / 10) / 100;

            g.setColor(-13263058);
            g.fillRect(pX + 3, pY + 35, hph, 2, false);
        }

        // When overHP is set, the HP text switches to red while MainObject.countmp is above 5.
        if (!GameScreen_2.player.overHP) {
            mFont.tahoma_7_white.drawString(g, GameScreen_2.player.hp + "/" + GameScreen_2.player.maxHp, pX + 50, pY + 2, 2, false);
        } else {
            mFont f = mFont.tahoma_7_white;
            if (MainObject.countmp > 5) {
                f = mFont.tahoma_7_red;
            }
            f.drawString(g, GameScreen_2.player.hp + "/" + GameScreen_2.player.maxHp, pX + 50, pY + 2, 2, false);

        }
        if (!GameScreen_2.player.overMP) {
            mFont.tahoma_7_white.drawString(g, GameScreen_2.player.mp + "/" + GameScreen_2.player.maxMp, pX + 50, pY + 14, 2, false);
        } else {
            mFont f = mFont.tahoma_7_white;
            if (MainObject.countmp > 5) {
                f = mFont.tahoma_7_blue;
            }
            f.drawString(g, GameScreen_2.player.mp + "/" + GameScreen_2.player.maxMp, pX + 50, pY + 14, 2, false);
        }
    }

    /**
     * Stacks up to three notice strips down from yBeginInfo: the server notice (yellow,
     * scrolling), the character notice (bold white, scrolling) and the client notice (centred, 140
     * px wide, sliding by ydInfoChar). yInfo advances only for strips that are drawn, so a missing
     * strip leaves no gap. On touch, the clip is 25 px narrower.
     */
    public void paintInfoChar(mGraphics g) {
        GameCanvas.resetTrans(g);
        int yInfo = yBeginInfo;
        int xEx = GameCanvas.isTouch ? 25 : 0;
        if (strInfoServer != null) {
            g.setClip(GameCanvas.hw - wInfoServer / 2, yInfo, wInfoServer - xEx, 20);
            {
                g.saveCanvas();
                g.ClipRec(GameCanvas.hw - wInfoServer / 2, yInfo, wInfoServer - xEx, 20);
                // The background is tiled from 140 px pieces, and the last one is cut to the
                // remainder. With wInfoServer 257, piece 0 is full and piece 1 is 117 px wide.
                for (int i = 0; i < wInfoServer / 140 + 1; i++) {
                    if (i == wInfoServer / 140) {
                        g.drawRegion(AvMain.imgBackInfo, 0, 0, wInfoServer % 140, 20, 0, GameCanvas.hw - wInfoServer / 2 + i * 140, yInfo, 0, false);
                    } else {
                        g.drawImage(AvMain.imgBackInfo, GameCanvas.hw - wInfoServer / 2 + i * 140, yInfo, 0, false);
                    }
                }
            }
            // The text starts at the strip's right edge and moves left as xPaintInfo grows,
            // leaving entirely once xPaintInfo exceeds text width plus strip width.
            mFont.tahoma_7_yellow.drawString(g, strInfoServer, GameCanvas.hw + wInfoServer / 2 - xPaintInfo, yInfo + 4, 0, true);
            yInfo += hImgInfo;
            g.restoreCanvas();
            g.endClip();
        }
        if (strInfoCharServer != null) {
            g.setClip(GameCanvas.hw - wInfoServer / 2, yInfo, wInfoServer - xEx, 20);
            {
                g.saveCanvas();
                g.ClipRec(GameCanvas.hw - wInfoServer / 2, yInfo, wInfoServer - xEx, 20);
                for (int i = 0; i < wInfoServer / 140 + 1; i++) {
                    if (i == wInfoServer / 140) {
                        g.drawRegion(AvMain.imgBackInfo, 0, 0, wInfoServer % 140, 20, 0, GameCanvas.hw - wInfoServer / 2 + i * 140, yInfo, 0, false);
                    } else {
                        g.drawImage(AvMain.imgBackInfo, GameCanvas.hw - wInfoServer / 2 + i * 140, yInfo, 0, false);
                    }
                }
            }
            mFont.tahoma_7b_white.drawString(g, strInfoCharServer, GameCanvas.hw + wInfoServer / 2 - xPaintInfoChar, yInfo + 4, 0, true);
            yInfo += hImgInfo;
            g.restoreCanvas();
            g.endClip();
        }
        if (strInfoCharCline != null) {
            g.setClip(GameCanvas.hw - 70, yInfo, 140, 20);
            {
                g.saveCanvas();
                g.ClipRec(GameCanvas.hw - 70, yInfo, 140, 20);
                g.drawImage(AvMain.imgBackInfo, GameCanvas.hw - 70, yInfo + ydInfoChar, 0, false);
            }
            mFont.tahoma_7_white.drawString(g, strInfoCharCline, GameCanvas.hw, yInfo + 4 + ydInfoChar, 2, true);
            g.restoreCanvas();
            g.endClip();
        }

        GameCanvas.resetTrans(g);
    }

    /**
     * Draws the status icons in the top-left column. Unspent stat points and unspent skill points
     * each blink between two frames every 4 ticks (frames 0/1 and 2/3), and these are hidden in
     * Thachdau. Then come the auto icon and the X2 entry, which shows its icon for 100 of every
     * 200 ticks and the remaining time for the other 100. Every row moves up with hShowInGame.
     */
    public void PaintIconPlayer(mGraphics g) {
        int px = 102;
        int py = 8 - hShowInGame;
        if (GameCanvas.isSmallScreen) {
            px = 90;
            py = 7 - hShowInGame;
        }
        if (Player.diemTiemNang > 0 && !isMapThachdau()) {
            fralevelup.drawFrame(GameCanvas.gameTick / 4 % 2, px, py, 0, 3, g);
        }
        if (Player.diemKyNang > 0 && !isMapThachdau()) {
            fralevelup.drawFrame(2 + GameCanvas.gameTick / 4 % 2, px, py + 14, 0, 3, g);
        }
        if (Player.isAutoFire > -1) {
            g.drawImage(imgauto, px + 1, py + 28, 3, false);
        }

        if (Player.typeX2 == 1) {
            if (GameCanvas.gameTick % 200 < 100) {
                g.drawImage(imgxp, px + 1, py + 42, 3, false);
            } else {
                mFont.tahoma_7_green.drawString(g, getTimex2(), px - 7, py + 36, 0, false);
            }
        }
        // the mail icon: requests waiting in EventScreen (tap it, or '#', to open the list)
        if (numMess > 0) {
            g.drawImage(AvMain.imgMess, xMess, yMess, 0, false);
            mFont.tahoma_7b_yellow.drawString(g, "" + numMess, xMess + 17, yMess + 2, 0, false);
        }
    }

    /**
     * Counts the X2 timer down as a side effect of painting. Each call that finds more than 60 s
     * since timeSetX2 moves timeSetX2 forward by one minute and removes one minute, so a long gap
     * catches up one minute per frame. timeX2 90 returns "1h30'".
     */
    public String getTimex2() {
        if (Player.timeX2 > 0) {
            if ((GameCanvas.timeNow - Player.timeSetX2) / 1000 > 60) {
                Player.timeSetX2 += 60000;
                Player.timeX2--;
            }
        }
        return getStringTime(Player.timeX2);
    }
    //------------------------------------infoServer---------------------------

    public void updateInfoServer() {
        if (GameScreen_2.VecInfoServer.size() > 0) {
            if (strInfoServer == null) {
                strInfoServer = (String) GameScreen_2.VecInfoServer.elementAt(0);
                if (strInfoServer != null && strInfoServer.trim().length() > 0) {
                    GameCanvas.msgchat.addNewChat(T.tinden, T.text2kenhthegioi, strInfoServer, (byte) 1, false);
                }

                int size = GameScreen_2.VecInfoServer.size();
                if (size < 2) {
                    speedInfo = 2;
                } else if (size < 5) {
                    speedInfo = 3;
                } else {
                    speedInfo = 4;
                }

                xPaintInfo = 0;
                // The notice must cross the whole strip and then leave it: with text 200 px and
                // strip 257 px, it runs 457 px, about 153 ticks at speed 3.
                xmaxInfo = mFont.tahoma_7_white.getWidth(strInfoServer) + wInfoServer;
                if (xmaxInfo < wInfoServer) {
                    xmaxInfo = wInfoServer;
                }
            } else {
                if (xPaintInfo >= xmaxInfo) {
                    timepaintServer++;
                    timepaintServer = 0;
                    strInfoServer = null;
                    GameScreen_2.VecInfoServer.removeElementAt(0);
                }
                xPaintInfo += speedInfo;

            }
        }
    }

    /**
     * Same cycle as updateInfoServer, for GameScreen_2.VecInfoChar, measured with the bold font it
     * is drawn in and without posting to the chat.
     */
    public void updateInfoCharServer() {
        if (GameScreen_2.VecInfoChar.size() > 0) {
            if (strInfoCharServer == null) {
                strInfoCharServer = (String) GameScreen_2.VecInfoChar.elementAt(0);
                int size = GameScreen_2.VecInfoChar.size();

                if (size < 2) {
                    speedInfoChar = 2;
                } else if (size < 5) {
                    speedInfoChar = 3;
                } else {
                    speedInfoChar = 4;
                }
                xPaintInfoChar = 0;
                xmaxInfoChar = mFont.tahoma_7b_white.getWidth(strInfoCharServer) + wInfoServer;
                if (xmaxInfoChar < wInfoServer) {
                    xmaxInfoChar = wInfoServer;
                }
            } else {
                if (xPaintInfoChar >= xmaxInfoChar) {
                    timePaintInfoChar = 0;
                    strInfoCharServer = null;
                    GameScreen_2.VecInfoChar.removeElementAt(0);
                }
                xPaintInfoChar += speedInfoChar;
            }
        }
    }

    /**
     * In the isLevelPoint layout, the target panel stays hidden until this is set, which happens
     * when a tapped target is within the player's focus range.
     */
    public static boolean isPaintInfoFocus = false;
    
    static int yFocus;

    /**
     * Draws the focused object's panel: a header chosen by typeObject, then a 50 px HP bar for
     * types 0, 1 and 2. Types 0 and 1 get name and level lines; when they have a clan and typeSpec
     * 0, a clan icon comes first and pushes everything 12 px down. Type 3 gets its name in its own
     * colour, and any other type a plain white name.
     */
    public void paintInfoFocus(mGraphics g) {
        if (isMapThachdau()) {
            return;
        }
        if (!isPaintInfoFocus && isLevelPoint) {
            return;
        }

        if (GameScreen_2.ObjFocus != null) {
            int ytam = 0;
            int yInfoFocus = yFocus - hShowInGame + 2;
            int xInfoFocus = xFocus;
            
            // On maps 83 to 87, the panel moves to the right edge and one text line lower.
            if(isMapchienthanh()){
                xInfoFocus = GameCanvas.w - 62;
                yInfoFocus = yFocus - hShowInGame + 2  + GameCanvas.hText;
            }
            
            MainObject ob = GameScreen_2.ObjFocus;
            if (ob.typeObject == 3) {
                AvMain.Font3dColor(g, ob.name, xInfoFocus + 48, yInfoFocus + 2, 1, ob.colorName);
            } else if (ob.typeObject != 0 && ob.typeObject != 1) {
                AvMain.Font3dWhite(g, ob.name, xInfoFocus + 48, yInfoFocus + 2, 1);
            } else {
                if (ob.myClan != null && ob.typeSpec == 0) {
                    ob.paintIconClan(g, xInfoFocus + 48 - (mFont.tahoma_7b_white.getWidth(ob.name) + 1) / 2, yInfoFocus + 7, 2);
                    yInfoFocus += 12;
                }
                if (ob.typeObject == 1) {
                    byte colNa = ob.colorName;
                    AvMain.Font3dColorAndColor(g, ob.name, xInfoFocus + 48, yInfoFocus + 2, 1, (byte) 7, colNa);
                } else {
                    AvMain.Font3dWhite(g, ob.name, xInfoFocus + 48, yInfoFocus + 2, 1);
                }
                yInfoFocus += 10;
                AvMain.Font3dColorAndColor(g, T.Lv + ob.Lv, xInfoFocus + 48, yInfoFocus + 2, 1, (byte) 7, ob.colorName);
            }

            if (ob.typeObject == 0 || ob.typeObject == 1 || ob.typeObject == 2) {
                //hp
                g.drawImage(AvMain.imgcolorhpSmall_back, xInfoFocus - 4, yInfoFocus + 14, 0, false);
                if (ob.maxHp > 0 && ob.hp > 0) {
                    // Example: hp 300 of 1200 gives a 12 px fill; the region drawn is one pixel
                    // wider than the fill.
                    int wFill = (int) ((long) 50 * (long) ob.hp / (long) ob.maxHp);
                    if (wFill <= 0) {
                        wFill = 1;
                    } else if (wFill > 50) {
                        wFill = 50;
                    }
                    g.drawRegion(AvMain.imgcolorhpSmall, 0, 0, wFill + 1, 7, 0, xInfoFocus - 4, yInfoFocus + 14, 0, false);
                }
                mFont.tahoma_7_white.drawString(g, ob.hp + "/" + ob.maxHp, xInfoFocus + 48, yInfoFocus + 20, 1, false);
            }
        }
    }

    /**
     * Per-tick timers for the overlay. The client notice lasts 120 ticks. Without touch, the tab
     * switch runs 8 steps and then advances levelTab through 0, 1, 2. The map-name dialog first
     * holds still, because setNameMap sets vyNameMap to 0. At timeNameMap 20 it gets a downward
     * kick of 10 and then accelerates upward by 4 per tick until its speed reaches -22. It stops
     * once yNameMap is at -30 or above the top.
     */
    public void updateInfoChar() {
        if (strInfoCharCline != null) {
            timeInfoCharCline++;
            if (timeInfoCharCline >= 120) {
                timeInfoCharCline = 0;
                strInfoCharCline = null;
            }
            if (ydInfoChar > 0) {
                ydInfoChar -= 2;
            }
        }
        if (!GameCanvas.isTouch) {
            // This step runs here for key input; updatePoiterAll runs its own copy on touch and
            // switches after 6 steps.
            if (timeChange > 0) {
                timeChange++;
                if (timeChange > 8) {
                    timeChange = 0;
                    Player.levelTab++;
                    if (Player.levelTab > 2) {
                        Player.levelTab = 0;
                    }
                }
            }
        }
        if (timeNameMap > 0) {
            if (timeNameMap == 20) {
                vyNameMap = 10;
            } else {
                if (timeNameMap < 20) {
                    if (vyNameMap > -20) {
                        vyNameMap -= 4;
                    }
                }
            }
            if (yNameMap > -30) {
                yNameMap += vyNameMap;
            } else {
                timeNameMap = 0;
            }
        }
    }
    //------------------------------event-----------------------------------

    int timeEvent = 0, indexEvent, hShowEvent;
    public static int wShowEvent;
    MainEvent eventShow = null;

    /**
     * Shows the head of EventScreen.vecEventShow as a banner for 100 ticks, sliding in 10 px per
     * tick up to 35. Tapping the banner runs the event and cuts the remaining time to at most 40
     * ticks. Holding key 11 opens the event list with that event selected. With the queue empty,
     * the banner shrinks by 20 per tick.
     */
    public void updateEvent() {
        if (EventScreen.vecEventShow.size() > 0) {
            if (eventShow == null) {
                eventShow = (MainEvent) EventScreen.vecEventShow.elementAt(0);
                timeEvent = 100;
                hShowEvent = 0;
            } else {
                timeEvent--;
                if (timeEvent <= 0) {
                    eventShow = null;
                    EventScreen.vecEventShow.removeElementAt(0);
                }
                if (hShowEvent < 35) {
                    hShowEvent += 10;
                }
                if (hShowEvent > 35) {
                    hShowEvent = 35;
                }
            }

            // the banner may have just expired above (eventShow null)
            if (eventShow != null && GameCanvas.isPointSelect(GameCanvas.hw - wShowEvent / 2, 0, wShowEvent, 35)) {
                MainEvent eve = EventScreen.setEvent(eventShow.nameEvent, (byte) eventShow.IDCmd);
                if (eve != null) {
                    GameCanvas.mevent.doEvent(false, eve);
                }
                if (timeEvent > 40) {
                    timeEvent = 40;
                }
                GameCanvas.isPointerSelect = false;
            }
            if (eventShow != null && GameCanvas.keyMyHold[11]) {
                GameCanvas.clearKeyHold(11);
                int index = EventScreen.setIndexEvent(eventShow.nameEvent, (byte) eventShow.IDCmd);
                if (index >= 0) {
                    GameCanvas.mevent.idSelect = index;
                }
                GameCanvas.mevent.init();
                GameCanvas.mevent.Show(GameCanvas.currentScreen);
            }
        } else {
            if (hShowEvent > 0) {
                hShowEvent -= 20;
            }
        }
    }

    /**
     * Paints while a banner is active or still shrinking. The dialog style switches between 2 and
     * 12 every 8 ticks to blink. Text positions are offset by hShowEvent - 35, so the contents
     * slide down from above the screen.
     */
    public void paintShowEvent(mGraphics g) {
        if (eventShow != null || hShowEvent > 0) {
            GameCanvas.resetTrans(g);
            int xe = GameCanvas.hw - wShowEvent / 2;
            int typePaint = 2;
            if (GameCanvas.gameTick % 16 > 7) {
                typePaint = 12;
            }
            AvMain.paintDialogNew(g, xe, -5, wShowEvent, hShowEvent + 5, typePaint);
            if (eventShow != null) {
                fraEvent.drawFrame(eventShow.IDCmd * 2, xe + 20, -35 + hShowEvent + 17 + 3, 0, 3, g);
                mFont.tahoma_7b_white.drawString(g, eventShow.nameEvent, xe + 35, -35 + hShowEvent + 5, 0, false);
                mFont.tahoma_7_white.drawString(g, eventShow.contentEvent, xe + 42, -35 + hShowEvent + 18, 0, false);
            }
        }
    }

    /**
     * Draws the touch controls only. First the five mPosOther buttons, each slid off-screen in its
     * own direction by hShowInGame; button 3 is skipped in the isLevelPoint layout, and button 0
     * once the player is above level 10. Then, unless the player's Action is 4, it draws either
     * the hotkey bar (isLevelPoint) or the d-pad, the ring of four skill buttons around the main
     * attack button and their cooldowns.
     */
    public void paintPoiterAll(mGraphics g) {
        if (!GameCanvas.isTouch) {
            return;
        }

        int xtam, ytam;
        for (int i = 0; i < mPosOther.length; i++) {
            if (i == 3 && isLevelPoint) {
                continue;
            }
            int index = 0;
            if (timePointer > 0) {
                if (keyPoint == 100 + i) {
                    index = 1;
                }
            }
            if (GameScreen_2.player.Action != 4) {
                xtam = mPosOther[i][0];
                ytam = mPosOther[i][1];
                if (i == 0) {
                    ytam -= hShowInGame;
                } else if (i == 1) {
                    xtam -= hShowInGame;
                }else if(i == 4){
                    ytam += hShowInGame;
                } else {
                    xtam += hShowInGame;
                }
                boolean isAdd = true;
                if (i == 0) {
                    if (GameScreen_2.player.Lv > 10) {
                        isAdd = false;
                    }
                }
                if (isAdd) {
                    if (i != 1) {
                        g.drawRegion(imgOther[i], 0, index * mSizeImgOther[i][1], mSizeImgOther[i][0], mSizeImgOther[i][1], 0, xtam, ytam, 0, false);
                    } else {
                        g.drawRegion(imgOther[i], 0, 0, mSizeImgOther[i][0], mSizeImgOther[i][1], 0, xtam, ytam, 0, true);

                        // While the chat button has been held for at least 100 ms, hClip grows 1
                        // px every other tick up to the image's half height. It reveals the second
                        // frame over the first as a hold indicator; selectPointer resets it.
                        if (timeDownChat != -1) {
                            if (mSystem.currentTimeMillis() - timeDownChat >= 100) {
                                if (GameCanvas.gameTick % 2 == 0) {
                                    hClip++;
                                }
                                if (hClip >= mSizeImgOther[i][1]) {
                                    hClip = mSizeImgOther[i][1];
                                }
                            }
                        }

                        g.setClip(xtam, ytam, mSizeImgOther[i][0], hClip);
                        g.saveCanvas();
                        g.ClipRec(xtam, ytam, mSizeImgOther[i][0], hClip);
                        g.drawRegion(imgOther[i], 0, mSizeImgOther[i][1], mSizeImgOther[i][0], mSizeImgOther[i][1], 0, xtam, ytam, 0, true);
                        g.restoreCanvas();
                        GameCanvas.resetTrans(g);
                    }
                }
            }
        }
        if (GameScreen_2.player.Action == 4) {
            return;
        }

        if (isLevelPoint) {
            paintKillPlayer(g);
        } else {
            g.drawImage(imgMove[0], xPointMove - hShowInGame, yPointMove, 3, false);
            for (int i = 0; i < 4; i++) {
                if (timePointer > 0) {
                    if (mKeyMove[i] == keyPoint) {
                        // Only the arrow being touched is drawn, with its transform taken from
                        // mRotateMove. The lower two arrows add 4 to that transform.
                        g.drawRegion(imgMove[2], 0, 0, 32, 56, mRotateMove[i] + (i > 1 ? 4 : 0), mPosMove[i][0] - hShowInGame, mPosMove[i][1], 3, false);
                    }
                }
            }
            int indexFire = 0;
            if (timePointer > 0) {
                if (keyPoint == 5) {
                    indexFire = 1;
                }
            }
            g.drawImage(AvMain.imgHotKey, xPointKill + hShowInGame, yPointKill, 3, false);
            if (timeChange == 0) {
                // Against a typeBoss 2 focus, all five buttons are drawn empty with digit labels.
                // Slot 2 is the centre, and the other slots map to ring positions 0, 1, 2, 3.
                if (GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeBoss == 2) {
                    for (int i = 0; i < 5; i++) {
                        int value = 0;
                        if (timePointer > 0) {
                            if (keyPoint == mValueHotKey[i]) {
                                value = 1;
                            }
                        }
                        xtam = 0;
                        ytam = 0;
                        if (i == 2) {
                            xtam = xPointKill + hShowInGame;
                            ytam = yPointKill;
                        } else {
                            xtam = mPosKill[i - (i > 2 ? 1 : 0)][0] + hShowInGame;
                            ytam = mPosKill[i - (i > 2 ? 1 : 0)][1];
                        }
                        g.drawRegion(imgFire[1], 0, value, 50, 50, 0, xtam, ytam, 3, false);
                        g.drawImage(AvMain.imgHotKey, xtam, ytam, 3, false);
                        AvMain.Font3dWhite(g, mValueHotKey[i] + "", xtam, ytam - 5, 2);
                    }
                    return;
                }
                HotKey ho = Player.mhotkey[Player.levelTab][2];
                // When the player can interact with something, the centre button shows the
                // interaction icon instead of hotkey slot 2.
                if (GameScreen_2.player.checkGiaoTiep()) {
                    g.drawImage(AvMain.imgicongt, xPointKill + hShowInGame, yPointKill, 3, false);
                } else if (ho != null && ho.type == HotKey.SKILL) {
                    Skill_2 s = MainListSkill.getSkillFormId(ho.id);
                    if (s != null) {
                        s.paint(g, xPointKill + hShowInGame, yPointKill, 3);
                    }
                } else if (ho != null && ho.type == HotKey.POTION) {
                    Item it = Item.getItemInventory(4, ho.id);
                    if (it != null) {
                        it.paintItem(g, xPointKill + hShowInGame, yPointKill, MainTabNew.wOneItem, 0, 3);
                    }
                }
                for (int i = 0; i < mPosKill.length; i++) {
                    int value = 0;
                    if (timePointer > 0) {
                        if (keyPoint == mKeySkill[i]) {
                            value = 1;
                        }
                    }
                    g.drawRegion(imgFire[1], 0, value * 50, 50, 50, 0, mPosKill[i][0] + hShowInGame, mPosKill[i][1], 3, false);
                    g.drawImage(AvMain.imgHotKey, mPosKill[i][0] + hShowInGame, mPosKill[i][1], 3, false);
                    // Ring button i shows hotkey slot i for i 0 and 1 and slot i + 1 for i 2 and
                    // 3, so the ring holds slots 0, 1, 3, 4 and the centre holds slot 2.
                    HotKey ho1 = Player.mhotkey[Player.levelTab][i + (i > 1 ? 1 : 0)];
                    if (ho1 != null && ho1.type == HotKey.SKILL) {
                        Skill_2 s = MainListSkill.getSkillFormId(ho1.id);
                        if (s != null) {
                            s.paint(g, mPosKill[i][0] + hShowInGame, mPosKill[i][1], 3);
                        }
                    } else if (ho1 != null && ho1.type == HotKey.POTION && MainTemplateItem.isload) {
                        Item it = Item.getItemInventory(4, ho1.id);
                        if (it != null) {
                            if (MainTemplateItem.isload) {
                                it.paintItem(g, mPosKill[i][0] + hShowInGame, mPosKill[i][1], MainTabNew.wOneItem, 0, 3);
                            }
                        } else {
                            // As on the bar, a potion hotkey whose item is gone is emptied while
                            // painting.
                            ho1.setHotKey(0, HotKey.NULL, (byte) 0);
                            MainItem.setAddHotKey((byte) 1, false);
                            MainItem.setAddHotKey((byte) 0, false);
                        }
                    }
                }
                // Cooldown overlays for all five slots, placed at the same centre or ring position
                // used for their icons.
                for (int i = 0; i < 5; i++) {
                    HotKey ho1 = Player.mhotkey[Player.levelTab][i];
                    if (ho1 == null || ho1.type == HotKey.NULL) {
                        continue;
                    }
                    xtam = 0;
                    ytam = 0;
                    if (i == 2) {
                        xtam = xPointKill + hShowInGame;
                        ytam = yPointKill;
                    } else {
                        xtam = mPosKill[i - (i > 2 ? 1 : 0)][0] + hShowInGame;
                        ytam = mPosKill[i - (i > 2 ? 1 : 0)][1];
                    }

                    //delay htkey
                    DelaySkill delaySkill = null;
                    if (ho1 != null && ho1.type == HotKey.SKILL) {
                        delaySkill = Player.timeDelaySkill[ho1.id];
                    } else if (ho1 != null && ho1.type == HotKey.POTION) {
                        if (MainTemplateItem.isload) {
                            Item it = Item.getItemInventory(4, ho1.id);
                            if (it != null) {
                                if (it.typePotion < 2) {
                                    delaySkill = Player.timeDelayPotion[it.typePotion];
                                }
                            }
                        }
                    }
                    if (delaySkill != null && delaySkill.limit > 0) {
                        if (delaySkill.value > 0) {
                            int hFill = delaySkill.value * 20 / delaySkill.limit;
                            if (hFill < 1) {
                                hFill = 1;
                            }
                            g.drawRegion(AvMain.imgDelaySkill, 0, 0, 20, hFill, 0, xtam - 10, ytam - 10, 0, false);
                            int val = delaySkill.value / 1000;
                            String s = "";
                            if (val == 0) {
                                s = "0." + delaySkill.value % 1000 / 100;
                            } else {
                                s = val + "";
                            }
                            mFont.tahoma_7b_white.drawString(g, s, xtam, ytam - 5, 2, false);
                        } else if (delaySkill.value > -150) {
                            g.setColor(-1118516);
                            g.fillRoundRect(xtam - 10, ytam - 10, 20, 20, 4, 4, false);
                        }
                    }
                }
            } else {
                paintChangeTab(g);
            }
            // The main-button overlay is drawn last, on top of the centre icon. Frame 1 is used
            // while key 5 is shown as pressed.
            g.drawRegion(imgFire[0], 0, indexFire * 50, 50, 50, 0, xPointKill + hShowInGame, yPointKill, 3, false);
        }
    }

    /**
     * Handles touch input each tick. On a tap it checks, in order: the hotkey bar or the attack
     * buttons, the mPosOther buttons, the character panel, the mail icon, the area label or the
     * minimap, the level-up icons, and the map-change points. Each hit clears
     * GameCanvas.isPointerSelect so later checks and updatePointMoveIngame skip it. Touches held
     * down only set keyPoint for highlighting and steer the d-pad. Taps nothing consumed go on to
     * updatePointMoveIngame, and in the isLevelPoint layout drags move the camera.
     */
    public void updatePoiterAll() {
        if (timePointer > 0) {
            timePointer--;
        }
        if (timeChange > 0) {
            timeChange++;
            if (timeChange > 6) {
                timeChange = 0;
                Player.levelTab++;
                if (Player.levelTab > 2) {
                    Player.levelTab = 0;
                }
            }
        }
        // While the map is in the EFF_PHOBANG_END state, all touch input except the counters above
        // is ignored.
        if (LoadMap.isShowEffAuto == LoadMap.EFF_PHOBANG_END) {
            return;
        }
        boolean isPointer = true;
        if (GameCanvas.isPointerSelect) {
            if (isLevelPoint) {
                if (GameCanvas.isPoint(xPaintSkill + 11 - wSkill / 2, yPaintSkill + 11 - wSkill / 2, 5 * wSkill, wSkill)) {
                    // Slot from the tap's x: a tap 40 px right of xPaintSkill with wSkill 32 gives
                    // (40 + 11) / 32 = slot 1.
                    int index = (GameCanvas.px - xPaintSkill + 11) / wSkill;
                    GameCanvas.isPointerSelect = false;
                    if (index >= 0 && index < Player.mhotkey[Player.levelTab].length) {
                        HotKey ho = Player.mhotkey[Player.levelTab][index];
                        if (isLevelPoint) {
                            if (ho.type == HotKey.SKILL) {
                                if (GameScreen_2.ObjFocus != null) {
                                    // A skill slot fires only while something is focused.
                                    GameScreen_2.player.setActionHotKey(index, false);
                                }
                            } else {
                                // Other slots act as key presses: slot 2 is key 5, slots 0 and 1
                                // are keys 1 and 3, and slots 3 and 4 are keys 7 and 9. The key is
                                // written to keyMyPressed at index 20 + key.
                                if (index == 2) {
                                    keyPoint = 5;
                                } else {
                                    keyPoint = mKeySkill[index > 1 ? index - 1 : index];
                                }
                                GameCanvas.keyMyPressed[20 + keyPoint] = true;
                            }
                        }
                        timePointer = 3;
                        isPointer = false;
                    }
                }

            } else {
                if (GameCanvas.isPoint(xPointKill - wMainSkill / 2, yPointKill - wMainSkill / 2, wMainSkill, wMainSkill)) {
                    GameCanvas.isPointerSelect = false;
                    keyPoint = 5;
                    timePointer = 3;
                    // The main button raises both index 25 and index 5.
                    GameCanvas.keyMyPressed[25] = true;
                    GameCanvas.keyMyPressed[5] = true;
                    isPointer = false;
                } else {
                    for (int i = 0; i < mPosKill.length; i++) {
                        if (GameCanvas.isPoint(mPosKill[i][0] - wSkill / 2, mPosKill[i][1] - wSkill / 2, wSkill, wSkill)) {
                            GameCanvas.isPointerSelect = false;
                            keyPoint = mKeySkill[i];
                            GameCanvas.keyMyPressed[20 + keyPoint] = true;
                            timePointer = 3;
                            isPointer = false;
                            break;
                        }
                    }
                }
            }
            if (GameCanvas.isPointerSelect) {
                for (int i = 0; i < mPosOther.length; i++) {
                    if (i == 3 && isLevelPoint) {
                        continue;
                    }
                    if (GameCanvas.isPoint(mPosOther[i][0] - 2, mPosOther[i][1] - 2, mSizeImgOther[i][0] + 4, mSizeImgOther[i][1] + 4)) {
                        GameCanvas.isPointerSelect = false;
                        // The press time is recorded once, so selectPointer can tell a short tap
                        // from a long hold on the chat button.
                        if (i == 1 && timeDownChat == -1) {
                            timeDownChat = mSystem.currentTimeMillis();
                        }
                        selectPointer(i);
                        isPointer = false;
                        break;
                    }
                }

                // Tapping the character panel acts as the menu button, and the method returns at
                // once.
                if (GameCanvas.isPoint(MainTabNew.gI().xChar, MainTabNew.gI().yChar, 90, 35)) {
                    GameCanvas.isPointerSelect = false;
                    selectPointer(0);
                    return;
                }

                if (GameCanvas.isPoint(xMess - 4, yMess - 4, 24, 20)) {
                    GameCanvas.isPointerSelect = false;
                    selectPointer(-1);
                }
                // The strip under the minimap requests the area list. Otherwise a tap on the
                // minimap itself opens the full map, except in Thachdau.
                if (GameCanvas.isPoint(GameCanvas.w - 50, GameCanvas.minimap.maxY * MiniMap.wMini - 8, 50, 30)) {
                    GameCanvas.isPointerSelect = false;
                    selectPointer(-2);
                } else if (GameCanvas.isPoint(GameCanvas.w - GameCanvas.minimap.maxX * MiniMap.wMini, 0, GameCanvas.minimap.maxX * MiniMap.wMini, GameCanvas.minimap.maxY * MiniMap.wMini) && !isMapThachdau()) {
                    GameCanvas.isPointerSelect = false;
                    selectPointer(-4);
                }

                // This box covers the level-up icons that PaintIconPlayer draws around x 102.
                if (GameCanvas.isPoint(95, 0, 24, 40)) {
                    GameCanvas.isPointerSelect = false;
                    selectPointer(-3);
                }
                for (int i = 0; i < LoadMap.vecPointChange.size(); i++) {
                    Point p = (Point) LoadMap.vecPointChange.elementAt(i);
                    // Map-change points are stored in world pixels and compared in screen pixels
                    // through the camera. A tap within 12 px plans a path of at most 16 steps; a
                    // longer result is dropped, leaving the player without a path.
                    if (GameCanvas.isPoint(p.x - MainScreen.cameraMain.xCam - 12, p.y - MainScreen.cameraMain.yCam - 12, 24, 24)) {
                        GameScreen_2.player.toX = GameScreen_2.player.x;
                        GameScreen_2.player.toY = GameScreen_2.player.y;
                        posTam = GameCanvas.game.updateFindRoad(p.x / LoadMap.wTile
                                , p.y / LoadMap.wTile
                                , GameScreen_2.player.x / LoadMap.wTile
                                , GameScreen_2.player.y / LoadMap.wTile
                                , 16);
                        if (posTam != null && posTam.length > 16) {
                            posTam = null;
                        }
                        GameScreen_2.player.posTransRoad = posTam;
                        Player.xFocus = p.x;
                        Player.yFocus = p.y;
                        Player.timeFocus = 9;
                        GameCanvas.isPointerSelect = false;
                        if (Player.isAutoFire == 1) {
                            Player.setCurAutoFire();
                        }
                        break;
                    }
                }
            }

        } else {
            if (!isLevelPoint) {
                if (GameCanvas.isPointerDown || GameCanvas.isPointerMove) {
                    for (int i = 0; i < mPosOther.length; i++) {
                        if (GameCanvas.isPoint(mPosOther[i][0] - 4, mPosOther[i][1] - 4, mSizeImgOther[i][0] + 8, mSizeImgOther[i][1] + 8)) {
                            if (i == 1 && timeDownChat == -1) {
                                timeDownChat = mSystem.currentTimeMillis();
                            }
                            keyPoint = 100 + i;
                            timePointer = 3;
                            break;
                        }
                    }
                    // The d-pad accepts the touch anywhere in a square 4 * wArrowMove wide around
                    // its centre. The touch angle picks the arrow: above 45 up to 135 is index 3
                    // (key 8), up to 225 index 0 (key 4), up to 315 index 2 (key 2), and
                    // everything else index 1 (key 6).
                    if (GameCanvas.isPointLast(xPointMove - 2 * wArrowMove, yPointMove - 2 * wArrowMove, wArrowMove * 4, wArrowMove * 4)) {
                        int goc = CRes.angle(GameCanvas.px - xPointMove, GameCanvas.py - yPointMove);
                        int direct = 0;

                        if (goc > 45 && goc <= 45 + 90) {
                            direct = 3;
                        } else if (goc > 45 + 90 && goc <= 45 + 2 * 90) {
                            direct = 0;
                        } else if (goc > 45 + 2 * 90 && goc <= 45 + 3 * 90) {
                            direct = 2;
                        } else {
                            direct = 1;
                        }
                        // Earlier holds are cleared first, so only one direction key is held.
                        // isPointerDown is kept true so the next tick still reads a hold.
                        GameCanvas.clearKeyHold();
                        GameCanvas.isPointerDown = true;
                        GameCanvas.isPointerSelect = false;
                        keyPoint = mKeyMove[direct];
                        GameCanvas.keyMyHold[keyPoint] = true;
                        timePointer = 3;
                        isPointer = false;
                        if (Player.isAutoFire == 1) {
                            Player.setCurAutoFire();
                        }
                    }
                }
            } else {
                if (isLevelPoint && (GameCanvas.isPointerDown || GameCanvas.isPointerMove)) {
                    for (int i = 0; i < mPosOther.length; i++) {
                        if (GameCanvas.isPoint(mPosOther[i][0] - 4, mPosOther[i][1] - 4, mSizeImgOther[i][0] + 8, mSizeImgOther[i][1] + 8)) {
                            if (i == 1 && timeDownChat == -1) {
                                timeDownChat = mSystem.currentTimeMillis();
                            }
                            keyPoint = 100 + i;
                            timePointer = 3;
                            break;
                        }
                    }
                }

            }
        }

        if (isPointer) {
            updatePointMoveIngame();
        }

        if (isLevelPoint && GameCanvas.currentScreen == GameCanvas.game) {
            if (GameCanvas.isPointerMove) {
                // In the isLevelPoint layout, a drag of more than 36 px on either axis switches to
                // camera mode. The drag delta is then handed to GameScreen_2 each tick, with a
                // 40-tick reset timer. A fresh press records the camera position as the drag
                // origin.
                if (!GameScreen_2.isMoveCamera && (CRes.abs(GameCanvas.px - GameCanvas.pxLast) > 36 || CRes.abs(GameCanvas.py - GameCanvas.pyLast) > 36)) {
                    GameScreen_2.isMoveCamera = true;
                }
                GameScreen_2.xMoveCam = GameCanvas.px - GameCanvas.pxLast;
                GameScreen_2.yMoveCam = GameCanvas.py - GameCanvas.pyLast;
                GameScreen_2.timeResetCam = 40;
            } else if (GameCanvas.isPointerDown) {
                GameScreen_2.xCur = MainScreen.cameraMain.xCam;
                GameScreen_2.yCur = MainScreen.cameraMain.yCam;
                GameScreen_2.xMoveCam = 0;
                GameScreen_2.yMoveCam = 0;
            }
        }

    }

    /**
     * timeDownChat is when the chat button was pressed, or -1 when it is not held. hClip is the
     * height of its hold fill.
     */
    private long timeDownChat = -1;
    private int hClip = 0;

    /**
     * Moves buttons 2 and 4 for the current layout: in isLevelPoint, button 2 goes to 31 px above
     * the bottom and button 4 to the left edge. mPosOther is static, so this must be called again
     * whenever isLevelPoint changes.
     */
    public static void setPosTouch() {
        if (isLevelPoint) {
            mPosOther[2][1] = GameCanvas.h - 31;
            mPosOther[4][0] = 0;
        } else {
            mPosOther[2][1] = GameCanvas.h - 145;
            mPosOther[4][0] = GameCanvas.hw - 20;
        }
    }

    /**
     * posTam holds the path from updateFindRoad before it is handed to the player's posTransRoad.
     * timeMove is the countdown before it is handed over.
     */
    public short[] posTam;
    int timeMove, xlast, ylast;
    boolean isTouchFocus = true;

    /**
     * Handles a tap that no button consumed. In the d-pad layout, taps near the attack ring or the
     * d-pad are swallowed. Otherwise the tap is converted to world coordinates. A nearby object
     * can be picked only when no typeBoss 2 focus is set and the tap is within wFocus - 15 of the
     * player (or the player's Action is 4). With touch focusing, a picked object becomes the
     * focus; with no object, a path to the tapped tile is planned. Without touch focusing, tapping
     * the current focus again triggers the attack keys.
     */
    public void updatePointMoveIngame() {
        if (GameCanvas.isPointerSelect) {
            if (!isLevelPoint) {
                if ((GameCanvas.isPoint(xPointKill - lSkill - 25, yPointKill - lSkill - 25, lSkill * 2 + 50, lSkill * 2 + 50)
                        || GameCanvas.isPoint(xPointMove - wArrowMove - 30, yPointMove - wArrowMove - 30, wArrowMove * 2 + 60, wArrowMove * 2 + 60)) && GameScreen_2.player.Action != 4) {
                    GameCanvas.isPointerSelect = false;
                    GameCanvas.isPointerDown = false;
                    return;
                }
            }
            int xCur = GameCanvas.px + MainScreen.cameraMain.xCam;
            int yCur = GameCanvas.py + MainScreen.cameraMain.yCam;
            MainObject ob = null;
            if ((GameScreen_2.ObjFocus == null || GameScreen_2.ObjFocus.typeBoss != 2)
                    && (MainObject.getDistance(xCur, yCur, GameScreen_2.player.x, GameScreen_2.player.y) <= GameScreen_2.player.wFocus - 15
                    || GameScreen_2.player.Action == 4)) {
                ob = setObjectNear(xCur, yCur);
                if (ob != null && ob.typeObject != 1 && Player.isAutoFire == 1) {
                    Player.setCurAutoFire();
                }
            }

            if (isTouchFocus && GameCanvas.isTouch) {
                int idTile = 0;
                if (ob != null) {
                    if (!ob.canFocus()) {
                        return;
                    }
                    // On map 82, a typeObject 0 object can be focused only while it is selling.
                    if (isMarket(GameCanvas.loadmap.idMap) && !ob.isSelling() && ob.typeObject == 0) {
                        return;
                    }
                    ob.timeStand = 5;
                    GameScreen_2.ObjFocus = ob;
                    GameCanvas.isPointerSelect = false;
                    // A focus within the player's focus range also gets a focus point, the info
                    // panel and effect 68, and any planned walk is dropped.
                    if (MainObject.getDistance(ob.x, ob.y, GameScreen_2.player.x, GameScreen_2.player.y) <= GameScreen_2.player.wFocus) {
                        GameScreen_2.player.setPointFocus();
                        isPaintInfoFocus = true;
                        GameScreen_2.addEffectKill(68, GameScreen_2.player.ID, (byte) 0, GameScreen_2.ObjFocus.ID, GameScreen_2.ObjFocus.typeObject, 0, GameScreen_2.ObjFocus.hp,(byte)(GameScreen_2.ObjFocus.typeObject == 1 ? 0 : 1));
                        posTam = null;
                    }
                    if (GameCanvas.isPointerSelect) {
                        idTile = GameCanvas.loadmap.getTile(xCur, yCur);
                        // Tile values -1 and 1 reject the tap. Any other tile plans a path of at
                        // most 100 steps, and a longer result is discarded.
                        if (idTile != -1 && idTile != 1) {
                            GameScreen_2.player.toX = GameScreen_2.player.x;
                            GameScreen_2.player.toY = GameScreen_2.player.y;
                            posTam = GameCanvas.game.updateFindRoad(xCur / LoadMap.wTile, yCur / LoadMap.wTile, GameScreen_2.player.x / LoadMap.wTile, GameScreen_2.player.y / LoadMap.wTile, 100);
                            if (posTam != null && posTam.length > 100) {
                                posTam = null;
                            }
                            timeMove = 3;
                            GameCanvas.isPointerSelect = false;
                            Player.xFocus = xCur;
                            Player.yFocus = yCur;
                        } else {
                            posTam = null;
                        }
                    }
                } else {
                    if (GameScreen_2.player.Action == 4) {
                        return;
                    }
                    idTile = GameCanvas.loadmap.getTile(xCur, yCur);
                    if (idTile != -1 && idTile != 1) {
                        GameScreen_2.player.toX = GameScreen_2.player.x;
                        GameScreen_2.player.toY = GameScreen_2.player.y;
                        posTam = GameCanvas.game.updateFindRoad(xCur / LoadMap.wTile, yCur / LoadMap.wTile, GameScreen_2.player.x / LoadMap.wTile, GameScreen_2.player.y / LoadMap.wTile, 100);
                        if (posTam != null && posTam.length > 100) {
                            posTam = null;
                        }
                        // timeMove 1 makes the block below hand the path over in this same call
                        // when the player is already on a path. 3 delays the handover to the third
                        // call.
                        if (GameScreen_2.player.posTransRoad != null) {
                            timeMove = 1;
                        } else {
                            timeMove = 3;
                        }
                        GameCanvas.isPointerSelect = false;
                        Player.xFocus = xCur;
                        Player.yFocus = yCur;
                    } else {
                        posTam = null;
                        GameCanvas.isPointerSelect = false;
                    }
                }
            } else {
                if (!isLevelPoint) {
                    if (ob != null && ob.typeObject != 9
                            && ob.typeObject != 10 && !ob.isLuaThieng() && !ob.isDongBang) {
                        // Clearing vecfocus restarts the cycling in setObjectNear.
                        vecfocus.removeAllElements();
                        if (GameScreen_2.ObjFocus == ob) {
                            if (Player.mhotkey[Player.levelTab][2].type == HotKey.SKILL) {
                                GameCanvas.keyMyPressed[25] = true;
                                GameCanvas.keyMyPressed[5] = true;
                            }
                            timeMove = 0;
                            posTam = null;
                        } else {
                            if (!ob.canFocus()) {
                                return;
                            }
                            ob.timeStand = 5;
                            GameScreen_2.ObjFocus = ob;
                        }
                        GameCanvas.isPointerSelect = false;
                    }
                }
            }
        }
        // The path is handed over only in the isLevelPoint layout, when timeMove reaches 1. It is
        // skipped if the player's Action is 4 or 2 or a quest is active; in that case posTam is
        // kept but timeMove still runs down to 0.
        if (isLevelPoint) {
            if (timeMove > 0) {
                if (timeMove == 1) {
                    if (posTam != null
                            && GameScreen_2.player.Action != 4
                            && GameScreen_2.player.Action != 2
                            && GameScreen_2.player.currentQuest == null) {
                        GameScreen_2.player.xStopMove = 0;
                        GameScreen_2.player.yStopMove = 0;
                        if (GameScreen_2.player.posTransRoad != null) {
                            GameScreen_2.player.countAutoMove = 1;
                        }
                        GameScreen_2.player.resetMove();
                        GameScreen_2.player.posTransRoad = posTam;
                        posTam = null;
                        Player.timeFocus = 9;
                        if (Player.timeResetAuto <= 0) {
                            if (Player.isAutoFire == 1) {
                                Player.setCurAutoFire();
                            }
                        }
                    }
                }

                timeMove--;
            }
        }
    }
    /**
     * Objects already picked by recent taps. setObjectNear skips them, so repeated taps on a
     * crowded spot step through the overlapping objects.
     */
    public static mVector vecfocus = new mVector("PaintInfoGameScr vecfocus");

    /**
     * Returns the nearest object within 40 px of (x, y) that is not yet in vecfocus, measured to a
     * point a quarter of its hOne above its feet. Example: with A at 10 px and B at 25 px, the
     * first tap picks A, the second picks B, and the third finds both listed, so it clears the
     * list and takes the first candidate seen. On arena maps only objects with a different typePk,
     * or any typeObject 2, qualify.
     */
    public MainObject setObjectNear(int x, int y) {
        MainObject ob = null;
        int dis = 40;
        MainObject ob2 = null;
        boolean isFind2 = false;
        for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
            MainObject ob1 = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
            boolean isTarget;
            if (GameScreen_2.infoGame.isMapArena(GameCanvas.loadmap.idMap)) {
                isTarget = ob1.typePk != GameScreen_2.player.typePk && ob1 != null && ob1 != GameScreen_2.player && ob1.typeObject != 9 && !ob1.isLuaThieng()
                        && ob1.typeObject != 10 && !ob1.isDongBang || ob1.typeObject == 2;
            } else {
                isTarget = ob1 != null && ob1 != GameScreen_2.player && ob1.typeObject != 9 && !ob1.isDongBang
                        && ob1.typeObject != 10 && !ob1.isThacNuoc() && !ob1.isLuaThieng();
            }
            // Objects of typeObject 1 whose Action is 4 are never picked.
            if (isTarget && !((ob1.Action == 4) && ob1.typeObject == 1)) {
                int d = MainObject.getDistance(x, y, ob1.x, ob1.y - ob1.hOne / 4);
                // On mapLang maps, with isFocusNPC set, a typeObject 2 object within 40 px
                // qualifies even if a closer object was already found.
                if (d < dis || ((GameCanvas.loadmap.mapLang()) && (ob1.typeObject == 2) && d < 40 && Player.isFocusNPC)) {
                    if (!isFind2) {
                        isFind2 = true;
                        ob2 = ob1;
                    }
                    boolean isAddOB = true;
                    for (int j = 0; j < vecfocus.size(); j++) {
                        MainObject o = (MainObject) vecfocus.elementAt(j);
                        if (o != null && ob1.ID == o.ID) {
                            isAddOB = false;
                            break;
                        }
                    }
                    if (isAddOB) {
                        ob = ob1;
                        dis = d;
                    }
                    // With isFocusNPC set, the first qualifying typeObject 2 object ends the
                    // search and consumes the flag. Because ob is added rather than ob1, this can
                    // return an earlier pick if that NPC was already listed.
                    if (ob1.typeObject == 2 && Player.isFocusNPC) {
                        vecfocus.addElement(ob);
                        Player.isFocusNPC = false;
                        Player.timeFocusNPC = 0;
                        return ob;
                    }
                }
            }
        }
        if (isFind2 && ob == null) {
            vecfocus.removeAllElements();
            ob = ob2;
        }
        if (ob != null) {
            vecfocus.addElement(ob);
        } else {
            vecfocus.removeAllElements();
        }
        return ob;
    }

    /**
     * Touch version of the tab switch: eight icons around the ring, the first four from the
     * current tab and the next four from the other tab (tab 0 pairs with 1, any other tab with 0).
     * They rotate 30 degrees per timeChange step, so at step 3 the first icon starts at 195. Icon
     * i uses slot i % 4, skipping slot 2 as on the ring.
     */
    public void paintChangeTab(mGraphics g) {
        int index = 0;
        int goc = gocBegin;
        if (timeChange > 0) {
            goc -= timeChange * 30;
        }
        for (int i = 0; i < 8; i++) {
            index = 0;
            int x = xPointKill + CRes.cos(CRes.fixangle(goc)) * lSkill / 1000 + hShowInGame;
            int y = yPointKill + CRes.sin(CRes.fixangle(goc)) * lSkill / 1000;
            g.drawImage(AvMain.imgHotKey, x, y, 3, false);
            index = Player.levelTab;
            if (i > 3) {
                if (Player.levelTab == 0) {
                    index = 1;
                } else {
                    index = 0;
                }
            }
            HotKey ho1 = Player.mhotkey[index][i % 4 + ((i % 4) > 1 ? 1 : 0)];
            if (ho1 != null && ho1.type == HotKey.SKILL) {
                Skill_2 s = MainListSkill.getSkillFormId(ho1.id);
                if (s != null) {
                    s.paint(g, x, y, 3);
                }
            } else if (ho1 != null && ho1.type == HotKey.POTION) {
                Item it = Item.getItemInventory(4, ho1.id);
                if (it != null) {
                    it.paintItem(g, x, y, MainTabNew.wOneItem, 0, 3);
                }
            }
            goc -= 45;
        }
    }

    /**
     * Runs the action for a touch button. Codes 0 to 4 are mPosOther indices. Negative codes are
     * the minimap (-4), the area label (-2), the level-up icons (-3) and the mail icon (-1).
     */
    public void selectPointer(int i) {
        switch (i) {
            case -4:
                if (!isMapchienthanh()) {
                    MiniMapFull_Screen.gI().Show();
                    mSound.playSound(41, mSound.volumeSound);
                }
                break;
            case -2:
                // The area label under the minimap: the server lists the areas (54).
                GlobalService.gI().Request_Area();
                break;
            case -3:
                // Unspent stat points open AllInfo on tab 2; otherwise unspent skill points open
                // it on tab 3.
                if (Player.diemTiemNang > 0) {
                    mSound.playSound(41, mSound.volumeSound);
                    GameCanvas.AllInfo.Show(GameCanvas.currentScreen);
                    GameCanvas.AllInfo.selectTab = 2;
                } else if (Player.diemKyNang > 0) {
                    mSound.playSound(41, mSound.volumeSound);
                    GameCanvas.AllInfo.Show(GameCanvas.currentScreen);
                    GameCanvas.AllInfo.selectTab = 3;
                }
                break;
            case -1:
                if (numMess > 0) {
                    mSound.playSound(41, mSound.volumeSound);
                    GameCanvas.mevent.init();
                    GameCanvas.mevent.Show(GameCanvas.currentScreen);
                }
                break;
            case 0:
                // After a camera drag, the menu button first ends camera mode instead of opening
                // the menu.
                if (GameScreen_2.isMoveCamera) {
                    GameScreen_2.isMoveCamera = false;
                } else {
                    GameScreen_2.gI().cmdMenu.perform();
                }
                break;
            case 1:
                mSound.playSound(41, mSound.volumeSound);
                // Released within 500 ms of the press, the button opens the chat text field; a
                // longer hold opens quick chat. Both paths reset the hold fill.
                if (mSystem.currentTimeMillis() - timeDownChat <= 500) {
                    ChatTextField.gI().setChat();
                    timeDownChat = -1;
                    hClip = 0;
                } else {
                    GameScreen_2.gI().cmdQuickChat.perform();
                    timeDownChat = -1;
                    hClip = 0;
                }

                break;
            case 2: {
                if (GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeBoss == 2) {
                    return;
                }
                // A switch already running is not restarted; against a typeBoss 2 focus, tabs
                // cannot change.
                if (timeChange == 0) {
                    mSound.playSound(41, mSound.volumeSound);
                    timeChange = 1;
                }
            }
            break;
            case 3:
                if (GameScreen_2.ObjFocus != null) {
                    Player.cmdNextFocus.perform();
                }
                break;
            case 4:
                if (!ChatTextField.isShow) {
                    GameCanvas.menu2.setAt_Quick();
                }
                break;
            case 5: {
                mSound.playSound(41, mSound.volumeSound);
                GameScreen_2.gI().cmdQuickChat.perform();
            }
            break;
        }
    }

    public void paintParty(mGraphics g) {
        if (Player.party != null) {
            for (int i = 0; i < Player.party.vecPartys.size(); i++) {
                ObjectParty ob = (ObjectParty) Player.party.vecPartys.elementAt(i);
                if (ob.name.compareTo(GameScreen_2.player.name) != 0 && ob.isRemove) {
                }
            }
        }
    }

    /**
     * Painting also consumes the dialog's lifetime, so the 80 ticks set by setNameMap pass only
     * while this is called. The dialog is 20 px wider than the measured name.
     */
    public void paintNameMap(mGraphics g) {
        if (timeNameMap > 0) {
            timeNameMap--;
            AvMain.paintDialog(g, GameCanvas.hw - wNameMap / 2 - 10, yNameMap, wNameMap + 20, 35, 12);
            mFont.tahoma_7b_white.drawString(g, namemap, GameCanvas.hw, yNameMap + 7, 2, false);
            mFont.tahoma_7_white.drawString(g, "- " + T.Area + LoadMap.getAreaPaint() + " -", GameCanvas.hw, yNameMap + 20, 2, false);

        }
    }
    
    /**
     * Shares timeNameMap and yNameMap with the map-name dialog, so the two cannot show at the same
     * time.
     */
    public void paintNameServer(mGraphics g, String nameserver){
        if (timeNameMap > 0) {
            timeNameMap--;
            AvMain.paintDialog(g, GameCanvas.hw - wNameMap / 2 - 10, yNameMap, wNameMap + 20, 20, 12);
            mFont.tahoma_7b_white.drawString(g, nameserver, GameCanvas.hw, yNameMap + 4, 2, false);

        }
    }

    /**
     * Starts an 80-tick dialog at one eighth of the screen height. The width is the name's width
     * but at least 80 px.
     */
    public void setNameServer(String name) {
        timeNameMap = 80;
        wNameMap = mFont.tahoma_7b_white.getWidth(name);
        yNameMap = GameCanvas.h / 8;
        vyNameMap = 0;
        if (wNameMap < 80) {
            wNameMap = 80;
        }
    }

    /**
     * Looks the map name up by idMap in WorldMapScreen.namePos and uses "map" when the table is
     * missing or too short.
     */
    public static void setNameMap() {
        timeNameMap = 80;

        namemap = "map";
        if (WorldMapScreen.namePos != null && GameCanvas.loadmap.idMap < WorldMapScreen.namePos.length) {
            namemap = WorldMapScreen.namePos[GameCanvas.loadmap.idMap];
        }
        wNameMap = mFont.tahoma_7b_white.getWidth(namemap);
        yNameMap = GameCanvas.h / 8;
        vyNameMap = 0;
        if (wNameMap < 80) {
            wNameMap = 80;
        }
    }

    /**
     * Slides the overlay. While isShowInGame is true, it comes back in 20 px per tick and is
     * switched off after 2 s without input (15 s on small screens). Once off, it slides out 10 px
     * per tick until hShowInGame reaches 100: from 0 that takes 10 ticks.
     */
    public void updateShowIngame() {
        if (isShowInGame) {
            if (GameCanvas.isSmallScreen) {
                if ((GameCanvas.timeNow - timeDoNotClick) / 1000 > 15) {
                    isShowInGame = false;
                }
            } else if ((GameCanvas.timeNow - timeDoNotClick) / 1000 > 2) {
                isShowInGame = false;
            }
            if (hShowInGame > 0) {
                hShowInGame -= 20;
                if (hShowInGame < 0) {
                    hShowInGame = 0;
                }
            }
        } else if (hShowInGame < 100) {
            hShowInGame += 10;
        }
    }

    //----------------------------------------------------------------------
    public boolean isMapCountTime(int idMap) {
        // Maps with a respawn countdown (see setCountTimeHS).
        if (idMap == 59 || idMap == 57 || idMap == 55 || idMap == 53) {
            return true;
        }
        return false;
    }

    public boolean isMapChienTruong(int idMap) {
        if (idMap == 61 || idMap == 60 || idMap == 58 || idMap == 56 || idMap == 54) {
            return true;
        }
        return false;
    }

    public boolean isMapPetcage(int idMap) {
        if (idMap == 50) {
            return true;
        }
        return false;
    }

    public boolean isMapLight(int idMap) {
        if (idMap == 51 || (idMap >= 37 && idMap <= 41)) {
            return true;
        }
        return false;
    }

    public boolean isMapDark(int idMap) {
        if (idMap == 52 || idMap == 62 || (idMap >= 42 && idMap <= 45)) {
            return true;
        }
        return false;
    }

    /**
     * Arena maps are the union of the two sets above: 53 to 61.
     */
    public boolean isMapArena(int idMap) {
        return isMapChienTruong(idMap) || isMapCountTime(idMap);
    }

    /**
     * Thachdau mode is read directly from GameScreen_2.isShowHoiSinh, not from the map id.
     */
    public boolean isMapThachdau() {
        return GameScreen_2.isShowHoiSinh;
    }
    
    public boolean isMapchienthanh(){
        return GameCanvas.loadmap.idMap == 83 || GameCanvas.loadmap.idMap == 84 || GameCanvas.loadmap.idMap == 85 || GameCanvas.loadmap.idMap == 86 || GameCanvas.loadmap.idMap == 87;
    }
    
    public boolean ismapHouse(int idMap){
        // The same ids as isMapChienTruong without 61.
        if(idMap == 60 || idMap == 58 || idMap == 56 || idMap == 54){
            return true;
        }
        return false;
    }

    /**
     * On count-time maps, the deadline is the first argument divided by 1000 plus sec, in the same
     * whole-second scale countTimeHS compares with the current time. Passing the current time in
     * milliseconds and sec 30 gives a 30 s countdown. On other maps the countdown is turned off.
     */
    public void setCountTimeHS(int idmap, long seconds, int sec) {
        if (isMapCountTime(idmap)) {
            isCountTime = true;
            curTimeHS = (int) (seconds / 1000 + sec);
        } else {
            isCountTime = false;
            timeHS = 0;
        }

    }

    public void countTimeHS() {
        if (isCountTime) {
            if (timeHS >= 0) {
                // timeHS is recomputed only while it is not negative. The call after it goes below
                // zero turns the countdown off, and paintTimeHS hides negative values in between.
                timeHS = (int) (curTimeHS - mSystem.currentTimeMillis() / 1000);
            } else {
                isCountTime = false;
                timeHS = 0;
            }
        }
    }

    public void paintTimeHS(mGraphics g) {
        if (isCountTime && timeHS >= 0) {
            AvMain.Font3dWhite(g, T.backBattlefield + timeHS + "s", GameCanvas.hw, mPosOther[0][1] + 15, 2);
        }
    }

    /**
     * Arena counters for four houses. typePK gives each house's row in AvMain.fraPk, with row 0
     * used for houses that have no members. typePaint gives the icon frame for each house, with
     * frame 4 used for the player's own kill count.
     */
    byte[] totalHouse = new byte[]{0, 0, 0, 0};
    short[] totalPlayer = new short[]{0, 0, 0, 0};
    short totalPoint = 0;
    byte[] typePK = new byte[]{1, 4, 5, 2, 0};
    public static FrameImage imgArenaIcon;
    byte[] typePaint = new byte[]{3, 2, 0, 1, 4};

    /**
     * Type 4 is stored at index 1, 5 at 2, 2 at 3, and any other type at 0. A count of -1 leaves
     * the stored value unchanged, and type -1 ignores the call.
     */
    public void setSttArena(byte type, byte totalHouse, short totalPlayer) {
        if (type == -1) {
            return;
        }
        int index = 0;
        if (type == 4) {
            index = 1;
        } else if (type == 5) {
            index = 2;
        } else if (type == 2) {
            index = 3;
        }

        if (totalHouse != -1) {
            this.totalHouse[index] = totalHouse;
        }
        if (totalPlayer != -1) {
            this.totalPlayer[index] = totalPlayer;
        }
    }

    /**
     * Draws a title, the player's markKiller, and one row per house: an animated house badge, the
     * house count and the player count. The badge cycles three frames every 3 ticks, from row
     * typePK * 3; empty houses use row 0 and sit 2 px higher.
     */
    public void paintSttArena(mGraphics g, int x, int y, int wMax, int delta) {
        AvMain.Font3dWhite(g, T.infoArena, x - 5, y - 2 * delta, 0);
        imgArenaIcon.drawFrame(typePaint[4], x, y - delta, 0, 3, g);
        AvMain.Font3dWhite(g, GameScreen_2.player.markKiller + "", x + wMax, y - delta - 3, 0);
        for (int i = 0; i < totalHouse.length; i++) {
            if (totalHouse[i] > 0) {
                AvMain.fraPk.drawFrame(typePK[i] * 3 + (GameCanvas.gameTick / 3) % 3, x, y + i * delta + 2, 0, 3, g);
            } else {
                AvMain.fraPk.drawFrame(typePK[4] * 3 + (GameCanvas.gameTick / 3) % 3, x, y + i * delta, 0, 3, g);
            }
            imgArenaIcon.drawFrame(typePaint[i], x + wMax, y + i * delta - 2, 0, 3, g);
            AvMain.Font3dWhite(g, totalHouse[i] + "", x + wMax + 10, y + i * delta - 3, 0);
            g.drawRegion(MainTabNew.imgTab[3], 0, 32, 16, 16, 0, x + 3 * wMax, y + i * delta, 3, false);
            AvMain.Font3dWhite(g, totalPlayer[i] + "", x + 3 * wMax + 10, y + i * delta - 3, 0);
        }

    }
    //----------------------------------------------------------------------------------------------
    //ship

    public boolean isShipMove = false;
    /**
     * Ship for the crossing on maps 19 and 67. isShipMove starts its motion, and resetShip
     * discards it so the next paint creates it again.
     */
    public EffectAuto eff;

    public void resetShip() {
        eff = null;
        isShipMove = false;
    }

    /**
     * The first call on map 19 or 67 only creates the ship. Later calls update and paint it. While
     * moving, it advances 2 px per call and pins the player on deck 30 px right of and 40 px above
     * the ship. Past x 1200 (map 19) or 480 (map 67), ShipScr is shown with typeMap 1 or 3.
     */
    public void paintShip(mGraphics g) {
        if (GameCanvas.loadmap.idMap == 19) {
            if (eff == null) {
                eff = new EffectAuto(50, 1080, 96, 0, 0, 1, 0);
            } else {
                eff.update();
                if (!isShipMove) {
                    eff.paint(g);
                } else {

                    eff.x += 2;
                    eff.paint(g);
                    GameScreen_2.player.dyWater = 0;
                    GameScreen_2.player.Action = 0;
                    GameScreen_2.player.Direction = 3;
                    GameScreen_2.player.x = eff.x + 30;
                    GameScreen_2.player.y = eff.y - 40;
                    GameScreen_2.player.updateActionPerson();
                    GameScreen_2.player.paintPlayer(g, -1);
                    if (eff.x > 1200) {
                        ShipScr.gI().typeMap = 1;
                        ShipScr.gI().Show();
                    }
                }
            }
        } else if (GameCanvas.loadmap.idMap == 67) {
            if (eff == null) {
                eff = new EffectAuto(50, 360, 672, 0, 0, 1, 0);
            } else {
                eff.update();
                if (!isShipMove) {
                    eff.paint(g);
                } else {

                    eff.x += 2;
                    eff.paint(g);
                    GameScreen_2.player.dyWater = 0;
                    GameScreen_2.player.Action = 0;
                    GameScreen_2.player.Direction = 3;
                    GameScreen_2.player.x = eff.x + 30;
                    GameScreen_2.player.y = eff.y - 40;
                    GameScreen_2.player.updateActionPerson();
                    GameScreen_2.player.paintPlayer(g, -1);
                    if (eff.x > 480) {
                        ShipScr.gI().typeMap = 3;
                        ShipScr.gI().Show();
                    }
                }
            }
        }
    }
    //-------------------------------------------------------------------------------------
    int xPos_minimap = 0;
    int yPos_minimap = 0;

    /**
     * Map 82 is the only market map. On it, updatePointMoveIngame focuses typeObject 0 objects
     * only while they are selling.
     */
    public static boolean isMarket(int idMap) {
        if (idMap == 82) {
            return true;
        }
        return false;
    }

    /**
     * Shows the player's tile coordinates: x 250 with 24 px tiles gives column 10.
     */
    public void paintPos_minimap(mGraphics g, int pX, int pY) {
        if (isMapThachdau()) {
            return;
        }
        xPos_minimap = GameScreen_2.player.x / LoadMap.wTile;
        yPos_minimap = GameScreen_2.player.y / LoadMap.wTile;
        mFont.tahoma_7_yellow.drawString(g, xPos_minimap + ":" + yPos_minimap, pX, pY, 1, false);
    }

    public static byte paint18plush = 0;

    /**
     * Draws the fixed 18+ notice on a translucent black strip sized to its text. The strip starts
     * at x 110 on the game screen and at 0 on other screens, and nothing is drawn while
     * paint18plush is 0.
     */
    public static void paintinfo18plush(mGraphics g) {
        if (paint18plush == 0) {
            return;
        }
        GameCanvas.resetTrans(g);
        int x = 110;
        if (GameCanvas.currentScreen != GameCanvas.game) {
            x = 0;
        }
        int wz = mFont.tahoma_7_white.getWidth("18+ Chơi quá 180 phút mỗi ngày sẽ hại sức khỏe.");
        g.setColor(0, 0.6f);
        g.fillRect(x, 0, wz, 12, false);
        mFont.tahoma_7_white.drawString(g, "18+ Chơi quá 180 phút mỗi ngày sẽ hại sức khỏe.", x, 0, 0, false);
    }
    public static int idicon = -1;
    public static String nameclan;

    /**
     * On maps 83 to 87 with a clan icon id set, draws the clan name at top centre with the icon
     * placed one name-width to the right. Nothing is drawn until the icon image has loaded.
     */
    public void paintIconClan(mGraphics g) {
        if (!isMapchienthanh() || idicon == -1) {
            return;
        }
        MainImage img = ObjectData.getImageIconClan((short) idicon);
        if (img.img != null) {
            AvMain.Font3dColor(g, nameclan.toUpperCase(), GameCanvas.w / 2, 5, 2, (byte) 0);
            g.drawImage(img.img, GameCanvas.w / 2 + mFont.tahoma_7_black.getWidth(nameclan), 10, 3, false);
        } 
    }

}
