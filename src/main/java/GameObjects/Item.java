package GameObjects;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mVector;

import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.FrameImage;
import Model.MainImage;
import Model.MainTemplateItem;
import Model.T;

import DrameTro.EffectSkill;

import netcommand.global.GlobalService;

/**
 * Base of every item the player sees (MainItem, PetItem) and the item lists the server fills.
 * ItemCatagory: 3 equipment, 4 potion, 5 quest item, 6 hair, 7 material, 8 clan icon, 9 pet.
 */
public class Item {

    public static mVector VecInvetoryPlayer = new mVector("Item VecInvetoryPlayer");
    /** Worn items keyed by equipment slot, e.g. "3" and "9" for the two rings. */
    public static mHashtable VecEquipPlayer = new mHashtable();
    public static mVector VecChestPlayer = new mVector("Item VecChestPlayer");
    public static mVector VecClanInvetory = new mVector("Item VecClanInvetory");
    /** Items put on the player's own stall, in step with VecItem_Sell_in_store (item_sell). */
    public static mVector VecItemSell = new mVector("Item VecItemSell");
    public static mVector VecItem_Sell_in_store = new mVector("Item VecItem_Sell_in_store");
    public static mVector VecPetContainer = new mVector("Item VecPetContainer");

    /** typeMaterial of socket gems and of the charm that drills a socket. */
    public static final byte TYPE_NGOC_KHAM = 49;
    public static final byte TYPE_BUA_HUYEN_BI = 50;
    /** typePotion of the stall ticket: using it opens the player's own stall. */
    public static final byte ID_TEM_VE_MUA_BAN = 10;

    /** Stat tables indexed by MainInfoItem.id; the server sends them with the item templates. */
    public static String[] nameInfoItem = new String[0];
    public static boolean[] isPercentInfoItem = new boolean[0];
    public static int[] colorInfoItem = new int[0];

    /** Sparkle over dropped items of colour 2 and up: three 16x16 frames per colour. */
    public static FrameImage fraeffitemdrop = new FrameImage(mImage.createImage("/interface/effitemdrop.png"), 16, 16);
    /** Painter of the upgrade glow (paintUpgradeEffect). */
    public static Item eff_UpLv = new Item();

    /**
     * Maps the id string to a one-element long[] with the time the last request was sent.
     */
    static mHashtable timeRequestMaterial = new mHashtable();

    public int Id;
    public int imageId;
    public String itemName, itemNameExcludeLv, content;
    public int ItemCatagory;
    public byte typePotion;
    public byte typeMaterial;
    public int numPotion;
    public int value;
    public long priceItem;
    public byte priceType;
    public byte canSell, canTrade;
    public byte can_sell_for_other_player;
    public byte CanShell_CanNotTrade;
    public byte tier;
    public int colorNameItem;
    public int classcharItem;
    public int type_Only_Item;
    public short IdTem;
    public short LvItem;
    public int timeUse;
    public long timeDem;
    public byte isLock;
    public int timeDefaultItemFashion;
    public long currentTimeItemFashion;
    public int IndexSort;
    public MainInfoItem[] mInfo;
    /** infoHop: description and cost of combining this material; itemClone: what it gives. */
    public String[] infoHop;
    public Item itemClone;
    public boolean isSell;
    /** Question asked before buying this shop entry; "" for none. */
    public String diaHoiEvent = "";

    /** Popup text: content lines, their colours, extra lines, a line per gem socket (Strings), popup width. */
    public String[] mcontent;
    public int[] mColor;
    public String[] mPlusContent;
    public int[] mPlusColor;
    public mVector moreContenGem = new mVector("Item moreContenGem");
    public int sizeW = 120;
    public int timeupdateMore;

    public static Item getItemInventory(int catagory, int id) {
        for (int i = 0; i < VecInvetoryPlayer.size(); i++) {
            Item it = (Item) VecInvetoryPlayer.elementAt(i);
            // Returns the first entry matching both category and id.
            if (it.ItemCatagory == catagory && it.Id == id) {
                return it;
            }
        }
        return null;
    }

    /** Material template by id (from the server, -106), or null until it has arrived. */
    public static MainItem getMaterial(int id) {
        // Keyed by the decimal string of the id.
        return (MainItem) MainTemplateItem.hashMaterialTem.get(id + "");
    }

