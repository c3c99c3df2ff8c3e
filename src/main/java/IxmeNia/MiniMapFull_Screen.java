/*
 * Shows the minimap over the game screen, grows it step by step up to a screen-bounded limit, then
 * shrinks it back and returns on a back command. Show copies the small minimap's size, and update
 * moves through the typeEnd states. Growing (-1) turns to stopped (0) once an axis reaches its
 * limit. Back then starts shrinking (1), which ends in closing (2). Each paint draws the map image
 * and then the object, NPC, player, party and help markers, scaling world coordinates through
 * tiles to minimap pixels.
 */
package IxmeNia;

import CLib.mGraphics;
import CLib.mImage;

import GameObjects.MainObject;
import GameObjects.NPCMini;
import GameObjects.ObjectParty;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;
import GameScreen.WorldMapScreen;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;
import Model.mCamera;

public class MiniMapFull_Screen extends MainScreen {
	/**
	 * Creates the single instance on first use and stores it in GameCanvas.fullMiniMap, so later
	 * calls reuse the same object.
	 */
	public static MiniMapFull_Screen gI() {
		if (GameCanvas.fullMiniMap == null) {
			GameCanvas.fullMiniMap = new MiniMapFull_Screen();
		}
		return GameCanvas.fullMiniMap;
	}

	/**
	 * Current size in minimap cells. Painting multiplies it by wMini to get pixels.
	 */
	int maxX;
	int maxY;
	int LimitX;
	int LimitY;
	int speedShowX;
	int speedShowY;

	int wMini;
	mCamera miniCamera = new mCamera();
	iCommand cmdBack;
	public mImage imgtest;
	/**
	 * -1 growing, 0 stopped at a limit, 1 shrinking back, 2 leave and show lastScreen.
	 */
	byte typeEnd = -1;

	public void Show() {
		canShowMiniMap = true;
		lastScreen = GameCanvas.game;
		this.init();
		super.Show();
		// already at full size: nothing left to expand
		if (maxX == LimitX && maxY == LimitY) {
			canShowMiniMap = false;
		}
	}

	boolean canShowMiniMap = true;

	public void init() {
		cmdBack = new iCommand(T.back, -1, this);
		maxX = GameCanvas.minimap.maxX;
		maxY = GameCanvas.minimap.maxY;
		LimitX = GameCanvas.loadmap.mapW;
		LimitY = GameCanvas.loadmap.mapH;
		// Keeps the limits inside the screen minus the command bar. For example, w 240 and
		// hCommand 30 give LimitX 210 for a map 300 wide.
		if (LimitX > GameCanvas.w - GameCanvas.hCommand) {
			LimitX = GameCanvas.w - GameCanvas.hCommand;
		}
		if (LimitY > GameCanvas.h - GameCanvas.hCommand) {
			LimitY = GameCanvas.h - GameCanvas.hCommand;
		}
		// Grows in about five steps; shrinking uses twice this step. The step is at least 1 so the
		// size always reaches its limit.
		speedShowX = Math.max(1, (LimitX - maxX) / 5);
		speedShowY = Math.max(1, (LimitY - maxY) / 5);

		// Touch builds its own image at 3 pixels per cell. Otherwise it reuses MiniMap's image and
		// scale.
		if (GameCanvas.isTouch) {
			wMini = 3;
			imgtest = MiniMap.CreateMiniMap(wMini);

		} else {
			wMini = MiniMap.wMini;
			imgtest = MiniMap.imgMiniMap;
		}
		typeEnd = -1;
	}

	public void commandPointer(int cmd, int index) {
		switch (cmd) {
		case -1:
			// A back press with nothing to expand closes at once. While still growing, a back
			// press is ignored.
			if (!canShowMiniMap) {
				typeEnd = 2;
				return;
			}
			if (typeEnd == 0) {
				typeEnd = 1;
			}
			break;
		}
	}

	public void paint(mGraphics g) {
		lastScreen.paint(g);
		if (GameScreen_2.infoGame.isMapArena(GameCanvas.loadmap.idMap)) {
			GameCanvas.resetTrans(g);
			g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, 0, 60, false);
		}

