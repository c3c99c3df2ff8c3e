/*
 * Builds one message box from several forms and then runs it until it closes. Each setter fills
 * vecCmd with buttons, sets up any extra content (option rows, item icons, pet figures, countdown)
 * and ends in setText, which wraps the text, sizes and places the box and positions the buttons.
 * Each tick, update checks the countdown, refreshes the pet text, scrolls a long body and reads
 * keys and taps; paint draws the text, rows, items and pet, then the buttons. Buttons aimed at
 * this box come back to commandPointer, while changeRow writes a row's value straight into the
 * shared player or sound settings.
 */
package BraviVik;

import CLib.Session_ME;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.AutoGetItem;
import GameObjects.MainItem;
import GameObjects.MainQuest;
import GameObjects.MainRMS;
import GameObjects.ObjectParty;
import GameObjects.PetItem;
import GameObjects.Player;

import GameScreen.LoginScreen;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

import Skill.MainListSkill;
import Skill.Skill_2;

import com.oblano.TemMidlet;

import netcommand.global.GlobalService;

/**
 * The message box: a text (wrapped to the box), optional title, optional option rows or item
 * icons, and its commands as buttons along the bottom. Keys: 4/6 move between the commands and 5
 * performs the focused one (in a box of option rows 2/8 pick a row and 4/6/5 change it; in the
 * party box 2/8 pick the member the commands act on), the
 * left soft key performs the first command and the right soft key the last; a tap performs a
 * button or changes a row. A caller's command with no target of its own comes back to
 * commandTab: -1 closes, 0 logs in again after a lost connection, 6 leaves to the login screen,
 * 7 gives up a login that is waiting; any other index closes the box.
 */
public class MsgDialog extends MainDialog {
    /** Extra room for the command buttons on touch screens (set by GameCanvas). */
    public static int hPlus = 0;
    /**
     * Set to true by commandTab, index 0, just before it logs in again after a lost connection.
     */
    public static boolean isAutologin;
    /** Auto buff: per buff skill {skill id, on}; MaxSkillBuff rows are in use. */
    public static int[][] Autobuff = new int[0][2];
    /**
     * Count of the leading Autobuff rows that are in use; setInfoAutoBuff sets it to the full
     * length of the table it rebuilds.
     */
    public static int MaxSkillBuff;
    /** Auto potion thresholds in percent: HP, MP. */
    public static int[] mHPMP = new int[]{30, 30};
    /** Where the pet shown by setPetInfo is kept (0 at the pet keeper); Pet_Eat sends it. */
    public static byte isInven_Equip;
    /**
     * Static copy of the last pet given to setPetInfo, kept together with isInven_Equip so that
     * both outlive the box.
     */
    public static PetItem pet;

    /**
     * Kinds of option row; rowKind picks how rowText labels a row and how changeRow steps it, and
     * ROW_NONE leaves both doing nothing.
     */
    static final byte ROW_NONE = 0, ROW_HPMP = 1, ROW_ITEM = 2, ROW_BUFF = 3, ROW_VOLUME = 4,
            ROW_PARTY = 5;
    /**
     * Indexes of the buttons that target this box, handled in commandPointer; CMD_CLOSE only
     * closes.
     */
    static final int CMD_CLOSE = -1, CMD_QUEST = 1, CMD_DOWNLOAD = 2, CMD_PARTY_NEW = 3,
            CMD_PARTY_LEAVE = 4, CMD_PARTY_KICK = 5, CMD_PARTY_END = 6;

