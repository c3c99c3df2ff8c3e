/*
 * Scripts a second player, id 20 named OTHER, next to ME and drives chat, friends, party, player
 * view, trade and duel through the client's real handlers. Each server answer is built with msg
 * and w and handed over with receive, and each client request is read back in order from the Peer
 * socket with peer.next(cmd). The events list, the party, the map type, the dialog and menu2 are
 * static, so start() resets them after entering the map and every test begins from the same state.
 * The helpers write payloads that several tests share: a request carrying OTHER's name, an
 * other-player info answer and a sword item record.
 */
package BraviVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testutil.Fight.ME;
import static testutil.Fight.msg;
import static testutil.Fight.px;
import static testutil.Fight.receive;
import static testutil.Fight.w;

import GameObjects.Item;
import GameObjects.MainEvent;
import GameObjects.MainObject;
import GameObjects.ObjectParty;
import GameObjects.Player;

import GameScreen.Buy_Sell_Screen;
import GameScreen.EventScreen;
import GameScreen.GameScreen_2;
import GameScreen.Info_Other_Player;
import GameScreen.PaintInfoGameScreen;

import IxmeNia.LoadMap;

import Main.GameCanvas;

import Model.T;

import java.io.DataInputStream;

import net.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Fight;
import testutil.Game;
import testutil.Peer;

/** Chat, friends, party, viewing another player, trade, duel and the requests list, two players on one map. */
public class SocialTest {

    /**
     * event() and request() both use this name, so the events list finds exactly the requests
     * these tests send.
     */
    static final String OTHER = "Other20";
    Peer peer;
    MainObject other;

    @Before
    public void start() throws Exception {
        // The map entry has to happen before any other message, because the later handlers act on
        // the map and player it sets up.
        peer = Fight.enter(1, 0, 1);
        Message m = msg(25);
        w.writeByte(1);
        w.writeUTF("Attack");
        w.writeByte(0);
        w.writeByte(0);
        receive(m);
        // Id 20 is the id that command 27 chat, command 49 view and command 68 duel refer to, so
        // all of them resolve to this object.
        other = Fight.other(20, px(6), px(4), -1);
        // Without this reset, requests left by an earlier test stay in the lists and throw off
        // numMess and the events that event() finds.
        EventScreen.vecEvent.removeAllElements();
        EventScreen.vecEventShow.removeAllElements();
        Player.party = null;
        // Type 0 is the map type on which the duel test expects the duel entry to be offered.
        LoadMap.typeMap = 0;
        GameCanvas.end_Dialog();
        GameCanvas.menu2.doCloseMenu();
    }

    @After
    public void stop() throws Exception {
        // Clearing the canvas before the socket closes keeps the disconnect from reaching a screen
        // that a test left open.
        GameCanvas.clearAll();
        peer.close();
    }

    /** The request of that kind from OTHER, as the answer put it in the events list. */
    static MainEvent event(byte kind) {
        MainEvent e = EventScreen.setEvent(OTHER, kind);
        // A missing request fails here with a clear assertion, instead of as a null pointer inside
        // the test.
        assertNotNull(e);
        return e;
    }

    /**
     * Writes the type byte and then OTHER's name; the tests use type 0 for an incoming request
     * with commands 35, 48, 36 and 68, and command 36 with type 1 opens the trade screen.
     */
    static void request(int cmd, int type) throws Exception {
        Message m = msg(cmd);
        w.writeByte(type);
        w.writeUTF(OTHER);
        receive(m);
    }

    static String info() {
        // Throws if the current dialog is not a MsgDialog or if there is none, so an unexpected
        // dialog fails the test.
        return ((MsgDialog) GameCanvas.currentDialog).info;
    }

    static boolean offered(String caption) {
        // Compares by caption because the menu holds new iCommand instances each time it is built,
        // so the tests can only match on text.
        for (int i = 0; i < GameCanvas.menu2.menuItems.size(); i++) {
            if (((iCommand) GameCanvas.menu2.menuItems.elementAt(i)).caption.equals(caption)) {
                return true;
            }
        }
        return false;
    }

