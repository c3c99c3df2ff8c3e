/*
 * Drives a character's attack animation one tick at a time. setPlash picks a style and, for the
 * generic styles, sets min, the tick count before the strike, and whether the gun pose is used.
 * update reads the object's fplash counter and sets frame and weapon_frame for that tick. Once the
 * style's last tick has passed, update resets Action, frame, f and weapon_frame to 0. update
 * increments fplash at the end of every call, so it is meant to run once per tick.
 */
package Skill;

import GameObjects.MainObject;

public class SplashSkill {
	public int typePlash = 0;
	public int min; 
	/**
	 * Only the gun styles 6, 10, 11 and 16 set this to true; in update's default branch it swaps
	 * frames 4 and 5.
	 */
	boolean isSung = false;
	
	public static final byte PLASH_MIN_4 = 0;
	public static final byte PLASH_MIN_6 = 1;
	public static final byte PLASH_MIN_12 = 2;
	public static final byte PLASH_SUNG_0 = 3;
	public static final byte PLASH_2KIEM_LV2_LV4 = 4;
	public static final byte PLASH_MIN_8 = 5;
	public static final byte PLASH_SUNG_LASER = 6;
	public static final byte PLASH_MIN_16 = 7;
	public static final byte PLASH_MIN_10 = 8;
	public static final byte PLASH_BUFF = 9;
	public static final byte PLASH_SUNG_LV4 = 10;
	public static final byte PLASH_SUNG_MIN_8 = 11;
	public static final byte PLASH_KIEM_LV5 =12;
	public static final byte PLASH_SUNG_BAODAN = 13;
	public static final byte PLASH_NULL = 14;
	public static final byte PLASH_SUNG_DAYDAN = 15;
	public static final byte PLASH_SUNG_MIN_6 = 16;
	
	public void setPlash(int typePlash){
		this.typePlash = typePlash;
		// Cleared first so that a previous gun style does not carry over. Types with no case here
		// leave min unchanged, which matters only when update's default branch then uses min.
		isSung = false;
		switch (this.typePlash) {
		case 0:
			min = 4;
			break;
		case 1:
			min = 6;
			break;
		case 2:
			min = 12;
			break;
		case 5:
			min = 8;
			break;
		case 6:
			min = 30;
			isSung = true;
			break;
		case 7:
			min = 16;
			break;
		case 8:
			min = 10;
			break;
		case 10:
			min = 22;
			isSung = true;
			break;
		case 11:
			min = 11;
			isSung = true;
			break;
		case 16:
			min = 6;
			isSung = true;
			break;
		}
	}
	
