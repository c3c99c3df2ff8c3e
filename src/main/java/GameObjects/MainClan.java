/*
 * Holds a clan's identity, its detailed info and one rank value in chucvu, and answers rank-based
 * questions about it. The constructor records the identity, and setInfoClan fills in the details
 * later. The rank constants run from 121 to 127 without gaps, which lets getNameChucVu turn a rank
 * into an index into T.mChucVuClan.
 */
package GameObjects;

import Model.T;

public class MainClan {
	public String name;
	public String shortName;
	public int IdClan;
	public short IdIcon;
	public int Lv;
	public int hang;
	public int gold;
	public int ptLv;
	public long coin;
	public byte chucvu = 0;
	public byte typeX2;
	public short timeX2 = 0;
	public MainThanhTichClan[] mthanhtich = null;
	public String slogan, noiquy, nameThuLinh;
	public int numMem, maxMem;
	public static final byte THU_LINH = 127;
	public static final byte PHO_CHI_HUY = 126;
	public static final byte DAI_HIEP_SI = 125;
	public static final byte HIEP_SI_CAO_QUI = 124;
	public static final byte HIEP_SI_DANH_DU = 123;
	public static final byte THANH_VIEN_MOI = 122;
	public static final byte DA_ROI_CLAN = 121;
	
	public static final byte XIN_GIA_NHAP = 0;
	public static final byte TIM_CLAN_NAME = 1;
	public static final byte THONG_BAO = 2;
	public static final byte ACCEP_JOIN_CLAN = 3;
	public static final byte PHONG_CAP = 4;
	public static final byte HA_CAP = 5;
	public static final byte GOP_XU = 6;
	public static final byte GOP_NGOC = 7;
	public static final byte NEXT_ICON_LIST = 8;
	public static final byte INFO_CLAN = 9;
	public static final byte INVITE_CLAN = 10;
	public static final byte OK_INVITE_CLAN = 11;
	public static final byte DELETE_CLAN = 12;
	public static final byte MEMBER_LIST = 13;
	public static final byte MEMBER_DETAIL = 14;
	public static final byte CLAN_DETAIL = 15;
	public static final byte CLAN_SLOGAN = 16;
	public static final byte CLAN_NOIQUY = 17;
	public static final byte REMOVE_MEM = 18;
	public static final byte UPDATE_INFO_CLAN_OBJ = 19;
	public static final byte ERROR_CREATE_NAME = 20;
	public static final byte INVENTORY_CLAN = 21;
	public static final byte X2_XP_CLAN = 22;
	public boolean isRemove = false;
	/**
	 * ShortName must not be null; it is stored in upper case.
	 */
	public MainClan(int ID, short IDIcon, String ShortName, byte chucvu) {
		IdClan = ID;
		IdIcon = IDIcon;
		shortName = ShortName.toUpperCase();
		this.chucvu = chucvu;
	}
	
	public void setInfoClan(String name, short Lv, short ptLv, short hang,short numMem, short maxMem, String slogan, String noiquy, String nameThuLinh, long coin, int gold, MainThanhTichClan[] mthanhtich){
		this.name = name;
		this.Lv = Lv;
		this.ptLv = ptLv;
		this.hang = hang;
		this.numMem = numMem;
		this.maxMem = maxMem;
		this.slogan = slogan;
		this.noiquy = noiquy;
		this.nameThuLinh = nameThuLinh;
		this.coin = coin;
		this.gold = gold;
		this.mthanhtich = mthanhtich;
	}
	
	/**
	 * Only the THU_LINH and PHO_CHI_HUY ranks pass this check.
	 */
	public boolean setAddMem(){
		if(chucvu == MainClan.THU_LINH || chucvu == MainClan.PHO_CHI_HUY) return true;
		return false;
	}
	
	/**
	 * Returns 13 or 7 for the two highest ranks and -1 for all others.
	 */
	public int getEffChucVu(){
		if(chucvu == THU_LINH) return 13;
		if(chucvu == PHO_CHI_HUY) return 7;
		return -1;
	}
	
	/**
	 * Passes for the three highest ranks, down to DAI_HIEP_SI.
	 */
	public boolean getChucNang(){
		if(chucvu == THU_LINH || chucvu == PHO_CHI_HUY || chucvu == DAI_HIEP_SI) return true;
		return false;
	}
	
	public static String getNameChucVu(byte chucVu){
		// Ranks map in reverse order: 127 gives index 0 and 125 gives index 2, while anything
		// outside 121 to 127 gives an empty string.
		if(chucVu >= DA_ROI_CLAN && chucVu <= THU_LINH)
			return T.mChucVuClan[THU_LINH-chucVu];
		return "";
	}
}
