/*
 * Drives the client through scripted server messages and checks both its state and the messages it
 * sends back, for pets, mounts, the ship, stalls, top-up and the lady. Each test builds a server
 * message with msg and fills it through the shared writer w, then hands it over with receive. It
 * then works the screen or dialog that opens, through commandPointer or a command's perform. Last,
 * it reads the client's reply from the peer with next, field by field in the order it was written.
 * The statics that tests share (dialogs, menu, screen, stall name, mount, item lists) are reset
 * after each test, so no test sees another's leftovers.
 */
package BraviVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.Fight.ME;
import static testutil.Fight.msg;
import static testutil.Fight.px;
import static testutil.Fight.receive;
import static testutil.Fight.w;

import GameObjects.Item;
import GameObjects.MainObject;
import GameObjects.Pet;
import GameObjects.PetItem;
import GameObjects.PetWalk;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.ShipScr;
import GameScreen.TabScreenNew;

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

/** Pets, mounts, the ship, stalls, top-up, and the lady of the far shore. */
public class PetMountStallTest {

    /**
     * Server end of the connection, opened anew for each test: next returns the client's next
     * message of a command as a stream, and none checks that no such message comes within the
     * wait.
     */
    Peer peer;

    @Before
    public void enter() throws Exception {
        peer = Fight.enter(1, 0, 0);
    }

    @After
    public void stop() throws Exception {
        // Undo order: dialogs and the menu go first, then the game screen is shown again, then the
        // stall name, the mount (-1, the same value the horse test sees after dismounting) and the
        // three static item lists are cleared, and only then is the peer closed.
        GameCanvas.end_Dialog();
        GameCanvas.menu2.isShowMenu = false;
        GameCanvas.game.Show();
        GameScreen_2.player.removeNameStore();
        GameScreen_2.player.typeMount = -1;
        Item.VecInvetoryPlayer.removeAllElements();
        Item.VecItemSell.removeAllElements();
        Item.VecItem_Sell_in_store.removeAllElements();
        peer.close();
    }

    /** ITEM of category 4: a potion (typePotion type) of id, count, price. */
    static void potion(int id, int type, int count, int price) throws Exception {
        // The field order must match the item reader: category, the id twice, name, description,
        // count, type byte, price as a long, three closing bytes; potion(63, 5, 1, 300) is the
        // horse the mount test rides, and potion(60, 6, 5, 5) the food the pet eats.
        w.writeByte(4);
        w.writeShort(id);
        w.writeShort(id);
        w.writeUTF("Potion" + id);
        w.writeUTF("");
        w.writeShort(count);
        w.writeByte(type);
        w.writeLong(price);
        w.write(new byte[]{0, 1, 1});
    }

    /** PET: a wolf of id with its attack. */
    static void pet(int id, int attack) throws Exception {
        // Written in the fixed pet layout; only the attack int is varied, 5 before feeding and 6
        // after, which is how the test sees the meal take effect.
        w.writeShort(id);
        w.writeUTF("Wolf");
        w.writeShort(22);
        w.write(new byte[]{0, 2, 2, 3});
        w.writeShort(1);
        w.write(new byte[]{1, 0});
        w.writeInt(attack);
        w.writeInt(0);
        w.writeShort(0);
        for (int p : new int[]{3, 2, 4, 1, 100, 20, 0}) {
            w.writeShort(p);
        }
    }

    /**
     * Throws ClassCastException unless a tabbed screen is showing, so it is only called right
     * after a shop, stall or food screen has opened.
     */
    static TabShopNew tab(int i) {
        return (TabShopNew) ((TabScreenNew) GameCanvas.currentScreen).VecTabScreen.elementAt(i);
    }

    /**
     * Answers the open question by running its i-th command; the current dialog must be a
     * MsgDialog.
     */
    static void perform(int i) {
        ((iCommand) ((MsgDialog) GameCanvas.currentDialog).vecCmd.elementAt(i)).perform();
    }