		// Anchors the map to the right edge. Without touch it also sits above a 23-pixel bottom
		// strip, with a 3-pixel margin.
		if (GameCanvas.isTouch) {
			g.translate(GameCanvas.w - maxX * (wMini), 0);
		} else {
			g.translate(GameCanvas.w - maxX * (wMini) - 3,
					(GameCanvas.h - 23) - maxY * (wMini));
		}
		// Three nested frames, each 1 pixel, surround the map.
		g.setColor(-9164782);
		g.fillRect(-3, -3, maxX * wMini + 6, maxY * wMini + 6, false);
		g.setColor(-470164);
		g.fillRect(-2, -2, maxX * wMini + 4, maxY * wMini + 4, false);
		g.setColor(-12052464);
		g.fillRect(-1, -1, maxX * wMini + 2, maxY * wMini + 2, false);
		g.setClip(0, 0, maxX * wMini, maxY * wMini);
		if (imgtest != null)
			g.drawImage(imgtest, 0, 0, 0, false);
		// paint obj
		if (LoadMap.typeMap == 2) {
			for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
				MainObject obj = (MainObject) GameScreen_2.Vecplayers
						.elementAt(i);
				if (obj.typeObject == 1) {
					// World pixels divided by wTile give a tile, times wMini gives minimap pixels.
					// With wTile 16 and wMini 3, x 160 becomes 30.
					AvMain.fraObjMiniMap.drawFrame(11, obj.x
							/ LoadMap.wTile * wMini, obj.y / LoadMap.wTile
							* wMini, 0, 3, g);
				}
			}
		}
		for (int i = 0; i < MiniMap.vecNPC_Map.size(); i++) {
			NPCMini npc = (NPCMini) MiniMap.vecNPC_Map.elementAt(i);
			AvMain.fraObjMiniMap.drawFrame(4 + npc.type, npc.x
					/ LoadMap.wTile * wMini, npc.y / LoadMap.wTile * wMini, 0,
					3, g);
		}
		// paint player
		int frameLast = GameScreen_2.player.Direction;
		if (GameScreen_2.player.Action == 4) {
			frameLast = 9;
		}
		AvMain.fraObjMiniMap.drawFrame(frameLast,
				GameScreen_2.player.x / LoadMap.wTile * wMini,
				GameScreen_2.player.y / LoadMap.wTile * wMini, 0, 3, g);
		g.setColor(-16776961);
		// paint party
		if (Player.party != null) {
			for (int i = 0; i < Player.party.vecPartys.size(); i++) {
				ObjectParty objP = (ObjectParty) Player.party.vecPartys
						.elementAt(i);
				// Skips the player's own party entry and members on other maps.
				if (objP.name.compareTo(GameScreen_2.player.name) != 0) {
					if (objP.idMap == GameCanvas.loadmap.idMap) {
						AvMain.fraObjMiniMap.drawFrame(10, objP.x
								/ LoadMap.wTile * (wMini), objP.y
								/ LoadMap.wTile * (wMini), 0, 3, g);
					}
				}
			}
		}
		// paint help
		if (MiniMap.pHelp != null && MiniMap.pHelp.frame == GameCanvas.loadmap.idMap) {
			int x = MiniMap.pHelp.x;
			int y = MiniMap.pHelp.y;
			// Holds the help marker at least 3 pixels inside the visible area.
			if (x < miniCamera.xCam +3) {
				x = miniCamera.xCam +3;
			}
			if (x > miniCamera.xCam + maxX * wMini-3) {
				x = miniCamera.xCam + maxX * wMini-3;
			}
			if (y < miniCamera.yCam +3) {
				y = miniCamera.yCam +3;
			}
			if (y > miniCamera.yCam + maxY * wMini-3) {
				y = miniCamera.yCam + maxY * wMini-  3;
			}
			// Advances the marker one frame every two game ticks.
			WorldMapScreen.fraMyPos.drawFrame(GameCanvas.gameTick / 2
					% WorldMapScreen.fraMyPos.nFrame, x,
					y, 0, 3, g);
		}
		g.endClip();
		GameCanvas.resetTrans(g);
		if (GameScreen_2.infoGame.isMapArena(GameCanvas.loadmap.idMap)) {
			GameScreen_2.infoGame.paintSttArena(g, 10, 40, 20, 20);
		}
		GameScreen_2.infoGame.paintPos_minimap(g, GameCanvas.w, 0);
	}

	public void update() {
		if (typeEnd == 2) {
			imgtest = null;
			lastScreen.Show();
		} else if (typeEnd == 1) {
			// Shrinks at double speed. With maxX 60, minimap 20 and step 8, maxX goes 44, 28, 12,
			// then clamps to 20 and closes.
			if (maxX > GameCanvas.minimap.maxX) {
				maxX -= speedShowX * 2;
				if (maxX <= GameCanvas.minimap.maxX) {
					maxX = GameCanvas.minimap.maxX;
					typeEnd = 2;
				}
			}
			if (maxY > GameCanvas.minimap.maxY) {
				maxY -= speedShowY * 2;
				if (maxY <= GameCanvas.minimap.maxY) {
					maxY = GameCanvas.minimap.maxY;
					typeEnd = 2;
				}
			}
		} else {
			// Reaching the limit on either axis sets 0, but the other axis keeps growing until its
			// own limit.
			if (maxX < LimitX) {
				maxX += speedShowX;
				if (maxX >= LimitX) {
					maxX = LimitX;
					typeEnd = 0;
				}
			}
			if (maxY < LimitY) {
				maxY += speedShowY;
				if (maxY >= LimitY) {
					maxY = LimitY;
					typeEnd = 0;
				}
			}
		}
		lastScreen.update();
		// The first held key acts as back once and is cleared, so it does not repeat.
		for (int i = 0; i < GameCanvas.keyMyHold.length; i++) {
			if (GameCanvas.keyMyHold[i]) {
				cmdBack.perform();
				GameCanvas.clearKeyHold(i);
				break;
			}
		}
	}

	public void updatePointer() {
		if (GameCanvas.isPointerDown) {
			cmdBack.perform();
		}

	}

}
