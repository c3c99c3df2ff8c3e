/*
 * Acts as the central hub of the client: one instance, built at start-up, loads the saved
 * settings, creates the shared screens and then drives every frame through update() and paint().
 * Nearly all state lives in static fields, so screens and dialogs read pointer position, key
 * flags, screen size and the active dialog from here, not from parameters. Raw key and pointer
 * events are translated into the keyMyPressed and keyMyHold arrays and the isPointer* flags, which
 * update() routes to whichever layer is on top. The start_* helpers open a dialog by replacing
 * currentDialog or subDialog, and end_Dialog closes both; connect() opens the server session from
 * the chosen server index.
 */
package Main;

import Build_Indo.IndoServer;

import Build_Usa.Usa_Server;

import CLib.Session_ME;
import CLib.TField;
import CLib.TemGraphics;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainItem;
import GameObjects.MainQuest;
import GameObjects.PetItem;

import GameScreen.Buy_Sell_Screen;
import GameScreen.Clan_Screen;
import GameScreen.CreateChar;
import GameScreen.EventScreen;
import GameScreen.GameScreen_2;
import GameScreen.Info_Other_Player;
import GameScreen.List_Ip_Server_Screen;
import GameScreen.List_Server;
import GameScreen.LoadMapScreen;
import GameScreen.LoginScreen;
import GameScreen.LogoScreen;
import GameScreen.MainScreen;
import GameScreen.MapScr;
import GameScreen.PaintInfoGameScreen;
import GameScreen.SelectCharScreen;
import GameScreen.StoryScreen;
import GameScreen.TabScreenNew;
import GameScreen.WorldMapScreen;

import BraviVik.ChatTextField;
import BraviVik.Info_Quayso;
import BraviVik.InputDialog;
import BraviVik.MainDialog;
import BraviVik.MainTabNew;
import BraviVik.MsgChat;
import BraviVik.MsgDialog;
import BraviVik.TabShopNew;
import BraviVik.iCommand;
import BraviVik.infoShow;

import Map.MapBackGround;

import Model.CRes;
import Model.Menu2;
import Model.Position;
import Model.T;
import Model.mCamera;

import Skill.MainListSkill;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;
import IxmeNia.MiniMapFull_Screen;
import IxmeNia.SaveImageRMS;

import com.oblano.TemCanvas;
import com.oblano.TemMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import netcommand.global.GlobalService;
import netcommand.global.ReadMessenge;

public class GameCanvas {
    /**
     * Platform canvas taken from TemMidlet.temCanvas at construction; getSize() reads screen
     * dimensions statically from TemCanvas, not from this reference.
     */
    TemCanvas mainCanvas;
    /**
     * Screen that receives update(), paint() and, when no dialog, menu or chat field is on top,
     * all key and pointer input; it must be set before the first frame, because update() and
     * paint() call it without a null check.
     */
    public static MainScreen currentScreen;
    public static LogoScreen logo;
    public static LoginScreen login;
    public static GameScreen_2 game;
    public static LoadMapScreen load;
    public static WorldMapScreen worldmap;
    public static StoryScreen story;
    public static MsgChat msgchat;
    public static EventScreen mevent;
    public static SelectCharScreen selectChar;
    public static CreateChar createChar;
    public static List_Ip_Server_Screen listIp;
    public static Info_Other_Player info_other_player;
    public static infoShow showMount;
    public static Clan_Screen clan;
    public static MiniMapFull_Screen fullMiniMap;
    public static T t = new T();
    /**
     * Reusable wrapper whose inner g is swapped for the platform graphics at the start of each
     * paint(), so the same object is handed to every painter.
     */
    mGraphics g = new mGraphics();
    public static Menu2 menu2 = new Menu2();
    public static LoadMap loadmap;
    public static MiniMap minimap;
    public static GameCanvas instance;
    /**
     * Top dialog layer: when non-null it is painted last and takes all input in both update() and
     * mapKeyPress().
     */
    public static MainDialog currentDialog;
    /**
     * Lower dialog layer, painted under currentDialog; in update() it gets input only when neither
     * currentDialog nor menu2 is showing.
     */
    public static MainDialog subDialog;
    public static ReadMessenge readMessenge;
    public static MainTabNew maintab;
    public static TabScreenNew AllInfo;
    public static TabScreenNew shopNpc;
    public static TabScreenNew foodPet;
    public static TabScreenNew TabEvent;
    public static Buy_Sell_Screen buy_sell;
    public static MapBackGround mapBack;
    public static SaveImageRMS saveImage;
    public static boolean isTouch;
    public static boolean lowGraphic = false;
    public static boolean isSmallScreen = false;
    public static boolean isVNLanguage = true;
    public static byte device = 0;
    public static String stringPackageName = "";
    /**
     * Stays -1 unless the "isIndexRes" record exists, in which case its first byte replaces it.
     */
    public static byte IndexRes = -1;
    /**
     * Row into mSystem.listServer and into portServer used by connect(); it comes from the
     * "isIndexServer" record and is range-checked only there.
     */
    public static byte IndexServer = 0;
    public static short IndexCharPar = -1;
    public static long timenextLogin;
    public static int naptien;
    /**
     * One port per server index, read by connect() with the same index as mSystem.listServer; all
     * eight entries hold the same port.
     */
    public static int portServer[] = {19129, 19129, 19129, 19129, 19129, 19129, 19129, 19129};
    /**
     * One language entry per server index, parallel to portServer.
     */
    public static int langServer[] = {0, 0, 1, 0, 0, 0, 0, 0};
    public static long countLogin = 0;
    public static String linkIP = "http://gameserver.example/srvip/";
    public static boolean isBB = false;

