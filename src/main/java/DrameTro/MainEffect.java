/*
 * Holds the base state of an effect: position, velocity, frame counters and up to four frame
 * images, with empty paint and setup hooks that subclasses override. update moves the effect by
 * its velocity on each call. clearData frees the images and drops their references. isInScreen
 * tests whether a point lies in the camera view.
 */
package DrameTro;

import CLib.mGraphics;

import GameObjects.MainObject;

import GameScreen.MainScreen;

import Main.GameCanvas;

import Model.FrameImage;

public class MainEffect {
    boolean isPaint = true;
    public int typeEffect = 0;
    public int valueEffect;
    public int timeRemove;
    int fRemove;
    
    public int x, y, toX, toY,f,frame,  ysai,Direction,vMax;
    public int vx,vy;
    public int hOne;
    public int subf;
    public int levelPaint = 0;

    long timeBegin;
    public MainObject objBeKillMain;
    
    public byte[] nFrame;
    public byte[] nSubFrame;
    public FrameImage fraImgEff;
    public FrameImage fraImgSubEff;
    
    public FrameImage fraImgSub2Eff;
    public FrameImage fraImgSub3Eff;
    public boolean isRemove;
    public boolean isStop;

    public void paint(mGraphics mg) {
    }
    
    /**
     * Each image is cleared before its reference is set to null, and the null checks make a second
     * call do nothing.
     */
    public void clearData(){
        if (fraImgEff != null){
            fraImgEff.clearData();
            fraImgEff = null;
        }
        if (fraImgSubEff != null){
            fraImgSubEff.clearData();
            fraImgSubEff = null;
        }
        if (fraImgSub2Eff != null){
            fraImgSub2Eff .clearData();
            fraImgSub2Eff  = null;
        }
        if (fraImgSub3Eff != null){
            fraImgSub3Eff .clearData();
            fraImgSub3Eff  = null;
        }
    }
    
    /**
     * A plain velocity step with no limit or friction. Subclasses such as EffectNum change vx or
     * vy before calling it.
     */
    public void update() {
        
        x += vx;
        y += vy;
    }
  
    public void setPosition(int x, int y, int toX, int toY){
        this.x = x;
        this.y = y;
        this.toX = toX;
        this.toY = toY;
    }
   
    public void setObjFrom(short id, byte idType){
        
    }
    
    /**
     * Uses the camera view widened by cx on each side horizontally and by cy vertically, with
     * inclusive bounds. With xCam 100, GameCanvas.w 240 and cx 20, x passes from 80 to 360.
     */
    public static boolean isInScreen(int x, int y, int cx, int cy){
        int w = cx;
        int h = cy;
        
        if (x>= MainScreen.cameraMain.xCam - w && x<= MainScreen.cameraMain.xCam + GameCanvas.w + w
                && y>=MainScreen.cameraMain.yCam - h && y<= MainScreen.cameraMain.yCam + GameCanvas.h + h)
            return true;
        return false;
    }
    
    /**
     * Does nothing here, so time is ignored unless a subclass overrides it.
     */
    public void setTimeRemove(short time){
        
    }
}