    /**
     * A null title means no header line, so setText gives the header only its 8-pixel margin.
     */
    String info = "", title;
    int colorTitle;
    /**
     * Nothing in this class clears vecCmd, so each setter appends to whatever an earlier setter on
     * the same box added.
     */
    mVector vecCmd = new mVector("MsgDialog cmd");
    /**
     * Index of the focused button for keys 4, 6 and 5.
     */
    int idCmd;
    /**
     * Non-null only while the body is taller than the visible part; its cmx is the scroll offset
     * used when painting and when mapping taps.
     */
    ListNew list;
    /**
     * hBody is the full body height (text lines plus hExtra), hBodyView is the part shown, hCmds
     * is the button strip, and hExtra is the room under the text for rows, items, the countdown or
     * the pet icon.
     */
    int yBody, hBodyView, hBody, hCmds, hExtra;
    public boolean isWait;
    boolean isFixedPos;
    /**
     * Counts update calls; it drives the wait dots and the pet text refresh.
     */
    int tick;
    byte rowKind = ROW_NONE;
    /**
     * idRow is the highlighted option row or party member, and hRow is the height of one row.
     */
    int idRow, hRow;
    /**
     * One value per option row; an empty array means the box has no rows.
     */
    int[] rowValue = new int[0];
    MainItem[] items;
    MainItem itemResult;
    String info2;
    /**
     * Index in items drawn with the highlight frame; -1 marks none.
     */
    int idItemMark = -1;
    /**
     * Moment the countdown ends, in milliseconds; 0 means there is no countdown.
     */
    long timeEnd;
    int questId, questType;
    byte questMenu;
    String url;
    PetItem petShow;

    public MsgDialog() {
        // On touch screens rows are a fixed 24 pixels tall so a finger can hit them; otherwise
        // they are one text line plus 4.
        hRow = GameCanvas.isTouch ? 24 : GameCanvas.hText + 4;
    }

    // ---------------------------------------------------------------- forms

    /** Text with cmd; isCenterOnly leaves out the close button. */
    public void setinfo(String info, iCommand cmd, boolean isCenterOnly) {
        // A null cmd adds no button of its own.
        if (cmd != null) {
            addCmd(cmd);
        }
        // The close button is always added when cmd is null, so the box is never left without a
        // button; only isCenterOnly with a real cmd leaves it out.
        if (!isCenterOnly || cmd == null) {
            addClose();
        }
        setText(info, 200);
    }

    /** Text with several choices. */
    public void setinfo(String info, mVector cmds) {
        for (int i = 0; cmds != null && i < cmds.size(); i++) {
            addCmd((iCommand) cmds.elementAt(i));
        }
        // If the caller gave no choices, a close button is added so the box can still be
        // dismissed.
        if (vecCmd.size() == 0) {
            addClose();
        }
        setText(info, 200);
    }

    /** Text with three dots running after it, and cmd (usually a close). */
    public void setinfoWait(String info, iCommand cmd) {
        // No close button is added here, so with a null cmd the box has no button, and the key and
        // tap handling in this class cannot close it.
        isWait = true;
        if (cmd != null) {
            addCmd(cmd);
        }
        setText(info, 180);
    }

    /** A titled text that scrolls when long. */
    public void setinfoSHOW(String info, iCommand cmd, boolean isCenterOnly, String title) {
        this.title = title;
        setinfo(info, cmd, isCenterOnly);
    }

    /** Text offering to open url; isOnlyDownload leaves out the close button. */
    public void setinfoDownload(String info, String url, boolean isOnlyDownload) {
        this.url = url;
        // The download button appears only for a non-empty url; the size check below then adds
        // close anyway when there is nothing else, even if isOnlyDownload is set.
        if (url != null && url.length() > 0) {
            vecCmd.addElement(new iCommand(T.download, CMD_DOWNLOAD, this));
        }
        if (!isOnlyDownload || vecCmd.size() == 0) {
            addClose();
        }
        setText(info, 200);
    }

    /**
     * A quest offered by an NPC: title, text and one button that sends quest(id, type, menu),
     * menu 0 taking the quest and any other handing it in.
     */
    public void setinfoQuest(String info, String title, int idQuest, int type, byte menu) {
        this.title = title;
        questId = idQuest;
        questType = type;
        questMenu = menu;
        // The menu value chooses the caption; the request itself is sent from commandPointer when
        // the button is pressed.
        vecCmd.addElement(new iCommand(menu == 0 ? T.nhanNv : T.traNv, CMD_QUEST, this));
        addClose();
        setText(info, 220);
    }

    public void setinfoQuestRead(MainQuest q) {
        title = q == null ? null : q.name;
        addClose();
        setText(q == null ? "" : q.strShowDialog, 220);
    }

