/*
 * Runs the map screen. Each update ticks the map, every object of Vecplayers, the effects, the
 * projectiles and the ground marks, drops the ones that report they are finished, and then moves
 * the camera toward the player or to a dragged position. paint draws back to front under a camera
 * translation: map, ground marks, ground effects, objects sorted by y, upper effects and
 * projectiles. It then resets the translation for the HUD. Static helpers let other code add
 * objects, effects and beams and find objects by ID and typeObject; a skill hit becomes an
 * EffectSkill at each target, and some hits also set a timed hold on the target. Commands from
 * soft keys, menus and dialogs come back to commandPointer by id.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import DrameTro.EffectEnd;
import DrameTro.EffectNum;
import DrameTro.EffectSkill;
import DrameTro.MainEffect;

import GameObjects.IArrow;
import GameObjects.Item;
import GameObjects.MagicBeam;
import GameObjects.MainHelp;
import GameObjects.MainObject;
import GameObjects.NPC;
import GameObjects.NPCserver;
import GameObjects.Object_Effect_Skill;
import GameObjects.Player;

import BraviVik.TabConfig;
import BraviVik.TabShopNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.EffectManager;
import Model.Point;
import Model.T;

import IxmeNia.LoadMap;

import Skill.HotKey;
import Skill.Monster_Skill;

import netcommand.global.GlobalService;

/**
 * The in-game screen: the map, the objects of Vecplayers sorted by y, the effects and the HUD of
 * infoGame, with the camera following the player. GameCanvas.game is the one instance.
 */
public class GameScreen_2 extends MainScreen {

    /**
     * Static, so it survives new instances; update puts it back into Vecplayers when missing and
     * does not remove it, even when it is flagged isRemove.
     */
    public static Player player;
    /**
     * Every object on the map, the player included; a null entry is removed during update.
     */
    public static mVector Vecplayers = new mVector("GameScreen_2 Vecplayers");
    public static MainHelp help = new MainHelp();
    public static PaintInfoGameScreen infoGame = new PaintInfoGameScreen();
    /**
     * Moved to the replacement in addPlayer and cleared when its object is removed in update.
     */
    public static MainObject ObjFocus;
    public static mVector VecInfoChar = new mVector("GameScreen_2 VecInfoChar");
    public static mVector VecInfoServer = new mVector("GameScreen_2 VecInfoServer");
    /** Footprints and water rings (Model.Point, painted under the objects). */
    public static mVector vecStep = new mVector("GameScreen_2 vecStep");
    /** MainEffect instances (EffectEnd, EffectNum, EffectSkill ...). */
    public static mVector vecEffect = new mVector("GameScreen_2 vecEffect");
    /** Flying projectiles (IArrow, e.g. MagicBeam). */
    public static mVector vecArrow = new mVector("GameScreen_2 vecArrow");

    /** While set the camera follows the drag (xCur - xMoveCam, yCur - yMoveCam), not the player. */
    public static boolean isMoveCamera;
    public static int timeResetCam;
    /**
     * While isMoveCamera is set, the camera is placed at (xCur - xMoveCam, yCur - yMoveCam),
     * clamped to the map.
     */
    public static int xCur, yCur, xMoveCam, yMoveCam;
    /** Set on duel maps (PaintInfoGameScreen.isMapThachdau). */
    public static boolean isShowHoiSinh;
    /**
     * Refreshed from the map on every update.
     */
    public static boolean isMapLang;
    public static boolean isFinishHelp;
    /** Ticks left to show cmdGiaotiep above a focused player (touch). */
    public static int timePaintCmdGiaotiep;
    /** idNPC of the diamond-buy input dialog. */
    public static final short ID_DLG_BUY_KC = -100;

    /**
     * When the list is full, the oldest effect is dropped to make room.
     */
    static final int MAX_EFFECT = 200;

    /**
     * CMD_* ids come from the screen's own commands and SEL_* ids from entries of menus built
     * here; for menus, subIndex carries the chosen row.
     */
    static final int CMD_MENU = 0, CMD_GIAOTIEP = 1, CMD_QUICKCHAT = 2, CMD_SETPK = 3,
            CMD_DOSAT = 4, CMD_LISTFRIEND = 5, CMD_PARTY = 6, CMD_INFO_VANTIEU = 7,
            CMD_INFO_MINUONG = 8, CMD_PLAYER_STORE = 9,
            SEL_QUICKCHAT = 20, SEL_PK = 21, SEL_DOSAT = 22, SEL_AUTOFIRE = 23, SEL_AUTOHP = 24,
            SEL_AUTOITEM = 25, SEL_AUTOBUFF = 26, SEL_NGUA = 27;

