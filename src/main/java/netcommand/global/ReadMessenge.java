package netcommand.global;

import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.CatalogyMonster;
import GameObjects.Item;
import GameObjects.MainClan;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.MainMonster;
import GameObjects.MainObject;
import GameObjects.NPCserver;
import GameObjects.ObjectData;
import GameObjects.Other_Players;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.List_Server;
import GameScreen.LoadMapScreen;
import GameScreen.LoginScreen;
import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.SelectCharScreen;

import BraviVik.IAction;
import BraviVik.iCommand;

import Main.GameCanvas;
import Main.ImageEffect;
import Main.ImageEffectAuto;

import Model.MainTemplateItem;
import Model.T;

import Skill.LvSkill;
import Skill.MainListSkill;
import Skill.Skill_2;

import com.oblano.TemMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import net.Message;

/**
 * Reads each server-to-client message routed by GlobalMessageHandler. Every field is read by
 * position through m.reader(), in the order the server writes it: the layout of a command is
 * decided here (see the protocol table of DESIGN.md).
 */
public class ReadMessenge {

    /** Shop id (npcInfo, buy_item) of the event shop, whose buy command reads nameCmdBuy. */
    public static final byte SHOP_ITEM_EVENT = 99;

    /** Worn parts sent per character, indexed by MainTemplateItem.I_* (0 .. I_HAIR). */
    static final int NUM_PARTS = MainTemplateItem.I_HAIR + 1;

    // ------------------------------------------------------------------ shared field groups

    /** NUM_PARTS bytes: the part id worn in each equipment slot, -1 for none. */
    static byte[] readParts(DataInputStream dis) throws Exception {
        byte[] parts = new byte[NUM_PARTS];
        dis.readFully(parts);
        return parts;
    }

    /** The same rule as Other_Players.setWearingEquip, for any character (the player too). */
    static void setParts(MainObject o, byte[] e) {
        o.weapon = e[MainTemplateItem.I_VUKHI] < 0 ? -1 : e[MainTemplateItem.I_VUKHI];
        o.body = e[MainTemplateItem.I_AO] < 0 ? o.clazz : e[MainTemplateItem.I_AO];
        o.hat = e[MainTemplateItem.I_NON] < 0 ? -1 : e[MainTemplateItem.I_NON];
        o.leg = e[MainTemplateItem.I_QUAN] < 0 ? o.clazz : e[MainTemplateItem.I_QUAN];
        o.wing = e[MainTemplateItem.I_CANH] < 0 ? -1 : e[MainTemplateItem.I_CANH];
        o.head = e[MainTemplateItem.I_HEAD];
        o.eye = o.EyeMain = e[MainTemplateItem.I_EYE];
        o.hair = e[MainTemplateItem.I_HAIR];
    }

    /** byte hasClan; when 1: int id, short icon, UTF short name, byte rank. */
    static MainClan readClan(DataInputStream dis) throws Exception {
        if (dis.readByte() == 0) {
            return null;
        }
        int id = dis.readInt();
        short icon = dis.readShort();
        String shortName = dis.readUTF();
        return new MainClan(id, icon, shortName, dis.readByte());
    }

    /** byte count, then per stat byte id and int value. */
    static MainInfoItem[] readInfo(DataInputStream dis) throws Exception {
        MainInfoItem[] info = new MainInfoItem[dis.readUnsignedByte()];
        for (int i = 0; i < info.length; i++) {
            info[i] = new MainInfoItem(dis.readByte(), dis.readInt());
        }
        return info;
    }

