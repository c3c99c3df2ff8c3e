/*
 * Builds and copies inventory item records for several kinds of item, each kind through its own
 * constructor or static factory, and formats the numbers shown with them. Constructors copy the
 * given fields and append " +tier" to the display name when tier is positive. They then build
 * description lines, either by passing a content string to mMoreContent or from the sorted stat
 * array through inherited builders. Most constructors set IndexSort to a value tied to their kind.
 * Clone methods copy a chosen set of fields into a fresh instance made by the empty constructor,
 * and static helpers format thousands and hundredths and fill a potion hotkey slot by scanning
 * VecInvetoryPlayer.
 */
package GameObjects;

import CLib.mFont;
import CLib.mGraphics;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import Skill.HotKey;

public class  MainItem extends Item{
	public static final int FOOT=8;
	public static final int ATB_FOOT_SNOW = 67;

    /**
     * Potion-style constructor: the byte type is stored in typePotion, which setAddHotKey later
     * matches against its index, and the description is built from content through mMoreContent;
     * IndexSort 0 marks this kind.
     */
    public MainItem(int ID, int imageId, String itemName, String content, int numpotion, int catagory, long priceItem, byte type, byte typePrice, byte canSell, byte canTrade) {
        this.Id = ID;
        this.imageId = imageId;
        this.itemName = itemName;
        this.typePotion = type;
        this.numPotion = numpotion;
        this.ItemCatagory = catagory;
        this.priceItem = priceItem;
        this.priceType = typePrice;
        this.canSell = canSell;
        this.canTrade = canTrade;
        this.mMoreContent(content);
        this.IndexSort = 0;
    }

    /**
     * The copy rebuilds its description by running mMoreContent on the source's content, rather
     * than sharing any built line arrays; when content is null the copy gets no description.
     */
    public MainItem clonePotion() {
        MainItem item = new MainItem();
        item.Id = this.Id;
        item.imageId = this.imageId;
        item.itemName = this.itemName;
        item.typePotion = this.typePotion;
        item.numPotion = this.numPotion;
        item.ItemCatagory = this.ItemCatagory;
        item.priceItem = this.priceItem;
        item.priceType = this.priceType;
        item.canSell = this.canSell;
        item.canTrade = this.canTrade;
        if (this.content != null) {
            item.mMoreContent(this.content);
        }

        this.IndexSort = 0;
        return item;
    }

    public void mMoreContent(String content) {
        super.mMoreContent(content);
    }

    public MainItem() {
    }

    /**
     * Copies equipment fields by plain assignment, so mInfo refers to the same MainInfoItem array
     * as the source; the description is not rebuilt, and infoHop is reset to two empty strings.
     */
    public MainItem clone_2() {
        MainItem item = new MainItem();
        item.itemNameExcludeLv = this.itemNameExcludeLv;
        item.itemName = this.itemName;
        item.imageId = this.imageId;
        item.Id = this.Id;
        item.tier = this.tier;
        item.colorNameItem = this.colorNameItem;
        item.classcharItem = this.classcharItem;
        item.ItemCatagory = this.ItemCatagory;
        item.mInfo = this.mInfo;
        item.type_Only_Item = this.type_Only_Item;
        item.IdTem = this.IdTem;
        item.priceItem = this.priceItem;
        item.LvItem = this.LvItem;
        item.canSell = this.canSell;
        item.canTrade = this.canTrade;
        item.timeUse = this.timeUse;
        item.isLock = this.isLock;
        item.timeDem = this.timeDem;
        item.numPotion = this.numPotion;
        item.priceType = this.priceType;
        item.mInfo = this.mInfo;
        item.IndexSort = this.IndexSort;
        item.infoHop = new String[]{"", ""};
        return item;
    }