    /**
     * The party: its members (pick one to remove it), leave, disband; with no party, make one.
     * Sends Party 0 make, 3 remove (name), 4 leave, 5 disband.
     */
    public void setinfoParty() {
        title = T.party;
        rowKind = ROW_PARTY;
        // Each party member becomes a row; with no party, n is 0 and the box shows no rows, only
        // the make-party button.
        int n = Player.party == null ? 0 : Player.party.vecPartys.size();
        rowValue = new int[n];
        if (n == 0) {
            vecCmd.addElement(new iCommand(T.lapnhom, CMD_PARTY_NEW, this));
        } else {
            vecCmd.addElement(new iCommand(T.leave, CMD_PARTY_LEAVE, this));
            // This button acts on the member highlighted by idRow (see CMD_PARTY_KICK in
            // commandPointer).
            vecCmd.addElement(new iCommand(T.mainLeave, CMD_PARTY_KICK, this));
            vecCmd.addElement(new iCommand(T.mainCancle, CMD_PARTY_END, this));
        }
        addClose();
        setRows(n == 0 ? T.noParty : T.listParty, n);
    }

    public void setinfoAutoHP_MP() {
        title = T.autoHP.trim();
        rowKind = ROW_HPMP;
        // Row 0 is the on/off switch and rows 1 and 2 are the HP and MP percentages.
        rowValue = new int[]{Player.isAutoHPMP ? 1 : 0, mHPMP[0], mHPMP[1]};
        addClose();
        setRows("", 3);
    }

    public void setinfoAutoGetItem() {
        title = T.autoItem.trim();
        rowKind = ROW_ITEM;
        // A default setting is created here so that changeRow always has an object to write into.
        if (Player.autoItem == null) {
            Player.autoItem = new AutoGetItem((byte) 0, AutoGetItem.POI_NHAT_HET);
        }
        int c = Player.autoItem.valueColorItem;
        int p = Player.autoItem.isGetPotion;
        int n0 = T.mValueAutoItem[0].length, n1 = T.mValueAutoItem[1].length;
        // A stored value outside a list is shown as that list's last choice; for example a colour
        // of -1 shows entry n0-1, which is the same choice that changeRow stores back as -1.
        rowValue = new int[]{c < 0 || c >= n0 ? n0 - 1 : c, p < 0 || p >= n1 ? n1 - 1 : p};
        addClose();
        setRows("", 2);
    }

    /** Row 0 turns auto buff on or off; one row per buff skill of the player. */
    public void setInfoAutoBuff() {
        title = T.autoBuff;
        rowKind = ROW_BUFF;
        mVector ids = new mVector();
        // Only skills with typeSkill 1 get a row.
        for (int i = 0; i < MainListSkill.mSkill.length; i++) {
            Skill_2 s = MainListSkill.mSkill[i];
            if (s != null && s.typeSkill == 1) {
                ids.addElement(s);
            }
        }
        int[][] buff = new int[ids.size()][2];
        for (int i = 0; i < buff.length; i++) {
            buff[i][0] = ((Skill_2) ids.elementAt(i)).Id;
            // Carries each skill's on/off over from the old table by id; a skill not found there
            // starts off (0), and skills the player no longer has drop out.
            for (int j = 0; j < MaxSkillBuff && j < Autobuff.length; j++) {
                if (Autobuff[j][0] == buff[i][0]) {
                    buff[i][1] = Autobuff[j][1];
                }
            }
        }
        Autobuff = buff;
        MaxSkillBuff = buff.length;
        // One row more than there are skills, because row 0 is the master switch written to
        // Player.isAutoBuff.
        rowValue = new int[buff.length + 1];
        rowValue[0] = Player.isAutoBuff;
        for (int i = 0; i < buff.length; i++) {
            rowValue[i + 1] = buff[i][1];
        }
        addClose();
        setRows("", rowValue.length);
    }

    public void setinfoVolume() {
        title = T.SetMusic;
        rowKind = ROW_VOLUME;
        rowValue = new int[]{mSound.volumeMusic, mSound.volumeSound};
        addClose();
        setRows("", 2);
    }

    /** Text with a countdown of time seconds; the box closes when it runs out. */
    public void setInfoTime(String info, short time) {
        // time is in seconds; the 1000L keeps the product a long, and hExtra reserves the line
        // that paint uses for the remaining time.
        timeEnd = mSystem.currentTimeMillis() + time * 1000L;
        hExtra = GameCanvas.hText;
        addClose();
        setText(info, 200);
    }

