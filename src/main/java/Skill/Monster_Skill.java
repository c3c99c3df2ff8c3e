/*
 * Turns a monster skill id into three attack descriptors and a range. The constructor's switch
 * sets typeSkill, whose values line up with the S_ constants, along with typeSub and nPlash. It
 * then calls getRange, which reads the range from the static hashMonsterSkillInfo table, keyed by
 * the id as text. Ids with no case, such as 42, 43, 52 or anything above 66, leave all three bytes
 * at their default 0, so typeSkill equals S_FAR and nPlash is 0; the range is still looked up for
 * them.
 */
package Skill;

import CLib.mHashtable;

public class Monster_Skill {
	public Monster_Skill(byte nSkill) {
		 // Ids 0 to 31 come in pairs. The even id of each pair gets nPlash 1 and the odd id gets
		 // nPlash 2. typeSub is the offset from the start of the block, halved, so both ids of a
		 // pair share it.
		 switch (nSkill) {
		 case 28:
         case 30:
         	typeSkill = 2;
         	// In the block from 28 to 31, ids 28 and 29 give typeSub 0, and ids 30 and 31 give
         	// typeSub 1.
         	typeSub = (byte)((nSkill-28)/2);
         	nPlash = 1;
         	break;
         case 29:
         case 31:
         	typeSkill = 2;
         	typeSub = (byte)((nSkill-28)/2);
         	nPlash = 2;
         	break;
         case 0:
         case 2:
         case 4:
         case 6:
         case 8:
         case 10:
         case 12:
         	 // 50 is S_NEAR; typeSub runs from 0 to 6 here, so id 9 gives 9/2 = 4, the value of
         	 // SUB_DOC.
         	 typeSkill = 50;
         	 typeSub = (byte)(nSkill/2);
         	 nPlash = 1;
         	 break;
         case 1:
         case 3:
         case 5:
         case 7:
         case 9:
         case 11:
         case 13:
        	 typeSkill = 50;
        	 typeSub = (byte)(nSkill/2);
        	 nPlash = 2;
        	 break;
         case 14:
         case 16:
         case 18:
         case 20:
         case 22:
         case 24:
         case 26:
         {
        	 typeSkill = 0;
        	 // 0 is S_FAR; subtracting 14 restarts typeSub at 0, so id 17 gives (17-14)/2 = 1, the
        	 // value of SUB_BANG.
        	 typeSub = (byte)((nSkill-14)/2);
        	 nPlash = 1;
        	 break;
         }
         case 15:
         case 17:
         case 19:
         case 21:
         case 23:
         case 25:
         case 27:
        	 typeSkill = 0;
        	 typeSub = (byte)((nSkill-14)/2);
        	 nPlash = 2;
        	 break;
         // From id 32 on, each id maps to one fixed typeSkill with typeSub 0 and nPlash 1; these
         // values equal the boss, tower and Medusa constants declared below.
         case 32:
        	 typeSkill = 71;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
         case 33:
        	 typeSkill = 72;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
         case 34:
        	 typeSkill = 73;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
         case 35:
        	 typeSkill = 74;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
         case 36:
        	 typeSkill = 75;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break; 
         case 37:
        	 typeSkill = 76;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break; 
         case 38:
        	 typeSkill = 77;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break; 
         case 39:
        	 // Id 39 yields 14, the value of S_BOSS_SOI_2, which lies outside the 71 to 79 run
        	 // that the neighbouring ids produce.
        	 typeSkill = 14;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
         case 40:
        	 typeSkill = 78;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
         case 41:
        	 typeSkill = 79;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
         case 61:
        	 typeSkill = 113;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
         case 62:
        	 typeSkill = 114;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
         case 63:
        	 typeSkill = 115;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
         case 44:
        	 typeSkill = 93;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
         case 45:
        	 typeSkill = 94;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break; 
         case 46:
        	 typeSkill = 95;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
         case 47:
        	 typeSkill = 96;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
         case 48:
        	 typeSkill = 97;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
         case 49:
        	 typeSkill = 98;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;

         case 50:
        	 typeSkill = 99;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
         case 51:
        	 typeSkill = 100;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
         case 54:
        	 typeSkill = 104;
        	 typeSub = 0;
        	 nPlash = 1;
              break;
            
  case 55:
 	 typeSkill = 105;
	 typeSub = 0;
	 nPlash = 1;
	 break;
  	case 56:
  	   typeSkill = 106;
	   typeSub = 0;
	 nPlash = 1;
            break;
    
   case 59:
   	 typeSkill = 108;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
   
         //boss
         case 64:
        	 typeSkill = 124;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
             
          //tru thanh
         case 65:
        	 typeSkill = 125;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
         case 66:
        	 typeSkill = 126;
        	 typeSub = 0;
        	 nPlash = 1;
        	 break;
	}
		// This runs after the switch, so range is set for every id, including ids that have no
		// case.
		getRange(nSkill);
	}
	public byte typeSkill;
	public byte typeSub;
	public byte nPlash;
	
