/*
 * Lists the entries of mSystem.listServer as a scrollable column of commands, each carrying its
 * row index as subIndex. Picking one closes any open session, stores and saves the server index,
 * shows the login screen and swaps text resources when the server's language differs, then asks
 * login to check again.
 */
package GameScreen;

import Build_Indo.IndoServer;

import Build_Usa.Usa_Server;

import CLib.Session_ME;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import BraviVik.MainList;
import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.AvMain;
import Model.T;
import Model.TE;
import Model.TIndo;
import Model.TSpain;

public class List_Ip_Server_Screen extends MainScreen {

	int x, y, w, h, idSelect, hItem;
	MainList list;
	mVector vecChoice = new mVector("List_Ip_Server_Screen vecchoice");
	String serverListStatus;

	public List_Ip_Server_Screen() {
		boolean checking = LogoScreen.refreshServerList();
		// The title shows the list source and server count, with "!" appended when
		// refreshServerList returned false.
		serverListStatus = LogoScreen.serverListSource
				+ ":" + mSystem.listServer.length + (checking ? "" : "!");
		hItem = GameCanvas.hCommand;
		this.w = GameCanvas.w - 20;
		if (w > 180)
			w = 180;
		// The list height is capped at four fifths of the canvas and the overflow becomes
		// MainList's scroll range; e.g. 10 servers at 20 pixels on a 200-pixel canvas give 200,
		// capped to 160, leaving 40 to scroll.
		this.h = mSystem.listServer.length * hItem;
		int realHCanvasOld = 0;
		if (h > GameCanvas.h / 5 * 4) {
			realHCanvasOld = h - GameCanvas.h / 5 * 4;
			h = GameCanvas.h / 5 * 4;
		}
		this.x = GameCanvas.hw - w / 2;
		// Shifting down half a row leaves space for the title row, which paint draws at y - hItem.
		this.y = GameCanvas.hh - h / 2 + hItem / 2;
		vecChoice.removeAllElements();
		for (int i = 0; i < mSystem.listServer.length; i++) {
			vecChoice.addElement(new iCommand(mSystem.listServer[i][0], 0, i,
					this));
		}
		if (GameCanvas.isTouch)
			idSelect = -1;
		list = new MainList(x, y, w, h, hItem, mSystem.listServer.length,
				realHCanvasOld, idSelect, vecChoice);
	}

	public void checkIPSV() {
	}

	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case 0:
			if (Session_ME.gI().connected) {
				Session_ME.gI().close();
			}
			GameCanvas.IndexServer = (byte) subIndex;
			LoginScreen.saveIndexServer();
			GameCanvas.login.Show();
			boolean languageOld = GameCanvas.isVNLanguage;
			// Language value 0 for the chosen server selects Vietnamese; a change reloads texts
			// and warns the user.
			GameCanvas.isVNLanguage = GameCanvas.langServer[GameCanvas.IndexServer] == 0;
			if (GameCanvas.isVNLanguage != languageOld) {
				LogoScreen.setChangeLang();
				GameCanvas.start_Ok_Dialog(T.TchangSv);
			}
			if (GameCanvas.isVNLanguage) {
				LoginScreen.isPaintHotLine = true;
			} else {
				LoginScreen.isPaintHotLine = false;
			}
			if (IndoServer.isIndoSv) {
				LoginScreen.isPaintHotLine = false;
				GameCanvas.t = new TIndo();
				LogoScreen.setChangeLang();
				if (mSystem.isIphone)
					;
			}

			// On this build, index 0 loads TE texts and index 1 TSpain; other indexes keep the
			// current texts.
			if (Usa_Server.isUsa_server) {
				LoginScreen.isPaintHotLine = false;
				if (GameCanvas.IndexServer == 0)
					GameCanvas.t = new TE();
				else if (GameCanvas.IndexServer == 1) {
					GameCanvas.t = new TSpain();
				}
				LogoScreen.setChangeLang();
			}
			GameCanvas.login.checkLoginAgain(GameCanvas.IndexServer);
			break;
		}
	}

	public void paint(mGraphics g) {
		BackGround.paint(g);
		if (PaintInfoGameScreen.paint18plush == 0) {
			if (!mSystem.isIphone)
				g.drawImage(AvMain.img18Plus, 0, 0, 0, false);
		} else if (PaintInfoGameScreen.paint18plush == 1) {
			PaintInfoGameScreen.paintinfo18plush(g);
		}
		BackGround.paintLight(g);
		paintFormList(g, x, y - hItem, w, h + hItem, T.listserver
				+ " [" + serverListStatus + "]");
		// Drawing is clipped to the list box and shifted up by the list's scroll offset cmx.
		g.setClip(x, y, w, h);
		g.saveCanvas();
		g.ClipRec(x, y, w, h);
		g.translate(0, -list.cmx);
		if (idSelect > -1) {

			paintFocus(g);
		}
		for (int i = 0; i < vecChoice.size(); i++) {
			iCommand cmd = (iCommand) vecChoice.elementAt(i);
			mFont.tahoma_7b_white.drawString(g, cmd.caption,
					x + w / 2, y + hItem / 2 + i * hItem - 6, 2, true);
			// A separator is drawn beneath every row except the last.
			if (i < vecChoice.size() - 1) {
				g.setColor(AvMain.color[4]);
				g.fillRect(x + 8, y + (i + 1) * hItem - 1, w - 16, 1, true);
			}

		}
		mGraphics.resetTransAndroid(g);
		g.restoreCanvas();
		g.endClip();
	}

	public void paintFocus(mGraphics g) {
		g.setColor(-3689060);
		// A 22-pixel band centred vertically on the selected row.
		g.fillRect(x + 5, y + idSelect * hItem + hItem / 2 - 11,
				w - 10, 22, false);
	}

	public void update() {
		list.updateMenu();
		// The selection mirrors the list's value and falls back to -1 when it points past the last
		// entry.
		idSelect = list.value;
		if (idSelect >= vecChoice.size()) {
			idSelect = -1;
			list.value = -1;
		}
		BackGround.updateSky();
	}

}