    /** What an exchange takes (items, under label) and what it gives (result). */
    public void setShowChangeItem(String info, String label, MainItem[] items, MainItem result) {
        this.items = items;
        itemResult = result;
        info2 = label;
        addClose();
        setItems(info);
    }

    /** What an opened box held; the item at index is the one won. */
    public void setShowOpenBox(String info, MainItem[] items, String info2, byte typeBox, byte index) {
        this.items = items;
        this.info2 = info2;
        idItemMark = index;
        addClose();
        setItems(info);
    }

    /** Asks the server for the new data (sends -57) and waits for it. */
    public void setUpdateData() {
        isWait = true;
        addClose();
        setText(T.updateData, 180);
        // The request goes out after the box is laid out, so the waiting text is already showing
        // when the answer arrives.
        GlobalService.gI().UpdateData();
    }

    /** The pet's figures; isInvenEquip says where the pet is kept. */
    public void setPetInfo(PetItem p, byte isInvenEquip) {
        pet = p;
        petShow = p;
        isInven_Equip = isInvenEquip;
        title = p == null ? "" : p.itemName;
        colorTitle = p == null ? 0 : p.colorNameItem;
        // Leaves room for one item-sized pet icon under the text.
        hExtra = MainTabNew.wOneItem + 4;
        addClose();
        setText(petText(), 180);
    }

    /** A tutorial hint of width w at x, y; cmd moves the tutorial on. */
    public void setDiaHelp(String info, iCommand cmd, int x, int y, int arrow, boolean isNoCmd, int w) {
        isFixedPos = true;
        xDia = x;
        yDia = y;
        if (cmd != null && !isNoCmd) {
            addCmd(cmd);
        }
        // The hint is never narrower than one button plus 10 pixels.
        setText(info, w < iCommand.wButtonCmd + 10 ? iCommand.wButtonCmd + 10 : w);
    }

    // ---------------------------------------------------------------- layout

    void addCmd(final iCommand c) {
        // a copy, so that placing it in the box does not move the caller's button
        iCommand p = new iCommand(c.caption, new IAction() {
            public void perform() {
                c.perform();
            }
        });
        vecCmd.addElement(p);
    }

    void addClose() {
        vecCmd.addElement(new iCommand(T.close, CMD_CLOSE, this));
    }

    void setRows(String info, int n) {
        // Each row reserves hRow pixels; for example 3 rows on a touch screen take 72.
        hExtra = n * hRow;
        setText(info, 200);
    }

    void setItems(String info) {
        // A result takes two slots, one for the ">" arrow and one for the result itself; for
        // example 3 items and a result give n = 5.
        int n = (items == null ? 0 : items.length) + (itemResult != null ? 2 : 0);
        int perRow = (200 - 16) / MainTabNew.wOneItem;
        // Ceiling division gives the number of icon rows, each wOneItem + 4 tall, plus 4 pixels of
        // margin.
        hExtra = ((n + perRow - 1) / perRow) * (MainTabNew.wOneItem + 4) + 4;
        if (info2 != null) {
            hExtra += GameCanvas.hText;
        }
        setText(info, 200);
    }