	/**
	 * Set once by getRange during construction; later changes to hashMonsterSkillInfo do not reach
	 * instances that already exist.
	 */
	public int range=0;
	
	/**
	 * These are the typeSkill values of the numbered blocks: ids 0 to 13 give S_NEAR, ids 14 to 27
	 * give S_FAR, and ids 28 to 31 give S_BUFF.
	 */
	public static final byte S_NEAR = 50;
	public static final byte S_FAR = 0;
	public static final byte S_BUFF = 2;
	//skill boss
	public static final byte S_BOSS_CAY_1 = 71;
	public static final byte S_BOSS_CAY_2 = 72;

	public static final byte S_BOSS_ONG_1 = 73;
	public static final byte S_BOSS_ONG_2 = 74;
	
	public static final byte S_BOSS_CUA_1 = 75;
	public static final byte S_BOSS_CUA_2 = 76;
	
	public static final byte S_BOSS_SOI_1 = 77;
	public static final byte S_BOSS_SOI_2 = 14;

	public static final byte S_BOSS_NGUOIDA_1 = 78;
	public static final byte S_BOSS_NGUOIDA_2 = 79;
	public static final byte S_BOSS_DE_1 = 93;
	public static final byte S_BOSS_DE_2 = 94;
	
	public static final byte S_BOSS_NOEL_1 = 113;
	public static final byte S_BOSS_NOEL_2 = 114;
	public static final byte S_BOSS_NOEL_3 = 115;
	public static final byte S_BOSS_CHIEM_THANH = 124;
    // tru thanh	
	 public static final byte S_TRU_THANH_1 = 125;
	 public static final byte S_TRU_THANH_2 = 126;
	//tower
	 public static final byte S_Tower1 = 95;
	 public static final byte S_Tower2 = 96;
	 public static final byte S_Tower3 = 97;
	 public static final byte S_Tower4 = 98;
	 public static final byte S_Medusa1 = 99;
	 public static final byte S_Medusa2 = 100;

	//map34
	 public static final byte S_BOSS_34_Dam_Tung = 104;
	 public static final byte S_BOSS_84 = 103;
	 public static final byte S_BOSS_34_Laser = 105;
	 public static final byte S_BOSS_34_Laser_Lan = 106;
	 public static final byte S_BOSS_84_Ston_Drop_More = 108;
	/**
	 * These are values that typeSub takes for the near and far blocks.
	 */
	public static final byte SUB_VATLY = 0;
	public static final byte SUB_BANG = 1;
	public static final byte SUB_LUA = 2;
	public static final byte SUB_DIEN = 3;
	public static final byte SUB_DOC = 4;
	
	/**
	 * The table is shared by every instance and read only in the constructor, so entries added
	 * later affect only skills built afterwards. Keys are ids written as decimal strings; each
	 * value's toString must parse as an integer.
	 */
	public static mHashtable hashMonsterSkillInfo = new mHashtable();
	/**
	 * Any exception from the lookup or the parse, such as a value whose text is not a decimal
	 * integer, sets range to 40 instead of leaving it at 0.
	 */
	public void getRange(int nSkill) {
		try {
			range = Integer.parseInt(hashMonsterSkillInfo.get(nSkill+"").toString());
		}
		catch (Exception e) {
			range = 40;
		}
	}
}
