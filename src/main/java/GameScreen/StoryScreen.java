/*
 * Plays the intro story page by page from T.story. mTypeStory gives each page's kind: 0 is text
 * scrolling upward, and anything else is a RunWord dialog chain. setTypeStory must run before
 * setContent, which loads the page at indexType and then advances it. The scroll limit or the
 * dialog end brings the next page; after the last page the game screen opens and every listed
 * quest begins. The next command and key 5 skip straight to the end.
 */
package GameScreen;

import Build_Indo.IndoServer;

import CLib.mFont;
import CLib.mGraphics;

import GameObjects.MainQuest;

import BraviVik.RunWord;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

public class StoryScreen extends MainScreen {

	String[] strcontent;
	int maxH, ypaint, indexType = 0, speed;
	RunWord run = new RunWord();
	public static int[] mTypeStory = null;
	private iCommand cmdNext;

	public static void setTypeStory() {
		// Three pages outside the Vietnamese-language and Indonesian-server cases, two otherwise.
		if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv)
			mTypeStory = new int[] { 0, 0, 0 };
		else
			mTypeStory = new int[] { 0, 0 };
	}

	public void setCmdnext() {
		if (cmdNext == null) {
			cmdNext = new iCommand(T.next, -1, this);
			cmdNext.caption = T.next;
			cmdNext.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd, null, cmdNext.caption);
			this.center = cmdNext;
		}
	}

	public void setContent() {
		setCmdnext();
		if (indexType >= mTypeStory.length) {
			GameCanvas.game.Show();
			GameCanvas.hLoad = GameCanvas.hh;
			indexType = 0;
			if (MainQuest.vecQuestList != null) {
				MainQuest qs;
				for (int i = 0; i < MainQuest.vecQuestList.size(); i++) {
					qs = (MainQuest) MainQuest.vecQuestList.elementAt(i);
					qs.beginQuest();
					GameScreen_2.player.Direction = 1;
				}
			}
			return;
		}
		// Text wraps at 220 px, or at w-10 on narrower screens.
		int wText = 220;
		if (wText > GameCanvas.w) {
			wText = GameCanvas.w - 10;
		}
		if (mTypeStory[indexType] == 0) {
			strcontent = mFont.tahoma_7b_white.splitFontArray(T.story[indexType], wText);
			// Text starts at hh+80 and must pass the clip top at hh-90; for example, 10 lines at
			// hText 15 scroll 330 px, and pages under 4 lines move 2 px per tick.
			maxH = strcontent.length * GameCanvas.hText + 180;
			speed = 1;
			if (strcontent.length < 4)
				speed = 2;
		} else
			run.startDialogChain(T.story[indexType], 0, GameCanvas.hw - wText / 2, GameCanvas.hh, 220, mFont.tahoma_7b_white);

		indexType++;
	}

	public StoryScreen() {

	}

	public void paint(mGraphics g) {
		g.setColor(0);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
		// Only a 180-px band centred on the screen shows text.
		g.setClip(0, GameCanvas.hh - 90, GameCanvas.w, 180);
		if (strcontent != null) {
			for (int f = 0; f < strcontent.length; f++) {
				mFont.tahoma_7b_white.drawString(g, strcontent[f], GameCanvas.hw, GameCanvas.hh + 80 + f * GameCanvas.hText - ypaint, 2, true);
			}
		} else if (run.dlgChainInfo != null) {
			run.paintText(g);
			GameCanvas.resetTrans(g);
			AvMain.Font3dWhite(g, T.next, GameCanvas.hw, GameCanvas.h - GameCanvas.hCommand / 2 - 4, 2);
		}
		g.endClip();
		super.paint(g);
	}

	public void update() {
		if (strcontent != null) {
			ypaint += speed;
			if (ypaint > maxH) {
				// strcontent is cleared before setContent so a dialog-type next page is painted
				// and updated.
				strcontent = null;
				setContent();
				ypaint = 0;
			}
		} else if (run.dlgChainInfo != null) {
			run.updateDlg();
		}
	}

	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case -1:
			// Skips the rest of the story.
			indexType = mTypeStory.length;
			setContent();
			break;
		}
	}

	public void updatekey() {
		// Pressing 5 skips the whole story; holding 5 in a dialog moves to the next page once the
		// chain's last step finishes.
		if (GameCanvas.keyMyPressed[5]) {
			indexType = mTypeStory.length;
			setContent();
			GameCanvas.clearKeyPressed(5);
		}
		if (run.dlgChainInfo != null) {
			if (GameCanvas.keyMyHold[5]) {
				if (run.nextDlgStep()) {
					run.dlgChainInfo = null;
					setContent();
					GameCanvas.clearKeyHold(5);
				}
			}
			super.updatekey();
		}
	}
}