    public iCommand cmdMenu, cmdGiaotiep, cmdQuickChat, cmdSetPk, cmdSetDoSat, cmdListFriend,
            cmdParty, cmdInfoVantieu, cmdinfoMiNuong, cmdplayerStore;
    /**
     * The items behind the last mount menu, kept so a SEL_NGUA row index can be mapped back to its
     * item.
     */
    mVector vecNgua;
    /**
     * Reused sort buffer for paintObjects, grown only when Vecplayers outgrows it.
     */
    MainObject[] sorted = new MainObject[0];

    /**
     * Creates the single instance on first use and stores it in GameCanvas.game.
     */
    public static GameScreen_2 gI() {
        if (GameCanvas.game == null) {
            GameCanvas.game = new GameScreen_2();
        }
        return GameCanvas.game;
    }

    public GameScreen_2() {
        cmdMenu = new iCommand(T.menu, CMD_MENU, this);
        cmdGiaotiep = new iCommand(T.giaotiep, CMD_GIAOTIEP, this);
        cmdQuickChat = new iCommand(T.chat, CMD_QUICKCHAT, this);
        cmdSetPk = new iCommand(T.setPk, CMD_SETPK, this);
        cmdSetDoSat = new iCommand(T.dosat, CMD_DOSAT, this);
        cmdListFriend = new iCommand(T.listFriend, CMD_LISTFRIEND, this);
        cmdParty = new iCommand(T.party, CMD_PARTY, this);
        cmdInfoVantieu = new iCommand(T.info, CMD_INFO_VANTIEU, this);
        cmdinfoMiNuong = new iCommand(T.info, CMD_INFO_MINUONG, this);
        cmdplayerStore = new iCommand(T.sell, CMD_PLAYER_STORE, this);
        if (player == null) {
            player = new Player(0, (byte) 0, "unname", 0, 0);
        }
        // Filled here as well as in Show, so the HUD has a hotkey in every slot before the screen
        // is first shown.
        fillHotKeys();
    }

    /**
     * Empty hotkey slots get a NULL hotkey, as the HUD and Player read every slot; slot 2 (the
     * fire key, which Player.setDelaySkill resets to it) the default attack, skill 0.
     */
    static void fillHotKeys() {
        // Slots that are already set are left alone; e.g. an empty [i][2] gets skill 0 and an
        // empty [i][0] gets NULL.
        for (int i = 0; i < Player.mhotkey.length; i++) {
            for (int j = 0; j < Player.mhotkey[i].length; j++) {
                if (Player.mhotkey[i][j] == null) {
                    Player.mhotkey[i][j] = new HotKey();
                    Player.mhotkey[i][j].setHotKey(0, j == 2 ? HotKey.SKILL : HotKey.NULL, (byte) 0);
                }
            }
        }
    }

    public void setCaptionCmd() {
        cmdMenu.caption = T.menu;
        cmdGiaotiep.caption = T.giaotiep;
        cmdQuickChat.caption = T.chat;
        cmdSetPk.caption = T.setPk;
        cmdSetDoSat.caption = T.dosat;
        cmdListFriend.caption = T.listFriend;
        cmdParty.caption = T.party;
        cmdInfoVantieu.caption = T.info;
        cmdinfoMiNuong.caption = T.info;
        cmdplayerStore.caption = T.sell;
    }

    public void Show() {
        super.Show();
        // With no previous screen, this screen is the bottom of the stack.
        lastScreen = null;
        fillHotKeys();
        // a new map drops the death commands (Player.updatePlayer sets them again while dead)
        left = right = center = null;
        // Touch devices get no soft-key commands; their controls come from infoGame's pointer
        // handling.
        if (!GameCanvas.isTouch) {
            left = cmdMenu;
            right = Player.cmdNextFocus;
        }
    }

    // ------------------------------------------------------------------ objects

    /** Adds an object to the map; one with the same ID and typeObject is replaced. */
    public static void addPlayer(MainObject o) {
        if (o == null) {
            return;
        }
        // Walks backwards so removals skip nothing; every match is removed, and the player's own
        // entry is never replaced even when its ID and typeObject match. The new object goes to
        // the end.
        for (int i = Vecplayers.size() - 1; i >= 0; i--) {
            MainObject old = (MainObject) Vecplayers.elementAt(i);
            if (old != null && old != player && old.ID == o.ID && old.typeObject == o.typeObject) {
                Vecplayers.removeElementAt(i);
                if (ObjFocus == old) {
                    ObjFocus = o;
                }
            }
        }
        Vecplayers.addElement(o);
    }

