/*
 * A quest tab that lists either the player's in-progress quests, grouped into main and sub quests,
 * or the finished quests, with a "view map" row after the list and a detail panel for the selected
 * quest. resetTab computes maxSize and the scroll limit hmax from the static quest vectors for the
 * current tabSelect. updatekey and updatePointer change idSelect or tabSelect and then call
 * setPaint, which rebuilds questCurrent and the wrapped detail lines through QuestSelect. paint
 * and paintInfoQuest draw only from those fields. The code treats idSelect == maxSize as the map
 * row.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.CatalogyMonster;
import GameObjects.MainMonster;
import GameObjects.MainQuest;

import GameScreen.MainScreen;
import GameScreen.MapScr;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

import netcommand.global.GlobalService;

public class TabQuest  extends MainTabNew{
	Scroll scr = new Scroll();
	/**
	 * Selected row index across all visible quest rows. Group titles are not counted, and the
	 * value maxSize selects the map button.
	 */
	int idSelect;
	int maxSize;
	/**
	 * Largest vertical camera offset for the list, derived in resetTab from the row count.
	 */
	int hmax;
	/**
	 * Points at the most recently constructed instance.
	 */
	static TabQuest me;
	/**
	 * Horizontal offset that centres the two side-by-side tab headers, each wMainTab wide, inside
	 * wblack.
	 */
	int xdich;
	int wMainTab;
	int xselect;
	/**
	 * Height of one list row: text height, or command height on touch devices so rows are easier
	 * to tap.
	 */
	int HQuest;
	int tabSelect = 0;//0:dang lam ,1: đã hoan thanh
	/**
	 * Command ids are routed to commandPointer: -1 back, 0 map, 1 read, 2 cancel. The cancel
	 * confirmation uses id 3.
	 */
	iCommand cmdView;
	iCommand cmdRead;
	iCommand cmdBack;
	iCommand  cmdCancle;
	/**
	 * Map button position recorded by paint in camera-translated coordinates; updatePointer
	 * subtracts yCam to hit-test it.
	 */
	int xMap;
	int yMap;
	/**
	 * Names indexed by the ids in mIdQuest for non-monster quests. While null, progress lines show
	 * only the counts.
	 */
	public static String[] nameItemQuest=null;
	/**
	 * Commands drawn and fed pointer input inside the detail panel. setPaint refills it, and on
	 * touch it holds only cmdCancle.
	 */
	mVector vecListCmd = new mVector("TabQuest vecListCmd");
	public TabQuest(String name) {
		typeTab = 4;
		me = this;
		nameTab = name;
		HQuest = GameCanvas.hText;
		if (GameCanvas.isTouch)
			HQuest = GameCanvas.hCommand;
		// Top-left of the scrolling list area; paint clips to it with size wblack by hblack.
		xBegin = xTab + wOneItem + wOne5 * 3;
		yBegin = yTab + GameCanvas.h / 5 + wOneItem;
		// Runs before the commands are created, so init's non-touch assignment of right sees a
		// null cmdBack on this first call.
		init();
		cmdView = new iCommand(T.view, 0, this);
		cmdRead = new iCommand(T.read, 1, this);
		cmdBack = new iCommand(T.back, -1, this);
		cmdCancle = new iCommand(T.cancel, 2, this);
		// Places the cancel button near the bottom of the detail panel. Layouts where is320 is
		// true use fraButton2 and sit 10 pixels up instead of 15.
		int y = ylongwidth + hSmall;
		int x = xlongwidth;

		cmdCancle.setPos(x + longwidth / 2, y - 15, null,cmdCancle.caption);
		if (is320)
			cmdCancle.setPos(cmdCancle.xCmd, y - 10,
					PaintInfoGameScreen.fraButton2,cmdCancle.caption);
		if (GameCanvas.isTouch)
			cmdBack.caption = T.close;
	}
	@Override
	public void init() {
		// Must come before the xdich line because resetTab is what sets wMainTab.
		resetTab(true);
		xdich = (wblack - 2 * wMainTab) / 2;
		if(!GameCanvas.isTouch)
			right = cmdBack;
		// Clears any detail panel left from a previous opening so nothing stale is drawn before
		// setPaint runs.
		this.name = null;
		this.mContent = null;
		this.mPlusContent = null;
		this.questCurrent = null;
		listContent = null;
		super.init();
	}

	@Override
	public void backTab() {
		// Leaving the tab drops list focus and selection, so reopening starts at the headers.
		Focus = 0;
		idSelect = 0;
		super.backTab();
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case -1:
			backTab();
			break;
		case 0:
			MapScr.gI().Show();
			break;
		case 1:
			MainQuest quest = QuestSelect();
			if (quest != null)
				GameCanvas.start_Quest_DialogRead(quest);
			break;
		case 2:
			// Without a selected quest there is nothing to cancel; the early return also skips
			// super.commandPointer.
			if (questCurrent == null)
				return;
			// Asks for confirmation; the dialog's command uses id 3, which comes back to this
			// method.
			GameCanvas.start_Left_Dialog(T.hoihuyQuest
					+ questCurrent.name, new iCommand(T.cancel, 3,
					this));
			break;

		case 3:
			if (questCurrent == null)
				return;
			// Sends the quest id, 0 for a main quest or 1 for a sub quest, and action 2. The list
			// is then re-measured and the dialog closed.
			GlobalService.gI().quest((short) questCurrent.ID,
					(byte) (questCurrent.isMain ? 0 : 1), (byte) 2);
			mSystem.println("huy nhiem vu ");
			resetTab(true);
			GameCanvas.end_Dialog();
			break;
		}
		super.commandPointer(index, subIndex);
	}

	/**
	 * Maps idSelect onto the in-progress vectors, main quests first, then builds the quest's
	 * strShowDialog text on the quest object itself. Example: 2 main and 3 sub quests with
	 * idSelect 3 gives sub index 1. Any index outside 0..sizeMain+sizeSub-1, including the map
	 * row, returns null.
	 */
	public MainQuest QuestSelect() {
		MainQuest quest = null;
		int sizeMain = MainQuest.vecQuestDoing_Main.size();
		int sizeSub = MainQuest.vecQuestDoing_Sub.size();
		if (idSelect < 0 || idSelect >= sizeMain + sizeSub)
			return null;
		if (idSelect < sizeMain) {
			quest = (MainQuest) MainQuest.vecQuestDoing_Main
					.elementAt(idSelect);
			quest.strShowDialog = quest.strShortDetail;
			// Only types 0 and 1 get progress lines. Type 1 names come from the monster catalogue,
			// and type 0 names from nameItemQuest.
			if (quest.typeQuest == 0
					|| quest.typeQuest == 1) {
				quest.strShowDialog += "\n " + T.mucdohoanthanh;
				for (int i = 0; i < quest.mIdQuest.length; i++) {
					String name = "";
					if (quest.typeQuest == 1) {
						CatalogyMonster monster = MainMonster
								.getCatalogyMonster((short) quest.mIdQuest[i]);
						if (monster != null)
							name = monster.name;
					} else
						{
							if(nameItemQuest != null )
							name = nameItemQuest[quest.mIdQuest[i]];
						}
					// One line per target, e.g. name "Wolf", got 3, total 10 gives "\n Wolf:
					// 3/10". An empty name drops the colon, giving "\n 3/10".
					quest.strShowDialog += "\n "
							+ name
							+ (name.equals("") ? "" : ": ")
							+ quest.mQuestGot[i] + "/"
							+ quest.mtotalQuest[i];
				}
			}
		} else {
			quest = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(idSelect
					- sizeMain);
			quest.strShowDialog = quest.strShortDetail;
			if (quest.typeQuest == 0
					|| quest.typeQuest == 1) {
				quest.strShowDialog += "\n " + T.mucdohoanthanh;
				for (int i = 0; i < quest.mIdQuest.length; i++) {
					String name = "";
					if (quest.typeQuest == 1) {
						if (MainMonster
								.getCatalogyMonster((short) quest.mIdQuest[i]) != null) {
							CatalogyMonster monster = MainMonster
									.getCatalogyMonster((short) quest.mIdQuest[i]);
							if (monster != null)
								name = monster.name;
						}
					} else if (nameItemQuest != null)
						name = nameItemQuest[quest.mIdQuest[i]];
					quest.strShowDialog += "\n "
							+ name
							+ (name.equals("") ? "" : ": ")
							+ quest.mQuestGot[i] + "/"
							+ quest.mtotalQuest[i];
				}
			}
		}
		return quest;
	}

	MainQuest questCurrent;

	@Override
	public void setPaint() {
		// A zero longwidth means there is no detail panel, so the selection's text is not built.
		if (longwidth == 0)
			return;
		int yplus  ;
		vecListCmd.removeAllElements();
		questCurrent = QuestSelect();
		if (questCurrent != null) {
			name = questCurrent.name;
			// Wraps the dialog text to the panel width minus an 8-pixel margin.
			mContent = mFont.tahoma_7_white.splitFontArray(questCurrent.strShowDialog, longwidth
			 	- 8);
			// Estimates scroll length from the character count times line height, minus the
			// visible height less two button heights. Example: 40 chars, hText 12, hMaxContent
			// 200, hButtonCmd 30 gives 480 - 140 = 340. Negative results clamp to 0.
			yplus = questCurrent.strShowDialog.length() * GameCanvas.hText
					- (hMaxContent - iCommand.hButtonCmd*2);
			if (yplus < 0)
				yplus = 0;
			listContent = new ListNew(xlongwidth, ylongwidth, longwidth,
					hMaxContent,  0, 0, yplus);
			if (GameCanvas.isTouch) {
				vecListCmd.addElement(cmdCancle);
			}
			mPlusContent = null;
		}else{
			this.name = null;
			this.mContent = null;
			this.mPlusContent = null;
			this.questCurrent = null;
		}
	}

	@Override
	public void paint(mGraphics g) {
		int xText = xTab + wOneItem + wOne5 * 3 + xdich;
		int yText = yTab + GameCanvas.h / 5 + wOne5;
		// Draws the unfocused header in the other slot: the left slot belongs to tab 0 and the
		// right slot to tab 1.
		if (tabSelect == 0) {
			paintTabBig(g, xText + wMainTab, yText - 1, wMainTab);
			mFont.tahoma_7_white.drawString(g, T.mQuest[1], xText
					+ wMainTab + wMainTab / 2, yText + wOneItem / 2
					- 7, 2, false);
		} else {
			paintTabBig(g, xText, yText - 1, wMainTab);
			mFont.tahoma_7_white.drawString(g, T.mQuest[0], xText
					+ wMainTab / 2, yText + wOneItem / 2
					- 7, 2, false);
			xText = xText + wMainTab;
		}
		xselect = xText;
		paintTabFocus(g, xselect, yText - 1, wMainTab);
		mFont temp = mFont.tahoma_7b_white;
		// Focused header text is bold only while focus is in the list, that is when Focus is not
		// 0.
		if (Focus == 0)
			temp = mFont.tahoma_7_white;
		temp.drawString(g, T.mQuest[tabSelect], xselect + wMainTab
				/ 2, yText + wOneItem / 2
				- 7, 2, false);
		// Clips to the list area and shifts by the sub camera so rows scroll; endClip at the end
		// undoes the clip.
		g.setClip(xBegin, yBegin, wblack, hblack);
		g.translate(0, -MainScreen.cameraSub.yCam);
		// quest list
		int y = yBegin + 4;
		int x = xBegin + 4;
		// Counts quest rows only, so it matches idSelect. After the loops it equals maxSize, the
		// map row's index.
		int i = 0;
		if (maxSize == 0) {
			paintRong(g, x + wblack / 2 - 4, y + wOne5);
			y = y + HQuest;
		} else if (tabSelect == 1) {
			{
				for (int j = 0; j < MainQuest.vecQuestFinish.size(); j++) {
					// In the finished tab, the selected quest expands with its mstrHelp lines,
					// each hText high; resetTab adds these lines to its height.
					if (Focus == 1 && idSelect == i)
						g.drawRegion(AvMain.imgSelect, 0, 0, 12, 16, 4, x
								- GameCanvas.gameTick % 3, y, 0, true);
					MainQuest q = (MainQuest) MainQuest.vecQuestFinish
							.elementAt(j);
					mFont.tahoma_7b_white.drawString(g, q.name, x + 18, y, 0,
							true);
					if (Focus == 1 && idSelect == i)
						for (int kj = 0; kj < q.mstrHelp.length; kj++) {
							y += GameCanvas.hText;
							mFont.tahoma_7_white.drawString(g, q.mstrHelp[kj],
									x + 7 + 18, y, 0, true);
						}
					y += HQuest;
					i++;
				}
			}
		} else {
			if (MainQuest.vecQuestDoing_Main.size() > 0) {
				AvMain.Font3dWhite(g, T.mainQuest, x, y, 0);
				y = y + HQuest;
				for (int j = 0; j < MainQuest.vecQuestDoing_Main.size(); j++) {
					if (Focus == 1 && idSelect == i)
						g.drawRegion(AvMain.imgSelect, 0, 0, 12, 16, 4, x
								- GameCanvas.gameTick % 3, y, 0, false);
					MainQuest q = (MainQuest) MainQuest.vecQuestDoing_Main
							.elementAt(j);
					mFont.tahoma_7b_white.drawString(g, q.name, x + 18, y, 0,
							false);
					y = y + HQuest;
					i++;
				}
			}
			if (MainQuest.vecQuestDoing_Sub.size() > 0) {
				AvMain.Font3dWhite(g, T.subQuest, x, y, 0);
				y = y + HQuest;
				for (int j = 0; j < MainQuest.vecQuestDoing_Sub.size(); j++) {
					MainQuest q = (MainQuest) MainQuest.vecQuestDoing_Sub
							.elementAt(j);
					if (Focus == 1 && idSelect == i)
						g.drawRegion(AvMain.imgSelect, 0, 0, 12, 16, 4, x
								- GameCanvas.gameTick % 3, y, 0, false);
					mFont.tahoma_7b_white.drawString(g, q.name, x + 18, y, 0,
							false);
					y = y + HQuest;
					i++;
				}
			}
		}
		// The map button sits half a row below the last row. It is highlighted when idSelect
		// equals the final row count i.
		int yMapTemp = y + HQuest / 2;
		if (Focus == 1 && idSelect == i) {

			g.setColor(color[3]);
			g.fillRect(xBegin + wblack / 2 - 48 - 1, yMapTemp - 1, 98, 18,
					false);
		}
		xMap = xBegin + wblack / 2 - 48;
		yMap = yMapTemp;
		if (GameCanvas.lowGraphic) {
			paintRectLowGraphic(g, xMap, yMap, 96, 16, 4);
		} else {
			// Four 24-pixel tiles make the 96-pixel-wide button.
			for (int j = 0; j < 4; j++) {
				g.drawRegion(imgTab[8], 0, 0, 24, 16, 0, xMap + 24 * j, yMap,
						0, false);
			}
		}
		mFont.tahoma_7_white.drawString(g, T.viewMap, xBegin
				+ wblack / 2, yMapTemp + 2, 2, false);
		// The detail panel and its commands are drawn only when the panel exists, the list has
		// focus and a quest is selected.
		if (longwidth > 0)
			if (Focus == 1 && name != null) {
				paintInfoQuest(g);
				if (vecListCmd != null)
					for (int j = 0; j < vecListCmd.size(); j++) {
						iCommand cmd = (iCommand) vecListCmd.elementAt(j);
						cmd.paint(g, cmd.xCmd, cmd.yCmd);
					}
			}
		g.endClip();
	}

	public void paintInfoQuest(mGraphics g) {
		int len = 4;
		TabScreenNew.timeRepaint = 10;
		GameCanvas.resetTrans(g);
		int x = xlongwidth;
		int y = ylongwidth;
		paintNameItem(g, x + longwidth / 2, y - 5 + wOneItem / 2, longwidth,
				name, colorName);
		g.setClip(x + 1, y + 1, longwidth - 2, hSmall - 2);// paint nen
		 g.saveCanvas() ;
		 // Limits drawing to the content area below the title; restoreCanvas later must pair with
		 // this saveCanvas.
		 g.ClipRec(x, y+ wOneItem + 2 - GameCanvas.hText+ ( wOneItem - GameCanvas.hText + GameCanvas.hText / 4), longwidth ,
		 hMaxContent - wOneItem - 2-iCommand.hButtonCmd/2 )   ;
		y = y
		 + ( wOneItem - GameCanvas.hText+ GameCanvas.hText / 4);
		GameCanvas.resetTrans(g);
		// Sets up the scroll for mContent.length + 2 rows, each hText + 2 high.
		scr.setStyle(mContent.length + 2, GameCanvas.hText + 2, x,
		 y +wOneItem + 2 -GameCanvas.hText *2, longwidth ,
		 hMaxContent +GameCanvas.hText , true, 1);
		scr.setClip(g, x, y +wOneItem + 2 -GameCanvas.hText ,
		 longwidth , hMaxContent - wOneItem - 2-iCommand.hButtonCmd/2 );

		if (mContent != null)
			for (int j = 0; j < mContent.length; j++) {
				if (mContent[j] != null) {
					mFont temp = null;
					// mcolor gives a per-line colour. Optional mSubContent text is drawn 5 pixels
					// right of the main line in mSubColor.
					if (mcolor != null)
						temp = setTextColor(mcolor[j]);
					else
						temp = mFont.tahoma_7_white;
					temp.drawString(g, mContent[j], x + len, y + 2
							+ (j + 1) * GameCanvas.hText, 0, true);
					if (mSubContent != null) {
						int xLen = 5 + temp.getWidth(mContent[j]);
						temp = setTextColor(mSubColor[j]);
						temp.drawString(g, mSubContent[j], x + len + xLen, y
								+ 2 + (j + 1) * GameCanvas.hText, 0, true);
					}
				}
			}
		 mGraphics.resetTransAndroid(g) ;
		 g.restoreCanvas() ;
		g.endClip();
		GameCanvas.resetTrans(g);
	}

	/**
	 * Tiles the header in 32-pixel pieces: a left cap, middle fills, and a mirrored right cap
	 * aligned to the right edge. Example: w 96 gives caps at x and x+64 and fills at x+32 and
	 * x+64; the right cap overlaps the last fill.
	 */
	public void paintTabFocus(mGraphics g, int xTG, int yTG, int w) {
		if (GameCanvas.lowGraphic)
			paintRectLowGraphic(g, xTG, yTG, w, 32, 2);
		else {
			for (int j = 0; j <= w / 32; j++) {
				if (j == 0)
					g.drawImage(imgTab[9], xTG, yTG, 0, false);
				else if (j == w / 32)
					g.drawRegion(imgTab[9], 0, 0, 32, 32, 2, xTG + w - 32, yTG,
							0, false);
				else
					g.drawImage(imgTab[2], xTG + j * 32, yTG, 0, false);
			}
		}
	}

	/**
	 * Same tiling as paintTabFocus, at height wOneItem - wOne5 + 1, which matches the header hit
	 * boxes in updatePointer.
	 */
	public void paintTabBig(mGraphics g, int xTG, int yTG, int w) {
		if (GameCanvas.lowGraphic)
			paintRectLowGraphic(g, xTG, yTG, w, wOneItem - wOne5 + 1, 3);
		else {
			for (int j = 0; j <= w / 32; j++) {
				if (j == 0)
					g.drawRegion(imgTab[11], 0, 0, 32, wOneItem - wOne5 + 1, 0,
							xTG, yTG, 0, false);
				else if (j == w / 32)
					g.drawRegion(imgTab[11], 0, 0, 32, wOneItem - wOne5 + 1, 2,
							xTG + w - 32, yTG, 0, false);
				else
					g.drawRegion(imgTab[10], 0, 0, 32, wOneItem - wOne5 + 1, 0,
							xTG + j * 32, yTG, 0, false);
			}

		}
	}

	@Override
	public void update() {
		ScrollResult r = scr.updateKey();
		if (!r.isDowning && r.isFinish) {
		}
		if (!r.isFinish && GameCanvas.isKeyPressed(5)) {
		}
		// Advances the detail scroll and the list camera each frame before the base class update.
		scr.updatecm();
		MainScreen.cameraSub.UpdateCamera();
		super.update();
	}

	@Override
	public void updatekey() {
		if (Focus == 1) {
			// Keeps the old selection so the camera moves only when the selection actually
			// changes.
			int sizeOld = idSelect;
			if (GameCanvas.keyMyHold[2]) {
				idSelect--;
				GameCanvas.clearKeyHold(2);
			} else if (GameCanvas.keyMyHold[8]) {
				idSelect++;
				GameCanvas.clearKeyHold(8);
			}
			// Key 4 on tab 0 returns focus to the headers; on tab 1 it switches back to tab 0. Key
			// 6 toggles between the tabs.
			if (GameCanvas.keyMyHold[4]) {
				if (tabSelect == 0) {
					Focus = 0;
					idSelect = 0;
				} else {
					tabSelect = 0;
					resetTab(true);
				}
				GameCanvas.clearKeyHold(4);
			} else if (GameCanvas.keyMyHold[6]) {
				if (tabSelect == 1){
					tabSelect = 0;
					resetTab(true);
				}else{
					tabSelect = 1;
					resetTab(true);
				}
				GameCanvas.clearKeyHold(6);
			}
			// With no quests the selection is forced to 0; otherwise resetSelect decides the final
			// index.
			idSelect = maxSize > 0 ? resetSelect(idSelect, maxSize, true) : 0;
			setPaint();
			if (tabSelect == 1){
				if (!GameCanvas.isTouch) {
					if (idSelect < maxSize) {// dang view
						if (center != null)
							center = null;
					} else if (center != cmdView) {
						center = cmdView;
						TabScreenNew.timeRepaint = 10;
					}
					if (left != null)
						left = null;
				}
				if (sizeOld != idSelect) {
					// Re-measures without a tween because the newly selected finished quest
					// expands and changes the list height.
					resetTab(false);// tinh camera
					if (idSelect == maxSize) {
						MainScreen.cameraSub.moveCamera(0,
								MainScreen.cameraSub.yLimit);
					} else {
						MainQuest q = (MainQuest) MainQuest.vecQuestFinish
								.elementAt(idSelect);
						// Centres the expanded row, e.g. idSelect 2, HQuest 20, 3 help lines,
						// hText 12, hblack 100 gives 40 + 36 - 50 = 26.
						MainScreen.cameraSub.moveCamera(0, idSelect * HQuest
								+ q.mstrHelp.length * GameCanvas.hText - hblack
								/ 2);
					}
				}
			} else {
				if (idSelect < maxSize) {// dang view
					if (!GameCanvas.isTouch){
						if (center != cmdRead){
							center = cmdRead;
							TabScreenNew.timeRepaint = 10;
						}
						if (sizeOld != idSelect)
							MainScreen.cameraSub.moveCamera(0,
									(idSelect + 2) * HQuest - hblack / 2);
					}
				} else {
					if (center != cmdView && !GameCanvas.isTouch) {
						center = cmdView;
						TabScreenNew.timeRepaint = 10;
						if (sizeOld != idSelect)
							MainScreen.cameraSub.moveCamera(0,
									MainScreen.cameraSub.yLimit);
						if (left != null)
							left = null;
					}
				}
			}
		}
		super.updatekey();
	}

	public void resetTab(boolean isTween) {
		TabScreenNew.timeRepaint = 10;
		// line counts rows to scroll: quest rows, plus group titles or expanded help lines, plus 2
		// for the map row and its gap.
		int line = 0;
		int plus = 0;
		if (tabSelect == 0) {
			maxSize = MainQuest.vecQuestDoing_Main.size()
					+ MainQuest.vecQuestDoing_Sub.size();
			line += maxSize;
			plus += (MainQuest.vecQuestDoing_Main.size() > 0) ? 1 : 0;
			plus += (MainQuest.vecQuestDoing_Sub.size() > 0) ? 1 : 0;
			line += (plus + 2);
		} else {
			maxSize = MainQuest.vecQuestFinish.size();
			line += maxSize;
			if (idSelect < maxSize) {
				MainQuest quest = (MainQuest) MainQuest.vecQuestFinish
						.elementAt(idSelect);
				line += 2 + quest.mstrHelp.length;
			} else
				line += 2;
		}
		// Example: 2 main and 3 sub quests give 5 + 2 + 2 = 9 lines; with HQuest 20 and hblack
		// 150, hmax = 180 - 150 + 5 = 35.
		hmax = line * HQuest - hblack + 5;
		if (hmax < 0)
			hmax = 0;
		wMainTab = 3 * wOneItem;
		// A tween resets the whole camera through setAll; otherwise only the limit changes and the
		// current offset is kept.
		if (isTween)
			MainScreen.cameraSub.setAll(0, hmax, 0, 0);
		else
			MainScreen.cameraSub.yLimit = hmax;
	}

	private void paintRong(mGraphics g, int x, int y) {
		mFont.tahoma_7_white.drawString(g, T.khongconhiemvu, x, y,
				2, false);
	}
	boolean isTran = false;
	int yCambegin = 0 ;
	
	public void updatePointer() {
		if (GameCanvas.isPointerSelect) {
			int xText = xTab + wOneItem + wOne5 * 3 + xdich;
			int yText = yTab + GameCanvas.h / 5 + wOne5;
			// Header hit boxes match the rectangles drawn by paintTabBig; a hit consumes the
			// touch.
			if (GameCanvas.isPoint(xText, yText, wMainTab, wOneItem - wOne5 + 1)) {
				if (tabSelect != 0){
					tabSelect = 0;
					resetTab(true);
				}
				GameCanvas.isPointerSelect = false;
			} else if (GameCanvas.isPoint(xText + wMainTab, yText, wMainTab,
					wOneItem - wOne5 + 1)) {
				if (tabSelect != 1){
					tabSelect = 1;
					resetTab(true);
				}
				GameCanvas.isPointerSelect = false;
			}
		}
		if (GameCanvas.isPointerSelect) {
			// The hit box is 24 high, starting 4 above the 16-pixel button, and is shifted by yCam
			// because yMap was recorded while translated.
			if (GameCanvas.isPoint(xMap, yMap - MainScreen.cameraSub.yCam - 4,
					96, 24)) {
				GameCanvas.isPointerSelect = false;
				cmdView.perform();
			}
		}
		if (maxSize > 0){
			if (GameCanvas.isPointSelect(xBegin, yBegin, wblack, hblack)) {
				if (tabSelect == 0) {
					// Skips the first group title, then converts the tap to a row index in
					// scrolled coordinates.
					int yHelp = yBegin + 4 + HQuest;
					int index = (GameCanvas.py - yHelp + MainScreen.cameraSub.yCam)
							/ HQuest;
					// With both groups shown, the sub title sits at index mainSize and maps to -1,
					// and later rows shift down one. Example: 2 main quests: index 2 is the title
					// and index 3 becomes 2, the first sub quest.
					if (MainQuest.vecQuestDoing_Main.size() > 0
							&& MainQuest.vecQuestDoing_Sub.size() > 0) {
						if (index == MainQuest.vecQuestDoing_Main.size())
							index = -1;
						else if (index > MainQuest.vecQuestDoing_Main.size())
							index -= 1;
					}
					if (index > -1 && index <= maxSize) {
						// A second tap on the selected row opens the read dialog, but only when
						// there is no side detail panel.
						if (index == idSelect) {
							if (longwidth == 0 && idSelect < maxSize)
								cmdRead.perform();
						} else {
							idSelect = index;
							idSelect = resetSelect(idSelect, maxSize, false);
						}
						GameCanvas.isPointerSelect =false;
					}
					setPaint();
				} else {
					// Rows above the selection map directly. Taps below the expanded selection
					// subtract the height of its help lines before converting to rows.
					int index = (GameCanvas.py - yBegin + MainScreen.cameraSub.yCam)
							/ HQuest;
					if (index < idSelect) {
						idSelect = index;
					} else if (idSelect < maxSize) {
						MainQuest quest = (MainQuest) MainQuest.vecQuestFinish
								.elementAt(idSelect);
						index = yBegin + idSelect * HQuest
								+ quest.mstrHelp.length * GameCanvas.hText;
						if (index < GameCanvas.py + MainScreen.cameraSub.yCam) {
							idSelect = idSelect
									+ (GameCanvas.py
											+ MainScreen.cameraSub.yCam - index)
									/ HQuest;

							idSelect = resetSelect(idSelect, maxSize, false);
							GameCanvas.isPointerSelect = false;
						}
					}
					setPaint();
				}
			}
			// Drag scrolling: the first move records the camera start. Later moves set yTo to
			// start plus drag distance, clamped to 0..yLimit.
			if (GameCanvas.isPointerMove) {
				if (hmax > 0
						&& GameCanvas.pxLast > xBegin
						&& GameCanvas.pxLast < xBegin + wblack
						&& GameCanvas.pyLast > yBegin
						&& GameCanvas.pyLast < yBegin + hblack) {
					if (!isTran) {
						isTran = true;
						yCambegin = MainScreen.cameraSub.yCam;
					} else {
						MainScreen.cameraSub.yTo = yCambegin
								+ (GameCanvas.pyLast - GameCanvas.py);
						if (MainScreen.cameraSub.yTo > MainScreen.cameraSub.yLimit)
							MainScreen.cameraSub.yTo = MainScreen.cameraSub.yLimit;
						if (MainScreen.cameraSub.yTo < 0)
							MainScreen.cameraSub.yTo = 0;
						TabScreenNew.timeRepaint = 10;
					}
				}
			} else {
				// Releasing clears the drag so the next drag records a fresh start.
				isTran = false;
				yCambegin = 0;
			}
			
			// Detail commands take pointer input only while the detail panel is shown, matching
			// the condition in paint.
			if (vecListCmd != null && Focus == 1 && name != null)
				for (int j = 0; j < vecListCmd.size(); j++) {
					iCommand cmd = (iCommand) vecListCmd.elementAt(j);
					cmd.updatePointer();
				}                                   
		}
		super.updatePointer();
	}
}
