/*
 * Dialog that shows text lines with a countdown bar on the first line and a percentage bar on the
 * third. setInfo must run before paint or update, since paint reads infopaint and update divides
 * by timesv. Each update recomputes the remaining seconds from the stored end time and picks a bar
 * color by quartile. paint draws the frame, the lines and both bars from that state. The close
 * command, by fire key or touch, ends the dialog.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

public class Info_Quayso extends MainDialog {
	private long currTime;
	private long maxTime;
	private int percenTime;
	private int Height, h;
	private int timesv;
	private byte indexcolor;
	private byte indexcolorpercen;
	private int percenWin;
	private String[] infopaint;
	private String texpercen = "";
	iCommand cmdClose = new iCommand(T.close, -1, this);

	public Info_Quayso() {
		Height = 22;
		h = 15;
	}

	public void setInfo(String[] infopaint, int timesv, int percenWin,
			String texpercen) {
		this.infopaint = infopaint;
		this.timesv = timesv;
		this.percenWin = percenWin;
		this.texpercen = texpercen;

		// Both start as the absolute end time in seconds; the first update turns currTime into
		// seconds remaining.
		currTime = maxTime = (mSystem.currentTimeMillis() / 1000) + timesv;
		hDia = this.infopaint.length * Height;
		// Screen width minus 20, capped at 200: a 240-wide screen gives 220, which becomes 200.
		wDia = GameCanvas.w - 0x14;
		if (wDia > 0xc8) {
			wDia = 0xc8;
		}
		xDia = GameCanvas.hw - (wDia / 2);
		// Placed above two command heights plus 5 pixels, so the close button drawn at its bottom
		// edge stays clear of the soft keys.
		yDia = (GameCanvas.h - GameCanvas.hCommand * 2 - hDia) - 5;
		cmdClose.setPos(GameCanvas.hw, ((yDia + hDia) - (iCommand.hButtonCmd / 2))
				- 2, PaintInfoGameScreen.fraButton,
				cmdClose.caption);
		// Quartile color index for the win bar: percenWin 60 gives index 2, and 10 gives 0.
		if (percenWin >= 75) {
			indexcolorpercen = 3;
		} else if (percenWin >= 50) {
			indexcolorpercen = 2;
		} else if (percenWin >= 25) {
			indexcolorpercen = 1;
		} else {
			indexcolorpercen = 0;
		}
	}

	@Override
	public void commandPointer(int index, int subindex) {
		switch (index) {
		default:
			break;
		case -1:
			GameCanvas.end_Dialog();
			break;
		}
		super.commandPointer(index, subindex);
	}

	@Override
	public void paint(mGraphics g) {
		AvMain.paintDialog(g, xDia, yDia, wDia, hDia, 2);
		for (int i = 0; i < infopaint.length; i++) {
			int x1 = 0;
			int widthbuild = mFont.tahoma_7b_white
					.getWidth(infopaint[0]);
			if (i == 0) {
				// Fill width is proportional to the time left. With wDia 200, a label 40 wide,
				// timesv 60 and currTime 30, x1 is 160*30/60 = 80. It is raised to at least 7
				// while time remains and set to 0 once time is out.
				x1 = (int) (currTime * (wDia - widthbuild) / timesv);
				if (x1 <= 7)
					x1 = 7;
				if (currTime <= 0) {
					x1 = 0;
				}
			}
			mFont.tahoma_7b_white.drawString(g, infopaint[i], xDia + 10, yDia + 10 + i
					* h, 0, false);
			if (i == 0) {
				g.setColor(-8967919);
				// Three nested rectangles, each inset by one pixel, form the bar's border and
				// background; the fill below starts at inset 3.
				g.fillRect(xDia + widthbuild - widthbuild / 4 + 5, yDia + 7 + i
						* h, wDia - widthbuild, 14, false);
				g.setColor(-526425);
				g.fillRect(xDia + widthbuild - widthbuild / 4 + 5 + 1, yDia
						+ 7 + i * h + 1, wDia - widthbuild - 2, 12, false);
				g.setColor(-8952235);
				g.fillRect(xDia + widthbuild - widthbuild / 4 + 5 + 2, yDia
						+ 7 + i * h + 2, wDia - widthbuild - 4, 10, false);
				// At 15% or less the fill alternates between colors 3 and 4 on every tick, making
				// it blink.
				if (percenTime <= 15) {
					if (GameCanvas.gameTick % 2 == 0) {
						indexcolor = 3;
					} else {
						indexcolor = 4;
					}
				}
				g.setColor(color[indexcolor]);
				// No fill once the time has run out; the fill width subtracts 6 so it fits inside
				// the insets.
				if (percenTime > 0) {
					g.fillRect(xDia + widthbuild - widthbuild / 4 + 5 + 3,
							yDia + 7 + i * h + 3, x1 - 6, 8, false);
				}

				mFont.tahoma_7b_black.drawString(g, (GameScreen_2.converSecon2minutes((int) currTime)),
						xDia + widthbuild - widthbuild / 4 + 5 + 2
								+ (wDia - widthbuild - 4) / 2,
						yDia + 7 + i * h + 1, 2, false);
			}
			if (i == 2) {
				g.setColor(-8967919);
				g.fillRect(xDia + widthbuild - widthbuild / 4 + 5, yDia + 7 + i
						* h, wDia - widthbuild, 14, false);
				g.setColor(-526425);
				g.fillRect(xDia + widthbuild - widthbuild / 4 + 5 + 1, yDia
						+ 7 + i * h + 1, wDia - widthbuild - 2, 12, false);
				g.setColor(-8952235);
				g.fillRect(xDia + widthbuild - widthbuild / 4 + 5 + 2, yDia
						+ 7 + i * h + 2, wDia - widthbuild - 4, 10, false);
				int x = 0;
				// The win bar scales the same span by percent: percenWin 50 over a span of 160
				// gives 80.
				x = (((percenWin * (wDia - widthbuild)) / 100));
				if (x <= 0) {
					x = 7;
				}
				if (percenWin <= 0) {
					x = 0;
				}
				g.setColor(color[indexcolorpercen]);
				g.fillRect(xDia + widthbuild - widthbuild / 4 + 5 + 3, yDia
						+ 7 + i * h + 3, x - 6, 8, false);
				mFont.tahoma_7b_black.drawString(g, texpercen, xDia
						+ widthbuild - widthbuild / 4 + 5 + 2 + (wDia - widthbuild - 4)
						/ 2, yDia + 7 + i * h + 1, 2, false);
			}
		}
		cmdClose.paint(g, GameCanvas.hw, ((yDia + hDia) - iCommand.hButtonCmd));
	}

	/**
	 * Shared palette. Indexes 0 to 3 follow the quartiles, and index 4 only appears in the
	 * countdown blink.
	 */
	private int[] color = new int[] { -15665338, -329963, -357611, -261612,
			-211511 };

	@Override
	public void update() {
		// Once currTime reaches zero or below it is no longer recomputed, so the countdown stays
		// at zero.
		if (currTime > 0) {
			currTime = maxTime - mSystem.currentTimeMillis() / 1000;
		}
		// Percent of time left, such as 45 of 60 seconds giving 75 and color 0.
		percenTime = (int) (currTime * 100 / timesv);
		if (percenTime >= 75) {
			indexcolor = 0;
		} else if (percenTime >= 50) {
			indexcolor = 1;
		} else if (percenTime >= 25) {
			indexcolor = 2;
		} else {
			indexcolor = 3;
		}
		if (GameCanvas.isTouch) {
			cmdClose.updatePointer();
		} else if (GameCanvas.keyMyPressed[5]) {
			cmdClose.perform();
			// The flag is cleared so one press closes only once.
			GameCanvas.keyMyPressed[5] = false;
		}
		super.update();
	}
}