    public static MainObject findObjByteCat(short id, byte cat) {
        // The player is checked first, so it is found even when it is missing from Vecplayers.
        if (player != null && player.ID == id && player.typeObject == cat) {
            return player;
        }
        for (int i = 0; i < Vecplayers.size(); i++) {
            MainObject o = (MainObject) Vecplayers.elementAt(i);
            if (o != null && o.ID == id && o.typeObject == cat) {
                return o;
            }
        }
        return null;
    }

    public static boolean isWater(int x, int y) {
        return GameCanvas.loadmap.getTile(x, y) == 2;
    }

    /** True when the map point lies in the camera view. */
    public static boolean setIsInScreen(int x, int y) {
        // Edges count as inside; the test is in map coordinates against a screen-sized rectangle
        // at the camera origin.
        return x >= cameraMain.xCam && x <= cameraMain.xCam + GameCanvas.w
                && y >= cameraMain.yCam && y <= cameraMain.yCam + GameCanvas.h;
    }

    /** 75 -> "1:15". */
    public static String converSecon2minutes(int second) {
        if (second < 0) {
            second = 0;
        }
        // E.g. 75: 1 minute, s 15, giving "1:15"; 65 gives "1:05"; a negative value gives "0:00".
        int s = second % 60;
        return second / 60 + ":" + (s < 10 ? "0" : "") + s;
    }

    /**
     * Shortest 4-way tile path from (xFrom, yFrom) to (xTo, yTo) over tiles other than -1 and 1,
     * at most maxStep steps. Each entry packs column << 8 | row, starting after the start tile.
     * Null when there is no such path or the start tile is the goal (already there).
     */
    public short[] updateFindRoad(int xTo, int yTo, int xFrom, int yFrom, int maxStep) {
        LoadMap map = GameCanvas.loadmap;
        int w = map.mapW, h = map.mapH;
        // Rejects a blocked goal, a start outside the map, and a goal column or row above 127,
        // which keeps the packed column << 8 entry within a positive short.
        if (!isFree(map, xTo, yTo) || xFrom < 0 || yFrom < 0 || xFrom >= w || yFrom >= h
                || xTo > 127 || yTo > 127) {
            return null;
        }
        if (xTo == xFrom && yTo == yFrom) {
            return null;
        }
        // Breadth-first search: dist -1 marks unvisited tiles, and each tile enters the queue at
        // most once, so w * h entries are enough.
        int[] dist = new int[w * h];
        int[] prev = new int[w * h];
        int[] queue = new int[w * h];
        for (int i = 0; i < dist.length; i++) {
            dist[i] = -1;
        }
        int start = yFrom * w + xFrom, goal = yTo * w + xTo;
        int head = 0, tail = 0;
        queue[tail++] = start;
        dist[start] = 0;
        // Stops as soon as the goal is reached; the first time breadth-first search reaches a tile
        // is by a shortest path.
        while (head < tail && dist[goal] < 0) {
            int cur = queue[head++];
            // Tiles maxStep away are not expanded, so the path is at most maxStep long.
            if (dist[cur] >= maxStep) {
                continue;
            }
            int cx = cur % w, cy = cur / w;
            for (int d = 0; d < 4; d++) {
                // d 0 is right, 1 left, 2 down and 3 up; this order decides which of several
                // equally short paths is found.
                int nx = cx + (d == 0 ? 1 : d == 1 ? -1 : 0);
                int ny = cy + (d == 2 ? 1 : d == 3 ? -1 : 0);
                if (nx < 0 || ny < 0 || nx >= w || ny >= h || !isFree(map, nx, ny)) {
                    continue;
                }
                int n = ny * w + nx;
                if (dist[n] < 0) {
                    dist[n] = dist[cur] + 1;
                    prev[n] = cur;
                    queue[tail++] = n;
                }
            }
        }
        if (dist[goal] < 0) {
            return null;
        }
        // One entry per step, so the start tile itself is left out.
        short[] road = new short[dist[goal]];
        // Follows prev back from the goal, filling from the end. E.g. start (2,3), goal (4,3),
        // open ground: road is [3 << 8 | 3, 4 << 8 | 3] = [771, 1027].
        for (int n = goal, i = road.length - 1; i >= 0; n = prev[n], i--) {
            road[i] = (short) ((n % w) << 8 | (n / w));
        }
        return road;
    }

