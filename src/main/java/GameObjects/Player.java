/*
 * Runs the locally controlled character each frame. update() drives movement, auto-attack,
 * auto-pickup, death handling, cooldown timers and effects. updateKey(), setActionHotKey() and
 * setPointFocus() turn keys and taps into moves, skill casts, potion use and item pickups, which
 * are sent through GlobalService. The current target is the shared GameScreen_2.ObjFocus:
 * setFocus(), nextFocus() and nextMonster() choose it from GameScreen_2.Vecplayers, and
 * setFirePlayer() and setStatusPk() filter the candidates. Much of the state is static and shared,
 * such as hotkey rows, skill and potion cooldowns, auto-fire flags and the party, and the
 * constructor resets the cooldown arrays and the party. Skill casts must pass setDelaySkill(), and
 * setAddDelaySkill() is what starts a cooldown and charges mana.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectCharWearing;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;

import BraviVik.ChatTextField;
import BraviVik.MsgDialog;
import BraviVik.PopupChat;
import BraviVik.TabConfig;
import BraviVik.TabInfoChar;
import BraviVik.TabMySeftNew;
import BraviVik.TabQuest;
import BraviVik.TabShopNew;
import BraviVik.TabSkillsNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import Skill.HotKey;
import Skill.ListSkill;
import Skill.LvSkill;
import Skill.MainListSkill;
import Skill.Skill_2;
import Skill.SplashSkill;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class Player extends MainObject {

    /**
     * Soft-key commands rebuilt by the constructor with pointer indices 0, 1 and 2, which
     * commandPointer() dispatches on. updatePlayer() places them in the screen's left, center and
     * right slots and takes them out again.
     */
    public static iCommand cmdNextFocus;
    public static iCommand cmdRevice;
    public static iCommand cmdVeLang;
    /**
     * Selects the row of mhotkey that every hotkey lookup reads, so it must stay within 0..2 (the
     * static block creates three rows).
     */
    public static int levelTab=0;    
    /**
     * When this is 0 or below, updatePlayer() switches auto-fire off. setFirePlayer() also refuses
     * every non-player target and shows T.yeusuckhoe.
     */
    public static int PointSucKhoe = 0;
    /**
     * Sizes every per-skill array below. Skill ids index these arrays directly, so an id of 21 or
     * more would overrun them.
     */
    public static int MaxSkill = 21;
    public static int timeX2 = 0;
    /**
     * Set to 60 whenever auto-fire is started by dofire() or dofire_(), then decremented once per
     * update() until it reaches 0.
     */
    public static int timeResetAuto = 0;
    public static int PointArena = 0;
    public static long timeSetX2;
    public static boolean isNewPlayer = false;
    public static boolean isAutoHPMP = false;
    /**
     * While true, updateKey() returns at once. updatePlayer() clears it once GameScreen_2.help
     * reports neither step (0, -4) nor step (0, -2).
     */
    public static boolean isLockKey = false;
    /**
     * player_move is sent only while this is true. updatePlayer() sets it back to true when there
     * is no path and re-baselines the stand point at the same time.
     */
    public static boolean isSendMove = true;
    public static boolean isPhong = false;
    /**
     * Auto-fire state. With 1, updatePlayer() runs the auto-attack loop. Both 0 and -1 stop it,
     * but dofire() restarts them differently, and setCurAutoFire() picks which of the two to fall
     * back to from isCurAutoFire.
     */
    public static byte isAutoFire = 1;
    /**
     * With 1, setAutoFire() casts the enabled entries of MsgDialog.Autobuff on a timer before
     * choosing an attack skill.
     */
    public static byte isAutoBuff = 0;
    /**
     * When not null, updatePlayer() runs autoGetItem() every 5th tick, setGetItem() reads its
     * pickup settings, and nextFocus() stops offering item-type objects as targets.
     */
    public static AutoGetItem autoItem;
    /**
     * Recomputed every 200 ticks in autoGetItem(). Once set, only an inventory smaller than
     * maxInven clears it, and while it is set type-3 drops are not picked up automatically.
     */
    public static boolean isFullInven = false;
    /**
     * Timestamp of the last skill started by setAutoFire() or setStartSkill().
     */
    public static long timeFristSkill;
    /**
     * Per-skill cooldown in milliseconds. A value above 0 blocks the skill in setDelaySkill(), and
     * updateDelaySkill() counts it down by wall-clock time.
     */
    public static DelaySkill[] timeDelaySkill = new DelaySkill[Player.MaxSkill];
    /**
     * Indexed by an item's typePotion. The code below uses slot 0 for HP potions and slot 1 for MP
     * potions, each with a fixed 2000 ms cooldown.
     */
    public static DelaySkill[] timeDelayPotion = new DelaySkill[3];
    public static int diemTiemNang = 0;
    public static int diemKyNang = 0;
    public static int[][] mTiemnang = mSystem.new_M_Int(2, 4);
    /**
     * Three rows, each given five slots in the static block. In every row, slot 4 is the auto-HP
     * potion and slot 3 the auto-MP potion read by updatePlayer(), and slot 2 is reset to skill 0
     * instead of cleared.
     */
    public static HotKey[][] mhotkey = new HotKey[3][];
    /**
     * Inventory capacity compared with Item.VecInvetoryPlayer.size() to set and clear isFullInven.
     */
    public static short maxInven = 42;
    public static short maxChest = 20;
    public static short maxPet = 24;
    public static byte typeX2 = 0;
    /**
     * Countdown loaded by setPainthit(). update() decrements it once per tick and keeps ispaintHit
     * true while it is above 0.
     */
    public byte timeHit;
    /**
     * Time of the last player_move send. updatePlayer() uses it to space sends at least 250 ms
     * apart.
     */
    public long timeSendmove;
    public boolean ispaintHit;
    public boolean isMaxdame;
    public int timeCombo;
    public static byte[] ID_HAIR_NO_HAT;
    /**
     * Popup drawn above the head. Its mere presence makes isSelling() true, which blocks both
     * manual and path movement.
     */
    private PopupChat nameStore;
    /**
     * Always true for this class, unlike other MainObject kinds.
     */
    public boolean isMainChar() {
        return true;
    }

    static {
        // Gives each of the three hotkey rows five empty slots. The HotKey objects themselves are
        // filled in elsewhere, and lookups such as mhotkey[levelTab][i].type assume they are.
        for (int i = 0; i < mhotkey.length; i++) {
            mhotkey[i] = new HotKey[5];
        }
    }

   
    /**
     * Sentinel position restored by doResetLastXY().
     */
    public int lastX = 1000000;
    public int lastY = 1000000;

    public void doResetLastXY() {
        lastX = 1000000;
        lastY = 1000000;
    }
    public String[] mKhangChar = new String[5];
    /**
     * setAddDelaySkill() starts a skill's cooldown only when the entry for that skill equals the
     * id it is given, or for the special id 35.
     */
    public static int[] mKillPlayer = new int[MaxSkill];
    /**
     * Skill level data is read at index mCurentLvSkill[id] + mPlusLvSkill[id] - 1 of mLvSkill. A
     * current level of 0 makes setDelaySkill() refuse the skill and setSkillLan() return just the
     * first target.
     */
    public static int[] mCurentLvSkill = new int[MaxSkill];
    public static int[] mPlusLvSkill = new int[MaxSkill];
    public MainInfoItem[] mInfoChar;
    public MainQuest currentQuest;
    /**
     * Shared by all instances. The constructor and resetPlayer() clear it, and update() drops it
     * once party.update() returns true.
     */
    public static MainParty party;
    /**
     * Sets size, speed and focus radius, then rebuilds the soft-key commands and the static
     * cooldown arrays. Constructing another Player therefore resets every skill and potion
     * cooldown and clears the party.
     */
    public Player(int id, byte type, String n, int x, int y) {
        super(id, type, n, x, y);
        party = null;
        typeObject = 0;
        hOne = 40;
        wOne = 30;
        vMax = 6;
        name = n;
        wFocus = 140;

        // The second argument is the index passed back to commandPointer(): 0 calls nextFocus, 1
        // sends gohome(1), and 2 opens a confirmation that sends gohome(0).
        cmdNextFocus = new iCommand(T.next, 0, this);
        cmdRevice = new iCommand(T.hoisinh, 1,this);
        cmdRevice.setPos(iCommand.wButtonCmd / 2,GameCanvas.h - iCommand.hButtonCmd / 2 -2, null, cmdRevice.caption);
        cmdVeLang = new iCommand(T.velang, 2,this);
        cmdVeLang.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdVeLang.caption);
        PlashNow = new SplashSkill();
        ListKillNow = new ListSkill();
        isNewPlayer = false;
        xsai = 1;
        ysai = 2;
        // Every slot starts at 0 so that all skills and potions are ready. timebegin is seeded so
        // the first updateDelaySkill() subtracts only the time elapsed since construction.
        for (int i = 0; i < timeDelaySkill.length; i++) {
            timeDelaySkill[i] = new DelaySkill();
            timeDelaySkill[i].value = 0;
            timeDelaySkill[i].timebegin = mSystem.currentTimeMillis();
        }
        for (int i = 0; i < timeDelayPotion.length; i++) {
            timeDelayPotion[i] = new DelaySkill();
            timeDelayPotion[i].value = 0;
            timeDelayPotion[i].timebegin = mSystem.currentTimeMillis();
        }
        timeSendmove = mSystem.currentTimeMillis();
        // -1 is the value timeCombo starts at.
        timeCombo = -1;
    }
    public TabSkillsNew tabskills;

    /**
     * Builds the character's tab list and hands it to GameCanvas.AllInfo. The bag tab shows
     * Item.VecInvetoryPlayer, and tabskills is kept in a field so it can be reached later.
     */
    public void init() {
        TabShopNew tabbag = new TabShopNew(Item.VecInvetoryPlayer, (byte) 0, T.tabhanhtrang, -1,TabShopNew.NORMAL);
        mVector vt = new mVector("Player (init) v");
        vt.addElement(tabbag);
        vt.addElement(new TabMySeftNew(T.tabtrangbi));
        vt.addElement(new TabInfoChar(T.tabthongtin));
        tabskills = new TabSkillsNew(T.tabkynang);
        vt.addElement(tabskills);
        vt.addElement(new TabQuest(T.tabnhiemvu));
        mVector mcmdTest = new mVector("Player mcmdTest");
        // Touch devices get a single TabConfig with 11 entries. Key devices get two: one with 7
        // entries and one with 11, and both share the empty command vector mcmdTest.
        if (GameCanvas.isTouch)
        {
            vt.addElement(new TabConfig(T.tabchucnang, mcmdTest, (byte) 11));
        } else {
            vt.addElement(new TabConfig(T.tabhethong, mcmdTest, (byte) 7));
            vt.addElement(new TabConfig(T.tabchucnang, mcmdTest, (byte) 11));
        }
        GameCanvas.AllInfo.addMoreTab(vt);
    }

    /**
     * Dispatches the command indices given to this player's iCommands. Indices 4 and 5 come from
     * the dialog shown when moving while isSelling(): 4 sends a do_Buy_Sell_Item request of type
     * 4, and 5 closes the dialog.
     */
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case 0:
                nextFocus();
                break;
            // Comes from cmdRevice. It sends gohome with 1 and shows a wait dialog until the
            // server answers.
            case 1:
                GlobalService.gI().gohome((byte) 1);
                GameCanvas.start_Ok_Dialog(T.pleaseWait);
                break;
            // Comes from cmdVeLang. Instead of acting at once, it opens a confirmation whose
            // command index 3 performs gohome with 0.
            case 2:
                GameCanvas.start_Left_Dialog(T.muonvelang,new iCommand(cmdVeLang.caption, 3, this));
                break;
            case 3:
                GlobalService.gI().gohome((byte) 0);
                GameCanvas.end_Dialog();
                break;
            case 4:
                GlobalService.gI().do_Buy_Sell_Item(4, null, "", (short) 0, 0, (byte) 0);
                break;
            case 5:
                GameCanvas.end_Dialog();
                break;
        }

    }

    /**
     * Starts the hit display: update() keeps ispaintHit true for timefirehit ticks, and isMaxdame
     * is stored alongside it.
     */
    public void setPainthit(byte timefirehit, boolean ismaxdame) {
        timeHit = timefirehit;
        isMaxdame = ismaxdame;
    }

    /**
     * Body first, then worn effects, then the shop-name popup, so the popup is drawn on top.
     */
    public void paint(mGraphics g) {
        paintPlayer(g, 100);
        paintEffectCharWearing(g);
        paintNameStore(g, x, y);
    }

    /**
     * Draws the popup only when it exists with a non-empty name. It positions itself from
     * updatePos() in update(), not from the x and y passed here.
     */
    public void paintNameStore(mGraphics g, int x, int y) {
        if (nameStore != null && !nameStore.name.equals("")) {
            nameStore.paint(g);
        }
    }

    public void paintBigAvatar(mGraphics g,int wp,int hp){
        
    }
    /**
     * Per-frame driver. It freezes movement during moveToBoss, runs the action and player logic,
     * ticks party, cooldowns and effects, adds footstep effects, and finally calls
     * MainObject.update(). Any exception is printed and swallowed, so a failure skips the rest of
     * that frame only.
     */
    public void update() {
        try {            
            // moveToBoss ends by itself once both velocities are 0. While it lasts, velocities are
            // forced to 0 and frameLeg is randomised from CRes.random(0, 4) so the legs keep
            // animating in place.
            if (moveToBoss && vx == 0 && vy == 0) {
                moveToBoss = false;
            }
            if (moveToBoss) {
                if (vx != 0) {
                    vx = 0;
                }
                if (vy != 0) {
                    vy = 0;
                }
                frameLeg = CRes.random(0, 4);
            }

            updateActionPerson();
            // Automatic targeting runs only while no quest dialog is open, and setFocus() itself
            // returns at once while auto-fire is 1.
            if (currentQuest == null) {
                setFocus();
            }
            setMove(true);
            updatePlayer();
            updateEye();
            if (party != null) {
                if (party.update()) {
                    party = null;
                }
            }
            updateDelaySkill();
            updateDataEffect();
            if (timeResetAuto > 0) {
                timeResetAuto--;
            }

            // A footprint effect every third game tick while moving and visible. The y offset is
            // pushed by mSystem.dyCharStep for Direction 2 and pulled for Direction 3, and in
            // water or snow a type-1 effect is placed exactly at the feet instead.
            if ((vx != 0 || vy != 0) && !isTanHinh) {
                if (GameCanvas.gameTick % 3 == 0) {
                    if (!isWater && !isFootSnow) {
                        if (Direction == 2) {
                            GameScreen_2.addEffInMap(x + CRes.random_Am(0, 3), y + CRes.random_Am(0, 3) + mSystem.dyCharStep, 0, Direction);
                        } else if (Direction == 3) {
                            GameScreen_2.addEffInMap(x + CRes.random_Am(0, 3), y + CRes.random_Am(0, 3) - mSystem.dyCharStep, 0, Direction);
                        } else {
                            GameScreen_2.addEffInMap(x + CRes.random_Am(0, 3), y + CRes.random_Am(0, 3), 0, Direction);
                        }
                    } else {
                        GameScreen_2.addEffInMap(x, y, 1, Direction);
                    }
                }
            }

            updateoverHP_MP();
            updateEffectCharWearing();
            // Keeps the shop-name popup 30 pixels above the top of the body (hOne) as the
            // character moves.
            if (nameStore != null) {
                nameStore.updatePos(x, y - hOne - 30);
            }
            // Runs after all player-specific changes to vx, vy and Action, so the base update
            // applies this frame's values.
            super.update();
            if (timeHit > 0) {
                ispaintHit = true;
                timeHit--;
            } else {
                ispaintHit = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Core per-tick logic. It covers auto potions, finishing a queued skill, the death state and
     * its soft keys, path following, sending position to the server, auto pickup, the auto-fire
     * loop and focus timers. An early return while bound on a path skips everything after path
     * following for that tick.
     */
    private void updatePlayer() {
        // Auto potions are checked every 5th tick and never while Action is 4, the state set below
        // when hp drops to 0.
        if (isAutoHPMP && Action != 4) {
            if (GameCanvas.gameTick % 5 == 0) {
                // Integer percentage. With hp 300 and maxHp 1000 the left side is 30, so a
                // threshold of 40 in MsgDialog.mHPMP[0] triggers the potion in hotkey slot 4.
                if (hp * 100 / maxHp < MsgDialog.mHPMP[0]) {
                    HotKey mhot = mhotkey[levelTab][4];
                    if (mhot.type == HotKey.POTION && mhot.typePotion == 0) {
                        Item item = Item.getItemInventory(4, mhot.id);
                        // The potion is used only if it is still in the inventory, its typePotion
                        // indexes the two-slot range in use, and that slot's cooldown has run out.
                        // After use the slot gets 2000 ms, so at most one HP potion every two
                        // seconds.
                        if (item != null && item.typePotion < 2 && timeDelayPotion[item.typePotion].value <= 0) {
                            GlobalService.gI().Use_Potion((short) item.Id);
                            timeDelayPotion[item.typePotion].value = 2000;
                            timeDelayPotion[item.typePotion].limit = 2000;
                            timeDelayPotion[item.typePotion].timebegin = mSystem.currentTimeMillis();
                        }
                    }
                }

                // Same rule for mana, with threshold MsgDialog.mHPMP[1] and hotkey slot 3, which
                // must hold a potion with typePotion 1.
                if (mp * 100 / maxMp < MsgDialog.mHPMP[1]) {
                    HotKey mhot = mhotkey[levelTab][3];
                    if (mhot != null && mhot.type == HotKey.POTION && mhot.typePotion == 1) {
                        Item item = Item.getItemInventory(4, mhot.id);
                        if (item != null && timeDelayPotion[item.typePotion].value <= 0) {
                            GlobalService.gI().Use_Potion((short) item.Id);
                            timeDelayPotion[item.typePotion].value = 2000;
                            timeDelayPotion[item.typePotion].limit = 2000;
                            timeDelayPotion[item.typePotion].timebegin = mSystem.currentTimeMillis();
                        }
                    }
                }
            }
        }
        // KillFire is a skill waiting to be cast at xFire and yFire. Within 4 pixels the skill is
        // re-submitted every tick. After six such ticks (timeHuyKill above 5) fireSkillFree() is
        // called and the request is dropped.
        if (KillFire != -1) {
            if (CRes.abs(x - xFire) <= 4 && CRes.abs(y - yFire) <= 4) {
                timeHuyKill++;
                posTransRoad = null;
                ListKillNow.setFireSkill(this,vecObjFocusSkill, KillFire, (byte) -1);
                if (timeHuyKill > 5) {
                    ListKillNow.fireSkillFree();
                    timeHuyKill = 0;
                    KillFire = -1;
                }
            }
            // If the player is still farther than 4 pixels and no path is active,
            // Move_to_Focus_Person() steers toward the focus.
            if (posTransRoad == null) {
                if (CRes.abs(x - xFire) > 4 || CRes.abs(y - yFire) > 4) {
                    Move_to_Focus_Person();
                }
            }
        } else {
            timeHuyKill = 0;
        }
        // Runs once on death, because Action becomes 4 here and the check requires it not to be 4.
        // The soft keys depend on LoadMap.typeMap: type 1 shows only cmdVeLang in the center, type
        // 2 only cmdRevice in the center, and other maps put both on left and right unless
        // isMapThachdau().
        if (hp <= 0 && Action != 4) {
            resetAction();
            Action = 4;
            if (LoadMap.typeMap == 1) {
                GameScreen_2.gI().center = cmdVeLang;
                cmdVeLang.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdVeLang.caption);
            } else if (LoadMap.typeMap == 2) {
                GameScreen_2.gI().center = cmdRevice;
                cmdRevice.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdRevice.caption);
            } else if (!GameScreen_2.infoGame.isMapThachdau()) {
                GameScreen_2.gI().left = cmdRevice;
                GameScreen_2.gI().right = cmdVeLang;
                cmdRevice.setPos(iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdRevice.caption);
                cmdVeLang.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdVeLang.caption);
            }
            GameScreen_2.addEffectEndKill(11, x, y);
        }
        // Re-asserts the death soft keys every tick while dead, and removes or restores them once
        // alive. With a quest open the slots are left untouched.
        if (currentQuest == null) {
            if (Action == 4 && !GameScreen_2.infoGame.isMapThachdau()) {
                if (LoadMap.typeMap == 1) {
                    if (GameScreen_2.gI().center != cmdVeLang) {
                        GameScreen_2.gI().center = cmdVeLang;
                        cmdVeLang.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdVeLang.caption);
                    }
                } else if (LoadMap.typeMap == 2) {
                    if (GameScreen_2.gI().center != cmdRevice) {
                        GameScreen_2.gI().center = cmdRevice;
                        cmdRevice.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdRevice.caption);
                    }
                } else {
                    if (GameScreen_2.gI().left != cmdRevice) {
                        GameScreen_2.gI().left = cmdRevice;
                        cmdRevice.setPos(iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdRevice.caption);
                    }
                    if (GameScreen_2.gI().right != cmdVeLang) {
                        GameScreen_2.gI().right = cmdVeLang;
                        cmdVeLang.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdVeLang.caption);
                    }
                }
            } else {
                // On touch devices, only the slots still holding this player's commands are
                // cleared, so commands placed there by other screens survive.
                if (GameCanvas.isTouch) {
                    if (LoadMap.typeMap == 1) {
                        if (GameScreen_2.gI().center == cmdVeLang) {
                            GameScreen_2.gI().center = null;
                        }
                    } else if (LoadMap.typeMap == 2) {
                        if (GameScreen_2.gI().center == cmdRevice) {
                            GameScreen_2.gI().center = null;
                        }
                    } else {
                        if (GameScreen_2.gI().left == cmdRevice) {
                            GameScreen_2.gI().left = null;
                        }
                        if (GameScreen_2.gI().right == cmdVeLang) {
                            GameScreen_2.gI().right = null;
                        }
                    }
                } else {
                    // On key devices the right slot falls back to cmdNextFocus and the left slot
                    // to the game menu.
                    if (center == cmdRevice) {
                        center = null;
                    }
                    if (GameScreen_2.gI().right == null || GameScreen_2.gI().right != cmdNextFocus) {
                        GameScreen_2.gI().right = cmdNextFocus;
                    }
                    if (GameScreen_2.gI().left != GameScreen_2.gI().cmdMenu) {
                        GameScreen_2.gI().left = GameScreen_2.gI().cmdMenu;
                    }
                }
            }
        }
        // Path following. posTransRoad holds tile waypoints consumed in order through
        // countAutoMove, and the next waypoint is loaded only when the player is within 6 pixels
        // of the current toX and toY.
        if (posTransRoad != null && !moveToBoss) {
            // Returns from the whole method, so move sending, auto pickup and auto-fire are also
            // skipped while bound on a path.
            if (isBinded) {
                return;
            }
            if (CRes.abs(x - toX) <= 6 && CRes.abs(y - toY) <= 6) {
                // Once every waypoint has been consumed the path ends: the counter and the stop
                // point are reset, and timeStand is zeroed so a position send follows soon.
                if (countAutoMove > posTransRoad.length - 1) {
                    countAutoMove = 0;
                    posTransRoad = null;
                    timeStand = 0;
                    xStopMove = 0;
                    yStopMove = 0;
                } else {

                    // On the final waypoint, a recorded stop point with both coordinates above 0
                    // replaces the tile centre, so the walk ends on the exact pixel, for example
                    // the spot where auto-fire began.
                    if ((countAutoMove == posTransRoad.length - 1) && xStopMove > 0 && yStopMove > 0) {
                        toX = xStopMove;
                        toY = yStopMove;
                    } else {
                        // The high byte is the tile column and the low byte the tile row, aimed at
                        // the tile centre. For example, 0x0305 with a wTile of 24 gives toX
                        // 3*24+12 = 84 and toY 5*24+12 = 132.
                        byte xtoX = (byte) (posTransRoad[countAutoMove] >> 8);
                        byte yToY = (byte) (posTransRoad[countAutoMove] & 0xFF);
                        toX = xtoX * LoadMap.wTile + LoadMap.wTile / 2;
                        toY = yToY * LoadMap.wTile + LoadMap.wTile / 2;
                    }

                    countAutoMove++;

                }
            }
            move_to_XY();

        } else {
            // Without a path, the sending flag is re-enabled and the current spot becomes the
            // reference stand point.
            if (!isSendMove) {
                isSendMove = true;
                xStand = x;
                yStand = y;
            }
            if (isLockKey) {
                if (!GameScreen_2.help.setStep_Next(0, -4) && !GameScreen_2.help.setStep_Next(0, -2)) {
                    isLockKey = false;
                }
            }
        }
        // Decides whether to send the position. A send happens when at least 250 ms have passed
        // and the player is not standing (timeStand 0 or below), or a path is active. It also
        // happens after more than 20 standing ticks if the player is 5 or more pixels from the
        // last sent spot.
        int khoangcach = MainObject.getDistance(xStand, yStand, x, y);
        int typeSend = 0; //0 send ve vi tri dung yen
        // For example, 260 ms after the last send while walking by key (timeStand reset to 0),
        // typeSend becomes 1 and player_move goes out.
        if (mSystem.currentTimeMillis() - timeSendmove > 250 && timeStand <= 0) {//khoảng cách 250ms mới được gửi 1 lần
            typeSend = 1;
        }
        if (posTransRoad != null) {
            if (mSystem.currentTimeMillis() - timeSendmove > 250) {
                typeSend = 1;
            }
        }
        if (typeSend != 0 || (timeStand > 20 && khoangcach >= 5 && posTransRoad == null)) {
            // Even when the send is suppressed (sending disabled or isMoveOut), the stand point
            // and countSendMove are updated, so the same move is not retried.
            if (isSendMove && !isMoveOut) {
                GlobalService.gI().player_move((short) x, (short) y);
                timeSendmove = mSystem.currentTimeMillis();
            }
            xStand = x;
            yStand = y;
            countSendMove = 0;
        }
        if (autoItem != null) {
            if (GameCanvas.gameTick % 5 == 0) {
                autoGetItem();
            }

        }
        // The auto-fire loop runs only when no path is active. A path started here to return to
        // the start point therefore pauses the loop until it ends.
        if (isAutoFire == 1 && posTransRoad == null) {
            // With PointSucKhoe at 0 or below, auto-fire switches itself off before anything else
            // in this tick.
            if (PointSucKhoe <= 0) {
                isAutoFire = 0;
            }
            if ((isAutoFire == 1)) {
                if (Action == 0) {
                    coutauto++;
                } else {
                    coutauto = 0;
                }
                // coutauto counts ticks spent with Action 0. After 500 idle ticks, T.farfocus is
                // shown, the target and queued skill are dropped, and dofire() restarts auto-fire
                // from the current spot.
                if (coutauto > 500) {
                    GameCanvas.addInfoChar(T.farfocus);
                    KillFire = -1;
                    IDAttack = -1;
                    vecObjFocusSkill = null;
                    coutauto = 0;
                    dofire();
                }
            }
            // Leash. If the player is more than wFocus*3/2 pixels (210 with the default wFocus of
            // 140) from where auto-fire began, or more than 100 searches found no monster, a path
            // back to the start point is planned.
            if (Action != 2 && Action != 4 && (MainObject.getDistance(x, y, xBeginAutoFire, yBeginAutofire) > wFocus * 3 / 2 || demUnFire > 100)) {
                toX = x;
                toY = y;
                xStopMove = xBeginAutoFire;
                yStopMove = yBeginAutofire;
                posTransRoad = (GameCanvas.game.updateFindRoad(xStopMove / LoadMap.wTile, yStopMove / LoadMap.wTile, x / LoadMap.wTile, y / LoadMap.wTile, 20));
                xFocus = -1;
                yFocus = -1;
                // Paths longer than 20 waypoints are dropped, and the player stays where it is.
                if (posTransRoad != null && posTransRoad.length > 20) {// quá xa
                    posTransRoad = null;
                }
            }
            // With no path to walk and the player not in Action 2 or 4, setAutoFire() picks a
            // target and a skill. When dead (Action 4), setCurAutoFire() stops auto-fire instead.
            if (posTransRoad == null && Action != 2 && Action != 4) {//neu khong kill thi tim mons
                setAutoFire();
            }
            if (Action == 4) {
                setCurAutoFire();
            }
        }
        // Remembers the type of the last focus and counts up to 20 ticks without a focus.
        // setFocus() only auto-targets players and type-2 objects after 20 such ticks, or when the
        // last focus was itself type 0 or 2.
        if (GameScreen_2.ObjFocus != null) {
            typeFocusLast = GameScreen_2.ObjFocus.typeObject;
            timeFocusLast = 0;
        } else {
            if (timeFocusLast < 20) {
                timeFocusLast++;
            }
        }
        // Moving re-arms the NPC-first mode. timeFocusNPC jumps to 10 and then counts up once per
        // tick. Past 60, isFocusNPC turns on, so the next nextFocus() prefers NPCs.
        if ((vx != 0 || vy != 0) && timeFocusNPC < 5) {
            timeFocusNPC = 10;
        }
        if (!isFocusNPC && timeFocusNPC > 5) {
            timeFocusNPC++;
            if (timeFocusNPC > 60) {
                isFocusNPC = true;
                timeFocusNPC = 0;
            }
        }
        // While auto-firing, a focus more than 240 pixels from the auto-fire start point is
        // replaced with the nearest monster.
        if (isAutoFire == 1) {
            if (GameScreen_2.ObjFocus != null) {
                if (MainObject.getDistance(xBeginAutoFire, yBeginAutofire, GameScreen_2.ObjFocus.x, GameScreen_2.ObjFocus.y) > 240) {
                    nextMonster();
                }
            }
        }
    }

    /**
     * Runs every 5th tick while autoItem is set. Every 200 ticks it refreshes isFullInven and,
     * when full, moves the focus off item-type objects. It then offers each unseen item-type
     * object on the map to setGetItem() and requests a pickup when the object is within wFocus.
     */
    private void autoGetItem() {
        int size;
        if (GameCanvas.gameTick % 200 == 0) {
            size = Item.VecInvetoryPlayer.size();
            if (isFullInven) {
                if (size < maxInven) {
                    isFullInven = false;
                } else {
                    GameCanvas.addInfoChar(T.fullInven);
                    if (GameScreen_2.ObjFocus != null) {
                        // When the inventory is full and the focus is an item-type object,
                        // nextFocus() moves the focus elsewhere, so the player does not keep
                        // targeting loot it cannot take.
                        if (GameScreen_2.ObjFocus.typeObject == 4 || GameScreen_2.ObjFocus.typeObject == 3
                                || GameScreen_2.ObjFocus.typeObject == 5 || GameScreen_2.ObjFocus.typeObject == 7
                                || GameScreen_2.ObjFocus.typeObject == 3) {
                            nextFocus();
                        }
                    }
                }
            } else {
                if (size >= maxInven) {
                    isFullInven = true;
                }
            }
        }
        MainObject obj = null;
        // Walks the whole map list rather than just the focus, so several items can be requested
        // in the same tick.
        for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
            obj = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
            if (obj != null && !obj.isSend) {
                if (obj.typeObject == 4 || obj.typeObject == 3
                        || obj.typeObject == 5 || obj.typeObject == 7) {
                    if (setGetItem(obj)) {
                        if (MainObject.getDistance(x, y, obj.x, obj.y) < wFocus) {
                            GlobalService.gI().Get_Item_Map((short) obj.ID, obj.typeObject);
                        }
                    }
                    // The object is marked as handled whether it was picked up, rejected or out of
                    // range, so each drop is considered only once by this loop.
                    obj.isSend = true;
                }
            }
        }
    }

    /**
     * Types 3, 4, 5 and 7 are the item-type objects, the same set autoGetItem() and
     * setPointFocus() send Get_Item_Map for.
     */
    public boolean isItem(MainObject obj) {
        return obj.typeObject == 4 || obj.typeObject == 3
                || obj.typeObject == 5 || obj.typeObject == 7;
    }

    /**
     * Pickup filter for autoGetItem(). Types 5 and 7 are always taken. Type 3 needs free space and
     * a colorName at or above autoItem.valueColorItem (-1 disables it), so with a threshold of 2 a
     * drop with colorName 3 is taken and one with colorName 1 is not.
     */
    private boolean setGetItem(MainObject obj) {
        switch (obj.typeObject) {
            case 5:
            case 7:
                return true;
            case 3:
                if (isFullInven) {
                    return false;
                }
                if (autoItem.valueColorItem == -1) {
                    return false;
                }
                if (obj.colorName >= autoItem.valueColorItem) {
                    return true;
                }

                break;
            // For type 4, colorName 0 is taken only under POI_NHAT_MAU or POI_NHAT_HET, and
            // colorName 1 only under POI_NHAT_NANG_LUONG or POI_NHAT_HET. Any other colorName is
            // always taken.
            case 4:
                if (obj.colorName == 0) {
                    if (autoItem.isGetPotion == AutoGetItem.POI_NHAT_MAU
                            || autoItem.isGetPotion == AutoGetItem.POI_NHAT_HET) {
                        return true;
                    }
                } else if (obj.colorName == 1) {
                    if (autoItem.isGetPotion == AutoGetItem.POI_NHAT_NANG_LUONG
                            || autoItem.isGetPotion == AutoGetItem.POI_NHAT_HET) {
                        return true;
                    }
                } else if (obj.colorName == 2) {
                    return true;
                } else if (obj.colorName == 6) {
                    return true;
                } else {
                    return true;
                }
        }
        return false;
    }
    int coutauto;

    /**
     * One auto-attack step. It makes sure the focus is a live monster, periodically casts enabled
     * auto-buffs, then casts the next ready hotkey skill after IndexFire, wrapping around, and
     * finally falls back to skill 0. It does nothing while ListSkill.canAttack() is false.
     */
    public void setAutoFire() {
        if (!ListSkill.canAttack()) {
            return;
        }
        long timeNew = System.currentTimeMillis();
        MainObject mfocus = GameScreen_2.ObjFocus;
        // A missing, dead, non-monster or already-claimed focus triggers nextMonster(). A focus
        // flagged isDie is cleared first, so it cannot be kept if no replacement is found.
        if (mfocus == null || mfocus.Action == 4 || mfocus.typeObject != 1 || mfocus.isSend||mfocus.isDie) {
            if(mfocus!=null&&mfocus.isDie){
                GameScreen_2.ObjFocus=null;
            }
            nextMonster();           
        }
        if (GameScreen_2.ObjFocus != null) {
            if (GameScreen_2.ObjFocus.typeObject == 1) {
                // A typeBoss 2 monster is not attacked with skills here. setActionHotKey() sends
                // Mon_Capchar for it instead.
                if (GameScreen_2.ObjFocus.typeBoss == 2) {
                    return;
                }
                // Integer division means the buffs wait at least three times
                // ListSkill.limitTimeAtt. With a limit of 1000 ms, 2999 ms gives 2 and is skipped,
                // while 3000 ms gives 3 and casts. Each MsgDialog.Autobuff row holds the skill id
                // at [0] and a non-zero enable flag at [1].
                if ((isAutoBuff == 1) && ((timeNew - timeAutoBuff) / ListSkill.limitTimeAtt > 2)) {
                    timeAutoBuff= timeNew;
                    for (int i = 0; i < MsgDialog.MaxSkillBuff; i++) {
                        if (MsgDialog.Autobuff[i][1] != 0) {
                            if (setDelaySkill(MsgDialog.Autobuff[i][0], -1)) {
                                Skill_2 skill = MainListSkill.getSkillFormId(MsgDialog.Autobuff[i][0]);
                                if (skill.typeSkill == 1) {
                                    setAutoBuff(skill.typeBuff, MsgDialog.Autobuff[i][0], GameScreen_2.ObjFocus);
                                }
                            }
                        }
                    }
                }
                // Round-robin over the five hotkey slots starting after the last one fired. With
                // IndexFire 2, slots 3 and 4 are tried first, then 0, 1 and 2. The first SKILL
                // slot that passes setDelaySkill() is cast and becomes the new IndexFire.
                if (IndexFire < mhotkey[0].length - 1) {
                    for (int i = IndexFire + 1; i < mhotkey[0].length; i++) {
                        HotKey hotkey = mhotkey[levelTab][i];
                        if (hotkey.type == HotKey.SKILL) {
                            if (setDelaySkill(hotkey.id, -1)) {
                                setActionHotKey(i, false);
                                timeFristSkill = timeNew;
                                IndexFire = (byte) i;
                                return;
                            }
                        }
                    }
                }
                if (IndexFire > 0) {
                    for (int i = 0; i <= IndexFire; i++) {
                        HotKey hotkey = mhotkey[levelTab][i];
                        if (hotkey.type == HotKey.SKILL) {
                            if (setDelaySkill(hotkey.id, -1)) {
                                setActionHotKey(i, false);
                                timeFristSkill = timeNew;
                                IndexFire = (byte) i;
                                return;
                            }
                        }
                    }
                }
                // If no hotkey skill is ready, skill 0 is cast through the special index -1, which
                // setActionHotKey() turns into a temporary hotkey.
                if (setDelaySkill(0, -1)) {
                    setActionHotKey(-1, false);
                    timeFristSkill = timeNew;
                }
            }
        }
    }
    public static int xFocus = -1;
    public static int yFocus = -1;
    public static int timeFocus = 0;

    /**
     * Picks the nearest live, unclaimed monster within wFocus*3/2 pixels (210 by default),
     * skipping isLuaThieng ones. A typeBoss 2 monster is taken at any distance and ends the
     * search. Success resets demUnFire, and failure increments it toward the leash limit.
     */
    public void nextMonster() {
        // Auto-fire that was not started as the current auto mode stops here by becoming -1, with
        // no search.
        if (!isCurAutoFire) {
            isAutoFire = -1;
            return;
        }
        int mindis = wFocus * 3 / 2;
        MainObject obj2 = null;
        MainObject o = null;
        for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
            o = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
            if (o != null) {
                if (o.Action != 4 && !o.isSend && o.typeObject == 1 && !o.isLuaThieng()) {
                    int olddis = MainObject.getDistance(x, y, o.x, o.y);
                    if (olddis < mindis || o.typeBoss == 2) {
                        mindis = olddis;
                        obj2 = o;
                        if (o.typeBoss == 2) {
                            break;
                        }
                    }
                }
            }
        }
        if (obj2 != null) {
            PaintInfoGameScreen.isPaintInfoFocus = true;
            GameScreen_2.ObjFocus = obj2;
            demUnFire = 0;
        } else {
            PaintInfoGameScreen.isPaintInfoFocus = false;
            demUnFire++;
        }

    }
    /**
     * The last skill id triggered through a SKILL hotkey in setActionHotKey().
     */
    public static int skillDefault = 0;
    /**
     * Anchor of the current auto-fire session, used for the leash distance and the 240-pixel focus
     * check. setValueAuto() resets it to -1 when auto-fire becomes 0.
     */
    public static int xBeginAutoFire = -1;
    public static int yBeginAutofire = -1;
    int skilltam = 0;
    
    /**
     * Ids of players that a player with typePk 10 may attack, looked up by setPlayerPk().
     */
    public static short[] vecPlayerPk = new short[0];

    /**
     * Hotkey slot last fired by setAutoFire() or chosen by setPointFocus(). It must stay below 5
     * because it indexes a hotkey row.
     */
    public static byte IndexFire = 0;
    long timeAutoBuff;
    
    /**
     * Number of failed nextMonster() searches in a row. Above 100, updatePlayer() sends the player
     * back to the auto-fire start point.
     */
    public static short demUnFire = 0;
    int xtam;
    int ytam;
    int counttam;

    public static int testloadmap = 0;

    /**
     * Ticks spent standing during key control. updateKey() resets it to 0 on each move, and
     * updatePlayer() reads it to decide position sends.
     */
    public static int timeStand = 0;
    public static int timeQuest = 0;
    public static byte typeFocusLast = -1;
    public static byte timeFocusLast = 0;
    public static boolean isFocusNPC = false;
    public static int timeFocusNPC = 0;

    /**
     * Reads input each tick. With a quest open, it only counts toward closing the quest after 100
     * ticks without the menu. Otherwise it handles directional movement, the chat and event keys,
     * and the five hotkey keys. The key-20 handling at the end runs in both cases.
     */
    public void updateKey() {
        if (!Canmove()) {
            return;
        }
        if (LoadMap.isShowEffAuto == LoadMap.EFF_PHOBANG_END) {
            return;
        }
        if (isLockKey) {
            return;
        }
        // The quest dialog closes by itself after more than 100 ticks in which menu2 is not
        // showing, and the counter restarts whenever the menu is open.
        if (currentQuest != null) {
            if (GameCanvas.menu2.isShowMenu) {
                timeQuest = 0;
            } else {
                timeQuest++;
                if (timeQuest > 100) {
                    currentQuest = null;
                    GameScreen_2.gI().center = null;
                    GameCanvas.clearKeyHold();
                    GameCanvas.isPointerSelect = false;
                }
            }
        }else {
            if (Action != 4 && !isTanHinh) {
                // Movement keys are ignored while bound, asleep, stunned, moving out, frozen, or
                // in Action 2 or 3. In those states vx and vy are also left as they are.
                if (!isBinded && !isSleep && !isStun && !isMoveOut && !isDongBang && (Action != 2) && (Action != 3)) {
                    vx = 0;
                    vy = 0;
                    // Key 2 moves toward smaller x (Direction 2), key 3 toward larger x (Direction
                    // 3), key 1 toward smaller y (Direction 1) and key 0 toward larger y
                    // (Direction 0). The speed is vMax plus the mount bonus, for example 6 + 2 = 8
                    // pixels per tick.
                    if (GameCanvas.keyMove(2)) {
                        if (!isSelling()) {
                            Action = 1;
                            Direction = 2;
                            vx = -(vMax + this.getVmount());
                            vy = 0;
                            // A manual move cancels a queued skill through resetMove() and drops
                            // auto-fire to 0 or -1 through setValueAuto(0).
                            resetMove();
                            setValueAuto(0);
                        } else {
                            // While a shop name is set, moving is refused. The dialog's commands 4
                            // and 5 come back to commandPointer(), where 4 sends the buy/sell
                            // request and 5 closes the dialog.
                            mVector vcmdtemp = new mVector();
                            vcmdtemp.addElement(new iCommand(T.yes, 4, this));
                            vcmdtemp.addElement(new iCommand(T.cancel, 5, this));
                            GameCanvas.start_Select_Dialog(T.can_not_move, vcmdtemp);
                        }
                    } else if (GameCanvas.keyMove(3)) {
                        if (!isSelling()) {
                            Action = 1;
                            Direction = 3;
                            vx = vMax + this.getVmount();
                            vy = 0;
                            resetMove();
                            setValueAuto(0);
                        } else {
                            mVector vcmdtemp = new mVector();
                            vcmdtemp.addElement(new iCommand(T.yes, 4, this));
                            vcmdtemp.addElement(new iCommand(T.cancel, 5, this));
                            GameCanvas.start_Select_Dialog(T.can_not_move, vcmdtemp);
                        }
                    } else if (GameCanvas.keyMove(1)) {
                        if (!isSelling()) {
                            Action = 1;
                            Direction = 1;
                            vy = -(vMax + this.getVmount());
                            vx = 0;
                            resetMove();
                            setValueAuto(0);
                        } else {
                            mVector vcmdtemp = new mVector();
                            vcmdtemp.addElement(new iCommand(T.yes, 4, this));
                            vcmdtemp.addElement(new iCommand(T.cancel, 5, this));
                            GameCanvas.start_Select_Dialog(T.can_not_move, vcmdtemp);
                        }
                    } else if (GameCanvas.keyMove(0)) {
                        if (!isSelling()) {
                            Action = 1;
                            Direction = 0;
                            vy = vMax + this.getVmount();
                            vx = 0;
                            resetMove();
                            setValueAuto(0);
                        } else {
                            mVector vcmdtemp = new mVector();
                            vcmdtemp.addElement(new iCommand(T.yes, 4, this));
                            vcmdtemp.addElement(new iCommand(T.cancel, 5, this));
                            GameCanvas.start_Select_Dialog(T.can_not_move, vcmdtemp);
                        }
                    }
                    // Counts standing ticks for updatePlayer's send rule, and any move resets the
                    // count.
                    if (vx == 0 && vy == 0) {
                        timeStand++;
                    } else {
                        timeStand = 0;
                    }
                }
                // On key devices, key 10 toggles the chat field and key 11 opens the event screen.
                // Each key is cleared after use so it fires once per press.
                if (GameCanvas.keyMyHold[10]) {
                    if (!GameCanvas.isTouch) {
                        GameCanvas.clearKeyHold(10);
                        ChatTextField.isShow = !ChatTextField.isShow;
                    }
                }
                if (GameCanvas.keyMyHold[11])
                    if (!GameCanvas.isTouch) {
                        GameCanvas.clearKeyHold(11);
                        GameCanvas.mevent.init();
                        GameCanvas.mevent.Show(GameCanvas.currentScreen);
                    }
            }
            // Keys 21, 23, 25 (or holding key 5), 27 and 29 fire hotkey slots 0 to 4. The else-if
            // chain means at most one slot per tick, and the lowest slot wins.
            if (GameCanvas.keyMyPressed[21]) {
                setActionHotKey(0, true);
            } else if (GameCanvas.keyMyPressed[23]) {
                setActionHotKey(1, true);
            } else if (GameCanvas.keyMyHold[5] || GameCanvas.keyMyPressed[25]) {
                setActionHotKey(2, true);
            } else if (GameCanvas.keyMyPressed[27]) {
                setActionHotKey(3, true);
            } else if (GameCanvas.keyMyPressed[29]) {
                setActionHotKey(4, true);
            }
        }
        // Key 20 starts the focus-info change animation, unless the focus is a typeBoss 2 monster,
        // and is always consumed.
        if (GameCanvas.keyMyHold[20]) {
            if (GameScreen_2.ObjFocus == null || (GameScreen_2.ObjFocus.typeBoss != 2)) {
                if (PaintInfoGameScreen.timeChange == 0) {
                    PaintInfoGameScreen.timeChange = 1;
                }
            }
            GameCanvas.clearKeyHold(20);
        }
    }

    /**
     * Automatic targeting while not auto-firing. It first drops a focus that has died or moved
     * farther than wFocus+20 pixels, except on isMapThachdau() maps. With no focus left, it scans
     * nearby objects and picks one by type priority and then by distance.
     */
    public void setFocus() {
        if (isAutoFire == 1) {
            return;
        }
        // A typeBoss 2 or isLuaThieng focus is never replaced here.
        if (GameScreen_2.ObjFocus != null) {
            if (GameScreen_2.ObjFocus.typeBoss == 2 || GameScreen_2.ObjFocus.isLuaThieng()) {
                return;
            }
        }
        if (GameScreen_2.ObjFocus != null) {//Ban huy khi focus mat
            if (GameScreen_2.ObjFocus.Action == 4 && GameScreen_2.ObjFocus.typeObject != 0 //chet
                    || (MainObject.getDistance(GameScreen_2.ObjFocus.x, GameScreen_2.ObjFocus.y, this.x, this.y) > this.wFocus + 20)
                    || (GameScreen_2.ObjFocus.isDie&&GameScreen_2.ObjFocus.typeObject==1)) {
                if (GameScreen_2.infoGame.isMapThachdau()) {
                } else {
                    GameScreen_2.ObjFocus = null;
                    PaintInfoGameScreen.isPaintInfoFocus = false;
                }
            } else {
                // On key devices, the center key shows cmdGiaotiep for a type-2 focus, or for a
                // player that cannot be attacked when this player's typePk is -1 or 10 or the map
                // is mapLang().
                if (GameCanvas.isTouch == false) {
                    if (GameScreen_2.ObjFocus.typeObject == 2
                            || (GameScreen_2.ObjFocus.typeObject == 0
                            && !setFirePlayer(GameScreen_2.ObjFocus)
                            && GameScreen_2.gI().center != GameScreen_2.gI().cmdGiaotiep
                            && (typePk == -1|| typePk == 10 || GameCanvas.loadmap.mapLang()))) {
                        GameScreen_2.gI().center = GameScreen_2.gI().cmdGiaotiep;
                    }
                }
            }
        }
        if (GameScreen_2.ObjFocus == null) {
            if (GameScreen_2.gI().center != null) {
                GameScreen_2.gI().center = null;
            }
            MainObject obj = null;
            int indexsize = GameScreen_2.Vecplayers.size();
            // Keeps the rotating start index inside the list, since objects may have left the map
            // since the last scan.
            if (indexFocus > indexsize - 1) {
                indexFocus = indexsize - 1;
            }
            int mindis = 1000;
            int focustype = -1;
            for (int i = 0; i < indexsize; i++) {// tim mon gan nhat
                int olddis = 0;
                // The scan starts at indexFocus and wraps with the modulo. With 10 objects and
                // indexFocus 7, it visits 7, 8, 9, 0, ..., 6, so ties on distance favour objects
                // after the previous pick.
                MainObject otemp = (MainObject) GameScreen_2.Vecplayers.elementAt((i + indexFocus) % indexsize);// duyet tat ca player,mon quanh do
                if (otemp != null) {
                    olddis = MainObject.getDistance(otemp.x, otemp.y, x, y);
                }
                // Only objects within wFocus pixels count. Skipped are the player itself, dead
                // non-players, removed, dead monsters, type 9, isLuaThieng and frozen objects, and
                // anything of lower priority than the best found so far.
                if (olddis <= wFocus) {//tim nhung thang trong vung lay muc tieu
                    int type = setTypeFocus(otemp.typeObject);
                    if (otemp.ID != GameScreen_2.player.ID && (otemp.Action != 4 || otemp.typeObject == 0) && !otemp.isRemove && type >= focustype
                            && !(otemp.isDie&& otemp.typeObject == 1) && otemp.typeObject != 9 && !otemp.isLuaThieng() && !otemp.isDongBang) {
                        // An object exactly at wFocus qualifies only when the current best is a
                        // player or a type-2 object and this one is an item-type object or a
                        // monster.
                        if (olddis < wFocus || (obj != null && (obj.typeObject == 0 || obj.typeObject == 2)
                                && ((otemp.typeObject == 3) || (otemp.typeObject == 1)
                                || (otemp.typeObject == 4) || (otemp.typeObject == 5) || (otemp.typeObject == 7)))) {

                            // Higher priority wins outright; otherwise the nearer object wins.
                            // Items (priority 2) beat monsters (1), which beat players and type-2
                            // objects (0). Players and type-2 objects are only taken under the
                            // timeFocusLast or typeFocusLast rule kept in updatePlayer().
                            if ((olddis < mindis || type > focustype)
                                    && ((otemp.typeObject != 2 && otemp.typeObject != 0)
                                    || (timeFocusLast >= 20 || (typeFocusLast == 2 || typeFocusLast == 0)))) {

                                obj = otemp;
                                mindis = olddis;
                                indexFocus = i;
                                focustype = type;
                            }
                        }
                    }
                }
            }
            if (obj != null) {
                // An object that refuses focus leaves the focus empty, and the next tick scans
                // again.
                if (!obj.canFocus()) {// ko focus ma bi set dan phai bo qua
                    return;
                }
                GameScreen_2.ObjFocus = obj;
                if (!GameCanvas.isTouch) {
                    if (((GameScreen_2.ObjFocus != null) && GameScreen_2.ObjFocus.typeObject == 2)
                            || (GameScreen_2.ObjFocus.typeObject == 0 && (!setFirePlayer(GameScreen_2.ObjFocus)))
                            && ((typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang()))) {
                        GameScreen_2.gI().center = GameScreen_2.gI().cmdGiaotiep;
                    } else {
                        if (GameScreen_2.gI().center == GameScreen_2.gI().cmdGiaotiep) {
                            GameScreen_2.gI().center = null;
                        }
                    }
                    GameScreen_2.gI().right = cmdNextFocus;
                }
            } else {
                // With nothing found, cmdNextFocus is taken off the right slot when it is there.
                if (GameScreen_2.gI().right == cmdNextFocus) {
                    GameScreen_2.gI().right = null;
                }
            }
        }
    }
    
    /**
     * Filter used by nextFocus(). Everything is focusable on mapLang() maps and for type-2
     * objects, and everything is focusable when this player's typePk is -1 or 10. Otherwise type-7
     * monsters and isMonstervantieu() objects pass, other non-players fail, and players pass by
     * the typePk comparison below.
     */
    public boolean setStatusPk(MainObject o){
        if (GameCanvas.loadmap.mapLang()) {
            return true;
        }
        if (o.typeObject == 2) {
            return true;
        }
        if (typePk != -1&&typePk!=10) {
            if (o.typeObject == 1 && o.typeMonster == 7) {
                return true;
            }
            if (o.isMonstervantieu()) {
                return true;
            }
            if (o.typeObject != 0) {
                return false;
            }
            if (o.typePk == 0||o.typePk==10) {
                return true;
            }
            // Players pass when their typePk is 0 or 10, or differs from this player's and is not
            // -1. Same typePk or -1 passes only when this player's typePk is 0. For example,
            // typePk 3 against 5 passes, 3 against 3 does not.
            if (o.typePk != typePk && o.typePk != -1) {
                return true;
            } else {
                if (typePk == 0) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    int indexFocus = 0;

    /**
     * Priority used by setFocus(): 0 for players and type 2, 1 for monsters, 2 for item types 3,
     * 4, 5 and 7, and -1 for anything else.
     */
    private int setTypeFocus(int typeObject) {
        int type = -1;
        switch (typeObject) {
            case 0:
            case 2:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            case 3:
            case 4:
            case 5:
            case 7:
                type = 2;
                break;
        }
        return type;
    }

    /**
     * Cycles the focus, usually after cmdNextFocus. It does nothing while focused on a typeBoss 2
     * monster, and drops auto-fire through setValueAuto(0). In NPC-first mode it takes the first
     * NPC within wFocus other than the current focus. Otherwise it moves to the next eligible
     * object after the current one in list order, wrapping around.
     */
    public void nextFocus() {
        if (GameScreen_2.ObjFocus != null) {
            if (GameScreen_2.ObjFocus.typeBoss == 2) {
                return;
            }
        }
        setValueAuto(0);
        MainObject obj = null;
        MainObject o = null;
        int mindis = -1;
        int mindis2 = -1;
        if (isFocusNPC) {
            for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
                o = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
                // On arena maps, players sharing this player's typePk are skipped in the NPC pass.
                if (!GameScreen_2.infoGame.isMapArena(GameCanvas.loadmap.idMap) || o.typePk != typePk || o.typeObject != 0) {
                    if (o.isNPC()) {
                        if (GameScreen_2.ObjFocus != null && o == GameScreen_2.ObjFocus) {
                            mindis = i;
                        } else if (obj == null || mindis >= 0) {
                            int olddis = MainObject.getDistance(o.x, o.y, x, y);
                            if (olddis < wFocus) {
                                obj = o;
                                mindis2 = i;
                                indexFocus = i;
                                GameScreen_2.ObjFocus = obj;
                                if (!GameCanvas.isTouch) {
                                    if (GameScreen_2.ObjFocus.typeObject == 2
                                            || ((GameScreen_2.ObjFocus != null)
                                            && (GameScreen_2.ObjFocus.typeObject == 0)
                                            && (!setFirePlayer(GameScreen_2.ObjFocus)))
                                            && (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang())) {
                                        GameScreen_2.gI().center = GameScreen_2.gI().cmdGiaotiep;
                                    } else {
                                        if (GameScreen_2.gI().center == GameScreen_2.gI().cmdGiaotiep) {
                                            GameScreen_2.gI().center = null;
                                        }
                                    }
                                }
                                // A successful NPC pick turns NPC-first mode off until movement
                                // re-arms it in updatePlayer().
                                isFocusNPC = false;
                                return;
                            }
                        }
                    }
                }
            }
        }
        obj = null;
        o = null;
        mindis = -1;
        mindis2 = -1;
        // Candidates are objects within wFocus that pass the filter. Before the current focus is
        // met, only the first candidate is remembered; after it, the first candidate found becomes
        // the focus at once. With candidates at 1, 4 and 7 and the focus at 4, the pick is 7. With
        // the focus at 7, nothing follows, so the remembered 1 is used below.
        for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
            o = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
            // Item-type objects are excluded while autoItem is set. In market maps, players are
            // only offered when isSelling().
            if (o != GameScreen_2.player
                    && (o.Action != 4 || o.typeObject == 0)
                    && setStatusPk(o)
                    && o.typeObject != 9
                    && o.typeObject != 10
                    && !o.isLuaThieng() && !o.isDongBang
                    && o.canFocus()// ko focus ma bi set dan phai bo qua
                    && (!PaintInfoGameScreen.isMarket(GameCanvas.loadmap.idMap)
                    || o.typeObject != 0 || o.isSelling())// in a market only selling players can be focused
                    && (!isItem(o) || autoItem == null)) {
                if (GameScreen_2.ObjFocus != null && o == GameScreen_2.ObjFocus) {
                    mindis = i;
                } else if (obj == null || mindis >= 0) {
                    int olddis = MainObject.getDistance(o.x, o.y, x, y);
                    if (olddis < wFocus) {
                        obj = o;
                        mindis2 = i;
                    }
                }
                if (mindis >= 0 && mindis2 > mindis) {
                    indexFocus = i;
                    GameScreen_2.ObjFocus = obj;
                    if ((GameCanvas.isTouch == false)) {
                        if ((GameScreen_2.ObjFocus.typeObject == 2)
                                || ((GameScreen_2.ObjFocus.typeObject == 0)
                                && (!setFirePlayer(GameScreen_2.ObjFocus)))
                                && (typePk == -1
                                || typePk == 10
                                || GameCanvas.loadmap.mapLang())) {
                            GameScreen_2.gI().center = GameScreen_2.gI().cmdGiaotiep;
                        } else {
                            if (GameScreen_2.gI().center == GameScreen_2.gI().cmdGiaotiep) {
                                GameScreen_2.gI().center = null;
                            }
                        }
                    }
                    return;
                }
            }
        }
        // Wrap-around case: no candidate after the current focus (or no current focus), so the
        // first candidate in list order is used when there is one.
        if (obj != null) {
            GameScreen_2.ObjFocus = obj;
            if (!GameCanvas.isTouch) {
                if (((GameScreen_2.ObjFocus.typeObject == 2))
                        || ((GameScreen_2.ObjFocus.typeObject == 0)
                        && (!setFirePlayer(GameScreen_2.ObjFocus)))
                        && (typePk == -1
                        || typePk == 10
                        || GameCanvas.loadmap.mapLang())) {
                    GameScreen_2.gI().center = GameScreen_2.gI().cmdGiaotiep;
                } else {
                    if (GameScreen_2.gI().center == GameScreen_2.gI().cmdGiaotiep) {
                        GameScreen_2.gI().center = null;
                    }
                }
            }
        }
    }

    /**
     * Fires hotkey slot index, or skill 0 when index is -1. It handles the special monster kinds,
     * potions, item pickup, talking to NPCs and players, buffs and attacks, in that order of
     * checks. Input is cleared first so the same key does not fire again next tick.
     */
    public void setActionHotKey(int index, boolean isPress) {
        GameCanvas.clearAll();
        // When alive and focused on a typeBoss 2 monster, the slot number 0..5 itself is sent as
        // Mon_Capchar and nothing else happens.
        if (Action != 4 && GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeObject == 1 && GameScreen_2.ObjFocus.typeBoss == 2) {
            if (index >= 0 && index <= 5) {
                GlobalService.gI().Mon_Capchar((byte) index);
            }
        } else {
            if (GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeObject == 1) {
                // For an isMonstervantieu focus, the owner gets cmdInfoVantieu instead. Others may
                // go on only with typePk 0 or isPkVantieu(), and typePk 11 and 13 require
                // isMonsterVantieuDen while 12 requires isMonsterVantieuTrang.
                if (GameScreen_2.ObjFocus.isMonstervantieu()) {
                    if (GameScreen_2.ObjFocus.getnameOwner().equals(this.name)) {
                        GameScreen_2.gI().cmdInfoVantieu.perform();
                        return;
                    } else if (!GameScreen_2.ObjFocus.getnameOwner().equals(this.name)) {
                        if (typePk == 0 || isPkVantieu()) {
                            if (typePk == 11) {
                                if (!GameScreen_2.ObjFocus.isMonsterVantieuDen()) {
                                    return;
                                }
                            } else if (typePk == 12) {
                                if (!GameScreen_2.ObjFocus.isMonsterVantieuTrang()) {
                                    return;
                                }
                            } else if (typePk == 13) {
                                if (!GameScreen_2.ObjFocus.isMonsterVantieuDen()) {
                                    return;
                                }
                            }
                        } else {
                            return;
                        }
                    }
                }
                if (GameScreen_2.ObjFocus.isMiNuong()) {
                    GameScreen_2.gI().cmdinfoMiNuong.perform();
                    return;
                }
            }
            HotKey hotkey = null;
            // Index -1 builds a throw-away SKILL hotkey for skill 0. Because it is not in mhotkey,
            // setDelaySkill() receives -1 and leaves the rows untouched.
            if (index == -1) {
                hotkey = new HotKey();
                hotkey.setHotKey(0, HotKey.SKILL, (byte) 0);
            } else {
                hotkey = mhotkey[levelTab][index];
            }
            if (hotkey.type == HotKey.SKILL) {
                skillDefault = hotkey.id;
            }
            // A potion is used only when it is useful: HP type 0 when hp is below max, MP type 1
            // when mp is below max, and only after its 2000 ms cooldown. The method returns
            // afterwards in every case, so a potion slot never attacks.
            if (hotkey.type == HotKey.POTION) {
                Item item = null;
                item = Item.getItemInventory(4, hotkey.id);
                if (item != null && item.typePotion < 2) {
                    if (timeDelayPotion[item.typePotion].value <= 0 && ((item.typePotion == 0 && hp != maxHp)
                            || (item.typePotion == 1 && mp != maxMp))) {
                        GlobalService.gI().Use_Potion((short) item.Id);
                        timeDelayPotion[item.typePotion].value = 2000;
                        timeDelayPotion[item.typePotion].limit = 2000;
                        timeDelayPotion[item.typePotion].timebegin = mSystem.currentTimeMillis();
                    }
                } else {
                    // A potion slot with no matching inventory item acts as a talk key when it is
                    // slot 2 and the focus is type 2.
                    if (GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeObject == 2 && index ==2) {
                        GameScreen_2.gI().cmdGiaotiep.perform();
                    }
                }
                return;
            }
            // With no focus, a ready skill is cast only if it is a buff of typeBuff 1 or 2, and it
            // targets the player itself.
            if (GameScreen_2.ObjFocus == null) {
                if (hotkey.type == HotKey.SKILL) 
                    if(setDelaySkill(hotkey.id, index)){
                    Skill_2 skill = MainListSkill.getSkillFormId(hotkey.id);
                    if (skill.typeSkill == 1) {
                        if (skill.typeBuff == 1 || skill.typeBuff == 2) {
                            this.posTransRoad = null;
                            IDAttack = ID;
                            mVector vecskillfire = new mVector("Player vec");
                            vecskillfire.addElement(new Object_Effect_Skill((short) ID, this.typeObject));
                            ListKillNow.setFireSkill(this,vecskillfire, hotkey.id, (byte) -1);
                        }
                    }
                }
            } else {
                // Item-type focus: a single Get_Item_Map request, guarded by isSend so repeated
                // presses do not resend it.
                if (GameScreen_2.ObjFocus.typeObject == 3 || GameScreen_2.ObjFocus.typeObject == 4
                        || GameScreen_2.ObjFocus.typeObject == 5 || GameScreen_2.ObjFocus.typeObject == 7) {
                    if (!GameScreen_2.ObjFocus.isSend) {
                        GlobalService.gI().Get_Item_Map((short) GameScreen_2.ObjFocus.ID, GameScreen_2.ObjFocus.typeObject);
                        GameScreen_2.ObjFocus.isSend = true;
                    }
                    return;
                }
                if (GameScreen_2.ObjFocus.typeObject == 2 && index== 2) {
                    GameScreen_2.gI().cmdGiaotiep.perform();
                    return;
                }
                // These states still let slot 2 open cmdGiaotiep on a focused player when typePk
                // is -1 or 10 or the map is mapLang(); otherwise the press does nothing.
                if ((Action == 2 || Action == 4) //ngoi hoac chet
                        || currentQuest != null //co nv
                        || isTanHinh) {
                    if (Action == 4 && GameScreen_2.ObjFocus.typeObject == 0 && index== 2) {
                        if (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang()) {
                            GameScreen_2.gI().cmdGiaotiep.perform();
                        }
                    }
                    return;
                }
                // A ready buff goes to setAutoBuff(). A ready attack on a live, non-type-2 focus
                // uses setStartSkill() when setFirePlayer() allows it. Otherwise a type-7 monster
                // of this player's own clan gets a direct fire_monster call, which also stops
                // auto-fire.
                if (hotkey.type == HotKey.SKILL) {
                    if (setDelaySkill(hotkey.id, index)) {
                        Skill_2 skill = MainListSkill.getSkillFormId(hotkey.id);
                        if (skill.typeSkill == 1) {
                            if (setAutoBuff(skill.typeBuff, hotkey.id, GameScreen_2.ObjFocus)) {
                                return;
                            }
                        } else if (skill.typeSkill == 0) {
                            if ((GameScreen_2.ObjFocus.Action != 4) && (GameScreen_2.ObjFocus.typeObject != 2)) {
                                if (setFirePlayer(GameScreen_2.ObjFocus)) {
                                    setStartSkill(hotkey.id, isPress);
                                    return;
                                } else {
                                    if (GameScreen_2.ObjFocus.typeObject == 1 && GameScreen_2.ObjFocus.typeMonster == 7) {
                                        if ((myClan != null) && (GameScreen_2.ObjFocus.myClan != null) && (myClan.IdClan == GameScreen_2.ObjFocus.myClan.IdClan)) {
                                            mVector vecSkilFire = new mVector("Player vec2");
                                            vecSkilFire.addElement(new Object_Effect_Skill((short) GameScreen_2.ObjFocus.ID, GameScreen_2.ObjFocus.typeObject));
                                            mSystem.println("Att 1");
                                            GlobalService.gI().fire_monster(vecSkilFire, (byte) 0);
                                            if (isAutoFire == 1) {
                                                Player.setCurAutoFire();
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Slot 2 on a player that cannot be attacked opens that player's shop when
                // isSelling(). Otherwise it opens cmdGiaotiep under the same typePk or mapLang()
                // rule.
                if (GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeObject == 0  && index== 2) {
                    if (!setFirePlayer(GameScreen_2.ObjFocus)) {
                        if (GameScreen_2.ObjFocus.isSelling()) {
                            GameScreen_2.gI().cmdplayerStore.perform();
                        } else {
                            if (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang()) {
                                GameScreen_2.gI().cmdGiaotiep.perform();
                            }
                        }
                    }
                }

            }
        }
    }
    /**
     * True when auto-fire was started by dofire() from 0, by setStartSkill() or by dofire_().
     * False when dofire() started it from -1. It decides whether stopping auto-fire lands on 0 or
     * -1.
     */
    public static boolean isCurAutoFire = false;

    /**
     * Queues skill filehotkey against the focus and cancels any path. The first attack on a
     * monster while auto-fire is 0 starts an auto-fire session anchored at the current spot.
     */
    public void setStartSkill(int filehotkey, boolean is) {
        posTransRoad = null;
        if (GameScreen_2.ObjFocus == null) {
            return;
        }
        this.IDAttack = GameScreen_2.ObjFocus.ID;
        mVector vecSkilFire = new mVector("Player vec8");
        vecSkilFire.addElement(new Object_Effect_Skill((short) GameScreen_2.ObjFocus.ID, GameScreen_2.ObjFocus.typeObject));
        ListKillNow.setFireSkill(this,vecSkilFire, filehotkey, (byte) -1);
        timeFristSkill = System.currentTimeMillis();
        if (GameScreen_2.ObjFocus.typeObject == 1) {
            if (isAutoFire == 0) {
                isAutoFire = 1;
                isCurAutoFire = true;
                xBeginAutoFire = x;
                yBeginAutofire = y;
            }
        }
    }

    /**
     * Gate for casting a skill. It requires a current level of at least 1, no cooldown left,
     * enough mana for the level in use, typeMount not 0, and the skill not already waiting in
     * KillFire. Only a level below 1 changes state: a real hotkey slot is reset, slot 2 to skill 0
     * and the others to NULL.
     */
    public boolean setDelaySkill(int skill, int index) {
        if ((mCurentLvSkill[skill] - 1) < 0) {
            if (index >= 0) {
                if (index == 2) {
                    mhotkey[levelTab][index].setHotKey(0, HotKey.SKILL, (byte) 0);
                } else {
                    mhotkey[levelTab][index].type = HotKey.NULL;
                }
            }
            return false;
        }
        if (timeDelaySkill[skill].value > 0) {
            return false;
        }
        // The mana cost comes from the level row current + plus - 1. With current level 3 and plus
        // 1, row 3 is read, and mp below its mpLost refuses the cast.
        short mpl = MainListSkill.getSkillFormId(skill).mLvSkill[mCurentLvSkill[skill] + mPlusLvSkill[skill] - 1].mpLost;
        if (mp < mpl) {
            return false;
        }
        // typeMount 0 blocks every skill and shows T.TisNguaNau each time a cast is attempted.
        if (typeMount == 0) {
            GameCanvas.addInfoChar(T.TisNguaNau);
            return false;
        }
        if (KillFire == skill) {
            return false;// Bo qua ban phat cu
        }
        return true;
    }

    /**
     * Builds the target list for a skill on o: o first, then other live objects of the same type
     * within range_lan pixels of o, until nTarget entries are collected. For players, attack
     * skills add only attackable ones, typeBuff 3 adds only attackable ones and typeBuff 2 only
     * non-attackable ones.
     */
    public mVector setSkillLan(int idskill, MainObject o) {
        mVector vecskillLan = new mVector("Player vec7");
        vecskillLan.addElement(new Object_Effect_Skill((short) o.ID, o.typeObject));
        int count = 0;
        MainObject obj = null;
        byte typeFirst = o.typeObject;
        Skill_2 skill = MainListSkill.getSkillFormId(idskill);
        if (mCurentLvSkill[skill.Id] == 0) {
            return vecskillLan;
        }
        // Buffs record the class and buff type on ListKillNow and spread only when nTarget is
        // above 0 and the first target is a player or the buff is typeBuff 3. Attacks spread only
        // when nTarget is above 1.
        if (skill.typeSkill == 1) {
            ListKillNow.classbuff = this.clazz;
            ListKillNow.typebuff = skill.typeBuff;
            if (skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].nTarget > 0) {
                if (typeFirst == 0 || skill.typeBuff == 3) {
                    count = 1;
                    for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
                        obj = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
                        if ((obj.ID != o.ID) && (obj != GameScreen_2.player) && (typeFirst == obj.typeObject) && (obj.Action != 4)) {
                            if (typeFirst == 0) {
                                if (skill.typeBuff == 3) {
                                    if (!setFirePlayer(obj)) {
                                        continue;
                                    }
                                }
                                if (skill.typeBuff == 2) {//Phuc hoi nguoi khong pk hoac pk khac
                                    if (setFirePlayer(obj)) {
                                        continue;
                                    }
                                }
                            }
                            int olddis = MainObject.getDistance(o.x, o.y, obj.x, obj.y);
                            if (olddis <= skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].range_lan) {
                                vecskillLan.addElement(new Object_Effect_Skill((short) obj.ID, obj.typeObject));
                                count++;
                            }
                            // The count includes o, so nTarget 3 means o plus at most two others,
                            // and the list is returned as soon as the third is added.
                            if (count >= skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].nTarget) {
                                return vecskillLan;
                            }
                        }
                    }
                }
            }
        } else {
            if (skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].nTarget > 1) {
                count = 1;
                for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
                    obj = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
                    if ((obj.ID != o.ID) && (obj != GameScreen_2.player) && (typeFirst == obj.typeObject) && (obj.Action != 4)) {
                        if (typeFirst == 0 && (!setFirePlayer(obj))) {
                            continue;
                        }
                        int olddis = MainObject.getDistance(o.x, o.y, obj.x, obj.y);
                        if (olddis <= skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].range_lan) {
                            vecskillLan.addElement(new Object_Effect_Skill((short) obj.ID, obj.typeObject));
                            count++;
                        }
                        if (count >= skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].nTarget) {
                            return vecskillLan;
                        }
                    }
                }
            }
        }
        return vecskillLan;
    }

    /**
     * Starts a skill cooldown once a cast is confirmed. With idc 35, every slot gets 2000 ms.
     * Otherwise, only when mKillPlayer[idSkill] equals idc does the skill get its level's delay,
     * pay its mana cost, and get marked as an attack for resetCoolDown() when typeSkill is 0.
     */
    public void setAddDelaySkill(int idc, int idSkill) {
        if (idc == 35) {// every skill goes on a 2000 ms cooldown
            for (int i = 0; i < mKillPlayer.length; i++) {
                timeDelaySkill[i].value = 2000;
                timeDelaySkill[i].limit = 2000;
                timeDelaySkill[i].timebegin = mSystem.currentTimeMillis();
            }
        } else {
            if (mKillPlayer[idSkill] == idc) {
                LvSkill ll = MainListSkill.getSkillFormId(idSkill).mLvSkill[mCurentLvSkill[idSkill] + mPlusLvSkill[idSkill] - 1];
                timeDelaySkill[idSkill].value = ll.getdelay();
                timeDelaySkill[idSkill].limit = ll.getdelay();
                timeDelaySkill[idSkill].typeSkill = HotKey.SKILL;
                timeDelaySkill[idSkill].timebegin = mSystem.currentTimeMillis();
                if (ll.mpLost > 0) {
                    mp -= ll.mpLost;
                }
                Skill_2 sk = MainListSkill.getSkillFormId(idSkill);
                if (sk != null && sk.typeSkill == 0) {
                    timeDelaySkill[idSkill].isSkillAttack = true;
                }
            }
        }
    }

    /**
     * Clears the cooldown of skills marked as attacks by setAddDelaySkill() and leaves buffs
     * cooling down.
     */
    public void resetCoolDown() {
        for (int i = 0; i < timeDelaySkill.length; i++) {
            if (timeDelaySkill[i].isSkillAttack) {
                timeDelaySkill[i].value = 0;
            }
        }
    }

    /**
     * Subtracts the real milliseconds elapsed since the last call from each cooldown, so timing
     * does not depend on frame rate. A value of 2000 reaches 0 after about two seconds of calls.
     */
    public void updateDelaySkill() {
        for (int i = 0; i < timeDelaySkill.length; i++) {
            if (timeDelaySkill[i] != null) {
                // Counting stops once a value is at -150 or below, so idle cooldowns stay bounded
                // and never wrap. Readiness elsewhere only checks value <= 0.
                if (timeDelaySkill[i].value > -150) {
                    timeDelaySkill[i].value -= (int) (mSystem.currentTimeMillis() - timeDelaySkill[i].timebegin);
                    timeDelaySkill[i].timebegin = mSystem.currentTimeMillis();
                }
            }
        }
        for (int i = 0; i < timeDelayPotion.length; i++) {
            if (timeDelayPotion[i].value > -150) {
                timeDelayPotion[i].value -= (int) (mSystem.currentTimeMillis() - timeDelayPotion[i].timebegin);
                timeDelayPotion[i].timebegin = mSystem.currentTimeMillis();
            }
        }
    }

    /**
     * Only acts while a skill is queued. It drops the skill and the path and pins the target point
     * to the current position.
     */
    public void resetMove() {
        if (KillFire != -1) {
            KillFire = -1;
            posTransRoad = null;
            toX = x;
            toY = y;
            xStopMove = 0;
            yStopMove = 0;
        }
    }

    /**
     * Decides whether this player may attack o. A true canfire() wins first, then isLuaThieng
     * targets, mapLang() maps, and a stunned or frozen self refuse. Sleeping or isMoveOut targets
     * are allowed. Players with typeSpec 1 are allowed unless they share this player's typePk
     * group (1..9) or clan.
     */
    public boolean setFirePlayer(MainObject o) {
        if (o.canfire()) {
            return true;
        }
        if (o.isLuaThieng()) {
            return false;
        }
        if (GameCanvas.loadmap.mapLang()) {
            return false;
        }
        if (o == null) {
            return false;
        }
        if (isStun || isDongBang) {
            return false;
        }
        if (o.isSleep) {
            return true;
        }
        if (o.isMoveOut) {
            return true;
        }
        if (o.typeObject == 0 && o.typeSpec == 1) {
            if (o.typePk >= 1 && o.typePk <= 9 && typePk >= 1 && typePk <= 9 && o.typePk == typePk) {
                return false;
            }
            if ((o.myClan != null) && (GameScreen_2.player.myClan != null) && (o.myClan.IdClan == GameScreen_2.player.myClan.IdClan)) {
                return false;
            }
            return true;
        } else if (Action == 4 || o.Action == 4) {
            return false;
        } else {
            // Player targets: same group 1..9 is refused, and pointPk 2000 or more refuses all
            // players. Typepk 12 fights 11 and 13, while 11 and 13 fight only 12. Typepk 10 fights
            // ids in vecPlayerPk. Targets with typePk 0 or 10 are open, and differing non -1
            // groups fight unless this player is 10. Otherwise only typePk 0 may hit players above
            // level 10.
            if (o.typeObject == 0) {
                if (o.typePk >= 1 && o.typePk <= 9 && typePk >= 1 && typePk <= 9 && o.typePk == typePk) {
                    return false;
                }
                if (pointPk >= 2000) {
                    return false;
                }
                if (typePk == 12 && (o.typePk == 13 || o.typePk == 11)) {
                    return true;
                } else if (typePk == 12 && o.typePk == 12) {
                    return false;
                } else if (typePk == 13 && o.typePk == 12) {
                    return true;
                } else if (typePk == 13 && (o.typePk == 13 || o.typePk == 11)) {
                    return false;
                } else if (typePk == 11 && o.typePk == 12) {
                    return true;
                } else if (typePk == 11 && (o.typePk == 11 || o.typePk == 13)) {
                    return false;
                } else if (typePk == 10 && setPlayerPk((short) o.ID)) {
                    return true;
                } else if (o.typePk == 0 || o.typePk == 10) {
                    return true;
                } else if ((o.typePk != -1 && typePk != -1) && typePk != o.typePk && typePk != 10) {
                    return true;
                } else {
                    if (o.Lv > 10) {
                        if (typePk == 0) {
                            return true;
                        }
                    }
                    return false;
                }
            }
            // Monsters, NPCs and other non-players need PointSucKhoe above 0, and a type-7 monster
            // of this player's own clan is refused.
            if (PointSucKhoe <= 0) {//PK mon hay NPC
                GameCanvas.addInfoChar(T.yeusuckhoe);
                return false;
            }
            if (o.typeObject == 1 && o.typeMonster == 7) {
                if ((myClan != null) && (o.myClan != null) && (myClan.IdClan == o.myClan.IdClan)) {
                    return false;
                }
            }
            return true;
        }
    }

    public boolean setPlayerPk(short idPlayerPk) {
        for (int i = 0; i < vecPlayerPk.length; i++) {
            if (idPlayerPk == vecPlayerPk[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * From 0 it starts a normal session at the current spot with isCurAutoFire true. From -1 it
     * also presses keys 25 and 5, which fire hotkey slot 2 through updateKey(), and leaves
     * isCurAutoFire false. With 1 already set nothing changes.
     */
    public void dofire() {
        if (isAutoFire == 0) {
            isAutoFire = 1;
            xBeginAutoFire = x;
            yBeginAutofire = y;
            timeResetAuto = 60;
            isCurAutoFire = true;
        } else if (isAutoFire == -1) {
            GameCanvas.keyMyPressed[25] = true;
            GameCanvas.keyMyPressed[5] = true;
            isAutoFire = 1;
            xBeginAutoFire = x;
            yBeginAutofire = y;
            timeResetAuto = 60;
            isCurAutoFire = false;
        }
    }

    /**
     * Starts auto-fire from any state at the current spot, as a normal session.
     */
    public void dofire_() {
        isAutoFire = 1;
        xBeginAutoFire = x;
        yBeginAutofire = y;
        timeResetAuto = 60;
        isCurAutoFire = true;
    }

    /**
     * Tap action on the current focus, which does nothing for typeBoss 2. NPCs get cmdGiaotiep.
     * Players get an attack with a skill slot, their shop, or a placed cmdGiaotiep button. Item
     * types get one pickup request, and live monsters start auto-fire subject to the
     * isMonstervantieu and typePk rules.
     */
    public void setPointFocus() {
        if (GameScreen_2.ObjFocus == null) {
            return;
        }
        if (GameScreen_2.ObjFocus.typeBoss == 2) {
            return;
        }
        if (GameScreen_2.ObjFocus.isNPC()) {
            GameScreen_2.gI().cmdGiaotiep.perform();
            if (isAutoFire == 1) {
                Player.setCurAutoFire();
            }
            GameCanvas.isPointerSelect = false;
        } else if (GameScreen_2.ObjFocus.typeObject == 0) {
            if (setFirePlayer(GameScreen_2.ObjFocus)) {
                // When IndexFire does not hold a skill, the first SKILL slot in the row is used
                // instead. If none exists, IndexFire stays as it was.
                if (mhotkey[levelTab][IndexFire].type == HotKey.SKILL) {
                } else {
                    for (int i = 0; i < mhotkey[levelTab].length; i++) {
                        if (mhotkey[levelTab][i].type == HotKey.SKILL) {
                            IndexFire = (byte) i;
                            if (isAutoFire == 1) {
                                Player.setCurAutoFire();
                            }
                            break;
                        }
                    }
                }
                setActionHotKey(IndexFire, false);
            } else if (GameScreen_2.ObjFocus.isSelling()) {
                GameScreen_2.gI().cmdplayerStore.perform();
            } else {
                if (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang()) {
                    // The talk button is placed in screen coordinates just above the player's
                    // head, by subtracting the camera offset, and shown for 60 ticks through
                    // timePaintCmdGiaotiep.
                    GameScreen_2.gI().cmdGiaotiep.setPos(GameScreen_2.ObjFocus.x - MainScreen.cameraMain.xCam, GameScreen_2.ObjFocus.y - MainScreen.cameraMain.yCam - GameScreen_2.ObjFocus.hOne - 30, PaintInfoGameScreen.fraContact, "");
                    GameScreen_2.gI().cmdGiaotiep.IdGiaotiep = GameScreen_2.ObjFocus.ID;
                    GameScreen_2.timePaintCmdGiaotiep = 60;
                }
            }
        } else if (GameScreen_2.ObjFocus.typeObject == 4
                || GameScreen_2.ObjFocus.typeObject == 3
                || GameScreen_2.ObjFocus.typeObject == 5
                || GameScreen_2.ObjFocus.typeObject == 7) {
            if (!GameScreen_2.ObjFocus.isSend) {
                GlobalService.gI().Get_Item_Map((short) GameScreen_2.ObjFocus.ID, GameScreen_2.ObjFocus.typeObject);
                GameScreen_2.ObjFocus.isSend = true;
            }
        } else if (GameScreen_2.ObjFocus.typeObject == 1) {
            if (GameScreen_2.ObjFocus.Action == 4) {
                return;
            }
            if (GameScreen_2.ObjFocus.isMiNuong()) {
                GameScreen_2.gI().cmdinfoMiNuong.perform();
                return;
            }
            if (!GameScreen_2.ObjFocus.isMonstervantieu()) {
                dofire();
            } else if (GameScreen_2.ObjFocus.isMonstervantieu()) {
                if (GameScreen_2.ObjFocus.getnameOwner().equals(this.name)) {//minh
                    GameScreen_2.gI().cmdInfoVantieu.perform();
                } else if (!GameScreen_2.ObjFocus.getnameOwner().equals(this.name)) {
                    // Another owner's isMonstervantieu monster is attacked with typePk 0. Typepk
                    // 11 and 13 attack only isMonsterVantieuDen, 12 only isMonsterVantieuTrang,
                    // and any other typePk does nothing.
                    if (typePk == 0) {
                        dofire();
                    } else if (typePk == 11 || typePk == 13) {
                        if (GameScreen_2.ObjFocus.isMonsterVantieuDen()) {
                            dofire();
                        }
                    } else if (typePk == 12) {
                        if (GameScreen_2.ObjFocus.isMonsterVantieuTrang()) {
                            dofire();
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the party, the open quest and the chat bubble.
     */
    public void resetPlayer() {
        party = null;
        currentQuest = null;
        chat = null;
    }

    /**
     * Stops or changes auto-fire after manual input. A normal session (isCurAutoFire) takes the
     * given type, otherwise it becomes -1, and -1 itself is never changed here. Reaching 0 also
     * forgets the start point.
     */
    public void setValueAuto(int type) {
        if (isAutoFire != -1) {
            if (isCurAutoFire) {
                isAutoFire = (byte) type;
            } else {
                isAutoFire = -1;
            }
            if (isAutoFire == 0) {
                xBeginAutoFire = -1;
                yBeginAutofire = -1;
            }
        }
    }

    /**
     * Casts buff skill idSkill by typeBuff. With no target, or typeBuff 1, it goes on the player
     * itself. Typebuff 2 goes on the target or the player, and typeBuff 3 goes on an attackable
     * live target. It returns false only when a typeBuff 3 target is unsuitable or the type is not
     * 1, 2 or 3.
     */
    public boolean setAutoBuff(int type, int idSkill, MainObject o) {
        if (o == null) {
            this.posTransRoad = null;
            IDAttack = ID;
            mVector vecskillfire = new mVector("Player vec3");
            vecskillfire.addElement(new Object_Effect_Skill((short) ID, this.typeObject));
            ListKillNow.setFireSkill(this,vecskillfire, idSkill, (byte) -1);
            return true;
        }
        if (type == 2) {
            this.posTransRoad = null;
            IDAttack = ID;
            mVector vecskillfire = new mVector("Player vec4");
            if ((o.Action != 4) && (o.typeObject != 2) && (typePk != 0) && (o.typePk != 0)
                    && (o.typePk != 10)) {
                // Typebuff 2 lands on the target only when the target is live and not type 2,
                // neither side has typePk 0, the target's typePk is not 10, and the two share a
                // typePk or either is -1. Otherwise the player buffs itself.
                if ((o.typePk == -1) || (typePk == -1) || (typePk == o.typePk)) {
                    vecskillfire.addElement(new Object_Effect_Skill((short) o.ID, o.typeObject));
                } else {
                    vecskillfire.addElement(new Object_Effect_Skill((short) ID, this.typeObject));
                }
            } else {
                vecskillfire.addElement(new Object_Effect_Skill((short) ID, this.typeObject));
            }
            ListKillNow.setFireSkill(this,vecskillfire, idSkill, (byte) -1);
            return true;
        }
        if (type == 1) {
            this.posTransRoad = null;
            IDAttack = ID;
            mVector vecskillfire = new mVector("Player vec5");
            vecskillfire.addElement(new Object_Effect_Skill((short) ID, this.typeObject));
            ListKillNow.setFireSkill(this,vecskillfire, idSkill, (byte) -1);
            return true;
        }
        if (type == 3) {
            if ((o.Action != 4) && (o.typeObject != 2)) {
                if (setFirePlayer(o)) {
                    this.posTransRoad = null;
                    IDAttack = o.ID;
                    mVector vecskillfire = new mVector("Player vec6");
                    vecskillfire.addElement(new Object_Effect_Skill((short) o.ID, o.typeObject));
                    ListKillNow.setFireSkill(this,vecskillfire, idSkill, (byte) -1);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only for a player with typeSpec 1 who is not in this player's clan. A missing clan on
     * either side also counts as not the same clan.
     */
    public static boolean setFirePlayerSpec(MainObject o) {
        if (o == null) {
            return false;
        }
        if ((o.typeObject == 0) && o.typeSpec == 1) {
            if ((o.myClan == null) || (GameScreen_2.player.myClan == null) || (o.myClan.IdClan != GameScreen_2.player.myClan.IdClan)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Whether the focus can be talked to. Type 2 always can, and monsters only when both sides
     * have the same clan. Anything else can only when setFirePlayer() refuses an attack.
     */
    public boolean checkGiaoTiep() {
        if (GameScreen_2.ObjFocus == null) {
            return false;
        }
        if (GameScreen_2.ObjFocus.typeObject == 2) {
            return true;
        }
        if (GameScreen_2.ObjFocus.typeObject == 1) {
            if ((GameScreen_2.ObjFocus.myClan == null) || (GameScreen_2.player.myClan == null) || (GameScreen_2.ObjFocus.myClan.IdClan != GameScreen_2.player.myClan.IdClan)) {
                return false;
            }
        }
        if (setFirePlayer(GameScreen_2.ObjFocus)) {
            return false;
        }
        return true;
    }

    /**
     * Sets one step of velocity toward toX and toY. It closes the x gap first and the y gap only
     * once x matches, so paths move in L shapes. Each step is the full speed or the exact
     * remaining gap, whichever is smaller.
     */
    public void move_to_XY() {
        // A shop name blocks path movement: the target and path are cleared and the same
        // yes/cancel dialog as in updateKey() is shown.
        if (isSelling()) {
            toX = x;
            toY = y;
            posTransRoad = null;
            mVector vcmdtemp = new mVector();
            vcmdtemp.addElement(new iCommand(T.yes, 4, this));
            vcmdtemp.addElement(new iCommand(T.cancel, 5, this));
            GameCanvas.start_Select_Dialog(T.can_not_move, vcmdtemp);
            return;
        }
        if ((Canmove()) && (!isBinded)) {
            if (isMoveOut) {
                return;
            }
            if (x != toX) {
                this.vy = 0;
                Action = 1;
                // With speed 8, from x 100 to toX 95 the gap of 5 is less than 8, so vx is -5 and
                // the player lands exactly on the target. A gap of exactly 8 falls to the final
                // branch, which also moves by the full speed.
                if (CRes.abs(x - toX) > this.vMax + this.getVmount()) {
                    if (x > toX) {
                        this.vx = -(vMax + this.getVmount());
                        this.PrevDir = this.Direction;
                        this.Direction = 2;
                    } else {
                        this.vx = this.vMax + this.getVmount();
                        this.PrevDir = this.Direction;
                        this.Direction = 3;
                    }
                } else if (CRes.abs(x - toX) < this.vMax + this.getVmount()) {
                    if (x > toX) {
                        this.vx = -CRes.abs(x - toX);
                        this.PrevDir = this.Direction;
                        this.Direction = 2;
                    } else {
                        this.vx = CRes.abs(x - toX);
                        this.PrevDir = this.Direction;
                        this.Direction = 3;
                    }
                } else {
                    if (x > toX) {
                        this.vx = -(this.vMax + this.getVmount());
                        this.PrevDir = this.Direction;
                        this.Direction = 2;
                    } else {
                        this.vx = this.vMax + this.getVmount();
                        this.PrevDir = this.Direction;
                        this.Direction = 3;
                    }
                }
            } else if (y != toY) {
                this.vx = 0;
                Action = 1;
                if (CRes.abs(y - toY) > this.vMax + this.getVmount()) {
                    if (y > toY) {
                        this.vy = -(vMax + this.getVmount());
                        this.PrevDir = this.Direction;
                        this.Direction = 1;
                    } else {
                        this.vy = this.vMax + this.getVmount();
                        this.PrevDir = this.Direction;
                        this.Direction = 0;
                    }

                } else if (CRes.abs(y - toY) < this.vMax + this.getVmount()) {
                    if (y > toY) {
                        this.vy = -CRes.abs(y - toY);
                        this.PrevDir = this.Direction;
                        this.Direction = 1;
                    } else {
                        this.vy = CRes.abs(y - toY);
                        this.PrevDir = this.Direction;
                        this.Direction = 0;
                    }

                } else {
                    if (y > toY) {
                        this.vy = -(this.vMax + this.getVmount());
                        this.PrevDir = this.Direction;
                        this.Direction = 1;
                    } else {
                        this.vy = this.vMax + this.getVmount();
                        this.PrevDir = this.Direction;
                        this.Direction = 0;
                    }

                }
            } else {
                // Both axes match, so the player stops and Action returns to 0.
                this.vx = 0;
                this.vy = 0;
                Action = 0;
            }
        } else {
            // If the player cannot move, or is bound, the target collapses onto the current
            // position so no walk resumes later.
            toX = x;
            toY = y;
        }
    }

    /**
     * Adds a worn effect of the given id and start frame. update() and paint() advance and draw
     * vecEffectCharWearing.
     */
    public void addEffectCharWearing(int id, int frame) {
        EffectCharWearing e = new EffectCharWearing((byte) id, frame);
        vecEffectCharWearing.addElement(e);
    }

    /**
     * Stops auto-fire, landing on 0 for a normal session and on -1 otherwise.
     */
    public static void setCurAutoFire() {
        if (isCurAutoFire) {
            isAutoFire = 0;
        } else {
            isAutoFire = -1;
        }
    }

    public void removeNameStore() {
        nameStore = null;
    }

    /**
     * Creates the popup on first use and repositions it at once, so it appears at the right spot
     * before the next update().
     */
    public void setNameStore(String text) {
        if (nameStore == null) {
            nameStore = new PopupChat();
        }
        nameStore.setChat(text, this.isStop);
        nameStore.updatePos(x, y - hOne - 30);
    }

    /**
     * Selling is judged only by whether a shop-name popup exists, whatever text it holds.
     */
    public boolean isSelling() {
        if (nameStore != null) {
            return true;
        }
        return false;
    }
}