    void setText(String info, int w) {
        this.info = info == null ? "" : info;
        wDia = w;
        // With two or more buttons, the box is widened so that two buttons fit side by side.
        if (vecCmd.size() > 1 && wDia < iCommand.wButtonCmd * 2 + 16) {
            wDia = iCommand.wButtonCmd * 2 + 16;
        }
        // The box is kept at least 10 pixels narrower than the screen, even if that undoes the
        // widening above.
        if (wDia > GameCanvas.w - 10) {
            wDia = GameCanvas.w - 10;
        }
        // The text is wrapped to the box width less 16, leaving 8-pixel margins; an empty text
        // gives no lines.
        strinfo = this.info.length() == 0 ? new String[0]
                : mFont.tahoma_7_white.splitFontArray(this.info, wDia - 16);
        hBody = strinfo.length * GameCanvas.hText + hExtra;
        // Buttons sit two to a row; for example 3 buttons need 2 rows, and 0 buttons give no
        // strip.
        int rows = (vecCmd.size() + 1) / 2;
        hCmds = rows == 0 ? 0 : rows * (iCommand.hButtonCmd + 4) + 4;
        // On touch screens the button strip is at least hPlus tall.
        if (GameCanvas.isTouch && rows > 0 && hCmds < hPlus) {
            hCmds = hPlus;
        }
        int hHead = 8 + (title != null ? GameCanvas.hText + 8 : 0);
        // The body is limited to what fits between the two soft-key bars, the header and the
        // buttons, but never less than two text lines, which can push a box off a small screen
        // before the clamps below.
        int maxBody = GameCanvas.h - GameCanvas.hCommand * 2 - hHead - hCmds - 8;
        if (maxBody < GameCanvas.hText * 2) {
            maxBody = GameCanvas.hText * 2;
        }
        hBodyView = hBody > maxBody ? maxBody : hBody;
        hDia = hHead + hBodyView + 6 + hCmds;
        // Tutorial hints keep the caller's x and y and are only pulled back inside the right and
        // bottom edges; other boxes are centred, and without touch they are kept above the
        // soft-key bar.
        if (isFixedPos) {
            if (xDia + wDia > GameCanvas.w) {
                xDia = GameCanvas.w - wDia;
            }
            if (yDia + hDia > GameCanvas.h) {
                yDia = GameCanvas.h - hDia;
            }
        } else {
            xDia = GameCanvas.hw - wDia / 2;
            yDia = (GameCanvas.h - hDia) / 2;
            if (!GameCanvas.isTouch && yDia + hDia > GameCanvas.h - GameCanvas.hCommand) {
                yDia = GameCanvas.h - GameCanvas.hCommand - hDia;
            }
        }
        // A box larger than the screen ends up fixed to the top-left corner.
        if (xDia < 0) {
            xDia = 0;
        }
        if (yDia < 0) {
            yDia = 0;
        }
        yBody = yDia + hHead;
        // The scroll range is the hidden height, hBody - hBodyView.
        list = hBody > hBodyView ? new ListNew(xDia, yBody, wDia, hBodyView, GameCanvas.hText, 0,
                hBody - hBodyView) : null;
        int n = vecCmd.size();
        // y0 is the centre of the first button row.
        int y0 = yDia + hDia - hCmds + 4 + iCommand.hButtonCmd / 2;
        for (int i = 0; i < n; i++) {
            iCommand c = (iCommand) vecCmd.elementAt(i);
            // Buttons go at one quarter and three quarters of the width; an odd last button is
            // centred. For example with 3 buttons, 0 and 1 share the first row and 2 sits centred
            // below them.
            int x = (n % 2 == 1 && i == n - 1) ? xDia + wDia / 2 : xDia + wDia / 4 + (i % 2) * wDia / 2;
            c.setPos(x, y0 + i / 2 * (iCommand.hButtonCmd + 4), null, c.caption);
        }
    }

    String petText() {
        PetItem p = petShow;
        if (p == null) {
            return "";
        }
        // The pet text is its age, its attack (0 when it has none), then one line per potential
        // value, paired with the label list and stopping at whichever of the two is shorter.
        String s = T.tuoi + p.age + "\n" + T.tancong
                + (p.petAttack == null ? 0 : p.petAttack.value);
        for (int i = 0; p.mvaluetiemnang != null && i < p.mvaluetiemnang.length
                && i < T.mKynangPet.length; i++) {
            s += "\n" + T.mKynangPet[i] + ": " + p.mvaluetiemnang[i];
        }
        return s;
    }

    String rowText(int i) {
        switch (rowKind) {
            case ROW_HPMP:
                if (i == 0) {
                    return T.autoHP.trim() + ": " + (rowValue[0] == 1 ? T.on : T.off);
                }
                // Rows 1 and 2 take labels 0 and 1 of T.mAuto.
                return T.mAuto[i - 1] + rowValue[i] + "%";
            case ROW_ITEM:
                return T.mAutoItem[i] + T.mValueAutoItem[i][rowValue[i]];
            case ROW_BUFF:
                if (i == 0) {
                    return T.autoBuff + ": " + (rowValue[0] == 1 ? T.on : T.off);
                }
                // The skill's name is looked up by id; if it is not found, the id itself is shown.
                Skill_2 s = MainListSkill.getSkillFormId(Autobuff[i - 1][0]);
                return (s == null || s.name == null ? "" + Autobuff[i - 1][0] : s.name) + ": "
                        + (rowValue[i] == 1 ? T.on : T.off);
            case ROW_VOLUME:
                return T.mVolume[i] + rowValue[i];
            case ROW_PARTY:
                // The party can change while the box is open, so a row past the current member
                // list shows empty.
                if (Player.party == null || i >= Player.party.vecPartys.size()) {
                    return "";
                }
                return ((ObjectParty) Player.party.vecPartys.elementAt(i)).name;
        }
        return "";
    }