    static boolean isFree(LoadMap map, int col, int row) {
        int t = map.getTileAt(col, row);
        // Tile values -1 and 1 block; every other value can be walked on.
        return t != -1 && t != 1;
    }

    // ------------------------------------------------------------------ effects

    public static void addEffect(MainEffect e) {
        if (vecEffect.size() >= MAX_EFFECT) {
            vecEffect.removeElementAt(0);
        }
        vecEffect.addElement(e);
    }

    public static void addEffectEndKill(int type, int x, int y) {
        addEffect(new EffectEnd(type, x, y));
    }

    /** An end effect drawn from effect image idImage (e.g. where a magic beam lands). */
    public static void addEffectEndFromSv(int type, int idImage, int x, int y) {
        addEffect(new EffectEnd(type, idImage, x, y));
    }

    /** A number over object idObj (kept as the effect's valueEffect). */
    public static void addEffectNum(String str, int x, int y, int typeNum, int idObj) {
        MainEffect e = new EffectNum(str, x, y, typeNum);
        // The object id rides in valueEffect.
        e.valueEffect = idObj;
        addEffect(e);
    }

    /** A skill effect at a point, for time ms; idTo/typeTo name an object it belongs to (-1 none). */
    public static void addEffectKill(int type, int x, int y, int time, short idTo, byte typeTo) {
        addEffect(new EffectSkill(type, x, y, time, idTo, typeTo));
    }

    /** The skill effect of idFrom's attack, shown on each target of vecObjBeKill. */
    public static void addEffectKill(int type, int idFrom, byte typeFrom, mVector vecObjBeKill) {
        // Each target found on the map gets an EffectSkill of this type with time 0; targets not
        // found are skipped.
        addEffectOnTargets(type, vecObjBeKill, 0);
    }

    public static void addEffectKill(int type, int idFrom, byte typeFrom, mVector vecObjBeKill, int typeSub) {
        addEffectOnTargets(type, vecObjBeKill, 0);
    }

    /** The skill effect from one object to one target (e.g. 68, the focus mark). */
    public static void addEffectKill(int type, int idFrom, byte typeFrom, int idTo, byte typeTo,
            int time, int hpTo, byte typeSub) {
        // Nothing is added when the target is not on the map; the effect starts at the target's
        // current position.
        MainObject o = findObjByteCat((short) idTo, typeTo);
        if (o != null) {
            addEffect(new EffectSkill(type, o.x, o.y, time, (short) o.ID, o.typeObject));
        }
    }

    public static void addEffectKillTime(int type, int idFrom, byte typeFrom, mVector vecObjBeKill,
            int time, int typeSub) {
        // The effects are added first, then the hold state is set on the same targets.
        addEffectOnTargets(type, vecObjBeKill, time);
        setSubEff(idFrom, typeFrom, vecObjBeKill, time, typeSub);
    }

    /**
     * The hold of a skill's timed sub effect (ListSkill.setEff_More: time ms, typeSub its
     * Monster_Skill.SUB_* element) on each target but the caster: physical binds, ice freezes,
     * lightning stuns, poison puts to sleep, fire holds nothing. MainObject.update ends it.
     */
    static void setSubEff(int idFrom, byte typeFrom, mVector vecObjBeKill, int time, int typeSub) {
        if (vecObjBeKill == null) {
            return;
        }
        for (int i = 0; i < vecObjBeKill.size(); i++) {
            Object_Effect_Skill oe = (Object_Effect_Skill) vecObjBeKill.elementAt(i);
            MainObject o = oe == null ? null : findObjByteCat(oe.ID, oe.tem);
            // The caster is skipped even when it appears among the targets.
            if (o == null || (o.ID == idFrom && o.typeObject == typeFrom)) {
                continue;
            }
            switch (typeSub) {
                case Monster_Skill.SUB_VATLY:
                    o.isBinded = true;
                    break;
                case Monster_Skill.SUB_BANG:
                    o.isDongBang = true;
                    break;
                case Monster_Skill.SUB_DIEN:
                    o.isStun = true;
                    break;
                case Monster_Skill.SUB_DOC:
                    o.isSleep = true;
                    break;
                default:
                    // Any other element, fire among them, skips the end time too, so the target
                    // keeps its previous timeEndSubEff.
                    continue;
            }
            // An absolute end time, e.g. time 2000 at timeNow 10000 gives 12000.
            o.timeEndSubEff = GameCanvas.timeNow + time;
        }
    }

    public static void addEffectKillSubTime(int type, int idFrom, byte typeFrom, mVector vecObjBeKill,
            byte typeSub, int time) {
        addEffectOnTargets(type, vecObjBeKill, time);
    }

