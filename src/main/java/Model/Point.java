/*
 * A small point that update moves by vx and vy each call, or that updateInMap animates as an
 * effect drawn from the shared FraEffInMap frames chosen by color. Once f reaches fRe, updateInMap
 * sets isRemove and paint stops drawing it.
 */
package Model;

import CLib.mGraphics;
import CLib.mVector;

import GameScreen.GameScreen_2;

public class Point {
	public static final byte DAU_CHAN = 0;
	public static final byte DONG_NUOC = 1;

	public int x, y;
	public int g;
	public int v;
	public int w, h;
	public int color = 0;
	public int limitY;
	public int vx, vy;
	public int x2, y2;
	public int dis;
	public int f;
	public int fRe;
	public int frame, maxframe;
	public int fSmall;
	public mVector vecEffPoint;
	public String name;
	public boolean isRemove = false;
	public boolean isSmall = false;
	public static FrameImage[] FraEffInMap;

	public Point() {

	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void update() {
		f++;
		x += vx;
		y += vy;
	}

	public void paint(mGraphics g) {
		if (!isRemove) {
			int s = 0;
			if (isSmall) {
				if (f >= fSmall) {
					s = 1;
				}
			}
			// frame advances once per update but each image is shown for two, so frame / 2 picks
			// the image; once f reaches fSmall with isSmall set, the next image is used.
			FraEffInMap[color].drawFrame(frame / 2 + s, x, y, dis, 3, g);
		}
	}

	public void updateInMap() {
		boolean b = true;
		if (color == 0) {
			// A color 0 point stands still, with no frame or lifetime progress, while
			// GameScreen_2.vecStep holds fewer than 10 entries.
			if (GameScreen_2.vecStep.size() < 10) {
				b = false;
			}
		}
		if (b) {
			f++;
			if (maxframe > 1) {
				frame++;
				if (frame / 2 >= maxframe) {
					frame = 0;
				}
			}
			if (f >= fRe) {
				isRemove = true;
			}
		}
	}
}
