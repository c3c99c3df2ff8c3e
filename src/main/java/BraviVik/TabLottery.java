/*
 * Runs a two-stage lottery tab: a six-column grid where the player picks a reward item, then a
 * drawing stage where five glasses laid out around the centre are shuffled in animated pairwise
 * swaps and the player picks one. The constructor and init lay out slot coordinates and commands.
 * After that the game loop calls update for the logic, paint for the two sections, and updatekey
 * and updatePointer for input, while commandPointer reacts to the buttons and sends lottery
 * requests through GlobalService. Section, lucky slot, win flag and the draw-phase flags are
 * static, so the server side can set them through changeSection, setLuckyNumber and the public
 * fields without holding this instance.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import DrameTro.EffectEnd;
import DrameTro.MainEffect;

import GameObjects.Item;
import GameObjects.MainObject;
import GameObjects.PetItem;

import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.T;
import Model.Vector2;

import netcommand.global.GlobalService;

public class TabLottery extends MainTabNew {

    public static final byte SECTION_CHOOSE_REWARD = 0;
    public static final byte SECTION_LOTTERY_DRAWING = 1;
    /**
     * Distance in pixels under which a moving glass or the reward counts as arrived; atDestination
     * compares against it with a strict less-than.
     */
    private final int AT_DESTINATION_LIMIT = 20;
    /**
     * Number of swap rounds in one draw. Reaching this count clears beginDraw, and the round with
     * moveCount 29 is the one that sets endDraw.
     */
    private final int MAX_MOVE_COUNT = 30;
    /**
     * Upper bound on swap speed in pixels per frame. It also caps the starting speed of each
     * round, which equals moveCount until moveCount reaches 16.
     */
    private final int MAX_VELO = 16;

    /**
     * Counts of whole 32-pixel frame tiles that fit inside the drawing area less its 4-pixel
     * border on each side, computed in the constructor and used by paintRect.
     */
    private int maxw, maxh;
    private int indexPaint = 12;

    private int winfo = 140;
    /**
     * Reward grid dimensions. numW is the column count used for every index-to-row/column
     * conversion, so index 13 sits at row 2, column 1.
     */
    private int numW = 6, numH = 6;
    private int numHPaint;
    private int maxSize = 60;
    private int hcmd = 0;
    private int moveCount;
    /**
     * Slot the player has committed to, set by a tap or by command 3. It is -1 when nothing is
     * pending, and update consumes it on the next frame.
     */
    private int selectIdx;
    /**
     * Keyboard cursor over the five slots. It is -1 until the last swap round sets it to 0, and it
     * wraps in updatekey.
     */
    private int curSelectPointerIdx;
    /**
     * Index into vecRewardList of the highlighted reward. The grid, the info popup, the item shown
     * in the drawing section and the request sent by commands 1 and 4 all read it.
     */
    private int itemIdSelect;
    
    /**
     * True after a glass has been picked, until command 4 starts a new round. setCommand then
     * offers repick and continue, and the back command calls GameCanvas.game.Show instead of
     * backTab.
     */
    private static boolean waitForNewPlay;
    /**
     * True while the shuffle animation runs. Command 0 sets it, and update clears it once
     * moveCount reaches MAX_MOVE_COUNT.
     */
    private static boolean beginDraw;
    /**
     * True once shuffling has finished and a glass may be chosen; both slot hit-testing and the
     * keyboard cursor require it.
     */
    private boolean endDraw;
    /**
     * True between swap rounds. update picks new glasses only when it is set, and sets it again
     * when the first moving glass reaches its target.
     */
    private boolean moveDone;
    /**
     * False while the reward picture travels toward the lucky slot in update. Note that update
     * indexes posArray with luckyNumber during that phase.
     */
    public static boolean isReady;

    /**
     * Logical slot of each glass. Its entries are swapped after every round, so posArray[i] is
     * where glass i currently rests and the target it moves toward.
     */
    private Vector2 posArray[];
    /**
     * Animated on-screen position of each glass. It moves every frame during a swap and is snapped
     * onto the partner's slot when the swap ends.
     */
    private Vector2 objPosArray[];
    /**
     * The five slot coordinates, never modified. They are used for painting after a pick, for
     * hit-testing and for the keyboard cursor.
     */
    private Vector2 fixPosArray[];
    private Vector2 rewardPos;

    /**
     * Static command objects shared by every instance; the constructor recreates them bound to the
     * newest tab. The ids passed here are the cases handled in commandPointer.
     */
    private static iCommand cmdStartDraw, cmdGetItem, cmdRepick, cmdContinue, cmdSelectGlass;
    /**
     * Touch-mode buttons currently shown, rebuilt by setCommand from the section and the draw
     * flags. It is static so changeSection can refresh it.
     */
    private static mVector vecListCmd = new mVector("TabLottery vecListCmd");
    private mVector vecEffEnd = new mVector("TabLottery vecEffEnd");
    private mVector vecRewardList = new mVector("TabLottery vecRewardList");
    /**
     * Glass indexes chosen for the current swap round. Entries 0 and 1 always form a pair, and
     * entries 2 and 3 form a second pair only when both are not -1. The whole array must be reset
     * to -1 after each round so the uniqueness check starts empty.
     */
    private int ranIdx[] = new int[]{-1, -1, -1, -1};

    private Vector2 moveVec1, moveVec2;
    private Vector2 moveVec3, moveVec4;
    private float velocity;
    private float acceleration;
    private float itemVel;

    private int test_posX, test_posY;

    private static byte sectionType;
    /**
     * Slot index from the server that holds the reward, or -1 when unset. paintDrawingSection
     * draws the item at this slot once a pick has been made.
     */
    private static byte luckyNumber;

    /**
     * Slot the player picked, or -1 before a pick. While it is -1 the glasses are painted at their
     * animated positions instead of the fixed slots.
     */
    private int selectNumber = -1;

    private ListNew list;
    
    /**
     * Set from outside this class. It only changes whether the player's picked glass is still
     * painted when it is not the lucky slot.
     */
    public static boolean isWin=false;
    
    /**
     * Switches the shared section and rebuilds the touch buttons, so the visible commands follow
     * the new stage right away.
     */
    public static void changeSection(byte sectionType) {
        TabLottery.sectionType = sectionType;
        setCommand();
    }

    public static void setLuckyNumber(byte luckyNumber) {
        TabLottery.luckyNumber = luckyNumber;        
    }

    /**
     * Rebuilds the touch button list. Reward choice shows the select button, and after a pick it
     * shows repick and continue. Before shuffling it shows start. While shuffling, or after
     * shuffling but before a pick, the list stays empty. Key mode ignores it and uses center, left
     * and right instead.
     */
    private static void setCommand() {
        if (!GameCanvas.isTouch) return;

        vecListCmd.removeAllElements();

        if (sectionType == TabLottery.SECTION_CHOOSE_REWARD) {
            vecListCmd.addElement(cmdGetItem);
        } else if (waitForNewPlay) {
            vecListCmd.addElement(cmdRepick);
            vecListCmd.addElement(cmdContinue);
        } else if (!beginDraw) {
            vecListCmd.addElement(cmdStartDraw);
        }
    }

    /**
     * Resets every round flag, including the static ones, lays out the slots and commands, and
     * then calls init. The reward list is kept by reference, not copied.
     */
    public TabLottery(String nameTab, mVector vecRewardList, byte sectionType) {
        this.nameTab = nameTab;
        TabLottery.waitForNewPlay = false;
        TabLottery.beginDraw = false;
        this.endDraw = false;
        TabLottery.isReady = false;
        this.moveDone = true;
        this.isWin=false;
        this.moveCount = 0;
        this.velocity = 0.0f;
        this.acceleration = 1.f;
        this.itemVel = 1.f;
        this.selectIdx = -1;
        this.curSelectPointerIdx = -1;
        selectNumber = -1;
        TabLottery.luckyNumber = -1;

        this.vecRewardList = vecRewardList;
        TabLottery.sectionType = sectionType;

        typeTab = 0;
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;

        maxw = (wblack - 8) / 32;
        maxh = (hblack - 8) / 32;

        // The same five offsets around the centre are used three times, so the fixed slots, the
        // logical slots and the animated glasses begin at identical positions as separate Vector2
        // objects that can be changed independently. For example, slot 4 lies 52 pixels above the
        // centre and slot 0 lies 52 pixels left and 16 pixels up.
        fixPosArray = new Vector2[5];
        fixPosArray[0] = new Vector2(xBegin + wblack / 2 - 52, yBegin + hblack / 2 - 16);
        fixPosArray[1] = new Vector2(xBegin + wblack / 2 - 32, yBegin + hblack / 2 + 45);
        fixPosArray[2] = new Vector2(xBegin + wblack / 2 + 32, yBegin + hblack / 2 + 45);
        fixPosArray[3] = new Vector2(xBegin + wblack / 2 + 52, yBegin + hblack / 2 - 16);
        fixPosArray[4] = new Vector2(xBegin + wblack / 2, yBegin + hblack / 2 - 52);

        posArray = new Vector2[5];
        posArray[0] = new Vector2(xBegin + wblack / 2 - 52, yBegin + hblack / 2 - 16);
        posArray[1] = new Vector2(xBegin + wblack / 2 - 32, yBegin + hblack / 2 + 45);
        posArray[2] = new Vector2(xBegin + wblack / 2 + 32, yBegin + hblack / 2 + 45);
        posArray[3] = new Vector2(xBegin + wblack / 2 + 52, yBegin + hblack / 2 - 16);
        posArray[4] = new Vector2(xBegin + wblack / 2, yBegin + hblack / 2 - 52);

        objPosArray = new Vector2[5];
        objPosArray[0] = new Vector2(xBegin + wblack / 2 - 52, yBegin + hblack / 2 - 16);
        objPosArray[1] = new Vector2(xBegin + wblack / 2 - 32, yBegin + hblack / 2 + 45);
        objPosArray[2] = new Vector2(xBegin + wblack / 2 + 32, yBegin + hblack / 2 + 45);
        objPosArray[3] = new Vector2(xBegin + wblack / 2 + 52, yBegin + hblack / 2 - 16);
        objPosArray[4] = new Vector2(xBegin + wblack / 2, yBegin + hblack / 2 - 52);

        // The reward picture starts at the centre of the drawing area; update moves it toward the
        // lucky slot.
        rewardPos = new Vector2(xBegin + wblack / 2, yBegin + hblack / 2 - 0);

        cmdStartDraw = new iCommand(T.startdraw, 0, this);
        cmdGetItem = new iCommand(T.select, 1, this);
        cmdRepick = new iCommand(T.chonlai, 2, this);
        cmdContinue = new iCommand(T.choitiep, 4, this);
        cmdSelectGlass = new iCommand(T.select, 3, this);
        cmdBack = new iCommand(T.back, -1, this);


        if (GameCanvas.isTouch) {
            cmdBack.caption = T.close;
        }

        // With a side panel, the buttons sit near the panel's lower edge, and repick and continue
        // are offset either side of centre (30 pixels on 320-wide layouts, 42 otherwise). Without
        // a panel, touch layouts use the bottom-left corner.
        if (longwidth > 0) {
            int hbg = ylongwidth + hSmall;
            int xbg = xlongwidth;
            if(is320)
            {
                cmdStartDraw.setPos(xbg + longwidth / 2, hbg - 10, PaintInfoGameScreen.fraButton2, cmdStartDraw.caption);
                cmdGetItem.setPos(xbg + longwidth / 2, hbg - 10, PaintInfoGameScreen.fraButton2, cmdGetItem.caption);
                cmdRepick.setPos(xbg + longwidth / 2 - 30, hbg - 10, PaintInfoGameScreen.fraButton2, cmdRepick.caption);
                cmdContinue.setPos(xbg + longwidth / 2 + 30, hbg - 10, PaintInfoGameScreen.fraButton2, cmdContinue.caption);
            }
            else
            {
                cmdStartDraw.setPos(xbg + longwidth / 2, hbg - 15,  null,cmdStartDraw.caption);
                cmdGetItem.setPos(xbg + longwidth / 2, hbg - 15, null,cmdGetItem.caption);
                cmdRepick.setPos(xbg + longwidth / 2 - 42, hbg - 15, null,cmdRepick.caption);
                cmdContinue.setPos(xbg + longwidth / 2 + 42, hbg - 15, null,cmdContinue.caption);
            }
        } else if (GameCanvas.isTouch) {

            cmdStartDraw.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdStartDraw.caption);
            cmdGetItem.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2,  null,cmdGetItem.caption);
            cmdRepick.setPos(iCommand.wButtonCmd / 2 + 2 - 42, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null,cmdRepick.caption);
            cmdContinue.setPos(iCommand.wButtonCmd / 2 + 2 + 42, GameCanvas.h - iCommand.hButtonCmd / 2 - 2,null, cmdContinue.caption);
        }

        init();
    }

    /**
     * Creates the scroll list covering the grid, with the shared sub-camera's yLimit as its scroll
     * range. It also refreshes the touch buttons, sets key-mode soft keys to select and back, and
     * clears leftover effects.
     */
    public void init() {
        list = new ListNew(xBegin, yBegin, wblack, hblack, 0, 0, MainScreen.cameraSub.yLimit);

        setCommand();

        if (!GameCanvas.isTouch) {
            center = cmdGetItem;
            right = cmdBack;
        }
        vecEffEnd.removeAllElements();

        imgStarRebuild = mImage.createImage("/interface/rebuild.img");
    }

    @Override
    public void paint(mGraphics g) {
        // Only the two section constants are drawn; any other section value paints nothing.
        if (sectionType == TabLottery.SECTION_CHOOSE_REWARD) {
            paintChooseRewardSection(g);

        } else if (sectionType == TabLottery.SECTION_LOTTERY_DRAWING) {
            paintDrawingSection(g);
            mFont.tahoma_7b_white.drawString(g, T.chondemo, xBegin + 5, yBegin + 5, 0, false);
        }
    }

    private void paintChooseRewardSection(mGraphics g) {
        try {
            GameCanvas.resetTrans(g);
            // Clips to the grid plus one wOne5 margin on each side, then offsets by the sub-camera
            // so scrolled rows land inside the clip.
            g.setClip(xBegin - wOne5, yBegin, wblack + wOne5 * 2, hblack - wOne5 / 2 + 1);
            g.saveCanvas();
            g.ClipRec(xBegin - wOne5, yBegin, wblack + wOne5 * 2, hblack - wOne5 / 2 + 1);

            g.translate(-MainScreen.cameraSub.xCam, -MainScreen.cameraSub.yCam);

            // Cells are placed by index, at column i % numW and row i / numW. For example, with
            // wOneItem 30, item 7 is centred at xBegin + 15 + 30 and yBegin + 15 + 30.
            for (int i = 0; i < vecRewardList.size(); i++) {
                Item item = (Item) vecRewardList.elementAt(i);
                if (item != null) {
                    // For category 7 items, name, image and price come from Item.getMaterial
                    // before painting. If no material entry exists yet, the id goes to
                    // Item.put_Material and the cell stays empty this frame.
                    if (item.ItemCatagory == 7) {
                        Item materail = Item.getMaterial(item.Id);

                        if (materail != null) {
                            item.setinfo(materail.itemName, materail.imageId, 7, materail.priceItem, materail.priceType, materail.content, (short) materail.value, materail.typeMaterial, (short) 1, materail.canSell, materail.canTrade);
                            item.paintItem(g, xBegin + wOneItem / 2 + i % numW * wOneItem, yBegin + wOneItem / 2 + i / numW * wOneItem, wOneItem, 0, 0);

                            // Items with a positive timeUse get the delay overlay drawn over the
                            // cell.
                            if (item.timeUse > 0) {
                                g.drawRegion(AvMain.imgDelaySkill, 0, 0, wOneItem - 1, wOneItem - 1, 0, xBegin + wOneItem / 2 + i % numW * wOneItem, yBegin + wOneItem / 2 + i / numW * wOneItem, 3, true);
                            }
                        } else {
                            Item.put_Material(item.Id);
                        }
                    } else {
                        item.paintItem(g, xBegin + wOneItem / 2 + i % numW * wOneItem, yBegin + wOneItem / 2 + i / numW * wOneItem, wOneItem, 0, 0);
                        if (item.timeUse > 0) {
                            g.drawRegion(AvMain.imgDelaySkill, 0, 0, wOneItem - 1, wOneItem - 1, 0, xBegin + wOneItem / 2 + i % numW * wOneItem, yBegin + wOneItem / 2 + i / numW * wOneItem, 3, true);
                        }
                    }
                }

            }
            g.setColor(color[1]);
            g.drawRect(xBegin, yBegin, wblack, wOneItem * numH, true);
            
            // Draws the outer box, then outlines every second column (1, 3, 5) and every second
            // row. Together they form the stripes that separate cells.
            for (int i = 0; i < numW / 2; i++) {
                g.drawRect(xBegin + wOneItem + i * wOneItem*2, yBegin, wOneItem, wOneItem * numH, true);
            }
            for (int i = 0; i < numH / 2; i++) {
                g.drawRect(xBegin, yBegin + wOneItem + i*wOneItem*2, wblack, wOneItem, true);
            }

            // The highlight is drawn only while the grid has focus. It uses two rectangles: an
            // inner one in color[2] inset by one pixel and an outer one in color[3].
            if (itemIdSelect > -1 && Focus == 1) {
                g.setColor(MainTabNew.color[2]);
                g.drawRect(xBegin + itemIdSelect % numW * wOneItem + 1, yBegin + (itemIdSelect / numW) * wOneItem + 1, wOneItem - 2, wOneItem - 2, true);
                g.setColor(MainTabNew.color[3]);
                g.drawRect(xBegin + itemIdSelect % numW * wOneItem, yBegin + (itemIdSelect / numW) * wOneItem, wOneItem, wOneItem, true);
            }
            mGraphics.resetTransAndroid(g);
            g.restoreCanvas();
            g.endClip();

            // The info popup and buttons are drawn only when no menu or dialog is open, the grid
            // has focus, and timePaintInfo has passed timeRequest. This gives a short delay after
            // each selection change.
            if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
                if (Focus == 1) {
                    if (MainTabNew.timePaintInfo > MainTabNew.timeRequest) {
                        paintPopupContent(g, false);
                        if (vecListCmd != null) {
                            for (int i = 0; i < vecListCmd.size(); i++) {
                                iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                                cmd.paint(g, cmd.xCmd, cmd.yCmd);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    private void paintDrawingSection(mGraphics g) {
        try {
            // The background is filled, then the frame is drawn in one of two ways depending on
            // GameCanvas.lowGraphic: a simple rectangle or tiled images.
            g.fillRect(xBegin + 2, yBegin + 2, wblack - 4, hblack - 4, true);
            if (GameCanvas.lowGraphic) {
                MainTabNew.paintRectLowGraphic(g, xBegin + 4, yBegin + 4, wblack - 8, hblack - 8, 4);
            } else {
                paintRect(g);
            }
            // The 54-by-105 star image is drawn left of the centre line, then the same region is
            // drawn again starting at the centre with transform 2, so the star covers both halves.
            g.drawImage(imgStarRebuild, xBegin + wblack / 2 - 54, yBegin + hblack / 2 - 52, 0, true);
            g.drawRegion(imgStarRebuild, 0, 0, 54, 105, 2, xBegin + wblack / 2, yBegin + hblack / 2 - 52, 0, true);

            // Looks up the chosen reward by itemIdSelect. When a pick has been made, this item is
            // the one painted at the lucky slot.
            Item r = (Item) vecRewardList.elementAt(itemIdSelect);
            if (!TabLottery.isReady && r != null) {
            }

            for (int i = 0; i < objPosArray.length; i++) {
                // Before a pick, glasses are drawn at their animated positions. After a pick,
                // everything is drawn at the fixed slots, and the lucky slot shows the hot-key
                // frame with the reward item at size 20.
                if (selectNumber == -1) {
                    g.drawImage(AvMain.imgGlass, (int) objPosArray[i].x, (int) objPosArray[i].y, 3, true);
                } else {
                    if (TabLottery.isWin) {
                        if (TabLottery.luckyNumber == i) {//hien trung thuong:
                            g.drawImage(AvMain.imgHotKey, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 3, true);
                            r.paintItem(g, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 20, 0,0);
                        } else {
                            g.drawImage(AvMain.imgGlass, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 3, true);
                        }
                    } else {
                        // On a loss the picked glass is skipped, so it disappears, while the lucky
                        // slot still shows the reward.
                        if (TabLottery.luckyNumber == i) {//hien trung thuong:
                            g.drawImage(AvMain.imgHotKey, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 3, true);
                            r.paintItem(g, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 20, 0,0);
                        } else {
                            if (selectNumber == i) {
                                continue;
                            }
                            g.drawImage(AvMain.imgGlass, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 3, true);
                        }
                    }
                }

                // In key mode after shuffling, a focus marker bobs above the cursor slot, rising
                // by gameTick % 5 plus 10 pixels. Its frame width and a tenth of its height are
                // measured once and cached in MainObject.Wfc and MainObject.Hfc.
                if (!GameCanvas.isTouch && endDraw) {
                    if (curSelectPointerIdx > -1) {
                        if (MainObject.Wfc == 0) {
                            MainObject.Wfc = mImage.getImageWidth(MainObject.newfocus.image);
                            MainObject.Hfc = mImage.getImageHeight(MainObject.newfocus.image) / 10;
                        }
                        g.drawRegion(MainObject.newfocus, 0, 0, MainObject.Wfc, MainObject.Hfc,
                                0,
                                (int) (fixPosArray[curSelectPointerIdx].x),
                                (int) (fixPosArray[curSelectPointerIdx].y - GameCanvas.gameTick % 5 - 10), 3, true);
                    }
                }

            }

            for (int i = 0; i < vecEffEnd.size(); i++) {
                MainEffect eff = (MainEffect) vecEffEnd.elementAt(i);
                eff.paint(g);
            }

            // Buttons are drawn only with no menu or dialog open, and only when the tab is focused
            // or the side panel exists.
            if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
                if (Focus == 1 || MainTabNew.longwidth > 0) {
                    if (vecListCmd != null) {
                        for (int i = 0; i < vecListCmd.size(); i++) {
                            iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                            cmd.paint(g, cmd.xCmd, cmd.yCmd);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Covers the area inside the 4-pixel border with 32-pixel tiles. The last column and row are
     * pulled back so they end flush with the inner edge. For example, with wblack 210, maxw is 6:
     * column 5 starts at offset 164, and column 6 starts at 4 + 202 - 32 = 174 and ends at 206.
     */
    private void paintRect(mGraphics g) {
        for (int i = 0; i <= maxw; i++) {
            for (int j = 0; j <= maxh; j++) {
                indexPaint = 12;
                if (j == 0) {
                    indexPaint = 12;
                }

                if (i == maxw) {
                    if (j == maxh) {
                        g.drawImage(MainTabNew.imgTab[indexPaint], xBegin + 4 + (wblack - 8) - 32, yBegin + 4 + hblack - 8 - 32, 0, true);

                    } else {
                        g.drawImage(MainTabNew.imgTab[indexPaint], xBegin + 4 + (wblack - 8) - 32, yBegin + 4 + j * 32, 0, true);
                    }
                    continue;
                }
                if (j == maxh) {
                    g.drawImage(MainTabNew.imgTab[indexPaint], xBegin + 4 + i * 32, yBegin + 4 + hblack - 8 - 32, 0, true);
                    continue;
                }
                g.drawImage(MainTabNew.imgTab[indexPaint], xBegin + 4 + i * 32, yBegin + 4 + j * 32, 0, true);
            }
        }
    }

    /**
     * Advances one frame. In the reward section it scrolls and updates the popup. In the drawing
     * section it runs effects, commits a pending pick, moves the reward and steps the shuffle. Any
     * exception is printed and ends the rest of the frame.
     */
    public void update() {
        try {
            if (sectionType == TabLottery.SECTION_CHOOSE_REWARD) {
                if (Focus == 1) {
                    if (listContent != null)
                        listContent.moveCamera();

                    // Touch mode scrolls with the ListNew and keyboard mode with the sub-camera's
                    // own update; updatePointer copies list.cmx into yCam.
                    if (GameCanvas.isTouch)
                        list.moveCamera();
                    else
                        MainScreen.cameraSub.UpdateCamera();
                    
                    mVector vecData = vecRewardList;
                    // An empty reward list drops focus, because there is nothing to select or
                    // describe.
                    if (vecData.size() == 0) {
                        Focus = 0;
                        return;
                    }
                    updateContent(vecData, itemIdSelect);
                } else {
                    // Resetting timePaintInfo while unfocused makes the popup wait again for the
                    // full delay when focus returns.
                    MainTabNew.timePaintInfo = 0;
                }

            } else if (sectionType == TabLottery.SECTION_LOTTERY_DRAWING) {
                // update Effect end
                for (int i = 0; i < vecEffEnd.size(); i++) {
                    MainEffect eff = (MainEffect) vecEffEnd.elementAt(i);
                    eff.update();
                    if (eff.isStop) {
                        vecEffEnd.removeElement(eff);
                    }
                }

                // A pending pick is handled here rather than in the input handlers. It plays
                // effect 34 on that slot, sends request type 2 with the slot, and records it as
                // selectNumber. It then clears selectIdx so this runs only once, and switches to
                // the after-pick state.
                if (selectIdx > -1) {
                    EffectEnd eff = new EffectEnd(34, (int) fixPosArray[selectIdx].x, (int) fixPosArray[selectIdx].y);
                    vecEffEnd.addElement(eff);

                    GlobalService.gI().request_LotteryItems((byte) 2, (byte) selectIdx);
                    selectNumber = selectIdx;
                    selectIdx = -1;
                    endDraw = false;
                    waitForNewPlay = true;
                    setCommand();
                }

                // The reward picture moves along the normalized difference between rewardPos and
                // the lucky slot. Its speed grows by 0.5 each frame (1.5, then 2, 2.5 and so on).
                // Once it is within 20 pixels, luckyNumber returns to -1 and isReady ends the
                // phase.
                if (!isReady) {
                    Vector2 vec = Vector2.substract(rewardPos, posArray[luckyNumber]);
                    vec.normalize();
                    itemVel += 0.5f;
                    rewardPos.add(vec.x * itemVel, vec.y * itemVel);
                    if (atDestination(rewardPos, posArray[luckyNumber])) {
                        luckyNumber = -1;
                        isReady = true;
                    }
                }

                if (moveCount >= MAX_MOVE_COUNT) {
                    beginDraw = false;
                }

                // Pointer selection is cancelled every frame of the shuffle, so taps cannot reach
                // the glasses or the grid while they move.
                if (TabLottery.beginDraw) {
                    GameCanvas.isPointerSelect = false;
                    if (moveDone) {
                        // Early rounds swap one pair. After round 16, CRes.random(0, 2) decides
                        // between one pair and two. Indexes come from CRes.random(0, 5) and are
                        // rejected while already in ranIdx, so no glass takes part twice in a
                        // round.
                        int ranCount = 0;
                        if (moveCount > 16) ranCount = CRes.random(0, 2);
                        int totalRanCount = (ranCount == 0) ? 2 : 4;
                        int k = 0;
                        while (k < totalRanCount) {
                            boolean isUniqueId = true;
                            int temRan = CRes.random(0, 5);
                            for (int i = 0; i < ranIdx.length; i++) {
                                if (temRan == ranIdx[i]) {
                                    isUniqueId = false;
                                }
                            }
                            if (isUniqueId) {
                                ranIdx[k] = temRan;
                                k++;
                            }
                        }

                        // 2 random
                        moveVec1 = Vector2.substract(objPosArray[ranIdx[0]], objPosArray[ranIdx[1]]);
                        moveVec2 = Vector2.substract(objPosArray[ranIdx[1]], objPosArray[ranIdx[0]]);
                        moveVec1.normalize(); moveVec2.normalize();
                        // 4 random
                        if (ranIdx[2] > -1 && ranIdx[3] > -1) {
                            moveVec3 = Vector2.substract(objPosArray[ranIdx[2]], objPosArray[ranIdx[3]]);
                            moveVec4 = Vector2.substract(objPosArray[ranIdx[3]], objPosArray[ranIdx[2]]);
                            moveVec3.normalize(); moveVec4.normalize();
                        }
                        moveDone = false;
                        // The first frame of a round starts at min(moveCount, 16). For example,
                        // round 5 starts at speed 5 and gains acceleration (1) per frame up to 16,
                        // so later rounds move faster.
                        velocity = (moveCount < MAX_VELO) ? moveCount : MAX_VELO;
                    } else {
                        if (velocity < MAX_VELO) velocity += acceleration;

                        objPosArray[ranIdx[0]].add(moveVec1.x * velocity, moveVec1.y * velocity);
                        objPosArray[ranIdx[1]].add(moveVec2.x * velocity, moveVec2.y * velocity);

                        if (ranIdx[2] > -1 && ranIdx[3] > -1) {
                            objPosArray[ranIdx[2]].add(moveVec3.x * velocity, moveVec3.y * velocity);
                            objPosArray[ranIdx[3]].add(moveVec4.x * velocity, moveVec4.y * velocity);
                        }

                        // Only the first glass of the first pair is checked for arrival. All
                        // moving glasses travel at the same speed, and in the usual slot distances
                        // they arrive together.
                        if (atDestination(objPosArray[ranIdx[0]], posArray[ranIdx[1]])) {
                            // The animated positions are snapped onto each other's slots, then
                            // copied back into posArray, which swaps the two logical slots. The
                            // order matters: posArray has to be read before it is overwritten.
                            objPosArray[ranIdx[0]].set(posArray[ranIdx[1]]);
                            objPosArray[ranIdx[1]].set(posArray[ranIdx[0]]);
                            posArray[ranIdx[0]].set(objPosArray[ranIdx[0]]);
                            posArray[ranIdx[1]].set(objPosArray[ranIdx[1]]);

                            if (ranIdx[2] > -1 && ranIdx[3] > -1) {
                                objPosArray[ranIdx[2]].set(posArray[ranIdx[3]]);
                                objPosArray[ranIdx[3]].set(posArray[ranIdx[2]]);
                                posArray[ranIdx[2]].set(objPosArray[ranIdx[2]]);
                                posArray[ranIdx[3]].set(objPosArray[ranIdx[3]]);
                            }

                            // The last round ends the shuffle. It enables picking, places the
                            // keyboard cursor on slot 0, and in key mode binds the centre key to
                            // the glass selection command.
                            if (moveCount == MAX_MOVE_COUNT - 1) {
                                endDraw = true;
                                curSelectPointerIdx = 0;
                                if (!GameCanvas.isTouch) {
                                    center = cmdSelectGlass;
                                }
                            }

                            moveDone = true;
                            ++moveCount;
                            for (int i = 0; i < ranIdx.length; i++) {
                                ranIdx[i] = -1;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts timePaintInfo up to timeRequest + 2 and fills the popup text. While the item's
     * description is missing, a detail request goes out when timeupdateMore % 100 equals 3, which
     * is once every 100 frames. When the text arrives it is copied into mContent and positioned.
     */
    private void updateContent(mVector vecData, int idx) {
        if (MainTabNew.timePaintInfo < TabLottery.this.timeRequest + 2) MainTabNew.timePaintInfo++;

        if (MainTabNew.timePaintInfo == MainTabNew.timeRequest) {
            setPaintInfo();
        }

        if (mContent == null) {
            if (idx >= 0 && idx < vecData.size()) {
                Item item = (Item) vecData.elementAt(idx);
                // Category 5 items never get detail text fetched or copied here.
                if (item.ItemCatagory != 5) {
                    if (item.mcontent == null) {
                        if (item.timeupdateMore % 100 == 3) {                           
                            if (typeTab == 0) {
                                GlobalService.gI().Item_More_Info((byte) 0, (byte) item.Id);
                            }
                            item.timeupdateMore++;

                        } else {
                            item.timeupdateMore++;
                        }
                    } else {
                        mContent = item.mcontent;
                        mcolor = item.mColor;
                        setYCon(item);
                    }
                }
            }
        }
    }

    /**
     * Sizes the popup at one line plus the content and extra lines. It places the popup below the
     * selected row when that row is in the upper part of the view (d is the number of rows
     * scrolled off), otherwise above it. The position is then clamped to the screen.
     */
    public void setYCon(Item item) {
        int d = 0;

        if (MainScreen.cameraSub.yCam > 0) {
            d = MainScreen.cameraSub.yCam / MainTabNew.wOneItem;
        }

        int hMax = 1;
        mContent = item.mcontent;
        mcolor = item.mColor;

        if (item.mcontent != null) {
            hMax += mContent.length;
        }
        if (item.mPlusContent != null) {
            hMax += item.mPlusContent.length;
        }
        if (itemIdSelect / numW < numHPaint / 2 + d) {
            yCon = yBegin + (itemIdSelect / numW + 1) * wOneItem + 2;
            // If the popup would run into the command bar, it is moved up so that its bottom edge
            // sits just above the bar.
            if ((yCon - MainScreen.cameraSub.yCam) + (hMax + 1) * GameCanvas.hText > GameCanvas.h - (GameCanvas.hCommand - 5)) {
                yCon = GameCanvas.h - (GameCanvas.hCommand - 5) - ((hMax + 1) * GameCanvas.hText - MainScreen.cameraSub.yCam);
            }
        } else {
            yCon = yBegin + (itemIdSelect / numW) * wOneItem -7 - hMax * GameCanvas.hText - MainScreen.cameraSub.yCam;
            if (yCon - MainScreen.cameraSub.yCam < 6) {
                yCon = 6 + MainScreen.cameraSub.yCam;
            }
        }

        // A popup taller than hMaxContent less hcmd gets a scroll list whose limit is the
        // overflow. For example, 8 lines plus 1 at hText 12 gives 108; against a 100-pixel maximum
        // the limit is 8.
        if ((hMax + 1) * GameCanvas.hText > MainTabNew.hMaxContent - hcmd) {

            listContent = new ListNew(xCon, yCon, wContent, MainTabNew.hMaxContent, 0, 0, (hMax + 1) * GameCanvas.hText - (MainTabNew.hMaxContent - hcmd));
        }
    }

    /**
     * Runs once per selection when the delay timer reaches timeRequest. It loads name, colour, pet
     * data and optional extra lines from the selected item, then lays out either the side panel or
     * a floating popup. Clearing the content first means an invalid index leaves an empty popup.
     */
    public void setPaintInfo() {

        mVector vecData = vecRewardList;
        mContent = null;
        mSubContent = null;
        mPlusContent = null;
        if (itemIdSelect < vecData.size() && itemIdSelect >= 0) {
            Item item = (Item) vecData.elementAt(itemIdSelect);
            
            // While setNameNull reports true, the timer is reset to zero, so this whole method
            // runs again once the delay passes.
            if (item.setNameNull()) {
                MainTabNew.timePaintInfo = 0;
                return;
            }

            if (item.ItemCatagory == 9) {
                MsgDialog.pet = (PetItem) item;
                isPet = true;
            } else {
                isPet = false;
            }

            name = item.itemName;
            colorName = item.colorNameItem;
            if (item.ItemCatagory == 3 || typeTab == 8) {
                mPlusContent = item.mPlusContent;
                mPlusColor = item.mPlusColor;
            }

            // ---------- set mcontent -------------
            listContent = null;
             if (longwidth > 0) {
                int hMax = 1;
                mContent = item.mcontent;
                mcolor = item.mColor;

                if (item.mcontent != null) {
                    hMax += mContent.length;
                }
                if (item.mPlusContent != null) {
                    hMax += item.mPlusContent.length;
                }
                // In the side panel, text taller than hMaxContent scrolls with the overflow as its
                // limit. On touch devices a list with limit 0 is still made, so drags over the
                // panel are handled.
                if (hMax * GameCanvas.hText > MainTabNew.hMaxContent) {
                    listContent = new ListNew(xlongwidth, ylongwidth, longwidth, MainTabNew.hMaxContent, 0, 0, (hMax) * GameCanvas.hText - MainTabNew.hMaxContent);
                } else if (GameCanvas.isTouch) {
                     listContent = new ListNew(xlongwidth, ylongwidth, longwidth, MainTabNew.hMaxContent, 0, 0, 0);
                }
             } else {
                wContent = item.sizeW;
                setYCon(item);
                // The popup is aligned to the selected column. Columns 0 and 1 start at the cell
                // centre, columns 2 to 4 are centred on it, and column 5 ends at it. For example,
                // column 3 with wOneItem 30 and wContent 100 gives xCon = xBegin + 55.
                if ((itemIdSelect % numW) < 2) {
                    xCon = xBegin + wOneItem / 2 + itemIdSelect % numW * wOneItem;
                } else if ((itemIdSelect % numW) < 5) {
                    xCon = xBegin + wOneItem / 2 + itemIdSelect % numW * wOneItem - wContent / 2;
                } else {
                    xCon = xBegin + wOneItem / 2 + itemIdSelect % numW * wOneItem - wContent;
                }
            }        
        } else {
            // An index past the end is clamped to the last item, so an empty list gives -1. The
            // timer is reset so the popup is rebuilt after the delay.
            if (itemIdSelect > vecData.size() - 1) {
                itemIdSelect = vecData.size() - 1;
               
            }
            MainTabNew.timePaintInfo = 0;
        }

    }

    @Override
    public void backTab() {
        Focus = 0;
        super.backTab();
    }

    private boolean atDestination(Vector2 v1, Vector2 v2) {
        if (Vector2.distance(v1, v2) < AT_DESTINATION_LIMIT) return true;
        return false;
    }

    /**
     * Handles keys only while focused. In the reward section, up and down move a row (6 items) or
     * scroll a scrollable popup, and left and right move one item. Left from column 0 hands focus
     * back. In the drawing section after shuffling, left and right cycle the cursor over the five
     * slots, so moving left from 0 gives 4. The base class always runs afterwards.
     */
    public void updatekey() {
        mVector vecData = vecRewardList;
        if (Focus == 1) {
            int oldIdSelect = itemIdSelect;
            boolean isUpDown = false;
            if (sectionType != TabLottery.SECTION_LOTTERY_DRAWING) {
                if (listContent != null) {
                    if (GameCanvas.keyMyHold[2]) {
                        // cmtoX serves as the scroll target of the popup list here. Each press
                        // moves it by one text line, clamped to 0..cmxLim.
                        if (listContent.cmtoX > 0) {
                            listContent.cmtoX -= GameCanvas.hText;
                        } else {
                            listContent.cmtoX = 0;
                        }
                        GameCanvas.clearKeyHold(2);
                    } else if (GameCanvas.keyMyHold[8]) {
                        if (listContent.cmtoX < listContent.cmxLim) {
                            listContent.cmtoX += GameCanvas.hText;
                        } else {
                            listContent.cmtoX = listContent.cmxLim;
                        }
                        GameCanvas.clearKeyHold(8);
                    }
                } else {
                    if (GameCanvas.keyMyHold[2]) {
                        itemIdSelect -= numW;
                        GameCanvas.clearKeyHold(2);
                        isUpDown = true;
                    } else if (GameCanvas.keyMyHold[8]) {
                        itemIdSelect += numW;
                        GameCanvas.clearKeyHold(8);
                        isUpDown = true;
                    }
                }
                if (GameCanvas.keyMyHold[4]) {
                    if (itemIdSelect % numW == 0) {
                        Focus = 0;
                    } else {
                        --itemIdSelect;
                    }

                    GameCanvas.clearKeyHold(4);
                    isUpDown = true;
                } else if (GameCanvas.keyMyHold[6]) {
                    itemIdSelect++;
                    GameCanvas.clearKeyHold(6);
                    isUpDown = true;
                }
                // After any move, the popup list is discarded and the index goes through
                // resetSelect with the last valid index. The repaint timer is then set so the
                // change shows.
                if (isUpDown) {
                    listContent = null;
                    itemIdSelect = resetSelect(itemIdSelect, vecData.size() - 1, false);

                    if (!GameCanvas.isTouch) {
                        if (typeTab != 0) {
                            if (typeTab == 9)
                            {

                            }
                        }
                    }
                    TabScreenNew.timeRepaint = 10;

                }
                // When the selection changes, the camera scrolls so the selected row sits one row
                // below the top. The popup delay also restarts.
                if (oldIdSelect != itemIdSelect) {
                    MainScreen.cameraSub.moveCamera(0, (itemIdSelect / numW - 1) * wOneItem);
                    MainTabNew.timePaintInfo = 0;
                }
            } else {
                if (endDraw) {
                    if (GameCanvas.keyMyHold[4]) {
                        --curSelectPointerIdx;
                        if (curSelectPointerIdx < 0) {
                            curSelectPointerIdx = posArray.length - 1;
                        }
                        GameCanvas.clearKeyHold(4);
                    } else if (GameCanvas.keyMyHold[6]) {
                        ++curSelectPointerIdx;
                        if (curSelectPointerIdx > posArray.length - 1) {
                            curSelectPointerIdx = 0;
                        }
                        GameCanvas.clearKeyHold(6);
                    }
                }
            }
        }
        super.updatekey();
    }

    /**
     * For touch input. In the reward section, drags over a scrollable popup scroll it and block
     * grid handling. Otherwise the grid list scrolls and a tap selects a cell. In the drawing
     * section, a tap on a glass becomes a pending pick. The visible buttons get pointer updates
     * under the same conditions used to paint them.
     */
    public void updatePointer() {
        if (sectionType == TabLottery.SECTION_CHOOSE_REWARD) {
            boolean isUpdateDetail = false;
            if (listContent != null) {
                if (GameCanvas.isPoint(listContent.x, listContent.y, listContent.maxW, listContent.maxH)) {
                    isUpdateDetail = true;
                    listContent.update_Pos_UP_DOWN();
                }
            }
            if (GameCanvas.isTouch) {
                if (!isUpdateDetail) {
                    list.update_Pos_UP_DOWN();
                    MainScreen.cameraSub.yCam = list.cmx;
                }
            }
            if (GameCanvas.isPointSelect(xBegin, yBegin, numW * wOneItem, hblack - wOne5 / 2) && !isUpdateDetail) {
                // The cell is found from tap coordinates plus camera scroll. For example, with
                // wOneItem 30, a tap 70 pixels right and 95 pixels down in content space gives
                // column 2, row 3, so index 2 + 18 = 20. A tap beyond the last item clears the
                // selection.
                int idSelect = (GameCanvas.px - xBegin) / wOneItem + (GameCanvas.py - yBegin + MainScreen.cameraSub.yCam) / wOneItem * numW;
                if (idSelect >= 0 && idSelect < vecRewardList.size()) {
                    GameCanvas.isPointerSelect = false;
                    MainTabNew.timePaintInfo = 0;
                    itemIdSelect = idSelect;
                    if (Focus != 1) {
                        Focus = 1;
                    }

                } else {
                    MainTabNew.timePaintInfo = 0;
                    itemIdSelect = -1;

                }
            }
        } else if (sectionType == TabLottery.SECTION_LOTTERY_DRAWING) {
            // Each glass is hit-tested as a box the size of the glass image centred on its fixed
            // slot, and the first match wins. The pick is only stored here; update commits it on
            // the next frame.
            int w = mImage.getImageWidth(AvMain.imgGlass.image);
            int h = mImage.getImageHeight(AvMain.imgGlass.image);

            if (endDraw) {
                for (int i = 0; i < posArray.length; i++) {
                    if (GameCanvas.isPointSelect((int) fixPosArray[i].x - w / 2, (int) fixPosArray[i].y - h / 2, w, h)) {
                        selectIdx = i;
                        GameCanvas.isPointerSelect = false;
                        break;
                    }
                }
            }
        }

        if (vecListCmd != null) {
            if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
                if (Focus == 1 || MainTabNew.longwidth > 0) {
                    for (int i = 0; i < vecListCmd.size(); i++) {
                        iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                        cmd.updatePointer();
                    }
                }
            }
        }
        super.updatePointer();
    }

    @Override
    public void commandTab(int atc, int index) {
        super.commandTab(atc, index);
    }

    @Override
    public void commandPointer(int the, int subThe) {
        switch (the) {
            case -1:
                // After a pick, back calls GameCanvas.game.Show instead of only leaving the tab.
                if (TabLottery.waitForNewPlay) {
                    GameCanvas.game.Show();
                } else {
                    backTab();
                }
                break;

            case 0:         // start draw
                // Starting is refused while a shuffle runs or picking is open, so a second press
                // cannot restart the count mid-draw.
                if ((TabLottery.beginDraw || endDraw)) return;
                TabLottery.beginDraw = true;
                moveCount = 0;
                velocity = 0.0f;

                if (!GameCanvas.isTouch) {
                    center = null;
                    right = null;
                    left = null;
                }
                setCommand();
                break;
            case 1:        // select item to draw
                // Request type 1 sends the chosen reward index. It is skipped after a pick, when
                // continue (case 4) sends the same request instead.
                if (!waitForNewPlay) {
                    GlobalService.gI().request_LotteryItems((byte) 1, (byte) itemIdSelect);
                    if (!GameCanvas.isTouch) {
                        center = cmdStartDraw;
                        right = null;
                        left = null;
                    }
                }
                break;
            case 2:
                GlobalService.gI().request_LotteryItems((byte) 0, (byte) 0);
                break;
            // Copies the cursor into selectIdx so update commits it exactly like a tap. In key
            // mode the soft keys switch to continue, repick and close.
            case 3:        // select glass
                selectIdx = curSelectPointerIdx;
                if (!GameCanvas.isTouch) {
                    center = cmdContinue;
                    left = cmdRepick;
                    cmdBack.caption = T.close;
                    right = cmdBack;
                }
                break;
            case 4:         // play again
                // Sends the same request as case 1, then resets shuffle counters, pick state, win
                // flag, lucky slot and reward speed. It also recentres the reward picture so the
                // next round starts from the constructor's initial state. isReady and the slot
                // arrays are not reset here.
                GlobalService.gI().request_LotteryItems((byte) 1, (byte) itemIdSelect);
                if (!GameCanvas.isTouch) {
                    center = cmdStartDraw;
                    right = null;
                    left = null;
                }
                TabLottery.waitForNewPlay = false;
                TabLottery.beginDraw = false;
                this.endDraw = false;
                this.moveDone = true;
                TabLottery.isWin = false;
                this.moveCount = 0;
                this.selectIdx = -1;
                this.curSelectPointerIdx = -1;
                selectNumber = -1;
                luckyNumber = -1;
                itemVel = 1.f;
                rewardPos = new Vector2(xBegin + wblack / 2, yBegin + hblack / 2);
                break;
        }
        super.commandPointer(the, subThe);
    }


}
