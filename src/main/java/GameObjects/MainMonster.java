/*
 * Defines the shared behaviour of the game's monsters: a static catalogue lookup and a factory
 * that picks a monster class from the catalogue's move type and adds it to GameScreen_2, plus the
 * per-tick logic for animation, wandering, chasing, attacking, dying and respawning. All of it
 * runs off one shared Action state: 0 stand, 1 move, 2 attack, 3 a short state that returns to
 * stand, and 4 dying. Attacks follow a fixed order: a skill is queued in vecObjskill, the monster
 * chases its target, then beginFire starts the attack animation and beginSkill hands the queued
 * skill to the effect system. Death runs through setDie, which slides the body, waits out the
 * respawn timer and calls Reveive to restore the monster near its anchor.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

import IxmeNia.LoadMap;

public class MainMonster extends MainObject {
    /**
     * Move-type codes, compared with CatalogyMonster.typeMove in createMonster and with
     * typeMonster elsewhere; for codes 12 to 19 createMonster passes the constant itself to the
     * constructor.
     */
    public static final int MONSTER_MOVE_012 = 0;
    public static final int MONSTER_MOVE_01 = 1;
    public static final int MONSTER_MOVE_0102 = 2;
    public static final int MONSTER_MOVE_FLY_012 = 3;
    public static final int MONSTER_MOVE_WATER = 4;
    public static final int MONSTER_MOVE_FLY_0102 = 5;
    public static final int MONSTER_SEN_CHUA = 6;
    public static final int MONSTER_QUEST = 7;
    public static final int MONSTER_BO_CHUA = 8;
    public static final int MONSTER_BACH_TUOC_TRANG = 9;
    public static final int MONSTER_MOVE_FLY_012_SLOW = 10;
    public static final int MONSTER_HOUSE = 12;
    public static final int MONSTER_BOX = 13;
    public static final int MONSTER_VANTIEU = 14;
    public static final int MONSTER_MI_NUONG = 15;
    public static final int MONSTER_Boss_Medusa = 101;
			
    public static final int MONSTER_Boss_DeVang = 83;	
    public static final int MONSTER_Boss_DeBac = 84;
    public static final int MONSTER_GATE = 16;
    public static final int MONSTER_WALK_CAN_NOT_MOVE = 17;
    public static final int MONSTER_PAINT_BY_EFFECT_AUTO = 18;
    public static final int MONSTER_FLY_CAN_NOT_MOVE = 19;
    /**
     * Frame table indexed as [Action][direction][frame]; updateAction clamps the direction to 2,
     * so directions 2 and 3 share a row, and wraps f at the row's length.
     */
    byte[][][] mAction;
    public int timeAutoAction;
    /**
     * Catalogue id; isBossNew matches it against idBossNew, and paintAvatarFocus uses it to fetch
     * the image parts.
     */
    public int catalogyMonster;
    /**
     * Counts updateAction ticks after death for typeBoss 3 or 4; past 600 the monster is flagged
     * for removal.
     */
    public int timeRemove;
    /**
     * Wander radius around the anchor; beyond one and a half times it, auto_Move walks the monster
     * home, so with 60 the return starts past 90.
     */
    public int limitMove;
    /**
     * Distance at which Move_to_Focus stops chasing when no skill is queued.
     */
    public int limitAttack;
    /**
     * Tick countdown decremented in updateAction; Move_to_Focus sets it to 20 on a 1-in-30 chance.
     */
    public int timeFreeFire;
    /**
     * Home point: the centre for wandering, the teleport target when off screen, and the base for
     * respawn spots.
     */
    public int xAnchor;
    public int yAnchor;
    /**
     * Destination that typeBoss 3 and 4 monsters march to in auto_Move.
     */
    public int xPhoBang;
    public int yPhoBang;
    /**
     * Per-tick slide applied by setDie while the death animation runs; vyStyleDie and vyStyleStand
     * drive the bounces that shrink it.
     */
    int vxDie;
    int vyDie;
    int vyStyleDie;
    int vyStyleStand;
    int imageId;
    public static mHashtable HashImageMonster = new mHashtable();
    /**
     * Searched linearly by getCatalogyMonster; createMonster does nothing for an id missing from
     * it.
     */
    public static mVector VecCatalogyMonSter = new mVector("MainMonster VecCatalogyMonSter");
    
    public int MonWater;
    //Monster
    public int frameDie;// so frame cho hieu ung bien mat
    public int timeBienmat;// thoi gian bien mat
    /**
     * Cropped avatar size; a value of 0 or less means paintAvatarFocus has not computed it yet.
     */
    int wAvatar;
    int hAvatar;
    /**
     * Frames are stacked vertically, so one frame is image height divided by this; it must be
     * nonzero before paintAvatarFocus computes sizes.
     */
    int nFrame;
    int hRegion;
    /**
     * Milliseconds a queued skill may spend chasing, measured from timeBeginMoveAttack; after that
     * the default skill fires wherever the target is.
     */
    public int timeMaxMoveAttack;
    public int timeRemoveGhost = 0;
    public long timeBeginMoveAttack;
    /**
     * Queued skill effects; element 0 gives the target id, its type and the skill, and beginSkill
     * consumes the list and sets this to null.
     */
    public mVector vecObjskill = null;
    /**
     * Remaining attack-animation cycles for monsters in idBossNew; beginFire sets it from
     * CRes.random(3,5).
     */
    public byte loopAtack;
    public String nameowner = "";
    
    /**
     * Does nothing in this class, like setLvmonster and setPaintCicle below.
     */
    public void setIDeffect(byte id){
    }
    public void setLvmonster(int id){
    	
    }
    public void setPaintCicle(boolean paint){
    	
    }
    /**
     * Catalogue ids whose attack animation repeats loopAtack times instead of playing once.
     */
    public static short[] idBossNew = {104,103,105,106,135};
    public boolean isBossNew(){
    	for (int i = 0; i < idBossNew.length; i++) {
			if(catalogyMonster==idBossNew[i])
				return true;
		}
    	return false;
    }
    /**
     * Does nothing in this class.
     */
    public void setTimelive(long timelive){
    }
    int count;
    /**
     * Finds the catalogue entry by id, logs and returns if none exists, then picks the class from
     * typeMove. For example typeMove 10 gives MonsterFly, while 11 or any unlisted value falls to
     * default and becomes a MonsterWalk with type 0. Box entries with id 110 become Monsterplus;
     * every other box becomes MonsterBox.
     */
    public static void createMonster(int typeMonster, int x, int y,int catalogy) {
        CatalogyMonster catamon = getCatalogyMonster(catalogy);
        if (catamon == null) {
            mSystem.println("khong lay dc catalogy " + catalogy);
            return;
        }
        switch(catamon.typeMove){
        	case MONSTER_MOVE_012:
        	case MONSTER_MOVE_01:
        	case MONSTER_MOVE_0102:
        	case MONSTER_MOVE_WATER:
        	case MONSTER_SEN_CHUA:
        	case MONSTER_BACH_TUOC_TRANG:
        		 GameScreen_2.addPlayer(new MonsterWalk(typeMonster, catamon.id, catamon.typeMove, catamon.name, x, y, catamon.maxHp, catamon.lv));
        		 break;
        	case MONSTER_MOVE_FLY_012:
        	case MONSTER_MOVE_FLY_0102:
        	case MONSTER_BO_CHUA:
			case MONSTER_MOVE_FLY_012_SLOW:
        		 GameScreen_2.addPlayer(new MonsterFly(typeMonster, catamon.id, catamon.typeMove, catamon.name, x, y, catamon.maxHp, catamon.lv));
        		 break;
        	case MONSTER_QUEST:
        		 GameScreen_2.addPlayer(new MonsterQuest(typeMonster, catamon.id, catamon.typeMove, catamon.name, x, y, catamon.maxHp, catamon.lv));
        		 break;
        	case MONSTER_HOUSE:
        		GameScreen_2.addPlayer(new MonsterWalk(typeMonster, catamon.id, MONSTER_HOUSE, catamon.name, x, y, catamon.maxHp, catamon.lv));
       		 break;
        	case MONSTER_BOX:
       		if(catamon.id==110)
                GameScreen_2.addPlayer(new Monsterplus(typeMonster, catamon.id, MONSTER_BOX, catamon.name, x, y, catamon.maxHp, catamon.lv));
       		else
       		GameScreen_2.addPlayer(new MonsterBox(typeMonster, catamon.id, MONSTER_BOX, catamon.name, x, y, catamon.maxHp, catamon.lv));
       		 break;
        	case MONSTER_VANTIEU:
        		GameScreen_2.addPlayer(new Monstervantieu(typeMonster, catamon.id, MONSTER_VANTIEU, catamon.name, x, y, catamon.maxHp, catamon.lv));
       		 break;
        	case MONSTER_MI_NUONG:
        		GameScreen_2.addPlayer(new Minuong(typeMonster, catamon.id, MONSTER_VANTIEU, catamon.name, x, y, catamon.maxHp, catamon.lv));
       		 break; 
        	case MONSTER_GATE:
        		GameScreen_2.addPlayer(new MonsterWalk(typeMonster, catamon.id, MONSTER_GATE, catamon.name, x, y, catamon.maxHp, catamon.lv));
       		 break;
        	case MONSTER_WALK_CAN_NOT_MOVE:
        		GameScreen_2.addPlayer(new MonsterWalk(typeMonster, catamon.id, MONSTER_WALK_CAN_NOT_MOVE, catamon.name, x, y, catamon.maxHp, catamon.lv));
       		 break;
        	case MONSTER_PAINT_BY_EFFECT_AUTO:
        		GameScreen_2.addPlayer(new MonsterWalk(typeMonster, catamon.id, MONSTER_PAINT_BY_EFFECT_AUTO, catamon.name, x, y, catamon.maxHp, catamon.lv));
       		 break;
        	case MONSTER_FLY_CAN_NOT_MOVE:
        		GameScreen_2.addPlayer(new MonsterFly(typeMonster, catamon.id, MONSTER_FLY_CAN_NOT_MOVE, catamon.name, x, y, catamon.maxHp, catamon.lv));
       		 break;
			default:
        		 GameScreen_2.addPlayer(new MonsterWalk(typeMonster, catamon.id, MONSTER_MOVE_012, catamon.name, x, y, catamon.maxHp, catamon.lv));

        }
    }

    /**
     * On first use, takes one frame's size from the image, with height divided by nFrame, and caps
     * both sides at 26. It then draws that crop centred on the first frame. Example: an image 40
     * wide and 120 tall with nFrame 3 gives hOne 40 and a 26 by 26 crop starting at source x 20 -
     * 13 = 7.
     */
    public void paintAvatarFocus(mGraphics g, int x, int y) {
    	MainImage imgmon = ObjectData.getImagePartMonster((short)catalogyMonster);
        if (imgmon.img != null) {
            if (wAvatar <= 0) {
                if (wOne < 0) {
                    hOne = mImage.getImageHeight(imgmon.img.image) / nFrame;
                    wOne = mImage.getImageWidth(imgmon.img.image);
                }
                wAvatar = wOne;
                hAvatar = hOne;
                if (wAvatar > 26) {
                    wAvatar = 26;
                }
                if (hAvatar > 26) {
                    hAvatar = 26;
                }
            }
            g.drawRegion(imgmon.img, wOne / 2 - wAvatar / 2, 0, wAvatar, hAvatar, 0, x, y, 3, false);
        }
    }

    /**
     * Moves a dead monster into action 4 once and stamps timedie, which setDie later uses to time
     * the respawn. Server-driven moves are applied before effects and the parent update run.
     */
    @Override
    public void update() {
        if (isDie && Action != 4) {
            Action = 4;
            timedie = GameCanvas.timeNow;
        }
        if (isServerControl && isMove) {
            move_to_XY();
        }
        
        updateDataEffect();
        super.update();
    }

    @Override
    public void paint(mGraphics g) {    
        paintDongBang(g);
    	paintEffauto(g, x, y);
    }

    @Override
    public void updateAction() {
        if (isMoveOut) {
            return;
        }
        f++;
        if (f > mAction[Action][(Direction > 2 ? 2 : Direction)].length - 1) {
            f = 0;
            if (Action == 3) {//cham
                Action = 0;
                vx = 0;
                vy = 0;
            }
            if (Action == 2) {//tan cong
            	if(!isBossNew()){
            		Action = 0;
	                vx = 0;
	                vy = 0;
              
            	}else{
            		 if(loopAtack>=0)
            			 loopAtack--;
            		 if(loopAtack<=0)
            		 {
 	                    Action = 0;
 	                    vx = 0;
 	                    vy = 0;
            		 }
            	}
            }
        }
        // A move with zero velocity falls back to the standing animation, so a stopped monster
        // does not play walk frames.
        if (Action == 1 && vx == 0 && vy == 0) {//move
            Action = 0;
            f = 0;
        }
        //thoi gian danh
        if (timeFreeFire > 0) {
            timeFreeFire--;
        }
        // Bodies of typeBoss 3 and 4 are removed 600 ticks after death whether or not a respawn
        // timer is set.
        if ((isDie || Action == 4) && (typeBoss == 3 || typeBoss == 4)) {
            timeRemove++;
            if (timeRemove > 600) {
                isRemove = true;
            }
        }
    }

    /**
     * Returns the first entry with a matching id, or null.
     */
    public static CatalogyMonster getCatalogyMonster(int ID) {
        for (int i = 0; i < VecCatalogyMonSter.size(); i++) {
            CatalogyMonster catamon = (CatalogyMonster) VecCatalogyMonSter.elementAt(i);
            if (catamon.id == ID) {
                return catamon;
            }
        }
        return null;
    }

    /**
     * Wandering AI, skipped for typeBoss 5, houses, boxes and any disabling state. Bosses of type
     * 3 and 4 march to the xPhoBang point and vanish with effects and a screen shake once within
     * half a tile of it, but only when isMonPhoBangDie is set. Every other monster stays on a
     * leash around its anchor.
     */
    public void auto_Move() {
        if (typeBoss == 5) {
            return;
        }
        if (isMonsterHouse() || isItemBox()) {
            return;
        }
        if (isStun || isBinded || isDongBang|| isSleep || isno || isMoveOut) {
            return;
        }

        if (typeBoss == 3 || typeBoss == 4) {
            toX = xPhoBang;
            toY = yPhoBang;
            move_to_XY();

            if (MainObject.getDistance(x, y, toX, toY) <= LoadMap.wTile / 2 && isMonPhoBangDie) {
                if (typeBoss == 3) {
                    GameScreen_2.addEffectEndKill(36, x, y - hOne / 2);
                    LoadMap.timeVibrateScreen = 103;
                } else if (typeBoss == 4) {
                    // The effect spread comes from the sprite size, with 40 used when a side is
                    // not known (1 or less).
                    int wG = (hOne > 1 ? hOne : 40);
                    int hG = (wOne > 1 ? wOne : 40);
                    for (int i = 0; i < 3; i++) {
                        GameScreen_2.addEffectEndKill(36, x + CRes.random_Am_0(hG / 2), y - hOne / 2 + CRes.random_Am_0(wG / 2));
                    }
                    LoadMap.timeVibrateScreen = 110;
                }
                isRemove = true;
                isMonPhoBangDie = false;
            }
        } else {
            if ((MainObject.getDistance(x, y, xAnchor, yAnchor)) > limitMove + limitMove / 2) {
                // When neither the monster nor its anchor is on screen, it snaps home instead of
                // walking, so the player never sees the jump.
                if (!MainObject.isInScreen(this) && (!setIsInScreen(xAnchor, yAnchor, wOne, hOne))) {
                    x = xAnchor;
                    y = yAnchor;
                    toX = x;
                    toY = y;
                    return;
                }
                toX = xAnchor;
                toY = yAnchor;
                move_to_XY();

            } else {
                if (!MainObject.isInScreen(this) && (!setIsInScreen(xAnchor, yAnchor, wOne, hOne))) {
                    x = xAnchor;
                    y = yAnchor;
                    toX = x;
                    toY = y;
                    return;
                }
                time++;

                if (Action != 4) {
			    	// While timeStand is positive the monster is held still and the wander timer
			    	// stays at 0.
			    	if(timeStand > 0){
			    		time = 0;
		                Action = 0;
		                vx = 0;
		                vy = 0;
			    		timeStand--;
			    	}else{
	                    // Near the local player (under 50 px), a moving monster stops sooner and
	                    // turns to face the player. A standing one waits the full timeAutoAction
	                    // and then starts moving at vMax - 2. Its speed is set from a random
	                    // direction, but Direction is then overwritten to face the player: 2 when
	                    // the player has the smaller x, otherwise 3.
	                    if (MainObject.getDistance(x + vx, y + vy, GameScreen_2.player.x, GameScreen_2.player.y) < 50) {
	                        if (Action == 1) {//move
	                            if (time > timeAutoAction / 2 || CRes.random(12) == 0 || MainObject.getDistance(x + vx, y + vy, xAnchor,
	                                    yAnchor) >= limitMove - vMax) {
	                                time = 0;
	                                Action = 0;
	                                vx = 0;
	                                vy = 0;
	                                if (x > GameScreen_2.player.x) {
	                                    Direction = 2;
	                                } else {
	                                    Direction = 3;
	                                }
	                            }
	                        } else if (Action == 0 || CRes.random(30) == 0) {//stand
	                            vx = 0;
	                            vy = 0;
	                            if (time > timeAutoAction) {
	                                time = 0;
	                                Action = 1;
	                                Direction = CRes.random(4);
	                                setSpeedInDirection(vMax - 2);
	                            }
	                            if (x > GameScreen_2.player.x) {
	                                Direction = 2;
	                            } else {
	                                Direction = 3;
	                            }
	                        }
	                    } else {
	                        // Away from the player the timing is reversed: moves last up to
	                        // timeAutoAction, stands about half that, with random early switches.
	                        if (Action == 1) {//move
	                            if (time > timeAutoAction || CRes.random(16) == 0 || MainObject.getDistance(x + vx, y + vy, xAnchor,
	                                    yAnchor) >= limitMove - vMax) {
	                                time = 0;
	                                Action = 0;
	                                vx = 0;
	                                vy = 0;
	                            }
	                        } else if (Action == 0) {//stand
	                            vx = 0;
	                            vy = 0;
	                            if (time > timeAutoAction / 2 || CRes.random(12) == 0) {
	                                time = 0;
	                                Action = 1;
	                                Direction = CRes.random(4);
	                                setSpeedInDirection(vMax);
	                            }
	                        }
	                    }
			    	}
	                // Once outside limitMove, the larger axis gap to the anchor picks the
	                // direction: 2 when x exceeds xAnchor, 3 when x is below it, 1 when y exceeds
	                // yAnchor, 0 when y is below it. Example: a monster at (100,50) with its
	                // anchor at (40,60) gets 2.
	                if (MainObject.getDistance(x, y, xAnchor, yAnchor) > limitMove) {
	                    if (CRes.abs(x - xAnchor) > CRes.abs(y - yAnchor)) {
	                        if (x > xAnchor) {
	                            Direction = 2;
	                        } else {
	                            Direction = 3;
	                        }
	                    } else {
	                        if (y > yAnchor) {
	                            Direction = 1;
	                        } else {
	                            Direction = 0;
	                        }
	                    }
	                    setSpeedInDirection(vMax);
	                }
                }
            }
        }
    }

    /**
     * Anchorless version of the wander cycle. The timer still advances while dying, and a stopped
     * monster faces the IDAttack target looked up with type 0.
     */
    public void autoMoveFire() {
        if (typeBoss == 5) {
            return;
        }
        time++;
        if (Action == 4) {
            return;
        }
        if (Action == 1) {//move
            if (time > timeAutoAction || CRes.random(16) == 0) {
                time = 0;
                Action = 0;
                vx = 0;
                vy = 0;
                MainObject pl = MainObject.get_Object(IDAttack, (byte) 0);
                if (pl != null) {
                    if (x > pl.x) {
                        Direction = 2;
                    } else {
                        Direction = 3;
                    }
                }
            }
        } else if (Action == 0) {//stand
            vx = 0;
            vy = 0;
            if (time > timeAutoAction / 2 || CRes.random(12) == 0) {
                time = 0;
                Action = 1;
                Direction = CRes.random(4);
                setSpeed(vMax);
            }
        }
    }

    /**
     * Chases a target. With a queued skill it heads for the skill's target and fires when within
     * the skill's range, or fires the default skill once timeMaxMoveAttack has passed. With no
     * skill it approaches IDAttack until within limitAttack, then stops and faces it. A missing
     * target ends the chase by clearing isRunAttack.
     */
    public void Move_to_Focus() {
        if (typeBoss == 5) {
            return;
        }
        if (isBinded) {
            return;
        }
        if (isDongBang) {
            return;
        }
        if (vecObjskill != null && vecObjskill.size() > 0) {
            Object_Effect_Skill obj = (Object_Effect_Skill) vecObjskill.elementAt(0);
            if ((GameCanvas.timeNow - timeBeginMoveAttack) > timeMaxMoveAttack) {
                IDAttack = obj.ID;
                obj.skillMonster = skillDefault;
                beginFire();
                beginSkill();
            } else {
                MainObject pl = MainObject.get_Object(obj.ID, obj.tem);
                if (pl == null) {
                    isRunAttack = false;
                    return;
                }

                this.toX = pl.x;
                this.toY = pl.y;
                int range = obj.skillMonster.range;
                if (MainObject.getDistance(x + vx, y + vy, pl.x, pl.y) <= range) {
                    IDAttack = obj.ID;
                    beginFire();

                    beginSkill();
                } else {
                    // A 4 px dead zone stops the monster jittering around a target it has almost
                    // reached.
                    if (CRes.abs(x - toX) >= 4 || CRes.abs(y - toY) >= 4) {
                        move_to_XY_Normal();
                    }
                }
            }
        } else {

            MainObject pl = MainObject.get_Object(IDAttack, (byte) 0);
            if (pl == null) {
                isRunAttack = false;
                return;
            }

            this.toX = pl.x;
            this.toY = pl.y;
            if (MainObject.getDistance(x + vx, y + vy, pl.x, pl.y) <= limitAttack) {
                vx = 0;
                vy = 0;
                Action = 0;
                toX = x;
                toY = y;

                // Occasionally pauses attacking for 20 ticks, counted down in updateAction.
                if (CRes.random(30) == 0) {
                    timeFreeFire = 20;
                }
                if (x > pl.x) {
                    Direction = 2;
                } else {
                    Direction = 3;
                }
            } else {
                if (CRes.abs(x - toX) >= 4 || CRes.abs(y - toY) >= 4) {
                    move_to_XY_Normal();
                }
            }
        }
    }

    /**
     * Runs the same skill chase as Move_to_Focus but without its typeBoss 5, bind and freeze
     * checks, and does nothing when no skill is queued.
     */
    public void Move_To_Player_Skill() {
        if (vecObjskill == null || vecObjskill.size() <= 0) {
            return;
        } else {
            Object_Effect_Skill obj = (Object_Effect_Skill) vecObjskill.elementAt(0);
            if ((GameCanvas.timeNow - timeBeginMoveAttack) > timeMaxMoveAttack) {
                IDAttack = obj.ID;
                obj.skillMonster = skillDefault;
                beginFire();
                beginSkill();
            } else {
                MainObject pl = MainObject.get_Object(obj.ID, obj.tem);
                if (pl == null) {
                    isRunAttack = false;
                    return;
                }

                this.toX = pl.x;
                this.toY = pl.y;
                int range = obj.skillMonster.range;
                if (MainObject.getDistance(x + vx, y + vy, pl.x, pl.y) <= range) {
                    IDAttack = obj.ID;
                    beginFire();
                    beginSkill();
                } else {

                    if (CRes.abs(x - toX) >= 4 || CRes.abs(y - toY) >= 4) {
                        move_to_XY_Normal();
                    }
                }
            }
        }
    }

    /**
     * Respawn: places the monster near its anchor, then resets the animation, the death slide and
     * its timers, and restores full hp with buffs cleared. timeBienmat returns to 5 ticks of death
     * animation.
     */
    public void Reveive() {
        ReveiceMonster();
        isRunAttack = false;
        resetXY();
        frameDie = 0;
        timeFreeFire = 0;
        timeBienmat = 5;
        f = 0;
        Action = 0;
        time = 0;
        isDie = false;
        vxDie = 0;
        vyDie = 0;
        hp = maxHp;
        vecBuff.removeAllElements();
        vyStyleStand = 0;
        vyStyleDie = 0;
    }

    /**
     * Run each tick. Outside action 4 it only starts death when hp drops to 0 or below. In action
     * 4, every tenth game tick it checks whether timeReveice seconds have passed since timedie and
     * respawns if so; a negative timeReveice never respawns.
     */
    public void setDie() {
        if (Action == 4) {
            frameDie++;
            if (GameCanvas.gameTick % 10 == 0) {
                if (timeReveice >= 0) {
                    if (isDie && (GameCanvas.timeNow - timedie) / 1000 > timeReveice) {
                        Reveive();
                    }
                }
            }
            // Until isDie is set, the body slides and bounces. Example with numVy 9: vyStyleDie
            // falls by 3 per tick and restarts at 7, 5, 3 and then 1. Each of the first three
            // restarts trims the slide velocities by 1 toward 0. Once the bounces run out, the
            // velocities halve every tick.
            if (!isDie) {

                x += vxDie;
                y += vyDie;
                if (vyStyleDie > 0) {
                    vyStyleDie -= 3;
                    if (vyStyleDie <= 0 && vyStyleStand > 2) {
                        vyStyleStand -= 2;
                        vyStyleDie = vyStyleStand;
                        if (CRes.abs(vxDie) > 1) {
                            vxDie -= vxDie / CRes.abs(vxDie);
                        }
                        if (CRes.abs(vyDie) > 1) {
                            vyDie -= vyDie / CRes.abs(vyDie);
                        }

                    }

                } else {
                    vxDie >>= 1;
                    vyDie >>= 1;
                }
                // After timeBienmat ticks the end effect is spawned and the monster counts as
                // dead. Houses and boxes wait until coutEff drops below -10, so their break-up has
                // time to show.
                if (frameDie >= timeBienmat) {
                    GameScreen_2.addEffectEndKill(11, x, y - hOne / 4);
                    // A house or a box stays shown through its break-up below (coutEff).
                    if (isMonsterHouse() || isItemBox()) {
                        if (coutEff < -10) {
                            isDie = true;
                        }
                    } else {
                        isDie = true;
                    }
                }
            }
            // Houses, boxes and gates count coutEff down each dying tick. While it is positive and
            // timeFreeMove is below 70, random debris and shakes are added. At 70 a final burst of
            // six pieces is spawned and the object is removed. If coutEff runs out first, this
            // branch stops before removal.
            if ((isMonsterHouse() || isItemBox()) || typeMonster == MONSTER_GATE) {
                coutEff--;
                if (coutEff > 0 && timeFreeMove < 70) {
                    timeFreeMove++;
                    if (CRes.random(3) == 1) {
                        int re = CRes.random(2);
                        if (re == 1) {
                            LoadMap.timeVibrateScreen = 103;
                        }
                        int rebuv=CRes.random(1, 3);
                        for (int i = 0; i < rebuv; i++) {
                            int rx = CRes.random_Am_0(25);
                            int ry = CRes.random_Am_0(30);
                            GameScreen_2.addEffectEndKill(36, x + rx, y + ry - hOne / 3 + 10);
                            if (CRes.random(3) == 1) {
                                GameScreen_2.addEffectEndKill(9, x + rx, y + ry - hOne / 3 + 10);
                            }
                        }
                    }
                    if (timeFreeMove >= 70) {
                        for (int i = 0; i < 6; i++) {
                            int rx = CRes.random_Am_0(25);
                            int ry = CRes.random_Am_0(30);
                            GameScreen_2.addEffectEndKill(36, x + rx, y + ry - hOne / 3 + 10);
                            if (CRes.random(3) == 1) {
                            	GameScreen_2.addEffectEndKill(9, x + rx, y + ry - hOne / 2+ 10);
                            }
                        }
                        isRemove = true;
                    }
                }
            }
        } else {
            // hp is clamped at 0 and the time of death recorded, so the respawn timer counts from
            // this tick.
            if (hp <= 0) {
                hp = 0;
                Action = 4;
                timedie = GameCanvas.timeNow;
                resetXY();

            }
        }
    }

    /**
     * Quest monsters always return exactly to their anchor. Others draw random spots near it and
     * accept the first whose tile is neither 1 nor -1.
     */
    public void ReveiceMonster() {
    	if(typeMonster == MONSTER_QUEST){
    		x = xAnchor;
            y = yAnchor;
    		return;  
    	}
        boolean isCheck = false;
        int index = 0;
        // try random spots around the anchor, fall back to the anchor after 15 tries
        while (!isCheck) {
            x = xAnchor + CRes.random_Am_0(48);
            y = yAnchor + CRes.random_Am_0(48);
            int id = GameCanvas.loadmap.getTile(x, y);
            if (id != 1 && id != -1) {
                isCheck = true;
            }
            // index counts passes; on the sixteenth pass the anchor is used even if that pass's
            // spot was accepted.
            index++;
            if (index > 15) {
                isCheck = true;
                x = xAnchor;
                y = yAnchor;
            }
        }
    }

    /**
     * Starts a knocked-back death: action 4 with the given slide, bounce height and animation
     * length. isDie stays false so setDie runs the slide. Houses, boxes and gates get all motion
     * zeroed and break up in place.
     */
    public void startDeadFly(int dX, int vyDown, int timeBienmat1, int numVy) {
        timedie = GameCanvas.timeNow;
        Action = 4;
        vy = 0;
        vx = 0;
        vxDie = dX;
        vyDie = vyDown;
        vyStyleDie = numVy;
        vyStyleStand = numVy;
        timeBienmat = timeBienmat1;
        isDie = false;
        if ((isMonsterHouse() || isItemBox()) || typeMonster == MONSTER_GATE) {
            vxDie = 0;
            vyDie = 0;
            vyStyleDie = 0;
            vyStyleStand = 0;
        }
    }

    /**
     * Stops motion and sets the target to the current position, so move code that heads for toX
     * and toY has nowhere to go.
     */
    public void resetV() {
        this.vx = 0;
        this.vy = 0;
        this.toX = x;
        this.toY = y;
    }

    /**
     * Swaps any queued skill for the default one and fires it at once.
     */
    public void startDie() {
        if (vecObjskill != null && vecObjskill.size() > 0) {
            Object_Effect_Skill objef = (Object_Effect_Skill) vecObjskill.elementAt(0);
            objef.skillMonster = skillDefault;
        }
        beginSkill();
    }

    /**
     * Skill type 124 goes to StartEffect_Chiemthanh and every other type to addEffectKill, passing
     * the whole queue. The field is then nulled, so the same queue fires only once.
     */
    public void beginSkill() {
        if (vecObjskill != null && vecObjskill.size() > 0) {
            Object_Effect_Skill objef = (Object_Effect_Skill) vecObjskill.elementAt(0);
            if (objef != null && objef.skillMonster != null) {
            if(objef.skillMonster.typeSkill==124){
            	GameScreen_2.StartEffect_Chiemthanh(objef.skillMonster.typeSkill, ID, (byte) 1, vecObjskill, objef.skillMonster.typeSub);
            }else{
                GameScreen_2.addEffectKill(objef.skillMonster.typeSkill, ID, (byte) 1, vecObjskill, objef.skillMonster.typeSub);
            }
            }
            vecObjskill = null;
        }
    }

    /**
     * Starts the attack animation from frame 0; loopAtack only matters for bosses in idBossNew.
     */
    public void beginFire() {
        Action = 2;
        loopAtack =(byte)CRes.random(3,5);
        resetAction();
        f = 0;
    }

	public void addiconClan() {
	}

	/**
	 * True for the two fixed types and for monsters drawn only by the auto effect.
	 */
	public boolean canNotMove() {
		return typeMonster == MONSTER_WALK_CAN_NOT_MOVE || typeMonster == MONSTER_FLY_CAN_NOT_MOVE || typeMonster==MONSTER_PAINT_BY_EFFECT_AUTO;
	}
}