    /** 49 other_player_info of OTHER (type 0 view / 1 duel): a sword in slot 0 and an owl pet in slot 5. */
    static void view(int type) throws Exception {
        // The fields must follow the exact order the client reads them in; one extra or missing
        // byte shifts every field after it and breaks the parse.
        Message m = msg(49);
        w.writeByte(type);
        // Id 20 and OTHER match the player placed in start(); the view test checks that the name,
        // level 12 and hp 80 arrive on showObject.
        w.writeShort(20);
        w.writeUTF(OTHER);
        w.writeByte(1);
        w.writeShort(12);
        w.writeInt(80);
        w.writeInt(100);
        w.write(new byte[]{0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0, 8, 0});
        w.writeByte(0);
        w.writeByte(2);
        w.writeByte(0);
        // Slot 0 gets the sword with id 3, which the view test later finds under the key "0" in
        // vecEquipShow.
        sword(3, 1);
        w.writeByte(5);
        w.writeByte(9);
        w.writeShort(30);
        // This pet record shows up as Info_Other_Player.showPet, whose itemName the view test
        // checks.
        w.writeUTF("Owl");
        w.writeShort(0);
        w.writeByte(0);
        w.writeByte(0);
        w.writeByte(0);
        w.writeByte(3);
        w.writeShort(2);
        w.writeByte(1);
        w.writeByte(0);
        w.writeInt(4);
        w.writeInt(10);
        for (int i = 0; i < 8; i++) {
            w.writeShort(1);
        }
        receive(m);
    }

    /** ITEM: an equipment "Sword" with attack 5. */
    static void sword(int id, int canTrade) throws Exception {
        // Shared by the view answer and the bag message 16, so both parse the same item layout; id
        // 3 is the value trade sends back when the sword is offered.
        w.writeByte(3);
        w.writeShort(id);
        w.writeUTF("Sword");
        w.writeShort(0);
        w.writeByte(0);
        w.writeByte(0);
        w.writeByte(0);
        w.writeByte(8);
        w.writeShort(0);
        w.writeShort(1);
        w.writeLong(50);
        w.writeByte(0);
        w.writeByte(1);
        // A canTrade value of 1 is what lets the trade test offer the sword with setItemBuySell.
        w.writeByte(canTrade);
        w.writeInt(0);
        w.writeByte(0);
        w.writeByte(1);
        w.writeByte(0);
        w.writeInt(5);
        w.writeByte(0);
    }

    @Test(timeout = 60000)
    public void chatGoesBothWaysAsBubblesAndPrivateTabs() throws Exception {
        // Message 27 from id 20 puts a chat bubble on the other player's object.
        Message m = msg(27);
        w.writeShort(20);
        w.writeUTF("hello");
        receive(m);
        assertNotNull(other.chat);
        GameCanvas.subDialog = null;
        // Command 34 carries a private line from OTHER; it goes both into OTHER's chat tab and
        // into the events list as a CHAT event.
        m = msg(34);
        w.writeByte(0);
        w.writeUTF(OTHER);
        w.writeUTF("fine");
        receive(m);
        MsgChat chat = GameCanvas.msgchat;
        int tab = chat.indexOf(OTHER);
        assertEquals(OTHER + ": fine", ((CLib.mVector) chat.vecLines.elementAt(tab)).lastElement());
        assertEquals("fine", event(MainEvent.CHAT).contentEvent);

        // an answer from that tab goes to OTHER alone; a popup line from the touch chat field's enter
        chat.addNewChat(OTHER, "", "", (byte) 0, true);
        chat.tfChat.setText("hi there");
        chat.commandPointer(MsgChat.CMD_SEND, 0);
        // The private answer is sent as command 34 with the recipient first and then the text.
        DataInputStream r = peer.next(34);
        assertEquals(OTHER, r.readUTF());
        assertEquals("hi there", r.readUTF());
        // isTouch is static, so the old value is saved here and put back after the wait so the
        // other tests are not affected.
        boolean touch = GameCanvas.isTouch;
        GameCanvas.isTouch = true;
        ChatTextField.gI().tfChat.setText("yo");
        ChatTextField.isShow = true;
        // the enter once the loop's ticks give the keys to the field, not to the attack hotkey
        int tick = GameCanvas.gameTick;
        Game.until("two ticks with the field", () -> Math.abs(GameCanvas.gameTick - tick) > 1);
        // Holding key 5 stands in for the enter key; once the field has taken it, it sends the
        // text as command 27 and hides itself.
        GameCanvas.keyMyHold[5] = true;
        Game.until("the field taking the enter", () -> !ChatTextField.isShow);
        GameCanvas.isTouch = touch;
        assertEquals("yo", peer.next(27).readUTF());
        assertFalse(ChatTextField.isShow);
        // The field clears the held key, so the same press does not also reach the game screen on
        // a later tick.
        assertFalse(GameCanvas.keyMyHold[5]);
    }