    /** The siege (chiem thanh) monster skill; shown like any monster skill. */
    public static void StartEffect_Chiemthanh(int type, int idFrom, byte typeFrom, mVector vecObjBeKill,
            int typeSub) {
        addEffectOnTargets(type, vecObjBeKill, 0);
    }

    static void addEffectOnTargets(int type, mVector vecObjBeKill, int time) {
        if (vecObjBeKill == null) {
            return;
        }
        for (int i = 0; i < vecObjBeKill.size(); i++) {
            Object_Effect_Skill oe = (Object_Effect_Skill) vecObjBeKill.elementAt(i);
            // Object_Effect_Skill gives the target as ID plus type tem, looked up like any other
            // object.
            MainObject o = oe == null ? null : findObjByteCat(oe.ID, oe.tem);
            if (o != null) {
                addEffect(new EffectSkill(type, o.x, o.y, time, (short) o.ID, o.typeObject));
            }
        }
    }

    public static void startNewMagicBeam(int type, MainObject owner, MainObject target, int x, int y,
            int hpLost, short eff, int tail, int end) {
        // A beam needs both ends; otherwise nothing is added.
        if (owner == null || target == null) {
            return;
        }
        MagicBeam beam = new MagicBeam();
        beam.set(type, x, y, hpLost, eff, owner, target);
        beam.setEff(tail, end);
        vecArrow.addElement(beam);
    }

    /** A footprint (type 0) or a water ring (type 1) under a walking character. */
    public static void addEffInMap(int x, int y, int type, int direction) {
        Point p = new Point(x, y);
        p.color = type;
        if (type == Point.DONG_NUOC) {
            // A water ring runs through the frames of FraEffInMap[1], or one frame when they are
            // not loaded, and lives twice that count; a footprint has one frame and lives 15.
            p.maxframe = Point.FraEffInMap != null ? Point.FraEffInMap[1].nFrame : 1;
            p.fRe = p.maxframe * 2;
        } else {
            p.maxframe = 1;
            p.fRe = 15;
        }
        vecStep.addElement(p);
    }

    // ------------------------------------------------------------------ update

    public void update() {
        // Nothing runs until a player exists, since the camera follows player.
        if (player == null) {
            return;
        }
        // Puts the player back into the list if it was removed, so it keeps updating and painting.
        boolean hasPlayer = false;
        for (int i = 0; i < Vecplayers.size(); i++) {
            if (Vecplayers.elementAt(i) == player) {
                hasPlayer = true;
                break;
            }
        }
        if (!hasPlayer) {
            Vecplayers.addElement(player);
        }
        GameCanvas.loadmap.update();
        isMapLang = GameCanvas.loadmap.mapLang();
        // Walks backwards so removals do not skip entries.
        for (int i = Vecplayers.size() - 1; i >= 0; i--) {
            // Guards against the list having shrunk by more than one during an earlier object's
            // update.
            if (i >= Vecplayers.size()) {
                continue;
            }
            MainObject o = (MainObject) Vecplayers.elementAt(i);
            if (o == null) {
                Vecplayers.removeElementAt(i);
                continue;
            }
            o.update();
            // Removed objects leave the list, and the focus is cleared with them; the player is
            // kept regardless.
            if (o.isRemove && o != player) {
                Vecplayers.removeElement(o);
                if (ObjFocus == o) {
                    ObjFocus = null;
                }
            }
        }
        for (int i = vecEffect.size() - 1; i >= 0; i--) {
            MainEffect e = (MainEffect) vecEffect.elementAt(i);
            e.update();
            // Finished effects are removed by reference; the same rule holds for the projectiles
            // and ground marks below.
            if (e.isStop || e.isRemove) {
                vecEffect.removeElement(e);
            }
        }
        for (int i = vecArrow.size() - 1; i >= 0; i--) {
            IArrow a = (IArrow) vecArrow.elementAt(i);
            a.update();
            if (a.wantDestroy) {
                vecArrow.removeElement(a);
            }
        }
        for (int i = vecStep.size() - 1; i >= 0; i--) {
            Point p = (Point) vecStep.elementAt(i);
            p.updateInMap();
            if (p.isRemove) {
                vecStep.removeElement(p);
            }
        }
        EffectManager.update();
        help.updateHelp();
        infoGame.updateShowIngame();
        infoGame.countTimeHS();
        if (timePaintCmdGiaotiep > 0) {
            timePaintCmdGiaotiep--;
        }
        // Run here too, so answered requests leave the list and the HUD count even while
        // EventScreen is not open.
        EventScreen.removeDone();
        // The camera moves after the objects, so it follows this frame's position.
        updateCamera();
        super.update();
    }

