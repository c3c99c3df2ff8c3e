/*
 * Runs a monster that does not move, since its movement methods are empty, and that may carry an
 * EffectAuto which follows its level. Until isInfo is set, it asks the server for the monster's
 * info every 5 seconds. When the player owns it, either through the same clan or, with no clan,
 * through a matching owner name, it spins a ring of 12 effect frames around itself and shows the
 * time it has left and its level. update moves the ring angles and paint reads them.
 */
package GameObjects;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;

import DrameTro.EffectAuto;

import GameScreen.GameScreen_2;

import Model.CRes;
import Model.FrameImage;
import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class Monsterplus extends MainMonster {
	public byte ideffect = -1;
	public byte fireFrame = 0;
	public EffectAuto eff;
	/**
	 * Ring radius in pixels used by paint; model 110 changes it with its level.
	 */
	public int r;
	public FrameImage fraImgEff;
	/**
	 * Angles in degrees, 30 apart, for the 12 ring effects; each update they advance by 1 degree
	 * for an owned monster and return to 0 at 360.
	 */
	public int[] arr_radian = new int[] { 0, 30, 60, 90, 120, 150, 180, 210,
			240, 270, 300, 330 };

	public Monsterplus(int _UID, int _modelID, int _typeMonster, String _nameStr,
			int _xAnchor, int _yAnchor, int _HPMax, int _Level) {
		typeObject = 1;
		typeMonster = _typeMonster;
		ID = _UID;
		catalogyMonster = _modelID;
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
		nFrame = 5;
		hOne = -1;
		wOne = -1;
		vMax = 3;
		fraImgEff = new FrameImage(1);
		r = 120;
		limitMove = 60;
		timeAutoAction = CRes.random(50, 70);
		limitAttack = 50;

		xsai = 0;
		ysai = -2;
		timeLoadInfo = mSystem.currentTimeMillis();
		// Model 110 starts with effect 52 and radius 120, the same values that level 1 gives in
		// setLvmonster.
		if (catalogyMonster == 110) {
			ideffect = 52;
			r = 120;
			eff = new EffectAuto(ideffect, _xAnchor, _yAnchor, 0, 0, 1, 0);
		}
	}

	public void setEffectauto(int _idmid, int r_, short lvl_) {
		ideffect = (byte) _idmid;
		eff = new EffectAuto(ideffect, x, y, 0, 0, 1, 0);
		r = r_;
		Lv = lvl_;
	}

	public long timeLive = 0;

	public void setTimelive(long _timelive) {
		timeLive = _timelive;
	}

	public boolean isLuaThieng() {
		return true;
	}

	/**
	 * For model 110, levels 1 to 4 select effects 52 to 55 and radii 120 to 150; any other level
	 * keeps the previous effect and radius, but the effect object is still rebuilt at the current
	 * position.
	 */
	public void setLvmonster(int _Lv) {

		Lv = (byte) _Lv;
		if (catalogyMonster == 110) {
			if (Lv == 1) {
				ideffect = 52;
				r = 120;
			}
			if (Lv == 2) {
				ideffect = 53;
				r = 130;
			} else if (Lv == 3) {
				ideffect = 54;
				r = 140;
			} else if (Lv == 4) {
				ideffect = 55;
				r = 150;
			}
			eff = new EffectAuto(ideffect, x, y, 0, 0, 1, 0);
		}

	}

	public void setIdeffect(byte ideff) {
		ideffect = ideff;
	}

	public void updateAction() {
	}

	public void move_to_XY() {

	}

	public void move_to_XY_Normal() {

	}

	public void update() {
		super.update();
		if (!isInfo) {
			long currentTime = mSystem.currentTimeMillis();
			// Repeats the info request every 5000 ms until isInfo becomes true.
			if ((currentTime - timeLoadInfo) >= 5000) {
				timeLoadInfo = currentTime;
				GlobalService.gI().monster_info((short) ID);
			}
		}

		setDie();

		updateAction();

		// fireFrame loops from 0 to 10, and paint uses fireFrame / 2 to choose the ring's frame.
		fireFrame++;
		if (fireFrame > 10)
			fireFrame = 0;

		if (eff != null)
			eff.update();
		// Ownership uses the clan IDs when the monster has a clan and only falls back to the
		// owner's name when it has none.
		boolean ismy = false;
		if (myClan != null) {
			if (GameScreen_2.player.myClan != null
					&& myClan.IdClan == GameScreen_2.player.myClan.IdClan)
				ismy = true;
		} else {
			if (nameowner.equals(GameScreen_2.player.name))
				ismy = true;
		}
		if (ismy) {
			ysai = 10;
			for (int i = 0; i < arr_radian.length; i++) {
				arr_radian[i] = 1 + arr_radian[i];
				if (arr_radian[i] >= 360)
					arr_radian[i] = 0;
			}
		}
	}

	public void paint(mGraphics g) {
		if (eff != null)
			eff.paint(g);
		boolean ismy = false;
		if (myClan != null) {
			if (GameScreen_2.player.myClan != null
					&& myClan.IdClan == GameScreen_2.player.myClan.IdClan)
				ismy = true;
		} else {
			if (nameowner.equals(GameScreen_2.player.name))
				ismy = true;
		}
		if (ismy) {
			paintIconClan(g, x - 1, y - ysai - dy + dyWater - hOne - 20, 2);
			String time = "";
			String levelmsg = "";
			// The remaining time is timeLive minus the current clock; an empty formatted string
			// skips the countdown line.
			time = LoadMap.convertSecondsToHMmSs(timeLive
					- mSystem.currentTimeMillis());
			if (!time.equals(""))
				mFont.tahoma_7_yellow.drawString(g, time, x, y - ysai - dy
						+ dyWater - hOne - 40, 3, false);
			levelmsg = T.level + Lv;
			mFont.tahoma_7_yellow.drawString(g, levelmsg, x, y - ysai - dy
					+ dyWater - hOne - 55, 3, false);
			for (int i = 0; i < arr_radian.length; i++) {

				// CRes.cos and CRes.sin results are divided by 1024, so they are scaled by 1024;
				// an effect at 90 degrees with r 120 is drawn about 120 pixels below the monster.
				if (fraImgEff != null)
					fraImgEff.drawFrameEffectSkill(fireFrame / 2
							% fraImgEff.nFrame, CRes.cos(arr_radian[i]) * r
							/ 1024 + x + 2, CRes.sin(arr_radian[i]) * r / 1024
							+ y, 0, 3, g);
			}
		}
	}

	public void moveX() {

	}

	public void moveY() {

	}
}
