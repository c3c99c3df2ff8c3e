/*
 * Builds and sends the client's outgoing game requests. Each public method calls init with a fixed
 * command code, writes that command's fields through m.writer() in a fixed order and width, then
 * calls send(). A shared instance comes from gI(), and all payloads go through the message m
 * inherited from Cmd_Message, so one request's init, writes and send belong together in sequence.
 * Write exceptions are caught and dropped, and in most methods send() still runs afterwards with
 * whatever was written. A few methods also change client state around the send, such as login's
 * wait dialog, the tutorial steps after quest, the local chat echo and the hot-key history.
 */
package netcommand.global;

import CLib.TField;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainObject;
import GameObjects.Object_Effect_Skill;
import GameObjects.item_sell;

import GameScreen.GameScreen_2;
import GameScreen.LoginScreen;
import GameScreen.PaintInfoGameScreen;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

import Skill.ListSkill;

import netcommand.Cmd_Message;

public class GlobalService extends Cmd_Message {

    /**
     * Holds the object that gI() hands out; it stays null until the first gI() call.
     */
    protected static GlobalService instance;

    long timeCheck;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GlobalService gI() {
        if (instance == null) {
            instance = new GlobalService();
        }
        return instance;
    }

    /**
     * Sends the login request under code 1 with credentials plus device, display and layout
     * details, then opens a wait dialog. A has of -1 picks the logging-in text and stamps
     * GameCanvas.countLogin with the current time. Any other value picks the reconnecting text and
     * leaves countLogin alone. For example, has = -1 shows T.dangdangnhap, while has = 5 shows
     * T.dangketnoilai.
     */
    public void login(String userName, String passWord, String deviceName, String PhoneModel, String Date, String platformName, int has, byte RemainingSpace) {
        init((byte) 1);
        try {
            m.writer().writeUTF(userName);
            m.writer().writeUTF(passWord);
            m.writer().writeUTF(deviceName);
            m.writer().writeUTF(PhoneModel);
            m.writer().writeUTF(Date);
            m.writer().writeUTF(platformName);
            m.writer().writeByte(mGraphics.zoomLevel);//Zoom
            m.writer().writeByte(GameCanvas.device);
            m.writer().writeInt(has);
            m.writer().writeByte(RemainingSpace);
            // Booleans go out as one byte each, 1 for true and 0 for false, here for the qwerty
            // keyboard flag and two lines below for the low-graphics flag.
            m.writer().writeByte((byte) (TField.isQwerty ? 1 : 0));
            m.writer().writeByte(GameCanvas.IndexRes);
            m.writer().writeByte(LoginScreen.indexInfoLogin);
            m.writer().writeByte(GameCanvas.lowGraphic ? 1 : 0);
            // IndexCharPar goes out as a short in this layout, while UpdateData sends the same
            // field as a single byte.
            m.writer().writeShort(GameCanvas.IndexCharPar);
            m.writer().writeUTF(GameCanvas.stringPackageName);
            // The three GlobalLogicHandler resets run only after every field has been written. If
            // an earlier write throws, they are skipped, but send() below still runs.
            GlobalLogicHandler.isDisConect = false;
            GlobalLogicHandler.timeReconnect = 0;
            GlobalLogicHandler.isMelogin = false;
        } catch (Exception e) {
        }
        send();

        if (has == -1) {
            GameCanvas.start_Wait_Dialog(T.dangdangnhap, new iCommand(T.close, 7));
            GameCanvas.countLogin = mSystem.currentTimeMillis();
        } else {
            GameCanvas.start_Wait_Dialog(T.dangketnoilai, new iCommand(T.close, 7));
        }
    }

    public void infoTranpost() {

    }

    /**
     * Sends the target position as two shorts, x first and then y, so each coordinate must fit in
     * a signed 16-bit value.
     */
    public void player_move(short tox, short toy) {

        init((byte) 4);
        try {
            m.writer().writeShort(tox);
            m.writer().writeShort(toy);
        } catch (Exception e) {
        }
        send();
    }

    /**
     * Sends one short object id. new_npc_info and monster_info use the same single-short layout
     * under codes -44 and 7.
     */
    public void char_info(short id_object) {
        init((byte) 5);
        try {
            m.writer().writeShort(id_object);
        } catch (Exception e) {
        }
        send();
    }

