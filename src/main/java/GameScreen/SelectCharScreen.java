/*
 * Runs the character-select screen, which draws up to three of the account's characters in fixed
 * slots and marks the remaining slots for creating a new one. setPosPaint must run first: it fills
 * VecSelectChar and computes the slot positions in mShadow, which paint uses for empty slots and
 * updatePointer uses for hit-testing. Choosing an empty slot opens CreateChar. Choosing a
 * character goes through doSelect, which starts its selection animation; update then counts
 * timeSelect up, switches the character to walking, and sends the select request once, guarded by
 * isSend. The public static flags reSelect and Canselect make update repeat the selection without
 * input.
 */
package GameScreen;

import CLib.Session_ME;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainClan;
import GameObjects.MainObject;
import GameObjects.MainRMS;
import GameObjects.ObjectData;
import GameObjects.Other_Players;
import GameObjects.Player;

import BraviVik.MsgDialog;
import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.AvMain;
import Model.MainImage;
import Model.T;

import netcommand.global.GlobalLogicHandler;
import netcommand.global.GlobalService;

public class SelectCharScreen extends MainScreen {

	/**
	 * selectChar is the highlighted slot, 0 to 2; an index at or past VecSelectChar.size() means
	 * an empty slot, so selecting it creates a character.
	 */
	int wRectChar = 50, hRectChar = 80, selectChar;

	int wCenter;
	int frame;

	public static mVector VecSelectChar = new mVector("PaintInfoGameScr VecSelectChar");
	/**
	 * One x,y pair per slot, written by setPosPaint and read for empty-slot labels and touch hit
	 * boxes.
	 */
	int[][] mShadow = mSystem.new_M_Int(3, 2);

	/**
	 * isSelect freezes key and pointer input once a character is chosen; isSend keeps the select
	 * request from being sent more than once.
	 */
	boolean isSelect = false, isSend = false;
	public static int IDCHAR = -1;
	public static boolean isSelectOk = false;
	public static boolean reSelect = false;
	public static boolean Canselect = false;

	int mplash[] = new int[0];

	iCommand cmdExit;

	public SelectCharScreen() {
		// Splits the leftover width into four gaps around three character boxes; for example w=240
		// gives (240-150)/4=22.
		wCenter = (GameCanvas.w - wRectChar * 3) / 4;
		init();
	}

	/**
	 * Resets the selection state so re-entering the screen starts fresh; the music track follows
	 * LoginScreen.MusicRandom (0 picks track 0, anything else track 1).
	 */
	public void Show() {
		mSound.stopSoundAll();
		if (LoginScreen.MusicRandom == 0) {
			mSound.playMus(0, mSound.volumeMusic, true);
		} else {
			mSound.playMus(1, mSound.volumeMusic, true);
		}
		timeSelect = 0;
		objSelect = null;
		isSelect = false;
		isSend = false;
		Player.isNewPlayer = false;
		GameScreen_2.Vecplayers.removeAllElements();
		super.Show();
		isSelectOk = false;
		GameCanvas.saveImage.start();

		GameScreen_2.infoGame.setNameServer(mSystem.listServer[GameCanvas.IndexServer][0]);
		GameCanvas.countLogin = 0;
	}

	/**
	 * Id 0 is the select/create command; id 1 (exit) returns to login, closes the session and puts
	 * a placeholder player in place of the current one.
	 */
	public void commandTab(int idButton, int index) {
		switch (idButton) {
		case 0:
			doSelect();
			break;
		case 1:
			GameCanvas.login.Show();
			Session_ME.gI().close();
			GameScreen_2.player = new Player(0, (byte) 0, "unname", 0, 0);
			break;
		}
		super.commandTab(idButton, index);
	}

	public void init() {
		if (!GameCanvas.isTouch)
			center = new iCommand(T.select, 0);
		cmdExit = new iCommand(T.exit, 1);
		// On touch screens the exit button is placed in the bottom-left corner, sized from the
		// back-button frame.
		if (GameCanvas.isTouch) {
			cmdExit.setPos(PaintInfoGameScreen.fraBack.frameWidth / 2, GameCanvas.h - PaintInfoGameScreen.fraBack.frameHeight / 2, PaintInfoGameScreen.fraBack, cmdExit.caption);
		}
		left = cmdExit;

	}

	public void setCaptionCmd() {
		cmdExit.caption = T.exit;
	}

