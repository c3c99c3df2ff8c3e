/*
 * A world map screen: a 480x320 map image is centred on the display, a camera scrolls over it, and
 * a cursor point is moved by keys or by pointer. mPosPoint lists the map coordinates of the
 * selectable areas; when the cursor is near one, idPoint takes its index, timeSetPos becomes -1,
 * the matching name from namePos is drawn and the key cursor bobs. Key moves restart a short
 * countdown in update before snapping within 6 pixels, while pointer input matches within 8 pixels
 * at once. Show always opens a dialog with T.lockMap instead of this screen.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.T;
import Model.mCamera;

/**
 * Giao diện chọn khu vực trên bản đồ thế giới
 */
public class WorldMapScreen extends MainScreen {

    /**
     * Vị trí ảnh bản đồ và độ nhấp nhô của con trỏ chọn
     */
    int x, y, dy;
    /**
     * Thời gian chờ trước khi bám vào điểm gần vị trí chọn
     * Nếu <0: đã chọn được một điểm
     */
    int timeSetPos = 0;
    public static byte idMyPos = 5;

    /**
     * Điểm đang chọn hiện tại (vị trí con trỏ)
     */
    public int xPoint, yPoint, idPoint;
    /**
     * Vị trí người chơi
     */
    public int xplayer, yplayer;

    /**
     * Tọa độ các điểm của từng khu vực
     */
    int[][] mPosPoint = {
        {222, 263},
        {266, 213},
        {266, 213},
        {238, 205},
        {225, 197},
        {201, 195},
        {201, 195},
        {329, 182},
        {317, 161},
        {305, 151},
        {305, 151},
        {362, 189},
        {387, 195},
        {415, 191},
        {415, 191},
        {372, 165},
        {386, 148},
        {390, 134},
        {345, 161},};
    /**
     * Indexed by idPoint in paint, so it must be filled with at least as many names as mPosPoint
     * has rows before an area is selected.
     */
    public static String[] namePos = null;

    /**
     * Drawn animated at the player position in paint, so it must be loaded before this screen
     * paints.
     */
    public static FrameImage fraMyPos;

    /**
     * Camera của màn hình
     */
    mCamera cam = new mCamera();

    /**
     * The passed screen is ignored; only the T.lockMap dialog is shown.
     */
    @Override
    public void Show(MainScreen last) {
        // Luôn báo khóa
        GameCanvas.start_Ok_Dialog(T.lockMap);
    }

    @Override
    public void Show() {
        Show(GameCanvas.currentScreen);
    }

    /**
     * Hàm khởi tạo giao diện chọn vùng
     */
    public WorldMapScreen() {
        // Centres the map; on screens smaller than the map the offset is clamped to 0, e.g. width
        // 320 gives (320 - 480) / 2 = -80, so 0.
        this.x = (GameCanvas.w - 480) / 2;
        this.y = (GameCanvas.h - 320) / 2;
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        // The first two arguments are the map size less the screen size; on screens larger than
        // the map they are negative, and the xLimit > 0 and yLimit > 0 checks in updateKey then
        // stop key scrolling.
        cam.setAll(480 - GameCanvas.w, 320 - GameCanvas.h, 0, 0);
        // The cursor starts on row 1, and the camera is centred on it, clamped to 0 and the
        // limits, with xTo and yTo set to the same values so the camera does not glide at the
        // start.
        xPoint = mPosPoint[1][0];
        yPoint = mPosPoint[1][1];

        cam.xCam = xPoint - GameCanvas.hw;
        cam.yCam = yPoint - GameCanvas.hh;
        if (cam.xCam < 0) {
            cam.xCam = 0;
        }
        if (cam.xCam > cam.xLimit) {
            cam.xCam = cam.xLimit;
        }
        if (cam.yCam < 0) {
            cam.yCam = 0;
        }
        if (cam.yCam > cam.yLimit) {
            cam.yCam = cam.yLimit;
        }
        cam.xTo = cam.xCam;
        cam.yTo = cam.yCam;

        // Id -1 is the case commandTab handles; key devices also get a select command with id 0,
        // while touch devices place the close button at the bottom-left with the fraBack frame.
        iCommand cmdBack = new iCommand(T.close, -1);
        if (!GameCanvas.isTouch) {
            left = new iCommand(T.select, 0);
        } else {
            cmdBack.setPos(PaintInfoGameScreen.fraBack.frameWidth / 2, GameCanvas.h - PaintInfoGameScreen.fraBack.frameHeight / 2, PaintInfoGameScreen.fraBack, cmdBack.caption);
        }
        this.right = cmdBack;

    }

    public void setPosPlayer(int pos) {
    }

    @Override
    public void commandTab(int subIndex, int id) {
        // Returns to AllInfo together with its own lastScreen; any other previous screen is shown
        // with Show().
        switch (subIndex) {
            case -1: {
                if (lastScreen == GameCanvas.AllInfo) {
                    lastScreen.Show(lastScreen.lastScreen);
                } else {
                    lastScreen.Show();
                }

                break;
            }
        }
        super.commandTab(subIndex, id);
    }

    @Override
    public void commandPointer(int subIndex, int id) {
        super.commandPointer(subIndex, id);
    }