    /**
     * Field order for code -93 is the index byte, the id string and then the mod byte. Reordering
     * them changes the bytes sent.
     */
    public void requestInapPurchare(byte index, String id, byte mod) {
        init((byte) -93);
        try {

            m.writer().writeByte(index);
            m.writer().writeUTF(id);
            m.writer().writeByte(mod);

        } catch (Exception e) {
        }
        send();
    }

    public void new_npc_info(short id_object) {
        init((byte) -44);
        try {
            m.writer().writeShort(id_object);
        } catch (Exception e) {
        }
        send();

    }

    public void monster_info(short id) {
        init((byte) 7);
        try {
            m.writer().writeShort(id);
        } catch (Exception e) {
        }
        send();
    }

    /**
     * Code 12 carries no payload, so only the command code goes out.
     */
    public void Ok_Change_Map() {
        init((byte) 12);
        send();
    }

    /**
     * Sends the type byte, a one-byte count and then the short ID of each element of vecEff in
     * vector order. Every element must be an Object_Effect_Skill, otherwise the cast throws and
     * the remaining IDs are not written.
     */
    public void fire_monster(mVector vecEff, byte type) {

        init((byte) 9);
        try {
            m.writer().writeByte(type);
            m.writer().writeByte(vecEff.size());
            for (int i = 0; i < vecEff.size(); i++) {
                Object_Effect_Skill eff = (Object_Effect_Skill) vecEff.elementAt(i);
                m.writer().writeShort(eff.ID);
            }
            // The attack timer is reset only after every ID has been written. A failed cast or
            // write skips this call, but the request is still sent.
            ListSkill.doSetTimeAtt();
        } catch (Exception e) {
        }

        send();

    }

    /**
     * The payload is the amount as a short, then a one-byte count and that many strings. An empty
     * array sends only the amount and a zero count.
     */
    public void nap_tien(short amount, String[] ID) {
        init((byte) -53);
        try {
            m.writer().writeShort(amount);
            m.writer().writeByte(ID.length);
            for (int i = 0; i < ID.length; i++) {
                m.writer().writeUTF(ID[i]);
            }
        } catch (Exception e) {
        }
        send();
    }

    //Load img theo id_img nhan vat
    public void load_image_data_part_char(byte type, short id_img) {
        if (GameCanvas.currentScreen == GameCanvas.selectChar) {
        }

        // The type byte comes before the image id short. load_image and load_image_data_auto_eff
        // send just the short under codes -51 and -49.
        init((byte) -52);
        try {
            m.writer().writeByte(type);
            m.writer().writeShort(id_img);
        } catch (Exception e) {
        }
        send();
    }

    public void load_image_data_auto_eff(short id_img) {
        init((byte) -49);
        try {
            m.writer().writeShort(id_img);
        } catch (Exception e) {
        }
        send();
    }

    public void load_image(short imgID) {
        init((byte) -51);
        try {
            m.writer().writeShort(imgID);
        } catch (Exception e) {
        }
        send();
    }

    /**
     * Writes the slot index, name, gender, clan and race in that order under code 14.
     */
    public void create_char(byte index, String name, byte gender, byte clan, byte race, byte classMob) {

        init((byte) 14);

        try {
            m.writer().writeByte(index);
            m.writer().writeUTF(name);
            m.writer().writeByte(gender);
            m.writer().writeByte(clan);
            m.writer().writeByte(race);

        } catch (Exception e) {

        }

        send();

    }

    /**
     * Sends the slot byte and then the character id as an int. After sending, it opens a wait
     * dialog with a null command, whereas login's dialogs carry a T.close command.
     */
    public void select_char(byte index, int id) {

        init((byte) 13);
        try {
            m.writer().writeByte(index);
            m.writer().writeInt(id);//id_character
        } catch (Exception e) {

        }

        send();
        GameCanvas.start_Wait_Dialog(T.pleaseWait, null);
    }

    public void getlist_from_npc(byte type) {

        init((byte) 23);
        try {
            m.writer().writeByte(type);

        } catch (Exception e) {

        }

        send();

    }

    /**
     * The quantity goes out as a short after the type byte and item id, so it must fit in a signed
     * 16-bit value.
     */
    public void buy_item(byte type, short id_item, short soluong) {

        init((byte) 24);
        try {
            m.writer().writeByte(type);
            m.writer().writeShort(id_item);
            m.writer().writeShort(soluong);

        } catch (Exception e) {

        }

        send();

    }

