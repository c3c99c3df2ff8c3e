/*
 * Full-screen MIDP canvas that reads the screen size, creates the GameCanvas and runs a fixed-rate
 * game loop on its own thread. Every paint, key and pointer event it receives is handed on to that
 * GameCanvas. The constructor also starts the Load_Data_And_Img loader thread, but the loop begins
 * only when start() is called.
 */
package com.oblano;

import CLib.TemGraphics;
import CLib.mGraphics;
import CLib.mSystem;

import Main.GameCanvas;

import IxmeNia.Load_Data_And_Img;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class TemCanvas extends Canvas implements Runnable{
    
	public static TemCanvas instance;
	public static GameCanvas gamecanvas;
	public static TemGraphics tem = new TemGraphics();
	public static int wMain;
	public static int hMain;
	public static Vector listPoint;

	public TemCanvas() {
		instance = this;
		setFullScreenMode(true);

		hMain = getHeight();
		wMain = getWidth();
		checkZoomLevel(wMain, hMain);
		GameCanvas.isTouch = hasPointerEvents();
		gamecanvas = new GameCanvas();
		new Thread(Load_Data_And_Img.load).start();
	}

	/**
	 * Divides the stored size by zoomLevel, rounding up; because zoomLevel is set to 1 here, wMain
	 * and hMain keep the values read from the screen, for example 240 stays 240.
	 */
	private void checkZoomLevel(int w, int h) {
		mGraphics.zoomLevel = 1;
		wMain = (wMain + mGraphics.zoomLevel - 1) / mGraphics.zoomLevel;
		hMain = (hMain + mGraphics.zoomLevel - 1) / mGraphics.zoomLevel;
	}

	public void start() {
		new Thread(this).start();
	}

	/**
	 * Rebinds the shared TemGraphics wrapper to this frame's Graphics before GameCanvas draws
	 * through it.
	 */
	protected void paint(Graphics g) { // ve
		tem.g = g;
		gamecanvas.paint(tem);
	}

	protected void update() {
		gamecanvas.update();
	}

	/**
	 * Aims for 40 ms per frame. A frame whose update and paint took 15 ms sleeps 25 ms. A frame of
	 * 40 ms or more is logged, sleeps 1 ms and resets GameCanvas.timeNow. serviceRepaints makes
	 * the paint finish before the elapsed time is measured.
	 */
	public void run() {
		long ms = 0;
		while (true) {
			ms = mSystem.currentTimeMillis();
			update();
			repaint();
			serviceRepaints();
			ms = mSystem.currentTimeMillis() - ms;
			try {
				if (ms < 40) {
					Thread.sleep(40 - ms);
				} else {
					mSystem.outloi(ms + "  >>>>>>>>");
					Thread.sleep(1);
					GameCanvas.timeNow = mSystem.currentTimeMillis();
				}
			} catch (InterruptedException e) {
			}
		}
	}

	protected void keyPressed(int i) {
		gamecanvas.keyPressed(i);
	}

	protected void keyReleased(int i) {
		gamecanvas.keyReleased(i);
	}

	protected void pointerDragged(int x, int y) {
		gamecanvas.pointerDragged(x, y);
	}

	protected void pointerPressed(int x, int y) {
		gamecanvas.pointerPressed(x, y);
	}

	protected void pointerReleased(int x, int y) {
		gamecanvas.pointerReleased(x, y);
	}
}