    /**
     * One item: byte ItemCatagory, then by category
     * 3 equipment: short id, UTF name, short image, byte tier, byte colorName, byte class,
     *   byte slot (type_Only_Item), short idTem, short lv, long price, byte priceType,
     *   byte canSell, byte canTrade, int timeUse, byte isLock, info (readInfo);
     * 4 potion: short id, short image, UTF name, UTF content, short count, byte typePotion,
     *   long price, byte priceType, byte canSell, byte canTrade;
     * 5 quest item: short id, UTF name, UTF content, short count, byte canSell, byte canTrade;
     * 7 material: short id, short image, UTF name, UTF content, short count, byte typeMaterial,
     *   int value, long price, byte priceType, byte canSell, byte canTrade.
     * Any other category cannot be skipped and throws.
     */
    static MainItem readItem(DataInputStream dis) throws Exception {
        int cat = dis.readByte();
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
                return MainItem.MainItem_Item(id, name, image, tier, color, clazz, cat, readInfo(dis), slot,
                        false, idTem, price, lv, canSell, canTrade, timeUse, priceType, isLock);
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
                return new MainItem(id, image, name, content, num, cat, price, type, priceType, canSell, dis.readByte());
            }
            case 5: {
                short id = dis.readShort();
                String name = dis.readUTF();
                String content = dis.readUTF();
                short num = dis.readShort();
                byte canSell = dis.readByte();
                return new MainItem(id, name, num, content, canSell, dis.readByte());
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
        throw new Exception("item category " + cat);
    }

    /** short count, then count items (readItem), into vec in place: tabs hold the vector. */
    static void readItems(DataInputStream dis, mVector vec) throws Exception {
        int n = dis.readShort();
        vec.removeAllElements();
        for (int i = 0; i < n; i++) {
            vec.addElement(readItem(dis));
        }
    }

    static void fail(String where, Exception e) {
        mSystem.println("ReadMessenge." + where + ": " + e.toString());
    }

    // ------------------------------------------------------------------ start and account

    /** 1: no fields. The character list (13) follows. */
    public void Login_Ok(Message m) {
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
            GameCanvas.timenextLogin = mSystem.currentTimeMillis() + dis.readInt() * 1000L;
            String info = dis.readUTF();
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
            dis.readFully(new byte[dis.readInt()]);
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
            final short idNpc = dis.readShort();
            final byte idMenu = dis.readByte();
            String text = dis.readUTF();
            int n = dis.readUnsignedByte();
            if (n == 0) {
                GameCanvas.start_Ok_Dialog(text);
                return;
            }
            mVector cmds = new mVector("ReadMessenge Dialog_server");
            for (int i = 0; i < n; i++) {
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
            final short idNpc = dis.readShort();
            final byte idMenu = dis.readByte();
            String title = dis.readUTF();
            int n = dis.readUnsignedByte();
            mVector cmds = new mVector("ReadMessenge Dynamic_Menu");
            for (int i = 0; i < n; i++) {
                final byte index = (byte) i;
                cmds.addElement(new iCommand(dis.readUTF(), new IAction() {
                    public void perform() {
                        GlobalService.gI().Dynamic_Menu(idNpc, idMenu, index);
                    }
                }));
            }
            GameCanvas.end_Dialog();
            GameCanvas.menu2.startAt_Sv(cmds, 2, title, false, null);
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
                Other_Players o = new Other_Players(id, (byte) 0, dis.readUTF(), 0, 0);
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
            boolean isNew = p == null || p.ID != id;
            if (isNew) {
                if (p != null) {
                    GameScreen_2.Vecplayers.removeElement(p);
                }
                p = new Player(id, (byte) 0, name, p == null ? 0 : p.x, p == null ? 0 : p.y);
            }
            p.name = name;
            p.clazz = dis.readByte();
            p.Lv = dis.readShort();
            p.phantramLv = dis.readShort();
            p.hp = dis.readInt();
            p.maxHp = dis.readInt();
            p.mp = dis.readInt();
            p.maxMp = dis.readInt();
            p.coin = dis.readLong();
            Player.diemTiemNang = dis.readShort();
            Player.diemKyNang = dis.readShort();
            for (int j = 0; j < 2; j++) {
                for (int i = 0; i < 4; i++) {
                    Player.mTiemnang[j][i] = dis.readShort();
                }
            }
            p.typePk = dis.readByte();
            p.mInfoChar = readInfo(dis);
            p.myClan = readClan(dis);
            if (isNew) {
                // The tabs read GameScreen_2.player's stats, so they are built once these are in.
                GameScreen_2.player = p;
                p.init();
            }
            SelectCharScreen.isSelectOk = true;
        } catch (Exception e) {
            fail("mainCharInfo", e);
        }
    }