    /**
     * The wire order is id, then type_menu, then type, which differs from the parameter order of
     * type before type_menu.
     */
    public void quest(short id_Quest, byte type, byte type_menu) {

        init((byte) 52);
        try {

            m.writer().writeShort(id_Quest);//id
            m.writer().writeByte(type_menu);//type_menu
            m.writer().writeByte(type);//type

        } catch (Exception e) {

        }

        send();
        // After the request goes out, the tutorial helper is advanced. The first setStep_Next
        // check that returns true picks the path, so at most one path runs per call.
        if (GameScreen_2.help.setStep_Next(0, -5)) {
            // On this path the step counter is bumped and saved with (0, 0) before setNext is
            // called.
            GameScreen_2.help.Next++;
            GameScreen_2.help.SaveStep((byte) 0, (byte) 0);
            GameScreen_2.help.setNext();
        } else if (GameScreen_2.help.setStep_Next(8, 10)) {
            // On this path any open dialog is closed and help.p is cleared before moving on. The
            // save happens after setNext, the reverse of the order on the first path.
            GameCanvas.end_Dialog();
            GameScreen_2.help.p = null;
            GameScreen_2.help.NextStep();
            GameScreen_2.help.setNext();
            GameScreen_2.help.SaveStep();
        }
    }

    /**
     * Logs the three values, then writes the NPC id as a short followed by the two menu bytes.
     */
    public void Dynamic_Menu(short idNPC, byte idMenu, byte index) {
        mSystem.outz("Gui command -30 idNPC = " + idNPC + " , idMenu = " + idMenu + " , index = " + index);
        init((byte) -30);
        try {
            m.writer().writeShort(idNPC);//ID NPC
            m.writer().writeByte(idMenu);//Id Menu
            m.writer().writeByte(index);

        } catch (Exception e) {

        }

        send();
    }

    public void Item_More_Info(byte type, byte index) {

        init((byte) 21);
        try {

            m.writer().writeByte(type);
            m.writer().writeByte(index);

        } catch (Exception e) {

        }

        send();
    }

    public void Use_Item(byte type, byte index) {

        init((byte) 11);
        try {

            m.writer().writeByte(type);//Type
            m.writer().writeByte(index);//Index

        } catch (Exception e) {

        }

        send();
    }

    /**
     * Sends the item id as a single short under code 32.
     */
    public void Use_Potion(short idItem) {

        init((byte) 32);
        try {

            m.writer().writeShort(idItem);//idItem
        } catch (Exception e) {

        }

        send();
    }

    /**
     * The layout is a type byte, the item id short and an index byte. Rebuild_Item uses the same
     * layout under code 67.
     */
    public void delete_Item(byte type, short idItem, byte index) {

        init((byte) 18);
        try {
            m.writer().writeByte(type);//type
            m.writer().writeShort(idItem);//idItem
            m.writer().writeByte(index);//index

        } catch (Exception e) {

        }

        send();
    }

    /**
     * The object id short comes before the type byte.
     */
    public void Get_Item_Map(short object_id, byte type) {

        init((byte) 20);
        try {
            m.writer().writeShort(object_id);//object_id
            m.writer().writeByte(type);//type

        } catch (Exception e) {

        }

        send();
    }

    /**
     * Both overloads use code 22. This one appends data as a short after the two bytes, the other
     * stops after them, so the caller picks the layout by picking the overload.
     */
    public void Add_Base_Skill_Point(byte type, byte notEnoughParts, short data) {

        init((byte) 22);
        try {
            m.writer().writeByte(type);//type
            m.writer().writeByte(notEnoughParts);
            m.writer().writeShort(data);
        } catch (Exception e) {

        }

        send();

    }

    public void Add_Base_Skill_Point(byte type, byte notEnoughParts) {

        init((byte) 22);
        try {
            m.writer().writeByte(type);//type
            m.writer().writeByte(notEnoughParts);
        } catch (Exception e) {

        }

        send();

    }

    public void getItemTem(short id_itemTem) {

        init((byte) 28);
        try {
            m.writer().writeShort(id_itemTem);//id_item

        } catch (Exception e) {

        }

        send();
    }