    public static boolean isPointerDown = false;
    public static boolean isPointerRelease = false;
    public static boolean isPointerSelect = false;
    public static boolean isPointerMove = false;
    public static boolean isPointerClick = false;
    public static boolean isPointerEnd = false;
    public static int w;
    public static int h;
    public static int hw;
    public static int hh;
    public static int hCommand = 25;
    public static int hText = 14;
    public static int hFontBorder;
    public static int hFontF;
    public static int hNormal;
    public static int wCommand;

    /**
     * While positive, paint() covers the whole screen with black and update() lowers it by h / 10
     * each tick; for example h = 320 means 32 per tick, so a value of 320 clears in 10 ticks.
     */
    public static int hLoad = 0;

    /** goc hien tai*/
    public static int px;
    public static int py;
    /** goc nhan lan cuoi cung*/
    public static int pxLast;
    public static int pyLast;
    /** nhip do chay khi start vao man hinh*/
    public static int gameTick;

    public static long timeNow = 0;
    /**
     * Thirty key slots, index 0 to 29: digit keys fill slots 20 to 29, and other codes are mapped
     * to fixed slots in mapKeyPress(); a pressed flag survives release for some keys, a hold flag
     * is cleared on release.
     */
    public static boolean keyMyPressed[] = new boolean[30];
    public static boolean keyMyReleased[] = new boolean[30];
    public static boolean keyMyHold[] = new boolean[30];
    /**
     * Last accepted key code while TField.isQwerty is on; keyPressed() sets it and keyReleased()
     * resets it to 0.
     */
    public static int keyAsciiPress;
    /**Array chua nhieu diem lien tiep cho qua trinh drapped ( vd nhu bam vao day -> keo len tren ->4 diem trong Array )*/
    public static mVector listPoint;

    /**
     * The order matters: getSize() must run before the w and h checks below, fonts and images must
     * load before any screen is built, and logo.Show() comes last so the first screen exists
     * before the first frame.
     */
    public GameCanvas() {
        instance = this;
        this.mainCanvas = TemMidlet.temCanvas;
        device = 0;
        stringPackageName = mSystem.getPackageName();
        TField.setVendorTypeMode(device);
        getSize();
        CRes.load_TaiTho();
        mFont.loadmFont();
        // The server list address is the start setting (java -DlinkIP=...).
        if (System.getProperty("linkIP") != null) {
            linkIP = System.getProperty("linkIP");
        }
        Usa_Server.setLinkIp();
        IndoServer.setLinkIp();
        // A screen under 200 pixels on either side counts as small, which narrows command buttons
        // and moves login info index 1 to 2.
        if (w < 200 || h < 200) {
            isSmallScreen = true;
            if (LoginScreen.indexInfoLogin == 1) {
                LoginScreen.indexInfoLogin = 2;
            }
            iCommand.wButtonCmd = 56;
        }
        wCommand = 36;
        // Touch mode is the only path that creates listPoint, so pointerDragged() needs isTouch to
        // have been true when this constructor ran.
        if (isTouch) {
            wCommand = 40;
            listPoint = new mVector("GameCanvas listPoint");
            iCommand.hButtonCmd = 30;
            iCommand.wButtonCmd = 80;
            MsgDialog.hPlus = 58;
        } else if (isSmallScreen) {
            wCommand = 30;
        }

        saveImage = new SaveImageRMS();
        // Only the presence of this record matters; its contents are never read.
        if (CRes.loadRMS("isQty") != null) {
            TField.isQwerty = true;
        }
try {
            byte[] data = CRes.loadRMS("isLowDevice");
            if (data != null) {
                ByteArrayInputStream bais = new ByteArrayInputStream(data);

                DataInputStream dis = new DataInputStream(bais);
                // Only a first byte equal to 1 turns on low graphics; any other byte turns it off,
                // and a missing or unreadable record keeps the default false.
                if (dis.readByte() == 1) {
                    lowGraphic = true;
                } else {
                    lowGraphic = false;
                }
            }
        } catch (Exception e) {

        }
        try {
            byte[] data = CRes.loadRMS("isIndexRes");
            if (data != null) {
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bais);
                IndexRes = dis.readByte();
            }
        } catch (Exception e) {

        }
        try {
            IndexCharPar = 0;
        } catch (Exception e) {

        }
        IndexServer = 0;