    /** Asks the server for a material template, at most once every 30 s per id. */
    public static void put_Material(int id) {
        long[] last = (long[]) timeRequestMaterial.get(id + "");
        // Example: after a request at 10000 ms, no repeat is sent until timeNow passes 40000.
        if (last == null || GameCanvas.timeNow - last[0] > 30000) {
            // The time is recorded before sending, so repeated calls in the same frame send only
            // once.
            timeRequestMaterial.put(id + "", new long[]{GameCanvas.timeNow});
            GlobalService.gI().RequestMaterialTemplate((short) id);
        }
    }

    public static String getPercent(boolean isPercent, int value) {
        if (isPercent) {
            return MainItem.getNopercent(value) + "%";
        }
        return "" + value;
    }

    static String getInfoLine(MainInfoItem info) {
        // A stat id outside the tables shows only its value.
        if (info.id < 0 || info.id >= nameInfoItem.length || info.id >= isPercentInfoItem.length) {
            return "" + info.value;
        }
        return nameInfoItem[info.id] + ": " + getPercent(isPercentInfoItem[info.id], info.value);
    }

    public String getPriceType() {
        // Only priceType 0 is coin; every other value reads as gem.
        return " " + (priceType == 0 ? T.coin : T.gem);
    }

    /** True while the item has no name yet, i.e. nothing to act on. */
    public boolean setNameNull() {
        return itemName == null;
    }

    public void setColorName(int color) {
        colorNameItem = color;
    }

    /** Copies a material template's display data onto this inventory entry. */
    public void setinfo(String itemName, int imageId, int catagory, long priceItem, byte priceType, String content,
            short value, byte typeMaterial, short numMin, byte canSell, byte canTrade) {
        this.itemName = itemName;
        this.imageId = imageId;
        this.ItemCatagory = catagory;
        this.priceItem = priceItem;
        this.priceType = priceType;
        this.value = value;
        this.typeMaterial = typeMaterial;
        // The count is only raised to numMin, never lowered.
        if (numPotion < numMin) {
            numPotion = numMin;
        }
        this.canSell = canSell;
        this.canTrade = canTrade;
        // The text is wrapped again only when it changes or nothing has been built yet.
        if (content != null && (mcontent == null || !content.equals(this.content))) {
            mMoreContent(content);
        }
    }

    public int widen(mFont f, String s) {
        int w = f.getWidth(s);
        // The popup only grows, keeping a 10 px margin: a 150 px line makes sizeW 160.
        if (w > sizeW - 10) {
            sizeW = w + 10;
        }
        return w;
    }

    /** Popup text from a plain description, wrapped to the popup width. */
    public void mMoreContent(String content) {
        this.content = content;
        if (itemName != null) {
            // The name is measured first, so the wrap width below also fits the title.
            widen(mFont.tahoma_7b_white, itemName);
        }
        if (content == null) {
            mcontent = null;
            mColor = null;
        } else {
            mcontent = mFont.tahoma_7_black.splitFontArray(content, sizeW - 10);
            // Every content line gets colour 0.
            mColor = new int[mcontent.length];
        }
        // No price-owner lines here: level and waiting time are left out.
        setPlusContent(false);
    }

    /** Stat lines of a template (no ownership lines). */
    public void setContentTem() {
        setInfoLines();
        setPlusContent(false);
    }

    /** Stat lines plus price, required level and waiting time. */
    public void setContentItem() {
        setInfoLines();
        setPlusContent(true);
    }

    void setInfoLines() {
        if (itemName != null) {
            widen(mFont.tahoma_7b_white, itemName);
        }
        int n = mInfo == null ? 0 : mInfo.length;
        mcontent = new String[n];
        mColor = new int[n];
        for (int i = 0; i < n; i++) {
            mcontent[i] = getInfoLine(mInfo[i]);
            // Stat ids outside colorInfoItem keep colour 0.
            if (mInfo[i].id >= 0 && mInfo[i].id < colorInfoItem.length) {
                mColor[i] = colorInfoItem[mInfo[i].id];
            }
            widen(mFont.tahoma_7_black, mcontent[i]);
        }
    }