    public void gohome(byte type) {

        init((byte) 31);
        try {
            m.writer().writeByte(type);//type

        } catch (Exception e) {

        }

        send();
    }

    /**
     * A null, empty or whitespace-only text sends nothing; for example, "   " trims to length 0
     * and returns early. Otherwise the untrimmed text is sent.
     */
    public void chatPopup(String text) {
        if (text == null || text.trim().length() == 0) {
            return;
        }
        init((byte) 27);
        try {
            m.writer().writeUTF(text);

        } catch (Exception e) {

        }

        send();
        // After sending, the text is added to the local chat log under T.tinden, prefixed with the
        // player's name and a colon.
        GameCanvas.msgchat.addNewChat(T.tinden, GameScreen_2.player.name + ": ", text, (byte) 1, false);

    }

    /**
     * Only null arguments are rejected, so empty strings are still sent. The tab name goes first,
     * then the content.
     */
    public void chatTab(String nameTab, String chatContent) {
        if (nameTab == null || chatContent == null) {
            return;
        }
        init((byte) 34);
        try {

            m.writer().writeUTF(nameTab);//tab chat
            m.writer().writeUTF(chatContent);

        } catch (Exception e) {

        }

        send();
    }

    public void Friend(byte typeChat, String NameChar_To) {

        init((byte) 35);
        try {

            m.writer().writeByte(typeChat);//type_menu
            m.writer().writeUTF(NameChar_To);//name
        } catch (Exception e) {

        }

        send();
    }

    public void Register(String userName, String passWord) {
        init((byte) 39);
        try {
            m.writer().writeUTF(userName);
            m.writer().writeUTF(passWord);
        } catch (Exception e) {

        }
        send();

    }

    /**
     * The name string follows only for indexes other than 0, 4 and 5. For example, index 1 sends
     * the byte and the name, while index 4 sends the byte alone and nameChar may then be null.
     */
    public void Party(byte index, String nameChar) {

        init((byte) 48);
        try {

            m.writer().writeByte(index);//type_menu
            if (index != 0 && index != 5 && index != 4) {
                m.writer().writeUTF(nameChar);//name
            }
        } catch (Exception e) {

        }

        send();
    }

    /**
     * What follows the type byte depends on type. Types 0, 1 and 9 add the info string; 2 and 3
     * add the byte and the cat short; 7 adds the character id as an int. Any other type sends the
     * type byte alone, and arguments the chosen type does not use are ignored.
     */
    public void Buy_Sell(byte type, String info, byte phidichuyendo, short cat, int CharID) {

        init((byte) 36);
        try {
            m.writer().writeByte(type);//type_menu
            switch (type) {
                case 0:
                case 1:
                    m.writer().writeUTF(info);//name

                    break;

                case 2:
                case 3:
                    m.writer().writeByte(phidichuyendo);
                    m.writer().writeShort(cat);

                    break;
                case 7:
                    m.writer().writeInt(CharID);//id

                    break;
                case 9:
                    m.writer().writeUTF(info);//name

                    break;
            }

        } catch (Exception e) {

        }

        send();
    }

    /**
     * Uses the same ID-list layout as fire_monster, but with two leading bytes instead of one, and
     * it leaves the attack timer alone.
     */
    public void BuffMore(byte index, byte indexSub, mVector vt7) {

        init((byte) 40);
        try {
            m.writer().writeByte(index);//type
            m.writer().writeByte(indexSub);//index
            m.writer().writeByte(vt7.size());
            for (int i = 0; i < vt7.size(); i++) {
                Object_Effect_Skill eff = (Object_Effect_Skill) vt7.elementAt(i);
                m.writer().writeShort(eff.ID);
            }

        } catch (Exception e) {

        }

        send();
    }

    /**
     * Uses fire_monster's layout under code 6 but does not call ListSkill.doSetTimeAtt.
     */
    public void fire_Pk(mVector vecEff, byte type) {
        init((byte) 6);
        try {

            m.writer().writeByte(type);
            m.writer().writeByte(vecEff.size());
            for (int i = 0; i < vecEff.size(); i++) {
                Object_Effect_Skill eff = (Object_Effect_Skill) vecEff.elementAt(i);
                m.writer().writeShort(eff.ID);
            }

        } catch (Exception e) {

        }
        send();
    }

