package netcommand.global;

import CLib.mFont;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.CatalogyMonster;
import GameObjects.Item;
import GameObjects.Item_Drop;
import GameObjects.MainBuff;
import GameObjects.MainClan;
import GameObjects.MainEvent;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.MainMonster;
import GameObjects.MainObject;
import GameObjects.MainParty;
import GameObjects.MainQuest;
import GameObjects.MainRMS;
import GameObjects.MainThanhTichClan;
import GameObjects.MountTemplate;
import GameObjects.NPCserver;
import GameObjects.ObjectData;
import GameObjects.Object_Effect_Skill;
import GameObjects.ObjectParty;
import GameObjects.Other_Players;
import GameObjects.Pet;
import GameObjects.PetFly;
import GameObjects.PetItem;
import GameObjects.PetWalk;
import GameObjects.Player;
import GameObjects.item_sell;

import GameScreen.Buy_Sell_Screen;
import GameScreen.Clan_Screen;
import GameScreen.EventScreen;
import GameScreen.GameScreen_2;
import GameScreen.Info_Other_Player;
import GameScreen.List_Server;
import GameScreen.LoadMapScreen;
import GameScreen.LoginScreen;
import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.SelectCharScreen;
import GameScreen.ShipScr;
import GameScreen.TabScreenNew;

import BraviVik.DataRebuildItem;
import BraviVik.IAction;
import BraviVik.InputDialog;
import BraviVik.MainTabNew;
import BraviVik.MsgDialog;
import BraviVik.TabLottery;
import BraviVik.TabRebuildItem;
import BraviVik.TabQuest;
import BraviVik.TabShopNew;
import BraviVik.TabSkillsNew;
import BraviVik.iCommand;
import BraviVik.infoShow;

import DrameTro.EffectCharWearing;
import DrameTro.EffectEnd;
import DrameTro.EffectNum;

import Main.GameCanvas;
import Main.ImageEffect;
import Main.ImageEffectAuto;

import IxmeNia.LoadMap;

import Model.MainTemplateItem;
import Model.T;

import Skill.ListSkill;
import Skill.LvSkill;
import Skill.MainListSkill;
import Skill.Monster_Skill;
import Skill.Skill_2;

import com.oblano.TemMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import net.Message;

/**
 * Reads each server-to-client message routed by GlobalMessageHandler. Every field is read by
 * position through m.reader(), in the order the server writes it: the layout of a command is
 * decided here (see the protocol table of PROTOCOL.md).
 */
public class ReadMessenge {

    /** Shop id (npcInfo, buy_item) of the event shop, whose buy command reads nameCmdBuy. */
    public static final byte SHOP_ITEM_EVENT = 99;

    /** Worn parts sent per character, indexed by MainTemplateItem.I_* (0 .. I_HAIR). */
    static final int NUM_PARTS = MainTemplateItem.I_HAIR + 1;

    // ------------------------------------------------------------------ shared field groups

    /** NUM_PARTS bytes: the part id worn in each equipment slot, -1 for none. */
    static byte[] readParts(DataInputStream dis) throws Exception {
        // readFully throws EOFException on a message shorter than NUM_PARTS. The handler's catch
        // logs it and drops the rest.
        byte[] parts = new byte[NUM_PARTS];
        dis.readFully(parts);
        return parts;
    }

    /** The same rule as Other_Players.setWearingEquip, for any character (the player too). */
    static void setParts(MainObject o, byte[] e) {
        // No weapon, hat or wing is -1. A missing coat or trousers falls back to the class's own
        // look, so clazz must be set before this call.
        o.weapon = e[MainTemplateItem.I_VUKHI] < 0 ? -1 : e[MainTemplateItem.I_VUKHI];
        o.body = e[MainTemplateItem.I_AO] < 0 ? o.clazz : e[MainTemplateItem.I_AO];
        o.hat = e[MainTemplateItem.I_NON] < 0 ? -1 : e[MainTemplateItem.I_NON];
        o.leg = e[MainTemplateItem.I_QUAN] < 0 ? o.clazz : e[MainTemplateItem.I_QUAN];
        o.wing = e[MainTemplateItem.I_CANH] < 0 ? -1 : e[MainTemplateItem.I_CANH];
        // Head, eye and hair are taken as sent, negative values included.
        o.head = e[MainTemplateItem.I_HEAD];
        // EyeMain keeps the base eye so the eye can change for a while and be restored.
        o.eye = o.EyeMain = e[MainTemplateItem.I_EYE];
        o.hair = e[MainTemplateItem.I_HAIR];
    }

    /** byte hasClan; when 1: int id, short icon, UTF short name, byte rank. */
    static MainClan readClan(DataInputStream dis) throws Exception {
        // Any byte other than 0 means the clan fields follow.
        if (dis.readByte() == 0) {
            return null;
        }
        int id = dis.readInt();
        short icon = dis.readShort();
        String shortName = dis.readUTF();
        // Java evaluates arguments left to right, so the rank read here is the last field on the
        // wire.
        return new MainClan(id, icon, shortName, dis.readByte());
    }

    /** byte count, then per stat byte id and int value. */
    static MainInfoItem[] readInfo(DataInputStream dis) throws Exception {
        // Unsigned, so up to 255 stats. A signed byte above 127 would make a negative array size.
        MainInfoItem[] info = new MainInfoItem[dis.readUnsignedByte()];
        for (int i = 0; i < info.length; i++) {
            // The id is read before the value because the arguments are evaluated in order.
            info[i] = new MainInfoItem(dis.readByte(), dis.readInt());
        }
        return info;
    }

    /**
     * One item: byte ItemCatagory, then by category
     * 3 equipment: short id, UTF name, short image, byte tier, byte colorName, byte class,
     *   byte slot (type_Only_Item), short idTem, short lv, long price, byte priceType,
     *   byte canSell, byte canTrade, int timeUse, byte isLock, info (readInfo), gems (readGems);
     * 4 potion: short id, short image, UTF name, UTF content, short count, byte typePotion,
     *   long price, byte priceType, byte canSell, byte canTrade;
     * 5 quest item: short id, UTF name, UTF content, short count, byte canSell, byte canTrade;
     * 6 hair: short id, UTF name, short image (the hair), byte tier, short idTem, long price,
     *   byte priceType, byte canSell, byte canTrade, info (readInfo);
     * 7 material: short id, short image, UTF name, UTF content, short count, byte typeMaterial,
     *   int value, long price, byte priceType, byte canSell, byte canTrade.
     * Any other category cannot be skipped and throws.
     */
    static MainItem readItem(DataInputStream dis) throws Exception {
        return readItem(dis, dis.readByte());
    }

    /** An ITEM, or a PET where one may be worn (category 9: charWearing's slot I_PET). */
    static Item readAnyItem(DataInputStream dis) throws Exception {
        int cat = dis.readByte();
        // Only 9 goes to readPet. Every other category goes to readItem, which throws on one it
        // does not know.
        return cat == 9 ? readPet(dis) : readItem(dis, cat);
    }

    /**
     * PET: short id, UTF name, short icon, byte colorName, byte typePet (PetItem.type: 0 owl,
     * 1 bat, 2 wolf, 3 eagle, 4 elf), byte petImageId (its sheet, ObjectData.TYPE_PET: 2 columns by
     * nFrame rows), byte nFrame, short lv, the stats (readInfo), then int age, short growpoint,
     * short strength, short agility, short health, short spirit, short maxgrow, short maxtiemnang,
     * short experience (PetItem.setInfoPet).
     */
    static PetItem readPet(DataInputStream dis) throws Exception {
        short id = dis.readShort();
        String name = dis.readUTF();
        short icon = dis.readShort();
        byte color = dis.readByte();
        byte type = dis.readByte();
        byte image = dis.readByte();
        byte nFrame = dis.readByte();
        short lv = dis.readShort();
        // Category 9 and slot I_PET are fixed for every pet. readInfo runs here, between lv and
        // the nine setInfoPet fields.
        PetItem p = new PetItem(id, name, icon, color, -1, 9, readInfo(dis), MainTemplateItem.I_PET, lv, type, nFrame, image);
        // The nine fields are read in argument order: age first, experience last.
        p.setInfoPet(dis.readInt(), dis.readShort(), dis.readShort(), dis.readShort(), dis.readShort(), dis.readShort(),
                dis.readShort(), dis.readShort(), dis.readShort());
        return p;
    }

    /** An ITEM whose category byte, cat, is read already. */
    static MainItem readItem(DataInputStream dis, int cat) throws Exception {
        // Fields go into locals first because the constructors take them in a different order than
        // the wire sends them. Only the last field is read inside the call.
        switch (cat) {
            case 3: {
                short id = dis.readShort();
                String name = dis.readUTF();
                short image = dis.readShort();
                byte tier = dis.readByte();
                byte color = dis.readByte();
                byte clazz = dis.readByte();
                byte slot = dis.readByte();
                short idTem = dis.readShort();
                short lv = dis.readShort();
                long price = dis.readLong();
                byte priceType = dis.readByte();
                byte canSell = dis.readByte();
                byte canTrade = dis.readByte();
                int timeUse = dis.readInt();
                byte isLock = dis.readByte();
                // readInfo is evaluated inside the call, after every local, so on the wire the
                // stats follow isLock. The gems come after them.
                MainItem it = MainItem.MainItem_Item(id, name, image, tier, color, clazz, cat, readInfo(dis), slot,
                        false, idTem, price, lv, canSell, canTrade, timeUse, priceType, isLock);
                readGems(dis, it);
                return it;
            }
            case 4: {
                short id = dis.readShort();
                short image = dis.readShort();
                String name = dis.readUTF();
                String content = dis.readUTF();
                short num = dis.readShort();
                byte type = dis.readByte();
                long price = dis.readLong();
                byte priceType = dis.readByte();
                byte canSell = dis.readByte();
                // canTrade, the last field, is read as the last argument.
                return new MainItem(id, image, name, content, num, cat, price, type, priceType, canSell, dis.readByte());
            }
            case 5: {
                short id = dis.readShort();
                String name = dis.readUTF();
                String content = dis.readUTF();
                short num = dis.readShort();
                byte canSell = dis.readByte();
                // A quest item carries no image, price or price type.
                return new MainItem(id, name, num, content, canSell, dis.readByte());
            }
            case 6: {
                short id = dis.readShort();
                String name = dis.readUTF();
                short image = dis.readShort();
                byte tier = dis.readByte();
                short idTem = dis.readShort();
                long price = dis.readLong();
                byte priceType = dis.readByte();
                byte canSell = dis.readByte();
                byte canTrade = dis.readByte();
                // The hair's stats follow canTrade on the wire.
                return MainItem.MainItem_Toc(id, name, image, tier, cat, readInfo(dis), false, idTem, price, priceType,
                        canSell, canTrade);
            }
            case 7: {
                short id = dis.readShort();
                short image = dis.readShort();
                String name = dis.readUTF();
                String content = dis.readUTF();
                short num = dis.readShort();
                byte typeMaterial = dis.readByte();
                int value = dis.readInt();
                long price = dis.readLong();
                byte priceType = dis.readByte();
                byte canSell = dis.readByte();
                return MainItem.MainItem_Material(id, name, image, cat, price, priceType, content, value, typeMaterial,
                        num, canSell, dis.readByte());
            }
        }
        // The length of an item is never sent, so an unknown category leaves the rest of the
        // message unreadable. The handler's catch drops it.
        throw new Exception("item category " + cat);
    }

    /** GEMS: ubyte n, n x UTF line of a socket (the gem set in it), into Item.moreContenGem. */
    static void readGems(DataInputStream dis, Item it) throws Exception {
        // Cleared first, so a second send replaces the gem lines instead of adding to them.
        it.moreContenGem.removeAllElements();
        for (int n = dis.readUnsignedByte(); n > 0; n--) {
            String line = dis.readUTF();
            it.widen(mFont.tahoma_7_black, line);
            it.moreContenGem.addElement(line);
        }
    }

    /** short count, then count items (readItem), into vec in place: tabs hold the vector. */
    static void readItems(DataInputStream dis, mVector vec) throws Exception {
        // A signed count: a negative value leaves vec empty.
        int n = dis.readShort();
        // Emptied in place, so a tab that holds this same vector shows the new contents.
        vec.removeAllElements();
        for (int i = 0; i < n; i++) {
            vec.addElement(readItem(dis));
        }
    }

    static void fail(String where, Exception e) {
        // Only logs. Whatever the handler had not read yet is dropped, and fields applied before
        // the failure stay applied.
        mSystem.println("ReadMessenge." + where + ": " + e.toString());
    }

    // ------------------------------------------------------------------ start and account

    /** 1: no fields. The character list (13) follows. */
    public void Login_Ok(Message m) {
        // A successful login clears the reconnect state.
        GlobalLogicHandler.isDisConect = false;
        GlobalLogicHandler.timeReconnect = 0;
        GameCanvas.end_Dialog();
    }

    /** 2: UTF reason. */
    public void Login_Fail(Message m) {
        try {
            GameCanvas.start_Ok_Dialog(m.reader().readUTF());
        } catch (Exception e) {
            fail("Login_Fail", e);
        }
    }

    /** 39: byte ok (1 registered, 0 refused), UTF text. */
    public void Register(Message m) {
        try {
            DataInputStream dis = m.reader();
            // The ok byte is read only to reach the text; the dialog shows the text either way.
            dis.readByte();
            GameCanvas.start_Ok_Dialog(dis.readUTF());
        } catch (Exception e) {
            fail("Register", e);
        }
    }

