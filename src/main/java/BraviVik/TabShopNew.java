/*
 * Shows one vector of items in a grid numW cells wide: the player inventory, chest, pet container,
 * clan inventory, the sale list or a shop stock. The player selects a cell by keys or pointer, and
 * the selection becomes menus, dialogs and GlobalService requests. The constructor picks the
 * backing vector from typeTab, and paint, update, updatekey, setPaintInfo and both commandPointer
 * methods pick it again the same way before reading idSelect. commandPointer switches on the
 * iCommand index, usually in two steps: one index opens a confirm or input dialog, and that
 * dialog's command carries a second index that sends the request. Inventory-sized tabs are paged
 * 42 cells at a time through currentTab and the static maxTab. Selection highlights follow static
 * state kept in TabRebuildItem.
 */
package BraviVik;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.ObjectData;
import GameObjects.PetItem;
import GameObjects.Player;
import GameObjects.item_sell;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.MainImage;
import Model.MainTemplateItem;
import Model.Menu2;
import Model.T;

import Skill.HotKey;

import netcommand.global.GlobalService;
import netcommand.global.ReadMessenge;

/**
 * cmdBack, center, right, typeTab, nameTab, xBegin, yBegin and the popup fields (mContent,
 * mPlusContent, listContent, timePaintInfo, longwidth) are used without being declared here, so
 * they are inherited from MainTabNew, and this class writes them for the base class to use.
 */
public class TabShopNew extends MainTabNew {

    /**
     * Values for isTypeShop, which picks the shop variant that doMenu, paint and the constructor
     * branch on; typeTab is a separate code. WING and INVEN_AND_WING share the value 7, so a test
     * against either matches the same tabs.
     */
    public static byte NORMAL = 0;
    public static byte TOC = 1;
    public static byte INVEN_AND_CHEST = 2;
    public static byte INVEN_AND_REBUILD = 3;
    public static byte SHOP_BANG = 4;
    public static byte INVEN_BANG = 5;
    public static byte INVEN_AND_REPLACE = 6;
    public static byte INVEN_AND_WING = 7;
    public static byte WING = 7;
    public static byte INVEN_AND_PET_KEEPER = 8;
    public static byte INVEN_FOOD_PET = 9;
    public static byte INVEN_LOTTERY = 10;
    public static byte SHOP_VANTIEU = 11;
    public static byte SHOP_KHAM_NGOC = 12;
    public static byte SHOP_GHEP_NGOC = 13;
    public static byte SHOP_DUC_LO = 14;
    public static byte SHOP_STORE_OTHER_PLAYER = 15;
    public static byte SHOP_ANY_NGUYEN_LIEU = 16;
    public static byte SHOP_HOP_AN = 17;
    public static byte SHOP_NANG_CAP_MEDEL = 18;
    public static byte UPDATE = -1;
    /**
     * GET_CHEST and SET_CHEST are the first argument of Update_Char_Chest in commandPointer cases
     * 13 and 14.
     */
    public static byte GET_CHEST = 0;
    public static byte SET_CHEST = 1;
    public static byte UPDATE_PET_EAT = 2;
    /**
     * WITHDRAW_PET and DEPOSIT_PET are the first argument of Update_Pet_Container in cases 26 and
     * 25; they reuse the values 0 and 1 of the chest pair.
     */
    public static byte WITHDRAW_PET = 0;
    public static byte DEPOSIT_PET = 1;
    /**
     * Shop id sent as the first byte of buy_item, and compared with ReadMessenge.SHOP_ITEM_EVENT
     * in doMenu to pick the buy caption.
     */
    int IDTab;
    /**
     * Grid column count; the constructor replaces the default with wblack / wOneItem, the number
     * of whole cells that fit across the black area.
     */
    int numW = 6;
    /**
     * Grid row count, derived from maxSize in the constructor; it sets the frame height in paint
     * and the camera scroll limit in init.
     */
    int numH = 6;
    /**
     * Rows that fit in hblack; setYCon compares the selected row with half of this to decide
     * whether the popup opens below or above the cell.
     */
    int numHPaint;
    /**
     * Cell count of the grid; the constructor ends with 42, one page, except on shop tabs, where
     * it equals the stock size.
     */
    int maxSize = 60;
    /**
     * Absolute index into the current vector, page offset included (page p starts at 42 * p); -1
     * means no selection, which touch mode sets after most actions.
     */
    int idSelect = 0;
    /**
     * Height taken by the touch buttons under the side panel; cmdListBig sets it, and setPaintInfo
     * and setYCon subtract it from hMaxContent when deciding whether the content must scroll.
     */
    int hcmd = 0;
    /**
     * World chat input; case 49 creates it, case 50 copies its text into textWorld, and case 51
     * sends textWorld, so the three cases must run in that order.
     */
    InputDialog inputWorld;
    String textWorld = "";
    /**
     * Stock for shop tabs; for inventory-like tabs the constructor points it at a shared Item
     * vector instead, though those tabs read the Item vectors directly elsewhere.
     */
    mVector vecShop = new mVector("TabShopNew vecShop");
    /**
     * Static record of the id of the last shop tab built; only the shop branch of the constructor
     * writes it.
     */
    public static int IdTabSave = -1;
    /**
     * Pet that case 27 feeds; case 29 sets it on the food tab it creates, and case 27 returns at
     * once while it is null.
     */
    public PetItem petCur = null;
    /**
     * Gem count for the gem shops: 2 for SHOP_KHAM_NGOC, 5 for SHOP_GHEP_NGOC and
     * SHOP_ANY_NGUYEN_LIEU. Case 38 adds exactly this many gems, and case 37 refuses once
     * TabRebuildItem.vecGem holds more than this.
     */
    public byte numofGem;
    /**
     * Seller id sent with every do_Buy_Sell_Item purchase in case 46; it is static, so every tab
     * shares the last value set.
     */
    public static short idSeller = 0;
    /**
     * When true, doMenu skips the whole typeTab 0 branch and the buy entries of shop tabs.
     */
    public boolean isShop_Other_Player = false;
    /**
     * Zero-based page being shown; page p covers indices 42 * p to 42 * p + 41, and paint,
     * updatekey and updatePointer all subtract currentTab * 42 to get the cell on screen.
     */
    private byte currentTab;
    /**
     * Static page count, computed in the constructor and again in doMenu; case 56 and updatekey
     * wrap currentTab back to 0 when it reaches this value.
     */
    public static byte maxTab;
    //------------------------------------------------------------------
    iCommand cmdHoiMua, cmdSelect, cmdBuyPotion, cmdMua, cmdHoiXoaItem, cmdXoaItem, cmdMenuInven, cmdSetKey,
            cmdHoiSell, cmdSell, cmdGetChest, cmdSetChest, cmdGetPotionChest, cmdSetPotionChest,
            cmdSellMore, cmdRebuild, cmdUnRebuild, cmdNextIcon, cmdReplace, cmdWing, cmdCreateWing, cmdDepositPet, cmdWithdrawPet,
            cmdFoodPet, cmdPetInfo, cmdPetFeed, cmdSelectReward, cmdHopNguyeLieu, cmdMua1, cmdMua10, cmdMua30, cmdKhamgoc,
            cmdDuclo, cmdGhepNgoc, cmdBovao, cmdLayra, cmdMuaNhieu, cmdHoidaugia, cmdDaugia, cmdHoanThanh,
            cmdOkSell, cmdBuyItemOtherplayer, cmdhuy, cmdNghiban, cmdChatWorld, cmdlaynguyenlieura,
            cmdHoprac, cmdlayracra, cmdbanNguyenLieu, cmdHopAn, cmdNextInven, cmdKhacItem;
    /**
     * Last quantity, price or slogan dialog; cases 2, 13, 14, 42 and 45 read its text, so each
     * must follow the case that created the dialog, or they read a stale dialog.
     */
    InputDialog inputDialog;
    /**
     * Scroll list for touch dragging of the grid; init builds it with the same limit as cameraSub,
     * and updatePointer copies its offset into cameraSub.yCam.
     */
    ListNew list;
    /**
     * Touch buttons shown under the side panel, built by cmdListBig from doMenu; update sets it to
     * null when the selection runs past the end, and the cases that clear it guard against null.
     */
    mVector vecListCmd = new mVector("list cmd");

    /**
     * Static sale parameters: case 11 builds its quoted sell price from priceSellItem, hesoLv,
     * hesoColor, maxPriceItem, priceSellQuest and priceSellPotion; PriceChatWorld is shown as the
     * fee in the world chat confirmation.
     */
    public static short priceSellPotion, priceSellItem, hesoLv, hesoColor, priceSellQuest = 1, maxPriceItem, PriceIconClan, PriceChatWorld = 0;
    byte isTypeShop = 0;
    String nameCmdBuy = "";
    /**
     * True only when the tab shows the passed-in stock; such tabs size, paint and select over the
     * whole vector instead of one 42-cell page.
     */
    boolean isShop;
    /**
     * One-shot flag: the next init of an inventory tab sorts VecInvetoryPlayer through
     * CRes.selectionSortInven and clears the flag.
     */
    public static boolean isSortInven = false;
    /**
     * Static switch read by doMenu: equipment rebuild entries appear only while it is false, and
     * the material combine entry only while it is true.
     */
    public static boolean isTabHopNL;
    public static mHashtable allidNgocKham = new mHashtable();

    public TabShopNew(mVector vecShop, byte typeTab, String nameTab, int idTab, byte isTypeShop) {
        this.typeTab = typeTab;
        isShop = false;
        int w = MainTabNew.wOneItem;
        // Places the grid one cell plus three wOne5 margins right of xTab, and a fifth of the
        // screen height plus one cell below yTab.
        xBegin = xTab + w + MainTabNew.wOne5 * 3;
        yBegin = yTab + (GameCanvas.h / 5) + w + 1;
        numW = MainTabNew.wblack / MainTabNew.wOneItem;
        numHPaint = MainTabNew.hblack / MainTabNew.wOneItem;
        // Rounds the count up to whole rows: 13 items with numW 6 gives 13 % 6 = 1, so 5 cells are
        // added, making 18.
        maxSize = vecShop.size();
        if (maxSize % numW != 0) {
            maxSize += numW - maxSize % numW;
        }

        // typeTab picks the backing vector: 0 and 16 the inventory, 15 the sale list, 9 the chest,
        // 13 the pet container, 12 the clan inventory; any other value keeps the passed vector and
        // marks the tab as a shop.
        if (this.typeTab == 0
                || this.typeTab == 16) {
            this.vecShop = Item.VecInvetoryPlayer;
            if (maxSize < Player.maxInven) {
                maxSize = Player.maxInven;
            }
        } else if (this.typeTab == 15) {
            this.vecShop = Item.VecItemSell;
        } else if (this.typeTab == 9) {
            this.vecShop = Item.VecChestPlayer;
            if (maxSize < Player.maxChest) {
                maxSize = Player.maxChest;
            }
        } else if (this.typeTab == 13) {
            this.vecShop = Item.VecPetContainer;
            if (maxSize < Player.maxPet) {
                maxSize = Player.maxChest;
            }
        } else if (this.typeTab == 12) {
            this.vecShop = Item.VecClanInvetory;
        } else {
            this.vecShop = vecShop;
            // IdTabSave and isShop are set only on this branch, so inventory-like tabs leave the
            // static id from the last shop tab in place.
            IdTabSave = idTab;
            isShop = true;
        }

        // one page of the grid holds 42 cells
        maxSize = 7 * 6;

        currentTab = 0;
        // A partial page counts; maxInven 84 gives 2 and maxInven 50 gives 2.
        maxTab = (byte) ((Player.maxInven + 41) / 42);

        if (typeTab == 13) {
            // For the pet container the page count truncates: maxPet 84 gives 2 pages, and maxPet
            // 50 gives 1.
            maxTab = (byte) (Player.maxPet / 42);
        }

        if (isShop) {
            // Shop tabs size the grid by their stock, so the 42 set above applies only to the
            // shared-vector tabs.
            maxSize = this.vecShop.size();
        }
        // Rounds up to whole rows: 42 cells with numW 6 gives 41 / 6 + 1 = 7 rows, and an empty
        // shop gives -1 / 6 + 1 = 1 row, because integer division truncates toward zero.
        numH = (maxSize - 1) / numW + 1;

        this.nameTab = nameTab;
        this.IDTab = idTab;
        this.isTypeShop = isTypeShop;
        // Gem shops fix how many gems case 37 and case 38 work with before any command runs.
        if (isTypeShop == SHOP_KHAM_NGOC) {
            numofGem = 2;
        }
        if (isTypeShop == SHOP_GHEP_NGOC || isTypeShop == SHOP_ANY_NGUYEN_LIEU) {
            numofGem = 5;
        }
        // An empty or null name falls back to a fixed caption, so the tab header always has text.
        if (nameTab == null || nameTab.length() == 0) {
            this.nameTab = "Name Tab";
        }
        // Several commands share an index: cmdHoiMua and cmdMuaNhieu both open case 0, and cmdMua
        // and cmdCreateWing both run case 3, so what they do depends on the selected item, not on
        // the command.
        cmdHoiMua = new iCommand(T.buy, 0, this);
        cmdSelect = new iCommand(T.use, 6, this);
        cmdBack = new iCommand(T.back, -1, this);
        // On touch screens the back command is labelled as close; the handler is still case -1.
        if (GameCanvas.isTouch) {
            cmdBack.caption = T.close;
        }
        cmdBuyPotion = new iCommand(T.buy, 2, this);
        cmdMua = new iCommand(T.buy, 3, this);
        cmdHoiXoaItem = new iCommand(T.vucbo, 4, this);
        cmdXoaItem = new iCommand(T.vucbo, 5, this);
        cmdMenuInven = new iCommand(T.select, 7, this);
        cmdSetKey = new iCommand(T.setKey, 8, this);
        cmdHoiSell = new iCommand(T.sell, 11, this);
        cmdSell = new iCommand(T.sell, 10, this);
        cmdGetChest = new iCommand(T.layra, 13, this);
        cmdSetChest = new iCommand(T.catvao, 14, this);
        cmdGetPotionChest = new iCommand(T.layra, 15, this);
        cmdSetPotionChest = new iCommand(T.catvao, 16, this);
        cmdSellMore = new iCommand(T.sellmore, 17, this);
        cmdRebuild = new iCommand(T.dapdo, 20, this);
        cmdUnRebuild = new iCommand(T.layra, 21, this);
        cmdNextIcon = new iCommand(T.next, 22, this);
        cmdReplace = new iCommand(T.replace, 23, this);
        cmdWing = new iCommand(T.nangcap, 24, this);
        cmdCreateWing = new iCommand(T.taoCanh, 3, this);
        cmdDepositPet = new iCommand(T.aptrung, 25, this);
        cmdWithdrawPet = new iCommand(T.use, 26, this);
        cmdFoodPet = new iCommand(T.choan, 27, this);
        cmdPetInfo = new iCommand(T.info, 28, this);
        cmdPetFeed = new iCommand(T.choan, 29, this);
        cmdHopNguyeLieu = new iCommand(T.hopThanh, 30, this);
        // cmdMua1 runs case 31, which shares the body of case 3 and buys one at once; cmdMua10 and
        // cmdMua30 first ask for confirmation through cases 32 and 33.
        cmdMua1 = new iCommand(T.buy + " 1", 31, this);
        cmdMua10 = new iCommand(T.buy + " 10", 32, this);
        cmdMua30 = new iCommand(T.buy + " 30", 33, this);
        cmdKhamgoc = new iCommand(T.khamNgoc, 36, this);
        cmdBovao = new iCommand(T.bovao, 37, this);
        cmdGhepNgoc = new iCommand(T.bovao, 38, this);
        cmdLayra = new iCommand(T.layra, 39, this);
        cmdMuaNhieu = new iCommand(T.muaNhieu, 0, this);
        cmdDuclo = new iCommand(T.DucLo, 40, this);
        cmdHoidaugia = new iCommand(T.daugia, 41, this);
        cmdDaugia = new iCommand(T.daugia, 42, this);
        cmdHoanThanh = new iCommand(T.hoanthanh, 44, this);
        cmdOkSell = new iCommand(T.hoanthanh, 45, this);
        cmdBuyItemOtherplayer = new iCommand(T.buy, 46, this);
        cmdhuy = new iCommand(T.cancel, 47, this);
        cmdNghiban = new iCommand(T.NghiBan, 48, this);
        cmdChatWorld = new iCommand(T.text2kenhthegioi, 49, this);
        cmdHoprac = new iCommand(T.hoprac, 52, this);
        cmdlayracra = new iCommand(T.layra, 53, this);
        cmdHopAn = new iCommand(T.bovao, 54, this);
        cmdbanNguyenLieu = new iCommand(T.daugia, 55, this);
        cmdNextInven = new iCommand(T.tabhanhtrang, 56, this);
        cmdKhacItem = new iCommand(T.khac, 57, this);
        // init runs last, after the commands exist, because it assigns them to the center and
        // right soft keys.
        init();
    }