	/**
	 * Each case treats fplash as elapsed ticks. After the end tick, the reset branch runs again on
	 * every later call, because fplash keeps growing.
	 */
	public void update(MainObject m){
		switch (this.typePlash) {
		case PLASH_BUFF:
			if(m.fplash<30){
				m.frame = 4;
				if(m.clazz==3) m.frame = 5;
				m.weapon_frame = 4;
			}
			else{
				m.Action = 0;
				m.frame = 0;
				m.f = 0;
				m.weapon_frame = 0;
			}
			break;
		
		case PLASH_KIEM_LV5:
			if(m.fplash>=30){
				m.Action = 0;
				m.frame = 0;
				m.f = 0;
				m.weapon_frame = 0;
			}
			break;
			
		case PLASH_2KIEM_LV2_LV4:
			// Two-sword style: ticks 0 to 3 wind up; ticks 4 to 9 play weapon_frame 4 to 9 with
			// frame 5; tick 10 resets.
			if(m.fplash<4){
				m.frame = 4;
				m.weapon_frame = 4;
			}
			else{
				m.setEye(1);
				m.weapon_frame = m.fplash;
				if(m.fplash<10){
					m.frame = 5;
				}
				else{
					m.Action = 0;
					m.frame = 0;
					m.f = 0;
					m.weapon_frame = 0;
				}
			}
			break;
	case PLASH_SUNG_0:
	{
		if(m.fplash<2){
			m.frame = 5;
			m.weapon_frame = 4;
		}
		else{
			m.setEye(1);
			m.weapon_frame = m.fplash+2;
			if(m.fplash<6){
				m.frame = 4;
			}
			else{
				m.Action = 0;
				m.frame = 0;
				m.f = 0;
				m.weapon_frame = 0;
			}
			
		}
	}
	break;
	case PLASH_SUNG_BAODAN:
	{
		// Ticks 0 to 11 aim, and ticks 12 and 13 give weapon_frame 4 and 5. Ticks 14 to 29
		// alternate: even ticks use frame 5 and weapon_frame 4 with setEye, odd ticks use frame 4
		// and weapon_frame 7. Tick 30 resets.
		if(m.fplash<12){
			m.frame = 5;
			m.weapon_frame = 4;
		}
		else{
			if(m.fplash<30){
				if(m.fplash<14){
					m.weapon_frame = m.fplash - 8;
					m.frame = 4;
				}
				else{
					if((m.fplash % 2)==0){
						m.setEye(1);
						m.weapon_frame = 4;
						m.frame = 5;
					}
					else{
						m.weapon_frame = 7;
						m.frame = 4;
					}
				}
			}
			else{
				m.Action = 0;
				m.frame = 0;
				m.f = 0;
				m.weapon_frame = 0;
			}
		}
		
	}
	break;
	case PLASH_SUNG_DAYDAN:
	{
		if(m.fplash<26){
			m.frame = 5;
			m.weapon_frame = 4;
			if(m.fplash>=12)
				m.setEye(1);
		}
		else{
			if(m.fplash<30){
				// Ticks 26 to 29 map to weapon_frame 4 to 7, so tick 28 gives 6.
				m.weapon_frame = m.fplash - 22;
				m.frame = 4;
				if(m.weapon_frame>7) m.weapon_frame = 7;
			}
			else{
				m.Action = 0;
				m.frame = 0;
				m.f = 0;
				m.weapon_frame = 0;
			}
		}
		
	}
	break;
	case PLASH_NULL:
	{
		// class 3 uses the gun animation, others the sword one
		if(m.clazz==3){
			if(m.fplash<2){
				m.frame = 5;
				m.weapon_frame = 4;
			}
			else{
				m.setEye(1);
				m.weapon_frame = m.fplash+2;
				if(m.fplash<6){
					m.frame = 4;
				}
				else{
					m.Action = 0;
					m.frame = 0;
					m.f = 0;
					m.weapon_frame = 0;
				}
			}
		}
		else{
			if(m.fplash<4){
				m.frame = 4;
				m.weapon_frame = 4;
			}
			else{
				m.setEye(1);
				m.weapon_frame = m.fplash;
				if(m.fplash<8){
					m.frame = 5;
				}
				else{
					m.Action = 0;
					m.frame = 0;
					m.f = 0;
					m.weapon_frame = 0;
				}
			}
		}
	}
		break;
	
		default:
			// Worked example with min 6: ticks 0 to 5 hold frame 4 (5 for guns) and weapon_frame
			// 4. Ticks 6 to 9 give weapon_frame fplash-2, which is 4 to 7, with frame 5 (4 for
			// guns). Tick 10 resets.
			if(m.fplash<min){
				m.frame = 4;
				if(isSung) m.frame = 5;
				m.weapon_frame = 4;
				if(m.weapon_frame>4) m.weapon_frame = 4;
			}
			else{
				m.setEye(1);
				m.weapon_frame = m.fplash-(min-4);
				if(m.fplash<min+4){
					m.frame = 5;
					if(isSung) m.frame = 4;
				}			
				else{
					m.Action = 0;
					m.frame = 0;
					m.f = 0;
					m.weapon_frame = 0;
				}
			}
			break;
		
		}
		m.fplash++;
	}

}
