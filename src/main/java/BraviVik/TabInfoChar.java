/*
 * Shows the player's stat screen and lets the player spend points on it. It paints a header with
 * Player.diemTiemNang, then one row per T.mKyNang entry with base and bonus values from
 * Player.mTiemnang, then a scrolling list of the player's info items with bonuses summed from
 * active buffs. A key press or a tap on a row sets idSelect and runs cmdSetPoint (index 0). That
 * opens a confirm dialog for a single point, or an input dialog whose command (3) checks the
 * amount before the send commands (1 or 2) call Add_Base_Skill_Point. Scrolling is shared through
 * MainScreen.cameraSub, and init must run before paint because it builds the list and the camera
 * limits.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;

import GameObjects.Item;
import GameObjects.MainBuff;
import GameObjects.MainInfoItem;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

public class TabInfoChar extends MainTabNew {

	/**
	 * Quarter of wblack, used as the column offset for the stat rows in paint and as the tap area
	 * in updatePointer.
	 */
	int w4;

	/**
	 * Index of the selected row; rows 0..mKyNang.length-1 are stats, and the literal 4 is treated
	 * as the info list in key mode and paint.
	 */
	int idSelect;
	/**
	 * Scroll range of the info list, which is the total text height minus the visible list height;
	 * init clamps it to 0.
	 */
	int hmax;
	/**
	 * Vertical scroll offset used in key mode; it is zeroed whenever a stat row is selected, so
	 * the list starts at the top.
	 */
	int xCamInfo;

	/**
	 * Row height: 20 by default, 22 on touch, and 18 when the screen height is at most 200, which
	 * overrides the touch value.
	 */
	int hitem = 20;
	/**
	 * Derived in the constructor as hitem - 20, giving 2, 0 or -2; it grows or shrinks the value
	 * boxes and the tap areas.
	 */
	int plusTouch = 0;
	int xplus = 30;
	iCommand cmdSetPoint;
	iCommand cmdSendSetPoint;
	iCommand cmdSendSetPointOne;
	iCommand cmdHoiSendSetPoint;
	/**
	 * Frames for which the focus box stays visible after a tap; updatePointer sets it to 10 and
	 * update counts it down only while no dialog is open.
	 */
	int timePaintFocus = 0;
	InputDialog inputDialog;

	ListNew list;
	/**
	 * Built once in init on small screens and shown as a dialog from updatekey in place of the
	 * painted list.
	 */
	String strInfoSmall = "";

	public TabInfoChar(String nameTab) {
		this.typeTab = 2;
		this.nameTab = nameTab;
		if (GameCanvas.isTouch)
			hitem = 22;
		if (GameCanvas.h <= 200) {
			hitem = 18;
		}
		// Must follow the hitem overrides, since init and paint use both values.
		plusTouch = hitem - 20;
		xBegin = this.xTab + wOneItem + wOne5 * 3;
		yBegin = this.yTab + GameCanvas.h / 5 + wOneItem;
		w4 = wblack / 4;
		init();
		cmdBack = new iCommand(T.back, -1, this);
		if (GameCanvas.isTouch) {
			cmdBack.caption = T.close;
		}
		// The command indexes come back to commandPointer: 0 opens entry, 3 checks the typed
		// amount, 1 sends it and 2 sends one point.
		cmdSetPoint = new iCommand(T.setPoint, 0, this);
		cmdHoiSendSetPoint = new iCommand(T.cong, 3, this);
		cmdSendSetPoint = new iCommand(T.cong, 1, this);
		cmdSendSetPointOne = new iCommand(T.cong, 2, this);
	}

	public void init() {
		// Height left for the info list below the header and stat rows; for example hblack 200,
		// hText 12, hitem 20 and four entries give 200 - (14 + 80) = 106.
		int hlist = hblack - (GameCanvas.hText + 2 + hitem
				* T.mKyNang.length);
		int y2 = GameCanvas.hText + 4 + yBegin + hitem
				* T.mKyNang.length + 2;
		// With 15 items, 15*12 - 106 + 5 = 79 pixels of scroll; the list is created with this
		// value before it is clamped below.
		hmax = GameScreen_2.player.mInfoChar.length * GameCanvas.hText - hlist + 5;
		list = new ListNew(xBegin, y2, wblack, hlist, 0, 0, hmax);
		// When a side panel exists, the list moves into it and its limit is recomputed from the
		// panel height.
		if (longwidth > 0) {
			list.x = xlongwidth;
			list.y = ylongwidth + wOneItem;
			list.maxW = longwidth;
			list.maxH = hblack - wOneItem;
			list.cmxLim = GameScreen_2.player.mInfoChar.length * GameCanvas.hText
					- hSmall + wOneItem + 10;
		}

		if (hmax < 0)
			hmax = 0;
		MainScreen.cameraSub.setAll(0, list.cmxLim, 0, 0);
		if (!GameCanvas.isTouch) {
			this.right = cmdBack;
			if (Player.diemTiemNang > 0)
				this.center = cmdSetPoint;
		}
		timePaintFocus = 0;
		super.init();
		if (GameCanvas.isSmallScreen) {
			for (int i = 0; i < GameScreen_2.player.mInfoChar.length; i++) {
				MainInfoItem m = GameScreen_2.player.mInfoChar[i];
				// Ids 23 to 26 are left out here, the same as in the painted list.
				if (!(m.id >= 23 && m.id <= 26))
					strInfoSmall += Item.nameInfoItem[m.id] + ": "
							+ Item.getPercent(Item.isPercentInfoItem[m.id], m.value)
							+ "\n";
			}
		}
	}

	public void backTab() {
		Focus = 0;
		idSelect = 0;
		super.backTab();
	}

	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case -1:
			backTab();
			break;
		case 3:
			short point1 = 0;
			try {
				point1 = Short.parseShort(inputDialog.tfInput.getText());
			} catch (Exception e) {
				point1 = 0;
			}
			if (point1 < 1)
				return;
			// Amounts above the available points only show an error and send nothing.
			if (point1 > Player.diemTiemNang) {
				GameCanvas.start_Ok_Dialog(T.khongthecong
						+ Player.diemTiemNang);
			} else {
				// The confirm dialog previews the gain through infoShow and routes to case 1.
				GameCanvas.start_Left_Dialog(point1
						+ T.diemcongvao
						+ T.mKyNang[idSelect]
						+ T.nhandc + infoShow(point1),
						cmdSendSetPoint);
			}
			break;
		case 1:
			// Case 1 parses the same input field again, because it is still held by inputDialog
			// after the confirm; an empty or non-numeric value returns early and also skips
			// super.commandPointer.
			point1 = 0;
			try {
				point1 = Short.parseShort(inputDialog.tfInput.getText());
			} catch (Exception e) {
				point1 = 0;
			}
			if (point1 < 1)
				return;
			if (point1 > Player.diemTiemNang) {
				GameCanvas.start_Ok_Dialog(T.khongthecong
						+ Player.diemTiemNang);
			} else {
				GlobalService.gI().Add_Base_Skill_Point((byte) 0,
						(byte) idSelect, point1);
				GameCanvas.end_Dialog();

				// Moves the help sequence forward only when it is at the expected step.
				if (GameScreen_2.help.setStep_Next(7, 6)) {
					GameScreen_2.help.Next++;
					GameScreen_2.help.setNext();
				}
			}
			break;
		case 2:
			GlobalService.gI().Add_Base_Skill_Point((byte) 0,
					(byte) idSelect,(short) 1);
			if (GameScreen_2.help.setStep_Next(7, 6))
				GameScreen_2.help.Next++;
			GameCanvas.end_Dialog();
			break;
		case 0:
			// With exactly one point the input step is skipped and case 2 sends a fixed 1.
			if (Player.diemTiemNang == 1)
				GameCanvas.start_Left_Dialog(T.cong1diem
						+ T.mKyNang[idSelect]
						+ T.nhandc + infoShow(1), cmdSendSetPointOne);
			else if (Player.diemTiemNang > 0) {
				inputDialog = new InputDialog();
				inputDialog.setinfo(T.nhapsodiem
						+ T.mKyNang[idSelect] + " ("
						+ T.nhohonhoacbang + Player.diemTiemNang
						+ ") ", cmdHoiSendSetPoint, true, T.kynang);
				GameCanvas.currentDialog = inputDialog;
			}
			break;
		}
		super.commandPointer(index, subIndex);
	}

	public void paint(mGraphics g) {
		int x = this.xBegin + 4;
		int y = this.yBegin + 4;

		mFont.tahoma_7_white.drawString(g, T.diemtiemnang
				+ Player.diemTiemNang, x, y, 0, false);
		y += GameCanvas.hText + 2;

		for (int i = 0; i < T.mKyNang.length; i++) {
			// Column of the value box; the label is drawn left of it, the value centred at _x+14
			// (anchor 2) and a positive bonus drawn in blue to its right.
			int _x = xBegin + w4 - w4 / 4 + xplus;
			int _y = y + hitem * i + plusTouch;
			if (GameCanvas.lowGraphic)
				paintRectLowGraphic(g, _x + 2 - plusTouch / 2, _y - 1
						- plusTouch / 2, 24 + plusTouch, 13 + plusTouch, 4);
			else
				g.drawRegion(imgTab[12], 0, 0, 24 + plusTouch, 13 + plusTouch,
						0, _x + 2 - plusTouch / 2, _y - 1 - plusTouch / 2, 0,
						false);
			mFont.tahoma_7b_white.drawString(g, T.mKyNang[i] + ":",
					_x - plusTouch / 2 - xplus - w4 / 2
							- (GameCanvas.isSmallScreen ? 4 : 0), _y, 0, true);
			mFont.tahoma_7b_white.drawString(g, Player.mTiemnang[0][i] + "",
					_x + 14, _y, 2, true);
			if (Player.mTiemnang[1][i] > 0) {
				mFont.tahoma_7b_blue.drawString(g, "+" + Player.mTiemnang[1][i],
						_x + 26 + plusTouch, _y, 0, false);
			}
		}
		g.setColor(color[3]);
		// The focus box is drawn only on a stat row with focus, either always in key mode or for a
		// short time after a tap on touch.
		if (idSelect != 4 && (timePaintFocus > 0 || !GameCanvas.isTouch)
				&& Focus == 1)
			g.drawRect(xBegin + w4 - w4 / 4 + xplus + 2 - plusTouch / 2, y
					+ hitem * idSelect + plusTouch / 2 - 1, 24 + plusTouch, 13
					+ plusTouch, false);

		y += hitem * T.mKyNang.length;
		int xL = xlongwidth, yL = ylongwidth + wOneItem + 4, wL = longwidth, hL = hSmall
				- wOneItem - 6;

		if (longwidth > 0) {
			mFont.tahoma_7b_white.drawString(g, T.info,
					xlongwidth + longwidth / 2, ylongwidth + wOneItem / 4, 2,
					false);
		}

		// The saved canvas, the clip and the translation are undone together at the end of paint.
		g.saveCanvas();
		g.ClipRec(xL, yL, wL, hL);
		if (longwidth > 0) {
			GameCanvas.resetTrans(g);
			g.setClip(xlongwidth, ylongwidth + wOneItem + 4, longwidth,
					hSmall - wOneItem - 6);
			// In the side panel, drawing is relative to the panel and shifted by the camera, so x
			// and y restart at 4.
			g.translate(xlongwidth, ylongwidth + wOneItem);
			g.translate(0, -MainScreen.cameraSub.yCam);
			x = 4;
			y = 4;
		} else {
			if (!GameCanvas.isSmallScreen && idSelect == 4) {

				// The up and down arrows appear only when there is room to scroll that way, and
				// they bob with gameTick % 3.
				if (MainScreen.cameraSub.yCam > 0)
					g.drawRegion(imgTab[7], 0, 0, 13, 8, 0, xBegin + wblack
							- 16, y - 2 + GameCanvas.gameTick % 3, 0, false);
				if (MainScreen.cameraSub.yCam < MainScreen.cameraSub.yLimit)
					g.drawRegion(imgTab[7], 0, 8, 13, 8, 0, xBegin + wblack
							- 16, yBegin + hblack - 10 - GameCanvas.gameTick
							% 3, 0, false);
			}
			if (!GameCanvas.isSmallScreen) {
				int _x = xBegin;
				int _y = y - 5;
				int _w = wblack;
				int _h = yBegin + hblack - y + 3;
				// Clips to the area below the stat rows so that scrolled lines do not cover them.
				g.setClip(_x, _y, _w, _h);
				g.translate(0, -MainScreen.cameraSub.yCam);
			}
		}

		if (!GameCanvas.isSmallScreen) {

			for (int i = 0; i < GameScreen_2.player.mInfoChar.length; i++) {
				MainInfoItem minfo = GameScreen_2.player.mInfoChar[i];
				if (!(minfo.id >= 23 && minfo.id <= 26)) {
					setTextColor(Item.colorInfoItem[minfo.id]).drawString(
							g,
							Item.nameInfoItem[minfo.id]
									+ ": "
									+ Item.getPercent(
											Item.isPercentInfoItem[minfo.id],
											minfo.value), x, y, 0, true);

					// Sum the bonus that active buffs give to this stat
					int vv = 0;
					if (GameScreen_2.player.vecBuff != null)
						for (int b = 0; b < GameScreen_2.player.vecBuff.size(); b++) {
							MainBuff buff = (MainBuff) GameScreen_2.player.vecBuff
									.elementAt(b);
							if (buff.minfo != null)
								for (int m = 0; m < buff.minfo.length; m++) {
									if (minfo.id == buff.minfo[m].id)
										vv += buff.minfo[m].value;
								}
						}
					// Positive totals are green with a plus sign and negative ones red; they are
					// placed after the measured width of the base text.
					if (vv != 0) {
						mFont font = mFont.tahoma_7_green;
						String str = "";
						if (vv > 0)
							str += " +"
									+ Item.getPercent(
											Item.isPercentInfoItem[minfo.id],
											vv);
						else {
							str += " "
									+ Item.getPercent(
											Item.isPercentInfoItem[minfo.id],
											vv);
							font = mFont.tahoma_7_red;
						}

						int w2 = mFont.tahoma_7_white.getWidth(Item.nameInfoItem[minfo.id]
								+ ": "
								+ Item.getPercent(
										Item.isPercentInfoItem[minfo.id],
										minfo.value));
						font.drawString(g, " " + str, x + w2, y, 0, true);
					}
					// y advances only for items that are drawn, so skipped ids leave no gap.
					y += GameCanvas.hText;
				}
			}
		} else {
			mFont.tahoma_7b_white.drawString(g, T.info, x
					+ wblack / 2, y - GameCanvas.hText / 2, 2, true);
		}

		mGraphics.resetTransAndroid(g);
		g.restoreCanvas();
		g.endClip();
	}

	public void update() {

		// On touch the list's drag position drives the camera; otherwise the camera eases on its
		// own.
		if (GameCanvas.isTouch) {
			list.moveCamera();
			list.update_Pos_UP_DOWN();
			MainScreen.cameraSub.yCam = list.cmx;
		} else
			MainScreen.cameraSub.UpdateCamera();

		if (!GameCanvas.isTouch) {
			// The center command is offered only while points remain and a stat row is selected.
			if (Player.diemTiemNang > 0 && idSelect != 4) {
				if (this.center == null)
					this.center = cmdSetPoint;
			} else {
				if (this.center != null)
					center = null;
			}
		}

		if (timePaintFocus > 0 && GameCanvas.currentDialog == null)
			timePaintFocus--;
	}

	public void updatekey() {
		if (Focus == 1) {
			if (idSelect == 4) {
				// On small screens the list cannot be browsed, so focus returns to row 3 and the
				// text opens in a dialog.
				if (GameCanvas.isSmallScreen) {
					idSelect = 3;
					GameCanvas.start_Show_Dialog(strInfoSmall, T.info);
				} else if (GameCanvas.keyMyHold[2]) {
					xCamInfo -= GameCanvas.hText;
					// Scrolling above the top hands the focus back to the last stat row.
					if (xCamInfo < 0)
						idSelect = 3;
					GameCanvas.clearKeyHold(2);
					MainScreen.cameraSub.moveCamera(0, xCamInfo);
				} else if (GameCanvas.keyMyHold[8]) {
					xCamInfo += GameCanvas.hText;
					if (xCamInfo > hmax)
						xCamInfo = hmax;
					GameCanvas.clearKeyHold(8);
					MainScreen.cameraSub.moveCamera(0, xCamInfo);
				}
			} else {
				if (GameCanvas.keyMyHold[2]) {
					idSelect--;
					GameCanvas.clearKeyHold(2);
				} else if (GameCanvas.keyMyHold[8]) {
					idSelect++;
					GameCanvas.clearKeyHold(8);
				} else if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6]) {
					Focus = 0;
					GameCanvas.clearKeyHold(4);
					GameCanvas.clearKeyHold(6);
				}

				// With four entries in T.mKyNang and something to scroll, end becomes 4, the index
				// the info-list checks use.
				int end = T.mKyNang.length - 1;
				if (hmax > 0)
					end++;

				idSelect = resetSelect(idSelect, end, false);
				xCamInfo = 0;
			}

		}
		super.updatekey();
	}

	public void updatePointer() {
		if (GameCanvas.isPointerSelect) {
			// Four rows are tested; each tap box is centred on the drawn box and is 8 by 8 pixels
			// larger.
			for (int i = 0; i < 4; i++) {
				int _x = xBegin + w4 - w4 / 4 + xplus ;
				int _y = yBegin + GameCanvas.hText + 4 + hitem * i + plusTouch + 2;
				if (GameCanvas.isPoint(_x - 2 - plusTouch / 2, _y - 5
						- plusTouch / 2, 32 + plusTouch, 21 + plusTouch)) {
					idSelect = i;
					// A tap selects the row and opens the entry flow at once; the tap is then
					// consumed.
					cmdSetPoint.perform();
					GameCanvas.isPointerSelect = false;
					timePaintFocus = 10;
					break;
				}
			}
		}
		super.updatePointer();
	}

	/**
	 * Builds the preview lines for the selected row and the player's class, each starting with a
	 * newline. Flat gains are a multiple of the points and percentages go through setpercent; for
	 * example, row 0 with 5 points gives "+0.1%", then "+1%", then +20 per class line.
	 */
	public String infoShow(int _Point) {
		String info = "";
		switch (idSelect) {
		case 0:
			info = info + "\n" + T.chimang + setpercent(2, _Point);
			info = info + "\n" + T.tatcasatthuong
					+ setpercent(20, _Point);
			if (GameScreen_2.player.clazz == 0) {
				info = info + "\n" + T.satthuongvatly + "+" + 4 * _Point;
				info = info + "\n" + T.satthuonglua + "+" + 4 * _Point;
			} else if (GameScreen_2.player.clazz == 1) {
				info = info + "\n" + T.satthuongvatly + "+" + 4 * _Point;
				info = info + "\n" + T.satthuongdoc + "+" + 4 * _Point;
			}
			break;
		case 1:
			info = info + "\n" + T.nedon + setpercent(2, _Point);
			info = info + "\n" + T.phongthu + setpercent(10, _Point);
			if (GameScreen_2.player.clazz == 3) {
				info = info + "\n" + T.phongthu + "+" + 22 * _Point;
			} else if (GameScreen_2.player.clazz == 1) {
				info = info + "\n" + T.phongthu + "+" + 22 * _Point;
			} else {
				info = info + "\n" + T.phongthu + "+" + 20 * _Point;
			}
			break;
			
		case 2:
			info = info + "\n" + T.phansatthuong + setpercent(2, _Point);
			if (GameScreen_2.player.clazz == 0) {
				info = info + "\n" + T.mau + "+" + 320 * _Point;
			} else if (GameScreen_2.player.clazz == 2) {
				info = info + "\n" + T.mau + "+" + 310 * _Point;
				info = info + "\n" + T.nangluong
						+ "+" + 1 * _Point;
			} else {
				info = info + "\n" + T.mau + "+" + 300 * _Point;
				if (GameScreen_2.player.clazz == 2) {
					info = info + "\n" + T.khangtatcast
							+ setpercent(5, _Point);
				}
			}
			break;
		case 3:
			info = info + "\n" + T.xuyengiap + setpercent(2, _Point);
			if (GameScreen_2.player.clazz == 2) {
				info = info + "\n" + T.nangluong + "+" + 11 * _Point;
				info = info + "\n" + T.satthuongvatly + "+" + 4 * _Point;
				info = info + "\n" + T.satthuongbang + "+" + 4 * _Point;
				info = info + "\n" + T.satthuongvatly
						+ setpercent(18, _Point);
				info = info + "\n" + T.satthuongbang
						+ setpercent(18, _Point);
			} else if (GameScreen_2.player.clazz == 3) {
				info = info + "\n" + T.nangluong + "+" + 11 * _Point;
				info = info + "\n" + T.satthuongvatly + "+" + 4 * _Point;
				info = info + "\n" + T.satthuongdien + "+" + 4 * _Point;
				info = info + "\n" + T.satthuongvatly
						+ setpercent(18, _Point);
				info = info + "\n" + T.satthuongdien
						+ setpercent(18, _Point);
			} else {
				info = info + "\n" + T.nangluong + "+" + 10 * _Point;
			}

			break;
		}

		return info;
	}

	// Formats point * _point, counted in hundredths, as "+x.yz%"
	public String setpercent(int point, int _point) {
		String result = "";
		point = point * _point;
		// Examples: 20*5=100 gives "+1%", 2*5=10 gives "+0.1%", and 2*3=6 gives "+0.06%".
		if (point % 100 == 0)
			result = "+" + (point / 100) + "%";
		else if (point % 10 == 0) {
			result = "+" + (point / 100) + "." + point % 100 / 10 + "%";
		} else {
			result = "+" + (point / 100) + "." + point % 100 / 10 + ""
					+ point % 10 + "%";
		}
		return result;
	}

}