    @Test(timeout = 60000)
    public void friendRequestIsAcceptedAndTheListOpensAChat() throws Exception {
        request(35, 0);
        MainEvent e = event(MainEvent.KET_BAN);
        // doEvent opens the request dialog, whose text starts with the requester's name.
        GameCanvas.mevent.doEvent(true, e);
        assertTrue(info().startsWith(OTHER));
        // Choice 1 accepts: it sends 35 type 1 with the name and marks the event for removal.
        e.commandPointer(MainEvent.KET_BAN, 1);
        DataInputStream r = peer.next(35);
        assertEquals(1, r.readByte());
        assertEquals(OTHER, r.readUTF());
        assertTrue(e.isRemove);

        // Asking for the friend list sends 35 type 3; the reply of type 3 with one name opens
        // menu2, and its first entry opens the private chat on OTHER's tab.
        GameCanvas.game.cmdListFriend.perform();
        assertEquals(3, peer.next(35).readByte());
        Message m = msg(35);
        w.writeByte(3);
        w.writeByte(1);
        w.writeUTF(OTHER);
        w.writeByte(1);
        receive(m);
        assertTrue(GameCanvas.menu2.isShowMenu);
        GameCanvas.menu2.perform((iCommand) GameCanvas.menu2.menuItems.elementAt(0));
        assertSame(GameCanvas.msgchat, GameCanvas.subDialog);
        assertEquals(OTHER, GameCanvas.msgchat.vecName.elementAt(GameCanvas.msgchat.select));
    }

    @Test(timeout = 60000)
    public void partyInvitationAcceptedFillsThePartyAndAFullOneInvitesNoMore() throws Exception {
        request(48, 0);
        // Accepting the invitation sends 48 type 2 with the inviter's name.
        event(MainEvent.PARTY).commandPointer(MainEvent.PARTY, 1);
        DataInputStream r = peer.next(48);
        assertEquals(2, r.readByte());
        assertEquals(OTHER, r.readUTF());
        String[] names = {OTHER, "Hunter", "Third3", "Fourth", "Fifth5"};
        // Runs the party update twice: with 2 members the view menu still offers the invitation,
        // and with 5 it no longer does, since the party is full.
        for (int n : new int[]{2, 5}) {
            Message m = msg(48);
            w.writeByte(1);
            w.writeByte(n);
            for (int i = 0; i < n; i++) {
                w.writeUTF(names[i]);
                w.writeShort(0);
                w.writeShort(px(6));
                // Each member gets its own y, px(4 + i), so no two members share a tile.
                w.writeShort(px(4 + i));
            }
            receive(m);
            assertEquals(n, Player.party.vecPartys.size());
            assertEquals(OTHER, ((ObjectParty) Player.party.vecPartys.elementAt(0)).name);
            view(0);
            GameCanvas.info_other_player.commandTab(0, 0);
            // Opening the view menu through commandTab builds menu2, and only then can offered()
            // check it.
            assertEquals(n < 5, offered(T.moiParty));
            GameCanvas.menu2.doCloseMenu();
        }
        // Here 48 type 2 followed by 2 removes the party, and Player.party becomes null again.
        Message m = msg(48);
        w.writeByte(2);
        w.writeByte(2);
        receive(m);
        assertNull(Player.party);
    }