    /** Steps row i's value by dir (wrapping) and applies it at once. */
    void changeRow(int i, int dir) {
        int v = rowValue[i];
        switch (rowKind) {
            case ROW_HPMP:
                if (i == 0) {
                    // Row 0 flips between 0 and 1.
                    v = 1 - v;
                    Player.isAutoHPMP = v == 1;
                } else {
                    // The percentage steps by 10 and wraps within 10 to 90; for example 90 + 10
                    // gives 10, and 10 - 10 gives 90.
                    v += dir * 10;
                    v = v > 90 ? 10 : (v < 10 ? 90 : v);
                    mHPMP[i - 1] = v;
                }
                break;
            case ROW_ITEM:
                int n = T.mValueAutoItem[i].length;
                // Adding n before the modulo keeps a step down from 0 positive; for example with n
                // = 4, v = 0 and dir = -1 the result is 3.
                v = (v + dir + n) % n;
                if (i == 0) {
                    // The last colour choice is stored as -1, matching the mapping in
                    // setinfoAutoGetItem.
                    Player.autoItem.valueColorItem = (byte) (v == n - 1 ? -1 : v);
                } else {
                    Player.autoItem.isGetPotion = (byte) v;
                }
                break;
            case ROW_BUFF:
                v = 1 - v;
                if (i == 0) {
                    Player.isAutoBuff = (byte) v;
                } else {
                    Autobuff[i - 1][1] = v;
                }
                break;
            case ROW_VOLUME:
                v += dir;
                // Volume wraps within 0 to 10.
                v = v > 10 ? 0 : (v < 0 ? 10 : v);
                if (i == 0) {
                    mSound.volumeMusic = v;
                } else {
                    mSound.volumeSound = v;
                }
                break;
            default:
                return;
        }
        rowValue[i] = v;
        // Every change is stored at once, except the volume, which is not stored through saveAuto.
        if (rowKind != ROW_VOLUME) {
            MainRMS.saveAuto();
        }
    }

    // ---------------------------------------------------------------- commands

    public void commandPointer(int index, int subIndex) {
        // Each action sends its request and then closes the box.
        switch (index) {
            case CMD_CLOSE:
                closeDialog();
                break;
            case CMD_QUEST:
                GlobalService.gI().quest((short) questId, (byte) questType, questMenu);
                closeDialog();
                break;
            case CMD_DOWNLOAD:
                TemMidlet.openUrl(url);
                closeDialog();
                break;
            case CMD_PARTY_NEW:
                GlobalService.gI().Party((byte) 0, "");
                closeDialog();
                break;
            case CMD_PARTY_LEAVE:
                GlobalService.gI().Party((byte) 4, "");
                closeDialog();
                break;
            case CMD_PARTY_END:
                GlobalService.gI().Party((byte) 5, "");
                closeDialog();
                break;
            case CMD_PARTY_KICK:
                // The member is sent by the name shown in its row; with no valid row, nothing is
                // sent and the box stays open.
                if (idRow >= 0 && idRow < rowValue.length) {
                    GlobalService.gI().Party((byte) 3, rowText(idRow));
                    closeDialog();
                }
                break;
        }
    }

    public void commandTab(int index, int subIndex) {
        // The box closes first, whatever the index, so any index not handled below just closes.
        closeDialog();
        switch (index) {
            case 0:
                // "again" after a lost connection: log in once more and take the same character
                isAutologin = true;
                // If the session is still connected, the login continues straight away; otherwise
                // a new connection is opened first.
                if (Session_ME.gI().isConnected()) {
                    LoginScreen.onConnectOK();
                } else {
                    GameCanvas.connect();
                }
                break;
            case 6:
                // The session is closed before the login screen is shown.
                Session_ME.gI().close();
                GameCanvas.end_Dialog();
                GameCanvas.login.Show();
                break;
            case 7:
                Session_ME.gI().close();
                break;
        }
    }

    // ---------------------------------------------------------------- update and paint