    /**
     * 12: short idMap, byte typeMap, byte area, short x, short y (the player), short length, the
     * map data (LoadMap.loadMap). Objects of the old map are dropped, the client answers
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
            byte[] data = new byte[dis.readUnsignedShort()];
            dis.readFully(data);
            GameCanvas.loadmap.loadMap(idMap, typeMap, area, data);
            GameScreen_2.Vecplayers.removeAllElements();
            GameScreen_2.ObjFocus = null;
            Player p = GameScreen_2.player;
            p.resetAction();
            p.posTransRoad = null;
            p.x = p.toX = p.xStand = p.xStopMove = x;
            p.y = p.toY = p.yStand = p.yStopMove = y;
            p.vx = p.vy = 0;
            p.doResetLastXY();
            int xLimit = Math.max(0, GameCanvas.loadmap.maxWMap - GameCanvas.w);
            int yLimit = Math.max(0, GameCanvas.loadmap.maxHMap - GameCanvas.h);
            MainScreen.cameraMain.setAll(xLimit, yLimit, Math.max(0, Math.min(x - GameCanvas.hw, xLimit)),
                    Math.max(0, Math.min(y - GameCanvas.hh, yLimit)));
            PaintInfoGameScreen.setNameMap();
            // select_char's wait dialog has no close command: the map ends it.
            GameCanvas.end_Dialog();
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
     * byte slot and the item (readItem). The items come only for the player: they fill
     * Item.VecEquipPlayer by slot.
     */
    public void charWearing(Message m) {
        try {
            DataInputStream dis = m.reader();
            MainObject o = MainObject.get_Object(dis.readShort(), (byte) 0);
            byte[] parts = readParts(dis);
            if (o != null) {
                setParts(o, parts);
            }
            int n = dis.readUnsignedByte();
            if (o == GameScreen_2.player) {
                Item.VecEquipPlayer.clear();
            }
            for (int i = 0; i < n; i++) {
                String slot = "" + dis.readByte();
                MainItem it = readItem(dis);
                if (o == GameScreen_2.player) {
                    Item.VecEquipPlayer.put(slot, it);
                }
            }
        } catch (Exception e) {
            fail("charWearing", e);
        }
    }

    /** 16: the whole bag as a list of items (readItems). */
    public void charInventory(Message m) {
        try {
            readItems(m.reader(), Item.VecInvetoryPlayer);
            Player.isFullInven = Item.VecInvetoryPlayer.size() >= Player.maxInven;
        } catch (Exception e) {
            fail("charInventory", e);
        }
    }