    @Override
    public void paint(mGraphics g) {
        g.setColor(0xff556066);
        g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
        // The map, name, player marker and cursor are drawn in map space shifted by the camera;
        // the name's x of cam.xCam + w - 5 puts it at the right edge of the display.
        g.translate(-cam.xCam, -cam.yCam);
        g.drawImage(AvMain.imgWorldMap, x, y, 0, false);
        if (timeSetPos == -1 && (!GameCanvas.isTouch || GameCanvas.isPointerDown || GameCanvas.isPointerMove)) {
            // The name is drawn twice one pixel apart, black then white, to give a shadow.
            mFont.tahoma_7b_black.drawString(g, namePos[idPoint], cam.xCam+GameCanvas.w - 5, cam.yCam + 4, 1, false);
            mFont.tahoma_7b_white.drawString(g, namePos[idPoint], cam.xCam+GameCanvas.w - 4, cam.yCam + 5, 1, false);
        }
        // The player marker advances one frame every two game ticks.
        fraMyPos.drawFrame(GameCanvas.gameTick / 2 % fraMyPos.nFrame, x + xplayer - 1, y + yplayer - 1, 0, 3, g);
        if (!GameCanvas.isTouch) {
            g.drawImage(AvMain.imgSelect, x + xPoint, y + yPoint - dy, 33, false);
        }
        if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null) {
            if (GameCanvas.isTouch) {
                super.paint(g);
            } else {
                this.paintCmd_OnlyText(g);
            }
        }
    }

    @Override
    public void update() {

        updateKey();
        // Each key move sets the countdown to 3; when it reaches 1 the first row within 6 pixels
        // is taken. E.g. cursor (225, 260) against row 0 (222, 263) differs by 3 and 3, so it
        // snaps to (222, 263) with idPoint 0. Rows 1 and 2, 5 and 6, 9 and 10, 13 and 14 share
        // coordinates, and the search stops at the first match, so the lower index of each pair is
        // chosen.
        if (timeSetPos > 0) {
            timeSetPos--;
            if (timeSetPos == 1) {
                // Tìm điểm gần vị trí đang chọn
                for (int i = 0; i < mPosPoint.length; i++) {
                    if ((CRes.abs(mPosPoint[i][0] - xPoint) <= 6)
                        && (CRes.abs(mPosPoint[i][1] - yPoint) <= 6)) {
                        xPoint = mPosPoint[i][0];
                        yPoint = mPosPoint[i][1];
                        idPoint = i;
                        timeSetPos = -1;
                        break;
                    }
                }
            }
        }
        // Once snapped, the cursor bobs through offsets 0 to 3 with the game tick.
        if (timeSetPos < 0) {
            dy = GameCanvas.gameTick % 4;
        } else {
            dy = 0;
        }
        cam.UpdateCamera();
    }

    public void updateKey() {
        // Keys 4/24, 6/26, 2/22 and 8/28 move the cursor by 5, kept within 5..475 horizontally and
        // 5..320 vertically; the camera target follows only on axes where the map is larger than
        // the screen.
        if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[24]) {
            if (xPoint > 10) {
                xPoint -= 5;
            } else {
                xPoint = 5;
            }
            timeSetPos = 3;

            if ((cam.xLimit > 0)) {
                cam.xTo -= 5;
            }
        } else if (GameCanvas.keyMyHold[6] || GameCanvas.keyMyHold[26]) {
            if (xPoint < 470) {
                xPoint += 5;
            } else {
                xPoint = 475;
            }
            timeSetPos = 3;

            if ((cam.xLimit > 0)) {
                cam.xTo += 5;
            }

        } else if (GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[22]) {

            if (yPoint > 10) {
                yPoint -= 5;
            } else {
                yPoint = 5;
            }
            timeSetPos = 3;

            if ((cam.yLimit > 0)) {
                cam.yTo -= 5;
            }
        } else if (GameCanvas.keyMyHold[8] || GameCanvas.keyMyHold[28]) {
            if (yPoint < 315) {
                yPoint += 5;
            } else {
                yPoint = 320;
            }
            timeSetPos = 3;

            if ((cam.yLimit > 0)) {
                cam.yTo += 5;
            }

        }
        super.updatekey();

    }
    /**
     * Drag state: pointer position and camera position when the current drag began.
     */
    int beginx, beginy, xafter, yafter;
    boolean ismove;

    @Override
    public void updatePointer() {
        super.updatePointer();
        // A drag pans the camera by the pointer's offset from where it began, clamped to 0 and the
        // limits, with xTo and yTo matched so UpdateCamera does not pull it back.
        if (GameCanvas.isPointerMove) {
            if (!ismove) {
                beginx = GameCanvas.px;
                beginy = GameCanvas.py;
                xafter = cam.xCam;
                yafter = cam.yCam;
                ismove = true;
            } else {
                cam.xCam = xafter - (GameCanvas.px - beginx);
                cam.yCam = yafter - (GameCanvas.py - beginy);
                if (cam.xCam < 0) {
                    cam.xCam = 0;
                }
                if (cam.xCam > cam.xLimit) {
                    cam.xCam = cam.xLimit;
                }
                if (cam.yCam < 0) {
                    cam.yCam = 0;
                }
                if (cam.yCam > cam.yLimit) {
                    cam.yCam = cam.yLimit;
                }
                cam.xTo = cam.xCam;
                cam.yTo = cam.yCam;
            }
        }
        if (GameCanvas.isPointerRelease || !GameCanvas.isPointerMove) {
            ismove = false;
            beginx = 0;
            beginy = 0;
        }
        if (GameCanvas.isPointerDown || GameCanvas.isPointerMove) {
            // Converts the pointer to map coordinates, e.g. px 100 with xCam 40 and x 0 gives 140.
            xPoint = GameCanvas.px + cam.xCam - x;
            yPoint = GameCanvas.py + cam.yCam - y;
        }
        // Any row within 8 pixels is selected at once; with none, the countdown restarts at 3 and
        // the name is hidden.
        for (int i = 0; i < mPosPoint.length; i++) {
            if ((CRes.abs(mPosPoint[i][0] - xPoint) <= 8)
                && (CRes.abs(mPosPoint[i][1] - yPoint) <= 8)) {
                idPoint = i;
                timeSetPos = -1;
                return;
            }
        }
        timeSetPos = 3;

    }

}