    public void update() {
        tick++;
        // When the countdown has run out the box closes and nothing else runs this tick.
        if (timeEnd > 0 && mSystem.currentTimeMillis() >= timeEnd) {
            closeDialog();
            return;
        }
        // Every 10 ticks the pet text is wrapped again, so changed figures show while the box is
        // open.
        if (petShow != null && tick % 10 == 0) {
            strinfo = mFont.tahoma_7_white.splitFontArray(petText(), wDia - 16);
        }
        if (list != null) {
            list.update_Pos_UP_DOWN();
            list.moveCamera();
        }
        updateKeyDia();
        if (GameCanvas.isTouch) {
            updatePointerDia();
        }
    }

    /**
     * The key is cleared once read, so one press acts only once.
     */
    boolean key(int k) {
        if (GameCanvas.keyMyHold[k]) {
            GameCanvas.clearKeyHold(k);
            GameCanvas.clearKeyPressed(k);
            return true;
        }
        return false;
    }

    void updateKeyDia() {
        int n = vecCmd.size();
        int nRow = rowValue.length;
        // In a box of option rows (other than the party), keys 2/8/4/6/5 all work on the rows, so
        // the buttons can only be reached with the soft keys.
        if (nRow > 0 && rowKind != ROW_PARTY) {
            if (key(2)) {
                idRow = (idRow + nRow - 1) % nRow;
            } else if (key(8)) {
                idRow = (idRow + 1) % nRow;
            } else if (key(4)) {
                changeRow(idRow, -1);
            } else if (key(6) || key(5)) {
                changeRow(idRow, 1);
            }
        } else {
            if (nRow > 0) {
                if (key(2)) {
                    idRow = (idRow + nRow - 1) % nRow;
                } else if (key(8)) {
                    idRow = (idRow + 1) % nRow;
                }
            } else if (list != null) {
                if (key(2)) {
                    // Without rows, 2 and 8 scroll a long text by two lines at a time.
                    list.cmtoX -= GameCanvas.hText * 2;
                } else if (key(8)) {
                    list.cmtoX += GameCanvas.hText * 2;
                }
            }
            if (n > 0) {
                if (key(4)) {
                    idCmd = (idCmd + n - 1) % n;
                } else if (key(6)) {
                    idCmd = (idCmd + 1) % n;
                } else if (key(5)) {
                    perform(idCmd);
                    // Returning here stops the soft keys from being read after a button that may
                    // already have closed the box.
                    return;
                }
            }
        }
        // The left soft key (12) performs the first button and the right soft key (13) the last
        // one.
        if (n > 0) {
            if (key(12)) {
                perform(0);
            } else if (key(13)) {
                perform(n - 1);
            }
        }
    }

    void perform(int i) {
        if (i >= 0 && i < vecCmd.size()) {
            ((iCommand) vecCmd.elementAt(i)).perform();
        }
    }

    void updatePointerDia() {
        for (int i = 0; i < vecCmd.size(); i++) {
            ((iCommand) vecCmd.elementAt(i)).updatePointer();
        }
        int nRow = rowValue.length;
        // A tap in the body is turned into a row index: its offset from the body top plus the
        // scroll, less the text lines, divided by hRow. For example with hRow 24 and two 12-pixel
        // text lines, a tap 40 pixels down gives (40 - 24) / 24 = row 0.
        if (nRow > 0 && GameCanvas.isPointSelect(xDia, yBody, wDia, hBodyView)) {
            int i = (GameCanvas.py - yBody + (list != null ? list.cmx : 0)
                    - strinfo.length * GameCanvas.hText) / hRow;
            if (i >= 0 && i < nRow) {
                // The tap is consumed so that nothing underneath acts on it too.
                GameCanvas.isPointerSelect = false;
                // The first tap on a row selects it and a second tap changes it; party rows are
                // only selected.
                if (rowKind == ROW_PARTY || i != idRow) {
                    idRow = i;
                } else {
                    changeRow(i, 1);
                }
            }
        }
    }

