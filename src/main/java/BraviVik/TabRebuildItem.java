/*
 * Runs a crafting tab whose mode, typeRebuild, picks the flow: TYPE_REBUILD upgrades itemRe one
 * tier for a price (or combines it when isTabHopNguyenLieu is set), TYPE_REPLACE_PLUS acts on
 * itemPlus and itemFree, TYPE_REBUILD_WING creates or upgrades itemWing, and the other modes send
 * itemRe with the vecGem entries. The constructor lays out slots and commands, init() assigns
 * them, and commandPointer sends GlobalService requests. update() then steps the static isBeginEff
 * stage (1 start, 2 wait for isNextRebuild, 3 or 4 result effects, 5 reveal, 6 reset) while
 * paint() draws slots, effects and the info panel.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectEnd;
import DrameTro.EffectSkill;
import DrameTro.MainEffect;

import GameObjects.Item;
import GameObjects.MainItem;

import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.AvMain;
import Model.Menu2;
import Model.T;

import netcommand.global.GlobalService;

public class TabRebuildItem extends MainTabNew {

    /**
     * Mode of this instance, one of the TYPE_ constants below; every setup, update, paint and
     * command branch switches on it.
     */
    byte typeRebuild = 0;
    public static byte TYPE_REBUILD = 0;
    public static byte TYPE_REPLACE_PLUS = 1;
    public static byte TYPE_REBUILD_WING = 2;
    public static byte TYPE_KHAM_NGOC = 3;
    public static byte TYPE_GHEP_NGOC = 4;
    public static byte TYPE_DUC_LO = 5;
    public static byte TYPE_ANY = 6;
    /**
     * Action codes passed as the first argument of GlobalService.KhamNgoc; they are separate from
     * the TYPE_ tab modes above.
     */
    public static byte KHAM_NGOC = 0;
    public static byte GHEP_NGOC = 1;
    public static byte DUC_LO = 2;
    /**
     * Per-entry quantity text and colour flag for the TYPE_ANY material list, indexed like vecGem;
     * paintconTenAny draws numofGem[i] red when numColor[i] is 0 and green otherwise, and both
     * arrays hold five entries.
     */
    public static String[] numofGem = new String[]{"", "", "", "", ""};
    public static byte[] numColor = new byte[]{0, 0, 0, 0, 0};
    /**
     * Number of 32-pixel background tiles across and down the inner area, computed in the
     * constructor from wblack and hblack minus an 8-pixel border.
     */
    int maxw, maxh;
    /**
     * Index into imgTab for the background tile; paintRect sets it to 12 before every tile.
     */
    int indexPaint = 12;

    //content
    int winfo = 140;
    /**
     * Screen centre of each slot as [slot][x or y]; the row count depends on the mode (6, 2 or 7),
     * and in the six- and seven-slot layouts the last row is the centre slot.
     */
    int[][] posMaterial;
    /**
     * Material names by slot, filled by paintInfoRebuild whenever Item.getMaterial returns the
     * material, so a name already seen stays shown on frames where the lookup returns null.
     */
    public static String[] mNameMaterial;

    //INFO
    int xinfo, yinfo;
    //REBUILD
    public static DataRebuildItem[] dataRebuild;
    /**
     * Item in the centre slot for the single-item modes; its tier is the row index into
     * dataRebuild for prices and material requirements. Like most fields here it is static, so it
     * survives when a new tab instance is built.
     */
    public static MainItem itemRe;
    //REPLACE
    public static MainItem itemPlus;
    /**
     * The two items of TYPE_REPLACE_PLUS, drawn in slots 0 and 1; both must be set before the
     * replace command is offered or sent.
     */
    public static MainItem itemFree;
    //REWING
    public static MainItem itemWing;

    /**
     * Held counts of each rebuild material, compared slot by slot with dataRebuild[tier].mValue to
     * mark shortages red; idMaterial gives the material id shown in each slot.
     */
    public static int[] numMaterialInven;
    public static short[] idMaterial;
    /**
     * Held counts and recipe entries for TYPE_REBUILD_WING; dataWing[i] pairs with
     * numWingMaterialInven[i], and a null dataWing hides the wing info panel and the action
     * command.
     */
    public static int[] numWingMaterialInven;
    public static DataRebuildItem[] dataWing;
    /**
     * Values shown in the wing confirmation; isChetao is passed unchanged to every Rebuild_Wing
     * request, and idWingOk is the inventory id looked up in stage 5 to reload itemWing.
     */
    public static int priceWing = 0;
    public static int timeUseWing;
    public static String nameWing = "";
    public static int isChetao = 0;
    public static short lvReWing = 0;
    public static short idWingOk = 0;
    /**
     * Text shown under T.tilemayman in the rebuild panel; stage 5 of the update paths copies
     * tilemaymanafter into it, so the new text appears together with the refreshed item.
     */
    public static String tilemayman = "test nao";
    public static String tilemaymanafter;

    //Effect
    public static byte isBeginEff = 0;
    /**
     * isBeginEff above is the animation stage: 0 is idle and accepts input, 1 to 6 animate while
     * updatekey and updatePointer ignore input; this class only reads 1, never assigns it.
     * isNextRebuild is the result stage 2 waits for: 3 and 4 pick the two end effects, any other
     * value keeps stage 2 waiting.
     */
    public static byte isNextRebuild = 0;
    public static boolean isLucky = false;
    public static boolean isShow;

    /**
     * Commands built in the constructor by mode; the integer passed to iCommand is the case
     * commandPointer receives (0 action, 1 info, 3 replace, 4 wing menu, 9 quick upgrade).
     */
    iCommand cmdHoiDap, cmdView, cmcloseInfo, cmdHoiReplace, cmdHoiReWing, cmdHopThanh, cmdDapnhanh;
    /**
     * Running effects, shared by all instances; update() advances and prunes them, paint() draws
     * them over the slots, and stage 5 waits for the list to empty.
     */
    public static mVector vecEffRe = new mVector("TabRebuildItem vecEffRe");
    /**
     * Result message shown in the NPC menu when an animation reaches its reveal stage.
     */
    public static String contentShow = "";
    /**
     * Touch buttons, drawn and hit-tested only while no menu or dialog is open and the tab has
     * focus or the wide layout is used.
     */
    mVector vecListCmd = new mVector("TabRebuildItem vecListCmd");

    /**
     * Gems or materials placed by the player, in slot order: entry i is drawn at posMaterial[i]
     * and sent in that position.
     */
    public static mVector vecGem = new mVector("TabRebuildItem vecGem");

    /**
     * Set when a replace or wing animation ends; while true the replace panel and the replace and
     * wing commands stay hidden, and the next initReplace or initReWing clears the placed items
     * and resets it.
     */
    public static boolean resetItemReplace = false;
    public byte typekham;
    /**
     * Quick-upgrade flag set by command 9; updateRebuild then skips the waiting stage and reports
     * the result as a chat line instead of the NPC menu. It is reset in the constructor, in
     * initRebuild and at stage 6.
     */
    public static boolean isDapnhanh = false;
    /**
     * Scroll state for the TYPE_ANY material list on touch screens.
     */
    Scroll scr = new Scroll();

    /**
     * Builds the tab for one mode: works out the drawing area, info-panel position, slot layout
     * and commands, then calls init() and loads the background image. The quick-upgrade and
     * combine flags are cleared first so a previous tab does not leave them set.
     */
    public TabRebuildItem(String nameTab, byte typeRebuild) {
        isDapnhanh = false;
        isTabHopNguyenLieu = false;
        imgStarRebuild = null;
        this.typeRebuild = typeRebuild;
        typeTab = 10;
        this.nameTab = nameTab;
        // Origin of the black drawing area; wblack and hblack give its size.
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        // The division rounds down, so a 180-wide area gives (180 - 8) / 32 = 5; paintRect draws
        // one more column pinned to the right edge.
        maxw = (wblack - 8) / 32;
        maxh = (hblack - 8) / 32;
        // Wide layout: the info panel goes in the side column given by the inherited longwidth
        // fields.
        if (longwidth > 0) {
            winfo = longwidth;
            xinfo = xlongwidth;
            yinfo = ylongwidth + wOneItem / 2;
        } else {
            // Narrow layout centres the 140-pixel panel over the area and clamps its top so the
            // 150-pixel form plus two command bars fit; with h 320 and hCommand 25 the top is at
            // most 320 - 25 - 150 - 25 = 120.
            xinfo = xBegin + wblack / 2 - winfo / 2;
            yinfo = yBegin + 4;
            if (yinfo > GameCanvas.h - GameCanvas.hCommand - 150 - GameCanvas.hCommand) {
                yinfo = GameCanvas.h - GameCanvas.hCommand - 150 - GameCanvas.hCommand;
            }
        }
        // Small screens always use that lowest position.
        if (GameCanvas.isSmallScreen) {
            yinfo = GameCanvas.h - GameCanvas.hCommand - 150 - GameCanvas.hCommand;
        }
        // Touch screens label the back command as close.
        cmdBack = new iCommand(T.back, -1, this);
        cmdView = new iCommand(T.info, 1, this);
        if (GameCanvas.isTouch) {
            cmdBack.caption = T.close;
        }

        // Offsets from the centre: slot 4 is 52 pixels above, slots 0 and 2 are 52 to each side
        // and 16 up, slots 3 and 1 are 32 to each side and 45 down.
        if (this.typeRebuild == TYPE_REBUILD || this.typeRebuild == TYPE_KHAM_NGOC || this.typeRebuild == TYPE_DUC_LO || this.typeRebuild == TYPE_GHEP_NGOC || this.typeRebuild == TYPE_ANY) {
            // slots 0..4 hold materials, slot 5 is the center item
            posMaterial = mSystem.new_M_Int(6, 2);
            posMaterial[4][0] = xBegin + wblack / 2;
            posMaterial[4][1] = yBegin + hblack / 2 - 52;

            posMaterial[2][0] = xBegin + wblack / 2 + 52;
            posMaterial[2][1] = yBegin + hblack / 2 - 16;
            posMaterial[1][0] = xBegin + wblack / 2 + 32;
            posMaterial[1][1] = yBegin + hblack / 2 + 45;
            posMaterial[3][0] = xBegin + wblack / 2 - 32;
            posMaterial[3][1] = yBegin + hblack / 2 + 45;

            posMaterial[0][0] = xBegin + wblack / 2 - 52;
            posMaterial[0][1] = yBegin + hblack / 2 - 16;

            posMaterial[5][0] = xBegin + wblack / 2;
            posMaterial[5][1] = yBegin + hblack / 2;
            // A fresh tab starts without the lucky slot and with the panel closed; the right soft
            // key stays empty until init assigns it.
            isLucky = false;
            right = null;
            isShow = false;
            cmdHoiDap = new iCommand(T.dapdo, 0, this);
            cmdDapnhanh = new iCommand(T.dapnhanh, 9, this);

            // Both buttons get the same spot under the wide panel, 10 pixels up with the
            // fraButton2 frame on 320-wide screens and 15 up otherwise; vecListCmd only ever
            // receives cmdHoiDap, and cmdDapnhanh is offered inside the confirmation menu.
            if (longwidth > 0) {
                int ytemp = ylongwidth + hSmall;
                int xtemp = xlongwidth;
                if (MainTabNew.is320) {
                    cmdHoiDap.setPos(xtemp + longwidth / 2, ytemp - 10, PaintInfoGameScreen.fraButton2, cmdHoiDap.caption);
                    cmdDapnhanh.setPos(xtemp + longwidth / 2, ytemp - 10, PaintInfoGameScreen.fraButton2, cmdDapnhanh.caption);

                } else {
                    cmdHoiDap.setPos(xtemp + longwidth / 2, ytemp - 15, null, cmdHoiDap.caption);
                    cmdDapnhanh.setPos(xtemp + longwidth / 2, ytemp - 15, null, cmdDapnhanh.caption);
                }
            } else if (GameCanvas.isTouch) {
                cmdHoiDap.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdHoiDap.caption);
                cmdDapnhanh.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdDapnhanh.caption);
                cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2 - 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdView.caption);
            }
        } else if (this.typeRebuild == TYPE_REPLACE_PLUS) {
            // Two slots, 52 pixels left and right of centre and 16 up: slot 0 for itemPlus, slot 1
            // for itemFree.
            posMaterial = mSystem.new_M_Int(2, 2);
            posMaterial[1][0] = xBegin + wblack / 2 + 52;
            posMaterial[1][1] = yBegin + hblack / 2 - 16;
            posMaterial[0][0] = xBegin + wblack / 2 - 52;
            posMaterial[0][1] = yBegin + hblack / 2 - 16;
            cmdHoiReplace = new iCommand(T.replace, 3, this);
            if (longwidth > 0) {
                int ytemp = ylongwidth + hSmall;
                int xtemp = xlongwidth;
                if (MainTabNew.is320) {
                    cmdHoiReplace.setPos(xtemp + longwidth / 2, ytemp - 10, PaintInfoGameScreen.fraButton2, cmdHoiReplace.caption);
                } else {
                    cmdHoiReplace.setPos(xtemp + longwidth / 2, ytemp - 15, null, cmdHoiReplace.caption);
                }
            } else if (GameCanvas.isTouch) {
                cmdHoiReplace.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdHoiReplace.caption);
                cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2 - 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdView.caption);
            }
        } else if (this.typeRebuild == TYPE_REBUILD_WING) {
            // Six material slots around the centre slot 6: 52 pixels straight above and below, and
            // 46 to each side at 26 up or down.
            posMaterial = mSystem.new_M_Int(7, 2);
            posMaterial[1][0] = xBegin + wblack / 2;
            posMaterial[1][1] = yBegin + hblack / 2 - 52;

            posMaterial[5][0] = xBegin + wblack / 2 + 46;
            posMaterial[5][1] = yBegin + hblack / 2 - 26;
            posMaterial[2][0] = xBegin + wblack / 2 + 46;
            posMaterial[2][1] = yBegin + hblack / 2 + 26;
            posMaterial[4][0] = xBegin + wblack / 2;
            posMaterial[4][1] = yBegin + hblack / 2 + 52;

            posMaterial[0][0] = xBegin + wblack / 2 - 46;
            posMaterial[0][1] = yBegin + hblack / 2 + 26;
            posMaterial[3][0] = xBegin + wblack / 2 - 46;
            posMaterial[3][1] = yBegin + hblack / 2 - 26;
            posMaterial[6][0] = xBegin + wblack / 2;
            posMaterial[6][1] = yBegin + hblack / 2;
            cmdHoiReWing = new iCommand(T.nangcap, 4, this);
            if (longwidth > 0) {
                int ytemp = ylongwidth + hSmall;
                int xtemp = xlongwidth;
                if (MainTabNew.is320) {
                    cmdHoiReWing.setPos(xtemp + longwidth / 2, ytemp - 10, PaintInfoGameScreen.fraButton2, cmdHoiReWing.caption);
                } else {
                    cmdHoiReWing.setPos(xtemp + longwidth / 2, ytemp - 15, null, cmdHoiReWing.caption);
                }
            } else if (GameCanvas.isTouch) {
                cmdHoiReWing.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdHoiReWing.caption);
                cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2 - 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdView.caption);
            }
        }
        // init runs after the commands exist, since it assigns them to the soft keys or
        // vecListCmd.
        init();

        // TYPE_REBUILD_WING uses its own background image; paint() draws it in two halves.
        if (this.typeRebuild == TYPE_DUC_LO || this.typeRebuild == TYPE_GHEP_NGOC || this.typeRebuild == TYPE_KHAM_NGOC || this.typeRebuild == TYPE_REBUILD || this.typeRebuild == TYPE_REPLACE_PLUS || this.typeRebuild == TYPE_ANY) {
            imgStarRebuild = mImage.createImage("/interface/rebuild.img");
        } else if (this.typeRebuild == TYPE_REBUILD_WING) {
            imgStarRebuild = mImage.createImage("/interface/rebuild2.img");
        }
    }

    /**
     * Copies itemRe's name, text arrays and colours into the inherited panel fields read by
     * paintContentNew, then sizes a scroll list for them. Without itemRe the content fields end up
     * null and listContent stays null.
     */
    public void setPaintInfo() {
        mContent = null;
        mSubContent = null;
        mPlusContent = null;
        if (itemRe != null) {
            if (itemRe.itemName != null) {
                name = itemRe.itemName;
            }
        }
        listContent = null;
        if (itemRe != null) {
            // One line for the title, plus one per content line and one per plus line.
            int countLine = 1;
            mContent = itemRe.mcontent;
            moreInfoconten = itemRe.moreContenGem;

            mPlusContent = itemRe.mPlusContent;
            mPlusColor = itemRe.mPlusColor;

            mcolor = itemRe.mColor;
            colorName = itemRe.colorNameItem;

            if (itemRe.mcontent != null) {
                countLine += mContent.length;
            }
            if (itemRe.mPlusContent != null) {
                countLine += itemRe.mPlusContent.length;
            }
            // Scrolls by the overflow past hMaxContent less 30: with hText 12 and 10 lines, 120
            // pixels against hMaxContent 100 exceeds 70, giving a scroll range of 120 - 70 = 50.
            // Touch screens still get a list, with no scroll, when the text fits.
            if (countLine * GameCanvas.hText > hMaxContent - 30) {
                listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, countLine * GameCanvas.hText - (hMaxContent - 30));
            } else if (GameCanvas.isTouch) {
                listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, 0);
            }
        }
    }

    /**
     * Handles every command of the tab by index; subIndex carries the currency choice for case 2.
     * Every case except the TYPE_ANY medal upgrade goes on to super.commandPointer afterwards,
     * since that branch returns.
     */
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case -1:
                backTab();
                break;
            case 0: //dapdo
            // Index 9 runs the same request as 0 but marks a quick upgrade first.
            case 9:
                if (index == 9) {
                    isDapnhanh = true;
                }
                // TYPE_ANY sends one of three Hop_rac requests: with the upgrade-medal flag and an
                // item, with the create-medal flag, or combining from the first placed entry;
                // vecGem is emptied after each send.
                if (typeRebuild == TYPE_ANY) {
                    if (isUPgradeMedal && itemRe != null) {
                        GlobalService.gI().Hop_rac((byte) 4, (short) itemRe.Id, (byte) itemRe.ItemCatagory);
                        vecGem.removeAllElements();
                        return;
                    } else if (isCreate_medal) {
                        GlobalService.gI().Hop_rac((byte) 3);
                        vecGem.removeAllElements();
                    } else if (vecGem.size() > 0) {
                        MainItem itemnl1 = (MainItem) vecGem.elementAt(0);
                        if (itemnl1 != null) {
                            GlobalService.gI().Hop_rac((byte) 2, (short) itemnl1.Id, (byte) itemnl1.ItemCatagory);
                            vecGem.removeAllElements();
                        }
                    } else {
                        GameCanvas.start_Ok_Dialog(T.bonguyenlieu);
                    }
                    break;
                }
                // Sends itemRe with the first gem's id, or -1 when that entry is null.
                if (typeRebuild == TYPE_DUC_LO) {
                    int idNgoc = -1;
                    if (itemRe != null && vecGem.size() > 0) {
                        MainItem itemnl1 = (MainItem) vecGem.elementAt(0);
                        if (itemnl1 != null) {
                            idNgoc = itemnl1.Id;
                        }
                        GlobalService.gI().KhamNgoc(DUC_LO, itemRe.Id, idNgoc, -1, -1);
                    } else {
                        GameCanvas.start_Ok_Dialog(T.chuaboduclo);
                    }
                    break;
                }
                // Only the first placed gem is sent; itemRe is not needed here.
                if (typeRebuild == TYPE_GHEP_NGOC) {
                    if (vecGem.size() > 0) {
                        MainItem itemnl1 = (MainItem) vecGem.elementAt(0);
                        if (itemnl1 != null) {
                            GlobalService.gI().KhamNgoc(GHEP_NGOC, itemnl1.Id, -1, -1, -1);
                        }
                    } else {
                        GameCanvas.start_Ok_Dialog(T.bongoc);
                    }
                    break;
                }
                // Gem ids go in slot order and unfilled positions stay -1, so two gems send id0,
                // id1, -1.
                if (typeRebuild == TYPE_KHAM_NGOC) {
                    if (itemRe != null && vecGem.size() > 0) {
                        int[] idNgoc = new int[]{-1, -1, -1};
                        for (int i = 0; i < vecGem.size(); i++) {
                            MainItem itemnl1 = (MainItem) vecGem.elementAt(i);
                            if (itemnl1 != null) {
                                idNgoc[i] = itemnl1.Id;
                            }
                        }
                        GlobalService.gI().KhamNgoc(KHAM_NGOC, itemRe.Id, idNgoc[0], idNgoc[1], idNgoc[2]);
                    } else {
                        GameCanvas.start_Ok_Dialog(T.chuaboitem);
                    }
                    break;
                }
                // TYPE_REBUILD builds a confirmation menu with one entry per non-zero price of the
                // current tier, coin as subIndex 0 and gems as subIndex 1, both leading to case 2.
                // When neither price is set the menu opens with no entries and an empty message.
                if (itemRe != null) {
                    int countCmd = 0;
                    String mess = "";
                    mVector menuSecond = new mVector("TabRebuildItem menu");
                    // Prices come from the dataRebuild row for itemRe's tier.
                    if (dataRebuild[itemRe.tier].priceCoin != 0) {
                        menuSecond.addElement(new iCommand(T.coin, 2, 0, this));
                        mess = T.dapbangxu + MainItem.getDotNumber(dataRebuild[itemRe.tier].priceCoin) + " " + T.coin + "?";
                        countCmd++;
                    }
                    if (dataRebuild[itemRe.tier].priceGold != 0) {
                        menuSecond.addElement(new iCommand(T.gem, 2, 1, this));
                        // Replaces the coin message when only the gem price is set; the countCmd
                        // == 2 check below then overwrites both with a combined question.
                        mess = T.dapbangxu + dataRebuild[itemRe.tier].priceGold + " " + T.gem + "?";
                        countCmd++;
                    }
                    if (countCmd == 2) {
                        mess = T.hoidapxuluong + MainItem.getDotNumber(dataRebuild[itemRe.tier].priceCoin) + " " + T.coin + T.hay + dataRebuild[itemRe.tier].priceGold + " " + T.gem + "?";
                    }
                    // quick upgrade (case 9) is offered here; it asks the same question again
                    if (index == 0 && countCmd > 0) {
                        menuSecond.addElement(cmdDapnhanh);
                    }
                    GameCanvas.menu2.startAt_NPC(menuSecond, mess, Menu2.IdNPCLast, (byte) 2, false, 0);
                }
                break;
            // Only the narrow layout toggles the panel; the wide layout always shows it.
            case 1: // view Info   
                if (longwidth != 0) {
                    break;
                }
                // The toggle is allowed only when the mode has something to describe, and a
                // TYPE_ANY tab always can; TYPE_DUC_LO and TYPE_GHEP_NGOC fall into the else
                // branch and keep the panel closed.
                if ((itemRe != null && (typeRebuild == TYPE_REBUILD || typeRebuild == TYPE_KHAM_NGOC))
                        || (itemPlus != null && itemFree != null && typeRebuild == TYPE_REPLACE_PLUS)
                        || (typeRebuild == TYPE_REBUILD_WING && dataWing != null) || typeRebuild == TYPE_ANY) {
                    isShow = !isShow;
                } else {
                    isShow = false;
                }
                // Keypad screens relabel the soft key; touch screens move the button to the
                // panel's top-right corner as a close icon and back to the bottom-right when the
                // panel closes.
                if (isShow) {
                    if (!GameCanvas.isTouch) {
                        cmdView.caption = T.close;
                    } else {
                        cmdView.setPos(xinfo + winfo - 12, yinfo + 10, PaintInfoGameScreen.fraCloseMenu, "");
                    }
                } else {
                    if (!GameCanvas.isTouch) {
                        cmdView.caption = T.info;
                    } else {
                        cmdView.caption = T.info;
                        cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2, null, cmdView.caption);
                    }
                }
                break;
            case 2: //Ok dap doo
                if (itemRe != null) {
                    GameCanvas.menu2.doCloseMenu();
                    // Action 2 with id 0; subIndex tells the server the currency, 0 for coin and 1
                    // for gems as set up in case 0. The narrow panel is then closed and the info
                    // button reset before the wait dialog opens.
                    GlobalService.gI().Rebuild_Item((byte) 2, (short) 0, (byte) subIndex);
                    if (longwidth == 0) {
                        isShow = false;
                        if (!GameCanvas.isTouch) {
                            cmdView.caption = T.info;
                        } else {
                            cmdView.caption = T.info;
                            cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2, null, cmdView.caption);
                        }
                    }
                    GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                }
                break;
            // Requires both items; the request itself carries no item ids.
            case 3: //ok replace
                if (itemFree != null && itemPlus != null) {
                    GlobalService.gI().Replace_Item((byte) 1, (short) 0);
                    GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                }
                break;
            // Asks to create when itemWing is null and to upgrade otherwise; the message lists
            // priceWing, lvReWing and timeUseWing, and the single entry leads to case 5 or 6.
            case 4: //Menu ReWing
                mVector menuSecond = new mVector("TabRebuildItem menu2");
                String mess = "";
                if (itemWing == null) {
                    mess = T.hoiTaoCanh + nameTab + "? " + T.phi + ": " + MainItem.getDotNumber(priceWing) + " " + T.coin + ", " + T.LVyeucau + lvReWing + ", " + T.timeyeucau + PaintInfoGameScreen.getStringTime(timeUseWing) + ".";
                    menuSecond.addElement(new iCommand(T.taoCanh, 5, 0, this));
                } else {
                    mess = T.hoinangcapcanh + nameWing + "? " + T.phi + ": " + MainItem.getDotNumber(priceWing) + " " + T.coin + ", " + T.LVyeucau + lvReWing + ", " + T.timeyeucau + PaintInfoGameScreen.getStringTime(timeUseWing) + ".";
                    menuSecond.addElement(new iCommand(T.nangcap, 6, 0, this));
                }
                GameCanvas.menu2.startAt_NPC(menuSecond, mess, Menu2.IdNPCLast, (byte) 2, false, 0);
                break;
            case 5:
                GameCanvas.menu2.doCloseMenu();
                // Creation sends id 0; case 6 sends the id of itemWing instead.
                GlobalService.gI().Rebuild_Wing((byte) 1, isChetao, (short) 0);
                break;
            case 6: //nang cap
                GameCanvas.menu2.doCloseMenu();
                if (itemWing != null) {
                    GlobalService.gI().Rebuild_Wing((byte) 3, isChetao, (short) itemWing.Id);
                }
                break;
            // Sends itemRe's id and category with action 5, then closes the narrow panel and waits
            // like case 2.
            case 7: //hop thanh
                GameCanvas.menu2.doCloseMenu();
                GlobalService.gI().Rebuild_Item((byte) 5, (short) itemRe.Id, (byte) itemRe.ItemCatagory);
                if (longwidth == 0) {
                    isShow = false;
                    if (!GameCanvas.isTouch) {
                        cmdView.caption = T.info;
                    } else {
                        cmdView.caption = T.info;
                        cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2, null, cmdView.caption);
                    }
                }
                GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                break;
        }

        // Runs after the handled cases so the base tab can process shared commands.
        super.commandPointer(index, subIndex);
    }

    /**
     * Resets the info caption and runs the setup of the current mode.
     */
    public void init() {
        cmdView.caption = T.info;
        if (typeRebuild == TYPE_REBUILD || typeRebuild == TYPE_KHAM_NGOC || typeRebuild == TYPE_GHEP_NGOC || typeRebuild == TYPE_DUC_LO || typeRebuild == TYPE_ANY) {
            initRebuild();
        } else if (typeRebuild == TYPE_REPLACE_PLUS) {
            initReplace();
        } else if (typeRebuild == TYPE_REBUILD_WING) {
            initReWing();
        }
    }

    /**
     * Sets up TYPE_REPLACE_PLUS: commands are offered only when both items are present and no
     * reset is pending, running effects are cleared, and a pending reset from the last animation
     * empties both slots before the player is prompted.
     */
    private void initReplace() {
        timePaintInfo = 0;
        if (longwidth > 0) {
            isShow = true;
        }
        // Keypad: left shows info and centre acts, right is always back.
        if (!GameCanvas.isTouch) {
            if (itemPlus != null && itemFree != null && !resetItemReplace) {
                left = cmdView;
                center = cmdHoiReplace;
            }
            right = cmdBack;
        } else {
            // Touch: the wide layout gets no info button because its panel is always shown.
            vecListCmd.removeAllElements();
            if (!resetItemReplace) {
                if (itemPlus != null && itemFree != null) {
                    if (longwidth > 0) {
                        vecListCmd.addElement(cmdHoiReplace);
                    } else {
                        vecListCmd.addElement(cmdView);
                        vecListCmd.addElement(cmdHoiReplace);
                    }
                }
            }
        }
        listContent = null;
        vecEffRe.removeAllElements();
        isBeginEff = 0;
        // Starts at -1 here while the other setups use 0; updateReplace does not read it.
        isNextRebuild = -1;
        // The commands were chosen above while resetItemReplace was still true, so a pending reset
        // withholds them before it empties the slots.
        if (resetItemReplace) {
            itemFree = null;
            itemPlus = null;
            resetItemReplace = false;
        }
        // Prompts for items through an NPC menu with no entries.
        if (itemPlus == null && itemFree == null) {
            GameCanvas.menu2.startAt_NPC(null, T.boitemreplace, Menu2.IdNPCLast, (byte) 2, false, 0);
        }
    }

    /**
     * Sets up the single-item modes: keypad screens get info and action keys when an item is
     * placed or the mode works without one, and touch buttons follow the same rule, with
     * TYPE_GHEP_NGOC and TYPE_ANY always getting the action button under their own caption.
     */
    private void initRebuild() {
        isDapnhanh = false;
        timePaintInfo = 0;
        if (longwidth > 0) {
            isShow = true;
        }
        if (!GameCanvas.isTouch) {
            if (itemRe != null || typeRebuild == TYPE_GHEP_NGOC || typeRebuild == TYPE_ANY) {
                left = cmdView;
                center = cmdHoiDap;
            }
            right = cmdBack;
        } else {
            vecListCmd.removeAllElements();
            if (itemRe != null) {
                if (longwidth > 0) {
                    vecListCmd.addElement(cmdHoiDap);
                } else {
                    vecListCmd.addElement(cmdView);
                    vecListCmd.addElement(cmdHoiDap);
                }
            }
            if (typeRebuild == TYPE_GHEP_NGOC) {
                vecListCmd.addElement(cmdHoiDap);
                cmdHoiDap.caption = T.hopngoc;
            }
            if (typeRebuild == TYPE_ANY) {
                vecListCmd.addElement(cmdHoiDap);
                cmdHoiDap.caption = T.hoprac;
            }
        }
        listContent = null;
        vecEffRe.removeAllElements();
        isBeginEff = 0;
        isNextRebuild = 0;
        // Prompts for an item only in modes that need one; combine mode uses its own prompt text.
        if (itemRe == null && typeRebuild != TYPE_GHEP_NGOC && typeRebuild != TYPE_ANY) {
            String mess = isTabHopNguyenLieu ? T.hopNguyenLieu : T.bovatphamvao;
            GameCanvas.menu2.startAt_NPC(null, mess, Menu2.IdNPCLast, (byte) 2, false, 0);
        }
    }

    /**
     * Sets up TYPE_REBUILD_WING: the action caption is T.taoCanh with no itemWing and T.nangcap
     * otherwise, and commands appear only when dataWing is loaded and no reset is pending. A
     * pending reset then clears itemWing.
     */
    private void initReWing() {
        timePaintInfo = 0;
        if (longwidth > 0) {
            isShow = true;
        }
        if (!GameCanvas.isTouch) {
            if (!resetItemReplace && dataWing != null) {
                left = cmdView;
                cmdHoiReWing.caption = T.nangcap;
                if (itemWing == null) {
                    cmdHoiReWing.caption = T.taoCanh;
                }
                center = cmdHoiReWing;
            }
            right = cmdBack;
        } else {
            vecListCmd.removeAllElements();
            if (!resetItemReplace) {
                if (dataWing != null) {
                    cmdHoiReWing.caption = T.nangcap;
                    if (itemWing == null) {
                        cmdHoiReWing.caption = T.taoCanh;
                    }
                    if (longwidth > 0) {
                        vecListCmd.addElement(cmdHoiReWing);
                    } else {
                        vecListCmd.addElement(cmdView);
                        vecListCmd.addElement(cmdHoiReWing);
                    }
                }
            }
        }
        // Like the other setups, it clears the scroll list, drops leftover effects and returns the
        // stage to idle.
        listContent = null;
        vecEffRe.removeAllElements();
        isBeginEff = 0;
        isNextRebuild = 0;
        if (resetItemReplace) {
            itemWing = null;
            resetItemReplace = false;
        }
    }

    /**
     * Leaving the tab drops running effects and focus; the panel stays open in the wide layout.
     */
    public void backTab() {
        if (longwidth == 0) {
            isShow = false;
        }
        timePaintInfo = 0;
        Focus = 0;
        vecEffRe.removeAllElements();
        super.backTab();
    }

    /**
     * Draws in layers, each covering the ones before: focus highlight, background, star image,
     * mode slots, effects, info panel, then touch buttons.
     */
    public void paint(mGraphics g) {
        // The highlight marks keypad focus on the slot area and only appears while idle.
        if (isBeginEff == 0) {
            if (!GameCanvas.isTouch) {
                if (Focus == 1) {
                    g.fillRect(xBegin + 2, yBegin + 2, wblack - 4, hblack - 4, false);
                }
            }
        }
        // Low-graphics devices get a plain rectangle instead of the 32-pixel tiles.
        if (GameCanvas.lowGraphic) {
            paintRectLowGraphic(g, xBegin + 4, yBegin + 4, wblack - 8, hblack - 8, 4);
        } else {
            paintRect(g);
        }
        // The image is drawn ending at the centre, then its 54 by 105 region again starting at the
        // centre with transform 2, so both halves meet in the middle, with the top 52 pixels above
        // centre.
        g.drawImage(imgStarRebuild, xBegin + wblack / 2 - 54, yBegin + hblack / 2 - 52, 0, false);
        g.drawRegion(imgStarRebuild, 0, 0, 54, 105, 2, xBegin + wblack / 2, yBegin + hblack / 2 - 52, 0, false);
        if (typeRebuild == TYPE_ANY) {
            paintAny(g);
        } else if (typeRebuild == TYPE_DUC_LO) {
            paintDucLo(g);
        } else if (typeRebuild == TYPE_GHEP_NGOC) {
            paintGhepNgoc(g);
        } else if (typeRebuild == TYPE_KHAM_NGOC) {
            paintKhamNgoc(g);
        } else if (typeRebuild == TYPE_REBUILD) {
            paintRebuild(g);
        } else if (typeRebuild == TYPE_REPLACE_PLUS) {
            paintReplace(g);
        } else if (typeRebuild == TYPE_REBUILD_WING) {
            paintReWing(g);
        }
        // Effects are drawn above the slots.
        for (int i = 0; i < vecEffRe.size(); i++) {
            ((MainEffect) vecEffRe.elementAt(i)).paint(g);
        }
        // The wide layout always shows the panel; the narrow one only after command 1.
        if (isShow || longwidth > 0) {
            paintInfo(g, xinfo, yinfo);
        }

        if (!GameCanvas.menu2.isShowMenu) {
            if (GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
                // Focus 1 is the slot area; the wide layout draws the buttons regardless.
                // updatePointer uses the same conditions, so buttons respond only while drawn.
                if (Focus == 1 || longwidth > 0) {
                    if (vecListCmd == null) {
                        return;
                    }
                    for (int i = 0; i < vecListCmd.size(); i++) {
                        iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                        cmd.paint(g, cmd.xCmd, cmd.yCmd);
                    }
                }
            }
        }
    }

    /**
     * Draws seven slot frames: slot 6 shows itemWing with its tier, and slots 0 to 5 show the
     * dataWing materials with the required count, white when numWingMaterialInven covers it and
     * red when short. Materials are hidden while animating, and slots past dataWing's length stay
     * empty.
     */
    private void paintReWing(mGraphics g) {
        for (int i = 0; i < posMaterial.length; i++) {
            if (GameCanvas.lowGraphic) {
                paintRectLowGraphic(g, posMaterial[i][0] - 10, posMaterial[i][1] - 10, 20, 20, 2);
            } else {
                g.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0], posMaterial[i][1], 3, false);
            }

            // Slot 6 is the centre.
            if (i == 6) {
                if (itemWing != null) {
                    itemWing.paintItem(g, posMaterial[6][0], posMaterial[6][1], 21, 1, 0);
                    if (isBeginEff == 0) {
                        mFont.tahoma_7_white.drawString(g, "Lv " + itemWing.tier, posMaterial[6][0], posMaterial[6][1] - 22, 2, false);
                    }
                }
            } else if (dataWing != null) {
                if (i < dataWing.length) {
                    if (isBeginEff == 0) {
                        MainItem m = Item.getMaterial(dataWing[i].id);
                        if (m != null) {
                            m.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 0, 0);
                            if (numWingMaterialInven[i] >= dataWing[i].valueWing) {
                                mFont.tahoma_7_white.drawString(g, "" + dataWing[i].valueWing, posMaterial[i][0], posMaterial[i][1] + 11, 2, false);
                            } else {
                                mFont.tahoma_7_red.drawString(g, "" + dataWing[i].valueWing, posMaterial[i][0], posMaterial[i][1] + 11, 2, false);
                            }
                        } else {
                            // An unknown material is registered with Item.put_Material and skipped
                            // this frame; later frames retry the lookup.
                            Item.put_Material(dataWing[i].id);
                        }
                    }
                }
            }
            // The slot border goes on last, above the item.
            g.drawImage(AvMain.imgHotKey, posMaterial[i][0], posMaterial[i][1], 3, false);
        }
    }

    /**
     * Appends with no duplicate check; isKham tells whether an item with the same Id is already
     * placed.
     */
    public static void addGem(MainItem itemnl1) {
        vecGem.addElement(itemnl1);
    }

    /**
     * Removes vecGem entries whose Id equals the given item's Id; null entries are skipped.
     */
    public static void removeKhamNgoc(Item itemnl1) {
        for (int i = 0; i < vecGem.size(); i++) {
            Item itemGem = (MainItem) vecGem.elementAt(i);
            if (itemGem != null) {
                if (itemGem.Id == itemnl1.Id) {
                    vecGem.removeElement(itemGem);
                }
            }
        }
    }

    /**
     * True when a placed entry has the same Id as the given item; null entries are skipped.
     */
    public static boolean isKham(Item itemnl1) {
        for (int i = 0; i < vecGem.size(); i++) {
            Item itemGem = (MainItem) vecGem.elementAt(i);
            if (itemGem != null) {
                if (itemGem.Id == itemnl1.Id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Draws TYPE_ANY: all slot frames while idle, only the centre frame during an animation. The
     * centre shows itemRe, using its material picture when its category is 7, and is hidden for
     * the first 15 frames of stage 5.
     */
    public void paintAny(mGraphics g) {
        for (int i = 0; i < posMaterial.length; i++) {
            // During an animation only the last slot, the centre, is drawn.
            if (isBeginEff == 0 || i == posMaterial.length - 1) {
                if (GameCanvas.lowGraphic) {
                    paintRectLowGraphic(g, posMaterial[i][0] - 10, posMaterial[i][1] - 10, 20, 20, 2);
                } else {
                    g.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0], posMaterial[i][1], 3, false);
                }
                if (itemRe != null) {
                    if (i == posMaterial.length - 1) {
                        if (isBeginEff != 5 || time > 15) {
                            if (itemRe.ItemCatagory == 7) {
                                MainItem m = Item.getMaterial(itemRe.Id);
                                if (m != null) {
                                    m.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 1, 0);
                                } else {
                                    Item.put_Material(itemRe.Id);
                                }
                            } else {
                                itemRe.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 1, 0);
                            }
                        }
                    }
                }
                g.drawImage(AvMain.imgHotKey, posMaterial[i][0], posMaterial[i][1], 3, false);
            }
        }

        // Placed materials are drawn outside the stage check, so they stay visible during the
        // animation, on slots 0 onward in vecGem order.
        for (int i = 0; i < vecGem.size(); i++) {
            MainItem itemnl1 = (MainItem) vecGem.elementAt(i);
            if (itemnl1 != null) {
                MainItem m = Item.getMaterial(itemnl1.Id);
                if (m != null) {
                    m.paintItemNew(g, posMaterial[i][0], posMaterial[i][1], 21, 0, 0);
                } else {
                    Item.put_Material(itemnl1.Id);
                }
                if (!numofGem[i].equals("")) {
                }
            }
        }
    }
    public boolean ispaintitemRe = false;

    /**
     * Same slot drawing as paintAny, except the centre always uses itemRe's material picture and
     * placed entries are drawn as the items themselves.
     */
    public void paintGhepNgoc(mGraphics g) {
        for (int i = 0; i < posMaterial.length; i++) {
            if (isBeginEff == 0 || i == posMaterial.length - 1) {
                if (GameCanvas.lowGraphic) {
                    paintRectLowGraphic(g, posMaterial[i][0] - 10, posMaterial[i][1] - 10, 20, 20, 2);
                } else {
                    g.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0], posMaterial[i][1], 3, false);
                }

                if (itemRe != null) {
                    if (i == posMaterial.length - 1) {
                        if (isBeginEff != 5 || time > 15) {
                            MainItem m = Item.getMaterial(itemRe.Id);
                            if (m != null) {
                                m.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 1, 0);
                            } else {
                                Item.put_Material(itemRe.Id);
                            }
                        }
                    }
                }
                g.drawImage(AvMain.imgHotKey, posMaterial[i][0], posMaterial[i][1], 3, false);
            }
        }

        for (int i = 0; i < vecGem.size(); i++) {
            MainItem itemnl1 = (MainItem) vecGem.elementAt(i);
            if (itemnl1 != null) {
                itemnl1.paintItemNew(g, posMaterial[i][0], posMaterial[i][1], 21, 0, 0);
            }
        }
    }

    /**
     * Animation step for TYPE_ANY, run once per frame. It first rebuilds the panel while
     * countSetpaintinfo is positive, then advances isBeginEff.
     */
    public void updateAny() {
        if (itemRe != null) {
            if (countSetpaintinfo > 0) {
                setPaintInfo();
            }
        }
        if (countSetpaintinfo > 0) {
            countSetpaintinfo--;
        }
        // Stage 1 closes any dialog and removes all commands, so nothing can be pressed
        // mid-animation.
        if (isBeginEff == 1) {
            if (longwidth == 0) {
                isShow = false;
            }
            GameCanvas.end_Dialog();
            if (!GameCanvas.isTouch) {
                left = null;
                center = null;
            } else {
                vecListCmd.removeAllElements();
            }
            if (itemRe != null) {

                // Old effects are dropped, then a line runs from every slot whose requirement for
                // this tier is positive to the centre; tier is clamped to 14, so tier 15 reads row
                // 14.
                vecEffRe.removeAllElements();
                byte tier = itemRe.tier;
                if (tier > 14) {
                    tier = 14;
                }
                for (int i = 0; i < dataRebuild[tier].mValue.length; i++) {
                    if (dataRebuild[tier].mValue[i] > 0) {
                        addEffectEndRebuild(31, posMaterial[i][0], posMaterial[i][1], posMaterial[5][0], posMaterial[5][1], 1);
                    }
                }
                // The lucky material adds a line from slot 4.
                if (isLucky) {
                    addEffectEndRebuild(31, posMaterial[4][0], posMaterial[4][1], posMaterial[5][0], posMaterial[5][1], 1);
                }
            }
            isBeginEff = 2;
            time = 0;
        } else if (isBeginEff == 2) {
            // time counts ten frames and plays sound 24 on the tenth, after which it holds a
            // timestamp. On the first timed frame time is still 10, so timeNow - 10 exceeds 12000,
            // time becomes timeNow and a 12100 glow starts; the glow restarts every 12 seconds
            // while waiting.
            if (time < 10) {
                time++;
                if (time == 10) {
                    mSound.playSound(24, mSound.volumeSound);
                }
            } else {
                if (GameCanvas.timeNow - time > 12000) {
                    time = GameCanvas.timeNow;
                    addEffectRebuild(29, posMaterial[5][0], posMaterial[5][1], 12100);
                }
                // After 3.7 seconds the stage moves on only when isNextRebuild holds 3 or 4; any
                // other value keeps waiting.
                if (GameCanvas.timeNow - time > 3700) {
                    if (isNextRebuild == 3 || isNextRebuild == 4) {
                        isBeginEff = isNextRebuild;
                        time = 0;
                    }
                }
            }
        } else if (isBeginEff == 3) {
            mSound.playSound(26, mSound.volumeSound);
            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(32, posMaterial[5][0], posMaterial[5][1] - 11);
            addEffectEnd_ReBuild_ss(33, posMaterial[5][0], posMaterial[5][1]);
            addEffectEnd_ReBuild_ss(34, posMaterial[5][0], posMaterial[5][1]);
            isBeginEff = 5;
            time = 0;

        } else if (isBeginEff == 4) {
            mSound.playSound(27, mSound.volumeSound);
            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(11, posMaterial[5][0], posMaterial[5][1]);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            isBeginEff = 5;
            time = 0;
        } else if (isBeginEff == 5) {
            time++;
            if (vecEffRe.size() == 0 || time >= 100) {
                GameCanvas.menu2.startAt_NPC(null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
                time = 0;
                isBeginEff = 6;
                ispaintitemRe = true;
            }
        } else if (isBeginEff == 6) {
            if (itemRe != null && itemRe.tier == 15) {
                itemRe = null;
            }
            if (isTabHopNguyenLieu && itemRe != null) {
                itemRe = null;
            }
            isBeginEff = 0;
            if (!GameCanvas.isTouch) {
                left = cmdView;
                center = cmdHoiDap;
                Focus = 0;
            } else {
                vecListCmd.removeAllElements();
                if (itemRe != null) {
                    if (longwidth > 0) {
                        vecListCmd.addElement(cmdHoiDap);
                    } else {
                        vecListCmd.addElement(cmdView);
                        vecListCmd.addElement(cmdHoiDap);
                    }
                }
            }
        }
    }

    /**
     * Animation step for TYPE_GHEP_NGOC with the same stages as updateAny, but it does not rebuild
     * the panel and indexes dataRebuild by the unclamped tier.
     */
    public void updateGhepngoc() {
        if (isBeginEff == 1) {
            if (longwidth == 0) {
                isShow = false;
            }
            GameCanvas.end_Dialog();
            if (!GameCanvas.isTouch) {
                left = null;
                center = null;
            } else {
                vecListCmd.removeAllElements();
            }
            if (itemRe != null) {
                vecEffRe.removeAllElements();
                for (int i = 0; i < dataRebuild[itemRe.tier].mValue.length; i++) {
                    if (dataRebuild[itemRe.tier].mValue[i] > 0) {
                        addEffectEndRebuild(31, posMaterial[i][0], posMaterial[i][1], posMaterial[5][0], posMaterial[5][1], 1);
                    }
                }
                if (isLucky) {
                    addEffectEndRebuild(31, posMaterial[4][0], posMaterial[4][1], posMaterial[5][0], posMaterial[5][1], 1);
                }
            }
            isBeginEff = 2;
            time = 0;
        } else if (isBeginEff == 2) {
            if (time < 10) {
                time++;
                if (time == 10) {
                    mSound.playSound(24, mSound.volumeSound);
                }
            } else {
                if (GameCanvas.timeNow - time > 12000) {
                    time = GameCanvas.timeNow;
                    addEffectRebuild(29, posMaterial[5][0], posMaterial[5][1], 12100);
                }
                if (GameCanvas.timeNow - time > 3700) {
                    if (isNextRebuild == 3 || isNextRebuild == 4) {
                        isBeginEff = isNextRebuild;
                        time = 0;
                    }
                }
            }
        } else if (isBeginEff == 3) {
            mSound.playSound(26, mSound.volumeSound);
            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(32, posMaterial[5][0], posMaterial[5][1] - 11);
            addEffectEnd_ReBuild_ss(33, posMaterial[5][0], posMaterial[5][1]);
            addEffectEnd_ReBuild_ss(34, posMaterial[5][0], posMaterial[5][1]);
            isBeginEff = 5;
            time = 0;

        } else if (isBeginEff == 4) {
            mSound.playSound(27, mSound.volumeSound);
            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(11, posMaterial[5][0], posMaterial[5][1]);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            isBeginEff = 5;
            time = 0;
        } else if (isBeginEff == 5) {
            time++;
            if (vecEffRe.size() == 0 || time >= 100) {
                GameCanvas.menu2.startAt_NPC(null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
                time = 0;
                isBeginEff = 6;
                ispaintitemRe = true;
            }
        } else if (isBeginEff == 6) {
            if (itemRe != null && itemRe.tier == 15) {
                itemRe = null;
            }
            if (isTabHopNguyenLieu && itemRe != null) {
                itemRe = null;
            }
            isBeginEff = 0;
            if (!GameCanvas.isTouch) {
                left = cmdView;
                center = cmdHoiDap;
                Focus = 0;
            } else {
                vecListCmd.removeAllElements();
                if (itemRe != null) {
                    if (longwidth > 0) {
                        vecListCmd.addElement(cmdHoiDap);
                    } else {
                        vecListCmd.addElement(cmdView);
                        vecListCmd.addElement(cmdHoiDap);
                    }
                }
            }
        }
    }
    /**
     * Item drawn in the lucky slot while isLucky; checkAddIsLucky looks for an inventory item with
     * its Id.
     */
    public static Item itemDaMayMan = null;
    /**
     * Extra wait for the replace animation, 120 per tier of itemPlus.
     */
    int timeShowReplace;
    /**
     * Frame counter during the first ten frames of stage 2 and during stage 5, and a
     * GameCanvas.timeNow timestamp after that; stage changes reset it to 0.
     */
    long time;
//khamngoc

    public void paintKhamNgoc(mGraphics g) {
        // Draws TYPE_KHAM_NGOC: all frames while idle and only the centre frame while animating,
        // itemRe in the centre hidden for the first 15 frames of stage 5, and placed gems on slots
        // 0 onward.
        for (int i = 0; i < posMaterial.length; i++) {
            if (isBeginEff == 0 || i == posMaterial.length - 1) {
                if (GameCanvas.lowGraphic) {
                    paintRectLowGraphic(g, posMaterial[i][0] - 10, posMaterial[i][1] - 10, 20, 20, 2);
                } else {
                    g.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0], posMaterial[i][1], 3, false);
                }
                if (itemRe != null) {
                    if (i == posMaterial.length - 1) {
                        if (isBeginEff != 5 || time > 15) {
                            itemRe.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 1, 0);
                        }
                    }
                }
                g.drawImage(AvMain.imgHotKey, posMaterial[i][0], posMaterial[i][1], 3, false);
            }
        }

        for (int i = 0; i < vecGem.size(); i++) {
            MainItem itemnl1 = (MainItem) vecGem.elementAt(i);
            if (itemnl1 != null) {
                itemnl1.paintItemNew(g, posMaterial[i][0], posMaterial[i][1], 21, 0, 0);
            }
        }
    }