	int direction = 0;

	public void paint(mGraphics g) {
		BackGround.paint(g);
		if (LoginScreen.logo != null)
			g.drawImage(LoginScreen.logo, GameCanvas.hw, GameCanvas.hh - 60, 3, false);
		BackGround.paint_CloudOnLogo(g);
		GameScreen_2.infoGame.paintNameServer(g, mSystem.listServer[GameCanvas.IndexServer][0]);
		BackGround.paint_FloatingPlatform(g);
		BackGround.paint_StaticCloud(g);
		Other_Players obj;
		// All three slots are drawn every frame; a slot past the list size gets the create label
		// at its shadow position.
		for (int i = 0; i < 3; i++) {
			if (i < VecSelectChar.size()) {
				obj = (Other_Players) VecSelectChar.elementAt(i);
				obj.paintPlayer(g, -1);
				mFont.tahoma_7b_black.drawString(g, T.level + (obj.Lv), obj.x, obj.y - obj.hOne - 10, 2, false);
				paintName(g, obj.name, obj.x, obj.y - obj.hOne, i, obj.myClan);
			} else {
				paintName(g, T.createChar, mShadow[i][0], mShadow[i][1], i, null);
			}
		}
		BackGround.paintLight(g);
		super.paint(g);
		// During an automatic reselect, a black cover with the logo and a spinner hides the slots.
		if (SelectCharScreen.reSelect) {
			g.setColor(0);
			g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
			if (LoginScreen.logo != null) {
				g.drawImage(LoginScreen.logo, GameCanvas.hw, GameCanvas.hh - 16, 3, false);
				// gameTick%12 picks one of twelve 16x16 spinner frames stacked vertically; tick 29
				// gives frame 5, source y 80.
				g.drawRegion(AvMain.imgLoadImg, 0, GameCanvas.gameTick % 12 * 16, 16, 16, 0, GameCanvas.hw, GameCanvas.hh + mImage.getImageHeight(LoginScreen.logo.image) / 2 - 9, 3, false);
			}
		}
		// paint18plush 0 draws the age badge, except on iPhone; 1 draws the age info panel
		// instead.
		if (PaintInfoGameScreen.paint18plush == 0) {
			if (!mSystem.isIphone) {
				g.drawImage(AvMain.img18Plus, 0, 0, 0, false);
			}
		} else if (PaintInfoGameScreen.paint18plush == 1) {
			PaintInfoGameScreen.paintinfo18plush(g);
		}
		if (LoginScreen.isPaintHotLine) {
			mFont.tahoma_7_yellow.drawString(g, T.HotLine, GameCanvas.w, 0, 1, false);
			g.setColor(0xfbfd3a);
			g.fillRect(GameCanvas.w - LoginScreen.wLine + (mSystem.isIphone ? 14 : 0), 10, LoginScreen.wLine, 1, false);
		}
	}

