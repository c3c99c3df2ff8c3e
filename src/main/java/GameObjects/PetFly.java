/*
 * A flying pet that either follows an owner or, with no owner, roams near a spawn point and reacts
 * to the local player. Height above the ground is kept in yfly: roaming, the attack swoop and idle
 * landing all raise or lower it. Each update turns the current action, direction and frame index
 * into a sprite-sheet cell (xs, ys) before deferring to Pet. paint then draws that cell at height
 * yfly over a shadow, or half-submerged under a water overlay once landed in water.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

public class PetFly extends Pet {
	/**
	 * Anchor and start position copy the owner's coordinates; the shadow offset is 0 for buff
	 * types 3 and 9, else 6.
	 */
	public PetFly(MainObject own, short idIcon, byte ctgPet, byte typePetBuff, byte classType) {
		super(idIcon, ctgPet, typePetBuff, classType);
		owner = own;
		typeObject = 9;
		ID = own.ID;
		xAnchor = owner.x;
		yAnchor = owner.y;
		x = owner.x;
		y = owner.y;
		oldPosX = own.x;
		oldPosY = own.y;
		wOne = -1;
		hOne = -1;
		limitMove = 48;
		Direction = 0;
		vMax = 4;
		Action = 0;
		state = 0;
		timeAutoAction = CRes.random(200, 250);
		MonWater = 0;
		limitAttack = 10;
		timeMaxMoveAttack = 0;

		yfly = 50;
		if (typePetBuff == 3 || typePetBuff == 9) {
			dyshadow = 0;
		} else
			dyshadow = 6;
		
	}

	public byte[] dypet = { 0, 5, 5 };
	/** do thap cua shadow */
	public byte dyshadow = 0;

	/**
	 * Ownerless variant: ID is the given owner id and MonWater is 3 instead of 0.
	 */
	public PetFly(short idIcon, int IDOwner, byte ctgPet, byte typePetBuff, byte classType) {
		super(idIcon, ctgPet, typePetBuff, classType);
		owner = null;
		typeObject = 9;
		ID = IDOwner;
		// x and y are taken from two independently chosen spawn positions
		int dx = posArray[CRes.random(posArray.length)].x;
		int dy = posArray[CRes.random(posArray.length)].y;
		xAnchor = dx;
		yAnchor = dy;
		x = dx;
		y = dy;
		oldPosX = dx;
		oldPosY = dy;
		wOne = -1;
		hOne = -1;
		limitMove = 48;
		Direction = 0;
		vMax = 4;
		Action = 0;
		state = 0;
		timeAutoAction = CRes.random(200, 250);
		MonWater = 3;
		limitAttack = 10;
		timeMaxMoveAttack = 0;

		yfly = 50;
		if (typePetBuff == 3 || typePetBuff == 9)
			dyshadow = 0;
		else
			dyshadow = 6;
	}


	protected void roam() {
		// Case 1 never lands. Moving stops when time passes timeAutoAction, on a 1-in-16 chance,
		// or when the next step would reach limitMove (48) from the anchor. Idle restarts after
		// half that time or on a 1-in-12 chance.
		switch (typemove) {
			case 1:
				vMax = 1;
				if (Action == 1) {
					if (time > timeAutoAction || CRes.random(16) == 0 || MainObject.getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove) {
						time = 0;
						Action = 0;
						vx = vy = 0;
					}
				} else {
					if (Action == 0) {
						vx = vy = 0;
						if (time > timeAutoAction / 2 || CRes.random(12) == 0) {
							time = 0;
							Action = 1;
							Direction = CRes.random(4);
							setSpeedInDirection(vMax);
						}
					}
				}
				
				// A walking owner pulls the pet into state 1 beyond 40 pixels. An idle owner
				// triggers state 3 only beyond limitMove*2, which is 96.
				if (owner != null) {

					if (owner.Action == 1) {
						int dis = MainObject.getDistance(x, y, ownerX, ownerY);
						if (dis > 40) {
							setState((byte) 1);
						}
					}
					if (owner.Action == 0) {
						int dis = MainObject.getDistance(x, y, ownerX, ownerY);
						if (dis > limitMove * 2) {
							setState((byte) 3);
						}
					}
				} else {
					// Without an owner, each call with the local player 41 to 79 pixels away has a
					// 1-in-6 chance of state 6.
					int dis = MainObject.getDistance(x, y, GameScreen_2.player.x, GameScreen_2.player.y);
					if (dis < 80 && dis > 40) {
						if (CRes.random(6) == 0)
							setState((byte) 6);
					}
				}
				break;
			case 2:
				vMax = 1;
				if (Action == 1) {
					if (time > timeAutoAction || MainObject.getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove) {
						// At full height the pet keeps moving for 21 more calls before stopping,
						// and never stops while in water.
						if (yfly >= 50) {
							if (count > 20 && !isWater) {
								time = 0;
								vx = vy = 0;
								Action = 0;
								count = 0;
							}
							if (count <= 20)
								count++;
						}
					}
				} else {
					if (Action == 0) {
						vx = vy = 0;
						// Idle descends 5 per call until negative; from 50 it takes 11 calls to
						// reach -5.
						if (yfly >= 0)
							yfly -= 5;
						if (GameCanvas.gameTick % 30 == 0)
							Direction = CRes.random(4);
						// Movement resumes only after landing, and only once time passes the full
						// timeAutoAction.
						if (time > timeAutoAction && yfly <= 0) {
							time = 0;
							setSpeedInDirection(vMax);
							Action = 1;
						}
					}
				}
				if (owner != null) {

					if (owner.Action == 1) {
						int dis = MainObject.getDistance(x, y, ownerX, ownerY);
						if (dis > 40) {
							setState((byte) 1);
						}
					} else {
						if (owner.Action == 0) {
							int dis = MainObject.getDistance(x, y, ownerX, ownerY);
							if (dis > limitMove * 2) {
								setState((byte) 3);
							}
						}
					}
				} else {
					int dis = MainObject.getDistance(x, y, GameScreen_2.player.x, GameScreen_2.player.y);
					if (dis < 80 && dis > 40) {
						if (CRes.random(6) == 0)
							setState((byte) 6);
					}
				}
				break;
		}
	}

	/**
	 * Sprite-sheet offsets that update computes and paint reads.
	 */
	int xs = 0, ys = 0;
	int act, fr;

	public void paint(mGraphics g) {
		try {
			paintDataEff_Top(g,x,y);
			paintBuffFirst(g);
			
			if (state == 1) {
				if (Direction == 1 || Direction == 0)
					Direction = PrevDir;
			}
			MainImage imgIcon = ObjectData.getImagePet((short) imageId);
			if (imgIcon.img != null) {
				// Cell size is computed once on first paint, because the constructors set wOne to
				// -1: 2 columns wide and nFrame rows tall.
				if (wOne < 0) {
					hOne = mImage.getImageHeight(imgIcon.img.image) / nFrame;
					wOne = mImage.getImageWidth(imgIcon.img.image) / 2;
				}
				g.drawImage(MainObject.shadow, x + xtam, y - dyshadow, 3, false);

				if (isWater && yfly <= 0) {
					g.drawRegion(imgIcon.img, xs, ys, wOne, hOne, Direction > 2 ? 2 : 0, x + xtam, y + dyWater + 8, 33, false);
					// The water overlay alternates between two 17-pixel rows every 2 ticks. When
					// Action is nonzero it uses rows starting 34 pixels lower.
					g.drawRegion(MainObject.water, 0, (Action != 0 ? 2 : 0) * 17 + GameCanvas.gameTick / 2 % 2 * 17, 28, 17, 0, x + xtam, y + dyWater - 8, 3, false);
				} else
					g.drawRegion(imgIcon.img, xs, ys, wOne, hOne, Direction > 2 ? 2 : 0, x + xtam, y - yfly, 33, false);
			}
			paintBuffLast(g);
			paintDataEff_Bot(g,x,y);
		} catch (Exception e) {

		}
	}

	protected void attack() {
		vMax = 12;
		if (vecObjskill == null || vecObjskill.size() <= 0)
			return;
		// The target is taken at attackCount. If it has gone or has no hp, the pet ends the attack
		// via state 4.
		Object_Effect_Skill skill = (Object_Effect_Skill) vecObjskill.elementAt(attackCount);
		MainObject object = MainObject.get_Object(skill.ID, skill.tem);
		if (object == null || object.hp <= 0) {
			isRunAttack = false;
			setState((byte) 4);
			return;
		}
		toX = object.x;
		toY = object.y;
		move_to_XY();
		int dis = MainObject.getDistance(x + vx, y + vy, object.x, object.y);
		// Within 30 pixels the pet drops 15 per call. From 50: 35, 20, 5, so the hit lands on the
		// third call. Farther away it climbs 5 per call up to 55.
		if (dis < 30) {
			if (yfly >= 15)
				yfly -= 15;
			f = 4;
			if (yfly <= 15) {
				addAttackEffect();
				setState((byte) 4);
			}
		} else {
			if (yfly <= 50)
				yfly += 5;
		}
	}

	public void update() {
		act = Action;
		// Out-of-range actions fall back to 0; directions above 2 share column set 2; f wraps to
		// 0.
		if (act > mAction.length - 1)
			act = 0;
		if (f > mAction[act][Direction > 2 ? 2 : Direction].length - 1)
			f = 0;
		// A frame value v selects column min(v/3, 1) and row v%3. For example, 4 gives xs=wOne and
		// ys=hOne.
		fr = ((mAction[act][Direction > 2 ? 2 : Direction][f]) / (3));
		xs = (fr > 1 ? 1 : fr) * wOne;
		fr = mAction[act][Direction > 2 ? 2 : Direction][f];
		ys = (fr % 3) * hOne;
		if (xs == -1)
			xs = 0;
		if (ys == -1)
			ys = 0;
		// On the ground the first cell is always shown.
		if (yfly <= 0) {
			ys = 0;
			xs = 0;
		}
		// While descending sideways high in state 0, the pet forces frame 3 and 3 pixels per axis.
		if (((vx < 0 && vy > 0) || (vx > 0 && vy > 0)) && state == 0 && yfly >= 30) {
			f = 3;
			if (vx < 0)
				vx = -3;
			else
				vx = 3;

			if (vy < 0)
				vy = -3;
			else
				vy = 3;
		}
		super.update();
	}
}
