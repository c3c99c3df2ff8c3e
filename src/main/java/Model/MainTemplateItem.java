/*
 * Describes one item template, in either an equipment form (type, part, class and value arrays) or
 * a potion form (price, money type, sell value, description), and keeps static caches of templates
 * keyed by the id written as a decimal string. getItemTem never returns null: for an unknown id it
 * stores an empty placeholder and calls GlobalService.getItemTem, so callers must cope with a
 * template whose name is still null. While that name stays null it asks again once every 200
 * lookups. The static remove helpers delete, in place, every Item with a given ItemCatagory from a
 * vector.
 */
package Model;

import CLib.mHashtable;
import CLib.mVector;

import GameObjects.Item;

import netcommand.global.GlobalService;

public class MainTemplateItem {
	public int ID;
	public int IconId;
	public String name;
	/**
	 * Counts getItemTem calls that found this template's name still null; it goes back to 0 each
	 * time a new request is sent.
	 */
	int timenull;
	public static boolean isload = true;
	public int typeItem;
	public int idPartItem;
	public int classItem;
	/**
	 * Stored by reference together with mValueName by the first field-filling constructor; the
	 * arrays are not copied.
	 */
	public int[] mValueItem;
	public byte[] mValueName;
	public int sellPotion;// giá bán
	public int valuePotion;
	public byte moneyType;
	public long PricePoition;// giá mua
	public byte typePotion;
	public String contentPotion;// description
	public byte typeSell;
	public byte typeTrade;

	public static final byte TYPE_AO = 0;// Áo giáp
	public static final byte TYPE_QUAN = 1;// Quần
	public static final byte TYPE_NON = 2;// Mũ, nón
	public static final byte TYPE_GANGTAY = 3;// Găng tay
	public static final byte TYPE_NHAN = 4;// Nhẫn
	public static final byte TYPE_DAYCHUYEN = 5;// Dây chuyền
	public static final byte TYPE_GIAY = 6;// Giày
	public static final byte TYPE_CANH = 7;// Cánh
	public static final byte TYPE_VUKHI1 = 8;// Vũ khí loại 1
	public static final byte TYPE_VUKHI2 = 9;// Vũ khí loại 2
	public static final byte TYPE_VUKHI3 = 10;// Vũ khí loại 3
	public static final byte TYPE_VUKHI4 = 11;// Vũ khí loại 4
	public static final byte TYPE_PET = 14;// Pet

	public static final byte I_VUKHI = 0;
	public static final byte I_AO = 1;
	public static final byte I_GANGTAY = 2;
	public static final byte I_NHAN1 = 3;
	public static final byte I_DAYCHUYEN = 4;
	public static final byte I_PET = 5;
	public static final byte I_NON = 6;
	public static final byte I_QUAN = 7;
	public static final byte I_GIAY = 8;
	public static final byte I_NHAN2 = 9;
	public static final byte I_CANH = 10;
	public static final byte I_HEAD = 12;
	public static final byte I_EYE = 13;
	public static final byte I_HAIR = 14;

	/**
	 * Package-private and set only by the potion constructor, so it stays false for templates
	 * built any other way.
	 */
	boolean canTrade = false;

	public static int[] mItem_Equip_Tem = { -1, 0, 3, 4, 5, 12, 2, 1, 6, 4, 7, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2,
			-2, -2, -2, -2 };
	public static int[] mItem_Rotate_Tem_Equip = { 1, 7, 6, 2, -1, 4, 8, 10, 0, 0, 0, 0, 5 };

	/**
	 * All five tables use id + "" as the key, e.g. id 7 is stored under "7", so every lookup must
	 * build the key the same way.
	 */
	public static mHashtable hashPotionTem = new mHashtable();
	public static mHashtable hashMaterialTem = new mHashtable();
	public static mHashtable hashMaterialTem2 = new mHashtable();
	public static mHashtable hashItemTem = new mHashtable();
	public static mHashtable hashPetTem = new mHashtable();

	