    /**
     * doMenu resets cmdHoiMua.caption to the default buy caption and restores nameCmdBuy only when
     * IDTab equals ReadMessenge.SHOP_ITEM_EVENT, so on other shops this caption lasts only until
     * the next menu.
     */
    public void setNameCmd(String nameCmdBuy) {
        this.nameCmdBuy = nameCmdBuy;
        cmdHoiMua.caption = nameCmdBuy;
        cmdMua.caption = nameCmdBuy;
    }

    @Override
    public void init() {
        // Touch starts with no cell selected so the first tap only selects; key mode starts on
        // cell 0 so a key press acts at once.
        if (GameCanvas.isTouch) {
            idSelect = -1;
        } else {
            idSelect = 0;
        }
        timePaintInfo = 0;
        int size = 0;
        if (this.typeTab == 0
                || this.typeTab == 16) {
            if (isSortInven) {
                // The sort replaces the static reference, and every method here reads
                // Item.VecInvetoryPlayer fresh, so they all see the sorted vector.
                Item.VecInvetoryPlayer = CRes.selectionSortInven(Item.VecInvetoryPlayer);
                isSortInven = false;
            }
            size = Item.VecInvetoryPlayer.size();

        } else if (this.typeTab == 15) {
            size = Item.VecItemSell.size();
        } else if (this.typeTab == 9) {
            size = Item.VecChestPlayer.size();
        } else if (this.typeTab == 12) {
            size = Item.VecClanInvetory.size();
        } else if (this.typeTab == 13) {
            size = Item.VecPetContainer.size();
        } else {
            size = vecShop.size();
        }

        // The scroll limit is the grid height minus the visible height, with margin: numH 7,
        // wOneItem 30, hblack 150, wOne5 5 gives 210 - 150 - 5 + 8 = 63 pixels of scroll.
        MainScreen.cameraSub.setAll(0, numH * MainTabNew.wOneItem - MainTabNew.hblack - MainTabNew.wOne5 + 8, 0, 0);
        // The touch list gets the same limit, so dragging it and the key camera cover the same
        // range.
        list = new ListNew(xBegin, yBegin, MainTabNew.wblack, MainTabNew.hblack, 0, 0, MainScreen.cameraSub.yLimit);

        // Dropping listContent forces setPaintInfo or setYCon to rebuild the popup scroller for
        // the new selection.
        listContent = null;

        // With nothing to show the grid gives up focus, so key input goes back to MainTabNew's tab
        // bar.
        if (size == 0) {
            MainTabNew.Focus = 0;
        } else {
            // Key devices need a center soft key; typeTab 8 chooses it by isTypeShop, and the
            // other tabs open the item menu only when their vector has items.
            if (GameCanvas.isTouch == false) {
                if (typeTab == 8) {
                    if (isTypeShop == SHOP_BANG) {
                        center = cmdMenuInven;
                    } else if (isTypeShop == WING) {
                        center = cmdCreateWing;
                    } else {
                        center = cmdHoiMua;
                    }
                } else if (typeTab == 9 || typeTab == 15) {
                    if (Item.VecChestPlayer.size() > 0) {
                        center = cmdMenuInven;
                    }
                } else if (typeTab == 12) {
                    if (Item.VecClanInvetory.size() > 0) {
                        center = cmdMenuInven;
                    }
                } else if (this.typeTab == 0 || this.typeTab == 16) {
                    if (Item.VecInvetoryPlayer.size() > 0) {
                        center = cmdMenuInven;
                    }
                } else if (typeTab == 13) {
                    if (Item.VecPetContainer.size() > 0) {
                        center = cmdMenuInven;
                    }
                }
                right = cmdBack;
            }
        }

        // Every init returns to the first page before MainTabNew finishes its own setup.
        currentTab = 0;
        super.init();
    }

    public void backTab() {
        // Focus and selection are reset before MainTabNew leaves the tab, so reopening it starts
        // on cell 0 without focus.
        MainTabNew.Focus = 0;
        idSelect = 0;
        super.backTab();
    }
    
    
    /**
     * Handles only index 43, the confirmation built in case 42, whose command carries an item_sell
     * holding the typed price and quantity; other indices fall through with no effect.
     */
    public void commandPointer(int index, Object p)
    {
        mVector vecCurrent = null;
        Item item;
        mSystem.outz("commandPointer index = " + index);
        if (typeTab == 15) {
            vecCurrent = Item.VecItemSell;
        } else if (this.typeTab == 0
                || this.typeTab == 16) {
            vecCurrent = Item.VecInvetoryPlayer;
        } else if (typeTab == 9) {
            vecCurrent = Item.VecChestPlayer;
        } else if (typeTab == 13) {
            vecCurrent = Item.VecPetContainer;
        } else if (typeTab == 12) {
            vecCurrent = Item.VecClanInvetory;
        } else {
            vecCurrent = vecShop;
        }

        // Any positive index needs a selected cell, so a tap on empty space cannot act on a stale
        // item.
        if (idSelect < 0 && index > 0) {
            return;
        }

        
        // Without the side panel (longwidth 0) every command hides the floating popup by
        // restarting its timer.
        if (longwidth == 0) {
            timePaintInfo = 0;
        }
        
        
        MainItem itemx;
        item_sell sell;
       
        switch (index) {
         
            case 43: 
                {
                // On the sale setup tab (typeTab 16) this reads the inventory item that case 42
                // asked about.
                itemx = (MainItem) vecCurrent.elementAt(idSelect);
                if (itemx != null) {
                    // A null p keeps the defaults of price 0 and quantity 1; a p that is not an
                    // item_sell makes the cast throw, which shows the wrong-input dialog.
                    sell = (item_sell)p;
                    int price = 0; short soluong = 1;
                    try
                    {
                        if (sell != null)
                            {
                                price = sell.price;
                                soluong = sell.soluuong;
                            }
                    }
                    catch(Exception e)
                    {
                        GameCanvas.start_Ok_Dialog(T.nhapsai);
                        return;
                    }

                    // remember the item offered for sale in the store
                    short imgC = (short)itemx.Id;
                    // VecItem_Sell_in_store holds the id, price, quantity and category that case
                    // 45 sends to the server; it grows in step with VecItemSell, which paint uses
                    // to show the same entry's price.
                    item_sell i = new item_sell(imgC, price,soluong, itemx.ItemCatagory );
                    Item.VecItem_Sell_in_store.addElement(i);
                    
                    // Potions and materials are listed through clonePotion or cloneNguyenLieu with
                    // numPotion set to the sale quantity; any other category puts the inventory
                    // object itself into VecItemSell.
                    if (itemx.ItemCatagory == 4) // potion
                    {
                        Item it = itemx.clonePotion();
                        it.numPotion = soluong;
                        Item.VecItemSell.addElement(it);
                    }
                    else
                    if (itemx.ItemCatagory == 7) // material
                    {
                        Item it = itemx.cloneNguyenLieu();
                        it.numPotion = soluong;
                        Item.VecItemSell.addElement(it);
                    }
                    else 
                        Item.VecItemSell.addElement(itemx);
                }
                // Clears the touch buttons built for the old selection and closes the price
                // confirmation.
                if (vecListCmd != null) vecListCmd.removeAllElements();
                GameCanvas.end_Dialog();
                }
                break;
        }
        if (p != null) {
            item = null;
        }
        
        
    }

    /**
     * Main dispatcher: index is the command number, and subIndex is the extra int some commands
     * carry (a hot key slot, a ring side, a quantity or a sell colour). Item cases read vecCurrent
     * at idSelect, so the selection must still point at the item the menu was built for.
     */
    @Override
    public void commandPointer(int index, int subIndex) {
        mSystem.outz("commandPointer index = " + index);
        Item item;
        mVector vecCurrent = null;
        if (typeTab == 15) {
            vecCurrent = Item.VecItemSell;
        } else if (this.typeTab == 0
                || this.typeTab == 16) {
            vecCurrent = Item.VecInvetoryPlayer;
        } else if (typeTab == 9) {
            vecCurrent = Item.VecChestPlayer;
        } else if (typeTab == 13) {
            vecCurrent = Item.VecPetContainer;
        } else if (typeTab == 12) {
            vecCurrent = Item.VecClanInvetory;
        } else {
            vecCurrent = vecShop;
        }

        // A positive index needs a selected cell; -1 (back) and 0 still run with no selection.
        if (idSelect < 0 && index > 0) {
            return;
        }

        if (longwidth == 0) {
            timePaintInfo = 0;
        }

        MainItem itemx;
        Item item1;

        switch (index) {

            case -1:
                backTab();
                break;

            case 0:

                // Case 0 opens a buy or use question that depends on the item category; the
                // question's command then runs case 2 or case 3, which sends the request.
                item = (Item) vecCurrent.elementAt(idSelect);

                // Empty cells, and items for which setNameNull() returns true, do nothing.
                if (item == null || item.setNameNull()) {
                    return;
                }
                // In another player's store, key devices and j2me builds buy at once through case
                // 46, without a question.
                if (isTypeShop == SHOP_STORE_OTHER_PLAYER
                        && (Main.GameCanvas.isTouch == false || (Main.GameCanvas.isTouch == true && mSystem.isj2me == true))) {
                    cmdBuyItemOtherplayer.perform();
                    return;
                }
                // An item carrying its own question text shows it, and confirming runs case 3.
                if (item.diaHoiEvent != "") {
                    GameCanvas.start_Left_Dialog(item.diaHoiEvent, cmdMua);
                    return;
                } else if (item.ItemCatagory == 4 || item.ItemCatagory == 7) // potion or material: ask for a quantity
                {
                    // Potions and materials ask for a quantity; the dialog shows the unit price,
                    // and cmdBuyPotion sends the typed amount through case 2.
                    inputDialog = new InputDialog();
                    inputDialog.setinfoSmallNew(T.nhapsoluongcanmua, cmdBuyPotion, true,
                            (byte) -1, item.priceItem, T.buySell, item.getPriceType());
                    GameCanvas.currentDialog = inputDialog;
                } else if (item.ItemCatagory == 3) {
                    cmdMua.caption = T.buy;
                    GameCanvas.start_Left_Dialog(T.hoiBuy + "1 " + item.itemName + ". "
                            + T.voigia + item.priceItem + item.getPriceType() + "?", cmdMua);
                } else if (item.ItemCatagory == 6) {
                    // Category 6 items with a price are bought; free ones are used instead, unless
                    // their imageId is the hair the player already has.
                    if (item.priceItem > 0) {
                        cmdMua.caption = T.buy;
                        GameCanvas.start_Left_Dialog(T.hoiBuy + item.itemName + ". "
                                + T.voigia + item.priceItem + item.getPriceType() + "?", cmdMua);
                    } else {
                        if (item.imageId == GameScreen_2.player.hair) {
                            GameCanvas.start_Ok_Dialog(T.dangdungtocnay);
                        } else {
                            cmdMua.caption = T.use;
                            GameCanvas.start_Left_Dialog(T.dungitem, cmdMua);
                        }
                    }
                } else if (item.ItemCatagory == 8) {
                    cmdMua.caption = T.select;
                    GameCanvas.start_Left_Dialog(T.hoichoniconclan, cmdMua);
                }

                break;


            case 1:
                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item == null) {
                    return;
                }


                // Asks before using; confirming runs case 6 on the same idSelect.
                GameCanvas.start_Left_Dialog(T.dungitem,
                        new iCommand(T.use, 6, this));

                break;


            case 2:

                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item == null) {
                    return;
                }
                // Any text that does not parse (empty, letters, too large for int) falls back to
                // 1.
                int soluongNew = 1;


