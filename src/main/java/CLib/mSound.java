/*
 * Holds the audio settings and identifiers as public static members, so every caller shares one
 * copy and no instance is needed. Music track IDs run from 0 to 9 and sound-effect IDs run from 0
 * to 58. The two ranges overlap, so a number alone does not show which set it belongs to. The
 * lookup methods return -1 for any input.
 */
package CLib;

public class mSound {

	/**
	 * Starts false, while isMusic and isSound below start true.
	 */
	public static boolean isEnableSound = false;
	/**
	 * Both volumes start at 0.
	 */
	public static int volumeSound = 0;
	public static int volumeMusic = 0;
	private static final int MAX_VOLUME = 10;
	/**
	 * Declared without creating an array, so it holds null until something assigns one.
	 */
	public static int soundID[] ;
	/**
	 * -1 lies below every music ID (0 to 9), so it matches no track.
	 */
	public static int CurMusic = -1;
	public static boolean isMusic = true;
	public static  boolean isSound = true;

	/**
	 * Music IDs are the consecutive values 0 to 9, with one constant for each value.
	 */
	public static final byte MUSIC_LANG = 0;
	public static final byte MUSIC_THANHPHO = 1;
	public static final byte MUSIC_THIENNHIEN = 2;
	public static final byte MUSIC_HANGDONG = 3;
	public static final byte MUSIC_DAMLAY = 4;
	public static final byte MUSIC_GIOTHOI = 5;
	public static final byte MUSIC_BOSS = 6;
	public static final byte MUSIC_SUOIMA = 7;
	public static final byte MUSIC_SAMAC = 8;
	public static final byte MUSIC_PHOBANG = 9;


	/**
	 * Weapon sound IDs fill 0 to 23. They are grouped by weapon rather than sorted by value, so
	 * scan the whole block before picking a new number.
	 */
	public static final byte SOUND_2KIEM_LV1 = 0;
	public static final byte SOUND_SUNG_LV1 = 1;
	public static final byte SOUND_PS_LV1 = 2;
	public static final byte SOUND_KIEM_LV1 = 3;
	public static final byte SOUND_KIEM_LV2 = 4;
	public static final byte SOUND_KIEM_LV3 = 5;
	public static final byte SOUND_KIEM_LV4 = 6;
	public static final byte SOUND_2KIEM_LV2 = 7;
	public static final byte SOUND_2KIEM_LV3_GAIDOC = 8;
	public static final byte SOUND_2KIEM_LV3_PHANTHAN = 9;
	public static final byte SOUND_2KIEM_LV4_5KIEM = 10;
	public static final byte SOUND_2KIEM_LV5_MUADOC = 11;
	public static final byte SOUND_PS_LV2 = 13;
	public static final byte SOUND_PS_LV3 = 14;
	public static final byte SOUND_PS_LV4 = 15;
	public static final byte SOUND_PS_LV5 = 16;
	/**
	 * Value 12 is declared out of order here. It fills the gap between SOUND_2KIEM_LV5_MUADOC (11)
	 * and SOUND_PS_LV2 (13), which keeps 0 to 23 free of gaps and duplicates.
	 */
	public static final byte SOUND_SUNG_LV2_3VIEN = 12;
	public static final byte SOUND_SUNG_LV2_DANDIEN = 17;
	public static final byte SOUND_SUNG_LV3_TENLUA = 18;
	public static final byte SOUND_SUNG_LV3_LASER = 19;
	public static final byte SOUND_SUNG_LV4_BAODAN = 20;
	public static final byte SOUND_SUNG_LV4_SET = 21;
	public static final byte SOUND_SUNG_LV5_MUASET = 22;
	public static final byte SOUND_SUNG_LV5_MUATENLUA = 23;


	/**
	 * Effect and pet IDs continue from 24 to 58, so the full sound set has 59 distinct values.
	 */
	public static final byte SOUND_EFF_CUONGHOA1 = 24;
	public static final byte SOUND_PET_SOI = 25;
	public static final byte SOUND_EFF_CUONGHOA_OK = 26;
	public static final byte SOUND_EFF_CUONGHOA_FAIL = 27;
	public static final byte SOUND_EFF_COIN_GEM = 28;
	public static final byte SOUND_EFF_SHOW_BOX = 29;
	public static final byte SOUND_EFF_GONG_BUFF_NU = 30;
	public static final byte SOUND_EFF_GONG_BUFF_NAM = 31;
	public static final byte SOUND_EFF_THIENTHACHROI = 32;
	public static final byte SOUND_EFF_BOSSXUATHIEN = 33;
	public static final byte SOUND_EFF_BOSS_S_PHONG = 34;
	public static final byte SOUND_EFF_BOSS_S_NUOC = 35;
	public static final byte SOUND_EFF_BOSS_S_TOA = 36;
	public static final byte SOUND_EFF_BOSS_S_LUA = 37;
	public static final byte SOUND_EFF_BIDANH = 38;
	public static final byte SOUND_EFF_GIAOTIEP = 39;
	public static final byte SOUND_EFF_THAYDO = 40;
	public static final byte SOUND_EFF_CLICK = 41;
	public static final byte SOUND_EFF_MENU = 42;
	public static final byte SOUND_EFF_THOREN = 43;
	public static final byte SOUND_EFF_DAMDONG1 = 44;
	public static final byte SOUND_EFF_TELE = 45;
	public static final byte SOUND_EFF_BUOCCHAN = 46;
	public static final byte SOUND_EFF_MEO = 47;
	public static final byte SOUND_EFF_GA = 48;
	public static final byte SOUND_EFF_ECH = 49;
	public static final byte SOUND_EFF_ECH_TIEP_NUOC = 50;
	public static final byte SOUND_EFF_PLAYERDINUOC = 51;
	public static final byte SOUND_EFF_CHUOT = 52;
	public static final byte SOUND_EFF_DUOCLUA = 53;
	public static final byte SOUND_EFF_VOIPHUNNUOC = 54;
	public static final byte SOUND_EFF_NUOCCHAY = 55;
	public static final byte SOUND_EFF_GIOTNUOC = 56;
	public static final byte SOUND_PET_BAN_TEN = 57;
	/**
	 * This is the highest sound ID, so an array indexed by sound ID would need 59 entries.
	 */
	public static final byte SOUND_EFF_CHAN_NGUA = 58;

	public static void init(int maxStream,int moduleCHannle) {
		
	}
	/**
	 * Returns -1 whatever id and category are given.
	 */
	public static int getSoundPoolSource(int id, String category) {
		

	    return -1;
	}
	/**
	 * Returns -1 for any category.
	 */
	public static  int getMediaSoundFile(String category) {
		

	    return -1;
	}


    public static void playSound(int musicID, int vol) {

    }

	public static void SetLoopSound(int musicID, int vol, int mid) {
		
	}

	public static void UnSetLoopAll() {
		

	}

	public static void playMus(int musicID, int vol, boolean isloop) {
		

	}

	public static void pauseMusic(int musicID) {
		

	}

	public static void pauseCurMusic() {
		
	}

	public static void resumeMusic(int musicID) {
		

	}

	public static void resumeAll() {
		

	}

	public static void releaseAll() {
		

	}

	public static void stopAll() {
		

	}

	public static void stopSoundAll() {
		

	}

	public static void setVolume(int id, int volumeAll, int levelAll) {
		
	}
	
}