    /**
     * 31: UTF user, UTF password. Stored as the remembered account of this server (the RMS
     * record LoginScreen reads) and put in the login fields.
     */
    public void writeUserAccountInfoToRMS(Message m) {
        try {
            DataInputStream dis = m.reader();
            LoginScreen.user = dis.readUTF();
            LoginScreen.pass = dis.readUTF();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bo);
            dos.writeUTF(LoginScreen.user);
            dos.writeUTF(LoginScreen.pass);
            // The layout is user, pass, then a true flag. LoginScreen reads the record in that
            // order, and the store name for server 2 is "acc2".
            dos.writeBoolean(true);
            TemMidlet.saveRMS("acc" + GameCanvas.IndexServer, bo.toByteArray());
            GameCanvas.login.checkLoginAgain(GameCanvas.IndexServer);
        } catch (Exception e) {
            fail("writeUserAccountInfoToRMS", e);
        }
    }

    /** 61: UTF name of the server the session is on; it replaces the listed name. */
    public void name_server(Message m) {
        try {
            String name = m.reader().readUTF();
            int i = GameCanvas.IndexServer;
            // The name replaces a listed entry only when the index is in range, but the game info
            // still takes it.
            if (i >= 0 && i < mSystem.listServer.length) {
                mSystem.listServer[i][0] = name;
            }
            GameScreen_2.infoGame.setNameServer(name);
        } catch (Exception e) {
            fail("name_server", e);
        }
    }

    /** -99: int seconds until the account may log in again, UTF text ("" for none). */
    public void lastlogout(Message m) {
        try {
            DataInputStream dis = m.reader();
            // The 1000L keeps the product in long. 3,000,000 seconds times 1000 is past the int
            // range.
            GameCanvas.timenextLogin = mSystem.currentTimeMillis() + dis.readInt() * 1000L;
            String info = dis.readUTF();
            // An empty text means there is nothing to show.
            if (info.length() > 0) {
                GameCanvas.start_Ok_Dialog(info);
            }
        } catch (Exception e) {
            fail("lastlogout", e);
        }
    }

    /** 63: no fields; drops the cached data record stores. */
    public void delete_rms(Message m) {
        TemMidlet.delRMS();
    }

    /** 37: UTF text, UTF link of the new client. */
    public void InfoServer_Download(Message m) {
        try {
            DataInputStream dis = m.reader();
            String info = dis.readUTF();
            GameCanvas.start_Download_Dialog(info, dis.readUTF());
        } catch (Exception e) {
            fail("InfoServer_Download", e);
        }
    }

    /** 56: byte count, count UTF names. */
    public void List_Server(Message m) {
        try {
            DataInputStream dis = m.reader();
            String[] names = new String[dis.readUnsignedByte()];
            for (int i = 0; i < names.length; i++) {
                names[i] = dis.readUTF();
            }
            GameCanvas.end_Dialog();
            List_Server.gI().setList(names);
            List_Server.gI().Show();
        } catch (Exception e) {
            fail("List_Server", e);
        }
    }

    /** -54: short data version; a different one asks to update (UpdateData sends -57). */
    public void SoSanhDataAndroid(Message m) {
        try {
            // IndexCharPar holds the data version. Any difference, older or newer, asks for an
            // update.
            if (m.reader().readShort() != GameCanvas.IndexCharPar) {
                GameCanvas.start_Update_Data();
            }
        } catch (Exception e) {
            fail("SoSanhDataAndroid", e);
        }
    }

    /** -57: short data version, int length, the data (nothing in the client reads it yet). */
    public void UpdateDataAndroid(Message m) {
        try {
            DataInputStream dis = m.reader();
            short version = dis.readShort();
            // The data is read only to consume it. A negative length throws, and the catch drops
            // the message.
            dis.readFully(new byte[dis.readInt()]);
            // The version is stored only after the whole payload was read, so a short message does
            // not mark the data as current.
            GameCanvas.IndexCharPar = version;
            GameCanvas.end_Dialog();
            GameCanvas.start_Ok_Dialog(T.updateok);
        } catch (Exception e) {
            fail("UpdateDataAndroid", e);
        }
    }

    /**
     * -32: short idNpc, byte idMenu, UTF text, byte count, count UTF choices. No choice shows the
     * text alone; choice i answers dialog_Server(idNpc, idMenu, i).
     */
    public void Dialog_server(Message m) {
        try {
            DataInputStream dis = m.reader();
            // These are final so each choice's action can capture them.
            final short idNpc = dis.readShort();
            final byte idMenu = dis.readByte();
            String text = dis.readUTF();
            int n = dis.readUnsignedByte();
            // With no choices the text shows alone, and the loop below is never reached.
            if (n == 0) {
                GameCanvas.start_Ok_Dialog(text);
                return;
            }
            mVector cmds = new mVector("ReadMessenge Dialog_server");
            for (int i = 0; i < n; i++) {
                // Copied per iteration so each choice sends its own number, not the last one.
                final byte index = (byte) i;
                cmds.addElement(new iCommand(dis.readUTF(), new IAction() {
                    public void perform() {
                        GameCanvas.end_Dialog();
                        GlobalService.gI().dialog_Server(idNpc, idMenu, index);
                    }
                }));
            }
            GameCanvas.start_Select_Dialog(text, cmds);
        } catch (Exception e) {
            fail("Dialog_server", e);
        }
    }

    /**
     * -30: short idNpc, byte idMenu, UTF title, byte count, count UTF items; item i answers
     * GlobalService.Dynamic_Menu(idNpc, idMenu, i).
     */
    public void Dynamic_Menu(Message m) {
        try {
            DataInputStream dis = m.reader();
            short idNpc = dis.readShort();
            byte idMenu = dis.readByte();
            String title = dis.readUTF();
            int n = dis.readUnsignedByte();
            mVector cmds = new mVector("ReadMessenge Dynamic_Menu");
            for (int i = 0; i < n; i++) {
                // Numbered choices with no action here. menu2 answers with idNpc and idMenu
                // through setinfoDynamic.
                cmds.addElement(new iCommand(dis.readUTF(), i));
            }
            GameCanvas.end_Dialog();
            GameCanvas.menu2.setinfoDynamic(cmds, 2, idMenu, idNpc, title);
        } catch (Exception e) {
            fail("Dynamic_Menu", e);
        }
    }

    /** 64: UTF help text. */
    public void Help_From_Server(Message m) {
        try {
            GameCanvas.start_Ok_Dialog(m.reader().readUTF());
        } catch (Exception e) {
            fail("Help_From_Server", e);
        }
    }

    // ------------------------------------------------------------------ characters

    /**
     * 13: byte count (0..3); per character int id, UTF name, byte class, short level, the worn
     * parts (readParts), the clan (readClan). Shows the character select screen.
     */
    public void listChar(Message m) {
        try {
            DataInputStream dis = m.reader();
            int n = dis.readUnsignedByte();
            mVector vec = new mVector("ReadMessenge listChar");
            for (int i = 0; i < n; i++) {
                int id = dis.readInt();
                // These characters exist only for the select screen. They are never added to the
                // map.
                Other_Players o = new Other_Players(id, (byte) 0, dis.readUTF(), 0, 0);
                // The class is set before setParts so that an empty coat or trousers falls back to
                // it.
                o.clazz = dis.readByte();
                o.Lv = dis.readShort();
                setParts(o, readParts(dis));
                o.myClan = readClan(dis);
                o.Direction = 0;
                vec.addElement(o);
            }
            GameCanvas.end_Dialog();
            // Show first: it clears the state of an earlier visit, then the list is laid out.
            if (GameCanvas.currentScreen != GameCanvas.selectChar) {
                GameCanvas.selectChar.Show();
            }
            GameCanvas.selectChar.setPosPaint(vec);
            // Selection is unlocked only when the list answers a request to pick again.
            if (SelectCharScreen.reSelect) {
                SelectCharScreen.Canselect = true;
            }
        } catch (Exception e) {
            fail("listChar", e);
        }
    }

    /**
     * 3: short id, UTF name, byte class, short level, short level percent (tenths), int hp,
     * int maxHp, int mp, int maxMp, long coin, short potential points, short skill points,
     * 4 short base stats, 4 short stat bonuses, byte typePk, the stat lines (readInfo), the clan
     * (readClan). A new id makes a new Player.
     */
    public void mainCharInfo(Message m) {
        try {
            DataInputStream dis = m.reader();
            short id = dis.readShort();
            String name = dis.readUTF();
            Player p = GameScreen_2.player;
            // A different id means another character. The old Player leaves the map list and a new
            // one takes its place.
            boolean isNew = p == null || p.ID != id;
            if (isNew) {
                if (p != null) {
                    GameScreen_2.Vecplayers.removeElement(p);
                }
                // The new player starts where the old one stood, or at 0, 0 the first time.
                p = new Player(id, (byte) 0, name, p == null ? 0 : p.x, p == null ? 0 : p.y);
            }
            p.name = name;
            p.clazz = dis.readByte();
            p.Lv = dis.readShort();
            // Tenths of a percent: 455 means 45.5%.
            p.phantramLv = dis.readShort();
            p.hp = dis.readInt();
            p.maxHp = dis.readInt();
            p.mp = dis.readInt();
            p.maxMp = dis.readInt();
            p.coin = dis.readLong();
            Player.diemTiemNang = dis.readShort();
            Player.diemKyNang = dis.readShort();
            // Row 0 takes the four base stats and row 1 the four bonuses, in the order sent.
            for (int j = 0; j < 2; j++) {
                for (int i = 0; i < 4; i++) {
                    Player.mTiemnang[j][i] = dis.readShort();
                }
            }
            p.typePk = dis.readByte();
            p.mInfoChar = readInfo(dis);
            p.myClan = readClan(dis);
            // each skill's animation id: Player.setAddDelaySkill starts the cooldown when it matches
            for (int i = 0; i < Player.mKillPlayer.length; i++) {
                // mSkillAllClasses must already be built by loadIndexEffKill, and clazz must name
                // a filled row.
                Player.mKillPlayer[i] = MainListSkill.mSkillAllClasses[p.clazz][i];
            }
            if (p.hp > 0 && p.Action == 4) {
                // revived (gohome): Player.updatePlayer put it down at hp 0
                p.Action = 0;
            }
            if (isNew) {
                // The tabs read GameScreen_2.player's stats, so they are built once these are in.
                GameScreen_2.player = p;
                // init runs once for a new character; for the same character the fields are
                // updated in place.
                p.init();
            }
            // Auto settings are reloaded once the character's stats are in.
            if (MainRMS.isLoadShowAuto) {
                MainRMS.loadAuto();
            }
            SelectCharScreen.isSelectOk = true;
        } catch (Exception e) {
            fail("mainCharInfo", e);
        }
    }

    /**
     * 12: short idMap, byte typeMap, byte area, short x, short y (the player), short length, the
     * map data (LoadMap.loadMap), on a count-time map (isMapCountTime) short seconds to wait.
     * Objects of the old map are dropped, the client answers
     * Ok_Change_Map and the server then sends the objects of the new one.
     */
    public void changeMap(Message m) {
        try {
            DataInputStream dis = m.reader();
            short idMap = dis.readShort();
            byte typeMap = dis.readByte();
            byte area = dis.readByte();
            short x = dis.readShort();
            short y = dis.readShort();
            // The length is unsigned, so map data up to 65535 bytes fits.
            byte[] data = new byte[dis.readUnsignedShort()];
            dis.readFully(data);
            // a count-time map brings the seconds before the battlefield; any other map ends the count
            GameScreen_2.infoGame.setCountTimeHS(idMap, mSystem.currentTimeMillis(),
                    GameScreen_2.infoGame.isMapCountTime(idMap) ? dis.readShort() : 0);
            // The countdown short comes after the map data, so it had to be read before the data
            // is handed on.
            GameCanvas.loadmap.loadMap(idMap, typeMap, area, data);
            // Everything of the old map goes, including focus, so nothing points at an object that
            // is gone.
            GameScreen_2.Vecplayers.removeAllElements();
            GameScreen_2.ObjFocus = null;
            Player p = GameScreen_2.player;
            p.resetAction();
            p.posTransRoad = null;
            // Position, target and stand point all jump to the spawn, so the player does not walk
            // there from the old map.
            p.x = p.toX = p.xStand = x;
            p.y = p.toY = p.yStand = y;
            p.xStopMove = p.yStopMove = 0;
            p.vx = p.vy = 0;
            p.doResetLastXY();
            // The clear above dropped the worn pet, so it is put back beside its owner.
            setPet(p, Item.VecEquipPlayer.get("" + MainTemplateItem.I_PET));
            // For example, a map 800 wide on a 240 screen gives xLimit 560. A map narrower than
            // the screen gives 0.
            int xLimit = Math.max(0, GameCanvas.loadmap.maxWMap - GameCanvas.w);
            int yLimit = Math.max(0, GameCanvas.loadmap.maxHMap - GameCanvas.h);
            // Centres the view on the player within the limits: x 100 with hw 120 starts at 0, and
            // x 700 at 560.
            MainScreen.cameraMain.setAll(xLimit, yLimit, Math.max(0, Math.min(x - GameCanvas.hw, xLimit)),
                    Math.max(0, Math.min(y - GameCanvas.hh, yLimit)));
            PaintInfoGameScreen.setNameMap();
            // select_char's wait dialog has no close command: the map ends it.
            GameCanvas.end_Dialog();
            // Sent after the new map is set up, so the objects the server sends next land on it.
            GlobalService.gI().Ok_Change_Map();
            if (GameCanvas.currentScreen != GameCanvas.load) {
                GameCanvas.load.Show();
            }
            LoadMapScreen.isNextMap = true;
        } catch (Exception e) {
            fail("changeMap", e);
        }
    }

    /**
     * 15: short id of a character on the map, its worn parts (readParts), byte count, count times
     * byte slot and the item (readAnyItem: in slot I_PET a PET), byte count, count times byte
     * overlay type (EffectCharWearing.TYPE_*) and ubyte its effect image. The player's fill
     * Item.VecEquipPlayer by slot; a worn pet follows its owner (setPet); the overlays replace
     * the character's.
     */
    public void charWearing(Message m) {
        try {
            DataInputStream dis = m.reader();
            // The object may be absent, but all its fields are still read to reach the ones after
            // them.
            MainObject o = MainObject.get_Object(dis.readShort(), (byte) 0);
            byte[] parts = readParts(dis);
            if (o != null) {
                setParts(o, parts);
            }
            int n = dis.readUnsignedByte();
            // Only the player's own equipment table is refilled. Other characters only change
            // their look.
            if (o == GameScreen_2.player) {
                Item.VecEquipPlayer.clear();
            }
            Item pet = null;
            for (int i = 0; i < n; i++) {
                String slot = "" + dis.readByte();
                Item it = readAnyItem(dis);
                if (o == GameScreen_2.player) {
                    Item.VecEquipPlayer.put(slot, it);
                }
                // If more than one pet is sent, the last one wins.
                if (it instanceof PetItem) {
                    pet = it;
                }
            }
            // A null pet takes any earlier pet off the map.
            if (o != null) {
                setPet(o, pet);
                o.vecEffectCharWearing.removeAllElements();
            }
            for (int i = dis.readUnsignedByte(); i > 0; i--) {
                byte type = dis.readByte();
                // Unsigned, so images 0..255 are allowed.
                int image = dis.readUnsignedByte();
                // The player adds overlays through its own method; other characters take them
                // directly.
                if (o instanceof Player) {
                    ((Player) o).addEffectCharWearing(type, image);
                } else if (o != null) {
                    o.vecEffectCharWearing.addElement(new EffectCharWearing(type, image));
                }
            }
        } catch (Exception e) {
            fail("charWearing", e);
        }
    }

    /** The pet worn in slot I_PET follows its owner on the map: a wolf (type 2) walks, the others fly. */
    static void setPet(MainObject o, Object item) {
        // A pet is found by its owner's id with type 9, so the owner's old pet goes before a new
        // one is added.
        GameScreen_2.Vecplayers.removeElement(MainObject.get_Object(o.ID, (byte) 9));
        if (item instanceof PetItem) {
            PetItem p = (PetItem) item;
            // The cast to Pet gives both branches of the conditional one type.
            GameScreen_2.addPlayer(p.type == 2 ? (Pet) new PetWalk(o, p.petImageId, (byte) p.LvItem, (byte) 0, (byte) p.type)
                    : new PetFly(o, p.petImageId, (byte) p.LvItem, (byte) 0, (byte) p.type));
        }
    }

    /** 16: the whole bag as a list of items (readItems). */
    public void charInventory(Message m) {
        try {
            readItems(m.reader(), Item.VecInvetoryPlayer);
            // The bag counts as full once it holds maxInven items or more.
            Player.isFullInven = Item.VecInvetoryPlayer.size() >= Player.maxInven;
            // empty potion keys take the bag's potions: HP on slot 4, MP on slot 3
            MainItem.setAddHotKey((byte) 0, false);
            MainItem.setAddHotKey((byte) 1, false);
        } catch (Exception e) {
            fail("charInventory", e);
        }
    }

    /**
     * 55: byte record id, short length, the record (length 0: none stored). Record 0 is the
     * hotkeys (TabSkillsNew.saveSkill), 1 the help step, 2 the begin mark; no begin mark means a
     * new player.
     */
    public void Save_RMS_Server(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte id = dis.readByte();
            byte[] data = new byte[dis.readUnsignedShort()];
            dis.readFully(data);
            // An empty record becomes null, so the loaders see the same thing as when nothing is
            // stored.
            if (data.length == 0) {
                data = null;
            }
            if (id == 0) {
                TabSkillsNew.loadSkill(data);
            } else if (id == 1) {
                GameScreen_2.help.LoadStep(data);
            } else if (id == 2) {
                // Set before loadBeginGame so that it already knows whether this is a new player.
                Player.isNewPlayer = data == null;
                GameScreen_2.help.loadBeginGame(data);
            }
        } catch (Exception e) {
            fail("Save_RMS_Server", e);
        }
    }

    // ------------------------------------------------------------------ other players

    /**
     * 5: short id, UTF name, byte class, short level, short x, short y, int hp, int maxHp,
     * byte typePk, the worn parts (readParts), the clan (readClan).
     */
    public void charInfo(Message m) {
        try {
            DataInputStream dis = m.reader();
            short id = dis.readShort();
            String name = dis.readUTF();
            MainObject o = MainObject.get_Object(id, (byte) 0);
            // The player's own record comes with mainCharInfo (3), so this one is skipped.
            if (o == GameScreen_2.player) {
                return;
            }
            boolean isNew = o == null;
            if (isNew) {
                o = new Other_Players(id, (byte) 0, name, 0, 0);
            }
            o.name = name;
            o.clazz = dis.readByte();
            o.Lv = dis.readShort();
            // Target and position are set together, so the character appears in place instead of
            // walking.
            o.x = o.toX = dis.readShort();
            o.y = o.toY = dis.readShort();
            o.hp = dis.readInt();
            o.maxHp = dis.readInt();
            o.typePk = dis.readByte();
            setParts(o, readParts(dis));
            o.myClan = readClan(dis);
            // Only a new character is added. One already on the map is updated in place.
            if (isNew) {
                GameScreen_2.addPlayer(o);
            }
        } catch (Exception e) {
            fail("charInfo", e);
        }
    }

    /** 4: byte typeObject, short id, short x, short y: where the object walks to. */
    public void objectMove(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte type = dis.readByte();
            MainObject o = MainObject.get_Object(dis.readShort(), type);
            short x = dis.readShort();
            short y = dis.readShort();
            // The player's own moves are decided by the client, so a server move for it is
            // ignored.
            if (o != null && o != GameScreen_2.player) {
                o.toX = x;
                o.toY = y;
                if (o instanceof MainMonster) {
                    // a monster the server walks (MainMonster.update) stops chasing on its own
                    o.isServerControl = o.isMove = true;
                    o.isRunAttack = false;
                }
            }
        } catch (Exception e) {
            fail("objectMove", e);
        }
    }

    /** 8: short id of a player who left the map. */
    public void playerExit(Message m) {
        try {
            removeObject((byte) 0, m.reader().readShort());
        } catch (Exception e) {
            fail("playerExit", e);
        }
    }

    /** 90 and -90: byte typeObject, short id of an object to take off the map. */
    public void remove_Actor(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte type = dis.readByte();
            removeObject(type, dis.readShort());
        } catch (Exception e) {
            fail("remove_Actor", e);
        }
    }

    static void removeObject(byte type, short id) {
        MainObject o = MainObject.get_Object(id, type);
        if (o != null && o != GameScreen_2.player) {
            // The object is only flagged here. The player is never removed this way.
            o.isRemove = true;
        }
    }

    /** 27: short id of the speaker, UTF text: a bubble over them and a line in the chat tab. */
    public void chatPopup(Message m) {
        try {
            DataInputStream dis = m.reader();
            MainObject o = MainObject.get_Object(dis.readShort(), (byte) 0);
            String text = dis.readUTF();
            // The player's own line is not shown again.
            if (o != null && o != GameScreen_2.player) {
                o.addChat(text, true);
                GameCanvas.msgchat.addNewChat(T.tinden, o.name + ": ", text, (byte) 1, false);
            }
        } catch (Exception e) {
            fail("chatPopup", e);
        }
    }

    // ------------------------------------------------------------------ data

    /**
     * 25: byte count, then per item stat id (from 0) UTF name, byte isPercent (1 or 0), byte
     * colour; fills the Item stat tables.
     */
    public void itemTemplate(Message m) {
        try {
            DataInputStream dis = m.reader();
            int n = dis.readUnsignedByte();
            String[] names = new String[n];
            boolean[] percent = new boolean[n];
            int[] color = new int[n];
            for (int i = 0; i < n; i++) {
                names[i] = dis.readUTF();
                // Only 1 means percent; any other value does not.
                percent[i] = dis.readByte() == 1;
                color[i] = dis.readByte();
            }
            // The tables are replaced only after the whole list was read, so a failed read keeps
            // the old ones.
            Item.isPercentInfoItem = percent;
            Item.colorInfoItem = color;
            Item.nameInfoItem = names;
        } catch (Exception e) {
            fail("itemTemplate", e);
        }
    }

    /** -52: byte part type, short part id, short length, the PNG (load_image_data_part_char). */
    public void loadImageDataCharPart(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte type = dis.readByte();
            short id = dis.readShort();
            byte[] data = new byte[dis.readUnsignedShort()];
            dis.readFully(data);
            // Named "part" + type + "_" + id, for example "part3_12".
            MainObject.setImagePartChar(type, id, mImage.createImage(data, 0, data.length, "part" + type + "_" + id));
        } catch (Exception e) {
            fail("loadImageDataCharPart", e);
        }
    }

    /**
     * -51: byte type, short id, short length, the PNG: an image asked with
     * load_image_data_part_char of an ObjectData type (100..109) or an effect image (110).
     */
    public void loadImage(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte type = dis.readByte();
            short id = dis.readShort();
            byte[] data = new byte[dis.readUnsignedShort()];
            dis.readFully(data);
            mImage img = mImage.createImage(data, 0, data.length, "img" + type + "_" + id);
            // 110 marks an effect image. Every other type is an ObjectData image.
            if (type == 110) {
                ImageEffect.hashImageEff.put("" + id, new ImageEffect(id, img));
            } else {
                ObjectData.setImage(type, id, img);
            }
        } catch (Exception e) {
            fail("loadImage", e);
        }
    }

    /** -49: short id, short length, the PNG of an auto effect (asked with type 111 or 7). */
    public void loadImageDataAutoEff(Message m) {
        try {
            DataInputStream dis = m.reader();
            short id = dis.readShort();
            byte[] data = new byte[dis.readUnsignedShort()];
            dis.readFully(data);
            ImageEffectAuto auto = (ImageEffectAuto) ImageEffectAuto.hashImageEffAuto.get("" + id);
            // Only an entry that is already known takes the image; one for an unknown id is
            // dropped.
            if (auto != null) {
                auto.img = mImage.createImage(data, 0, data.length, "effauto" + id);
            }
        } catch (Exception e) {
            fail("loadImageDataAutoEff", e);
        }
    }

    /**
     * 28: short id, UTF name, byte typeItem, byte idPartItem, byte classItem, short icon, the stats
     * (readInfo); fills the template getItemTem handed out.
     */
    public void get_Item_Tem(Message m) {
        try {
            DataInputStream dis = m.reader();
            short id = dis.readShort();
            MainTemplateItem t = (MainTemplateItem) MainTemplateItem.hashItemTem.get(id + "");
            // Filled in place, so anyone already holding this template sees the new data.
            if (t == null) {
                t = new MainTemplateItem();
                MainTemplateItem.hashItemTem.put(id + "", t);
            }
            t.ID = id;
            t.name = dis.readUTF();
            t.typeItem = dis.readByte();
            t.idPartItem = dis.readByte();
            t.classItem = dis.readByte();
            t.IconId = dis.readShort();
            MainInfoItem[] info = readInfo(dis);
            t.mValueName = new byte[info.length];
            t.mValueItem = new int[info.length];
            for (int i = 0; i < info.length; i++) {
                // The stat id is narrowed to a byte here.
                t.mValueName[i] = (byte) info[i].id;
                t.mValueItem[i] = info[i].value;
            }
        } catch (Exception e) {
            fail("get_Item_Tem", e);
        }
    }

    /**
     * 29: byte count; per skill byte id (0..Player.MaxSkill-1), UTF name, short icon, byte typeSkill
     * (0 attack, 1 buff), byte typeBuff, short performDur (ms), byte level learnt (0 none), byte
     * bonus levels, byte level count, per level int delay (ms), int timeBuff (ms), short mpLost,
     * byte per_Sub_Eff, short time_Sub_Eff, byte nTarget, short range_lan, short LvRe, short plus_Hp,
     * short plus_Mp, the stats (readInfo). Replaces the player's skills.
     */
    public void Skill_List(Message m) {
        try {
            DataInputStream dis = m.reader();
            Skill_2[] skills = new Skill_2[dis.readUnsignedByte()];
            for (int i = 0; i < skills.length; i++) {
                Skill_2 s = new Skill_2();
                s.Id = dis.readByte();
                s.name = dis.readUTF();
                s.iconId = dis.readShort();
                s.typeSkill = dis.readByte();
                s.typeBuff = dis.readByte();
                s.performDur = dis.readShort();
                // s.Id indexes the level arrays directly, so it must be below their length.
                Player.mCurentLvSkill[s.Id] = dis.readByte();
                Player.mPlusLvSkill[s.Id] = dis.readByte();
                s.mLvSkill = new LvSkill[dis.readUnsignedByte()];
                for (int j = 0; j < s.mLvSkill.length; j++) {
                    LvSkill l = new LvSkill();
                    l.delay = dis.readInt();
                    l.timeBuff = dis.readInt();
                    l.mpLost = dis.readShort();
                    l.per_Sub_Eff = dis.readByte();
                    l.time_Sub_Eff = dis.readShort();
                    l.nTarget = dis.readByte();
                    l.range_lan = dis.readShort();
                    l.LvRe = dis.readShort();
                    l.plus_Hp = dis.readShort();
                    l.plus_Mp = dis.readShort();
                    l.minfo = readInfo(dis);
                    s.mLvSkill[j] = l;
                }
                skills[i] = s;
            }
            // The list is replaced only after every skill was read; a failed read keeps the old
            // one.
            MainListSkill.mSkill = skills;
        } catch (Exception e) {
            fail("Skill_List", e);
        }
    }

    // ------------------------------------------------------------------ the map's monsters and NPCs

    /**
     * 26: byte count; per monster kind short id, UTF name, short level, int maxHp, byte typeMove
     * (MainMonster.MONSTER_*, which picks the monster class). A kind sent again replaces the old.
     */
    public void catalogyMonster(Message m) {
        try {
            DataInputStream dis = m.reader();
            int n = dis.readUnsignedByte();
            for (int i = 0; i < n; i++) {
                short id = dis.readShort();
                String name = dis.readUTF();
                short lv = dis.readShort();
                CatalogyMonster c = new CatalogyMonster(id, name, lv, dis.readInt(), dis.readByte());
                // Takes out an older entry of the same id, so a kind is listed once.
                MainMonster.VecCatalogyMonSter.removeElement(MainMonster.getCatalogyMonster(id));
                MainMonster.VecCatalogyMonSter.addElement(c);
            }
        } catch (Exception e) {
            fail("catalogyMonster", e);
        }
    }

    /**
     * 7: byte count; per monster short id, short kind (26), short x, short y, int hp, int maxHp,
     * short respawn seconds (-1 never). A monster not on the map is made from its kind; one already
     * there takes the hp.
     */
    public void monsterInfo(Message m) {
        try {
            DataInputStream dis = m.reader();
            int n = dis.readUnsignedByte();
            for (int i = 0; i < n; i++) {
                short id = dis.readShort();
                short kind = dis.readShort();
                short x = dis.readShort();
                short y = dis.readShort();
                MainObject o = MainObject.get_Object(id, (byte) 1);
                if (o == null) {
                    MainMonster.createMonster(id, x, y, kind);
                    // Looked up again after creating. If nothing was made, o stays null and the
                    // entry's remaining fields are still read.
                    o = MainObject.get_Object(id, (byte) 1);
                }
                // Read for every entry whether or not the monster exists, so the next entry starts
                // at the right byte.
                int hp = dis.readInt();
                int maxHp = dis.readInt();
                short respawn = dis.readShort();
                if (o != null) {
                    o.hp = hp;
                    o.maxHp = maxHp;
                    // -1 means the monster never respawns.
                    o.timeReveice = respawn;
                    o.isInfo = true;
                }
            }
        } catch (Exception e) {
            fail("monsterInfo", e);
        }
    }

    /**
     * -96: one NPC: byte id (also its image id), short x, short y, byte dx, byte dy (where its
     * figure stands), byte nFrame, UTF talk caption, UTF name, short xBlock, short yBlock, byte
     * wBlock, byte hBlock (tiles it blocks), the figure's parts (readParts), short length, the PNG
     * strip (nFrame frames stacked), byte count, count frame numbers, byte isPerson (0: talking asks
     * the server, getlist_from_npc), UTF infoObject. An NPC with this id already there is reloaded.
     */
    public void npcServer(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte id = dis.readByte();
            short x = dis.readShort();
            short y = dis.readShort();
            byte dx = dis.readByte();
            byte dy = dis.readByte();
            byte nFrame = dis.readByte();
            String talk = dis.readUTF();
            String name = dis.readUTF();
            short xBlock = dis.readShort();
            short yBlock = dis.readShort();
            byte wBlock = dis.readByte();
            byte hBlock = dis.readByte();
            byte[] parts = readParts(dis);
            byte[] img = new byte[dis.readUnsignedShort()];
            dis.readFully(img);
            byte[] frames = new byte[dis.readUnsignedByte()];
            dis.readFully(frames);
            // NPCs are objects of type 2.
            MainObject o = MainObject.get_Object(id, (byte) 2);
            NPCserver npc;
            if (o instanceof NPCserver) {
                npc = (NPCserver) o;
                npc.setInfo(id, x, y, dx, dy, nFrame, talk, name, xBlock, yBlock, wBlock, hBlock, parts, img, frames);
            } else {
                npc = new NPCserver(id, x, y, dx, dy, nFrame, talk, name, xBlock, yBlock, wBlock, hBlock, parts, img, frames);
                // Set here because a new NPC is found later by get_Object with this id and type 2.
                npc.ID = id;
                npc.typeObject = 2;
                GameScreen_2.addPlayer(npc);
            }
            // Read last and applied to both a reloaded and a new NPC.
            npc.isPerson = dis.readByte();
            npc.infoObject = dis.readUTF();
        } catch (Exception e) {
            fail("npcServer", e);
        }
    }

    // ------------------------------------------------------------------ combat

    /**
     * HITS = ubyte n, n x HIT of objects of type. HIT = short id, int damage, int hp left: the
     * object takes its hp and shows the damage (typeNum, EffectNum.COLOR_*; -1 none); the player
     * hit flashes the screen edge. The targets go into vec (Object_Effect_Skill, hpShow = damage).
     */
    static mVector readHits(DataInputStream dis, byte type, int typeNum) throws Exception {
        mVector vec = new mVector("ReadMessenge hits");
        for (int n = dis.readUnsignedByte(); n > 0; n--) {
            readHit(dis, type, typeNum, vec);
        }
        return vec;
    }

    static void readHit(DataInputStream dis, byte type, int typeNum, mVector vec) throws Exception {
        short id = dis.readShort();
        int damage = dis.readInt();
        int hp = dis.readInt();
        // Every target goes into vec even when it is not on the map, so the skill still plays on
        // all of them.
        vec.addElement(new Object_Effect_Skill(id, type, damage));
        MainObject o = MainObject.get_Object(id, type);
        if (o != null) {
            // A negative hp from the server shows as 0.
            o.hp = hp < 0 ? 0 : hp;
            // A typeNum of -1, as petAttack passes, shows no number.
            if (typeNum >= 0) {
                // For example, 120 damage shows "-120" one body height above the object.
                GameScreen_2.addEffectNum("-" + damage, o.x, o.y - o.hOne, typeNum, o.ID);
            }
            if (o == GameScreen_2.player) {
                GameScreen_2.player.setPainthit((byte) 5, false);
            }
        }
    }

    /** Another player casts skill (its index in the class) at targets, as ListSkill plays any caster's skill. */
    static void playSkill(short idFrom, byte skill, mVector targets) {
        MainObject o = MainObject.get_Object(idFrom, (byte) 0);
        // The player's own skills play locally, and a skill with no target plays nothing.
        if (o == null || o == GameScreen_2.player || targets.size() == 0) {
            return;
        }
        // Made on first use and kept for the caster's later skills.
        if (o.ListKillNow == null) {
            o.ListKillNow = new ListSkill();
        }
        o.ListKillNow.setFireSkill(o, targets, skill, (byte) -1);
    }

    /** 9: short attacker (player) id, byte skill index, HITS on monsters. */
    public void fireMonster(Message m) {
        try {
            DataInputStream dis = m.reader();
            short idFrom = dis.readShort();
            byte skill = dis.readByte();
            // Java evaluates readHits before the call, so the hp changes land before the animation
            // starts.
            playSkill(idFrom, skill, readHits(dis, (byte) 1, EffectNum.COLOR_FIRE));
        } catch (Exception e) {
            fail("fireMonster", e);
        }
    }

    /** 6: short attacker id, byte skill index, HITS on players. */
    public void firePK(Message m) {
        try {
            DataInputStream dis = m.reader();
            short idFrom = dis.readShort();
            byte skill = dis.readByte();
            playSkill(idFrom, skill, readHits(dis, (byte) 0, EffectNum.COLOR_FIRE_PERSON));
        } catch (Exception e) {
            fail("firePK", e);
        }
    }

    /**
     * 10: short monster id, byte monster skill (Monster_Skill), HITS on players. The monster chases
     * its first target (MainMonster.Move_to_Focus) for up to 1.5 s, then strikes.
     */
    public void monsterFire(Message m) {
        try {
            DataInputStream dis = m.reader();
            MainObject o = MainObject.get_Object(dis.readShort(), (byte) 1);
            Monster_Skill skill = new Monster_Skill(dis.readByte());
            mVector vec = readHits(dis, (byte) 0, EffectNum.COLOR_EFF_MON_FIRE);
            // A dead monster (Action 4), or a hit on nobody, is not animated, though the hits were
            // applied.
            if (o instanceof MainMonster && o.Action != 4 && vec.size() > 0) {
                MainMonster mon = (MainMonster) o;
                // Each target carries the monster skill, so the strike plays that skill's effect.
                for (int i = 0; i < vec.size(); i++) {
                    ((Object_Effect_Skill) vec.elementAt(i)).skillMonster = skill;
                }
                // The first skill seen becomes the monster's default and is kept afterwards.
                if (mon.skillDefault == null) {
                    mon.skillDefault = skill;
                }
                // Only the first target is chased.
                mon.IDAttack = ((Object_Effect_Skill) vec.elementAt(0)).ID;
                mon.vecObjskill = vec;
                mon.timeBeginMoveAttack = GameCanvas.timeNow;
                // Milliseconds, so the chase lasts at most 1.5 seconds before the strike.
                mon.timeMaxMoveAttack = 1500;
                mon.isRunAttack = true;
            }
        } catch (Exception e) {
            fail("monsterFire", e);
        }
    }

    /** 86: ubyte n, n x (byte monster skill, short range): Monster_Skill.getRange reads it. */
    public void monsterSkillInfo(Message m) {
        try {
            DataInputStream dis = m.reader();
            int n = dis.readUnsignedByte();
            for (int i = 0; i < n; i++) {
                byte id = dis.readByte();
                // Stored as strings, id to range, for example "3" to "120".
                Monster_Skill.hashMonsterSkillInfo.put(id + "", dis.readShort() + "");
            }
        } catch (Exception e) {
            fail("monsterSkillInfo", e);
        }
    }

    /** 17: short monster id, short killer (player) id: it flies off and fades (MainMonster.setDie). */
    public void dieMonster(Message m) {
        try {
            DataInputStream dis = m.reader();
            MainObject o = MainObject.get_Object(dis.readShort(), (byte) 1);
            // Used only for the fly direction. A killer to the right sends the body left (-3). An
            // absent killer sends it right.
            MainObject k = MainObject.get_Object(dis.readShort(), (byte) 0);
            if (o instanceof MainMonster && o.Action != 4) {
                o.hp = 0;
                ((MainMonster) o).startDeadFly(k != null && k.x > o.x ? -3 : 3, -1, 10, 9);
            }
        } catch (Exception e) {
            fail("dieMonster", e);
        }
    }

    /** 30: short level percent (tenths), int xp gained. */
    public void Set_XP(Message m) {
        try {
            DataInputStream dis = m.reader();
            Player p = GameScreen_2.player;
            p.phantramLv = dis.readShort();
            int xp = dis.readInt();
            // A zero or negative gain shows no number.
            if (xp > 0) {
                GameScreen_2.addEffectNum("+" + xp, p.x, p.y - p.hOne - 10, EffectNum.COLOR_XP, p.ID);
            }
        } catch (Exception e) {
            fail("Set_XP", e);
        }
    }

    /** 33: short player id, short new level (the player's own figures follow in 3). */
    public void Level_Up(Message m) {
        try {
            DataInputStream dis = m.reader();
            MainObject o = MainObject.get_Object(dis.readShort(), (byte) 0);
            short lv = dis.readShort();
            if (o != null) {
                o.Lv = lv;
                GameScreen_2.addEffectEndKill(EffectEnd.END_EFF_LV_UP, o.x, o.y);
            }
        } catch (Exception e) {
            fail("Level_Up", e);
        }
    }

    /** 19: short id, byte typeObject (3 equipment, 4 potion, 5 quest item, 7 material), UTF name, short x, short y, short imageId, byte colorName. */
    public void ItemDrop(Message m) {
        try {
            DataInputStream dis = m.reader();
            short id = dis.readShort();
            byte type = dis.readByte();
            String name = dis.readUTF();
            short x = dis.readShort();
            short y = dis.readShort();
            short image = dis.readShort();
            GameScreen_2.addPlayer(new Item_Drop(id, type, name, x, y, image, dis.readByte()));
        } catch (Exception e) {
            fail("ItemDrop", e);
        }
    }

    /**
     * 20: short id, byte typeObject, short picker id; -1 (to the picker only): refused, the bag is
     * full. The drop flies to its picker; the player's bag follows in 16.
     */
    public void GetItemMap(Message m) {
        try {
            DataInputStream dis = m.reader();
            // Java evaluates arguments left to right, so the id is read before the type, matching
            // the wire.
            MainObject o = MainObject.get_Object(dis.readShort(), dis.readByte());
            short idPicker = dis.readShort();
            // -1 as the picker means the pick was refused, and the rest of the message has no
            // fields.
            if (idPicker == -1) {
                Player.isFullInven = true;
                GameCanvas.addInfoChar(T.fullInven);
                return;
            }
            MainObject p = MainObject.get_Object(idPicker, (byte) 0);
            // An unknown drop is ignored. If the picker has gone, the drop simply disappears.
            if (o == null) {
                return;
            }
            if (p == null) {
                o.isRemove = true;
                return;
            }
            if (p == GameScreen_2.player) {
                GameScreen_2.addEffectNum(o.name, p.x, p.y - p.hOne, EffectNum.COLOR_PUT_ITEM, p.ID);
            }
            // Item_Drop.update flies it timeHuyKill ticks, then removes it
            o.time = -1;
            o.timeHuyKill = 4;
            // A quarter of the gap per tick over 4 ticks. A gap of 42 gives 10 per tick, so the
            // drop stops 2 px short.
            o.vx = (p.x - o.x) / 4;
            o.vy = (p.y - p.hOne / 2 - o.y) / 4;
            o.isRunAttack = true;
        } catch (Exception e) {
            fail("GetItemMap", e);
        }
    }

    /** 32: int hp, int mp, short potion id, short potions left: the player drank one. */
    public void use_Potion(Message m) {
        try {
            DataInputStream dis = m.reader();
            Player p = GameScreen_2.player;
            int hp = dis.readInt();
            int mp = dis.readInt();
            // The gain is measured against the old value, so it must be shown before the
            // assignment below.
            if (hp > p.hp) {
                GameScreen_2.addEffectNum("+" + (hp - p.hp), p.x, p.y - p.hOne, EffectNum.COLOR_PLUS_HP, p.ID);
            }
            if (mp > p.mp) {
                GameScreen_2.addEffectNum("+" + (mp - p.mp), p.x, p.y - p.hOne - 10, EffectNum.COLOR_PLUS_MP, p.ID);
            }
            p.hp = hp;
            p.mp = mp;
            // Looks for the potion by id in category 4 of the bag.
            Item it = Item.getItemInventory(4, dis.readShort());
            short left = dis.readShort();
            if (it != null) {
                it.numPotion = left;
                // A stack at zero or below leaves the bag.
                if (left <= 0) {
                    Item.VecInvetoryPlayer.removeElement(it);
                }
            }
        } catch (Exception e) {
            fail("use_Potion", e);
        }
    }

    /**
     * 40: short caster id, byte skill index, ubyte n, n x (byte typeObject, short id, byte typeBuff
     * (MainBuff.BUFF_*), int time ms, the stat bonus (readInfo)). A buff of that type on a target
     * is replaced; TabInfoChar adds the bonus to the player's stats.
     */
    public void Buff(Message m) {
        try {
            DataInputStream dis = m.reader();
            short idFrom = dis.readShort();
            byte skill = dis.readByte();
            int n = dis.readUnsignedByte();
            mVector targets = new mVector("ReadMessenge Buff");
            for (int i = 0; i < n; i++) {
                byte type = dis.readByte();
                short id = dis.readShort();
                byte typeBuff = dis.readByte();
                // The third argument is 0 for every buff read here.
                MainBuff b = new MainBuff(typeBuff, dis.readInt(), 0);
                b.minfo = readInfo(dis);
                targets.addElement(new Object_Effect_Skill(id, type));
                MainObject o = MainObject.get_Object(id, type);
                if (o != null) {
                    // Walks backwards, so removing one buff does not skip the next. At most one
                    // buff of each type stays.
                    for (int j = o.vecBuff.size() - 1; j >= 0; j--) {
                        if (((MainBuff) o.vecBuff.elementAt(j)).typeBuff == typeBuff) {
                            o.vecBuff.removeElementAt(j);
                        }
                    }
                    o.vecBuff.addElement(b);
                }
            }
            playSkill(idFrom, skill, targets);
        } catch (Exception e) {
            fail("Buff", e);
        }
    }

    /** 41: short player id: it falls (the player: Player.updatePlayer offers the revive commands). */
    public void diePlayer(Message m) {
        try {
            MainObject o = MainObject.get_Object(m.reader().readShort(), (byte) 0);
            if (o != null) {
                o.hp = 0;
                // For the player, falling and the revive commands are left to Player.updatePlayer.
                if (o != GameScreen_2.player) {
                    o.resetAction();
                    o.Action = 4;
                    GameScreen_2.addEffectEndKill(EffectEnd.END_DIE_MONSTER, o.x, o.y);
                }
            }
        } catch (Exception e) {
            fail("diePlayer", e);
        }
    }

    /** 42: short player id, byte typePk (-1 none, 0 killer, 1..9 flag colour). */
    public void pk(Message m) {
        try {
            DataInputStream dis = m.reader();
            MainObject o = MainObject.get_Object(dis.readShort(), (byte) 0);
            byte type = dis.readByte();
            if (o != null) {
                o.typePk = type;
            }
        } catch (Exception e) {
            fail("pk", e);
        }
    }

    /** 57: ubyte n, n x short id of the players who attacked the player (Player.setFirePlayer, typePk 10). */
    public void List_Pk(Message m) {
        try {
            DataInputStream dis = m.reader();
            short[] ids = new short[dis.readUnsignedByte()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = dis.readShort();
            }
            Player.vecPlayerPk = ids;
        } catch (Exception e) {
            fail("List_Pk", e);
        }
    }

    /** 59: short health points (Player.PointSucKhoe): at 0 monsters cannot be attacked. */
    public void suckhoe(Message m) {
        try {
            Player.PointSucKhoe = m.reader().readShort();
        } catch (Exception e) {
            fail("suckhoe", e);
        }
    }

    /** -95: short player id, int killer mark. */
    public void updateMarkKiller(Message m) {
        try {
            DataInputStream dis = m.reader();
            MainObject o = MainObject.get_Object(dis.readShort(), (byte) 0);
            int mark = dis.readInt();
            if (o != null) {
                o.markKiller = mark;
            }
        } catch (Exception e) {
            fail("updateMarkKiller", e);
        }
    }

    /**
     * 84: short owner id, byte attackType (Pet: 2 each target once, 5 four strikes), ubyte n,
     * n x (byte typeObject, HIT). The owner's pet runs at the targets and shows the damage as it
     * strikes.
     */
    public void petAttack(Message m) {
        try {
            DataInputStream dis = m.reader();
            MainObject pet = MainObject.get_Object(dis.readShort(), (byte) 9);
            byte attackType = dis.readByte();
            int n = dis.readUnsignedByte();
            mVector vec = new mVector("ReadMessenge petAttack");
            for (int i = 0; i < n; i++) {
                // Each hit brings its own object type. The byte is read before readHit reads the
                // id.
                readHit(dis, dis.readByte(), -1, vec);
            }
            // Without a pet or a hit nothing is animated, but the hp changes were already applied.
            if (pet instanceof Pet && vec.size() > 0) {
                Pet p = (Pet) pet;
                p.vecObjskill = vec;
                p.attackType = attackType;
                p.setState((byte) 2);
            }
        } catch (Exception e) {
            fail("petAttack", e);
        }
    }

    // ------------------------------------------------------------------ not read yet

    /** 21: byte type (0 bag), short id, the stats (readInfo) and gems (readGems) of a bag equipment: its details. */
    public void Item_More_Info(Message m) {
        try {
            DataInputStream dis = m.reader();
            // The type is read only to reach the id; just the bag is looked up.
            dis.readByte();
            Item it = Item.getItemInventory(3, dis.readShort());
            MainInfoItem[] info = readInfo(dis);
            // The gem lines come last, so leaving them unread for an unknown item disturbs
            // nothing.
            if (it != null) {
                it.mInfo = info;
                it.setContentItem();
                readGems(dis, it);
            }
        } catch (Exception e) {
            fail("Item_More_Info", e);
        }
    }

    /**
     * 22: byte type (0 stat, 1 skill), byte stat index / skill id, short its new value, short the
     * points left. 3 (and 29 for a skill) follow.
     */
    public void onUpSkill(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte type = dis.readByte();
            byte index = dis.readByte();
            short value = dis.readShort();
            short left = dis.readShort();
            if (type == 0) {
                // A stat index must be 0..3, the base row of mTiemnang.
                Player.mTiemnang[0][index] = value;
                Player.diemTiemNang = left;
            } else {
                Player.mCurentLvSkill[index] = value;
                Player.diemKyNang = left;
            }
        } catch (Exception e) {
            fail("onUpSkill", e);
        }
    }

    /**
     * 23: byte shop id (buy_item's type), UTF name, short sale price of a potion, of equipment, the
     * equipment level step, colour step and price cap (TabShopNew's sell dialog), the goods
     * (readItems); the event shop (SHOP_ITEM_EVENT) then UTF its buy command and per good UTF the
     * question asked before buying it ("" none). Opens the shop beside the bag.
     */
    public void npcInfo(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte id = dis.readByte();
            String name = dis.readUTF();
            // The five prices and steps arrive in this order, before the goods.
            TabShopNew.priceSellPotion = dis.readShort();
            TabShopNew.priceSellItem = dis.readShort();
            TabShopNew.hesoLv = dis.readShort();
            TabShopNew.hesoColor = dis.readShort();
            TabShopNew.maxPriceItem = dis.readShort();
            mVector goods = new mVector("ReadMessenge npcInfo");
            readItems(dis, goods);
            TabShopNew tab = new TabShopNew(goods, (byte) 8, name, id, TabShopNew.NORMAL);
            // Only the event shop sends these fields. They come after the goods, one question for
            // each good.
            if (id == SHOP_ITEM_EVENT) {
                tab.setNameCmd(dis.readUTF());
                for (int i = 0; i < goods.size(); i++) {
                    String ask = dis.readUTF();
                    if (ask.length() > 0) {
                        ((Item) goods.elementAt(i)).diaHoiEvent = ask;
                    }
                }
            }
            openShop(tab, TabShopNew.NORMAL);
        } catch (Exception e) {
            fail("npcInfo", e);
        }
    }

    /** GameCanvas.shopNpc: tab, and the bag (isTypeShop bagType) beside it, over the game. */
    static void openShop(TabShopNew tab, byte bagType) {
        mVector tabs = new mVector("ReadMessenge openShop");
        tabs.addElement(tab);
        // The second tab is always the bag, with bagType choosing how it behaves there.
        tabs.addElement(new TabShopNew(Item.VecInvetoryPlayer, (byte) 0, T.tabhanhtrang, -1, bagType));
        GameCanvas.shopNpc = new TabScreenNew();
        GameCanvas.shopNpc.addMoreTab(tabs);
        GameCanvas.end_Dialog();
        GameCanvas.shopNpc.Show(GameCanvas.game);
    }

    // ------------------------------------------------------------------ players together

    /** A request in the events list (EventScreen) and its banner; one of that kind and name is replaced. */
    static void addEvent(byte kind, String name, String content) {
        // An earlier request of the same kind and name is replaced, not listed twice.
        EventScreen.vecEvent.removeElement(EventScreen.setEvent(name, kind));
        EventScreen.addEvent(new MainEvent(0, kind, name, content));
    }

    /**
     * 34: byte kind (0 private, 1 clan, 2 world), UTF speaker, UTF text. A private line goes to the
     * speaker's tab, and to the events unless the chat box is open; a clan line to the clan tab; a
     * world line to the server news, which also put it in the incoming tab.
     */
    public void chatTab(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte kind = dis.readByte();
            String who = dis.readUTF();
            String text = dis.readUTF();
            // A world line goes only to the server news.
            if (kind == 2) {
                GameCanvas.addInfoCharServer(who + ": " + text);
            } else {
                GameCanvas.msgchat.addNewChat(kind == 1 ? T.tabBangHoi : who, who + ": ", text, (byte) 0, false);
                // A private line also becomes an event, unless the chat box is open to read it.
                if (kind == 0 && GameCanvas.subDialog != GameCanvas.msgchat) {
                    addEvent(MainEvent.CHAT, who, text);
                }
            }
        } catch (Exception e) {
            fail("chatTab", e);
        }
    }

    /**
     * 35: byte type; 0 a friend request from UTF name (an event), 1 UTF name accepted yours, 3 the
     * friend list: ubyte n, n x (UTF name, byte online 1/0); a friend opens a chat tab with them.
     */
    public void Friend(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte type = dis.readByte();
            if (type == 0) {
                addEvent(MainEvent.KET_BAN, dis.readUTF(), T.loimoikb);
            } else if (type == 1) {
                GameCanvas.addInfoChar(dis.readUTF() + T.chapnhanketban);
            } else if (type == 3) {
                int n = dis.readUnsignedByte();
                mVector cmds = new mVector("ReadMessenge Friend");
                for (int i = 0; i < n; i++) {
                    final String name = dis.readUTF();
                    // An online friend is marked with "* ".
                    cmds.addElement(new iCommand((dis.readByte() == 1 ? "* " : "") + name, new IAction() {
                        public void perform() {
                            GameCanvas.msgchat.addNewChat(name, "", "", (byte) 0, true);
                            GameCanvas.start_Chat_Dialog();
                        }
                    }));
                }
                // An empty list shows a dialog instead of an empty menu.
                if (n == 0) {
                    GameCanvas.start_Ok_Dialog(T.nullFriend);
                } else {
                    GameCanvas.menu2.startAt(cmds, 2, T.listFriend, false, null);
                }
            }
        } catch (Exception e) {
            fail("Friend", e);
        }
    }

    /**
     * 36: byte type, then 0 a trade request from UTF name (an event); 1 the trade with UTF name
     * opens; 2 / 3 an item put in / taken out: byte side (0 this player's row, 1 the other's),
     * ITEM; 4 a side locked: byte side (both: the trade command comes); 5 a side confirmed: byte
     * side; 6 cancelled; 7 money offered: byte side, int coins; 8 done (16 and 3 follow); 9 the
     * other side says UTF text.
     */
    public void Buy_Sell(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte type = dis.readByte();
            Buy_Sell_Screen s = GameCanvas.buy_sell;
            if (type == 0) {
                addEvent(MainEvent.BUY_SELL, dis.readUTF(), T.loimoigiaodich);
                return;
            }
            if (type == 1) {
                // a new screen each trade: setinfoBuySell leaves the last one's confirm and commands
                s = GameCanvas.buy_sell = new Buy_Sell_Screen();
                s.setinfoBuySell(dis.readUTF());
                GameCanvas.end_Dialog();
                s.Show(GameCanvas.game);
                return;
            }
            // The other types need a trade that was opened. Without one they are ignored and their
            // fields left unread.
            if (s == null) {
                return;
            }
            switch (type) {
                case Buy_Sell_Screen.TYPE_BUY_GOIITEM:
                case Buy_Sell_Screen.TYPE_BUY_LAYITEM: {
                    byte side = dis.readByte();
                    Buy_Sell_Screen.setmItemOther(readItem(dis), type, side);
                    break;
                }
                case Buy_Sell_Screen.TYPE_BUY_KHOA:
                    // typeLock: -1 none, 0 the other side locked, 1 this side, 2 both
                    if (dis.readByte() == 1) {
                        s.typeLock = (byte) (s.typeLock >= 1 ? 2 : 0);
                    } else {
                        s.typeLock = (byte) (s.typeLock == 0 || s.typeLock == 2 ? 2 : 1);
                    }
                    if (s.typeLock == 2) {
                        // Only when both sides are locked does the trade command take the centre
                        // key.
                        s.center = s.cmdGiaodich;
                        s.setPosCmd();
                    }
                    break;
                case Buy_Sell_Screen.TYPE_BUY_GIAODICH:
                    s.typeActionBuySell = dis.readByte();
                    break;
                case 7: {
                    byte side = dis.readByte();
                    // side is 0 or 1; any other value throws and the catch drops the message.
                    s.moneyBuySell[side] = dis.readInt();
                    break;
                }
                case 9:
                    s.strchat[1] = dis.readUTF();
                    break;
                case 6:
                case 8:
                    // The game shows again only if the trade screen is the one showing.
                    if (GameCanvas.currentScreen == s) {
                        GameCanvas.game.Show();
                    }
                    GameCanvas.start_Ok_Dialog(type == 6 ? T.huygiaodich : T.giaodichthanhcong);
                    break;
            }
        } catch (Exception e) {
            fail("Buy_Sell", e);
        }
    }

    /**
     * 48: byte type; 0 a party invitation from UTF name (an event); 1 the party: ubyte n, n x (UTF
     * name, short idMap, short x, short y), the leader first (Player.party, shown on the minimap);
     * 2 out of the party: byte why (0 left, 1 removed, 2 disbanded).
     */
    public void Party(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte type = dis.readByte();
            if (type == 0) {
                addEvent(MainEvent.PARTY, dis.readUTF(), T.moivaoParty);
            } else if (type == 1) {
                MainParty p = new MainParty();
                int n = dis.readUnsignedByte();
                for (int i = 0; i < n; i++) {
                    p.vecPartys.addElement(new ObjectParty(dis.readUTF(), dis.readShort(), dis.readShort(), dis.readShort()));
                }
                // A party of none counts as no party.
                Player.party = n == 0 ? null : p;
            } else if (type == 2) {
                byte why = dis.readByte();
                Player.party = null;
                GameCanvas.addInfoChar(why == 0 ? T.roikhoinhom : why == 1 ? T.moikhoinhom : T.giaitannhom);
            }
        } catch (Exception e) {
            fail("Party", e);
        }
    }

    /**
     * 44: short n, n x PET (readPet): the pets at the pet keeper (Item.VecPetContainer, in place).
     * Sent on the map (the keeper's answer) it opens the keeper's tabs: the bag, where an egg is
     * put to hatch (Update_Pet_Container DEPOSIT_PET), and the pets, to feed one or take it along
     * (WITHDRAW_PET). An open pet info box shows its pet's new figures.
     */
    public void UpdatePetContainer(Message m) {
        try {
            DataInputStream dis = m.reader();
            // A signed count: a negative value leaves the keeper empty.
            int n = dis.readShort();
            Item.VecPetContainer.removeAllElements();
            for (int i = 0; i < n; i++) {
                PetItem p = readPet(dis);
                Item.VecPetContainer.addElement(p);
                // An open info box about this pet is rebuilt so that it shows the new figures.
                if (GameCanvas.subDialog instanceof MsgDialog && MsgDialog.pet != null && MsgDialog.pet.Id == p.Id) {
                    MsgDialog d = new MsgDialog();
                    d.setPetInfo(p, MsgDialog.isInven_Equip);
                    GameCanvas.subDialog = d;
                }
            }
            // The keeper's tabs open only over the map. Elsewhere only the list is updated.
            if (GameCanvas.currentScreen == GameCanvas.game) {
                mVector tabs = new mVector("ReadMessenge pet keeper");
                tabs.addElement(new TabShopNew(Item.VecInvetoryPlayer, (byte) 0, T.tabhanhtrang, -1,
                        TabShopNew.INVEN_AND_PET_KEEPER));
                tabs.addElement(new TabShopNew(Item.VecPetContainer, (byte) 13, T.aptrung, -1,
                        TabShopNew.INVEN_AND_PET_KEEPER));
                GameCanvas.shopNpc = new TabScreenNew();
                GameCanvas.shopNpc.selectTab = 0;
                GameCanvas.shopNpc.addMoreTab(tabs);
                GameCanvas.shopNpc.Show(GameCanvas.game);
            }
        } catch (Exception e) {
            fail("UpdatePetContainer", e);
        }
    }

    /**
     * 49: byte type (Info_Other_Player.VIEW 0, THACH_DAU 1: a duel challenger), short id, UTF name,
     * byte class, short level, int hp, int maxHp, the worn parts (readParts), the clan (readClan),
     * ubyte n, n x (byte slot, ITEM or PET (readAnyItem)): their equipment, the pet among it.
     */
    public void other_player_info(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte type = dis.readByte();
            short id = dis.readShort();
            // Made only for this view; it is not added to the map.
            Other_Players o = new Other_Players(id, (byte) 0, dis.readUTF(), 0, 0);
            o.clazz = dis.readByte();
            o.Lv = dis.readShort();
            o.hp = dis.readInt();
            o.maxHp = dis.readInt();
            setParts(o, readParts(dis));
            o.myClan = readClan(dis);
            // Cleared first so the previous character's items and pet do not remain.
            Info_Other_Player.vecEquipShow.clear();
            Info_Other_Player.showPet = null;
            int n = dis.readUnsignedByte();
            for (int i = 0; i < n; i++) {
                String slot = "" + dis.readByte();
                Item it = readAnyItem(dis);
                Info_Other_Player.vecEquipShow.put(slot, it);
                if (it instanceof PetItem) {
                    Info_Other_Player.showPet = (PetItem) it;
                }
            }
            Info_Other_Player.showObject = o;
            if (GameCanvas.info_other_player == null) {
                GameCanvas.info_other_player = new Info_Other_Player();
            }
            GameCanvas.end_Dialog();
            // init runs before Show so that the screen opens with the new character.
            GameCanvas.info_other_player.init(type);
            if (GameCanvas.currentScreen != GameCanvas.info_other_player) {
                GameCanvas.info_other_player.Show(GameCanvas.currentScreen);
            }
        } catch (Exception e) {
            fail("other_player_info", e);
        }
    }

    /**
     * 50: byte typeObject, short id, byte typeSub (the look of a head effect, MainBuff.BUFF_HEAD
     * 1..4), short seconds: it shows over the object's head for that time; the same look again
     * restarts it (MainBuff.setEffHead).
     */
    public void eff_plus_time(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte type = dis.readByte();
            MainObject o = MainObject.get_Object(dis.readShort(), type);
            byte typeSub = dis.readByte();
            short seconds = dis.readShort();
            if (o != null) {
                MainBuff.setEffHead(typeSub, seconds, o);
            }
        } catch (Exception e) {
            fail("eff_plus_time", e);
        }
    }

    /**
     * 51: byte area (0-based). The player stays where it stands, in another copy of the map: the
     * others are dropped and, as after changeMap, Ok_Change_Map asks for the objects there.
     */
    public void changeArea(Message m) {
        try {
            LoadMap.area = m.reader().readByte();
            // Only the other objects go; the player keeps its position.
            GameScreen_2.Vecplayers.removeAllElements();
            GameScreen_2.ObjFocus = null;
            // The clear dropped the worn pet, so it is put back.
            setPet(GameScreen_2.player, Item.VecEquipPlayer.get("" + MainTemplateItem.I_PET));
            PaintInfoGameScreen.setNameMap();
            GlobalService.gI().Ok_Change_Map();
        } catch (Exception e) {
            fail("changeArea", e);
        }
    }

    /**
     * 52: four quest lists in this order, each byte count then count quests: offered
     * (MainQuest.vecQuestList), in progress main, in progress sub, finished and not handed in. A
     * quest: short id, UTF name, byte isMain, byte typeQuest, short idNpcFrom, short idNpcTo, UTF
     * detail, byte count and count UTF help lines, byte count and count times (short target id,
     * short got, short total). The lists are replaced.
     */
    public void onReceiveInfoQuest(Message m) {
        try {
            DataInputStream dis = m.reader();
            // The order of the lists is fixed by the wire.
            mVector[] lists = {MainQuest.vecQuestList, MainQuest.vecQuestDoing_Main, MainQuest.vecQuestDoing_Sub,
                    MainQuest.vecQuestFinish};
            for (int l = 0; l < lists.length; l++) {
                // Each list is emptied before it is read, so an empty section clears it.
                lists[l].removeAllElements();
                int n = dis.readUnsignedByte();
                for (int i = 0; i < n; i++) {
                    MainQuest q = new MainQuest();
                    q.ID = dis.readShort();
                    q.name = dis.readUTF();
                    q.isMain = dis.readByte() == 1;
                    q.typeQuest = dis.readByte();
                    q.idNPC_From = dis.readShort();
                    q.idNPC_To = dis.readShort();
                    // The detail serves both as the short text and as the dialog text.
                    q.strShortDetail = q.strShowDialog = dis.readUTF();
                    q.mstrHelp = new String[dis.readUnsignedByte()];
                    for (int j = 0; j < q.mstrHelp.length; j++) {
                        q.mstrHelp[j] = dis.readUTF();
                    }
                    int t = dis.readUnsignedByte();
                    q.mIdQuest = new int[t];
                    q.mQuestGot = new int[t];
                    q.mtotalQuest = new int[t];
                    for (int j = 0; j < t; j++) {
                        q.mIdQuest[j] = dis.readShort();
                        q.mQuestGot[j] = dis.readShort();
                        q.mtotalQuest[j] = dis.readShort();
                    }
                    lists[l].addElement(q);
                }
            }
            // an open quest tab counts its rows again (it did when it sent the cancel)
            TabScreenNew tabs = GameCanvas.AllInfo;
            if (GameCanvas.currentScreen == tabs && tabs.selectTab < tabs.VecTabScreen.size()
                    && tabs.VecTabScreen.elementAt(tabs.selectTab) instanceof TabQuest) {
                ((TabQuest) tabs.VecTabScreen.elementAt(tabs.selectTab)).resetTab(false);
            }
        } catch (Exception e) {
            fail("onReceiveInfoQuest", e);
        }
    }

    /** 53: UTF title, UTF text (a titled text dialog). */
    public void InfoEasyFromServer(Message m) {
        try {
            DataInputStream dis = m.reader();
            String title = dis.readUTF();
            GameCanvas.start_Show_Dialog(dis.readUTF(), title);
        } catch (Exception e) {
            fail("InfoEasyFromServer", e);
        }
    }

    /** 54: ubyte n, n x ubyte players in area i: a menu of the areas, area i sends Change_Area(i). */
    public void update_Status_Area(Message m) {
        try {
            DataInputStream dis = m.reader();
            int n = dis.readUnsignedByte();
            mVector cmds = new mVector("ReadMessenge update_Status_Area");
            for (int i = 0; i < n; i++) {
                final byte area = (byte) i;
                // Areas are shown from 1, but the command sends the 0-based index.
                cmds.addElement(new iCommand(T.Area + (i + 1) + " (" + dis.readUnsignedByte() + ")", new IAction() {
                    public void perform() {
                        GlobalService.gI().Change_Area(area);
                    }
                }));
            }
            GameCanvas.menu2.startAt(cmds, 2, T.changeArea, false, null);
        } catch (Exception e) {
            fail("update_Status_Area", e);
        }
    }

    public void EffWeather(Message m) {
    }

    /** 60: short idNpc, UTF text: the NPC says it in a bubble. */
    public void chat_npc(Message m) {
        try {
            DataInputStream dis = m.reader();
            MainObject o = MainObject.get_Object(dis.readShort(), (byte) 2);
            String text = dis.readUTF();
            if (o != null) {
                o.strChatPopup = text;
            }
        } catch (Exception e) {
            fail("chat_npc", e);
        }
    }

    /**
     * 62: byte typeX2 (1 double XP on, 0 off), short minutes left (PaintInfoGameScreen.getTimex2
     * counts them down from now).
     */
    public void x2_Xp(Message m) {
        try {
            DataInputStream dis = m.reader();
            Player.typeX2 = dis.readByte();
            Player.timeX2 = dis.readShort();
            // The start is taken from the game clock, since the minutes count down from now.
            Player.timeSetX2 = GameCanvas.timeNow;
        } catch (Exception e) {
            fail("x2_Xp", e);
        }
    }

    /** 65: the chest (readItems); when not shown yet it opens beside the bag. */
    public void CharChest(Message m) {
        try {
            readItems(m.reader(), Item.VecChestPlayer);
            // If the shop is already showing, only the chest contents are refreshed.
            if (GameCanvas.currentScreen != GameCanvas.shopNpc) {
                openShop(new TabShopNew(Item.VecChestPlayer, (byte) 9, T.chest, -1, TabShopNew.NORMAL),
                        TabShopNew.INVEN_AND_CHEST);
            }
        } catch (Exception e) {
            fail("CharChest", e);
        }
    }

    // ------------------------------------------------------------------ crafting

    /** Shows a crafting tab, with the bag beside it (bagType: its TabShopNew.isTypeShop; -1 none). */
    static void showCraft(MainTabNew craft, int bagType) {
        mVector tabs = new mVector("ReadMessenge craft");
        tabs.addElement(craft);
        // A negative bagType, used by the lottery, shows the crafting tab alone.
        if (bagType >= 0) {
            tabs.addElement(new TabShopNew(Item.VecInvetoryPlayer, (byte) 0, T.tabhanhtrang, -1, (byte) bagType));
        }
        GameCanvas.end_Dialog();
        GameCanvas.shopNpc = new TabScreenNew();
        GameCanvas.shopNpc.selectTab = 0;
        GameCanvas.shopNpc.addMoreTab(tabs);
        GameCanvas.shopNpc.Show(GameCanvas.game);
    }

    /**
     * TABLE: ubyte rows, rows x (int priceCoin, int priceGem, ubyte n, n x byte material amount)
     * for tiers 0, 1, ... (TabRebuildItem.dataRebuild); the crafting screens also clear their slots.
     */
    static void readCraftTable(DataInputStream dis) throws Exception {
        DataRebuildItem[] t = new DataRebuildItem[dis.readUnsignedByte()];
        for (int i = 0; i < t.length; i++) {
            int coin = dis.readInt();
            int gem = dis.readInt();
            byte[] v = new byte[dis.readUnsignedByte()];
            dis.readFully(v);
            // A row's tier is its position, starting from 0.
            t[i] = new DataRebuildItem((byte) i, coin, gem, v);
        }
        TabRebuildItem.dataRebuild = t;
        TabRebuildItem.itemRe = null;
        TabRebuildItem.isLucky = false;
        TabRebuildItem.vecGem.removeAllElements();
        // Opening any crafting screen clears the modes left by the one before.
        MainTabNew.isTabHopNguyenLieu = TabShopNew.isTabHopNL = false;
        MainTabNew.isCreate_medal = MainTabNew.isUPgradeMedal = false;
    }

    /** ubyte n, n x int: how many of each upgrade material (idMaterial order) the bag holds. */
    static void readHeld(DataInputStream dis) throws Exception {
        int n = dis.readUnsignedByte();
        for (int i = 0; i < n; i++) {
            // numMaterialInven has to be sized by opening the screen (67 type 0) first. More
            // entries than that throws.
            TabRebuildItem.numMaterialInven[i] = dis.readInt();
        }
    }

    /**
     * 67: byte type, then
     * 0 open the upgrade screen: byte combine (1: combine materials), TABLE, ubyte n, n x short
     *   material id (slots 0..3 by TABLE amount, slot 4 the lucky material), ubyte k, k x short id
     *   of a material that combines;
     * 1 item in the slot: ITEM, held (readHeld), UTF lucky chance;
     * 2 lucky material: byte on 1/0, UTF lucky chance;
     * 3 the slot emptied;
     * 4 material to combine in the slot: ITEM, ITEM what it gives, UTF description, UTF cost;
     * 5 outcome (the bag, 16, comes first): byte 3 success / 4 failure, UTF text, UTF lucky chance
     *   after, held.
     */
    public void Rebuild_Item(Message m) {
        try {
            DataInputStream dis = m.reader();
            switch (dis.readByte()) {
                case 0: {
                    // The combine flag comes before the table on the wire, but it is applied only
                    // after the tab is built.
                    boolean combine = dis.readByte() == 1;
                    readCraftTable(dis);
                    short[] ids = new short[dis.readUnsignedByte()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = dis.readShort();
                    }
                    TabRebuildItem.idMaterial = ids;
                    // Both arrays are sized by the material list, one slot for each material.
                    TabRebuildItem.numMaterialInven = new int[ids.length];
                    TabRebuildItem.mNameMaterial = new String[ids.length];
                    short[] combines = new short[dis.readUnsignedByte()];
                    for (int i = 0; i < combines.length; i++) {
                        combines[i] = dis.readShort();
                    }
                    MainObject.idMaHopNguyenLieu = combines;
                    // the tab's constructor clears the combine flag: it is set after, then the prompt again
                    TabRebuildItem tab = new TabRebuildItem(combine ? T.hopThanh : T.dapdo, TabRebuildItem.TYPE_REBUILD);
                    MainTabNew.isTabHopNguyenLieu = TabShopNew.isTabHopNL = combine;
                    tab.init();
                    showCraft(tab, TabShopNew.INVEN_AND_REBUILD);
                    break;
                }
                case 1:
                    TabRebuildItem.itemRe = readItem(dis);
                    readHeld(dis);
                    TabRebuildItem.tilemayman = dis.readUTF();
                    break;
                case 2:
                    TabRebuildItem.isLucky = dis.readByte() == 1;
                    TabRebuildItem.tilemayman = dis.readUTF();
                    break;
                case 3:
                    TabRebuildItem.itemRe = null;
                    break;
                case 4: {
                    MainItem it = readItem(dis);
                    // The second ITEM is what the material gives, kept on the first one.
                    it.itemClone = readItem(dis);
                    it.infoHop = new String[]{dis.readUTF(), dis.readUTF()};
                    TabRebuildItem.itemRe = it;
                    break;
                }
                case 5:
                    TabRebuildItem.isNextRebuild = dis.readByte();
                    TabRebuildItem.contentShow = dis.readUTF();
                    TabRebuildItem.tilemaymanafter = dis.readUTF();
                    readHeld(dis);
                    GameCanvas.end_Dialog();
                    // 1 starts the outcome effect on the crafting screen.
                    TabRebuildItem.isBeginEff = 1;
                    break;
            }
        } catch (Exception e) {
            fail("Rebuild_Item", e);
        }
    }

    /**
     * 68: byte type; 0 a duel challenge from UTF name (an event); 1 the duel is set: short own id,
     * short the opponent's id, short seconds until it begins. The duel HUD (PaintInfoGameScreen)
     * shows both sides and the countdown; -101 starts and ends the fight.
     */
    public void Thach_Dau(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte type = dis.readByte();
            if (type == 0) {
                addEvent(MainEvent.THACH_DAU, dis.readUTF(), T.loimoithachdau);
            } else if (type == 1) {
                GameScreen_2.infoGame.idCharLoiDai1 = dis.readShort();
                GameScreen_2.infoGame.idCharLoiDai2 = dis.readShort();
                // Stored in absolute seconds: now/1000 plus the wait, for example 1000000 + 30.
                PaintInfoGameScreen.timeThachdau = mSystem.currentTimeMillis() / 1000 + dis.readShort();
                // Revive commands stay offered for the length of the duel.
                GameScreen_2.isShowHoiSinh = true;
                GameCanvas.end_Dialog();
                if (GameCanvas.currentScreen != GameCanvas.game) {
                    GameCanvas.game.Show();
                }
            }
        } catch (Exception e) {
            fail("Thach_Dau", e);
        }
    }

    /**
     * WING: UTF wing name, int price (coins), short level needed, int time, int wing kind (sent
     * back by Rebuild_Wing 1 / 3), ubyte n (<= 6), n x (short material id, short amount, int held).
     */
    static void readWing(DataInputStream dis) throws Exception {
        TabRebuildItem.nameWing = dis.readUTF();
        TabRebuildItem.priceWing = dis.readInt();
        TabRebuildItem.lvReWing = dis.readShort();
        TabRebuildItem.timeUseWing = dis.readInt();
        TabRebuildItem.isChetao = dis.readInt();
        DataRebuildItem[] d = new DataRebuildItem[dis.readUnsignedByte()];
        // Sized by this wing's list, so it always matches dataWing.
        TabRebuildItem.numWingMaterialInven = new int[d.length];
        for (int i = 0; i < d.length; i++) {
            d[i] = new DataRebuildItem(dis.readShort(), dis.readShort());
            TabRebuildItem.numWingMaterialInven[i] = dis.readInt();
        }
        TabRebuildItem.dataWing = d;
    }

    /**
     * 77: byte type, then 0 open the wing screen to make a new wing: WING; 1 a wing in the slot
     * to upgrade: ITEM, WING; 2 outcome (the bag, 16, comes first): short id of the wing made
     * (in the bag), UTF text.
     */
    public void Rebuild_Wing(Message m) {
        try {
            DataInputStream dis = m.reader();
            switch (dis.readByte()) {
                case 0:
                    TabRebuildItem.itemWing = null;
                    TabRebuildItem.resetItemReplace = false;
                    readWing(dis);
                    showCraft(new TabRebuildItem(TabRebuildItem.nameWing, TabRebuildItem.TYPE_REBUILD_WING),
                            TabShopNew.INVEN_AND_WING);
                    break;
                case 1:
                    TabRebuildItem.itemWing = readItem(dis);
                    readWing(dis);
                    break;
                case 2:
                    TabRebuildItem.idWingOk = dis.readShort();
                    TabRebuildItem.contentShow = dis.readUTF();
                    GameCanvas.end_Dialog();
                    TabRebuildItem.isBeginEff = 1;
                    break;
            }
        } catch (Exception e) {
            fail("Rebuild_Wing", e);
        }
    }

    /**
     * 69: byte type (a MainClan sub-command), then by type: 8 the icon shop that founds a clan:
     * byte shop id, ubyte n, n x (short icon id, int price in gems); 10 an invitation: UTF who
     * invites, UTF clan name (an event; accepting sends 11); 13 the member list: int clan id, ubyte
     * n, n x (UTF name, byte rank, short level, byte online 1/0); 14 a member: UTF name, byte rank,
     * short level, long coins given, int gems given; 15 the clan panel: int id, short icon, UTF
     * short name, UTF name, short level, short level tenths of %, short place, short members,
     * short max members, UTF slogan, UTF rules, UTF leader, long coins, int gems, ubyte n, n x
     * (short achievement icon, UTF name, int count); 2 a notice: UTF text; 19 a character's clan:
     * short id, CLAN; 21 the clan inventory: ITEMS.
     */
    public void Clan(Message m) {
        try {
            DataInputStream dis = m.reader();
            // mine is null when the player has no clan.
            MainClan mine = GameScreen_2.player.myClan;
            switch (dis.readByte()) {
                case MainClan.NEXT_ICON_LIST: {
                    byte shop = dis.readByte();
                    mVector icons = new mVector("ReadMessenge icons");
                    for (int i = dis.readUnsignedByte(); i > 0; i--) {
                        icons.addElement(new MainItem(dis.readShort(), dis.readInt()));
                    }
                    openShop(new TabShopNew(icons, (byte) 8, T.iconclan, shop, TabShopNew.SHOP_BANG), TabShopNew.NORMAL);
                    break;
                }
                case MainClan.INVITE_CLAN: {
                    String who = dis.readUTF();
                    addEvent(MainEvent.MOI_VAO_CLAN, who, T.loimoivaoclan + " " + dis.readUTF());
                    break;
                }
                case MainClan.MEMBER_LIST: {
                    int id = dis.readInt();
                    // Worked out once for the whole list and captured by every row.
                    final boolean leader = mine != null && mine.IdClan == id && mine.chucvu == MainClan.THU_LINH;
                    mVector rows = new mVector("ReadMessenge members");
                    for (int i = dis.readUnsignedByte(); i > 0; i--) {
                        final String name = dis.readUTF();
                        final byte rank = dis.readByte();
                        // Concatenation evaluates left to right, so the level is read after the
                        // rank and before the online byte.
                        String row = name + " - " + MainClan.getNameChucVu(rank) + ", " + T.level + dis.readShort();
                        rows.addElement(new iCommand((dis.readByte() == 1 ? "* " : "") + row, new IAction() {
                            public void perform() {
                                // The leader cannot change their own rank and gets the member info
                                // instead.
                                clanMember(name, rank, leader && !name.equals(GameScreen_2.player.name));
                            }
                        }));
                    }
                    GameCanvas.end_Dialog();
                    GameCanvas.menu2.startAt(rows, 2, T.thanhvien, false, null);
                    break;
                }
                case MainClan.MEMBER_DETAIL: {
                    String name = dis.readUTF();
                    String rank = MainClan.getNameChucVu(dis.readByte());
                    GameCanvas.start_Ok_Dialog(name + "\n" + rank + "\n" + T.level + dis.readShort() + "\n" + T.donggopclan
                            + ": " + dis.readLong() + " " + T.coin + ", " + dis.readInt() + " " + T.gem);
                    break;
                }
                case MainClan.CLAN_DETAIL: {
                    int id = dis.readInt();
                    short icon = dis.readShort();
                    String shortName = dis.readUTF();
                    // The player's own clan is updated in place; any other clan gets a new object.
                    MainClan c = mine != null && mine.IdClan == id ? mine : new MainClan(id, icon, shortName, (byte) 0);
                    c.IdIcon = icon;
                    // The arguments are read in parameter order, and the achievements follow them
                    // on the wire.
                    c.setInfoClan(dis.readUTF(), dis.readShort(), dis.readShort(), dis.readShort(), dis.readShort(),
                            dis.readShort(), dis.readUTF(), dis.readUTF(), dis.readUTF(), dis.readLong(), dis.readInt(), null);
                    c.mthanhtich = new MainThanhTichClan[dis.readUnsignedByte()];
                    for (int i = 0; i < c.mthanhtich.length; i++) {
                        c.mthanhtich[i] = new MainThanhTichClan(dis.readShort(), dis.readUTF(), dis.readInt());
                    }
                    if (GameCanvas.clan == null) {
                        GameCanvas.clan = new Clan_Screen();
                    }
                    GameCanvas.clan.setInfoClan(c, c == mine ? Clan_Screen.MY_CLAN : Clan_Screen.VIEW_CLAN);
                    if (GameCanvas.currentScreen != GameCanvas.clan) {
                        GameCanvas.clan.Show(GameCanvas.currentScreen);
                    } else {
                        GameCanvas.end_Dialog();
                    }
                    break;
                }
                case MainClan.THONG_BAO:
                    GameCanvas.start_Ok_Dialog(T.thongbao + ": " + dis.readUTF());
                    break;
                case MainClan.UPDATE_INFO_CLAN_OBJ: {
                    MainObject o = MainObject.get_Object(dis.readShort(), (byte) 0);
                    MainClan c = readClan(dis);
                    if (o != null) {
                        o.myClan = c;
                    }
                    break;
                }
                case MainClan.INVENTORY_CLAN:
                    Item.VecClanInvetory.removeAllElements();
                    readItems(dis, Item.VecClanInvetory);
                    openShop(new TabShopNew(Item.VecClanInvetory, (byte) 12, T.tabhanhtrang + " " + T.clan, -1,
                            TabShopNew.NORMAL), TabShopNew.NORMAL);
                    break;
            }
        } catch (Exception e) {
            fail("Clan", e);
        }
    }

    /** A row of the member list: the leader sets another's rank (PhongCap_Clan 4 up, 5 down); else that member's info (14). */
    static void clanMember(final String name, final byte rank, boolean setRank) {
        if (!setRank) {
            GlobalService.gI().info_Mem_Clan(MainClan.MEMBER_DETAIL, name);
            return;
        }
        mVector ranks = new mVector("ReadMessenge ranks");
        // Lists every rank from PHO_CHI_HUY down to THANH_VIEN_MOI except the member's current
        // one.
        for (int r = MainClan.PHO_CHI_HUY; r >= MainClan.THANH_VIEN_MOI; r--) {
            final byte to = (byte) r;
            if (to != rank) {
                ranks.addElement(new iCommand(MainClan.getNameChucVu(to), new IAction() {
                    public void perform() {
                        // Compared by number: a target above the current rank promotes, below it
                        // demotes.
                        GlobalService.gI().PhongCap_Clan(to > rank ? MainClan.PHONG_CAP : MainClan.HA_CAP, to, name);
                    }
                }));
            }
        }
        GameCanvas.menu2.startAt(ranks, 2, T.phonghacap, false, null);
    }

    /** 70: short idNpc, int hp, int maxHp: the NPC's hp (the focus panel shows it). */
    public void updateHpNPC(Message m) {
        try {
            DataInputStream dis = m.reader();
            MainObject o = MainObject.get_Object(dis.readShort(), (byte) 2);
            int hp = dis.readInt();
            int maxHp = dis.readInt();
            if (o != null) {
                o.hp = hp;
                o.maxHp = maxHp;
            }
        } catch (Exception e) {
            fail("updateHpNPC", e);
        }
    }

    /**
     * 73: byte type, then 0 open the level transfer screen; 1 item in a slot: byte slot (0 the item
     * giving its level, 1 the one receiving it), ITEM; 2 outcome (the bag, 16, comes first): UTF text.
     */
    public void ReplacePlusItem(Message m) {
        try {
            DataInputStream dis = m.reader();
            switch (dis.readByte()) {
                case 0:
                    TabRebuildItem.itemPlus = TabRebuildItem.itemFree = null;
                    TabRebuildItem.resetItemReplace = false;
                    showCraft(new TabRebuildItem(T.replace, TabRebuildItem.TYPE_REPLACE_PLUS), TabShopNew.INVEN_AND_REPLACE);
                    break;
                case 1:
                    // Slot 0 is the item giving its level, and any other value is the item
                    // receiving it.
                    if (dis.readByte() == 0) {
                        TabRebuildItem.itemPlus = readItem(dis);
                    } else {
                        TabRebuildItem.itemFree = readItem(dis);
                    }
                    break;
                case 2:
                    TabRebuildItem.contentShow = dis.readUTF();
                    GameCanvas.end_Dialog();
                    TabRebuildItem.isBeginEff = 1;
                    break;
            }
        } catch (Exception e) {
            fail("ReplacePlusItem", e);
        }
    }

    /**
     * 74: byte typeObject, short id, UTF text, byte typeNum (EffectNum.COLOR_OPTION: an item line
     * colour; negative: a name colour), byte colour index: the text rises over the object.
     */
    public void Num_Eff(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte type = dis.readByte();
            MainObject o = MainObject.get_Object(dis.readShort(), type);
            String text = dis.readUTF();
            byte typeNum = dis.readByte();
            byte color = dis.readByte();
            if (o != null) {
                // The text rises one body height above the object.
                GameScreen_2.addEffect(new EffectNum(text, o.x, o.y - o.hOne, typeNum, color));
            }
        } catch (Exception e) {
            fail("Num_Eff", e);
        }
    }

    /** 78: UTF text, UTF text2, byte typeBox, byte index of the item won, what the box may hold (readItems). */
    public void Open_Box(Message m) {
        try {
            DataInputStream dis = m.reader();
            String text = dis.readUTF();
            String text2 = dis.readUTF();
            byte type = dis.readByte();
            byte index = dis.readByte();
            mVector vec = new mVector("ReadMessenge Open_Box");
            readItems(dis, vec);
            MainItem[] items = new MainItem[vec.size()];
            // copyInto needs the array to have at least vec.size() slots, which it has.
            vec.copyInto(items);
            GameCanvas.start_Open_Box(text, text2, items, type, index);
        } catch (Exception e) {
            fail("Open_Box", e);
        }
    }

    /**
     * 75: byte typeObject, short id, byte typeBuff (MainBuff.EFF_BUFF_GOLD 11, _AMOR 12, _DAME 13,
     * _HUTHP 14), short seconds: an aura on the object for that time; one of that type is replaced.
     */
    public void EffFormServer(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte type = dis.readByte();
            MainObject o = MainObject.get_Object(dis.readShort(), type);
            byte typeBuff = dis.readByte();
            short seconds = dis.readShort();
            if (o != null) {
                for (int j = o.vecBuff.size() - 1; j >= 0; j--) {
                    if (((MainBuff) o.vecBuff.elementAt(j)).typeBuff == typeBuff) {
                        o.vecBuff.removeElementAt(j);
                    }
                }
                // Built with the seconds as sent; any buff of the same type was taken off first.
                o.vecBuff.addElement(new MainBuff(typeBuff, seconds));
            }
        } catch (Exception e) {
            fail("EffFormServer", e);
        }
    }

    public void newNPCInfo(Message m) {
    }

    /** -104: short icon of the clan holding the castle (-1 none), UTF its name; shown on the castle maps (83..87). */
    public void infoclanChiemthanh(Message m) {
        try {
            DataInputStream dis = m.reader();
            PaintInfoGameScreen.idicon = dis.readShort();
            PaintInfoGameScreen.nameclan = dis.readUTF();
        } catch (Exception e) {
            fail("infoclanChiemthanh", e);
        }
    }

    /** -103: short id of an escorted lady (Minuong), UTF her escort's name ("" none), UTF text (an Ok dialog). */
    public void MiNuongInfo(Message m) {
        try {
            DataInputStream dis = m.reader();
            MainObject o = MainObject.get_Object(dis.readShort(), (byte) 1);
            String owner = dis.readUTF();
            if (o instanceof MainMonster) {
                ((MainMonster) o).nameowner = owner;
            }
            GameCanvas.start_Ok_Dialog(dis.readUTF());
        } catch (Exception e) {
            fail("MiNuongInfo", e);
        }
    }

    /** The open stall of another player (StoreInfo 1) and the goods it shows, refreshed in place. */
    static TabScreenNew storeScreen;
    /**
     * Reused across messages, so an open stall tab holding it sees the refreshed goods.
     */
    static mVector vecStore = new mVector("ReadMessenge vecStore");

    /**
     * -102: byte type, short charId, then by type 0 UTF slogan: the character's stall opens, the
     * slogan over its head (isSelling), or closes (""); 1 ITEMS, each priced in its price field:
     * the goods of the stall. The player's own fill its sale list (Item.VecItemSell and
     * VecItem_Sell_in_store); another's show in its stall tab (SHOP_STORE_OTHER_PLAYER), where
     * buying sends do_Buy_Sell_Item 2.
     */
    public void StoreInfo(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte type = dis.readByte();
            short id = dis.readShort();
            MainObject o = MainObject.get_Object(id, (byte) 0);
            if (type == 0) {
                String slogan = dis.readUTF();
                // An empty slogan closes the player's stall, while another character takes the
                // empty slogan as it is.
                if (o instanceof Player && slogan.length() > 0) {
                    ((Player) o).setNameStore(slogan);
                } else if (o instanceof Player) {
                    ((Player) o).removeNameStore();
                } else if (o instanceof Other_Players) {
                    ((Other_Players) o).setNameStore(slogan);
                }
                return;
            }
            // The player's own goods fill its sale lists and open no screen.
            if (o == GameScreen_2.player) {
                readItems(dis, Item.VecItemSell);
                Item.VecItem_Sell_in_store.removeAllElements();
                for (int i = 0; i < Item.VecItemSell.size(); i++) {
                    MainItem it = (MainItem) Item.VecItemSell.elementAt(i);
                    // The price is narrowed to an int for the sale list.
                    Item.VecItem_Sell_in_store.addElement(new item_sell((short) it.Id, (int) it.priceItem, it.numPotion,
                            it.ItemCatagory));
                }
                return;
            }
            readItems(dis, vecStore);
            // A new screen is built only when this seller's stall is not already showing.
            // Otherwise vecStore was refreshed in place.
            if (GameCanvas.currentScreen != storeScreen || TabShopNew.idSeller != id) {
                TabShopNew.idSeller = id;
                mVector tabs = new mVector("ReadMessenge store");
                tabs.addElement(new TabShopNew(vecStore, (byte) 8, o == null ? T.gianHang : o.name, -1,
                        TabShopNew.SHOP_STORE_OTHER_PLAYER));
                storeScreen = GameCanvas.shopNpc = new TabScreenNew();
                storeScreen.selectTab = 0;
                storeScreen.addMoreTab(tabs);
                storeScreen.Show(GameCanvas.game);
            }
        } catch (Exception e) {
            fail("StoreInfo", e);
        }
    }

    /**
     * -101: byte state (1 the duel fight begins, 0 it is over), short id, byte typePk, short id,
     * byte typePk (the two sides take these PK flags, so they may hit each other), UTF text ("" for
     * none). When it is over the duel HUD goes.
     */
    public void ThachDau(Message m) {
        try {
            DataInputStream dis = m.reader();
            boolean on = dis.readByte() == 1;
            // Both sides are always sent. The flags are read even when a character is not on the
            // map.
            for (int i = 0; i < 2; i++) {
                MainObject o = MainObject.get_Object(dis.readShort(), (byte) 0);
                byte pk = dis.readByte();
                if (o != null) {
                    o.typePk = pk;
                }
            }
            String text = dis.readUTF();
            // Ending the duel clears the revive commands, both duel ids and the countdown.
            if (!on) {
                GameScreen_2.isShowHoiSinh = false;
                GameScreen_2.infoGame.idCharLoiDai1 = GameScreen_2.infoGame.idCharLoiDai2 = -1;
                PaintInfoGameScreen.timeThachdau = 0;
            }
            if (text.length() > 0) {
                GameCanvas.addInfoChar(text);
            }
        } catch (Exception e) {
            fail("ThachDau", e);
        }
    }

    /**
     * -100: byte type, then 0 open a gem screen: byte mode (TabRebuildItem.TYPE_KHAM_NGOC socket,
     * TYPE_GHEP_NGOC combine five gems, TYPE_DUC_LO drill a hole), TABLE; 1 outcome (the bag, 16,
     * comes first): byte 3 success / 4 failure, UTF text, ITEM the item worked on or the gem made.
     */
    public void khamNgoc(Message m) {
        try {
            DataInputStream dis = m.reader();
            switch (dis.readByte()) {
                case 0: {
                    byte mode = dis.readByte();
                    readCraftTable(dis);
                    String name = mode == TabRebuildItem.TYPE_GHEP_NGOC ? T.hopngoc
                            : mode == TabRebuildItem.TYPE_DUC_LO ? T.DucLo : T.khamNgoc;
                    int bag = mode == TabRebuildItem.TYPE_GHEP_NGOC ? TabShopNew.SHOP_GHEP_NGOC
                            : mode == TabRebuildItem.TYPE_DUC_LO ? TabShopNew.SHOP_DUC_LO : TabShopNew.SHOP_KHAM_NGOC;
                    showCraft(new TabRebuildItem(name, mode), bag);
                    break;
                }
                case 1:
                    readCraftOutcome(dis);
                    break;
            }
        } catch (Exception e) {
            fail("khamNgoc", e);
        }
    }

    /** A gem or synthesis outcome: byte next, UTF text, ITEM the result; the rebuild screen plays it. */
    static void readCraftOutcome(DataInputStream dis) throws Exception {
        TabRebuildItem.isNextRebuild = dis.readByte();
        TabRebuildItem.contentShow = dis.readUTF();
        TabRebuildItem.itemRe = readItem(dis);
        TabRebuildItem.vecGem.removeAllElements();
        GameCanvas.end_Dialog();
        TabRebuildItem.isBeginEff = 1;
    }

    /**
     * -98: byte type: 0 boarded, short seconds of the crossing follow: the ship sails off with the
     * player (PaintInfoGameScreen.paintShip), then ShipScr counts down and asks useShip to land,
     * which the server answers with a changeMap (12); 1 the speed-up is granted (ShipScr.isSpeed).
     */
    public void useShip(Message m) {
        try {
            DataInputStream dis = m.reader();
            if (dis.readByte() == 0) {
                // The crossing time is handed to ShipScr before the ship starts moving.
                ShipScr.gI().setShipScr(dis.readShort());
                GameScreen_2.infoGame.isShipMove = true;
            } else {
                ShipScr.gI().isSpeed = true;
            }
        } catch (Exception e) {
            fail("useShip", e);
        }
    }

    /**
     * -97: short charId, byte typeMount (-1 on foot, else MountTemplate.NGUA_*), short
     * idImageMount (its sheet, ObjectData.TYPE_MOUNT), byte speed (pixels a step added, kept in
     * MountTemplate.speed[typeMount]).
     */
    public void useMount(Message m) {
        try {
            DataInputStream dis = m.reader();
            MainObject o = MainObject.get_Object(dis.readShort(), (byte) 0);
            byte type = dis.readByte();
            short image = dis.readShort();
            byte speed = dis.readByte();
            // Made on first use, large enough for every mount type up to NGUA_DEN.
            if (MountTemplate.speed == null) {
                MountTemplate.speed = new byte[MountTemplate.NGUA_DEN + 1];
            }
            // -1 (on foot) or an out-of-range type stores no speed, but the character still takes
            // the type.
            if (type >= 0 && type < MountTemplate.speed.length) {
                MountTemplate.speed[type] = speed;
            }
            if (o != null) {
                o.typeMount = type;
                o.idImageMount = image;
            }
        } catch (Exception e) {
            fail("useMount", e);
        }
    }

    /**
     * 85: short monster id, HITS on players: the monster bursts where it stands
     * (EffectEnd.END_EFF_DETONATE) and dies; the players caught take the damage.
     */
    public void monsterDetonate(Message m) {
        try {
            DataInputStream dis = m.reader();
            MainObject o = MainObject.get_Object(dis.readShort(), (byte) 1);
            // The hits are applied even when the monster is absent or already dead.
            readHits(dis, (byte) 0, EffectNum.COLOR_EFF_MON_FIRE);
            if (o instanceof MainMonster && o.Action != 4) {
                GameScreen_2.addEffectEndKill(EffectEnd.END_EFF_DETONATE, o.x, o.y - o.hOne / 2);
                o.hp = 0;
                ((MainMonster) o).startDeadFly(0, -1, 10, 9);
            }
        } catch (Exception e) {
            fail("monsterDetonate", e);
        }
    }

    /**
     * -94: ubyte n, n x (byte flag colour, byte houses it holds, short its players) of the
     * battlefield's sides (PaintInfoGameScreen.setSttArena; -1 leaves that count as it is).
     */
    public void UpdateInfoArena(Message m) {
        try {
            DataInputStream dis = m.reader();
            for (int n = dis.readUnsignedByte(); n > 0; n--) {
                // Java evaluates the arguments in wire order: colour, houses, players.
                GameScreen_2.infoGame.setSttArena(dis.readByte(), dis.readByte(), dis.readShort());
            }
        } catch (Exception e) {
            fail("UpdateInfoArena", e);
        }
    }

    /**
     * -53: byte type: 0 the top-up form: short card type, UTF title, ubyte n, n x UTF field label
     * (an InputDialog; its command sends nap_tien(card type, the fields)); 1 the outcome: UTF text.
     */
    public void nap_tien(Message m) {
        try {
            DataInputStream dis = m.reader();
            if (dis.readByte() == 0) {
                short type = dis.readShort();
                String title = dis.readUTF();
                String[] labels = new String[dis.readUnsignedByte()];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = dis.readUTF();
                }
                InputDialog d = new InputDialog();
                // The card type goes with the form, so the command can send it back with the
                // fields.
                d.setinfo(labels, new iCommand(T.naptien, 0), type, (short) -1, title);
                GameCanvas.currentDialog = d;
            } else {
                GameCanvas.end_Dialog();
                GameCanvas.start_Ok_Dialog(dis.readUTF());
            }
        } catch (Exception e) {
            fail("nap_tien", e);
        }
    }

    /** -50: short idNpc, short id of its big avatar (an ObjectData.TYPE_NPC image). */
    public void npcBig(Message m) {
        try {
            DataInputStream dis = m.reader();
            MainObject o = MainObject.get_Object(dis.readShort(), (byte) 2);
            short big = dis.readShort();
            if (o != null) {
                o.IdBigAvatar = big;
            }
        } catch (Exception e) {
            fail("npcBig", e);
        }
    }

    public void useItemArena(Message m) {
    }

    /**
     * -91: byte type, then 0 open the lottery: ITEMS the rewards to choose from; 1 drawing: byte
     * slot 0..4 the chosen reward goes under; 2 outcome of the glass picked: byte slot the reward
     * is under, byte win 1/0, UTF text; 6 answer to the others action on an item: UTF text.
     */
    public void receiveLotteryReward(Message m) {
        try {
            DataInputStream dis = m.reader();
            switch (dis.readByte()) {
                case 0: {
                    mVector rewards = new mVector("ReadMessenge lottery");
                    readItems(dis, rewards);
                    showCraft(new TabLottery(T.moly, rewards, TabLottery.SECTION_CHOOSE_REWARD), -1);
                    break;
                }
                case 1:
                    // Marks the slot the reward goes under and starts the drawing.
                    TabLottery.setLuckyNumber(dis.readByte());
                    TabLottery.isReady = false;
                    TabLottery.changeSection(TabLottery.SECTION_LOTTERY_DRAWING);
                    break;
                case 2: {
                    byte slot = dis.readByte();
                    TabLottery.isWin = dis.readByte() == 1;
                    TabLottery.setLuckyNumber(slot);
                    GameCanvas.addInfoChar(dis.readUTF());
                    break;
                }
                case 6:
                    GameCanvas.start_Ok_Dialog(dis.readUTF());
                    break;
            }
        } catch (Exception e) {
            fail("receiveLotteryReward", e);
        }
    }

    /**
     * -106: short id, UTF name, short image, UTF content, byte typeMaterial, int value, byte
     * colorName, byte canSell, byte canTrade: the template Item.getMaterial gives.
     */
    public void Material_Template(Message m) {
        try {
            DataInputStream dis = m.reader();
            short id = dis.readShort();
            String name = dis.readUTF();
            short image = dis.readShort();
            String content = dis.readUTF();
            byte typeMaterial = dis.readByte();
            int value = dis.readInt();
            byte color = dis.readByte();
            byte canSell = dis.readByte();
            // A template has price 0, count 1 and category 7. canTrade is the last field, read in
            // the call.
            MainItem t = MainItem.MainItem_Material(id, name, image, 7, 0, (byte) 0, content, value, typeMaterial,
                    (short) 1, canSell, dis.readByte());
            t.setColorName(color);
            MainTemplateItem.hashMaterialTem.put(id + "", t);
        } catch (Exception e) {
            fail("Material_Template", e);
        }
    }

    /**
     * -105: byte type, then 0 open: byte mode (0 material synthesis, 1 make a medal, 2 upgrade a
     * medal), TABLE; 1 slots: byte has 1/0, [ITEM shown in the centre], ubyte n (<= 5), n x (short
     * material id, UTF amount, byte enough 1/0); 2 outcome (the bag, 16, comes first): byte 3
     * success / 4 failure, UTF text, ITEM what was made.
     */
    public void onHopRac(Message m) {
        try {
            DataInputStream dis = m.reader();
            switch (dis.readByte()) {
                case 0: {
                    byte mode = dis.readByte();
                    readCraftTable(dis);
                    MainTabNew.isCreate_medal = mode == 1;
                    MainTabNew.isUPgradeMedal = mode == 2;
                    showCraft(new TabRebuildItem(T.hoprac, TabRebuildItem.TYPE_ANY), mode == 0 ? TabShopNew.SHOP_ANY_NGUYEN_LIEU
                            : mode == 1 ? TabShopNew.SHOP_HOP_AN : TabShopNew.SHOP_NANG_CAP_MEDEL);
                    break;
                }
                case 1: {
                    // 0 empties the centre slot; with 1 an ITEM follows.
                    TabRebuildItem.itemRe = dis.readByte() == 1 ? readItem(dis) : null;
                    TabRebuildItem.vecGem.removeAllElements();
                    int n = dis.readUnsignedByte();
                    for (int i = 0; i < n; i++) {
                        MainItem it = new MainItem();
                        it.Id = dis.readShort();
                        it.ItemCatagory = 7;
                        TabRebuildItem.addGem(it);
                        // numofGem and numColor are indexed by i, so more materials than they hold
                        // would throw.
                        TabRebuildItem.numofGem[i] = dis.readUTF();
                        TabRebuildItem.numColor[i] = dis.readByte();
                    }
                    break;
                }
                case 2:
                    readCraftOutcome(dis);
                    break;
            }
        } catch (Exception e) {
            fail("onHopRac", e);
        }
    }

    /**
     * -108: byte reset (1: Player.resetCoolDown, the attack skills are ready at once), int
     * timeCombo ms (while above 0 it is every skill's delay, LvSkill.getdelay; 0 ends it).
     */
    public void onFillRec_Time(Message m) {
        try {
            DataInputStream dis = m.reader();
            if (dis.readByte() == 1) {
                // Runs before timeCombo is read, so the reset and the new combo time come from the
                // same message.
                GameScreen_2.player.resetCoolDown();
            }
            GameScreen_2.player.timeCombo = dis.readInt();
        } catch (Exception e) {
            fail("onFillRec_Time", e);
        }
    }

    /**
     * -110: UTF name, short level, UTF experience, ubyte n, n x UTF line, ubyte k, k x (byte slot,
     * ITEM): the ridden mount's panel (GameCanvas.showMount), shown over the current screen.
     */
    public void onInfoMount(Message m) {
        try {
            DataInputStream dis = m.reader();
            // Made once and reused for later mount panels.
            if (GameCanvas.showMount == null) {
                GameCanvas.showMount = new infoShow();
            }
            infoShow s = GameCanvas.showMount;
            s.nameshow = dis.readUTF();
            s.lv = dis.readShort();
            s.exp = dis.readUTF();
            s.info = new String[dis.readUnsignedByte()];
            for (int i = 0; i < s.info.length; i++) {
                s.info[i] = dis.readUTF();
            }
            infoShow.vecEquipShow.clear();
            int n = dis.readUnsignedByte();
            for (int i = 0; i < n; i++) {
                String slot = "" + dis.readByte();
                infoShow.vecEquipShow.put(slot, readItem(dis));
            }
            // init runs before Show, so the panel opens with the new contents.
            s.init(infoShow.VIEW);
            s.Show(GameCanvas.currentScreen);
        } catch (Exception e) {
            fail("onInfoMount", e);
        }
    }

    /**
     * -31: short idNpc, short type, UTF title, byte count, count UTF field labels; the form's
     * fields go back with sendMoreServerInfo(idNpc, type, texts).
     */
    public void Dialog_More_server(Message m) {
        try {
            DataInputStream dis = m.reader();
            short idNpc = dis.readShort();
            short type = dis.readShort();
            String title = dis.readUTF();
            String[] labels = new String[dis.readUnsignedByte()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = dis.readUTF();
            }
            // The labels go to the form, and its fields are later sent back with idNpc and type.
            GameCanvas.start_More_Input_Dialog(labels, new iCommand(T.xacnhan, 1), type, idNpc, title);
        } catch (Exception e) {
            fail("Dialog_More_server", e);
        }
    }
}
