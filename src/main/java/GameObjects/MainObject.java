package GameObjects;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mVector;

import BraviVik.PopupChat;

import DrameTro.EffectCharWearing;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.MainImage;
import Model.MainImageDataPartChar;

import Skill.ListSkill;
import Skill.Monster_Skill;
import Skill.SplashSkill;

import netcommand.global.GlobalService;

/**
 * Base of every object on the map. typeObject: 0 player, 1 monster, 2 NPC, 3 item, 4 potion,
 * 5 quest item, 7 material, 9 pet. Action: 0 stand, 1 move, 2 attack, 3 hit, 4 dead.
 * Direction: 0 down, 1 up, 2 left, 3 right.
 *
 * A character is drawn as stacked layers (leg, body, head, eye, hair, hat, weapon, wing). Each
 * layer image is a grid of equal cells covering the whole figure: 3 columns (down, up, side; right
 * is the side column mirrored) and NFRAME_CHAR rows (0-1 stand, 2-3 walk, 4-5 attack, 6 dead);
 * weapon images have NFRAME_WEAPON rows indexed by weapon_frame.
 */
public class MainObject extends AvMain {

    /**
     * Layer types; each is the "type" half of the hashImagePartChar key and of the
     * /char/type_id.png name.
     */
    public static final byte PART_LEG = 0, PART_BODY = 1, PART_HEAD = 2, PART_HAIR = 3,
            PART_EYE = 4, PART_HAT = 5, PART_WEAPON = 6, PART_WING = 8;
    public static final int NFRAME_CHAR = 7, NFRAME_WEAPON = 8;
    /**
     * Stand frames indexed by f: four ticks on row 0, then four on row 1, one cycle every 8
     * updates.
     */
    public static final byte[] A_STAND = {0, 0, 0, 0, 1, 1, 1, 1};
    /** Eye ids below 8 are expressions: 0 closed (blink), 1 attacking. */
    public static final int EYE_BLINK = 0, EYE_FIRE = 1;

    public static mImage shadow, water, focus, newfocus;
    public static int Wfc, Hfc;
    /** Blink counter for low HP/MP numbers, 0..9: the warning colour shows above 5. */
    public static int countmp;
    public static mVector vecCapchar = new mVector("MainObject vecCapchar");
    public static String strCapchar = "";
    /** Layer images keyed "type_id"; filled from /char/type_id.png or by the server. */
    public static mHashtable hashImagePartChar = new mHashtable();

    /**
     * vMax is the base step per axis; move_to_XY_Normal adds the mount bonus from getVmount.
     */
    public int x, y, toX, toY, vx, vy, vMax = 4;
    public int xFire, yFire, xStopMove, yStopMove, xStand, yStand;
    public int xsai, ysai, dy, dyWater;
    /**
     * x is the centre and y the feet; hOne and wOne size the box for isInScreen and the name and
     * chest offsets. The default constructor leaves both at 0.
     */
    public int hOne, wOne, wFocus = 100;
    public int ID = -1, IDAttack = -1;
    public byte typeObject;
    public String name = "", nameGiaotiep = "", infoObject = "", strChatPopup;
    public int hp, maxHp = 1, mp, maxMp = 1;
    /** HP or MP under a fifth of the maximum: the numbers blink (countmp). */
    public boolean overHP, overMP;
    public short Lv;
    public int phantramLv;
    public int markKiller, pointPk;
    public byte typePk = -1, typeSpec, colorName, isPerson;
    public int typeBoss, typeMonster;
    /**
     * f indexes A_STAND or A_Move; frame is the layer row drawn and weapon_frame the weapon row.
     */
    public int Action, Direction, PrevDir, f, frame, weapon_frame, fplash, frameLeg;
    /**
     * Walk rows 2, 2, 3, 3: each walk row shows for two ticks.
     */
    public byte[] A_Move = {2, 2, 3, 3};
    public byte clazz;
    /**
     * An id of -1 leaves that layer undrawn, because paintPart returns on id < 0.
     */
    public int hair, head, eye, EyeMain, body, leg, hat = -1, wing = -1, weapon = -1, weaponType;
    public int imageId, IdBigAvatar;
    public MainClan myClan;
    public mVector vecBuff = new mVector("MainObject vecBuff");
    public mVector vecObjFocusSkill;
    public mVector vecEffectCharWearing = new mVector("MainObject vecEffectCharWearing");
    /** Timed skill effects (DataSkillEff) on this object; Typemove 1 of one locks movement. */
    public mVector vecDataEff = new mVector("MainObject vecDataEff");
    public short[] posTransRoad;
    public int countAutoMove, countSendMove, KillFire = -1;
    public SplashSkill PlashNow = new SplashSkill();
    public ListSkill ListKillNow;
    public Monster_Skill skillDefault;
    public PopupChat chat;
    /** Mount ridden (MountTemplate type, -1 none) and the image id of its sheet. */
    public int typeMount = -1;
    /**
     * A mount is drawn only when both typeMount and idImageMount are 0 or more.
     */
    public short idImageMount = -1;
    public long coin;