    void updateCamera() {
        // The camera's farthest origin is the map size less the screen, floored at 0 for maps
        // smaller than the screen.
        int xLimit = GameCanvas.loadmap.maxWMap - GameCanvas.w;
        int yLimit = GameCanvas.loadmap.maxHMap - GameCanvas.h;
        cameraMain.xLimit = xLimit < 0 ? 0 : xLimit;
        cameraMain.yLimit = yLimit < 0 ? 0 : yLimit;
        if (isMoveCamera) {
            // In drag mode both position and target are set and UpdateCamera is not called, so the
            // camera jumps to the drag point.
            cameraMain.xCam = clamp(xCur - xMoveCam, cameraMain.xLimit);
            cameraMain.yCam = clamp(yCur - yMoveCam, cameraMain.yLimit);
            cameraMain.xTo = cameraMain.xCam;
            cameraMain.yTo = cameraMain.yCam;
        } else {
            // Targets the view with the player centred; e.g. player.x 100 and hw 120 give -20,
            // clamped to 0 at the map edge.
            cameraMain.xTo = clamp(player.x - GameCanvas.hw, cameraMain.xLimit);
            cameraMain.yTo = clamp(player.y - GameCanvas.hh, cameraMain.yLimit);
            cameraMain.UpdateCamera();
        }
    }

    static int clamp(int v, int max) {
        // The upper bound is applied first and 0 wins last, so a negative max yields 0.
        if (v > max) {
            v = max;
        }
        return v < 0 ? 0 : v;
    }

    public void updatekey() {
        // The base class handles the keys first, then the player moves.
        super.updatekey();
        if (player != null) {
            player.updateKey();
        }
    }

    public void updatePointer() {
        super.updatePointer();
        if (!GameCanvas.isTouch || player == null) {
            return;
        }
        // The talk button takes taps only while its timer runs and it has a screen position.
        if (timePaintCmdGiaotiep > 0 && cmdGiaotiep.isPosCmd()) {
            cmdGiaotiep.updatePointer();
        }
        infoGame.updatePoiterAll();
    }

    // ------------------------------------------------------------------ paint

    public void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
        if (player == null) {
            super.paint(g);
            return;
        }
        // Everything up to the HUD is drawn in map coordinates, offset by the camera and the map's
        // vibration.
        g.translate(-cameraMain.xCam + LoadMap.xVibrate, -cameraMain.yCam + LoadMap.yVibrate);
        GameCanvas.loadmap.paint(g);
        help.paintHelpFrist(g);
        // Ground marks are drawn only once their frames are loaded.
        if (Point.FraEffInMap != null) {
            for (int i = 0; i < vecStep.size(); i++) {
                ((Point) vecStep.elementAt(i)).paint(g);
            }
        }
        // Ground effects go under the objects, all others over them.
        paintEffects(g, true);
        paintObjects(g);
        paintEffects(g, false);
        for (int i = 0; i < vecArrow.size(); i++) {
            ((IArrow) vecArrow.elementAt(i)).paint(g);
        }
        EffectManager.paint(g);
        infoGame.paintShip(g);