    @Test(timeout = 60000)
    public void viewingAnotherPlayerShowsStatsEquipmentAndPet() throws Exception {
        GameScreen_2.ObjFocus = other;
        // With OTHER in focus, doGiaotiep sends command 49 with the name and type 0, which means a
        // plain view.
        GameCanvas.game.doGiaotiep();
        DataInputStream r = peer.next(49);
        assertEquals(OTHER, r.readUTF());
        assertEquals(0, r.readByte());
        view(0);
        assertSame(GameCanvas.info_other_player, GameCanvas.currentScreen);
        assertEquals(OTHER, Info_Other_Player.showObject.name);
        assertEquals(12, Info_Other_Player.showObject.Lv);
        assertEquals(80, Info_Other_Player.showObject.hp);
        Item sword = (Item) Info_Other_Player.vecEquipShow.get("0");
        assertEquals("Sword", sword.itemName);
        assertNotNull(sword.mcontent);
        assertEquals("Owl", Info_Other_Player.showPet.itemName);
    }

    @Test(timeout = 60000)
    public void tradeOfAnItemForCoinsAndItsRefusals() throws Exception {
        // Fills ME's bag with two records: the tradable sword with id 3, and a second record named
        // Letter.
        Message m = msg(16);
        w.writeShort(2);
        sword(3, 1);
        w.writeByte(5);
        w.writeShort(9);
        w.writeUTF("Letter");
        w.writeUTF("For the guide");
        w.writeShort(1);
        w.writeByte(0);
        w.writeByte(0);
        receive(m);
        request(36, 0);
        event(MainEvent.BUY_SELL).commandPointer(MainEvent.BUY_SELL, 1);
        DataInputStream r = peer.next(36);
        assertEquals(1, r.readByte());
        assertEquals(OTHER, r.readUTF());
        // Command 36 type 1 opens Buy_Sell_Screen with OTHER set as the partner.
        request(36, 1);
        Buy_Sell_Screen s = GameCanvas.buy_sell;
        assertSame(s, GameCanvas.currentScreen);
        assertEquals(OTHER, s.nameBuy);

        // Offering the selected sword sends 36 type 2, then byte 3, then its id 3.
        s.setItemBuySell();
        r = peer.next(36);
        assertEquals(2, r.readByte());
        assertEquals(3, r.readByte());
        assertEquals(3, r.readShort());
        // After key 6 moves the selection, offering again is refused with T.khongthetraodoi and
        // nothing is sent.
        GameCanvas.keyMyHold[6] = true;
        s.updatekey();
        s.setItemBuySell();
        assertEquals(T.khongthetraodoi, info());
        GameCanvas.end_Dialog();
        // Menu 1 opens the money input; command 0 submits it, and the entry 5000 is refused with
        // T.giatrinhapsai.
        s.commandMenu(1, 0);
        ((InputDialog) GameCanvas.currentDialog).tfInput.setText("5000");
        s.commandPointer(0, 0);
        assertEquals(T.giatrinhapsai, info());
        // neither refusal sent anything: the next 36 is the money that fits
        s.commandMenu(1, 0);
        ((InputDialog) GameCanvas.currentDialog).tfInput.setText("200");
        s.commandPointer(0, 0);
        r = peer.next(36);
        assertEquals(7, r.readByte());
        assertEquals(200, r.readInt());

        // The partner's money arrives as 36 type 7 with side 1, and the screen stores it in
        // moneyBuySell[1].
        m = msg(36);
        w.writeByte(7);
        w.writeByte(1);
        w.writeInt(300);
        receive(m);
        assertEquals(300, s.moneyBuySell[1]);
        // Locking sends 36 type 4; once both sides, 0 and 1, report a lock, typeLock reaches 2 and
        // the centre command becomes the trade command.
        s.commandMenu(0, 0);
        assertEquals(4, peer.next(36).readByte());
        for (int side = 0; side < 2; side++) {
            m = msg(36);
            w.writeByte(4);
            w.writeByte(side);
            receive(m);
        }
        assertEquals(2, s.typeLock);
        assertSame(s.cmdGiaodich, s.center);
        // Confirming sends type 5; the server's type 8 closes the trade, goes back to the game
        // screen and shows the success dialog.
        s.commandPointer(1, 0);
        assertEquals(5, peer.next(36).readByte());
        m = msg(36);
        w.writeByte(8);
        receive(m);
        assertSame(GameCanvas.game, GameCanvas.currentScreen);
        assertEquals(T.giaodichthanhcong, info());
    }