        // An empty record throws on data[0]; the exception is swallowed, so IndexServer keeps 0.
        try {
            byte[] data = CRes.loadRMS("isIndexServer");
            if (data != null) {
                IndexServer = data[0];
            }
        } catch (Exception e) {
        }
        // On the Indo build the default becomes 1, and the saved record, if present, is read again
        // so it still takes priority over that default.
        if (IndoServer.isIndoSv) {
            IndexServer = 1;
            try {
                byte[] data = CRes.loadRMS("isIndexServer");
                if (data != null) {
                    IndexServer = data[0];
                }
            } catch (Exception e) {
            }
        }
        // On the Usa build index 0 is forced, overriding any saved value.
        if (Usa_Server.isUsa_server) {
            IndexServer = 0;
        }
        CreateImageStatic.LoadImage();
        MainScreen.cameraMain = new mCamera();
        MainScreen.cameraSub = new mCamera();
        loadmap = new LoadMap();
        minimap = new MiniMap();
        login = new LoginScreen();
        game = new GameScreen_2();
        load = new LoadMapScreen();
        story = new StoryScreen();
        worldmap = new WorldMapScreen();

        readMessenge = new ReadMessenge();
        maintab = new MainTabNew();
        AllInfo = new TabScreenNew();
        TabEvent = new TabScreenNew();