    public void set_Pk(byte type) {

        init((byte) 42);
        try {

            m.writer().writeByte(type);//type

        } catch (Exception e) {

        }
        send();
    }

    /**
     * The name string comes before the isParty byte.
     */
    public void Re_Info_Other_Object(String nameChar, byte isParty) {

        init((byte) 49);
        try {
            m.writer().writeUTF(nameChar);
            m.writer().writeByte(isParty);
        } catch (Exception e) {

        }
        send();

    }

    public void Change_Area(byte indexArea) {

        init((byte) 51);
        try {
            m.writer().writeByte(indexArea);
        } catch (Exception e) {

        }
        send();

    }

    public void Request_Area() {

        init((byte) 54);
        send();

    }

    /**
     * A null data array is sent as a zero length with no bytes. Otherwise the length goes out as a
     * short, followed by each byte in order; a three-byte array writes 3 and then the three bytes.
     */
    public void Save_RMS_Server(byte indexRMS, byte isLostData, byte[] data) {

        init((byte) 55);
        try {
            m.writer().writeByte(indexRMS);
            m.writer().writeByte(isLostData);
            int length = 0;
            if (data != null) {
                length = data.length;
            }
            m.writer().writeShort(length);
            for (int i = 0; i < length; i++) {
                m.writer().writeByte(data[i]);
            }
        } catch (Exception e) {

        }
        send();

    }

    public void set_Page(byte index) {

        init((byte) 56);
        try {
            m.writer().writeByte(index);
        } catch (Exception e) {

        }
        send();

    }

    public void chat_npc(byte index) {

        init((byte) 60);
        try {
            m.writer().writeByte(index);
        } catch (Exception e) {

        }
        send();

    }

    /**
     * Sends the hot-key value stored at index, then records the entry in MainObject.vecCapchar and
     * rebuilds strCapchar from it.
     */
    public void Mon_Capchar(byte index) {

        init((byte) -28);
        try {
            m.writer().writeByte(PaintInfoGameScreen.mValueHotKey[index]);
            mSystem.outloi("so goi len" + index);
        } catch (Exception e) {

        }
        send();

        // When the history has exactly five entries, the oldest is removed before the new one is
        // added, which keeps it at five. With "1","2","3","4","5" and a new "6", strCapchar
        // becomes "23456".
        if (MainObject.vecCapchar.size() == 5) {
            MainObject.vecCapchar.removeElementAt(0);
        }
        // On non-touch qwerty devices the character from mValueChar is stored; otherwise the
        // hot-key value that was just sent is stored.
        if (!GameCanvas.isTouch && TField.isQwerty) {
            MainObject.vecCapchar.addElement("" + PaintInfoGameScreen.mValueChar[index]);
        } else {
            MainObject.vecCapchar.addElement("" + PaintInfoGameScreen.mValueHotKey[index]);
        }
        // strCapchar is cleared and rebuilt each time by joining the entries in vector order.
        MainObject.strCapchar = "";
        for (int i = 0; i < MainObject.vecCapchar.size(); i++) {
            MainObject.strCapchar += MainObject.vecCapchar.elementAt(i);
        }
    }

    /**
     * The layout is two byte-and-short pairs: indexDes with idItem, then indexInc with idItem2.
     * Update_Pet_Container sends this same layout under code 44.
     */
    public void Update_Char_Chest(byte indexDes, short idItem, byte indexInc, short idItem2) {

        init((byte) 65);
        try {
            m.writer().writeByte(indexDes);
            m.writer().writeShort(idItem);
            m.writer().writeByte(indexInc);
            m.writer().writeShort(idItem2);
        } catch (Exception e) {

        }
        send();

    }

    /**
     * Shares code 44 with Update_Pet_Eat, which sends a shorter layout of one byte and one short.
     * Logs a line before building the message.
     */
    public void Update_Pet_Container(byte indexDes, short idItem, byte indexInc, short idItem2) {
        mSystem.outz("Send desposit/withdraw pet message");
        init((byte) 44);
        try {
            m.writer().writeByte(indexDes);
            m.writer().writeShort(idItem);
            m.writer().writeByte(indexInc);
            m.writer().writeShort(idItem2);
        } catch (Exception e) {

        }
        send();

    }