    void setPlusContent(boolean isOwn) {
        mVector lines = new mVector();
        if (priceItem > 0) {
            lines.addElement(T.price + ": " + MainItem.getDotNumber(priceItem) + getPriceType());
        }
        if (isOwn && LvItem > 0) {
            lines.addElement(T.LVyeucau + LvItem);
        }
        if (isOwn && timeUse > 0) {
            // timeUse is in minutes and the elapsed time is rounded down: 30 minutes with 12.5
            // gone shows 18.
            int left = timeUse - (int) ((GameCanvas.timeNow - timeDem) / 60000);
            // Once the time has passed, no line is shown.
            if (left > 0) {
                lines.addElement(T.sudungsau + PaintInfoGameScreen.getStringTime(left));
            }
        }
        // Null, not empty arrays, when there are no lines.
        if (lines.size() == 0) {
            mPlusContent = null;
            mPlusColor = null;
            return;
        }
        mPlusContent = new String[lines.size()];
        mPlusColor = new int[lines.size()];
        for (int i = 0; i < mPlusContent.length; i++) {
            mPlusContent[i] = (String) lines.elementAt(i);
            mPlusColor[i] = 2;
            widen(mFont.tahoma_7_black, mPlusContent[i]);
        }
    }

    public MainImage getImage() {
        switch (ItemCatagory) {
            case 4:
                return ObjectData.getImagePotion((short) imageId);
            case 5:
                return ObjectData.getImageQuestItem((short) imageId);
            case 7:
                return ObjectData.getImageMaterial((short) imageId);
            case 8:
                // a clan icon entry (MainItem(id, price)) is the icon of its id
                return ObjectData.getImageIconClan((short) Id);
            default:
                return ObjectData.getImageItem((short) imageId);
        }
    }

    /** Icon centred on (x, y) in a cell of the given size, with the count of a stack. */
    public void paintItem(mGraphics g, int x, int y, int size, int info, int type) {
        // info and type are ignored; the count sits at its default place.
        paintItemNew(g, x, y, size, 0, 0);
    }

    public void paintItem_notnum(mGraphics g, int x, int y, int size, int info, int type) {
        MainImage img = getImage();
        // getImage is taken as non-null; only its image may be missing.
        if (img.img != null) {
            g.drawImage(img.img, x, y, mGraphics.VCENTER | mGraphics.HCENTER, true);
        }
    }

    /** Icon and stack count, the count moved by (xNum, yNum) from the cell's bottom right. */
    public void paintItemNew(mGraphics g, int x, int y, int size, int xNum, int yNum) {
        paintItem_notnum(g, x, y, size, 0, 0);
        // Counts appear only for stacks of potions, quest items and materials, and only above 1.
        if (numPotion > 1 && (ItemCatagory == 4 || ItemCatagory == 5 || ItemCatagory == 7)) {
            // Example: x = 100 with size 24 puts the count's right edge at 111.
            mFont.tahoma_7_white.drawString(g, "" + numPotion, x + size / 2 - 1 + xNum,
                    y + size / 2 - mFont.tahoma_7_white.getHeight() + yNum, mFont.RIGHT, true);
        }
    }

    /**
     * Upgrade glow around a size x size cell centred on (x, y): 1 + lv / 5 sparks run round its
     * border. lv of 0 or less draws nothing.
     */
    public void paintUpgradeEffect(int x, int y, int lv, int size, mGraphics g, int type) {
        if (lv <= 0) {
            return;
        }
        // lv 1..4 gives one spark, and lv 10 gives three.
        int n = 1 + lv / 5;
        // Perimeter of the cell; p runs round it.
        int per = size * 4;
        for (int i = 0; i < n; i++) {
            // Sparks are spread evenly and move 2 px per tick; size 20 with three sparks starts
            // them at 0, 26 and 53.
            int p = (GameCanvas.gameTick * 2 + i * per / n) % per;
            // Side 0 runs along the top to the right, 1 down the right, 2 along the bottom to the
            // left, 3 up the left.
            int side = p / size, d = p % size;
            int px = x - size / 2, py = y - size / 2;
            if (side == 0) {
                px += d;
            } else if (side == 1) {
                px += size;
                py += d;
            } else if (side == 2) {
                px += size - d;
                py += size;
            } else {
                py += size - d;
            }
            // Each spark takes one of the three colours in row 0, shifting with lv.
            g.setColor(EffectSkill.colorStar[0][(lv + i) % 3]);
            // A 2x2 dot centred on the border point.
            g.fillRect(px - 1, py - 1, 2, 2, true);
        }
    }
}