    /** Trade with nothing in the bag: the trade screen still runs. */
    @Test(timeout = 60000)
    public void tradeWithAnEmptyBag() throws Exception {
        Message m = msg(16);
        // A count of 0 gives an empty bag; updatekey must still run on the trade screen with
        // nothing to select.
        w.writeShort(0);
        receive(m);
        request(36, 1);
        assertSame(GameCanvas.buy_sell, GameCanvas.currentScreen);
        GameCanvas.buy_sell.updatekey();
    }

    @Test(timeout = 60000)
    public void duelAcceptedStartsTheFightWithItsHudButNotInAVillage() throws Exception {
        request(68, 0);
        event(MainEvent.THACH_DAU).commandPointer(MainEvent.THACH_DAU, 1);
        DataInputStream r = peer.next(68);
        assertEquals(1, r.readByte());
        assertEquals(OTHER, r.readUTF());
        // Command 68 type 1 with ME against 20 starts the duel: the map becomes a duel map, player
        // 20 is stored as the second fighter, and the timer is set to a time in seconds that lies
        // ahead of now.
        Message m = msg(68);
        w.writeByte(1);
        w.writeShort(ME);
        w.writeShort(20);
        w.writeShort(5);
        receive(m);
        assertTrue(GameScreen_2.infoGame.isMapThachdau());
        assertEquals(20, GameScreen_2.infoGame.idCharLoiDai2);
        assertTrue(PaintInfoGameScreen.timeThachdau > System.currentTimeMillis() / 1000);
        // The loop runs with on = 1 and then on = 0: first it switches on fire between ME and 20,
        // then it ends the duel with a closing text, after which ME may no longer fire at OTHER.
        for (int on = 1; on >= 0; on--) {
            m = msg(-101);
            w.writeByte(on);
            w.writeShort(ME);
            w.writeByte(on == 1 ? 1 : -1);
            w.writeShort(20);
            w.writeByte(on == 1 ? 2 : -1);
            w.writeUTF(on == 1 ? "" : "Hunter wins the duel.");
            receive(m);
            assertEquals(on == 1, GameScreen_2.player.setFirePlayer(other));
        }
        assertFalse(GameScreen_2.infoGame.isMapThachdau());
        assertEquals(-1, GameScreen_2.infoGame.idCharLoiDai1);

        // The duel entry is offered in the view menu only when LoadMap.typeMap is 0; with type 1
        // it is absent.
        for (int type = 0; type < 2; type++) {
            LoadMap.typeMap = (byte) type;
            view(0);
            GameCanvas.info_other_player.commandTab(0, 0);
            assertEquals(type == 0, offered(T.thachdau));
            GameCanvas.menu2.doCloseMenu();
        }
    }

    @Test(timeout = 60000)
    public void requestsWaitInTheListAndARefusalAnswersThem() throws Exception {
        request(35, 0);
        request(48, 0);
        // Each request waiting in the list counts toward numMess, so two requests make the count
        // 2.
        assertEquals(2, PaintInfoGameScreen.numMess);
        // Selecting pointer -1 on the info bar opens the events screen, GameCanvas.mevent.
        GameScreen_2.infoGame.selectPointer(-1);
        assertSame(GameCanvas.mevent, GameCanvas.currentScreen);
        MainEvent friend = event(MainEvent.KET_BAN);
        // Choice 2 refuses the friend request and sends 35 type 2 with the name.
        friend.commandPointer(MainEvent.KET_BAN, 2);
        DataInputStream r = peer.next(35);
        assertEquals(2, r.readByte());
        assertEquals(OTHER, r.readUTF());
        event(MainEvent.PARTY).commandPointer(MainEvent.PARTY, 0);
        // removeDone removes the handled events, and numMess drops back to 0.
        EventScreen.removeDone();
        assertEquals(0, PaintInfoGameScreen.numMess);
        // the refused invitation sent nothing: the next 48 is the acceptance of a new one
        request(48, 0);
        event(MainEvent.PARTY).commandPointer(MainEvent.PARTY, 1);
        assertEquals(2, peer.next(48).readByte());
    }
}
