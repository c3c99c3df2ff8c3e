/*
 * Shows one clan's details in a centred, scrollable panel drawn over the previous screen, and
 * turns menu choices into clan requests to the server. After construction, setInfoClan must be
 * called: it stores the clan, wraps its text and works out the scroll limit through updateShow,
 * then builds the commands whose numeric ids commandPointer switches on. paint lays the rows out
 * top to bottom inside a clip, shifted up by the camera offset. update either follows the touch
 * list's scroll position or lets the camera move toward the target that updatekey steps one text
 * line at a time. Setting the public static flag isUpdateThongTin makes the next update rebuild
 * the wrapped text and scroll limit.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import GameObjects.MainClan;
import GameObjects.MainItem;
import GameObjects.ObjectData;

import BraviVik.InputDialog;
import BraviVik.ListNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.MainImage;
import Model.T;
import Model.mCamera;

import netcommand.global.GlobalService;

public class Clan_Screen extends MainScreen {

    /**
     * Static, so it is shared by every instance; when true, the next update runs updateShow, which
     * clears it again.
     */
    public static boolean isUpdateThongTin = true;
    /**
     * xbegin and ybegin are the panel's top-left corner; hTouch is the height kept free for the
     * bottom button in touch mode and is zero otherwise.
     */
    int xbegin, ybegin, wScreen, hScreen, hTouch;
    MainClan clanShow;
    /**
     * Wrapped lines of the slogan and rules at width wScreen - 10; paint reads their lengths, so
     * updateShow must have run before the first paint.
     */
    String[] mslogan, mnoiquy;
    /**
     * Holds MY_CLAN or VIEW_CLAN, which decides which commands setInfoClan builds and what the
     * menu in case 0 lists.
     */
    byte type;
    public static final byte MY_CLAN = 0;
    public static final byte VIEW_CLAN = 1;
    /**
     * The second constructor argument of each command is the id that commandPointer dispatches on.
     */
    iCommand cmdMenu, cmdXinvao, cmdXemList, cmdGopXu, cmdGopLuong, cmdInfoMySeft, cmdChucNang, cmdChangeSlogan,
            cmdChangeNoiQuy, cmdPhongcap, cmdClose, cmdRoiClan, cmdChatBang, cmdThongBao, cmdInvenClan;
    InputDialog inputDialog;
    ListNew list;
    /**
     * yCam is the vertical scroll offset that paint subtracts from every row.
     */
    mCamera cam = new mCamera();

    public Clan_Screen() {
        hTouch = 0;
        if (GameCanvas.isTouch) {
            hTouch = iCommand.hButtonCmd;
        }
        // Starts with a 180 px square panel; updateShow may widen it to 220 for long text.
        init(180);
    }

    /**
     * The requested width is used for both sides, each clamped to leave a 20 px margin, then
     * centred; on a 176x208 canvas init(180) gives wScreen 156, hScreen 180, xbegin 88 - 78 = 10
     * and ybegin 104 - 90 = 14.
     */
    public void init(int wS) {
        wScreen = wS;
        hScreen = wScreen;
        if (hScreen > GameCanvas.h - 20) {
            hScreen = GameCanvas.h - 20;
        }
        if (wScreen > GameCanvas.w - 20) {
            wScreen = GameCanvas.w - 20;
        }
        xbegin = GameCanvas.hw - wScreen / 2;
        ybegin = GameCanvas.hh - hScreen / 2;
    }

    public void Show(MainScreen s) {
        super.Show(s);
        // Closes any open dialog so it does not stay over the freshly shown panel.
        GameCanvas.end_Dialog();
    }

    /**
     * A null clan returns straight to the previous screen and builds no commands. updateShow runs
     * before the commands are built, so a panel widened to 220 is already in xbegin and wScreen
     * when the touch buttons are placed.
     */
    public void setInfoClan(MainClan mclan, byte ttype) {
        type = ttype;
        clanShow = mclan;
        if (clanShow == null) {
            lastScreen.Show(lastScreen.lastScreen);
            return;
        }
        updateShow();
        cmdClose = new iCommand(T.close, -1, this);
        cmdXemList = new iCommand(T.xemdanhsach, 2, this);
        // A viewed clan gets no menu: the left button opens the member list (id 2) directly,
        // captioned as members.
        if (ttype == VIEW_CLAN) {
            cmdXemList.caption = T.thanhvien;
            left = cmdXemList;
        } else if (ttype == MY_CLAN) {
            cmdMenu = new iCommand(T.menu, 0, this);
            cmdGopXu = new iCommand(T.gop + T.coin, 3, this);
            cmdGopLuong = new iCommand(T.gop + T.gem, 4, this);
            cmdInfoMySeft = new iCommand(T.info + " " + T.banthan, 6, this);
            cmdChucNang = new iCommand(T.chucnang, 7, this);
            cmdChangeSlogan = new iCommand(T.doiSlogan, 8, this);
            cmdChangeNoiQuy = new iCommand(T.doiNoiquy, 9, this);
            cmdPhongcap = new iCommand(T.phonghacap, 2, this);
            cmdRoiClan = new iCommand(T.roiclan, 11, this);
            cmdChatBang = new iCommand(T.chattoanbang, 12, this);
            cmdThongBao = new iCommand(T.doithongbao, 13, this);
            cmdInvenClan = new iCommand(T.tabhanhtrang + " " + T.clan,14, this);
            left = cmdMenu;
        }
        // Close (id -1) is the right button in both modes.
        right = cmdClose;
        if (GameCanvas.isTouch) {
            // In touch mode left is placed at the panel bottom.
            left.setPos(xbegin + wScreen / 2, ybegin + hScreen - iCommand.hButtonCmd / 2 - 4, PaintInfoGameScreen.fraButton, left.caption);
            right.setPos(xbegin + wScreen - 12, ybegin + 10, PaintInfoGameScreen.fraCloseMenu, "");
        }
    }

    /**
     * Cases 5 and 10 take index as the type byte sent to the server. The dialogs from cases 3, 4,
     * 8, 9 and 13 give their confirm commands id 5 or 10 together with 6 (coin), 7 (gem), 16
     * (slogan), 17 (rules) or 2 (announcement).
     */
    public void commandPointer(int idcmd, int index) {
        switch (idcmd) {
            case -1:
                lastScreen.Show(lastScreen.lastScreen);
                break;

            case 0:
                mVector arr = new mVector("Clan_Screen menu");
                if (type == VIEW_CLAN) {
                    arr.addElement(cmdXemList);
                    arr.addElement(cmdXinvao);
                } else if (type == MY_CLAN) {
                    // If the player has no clan, or it is flagged removed, the screen closes and a
                    // notice is shown instead of the menu.
                    if (GameScreen_2.player.myClan == null ||
                            GameScreen_2.player.myClan.isRemove) {
                        lastScreen.Show(lastScreen.lastScreen);
                        GameCanvas.start_Ok_Dialog(T.bankhongconclan);
                        return;
                    }
                    arr.addElement(cmdXemList);
                    arr.addElement(cmdInfoMySeft);
                    arr.addElement(cmdChatBang);
                    // Only when getChucNang is true does the menu offer management and the clan
                    // inventory.
                    if (GameScreen_2.player.myClan.getChucNang()) {
                        arr.addElement(cmdChucNang);
                         arr.addElement(cmdInvenClan);
                    }
                    arr.addElement(cmdGopXu);
                    arr.addElement(cmdGopLuong);
                    // A member whose rank value is 127 gets no leave entry; the same value unlocks
                    // the full management submenu in case 7.
                    if (GameScreen_2.player.myClan.chucvu != 127) {
                        arr.addElement(cmdRoiClan);
                    }
                }
                GameCanvas.menu2.startAt(arr, 2, T.chucnang, false, null);
                break;

            case 1:
                GlobalService.gI().ChucNang_Clan((byte) 0, clanShow.IdClan);
                GameCanvas.start_Ok_Dialog(T.dagoidangky);
                break;

            case 2:
                // Asks the server for this clan's data with request type 13 and shows a wait
                // dialog that can be closed.
                GlobalService.gI().ChucNang_Clan((byte) 13, clanShow.IdClan);
                GameCanvas.start_Wait_Dialog(T.danglaydulieu,new iCommand(T.close, -1));
                break;

            case 3:
                inputDialog = new InputDialog();
                inputDialog.setinfo(T.nhapsoxumuongop, new iCommand(T.gop, 5, 6, this), true,
                        new StringBuffer().append(T.gop).append(T.coin).toString());
                GameCanvas.currentDialog = inputDialog;
                break;

            case 4:
                inputDialog = new InputDialog();
                inputDialog.setinfo(T.nhapsoluongmuongop, new iCommand(T.gop, 5, 7, this), true,
                        new StringBuffer().append(T.gop).append(T.gem).toString());
                GameCanvas.currentDialog = inputDialog;
                break;

            case 5:
                // Text that does not parse as an int (empty, letters, or out of int range) returns
                // without sending anything, and zero or negative amounts are dropped too. For
                // example, "500" typed in the gem dialog sends gop_Xu_Luong_Clan(7, 500).
                int amount = 0;
                try {
                    amount = Integer.parseInt(inputDialog.tfInput.getText());
                } catch (Exception e) {
                    return;
                }
                if (amount > 0) {
                    GlobalService.gI().gop_Xu_Luong_Clan((byte) index, amount);
                    GameCanvas.start_Ok_Dialog(T.pleaseWait);
                }
                break;

            case 6:
                // Requests the player's own member record by name with request type 14.
                GlobalService.gI().info_Mem_Clan((byte) 14, GameScreen_2.player.name);
                GameCanvas.start_Wait_Dialog(T.danglaydulieu,new iCommand(T.close, -1));
                break;

            case 7:
                // Rank 127 gets a submenu of four management commands. Other ranks with the
                // function right run cmdPhongcap at once. Without a live clan, the screen closes
                // as in case 0.
                if (GameScreen_2.player.myClan != null && !GameScreen_2.player.myClan.isRemove) {
                    if (GameScreen_2.player.myClan.chucvu == 127) {
                        arr = new mVector("Clan_Screen menu2");
                        arr.addElement(cmdPhongcap);
                        arr.addElement(cmdChangeSlogan);
                        arr.addElement(cmdChangeNoiQuy);
                        arr.addElement(cmdThongBao);
                        GameCanvas.menu2.startAt(arr, 2, T.chucnang, false, null);
                    } else {
                        cmdPhongcap.perform();
                    }
                } else {
                    lastScreen.Show(lastScreen.lastScreen);
                    GameCanvas.start_Ok_Dialog(T.bankhongconclan);
                    return;
                }
                break;

            case 8:
                inputDialog = new InputDialog();
                inputDialog.setinfo(T.nhapthongtindoi, new iCommand(T.change, 10, 16,
                        this), false, new StringBuffer().append(T.change).append(" ").append(T.slogan).toString());
                GameCanvas.currentDialog = inputDialog;
                break;

            case 9:
                inputDialog = new InputDialog();
                inputDialog.setinfo(T.nhapthongtindoi, new iCommand(T.change, 10, 17,
                        this), false, new StringBuffer().append(T.change).append(" ").append(T.noiquy).toString());
                GameCanvas.currentDialog = inputDialog;
                break;

            case 10:
                // Any non-null text is sent, including an empty one; index selects slogan, rules
                // or announcement.
                String strText = inputDialog.tfInput.getText();
                if (strText != null) {
                    GlobalService.gI().Change_Slo_NoiQuy_Clan((byte) index, strText);
                    GameCanvas.start_Ok_Dialog(T.pleaseWait);
                }
                break;

            case 11:
                // Leaving needs confirmation; the confirm button carries id 15.
                GameCanvas.start_Left_Dialog(T.hoiroiClan, new iCommand(T.roiclan, 15, this));
                break;

            case 12:
                GameCanvas.msgchat.addNewChat(T.tabBangHoi, "", "", (byte) 0, true);
                GameCanvas.start_Chat_Dialog();
                break;

            case 13:
                inputDialog = new InputDialog();
                inputDialog.setinfo(T.nhapthongtindoi, new iCommand(T.change, 10, 2,
                        this), false, new StringBuffer().append(T.change).append(
                        " ").append(T.thongbao).toString());
                GameCanvas.currentDialog = inputDialog;
                break;

            case 14:
                GlobalService.gI().InvenClan((byte) 21);
                GameCanvas.start_Ok_Dialog(T.pleaseWait);
                break;

            case 15:
                // Sends the removal of the player's own name, then closes the screen without
                // waiting for the server's reply.
                GlobalService.gI().Delete_Mem_Clan((byte) 18, GameScreen_2.player.name);
                lastScreen.Show(lastScreen.lastScreen);
                break;
        }
    }
    /**
     * Frames of the clan icon strip are played in the order 0, 1, 2, 1 so the animation swings
     * back and forth; frameClan indexes this array.
     */
    public byte[] frameicon = new byte[]{0, 1, 2, 1};
    public byte frameClan = 0;

    /**
     * The previous screen is drawn first so this panel overlays it; nothing of the panel is drawn
     * unless it is the current screen.
     */
    public void paint(mGraphics g) {
        if (lastScreen != null) {
            lastScreen.paint(g);
        }
        if (GameCanvas.currentScreen != this) {
            return;
        }
        GameCanvas.resetTrans(g);
        int y = ybegin, x = xbegin;
        paintFormList(g, x, y, wScreen, hScreen, T.clan);
        x += 5;
        y += GameCanvas.hCommand + 2;
        // The visible height is the panel minus the title bar, the touch button area and 5 px, the
        // same amount updateShow subtracts to get the scroll limit.
        g.setClip(xbegin, y, wScreen, hScreen - GameCanvas.hCommand - hTouch - 5);
        g.saveCanvas();
        g.ClipRec(xbegin, y, wScreen, hScreen - GameCanvas.hCommand - hTouch - 5);
        // Shifting by -yCam scrolls the whole content up under the fixed clip.
        g.translate(0, -cam.yCam);
        AvMain.Font3dWhite(g, clanShow.name, xbegin + wScreen / 2, y + 4, 2);
        y += GameCanvas.hText + GameCanvas.hText / 2;
        mFont.tahoma_7b_white.drawString(g, T.bieutuong, x, y, 0, true);
        MainImage imgClan = ObjectData.getImageIconClan(clanShow.IdIcon);
        if (imgClan.img != null) {
            // an icon strip of three 18px frames is animated, otherwise drawn as a single image
            if (mImage.getImageHeight(imgClan.img.image) / 18 == 3) {
                // The frame advances every 6 ticks, and the modulo keeps frameClan within 0..3.
                if (GameCanvas.gameTick % 6 == 0) {
                    frameClan = (byte) ((frameClan + 1) % ((frameicon.length == 0) ? 1 : frameicon.length));
                }
                // Each frame is an 18x18 region whose source y is the frame number times 18.
                g.drawRegion(imgClan.img,0, frameicon[frameClan] * 18 , 18,  18, 0, x + 70, y + 6, 3, true);
            } else {
                g.drawImage(imgClan.img, x + 70, y + 6, 3, true);
            }
        }
        mFont.tahoma_7b_white.drawString(g, clanShow.shortName, x + 78, y, 0, true);
        y += GameCanvas.hText;
        // ptLv holds tenths of a percent, so ptLv 457 is shown as "+45,7%".
        mFont.tahoma_7b_white.drawString(g,
                new StringBuffer().append(T.level).append(clanShow.Lv).append(" +").append(
                clanShow.ptLv / 10).append(",").append(clanShow.ptLv % 10).append("%").append(
                "    ").append(T.hang).append(": ").append(clanShow.hang).toString(),
                x, y, 0, true);
        y += GameCanvas.hText;
        mFont.tahoma_7b_white.drawString(g,
                new StringBuffer().append(T.members).append(clanShow.numMem).append("/").append(
                clanShow.maxMem).toString(), x, y, 0, true);

        y += GameCanvas.hText;
        mFont.tahoma_7b_white.drawString(g,
                new StringBuffer().append(T.mChucVuClan[0]).append(": ").append(
                clanShow.nameThuLinh).toString(), x, y, 0, true);
        y += GameCanvas.hText;
        for (int i = 0; i < mslogan.length; i++) {
            mFont.tahoma_7_white.drawString(g, mslogan[i], x, y, 0, true);
            y += GameCanvas.hText;
        }
          mFont.tahoma_7b_white.drawString(g,
                new StringBuffer().append(T.quyxu).append(MainItem.getDotNumber(clanShow.coin)).toString(),
                x, y, 0, true);
        y += GameCanvas.hText;
         mFont.tahoma_7b_white.drawString(g,
                new StringBuffer().append(T.quyngoc).append(MainItem.getDotNumber(clanShow.gold)).toString(),
                x, y, 0, true);
        // Each achievement row takes 20 px and the list ends with 5 px, the same amounts
        // updateShow adds to the content height.
        if (clanShow.mthanhtich != null) {
            for (int i = 0; i < clanShow.mthanhtich.length; i++) {
                y += 20;
                MainImage imgShow = ObjectData.getImageIconArCheClan((short) clanShow.mthanhtich[i].id);
                if (imgShow.img != null) {
                    g.drawImage(imgShow.img, x + 9, y + 5, 3, true);
                }
                mFont.tahoma_7_yellow.drawString(g, new StringBuffer().append(clanShow.mthanhtich[i].num ).append("").toString(), x + 16, y + 4, 2, true);
                mFont.tahoma_7b_white.drawString(g, new StringBuffer().append(": ").append(clanShow.mthanhtich[i].nameThanhTich).toString(), x + 22, y, 0, true);
            }
            y += 5;
        }
        y += GameCanvas.hText;
        for (int i = 0; i < mnoiquy.length; i++) {
            mFont.tahoma_7_white.drawString(g, mnoiquy[i], x, y, 0, true);
            y += GameCanvas.hText;
        }
        // Drawing state is restored before the buttons are painted, and they are painted only when
        // no menu or dialog covers the screen.
        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        g.endClip();
        if (GameCanvas.currentScreen == this && !GameCanvas.menu2.isShowMenu
                && GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
            super.paint(g);
        }
    }

    /**
     * A slogan or rules text over 100 characters widens the panel to 220 before wrapping. Content
     * height is the title bar, 2 px, and six fixed rows plus the wrapped lines, each hText high.
     * Example with hCommand 20, hText 12, hTouch 0, hScreen 180, 4 slogan and 3 rules lines:
     * height 22 + 13 * 12 = 178 against 155 visible, giving a scroll limit of 23.
     */
    public void updateShow() {
        if (clanShow.slogan.length() > 100) {
            init(220);
        } else if (clanShow.noiquy.length() > 100) {
            init(220);
        }
        mslogan = mFont.tahoma_7_white.splitFontArray(clanShow.slogan, wScreen - 10);
        mnoiquy = mFont.tahoma_7_white.splitFontArray(clanShow.noiquy, wScreen - 10);
        int height = GameCanvas.hCommand + 2 + (6 + mnoiquy.length + mslogan.length) * GameCanvas.hText;
        if (clanShow.mthanhtich != null) {
            height += 20 * clanShow.mthanhtich.length + 5;
        }
        if (height > hScreen - GameCanvas.hCommand - hTouch - 5) {
            list = new ListNew(xbegin, ybegin, wScreen, hScreen, 0, 0, height - (hScreen - GameCanvas.hCommand - hTouch - 5));
        } else {
            list = new ListNew(xbegin, ybegin, wScreen, hScreen, 0, 0, 0);
        }
        // Passes the list's scroll limit cmxLim to the camera, so touch and key scrolling share
        // the same range.
        cam.setAll(0, list.cmxLim, 0, 0);
        isUpdateThongTin = false;
    }

    public void update() {
        if (lastScreen != null) {
            lastScreen.update();
        }
        if (isUpdateThongTin) {
            updateShow();
            isUpdateThongTin = false;
        }
        // In touch mode the camera copies the list's drag position directly; otherwise
        // UpdateCamera moves it toward the target set in updatekey.
        if (GameCanvas.isTouch) {
            list.moveCamera();
            cam.yCam = list.cmx;
        } else {
            cam.UpdateCamera();
        }
        super.update();
    }

    @Override
    public void updatekey() {
        // Keys scroll only when the content overflows. Key 2 moves up and key 8 moves down by one
        // text line, clamped to 0..yLimit; clearing the hold gives one step per press. With yLimit
        // 23 and hText 12, down goes 0, 12, 23.
        if (cam.yLimit > 0) {
            if (GameCanvas.keyMyHold[2]) {
                if (cam.yTo > 0) {
                    cam.yTo -= GameCanvas.hText;
                }
                if (cam.yTo < 0) {
                    cam.yTo = 0;
                }
                GameCanvas.clearKeyHold(2);
            } else if (GameCanvas.keyMyHold[8]) {
                if (cam.yTo < cam.yLimit) {
                    cam.yTo += GameCanvas.hText;
                }
                if (cam.yTo > cam.yLimit) {
                    cam.yTo = cam.yLimit;
                }
                GameCanvas.clearKeyHold(8);
            }
        }
        super.updatekey();
    }

    @Override
    public void updatePointer() {
        // Drag input feeds the list only in touch mode; key devices scroll through updatekey.
        if (GameCanvas.isTouch) {
            list.update_Pos_UP_DOWN();
        }
        super.updatePointer();
    }
}