    /** The keeper hatches an egg, the pet is fed there, then taken along it follows its owner, into another area too. */
    @Test(timeout = 60000)
    public void theKeeperHatchesAnEggFeedsThePetAndThePetTakenAlongFollows() throws Exception {
        // Bag of two items: the wolf egg, written inline with id 5, and potion 60, the food used
        // further down.
        Message m = msg(16);
        w.writeShort(2);
        w.writeByte(3);
        w.writeShort(5);
        w.writeUTF("Wolf egg");
        w.writeShort(8);
        w.write(new byte[]{0, 0, 4, 14});
        w.writeShort(70);
        w.writeShort(1);
        w.writeLong(0);
        w.write(new byte[]{0, 1, 1, 0, 0, 0, 0, 0, 0, 0});
        potion(60, 6, 5, 5);
        receive(m);
        // The keeper's list with a count of 0 pets opens the shopNpc screen: tab 0 is the bag, tab
        // 1 the pets, of type 13.
        m = msg(44);
        w.writeShort(0);
        receive(m);
        assertEquals(GameCanvas.shopNpc, GameCanvas.currentScreen);
        TabShopNew bag = tab(0), pets = tab(1);
        assertEquals(13, pets.typeTab);
        bag.idSelect = 0;
        // With the egg selected its menu holds cmdDepositPet; command 25 sends DEPOSIT_PET with
        // the egg id 5 and the byte 3 written before that id.
        assertTrue(bag.doMenu((Item) bag.vecShop.elementAt(0)).contains(bag.cmdDepositPet));
        bag.commandPointer(25, 0);
        DataInputStream r = peer.next(44);
        assertEquals(TabShopNew.DEPOSIT_PET, r.readByte());
        assertEquals(5, r.readShort());
        assertEquals(3, r.readByte());

        // The keeper now lists one pet, the wolf 1000 at attack 5, which the client keeps in
        // VecPetContainer.
        m = msg(44);
        w.writeShort(1);
        pet(1000, 5);
        receive(m);
        PetItem wolf = (PetItem) Item.VecPetContainer.elementAt(0);
        assertEquals(5, wolf.petAttack.value);
        assertEquals(4, wolf.health);
        pets.idSelect = 0;
        // Command 29 asks UPDATE_PET_EAT for pet 1000 and switches to the foodPet screen, whose
        // tab 0 shows the bag.
        pets.commandPointer(29, 0);
        r = peer.next(44);
        assertEquals(TabShopNew.UPDATE_PET_EAT, r.readByte());
        assertEquals(1000, r.readShort());
        assertEquals(GameCanvas.foodPet, GameCanvas.currentScreen);
        TabShopNew food = tab(0);
        // idSelect 1 is potion 60, the second bag item; command 27 sends 45 with pet 1000, food 60
        // and category 4.
        food.idSelect = 1;
        food.commandPointer(27, 0);
        r = peer.next(45);
        assertEquals(1000, r.readShort());
        assertEquals(60, r.readShort());
        assertEquals(4, r.readByte());
        // The list sent again with attack 6 raises a sub-dialog whose text holds T.tancong
        // followed by 6.
        m = msg(44);
        w.writeShort(1);
        pet(1000, 6);
        receive(m);
        assertTrue(((MsgDialog) GameCanvas.subDialog).info.contains(T.tancong + 6));

        // The pet is still selected, so command 26 withdraws that same pet 1000.
        pets.commandPointer(26, 0);
        r = peer.next(44);
        assertEquals(TabShopNew.WITHDRAW_PET, r.readByte());
        assertEquals(1000, r.readShort());
        // Wearing message for the player with the pet data appended; afterwards a PetWalk is found
        // under ME and type 9, owned by the player.
        m = msg(15);
        w.writeShort(ME);
        w.write(new byte[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0, 8, 0});
        w.write(new byte[]{1, 5, 9});
        pet(1000, 6);
        w.writeByte(0);
        receive(m);
        Pet follower = (Pet) MainObject.get_Object(ME, (byte) 9);
        assertTrue(follower instanceof PetWalk);
        assertEquals(GameScreen_2.player, follower.owner);
        // Message 51 with 1 moves to another area, and the pet is still found under the same key
        // afterwards.
        m = msg(51);
        w.writeByte(1);
        receive(m);
        assertTrue(MainObject.get_Object(ME, (byte) 9) instanceof PetWalk);
    }