    /**
     * The NPC id goes out as a short, followed by the menu byte and the child menu byte.
     */
    public void dialog_Server(short idNpc, byte idMenu, byte IdMenuchild) {

        init((byte) -32);
        try {
            m.writer().writeShort(idNpc);
            m.writer().writeByte(idMenu);
            m.writer().writeByte(IdMenuchild);
        } catch (Exception e) {

        }
        send();

    }

    /**
     * Sends the given code with no payload.
     */
    public void send_cmd_server(byte cmd_server) {

        init(cmd_server);

        send();

    }

    public void Rebuild_Item(byte type, short idItem, byte index) {

        init((byte) 67);
        try {
            m.writer().writeByte(type);
            m.writer().writeShort(idItem);
            m.writer().writeByte(index);
        } catch (Exception e) {

        }
        send();

    }

    /**
     * The type byte is written inside each case, so a Type other than 0, 1 or 2 sends code -100
     * with an empty payload. The int index and gem IDs go out through writeShort.
     */
    public void KhamNgoc(byte Type, int index, int Gem_ID1, int Gem_ID2, int Gem_ID3) {

        init((byte) -100);
        try {
            switch (Type) {
                case 0://KHẢM NGỌC VÀ GỠ NGỌC
                    m.writer().writeByte(Type);
                    m.writer().writeShort(index);
                    m.writer().writeShort(Gem_ID1);
                    m.writer().writeShort(Gem_ID2);
                    m.writer().writeShort(Gem_ID3);
                    break;
                case 1://PHẨY DUNG NGỌC
                    m.writer().writeByte(Type);
                    m.writer().writeShort(index);
                    break;
                case 2://THÁO NGỌC
                    m.writer().writeByte(Type);
                    m.writer().writeShort(index);
                    m.writer().writeShort(Gem_ID1);
                    break;
            }
        } catch (Exception e) {

        }
        send();

    }

    /**
     * The slot byte comes before the item id short.
     */
    public void Replace_Item(byte index, short idItem) {

        init((byte) 73);
        try {
            m.writer().writeByte(index);
            m.writer().writeShort(idItem);
        } catch (Exception e) {

        }
        send();

    }

    public void useMount(byte typeUseMount) {

        init((byte) -97);
        try {
            m.writer().writeByte(typeUseMount);
        } catch (Exception e) {

        }
        send();

    }

    /**
     * Code 68 carries a type byte and a name. doSendThachDau sends the same layout under code
     * -101.
     */
    public void Thach_Dau(byte type, String name) {

        init((byte) 68);
        try {
            m.writer().writeByte(type);
            m.writer().writeUTF(name);
        } catch (Exception e) {

        }
        send();
    }

    /**
     * Every clan method here uses code 69 and starts with a sub-command byte. What follows depends
     * on the method: nothing, a name string, an int, or a level byte and a name.
     */
    public void NextClan(byte idGui) {

        init((byte) 69);
        try {
            m.writer().writeByte(idGui);
        } catch (Exception e) {

        }
        send();

    }

    public void InvenClan(byte nameCommand) {

        init((byte) 69);
        try {
            m.writer().writeByte(nameCommand);
        } catch (Exception e) {

        }
        send();

    }

    public void Add_And_AnS_MemClan(byte nameCommand, String nameChar) {

        init((byte) 69);
        try {
            m.writer().writeByte(nameCommand);
            m.writer().writeUTF(nameChar);
        } catch (Exception e) {

        }
        send();

    }

    /**
     * The limit goes out as a full int after the sub-command byte.
     */
    public void ChucNang_Clan(byte nameCommand, int limit) {

        init((byte) 69);
        try {
            m.writer().writeByte(nameCommand);
            m.writer().writeInt(limit);
        } catch (Exception e) {

        }
        send();

    }

    /**
     * The amount goes out as a full int after the sub-command byte.
     */
    public void gop_Xu_Luong_Clan(byte nameCommand, int money) {

        init((byte) 69);
        try {
            m.writer().writeByte(nameCommand);
            m.writer().writeInt(money);
        } catch (Exception e) {

        }
        send();

    }

    public void info_Mem_Clan(byte nameCommand, String nameChar) {

        init((byte) 69);
        try {
            m.writer().writeByte(nameCommand);
            m.writer().writeUTF(nameChar);
        } catch (Exception e) {

        }
        send();

    }

