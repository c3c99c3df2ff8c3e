/*
 * Runs a revivable quest monster that cycles a 14-step sprite animation with a small bobbing
 * offset, and when its hp reaches 0 switches to the dead action 4, throws random dust effects and,
 * after timeReveice seconds, revives it. The revival is shown by drawing two strips that grow from
 * the middle of the frame until they cover it. update calls setDie first, so death and revival are
 * decided before the animation counters move.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

import IxmeNia.LoadMap;

public class MonsterQuest extends MainMonster {
	int fpos = 0;
	boolean isReveiceQuest = false;
	/**
	 * Sprite frame sequence indexed by f / 3, so each entry is held for 3 updates and a full cycle
	 * takes 42 updates.
	 */
	static byte[] mFrameImg = { 0, 1, 2, 3, 4, 5, 5, 5, 5, 4, 3, 2, 1, 0 };
	/**
	 * Row 0 holds x offsets and row 1 holds y offsets, indexed by fpos / 3; they are applied only
	 * when the monster is drawn normally.
	 */
	static byte[][] mPosImg = {
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, -1, -1, 0, 0, 1, 1 } };

	public MonsterQuest(int _UID, int _catalogyMonster, int _typeMonster, String _nameStr,
			int _xAnchor, int _yAnchor, int _HPMax, int _Level) {
		typeObject = 1;
		typeMonster = _typeMonster;
		ID = _UID;
		catalogyMonster = _catalogyMonster;
		xAnchor = _xAnchor;
		yAnchor = _yAnchor;
		x = _xAnchor;
		y = _yAnchor;
		name = _nameStr;
		maxHp = _HPMax;
		hp = maxHp;
		Lv = (short) _Level;
		MonWater = 1;

		Direction = 0;
		nFrame = 6;
		hOne = -1;
		wOne = -1;
		ysai = -2;
	}

	int test = 0;
	int hRe;

	public void paint(mGraphics g) {
		if (isDie)
			return;
		MainImage img = ObjectData.getImagePartMonster((short) catalogyMonster);

		if (img.img != null) {
			int R_1_Frame_X;
			int R_1_Frame_Y;
			// A negative wOne means the frame size has not been measured yet; the constructor sets
			// -1 so this runs on the first paint that has an image.
			if (wOne < 0) {
				// Models up to 92 use one column of nFrame rows, while higher models use a grid of
				// 2 columns and 3 rows.
				if (catalogyMonster <= 92) {
					hOne = mImage.getImageHeight(img.img.image) / nFrame;
					wOne = mImage.getImageWidth(img.img.image);
				} else {
					hOne = mImage.getImageHeight(img.img.image) / 3;
					wOne = mImage.getImageWidth(img.img.image) / 2;
				}

			}
			R_1_Frame_X = 0;
			R_1_Frame_Y = mFrameImg[f / 3] * hOne;

			if (catalogyMonster > 92) {
				// Grid frames run down a column first: frame 4 gives column 4 / 3 = 1 and row 4 %
				// 3 = 1.
				R_1_Frame_X = (mFrameImg[f / 3] / 3) * wOne;
				R_1_Frame_Y = (mFrameImg[f / 3] % 3) * hOne;
			}

			// During revival the top hRe rows of the frame and the bottom hRe rows are drawn one
			// above the other, so the visible part grows as hRe increases.
			if (isReveiceQuest) {

				if (timeTanHinh > test) {
					g.drawRegion(img.img, R_1_Frame_X, R_1_Frame_Y, wOne,
							hRe, 0, x, y - hOne / 2, 33, false);
					g.drawRegion(img.img, R_1_Frame_X, R_1_Frame_Y + hOne
							- hRe, wOne, hRe, 0, x, y - hOne / 2 + hRe,
							33, false);
				}

			} else {
				
				g.drawRegion(img.img, R_1_Frame_X, R_1_Frame_Y, wOne, hOne, 0,
						x + mPosImg[0][fpos / 3], y + mPosImg[1][fpos / 3],
						33, false);

			}
		}
		if (Action != 4 && !isReveiceQuest)
			paintName(g, 0);

	}

	public void update() {

		setDie();
		if (Action != 4) {
			if (isReveiceQuest) {
				timeTanHinh++;
				hRe += 2;
				// Revival ends once the strips reach half the frame height: with hOne 41 the limit
				// is 20, so starting from 10 and adding 2 per update it takes 5 updates.
				if (hRe >= (hOne - 1) / 2) {
					isReveiceQuest = false;
					timeTanHinh = 0;
					hRe = 10;
				}
			}
			f++;
			if (f / 3 > mFrameImg.length - 1)
				f = 0;
			fpos++;
			if (fpos / 3 > mPosImg[0].length - 1)
				fpos = 0;			
		}
		super.update();
	}

	public void setDie() {

		if (Action == 4) {
			// paint bui khi monter die
			if (CRes.random(3) == 1) {
				if (CRes.random(2) == 1)
					LoadMap.timeVibrateScreen = 103;

				int t = CRes.random(1, 3);
				for (int i = 0; i < t; i++) {
					int x1 = CRes.random_Am_0(20);
					int y1 = CRes.random_Am_0(30);
					GameScreen_2.addEffectEndKill(36, x + x1, y + y1 - hOne
							/ 2);
					if (CRes.random(3) == 1)
						GameScreen_2.addEffectEndKill(9, x + x1, y + y1 - hOne
								/ 2);
				}
			}
			// Whole elapsed seconds must exceed timeReveice - 1: with timeReveice 5 this first
			// holds at 5000 ms after death; a negative timeReveice turns revival off.
			if (timeReveice >= 0
					&& (GameCanvas.timeNow - timedie) / 1000 > timeReveice - 1) {
				Reveive();
				isReveiceQuest = true;
				timeTanHinh = 0;
				hRe = 10;
				GameScreen_2.addEffectKill(81, x, y - 20, 200, (short) 0, (byte) 0);
				GameScreen_2.addEffectEndKill(39, x, y - hOne / 2);
			}
		} else {
			// Death is recorded once: hp is clamped to 0 and the death time is stored, and that
			// time starts the revival countdown above.
			if (hp <= 0) {
				hp = 0;
				Action = 4;
				resetXY();
				timedie = GameCanvas.timeNow;
			}
		}
	}
}