    public boolean isSend, isDie, isRemove, isMoveOut, isSleep, isDongBang, isStun, isBinded, isno;
    public boolean isTanHinh, isWater, isFootSnow, isStop = true, isRunAttack, isServerControl, isMove;
    public boolean isInfo, isMonPhoBangDie, moveToBoss;

    public int time, timeReveice = -1, coutEff, timeFreeMove, timeHuyKill, timeGet, timeTanHinh;
    public int timeStand, timeEye;
    public long timedie, timeLoadInfo;
    /** When the bind, freeze, stun or sleep a skill put on it ends (GameScreen_2.setSubEff; 0 none). */
    public long timeEndSubEff;

    public MainObject() {
        loadImage();
    }

    public MainObject(int id, byte type, String n, int x, int y) {
        loadImage();
        ID = id;
        typeObject = type;
        name = n;
        // toX and toY start equal to the position, so no move is pending.
        this.x = this.toX = this.xStand = x;
        this.y = this.toY = this.yStand = y;
        hOne = 40;
        wOne = 30;
    }

    /** Shared images: shadow, water ripple (28x17 strips), focus arrow (11x9), focus ring (10 rows). */
    public static void loadImage() {
        // shadow doubles as the loaded flag. If it failed to load, all four images are loaded
        // again on the next call.
        if (shadow != null) {
            return;
        }
        shadow = mImage.createImage("/point/shadow.png");
        water = mImage.createImage("/point/water.png");
        focus = mImage.createImage("/point/focus.png");
        newfocus = mImage.createImage("/point/newfocus.png");
    }

    // ---- queries and hooks ----

    public static int getDistance(int x1, int y1, int x2, int y2) {
        // The arithmetic is done in double so the squares cannot overflow int. The result is
        // truncated: (0,0) to (3,4) gives 5.
        return (int) Math.sqrt((double) (x1 - x2) * (x1 - x2) + (double) (y1 - y2) * (y1 - y2));
    }

    public static boolean isInScreen(MainObject o) {
        return setIsInScreen(o.x, o.y, o.wOne, o.hOne);
    }

    /** True when a w x h box standing on (x, y) touches the camera view. */
    public static boolean setIsInScreen(int x, int y, int w, int h) {
        int xc = MainScreen.cameraMain.xCam, yc = MainScreen.cameraMain.yCam;
        // The box spans x - w/2 .. x + w/2 and y - h .. y. It counts as on screen if any part
        // overlaps the view from (xCam, yCam) to (xCam + GameCanvas.w, yCam + GameCanvas.h).
        return x + w / 2 >= xc && x - w / 2 <= xc + GameCanvas.w
                && y >= yc && y - h <= yc + GameCanvas.h;
    }

