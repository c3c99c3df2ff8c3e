/*
 * Holds one skill level's numbers and formats the positive ones as display lines; getdelay lets a
 * positive timeCombo on GameScreen_2.player take the place of the stored delay.
 */
package Skill;

import GameObjects.MainInfoItem;

import GameScreen.GameScreen_2;

import Model.T;

public class LvSkill {
	    public int delay;
	    public int timeBuff;
	    public short mpLost;
	    public byte per_Sub_Eff;
	    public short time_Sub_Eff;
	    public byte nTarget;
	    public short range_lan;
	    public short LvRe;
	    public MainInfoItem[] minfo;
	    public short plus_Hp;
		public short plus_Mp;
		public int getdelay(){
			if(GameScreen_2.player.timeCombo>0) return GameScreen_2.player.timeCombo;
			return delay;
		}
		
		/**
		 * Counts the positive fields first so the array is sized exactly, then fills it in its own
		 * order; zero or negative fields are skipped, and if every field is zero the result is an
		 * empty array.
		 */
		public String[] getinfo(){
			 int num=0;
			 if(mpLost>0) num++;
			 if(timeBuff>0) num++;
			 if(per_Sub_Eff>0) num++;
			 if(time_Sub_Eff>0) num++;
			 if(plus_Hp>0) num++;
			 if(plus_Mp>0) num++;
			 if(delay>0) num++;
			 String[] s = new String[num];
			 int k=0;
			 if(mpLost>0) s[k++] = T.nangluong+mpLost;
			 // Millisecond fields are shown as whole seconds by integer division, so delay 2500
			 // gives "2s"; plus_Hp and plus_Mp are divided by 10, so 155 shows "15%".
			 if(delay>0) s[k++] =T.delay+(delay/1000)+"s";
			 if(timeBuff>0) s[k++] = T.timebuff+(timeBuff/1000)+"s";
			 if(per_Sub_Eff>0) s[k++] = T.hieuung+per_Sub_Eff;
			 if(time_Sub_Eff>0) s[k++] = T.timehieuung+(time_Sub_Eff/1000)+"s";
			 if(plus_Hp>0) s[k++] = T.tanghpdung+(plus_Hp/10)+"%";
			 if(plus_Mp>0) s[k++] = T.tangmpdung+(plus_Mp/10)+"%";
			 return s;
		}
	   
}