                try {
                    soluongNew = Integer.parseInt(inputDialog.tfInput.getText());
                } catch (Exception e) {
                    soluongNew = 1;
                }


                // The quantity is cast to short, so a typed 70000 is sent as 70000 - 65536 = 4464.
                GlobalService.gI().buy_item((byte) IDTab, (short) item.Id, (short) soluongNew);
                GameCanvas.end_Dialog();


                break;
            case 3:
            case 31:
                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item == null || item.setNameNull()) {
                    return;
                }
                // Cases 3 and 31 always buy exactly one, whatever the item category.
                GlobalService.gI().buy_item((byte) IDTab, (short) item.Id, (short) 1);

                GameCanvas.end_Dialog();
                break;

            case 4:
                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item == null || item.setNameNull()) {
                    return;
                }
                // Asks before deleting; cmdXoaItem runs case 5.
                GameCanvas.start_Left_Dialog(T.hoiDelItem + item.itemName + "?", cmdXoaItem);
                break;
            case 5:
                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item == null || item.setNameNull()) {
                    return;
                }
                // The final byte is 0 here and 1 in the sell cases 10 and 18; that byte is the
                // only difference between the delete and sell requests.
                GlobalService.gI().delete_Item((byte) item.ItemCatagory, (short) item.Id, (byte) 0);

                timePaintInfo = 0;
                GameCanvas.end_Dialog();

                break;
            case 6:
                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item == null) {
                    return;
                }

                // Category 5 items cannot be used, and the player is told so.
                if (item.ItemCatagory == 5) {
                    GameCanvas.start_Ok_Dialog(T.khongthedung);
                    return;
                }
                if (item.ItemCatagory == 4) {
                    // typePotion 0 and 1 have a cooldown in Player.timeDelayPotion; higher types
                    // are never blocked by it.
                    if ((item.typePotion > 1 || Player.timeDelayPotion[item.typePotion].value <= 0)) {
                        // Help step hooks: during step (2,4) using a type 0 potion moves the help
                        // sequence on.
                        if (GameScreen_2.help.setStep_Next(2, 4)) {
                            if (item.typePotion == 0) {
                                GameScreen_2.help.Next++;
                                GameScreen_2.help.setNext();
                            }
                        }

                        // A type 0 potion is used only when hp is below maxHp, and a type 1 only
                        // when mp is below maxMp, so a full bar spends nothing.
                        if (item.typePotion >= 2
                                || (item.typePotion == 0 && GameScreen_2.player.hp != GameScreen_2.player.maxHp)
                                || (item.typePotion == 1 && GameScreen_2.player.mp != GameScreen_2.player.maxMp)) {
                            // The potion type ID_TEM_VE_MUA_BAN opens selling rather than being
                            // consumed, and only while the player is not already selling.
                            if (item.typePotion == Item.ID_TEM_VE_MUA_BAN) {
                                if (GameScreen_2.player.isSelling() == false) {
                                    GameScreen_2.gI().doSellItem();
                                }
                            } else {
                                GlobalService.gI().Use_Potion((short) item.Id);
                                if (item.typePotion < 2) {
                                    // A 2000 ms cooldown starts locally as soon as the request is
                                    // sent, so the check above refuses the same type while value
                                    // stays above 0.
                                    Player.timeDelayPotion[item.typePotion].value = 2000;
                                    Player.timeDelayPotion[item.typePotion].limit = 2000;
                                    Player.timeDelayPotion[item.typePotion].timebegin = mSystem.currentTimeMillis();

                                }
                            }
                        }
                    }
                } else {
                    int body = 0;
                    // Maps the item type to an equip slot; types 12 and up keep slot 0.
                    if (item.type_Only_Item < 12) {
                        body = MainTemplateItem.mItem_Rotate_Tem_Equip[item.type_Only_Item];
                    }
                    // Slot -1 means a ring: the player picks the left or right ring command, which
                    // carries subIndex 0 or 1 into case 12.
                    if (body == -1) {
                        // ring: let the player choose the left or right slot
                        mVector menu = new mVector("TabShopNew menu");
                        iCommand cmd1 = new iCommand(T.leftRing, 12, 0, this);

                        // Equipped rings sit under the keys "3" and "9"; each command shows the
                        // icon of the ring it would replace.
                        item1 = (Item) Item.VecEquipPlayer.get("3");
                        Item item2;
                        MainImage info;
                        if (item1 != null) {
                            info = ObjectData.getImageItem((short) item1.imageId);
                            if (info != null && info.img != null) {
                                // Image sizes of 0 are filled in from the loaded image once and
                                // stored back, so later frames reuse them.
                                if (info.w == 0 || info.h == 0) {
                                    info.h = (short) mImage.getImageHeight(info.img.image);
                                    info.w = (short) mImage.getImageWidth(info.img.image);
                                }
                                cmd1.setFraCaption(new FrameImage(info.img, info.w, info.h));
                            }
                        }

                        iCommand cmd2 = new iCommand(T.rightRing, 12, 1, this);
                        item2 = (Item) Item.VecEquipPlayer.get("9");
                        if (item2 != null) {
                            info = ObjectData.getImageItem((short) item2.imageId);
                            if (info != null && info.img != null) {
                                if (info.w == 0 || info.h == 0) {
                                    info.h = (short) mImage.getImageHeight(info.img.image);
                                    info.w = (short) mImage.getImageWidth(info.img.image);
                                }
                                cmd2.setFraCaption(new FrameImage(info.img, info.w, info.h));
                            }
                        }


                        menu.addElement(cmd1);
                        menu.addElement(cmd2);
                        GameCanvas.menu2.startAt(menu, 2, T.Ring, false, null);
                    } else {
                        // Materials go through doUseMaterial; any other item is equipped into the
                        // slot found above, with its id cast to a byte.
                        if (item.ItemCatagory == 7) {
                            GlobalService.gI().doUseMaterial((short) item.Id);
                        } else {
                            GlobalService.gI().Use_Item((byte) item.Id, (byte) body);
                        }
                        if (GameScreen_2.help.setStep_Next(3, 4)) {
                            GameScreen_2.help.Next++;
                            GameScreen_2.help.setNext();
                        }
                    }

                }

                timePaintInfo = 0;
                // While help step (2,5) or (3,5) applies, the dialog is left open; otherwise it is
                // closed.
                if (GameScreen_2.help.setStep_Next(2, 5)
                        || GameScreen_2.help.setStep_Next(3, 5)) {
                } else {

                    GameCanvas.end_Dialog();
                }
                break;

            case 7:
                item = (Item) vecCurrent.elementAt(idSelect);
                if (item == null) {
                    return;
                }
                mVector menu1 = new mVector("TabShopNew menu2");
                // The menu content comes from doMenu, so anything doMenu does as a side effect
                // (maxTab, itemDaMayMan) happens here.
                menu1 = doMenu(item);
                String name = T.item;
                if (isTypeShop == SHOP_BANG) {
                    name = T.iconclan;
                }
                GameCanvas.menu2.startAt(menu1, 2, name,
                        false, null);
                // Help steps (2,9), (2,4) and (3,4) mark the menu as part of the help sequence.
                if (GameScreen_2.help.setStep_Next(2, 9)
                        || GameScreen_2.help.setStep_Next(2, 4)
                        || GameScreen_2.help.setStep_Next(3, 4)) {
                    Menu2.isHelp = true;
                }
                break;

            case 8:
                menu1 = new mVector("TabShopNew menu3");
                iCommand cm;
                // Offers five hot key slots; each command carries its slot number into case 9, and
                // the caption follows the input mode: the qwerty or keypad key name, or the slot
                // number on touch.
                for (int i = 0; i < 5; i++) {
                    if (!GameCanvas.isTouch) {
                        if (TField.isQwerty) {
                            cm = new iCommand(T.phim + PaintInfoGameScreen.mValueChar[i], 9, i, this);
                        } else {
                            cm = new iCommand(T.phim + PaintInfoGameScreen.mValueHotKey[i], 9, i, this);
                        }
                    } else {
                        cm = new iCommand(T.oso + (i + 1), 9, i, this);
                    }
                    menu1.addElement(cm);
                }
                GameCanvas.menu2.startAt(menu1, 2, T.setKey,
                        false, null);

                // During help step (2,9) the help sequence jumps to step 10 while the slot menu is
                // open.
                if (GameScreen_2.help.Step >= 0) {
                    if (GameScreen_2.help.setStep_Next(2, 9)) {
                        GameScreen_2.help.Next = 10;

                        Menu2.isHelp = true;
                    }
                }
                break;
            case 9:
                item = (MainItem) vecCurrent.elementAt(idSelect);
                // Only type 0 and 1 potions can go on a hot key, and slot 2 is refused with a
                // message.
                if (item == null || item.typePotion > 1) {
                    return;
                }
                if (subIndex == 2) {
                    GameCanvas.start_Ok_Dialog(T.khongganmauvaophimnay);
                    return;
                }

                // The hot key is stored for the current Player.levelTab row and saved at once
                // through TabSkillsNew.saveSkill.
                Player.mhotkey[Player.levelTab][subIndex].setHotKey(item.Id, HotKey.POTION, item.typePotion);
                TabSkillsNew.saveSkill();
                if (GameScreen_2.help.Step >= 0) {
                    if (GameScreen_2.help.setStep_Next(2, 9)
                            || GameScreen_2.help.setStep_Next(2, 10)) {
                        GameScreen_2.help.Next = 11;
                        GameScreen_2.help.setNext();
                    }

                }
                break;
            // Sends the sell as a delete with the final byte 1; on touch the selection is cleared,
            // because the sold item leaves the vector.
            case 10: // confirm sell
                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item == null || item.setNameNull()) {
                    return;
                }

                GlobalService.gI().delete_Item((byte) item.ItemCatagory, (short) item.Id, (byte) 1);

                if (Main.GameCanvas.isTouch) {
                    idSelect = -1;
                }
                timePaintInfo = 0;
                GameCanvas.end_Dialog();
                break;
            case 11: // ask to sell
                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item == null || item.setNameNull()) {
                    return;
                }
                // Equipment price: (1 + LvItem / hesoLv) * priceSellItem * (100 + colour *
                // hesoColor) / 100, capped at maxPriceItem. Level 25, hesoLv 10, price 100, colour
                // 2, hesoColor 50 gives 3 * 100 * 200 / 100 = 600. hesoLv must be non-zero, since
                // it divides.
                int priceInit = 0;
                if (item.ItemCatagory == 3) {
                    priceInit = (1 + item.LvItem / hesoLv) * priceSellItem
                            * (100 + item.colorNameItem * hesoColor) / 100;

                    if (priceInit > maxPriceItem) {
                        priceInit = maxPriceItem;
                    }
                } else if (item.ItemCatagory == 5) // quest item
                {
                    // Quest items are quoted per unit held, and every other category at the flat
                    // priceSellPotion.
                    priceInit = item.numPotion * priceSellQuest;
                } else {
                    priceInit = priceSellPotion;
                }
                // white and blue equipment sell for a fixed price
                if (item.ItemCatagory == 3) {
                    if (item.colorNameItem == 0) {
                        priceInit = 1;
                    }
                    if (item.colorNameItem == 1) {
                        priceInit = 3;
                    }
                }
                GameCanvas.start_Left_Dialog(T.hoisell + item.itemName + "? "
                        + T.voigia + priceInit + " " + T.coin + ".", cmdSell);
                break;
            case 12:
                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item == null) {
                    return;
                }
                // subIndex 0 equips into ring slot 3 and subIndex 1 into slot 9; any other value
                // sends nothing.
                if (subIndex == 0) {
                    GlobalService.gI().Use_Item((byte) item.Id, (byte) 3);
                } else if (subIndex == 1) {
                    GlobalService.gI().Use_Item((byte) item.Id, (byte) 9);
                }
                break;
            case 13: // get chest
                item = (MainItem) vecCurrent.elementAt(idSelect);

                if (item != null) {
                    int soluongPotion = 1;
                    // Only potions and materials read a quantity, taken from the dialog of case
                    // 15; other categories always move one.
                    if (item.ItemCatagory == 4 || item.ItemCatagory == 7) {
                        try {
                            soluongPotion = Integer.parseInt(inputDialog.tfInput.getText());
                        } catch (Exception E) {
                            soluongPotion = 1;
                        }
                    }
                    GlobalService.gI().Update_Char_Chest(GET_CHEST, (short) item.Id, (byte) item.ItemCatagory, (short) soluongPotion);
                    if (Main.GameCanvas.isTouch) {
                        idSelect = -1;
                    }
                }
                // The dialog closes even when no item was found, so the player is never left on a
                // dead prompt.
                GameCanvas.end_Dialog();
                break;
            case 14: // set chest
                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item != null) {
                    int soluongPotionSet = 1;
                    // The quantity comes from the dialog of case 16; a bad entry moves 1.
                    if (item.ItemCatagory == 4 || item.ItemCatagory == 7) {
                        try {
                            soluongPotionSet = Integer.parseInt(inputDialog.tfInput.getText());
                        } catch (Exception E) {
                            soluongPotionSet = 1;
                        }
                    }
                    GlobalService.gI().Update_Char_Chest(SET_CHEST, (short) item.Id, (byte) item.ItemCatagory, (short) soluongPotionSet);
                    if (Main.GameCanvas.isTouch) {
                        idSelect = -1;
                    }
                }
                GameCanvas.end_Dialog();
                break;
            case 15: // get chest

                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item == null) {
                    return;
                }
                // Only stackable items need a quantity; doMenu offers cmdGetChest directly for the
                // others, so this case does nothing for them.
                if (item.ItemCatagory == 4 || item.ItemCatagory == 7) {
                    inputDialog = new InputDialog();
                    inputDialog.setinfo(T.nhapsoluongcanlay, cmdGetChest, true, T.chest);
                    GameCanvas.currentDialog = inputDialog;
                }
                break;
            case 16: // set chest

                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item == null) {
                    return;
                }
                if (item.ItemCatagory == 4 || item.ItemCatagory == 7) {
                    inputDialog = new InputDialog();
                    inputDialog.setinfo(T.nhapsoluongcancat, cmdSetChest, true, T.tabhanhtrang);
                    GameCanvas.currentDialog = inputDialog;
                }
                break;
            case 17: // sell many
                // subIndex 0 picks white and 1 picks blue; both go to case 19, which counts before
                // asking.
                mVector menuSell = new mVector("TabShopNew menusell");
                menuSell.addElement(new iCommand(T.banhettrang, 19, 0, this));
                menuSell.addElement(new iCommand(T.banhetxanh, 19, 1, this));
                GameCanvas.menu2.startAt(menuSell, 2, T.sell,
                        false, null);
                break;

            case 18: // confirm sell many
                // Sends one sell request for each matching tier-0 equipment item in the inventory.
                for (int k = 0; k < Item.VecInvetoryPlayer.size(); k++) {
                    item = (MainItem) Item.VecInvetoryPlayer.elementAt(k);
                    if (subIndex == 0) {
                        if (item.ItemCatagory == 3 && item.colorNameItem == 0 && item.tier == 0) {
                            GlobalService.gI().delete_Item((byte) item.ItemCatagory, (short) item.Id, (byte) 1);
                        }
                    } else if (subIndex == 1) {
                        if (item.ItemCatagory == 3 && item.colorNameItem == 1 && item.tier == 0) {
                            GlobalService.gI().delete_Item((byte) item.ItemCatagory, (short) item.Id, (byte) 1);
                        }
                    }
                }
                if (GameCanvas.isTouch) {
                    idSelect = -1;
                }
                GameCanvas.end_Dialog();
                break;

            case 19:
                // Counts colour 0 or colour 1 equipment in the inventory; none gives a notice,
                // otherwise the question quotes the count and its confirm carries the same
                // subIndex into case 18.
                int count1 = 0;
                for (int k = 0; k < Item.VecInvetoryPlayer.size(); k++) {
                    item = (MainItem) Item.VecInvetoryPlayer.elementAt(k);
                    if (subIndex == 0) {
                        if (item.ItemCatagory == 3 && item.colorNameItem == 0) {
                            count1++;
                        }
                    } else if (subIndex == 1) {
                        if (item.ItemCatagory == 3 && item.colorNameItem == 1) {
                            count1++;
                        }
                    }
                }
                if (count1 == 0) {
                    if (subIndex == 0) {
                        GameCanvas.start_Ok_Dialog(T.khongcontrang);
                    } else if (subIndex == 1) {
                        GameCanvas.start_Ok_Dialog(T.khongconxanh);
                    }
                } else {
                    if (subIndex == 0) {
                        GameCanvas.start_Left_Dialog(T.hoisell + count1 + T.dotrang, new iCommand(T.sell, 18, 0, this));
                    } else if (subIndex == 1) {
                        GameCanvas.start_Left_Dialog(T.hoisell + count1 + T.doxanh, new iCommand(T.sell, 18, 1, this));
                    }
                }
                break;

            case 20:
                // Rebuild type 0 on the inventory item; when the side panel is shown the selection
                // and popup are reset so the panel shows fresh data.
                item = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item != null) {
                    GlobalService.gI().Rebuild_Item((byte) 0, (short) item.Id, (byte) item.ItemCatagory);
                    if (MainTabNew.longwidth > 0) {
                        idSelect = -1;
                        timePaintInfo = 0;
                    }
                }

                break;
            case 21:
                item = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item != null) {
                    // Rebuild type 1 takes an item out, and type 6 is used when
                    // MainObject.isMaHopNguyenLieu says the item is a combining box.
                    int type = 1;
                    // material combining box uses its own rebuild type
                    if (MainObject.isMaHopNguyenLieu(item.Id)) {
                        type = 6;
                    }
                    GlobalService.gI().Rebuild_Item((byte) type, (short) item.Id, (byte) item.ItemCatagory);
                    if (MainTabNew.longwidth > 0) {
                        idSelect = -1;
                        timePaintInfo = 0;
                    }
                }
                break;
            case 22:

                // Asks for the next clan icon page and shows a wait dialog until a reply replaces
                // it.
                GlobalService.gI().NextClan((byte) 8);
                GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                break;
            case 23: // replace
                item = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item != null) {
                    // Replace_Item type 0 sends the chosen equipment.
                    GlobalService.gI().Replace_Item((byte) 0, (short) item.Id);
                }
                break;
            case 24: // wing

                item = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item != null) {
                    // Rebuild_Wing with type 2 and a 0 sends the chosen equipment.
                    GlobalService.gI().Rebuild_Wing((byte) 2, 0, (short) item.Id);
                }
                break;
            case 25: // deposit pet

                mSystem.outz("Deposit pet ------- ");
                item = (Item) vecCurrent.elementAt(idSelect);
                if (item != null) {
                    // A pet egg is always deposited one at a time.
                    int soluongPotionSet = 1;
                    GlobalService.gI().Update_Pet_Container(DEPOSIT_PET, (short) item.Id, (byte) item.ItemCatagory, (short) soluongPotionSet);
                    mSystem.println("ap trung " + item.Id + " " + item.ItemCatagory + " " + soluongPotionSet);
                    if (Main.GameCanvas.isTouch) {
                        idSelect = -1;
                    }
                }
                GameCanvas.end_Dialog();
                break;
            case 26: // withdraw pet

                mSystem.outz("withdraw pet ------- ");
                item = (Item) vecCurrent.elementAt(idSelect);
                if (item != null) {
                    GlobalService.gI().Update_Pet_Container(WITHDRAW_PET, (short) item.Id, (byte) item.ItemCatagory, (short) 1);
                    if (Main.GameCanvas.isTouch) {
                        idSelect = -1;
                    }
                } else {
                    mSystem.println("null cmnr");
                }
                GameCanvas.end_Dialog();
                break;
            case 27: // feed pet
                // Feeding needs the pet that case 29 stored; the item index is used without a null
                // check.
                if (petCur == null) {
                    return;
                }
                item = (Item) vecCurrent.elementAt(idSelect);
                GlobalService.gI().Pet_Eat((short) petCur.Id, (short) item.Id, (byte) item.ItemCatagory, MsgDialog.isInven_Equip);

                break;

            case 28:
                item = (Item) vecCurrent.elementAt(idSelect);
                // Only category 9 (pets) open the info panel; other items are ignored.
                if (item != null && item.ItemCatagory == 9) {
                    GameCanvas.start_Pet_Info((PetItem) item, (byte) 0);
                }
                break;

            case 29: // open a separate tab to feed the pet
                // Opens the pet's info, then a new screen with a single inventory tab of type
                // INVEN_FOOD_PET, whose menu offers cmdFoodPet, case 27, with petCur taken from
                // MsgDialog.pet.
                item = (Item) Item.VecPetContainer.elementAt(idSelect);
                if (item != null && item.ItemCatagory == 9) {
                    GameCanvas.start_Pet_Info((PetItem) item, (byte) 0);
                }

                mVector tabs = new mVector("TabShopNew vectab");
                TabShopNew tab = new TabShopNew(Item.VecInvetoryPlayer, (byte) 0, T.choan, -1, INVEN_FOOD_PET);
                tab.petCur = MsgDialog.pet;
                tabs.addElement(tab);
                GameCanvas.foodPet = new TabScreenNew();
                GameCanvas.foodPet.selectTab = 0;
                GameCanvas.foodPet.addMoreTab(tabs);
                GameCanvas.foodPet.Show(GameCanvas.currentScreen);

                break;

            case 30:
                item = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item != null) {
                    // Rebuild type 4 sends the chosen material for combining.
                    GlobalService.gI().Rebuild_Item((byte) 4, (short) item.Id, (byte) item.ItemCatagory);
                    if (MainTabNew.longwidth > 0) {
                        idSelect = -1;
                        timePaintInfo = 0;
                    }
                }
                break;
            case 32: // buy 10

                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item != null && item.setNameNull() == false) {
                    mVector fontNew = new mVector("TabShopNew menu4");
                    // The total is computed in long, so a unit price of 300000000 shows 3000000000
                    // instead of overflowing int; priceType 0 shows coins, anything else gems.
                    String content = T.hoiBuy + " " + 10 + " " + item.itemName + " "
                            + T.voigia + " " + (item.priceItem * 10L) + " "
                            + (item.priceType == 0 ? T.coin : T.gem);
                    fontNew.addElement(new iCommand(T.yes, 34, 10, this));
                    fontNew.addElement(new iCommand(T.cancel, 35, this));
                    GameCanvas.start_Select_Dialog(content, fontNew);
                }

                break;
            case 33: // buy 30

                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item != null && item.setNameNull() == false) {
                    mVector fontNew = new mVector("TabShopNew menu5");
                    String content = T.hoiBuy + " " + 30 + " " + item.itemName + " "
                            + T.voigia + " " + (item.priceItem * 30L) + " "
                            + (item.priceType == 0 ? T.coin : T.gem);
                    fontNew.addElement(new iCommand(T.yes, 34, 30, this));
                    fontNew.addElement(new iCommand(T.cancel, 35, this));
                    GameCanvas.start_Select_Dialog(content, fontNew);
                }

                break;
            case 34: // confirm buying the chosen amount

                // The quantity arrives as subIndex (10 or 30 from the commands built in cases 32
                // and 33); the dialog closes only when an item is found.
                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item != null && item.setNameNull() == false) {
                    GlobalService.gI().buy_item((byte) IDTab, (short) item.Id, (short) subIndex);
                    GameCanvas.end_Dialog();
                }
                break;
            case 35: // end dialog

                GameCanvas.end_Dialog();
                break;
            case 36: // kham ngoc
            case 40:
                {
                // Marks the equipment as TabRebuildItem.itemRe, which paint outlines;
                // countSetpaintinfo 1 asks TabRebuildItem to refresh its own display.
                MainItem itemme = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (itemme != null) {
                    TabRebuildItem.itemRe = itemme;
                    TabRebuildItem.countSetpaintinfo = 1;
                    if (MainTabNew.longwidth > 0) {
                        idSelect = -1;
                        timePaintInfo = 0;
                    }
                }
                }
                break;
            case 37:
                {
                MainItem itemx1 = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (itemx1 != null) {
                    // Refuses more gems once vecGem holds more than numofGem; otherwise the gem is
                    // added, and paint outlines it.
                    if (TabRebuildItem.vecGem.size() > numofGem) {
                        GameCanvas.start_Ok_Dialog(T.khongbothem);
                        return;
                    }
                    TabRebuildItem.addGem(itemx1);
                    if (MainTabNew.longwidth > 0) {
                        idSelect = -1;
                        timePaintInfo = 0;
                    }
                }
                }
                break;
            case 38:
                {// put in all required gems
                // Clears the gems and the target item before filling, so the vector ends with
                // numofGem copies of this gem; a stack of 3 against numofGem 5 is refused with a
                // notice.
                TabRebuildItem.vecGem.removeAllElements();
                TabRebuildItem.itemRe = null;
                MainItem itemx2 = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (itemx2 != null) {
                    if (itemx2.numPotion < numofGem) {
                        GameCanvas.start_Ok_Dialog(T.hetNgoc);
                        return;
                    }
                    for (int gem = 0; gem < numofGem; gem++) {
                        TabRebuildItem.addGem(itemx2);
                        if (MainTabNew.longwidth > 0) {
                            idSelect = -1;
                            timePaintInfo = 0;
                        }
                    }

                }
                }
                break;

            case 39: // take out
                {
                MainItem itemTake = (MainItem) vecCurrent.elementAt(idSelect);
                if (itemTake == null) {
                    return;
                }
                // SHOP_KHAM_NGOC removes only this gem, and only if TabRebuildItem.isKham holds
                // it; SHOP_GHEP_NGOC empties every gem at once.
                if (isTypeShop == SHOP_KHAM_NGOC) {
                    if (TabRebuildItem.isKham(itemTake)) {
                        TabRebuildItem.removeKhamNgoc(itemTake);
                    }
                } else if (isTypeShop == SHOP_GHEP_NGOC) {
                    TabRebuildItem.vecGem.removeAllElements();
                }
                }
                break;
            case 41: // ask auction price
                // A one-field price dialog for equipment; confirming runs case 42.
                inputDialog = new InputDialog();
                String[] text = new String[1];
                text[0] = T.nhapgiaban;
                inputDialog.setinfo(text, cmdDaugia, (short) -1, (short) 0, T.daugia);
                GameCanvas.currentDialog = inputDialog;
                break;
            case 42: // auction
                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item == null) {
                    return;
                }
                int gia = 1;
                int soluongGia = 1;
                // Case 55 builds a two-field dialog (price and quantity) and case 41 a one-field
                // one; both land here. Any parse failure shows the wrong-input notice, and an
                // empty field keeps the default 1.
                String[] texts = inputDialog.getarrayText();
                if (texts != null) {
                    try {
                        if (texts.length == 1) {
                            if (texts[0] != null) {
                                gia = Integer.parseInt(texts[0]);
                            }
                        } else if (texts.length == 2) {
                            if (texts[0] != null) {
                                gia = Integer.parseInt(texts[0]);
                            }
                            if (texts[1] != null) {
                                soluongGia = Integer.parseInt(texts[1]);
                            }
                        }
                    } catch (Exception ex) {
                        GameCanvas.start_Ok_Dialog(T.nhapsai);
                        return;
                    }
                }
                String content = T.hoidaugia + item.itemName + " " + T.voigia
                        + " " + MainItem.getDotNumber(gia) + " " + T.coin + " ?";
                if (soluongGia > 1) {
                    content = T.hoidaugia + " " + soluongGia + " " + item.itemName + " " + T.voigia + " " + MainItem.getDotNumber(gia) + " " + T.coin + " ?";
                }
                // The price and quantity go into an item_sell that the yes command carries to
                // commandPointer(int, Object), index 43, which adds the listing.
                item_sell i = new item_sell();
                i.price = gia;
                i.soluuong = (short) soluongGia;
                mVector cmds = new mVector();
                cmds.addElement(new iCommand(T.yes, 43, i, this));
                cmds.addElement(new iCommand(T.cancel, 35, this));
                GameCanvas.start_Select_Dialog(content, cmds);
                break;
            case 44: // enter slogan

                inputDialog = new InputDialog();
                // Slogan input; confirming runs case 45, which reads this dialog's text.
                inputDialog.setinfoSmallNew(T.nhapSlogan, cmdOkSell, false, (byte) -1, 0, "");
                GameCanvas.currentDialog = inputDialog;
                break;
            case 45: // confirm opening the store

                // Sends the whole store list and the slogan, then replaces the touch buttons with
                // the stop-selling command.
                GlobalService.gI().do_Buy_Sell_Item(0, Item.VecItem_Sell_in_store, inputDialog.tfInput.getText(), (short) 0, 0, (byte) 0);
                GameCanvas.end_Dialog();
                if (vecListCmd != null) {
                    vecListCmd.removeAllElements();
                    vecListCmd.addElement(cmdNghiban);
                    setPosCmd(vecListCmd);
                }
                break;
            case 46: // buy from another player's store

                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item != null) {
                    // Only equipment, materials and potions send a purchase; each uses the same
                    // request with the item's own category.
                    if (item.ItemCatagory == 3) {
                        GlobalService.gI().do_Buy_Sell_Item(2, null, "",
                                idSeller, item.Id, (byte) item.ItemCatagory);
                    } else if (item.ItemCatagory == 7) {
                        GlobalService.gI().do_Buy_Sell_Item(2, null, "",
                                idSeller, item.Id, (byte) item.ItemCatagory);
                    } else if (item.ItemCatagory == 4) {
                        GlobalService.gI().do_Buy_Sell_Item(2, null, "",
                                idSeller, item.Id, (byte) item.ItemCatagory);
                    }
                }
                break;
            case 47: // cancel the sale list
                // Both sale lists are cleared together, because case 43 fills them in step and
                // paint reads the same index from each.
                Item.VecItem_Sell_in_store.removeAllElements();
                Item.VecItemSell.removeAllElements();
                break;
            case 48: // stop selling
                GlobalService.gI().do_Buy_Sell_Item(4, null, "", (short) 0, 0, (byte) 0);
                break;
            case 49:
                inputWorld = new InputDialog();
                inputWorld.setinfo(T.nhapnoidung, new iCommand(T.chat, 50, this), false, T.textkenhthegioi);
                GameCanvas.currentDialog = inputWorld;

                break;

            case 50:
                textWorld = inputWorld.tfInput.getText();
                // Empty text stops here with no confirmation; otherwise the player sees the gem
                // fee and the text before case 51 sends it.
                if (textWorld != null && textWorld.length() > 0) {
                    GameCanvas.start_Left_Dialog(T.kenhthegioi + " (" + T.phi + PriceChatWorld + " " + T.gem + ")" + T.noidungnhusau + "\n" + textWorld, new iCommand(T.chat, 51, this));
                }
                break;
            case 51:
                GlobalService.gI().Chat_World(textWorld);
                GameCanvas.end_Dialog();
                break;
            case 52:
                // Hop_rac type 0 adds the material; any item set as TabRebuildItem.itemRe is
                // dropped first, so only one item is marked.
                item = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item != null) {
                    if (TabRebuildItem.itemRe != null) {
                        TabRebuildItem.itemRe = null;
                    }
                    GlobalService.gI().Hop_rac((byte) 0, (short) item.Id, (byte) item.ItemCatagory);
                }
                if (vecListCmd != null) vecListCmd.removeAllElements();
                break;
            case 53:
                // Hop_rac type 1 is the take-out request offered by doMenu when this material is
                // the first gem.
                item = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item != null) {
                    GlobalService.gI().Hop_rac((byte) 1, (short) item.Id, (byte) item.ItemCatagory);
                }
                if (vecListCmd != null) vecListCmd.removeAllElements();
                break;
            case 54:
                // Unlike case 52, this marks the item as TabRebuildItem.itemRe before sending
                // Hop_rac type 0.
                itemx = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (itemx != null) {
                    TabRebuildItem.itemRe = itemx;
                    GlobalService.gI().Hop_rac((byte) 0, (short) itemx.Id, (byte) itemx.ItemCatagory);
                }
                if (vecListCmd != null) vecListCmd.removeAllElements();
                break;
            case 55: // sell materials
                // A two-field dialog (price, then quantity) for non-equipment sale; the fields
                // reach case 42 in that order.
                inputDialog = new InputDialog();
                String[] textBan = new String[2];
                textBan[0] = T.nhapgiaban;
                textBan[1] = T.soluong;
                inputDialog.setinfo(textBan, cmdDaugia, (short) -1, (short) 0, T.daugia);
                GameCanvas.currentDialog = inputDialog;
                break;
            case 56:
                // Cycles pages, wrapping to 0 after maxTab - 1: with 2 pages 0 goes to 1 and back
                // to 0. Key mode moves the selection to the first cell of page 0 or page 1.
                currentTab++;
                if (currentTab > maxTab - 1) {
                    currentTab = 0;
                }
                if (GameCanvas.isTouch == false) {
                    if (currentTab == 0) {
                        idSelect = 0;
                    }
                    if (currentTab == 1) {
                        idSelect = 6 * 7;
                    }
                }

                break;
            case 57:
                item = (MainItem) vecCurrent.elementAt(idSelect);
                if (item != null) {
                    // DoKhacItem with type 6 sends the item's category and id.
                    GlobalService.gI().DoKhacItem((byte) 6,
                            (byte) item.ItemCatagory, (short) item.Id);
                }
                break;
        }
    }

    /**
     * Builds the actions for the item; most branches return early, so the first matching mode
     * wins. It also recomputes maxTab for chest and inventory tabs, which updatekey and case 56
     * read.
     */
    public mVector doMenu(Item item) {
        mVector menu1 = new mVector("TabShopNew menu7");
        if (typeTab == 9) {
            // A chest of maxChest 42 gives one page, but holding more than 42 items forces two, so
            // the extra items can still be reached.
            maxTab = (byte) (Player.maxChest / 42);
            if (maxTab == 1 && Item.VecChestPlayer.size() > 42) {
                maxTab = 2;
            }
        } else if (typeTab == 0) {
            maxTab = (byte) ((Player.maxInven + 41) / 42);
        }

        // Every tab except typeTab 8 offers the next-page command first whenever there is more
        // than one page.
        if (typeTab != 8) {
            if (maxTab > 1) {
                menu1.addElement(cmdNextInven);
            }
        }
        if (isTypeShop == SHOP_NANG_CAP_MEDEL) {
            menu1.addElement(cmdHopAn);
            return menu1;
        }
        if (isTypeShop == SHOP_HOP_AN) {
            return menu1;
        }
        if (isTypeShop == SHOP_NANG_CAP_MEDEL) {
            return menu1;
        }
        // While the player is selling, the only actions are stop selling and world chat, whatever
        // the tab.
        if (GameScreen_2.player.isSelling()) {
            menu1.addElement(cmdNghiban);
            menu1.addElement(cmdChatWorld);
            return menu1;
        }
        if (isTypeShop == SHOP_STORE_OTHER_PLAYER) {
            menu1.addElement(cmdBuyItemOtherplayer);
            return menu1;
        }
        if (typeTab == 15) {
            menu1.addElement(cmdHoanThanh);
            menu1.addElement(cmdhuy);
            return menu1;
        }
        // On the sale setup tab, an item already in VecItemSell gets no sale entry, so it cannot
        // be listed twice; equipment asks for a price (case 41) and other items for price and
        // quantity (case 55).
        if (typeTab == 16) {
            if (Item.VecItemSell.size() > 0) {
                MainItem item1;
                for (int i = 0; i < Item.VecItemSell.size(); i++) {
                    item1 = (MainItem) Item.VecItemSell.elementAt(i);
                    if (item1.Id == item.Id) {
                        return menu1;
                    }
                }
            }
            if (item.ItemCatagory == 3) {
                menu1.addElement(cmdHoidaugia);
            } else {
                menu1.addElement(cmdbanNguyenLieu);
            }
        } else {
            if (typeTab == 0 && isShop_Other_Player == false) {
                if (isTypeShop == SHOP_STORE_OTHER_PLAYER) {
                    menu1.addElement(cmdBuyItemOtherplayer);
                } else if (isTypeShop == SHOP_DUC_LO) {
                    if (item.ItemCatagory == 7 && item.typeMaterial == Item.TYPE_BUA_HUYEN_BI) {
                        menu1.addElement(cmdBovao);
                    }
                    if (item.ItemCatagory == 3) {
                        menu1.addElement(cmdDuclo);
                    }

                } else if (isTypeShop == SHOP_ANY_NGUYEN_LIEU) {
                    if (item.ItemCatagory == 7) {
                        // With the first gem slot holding this material, the only action is taking
                        // it out (case 53); otherwise it is offered for combining (case 52).
                        if (TabRebuildItem.vecGem.size() > 0 && ((MainItem) TabRebuildItem.vecGem.elementAt(0)).Id == item.Id) {
                            menu1.addElement(cmdlayracra);
                            return menu1;
                        } else {
                            menu1.addElement(cmdHoprac);
                        }
                    }
                } else if (isTypeShop == SHOP_GHEP_NGOC) {

                    // A gem offers putting it in while TabRebuildItem.isKham does not hold it, and
                    // taking it out while it does.
                    if (item.ItemCatagory == 7 && item.typeMaterial == Item.TYPE_NGOC_KHAM) {
                        if (TabRebuildItem.isKham(item) == false) {
                            menu1.addElement(cmdGhepNgoc);
                        }
                        if (TabRebuildItem.isKham(item) == true) {
                            menu1.addElement(cmdLayra);
                        }

                    }
                } else if (isTypeShop == SHOP_KHAM_NGOC) {
                    if (item.ItemCatagory == 3) {
                        // Equipment offers the setting command unless it is already the marked
                        // TabRebuildItem.itemRe.
                        if (isTabHopNL == false) {
                            if ((TabRebuildItem.itemRe == null || TabRebuildItem.itemRe.Id != item.Id
                                    || TabRebuildItem.itemRe.ItemCatagory != item.ItemCatagory)) {
                                menu1.addElement(cmdKhamgoc);
                            }
                        }

                    } else if (item.ItemCatagory == 7 && item.typeMaterial == 49) {

                        menu1.addElement(cmdBovao);
                        if (TabRebuildItem.isKham(item) == true) {
                            menu1.addElement(cmdLayra);
                        }

                    }
                } else if (isTypeShop == INVEN_AND_REBUILD) {

                    // Equipment toggles between rebuild and take-out, depending on whether it is
                    // the marked TabRebuildItem.itemRe.
                    if (item.ItemCatagory == 3) {
                        if (isTabHopNL == false) {
                            if (TabRebuildItem.itemRe != null && TabRebuildItem.itemRe.Id == item.Id
                                    && TabRebuildItem.itemRe.ItemCatagory == item.ItemCatagory) {
                                menu1.addElement(cmdUnRebuild);
                            } else {
                                menu1.addElement(cmdRebuild);
                            }
                        }
                    } else if (item.ItemCatagory == 7) {
                        // lucky material
                        if (item.typeMaterial == 11) {
                            if (isTabHopNL == false) {
                                // Building the menu itself stores this material as
                                // TabRebuildItem.itemDaMayMan whenever isLucky is false, before
                                // the player chooses anything.
                                if (TabRebuildItem.isLucky == false) {
                                    TabRebuildItem.itemDaMayMan = item;
                                    menu1.addElement(cmdRebuild);
                                } else {
                                    menu1.addElement(cmdUnRebuild);
                                }
                            }

                        } else {
                            // Combining boxes are offered only while isTabHopNL is true, and
                            // toggle between combine (case 30) and take-out (case 21).
                            if ((MainObject.isMaHopNguyenLieu((short) item.Id) == true) && isTabHopNL == true) {
                                if (TabRebuildItem.itemRe != null && TabRebuildItem.itemRe.Id == item.Id
                                        && TabRebuildItem.itemRe.ItemCatagory == item.ItemCatagory) {
                                    menu1.addElement(cmdUnRebuild);
                                } else {
                                    menu1.addElement(cmdHopNguyeLieu);
                                }
                            }
                        }
                    }
                } else if (isTypeShop == INVEN_AND_REPLACE) {
                    if (item.ItemCatagory == 3) {
                        menu1.addElement(cmdReplace);
                    }
                } else if (isTypeShop == INVEN_AND_CHEST) {

                    // Quest items cannot go into the chest; stackables ask for a quantity first
                    // (case 16), and others are stored at once (case 14).
                    if (item.ItemCatagory == 5) {
                    } else if (item.ItemCatagory == 4 || item.ItemCatagory == 7) {
                        menu1.addElement(cmdSetPotionChest);
                    } else {
                        menu1.addElement(cmdSetChest);
                    }
                } else if (isTypeShop == INVEN_AND_PET_KEEPER) {
                    if (item.ItemCatagory == 3 && item.type_Only_Item == 14) {
                        menu1.addElement(cmdDepositPet);
                    }
                } else if (isTypeShop == INVEN_AND_WING) {
                    if (item.ItemCatagory == 3 && item.type_Only_Item == 7) {
                        menu1.addElement(cmdWing);
                    }
                } else if (isTypeShop == INVEN_FOOD_PET) {
                    menu1.addElement(cmdFoodPet);
                } else {
                    // Sell entries appear only on the NPC shop screen and for items with canSell
                    // 1; use and hot key entries appear only away from that screen, and delete
                    // only on the AllInfo screen.
                    if (GameCanvas.currentScreen == GameCanvas.shopNpc && item.canSell == 1) {
                        menu1.addElement(cmdHoiSell);
                        if (item.ItemCatagory == 3) {
                            menu1.addElement(cmdSellMore);
                        }
                    }
                    if (GameCanvas.currentScreen != GameCanvas.shopNpc) {
                        menu1.addElement(cmdSelect);

                        if (item.ItemCatagory == 4 && item.typePotion < 2) {
                            menu1.addElement(cmdSetKey);
                        }
                    }
                    if (GameCanvas.currentScreen == GameCanvas.AllInfo) {
                        menu1.addElement(cmdHoiXoaItem);
                    }
                }

            } else if (typeTab == 9) {

                // Withdrawing a stackable from the chest asks for a quantity (case 15); anything
                // else is taken at once (case 13).
                if (item.ItemCatagory == 4 || item.ItemCatagory == 7) {
                    menu1.addElement(cmdGetPotionChest);
                } else {
                    menu1.addElement(cmdGetChest);
                }

            } else if (typeTab != 15) {
                if (typeTab == 13) {
                    // pet keeper tab
                    if (isTypeShop == INVEN_AND_PET_KEEPER && item.ItemCatagory == 9) {
                        menu1.addElement(cmdPetFeed);
                        menu1.addElement(cmdWithdrawPet);
                    }
                } else if (typeTab == 12) {
                    menu1.addElement(cmdSelect);
                } else {
                    // The caption is reset for every shop menu, then set to the event caption or
                    // to use for free category 6 items.
                    cmdHoiMua.caption = T.buy;

                    if (IDTab == ReadMessenge.SHOP_ITEM_EVENT) {
                        cmdHoiMua.caption = nameCmdBuy;
                    }
                    if (item.ItemCatagory == 6) {
                        if (item.priceItem <= 0) {
                            cmdHoiMua.caption = T.use;
                        }
                    }
                    if (isTypeShop == WING) {
                        menu1.addElement(cmdCreateWing);
                    } else if (isTypeShop == SHOP_VANTIEU) {
                    } else if (isShop_Other_Player == false) {
                        // Reads vecShop at idSelect rather than the passed item; stackables get
                        // buy 1, 10, 30 and a custom amount, while other items get the single buy
                        // question.
                        Item item1 = (Item) vecShop.elementAt(idSelect);
                        if (item1 != null && item1.setNameNull() == false) {
                            boolean _true = (item1.ItemCatagory == 4 || item1.ItemCatagory == 7);
                            if (_true == false) {
                                menu1.addElement(cmdHoiMua);
                            } else {
                                menu1.addElement(cmdMua1);
                                menu1.addElement(cmdMua10);
                                menu1.addElement(cmdMua30);
                                menu1.addElement(cmdMuaNhieu);
                            }
                        }
                    }

                    // For SHOP_BANG the buy command becomes a select, and the next-icon-page
                    // command (case 22) is added.
                    if (isTypeShop == SHOP_BANG) {
                        cmdHoiMua.caption = T.select;
                        menu1.addElement(cmdNextIcon);
                    }
                }
            }
        }
        if (typeTab == 0) {
            // Any typeTab 0 menu that reaches this point ends with the cmdKhacItem command (case
            // 57).
            menu1.addElement(cmdKhacItem);
        }


        return menu1;
    }


    @Override
    public void paint(mGraphics g) {
        mVector vecCurrent;
        if (typeTab == 15) {
            vecCurrent = Item.VecItemSell;
        } else if (this.typeTab == 0
                || this.typeTab == 16) {
            vecCurrent = Item.VecInvetoryPlayer;
        } else if (typeTab == 9) {
            vecCurrent = Item.VecChestPlayer;
        } else if (typeTab == 13) {
            vecCurrent = Item.VecPetContainer;
        } else if (typeTab == 12) {
            vecCurrent = Item.VecClanInvetory;
        } else {
            vecCurrent = vecShop;
        }

        GameCanvas.resetTrans(g);
        
        // The same rectangle goes to setClip and ClipRec, and saveCanvas sits between them so
        // restoreCanvas below can undo the translate.
        g.setClip(xBegin - MainTabNew.wOne5
                , yBegin, MainTabNew.wblack + MainTabNew.wOne5 * 2, MainTabNew.hblack - (MainTabNew.wOne5 / 2) + 1);
        g.saveCanvas();
        g.ClipRec(xBegin - MainTabNew.wOne5,
                yBegin, MainTabNew.wblack + MainTabNew.wOne5 * 2, MainTabNew.hblack - (MainTabNew.wOne5 / 2) + 1);
        g.translate(-MainScreen.cameraSub.xCam, -MainScreen.cameraSub.yCam);
        
        
        // item painting
        int w = MainTabNew.wOneItem;
        // Non-shop tabs paint at most one 42-cell page, starting at sizeItemPaint * currentTab:
        // with 60 items, page 1 reads indices 42 to 83, and missing entries are skipped.
        int size = vecCurrent.size(), sizeItemPaint = size;
        if (sizeItemPaint > 7 * 6) {
            sizeItemPaint = 7 * 6;
        }

        if(isShop)
            sizeItemPaint = vecShop.size();

        int beforeTab = sizeItemPaint * currentTab;

        if (size != 0) {
            Item item;
            for (int i = 0; i < sizeItemPaint; i++) {
                item = (Item) vecCurrent.elementAt(i + beforeTab);
                if (item == null) {
                    continue;
                }

                if (item.ItemCatagory == 7) {

                    // Materials take their name, image and colour from the material template each
                    // frame; a missing template triggers a new request and leaves the cell empty
                    // until it arrives.
                    Item itemMate = Item.getMaterial(item.Id);
                    if (itemMate != null) {
                        item.setinfo(itemMate.itemName, itemMate.imageId,
                                7, item.priceItem, item.priceType, itemMate.content,
                                (short) itemMate.value, itemMate.typeMaterial, (short) 1,
                                itemMate.canSell, itemMate.canTrade);
                        item.setColorName(itemMate.colorNameItem);
                        // The x and y give the cell centre: index i sits in column i % numW and
                        // row i / numW, so i 13 with numW 6 is column 1, row 2.
                        item.paintItem(g,
                                xBegin + w / 2 + i % (numW) * w,
                                yBegin + w / 2 + i / (numW) * w,
                                w, 0, 0);
                    } else // request the material data again
                    {
                        Item.put_Material(item.Id);
                    }

                } else {
                    item.paintItem(g,
                            xBegin + w / 2 + i % (numW) * w,
                            yBegin + w / 2 + i / (numW) * w,
                            w, 0, 0);
                }

                // Items with timeUse above 0 get the delay overlay drawn over their cell.
                if (item.timeUse > 0) {
                    g.drawRegion(AvMain.imgDelaySkill, 0, 0, w - 1, w - 1, 0,
                            xBegin + w / 2 + i % (numW) * w,
                            yBegin + w / 2 + i / (numW) * w,
                            3, true);

                }
                if (typeTab == 16) {
                    // On the sale setup tab, items already listed for sale get a coloured frame,
                    // but only while the player is not selling.
                    if (GameScreen_2.player.isSelling() == false && Item.VecItemSell.size() > 0) {
                        MainItem item1;
                        for (int j = 0; j < Item.VecItemSell.size(); j++) {
                            item1 = (MainItem) Item.VecItemSell.elementAt(j);
                            if (item1.Id == item.Id) {
                                g.setColor(-2737107);
                                g.drawRect(xBegin + w / 2 + i % (numW) * w - w / 2 + 4,
                                        yBegin + w / 2 + i / (numW) * w - w / 2 + 4,
                                        w - 8, w - 8, true);
                            }

                        }
                    }
                }

                if (isTypeShop == SHOP_NANG_CAP_MEDEL
                        || isTypeShop == SHOP_ANY_NGUYEN_LIEU
                        || isTypeShop == SHOP_KHAM_NGOC
                        || isTypeShop == SHOP_GHEP_NGOC
                        || isTypeShop == SHOP_DUC_LO) {
                    // In the gem and combine shops the target item gets a frame, and each gem in
                    // vecGem frames the matching gem or charm cell; SHOP_ANY_NGUYEN_LIEU frames
                    // any material that matches.
                    if (TabRebuildItem.itemRe != null && item.Id == TabRebuildItem.itemRe.Id
                            && item.ItemCatagory == TabRebuildItem.itemRe.ItemCatagory) {

                        g.setColor(-397307);
                        g.drawRect(xBegin + w / 2 + i % (numW) * w - w / 2 + 4,
                                yBegin + w / 2 + i / (numW) * w - w / 2 + 4,
                                w - 8, w - 8, true);

                    }
                    if (TabRebuildItem.vecGem.size() > 0) {
                        Item gem;
                        for (int j = 0; j < TabRebuildItem.vecGem.size(); j++) {
                            gem = (MainItem) TabRebuildItem.vecGem.elementAt(j);

                            g.setColor(-397307);
                            if (gem != null
                                    && (item.typeMaterial == Item.TYPE_NGOC_KHAM
                                    || item.typeMaterial == Item.TYPE_BUA_HUYEN_BI
                                    || isTypeShop == SHOP_ANY_NGUYEN_LIEU)
                                    && item.Id == gem.Id
                                    && item.ItemCatagory == gem.ItemCatagory) {
                                g.drawRect(xBegin + w / 2 + i % (numW) * w - w / 2 + 4,
                                        yBegin + w / 2 + i / (numW) * w - w / 2 + 4,
                                        w - 8, w - 8, true);

                            }

                        }
                    }
                } else if (isTypeShop == INVEN_AND_REBUILD) {
                    // The rebuild target is framed, and so is every lucky material (typeMaterial
                    // 11) while isLucky is set, but only while some target exists.
                    if (TabRebuildItem.itemRe != null) {
                        // the item being rebuilt, or the lucky material while it is in use
                        if (item.Id == TabRebuildItem.itemRe.Id
                                && item.ItemCatagory == TabRebuildItem.itemRe.ItemCatagory
                                || (item.ItemCatagory == 7 && item.typeMaterial == 11
                                && TabRebuildItem.isLucky)) {
                            g.setColor(-397307);
                            g.drawRect(xBegin + w / 2 + i % (numW) * w - w / 2 + 4,
                                    yBegin + w / 2 + i / (numW) * w - w / 2 + 4,
                                    w - 8, w - 8, true);
                        }
                    }
                } else if (isTypeShop == INVEN_AND_REPLACE) {
                    // The replace shop frames its two items in different colours: itemFree and
                    // itemPlus.
                    if (TabRebuildItem.itemFree != null
                            && item.Id == TabRebuildItem.itemFree.Id && item.ItemCatagory == TabRebuildItem.itemFree.ItemCatagory) {

                        g.setColor(-397307);
                        g.drawRect(xBegin + w / 2 + i % (numW) * w - w / 2 + 4,
                                yBegin + w / 2 + i / (numW) * w - w / 2 + 4,
                                w - 8, w - 8, true);
                    }
                    if (TabRebuildItem.itemPlus != null
                            && item.Id == TabRebuildItem.itemPlus.Id && item.ItemCatagory == TabRebuildItem.itemPlus.ItemCatagory) {

                        g.setColor(-2737107);
                        g.drawRect(xBegin + w / 2 + i % (numW) * w - w / 2 + 4,
                                yBegin + w / 2 + i / (numW) * w - w / 2 + 4,
                                w - 8, w - 8, true);
                    }
                } else if (isTypeShop == INVEN_AND_WING) {
                    if (TabRebuildItem.itemWing != null
                            && item.Id == TabRebuildItem.itemWing.Id && item.ItemCatagory == TabRebuildItem.itemWing.ItemCatagory) {
                        g.setColor(-397307);
                        g.drawRect(xBegin + w / 2 + i % (numW) * w - w / 2 + 4,
                                yBegin + w / 2 + i / (numW) * w - w / 2 + 4,
                                w - 8, w - 8, true);
                    }
                }

                // delay overlay for potions
                if (item.ItemCatagory == 4 && item.typePotion < 2 && typeTab == 0) {
                    if (Player.timeDelayPotion[item.typePotion].value > 0) {
                        g.drawRegion(AvMain.imgDelaySkill, 0, 0, w - 1, w - 1, 0,
                                xBegin + w / 2 + i % (numW) * w,
                                yBegin + w / 2 + i / (numW) * w,
                                3, false);
                    }
                }
            }
        }

        // grid frame
        g.setColor(MainTabNew.color[1]);
        // The outer frame spans every row; the loops below draw alternate column and row stripes
        // starting at column 1 and row 1, which shade the grid.
        g.drawRect(xBegin, yBegin, MainTabNew.wblack, MainTabNew.wOneItem * numH, true);

        for (int i = 0; i < (numW / 2); i++) {
            g.drawRect(xBegin + w + i * w * 2, yBegin, w, w * numH, true);
        }

        for (int i = 0; i < (numH / 2); i++) {
            g.drawRect(xBegin, yBegin + w + i * w * 2, MainTabNew.wblack, w, true);
        }

        // focus frame
        if (idSelect > -1 && MainTabNew.Focus == 1) {
            g.setColor(MainTabNew.color[2]);
            // The page offset is removed to find the cell on screen: idSelect 50 on page 1 is cell
            // 8, column 2, row 1.
            g.drawRect(xBegin + (idSelect - currentTab * 42) % numW * w + 1,
                    yBegin + (idSelect - currentTab * 42) / numW * w + 1, w - 2, w - 2, true);
            g.setColor(MainTabNew.color[3]);
            g.drawRect(xBegin + (idSelect - currentTab * 42) % numW * w,
                    yBegin + (idSelect - currentTab * 42) / numW * w, w, w, true);
        }
        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        g.endClip();

        // The popup and its touch buttons appear only with no menu or dialog open and once
        // timePaintInfo has passed timeRequest.
        if (GameCanvas.menu2.isShowMenu == false && GameCanvas.currentDialog == null
                && GameCanvas.subDialog == null) {
            if (MainTabNew.Focus == 1) {
                if (MainTabNew.timePaintInfo > MainTabNew.timeRequest)
                {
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

        if (GameScreen_2.help.Step >= 0) {

            Item it = null;
            // the vector may have shrunk since update last clamped idSelect (update waits while a dialog is up)
            if (idSelect > -1 && idSelect < vecCurrent.size() && MainTabNew.Focus == 1) {
                it = (Item) vecCurrent.elementAt(idSelect);
            }
            // no tab help while a menu or dialog is open
            if (GameCanvas.menu2.isShowMenu == false && GameCanvas.currentDialog == null
                    && GameCanvas.subDialog == null) {
                GameScreen_2.help.itemTabHelp(g, it, typeTab);
            }
        }

        // hair preview
        if (GameCanvas.isSmallScreen == false) {
            // The hair shop previews the selected item's image, or the player's current hair when
            // nothing is selected.
            if (isTypeShop == TOC) {
                Item it = null;
                if (idSelect > -1 && MainTabNew.Focus == 1) {
                    it = (Item) vecCurrent.elementAt(idSelect);
                }
                int hair = GameScreen_2.player.hair;
                if (it != null) {
                    hair = it.imageId;
                }
                paintHairShop(g, hair);
            }
        }
        // Shows the price of the listing at idSelect, which matches the painted item because case
        // 43 appends to both sale vectors together.
        if (!GameScreen_2.player.isSelling() && typeTab == 15
                && idSelect >= 0 && idSelect < Item.VecItem_Sell_in_store.size()) {
            item_sell item = (item_sell) Item.VecItem_Sell_in_store.elementAt(idSelect);
            if (item != null) {
                mFont.tahoma_7_yellow.drawString(g, T.price
                        + ": " + MainItem.getDotNumber(item.price) + " " + T.coin, xBegin, yBegin + MainTabNew.wOneItem * 6, 0, false);
            }
        }
    }

    @Override
    public void update() {

        // Only the inventory (NORMAL is 0), the sale setup, chest and pet tabs keep a page other
        // than 0.
        if (typeTab != NORMAL && typeTab != 16 && typeTab != 9 && typeTab != 13) {
            if (currentTab != 0) {
                currentTab = 0;
            }
        }

        if (GameScreen_2.help.Step > 0) {
            GameScreen_2.help.updateHelp();
        }

        if (MainTabNew.Focus == 1) {

            if (listContent != null) {
                listContent.moveCamera();
            }

            // Touch scrolling follows the drag list, and key scrolling follows cameraSub.
            if (GameCanvas.isTouch) {
                list.moveCamera();
            } else {
                MainScreen.cameraSub.UpdateCamera();
            }


            mVector vecCurrent;
            if (typeTab == 15) {
                vecCurrent = Item.VecItemSell;
            } else if (this.typeTab == 0 || this.typeTab == 16) {
                vecCurrent = Item.VecInvetoryPlayer;
            } else if (typeTab == 9) {
                vecCurrent = Item.VecChestPlayer;
            } else if (typeTab == 12) {
                vecCurrent = Item.VecClanInvetory;
            } else {
                vecCurrent = vecShop;
            }
            // nothing to select
            if (vecCurrent.size() == 0) {
                MainTabNew.Focus = 0;
                return;
            }
            // When the vector shrinks under the selection, touch clears the selection and its
            // buttons, and key mode moves to the last item.
            if (idSelect >= vecCurrent.size()) {
                if (Main.GameCanvas.isTouch) {
                    idSelect = -1;
                    vecListCmd = null;
                } else {
                    idSelect = vecCurrent.size() - 1;
                }
            }
            // typeTab is compared with SHOP_BANG here, so typeTab 4 tabs never build popup
            // content.
            if (typeTab != SHOP_BANG) {
                updateContent(vecCurrent, idSelect);
            }

        } else {
            MainTabNew.timePaintInfo = 0;
        }

        // A selection above index 42 on page 0 is dropped, except on shop tabs, whose stock is not
        // paged.
        if (currentTab == 0 && idSelect > 6 * 7 && isShop == false) {
            idSelect = -1;
        }
    }

    public void updateContent(mVector vecCurrent, int _idSelect) {
        // The timer counts up to timeRequest + 2 and stops there; setPaintInfo runs once, on the
        // frame the count equals timeRequest.
        if (MainTabNew.timePaintInfo < timeRequest + 2) {
            timePaintInfo++;
            if (MainTabNew.timePaintInfo == timeRequest) {
                setPaintInfo();
            }
        }

        // While the selected item has no content yet, timeupdateMore counts frames and a request
        // goes out each time it reaches 3 mod 100 (frames 3, 103, 203), only on inventory tabs.
        if (mContent == null
                && _idSelect >= 0 && _idSelect < vecCurrent.size()) {
            Item item = (Item) vecCurrent.elementAt(_idSelect);
            if (item.ItemCatagory != 5) {
                if (item.mcontent == null) {
                    if (item.timeupdateMore % 100 == 3) {
                        if (typeTab == 0
                                || typeTab == 16) {
                            GlobalService.gI().Item_More_Info((byte) 0, (byte) item.Id);
                        }
                        item.timeupdateMore++;
                    } else {
                        item.timeupdateMore++;
                    }
                } else {
                    // Once the content arrives it is copied into the popup, and setYCon places it.
                    this.moreInfoconten = item.moreContenGem;
                    mContent = item.mcontent;
                    mcolor = item.mColor;
                    setYCon(item);
                }
            }
        }
    }

    public void updatekey() {
        mVector vecCurrent;
        if (typeTab == 15) {
            vecCurrent = Item.VecItemSell;
        } else if (this.typeTab == 0
                || this.typeTab == 16) {
            vecCurrent = Item.VecInvetoryPlayer;
        } else if (typeTab == 9) {
            vecCurrent = Item.VecChestPlayer;
        } else if (typeTab == 12) {
            vecCurrent = Item.VecClanInvetory;
        } else {
            vecCurrent = vecShop;
        }
        if (MainTabNew.Focus == 1) {
            int _idFocus = this.idSelect;
            boolean move = false;
            // While the popup scroller exists, up and down scroll it by one text line within 0 to
            // cmxLim instead of moving the selection.
            if (listContent != null) {
                if (GameCanvas.keyMyHold[2]) {// UP
                    if (listContent.cmtoX > 0) {
                        listContent.cmtoX -= GameCanvas.hText;
                    } else {
                        listContent.cmtoX = 0;
                    }
                    GameCanvas.clearKeyHold(2);
                } else if (GameCanvas.keyMyHold[8]) {// DOWN
                    if (listContent.cmtoX < listContent.cmxLim) {
                        listContent.cmtoX += GameCanvas.hText;
                    } else {
                        listContent.cmtoX = listContent.cmxLim;
                    }
                    GameCanvas.clearKeyHold(8);
                }
            } else {

                // Up and down move one row of numW cells; left and right move one cell.
                if (GameCanvas.keyMyHold[2]) {// UP
                    this.idSelect -= (numW);
                    GameCanvas.clearKeyHold(2);
                    move = true;
                } else if (GameCanvas.keyMyHold[8]) {// DOWN
                    this.idSelect += (numW);
                    GameCanvas.clearKeyHold(8);
                    move = true;
                }
            }
            if (GameCanvas.keyMyHold[4]) {// LEFT
                // Left from column 0 on page 0 leaves the grid (Focus 0); moving left from 42 to
                // 41 returns from page 1 to page 0.
                if (this.idSelect % (numW) == 0 && currentTab == 0) {
                    MainTabNew.Focus = 0;
                } else {
                    this.idSelect--;
                }
                if (currentTab == 1 && idSelect == 41) {
                    currentTab--;
                }
                if (currentTab == 2 && idSelect == 82) {
                    currentTab--;
                }

                GameCanvas.clearKeyHold(4);


                move = true;
            } else if (GameCanvas.keyMyHold[6]) {// RIGHT

                this.idSelect++;
                GameCanvas.clearKeyHold(6);

                if (maxTab > 1) {
                    // Crossing a multiple of 42 moves to the next page, and passing the last page
                    // wraps to page 0, cell 0: with 2 pages, 83 to 84 wraps to 0.
                    if (this.idSelect > 0 && this.idSelect % 42 == 0) {
                        currentTab++;
                        if (currentTab > maxTab - 1) {
                            currentTab = 0;
                            idSelect = 0;
                        }
                    }
                }
                move = true;
            }
            if (move) {

                listContent = null;
                // Any move passes the new index through resetSelect with the last valid index, and
                // key tabs that have a menu set it as the center soft key.
                this.idSelect = resetSelect(this.idSelect, vecCurrent.size() - 1, false);
                if (Main.GameCanvas.isTouch == false) {
                    if (typeTab == 0
                            || typeTab == 16
                            || typeTab == 9
                            || typeTab == 15) {
                        this.center = cmdMenuInven;
                    }
                }

                TabScreenNew.timeRepaint = 10;
            }
            if (_idFocus != this.idSelect) {
                // The camera follows the selection, showing the row above the selected one at the
                // top: row 5 scrolls to 4 * wOneItem.
                MainScreen.cameraSub.moveCamera(0, (this.idSelect / numW - 1) * MainTabNew.wOneItem);
                timePaintInfo = 0;
            }
        }
        super.updatekey();
    }

    public void setPaintInfo() {
        // Builds the popup or side panel text for the selected item; any exception, including a
        // null item, is swallowed and leaves the popup empty.
        try {
            mVector vecCurrent;
            mContent = null;
            mSubContent = null;
            mPlusContent = null;
            if (typeTab == 15) {
                vecCurrent = Item.VecItemSell;
            } else if (this.typeTab == 0
                    || this.typeTab == 16) {
                vecCurrent = Item.VecInvetoryPlayer;
            } else if (typeTab == 9) {
                vecCurrent = Item.VecChestPlayer;
            } else if (typeTab == 12) {
                vecCurrent = Item.VecClanInvetory;
            } else {
                vecCurrent = vecShop;
            }
            // An index past the end is pulled back to the last item, and the timer restarts so the
            // popup is built on a later frame.
            if (idSelect >= vecCurrent.size() || idSelect < 0) {
                if (idSelect > vecCurrent.size() - 1) {
                    idSelect = vecCurrent.size() - 1;
                }

                timePaintInfo = 0;
                return;
            }
            Item item = (Item) vecCurrent.elementAt(idSelect);
            if (item != null && item.setNameNull()) {
                timePaintInfo = 0;
                return;
            }
            // Selecting a pet also stores it as MsgDialog.pet, which case 29 reads.
            if (item.ItemCatagory == 9) {
                MsgDialog.pet = (PetItem) item;
                isPet = true;
            } else {
                isPet = false;
            }
            name = item.itemName;
            colorName = item.colorNameItem;
            // Material names take their colour from the template, and listings on the sale tab
            // show the item's extra lines.
            if (item.ItemCatagory == 7) {
                Item itemMate = Item.getMaterial(item.Id);
                if (itemMate != null) {
                    colorName = itemMate.colorNameItem;
                    if (typeTab == 15 && item.isSell) {

                        mPlusContent = item.mPlusContent;
                        mPlusColor = item.mPlusColor;
                    }
                }
            }

            this.moreInfoconten = item.moreContenGem;

            // Extra lines appear for equipment and on every typeTab 8 tab.
            if (item.ItemCatagory == 3 || typeTab == 8) {
                mPlusContent = item.mPlusContent;
                mPlusColor = item.mPlusColor;
            }
            listContent = null;
            if (longwidth > 0) {
                // number of text lines shown in the side panel
                int size = 1 + (item.mcontent == null ? 0 : item.mcontent.length)
                        + (item.mPlusContent == null ? 0 : item.mPlusContent.length);
                mContent = item.mcontent;
                mcolor = item.mColor;
                if (size * GameCanvas.hText > hMaxContent - hcmd) {

                    listContent = new ListNew(xlongwidth, ylongwidth, longwidth,
                            hMaxContent, 0, 0, size * GameCanvas.hText - (hMaxContent - hcmd));
                } else if (GameCanvas.isTouch) {
                    listContent = new ListNew(xlongwidth, ylongwidth, longwidth,
                            hMaxContent, 0, 0, 0);
                }
                sosanh(item);
                return;
            }

            wContent = item.sizeW;
            setYCon(item);

            // Columns 0 and 1 open the popup to the right of the cell centre, columns 2 to 4
            // centre it, and later columns open it to the left.
            if (idSelect % numW < 2) {
                xCon = xBegin + MainTabNew.wOneItem / 2 + idSelect % (numW) * MainTabNew.wOneItem;
            } else if (idSelect % numW < 5) {
                xCon = xBegin + MainTabNew.wOneItem / 2 + idSelect % (numW) * MainTabNew.wOneItem - wContent / 2;
            } else {
                xCon = xBegin + MainTabNew.wOneItem / 2 + idSelect % (numW) * MainTabNew.wOneItem - wContent;
            }
        } catch (Exception e) {
        }
    }

    public void setYCon(Item item) {
        // index is the first visible row, so the test below compares the selected row with the
        // middle of what is on screen.
        int index = 0;
        if (MainScreen.cameraSub.yCam > 0) {
            index = MainScreen.cameraSub.yCam / MainTabNew.wOneItem;
        }
        int size = 1;
        mContent = item.mcontent;
        this.moreInfoconten = item.moreContenGem;

        mcolor = item.mColor;
        if (item.mcontent != null) {
            size += item.mcontent.length;
        }
        if (item.mPlusContent != null) {
            size += item.mPlusContent.length;
        }

        // Rows in the upper half open the popup below the cell, pulled up if it would pass the
        // bottom edge above the command bar.
        if (idSelect / numW < ((numHPaint) / 2 + index)) {
            // popup below the selected cell
            yCon = yBegin + (idSelect / numW + 1) * MainTabNew.wOneItem + 2;
            if (yCon - MainScreen.cameraSub.yCam + (size + 1) * GameCanvas.hText > GameCanvas.h - (GameCanvas.hCommand - 5)) {
                yCon = GameCanvas.h - (GameCanvas.hCommand - 5)
                        - ((size + 1) * GameCanvas.hText - MainScreen.cameraSub.yCam);
            }
        } else {
            if (mSystem.isj2me) {
                // j2me builds keep the popup below the cell, using the row within the page, and
                // the later check moves anything at h/4 or lower to h/2.
                int _idSelect = idSelect;
                if (currentTab > 0) {
                    _idSelect = idSelect - 42;
                }
                yCon = yBegin + (_idSelect / numW + 1) * MainTabNew.wOneItem + 2;
                if (yCon - MainScreen.cameraSub.yCam + (size + 1) * GameCanvas.hText > GameCanvas.h - (GameCanvas.hCommand - 5)) {
                    yCon = GameCanvas.h - (GameCanvas.hCommand - 5)
                            - ((size + 1) * GameCanvas.hText - MainScreen.cameraSub.yCam);
                }
            } else {
                // popup above the selected cell
                yCon = yBegin + (idSelect / numW + 1) * MainTabNew.wOneItem - 7 - size * GameCanvas.hText - MainScreen.cameraSub.yCam;
                if (yCon - MainScreen.cameraSub.yCam < 6) {
                    yCon = 6 + MainScreen.cameraSub.yCam;
                }
            }
        }
        if (mSystem.isj2me) {
            if (yCon >= GameCanvas.h / 4) {
                yCon = GameCanvas.h / 2;
            }
        }

        // When name, content, extra lines and one spare line are taller than hMaxContent - hcmd,
        // the popup scrolls by the difference.
        if ((size + 1) * GameCanvas.hText > hMaxContent - hcmd) {

            listContent = new ListNew(xCon, yCon, wContent,
                    hMaxContent, 0, 0, (size + 1) * GameCanvas.hText - (hMaxContent - hcmd));
        }

        // compare with the currently equipped item
        sosanh(item);
    }

    public void sosanh(Item item) {
        // Compares inventory equipment usable by the player's class, or class 4, with the item
        // equipped in the same slot, and fills mSubContent with a signed difference for each stat.
        if ((typeTab == 0 && item.ItemCatagory == 3)
                && (item.classcharItem == 4 || item.classcharItem == GameScreen_2.player.clazz)&&item.type_Only_Item<12) {
            byte typeOnly = (byte) MainTemplateItem.mItem_Rotate_Tem_Equip[item.type_Only_Item];
            Item item1 = null;
            if (typeOnly == -1)
            // ring: compare with the weaker of the two equipped rings
            {
                // For rings the weaker ring is the one compared: each ring's mInfo values are
                // summed, and a tie chooses the slot 9 ring (40 and 40 gives slot 9). With one
                // empty slot, the other ring is used.
                int nhanDoi1 = 0;
                int nhanDoi2 = 0;
                item1 = (Item) Item.VecEquipPlayer.get("3");
                Item item2 = (Item) Item.VecEquipPlayer.get("9");
                if (item1 == null) {
                    item1 = item2;
                } else if (item2 == null) {
                } else {
                    for (int i = 0; i < item1.mInfo.length; i++) {
                        nhanDoi1 += item1.mInfo[i].value;
                    }
                    for (int i = 0; i < item2.mInfo.length; i++) {
                        nhanDoi2 += item2.mInfo[i].value;
                    }
                    if (nhanDoi1 >= nhanDoi2) {
                        item1 = item2;
                    }

                }
            } else {
                item1 = (Item) Item.VecEquipPlayer.get(typeOnly + "");
            }

            // The comparison runs only when the equipped item is the same type and has no gems in
            // moreContenGem.
            if (item1 != null && item1.type_Only_Item == item.type_Only_Item
                    && mContent != null && item1.moreContenGem.size() <= 0) {
                mSubContent = new String[mContent.length];
                mSubColor = new int[mContent.length];
                for (int i = 0; i < mSubContent.length; i++) {
                    mSubContent[i] = "";
                    mSubColor[i] = 0;
                    for (int j = 0; j < item1.mInfo.length; j++) {
                        if (item.mInfo[i].id == item1.mInfo[j].id) {
                            int subInfo = item.mInfo[i].value - item1.mInfo[j].value;
                            // A gain or tie shows + in colour 5, and a loss shows - in colour 6
                            // with the absolute value, in the stat's percent format.
                            if (subInfo >= 0) {
                                mSubColor[i] = 5;
                                mSubContent[i] = "+";

                            } else {
                                mSubContent[i] = "-";
                                mSubColor[i] = 6;
                                subInfo = -subInfo;
                            }
                            mSubContent[i] += Item.getPercent(Item.isPercentInfoItem[item.mInfo[i].id],
                                    CRes.abs(subInfo));

                            String sdd = Item.nameInfoItem[item.mInfo[i].id] + ": "
                                    + Item.getPercent(Item.isPercentInfoItem[item.mInfo[i].id], item.mInfo[i].value);
                            // The popup widens so the longest stat line plus its difference fits,
                            // with 10 pixels of margin.
                            int sizeCurrent = mFont.tahoma_7_black.getWidth(sdd + " " + mSubContent[i]);
                            if (wContent < sizeCurrent + 10) {
                                wContent = sizeCurrent + 10;
                            }
                            break;
                        }
                    }
                }
            }
        }

    }

    public void updatePointer() {
            // A drag inside the popup scroller locks the grid, so the same touch does not also
            // scroll or select cells.
            boolean isLock = false ;
            if (listContent != null 
                    && GameCanvas.isPoint(listContent.x , listContent.y, listContent.maxW, listContent.maxH)) {
                listContent.update_Pos_UP_DOWN();
                isLock = true;
            }
            if(GameCanvas.isTouch && isLock == false)
            {
                  // Touch dragging moves the list, and the camera copies its offset so paint and
                  // hit tests agree.
                  list.update_Pos_UP_DOWN();  
                  MainScreen.cameraSub.yCam = list.cmx;
            }
            
            
            if (GameCanvas.isPointSelect(xBegin, yBegin, numW * MainTabNew.wOneItem, MainTabNew.hblack - MainTabNew.wOne5 / 2) 
                      && isLock == false
                    ) {
                // cell under the pointer
                int idCurrent = (GameCanvas.px - xBegin) / MainTabNew.wOneItem + ((GameCanvas.py - yBegin
                        + MainScreen.cameraSub.yCam) / MainTabNew.wOneItem) * numW;
                int size = 0; 

                if (typeTab == 15) {
                    size = Item.VecItemSell.size();
                } else if (this.typeTab == 0
                        || this.typeTab == 16) {
                    size = Item.VecInvetoryPlayer.size();
                } else if (typeTab == 9) {
                    size = Item.VecChestPlayer.size();
                } else if (typeTab == 12) {
                    size = Item.VecClanInvetory.size();
                } else if (typeTab == 13) {
                    size = Item.VecPetContainer.size();
                } else {
                    size = vecShop.size();
                }
                if (idCurrent >= 0 && idCurrent < size) {
                    GameCanvas.isPointerSelect = false;

                    // The selection is moved back to a position in the page before comparing; only
                    // page 1 is adjusted.
                    int idF = idSelect;
                    if (currentTab == 1) {
                        idF = idF - 42;
                    }

                    // Tapping the selected cell again runs its action when there is no side panel:
                    // the item menu on inventory-like tabs, wing creation, or the buy question.
                    if (idCurrent == idF) {
                        if (MainTabNew.longwidth == 0) {
                            if (typeTab == 0
                                    || typeTab == 16
                                    || typeTab == 9
                                    || typeTab == 12
                                    || (typeTab == 8 && isTypeShop == SHOP_BANG)
                                    || typeTab == 13
                                    || typeTab == 15) {
                                cmdMenuInven.perform();
                            } else if (isTypeShop == WING) {
                                cmdCreateWing.perform();
                            } else {
                                cmdHoiMua.perform();
                            }
                        }
                    } else {
                        timePaintInfo = 0;                        
                        // A new tap selects the cell on this page; indices at the page boundaries
                        // 42 and 84 become no selection, and shop tabs use the unpaged index.
                        idSelect = idCurrent + 42 * currentTab;
                        if (currentTab == 0 && idSelect == 6 * 7) {
                            idSelect = -1;
                        }
                        if (currentTab == 1 && idSelect == 6 * 7 * 2) {
                            idSelect = -1;
                        }
                        if (currentTab == 3 && idSelect == 6 * 7 * 3) {
                            idSelect = -1;
                        }
                        if (isShop) {
                            idSelect = idCurrent;
                        }

                        // Rebuilds the touch buttons for the new selection and forces a new popup
                        // scroller.
                        this.cmdListBig();

                        listContent = null;
                    }
                    if (MainTabNew.Focus != 1) {
                        MainTabNew.Focus = 1;
                    }
                } else {
                    // Tapping past the last item clears the selection and the popup.
                    idSelect = -1;
                    timePaintInfo = 0;
                    listContent = null;
                }
            }
            // The popup's buttons take pointer input only while the popup is shown.
            if (vecListCmd != null && MainTabNew.Focus == 1
                    && MainTabNew.timePaintInfo > MainTabNew.timeRequest) {
                for (int i = 0; i < vecListCmd.size(); i++) {
                    iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                    cmd.updatePointer();
                }
            }
        super.updatePointer();
    }

    public void cmdListBig() {
        mVector vecCurrent;
        // Only touch with a side panel gets buttons: the doMenu list for the selection, laid out
        // two per row, so 5 commands give (5 + 1) / 2 = 3 rows of hButtonCmd.
        if (MainTabNew.longwidth > 0) {
            if (Main.GameCanvas.isTouch) {
                this.hcmd = 0;
                if (typeTab == 15) {
                    vecCurrent = Item.VecItemSell;
                } else if (this.typeTab == 0
                        || this.typeTab == 16) {
                    vecCurrent = Item.VecInvetoryPlayer;
                } else if (typeTab == 9) {
                    vecCurrent = Item.VecChestPlayer;
                } else {
                    vecCurrent = vecShop;
                }
                if (idSelect >= 0 && idSelect < vecCurrent.size()) {
                    Item item = (Item) vecCurrent.elementAt(idSelect);
                    vecListCmd = doMenu(item);
                    this.setPosCmd(vecListCmd);
                    this.hcmd = (vecListCmd.size() + 1) / 2 * iCommand.hButtonCmd;
                }
            }
        }
    }

    public void setVecShop(mVector vec) {
        // removeAllElements runs on whatever vecShop currently references, so on a tab whose
        // vecShop is a shared Item vector, that shared vector is emptied before the new one is
        // adopted.
        vecShop.removeAllElements();
        vecShop = vec;
    }

}
