/*
 * Animates and times one buff effect drawn on a game object, picking an image, a particle list and
 * an expiry rule from typeBuff. The three-argument constructor serves types 0 to 9 and times them
 * against GameCanvas.timeNow and timeOff. The two-argument constructor serves types 11 to 14 with
 * a wall-clock deadline in timebuff. Each update call advances the animation and sets isRemove
 * once the buff expires, after which paint and update return at once. The static helpers find or
 * refresh buffs held in an object's vecBuff list.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectSkill;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.FrameImage;
import Model.Line;
import Model.Point;

public class MainBuff {
	/**
	 * Start time for types 0 to 10; update compares the time elapsed since it with timeOff, and
	 * setEffHead resets it to restart the countdown.
	 */
	long timeBegin;
	boolean isPaintLast = false;
	boolean isForEver = false;
	int x0;
	int y0;
	int x1000;
	int y1000;
	int timeOff;
	int indexPaint;
	int framebegin;
	long timebuff;
	public boolean isRemove = false;
	public int typeBuff;
	public int typeSub;
	public short idIcon;
	/**
	 * Each frame index appears three times, so frames 0, 1 and 2 each last three update calls
	 * while frBuff walks this table.
	 */
	public byte []frame_Buff = new byte []{0,0,0,1,1,1,2,2,2};
	public byte frBuff;
	FrameImage fraImage;
	public MainInfoItem[] minfo = null;
	/**
	 * Staging slot: update moves a non-null minfotam into minfo and clears it, so a new value
	 * becomes visible on the next update.
	 */
	public MainInfoItem[] minfotam = null;
	public static final int BUFF_KIEM_1 = 0;
	public static final int BUFF_2KIEM_1 = 1;
	public static final int BUFF_PS_1 = 2;
	public static final int BUFF_SUNG_1 = 3;
	public static final int BUFF_HEAD = 4;
	public static final int BUFF_KIEM_2 = 5;
	public static final int BUFF_2KIEM_2 = 6;
	public static final int BUFF_PS_2 = 7;
	public static final int BUFF_SUNG_2 = 8;
	public static final int BUFF_CRAZY = 9;
    public static final int BUFF_PET = 10;	
    public static final byte EFF_BUFF_GOLD = 11;
	public static final byte EFF_BUFF_AMOR = 12;
	public static final byte EFF_BUFF_DAME = 13;
	public static final byte EFF_BUFF_HUTHP = 14;
	/**
	 * Holds Point objects for BUFF_HEAD and Line objects for BUFF_CRAZY; paint and update cast
	 * elements according to typeBuff.
	 */
	mVector vecEff = new mVector("MainBuff VecEff");
	public MainBuff(int typeBuff,int timeOff,int typeSub){
		this.typeBuff = typeBuff;
		this.typeSub = typeSub;
		timeBegin = GameCanvas.timeNow;
		this.timeOff = timeOff;
		x0 = 0;
		y0 = 0;
		// A random start offset keeps buffs of the same type from animating in step.
		framebegin = CRes.random(9);
		switch(typeBuff){
		case BUFF_KIEM_1:
		case BUFF_PS_1:
		case BUFF_KIEM_2:
		case BUFF_PS_2:{
			fraImage = new FrameImage(88);
		}
		break;
		case BUFF_2KIEM_1:
		case BUFF_SUNG_1:
		case BUFF_2KIEM_2:
		case BUFF_SUNG_2:{
			fraImage = new FrameImage(89);
		}
		break;
		case BUFF_HEAD:{
			isPaintLast = true;
			// typeSub 3 uses its own image from frame block 0; other values pick a block of three
			// frames, and values above 3 step down one, so typeSub 4 uses block 3.
			if(typeSub == 3){
				fraImage = new FrameImage(81);
				framebegin = 0;
			}else{
				fraImage = new FrameImage(80);
				framebegin = typeSub;
				if(typeSub > 3)framebegin--;
			}
			// Seeds three particles at random offsets; only typeSub 3 gives them a drift velocity.
			for(int i = 0;i < 3;i++){
				Point point = new Point();
				point.x = CRes.random_Am_0(16);
				point.y = CRes.random_Am_0(10);
				if(typeSub == 3){
					point.vx = CRes.random_Am_0(3);
					point.vy = CRes.random_Am_0(2);
				}
				vecEff.addElement(point);
			}
		}
		break;
		case BUFF_CRAZY:{
			isPaintLast = true;
		}
		break;
		// Types with no case here, BUFF_PET among them, are marked removed at once, so paint and
		// update skip them.
		default:{
			isRemove = true;
		}
		}
	}
	public void settimebuff(long timebuff_)
	{
		// Converts seconds to a millisecond deadline: an argument of 5 gives the current time plus
		// 5000.
		timebuff = mSystem.currentTimeMillis() + timebuff_*1000;
	}
	/**
	 * typeSub keeps its default of 0 and timeOff goes unused; a type outside 11 to 14 leaves
	 * fraImage null, so paint draws nothing.
	 */
	public MainBuff(int typeBuff,int seconds){
	this.typeBuff = typeBuff;
	timebuff = mSystem.currentTimeMillis() + seconds*1000;
		switch (this.typeBuff) {
			case EFF_BUFF_GOLD:
				fraImage=new FrameImage(149);
				break;
			case EFF_BUFF_AMOR:
				fraImage=new FrameImage(147);
				break;
			case EFF_BUFF_DAME:
				fraImage=new FrameImage(146);
				break;
			case EFF_BUFF_HUTHP:
				fraImage=new FrameImage(148);
				break;
		}
	}
	public void paint(mGraphics g,int x1000,int y1000){
		if(isRemove)return;
		switch(typeBuff){
		case BUFF_KIEM_1:
		case BUFF_PS_1:
		case BUFF_KIEM_2:
		case BUFF_PS_2:
		case BUFF_PET:{
			if(fraImage == null)return;
			// The frame order runs backwards: with nFrame 3 and gameTick+framebegin equal to 7,
			// 7/3 is 2, 2%3 is 2, and 2-2 gives frame 0.
			fraImage.drawFrameEffectSkill(2-(GameCanvas.gameTick+framebegin)/3%fraImage.nFrame, x1000+x0, y1000+y0, 0, 3, g);
		}
		break;
		case BUFF_2KIEM_1:
		case BUFF_SUNG_1:
		case BUFF_2KIEM_2:
		case BUFF_SUNG_2:{
			if(fraImage == null)return;
			fraImage.drawFrameEffectSkill((GameCanvas.gameTick+framebegin)/3%fraImage.nFrame, (x1000+x0), y1000+y0, 0, 3, g);
		}break;
		case BUFF_HEAD:{
			if(fraImage == null || vecEff == null)return;
			for(int i = 0;i < vecEff.size();i++){
				Point point = (Point) vecEff.elementAt(i);
				if(point != null){
					// The % binds before the +, so this draws frame point.f mod nFrame within the
					// block chosen by framebegin.
					fraImage.drawFrameEffectSkill(3*framebegin+point.f%fraImage.nFrame, x1000+point.x, y1000+point.y, 0, 3, g);
				}
			}
		}break;
		case BUFF_CRAZY:{
			for(int i = vecEff.size()-1;i >= 0;i--){
				Line line = (Line) vecEff.elementAt(i);
				if(line != null){
					// alpha is fixed at 0, so every line takes its colour from row 0 of colorStar.
					int alpha = 0;
					g.setColor(EffectSkill.colorStar[alpha][line.idColor]);
					g.drawLine(line.x0, line.y0, line.x1, line.y1, false);
					if(line.is2Line)
						g.drawLine(line.x0+1, line.y0, line.x1+1, line.y1, false);
				}
			}
			// Saves the draw position so create_Line_NHANBAN_LV2 spawns lines around the last
			// painted spot.
			this.x1000 = x1000;
			this.y1000 = y1000;
		}break;
        case EFF_BUFF_GOLD:
		case EFF_BUFF_AMOR:
		case EFF_BUFF_DAME:
		case EFF_BUFF_HUTHP:
			if(fraImage!=null)
				fraImage.drawFrameEffectSkill(frame_Buff[frBuff], x1000, y1000-2,0,3, g);
            break;
		}
	}
	public void update(){
		if(isRemove)return;
		// isForEver skips both animation and expiry, but the minfotam swap below still runs.
		if(!isForEver){
			if(typeBuff == BUFF_HEAD){
				if(CRes.random(2) == 0){
					Point point = new Point();
					point.x = CRes.random_Am_0(16);
					point.y = CRes.random_Am_0(10);
					if(typeSub == 3){
						point.vx = CRes.random_Am_0(3);
						point.vy = CRes.random_Am_0(2);
					}
					vecEff.addElement(point);
				}
				for(int i = 0;i < vecEff.size();i++){
					Point point = (Point) vecEff.elementAt(i);
					point.update();
					// Particles die once f reaches 3, so f stays between 0 and 2; the i-- keeps
					// the loop from skipping the element that moves into the freed slot.
					if(point.f >= 3){
						vecEff.removeElement(point);
						i--;
					}
				}
			}else if(typeBuff == BUFF_CRAZY){
				if(GameCanvas.gameTick%2 == 0){
					create_Line_NHANBAN_LV2();
				}
				for(int i = 0;i < vecEff.size();i++){
					Line line = (Line) vecEff.elementAt(i);
					line.update();
					if(line.f >= line.fRe){
						vecEff.removeElement(line);
						i--;
					}
				}
			}else if(typeBuff>10&&typeBuff<15){
				frBuff++;
				if(frBuff > frame_Buff.length-1){
					frBuff = 0;
				}
					if(timebuff-mSystem.currentTimeMillis()<0)
					{isRemove=true;}
			}
			// Checked only every tenth tick, so expiry of types below 11 can lag by up to nine
			// ticks.
			if(GameCanvas.gameTick%10 == 0&&typeBuff<11)
				if(GameCanvas.timeNow-timeBegin > timeOff){
					isRemove = true;
				}
		}
		if(minfotam != null){
			minfo = minfotam;
			minfotam = null;
		}
	}
	/**
	 * Restarts an existing BUFF_HEAD with the same typeSub instead of adding a second one;
	 * timeBuff is in seconds and stored as milliseconds.
	 */
	public static void setEffHead(int typeSub,int timeBuff,MainObject mainObject){
		boolean isHas = false;
		for(int i = 0;i < mainObject.vecBuff.size();i++){
			MainBuff buff = (MainBuff) mainObject.vecBuff.elementAt(i);
			if(buff.typeBuff == MainBuff.BUFF_HEAD && buff.typeSub == typeSub){
				buff.timeBegin = GameCanvas.timeNow;
				buff.timeOff = timeBuff*1000;
				isHas = true;
				break;
			}
		}
		if(!isHas){
			mainObject.addBuff(MainBuff.BUFF_HEAD,timeBuff*1000,typeSub);
		}
	}
	/**
	 * Searches only the player's buffs and returns the first match, or null.
	 */
	public static MainBuff getBuff(int typeBuff,int typeSub){
		for(int i = 0;i < GameScreen_2.player.vecBuff.size();i++){
			MainBuff buff = (MainBuff) GameScreen_2.player.vecBuff.elementAt(i);
			if(buff.typeBuff == typeBuff && buff.typeSub == typeSub){
				return buff;
			}
		}
		return null;
	}
	public void create_Line_NHANBAN_LV2(){
		// Shorter lines rise more slowly and live longer: a length of 7 gives vy 4 and removal
		// after 12 update steps.
		int numWay = CRes.random(1, 4);
		for(int i = 0;i < numWay;i++){
			Line line = new Line();
			int Lenght = CRes.random(3, 12);
			int dx = 0;
			int vx = 0,vy = 0;
			if(Lenght <= 5){
				vy = 2;
				line.fRe = 16;
			}
			else if(Lenght <= 8){
				vy = 4;
				line.fRe = 12;
			}else{
				vy = 5;
				line.fRe = 9;
			}
			line.is2Line = CRes.random(5) == 0;
			int xx = x1000 + CRes.random_Am_0(15);
			int yy = y1000 - CRes.random_Am_0(10);
			// lines move upward
			line.setLine(xx, yy, xx+dx, yy-Lenght, vx, -vy, line.is2Line);
			line.idColor = CRes.random(3);
			vecEff.addElement(line);
		}
	}
	public void clearData(){
		// Releases the frame image's data when one was created.
		if(fraImage!=null)
			fraImage.clearData();
	}
}