    /**
     * The access level byte comes before the name string.
     */
    public void PhongCap_Clan(byte nameCommand, byte levelAccess, String nameChar) {

        init((byte) 69);
        try {
            m.writer().writeByte(nameCommand);
            m.writer().writeByte(levelAccess);
            m.writer().writeUTF(nameChar);
        } catch (Exception e) {

        }
        send();

    }

    public void Delete_Mem_Clan(byte nameCommand, String nameChar) {

        init((byte) 69);
        try {
            m.writer().writeByte(nameCommand);
            m.writer().writeUTF(nameChar);
        } catch (Exception e) {

        }
        send();

    }

    public void Change_Slo_NoiQuy_Clan(byte nameCommand, String str) {

        init((byte) 69);
        try {
            m.writer().writeByte(nameCommand);
            m.writer().writeUTF(str);
        } catch (Exception e) {

        }
        send();

    }

    public void Chat_World(String text) {

        init((byte) 71);
        try {
            m.writer().writeUTF(text);
        } catch (Exception e) {

        }
        send();

    }

    /**
     * Gem_ID1 goes out as an int and Gem_ID2 as a short, after the type byte.
     */
    public void Rebuild_Wing(byte type, int Gem_ID1, short Gem_ID2) {

        init((byte) 77);
        try {
            m.writer().writeByte(type);
            m.writer().writeInt(Gem_ID1);
            m.writer().writeShort(Gem_ID2);
        } catch (Exception e) {

        }
        send();

    }

    /**
     * The payload is the single IndexCharPar byte under code -57.
     */
    public void UpdateData() {
        init((byte) -57);
        try {
            m.writer().writeByte(GameCanvas.IndexCharPar);
        } catch (Exception e) {
        }
        send();

    }

    /**
     * The layout is two shorts, indexItem and then idItem, followed by the type and index bytes,
     * under code 45.
     */
    public void Pet_Eat(short indexItem, short idItem, byte type, byte index) {

        init((byte) 45);
        try {
            m.writer().writeShort(indexItem);
            m.writer().writeShort(idItem);
            m.writer().writeByte(type);
            m.writer().writeByte(index);
        } catch (Exception e) {

        }
        send();

    }

    /**
     * Sends a type byte and an item id short under code 44, then logs a line.
     */
    public void Update_Pet_Eat(byte type, short idItem) {
        init((byte) 44);
        try {
            m.writer().writeByte(type);
            m.writer().writeShort(idItem);
        } catch (Exception e) {

        }
        send();
        mSystem.outz("cho an pet");
    }

    public void doPaymentNokia(String str) {

        init((byte) -76);
        try {
            m.writer().writeUTF(str);
        } catch (Exception e) {

        }
        send();

    }

    /**
     * The index byte follows only for type 1 or 2; any other type sends the type byte alone.
     * DoKhacItem reuses code -91 with a type, a bag index and an item id.
     */
    public void request_LotteryItems(byte type, byte index) {

        init((byte) -91);
        try {
            m.writer().writeByte(type);
            if (type == 1) {
                m.writer().writeByte(index);
            } else if (type == 2) {
                m.writer().writeByte(index);
            }
        } catch (Exception e) {

        }
        send();

    }

    public void DoKhacItem(byte type, byte indexBag, short idItem) {

        init((byte) -91);
        try {
            m.writer().writeByte(type);
            m.writer().writeByte(indexBag);
            m.writer().writeShort(idItem);
        } catch (Exception e) {

        }
        send();

    }