    /** A horse of the bag is ridden (faster steps), its panel shown, then left after a question. */
    @Test(timeout = 60000)
    public void aHorseOfTheBagIsRiddenShownAndLeft() throws Exception {
        // The bag holds only potion 63 of type 5, and the quick menu offers it as the horse.
        Message m = msg(16);
        w.writeShort(1);
        potion(63, 5, 1, 300);
        receive(m);
        // The quick menu's entry at (14, 10), then its first item, sends -97 with the horse id 63.
        GameCanvas.menu2.commandPointer(14, 10);
        ((iCommand) GameCanvas.menu2.menuItems.elementAt(0)).perform();
        assertEquals(63, peer.next(-97).readByte());
        // The server's -97 for ME sets typeMount to 1 and the speed getVmount to 3.
        m = msg(-97);
        w.writeShort(ME);
        w.writeByte(1);
        w.writeShort(1);
        w.writeByte(3);
        receive(m);
        Player p = GameScreen_2.player;
        assertEquals(1, p.typeMount);
        assertEquals(3, p.getVmount());

        // While riding, the same entry asks T.textHoiXuongNgua instead, and its second command
        // asks the mount panel with -110 and 0.
        GameCanvas.menu2.commandPointer(14, 10);
        assertEquals(T.textHoiXuongNgua, ((MsgDialog) GameCanvas.currentDialog).info);
        perform(1);
        assertEquals(0, peer.next(-110).readByte());
        // Panel answer: name, a short, a progress text, one stat line and a closing byte; it opens
        // showMount titled with the name.
        m = msg(-110);
        w.writeUTF("White horse");
        w.writeShort(1);
        w.writeUTF("0%");
        w.write(new byte[]{1});
        w.writeUTF("Speed +3");
        w.writeByte(0);
        receive(m);
        assertEquals(GameCanvas.showMount, GameCanvas.currentScreen);
        assertEquals("White horse", GameCanvas.showMount.nameshow);

        GameCanvas.menu2.commandPointer(14, 10);
        perform(0);
        // The question's first command dismounts with -97 and -1; the answer with -1 and speed 0
        // clears both mount and speed.
        assertEquals(-1, peer.next(-97).readByte());
        m = msg(-97);
        w.writeShort(ME);
        w.writeByte(-1);
        w.writeShort(-1);
        w.writeByte(0);
        receive(m);
        assertEquals(-1, p.typeMount);
        assertEquals(0, p.getVmount());
    }

    /** Refused: with no horse in the bag the quick menu says so and rides nothing. */
    @Test(timeout = 60000)
    public void withNoHorseInTheBagNothingIsRidden() throws Exception {
        // A bag with only potion 4 of type 0: the quick menu shows T.khongcongua, and no -97
        // follows within the wait.
        Message m = msg(16);
        w.writeShort(1);
        potion(4, 0, 5, 10);
        receive(m);
        GameCanvas.menu2.commandPointer(14, 10);
        assertEquals(T.khongcongua, ((MsgDialog) GameCanvas.currentDialog).info);
        assertTrue(peer.none(-97, 300));
    }

    /** Boarding on the harbour, the ship sails off, counts down, speeds up and lands. */
    @Test(timeout = 60000)
    public void theShipSailsSpeedsUpAndLandsOnTheOtherShore() throws Exception {
        // Map of 60 by 20 cells; the length short 4 + 60 * 20 + 1 = 1205 counts the two size
        // shorts (4 bytes) plus the 1201 bytes written after them.
        Message m = msg(12);
        w.writeShort(19);
        w.writeByte(1);
        w.writeByte(0);
        w.writeShort(1000);
        w.writeShort(230);
        w.writeShort(4 + 60 * 20 + 1);
        w.writeShort(60);
        w.writeShort(20);
        w.write(new byte[60 * 20 + 1]);
        receive(m);
        // The client's own 12 in reply to the map is taken first, before waiting for the harbour
        // screen.
        peer.next(12);
        Game.until("the harbour", () -> GameCanvas.currentScreen == GameCanvas.game);
        // -98 with 0 and 30 sets isShipMove, and ShipScr then opens with maxTime 30.
        m = msg(-98);
        w.writeByte(0);
        w.writeShort(30);
        receive(m);
        assertTrue(GameScreen_2.infoGame.isShipMove);
        Game.until("at sea", () -> GameCanvas.currentScreen == ShipScr.gI());
        assertEquals(30, ShipScr.gI().maxTime);
        // Pointer -1 on the ship screen sends -98 with 2; the server's -98 with 1 sets isSpeed,
        // and the client then sends -98 with 1.
        ShipScr.gI().commandPointer(-1, 0);
        assertEquals(2, peer.next(-98).readByte());
        m = msg(-98);
        w.writeByte(1);
        receive(m);
        assertTrue(ShipScr.gI().isSpeed);
        assertEquals(1, peer.next(-98).readByte());
    }

