/*
 * Shows another player's profile on top of the previous screen: name, clan icon, level, HP, pet
 * and character sprite, and a 6×2 grid of equipment slots read from the static vecEquipShow table.
 * indexTab switches between two pages of slots (offset 0 or 12), and idSelect marks the chosen
 * cell. Changing the selection resets MainTabNew.timePaintInfo, which update counts up to
 * timeRequest before setPaintInfo and setYCon lay out the item tooltip. Soft keys and a popup menu
 * send chat, friend, party, trade, duel and clan requests naming showObject through GlobalService.
 * init must run before showing to set type and the soft keys.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainClan;
import GameObjects.MainObject;
import GameObjects.PetItem;
import GameObjects.Player;

import BraviVik.ListNew;
import BraviVik.MainTabNew;
import BraviVik.TabMySeftNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class Info_Other_Player extends MainScreen {

	public static PetItem showPet = new PetItem();
	public static MainObject showObject = new MainObject();
	/**
	 * Keys are the decimal string of slot index plus indexTab, so slot 3 on the second page is
	 * looked up as "15".
	 */
	public static mHashtable vecEquipShow = new mHashtable();
	/**
	 * xbegin/ybegin is the top-left of a square panel of side wScreen; numW×numH is the slot grid
	 * and hitem the spacing between text rows.
	 */
	int xbegin, ybegin, wScreen, numW, numH, hitem;
	/**
	 * -1 means no cell is selected, which is the starting state on touch screens.
	 */
	int idSelect;
	int xEquip, yEquip;
	iCommand cmdClose, cmdMenu, cmdChat, cmdAddF, cmdParty, cmdBuy_Sell,
			cmdOkThachDau, cmdThachDau, cmdBuyFastionItem, cmdAddClan;
	iCommand cmdback, cmdnext;
	MainTabNew maintab;
	public static byte VIEW = 0;
	public static byte THACH_DAU = 1;
	public static byte THACH_DAU_INFO = 100;

	/**
	 * Any value other than THACH_DAU passed to init is stored as VIEW.
	 */
	byte type;
	int wsize;
	/**
	 * Either 0 (first equipment page) or 12 (second page); it is added to the cell index for every
	 * lookup in vecEquipShow.
	 */
	int indexTab = 0;
	/**
	 * While non-null, update feeds it to updateContent every frame to drive the tooltip timer.
	 */
	Item itemSelect;

	@Override
	public void Show(MainScreen lastScreen) {
		super.Show(lastScreen);
		if (!GameCanvas.isTouch) {
			idSelect = 0;
			itemSelect = (Item) vecEquipShow.get("" + (idSelect + indexTab));
		} else
			idSelect = -1;
		// Dropping listContent discards any scrolling tooltip left from the previous showing.
		maintab.listContent = null;
		itemSelect = null;
	}

	/**
	 * Layout example: wScreen 180 puts the panel 90 pixels either side of the canvas centre, and
	 * yEquip lands at 180/3*2 = 120 pixels below ybegin. Without touch the panel is raised by half
	 * a button height to leave room for the soft keys.
	 */
	public Info_Other_Player() {
		maintab = new MainTabNew();
		wScreen = 180;
		wsize = MainTabNew.wOneItem;
		if (GameCanvas.isSmallScreen) {
			wScreen = 160;
		}
		hitem = 12;
		numW = 6;
		numH = 2;
		xbegin = GameCanvas.hw - wScreen / 2;
		ybegin = GameCanvas.hh - wScreen / 2;
		if (!GameCanvas.isTouch) {
			ybegin = ybegin - iCommand.hButtonCmd / 2;
		}
		// Centres the numW-wide grid horizontally inside the panel.
		xEquip = xbegin + wScreen / 2 - numW * wsize / 2;
		yEquip = ybegin + wScreen / 3 * 2;
		cmdClose = new iCommand(T.close, -1);
		cmdMenu = new iCommand(T.menu, 0);
		cmdChat = new iCommand(T.trochuyen, 0);
		cmdAddF = new iCommand(T.addFriend, 1);
		cmdParty = new iCommand(T.moiParty, 2);
		cmdBuy_Sell = new iCommand(T.buySell, 3);
		cmdThachDau = new iCommand(T.thachdau, 4);
		cmdAddClan = new iCommand(T.addmemclan, 5);
		cmdOkThachDau = new iCommand(T.chapnhan, 1);
		if (GameCanvas.isTouch) {
			cmdOkThachDau.setPos(xbegin + wScreen / 2, ybegin + wScreen
					+ iCommand.hButtonCmd / 2, null, cmdOkThachDau.caption);
			cmdClose.setPos(xbegin + wScreen - 12, ybegin + 10,
					PaintInfoGameScreen.fraCloseMenu, "");
		}
		// The index values given to these three commands match the cases of commandPointer: 0
		// buys, 1 shows page two, 2 shows page one.
		cmdBuyFastionItem = new iCommand(T.buy, 0, this);
		cmdnext = new iCommand(T.trangbi2, 1, this);
		cmdback = new iCommand(T.trangbi1, 2, this);
		if (GameCanvas.isTouch) {
			// cmdnext and cmdback share one position; paint and update only handle whichever
			// matches the current page.
			cmdnext.setPos(xbegin + iCommand.wButtonCmd / 2, yEquip
					- iCommand.hButtonCmd / 2, PaintInfoGameScreen.fraButton2,
					cmdnext.caption);
			cmdback.setPos(xbegin + iCommand.wButtonCmd / 2, yEquip
					- iCommand.hButtonCmd / 2, PaintInfoGameScreen.fraButton2,
					cmdback.caption);
		}
		// Without touch, the centre soft key toggles between the two equipment pages.
		if (!GameCanvas.isTouch) {
			center = cmdnext;
		}
	}

	@Override
	public void commandTab(int index, int subIndex) {
		switch (index) {
		// Closing re-shows the previous screen with its own predecessor so the back chain is kept
		// intact.
		case -1:
			if (lastScreen.lastScreen != null) {
				lastScreen.Show(lastScreen.lastScreen);
			} else {
				lastScreen.Show();
			}
			break;
		case 0:
			doMenu();
			break;
		// Accepting a duel sends mode 1, while the menu's challenge entry sends mode 0.
		case 1:
			GlobalService.gI().Thach_Dau((byte) 1, showObject.name);
			break;
		}
		super.commandTab(index, subIndex);
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		// The item is read before the switch, so the buy case acts on the cell under the current
		// page offset.
		Item it = (Item) vecEquipShow.get("" + (idSelect + indexTab));
		switch (index) {
		case 0:
			if (it != null) {
				GlobalService.gI().do_Buy_Sell_Item(5, null, "",
						(short) showObject.ID, it.Id, (byte)0);
				mSystem.println("send buy fastion item to sv " + it.Id + " "
						+ showObject.ID);
			}
			break;
		case 1:
			// Switching pages keeps the same cell, reloads its item from the new page and restarts
			// the tooltip delay.
			indexTab = 12;
			MainTabNew.timePaintInfo = 0;
			itemSelect = (Item) vecEquipShow.get("" + (idSelect + indexTab));
			maintab.listContent = null;
			if (!GameCanvas.isTouch)
				center = cmdback;
			break;
		case 2:
			indexTab = 0;
			MainTabNew.timePaintInfo = 0;
			itemSelect = (Item) vecEquipShow.get("" + (idSelect + indexTab));
			maintab.listContent = null;
			if (!GameCanvas.isTouch)
				center = cmdnext;
			break;
		}
	}

	@Override
	public void commandMenu(int index, int subIndex) {
		switch (index) {
		case 0:
			GameCanvas.msgchat.addNewChat(showObject.name, "", "", (byte) 0,
					true);
			GameCanvas.start_Chat_Dialog();
			break;
		case 1:
			GlobalService.gI().Friend((byte) 0, showObject.name);
			break;
		case 2:
			GlobalService.gI().Party((byte) 1, showObject.name);
			break;
		case 3:
			GlobalService.gI().Buy_Sell((byte) 0, showObject.name, (byte) 0,
					(short) 0, 0);
			break;
		case 4:
			GlobalService.gI().Thach_Dau((byte) 0, showObject.name);
			break;
		case 5:
			GlobalService.gI().Add_And_AnS_MemClan(MainClan.INVITE_CLAN, showObject.name);
			break;
		}
		super.commandMenu(index, subIndex);
	}

	/**
	 * Duel mode puts the accept command in the centre; view mode leaves the centre key free except
	 * on non-touch, where the constructor assigned page toggling.
	 */
	public void init(byte type) {
		if (GameCanvas.isTouch) {
			center = null;
		}
		this.type = type;
		if (type == THACH_DAU) {
			if (!GameCanvas.isTouch) {
				right = cmdClose;
				center = cmdOkThachDau;
				left = cmdMenu;
			} else {
				center = cmdOkThachDau;
				right = cmdClose;
			}
		} else {
			this.type = VIEW;
			if (!GameCanvas.isTouch) {
				right = cmdClose;
				left = cmdMenu;
			} else {
				right = cmdClose;
			}
		}
	}

	private void doMenu() {
		mVector menu = new mVector("Info_Other_Player menu");
		menu.addElement(cmdChat);
		menu.addElement(cmdAddF);
		// A party invite is offered only when the viewer has no party or it has fewer than 5
		// members.
		if (Player.party == null || Player.party.vecPartys.size() < 5) {
			menu.addElement(cmdParty);
		}
		menu.addElement(cmdBuy_Sell);
		// A challenge is offered only in view mode and when the current map type is not 1.
		if (type == VIEW) {
			if (LoadMap.typeMap != 1)
				menu.addElement(cmdThachDau);
		}
		// the leader and deputy invite a player with no clan
		MainClan clan = GameScreen_2.player.myClan;
		if (clan != null && clan.setAddMem() && showObject.myClan == null) {
			menu.addElement(cmdAddClan);
		}
		GameCanvas.menu2.startAt(menu, 2, T.giaotiep, false, null);
	}

	@Override
	public void paint(mGraphics g) {
		// The previous screen is drawn first as the backdrop; nothing of this panel is drawn
		// unless it is the current screen.
		lastScreen.paint(g);
		if (GameCanvas.currentScreen != this) {
			return;
		}
		GameCanvas.resetTrans(g);
		int ofyall = ybegin;
		int ofxall = xbegin;
		paintFormList(g, ofxall, ofyall, wScreen, wScreen, showObject.name);
		ofxall = ofxall + 10;
		ofyall = ofyall + GameCanvas.hCommand + 2;
		// A clan icon takes one extra text row, pushing level and HP down by hitem.
		if (showObject.myClan != null) {
			showObject.paintIconClan(g, ofxall - 10 + wScreen / 2, ofyall + 7,
					-2);
			ofyall += hitem;
		}
		mFont.tahoma_7_white.drawString(g, T.level + showObject.Lv,
				ofxall, ofyall, 0, false);
		ofyall += hitem;
		mFont.tahoma_7_white.drawString(g, "HP: " + showObject.hp + "/"
				+ showObject.maxHp, ofxall, ofyall, 0, false);
		ofyall += hitem;
		if (showPet != null)
			showPet.paintShowPet(g, xbegin + wScreen / 2 + 30, ybegin + 90
					- MainTabNew.wOneItem / 2 + 5, MainTabNew.wOneItem,
					MainTabNew.wOneItem / 2, 0, 0);
		showObject.paintShowPlayer(g, xbegin + wScreen / 2, ybegin + 90, 0);
		// Slot i sits at column i % numW and row i / numW; with numW 6, slot 7 is column 1, row 1.
		for (byte i = 0; i < TabMySeftNew.maxSize; i++) {
			int x = xEquip + i % numW * wsize;
			int y = yEquip + i / numW * wsize;
			Item it = (Item) vecEquipShow.get("" + (i + indexTab));
			if (it != null) {
				if (it.Id > -1) {
					it.paintItem(g, x + MainTabNew.wOneItem / 2, y
							+ MainTabNew.wOneItem / 2, MainTabNew.wOneItem, 0, 0);
				} else if (indexTab < 12) {
					g.drawRegion(MainTabNew.imgTab[6], 0, i * 20, 20, 20, 0, x
							+ MainTabNew.wOneItem / 2, y + MainTabNew.wOneItem
							/ 2, 3, false);
				}
			} else if (indexTab < 12) {
				g.drawRegion(MainTabNew.imgTab[6], 0, i * 20, 20, 20, 0, x
						+ MainTabNew.wOneItem / 2, y + MainTabNew.wOneItem / 2,
						3, false);
			}
			g.setColor(MainTabNew.color[4]);
			g.drawRect(x, y, wsize, wsize, false);
		}
		g.setColor(MainTabNew.color[3]);
		// The selected cell gets a double outline in two colours, the inner one inset by one
		// pixel.
		if (idSelect >= 0) {
			g.drawRect(xEquip + idSelect % numW * wsize, yEquip + idSelect
					/ numW * wsize, wsize, wsize, false);
			g.setColor(MainTabNew.color[2]);
			g.drawRect(xEquip + idSelect % numW * wsize + 1, yEquip + 1
					+ idSelect / numW * wsize, wsize - 2, wsize - 2, false);
		}
		if (GameCanvas.isTouch) {
			if (indexTab < 12) {
				cmdnext.paint(g, xbegin + iCommand.wButtonCmd / 2, yEquip
						- iCommand.hButtonCmd / 2);
			} else
				cmdback.paint(g, xbegin + iCommand.wButtonCmd / 2, yEquip
						- iCommand.hButtonCmd / 2);
		}
		if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null) {
			// The tooltip appears only once the selection delay has passed timeRequest and no menu
			// or dialog is open.
			if (MainTabNew.timePaintInfo > MainTabNew.timeRequest)
				maintab.paintContent(g, false);
		}
		super.paint(g);
	}

	
	public void update() {
		if (GameCanvas.isTouch) {
			if (indexTab < 12)
				cmdnext.updatePointer();
			else
				cmdback.updatePointer();
		}
		// A missing profile object closes the screen immediately.
		if (showObject == null) {
			cmdClose.perform();
		}
		lastScreen.update();
		if (maintab.listContent != null) {
			maintab.listContent.moveCamera();
		}
		if (itemSelect != null)
			updateContent(itemSelect);
		if (maintab != null)
			maintab.update();
	}

	public void updateContent(Item it) {
		// The counter stops at timeRequest + 2, so setPaintInfo runs once per selection, on the
		// frame it equals timeRequest.
		if (MainTabNew.timePaintInfo < MainTabNew.timeRequest + 2) {
			MainTabNew.timePaintInfo++;
			if (MainTabNew.timePaintInfo == MainTabNew.timeRequest)
				setPaintInfo(it);
		}
		// Nothing more is requested once the tooltip has content, for a null item, or for category
		// 5 items.
		if (maintab.mContent != null || it == null || it.ItemCatagory == 5)
			return;
		if (it.mcontent == null) {
			// While details are missing, a request is sent when the item's counter hits 3 modulo
			// 100, i.e. at ticks 3, 103, 203 and so on, and only when typeTab is 0.
			if (it.timeupdateMore % 100 == 3) {
				if (maintab.typeTab == 0) {
					GlobalService.gI().Item_More_Info((byte) 0, (byte) it.Id);
				}
				it.timeupdateMore++;
			} else {
				it.timeupdateMore++;
			}
		} else {
			// Once the item's details have arrived they are copied into the tab and the box is
			// repositioned for its new height.
			maintab.moreInfoconten = it.moreContenGem;
			maintab.mContent = it.mcontent;
			maintab.mcolor = it.mColor;
			setYCon(it);
		}
	}

	public void updatekey() {
		int id = idSelect;
		// With a scrolling tooltip open, up and down scroll it by one text row, clamped between 0
		// and cmxLim, instead of moving the selection.
		if (maintab.listContent != null) {
			if (GameCanvas.keyMyHold[2]) {
				if (maintab.listContent.cmtoX > 0) {
					maintab.listContent.cmtoX = maintab.listContent.cmtoX
							- GameCanvas.hText;
				} else {
					maintab.listContent.cmtoX = 0;
				}
				GameCanvas.clearKeyHold(2);
			} else if (GameCanvas.keyMyHold[8]) {
				if (maintab.listContent.cmtoX < maintab.listContent.cmxLim) {
					maintab.listContent.cmtoX += GameCanvas.hText;
				} else {
					maintab.listContent.cmtoX = maintab.listContent.cmxLim;
				}
				GameCanvas.clearKeyHold(8);
			}
		} else {
			if (GameCanvas.keyMyHold[2]) {
				// Up and down move one grid row only when the target stays inside 0 to maxSize-1.
				if (idSelect >= numW) {
					idSelect -= numW;
				}
				GameCanvas.clearKeyHold(2);
			} else if (GameCanvas.keyMyHold[8]) {
				if (idSelect < TabMySeftNew.maxSize - numW) {
					idSelect += numW;
				}
				GameCanvas.clearKeyHold(8);
			}
		}

		// Left and right step by one in every mode; stepping left from cell 0 gives -1, which
		// deselects.
		if (GameCanvas.keyMyHold[4]) {
			idSelect--;
			GameCanvas.clearKeyHold(4);
		} else if (GameCanvas.keyMyHold[6]) {
			idSelect++;
			GameCanvas.clearKeyHold(6);
		}
		if (id != idSelect) {
			if (idSelect >= 0) {
				idSelect = (byte) resetSelect(idSelect,
						TabMySeftNew.maxSize - 1, false);
				MainTabNew.timePaintInfo = 0;
				itemSelect = (Item) vecEquipShow.get("" + (idSelect + indexTab));
			} else
				idSelect = -1;
			maintab.listContent = null;
		}
		super.updatekey();
	}

	/**
	 * Builds the tooltip for the selected cell; the delay is reset instead when nothing is
	 * selected, the item is null or setNameNull reports true.
	 */
	public void setPaintInfo(Item it) {
		if (idSelect < 0) {
			MainTabNew.timePaintInfo = 0;
			return;
		}

		maintab.mContent = null;
		maintab.mSubContent = null;
		maintab.mPlusContent = null;
		int id = idSelect;
		if (it == null) {
			MainTabNew.timePaintInfo = 0;
			return;
		}
		if (it.setNameNull()) {
			MainTabNew.timePaintInfo = 0;
			return;
		}
		maintab.wContent = it.sizeW;
		int x = xEquip + id % numW * wsize;
		// The box is centred under the cell and clamped to the screen; e.g. cell x 10, wOneItem 20
		// and width 100 give 10+10-50 = -30, clamped to 0.
		maintab.xCon = x + MainTabNew.wOneItem / 2 - maintab.wContent / 2;
		if (maintab.xCon < 0) {
			maintab.xCon = 0;
		}
		if ((maintab.xCon + maintab.wContent) > GameCanvas.w) {
			maintab.xCon = GameCanvas.w - (maintab.wContent);
		}
		setYCon(it);
		maintab.name = it.itemName;
		maintab.mPlusContent = it.mPlusContent;
		maintab.mPlusColor = it.mPlusColor;
		maintab.colorName = it.colorNameItem;
		maintab.moreInfoconten = it.moreContenGem;
	}

	/**
	 * size counts text lines: 2 plus content lines plus extra lines.
	 */
	public void setYCon(Item it) {
		int size = 2;
		maintab.mContent = it.mcontent;
		maintab.moreInfoconten = it.moreContenGem;
		maintab.mcolor = it.mColor;
		if (it.mcontent != null)
			size = 2 + it.mcontent.length;
		if (it.mPlusContent != null)
			size += it.mPlusContent.length;
		int id = idSelect;
		// The box starts just below the selected cell's row, then is pushed up so size*hText fits
		// above the screen bottom, less the soft-key bar on non-touch.
		maintab.yCon = yEquip + (id / numW + 1) * wsize;
		if (GameCanvas.isTouch) {
			if (maintab.yCon + size * GameCanvas.hText > GameCanvas.h)
				maintab.yCon = GameCanvas.h - (size * GameCanvas.hText);
		} else if (maintab.yCon + size * GameCanvas.hText > GameCanvas.h
				- iCommand.hButtonCmd)
			maintab.yCon = GameCanvas.h - iCommand.hButtonCmd
					- (size * GameCanvas.hText);
		// In duel mode on touch it must also end above the panel's bottom edge, keeping the accept
		// button clear.
		if (type == THACH_DAU) {
			if (GameCanvas.isTouch
					&& maintab.yCon + size * GameCanvas.hText > ybegin
							+ wScreen) {
				maintab.yCon = ybegin + wScreen - (size * GameCanvas.hText);
			}
		}
		maintab.listContent = null;
		// Taller content gets a scrolling list whose scroll range is the excess; e.g. size 10,
		// hText 12 and hMaxContent 100 give 132-100 = 32 pixels.
		if ((size + 1) * GameCanvas.hText > MainTabNew.hMaxContent) {
			maintab.listContent = new ListNew(maintab.xCon, maintab.yCon,
					maintab.wContent, MainTabNew.hMaxContent, 0, 0,
					(size + 1) * GameCanvas.hText - MainTabNew.hMaxContent);
		}
		// Items the other player sells widen the box by half a button and attach the buy command.
		if (it.can_sell_for_other_player == 1) {
			maintab.wContent += iCommand.wButtonCmd / 2;
			maintab.cmd = cmdBuyFastionItem;
		} else {
			maintab.cmd = null;
			maintab.xpos_cmd = 0;
			maintab.ypos_cmd = 0;
		}
	}

	public void updatePointer() {
		boolean havePointEvent = false;
		if (maintab.listContent != null
				&& GameCanvas.isPoint(maintab.listContent.x,
						maintab.listContent.y, maintab.listContent.maxW,
						maintab.listContent.maxH)) {
			maintab.listContent.update_Pos_UP_DOWN();
		}
		if (!havePointEvent) {
			if (GameCanvas.isPointSelect(xEquip, yEquip, wsize * numW, wsize
					* numH)) {
				GameCanvas.isPointerSelect = false;
				// The cell is column plus row times numW; e.g. an offset of 45,25 with wsize 20
				// gives column 2, row 1, cell 8.
				byte id = (byte) ((GameCanvas.px - xEquip) / wsize + ((GameCanvas.py - yEquip)
						/ wsize * numW));
				if (id >= 0 && id < TabMySeftNew.maxSize && id != idSelect) {
					idSelect = id;
					MainTabNew.timePaintInfo = 0;
					itemSelect = (Item) vecEquipShow.get("" + (idSelect + indexTab));
					maintab.listContent = null;
				}
			}
			// A tap on the 50×70 area around the character sprite opens the interaction menu.
			if (GameCanvas.isPointerSelect
					&& GameCanvas.isPoint(xbegin + wScreen / 2 - 25, ybegin
							+ 90 - 60, 50, 70)) {
				cmdMenu.perform();
				GameCanvas.isPointerSelect = false;
			}
		}
		super.updatePointer();
	}
}
