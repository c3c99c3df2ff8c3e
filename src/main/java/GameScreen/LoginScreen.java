package GameScreen;

import CLib.Main_2;
import CLib.Session_ME;
import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import BraviVik.MsgDialog;
import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.AvMain;
import Model.CRes;
import Model.T;

import com.oblano.TemMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import netcommand.global.GlobalLogicHandler;
import netcommand.global.GlobalService;

/**
 * Login screen: account and password fields, remember-me, server choice, log in and register.
 * Log in and register connect first; the request goes out when the session reports connect OK.
 * The account of each server is kept in RMS "acc" + server index (user, password, remember).
 */
public class LoginScreen extends MainScreen {

    /** Client kind sent with the login; GameCanvas makes it 2 on small screens. */
    public static byte indexInfoLogin = 1;
    /** When set, connect goes to this address instead of the chosen server. */
    public static String ip = null;
    public static int hShowServer = 0;
    public static boolean isPaintHotLine = true;
    public static mImage logo;
    /** Music track of the login, select and create screens (0 or 1). */
    public static int MusicRandom = 0;
    /** Width of the hot-line text, underlined on the start screens. */
    public static int wLine = 0;
    /** The account of the last log in or register. */
    public static String user = "", pass = "";

    /** Milliseconds a log-in waits for the server's answer (GameCanvas.countLogin). */
    public static final int TIME_OUT_LOGIN = 30000;

    static final byte SEND_NONE = 0, SEND_LOGIN = 1, SEND_REGISTER = 2;
    static byte pendingSend = SEND_NONE;

    TField tfUser, tfPass;
    boolean isRemember = true;
    /** Row with the key focus: 0 account, 1 password, 2 remember, 3 server. */
    int focus = 0;
    int x, y, w, h, yUser, yPass, yRemember, yServer;
    iCommand cmdLogin, cmdMenu;

    public LoginScreen() {
        w = GameCanvas.w - 20;
        if (w > 170) {
            w = 170;
        }
        int hField = TField.getHeight();
        // Title row, then two label-plus-field blocks, then the remember and server rows of 16
        // each. With hCommand 20 and hField 20 this is 20 + 4 + 76 + 32 + 4 = 136.
        h = GameCanvas.hCommand + 4 + (12 + hField + 6) * 2 + 16 * 2 + 4;
        x = GameCanvas.hw - w / 2;
        y = GameCanvas.hh - h / 2;
        // The form moves down only when the logo above it still leaves more than 10 pixels.
        if (logo != null && logo.image != null && y - mImage.getImageHeight(logo.image) > 10) {
            y += 10;
        }
        yUser = y + GameCanvas.hCommand + 4;
        yPass = yUser + 12 + hField + 6;
        yRemember = yPass + 12 + hField + 8;
        yServer = yRemember + 16;
        tfUser = new TField(x + 8, yUser + 12, w - 16);
        tfUser.setMaxTextLenght(30);
        tfPass = new TField(x + 8, yPass + 12, w - 16);
        tfPass.setMaxTextLenght(30);
        tfPass.setIputType(TField.INPUT_TYPE_PASSWORD);
        cmdLogin = new iCommand(T.login, 0, this);
        cmdMenu = new iCommand(T.menu, 5, this);
        center = cmdLogin;
        left = cmdMenu;
        if (GameCanvas.isTouch) {
            // Side by side under the form, where the soft-key buttons would overlap on a narrow screen.
            int yCmd = y + h + 6 + iCommand.hButtonCmd / 2;
            // Keeps the buttons inside the screen when the form reaches the bottom.
            if (yCmd > GameCanvas.h - iCommand.hButtonCmd / 2) {
                yCmd = GameCanvas.h - iCommand.hButtonCmd / 2;
            }
            cmdMenu.setPos(GameCanvas.hw - w / 4 - 2, yCmd, null, cmdMenu.caption);
            cmdLogin.setPos(GameCanvas.hw + w / 4 + 2, yCmd, null, cmdLogin.caption);
        }
        if (!GameCanvas.isTouch) {
            tfUser.setFocus(true);
        }
        loadAccount(GameCanvas.IndexServer);
    }

    public void Show() {
        mSound.stopSoundAll();
        MusicRandom = CRes.random(2);
        mSound.playMus(MusicRandom, mSound.volumeMusic, true);
        hShowServer = 0;
        // A send chosen before this showing is dropped, so onConnectFail shows no message for it.
        pendingSend = SEND_NONE;
        // With auto-login off, a failed connect from here does not bring back the lost-connection
        // dialog.
        MsgDialog.isAutologin = false;
        loadAccount(GameCanvas.IndexServer);
        setCaptionCmd();
        super.Show();
    }

    public void setCaptionCmd() {
        cmdLogin.caption = focus == 2 || focus == 3 ? T.select : T.login;
        cmdMenu.caption = T.menu;
        wLine = mFont.tahoma_7_yellow.getWidth(T.HotLine);
    }