    /**
     * 55: byte record id, short length, the record (length 0: none stored). Record 1 is the help
     * step, record 2 the begin mark; no begin mark means a new player.
     */
    public void Save_RMS_Server(Message m) {
        try {
            DataInputStream dis = m.reader();
            byte id = dis.readByte();
            byte[] data = new byte[dis.readUnsignedShort()];
            dis.readFully(data);
            if (data.length == 0) {
                data = null;
            }
            if (id == 1) {
                GameScreen_2.help.LoadStep(data);
            } else if (id == 2) {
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
            o.x = o.toX = dis.readShort();
            o.y = o.toY = dis.readShort();
            o.hp = dis.readInt();
            o.maxHp = dis.readInt();
            o.typePk = dis.readByte();
            setParts(o, readParts(dis));
            o.myClan = readClan(dis);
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
            if (o != null && o != GameScreen_2.player) {
                o.toX = x;
                o.toY = y;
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
            o.isRemove = true;
        }
    }

    /** 27: short id of the speaker, UTF text: a bubble over them and a line in the chat tab. */
    public void chatPopup(Message m) {
        try {
            DataInputStream dis = m.reader();
            MainObject o = MainObject.get_Object(dis.readShort(), (byte) 0);
            String text = dis.readUTF();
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
                percent[i] = dis.readByte() == 1;
                color[i] = dis.readByte();
            }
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
                    o = MainObject.get_Object(id, (byte) 1);
                }
                int hp = dis.readInt();
                int maxHp = dis.readInt();
                short respawn = dis.readShort();
                if (o != null) {
                    o.hp = hp;
                    o.maxHp = maxHp;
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
            MainObject o = MainObject.get_Object(id, (byte) 2);
            NPCserver npc;
            if (o instanceof NPCserver) {
                npc = (NPCserver) o;
                npc.setInfo(id, x, y, dx, dy, nFrame, talk, name, xBlock, yBlock, wBlock, hBlock, parts, img, frames);
            } else {
                npc = new NPCserver(id, x, y, dx, dy, nFrame, talk, name, xBlock, yBlock, wBlock, hBlock, parts, img, frames);
                npc.ID = id;
                npc.typeObject = 2;
                GameScreen_2.addPlayer(npc);
            }
            npc.isPerson = dis.readByte();
            npc.infoObject = dis.readUTF();
        } catch (Exception e) {
            fail("npcServer", e);
        }
    }

    // ------------------------------------------------------------------ not read yet

    public void monsterFire(Message m) {
    }

    public void firePK(Message m) {
    }

    public void dieMonster(Message m) {
    }

    public void ItemDrop(Message m) {
    }

    public void GetItemMap(Message m) {
    }

    public void Item_More_Info(Message m) {
    }

    public void onUpSkill(Message m) {
    }

    public void npcInfo(Message m) {
    }

    public void fireMonster(Message m) {
    }

    public void chatTab(Message m) {
    }

    public void Friend(Message m) {
    }

    public void Buy_Sell(Message m) {
    }

    public void Party(Message m) {
    }

    public void Set_XP(Message m) {
    }

    public void use_Potion(Message m) {
    }

    public void Level_Up(Message m) {
    }

    public void UpdatePetContainer(Message m) {
    }

    public void other_player_info(Message m) {
    }

    public void eff_plus_time(Message m) {
    }

    public void changeArea(Message m) {
    }

    public void onReceiveInfoQuest(Message m) {
    }

    public void InfoEasyFromServer(Message m) {
    }

    public void Buff(Message m) {
    }

    public void update_Status_Area(Message m) {
    }

    public void diePlayer(Message m) {
    }

    public void pk(Message m) {
    }

    public void EffWeather(Message m) {
    }

    public void chat_npc(Message m) {
    }

    public void x2_Xp(Message m) {
    }

    public void CharChest(Message m) {
    }

    public void Rebuild_Item(Message m) {
    }

    public void Thach_Dau(Message m) {
    }

    public void Rebuild_Wing(Message m) {
    }

    public void Clan(Message m) {
    }

    public void updateHpNPC(Message m) {
    }

    public void ReplacePlusItem(Message m) {
    }

    public void Num_Eff(Message m) {
    }

    public void Open_Box(Message m) {
    }

    public void EffFormServer(Message m) {
    }

    public void newNPCInfo(Message m) {
    }

    public void List_Pk(Message m) {
    }

    public void suckhoe(Message m) {
    }

    public void infoclanChiemthanh(Message m) {
    }

    public void MiNuongInfo(Message m) {
    }

    public void StoreInfo(Message m) {
    }

    public void ThachDau(Message m) {
    }

    public void khamNgoc(Message m) {
    }

    public void useShip(Message m) {
    }

    public void useMount(Message m) {
    }

    public void petAttack(Message m) {
    }

    public void monsterSkillInfo(Message m) {
    }

    public void monsterDetonate(Message m) {
    }

    public void updateMarkKiller(Message m) {
    }

    public void UpdateInfoArena(Message m) {
    }

    public void nap_tien(Message m) {
    }

    public void npcBig(Message m) {
    }

    public void useItemArena(Message m) {
    }

    public void receiveLotteryReward(Message m) {
    }

    public void Material_Template(Message m) {
    }

    public void onHopRac(Message m) {
    }

    public void onFillRec_Time(Message m) {
    }

    public void onInfoMount(Message m) {
    }

    public void Dialog_More_server(Message m) {
    }
}