        // The HUD is drawn in screen coordinates.
        GameCanvas.resetTrans(g);
        paintHud(g);
        super.paint(g);
    }

    /** Objects in view, back to front by y (insertion sort, so equal y keep their order). */
    void paintObjects(mGraphics g) {
        int n = Vecplayers.size();
        // The buffer grows with 16 spare slots, so small increases in the object count do not
        // reallocate it.
        if (sorted.length < n) {
            sorted = new MainObject[n + 16];
        }
        int count = 0;
        for (int i = 0; i < n; i++) {
            MainObject o = (MainObject) Vecplayers.elementAt(i);
            if (o == null) {
                continue;
            }
            int j = count++;
            // Strict > stops at equal y, so objects with the same y keep their list order; lower y
            // is painted first, further back.
            while (j > 0 && sorted[j - 1].y > o.y) {
                sorted[j] = sorted[j - 1];
                j--;
            }
            sorted[j] = o;
        }
        for (int i = 0; i < count; i++) {
            MainObject o = sorted[i];
            // The slot is cleared so the buffer keeps no objects alive after they leave the map.
            sorted[i] = null;
            // The player is always painted; others only when on screen, and objects of typeObject
            // 0 not at all while TabConfig.isHidePlayer is set.
            if (o == player || MainObject.isInScreen(o) && !(TabConfig.isHidePlayer && o.typeObject == 0)) {
                o.paint(g);
            }
        }
    }

    /** Ground effects (levelPaint below 0) go under the objects, the rest over them. */
    void paintEffects(mGraphics g, boolean ground) {
        for (int i = 0; i < vecEffect.size(); i++) {
            MainEffect e = (MainEffect) vecEffect.elementAt(i);
            if ((e.levelPaint < 0) == ground) {
                e.paint(g);
            }
        }
    }

    void paintHud(mGraphics g) {
        int hShow = PaintInfoGameScreen.hShowInGame;
        if (player.ispaintHit) {
            PaintInfoGameScreen.paintHitscr(g, !player.isMaxdame);
        }
        GameCanvas.minimap.paint(g);
        GameCanvas.resetTrans(g);
        // The player panel is drawn shifted up by hShowInGame.
        infoGame.paintInfoPlayer(g, 0, -hShow, true, mFont.tahoma_7_white);
        infoGame.PaintIconPlayer(g);
        infoGame.paintInfoThachDau(g, 10, 5);
        infoGame.paintInfoThachDauOtherPlayer(g, GameCanvas.hw + 10, 5);
        GameCanvas.resetTrans(g);
        infoGame.paintInfoFocus(g);
        infoGame.paintBuffPlayer(g);
        infoGame.paintParty(g);
        infoGame.paintNameMap(g);
        infoGame.paintTimeHS(g);
        infoGame.paintIconClan(g);
        // Touch devices get on-screen controls and the talk button; key devices get
        // paintKillPlayer instead.
        if (GameCanvas.isTouch) {
            infoGame.paintPoiterAll(g);
            if (timePaintCmdGiaotiep > 0 && cmdGiaotiep.isPosCmd()) {
                cmdGiaotiep.paint(g, cmdGiaotiep.xCmd, cmdGiaotiep.yCmd);
            }
        } else {
            infoGame.paintKillPlayer(g);
        }
        GameCanvas.resetTrans(g);
        help.paintHelpLast(g);
        PaintInfoGameScreen.paintinfo18plush(g);
        GameCanvas.resetTrans(g);
    }

    // ------------------------------------------------------------------ commands

    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case CMD_MENU:
                // The player's tab data is initialised the first time the tab host has no tabs,
                // before it is shown.
                if (GameCanvas.AllInfo.VecTabScreen.size() == 0) {
                    player.init();
                }
                GameCanvas.AllInfo.Show(this);
                break;
            case CMD_GIAOTIEP:
                doGiaotiep();
                break;
            case CMD_QUICKCHAT: {
                mVector menu = new mVector("GameScreen_2 quickchat");
                for (int i = 0; i < T.mQuickChat.length; i++) {
                    menu.addElement(new iCommand(T.mQuickChat[i], SEL_QUICKCHAT, i, this));
                }
                GameCanvas.menu2.startAt(menu, 2, T.chat, false, null);
                break;
            }
            case SEL_QUICKCHAT:
                // The row index is checked against the phrase table before the phrase is shown
                // over the player and sent.
                if (subIndex >= 0 && subIndex < T.mQuickChat.length) {
                    player.strChatPopup = T.mQuickChat[subIndex];
                    GlobalService.gI().chatPopup(T.mQuickChat[subIndex]);
                }
                break;
            case CMD_SETPK: {
                // Index 0 takes the flag off (typePk -1), 1..9 are the flag colours.
                mVector menu = new mVector("GameScreen_2 pk");
                for (int i = 0; i < T.mColorPk.length; i++) {
                    menu.addElement(new iCommand(T.mColorPk[i], SEL_PK, i, this));
                }
                GameCanvas.menu2.startAt(menu, 2, T.setPk, false, null);
                break;
            }
            case SEL_PK:
                // E.g. row 3 sends 3; row 0 sends -1.
                GlobalService.gI().set_Pk((byte) (subIndex == 0 ? -1 : subIndex));
                break;
            case CMD_DOSAT:
                // A confirmation is shown first; only its yes command sends the request.
                GameCanvas.start_Left_Dialog(T.hoibatdosat, new iCommand(T.yes, SEL_DOSAT, this));
                break;
            case SEL_DOSAT:
                GameCanvas.end_Dialog();
                GlobalService.gI().set_Pk((byte) 0);
                break;
            case CMD_LISTFRIEND:
                GlobalService.gI().Friend((byte) 3, "");
                break;
            case CMD_PARTY:
                GameCanvas.start_Party_Dialog();
                break;
            case CMD_INFO_VANTIEU:
                if (ObjFocus != null) {
                    // Built locally from the focus's name and HP, e.g. "name\n120/300"; no request
                    // is sent.
                    GameCanvas.start_Ok_Dialog(ObjFocus.name + "\n" + ObjFocus.hp + "/" + ObjFocus.maxHp);
                }
                break;
            case CMD_INFO_MINUONG:
                if (ObjFocus != null) {
                    GlobalService.gI().RequestInfo_MiNuong((byte) 0, (short) ObjFocus.ID);
                }
                break;
            case CMD_PLAYER_STORE:
                if (ObjFocus != null) {
                    GlobalService.gI().do_Buy_Sell_Item(1, null, "", (short) ObjFocus.ID, 0, (byte) 0);
                }
                break;
            case SEL_AUTOFIRE:
                // When auto fire is on, this turns it off; otherwise it starts firing through
                // dofire_.
                if (Player.isAutoFire == 1) {
                    Player.isAutoFire = -1;
                    Player.isCurAutoFire = false;
                } else {
                    player.dofire_();
                }
                break;
            case SEL_AUTOHP:
                GameCanvas.start_Auto_HPMP_Dialog();
                break;
            case SEL_AUTOITEM:
                GameCanvas.start_Auto_Item_Dialog();
                break;
            case SEL_AUTOBUFF:
                GameCanvas.start_Auto_Buff();
                break;
            case SEL_NGUA:
                // The index is checked against the stored items before their Id is sent.
                if (vecNgua != null && subIndex >= 0 && subIndex < vecNgua.size()) {
                    GlobalService.gI().useMount((byte) ((Item) vecNgua.elementAt(subIndex)).Id);
                }
                break;
        }
        super.commandPointer(index, subIndex);
    }

    /** Talk to the focused NPC, or ask the server for the focused player's info. */
    public void doGiaotiep() {
        MainObject o = ObjFocus;
        if (o == null) {
            return;
        }
        // An NPC of either kind is talked to directly; an object of typeObject 0 other than the
        // player triggers a server request; any other focus does nothing.
        if (o instanceof NPC) {
            ((NPC) o).GiaoTiep();
        } else if (o instanceof NPCserver) {
            ((NPCserver) o).GiaoTiep();
        } else if (o.typeObject == 0 && o != player) {
            GlobalService.gI().Re_Info_Other_Object(o.name, (byte) 0);
        }
        // Resets the timer, which hides the talk button.
        timePaintCmdGiaotiep = 0;
    }

    /** Auto fire, auto HP/MP, auto pick-up and auto buff. */
    public void doMenuAuto() {
        mVector menu = new mVector("GameScreen_2 auto");
        // The caption shows the current state, so the same entry reads as on or off.
        menu.addElement(new iCommand(T.autoFire.trim() + ": " + (Player.isAutoFire == 1 ? T.on : T.off),
                SEL_AUTOFIRE, this));
        menu.addElement(new iCommand(T.autoHP.trim(), SEL_AUTOHP, this));
        menu.addElement(new iCommand(T.autoItem.trim(), SEL_AUTOITEM, this));
        menu.addElement(new iCommand(T.autoBuff, SEL_AUTOBUFF, this));
        GameCanvas.menu2.startAt(menu, 2, T.auto, false, null);
    }

    /** Mount items of the bag (Item, category 4); choosing one rides it (useMount with its id). */
    public void doMenuUseNgua(mVector items) {
        vecNgua = items;
        mVector menu = new mVector("GameScreen_2 ngua");
        for (int i = 0; i < items.size(); i++) {
            menu.addElement(new iCommand(((Item) items.elementAt(i)).itemName, SEL_NGUA, i, this));
        }
        GameCanvas.menu2.startAt(menu, 2, T.TuseNgua, false, null);
    }

    /** Opens the own stall: the bag (typeTab 16) beside the sale list (typeTab 15). */
    public void doSellItem() {
        mVector tabs = new mVector("GameScreen_2 sell");
        tabs.addElement(new TabShopNew(Item.VecInvetoryPlayer, (byte) 16, T.tabhanhtrang, -1, TabShopNew.NORMAL));
        tabs.addElement(new TabShopNew(Item.VecItemSell, (byte) 15, T.sell, -1, TabShopNew.NORMAL));
        GameCanvas.shopNpc = new TabScreenNew();
        // The stall opens on its first tab, the bag.
        GameCanvas.shopNpc.selectTab = 0;
        GameCanvas.shopNpc.addMoreTab(tabs);
        GameCanvas.shopNpc.Show(this);
    }
}