    /**
     * Static factory that only forwards to the matching 18-argument constructor.
     */
    public static MainItem MainItem_Item(int Id, String itemNameExcludeLv, int imageId,
            byte tier, int colorNameItem, int classcharItem, int ItemCatagory, MainInfoItem[] mInfo, int type_Only_Item,
            boolean infoHop, short IdTem, long priceItem, short LvItem, byte canSell,
            byte canTrade, int timeUse, byte priceType, byte isLock) {
        
        return new MainItem(Id, itemNameExcludeLv, imageId, tier, colorNameItem, classcharItem, ItemCatagory, mInfo, type_Only_Item,
                infoHop, IdTem, priceItem, LvItem, canSell, canTrade, timeUse, priceType, isLock);
    }
    /**
     * Static factory that forwards to the constructor taking the two extra fashion-timing values.
     */
    public static MainItem MainItem_Item(int Id, String itemNameExcludeLv, int imageId,
            byte tier, int colorNameItem, int classcharItem, int ItemCatagory, MainInfoItem[] mInfo, int type_Only_Item,
            boolean infoHop, short IdTem, long priceItem, short LvItem, byte canSell,
            byte canTrade, int timeUse, byte priceType, byte isLock,int timeDefaultItemFashion,long currentTimeItemFashion) {
        
        return new MainItem(Id, itemNameExcludeLv, imageId, tier, colorNameItem, classcharItem, ItemCatagory, mInfo, type_Only_Item,
                infoHop, IdTem, priceItem, LvItem, canSell, canTrade, timeUse, priceType, isLock,timeDefaultItemFashion,currentTimeItemFashion);
    }

    /**
     * Equipment constructor; itemNameExcludeLv keeps the bare name while itemName may gain a tier
     * suffix.
     */
    public MainItem(int Id, String itemNameExcludeLv, int imageId,
            byte tier, int colorNameItem, int classcharItem, int ItemCatagory, MainInfoItem[] mInfo, int type_Only_Item,
            boolean infoHop, short IdTem, long priceItem, short LvItem, byte canSell,
            byte canTrade, int timeUse, byte priceType, byte isLock) {
        this.itemNameExcludeLv = itemNameExcludeLv;
        this.itemName = itemNameExcludeLv;
        this.imageId = imageId;
        this.Id = Id;
        this.tier = tier;
        // A name "X" with tier 3 becomes "X +3"; tier 0 or below leaves it unchanged.
        if (this.tier > 0) {
            this.itemName += " +" + this.tier;
        }
        this.colorNameItem = colorNameItem;
        this.classcharItem = classcharItem;
        this.ItemCatagory = ItemCatagory;
        this.mInfo = mInfo;
        this.type_Only_Item = type_Only_Item;
        this.IdTem = IdTem;
        this.priceItem = priceItem;
        this.LvItem = LvItem;
        this.canSell = canSell;
        this.canTrade = canTrade;
        this.timeUse = timeUse;
        this.isLock = isLock;
        // timeDem stores GameCanvas.timeNow when the item has a use time, giving the moment from
        // which that time is measured; otherwise it stays 0.
        if (timeUse > 0) {
            this.timeDem = GameCanvas.timeNow;
        } else {
            this.timeDem = 0L;
        }
        this.priceType = priceType;
        // Description lines are built only when there is at least one stat, a positive price or a
        // running timer; an item with none of these gets no generated content.
        if ((this.mInfo != null && this.mInfo.length > 0) || this.priceItem > 0L || this.timeDem > 0L) {
            if (this.mInfo != null && this.mInfo.length > 0) {
                // Stats are sorted in place before content is built, so the lines appear in sorted
                // order, and the caller's array is reordered too.
                CRes.selectionSort(mInfo);
            }
            // infoHop selects the builder: setContentTem when true, setContentItem when false.
            if (!infoHop) {
                this.setContentItem();
            }else {
				this.setContentTem();
			}
          
        }
        
        this.IndexSort = 10;
        this.infoHop = new String[]{"", ""};
    }
    /**
     * Same steps as the constructor above, plus storing the fashion default time and current time
     * values.
     */
    public MainItem(int Id, String itemNameExcludeLv, int imageId,
            byte tier, int colorNameItem, int classcharItem, int ItemCatagory, MainInfoItem[] mInfo, int type_Only_Item,
            boolean infoHop, short IdTem, long priceItem, short LvItem, byte canSell,
            byte canTrade, int timeUse, byte priceType, byte isLock,int timeDefaultItemFashion,long currentTimeItemFashion) {
        this.itemNameExcludeLv = itemNameExcludeLv;
        this.itemName = itemNameExcludeLv;
        this.imageId = imageId;
        this.Id = Id;
        this.tier = tier;
        if (this.tier > 0) {
            this.itemName += " +" + this.tier;
        }
        this.colorNameItem = colorNameItem;
        this.classcharItem = classcharItem;
        this.ItemCatagory = ItemCatagory;
        this.mInfo = mInfo;
        this.type_Only_Item = type_Only_Item;
        this.IdTem = IdTem;
        this.priceItem = priceItem;
        this.LvItem = LvItem;
        this.canSell = canSell;
        this.canTrade = canTrade;
        this.timeUse = timeUse;
        this.isLock = isLock;
        this.timeDefaultItemFashion = timeDefaultItemFashion;
        this.currentTimeItemFashion = currentTimeItemFashion;
        if (timeUse > 0) {
            this.timeDem = GameCanvas.timeNow;
        } else {
            this.timeDem = 0L;
        }
        this.priceType = priceType;
        if ((this.mInfo != null && this.mInfo.length > 0) || this.priceItem > 0L || this.timeDem > 0L) {
            if (this.mInfo != null && this.mInfo.length > 0) {
                CRes.selectionSort(mInfo);
            }
            if (!infoHop) {
                this.setContentItem();
            }else {
				this.setContentTem();
			}
          
        }
        
        this.IndexSort = 10;
    }

