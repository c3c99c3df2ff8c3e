/*
 * Runs one object's skill use on the client. setFireSkill looks the skill up in the MainListSkill
 * tables by class and slot, stores the caster, first target and target list in fields, and calls
 * FireSkill. FireSkill either routes the caster to a walkable point within range of the target or,
 * when already in range, starts the fire animation and adds extra effects. updateEffSkill acts
 * when obj.fplash equals the stored frame: it sends the skill to the server, throttled by the
 * shared GlobalCountdown, and adds the hit effect.
 */
package Skill;

import CLib.mVector;

import GameObjects.MainBuff;
import GameObjects.MainObject;
import GameObjects.Object_Effect_Skill;
import GameObjects.Pet;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class ListSkill extends MainListSkill {
	/**
	 * obj is the caster, objBeKill the first target in vecObjBeKill; all three are set by
	 * setFireSkill and read by the other methods.
	 */
	MainObject obj, objBeKill;
	/**
	 * skill is the table id taken from mSkillAllClasses, index is the caller's slot id_skill;
	 * plash and frame come from mPlash and mFramePlash for that skill.
	 */
	int skill, plash, frame, index;
	mVector vecObjBeKill;
	public byte classbuff = -1;
	public byte typebuff = 0;
	/**
	 * Static, so the send throttle is shared across all instances: a send is allowed only after
	 * more than GlobalCountdown has passed since lastTime, both measured in GameCanvas.timeNow
	 * units.
	 */
	public static short GlobalCountdown = 0;
	public static long lastTime = 0;

	public void setFireSkill(MainObject objSource, mVector vecKill, int id_skill, byte classbuff) {

		// A null or empty target list returns without touching any caster state.
		if (vecKill == null || vecKill.size() <= 0) {
			return;
		}
		if (id_skill > mSkillAllClasses[objSource.clazz].length - 1) {
			return;
		}
		this.classbuff = classbuff;
		obj = objSource;
		// Only the first entry is resolved to objBeKill, by its ID and tem.
		Object_Effect_Skill oe = ((Object_Effect_Skill) vecKill.elementAt(0));
		objBeKill = MainObject.get_Object(oe.ID, oe.tem);
		vecObjBeKill = vecKill;
		// A missing caster or target, or Action 4 on either one, clears the caster's KillFire,
		// IDAttack and focus list and fires nothing.
		if (!(obj != null && obj.Action != 4 && objBeKill != null
				&& objBeKill.Action != 4)) {
			objSource.KillFire = -1;
			objSource.IDAttack = -1;
			objSource.vecObjFocusSkill = null;
			return;
		}

		// typeObject 9 reads row 6 of mSkillAllClasses rather than the row for its class.
		if (objSource.typeObject == 9) {
			skill = mSkillAllClasses[6][id_skill];
		} else {
			skill = mSkillAllClasses[objSource.clazz][id_skill];
		}
		index = id_skill;

		objSource.KillFire = id_skill;
		plash = mPlash[skill];
		frame = mFramePlash[skill];
		// Class 3 halves plash and frame with integer division, e.g. 7 becomes 3.
		if (objSource.clazz == 3) {
			plash /= 2;
			frame /= 2;
		}
		// The local player uses getRange(id_skill); every other caster uses the table value
		// mRange[skill].
		if (objSource == GameScreen_2.player) {
			FireSkill(getRange(id_skill));
		} else {
			FireSkill(mRange[skill]);
		}
	}

	public void setVecBeKill(mVector vecObjBeKill) {
		this.vecObjBeKill = vecObjBeKill;
	}

	public void FireSkill(int range_max) {
		// Distance is measured to a point hOne / 4 above the target's y; typeObject 9 skips this
		// branch and always fires from where it stands.
		if (MainObject.getDistance(obj.x, obj.y, objBeKill.x, objBeKill.y - (objBeKill.hOne / 4)) > range_max
				&& obj.typeObject != 9) {
			// look around the target for a walkable tile within range
			int a = CRes.angle(obj.x - objBeKill.x, obj.y - objBeKill.y);
			int xCheck, yCheck;
			int count = 0;
			while (true) {
				// Candidate points lie on a circle of radius range_max - 5 around the target,
				// starting at the angle from target to caster; the cos and sin results are scaled
				// by the radius and then divided by 1000.
				xCheck = objBeKill.x + CRes.cos(CRes.fixangle(a % 360)) * (range_max - 5) / 1000;
				yCheck = objBeKill.y + CRes.sin(CRes.fixangle(a % 360)) * (range_max - 5) / 1000;
				int trans = GameCanvas.loadmap.getTile(xCheck, yCheck);
				a += CRes.random_Am_0(90);
				// count rises before the tile test, so at most 12 candidates are tested; on the
				// 13th pass the approach is cancelled with T.farfocus and setGoBack.
				if (++count > 12) {
					obj.posTransRoad = null;
					GameCanvas.addInfoChar(T.farfocus);
					obj.KillFire = -1;
					obj.IDAttack = -1;
					obj.vecObjFocusSkill = null;
					setGoBack();
					return;
				}
				if (trans != -1 && trans != 1) {
					break;
				}
			}
			if (obj == GameScreen_2.player) {
				obj.toX = obj.x;
				obj.toY = obj.y;
				GameScreen_2.player.xStopMove = 0;
				GameScreen_2.player.yStopMove = 0;
				// Asks for a route from the candidate tile to the caster's tile, limited to 12,
				// with the target end first as in setMove.
				obj.posTransRoad = GameCanvas.game.updateFindRoad(xCheck / LoadMap.wTile, yCheck / LoadMap.wTile,
						obj.x / LoadMap.wTile, obj.y / LoadMap.wTile, 12);
				Player.xFocus = -1;
				Player.yFocus = -1;
				// With no route the caster heads straight for the point; a route longer than 12
				// cancels the approach instead.
				if (obj.posTransRoad == null) {
					obj.toX = xCheck;
					obj.toY = yCheck;
					obj.xFire = xCheck;
					obj.yFire = yCheck;
					obj.posTransRoad = null;
				} else {
					if (obj.posTransRoad.length > 12) {
						obj.posTransRoad = null;
						GameCanvas.addInfoChar(T.farfocus);
						setGoBack();
						obj.KillFire = -1;
						obj.IDAttack = -1;
						obj.vecObjFocusSkill = null;
					} else {
						obj.xFire = xCheck;
						obj.yFire = yCheck;
						GameScreen_2.player.xStopMove = obj.xFire;
						GameScreen_2.player.yStopMove = obj.yFire;
					}
				}
				obj.countAutoMove = 0;
			} else {
				obj.toX = obj.xFire = xCheck;
				obj.toY = obj.yFire = yCheck;
			}
			// A caster of typeObject 1 remembers only the target ID; every other type keeps the
			// whole target list.
			if (obj.typeObject == 1) {
				obj.IDAttack = objBeKill.ID;
			} else {
				obj.vecObjFocusSkill = vecObjBeKill;
			}
		} else {
			if (obj == GameScreen_2.player) {
				if (!setMove_Skill()) {
					return;
				}
			}
			obj.toX = obj.x;
			obj.toY = obj.y;
			obj.vx = 0;
			obj.vy = 0;
			if (obj.typeObject != 9) {
				obj.beginFire();
				obj.PlashNow.setPlash(plash);
				obj.KillFire = -1;
				// Skill 53 always faces Direction 1; every other skill turns toward the target.
				if (skill == 53) {
					obj.Direction = 1;
				} else {
					obj.Direction = setDirection(obj, objBeKill);
				}
				setEff_More();
			}
		}
	}

	/**
	 * Only for the local player with both auto-fire flags on: it heads back to the point where
	 * auto-fire began, the target is marked isSend, and a route longer than 20 tiles is dropped.
	 */
	public void setGoBack() {
		if (obj == GameScreen_2.player) {
			if (Player.isAutoFire == 1 && Player.isCurAutoFire) {
				objBeKill.isSend = true;
				obj.toX = obj.x;
				obj.toY = obj.y;
				obj.xStopMove = Player.xBeginAutoFire;
				obj.yStopMove = Player.yBeginAutofire;
				obj.posTransRoad = GameCanvas.game.updateFindRoad(obj.xStopMove / LoadMap.wTile,
						obj.yStopMove / LoadMap.wTile, obj.x / LoadMap.wTile, obj.y / LoadMap.wTile, 20);
				Player.xFocus = -1;
				Player.yFocus = -1;
				if (obj.posTransRoad != null) {
					if (obj.posTransRoad.length > 20) {
						obj.posTransRoad = null;
					}
				}

			}
		}
	}
	

	/**
	 * Runs the same firing steps as FireSkill's in-range branch, but with no range check and no
	 * exception for typeObject 9.
	 */
	public void fireSkillFree() {
		if (!(obj != null && objBeKill != null)) {
			obj.KillFire = -1;
			obj.IDAttack = -1;
			obj.vecObjFocusSkill = null;
			return;
		}
		if (obj == GameScreen_2.player) {
			if (!setMove_Skill()) {
				return;
			}
		}

		obj.toX = obj.x;
		obj.toY = obj.y;
		obj.vx = 0;
		obj.vy = 0;
		obj.beginFire();
		obj.PlashNow.setPlash(plash);
		obj.KillFire = -1;
		if (skill == 53) {
			obj.Direction = 1;
		} else {
			obj.Direction = setDirection(obj, objBeKill);
		}
		setEff_More();
	}

	public void updateEffSkill() {
		if (obj == null) {
			return;
		}
		if (!(obj != null && objBeKill != null)) {
			obj.KillFire = -1;
			obj.IDAttack = -1;
			obj.vecObjFocusSkill = null;
			return;
		}
		// typeObject 9 casters add only the buff effect, at once, with 500 instead of 1250, then
		// set state 4; they never send to the server.
		if (obj.typeObject == 9) {
			if (classbuff > -1) {
				GameScreen_2.addEffectKillSubTime(mEffectKill[skill], obj.ID, obj.typeObject, vecObjBeKill,
						(byte) mBuffAllClasses[classbuff][index], 500);
				Pet p = (Pet) obj;
				p.setState((byte) 4);
			}

		} else {
			if (obj.fplash == frame) {
				if (obj == GameScreen_2.player) {
					Skill_2 skilltmp = getSkillFormId(index);
					// Example: with GlobalCountdown 800 and lastTime 10000, a send happens only
					// once timeNow passes 10800, and the countdown then becomes this skill's
					// performDur. The hit effect below is still added when the send is held back.
					if (GameCanvas.timeNow - lastTime > GlobalCountdown) {
						GlobalCountdown = skilltmp.performDur;
						lastTime = GameCanvas.timeNow;
						sendSkill();
					}
				}
				if (classbuff > -1) {
					GameScreen_2.addEffectKillSubTime(mEffectKill[skill], obj.ID, obj.typeObject, vecObjBeKill,
							(byte) mBuffAllClasses[classbuff][index], 1250);
				} else
					GameScreen_2.addEffectKill(mEffectKill[skill], obj.ID, obj.typeObject, vecObjBeKill);
			}
		}
	}

	/**
	 * The local player first records the skill delay; then the table id picks an extra effect (30
	 * for skill 53, 29 for the others) with its two numbers. Ids not listed add nothing.
	 */
	public void setEff_More() {
		if (obj == GameScreen_2.player) {
			GameScreen_2.player.setAddDelaySkill(skill, index);
		}
		switch (skill) {
		case 5:
		case 21:
			GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 0);
			break;
		case 6:
		case 47:
		case 48:
			GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 4);
			break;
		case 14:
		case 34:
			GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 3);
			break;
		case 18:
		case 19:
			GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 300, 1);
			break;
		case 20:
		case 46:
			GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 300, 4);
			break;
		case 22:
		case 36:
		case 44:
			GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 300, 3);
			break;
		case 23:
		case 41:
			GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 300, 0);
			break;
		case 24:
		case 40:
			GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 1);
			break;
		case 27:
		case 37:
			GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 3);
			break;
		case 39:
		case 51:
			GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 4);
			break;
		case 42:
		case 43:
			GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 0);
			break;
		case 49:
		case 50:
			GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 1);
			break;
		case 52:
			GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 1);
			break;
		case 53:
			GameScreen_2.addEffectKillTime(30, obj.ID, obj.typeObject, vecObjBeKill, 600, 1);
			break;
		case 54:
		case 58:
		case 64:
		case 68:
			GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 0);
			break;
		case 55:
		case 59:
		case 65:
		case 69:
			GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 3);
			break;
		case 56:
		case 61:
		case 62:
		case 66:
			GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 300, 4);
			break;
		case 57:
		case 60:
		case 63:
		case 67:
			GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 1);
			break;
		default:
			break;
		}
	}
	

	public boolean setMove_Skill() {
		int skill = this.skill;

		return true;
	}

	/**
	 * Parameters come in x-from, x-to, y-from, y-to order. With no route, a walkable target tile
	 * falls back to the straight-line check in setSendMove; a blocked tile or a route longer than
	 * 12 cancels the attack and returns false.
	 */
	public boolean setMove(int xFrom, int xTo, int yFrom, int yTo) {
		short[] roadTmp;
		roadTmp = GameScreen_2.gI().updateFindRoad(xTo / LoadMap.wTile, yTo / LoadMap.wTile,
				xFrom / LoadMap.wTile, yFrom / LoadMap.wTile, 12);

		if (roadTmp == null) {
			int trans = GameCanvas.loadmap.getTile(xTo, yTo);
			if (trans != -1 && trans != 1) {
				return setSendMove(xFrom, xTo, yFrom, yTo);
			} else {
				GameCanvas.addInfoChar(T.farfocus);
				setGoBack();
				obj.KillFire = -1;
				obj.IDAttack = -1;
				obj.vecObjFocusSkill = null;
				return false;
			}
		} else {
			if (roadTmp.length > 12) {
				GameCanvas.addInfoChar(T.farfocus);
				setGoBack();
				obj.KillFire = -1;
				obj.IDAttack = -1;
				obj.vecObjFocusSkill = null;
				return false;
			}
		}
		return true;
	}

	/**
	 * Walks from (x1,y1) toward (x2,y2) in 6-pixel steps; an axis whose gap is under 4 does not
	 * move, and the step count follows the axis with the larger gap. Example from (0,0) to
	 * (30,12): fx = fy = 6, xTam 5, yTam 2, N 5, so the tiles tested are (6,6), (12,12), (18,12),
	 * (24,12) and (30,12).
	 */
	public boolean setSendMove(int x1, int x2, int y1, int y2) {
		int xTam = 0;
		int yTam = 0;
		int dx = 0;
		int dy = 0;
		int fx = 0;
		int fy = 0;
		int dis = 6;
		dx = CRes.abs(x1 - x2);
		dy = CRes.abs(y1 - y2);
		if (dx >= 4) {
			if (x1 > x2) {
				fx = -dis;
			} else {
				fx = dis;
			}
		}
		if (dy >= 4) {
			if (y1 > y2) {
				fy = -dis;
			} else {
				fy = dis;
			}
		}
		if (x1 == x2) {
			xTam = 0;
		} else {
			xTam = dx / dis;
		}
		if (y1 == y2) {
			yTam = 0;
		}

		else {
			yTam = dy / dis;
		}
		int N;
		if (dx > dy) {
			N = xTam;
		}

		else {
			N = yTam;
		}
		// step along the path and stop at the first blocked tile
		for (int i = 0; i < N; i++) {
			if (i < xTam) {
				x1 += fx;
			}
			if (i < yTam) {
				y1 += fy;
			}
			int trans = GameCanvas.loadmap.getTile(x1, y1);
			if (trans == 1 || trans == -1) {
				GameCanvas.addInfoChar(T.farfocus);
				setGoBack();
				obj.KillFire = -1;
				obj.IDAttack = -1;
				return false;
			}
		}
		return true;
	}

	/**
	 * Measured with System.currentTimeMillis; because lastTimeAttack starts at 0, canAttack is
	 * true until doSetTimeAtt is first called.
	 */
	public static int limitTimeAtt = 600;
	public static long lastTimeAttack;


	public static void doSetTimeAtt() {
		lastTimeAttack = System.currentTimeMillis();
	}

	public static boolean canAttack() {
		return (System.currentTimeMillis() - lastTimeAttack > limitTimeAtt);
	}

	public void sendSkill() {
		// The target list is replaced by the player's setSkillLan result before sending.
		mVector list = GameScreen_2.player.setSkillLan(index, objBeKill);
		vecObjBeKill = list;
		if (classbuff > -1) {
			setSendBuff(list);

		} else {
			// Target typeObject 1 goes through fire_monster and 0 through fire_Pk; any other type
			// sends nothing.
			if (objBeKill.typeObject == 1) {
				GlobalService.gI().fire_monster(list, (byte) index);
			} else if (objBeKill.typeObject == 0) {

				GlobalService.gI().fire_Pk(list, (byte) index);
			}
		}

	}

	public void setSendBuff(mVector vecSkill) {// class buff

		GlobalService.gI().BuffMore((byte) index, objBeKill.typeObject, vecSkill);
	}

	/**
	 * Returns false when obj already holds a buff of this type, and true for an empty buff list.
	 */
	public boolean setBuff(int type) {

		for (int i = 0; i < obj.vecBuff.size(); i++) {
			MainBuff b = (MainBuff) obj.vecBuff.elementAt(i);
			if (b.typeBuff == type)
				return false;
		}
		return true;

	}

}