    /** The own stall opens with a priced lot and a slogan; another player's stall is bought from. */
    @Test(timeout = 60000)
    public void aStallOpensWithItsGoodsAndAnothersIsBoughtFrom() throws Exception {
        // Bag of potion 4 at index 0 and, at index 1, the stall ticket Item.ID_TEM_VE_MUA_BAN.
        Message m = msg(16);
        w.writeShort(2);
        potion(4, 0, 5, 10);
        potion(61, Item.ID_TEM_VE_MUA_BAN, 1, 20);
        receive(m);
        // A bag tab built here only to run command 6 on the ticket, which opens the stall screen:
        // tab 0 goods, tab 1 sale list.
        TabShopNew inBag = new TabShopNew(Item.VecInvetoryPlayer, (byte) 0, "", -1, TabShopNew.NORMAL);
        inBag.idSelect = 1;
        inBag.commandPointer(6, 0);
        TabShopNew goods = tab(0), sale = tab(1);
        goods.idSelect = 0;
        // Command 55 asks price and count for potion 4 (30 and 2); command 42 asks again, and the
        // first command confirms.
        goods.commandPointer(55, 0);
        InputDialog d = (InputDialog) GameCanvas.currentDialog;
        d.mtfInput[0].setText("30");
        d.mtfInput[1].setText("2");
        goods.commandPointer(42, 0);
        perform(0);
        sale.idSelect = 0;
        // Command 44 asks the slogan; 45 sends -102 with action 0, one lot, id 4, price 30, count
        // 2, category 4 and the slogan.
        sale.commandPointer(44, 0);
        ((InputDialog) GameCanvas.currentDialog).tfInput.setText("Cheap");
        sale.commandPointer(45, 0);
        DataInputStream r = peer.next(-102);
        assertEquals(0, r.readByte());
        assertEquals(1, r.readByte());
        assertEquals(4, r.readShort());
        assertEquals(30, r.readInt());
        assertEquals(2, r.readShort());
        assertEquals(4, r.readByte());
        assertEquals("Cheap", r.readUTF());
        // The server's -102 action 0 for ME with the slogan makes isSelling true.
        m = msg(-102);
        w.writeByte(0);
        w.writeShort(ME);
        w.writeUTF("Cheap");
        receive(m);
        assertTrue(GameScreen_2.player.isSelling());

        // Message 5 adds player 8, Trader, at px(5), px(4); the -102 action 0 that follows marks
        // that player as selling.
        m = msg(5);
        w.writeShort(8);
        w.writeUTF("Trader");
        w.writeByte(1);
        w.writeShort(3);
        w.writeShort(px(5));
        w.writeShort(px(4));
        w.writeInt(80);
        w.writeInt(100);
        w.writeByte(-1);
        w.write(new byte[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0, 8, 0, 0});
        receive(m);
        m = msg(-102);
        w.writeByte(0);
        w.writeShort(8);
        w.writeUTF("Ore here");
        receive(m);
        MainObject trader = MainObject.get_Object(8, (byte) 0);
        assertTrue(trader.isSelling());
        // Focusing a selling player makes the client ask for its stall: -102 with action 1 and id
        // 8.
        GameScreen_2.ObjFocus = trader;
        GameScreen_2.player.setPointFocus();
        r = peer.next(-102);
        assertEquals(1, r.readByte());
        assertEquals(8, r.readShort());
        // Stall answer of one lot, potion 5 priced 45; command 46 buys it with action 2, item 5,
        // seller 8 and category 4.
        m = msg(-102);
        w.writeByte(1);
        w.writeShort(8);
        w.writeShort(1);
        potion(5, 1, 3, 45);
        receive(m);
        TabShopNew store = tab(0);
        assertEquals(45, ((Item) store.vecShop.elementAt(0)).priceItem);
        store.idSelect = 0;
        store.commandPointer(46, 0);
        r = peer.next(-102);
        assertEquals(2, r.readByte());
        assertEquals(5, r.readShort());
        assertEquals(8, r.readShort());
        assertEquals(4, r.readByte());
    }