        msgchat = new MsgChat();
        selectChar = new SelectCharScreen();
        mevent = new EventScreen();
       MainListSkill.loadIndexEffKill();
        logo = new LogoScreen();
        logo.Show();
        StoryScreen.setTypeStory();
    }

    /**
     * Calls screens created in the constructor, so it must only run after construction, or login,
     * game and the others are still null.
     */
    public static void loadCaptionCmd() {
        login.setCaptionCmd();
        game.setCaptionCmd();
        AllInfo.setCaptionCmd();
        msgchat.setCaptionCmd();
        selectChar.setCaptionCmd();
        mevent.setCaptionCmd();
        GameScreen_2.help.setCaptionCmd();
    }

    /**
     * Draw order sets the layering: the screen first, the event and char info overlay on top of
     * it, then subDialog, then exactly one of currentDialog, the menu or the chat field, and
     * finally the black load cover and test label over everything.
     */
    public void paint(TemGraphics g2D) {
        g.g = g2D.g;
        currentScreen.paint(g);
        if (setShowEvent()) {
            GameScreen_2.infoGame.paintShowEvent(g);
            GameScreen_2.infoGame.paintInfoChar(g);
        }
        if (subDialog != null) {
            subDialog.paint(g);
        }
        if (currentDialog != null) {
            currentDialog.paint(g);
        } else if (menu2.isShowMenu) {
            menu2.paintMenu(g);
        } else if (ChatTextField.isShow) {
            ChatTextField.gI().paint(g);
        }
        // Clears any translation and clip left behind by the painters above, so the full-screen
        // fill and the label are drawn in screen coordinates.
        resetTrans(g);
        if (hLoad > 0) {
            g.setColor(0);
            g.fillRect(0, 0, w, h, false);
        }
        if (istest) {
            mFont.tahoma_7_black.drawString(g, "sv test", 10, h - 10, 0, false);
        }
    }

    /**
     * True when the current screen is one of the in-game screens listed; fields never assigned
     * compare as null and so never match a non-null screen.
     */
    public boolean setShowEvent() {
        return (currentScreen == TabEvent || currentScreen == game || currentScreen == AllInfo
                || currentScreen == shopNpc || currentScreen == foodPet
                || currentScreen == worldmap || currentScreen == buy_sell || currentScreen == info_other_player
                || currentScreen == mevent || currentScreen == clan || currentScreen == MiniMapFull_Screen.gI()
                || currentScreen == List_Server.gI());
    }

    /**
     * Called once per frame; it advances timers, feeds input to exactly one layer, always updates
     * the current screen, then clears the one-tick click flag.
     */
    public void update() {
        gameTick++;
        // The tick wraps to 0 after 10000, so code comparing gameTick values must allow for the
        // jump back.
        if (gameTick > 10000) {
            gameTick = 0;
        }
        // The clock is read only every fifth tick, so timeNow can lag real time by up to four
        // frames.
        if (gameTick % 5 == 0) {
            timeNow = mSystem.currentTimeMillis();
        }
        if (hLoad > 0) {
            hLoad -= h / 10;
        }
        if (setShowEvent()) {
            GameScreen_2.infoGame.updateEvent();
            GameScreen_2.infoGame.updateInfoServer();
            GameScreen_2.infoGame.updateInfoChar();
            GameScreen_2.infoGame.updateInfoCharServer();
        }
        // Input priority here is currentDialog, then menu2, then subDialog, then the chat field,
        // then the screen; this differs from paint(), where subDialog is drawn under the menu.
        if (currentDialog != null) {
            currentDialog.update();
        } else if (menu2.isShowMenu) {
            menu2.updateMenu();
            menu2.updateMenuKey();
        } else if (subDialog != null) {
            subDialog.update();
        } else if (ChatTextField.isShow) {
            ChatTextField.gI().updatekey();
            ChatTextField.gI().updatePointer();
        } else {
            currentScreen.updatekey();
            currentScreen.updatePointer();
        }
        // Runs even while a dialog holds input, so the screen keeps animating behind dialogs.
        currentScreen.update();
        // Cleared after input routing, so a click set by a pointer event is visible to handlers
        // for exactly one update.
        isPointerClick = false;
        // Camera reset countdown: when it reaches 0, isMoveCamera is switched off once; values at
        // 0 or below do nothing.
        if (GameScreen_2.timeResetCam > 0) {
            GameScreen_2.timeResetCam--;
            if (GameScreen_2.timeResetCam == 0) {
                GameScreen_2.isMoveCamera = false;
            }
        }
        updateCountTick();
    }

    public static void resetTrans(mGraphics g) {
        // Translating by the negative of the current offset brings the origin back to (0, 0) no
        // matter how many translations were stacked.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(0, 0);
        g.setClip(0, 0, w, h);
    }

    /**
     * Every start_* helper builds a fresh dialog and overwrites currentDialog or subDialog, so any
     * dialog already in that slot is dropped without being closed.
     */
    public static void start_Ok_Dialog(String info) {
        MsgDialog msg = new MsgDialog();
        iCommand cmd = new iCommand("Ok", -1);
        msg.setinfo(info, cmd, true);
        GameCanvas.currentDialog = msg;
    }

    public static void start_Info_Quayso_Dialog() {
        Info_Quayso info = new Info_Quayso();
        // Fixed arguments are passed unchanged to Info_Quayso.setInfo together with the shared
        // T.info_Quayso text.
        info.setInfo(T.info_Quayso, 60, (byte) 1, "1.01%");
        GameCanvas.currentDialog = info;
    }

    public static void start_Ok_Dialog(String info, byte cmd) {
        MsgDialog msg = new MsgDialog();
        iCommand iCmd = new iCommand("Ok", cmd);
        msg.setinfo(info, iCmd, true);
        GameCanvas.currentDialog = msg;
    }

    public static void start_Download_Dialog(String info, String SCC) {
        MsgDialog msg = new MsgDialog();
        msg.setinfoDownload(info, SCC, false);
        GameCanvas.currentDialog = msg;
    }

    public static void start_Show_Dialog(String info, String SCC) {
        MsgDialog msg = new MsgDialog();
        iCommand cmd = new iCommand(T.close, -1);
        msg.setinfoSHOW(info, cmd, true, SCC);
        GameCanvas.currentDialog = msg;
    }

    public static void start_Wait_Dialog(String info, iCommand cmd) {
        MsgDialog msg = new MsgDialog();
        msg.setinfoWait(info, cmd);
        GameCanvas.currentDialog = msg;
    }

    public static void start_Select_Dialog(String info, mVector cmd) {
        MsgDialog msg = new MsgDialog();
        msg.setinfo(info, cmd);
        GameCanvas.currentDialog = msg;
    }

    public static void start_Center_Dialog_Only(String info, iCommand cmd) {
        MsgDialog msg = new MsgDialog();
        msg.setinfo(info, cmd, true);
        GameCanvas.currentDialog = msg;
    }

    public static void start_Left_Dialog(String info, iCommand cmd) {
        MsgDialog msg = new MsgDialog();
        msg.setinfo(info, cmd, false);
        GameCanvas.currentDialog = msg;
    }

    /**
     * Quest, party, auto-buff, chat, input, timer and pet dialogs go to subDialog, so a
     * currentDialog opened later still sits above them and takes input first.
     */
    public static void start_Quest_Dialog(String info, String info1, int index, int type, byte SubName) {
        MsgDialog msg = new MsgDialog();
        msg.setinfoQuest(info, info1, index, type, SubName);
        GameCanvas.subDialog = msg;
    }

    public static void start_Quest_DialogRead(MainQuest main) {
        MsgDialog msg = new MsgDialog();
        msg.setinfoQuestRead(main);
        GameCanvas.subDialog = msg;
    }

    public static void start_Party_Dialog() {
        MsgDialog msg = new MsgDialog();
        msg.setinfoParty();
        GameCanvas.subDialog = msg;
    }

    public static void start_Auto_HPMP_Dialog() {
        MsgDialog msg = new MsgDialog();
        msg.setinfoAutoHP_MP();
        GameCanvas.currentDialog = msg;
    }

    public static void start_Auto_Item_Dialog() {
        MsgDialog msg = new MsgDialog();
        msg.setinfoAutoGetItem();
        GameCanvas.currentDialog = msg;
    }

    public static void start_Volume_Dialog() {
        MsgDialog msg = new MsgDialog();
        msg.setinfoVolume();
        GameCanvas.currentDialog = msg;
    }

    public static void start_Auto_Buff() {
        MsgDialog msg = new MsgDialog();
        msg.setInfoAutoBuff();
        GameCanvas.subDialog = msg;
    }

    public static void start_Chat_Dialog() {
        msgchat.checkRemoveText();
        msgchat.init();

        GameCanvas.subDialog = msgchat;
    }

    public static void start_More_Input_Dialog(String name[], iCommand cmd, short QtyRequire, short MaxString, String str) {
        InputDialog msg = new InputDialog();
        msg.setinfo(name, cmd, QtyRequire, MaxString, str);
        GameCanvas.subDialog = msg;
    }

    /**
     * Unlike the shorter overload, this one first calls end_Dialog(), clearing both dialog layers
     * and all key flags before the new input dialog opens.
     */
    public static void start_More_Input_Dialog(String name[], iCommand cmd, short QtyRequire, short MaxString, String str, String nameType[], byte index) {
        end_Dialog();
        InputDialog msg = new InputDialog();
        msg.setinfo(name, cmd, QtyRequire, MaxString, str, nameType, index);
        GameCanvas.subDialog = msg;
    }

    public static void start_Time_Dialog(String info, short time) {
        MsgDialog msg = new MsgDialog();
        msg.setInfoTime(info, time);
        GameCanvas.subDialog = msg;
    }

    public static void start_Change_Item(String param1, String param2, MainItem[] main, MainItem main2) {
        MsgDialog msg = new MsgDialog();
        msg.setShowChangeItem(param1, param2, main, main2);

        GameCanvas.currentDialog = msg;
    }

    public static void start_Open_Box(String param1, String param2, MainItem[] main, byte typeBox, byte indexitembox) {
        // A blank or whitespace-only second text is passed as null, so the box dialog treats it
        // like an absent text.
        if (param2 != null && param2.trim().length() == 0) {
            param2 = null;
        }


        MsgDialog msg = new MsgDialog();
        msg.setShowOpenBox(param1, main, param2, typeBox, indexitembox);

        GameCanvas.currentDialog = msg;
    }

    public static void start_Update_Data() {

        MsgDialog msg = new MsgDialog();
        msg.setUpdateData();

        GameCanvas.currentDialog = msg;
    }

    public static void start_Pet_Info(PetItem param2, byte minus) {
        MsgDialog msg = new MsgDialog();
        msg.setPetInfo(param2, minus);

        GameCanvas.subDialog = msg;

        // The pet-eat update is sent to the server only for a real pet; the dialog opens even for
        // null.
        if (param2 != null) {
            GlobalService.gI().Update_Pet_Eat(TabShopNew.UPDATE_PET_EAT, (short) param2.Id);
        }
    }

    /**
     * Closes both layers and wipes held and pressed keys, so the key that closed the dialog does
     * not also act on the screen beneath.
     */
    public static void end_Dialog() {
        GameCanvas.currentDialog = null;
        GameCanvas.subDialog = null;
        clearKeyHold();
        clearKeyPressed();
        // While a help step is active (Step at 0 or above), help waits 20 before moving on.
        if (GameScreen_2.help.Step >= 0) {
            GameScreen_2.help.timeReset = 20;
        }
    }

    /**
     * Closes only the top layer; subDialog and key state are left unchanged.
     */
    public static void end_Dialog_Help() {
        GameCanvas.currentDialog = null;
    }

    /**
     * Any server message restarts the tip timer, even a null or empty one that is not queued.
     */
    public static void addInfoCharServer(String info) {
        resetTip();
        if (info != null && info.length() > 0) {
            GameScreen_2.VecInfoServer.addElement(info);
        }
    }

    

    /**
     * Text wider than 140 pixels in the small font is queued in VecInfoChar; shorter text replaces
     * the single-line message immediately and restarts its timer and offset.
     */
    public static void addInfoChar(String info) {
        if (info != null && info.length() > 0) {
            if (mFont.tahoma_7_black.getWidth(info) > 140) {
                addInfoCharCline(info);
            } else {
                GameScreen_2.infoGame.strInfoCharCline = info;
                GameScreen_2.infoGame.ydInfoChar = 10;
                GameScreen_2.infoGame.timeInfoCharCline = 0;
            }
        }
    }

    public static void addInfoCharCline(String info) {
        if (info != null && info.length() > 0) {
            GameScreen_2.VecInfoChar.addElement(info);
        }
    }

    /**
     * Routes the key to the top layer first, then records it in the flag arrays; unlike update(),
     * this routing has no menu branch and checks subDialog before the chat field.
     */
    public void mapKeyPress(int keyType) {

        // Any key press stamps the time and sets the in-game info flag before routing.
        PaintInfoGameScreen.timeDoNotClick = timeNow;
        PaintInfoGameScreen.isShowInGame = true;

        if (currentDialog != null) {
            currentDialog.keypress(keyType);
        } else if (subDialog != null) {
            subDialog.keypress(keyType);
        } else if (ChatTextField.isShow) {
            ChatTextField.gI().keyPressed(keyType);
        } else {
            currentScreen.keyPress(keyType);
        }

        // In qwerty mode each branch accepts two key codes and sets an odd slot from 21 to 29, the
        // same slots the digits '1', '3', '5', '7' and '9' use, so those letters and digits
        // trigger the same actions.
        if (TField.isQwerty) {
            if (keyAsciiPress == 114 || keyAsciiPress == 82) {
                keyMyHold[21] = true;
                keyMyPressed[21] = true;
            } else if (keyAsciiPress == 116 || keyAsciiPress == 84) {
                keyMyHold[23] = true;
                keyMyPressed[23] = true;
            } else if (keyAsciiPress == 121 || keyAsciiPress == 89) {
                keyMyHold[25] = true;
                keyMyPressed[25] = true;
            } else if (keyAsciiPress == 117 || keyAsciiPress == 85) {
                keyMyHold[27] = true;
                keyMyPressed[27] = true;
            } else if (keyAsciiPress == 105 || keyAsciiPress == 73) {
                keyMyHold[29] = true;
                keyMyPressed[29] = true;
            }
        }

        switch (keyType) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                // Subtracting 28 from the character code places '0' (48) at slot 20 and '9' (57)
                // at slot 29, the top of the 30-slot arrays.
                GameCanvas.keyMyHold[(keyType - 28)] = true;
                GameCanvas.keyMyPressed[(keyType - 28)] = true;
                return;
            case '*':
                GameCanvas.keyMyHold[10] = true;
                GameCanvas.keyMyPressed[10] = true;
                return;
            case '#':
                GameCanvas.keyMyHold[11] = true;
                GameCanvas.keyMyPressed[11] = true;
                return;
            // Each of these negative codes, and code 10 which shares slot 5 with -5, owns a fixed
            // slot; both flags are set, and the switch returns right after.
            case -7:
                GameCanvas.keyMyHold[13] = true;
                GameCanvas.keyMyPressed[13] = true;
                return;
            case -6:
                GameCanvas.keyMyHold[12] = true;
                GameCanvas.keyMyPressed[12] = true;
                return;
            case -5:
            case 10:
                GameCanvas.keyMyHold[5] = true;
                GameCanvas.keyMyPressed[5] = true;
                return;
            case -4:
                GameCanvas.keyMyHold[6] = true;
                GameCanvas.keyMyPressed[6] = true;
                return;
            case -3:
                GameCanvas.keyMyHold[4] = true;
                GameCanvas.keyMyPressed[4] = true;
                return;
            case -2:
                GameCanvas.keyMyHold[8] = true;
                GameCanvas.keyMyPressed[8] = true;
                return;
            case -1:
                GameCanvas.keyMyHold[2] = true;
                GameCanvas.keyMyPressed[2] = true;
                return;
        }

    }

    /**
     * Digit, '*', '#', -6 and -7 release only the hold flag, so their pressed flag stays set until
     * a clearKeyPressed call; the other codes clear both flags. Letter slots set in qwerty mode
     * are not cleared here at all.
     */
    public void mapKeyRelease(int keyType) {

        switch (keyType) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                GameCanvas.keyMyHold[(keyType - 28)] = false;
                return;
            case '*':
                GameCanvas.keyMyHold[10] = false;
                return;
            case '#':
                GameCanvas.keyMyHold[11] = false;
                return;
            case -7:
                GameCanvas.keyMyHold[13] = false;
                return;
            case -6:
                GameCanvas.keyMyHold[12] = false;
                return;
            case -5:
            case 10:
                GameCanvas.keyMyHold[5] = false;
                GameCanvas.keyMyPressed[5] = false;
                return;
            case -4:
                GameCanvas.keyMyHold[6] = false;
                GameCanvas.keyMyPressed[6] = false;
                return;
            case -3:
                GameCanvas.keyMyHold[4] = false;
                GameCanvas.keyMyPressed[4] = false;
                return;
            case -2:
                GameCanvas.keyMyHold[8] = false;
                GameCanvas.keyMyPressed[8] = false;
                return;
            case -1:
                GameCanvas.keyMyHold[2] = false;
                GameCanvas.keyMyPressed[2] = false;
                return;
        }
    }

    /**
     * In qwerty mode only digits, codes 65 to 122 and codes 10, 8, 13 and 32 are recorded; other
     * codes leave the previous value in keyAsciiPress.
     */
    public void keyPressed(int keyType) {
        if (TField.isQwerty) {
            if (((keyType >= 48 && keyType <= 57) || (keyType >= 65 && keyType <= 122)
                    || keyType == 10 || keyType == 8 || keyType == 13 || keyType == 32)) {
                keyAsciiPress = keyType;
            }
        }
        mapKeyPress(keyType);
    }

    public void keyReleased(int keyType) {
        if (TField.isQwerty) {
            keyAsciiPress = 0;
        }
        mapKeyRelease(keyType);
    }

    /**
     * No bounds check: k must be within 0 to 29.
     */
    public static boolean isKeyPressed(int k) {
        return keyMyPressed[k];
    }

    /**
     * px and py are scaled by the zoom level, but listPoint stores the raw unscaled coordinates.
     */
    public void pointerDragged(int x, int y) {
        px = x / mGraphics.zoomLevel;
        py = y / mGraphics.zoomLevel;
        if (isPointerMove) {

            listPoint.addElement(new Position(x, y));

        } else if (CRes.abs(px - pxLast) >= 15 || CRes.abs(py - pyLast) >= 15) {
            isPointerMove = true;
        }
    }

    /**
     * Resets all gesture flags, so each press starts a fresh gesture, and stores the press point
     * in both the last and the current coordinates.
     */
    public void pointerPressed(int x, int y) {

        PaintInfoGameScreen.timeDoNotClick = timeNow;
        PaintInfoGameScreen.isShowInGame = true;

        isPointerDown = true;

        isPointerMove = false;
        isPointerSelect = false;
        isPointerRelease = false;
        isPointerEnd = false;
        // On the map screen a click is flagged at press time as well as at release.
        if (currentScreen == MapScr.gI()) {
            isPointerClick = true;
        }
        pxLast = x / mGraphics.zoomLevel;
        pyLast = y / mGraphics.zoomLevel;
        px = x / mGraphics.zoomLevel;
        py = y / mGraphics.zoomLevel;

    }

    public void pointerReleased(int x, int y) {
        // A release counts as a selection only when the pointer did not move past the drag
        // threshold and the gesture was not ended.
        if (!isPointerMove && !isPointerEnd) {
            GameCanvas.isPointerSelect = true;
        }
        // The clears run before the flags below are set, because both clear methods also reset
        // isPointerDown and isPointerRelease; in the other order the release would be wiped.
        GameCanvas.clearKeyHold();
        GameCanvas.clearKeyPressed();
        isPointerDown = false;
        isPointerRelease = true;
        isPointerMove = false;
        isPointerClick = true;

        isPointerEnd = false;
        px = x / mGraphics.zoomLevel;
        py = y / mGraphics.zoomLevel;

    }

    /**
     * All clear methods also drop the down and release pointer flags, so calling one during a tap
     * cancels the pending release.
     */
    public static void clearKeyPressed() {
        isPointerRelease = false;
        isPointerDown = false;
        for (int j = 0; j < 30; j++) {
            keyMyPressed[j] = false;
        }
    }

    public static void clearKeyPressed(int id) {
        isPointerRelease = false;
        isPointerDown = false;
        keyMyPressed[id] = false;
    }

    public static void clearKeyHold() {
        isPointerRelease = false;
        isPointerDown = false;
        for (int j = 0; j < 30; j++) {
            keyMyHold[j] = false;
        }
    }

    /**
     * No bounds check: k must be within 0 to 29.
     */
    public static void clearKeyHold(int k) {
        isPointerRelease = false;
        isPointerDown = false;
        keyMyHold[k] = false;
    }

    public static void clearKeyReleased() {
        isPointerDown = false;
        isPointerRelease = false;
        for (int j = 0; j < 30; j++) {
            keyMyReleased[j] = false;
        }
    }

    /**
     * Covers every key array and every pointer flag except isPointerEnd.
     */
    public static void clearAll() {
        clearKeyHold();
        clearKeyPressed();
        clearKeyReleased();
        isPointerSelect = false;
        isPointerMove = false;
        isPointerClick = false;
        isPointerDown=false;
    }

    /** test sv */
    public static boolean istest = false;

    /**
     * Does nothing when a session is already open; an address set on LoginScreen takes precedence
     * and always uses port 19129.
     */
    public static void connect() {
        if (!Session_ME.gI().isConnected()) {
            if (LoginScreen.ip != null) {
                Session_ME.gI().connect(LoginScreen.ip, 19129);
            } else {
                // Returns without connecting when IndexServer falls outside either table, because
                // column 1 of the server row and the port share that index.
                if (IndexServer < 0 || IndexServer >= mSystem.listServer.length
                        || IndexServer >= portServer.length) {
                    return;
                }
                String ip = mSystem.listServer[IndexServer][1];
                int port = portServer[IndexServer];
                // Test mode keeps the port for this index but swaps in a fixed address.
                if (istest) {
                    ip = "192.168.1.188";
                }
                Session_ME.gI().connect(ip, port);
            }
        }
    }

    /**
     * The half sizes use integer division, so an odd width of 241 gives hw 120.
     */
    public void getSize() {
        w = TemCanvas.wMain;
        h = TemCanvas.hMain;
        hw = w / 2;
        hh = h / 2;
    }

    public static int getSecond() {
        return (int) (mSystem.currentTimeMillis() / 1000);
    }

    /**
     * Requires the pointer to be down or just released, then tests the current point against the
     * box.
     */
    public static boolean isPointer(int x, int y, int w, int h) {
        if (!isPointerDown && !isPointerRelease) {
            return false;
        }
        return isPoint(x, y, w, h);
    }

    public static boolean isPointSelect(int x, int y, int w, int h) {
        if (!isPointerSelect) {
            return false;
        }
        return isPoint(x, y, w, h);
    }

    /**
     * Both edges are inclusive, so a box at x 0 with w 10 accepts px values 0 through 10, eleven
     * pixels wide.
     */
    public static boolean isPoint(int x, int y, int w, int h) {
        if ((px >= x) && (px <= x + w) && (py >= y) && (py <= y + h)) {
            return true;
        }
        return false;
    }

    /**
     * Tests the press origin instead of the current point, so a drag that ends outside still
     * matches where it began.
     */
    public static boolean isPointLast(int x, int y, int w, int h) {
        if ((pxLast >= x) && (pxLast <= x + w) && (pyLast >= y) && (pyLast <= y + h)) {
            return true;
        }
        return false;
    }

    /**
     * Direction numbers 0 to 3 each check two slots, a navigation slot or a digit slot; number 1
     * is true when slot 2 (key -1) or slot 22 (digit '2') is held. Any other number returns false.
     */
    public static boolean keyMove(int number) {
        switch (number) {
            case 0:
                return GameCanvas.keyMyHold[8] || GameCanvas.keyMyHold[28];
            case 1:
                return GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[22];
            case 2:
                return GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[24];
            case 3:
                return GameCanvas.keyMyHold[6] || GameCanvas.keyMyHold[26];
        }
        return false;
    }

    /**
     * Clears the same slot pairs keyMove() reads, so a direction reads false until its key is
     * pressed again.
     */
    public void clearKeyMove(int number) {
        switch (number) {
            case 0:
                GameCanvas.keyMyHold[8] = false;
                GameCanvas.keyMyHold[28] = false;
                break;
            case 1:
                GameCanvas.keyMyHold[2] = false;
                GameCanvas.keyMyHold[22] = false;
                break;
            case 2:
                GameCanvas.keyMyHold[4] = false;
                GameCanvas.keyMyHold[24] = false;
                break;
            case 3:
                GameCanvas.keyMyHold[6] = false;
                GameCanvas.keyMyHold[26] = false;
                break;
        }
    }
    /**
     * Time of the last resetTip(); 0 means the timer has never started and no tips are shown.
     */
    public static long countTips = 0;
    public static int iTips = 0;

    /**
     * After 600000 ms (10 minutes) with no reset, a random tip is posted; addInfoCharServer() then
     * calls resetTip(), so the next tip comes 10 minutes later.
     */
    public void updateCountTick() {
        if (countTips != 0) {
            if (mSystem.currentTimeMillis() - countTips >= 1000 * 60 * 10) {
                iTips = CRes.random(T.mTips.length);
                addInfoCharServer(T.Tips + T.mTips[iTips]);
            }
        }
    }

    /**
     * Called by addInfoCharServer(), so any server message delays the next tip by a full 10
     * minutes.
     */
    public static void resetTip() {
        countTips = mSystem.currentTimeMillis();
        iTips = 0;
    }
}