    public void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        g.setColor(MainTabNew.color[1]);
        g.fillRect(xDia, yDia, wDia, hDia, false);
        AvMain.paintDialog(g, xDia, yDia, wDia, hDia, 2);
        if (title != null) {
            MainTabNew.paintNameItem(g, xDia + wDia / 2, yDia + 8, wDia - 10, title, colorTitle);
        }
        // The body is clipped and shifted up by the scroll; resetTrans before the buttons undoes
        // both.
        g.setClip(xDia + 3, yBody, wDia - 6, hBodyView);
        int dy = list != null ? list.cmx : 0;
        g.translate(0, -dy);
        int y = yBody;
        // A scrolling or titled text is drawn left-aligned; otherwise each line is centred.
        boolean isLeft = list != null || title != null;
        for (int i = 0; i < strinfo.length; i++) {
            String s = strinfo[i];
            if (isWait && i == strinfo.length - 1) {
                // The wait dots grow from none to three, changing every 5 ticks.
                s += "...".substring(0, tick / 5 % 4);
            }
            if (isLeft) {
                mFont.tahoma_7_white.drawString(g, s, xDia + 8, y, 0, false);
            } else {
                mFont.tahoma_7_white.drawString(g, s, xDia + wDia / 2, y, 2, false);
            }
            y += GameCanvas.hText;
        }
        if (timeEnd > 0) {
            // Remaining whole seconds, shown as 0 once the time has passed.
            long t = (timeEnd - mSystem.currentTimeMillis()) / 1000;
            mFont.tahoma_7_yellow.drawString(g, T.thoigianconlai + (t < 0 ? 0 : t), xDia + wDia / 2,
                    y, 2, false);
        }
        for (int i = 0; i < rowValue.length; i++) {
            if (i == idRow) {
                g.setColor(MainTabNew.color[4]);
                g.fillRect(xDia + 6, y, wDia - 12, hRow - 2, false);
            }
            mFont.tahoma_7_white.drawString(g, rowText(i), xDia + wDia / 2,
                    y + (hRow - GameCanvas.hText) / 2, 2, false);
            y += hRow;
        }
        if (items != null || itemResult != null) {
            paintItems(g, y);
        }
        if (petShow != null) {
            petShow.paintItem(g, xDia + 8 + MainTabNew.wOneItem / 2, y + MainTabNew.wOneItem / 2,
                    MainTabNew.wOneItem, 0, 0);
        }
        GameCanvas.resetTrans(g);
        for (int i = 0; i < vecCmd.size(); i++) {
            iCommand c = (iCommand) vecCmd.elementAt(i);
            // The focus frame shows only without touch, and only when 4 and 6 move the focus, that
            // is with no rows or with party rows.
            c.isSelect = !GameCanvas.isTouch && (rowValue.length == 0 || rowKind == ROW_PARTY) && i == idCmd;
            c.paint(g, c.xCmd, c.yCmd);
        }
    }

    void paintItems(mGraphics g, int y) {
        int w1 = MainTabNew.wOneItem;
        int perRow = (wDia - 16) / w1;
        int n = (items == null ? 0 : items.length) + (itemResult != null ? 2 : 0);
        // Every row is centred as if it were as wide as the first row, so a shorter last row
        // starts at the same left edge.
        int nFirst = n < perRow ? n : perRow;
        for (int i = 0; i < n; i++) {
            // For example with 3 slots per row, slot 4 is in column 1 of row 1.
            int cx = xDia + wDia / 2 - nFirst * w1 / 2 + (i % perRow) * w1 + w1 / 2;
            int cy = y + 2 + (i / perRow) * (w1 + 4) + w1 / 2;
            MainItem it = null;
            if (items != null && i < items.length) {
                it = items[i];
            } else if (i == n - 1) {
                it = itemResult;
            } else {
                mFont.tahoma_7b_white.drawString(g, ">", cx, cy - GameCanvas.hText / 2, 2, false);
                continue;
            }
            // The won item's frame gets the highlight colour.
            g.setColor(i == idItemMark ? MainTabNew.color[2] : MainTabNew.color[4]);
            g.drawRect(cx - w1 / 2 + 1, cy - w1 / 2 + 1, w1 - 2, w1 - 2, false);
            if (it != null) {
                it.paintItem(g, cx, cy, w1, 0, 0);
            }
        }
        if (info2 != null) {
            mFont.tahoma_7_white.drawString(g, info2, xDia + wDia / 2,
                    y + 4 + ((n + perRow - 1) / perRow) * (w1 + 4), 2, false);
        }
    }
}