    /** A server was chosen: its remembered account fills the fields. */
    public void checkLoginAgain(byte index) {
        loadAccount(index);
    }

    public static void saveIndexServer() {
        try {
            TemMidlet.saveRMS("isIndexServer", new byte[]{GameCanvas.IndexServer});
        } catch (Exception e) {
        }
    }

    void loadAccount(int index) {
        String u = "", p = "";
        boolean remember = true;
        try {
            // Read in the order saveAccount writes: user, password, remember. A record that cannot
            // be read in full keeps what was read before the failure and the defaults for the
            // rest.
            byte[] data = CRes.loadRMS("acc" + index);
            if (data != null) {
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
                u = dis.readUTF();
                p = dis.readUTF();
                remember = dis.readBoolean();
            }
        } catch (Exception e) {
        }
        // The fields are always overwritten, so a server with no saved account clears the previous
        // one.
        tfUser.setText(u);
        tfPass.setText(p);
        isRemember = remember;
    }

    /** The account name is always kept; the password only with remember-me. */
    void saveAccount() {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bo);
            dos.writeUTF(user);
            dos.writeUTF(isRemember ? pass : "");
            dos.writeBoolean(isRemember);
            TemMidlet.saveRMS("acc" + GameCanvas.IndexServer, bo.toByteArray());
        } catch (Exception e) {
        }
    }

    /** Log in or register with the fields; empty fields show a message and send nothing. */
    void doSend(byte what) {
        // The account name is trimmed and the password is not, so spaces in a password count.
        String u = tfUser.getText().trim();
        String p = tfPass.getText();
        if (u.length() == 0 || p.length() == 0) {
            GameCanvas.start_Ok_Dialog(T.nulluserpass);
            return;
        }
        user = u;
        pass = p;
        // Saved before connecting, so the account name is kept even when the connect fails.
        saveAccount();
        pendingSend = what;
        // Already connected: the request goes out now instead of on the connect callback.
        if (Session_ME.gI().isConnected()) {
            onConnectOK();
        } else {
            GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, 7));
            GameCanvas.connect();
        }
    }

    /**
     * Sends what waits for the connection: a register, or the login of the known account (a fresh
     * one from this screen, else a reconnect for the selected character).
     */
    public static void onConnectOK() {
        // Read and cleared first, so a second connect OK does not send a register twice.
        byte what = pendingSend;
        pendingSend = SEND_NONE;
        if (what == SEND_REGISTER) {
            GlobalService.gI().Register(user, pass);
            GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, 7));
        } else if (user.length() > 0) {
            // -1 asks for a fresh login. Otherwise the selected character's id is sent, so the
            // reconnect returns to it.
            int has = what == SEND_LOGIN || GameCanvas.currentScreen == GameCanvas.login ? -1 : SelectCharScreen.IDCHAR;
            String platform = System.getProperty("microedition.platform");
            // With no platform property, an empty string is sent in both places it is used.
            if (platform == null) {
                platform = "";
            }
            GlobalService.gI().login(user, pass, platform, platform, "", "j2me", has, (byte) 0);
        }
    }

    public static void onConnectFail() {
        // Only a log in or register from this screen reports the failed connect.
        if (pendingSend != SEND_NONE) {
            pendingSend = SEND_NONE;
            GameCanvas.start_Ok_Dialog(T.disconnect);
        } else if (MsgDialog.isAutologin) {
            // "again" did not reach the server: the lost-connection dialog comes back
            GlobalLogicHandler.onDisconnect();
        }
    }

    void openServerList() {
        GameCanvas.listIp = new List_Ip_Server_Screen();
        GameCanvas.listIp.Show();
    }

    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case 0:
                // The centre command acts on the focused row: toggle remember, open the server
                // list, or log in.
                if (focus == 2) {
                    isRemember = !isRemember;
                } else if (focus == 3) {
                    openServerList();
                } else {
                    doSend(SEND_LOGIN);
                }
                break;
            case 1:
                doSend(SEND_REGISTER);
                break;
            case 2:
                openServerList();
                break;
            case 3:
                Main_2.exit();
                break;
            case 5:
                mVector menu = new mVector("LoginScreen menu");
                menu.addElement(new iCommand(T.register, 1, this));
                menu.addElement(new iCommand(T.chonsv, 2, this));
                menu.addElement(new iCommand(T.exit, 3, this));
                GameCanvas.menu2.startAt(menu, 2, T.menu, false, null);
                break;
        }
    }

    void setFocus(int f) {
        focus = f;
        tfUser.setFocus(focus == 0);
        tfPass.setFocus(focus == 1);
        setCaptionCmd();
    }

    public void updatekey() {
        if (GameCanvas.keyMyHold[2]) {
            // Focus moves over the four rows 0 to 3.
            setFocus(resetSelect(focus - 1, 3, true));
            GameCanvas.clearKeyHold(2);
        } else if (GameCanvas.keyMyHold[8]) {
            setFocus(resetSelect(focus + 1, 3, true));
            GameCanvas.clearKeyHold(8);
        } else if (focus == 2 && (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6])) {
            isRemember = !isRemember;
            GameCanvas.clearKeyHold();
        }
        // On key devices the right soft key becomes the clear command of the focused field.
        if (!GameCanvas.isTouch) {
            if (tfUser.isFocused()) {
                right = tfUser.setCmdClear();
            } else if (tfPass.isFocused()) {
                right = tfPass.setCmdClear();
            } else {
                right = null;
            }
        }
        super.updatekey();
    }

    public void updatePointer() {
        tfUser.updatePoiter();
        tfPass.updatePoiter();
        if (tfUser.isFocused()) {
            focus = 0;
        } else if (tfPass.isFocused()) {
            focus = 1;
        }
        // Each row reacts to a band 15 pixels high, starting 3 above the row.
        if (GameCanvas.isPointSelect(x, yRemember - 3, w, 15)) {
            isRemember = !isRemember;
            GameCanvas.isPointerSelect = false;
        } else if (GameCanvas.isPointSelect(x, yServer - 3, w, 15)) {
            GameCanvas.isPointerSelect = false;
            openServerList();
            // Returning here keeps the same tap from reaching the commands in super.updatePointer.
            return;
        }
        super.updatePointer();
        // A tap is handled once: left set, the fields would move the caret back to it every tick.
        GameCanvas.isPointerSelect = false;
    }

    public void keyPress(int keyCode) {
        if (tfUser.isFocused()) {
            tfUser.keyPressed(keyCode);
        } else if (tfPass.isFocused()) {
            tfPass.keyPressed(keyCode);
        }
        super.keyPress(keyCode);
    }

    public void update() {
        // a log-in the server has not answered in time: its wait ends and the session closes
        if (GameCanvas.countLogin > 0 && mSystem.currentTimeMillis() - GameCanvas.countLogin > TIME_OUT_LOGIN) {
            GameCanvas.countLogin = 0;
            // The session closes only while the wait dialog is still up; otherwise the timer is
            // just cleared.
            if (GameCanvas.currentDialog instanceof MsgDialog && ((MsgDialog) GameCanvas.currentDialog).isWait) {
                Session_ME.gI().close();
                GameCanvas.start_Ok_Dialog(T.Logifail);
            }
        }
        if (hShowServer < 20) {
            // 4 a tick, so the slide-in takes 5 ticks to reach 20.
            hShowServer += 4;
            if (hShowServer > 20) {
                hShowServer = 20;
            }
        }
        tfUser.update();
        tfPass.update();
        BackGround.updateSky();
    }

    public void paint(mGraphics g) {
        BackGround.paint(g);
        if (logo != null && logo.image != null) {
            int hLogo = mImage.getImageHeight(logo.image);
            // The logo is drawn only when it fits above the form, centred in that space.
            if (y - 6 > hLogo) {
                g.drawImage(logo, GameCanvas.hw, (y - 6) / 2, 3, false);
            }
        }
        BackGround.paintLight(g);
        paintFormList(g, x, y, w, h, T.login);
        mFont.tahoma_7b_white.drawString(g, T.username, x + 8, yUser, 0, false);
        tfUser.paint(g);
        mFont.tahoma_7b_white.drawString(g, T.password, x + 8, yPass, 0, false);
        tfPass.paint(g);
        if (!GameCanvas.isTouch && (focus == 2 || focus == 3)) {
            paintSelect(g, x + 4, (focus == 2 ? yRemember : yServer) - 2, w - 8, 14);
        }
        g.setColor(-1);
        g.drawRect(x + 8, yRemember, 9, 9, false);
        if (isRemember) {
            g.fillRect(x + 10, yRemember + 2, 6, 6, false);
        }
        mFont.tahoma_7b_white.drawString(g, T.remember, x + 22, yRemember - 1, 0, false);
        // A server index outside the list shows an empty name.
        String name = GameCanvas.IndexServer >= 0 && GameCanvas.IndexServer < mSystem.listServer.length
                ? mSystem.listServer[GameCanvas.IndexServer][0] : "";
        // The server name slides in from the left as hShowServer grows to 20.
        mFont.tahoma_7b_yellow.drawString(g, T.server + ": " + name, x + 8 - (20 - hShowServer), yServer - 1, 0, false);
        if (PaintInfoGameScreen.paint18plush == 0) {
            if (!mSystem.isIphone) {
                g.drawImage(AvMain.img18Plus, 0, 0, 0, false);
            }
        } else if (PaintInfoGameScreen.paint18plush == 1) {
            PaintInfoGameScreen.paintinfo18plush(g);
        }
        if (isPaintHotLine) {
            mFont.tahoma_7_yellow.drawString(g, T.HotLine, GameCanvas.w, 0, 1, false);
            g.setColor(0xfbfd3a);
            // Underlines the right-aligned hot-line text, 10 pixels below the top.
            g.fillRect(GameCanvas.w - wLine, 10, wLine, 1, false);
        }
        super.paint(g);
    }
}