//duclo

    public void paintDucLo(mGraphics g) {
        // TYPE_DUC_LO is drawn the same way as paintKhamNgoc.
        for (int i = 0; i < posMaterial.length; i++) {
            if (isBeginEff == 0 || i == posMaterial.length - 1) {
                if (GameCanvas.lowGraphic) {
                    paintRectLowGraphic(g, posMaterial[i][0] - 10, posMaterial[i][1] - 10, 20, 20, 2);
                } else {
                    g.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0], posMaterial[i][1], 3, false);
                }
                if (itemRe != null) {
                    if (i == posMaterial.length - 1) {
                        if (isBeginEff != 5 || time > 15) {
                            itemRe.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 1, 0);

                        }
                    }
                }
                g.drawImage(AvMain.imgHotKey, posMaterial[i][0], posMaterial[i][1], 3, false);
            }
        }

        for (int i = 0; i < vecGem.size(); i++) {
            MainItem itemnl1 = (MainItem) vecGem.elementAt(i);
            if (itemnl1 != null) {
                itemnl1.paintItemNew(g, posMaterial[i][0], posMaterial[i][1], 21, 0, 0);
            }
        }
    }
//paint rebuild

    public void paintRebuild(mGraphics g) {
        // Draws TYPE_REBUILD. In combine mode slots 0 to 4 all show itemRe and the centre shows
        // the material of itemRe.itemClone; otherwise slots 0 to 4 show idMaterial materials and
        // the centre shows itemRe, with its tier while idle.
        for (int i = 0; i < posMaterial.length; i++) {
            if (isBeginEff == 0 || i == posMaterial.length - 1) {
                if (GameCanvas.lowGraphic) {
                    paintRectLowGraphic(g, posMaterial[i][0] - 10, posMaterial[i][1] - 10, 20, 20, 2);
                } else {
                    g.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0], posMaterial[i][1], 3, false);
                }
                if (itemRe != null) {
                    if (isTabHopNguyenLieu) {//hop
                        if (i < 5) {
                            itemRe.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 1, 0);
                        } else if (itemRe.itemClone != null) {
                            MainItem m = Item.getMaterial(itemRe.itemClone.Id);
                            if (m != null) {
                                m.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 1, 0);
                            } else {
                                Item.put_Material(itemRe.itemClone.Id);
                            }
                        }
                    } else {//rebuild
                        if (i < 5) {
                            Item m = Item.getMaterial(idMaterial[i]);
                            if (m != null) {
                                // && binds tighter than ||: a material shows when it is type 11
                                // while isLucky, or when it sits in slots 0 to 3 and the tier
                                // needs some of it. The lucky slot draws itemDaMayMan when set.
                                if (m.typeMaterial == 11 && isLucky || (i < 4 && dataRebuild[itemRe.tier].mValue[i] > 0)) {
                                    if (m.typeMaterial == 11 && isLucky && itemDaMayMan != null) {
                                        itemDaMayMan.paintItem_notnum(g, posMaterial[i][0], posMaterial[i][1], 21, 0, 0);
                                    } else {
                                        m.paintItem_notnum(g, posMaterial[i][0], posMaterial[i][1], 21, 0, 0);
                                    }
                                }
                            } else {
                                Item.put_Material(idMaterial[i]);
                            }

                        } else if (i == posMaterial.length - 1) {
                            // Hidden for the first 15 frames of stage 5, while the result effects
                            // start.
                            if (isBeginEff != 5 || time > 15) {
                                itemRe.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 1, 0);
                            }
                            if (isBeginEff == 0) {
                                mFont.tahoma_7_white.drawString(g, "Lv " + itemRe.tier, posMaterial[i][0], posMaterial[i][1] - 22, 2, false);
                            }
                        }
                    }
                }
                g.drawImage(AvMain.imgHotKey, posMaterial[i][0], posMaterial[i][1], 3, false);
                if (itemRe != null) {
                    // A red border marks slots 0 to 3 whose requirement exceeds the held count,
                    // for example 5 needed with 3 held; the centre gets it during the reveal of
                    // result 4.
                    if (i < 4 && dataRebuild[itemRe.tier].mValue[i] > numMaterialInven[i]) {
                        g.drawImage(AvMain.imgHotKey2, posMaterial[i][0], posMaterial[i][1], 3, false);
                    } else if (i == posMaterial.length - 1) {
                        if (isBeginEff == 5 && isNextRebuild == 4) {
                            g.drawImage(AvMain.imgHotKey2, posMaterial[i][0], posMaterial[i][1], 3, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Tiles imgTab[12] in 32-pixel steps inside a 4-pixel border, pulling the last column and row
     * back so they end at the inner edge: with wblack 180, maxw is 172 / 32 = 5, columns 0 to 4
     * start at offsets 4 to 132, and column 5 starts at 4 + 172 - 32 = 144, overlapping column 4.
     */
    public void paintRect(mGraphics g) {
        for (int i = 0; i <= maxw; i++) {
            for (int j = 0; j <= maxh; j++) {
                indexPaint = 12;
                if (j == 0) {
                    indexPaint = 12;
                }
                if (i == maxw) {
                    if (j == maxh) {
                        g.drawImage(imgTab[indexPaint], xBegin + 4 + (wblack - 8) - 32, yBegin + 4 + hblack - 8 - 32, 0, false);

                    } else {
                        g.drawImage(imgTab[indexPaint], xBegin + 4 + (wblack - 8) - 32, yBegin + 4 + j * 32, 0, false);

                    }
                } else if (j == maxh) {
                    g.drawImage(imgTab[indexPaint], xBegin + 4 + i * 32, yBegin + 4 + hblack - 8 - 32, 0, false);

                } else {
                    g.drawImage(imgTab[indexPaint], xBegin + 4 + i * 32, yBegin + 4 + j * 32, 0, false);

                }
            }
        }

    }

    /**
     * Chooses the panel content by mode; for TYPE_ANY the material list is added 10 pixels higher
     * when the create-medal flag is set with no item, or the upgrade-medal flag with an item
     * placed.
     */
    public void paintInfo(mGraphics g, int x, int y) {
        if (typeRebuild == TYPE_ANY) {
            paintinfoAny(g, x, y);
            if ((itemRe == null && isCreate_medal) || (itemRe != null && isUPgradeMedal)) {
                paintconTenAny(g, x, y - 10);
            }
        } else if (typeRebuild == TYPE_GHEP_NGOC) {
            paintinfoGhepNgoc(g, x, y);
        } else if (typeRebuild == TYPE_KHAM_NGOC || typeRebuild == TYPE_DUC_LO) {
            paintinfoKhamNgoc(g, x, y);
        } else if (typeRebuild == TYPE_REBUILD) {
            paintInfoRebuild(g, x, y);
        } else if (typeRebuild == TYPE_REPLACE_PLUS) {
            // Hidden after an animation until the slots are reset.
            if (!resetItemReplace) {
                paintInfoReplace(g, x, y);
            }
        } else if (typeRebuild == TYPE_REBUILD_WING) {
            paintInfoReWing(g, x, y);
        }
    }

    /**
     * Lists the wing requirements: title, level and time lines, then one row per material with
     * needed/held counts, red when short. The wide layout puts the name in its header; the narrow
     * one draws a 150-pixel form.
     */
    private void paintInfoReWing(mGraphics g, int x, int y) {
        if (dataWing == null) {
            return;
        }
        int hText = GameCanvas.hText;
        if (longwidth > 0) {

            MainTabNew.paintNameItem(g, x + longwidth / 2, y - wOneItem / 4, longwidth, nameWing, 5);
            // Moves below the header by wOneItem less three quarters of a text line.
            y += wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
            x += 4;
        } else {
            paintFormList(g, x, y, winfo, 150, nameWing);
            y += GameCanvas.hCommand + 2;
            x += 4;
        }
        mFont.tahoma_7_white.drawString(g, T.LVyeucau + lvReWing, x, y, 0, false);
        y += hText;
        mFont.tahoma_7_white.drawString(g, T.timeyeucau + PaintInfoGameScreen.getStringTime(timeUseWing), x, y, 0, false);
        y += hText;
        for (int i = 0; i < dataWing.length; i++) {
            Item m = Item.getMaterial(dataWing[i].id);
            if (m != null) {
                mFont mf = mFont.tahoma_7_white;
                // Red when the requirement exceeds what is held, for example 3 needed with 2 held.
                if (dataWing[i].valueWing > numWingMaterialInven[i]) {
                    mf = mFont.tahoma_7_red;
                }
                if (m.itemName != null) {
                    mf.drawString(g, m.itemName, x + 4, y, 0, false);
                }
                // Count column as needed/held, for example 3/2, placed half a panel width plus 10
                // pixels in.
                mf.drawString(g, dataWing[i].valueWing + "/" + numWingMaterialInven[i], x + winfo / 2 + 10, y, 0, false);
                y += hText;
            } else {
                Item.put_Material(dataWing[i].id);
            }
        }
    }

    /**
     * Shows both item names, then T.plusnhanduoc and itemPlus's tier change as tier - 2 > tier, so
     * tier 7 prints 5 > 7. Nothing is drawn unless both items are placed.
     */
    private void paintInfoReplace(mGraphics g, int x, int y) {
        if (itemPlus == null || itemFree == null) {
            return;
        }
        int hText = GameCanvas.hText;
        if (longwidth > 0) {
            mFont.tahoma_7b_white.drawString(g, T.replace, x + longwidth / 2, y - wOneItem / 4, 2, false);
            y += wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
            x += 4;
        } else {
            paintFormList(g, x, y, winfo, 100, T.replace);
            y += GameCanvas.hCommand + 2;
            x += 4;
        }

        setTextColor(itemPlus.colorNameItem).drawString(g, itemPlus.itemName, x, y, 0, false);
        y += hText;
        setTextColor(itemFree.colorNameItem).drawString(g, itemFree.itemName, x, y, 0, false);
        y += hText;
        mFont.tahoma_7_white.drawString(g, T.plusnhanduoc, x, y, 0, false);
        y += hText;
        mFont.tahoma_7b_white.drawString(g, (itemPlus.tier - 2) + " > " + itemPlus.tier, x, y, 0, false);
    }

    /**
     * Delegates to the inherited paintContentNew, which draws the fields setPaintInfo filled;
     * nothing is drawn without itemRe.
     */
    public void paintinfoKhamNgoc(mGraphics g, int x, int y) {

        if (itemRe == null) {
            return;
        }
        paintContentNew(g, false);

    }

    /**
     * Draws only itemRe's title: in the header in the wide layout, or as a 150-pixel form in the
     * narrow one.
     */
    public void paintinfoAny(mGraphics g, int x, int y) {
        if (itemRe == null) {
            return;
        }
        if (longwidth > 0 && itemRe.itemName != null) {
            MainTabNew.paintNameItem(g, x + longwidth / 2, y - wOneItem / 4, longwidth, itemRe.itemName, itemRe.colorNameItem);
            y += wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
            x += 4;
        } else {
            if (itemRe.itemName != null) {
                paintFormList(g, x, y, winfo, 150, itemRe.itemName);
            }
            y += GameCanvas.hCommand + 2;
            x += 4;
        }
    }

    /**
     * Lists TYPE_ANY materials two rows each: the name in its item colour, then T.soluong with
     * numofGem[i] in green, or red when numColor[i] is 0. Rows step by hText minus 2, and keypad
     * screens lift all the text by 20 pixels.
     */
    public void paintconTenAny(mGraphics g, int x, int y) {
        int hText = GameCanvas.hText - 2;
        if (longwidth > 0) {
            y += wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
            x += 4;
        } else {
            String nameTitle = T.info;
            if (itemRe != null) {
                if (itemRe.itemName != null) {
                    nameTitle = itemRe.itemName;
                }
            }
            paintFormList(g, x, y, winfo, 150, nameTitle);

            y += GameCanvas.hCommand + 2;
            x += 4;

        }
        y += hText;
        int dis = 0;
        if (!GameCanvas.isTouch) {
            dis = 20;
        }
        // Translation is reset before and after, so the scroll clip does not carry into later
        // drawing.
        GameCanvas.resetTrans(g);

        // Scroll height is two rows per entry for vecGem.size() + 2 entries, so three gems give 10
        // rows.
        if (GameCanvas.isTouch) {
            scr.setStyle(vecGem.size() + 2, GameCanvas.hText + 2, x, y - GameCanvas.hText * 2, winfo, hText * ((vecGem.size() + 2)) * 2, true, 1);
            scr.setClip(g, x, y, winfo, hText * ((vecGem.size() + 2)) * 2);
        }
        mFont.tahoma_7b_white.drawString(g, T.nguyenlieu, x, y-dis, 0, false);
        y += hText;
        for (int i = 0; i < vecGem.size(); i++) {
            Item itemnl1 = (MainItem) vecGem.elementAt(i);
            if (itemnl1 != null) {
                Item m = Item.getMaterial(itemnl1.Id);
                if (m != null) {
                    mFont mf = mFont.tahoma_7_green;
                    if (m.itemName != null && !m.itemName.equals("")) {
                        setTextColorName(m.colorNameItem).drawString(g, m.itemName, x + 4, y-dis, 0, true);
                    }
                   
                    if (numColor[i] == 0) {
                        mf = mFont.tahoma_7_red;
                    }
                    y += hText;
                    mFont.tahoma_7_white.drawString(g, T.soluong + " ", x + 4, y-dis, 0, true);
                    mf.drawString(g, numofGem[i], x + 50, y-dis, 0, true);
                    y += hText;
                } else {
                    Item.put_Material(itemnl1.Id);
                }
            }
        }        
        GameCanvas.resetTrans(g);
    }

    /**
     * Draws only itemRe's title for TYPE_GHEP_NGOC, as paintinfoAny does.
     */
    public void paintinfoGhepNgoc(mGraphics g, int x, int y) {
        if (itemRe == null) {
            return;
        }
        if (longwidth > 0 && itemRe.itemName != null) {
            MainTabNew.paintNameItem(g, x + longwidth / 2, y - wOneItem / 4, longwidth, itemRe.itemName, itemRe.colorNameItem);
            y += wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
            x += 4;
        } else {
            if (itemRe.itemName != null) {
                paintFormList(g, x, y, winfo, 150, itemRe.itemName);
            }
            y += GameCanvas.hCommand + 2;
            x += 4;
        }
    }

    /**
     * Panel for TYPE_REBUILD. Combine mode prints itemRe.infoHop[0] wrapped to the panel width and
     * infoHop[1] as the cost. Otherwise it shows +t > +t+1 below tier 15, each material's
     * needed/held count in red when short, the lucky text and the price.
     */
    public void paintInfoRebuild(mGraphics g, int x, int y) {
        if (itemRe == null) {
            return;
        }
        int hText = GameCanvas.hText - 2;
        if (longwidth > 0) {
            if (itemRe.itemName != null) {
                MainTabNew.paintNameItem(g, x + longwidth / 2, y - wOneItem / 4, longwidth, itemRe.itemName, itemRe.colorNameItem);
            }
            // In the wide layout an item at tier 15 or higher shows only its name.
            if (itemRe.tier >= 15) {
                return;
            }
            y += wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
            x += 4;
        } else {
            paintFormList(g, x, y, winfo, 150, itemRe.itemName);
            y += GameCanvas.hCommand + 2;
            x += 4;
        }

        if (isTabHopNguyenLieu) {
            if (itemRe.itemClone == null) {
                return;
            }
            int yadd = 0;
            int w = mFont.tahoma_7b_blue.getWidth(itemRe.infoHop[0]);
            // Wraps to longwidth in the wide layout, else to (maxw - 1) tiles of 32 pixels, so
            // maxw 5 gives 128.
            String[] pst1 = mFont.tahoma_7b_blue.splitFontArray(itemRe.infoHop[0], longwidth == 0 ? (maxw - 1) * 32 : longwidth);
            for (int i = 0, n = pst1.length; i < n; i++) {
                mFont.tahoma_7b_blue.drawString(g, pst1[i], x, y, 0, false);
                y += hText;
            }
            mFont.tahoma_7b_white.drawString(g, T.chiphi, x, y, 0, false);
            mFont.tahoma_7_white.drawString(g, itemRe.infoHop[1], x + 4, y + (hText - 2), 0, false);
        } else {
            if (itemRe.tier < 15) {
                mFont.tahoma_7b_blue.drawString(g, "+" + (itemRe.tier) + " > " + "+" + (itemRe.tier + 1), x, y, 0, false);

            }
            // y advances even when the tier line is skipped, keeping the rows in place.
            y += hText;
            mFont.tahoma_7b_white.drawString(g, T.nguyenlieu, x, y, 0, false);
            y += hText;
            for (int i = 0; i < dataRebuild[itemRe.tier].mValue.length; i++) {
                mFont c = mFont.tahoma_7_white;
                if (dataRebuild[itemRe.tier].mValue[i] > numMaterialInven[i]) {
                    c = mFont.tahoma_7_red;
                }
                Item m = Item.getMaterial(idMaterial[i]);
                if (m != null) {
                    mNameMaterial[i] = m.itemName;
                } else {
                    Item.put_Material(idMaterial[i]);
                }
                if (mNameMaterial[i] != null) {
                    c.drawString(g, mNameMaterial[i], x + 4, y, 0, false);
                }
                // Needed before held, so 5/3 means three of five are owned.
                c.drawString(g, dataRebuild[itemRe.tier].mValue[i] + "/" + numMaterialInven[i], x + winfo / 2 + 10, y, 0, false);
                y += hText;
            }
            mFont.tahoma_7b_white.drawString(g, T.tilemayman, x, y, 0, false);
            y += hText;
            mFont.tahoma_7_white.drawString(g, tilemayman, x + 4, y, 0, false);
            y += hText;
            mFont.tahoma_7b_white.drawString(g, T.chiphi, x, y, 0, false);
            paintPrice(g, x, y + (hText - 2)); 
        }
    }

    /**
     * Prints the price of itemRe's tier: gems alone when the coin price is 0, coin alone when the
     * gem price is 0, otherwise both joined by T.hoac. Unlike the confirmation menu, the coin
     * value is not passed through getDotNumber.
     */
    public void paintPrice(mGraphics g, int x, int y) {
        if (dataRebuild[itemRe.tier].priceCoin == 0) {
            mFont.tahoma_7_white.drawString(g, dataRebuild[itemRe.tier].priceGold + " " + T.gem, x + 4, y, 0, false);
        } else if (dataRebuild[itemRe.tier].priceGold == 0) {
            mFont.tahoma_7_white.drawString(g, dataRebuild[itemRe.tier].priceCoin + " " + T.coin, x + 4, y, 0, false);
        } else {
            mFont.tahoma_7_white.drawString(g, dataRebuild[itemRe.tier].priceCoin + " " + T.coin + T.hoac + dataRebuild[itemRe.tier].priceGold + " " + T.gem, x + 4, y, 0, false);
        }

    }

    /**
     * Draws itemPlus in slot 0 and itemFree in slot 1, each with its tier while idle; both stay
     * visible during the animation.
     */
    public void paintReplace(mGraphics g) {

        for (int i = 0; i < posMaterial.length; i++) {
            if (GameCanvas.lowGraphic) {
                paintRectLowGraphic(g, posMaterial[i][0] - 10, posMaterial[i][1] - 10, 20, 20, 2);
            } else {
                g.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0], posMaterial[i][1], 3, false);
            }
            if (itemPlus != null && i == 0) {
                itemPlus.paintItem(g, posMaterial[0][0], posMaterial[0][1], 21, 1, 0);
                if (isBeginEff == 0) {
                    mFont.tahoma_7_white.drawString(g, "Lv " + itemPlus.tier, posMaterial[0][0], posMaterial[0][1] - 22, 2, false);
                }
            }
            if (itemFree != null && i == 1) {
                itemFree.paintItem(g, posMaterial[1][0], posMaterial[1][1], 21, 1, 0);
                if (isBeginEff == 0) {
                    mFont.tahoma_7_white.drawString(g, "Lv " + itemFree.tier, posMaterial[1][0], posMaterial[1][1] - 22, 2, false);
                }
            }
            g.drawImage(AvMain.imgHotKey, posMaterial[i][0], posMaterial[i][1], 3, false);
        }
    }

    /**
     * Ignores keys while an animation runs. Holding key 4 or 6 sets Focus to 0 and clears the hold
     * before the base tab reads keys.
     */
    public void updatekey() {
        if (isBeginEff != 0) {
            return;
        }
        if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6]) {
            Focus = 0;
            GameCanvas.clearKeyHold();
        }
        super.updatekey();
    }

    /**
     * Per-frame entry: runs the mode's animation step, then re-applies the action caption and
     * command index, with 7 in combine mode and 0 otherwise for TYPE_REBUILD. Effects are updated
     * afterwards and removed once isStop is set.
     */
    public void update() {
        if (typeRebuild == TYPE_REBUILD) {
            updateRebuild();
            if (isTabHopNguyenLieu) {
                cmdHoiDap.caption = T.hopThanh;
                cmdHoiDap.indexMenu = 7;
            } else {
                cmdHoiDap.caption = T.dapdo;
                cmdHoiDap.indexMenu = 0;
            }
        } else if (typeRebuild == TYPE_REPLACE_PLUS) {
            updateReplace();
        } else if (typeRebuild == TYPE_REBUILD_WING) {
            updateReWing();
        } else if (typeRebuild == TYPE_KHAM_NGOC) {
            updateKhamNgoc();
            cmdHoiDap.caption = T.khamNgoc;
            cmdHoiDap.indexMenu = 0;
        } else if (typeRebuild == TYPE_GHEP_NGOC) {
            updateGhepngoc();
            cmdHoiDap.caption = T.hopngoc;
            cmdHoiDap.indexMenu = 0;
        } else if (typeRebuild == TYPE_DUC_LO) {
            updateDucLo();
            cmdHoiDap.caption = T.DucLo;
            cmdHoiDap.indexMenu = 0;
        } else if (typeRebuild == TYPE_ANY) {
            // TYPE_ANY also feeds key input to the material-list scroll.
            updateAny();
            ScrollResult r;
            r = scr.updateKey();
            if (!r.isDowning && r.isFinish) {
            }
            if (!r.isFinish && GameCanvas.isKeyPressed(5)) {
            }
            scr.updatecm();
            cmdHoiDap.caption = T.hoprac;
            cmdHoiDap.indexMenu = 0;
        }
        for (int i = 0; i < vecEffRe.size(); i++) {
            MainEffect eff = (MainEffect) vecEffRe.elementAt(i);
            eff.update();
            if (eff.isStop) {
                vecEffRe.removeElement(eff);
            }
        }
    }

    /**
     * Wing animation: lines from every dataWing slot to centre slot 6, then the same wait and
     * 12-second glow as the rebuild path, except stage 2 always moves to 3 after 3.7 seconds
     * without checking a result code.
     */
    private void updateReWing() {
        if (isBeginEff == 1) {
            if (longwidth == 0) {
                isShow = false;
            }
            GameCanvas.end_Dialog();
            if (!GameCanvas.isTouch) {
                left = null;
                center = null;
            } else {
                vecListCmd.removeAllElements();
            }
            if (dataWing != null) {
                vecEffRe.removeAllElements();
                for (int i = 0; i < dataWing.length; i++) {
                    addEffectEndRebuild(31, posMaterial[i][0], posMaterial[i][1], posMaterial[6][0], posMaterial[6][1], 1);
                }
            }
            isBeginEff = 2;
            time = 0;
        } else if (isBeginEff == 2) {
            if (time < 10) {
                time++;
                if (time == 10) {
                    mSound.playSound(24, mSound.volumeSound);
                }
            } else {
                // As in the rebuild path, time is 10 on the first timed frame, so the glow starts
                // at once and repeats every 12 seconds.
                if (GameCanvas.timeNow - time > 12000) {
                    time = GameCanvas.timeNow;
                    addEffectRebuild(29, posMaterial[6][0], posMaterial[6][1], 12100);
                }
                if (GameCanvas.timeNow - time > 3700) {
                    isBeginEff = 3;
                    time = 0;
                }
            }
        } else if (isBeginEff == 3) {
            // Effect 32 is added only when itemWing already existed.
            mSound.playSound(26, mSound.volumeSound);
            vecEffRe.removeAllElements();
            if (itemWing != null) {
                addEffectEnd_ReBuild_ss(32, posMaterial[6][0], posMaterial[6][1] - 11);
            }
            addEffectEnd_ReBuild_ss(33, posMaterial[6][0], posMaterial[6][1]);
            addEffectEnd_ReBuild_ss(34, posMaterial[6][0], posMaterial[6][1]);
            isBeginEff = 5;
            time = 0;

        } else if (isBeginEff == 5) {
            // Rebuilds itemWing every frame from the category-3 inventory entry with id idWingOk,
            // or clears it when that entry is absent.
            time++;
            Item item = (MainItem) Item.getItemInventory(3, idWingOk);
            if (item != null) {
                itemWing = MainItem.MainItem_Item(item.Id, item.itemNameExcludeLv, item.imageId, item.tier, item.colorNameItem, item.classcharItem, item.ItemCatagory, item.mInfo, item.type_Only_Item, false, item.IdTem, item.priceItem, item.LvItem, item.canSell, item.canTrade, item.timeUse, (byte) 0, (byte) 0);
            } else {
                itemWing = null;
            }
            if (vecEffRe.size() == 0 || time >= 100) {
                GameCanvas.menu2.startAt_NPC(null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
                time = 0;
                isBeginEff = 6;
            }
        } else if (isBeginEff == 6) {
            // Reset drops the recipe and sets resetItemReplace, so commands stay off and the next
            // initReWing clears itemWing.
            dataWing = null;
            resetItemReplace = true;
            isBeginEff = 0;
            if (!GameCanvas.isTouch) {
                left = null;
                center = null;
                Focus = 0;
            } else {
                vecListCmd.removeAllElements();
            }
        }
    }

    /**
     * Replace animation: one effect 37 runs from slot 0 to slot 1 with itemPlus's tier as its
     * type, and the wait grows with that tier. Stage 3 shows the result, reloads both items from
     * inventory and hides every command until the reset.
     */
    private void updateReplace() {
        if (isBeginEff == 1) {
            // Returns to idle if either item is missing.
            if (itemPlus == null || itemFree == null) {
                isBeginEff = 0;
                return;
            }
            if (longwidth == 0) {
                isShow = false;
            }
            GameCanvas.end_Dialog();
            if (!GameCanvas.isTouch) {
                left = null;
                center = null;
            } else {
                vecListCmd.removeAllElements();
            }
            vecEffRe.removeAllElements();
            addEffectEndRebuild(37, posMaterial[0][0], posMaterial[0][1], posMaterial[1][0], posMaterial[1][1], itemPlus.tier);

            // Tier 5 gives 600: the glow lasts 1200 + 600 = 1800, and stage 3 starts once 2000 +
            // 600 = 2600 has passed since the glow began.
            timeShowReplace = itemPlus.tier * 120;
            isBeginEff = 2;
            time = 0;
        } else if (isBeginEff == 2) {
            if (time < 10) {
                time++;
                if (time == 10) {
                    mSound.playSound(24, mSound.volumeSound);
                }
            } else {
                // Runs on the frame after the tenth, while time still equals 10; time then becomes
                // a timestamp.
                if (time == 10) {
                    time = GameCanvas.timeNow;
                    addEffectRebuild(29, posMaterial[1][0], posMaterial[1][1], 1200 + timeShowReplace);
                }
                if (GameCanvas.timeNow - time > 2000 + timeShowReplace) {
                    vecEffRe.removeAllElements();
                    isBeginEff = 3;
                    time = 0;
                }
            }
        } else if (isBeginEff == 3) {

            mSound.playSound(26, mSound.volumeSound);
            GameCanvas.menu2.startAt_NPC(null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);

            // Each item is rebuilt from the inventory entry with its category and id, or cleared
            // when the inventory no longer has it.
            if (itemPlus != null) {
                Item item = (MainItem) Item.getItemInventory(itemPlus.ItemCatagory, (short) itemPlus.Id);
                if (item != null) {
                    itemPlus = MainItem.MainItem_Item(item.Id, item.itemNameExcludeLv, item.imageId, item.tier, item.colorNameItem, item.classcharItem, item.ItemCatagory, item.mInfo, item.type_Only_Item, false, item.IdTem, item.priceItem, item.LvItem, item.canSell, item.canTrade, item.timeUse, (byte) 0, (byte) 0);
                } else {
                    itemPlus = null;
                }
            }
            if (itemFree != null) {
                Item item = (MainItem) Item.getItemInventory(itemFree.ItemCatagory, (short) itemFree.Id);
                if (item != null) {
                    itemFree = MainItem.MainItem_Item(item.Id, item.itemNameExcludeLv, item.imageId, item.tier, item.colorNameItem, item.classcharItem, item.ItemCatagory, item.mInfo, item.type_Only_Item, false, item.IdTem, item.priceItem, item.LvItem, item.canSell, item.canTrade, item.timeUse, (byte) 0, (byte) 0);
                } else {
                    itemFree = null;
                }
            }
            isBeginEff = 0;
            // resetItemReplace keeps the panel and commands hidden until initReplace empties the
            // slots.
            resetItemReplace = true;
            vecListCmd.removeAllElements();
            isShow = false;
            center = null;
            left = null;
        }
    }
    /**
     * Frames left for which the update paths call setPaintInfo; stage 5 sets it to 1 every frame,
     * so the panel is rebuilt at the start of each following frame and once more after stage 5
     * ends.
     */
    public static byte countSetpaintinfo = 0;

    /**
     * Animation step for TYPE_KHAM_NGOC with the same stages as updateAny, plus a reload of itemRe
     * during stage 5.
     */
    public void updateKhamNgoc() {
        if (itemRe != null) {
            if (countSetpaintinfo > 0) {
                setPaintInfo();
            }
        }
        if (countSetpaintinfo > 0) {
            countSetpaintinfo--;
        }
        if (isBeginEff == 1) {
            if (longwidth == 0) {
                isShow = false;
            }
            GameCanvas.end_Dialog();
            if (!GameCanvas.isTouch) {
                left = null;
                center = null;
            } else {
                vecListCmd.removeAllElements();
            }
            if (itemRe != null) {

                vecEffRe.removeAllElements();
                byte tier = itemRe.tier;
                if (tier > 14) {
                    tier = 14;
                }
                for (int i = 0; i < dataRebuild[tier].mValue.length; i++) {
                    if (dataRebuild[tier].mValue[i] > 0) {
                        addEffectEndRebuild(31, posMaterial[i][0], posMaterial[i][1], posMaterial[5][0], posMaterial[5][1], 1);
                    }
                }
                if (isLucky) {
                    addEffectEndRebuild(31, posMaterial[4][0], posMaterial[4][1], posMaterial[5][0], posMaterial[5][1], 1);
                }
            }
            isBeginEff = 2;
            time = 0;
        } else if (isBeginEff == 2) {
            if (time < 10) {
                time++;
                if (time == 10) {
                    mSound.playSound(24, mSound.volumeSound);
                }
            } else {
                if (GameCanvas.timeNow - time > 12000) {
                    time = GameCanvas.timeNow;
                    addEffectRebuild(29, posMaterial[5][0], posMaterial[5][1], 12100);
                }
                if (GameCanvas.timeNow - time > 3700) {
                    if (isNextRebuild == 3 || isNextRebuild == 4) {
                        isBeginEff = isNextRebuild;
                        time = 0;
                    }

                }
            }
        } else if (isBeginEff == 3) {
            mSound.playSound(26, mSound.volumeSound);
            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(32, posMaterial[5][0], posMaterial[5][1] - 11);
            addEffectEnd_ReBuild_ss(33, posMaterial[5][0], posMaterial[5][1]);
            addEffectEnd_ReBuild_ss(34, posMaterial[5][0], posMaterial[5][1]);
            isBeginEff = 5;
            time = 0;

        } else if (isBeginEff == 4) {

            mSound.playSound(27, mSound.volumeSound);

            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(11, posMaterial[5][0], posMaterial[5][1]);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            isBeginEff = 5;
            time = 0;
        } else if (isBeginEff == 5) {
            time++;
            // Stage 5 replaces itemRe with a copy built from the inventory entry of the same
            // category and id, or clears it when gone; combine mode keeps the old object.
            Item itemtemp = (MainItem) Item.getItemInventory(itemRe.ItemCatagory, (short) itemRe.Id);
            if (!isTabHopNguyenLieu) {
                if (itemtemp != null) {
                    itemRe = MainItem.MainItem_Item(itemtemp.Id, itemtemp.itemNameExcludeLv, itemtemp.imageId, itemtemp.tier, itemtemp.colorNameItem, itemtemp.classcharItem, itemtemp.ItemCatagory, itemtemp.mInfo, itemtemp.type_Only_Item, false, itemtemp.IdTem, itemtemp.priceItem, itemtemp.LvItem, itemtemp.canSell, itemtemp.canTrade, itemtemp.timeUse, (byte) 0, (byte) 0);
                } else {
                    itemRe = null;
                }
            }
            // The new lucky text appears together with the refreshed item.
            tilemayman = tilemaymanafter;
            if (vecEffRe.size() == 0 || time >= 100) {
                GameCanvas.menu2.startAt_NPC(null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
                time = 0;
                isBeginEff = 6;
            }
            countSetpaintinfo = 1;
        } else if (isBeginEff == 6) {

            if (itemRe.tier == 15) {
                itemRe = null;
            }
            if (isTabHopNguyenLieu && itemRe != null) {
                itemRe = null;
            }
            isBeginEff = 0;
            if (!GameCanvas.isTouch) {
                left = cmdView;
                center = cmdHoiDap;
                Focus = 0;
            } else {
                vecListCmd.removeAllElements();
                if (itemRe != null) {
                    if (longwidth > 0) {
                        vecListCmd.addElement(cmdHoiDap);
                    } else {
                        vecListCmd.addElement(cmdView);
                        vecListCmd.addElement(cmdHoiDap);
                    }
                }
            }
        }
    }

    /**
     * Animation step for TYPE_DUC_LO with the same steps as updateKhamNgoc.
     */
    public void updateDucLo() {
        if (itemRe != null) {
            if (countSetpaintinfo > 0) {
                setPaintInfo();
            }
        }
        if (countSetpaintinfo > 0) {
            countSetpaintinfo--;
        }
        if (isBeginEff == 1) {
            if (longwidth == 0) {
                isShow = false;
            }
            GameCanvas.end_Dialog();
            if (!GameCanvas.isTouch) {
                left = null;
                center = null;
            } else {
                vecListCmd.removeAllElements();
            }
            if (itemRe != null) {

                vecEffRe.removeAllElements();
                byte tier = itemRe.tier;
                if (tier > 14) {
                    tier = 14;
                }
                for (int i = 0; i < dataRebuild[tier].mValue.length; i++) {
                    if (dataRebuild[tier].mValue[i] > 0) {
                        addEffectEndRebuild(31, posMaterial[i][0], posMaterial[i][1], posMaterial[5][0], posMaterial[5][1], 1);
                    }
                }
                if (isLucky) {
                    addEffectEndRebuild(31, posMaterial[4][0], posMaterial[4][1], posMaterial[5][0], posMaterial[5][1], 1);
                }
            }
            isBeginEff = 2;
            time = 0;
        } else if (isBeginEff == 2) {
            if (time < 10) {
                time++;
                if (time == 10) {
                    mSound.playSound(24, mSound.volumeSound);
                }
            } else {
                if (GameCanvas.timeNow - time > 12000) {
                    time = GameCanvas.timeNow;
                    addEffectRebuild(29, posMaterial[5][0], posMaterial[5][1], 12100);
                }
                if (GameCanvas.timeNow - time > 3700) {
                    if (isNextRebuild == 3 || isNextRebuild == 4) {
                        isBeginEff = isNextRebuild;
                        time = 0;
                    }

                }
            }
        } else if (isBeginEff == 3) {
            mSound.playSound(26, mSound.volumeSound);
            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(32, posMaterial[5][0], posMaterial[5][1] - 11);
            addEffectEnd_ReBuild_ss(33, posMaterial[5][0], posMaterial[5][1]);
            addEffectEnd_ReBuild_ss(34, posMaterial[5][0], posMaterial[5][1]);
            isBeginEff = 5;
            time = 0;

        } else if (isBeginEff == 4) {

            mSound.playSound(27, mSound.volumeSound);

            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(11, posMaterial[5][0], posMaterial[5][1]);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            isBeginEff = 5;
            time = 0;
        } else if (isBeginEff == 5) {
            time++;
            Item itemtemp = (MainItem) Item.getItemInventory(itemRe.ItemCatagory, (short) itemRe.Id);
            if (!isTabHopNguyenLieu) {
                if (itemtemp != null) {
                    itemRe = MainItem.MainItem_Item(itemtemp.Id, itemtemp.itemNameExcludeLv, itemtemp.imageId, itemtemp.tier, itemtemp.colorNameItem, itemtemp.classcharItem, itemtemp.ItemCatagory, itemtemp.mInfo, itemtemp.type_Only_Item, false, itemtemp.IdTem, itemtemp.priceItem, itemtemp.LvItem, itemtemp.canSell, itemtemp.canTrade, itemtemp.timeUse, (byte) 0, (byte) 0);
                } else {
                    itemRe = null;
                }
            }
            tilemayman = tilemaymanafter;
            if (vecEffRe.size() == 0 || time >= 100) {
                GameCanvas.menu2.startAt_NPC(null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
                time = 0;
                isBeginEff = 6;

            }
            countSetpaintinfo = 1;
        } else if (isBeginEff == 6) {

            if (itemRe.tier == 15) {
                itemRe = null;
            }
            if (isTabHopNguyenLieu && itemRe != null) {
                itemRe = null;
            }
            isBeginEff = 0;
            if (!GameCanvas.isTouch) {
                left = cmdView;
                center = cmdHoiDap;
                Focus = 0;
            } else {
                vecListCmd.removeAllElements();
                if (itemRe != null) {
                    if (longwidth > 0) {
                        vecListCmd.addElement(cmdHoiDap);
                    } else {
                        vecListCmd.addElement(cmdView);
                        vecListCmd.addElement(cmdHoiDap);
                    }
                }
            }
        }
    }

    /**
     * Animation step for TYPE_REBUILD. A quick upgrade reveals through a chat line, T.thanhcong
     * for 3 and T.thatbai for 4, instead of the NPC menu, and stage 6 also re-checks the lucky
     * material.
     */
    public void updateRebuild() {
        // Checked before the stage switch, so a quick upgrade leaves stage 2 for whatever
        // isNextRebuild holds on the frame after stage 1.
        if (isDapnhanh && isBeginEff == 2) {
            isBeginEff = isNextRebuild;
            time = 0;
        }
        if (isBeginEff == 1) {
            if (longwidth == 0) {
                isShow = false;
            }
            GameCanvas.end_Dialog();
            if (!GameCanvas.isTouch) {
                left = null;
                center = null;
            } else {
                vecListCmd.removeAllElements();
            }
            if (itemRe != null) {
                vecEffRe.removeAllElements();
                // Indexes by the unclamped tier, unlike updateAny.
                for (int i = 0; i < dataRebuild[itemRe.tier].mValue.length; i++) {
                    if (dataRebuild[itemRe.tier].mValue[i] > 0) {
                        addEffectEndRebuild(31, posMaterial[i][0], posMaterial[i][1], posMaterial[5][0], posMaterial[5][1], 1);
                    }
                }
                if (isLucky) {
                    addEffectEndRebuild(31, posMaterial[4][0], posMaterial[4][1], posMaterial[5][0], posMaterial[5][1], 1);
                }
            }
            isBeginEff = 2;
            time = 0;
        } else if (isBeginEff == 2) {
            if (time < 10) {
                time++;
                if (time == 10) {
                    mSound.playSound(24, mSound.volumeSound);
                }
            } else {
                if (GameCanvas.timeNow - time > 12000) {
                    time = GameCanvas.timeNow;
                    addEffectRebuild(29, posMaterial[5][0], posMaterial[5][1], 12100);
                }
                if (GameCanvas.timeNow - time > 3700) {
                    if (isNextRebuild == 3 || isNextRebuild == 4) {
                        isBeginEff = isNextRebuild;
                        time = 0;
                    }
                }
            }
        } else if (isBeginEff == 3) {
            mSound.playSound(26, mSound.volumeSound);
            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(32, posMaterial[5][0], posMaterial[5][1] - 11);
            addEffectEnd_ReBuild_ss(33, posMaterial[5][0], posMaterial[5][1]);
            addEffectEnd_ReBuild_ss(34, posMaterial[5][0], posMaterial[5][1]);
            isBeginEff = 5;
            time = 0;
        } else if (isBeginEff == 4) {
            mSound.playSound(27, mSound.volumeSound);
            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(11, posMaterial[5][0], posMaterial[5][1]);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            isBeginEff = 5;
            time = 0;
        } else if (isBeginEff == 5) {
            time++;
            Item itemtemp = (MainItem) Item.getItemInventory(itemRe.ItemCatagory, (short) itemRe.Id);
            if (!isTabHopNguyenLieu) {
                if (itemtemp != null) {
                    itemRe = MainItem.MainItem_Item(itemtemp.Id, itemtemp.itemNameExcludeLv, itemtemp.imageId, itemtemp.tier, itemtemp.colorNameItem, itemtemp.classcharItem, itemtemp.ItemCatagory, itemtemp.mInfo, itemtemp.type_Only_Item, false, itemtemp.IdTem, itemtemp.priceItem, itemtemp.LvItem, itemtemp.canSell, itemtemp.canTrade, itemtemp.timeUse, (byte) 0, (byte) 0);
                } else {
                    itemRe = null;
                }
            }
            tilemayman = tilemaymanafter;
            if (vecEffRe.size() == 0 || time >= 100) {
                if (!isDapnhanh) {
                    GameCanvas.menu2.startAt_NPC(null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
                } else {
                    if (isNextRebuild == 3) {
                        GameCanvas.addInfoChar(T.thanhcong);
                    } else if (isNextRebuild == 4) {
                        GameCanvas.addInfoChar(T.thatbai);
                    }
                }
                time = 0;
                isBeginEff = 6;
            }
        } else if (isBeginEff == 6) {
            // Clearing the flag here means the next upgrade asks again unless 9 is chosen.
            isDapnhanh = false;
            if (itemRe.tier == 15) {
                itemRe = null;
            }
            if (isTabHopNguyenLieu && itemRe != null) {
                itemRe = null;
            }
            isBeginEff = 0;
            // When the lucky material was used, checkAddIsLucky either sends it again or clears
            // isLucky.
            if (isLucky) {
                checkAddIsLucky();
            }
            if (!GameCanvas.isTouch) {
                left = cmdView;
                center = cmdHoiDap;
                Focus = 0;
            } else {
                vecListCmd.removeAllElements();
                if (itemRe != null) {
                    if (longwidth > 0) {
                        vecListCmd.addElement(cmdHoiDap);
                    } else {
                        vecListCmd.addElement(cmdView);
                        vecListCmd.addElement(cmdHoiDap);
                    }
                }
            }
        }
    }

    /**
     * Touch input is ignored during an animation; buttons receive it under the same conditions
     * paint uses to draw them, then the base tab handles the rest.
     */
    public void updatePointer() {
        if (isBeginEff != 0) {
            return;
        }
        if (vecListCmd != null) {
            if (!GameCanvas.menu2.isShowMenu) {
                if (GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
                    if (Focus == 1 || longwidth > 0) {

                        for (int i = 0; i < vecListCmd.size(); i++) {
                            iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                            cmd.updatePointer();
                        }
                    }
                }
            }
        }

        super.updatePointer();
    }

    /**
     * Adds an EffectEnd from (x1, y1) to (x2, y2); the update paths use it for the lines from
     * material slots to the centre.
     */
    public static void addEffectEndRebuild(int idEff, int x1, int y1, int x2, int y2, int typeEff) {
        EffectEnd eff = new EffectEnd(idEff, x1, y1, x2, y2, typeEff);
        vecEffRe.addElement(eff);
    }

    /**
     * Adds an EffectEnd at a single point.
     */
    public static void addEffectEnd_ReBuild_ss(int idEff, int x, int y) {
        EffectEnd eff = new EffectEnd(idEff, x, y);
        vecEffRe.addElement(eff);
    }

    /**
     * Adds an EffectSkill at a point with the given duration.
     */
    public void addEffectRebuild(int idEff, int x, int y, int time) {
        EffectSkill eff = new EffectSkill(idEff, x, y, time, (short) 0, (byte) 0);
        vecEffRe.addElement(eff);
    }

    /**
     * Looks for an inventory item of category 7 and material type 11 with the same Id as
     * itemDaMayMan. If found, it sends Rebuild_Item action 0 for that item and isLucky stays true;
     * otherwise isLucky is cleared.
     */
    public void checkAddIsLucky() {
        for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
            Item itInven = (MainItem) Item.VecInvetoryPlayer.elementAt(i);
            // The same type-11 test decides which slot paintRebuild draws as the lucky one.
            if (itInven.ItemCatagory == 7 && itInven.typeMaterial == 11) {
                if (itemDaMayMan != null && itemDaMayMan.Id == itInven.Id) {
                    GlobalService.gI().Rebuild_Item((byte) 0, (short) itInven.Id, (byte) itInven.ItemCatagory);
                    return;
                }
            }
        }
        isLucky = false;
    }
}