    /**
     * Static factory for the hair-style item, forwarding to the 12-argument constructor.
     */
    public static MainItem MainItem_Toc(int ID, String itemname, int image, byte tier, int catagory, MainInfoItem[] mInfo,
            boolean content, short idTem, long priceItem, byte typePrice, byte canSell, byte canTrade) {
        return new MainItem(ID, itemname, image, tier, catagory, mInfo, content, idTem, priceItem, typePrice, canSell, canTrade);
    }

    public MainItem(int ID, String itemname, int image, byte tier, int catagory, MainInfoItem[] mInfo,
            boolean content, short idTem, long priceItem, byte typePrice, byte canSell, byte canTrade) {
        this.itemName = itemname;
        this.imageId = image;
        this.Id = ID;
        this.tier = tier;
        this.ItemCatagory = catagory;
        this.mInfo = mInfo;
        this.IdTem = idTem;
        this.priceItem = priceItem;
        this.priceType = typePrice;
        this.canSell = canSell;
        this.canTrade = canTrade;
        // The stat list is sorted before setContentHair reads it; without stats no description is
        // built.
        if (this.mInfo != null) {
            CRes.selectionSort(mInfo);
            this.setContentHair();
        }

        this.IndexSort = 1;
    }

    /**
     * Clan icon entry: name and content come from T, priceType is fixed at 1 and ItemCatagory at
     * 8.
     */
    public MainItem(int id, long priceItem) {
        this.Id = id;
        this.priceItem = priceItem;
        this.priceType = 1;
        this.ItemCatagory = 8;
        this.itemName = T.iconclan;
        this.mMoreContent(T.contentclan);
        this.IndexSort = 1;
    }

    /**
     * Static factory for material items, forwarding to the material constructor.
     */
    public static MainItem MainItem_Material(int ID, String itemname, int image, int caParent, long priceItem, byte priceType, String content, int value, byte typeMaterial, short numItem,
            byte canSell, byte canTrade) {

        return new MainItem(ID, itemname, image, caParent, priceItem, priceType, content, value, typeMaterial, numItem,
                canSell, canTrade);
    }
    
	/**
	 * Copies a material, including content, and then parses that content again so the copy has its
	 * own description lines; IndexSort 2 matches the material constructor.
	 */
	public MainItem cloneNguyenLieu(){
		MainItem item = new MainItem();
		item.itemName = this.itemName;
		item.imageId = this.imageId;
		item.Id = this.Id;
		item.ItemCatagory = this.ItemCatagory;
		item.priceItem = this.priceItem;
		item.priceType = this.priceType;
		item.value = this.value;
		item.canSell = this.canSell;
		item.canTrade = this.canTrade;
		item.content = this.content;
		item.typeMaterial = this.typeMaterial;
		if (this.content != null) {
			item.mMoreContent(this.content);
		}
		item.IndexSort = 2;
		return item;
	}