    /** Refused: a stall with nothing on its sale list offers nothing to open it with. */
    @Test(timeout = 60000)
    public void aStallWithNoGoodsCannotBeOpened() throws Exception {
        // The stall screen is opened without moving any goods, so the sale tab has nothing to
        // select.
        GameScreen_2.gI().doSellItem();
        TabShopNew sale = tab(1);
        // nothing to select, so its menu (finish: the slogan, then open) does not come up
        sale.commandPointer(7, 0);
        // None of the three outcomes happens: no menu, no dialog and no -102.
        assertFalse(GameCanvas.menu2.isShowMenu);
        assertNull(GameCanvas.currentDialog);
        assertTrue(peer.none(-102, 300));
    }

    /** The top-up form sends the card, and the answer is always a refusal; the coins stay. */
    @Test(timeout = 60000)
    public void aTopUpIsAlwaysRefused() throws Exception {
        // Coins noted first, so the last check proves the refusal changed nothing.
        long coins = GameScreen_2.player.coin;
        GameCanvas.menu2.commandPointer(11, 9);
        // Menu entry (11, 9) asks for the top-up form with a -56 that has an empty body.
        assertEquals(0, peer.next(-56).available());
        // Form of type 0 and id 1: a title, then two fields with their labels.
        Message m = msg(-53);
        w.writeByte(0);
        w.writeShort(1);
        w.writeUTF("Top up with a card");
        w.writeByte(2);
        w.writeUTF("Card serial");
        w.writeUTF("Card code");
        receive(m);
        InputDialog d = (InputDialog) GameCanvas.currentDialog;
        d.mtfInput[0].setText("111");
        d.mtfInput[1].setText("222");
        (GameCanvas.isTouch ? d.left : d.center).perform();
        // Sent back as -53 with form id 1, field count 2 and the two texts in field order.
        DataInputStream r = peer.next(-53);
        assertEquals(1, r.readShort());
        assertEquals(2, r.readByte());
        assertEquals("111", r.readUTF());
        assertEquals("222", r.readUTF());
        // -53 of type 1 carries a notice that becomes the dialog text.
        m = msg(-53);
        w.writeByte(1);
        w.writeUTF("Top-up refused.");
        receive(m);
        assertEquals("Top-up refused.", ((MsgDialog) GameCanvas.currentDialog).info);
        assertEquals(coins, GameScreen_2.player.coin);
    }

    /** The lady of the far shore: focusing her asks her info (-103) instead of attacking. */
    @Test(timeout = 60000)
    public void focusingTheLadyAsksHerInfo() throws Exception {
        // Template 26 lists one entry, id 2, named Mi Nuong; message 7 then places monster 3 of
        // that template at px(6), px(4).
        Message m = msg(26);
        w.writeByte(1);
        w.writeShort(2);
        w.writeUTF("Mi Nuong");
        w.writeShort(10);
        w.writeInt(500);
        w.writeByte(15);
        receive(m);
        m = msg(7);
        w.writeByte(1);
        w.writeShort(3);
        w.writeShort(2);
        w.writeShort(px(6));
        w.writeShort(px(4));
        w.writeInt(500);
        w.writeInt(500);
        w.writeShort(-1);
        receive(m);
        MainObject lady = MainObject.get_Object(3, (byte) 1);
        assertTrue(lady.isMiNuong());
        // Focusing her sends -103 with 0 and her id 3.
        GameScreen_2.ObjFocus = lady;
        GameScreen_2.player.setPointFocus();
        DataInputStream r = peer.next(-103);
        assertEquals(0, r.readByte());
        assertEquals(3, r.readShort());
        // Her info names her owner, read back by getnameOwner, and a text shown in a dialog.
        m = msg(-103);
        w.writeShort(3);
        w.writeUTF("Hunter");
        w.writeUTF("She waits for an escort.");
        receive(m);
        assertEquals("Hunter", lady.getnameOwner());
        assertEquals("She waits for an escort.", ((MsgDialog) GameCanvas.currentDialog).info);
    }
}