    /**
     * The count is the array length narrowed to a byte, and the loop uses that same narrowed
     * value. A write failure prints its stack trace, and send() still runs.
     */
    public void sendMoreServerInfo(short id, short coin, String[] stat) {

        init((byte) -31);
        try {
            m.writer().writeShort(id);
            m.writer().writeShort(coin);
            byte size = (byte) stat.length;
            m.writer().writeByte(size);
            for (int i = 0; i < size; i++) {
                m.writer().writeUTF(stat[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        send();
    }

    /**
     * Uses the same layout as the array overload. Every element of stat must be a String, or the
     * cast throws.
     */
    public void sendMoreServerInfo(short id, short coin, mVector stat) {

        init((byte) -31);
        try {
            m.writer().writeShort(id);
            m.writer().writeShort(coin);
            byte size = (byte) stat.size();
            m.writer().writeByte(size);
            for (int i = 0; i < size; i++) {
                String str = (String) stat.elementAt(i);
                m.writer().writeUTF(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        send();
    }

    public void arena(byte type) {
        init((byte) 37);
        try {
            m.writer().writeByte(type);
        } catch (Exception e) {

        }
        send();
    }

    public void useShip(byte type) {
        init((byte) -98);
        try {
            m.writer().writeByte(type);
        } catch (Exception e) {

        }
        send();
    }

    public void doSendThachDau(byte index, String name) {
        init((byte) -101);
        try {
            m.writer().writeByte(index);
            m.writer().writeUTF(name);
        } catch (Exception e) {

        }
        send();

    }

    /**
     * What follows the index byte depends on index. Case 0 sends a count, then each item's id,
     * price, quantity and category, then strLua. Case 1 sends id; case 2 sends price and id as
     * shorts, then cat; case 5 sends id and then price. Any other index sends only the index byte,
     * and the int index itself goes out as one byte.
     */
    public void do_Buy_Sell_Item(int index, mVector items, String strLua, short id, int price, byte cat) {
        init((byte) -102);
        try {
            m.writer().writeByte(index);
            switch (index) {
                case 0: {//sell
                    m.writer().writeByte(items.size());
                    for (int i = 0; i < items.size(); i++) {
                        item_sell A = (item_sell) items.elementAt(i);
                        // Null entries are skipped and write no fields.
                        if (A != null) {
                            m.writer().writeShort(A.id);
                            m.writer().writeInt(A.price);
                            m.writer().writeShort(A.soluuong);
                            m.writer().writeByte(A.cat);
                        }
                    }
                    m.writer().writeUTF(strLua);
                    break;
                }
                case 1: {//buy
                    m.writer().writeShort(id);
                    break;
                }
                case 2: {//thuedo
                    m.writer().writeShort(price);
                    m.writer().writeShort(id);
                    m.writer().writeByte(cat);
                    break;
                }
                case 5: {//muado trade
                    m.writer().writeShort(id);
                    m.writer().writeShort(price);
                    break;
                }
            }
            // send() sits inside the try here, so if any write throws, nothing is sent at all.
            send();
        } catch (Exception e) {

        }

    }

    /**
     * Only type 0 adds the id short; other types send the type byte alone.
     */
    public void RequestInfo_MiNuong(byte type, short id) {
        init((byte) -103);
        try {
            m.writer().writeByte(type);
            switch (type) {
                case 0: {//lay thong tin san pham
                    m.writer().writeShort(id);
                    break;
                }
            }
        } catch (Exception e) {

        }
        send();
    }

    public void RequestMaterialTemplate(short id) {
        init((byte) -106);
        try {
            m.writer().writeShort(id);
        } catch (Exception e) {

        }
        send();
    }

    /**
     * Two overloads share code -105. This one sends a byte, a short and a byte, while the other
     * sends only the first byte.
     */
    public void Hop_rac(byte A, short B, byte C) {
        init((byte) -105);

        try {
            m.writer().writeByte(A);
            m.writer().writeShort(B);
            m.writer().writeByte(C);
        } catch (Exception e) {

        }
        send();
    }

    public void Hop_rac(byte A) {
        init((byte) -105);

        try {
            m.writer().writeByte(A);

        } catch (Exception e) {

        }
        send();
    }

    public void doUseMaterial(short id) {
        init((byte) -107);
        try {
            m.writer().writeShort(id);

        } catch (Exception e) {

        }
        send();
    }

    /**
     * The index byte is followed by two strings, str and then mota.
     */
    public void doNapple(byte index, String str, String mota) {
        init((byte) -109);
        try {
            m.writer().writeByte(index);
            m.writer().writeUTF(str);
            m.writer().writeUTF(mota);
        } catch (Exception e) {

        }
        send();
    }

    public void requestinfoMount(byte index) {
        init((byte) -110);
        try {
            m.writer().writeByte(index);
        } catch (Exception e) {

        }
        send();
    }

    /**
     * Sends three strings in order: the order id, the package name and the provider id.
     */
    public void doSendNewInapp(String orderid, String packageName, String mProviderId) {
        init((byte) -75);
        try {
            m.writer().writeUTF(orderid);
            m.writer().writeUTF(packageName);
            m.writer().writeUTF(mProviderId);
        } catch (Exception e) {

        }
        send();
    }
}