    /**
     * Material constructor; the stack count numItem is stored in numPotion, and the raw content
     * string is kept as well as being parsed.
     */
    public MainItem(int ID, String itemname, int image, int caremate, long priceItem, byte priceType, String content, int value, byte typeMaterial, short numItem,
            byte canSell, byte canTrade) {
        this.itemName = itemname;
        this.imageId = image;
        this.Id = ID;
        this.ItemCatagory = caremate;
        this.priceItem = priceItem;
        this.priceType = priceType;
        this.value = value;
        this.numPotion = numItem;
        this.canSell = canSell;
        this.canTrade = canTrade;
        this.content = content;
        this.typeMaterial = typeMaterial;
        if (content != null) {
            this.mMoreContent(content);
        }

        this.IndexSort = 2;
    }

    /**
     * imageId is taken from ID here, and the category is fixed at 5.
     */
    public MainItem(int ID, String itemname, int numMax, String content,
            byte canSell, byte canTrade) {
        this.Id = ID;
        this.imageId = ID;
        this.itemName = itemname;
        this.numPotion = numMax;
        this.ItemCatagory = 5;
        this.canSell = canSell;
        this.canTrade = canTrade;
        mMoreContent(content);
        this.IndexSort = 3;
    }

    public MainItem(int ID, String itemname, int numMax, int image, byte ca, String content, MainInfoItem[] info,
            byte ColorName, byte ColorItem, short lvItem, byte tier, byte canSell, byte canTrade) {
        this.Id = ID;
        this.itemName = itemname;
        this.numPotion = numMax;
        this.imageId = image;
        this.ItemCatagory = ca;
        this.colorNameItem = ColorName;
        this.mInfo = info;
        this.classcharItem = ColorItem;
        this.LvItem = lvItem;
        this.canSell = canSell;
        this.canTrade = canTrade;
        this.tier = tier;
        if (this.tier > 0) {
            this.itemName += " +" + this.tier;
        }
        // A given content string takes priority; only when it is null is the description generated
        // from the stat array by setContentItem.
        if (content != null) {
            this.mMoreContent(content);
        } else {
            this.setContentItem();
        }

        this.IndexSort = 4;
    }

    /**
     * Display-only constructor: it sets no price, ID or IndexSort, and builds no description.
     */
    public MainItem(String itemname, int image, int numMax, byte ititemcatag, byte tier, byte colorName) {
        this.colorNameItem = colorName;
        this.itemName = itemname;
        this.numPotion = numMax;
        this.imageId = image;
        this.ItemCatagory = ititemcatag;
        this.tier = tier;
        if (this.tier > 0) {
            this.itemName += " +" + this.tier;
        }
    }

    /**
     * Builds the hair item's tooltip: one coloured line per stat, then one extra line with the
     * price, and widens sizeW so the widest line fits.
     */
    public void setContentHair() {
        if (this.itemName == null) {
            this.itemName = null;
            return;
        }
        // mInfo must be non-null here; the constructor calls this method only after checking that.
        int size = mInfo.length;
        this.mcontent = new String[size];
        this.mColor = new int[size];
        int w = mFont.tahoma_7b_white.getWidth(itemName);
        // sizeW only grows: a name 120 pixels wide raises it to 130 when it was smaller, and the
        // wider-than-current check repeats for every stat line.
        if (w > sizeW - 10) {
            sizeW = w + 10;
        }
        for (int i = 0; i < size; i++) {
            MainInfoItem info = mInfo[i];
            // Stat name, percent flag and colour all come from tables indexed by info.id, so every
            // id must be a valid index into those three tables.
            this.mcontent[i] = nameInfoItem[info.id] + ": " + getPercent(isPercentInfoItem[info.id], info.value);
            this.mColor[i] = colorInfoItem[info.id];
            int w1 = mFont.tahoma_7_black.getWidth(mcontent[i]);
            if (w1 > sizeW - 10) {
                sizeW = w1 + 10;
            }
        }
        // The extra-line arrays always hold exactly one entry: the price with its type when
        // priceItem is positive, otherwise T.dasohuu.
        int sizePlus = 0;
        if ((sizePlus += 1) > 0) {
            mPlusContent = new String[sizePlus];
            mPlusColor = new int[sizePlus];
            sizePlus = 0;
            if (priceItem > 0) {
                mPlusContent[sizePlus] = T.price + ": " + priceItem + getPriceType();
                mPlusColor[sizePlus] = 2;
                sizePlus++;
            } else {
        		mPlusContent[sizePlus] = T.dasohuu;
        		mPlusColor[sizePlus] = 2;
        		sizePlus++;
        	}
        } else {
            mPlusContent = null;
            mPlusColor = null;
        }
    }