	public void update() {
		GameScreen_2.infoGame.updateInfoChar();
		// The server-name panel grows 4 px per tick until it reaches 20.
		if (LoginScreen.hShowServer < 20) {
			LoginScreen.hShowServer += 4;
			if (LoginScreen.hShowServer > 20)
				LoginScreen.hShowServer = 20;
		}
		// doSelect sets timeSelect to 1; after 17 more ticks it reaches 18, and the chosen
		// character switches to Action 1, which sends the request in the loop below.
		if (timeSelect > 0) {
			timeSelect++;
			if (timeSelect == 18) {
				((MainObject) objSelect).f = 0;
				objSelect.Action = 1;
			}
		}
		if (!GameCanvas.isTouch) {
			// With two characters and selectChar 2, the caption becomes create.
			if (selectChar > VecSelectChar.size() - 1)
				center.caption = T.create;
			else
				center.caption = T.select;
		}
		// Auto-login skips the selection animation and sends the select request at once.
		if (MsgDialog.isAutologin)
			autoSelect();
		Other_Players obj;
		for (int i = 0; i < VecSelectChar.size(); i++) {
			obj = (Other_Players) VecSelectChar.elementAt(i);
			// Action 2 plays the selection effect, Action 1 cycles A_Move frames and moves y by
			// vy, and any other action uses the default person update.
			if (obj.Action == 2)
				obj.PlashNow.update(obj);
			else if (obj.Action == 1) {
				obj.f++;
				if (obj.f > obj.A_Move.length - 1)
					obj.f = 0;
				obj.frame = obj.A_Move[obj.f];
				// Runs on the first walking frame after a choice. It sends the character at
				// selectChar, shows the load screen and clears the reconnect and auto-login flags;
				// isSend stops later ticks from repeating it.
				if (isSelect && !isSend) {
					Other_Players ob = (Other_Players) VecSelectChar.elementAt(selectChar);
					MainRMS.isLoadShowAuto = true;
					IDCHAR = ob.ID;
					GlobalService.gI().select_char((byte) 0, IDCHAR);
					LoadMapScreen.isNextMap = false;
					GameCanvas.load.Show();
					isSend = true;
					GameScreen_2.help.Step = -1;
					GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 2, null);
					GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 1, null);
					GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 0, null);
					reSelect = false;
					GlobalLogicHandler.timeReconnect = 0;
					GlobalLogicHandler.isMelogin = false;
					GlobalLogicHandler.isDisConect = false;
					MsgDialog.isAutologin = false;
				}
				obj.y += obj.vy;
			} else
				obj.updateActionPerson();
			obj.updateEye();
		}
		BackGround.updateSky();
		// A pending reselect replays doSelect on the current slot once; clearing Canselect stops
		// it from repeating every tick.
		if (SelectCharScreen.reSelect && Canselect) {
			doSelect();
			Canselect = false;
		}
	}

	/**
	 * Sends the same request sequence as the send branch in update, but without the animation,
	 * without setting isSelect and without resetting the GlobalLogicHandler reconnect flags.
	 */
	public void autoSelect() {
		Other_Players ob = (Other_Players) VecSelectChar.elementAt(selectChar);
		MainRMS.isLoadShowAuto = true;
		IDCHAR = ob.ID;
		GlobalService.gI().select_char((byte) 0, IDCHAR);
		LoadMapScreen.isNextMap = false;
		GameCanvas.load.Show();
		isSend = true;
		GameScreen_2.help.Step = -1;
		GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 2, null);
		GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 1, null);
		GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 0, null);
		SelectCharScreen.reSelect = false;
		MsgDialog.isAutologin = false;
	}

	public void updatekey() {
		// Input is ignored during an automatic reselect and after a character has been chosen.
		if (SelectCharScreen.reSelect)
			return;
		if (!isSelect) {
			// Keys 4 and 6 move the highlight left and right; resetSelect then normalises the
			// index against the last slot, 2.
			if (GameCanvas.keyMyHold[4]) {
				selectChar--;
				GameCanvas.clearKeyHold();
			} else if (GameCanvas.keyMyHold[6]) {
				selectChar++;
				GameCanvas.clearKeyHold();
			}
			selectChar = resetSelect(selectChar, 2, true);
			super.updatekey();
		}
	}

	public void setPosPaint(mVector vec) {
		// The old list is emptied before the new one replaces it, so a null vec leaves the screen
		// with no characters.
		VecSelectChar.removeAllElements();
		if (vec != null) {
			VecSelectChar = vec;
		}
		Other_Players ob;
		int xCh, yCh, x_shadow, y_shadow;
		for (int i = 0; i < 3; i++) {
			x_shadow = GameCanvas.hw - 80 + i * 80;
			// The middle slot sits 25 px higher; with hw=120 and h=320 the slots are at (40,260),
			// (120,235) and (200,260).
			y_shadow = GameCanvas.h - 60 - i % 2 * 25;
			if (i < VecSelectChar.size()) {
				ob = (Other_Players) VecSelectChar.elementAt(i);
				xCh = GameCanvas.hw - 80 + i * 80;
				yCh = GameCanvas.h - 60 - i % 2 * 25;
				ob.x = xCh;
				ob.y = yCh;
			}
			mShadow[i][0] = x_shadow;
			mShadow[i][1] = y_shadow;
		}
	}

	/**
	 * frameicon plays a 3-frame clan icon back and forth (0,1,2,1); frameClan is shared by every
	 * name drawn.
	 */
	public byte frameicon[] = { 0, 1, 2, 1 }, frameClan = 0;

	private void paintName(mGraphics g, String name, int x, int y, int index, MainClan clan) {
		// Draws the name in black at eight 1-px offsets and then in white on top, which gives it
		// an outline.
		mFont.tahoma_7b_black.drawString(g, name, x - 1, y - 25, 2, false);
		mFont.tahoma_7b_black.drawString(g, name, x + 1, y - 25, 2, false);
		mFont.tahoma_7b_black.drawString(g, name, x - 1, y - 24, 2, false);
		mFont.tahoma_7b_black.drawString(g, name, x + 1, y - 24, 2, false);
		mFont.tahoma_7b_black.drawString(g, name, x - 1, y - 23, 2, false);
		mFont.tahoma_7b_black.drawString(g, name, x + 1, y - 23, 2, false);
		mFont.tahoma_7b_black.drawString(g, name, x, y - 25, 2, false);
		mFont.tahoma_7b_black.drawString(g, name, x, y - 23, 2, false);
		mFont.tahoma_7b_white.drawString(g, name, x, y - 24, 2, false);
		if (clan != null) {
			MainImage imgClan = ObjectData.getImageIconClan(clan.IdIcon);
			if (imgClan.img != null) {
				// xIc is half the width of the tag plus icon, used to centre the icon and clan tag
				// over the name.
				int xIc = (mFont.tahoma_7b_white.getWidth(clan.shortName) + 11) / 2;
				if (imgClan.img != null) {
					// An icon 54 px tall is treated as three stacked 18-px frames and advances one
					// step every 6 ticks.
					if (mImage.getImageHeight(imgClan.img.image) / 18 == 3) {
						if (GameCanvas.gameTick % 6 == 0) {
							int l = frameicon.length;
							if (l == 0)
								l = 1;
							frameClan = (byte) ((frameClan + 1) % l);
						}
						g.drawRegion(imgClan.img, 0, frameicon[frameClan] * 18, 18, 18, 0, x - xIc + 6, y - 32, 3, true);
					} else {
						g.drawImage(imgClan.img, x - xIc + 6, y - 32, 3, false);
					}
					Item.eff_UpLv.paintUpgradeEffect(x - xIc + 6, y - 32 - 1, clan.getEffChucVu(), 14, g, 0);
				}
				mFont.tahoma_7b_white.drawString(g, clan.shortName, x - xIc + 15, y - 32 - 6, 0, false);
				// Raises the selection marker above the clan line.
				y -= 18;
			}
		}
		// The bobbing marker (gameTick%5) appears only with key input, on the highlighted slot,
		// before a choice.
		if (index == selectChar && !isSelect && !GameCanvas.isTouch)
			g.drawImage(AvMain.imgSelect, x, y - 35 + GameCanvas.gameTick % 5, 3, false);
	}

	public void updatePointer() {
		if (SelectCharScreen.reSelect)
			return;
		if (GameCanvas.isPointerSelect && !isSelect) {
			for (int i = 0; i < mShadow.length; i++) {
				// Each hit box is 50x90, starting 5 px left of and 65 px above the slot point; a
				// tap selects at once, or opens creation for an empty slot.
				if (GameCanvas.isPoint(mShadow[i][0] - 5, mShadow[i][1] - 65, 50, 90)) {
					selectChar = i;
					doSelect();
					selectChar = resetSelect(selectChar, 2, true);
					GameCanvas.isPointerSelect = false;
					break;
				}
			}
		}
		super.updatePointer();
	}

	Other_Players objSelect = null;
	int timeSelect = 0;

	public void doSelect() {
		// Creation gets the slot index; otherwise the character plays plash effect 16 if clazz is
		// 3, else 1, and sound 16 for clazz 2 or 3, else 6.
		if (selectChar > VecSelectChar.size() - 1) {
			mSound.playSound(41, mSound.volumeSound);
			GameCanvas.createChar = new CreateChar();
			GameCanvas.createChar.Show((byte) selectChar);
		} else {
			isSelect = true;
			timeSelect = 1;
			objSelect = (Other_Players) VecSelectChar.elementAt(selectChar);
			objSelect.Action = 2;
			((MainObject) objSelect).f = 0;
			objSelect.beginFire();
			objSelect.PlashNow.setPlash(objSelect.clazz == 3 ? 16 : 1);
			objSelect.Direction = 0;

			if (objSelect.clazz == 2 || objSelect.clazz == 3)
				mSound.playSound(16, mSound.volumeSound);
			else
				mSound.playSound(6, mSound.volumeSound);
		}
	}

	public void keyBack() {
		// Back behaves exactly like the exit command.
		cmdExit.perform();
	}
}