    /** Finds an object on the map by id and type; the local player is found too. */
    public static MainObject get_Object(int id, byte type) {
        // The local player is tested before the list scan, so it matches whether or not it is in
        // Vecplayers.
        if (GameScreen_2.player != null && GameScreen_2.player.ID == id && GameScreen_2.player.typeObject == type) {
            return GameScreen_2.player;
        }
        for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
            MainObject o = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
            // Null entries are skipped, and the first match by both id and type is returned.
            if (o != null && o.ID == id && o.typeObject == type) {
                return o;
            }
        }
        return null;
    }

    /** Material ids that open the combine tab (the "ma hop nguyen lieu" boxes). */
    public static short[] idMaHopNguyenLieu = {};

    /**
     * Linear scan; while the array is empty the answer is false.
     */
    public static boolean isMaHopNguyenLieu(int id) {
        for (int i = 0; i < idMaHopNguyenLieu.length; i++) {
            if (idMaHopNguyenLieu[i] == id) {
                return true;
            }
        }
        return false;
    }

    /** Direction as an angle in degrees (0 right, 90 down, 180 left, 270 up). */
    public int getDir() {
        // These angles feed MagicLogic.set. Down is 90 because screen y grows downward. Any value
        // other than 0 to 2 counts as right.
        switch (Direction) {
            case 0:
                return 90;
            case 1:
                return 270;
            case 2:
                return 180;
            default:
                return 0;
        }
    }

    /**
     * Defaults for a plain object; subclasses can override these hooks.
     */
    public boolean canFocus() {
        return true;
    }

    public boolean canfire() {
        return false;
    }

    public boolean isNPC() {
        return false;
    }

    public boolean isNPC_server() {
        return false;
    }

    public int getIDnpc() {
        return ID;
    }

    public boolean isSelling() {
        return false;
    }

    public boolean isLuaThieng() {
        return false;
    }

    public boolean isThacNuoc() {
        return false;
    }

    public boolean isMonstervantieu() {
        return false;
    }

    public boolean isMonsterVantieuDen() {
        return false;
    }

    public boolean isMonsterVantieuTrang() {
        return false;
    }

    public boolean isMiNuong() {
        return false;
    }

    public boolean isPkVantieu() {
        return false;
    }

    public boolean isMonsterHouse() {
        return typeMonster == MainMonster.MONSTER_HOUSE;
    }

    public boolean isItemBox() {
        return typeMonster == MainMonster.MONSTER_BOX;
    }

    public String getnameOwner() {
        return "";
    }

    public boolean Canmove() {
        // Death (Action 4), any of the four sub-effects, or any effect that locks movement stops
        // the object.
        if (Action == 4 || isStun || isSleep || isDongBang || isBinded) {
            return false;
        }
        for (int i = 0; i < vecDataEff.size(); i++) {
            if (((DataSkillEff) vecDataEff.elementAt(i)).lockmoveByeffAuto()) {
                return false;
            }
        }
        return true;
    }

    /** Extra speed from the mount being ridden. */
    public int getVmount() {
        // Any out-of-range index, or an unloaded speed table, gives no bonus instead of throwing.
        if (typeMount < 0 || MountTemplate.speed == null || typeMount >= MountTemplate.speed.length) {
            return 0;
        }
        return MountTemplate.speed[typeMount];
    }

    // ---- update ----

    /**
     * The step of this tick (vx, vy), set by the keys, move_to_XY or the subclass before it calls
     * here, is taken first (moveX, moveY).
     */
    @Override
    public void update() {
        // The step is taken before sub-effects expire, so a step set earlier this tick still runs.
        moveX();
        moveY();
        // The test is strictly greater, so the lock holds through the exact end time.
        if (timeEndSubEff > 0 && GameCanvas.timeNow > timeEndSubEff) {
            // All four flags share one timer, so they are cleared together whichever one set it.
            isBinded = isDongBang = isStun = isSleep = false;
            timeEndSubEff = 0;
        }
        // Iterating backward keeps removeElementAt from skipping the next buff.
        for (int i = vecBuff.size() - 1; i >= 0; i--) {
            MainBuff b = (MainBuff) vecBuff.elementAt(i);
            b.update();
            if (b.isRemove) {
                vecBuff.removeElementAt(i);
            }
        }
        // A queued chat line is turned into a popup once, then cleared.
        if (strChatPopup != null) {
            addChat(strChatPopup, true);
            strChatPopup = null;
        }
        if (chat != null) {
            // The popup follows the object 30 px above its head and is dropped once setOff reports
            // it finished.
            chat.updatePos(x, y - hOne - 30);
            if (chat.setOff()) {
                chat = null;
            }
        }
    }

    /** Per-action frame stepping; monsters override it. */
    public void updateAction() {
        updateActionPerson();
    }

    /** Frame of a character for its action; attacks go through the skill flash. */
    public void updateActionPerson() {
        switch (Action) {
            case 0:
                f++;
                if (f > A_STAND.length - 1) {
                    f = 0;
                }
                frame = A_STAND[f];
                weapon_frame = 0;
                break;
            case 1:
                // A move with no speed falls back to standing on frame 0 and does not advance the
                // walk this tick.
                if (vx == 0 && vy == 0) {
                    Action = 0;
                    f = 0;
                    frame = 0;
                    break;
                }
                f++;
                if (f > A_Move.length - 1) {
                    f = 0;
                }
                frame = A_Move[f];
                break;
            case 2:
                if (ListKillNow != null) {
                    ListKillNow.updateEffSkill();
                }
                PlashNow.update(this);
                break;
            case 4:
                // Row 6 is the dead row.
                frame = 6;
                weapon_frame = 0;
                break;
            default:
                frame = 0;
                break;
        }
    }

    /** Blinks now and then; an expression set by setEye lasts timeEye ticks. */
    public void updateEye() {
        // While timeEye runs, the expression from setEye or a blink holds; eye returns to EyeMain
        // when it reaches 0.
        if (timeEye > 0) {
            timeEye--;
            if (timeEye == 0) {
                eye = EyeMain;
            }
        } else if (Action == 4) {
            eye = EYE_BLINK;
        } else if (CRes.random(60) == 0) {
            setEye(EYE_BLINK);
            // This overrides the 6 set by setEye, so a blink lasts 3 ticks.
            timeEye = 3;
        } else {
            eye = EyeMain;
        }
    }

    public void setEye(int type) {
        eye = type;
        timeEye = 6;
    }

    public void beginFire() {
        // f and fplash restart so the skill flash plays from its start; body and weapon both begin
        // on attack row 4.
        Action = 2;
        f = 0;
        fplash = 0;
        frame = 4;
        weapon_frame = 4;
    }

    /**
     * Unlike resetVx_vy, this keeps Action, the target point and any route.
     */
    public void resetAction() {
        f = 0;
        frame = 0;
        fplash = 0;
        weapon_frame = 0;
        vx = 0;
        vy = 0;
    }

    /** Stops on the spot (e.g. when a trade opens). */
    public void resetVx_vy() {
        vx = 0;
        vy = 0;
        toX = x;
        toY = y;
        // Dropping posTransRoad cancels any planned route as well.
        posTransRoad = null;
        if (Action == 1) {
            Action = 0;
        }
    }

    public void resetXY() {
        vx = 0;
        vy = 0;
        toX = x;
        toY = y;
    }

    /** Whether this object's steps stop at blocked tiles (-1, 1): the player's do, others' not. */
    public void setMove(boolean checkTile) {
        // checkTile starts false, so steps pass through walls until setMove(true) is called.
        this.checkTile = checkTile;
    }

    boolean checkTile;

    /** Takes the x step; a blocked tile stops that axis, so a diagonal slides along a wall. */
    public void moveX() {
        // vx is cleared so later ticks stop retrying the blocked step; moveY still takes the y
        // step.
        if (checkTile && vx != 0 && isBlocked(x + vx, y)) {
            vx = 0;
        } else {
            x += vx;
        }
    }

    public void moveY() {
        if (checkTile && vy != 0 && isBlocked(x, y + vy)) {
            vy = 0;
        } else {
            y += vy;
        }
        if (checkTile) {
            // Tile 2 is water: the body sinks 4 px and paintPlayer draws the ripple in place of
            // the shadow.
            isWater = GameCanvas.loadmap.getTile(x, y) == 2;
            dyWater = isWater ? 4 : 0;
        }
    }

    static boolean isBlocked(int x, int y) {
        int t = GameCanvas.loadmap.getTile(x, y);
        // Both 1 and -1 block.
        return t == 1 || t == -1;
    }

    /**
     * Monster and pet step for the tile ahead. monWater 0 goes anywhere, 1 keeps to dry land,
     * 2 keeps to water, 3 goes over land and water; walls (-1, 1) stop all but 0. update() takes
     * the step.
     */
    public void setMove(int monWater, int tile) {
        if (vx == 0 && vy == 0) {
            return;
        }
        // For example, monWater 1 on tile 2 gives false == true, so it is blocked; monWater 2 on
        // tile 0 is blocked too; monWater 3 passes any tile except walls.
        boolean ok = monWater == 0
                || (tile != 1 && tile != -1 && (monWater == 3 || (monWater == 2) == (tile == 2)));
        if (ok) {
            isWater = tile == 2;
            dyWater = isWater ? 4 : 0;
        } else {
            // The target point is cleared too, so move_to_XY does not push into the same tile
            // again.
            vx = 0;
            vy = 0;
            toX = x;
            toY = y;
            if (Action == 1) {
                Action = 0;
            }
        }
    }

    /** Straight step toward (toX, toY), at most vMax per axis. */
    public void move_to_XY() {
        move_to_XY_Normal();
    }

    public void move_to_XY_Normal() {
        // This dy is local and hides the dy field.
        int dx = toX - x, dy = toY - y;
        if (dx == 0 && dy == 0) {
            vx = 0;
            vy = 0;
            if (Action == 1) {
                Action = 0;
            }
            return;
        }
        int v = vMax + getVmount();
        // Each axis is clamped on its own. With dx 10, dy -3 and v 4 the step is (4, -3), so a
        // diagonal step can exceed v in length.
        vx = CRes.abs(dx) > v ? (dx > 0 ? v : -v) : dx;
        vy = CRes.abs(dy) > v ? (dy > 0 ? v : -v) : dy;
        // Attack and death keep their action while the object slides.
        if (Action != 2 && Action != 4) {
            Action = 1;
        }
        PrevDir = Direction;
        // On a tie the object faces left or right.
        if (CRes.abs(dx) >= CRes.abs(dy)) {
            Direction = dx > 0 ? 3 : 2;
        } else {
            Direction = dy > 0 ? 0 : 1;
        }
    }

    /** Walks toward the fire point set by the skill that is waiting to be cast. */
    public void Move_to_Focus_Person() {
        toX = xFire;
        toY = yFire;
        move_to_XY();
    }

    public void setSpeed(int v) {
        setSpeedInDirection(v);
    }

    /**
     * The whole speed goes along Direction; any value other than 0 to 2 means right.
     */
    public void setSpeedInDirection(int v) {
        vx = 0;
        vy = 0;
        switch (Direction) {
            case 0:
                vy = v;
                break;
            case 1:
                vy = -v;
                break;
            case 2:
                vx = -v;
                break;
            default:
                vx = v;
                break;
        }
    }

    /** Turns a and b to face each other. */
    public static void resetDirection(MainObject a, MainObject b) {
        if (a == null || b == null) {
            return;
        }
        // On a tie both objects turn left or right.
        if (CRes.abs(a.x - b.x) >= CRes.abs(a.y - b.y)) {
            a.Direction = a.x > b.x ? 2 : 3;
            b.Direction = a.x > b.x ? 3 : 2;
        } else {
            a.Direction = a.y > b.y ? 1 : 0;
            b.Direction = a.y > b.y ? 0 : 1;
        }
    }

    public void updateoverHP_MP() {
        // Under a fifth blinks: hp 19 of 100 blinks, 20 does not. HP 0 does not blink, but MP 0
        // does.
        overHP = hp > 0 && hp * 5 < maxHp;
        overMP = mp * 5 < maxMp;
        if (this == GameScreen_2.player) {
            // Only the local player advances the shared blink counter, so it steps once per player
            // update.
            countmp = (countmp + 1) % 10;
        }
    }

    public void addChat(String s, boolean isStop) {
        // A new popup replaces any current one.
        chat = new PopupChat();
        chat.setChat(s, isStop);
        chat.updatePos(x, y - hOne - 30);
    }

    public void addBuff(int typeBuff, int timeOff, int typeSub) {
        vecBuff.addElement(new MainBuff(typeBuff, timeOff, typeSub));
    }

    public void addDataEff(DataSkillEff e) {
        vecDataEff.addElement(e);
    }

    public void updateDataEffect() {
        for (int i = vecDataEff.size() - 1; i >= 0; i--) {
            DataSkillEff e = (DataSkillEff) vecDataEff.elementAt(i);
            e.update();
            if (e.wantDetroy) {
                vecDataEff.removeElementAt(i);
            }
        }
    }

    public void updateEffectCharWearing() {
        for (int i = 0; i < vecEffectCharWearing.size(); i++) {
            ((EffectCharWearing) vecEffectCharWearing.elementAt(i)).update();
        }
    }

    // ---- paint ----

    @Override
    public void paint(mGraphics g) {
    }

    public void paintName(mGraphics g, int color) {
        // The name sits 14 px above the head and is raised further by ysai.
        AvMain.FontBorderColor(g, name, x, y - hOne - 14 - ysai, 2, color);
        if (chat != null) {
            chat.paint(g);
        }
    }

    public void paintNameFocus(mGraphics g) {
    }

    public void paintAvatarFocus(mGraphics g, int x, int y) {
        paintHeadAvatar(g, x, y);
    }

    public void paintBigAvatar(mGraphics g, int x, int y) {
    }

    public void paintDongBang(mGraphics g) {
        if (isDongBang) {
            g.setColor(0x9fd8ff);
            g.drawRect(x - wOne / 2, y - hOne, wOne, hOne, false);
        }
    }

    public void paintEffauto(mGraphics g, int x, int y) {
    }

    /** Effect parts behind the body. */
    public void paintDataEff_Top(mGraphics g, int x, int y) {
        for (int i = 0; i < vecDataEff.size(); i++) {
            ((DataSkillEff) vecDataEff.elementAt(i)).paintTop(g, x, y);
        }
    }

    /** Effect parts in front of the body. */
    public void paintDataEff_Bot(mGraphics g, int x, int y) {
        for (int i = 0; i < vecDataEff.size(); i++) {
            ((DataSkillEff) vecDataEff.elementAt(i)).paintBottom(g, x, y);
        }
    }

    /** Buffs drawn behind the body. */
    public void paintBuffFirst(mGraphics g) {
        for (int i = 0; i < vecBuff.size(); i++) {
            MainBuff b = (MainBuff) vecBuff.elementAt(i);
            if (!b.isPaintLast) {
                // Back buffs are centred on the chest; front buffs are drawn at the top of the
                // head.
                b.paint(g, x, y - hOne / 2);
            }
        }
    }

    /** Buffs drawn over the body. */
    public void paintBuffLast(mGraphics g) {
        for (int i = 0; i < vecBuff.size(); i++) {
            MainBuff b = (MainBuff) vecBuff.elementAt(i);
            if (b.isPaintLast) {
                b.paint(g, x, y - hOne);
            }
        }
    }

    public void paintEffectCharWearing(mGraphics g) {
        for (int i = 0; i < vecEffectCharWearing.size(); i++) {
            ((EffectCharWearing) vecEffectCharWearing.elementAt(i)).paint(g, x, y - hOne / 2);
        }
    }

    /**
     * Clan line: the clan icon (18 px; a 54 px tall icon animates its 3 frames) centred on (x, y),
     * then the clan's short name to its right, nudged dyText pixels down.
     */
    public void paintIconClan(mGraphics g, int x, int y, int dyText) {
        if (myClan == null) {
            return;
        }
        MainImage img = ObjectData.getImageIconClan(myClan.IdIcon);
        if (img != null && img.img != null && img.img.image != null) {
            // An icon whose height / 18 is 3 is treated as a 3-frame strip that changes frame
            // every 6 ticks; ticks 0-5 show frame 0.
            if (mImage.getImageHeight(img.img.image) / 18 == 3) {
                g.drawRegion(img.img, 0, (GameCanvas.gameTick / 6 % 3) * 18, 18, 18, 0, x, y, 3, false);
            } else {
                g.drawImage(img.img, x, y, 3, false);
            }
        }
        if (myClan.shortName != null) {
            // x + 10 starts the text just past the right half of the 18 px icon.
            mFont.tahoma_7b_white.drawString(g, myClan.shortName, x + 10, y - 6 + dyText, 0, false);
        }
    }

    /**
     * Character on the map (index >= 0: with shadow, water, buffs, name and chat) or as a bare
     * preview (index -1: shadow and body only).
     */
    public void paintPlayer(mGraphics g, int index) {
        // On the map, other players who are invisible are not drawn at all; previews and the local
        // player still are.
        if (index >= 0 && isTanHinh && this != GameScreen_2.player) {
            return;
        }
        // ysai lifts the whole figure.
        int yb = y - ysai;
        if (index >= 0) {
            paintDataEff_Top(g, x, yb);
            paintBuffFirst(g);
        }
        if (isWater && index >= 0) {
            paintBody(g, x, yb + dyWater, Direction, frame);
            // Ripple rows are 17 px high. Moving uses rows 2-3 and standing rows 0-1, alternating
            // every 2 ticks: moving on tick 5 gives y 2*17 + 17 = 51.
            if (water != null) {
                g.drawRegion(water, 0, (Action == 1 ? 2 : 0) * 17 + GameCanvas.gameTick / 2 % 2 * 17, 28, 17, 0, x, yb + dyWater - 4, 3, false);
            }
        } else {
            if (shadow != null) {
                g.drawImage(shadow, x, yb, 3, false);
            }
            paintBody(g, x, yb, Direction, frame);
        }
        if (index >= 0) {
            paintBuffLast(g);
            paintDataEff_Bot(g, x, yb);
            if (myClan != null) {
                // The clan icon goes 26 px above the top of the head, left of centre.
                paintIconClan(g, x - 9, yb - hOne - 26, 0);
            }
            paintName(g, 0);
        }
    }

    /** Character standing at (x, y) facing dir, for info panels. */
    public void paintShowPlayer(mGraphics g, int x, int y, int dir) {
        if (shadow != null) {
            g.drawImage(shadow, x, y, 3, false);
        }
        paintBody(g, x, y, dir, 0);
    }

    /**
     * Mount sheets (ObjectData.getImageMount) are a grid of 3 columns (down, up, side; right
     * mirrors side) by 2 walk frames; the rider sits DY_RIDE pixels higher.
     */
    public static final int DY_RIDE = 12;

    boolean paintMount(mGraphics g, int x, int y, int dir, boolean moving) {
        if (typeMount < 0 || idImageMount < 0) {
            return false;
        }
        FrameImage fr = FrameImage.getFrameImageMount(idImageMount, 3, 2, 0);
        // The cell is column * 2 + walk frame. Right reuses the mirrored side column: facing
        // right, moving, on tick 4 gives 2*2 + 1 = 5.
        fr.drawFrameNew((dir > 2 ? 2 : dir) * 2 + (moving ? GameCanvas.gameTick / 3 % 2 : 0), x, y, dir == 3 ? 2 : 0, 33, g);
        return true;
    }

    /** The mount with its rider, facing right, for the mount info panel. */
    public void paintHorseUI(mGraphics g, int x, int y) {
        if (typeMount >= 0 && idImageMount >= 0) {
            // The mount and rider are drawn facing right on frame 0, and only when a mount is set.
            paintBody(g, x, y, 3, 0);
        }
    }

    public void paintBody(mGraphics g, int x, int y, int dir, int frame) {
        // The mount is drawn first so the rider covers it, and the rider is lifted DY_RIDE px.
        if (paintMount(g, x, y, dir, Action == 1)) {
            y -= DY_RIDE;
        }
        // The weapon uses weapon_frame only while attacking; otherwise it uses row 0.
        int wf = Action == 2 ? weapon_frame : 0;
        // Facing up swaps wing and weapon, putting the weapon behind the body and the wing in
        // front. The eye is hidden from behind.
        if (dir != 1) {
            paintPart(g, PART_WING, wing, frame, NFRAME_CHAR, x, y, dir);
        } else {
            paintPart(g, PART_WEAPON, weapon, wf, NFRAME_WEAPON, x, y, dir);
        }
        paintPart(g, PART_LEG, leg, frame, NFRAME_CHAR, x, y, dir);
        paintPart(g, PART_BODY, body, frame, NFRAME_CHAR, x, y, dir);
        paintPart(g, PART_HEAD, head, frame, NFRAME_CHAR, x, y, dir);
        if (dir != 1) {
            paintPart(g, PART_EYE, eye, frame, NFRAME_CHAR, x, y, dir);
        }
        paintPart(g, PART_HAIR, hair, frame, NFRAME_CHAR, x, y, dir);
        paintPart(g, PART_HAT, hat, frame, NFRAME_CHAR, x, y, dir);
        if (dir != 1) {
            paintPart(g, PART_WEAPON, weapon, wf, NFRAME_WEAPON, x, y, dir);
        } else {
            paintPart(g, PART_WING, wing, frame, NFRAME_CHAR, x, y, dir);
        }
    }

    /** Draws cell (direction column, row) of a layer image, its bottom centre on (x, y). */
    public static void paintPart(mGraphics g, int type, int id, int row, int nRow, int x, int y, int dir) {
        if (id < 0) {
            return;
        }
        MainImageDataPartChar p = getImagePartChar(type, id);
        if (p.img == null || p.img.image == null) {
            return;
        }
        int w = mImage.getImageWidth(p.img.image) / 3;
        // The cell size comes from the image: 90x280 with 7 rows gives 30x40 cells. A row out of
        // range falls back to 0.
        int h = mImage.getImageHeight(p.img.image) / nRow;
        if (row < 0 || row >= nRow) {
            row = 0;
        }
        // dir 3 uses the side column with transform 2 (mirror), so right-facing art is never
        // stored.
        g.drawRegion(p.img, (dir > 2 ? 2 : dir) * w, row * h, w, h, dir == 3 ? 2 : 0, x, y, 33, false);
    }

    /** Top 26 px of the head layers, centred on (x, y). */
    public void paintHeadAvatar(mGraphics g, int x, int y) {
        int[] types = {PART_HEAD, PART_EYE, PART_HAIR, PART_HAT};
        // EyeMain is used rather than eye, so blinks and expressions do not show in the avatar.
        int[] ids = {head, EyeMain, hair, hat};
        for (int i = 0; i < types.length; i++) {
            if (ids[i] < 0) {
                continue;
            }
            MainImageDataPartChar p = getImagePartChar(types[i], ids[i]);
            if (p.img == null || p.img.image == null) {
                continue;
            }
            int w = mImage.getImageWidth(p.img.image) / 3;
            int h = mImage.getImageHeight(p.img.image) / NFRAME_CHAR;
            // Crops at most 26x26 from the top centre of the first cell (facing down, standing); a
            // 30 px cell is offset by 2.
            int wa = w > 26 ? 26 : w, ha = h > 26 ? 26 : h;
            g.drawRegion(p.img, (w - wa) / 2, 0, wa, ha, 0, x, y, 3, false);
        }
    }

    /**
     * Layer image lookup: a bundled /char/type_id.png first, else a request to the server
     * (load_image_data_part_char), repeated at most every 30 s until setImagePartChar fills it.
     */
    public static MainImageDataPartChar getImagePartChar(int type, int id) {
        // For example, type 2 with id 15 gives "2_15".
        String key = type + "_" + id;
        MainImageDataPartChar p = (MainImageDataPartChar) hashImagePartChar.get(key);
        if (p == null) {
            p = new MainImageDataPartChar(mImage.createImage("/char/" + key + ".png"), null);
            p.type = (byte) type;
            p.id = (short) id;
            hashImagePartChar.put(key, p);
            // The time is set 30 s back so the server request below goes out on this same call.
            if (p.img == null || p.img.image == null) {
                p.img = null;
                p.timeImageNull = GameCanvas.timeNow - 30000;
            }
        }
        // At most one request per key every 30 s. The entry stays cached with img null meanwhile,
        // so callers must check img.
        if (p.img == null && GameCanvas.timeNow - p.timeImageNull >= 30000) {
            p.timeImageNull = GameCanvas.timeNow;
            GlobalService.gI().load_image_data_part_char((byte) type, (short) id);
        }
        return p;
    }

    /** Stores a layer image received from the server. */
    public static void setImagePartChar(int type, int id, mImage img) {
        // The whole entry is replaced, so its retry time resets as well.
        MainImageDataPartChar p = new MainImageDataPartChar(img, null);
        p.type = (byte) type;
        p.id = (short) id;
        hashImagePartChar.put(type + "_" + id, p);
    }
}