	public MainTemplateItem() {
		super();

	}

	/**
	 * Fills the type, part, class and value-array fields; the price and potion fields keep their
	 * defaults of zero or null.
	 */
	public MainTemplateItem(short id, String name, byte typeItem, byte idPartItem, byte classItem, short IconId,
			int[] mValueItem, byte[] mValueName) {
		super();

		this.ID = id;
		this.IconId = IconId;

		this.name = name;
		this.typeItem = typeItem;
		this.idPartItem = idPartItem;
		this.classItem = classItem;
		this.mValueItem = mValueItem;
		this.mValueName = mValueName;
	}

	/**
	 * sellPotion arrives as a byte and is widened to int, so only -128..127 can be passed here;
	 * valuePotion arrives as a short.
	 */
	public MainTemplateItem(short id, short IconId, long PricePoition, String name, String contentPotion,
			byte typePotion, byte moneyType, byte sellPotion, short valuePotion, boolean canTrade) {
		super();

		this.ID = id;
		this.IconId = IconId;
		this.PricePoition = PricePoition;
		this.name = name;
		this.contentPotion = contentPotion;
		this.typePotion = typePotion;
		this.moneyType = moneyType;
		this.sellPotion = sellPotion;
		this.valuePotion = valuePotion;
		this.canTrade = canTrade;
	}

	/**
	 * After a removal, i is stepped back so the element that slid into slot i is tested too;
	 * without it, two adjacent matches would leave the second one behind. Example with categories
	 * [3,3,1] and itemCatagory 3: index 0 is removed, i goes to -1 then 0, and the second 3 is
	 * found and removed.
	 */
	public static void removeUpdateItemInventory(int itemCatagory) {
		for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
			Item b = (Item) Item.VecInvetoryPlayer.elementAt(i);
			if (b.ItemCatagory == itemCatagory) {
				Item.VecInvetoryPlayer.removeElement(b);
				i--;
			}
		}

	}

	/**
	 * Same in-place removal with index step-back as removeUpdateItemInventory, applied to
	 * Item.VecChestPlayer.
	 */
	public static void removeUpdateItemChest(int itemCatagory) {
		for (int i = 0; i < Item.VecChestPlayer.size(); i++) {
			Item b = (Item) Item.VecChestPlayer.elementAt(i);
			if (b.ItemCatagory == itemCatagory) {
				Item.VecChestPlayer.removeElement(b);
				i--;
			}
		}

	}

	/**
	 * Same removal on any vector passed in; every element must be an Item or the cast throws.
	 */
	public static void removeUpdateItemVec(int itemCatagory, mVector vector) {
		for (int i = 0; i < vector.size(); i++) {
			Item b = (Item) vector.elementAt(i);
			if (b.ItemCatagory == itemCatagory) {
				vector.removeElement(b);
				i--;
			}
		}

	}

	public static MainTemplateItem getItemTem(short id) {
		MainTemplateItem tem = (MainTemplateItem) hashItemTem.get(id + "");
		// The placeholder is stored before the request, so later calls find it and do not send the
		// first request again.
		if (tem == null) {
			tem = new MainTemplateItem();
			hashItemTem.put(id + "", tem);
			GlobalService.gI().getItemTem(id);
		}
		// This also runs on the call that created the placeholder, so its timenull is already 1 on
		// return; the 200th consecutive null lookup sends a fresh request and restarts the count.
		if (tem.name == null) {
			tem.timenull++;
			if (tem.timenull >= 200) {
				GlobalService.gI().getItemTem(id);
				tem.timenull = 0;
			}
		}
		return tem;
	}

	/**
	 * Unlike getItemTem this neither inserts nor requests anything, and it returns null for an id
	 * missing from hashPotionTem.
	 */
	public static MainTemplateItem getPotionTem(short id) {
		MainTemplateItem tem = (MainTemplateItem) hashPotionTem.get(id + "");
		return tem;
	}

}