    /**
     * Inserts a dot every three digits from the right, working from the end of the string toward
     * its start.
     */
    public static String getDotNumber(long num) {//them dau cham vao hang ngan
        String str = "" + num;
        // For 1234567, length 7 gives dem 2. The first pass cuts at index 4, giving "1234.567";
        // the second cuts at 8 - 6 - 1 = 1, giving "1.234.567". For a length of 6, dem drops from
        // 2 to 1, so no dot is placed before the first digit.
        int dem = str.length() / 3;
        if (str.length() % 3 == 0) {
            dem--;
        }
        for (int i = 0; i < dem; i++) {
            // The "- i" term skips over the dots already inserted to the right of the cut.
            int size = str.length() - (i + 1) * 3 - i;
            str = str.substring(0, size) + "." + str.substring(size, str.length());
        }
        return str;
    }

    /**
     * Treats the value as hundredths and drops trailing zeros: 500 gives "5", 1250 gives "12.5",
     * 1234 gives "12.34" and 1205 gives "12.05".
     */
    public static String getNopercent(int percent) {//phan tram
        if (percent % 100 == 0) {
            return (percent / 100) + "";
        }
        if (percent % 10 == 0) {
            return (percent / 100) + "." + (percent % 100 / 10);
        }
        return (percent / 100) + "." + (percent % 100 / 10) + "" + percent % 10;
    }

    /**
     * Empty on purpose in this class; drawing goes through the paintItem variants instead.
     */
    public void paint(mGraphics g) {
    }

    public void paintColorItem(mGraphics g, int x, int y, int size) {
    }

    public void paintItem(mGraphics g, int x, int y, int color, int index, int type) {
        super.paintItem(g, x, y, color, index, type);
    }

    public void paintItem_not_num(mGraphics g, int x, int y, int color, int index, int type) {
        super.paintItem_notnum(g, x, y, color, index, type);
    }

    public void paintItemNew(mGraphics g, int x, int y, int size, int xNum, int yNum) {
        super.paintItemNew(g, x, y, size, xNum, yNum);
    }

    /**
     * Potions of typePotion 0 go to hotkey slot 4 of the current tab, and potions of type 1 go to
     * slot 3; any other index leaves hk null.
     */
    public static void setAddHotKey(byte index, boolean isID) {//isID: chon Id lon hon
        HotKey hk = null;
        if (index == 0) {
            hk = Player.mhotkey[Player.levelTab][4];
        } else if (index == 1) {
            hk = Player.mhotkey[Player.levelTab][3];
        }
        // Only an empty slot held in the hotkey table is filled in place; in every other case the
        // search works on a new, detached HotKey.
        if (hk == null || hk.type != HotKey.NULL) {
            hk = new HotKey();
            hk.type = HotKey.NULL;
        }

        // Only category 4 inventory entries whose typePotion equals index are considered.
        for (int i = 0; i < VecInvetoryPlayer.size(); i++) {
            MainItem mitem = (MainItem) VecInvetoryPlayer.elementAt(i);
            if (mitem.ItemCatagory != 4) {
                continue;
            }
            if (mitem.typePotion != index) {
                continue;
            }
            // The first match is taken while the key is still NULL; after that, with isID set, a
            // larger Id replaces it, and otherwise a smaller one does. Given Ids 5, 9 and 7 with
            // isID true, 5 is taken first, then 9, and 7 is skipped.
            if (hk.id < mitem.Id && isID || hk.id > mitem.Id && !isID || hk.type == HotKey.NULL) {
                hk.setHotKey(mitem.Id, HotKey.POTION, index);
            }
        }
    }

    public void set_can_Sell(byte can_sell_for_other_player) {
        this.can_sell_for_other_player = can_sell_for_other_player;
    }

    public void setCanShell_notCanTrade(byte CanShell_CanNotTrade) {
        this.CanShell_CanNotTrade = CanShell_CanNotTrade;
    }  
	/**
	 * True only for category 7 items whose Id MainObject.isMaHopNguyenLieu accepts.
	 */
	public boolean isMaterialHopNguyenLieu() {
		if (ItemCatagory == 7 && MainObject.isMaHopNguyenLieu(Id)) {
			return true;
		}
		return false;
	}

}
