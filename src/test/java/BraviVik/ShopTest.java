/*
 * Tests the item flows end to end against a scripted server: buying from a merchant and from an
 * event shop, selling and discarding, using and wearing, the chest, item details, material
 * templates, and the overlays of worn items. Helpers write the item layouts the client parses
 * (potion, equipment, bag, shop) through the shared writer w. Each test receives these and works
 * the shop tabs through idSelect and commandPointer. It then reads the client's replies from the
 * peer in field order. Setup also sends the stat names the details need, and teardown empties the
 * static bag, so each test starts from its own bag message.
 */
package BraviVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testutil.Fight.msg;
import static testutil.Fight.receive;
import static testutil.Fight.w;

import DrameTro.EffectCharWearing;

import GameObjects.Item;
import GameObjects.MainObject;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.MainTemplateItem;
import Model.T;

import java.io.DataInputStream;

import net.Message;

import netcommand.global.ReadMessenge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Fight;
import testutil.Game;
import testutil.Peer;

/** Shop, sell and discard, use and wear, chest, details; a refused purchase. */
public class ShopTest {

    Peer peer;

    @Before
    public void enter() throws Exception {
        peer = Fight.enter(1, 0, 0);
        // 25: the stat names the details are written with
        Message m = msg(25);
        // Two stat names by index, Attack as 0 and Defence as 1; a stat pair of index 0 and 6
        // later shows as "Attack: 6".
        w.writeByte(2);
        w.writeUTF("Attack");
        w.write(new byte[]{0, 0});
        w.writeUTF("Defence");
        w.write(new byte[]{0, 1});
        receive(m);
    }

    @After
    public void stop() throws Exception {
        // Dialog, menu and screen are reset before the bag is emptied and the peer closed, since
        // all are shared statics.
        GameCanvas.end_Dialog();
        GameCanvas.menu2.isShowMenu = false;
        GameCanvas.game.Show();
        Item.VecInvetoryPlayer.removeAllElements();
        peer.close();
    }

    /** ITEM: a potion stack (category 4) of kind id. */
    static void potion(int id, int count) throws Exception {
        // Category 4 layout: the id twice, name, description, count, type 0, price 10 as a long
        // and three closing bytes.
        w.writeByte(4);
        w.writeShort(id);
        w.writeShort(id);
        w.writeUTF("HP potion");
        w.writeUTF("Restores 50 HP");
        w.writeShort(count);
        w.writeByte(0);
        w.writeLong(10);
        w.write(new byte[]{0, 1, 1});
    }

    /** ITEM: an equipment (category 3) of a MainTemplateItem.TYPE_, white, any class, with stat pairs. */
    static void equip(int id, int type, int price, int... stats) throws Exception {
        // stats are pairs of stat index and value, so the count byte is stats.length / 2 and the
        // array must be of even length; equip(1, 9, 50, 0, 6) writes one pair, stat 0 at 6.
        w.writeByte(3);
        w.writeShort(id);
        w.writeUTF("Item" + id);
        w.writeShort(1);
        // type is the last of these four bytes: 9 for the axe, 4 for the ring, 2 and 0 in the
        // event shop and the chest.
        w.write(new byte[]{0, 0, 4, (byte) type});
        w.writeShort(1);
        w.writeShort(1);
        w.writeLong(price);
        w.write(new byte[]{0, 1, 1});
        w.writeInt(0);
        w.writeByte(0);
        w.writeByte(stats.length / 2);
        for (int i = 0; i < stats.length; i += 2) {
            w.writeByte(stats[i]);
            w.writeInt(stats[i + 1]);
        }
        w.writeByte(0);
    }

    /** 16: the bag of a potion stack (kind 4), an axe (id 1, no details yet), a ring (id 2) and a material. */
    static void bag(int potions) throws Exception {
        // Four items in this order, so idSelect 0 to 3 of a bag tab picks potion, axe, ring, gift
        // box; the box is written inline as category 7 with id 8.
        Message m = msg(16);
        w.writeShort(4);
        potion(4, potions);
        equip(1, 9, 0);
        equip(2, 4, 0);
        w.writeByte(7);
        w.writeShort(8);
        w.writeShort(0);
        w.writeUTF("Gift box");
        w.writeUTF("Open it");
        w.writeShort(1);
        w.writeByte(0);
        w.writeInt(0);
        w.writeLong(30);
        w.write(new byte[]{0, 1, 1});
        receive(m);
    }

    static TabShopNew tab(int i) {
        // Valid only while a tabbed screen is current; otherwise the cast throws.
        return (TabShopNew) ((GameScreen.TabScreenNew) GameCanvas.currentScreen).VecTabScreen.elementAt(i);
    }

    /** 23 npcInfo of the Merchant: shop 2, the sale prices, a potion and an axe. */
    static void shop() throws Exception {
        // Shop type 2, named Merchant, five price shorts in order, then two goods: potion 4 and
        // the axe at 50 with Attack 6.
        Message m = msg(23);
        w.writeByte(2);
        w.writeUTF("Merchant");
        for (int p : new int[]{2, 10, 10, 20, 1000}) {
            w.writeShort(p);
        }
        w.writeShort(2);
        potion(4, 1);
        equip(1, 9, 50, 0, 6);
        receive(m);
    }

    /** The event shop (SHOP_ITEM_EVENT): its own buy command, and its question asked before buying. */
    @Test(timeout = 60000)
    public void theEventShopAsksItsQuestionUnderItsBuyCommand() throws Exception {
        bag(5);
        // An event shop is followed, after its goods, by three texts: the buy caption, its
        // question and an empty third.
        Message m = msg(23);
        w.writeByte(ReadMessenge.SHOP_ITEM_EVENT);
        w.writeUTF("Festival");
        for (int p : new int[]{2, 10, 10, 20, 1000}) {
            w.writeShort(p);
        }
        w.writeShort(2);
        equip(29, 2, 120, 1, 2);
        equip(30, 0, 150, 1, 4);
        w.writeUTF("Exchange");
        w.writeUTF("Exchange 120 coins for a Festival hat?");
        w.writeUTF("");
        receive(m);
        TabShopNew goods = tab(0);
        goods.idSelect = 0;
        assertEquals("Exchange", ((iCommand) goods.doMenu((Item) goods.vecShop.elementAt(0)).elementAt(0)).caption);
        // Command 0 on good 0 shows the shop's own question; its first command sends 24 with the
        // event shop type and good 29.
        goods.commandPointer(0, 0);
        MsgDialog ask = (MsgDialog) GameCanvas.currentDialog;
        assertEquals("Exchange 120 coins for a Festival hat?", ask.info);
        ((iCommand) ask.vecCmd.elementAt(0)).perform();
        DataInputStream r = peer.next(24);
        assertEquals(ReadMessenge.SHOP_ITEM_EVENT, r.readByte());
        assertEquals(29, r.readShort());
        // For good 1 the question begins with T.hoiBuy rather than the shop's text.
        goods.idSelect = 1;
        goods.commandPointer(0, 0);
        assertTrue(((MsgDialog) GameCanvas.currentDialog).info.startsWith(T.hoiBuy));
    }

    @Test(timeout = 60000)
    public void theShopAnswerOpensTheShopAndAStackIsBoughtByQuantity() throws Exception {
        bag(5);
        shop();
        // The shop opens shopNpc with tab 0 of type 8 for the goods and tab 1 of type 0 for the
        // bag.
        assertEquals(GameCanvas.shopNpc, GameCanvas.currentScreen);
        TabShopNew goods = tab(0);
        assertEquals(8, goods.typeTab);
        assertEquals(0, tab(1).typeTab);
        // Command 0 asks a quantity; with 12 typed, command 2 sends 24 with shop 2, potion 4 and
        // 12.
        goods.idSelect = 0;
        goods.commandPointer(0, 0);
        ((InputDialog) GameCanvas.currentDialog).tfInput.setText("12");
        goods.idSelect = 0;
        goods.commandPointer(2, 0);
        DataInputStream r = peer.next(24);
        assertEquals(2, r.readByte());
        assertEquals(4, r.readShort());
        assertEquals(12, r.readShort());
        // a quantity that is not a number buys one
        goods.commandPointer(0, 0);
        ((InputDialog) GameCanvas.currentDialog).tfInput.setText("x");
        goods.idSelect = 0;
        goods.commandPointer(2, 0);
        r = peer.next(24);
        r.readByte();
        r.readShort();
        assertEquals(1, r.readShort());
        // The axe, good 1, is bought through command 3 with no quantity asked: 24 with shop 2, id
        // 1, count 1.
        goods.idSelect = 1;
        goods.commandPointer(3, 0);
        r = peer.next(24);
        assertEquals(2, r.readByte());
        assertEquals(1, r.readShort());
        assertEquals(1, r.readShort());
        // the stand-in's answer: the stack grown in the bag
        bag(17);
        // getItemInventory(4, 4) finds the stack by category and id; the bag sent again sets its
        // count to 17.
        assertEquals(17, Item.getItemInventory(4, 4).numPotion);
    }

    @Test(timeout = 60000)
    public void aHairAmongTheGoodsKeepsTheWholeShop() throws Exception {
        // Three goods with a hair in the middle: if the hair's fields were misread, the axe after
        // it would not parse as category 3.
        Message m = msg(23);
        w.writeByte(2);
        w.writeUTF("Merchant");
        for (int p : new int[]{2, 10, 10, 20, 1000}) {
            w.writeShort(p);
        }
        w.writeShort(3);
        potion(4, 1);
        // ITEM: a hair (category 6) of hair part 1 at 40 coins
        w.writeByte(6);
        w.writeShort(28);
        w.writeUTF("Short hair");
        w.writeShort(1);
        w.writeByte(0);
        w.writeShort(28);
        w.writeLong(40);
        w.write(new byte[]{0, 1, 1, 0});
        equip(1, 9, 50, 0, 6);
        receive(m);
        assertEquals(GameCanvas.shopNpc, GameCanvas.currentScreen);
        TabShopNew goods = tab(0);
        assertEquals(3, goods.vecShop.size());
        // The hair keeps category 6, its name, imageId 1 from the short after the name, and price
        // 40.
        Item hair = (Item) goods.vecShop.elementAt(1);
        assertEquals(6, hair.ItemCatagory);
        assertEquals("Short hair", hair.itemName);
        assertEquals(1, hair.imageId);
        assertEquals(40, hair.priceItem);
        assertEquals(3, ((Item) goods.vecShop.elementAt(2)).ItemCatagory);
    }

    @Test(timeout = 60000)
    public void aRefusedPurchaseLeavesTheBagAndSaysWhy() throws Exception {
        bag(5);
        shop();
        // -32 with -1 and a text shows that text as the dialog, and the potion stack stays at 5.
        Message m = msg(-32);
        w.writeShort(-1);
        w.writeByte(0);
        w.writeUTF("Not enough coins");
        w.writeByte(0);
        receive(m);
        assertTrue(((MsgDialog) GameCanvas.currentDialog).info.startsWith("Not enough coins"));
        assertEquals(5, Item.getItemInventory(4, 4).numPotion);
    }

    @Test(timeout = 60000)
    public void itemsAreSoldInTheShopAndDiscardedFromThePanel() throws Exception {
        bag(5);
        shop();
        // In the shop the bag is tab 1; command 11 on the axe asks whether to sell, quoting 1
        // coin.
        TabShopNew bag = tab(1);
        bag.idSelect = 1;
        bag.commandPointer(11, 0);
        // white equipment sells for 1 coin
        assertTrue(((MsgDialog) GameCanvas.currentDialog).info.indexOf(" 1 ") > 0);
        // Command 10 sells it: 18 with category 3, id 1 and a final byte 1.
        bag.commandPointer(10, 0);
        DataInputStream r = peer.next(18);
        assertEquals(3, r.readByte());
        assertEquals(1, r.readShort());
        assertEquals(1, r.readByte());
        // On the bag panel the bag is tab 0; command 5 discards the potion: 18 with category 4, id
        // 4 and 0.
        GameCanvas.AllInfo.Show(GameCanvas.game);
        bag = tab(0);
        bag.idSelect = 0;
        bag.commandPointer(5, 0);
        r = peer.next(18);
        assertEquals(4, r.readByte());
        assertEquals(4, r.readShort());
        assertEquals(0, r.readByte());
    }

    @Test(timeout = 60000)
    public void usingWearsEquipmentOnItsSlotAndOpensABox() throws Exception {
        bag(5);
        GameCanvas.AllInfo.Show(GameCanvas.game);
        TabShopNew bag = tab(0);
        bag.idSelect = 1;
        // Command 6 on the axe wears it at once: 11 with id 1 and slot 0.
        bag.commandPointer(6, 0);
        DataInputStream r = peer.next(11);
        assertEquals(1, r.readByte());
        assertEquals(0, r.readByte());
        // a ring asks left or right: right is slot 9
        bag.idSelect = 2;
        bag.commandPointer(6, 0);
        assertTrue(GameCanvas.menu2.isShowMenu);
        // The menu's second entry, pointer (12, 1), is the right hand.
        bag.commandPointer(12, 1);
        r = peer.next(11);
        assertEquals(2, r.readByte());
        assertEquals(9, r.readByte());
        // Using the gift box sends -107 with its id 8 instead of a wear message.
        bag.idSelect = 3;
        bag.commandPointer(6, 0);
        assertEquals(8, peer.next(-107).readShort());

        // 15: the axe worn in slot 0 shows as the weapon part and in the equipment tab
        Message m = msg(15);
        w.writeShort(Fight.ME);
        w.write(new byte[]{1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0, 8, 0});
        w.writeByte(1);
        w.writeByte(0);
        equip(1, 9, 50, 0, 6);
        w.writeByte(0);
        receive(m);
        // weapon takes the axe id 1; in AllInfo tab 1 the worn axe can be selected, and command 1
        // sends 11 with id 1 and 0.
        assertEquals(1, GameScreen_2.player.weapon);
        TabMySeftNew worn = (TabMySeftNew) GameCanvas.AllInfo.VecTabScreen.elementAt(1);
        worn.idSelect = 0;
        assertNotNull(worn.selected());
        worn.commandPointer(1, 0);
        r = peer.next(11);
        assertEquals(1, r.readByte());
        assertEquals(0, r.readByte());

        // 78: what the box held, the second item won
        m = msg(78);
        w.writeUTF("The gift box held 5 x MP potion.");
        w.writeUTF("");
        w.writeByte(0);
        w.writeByte(1);
        w.writeShort(2);
        potion(4, 5);
        potion(5, 5);
        receive(m);
        // The dialog holds both items and marks index 1, from the byte written before the count.
        MsgDialog box = (MsgDialog) GameCanvas.currentDialog;
        assertEquals(2, box.items.length);
        assertEquals(1, box.idItemMark);
    }

    /** 15 starts the worn items' overlays (EffectCharWearing) of the player and of another player; a new 15 replaces them. */
    @Test(timeout = 60000)
    public void theWearingAnswerStartsTheOverlays() throws Exception {
        // Player 9 at px(5), px(4); the same wearing message goes to ME and to 9, each with two
        // overlays: hat image 40, trousers image 42.
        MainObject bob = Fight.other(9, Fight.px(5), Fight.px(4), -1);
        for (int id : new int[]{Fight.ME, 9}) {
            Message m = msg(15);
            w.writeShort(id);
            w.write(new byte[]{-1, -1, -1, -1, -1, -1, 16, -1, -1, -1, -1, -1, 0, 8, 0});
            w.writeByte(0);
            w.write(new byte[]{2, EffectCharWearing.TYPE_HAT_WEARING, 40, EffectCharWearing.TYPE_TROUSERS_WEARING, 42});
            receive(m);
        }
        for (MainObject o : new MainObject[]{GameScreen_2.player, bob}) {
            assertEquals(2, o.vecEffectCharWearing.size());
            EffectCharWearing hat = (EffectCharWearing) o.vecEffectCharWearing.elementAt(0);
            assertEquals(EffectCharWearing.TYPE_HAT_WEARING, hat.type);
            assertEquals(40, hat.idImage);
        }
        // A new 15 for player 9 with no overlays leaves its list empty, so the list is replaced
        // and not added to.
        Message m = msg(15);
        w.writeShort(9);
        w.write(new byte[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0, 8, 0});
        w.writeByte(0);
        w.writeByte(0);
        receive(m);
        assertEquals(0, bob.vecEffectCharWearing.size());
    }

    @Test(timeout = 60000)
    public void theChestOpensOnItsAnswerAndTakesAStackByQuantity() throws Exception {
        bag(5);
        // Chest answer of one item, equipment 3: it opens shopNpc with tab 0 of type 9 and fills
        // VecChestPlayer.
        Message m = msg(65);
        w.writeShort(1);
        equip(3, 0, 80, 1, 6);
        receive(m);
        assertEquals(GameCanvas.shopNpc, GameCanvas.currentScreen);
        assertEquals(9, tab(0).typeTab);
        assertEquals(1, Item.VecChestPlayer.size());
        TabShopNew bag = tab(1);
        // Command 16 on the bag's potion asks a quantity; with 3 typed, command 14 sends 65 with
        // 1, id 4, category 4 and 3.
        bag.idSelect = 0;
        bag.commandPointer(16, 0);
        ((InputDialog) GameCanvas.currentDialog).tfInput.setText("3");
        bag.idSelect = 0;
        bag.commandPointer(14, 0);
        DataInputStream r = peer.next(65);
        assertEquals(1, r.readByte());
        assertEquals(4, r.readShort());
        assertEquals(4, r.readByte());
        assertEquals(3, r.readShort());
        // Command 13 on the chest's item sends 65 with 0, id 3, category 3 and 1.
        TabShopNew chest = tab(0);
        chest.idSelect = 0;
        chest.commandPointer(13, 0);
        r = peer.next(65);
        assertEquals(0, r.readByte());
        assertEquals(3, r.readShort());
        assertEquals(3, r.readByte());
        assertEquals(1, r.readShort());
    }

    @Test(timeout = 60000)
    public void aBagItemShownAsksItsDetailsAndAMaterialItsTemplate() throws Exception {
        bag(5);
        // Showing the bag panel with focus on the axe at index 1 makes the client ask its details:
        // 21 with 0 and id 1.
        GameCanvas.AllInfo.selectTab = 0;
        GameCanvas.AllInfo.Show(GameCanvas.game);
        MainTabNew.Focus = 1;
        tab(0).idSelect = 1;
        DataInputStream r = peer.next(21);
        assertEquals(0, r.readByte());
        assertEquals(1, r.readByte());
        // Details of axe 1: one stat pair, stat 0 at 6, which becomes "Attack: 6", then two gem
        // lines kept in moreContenGem.
        Message m = msg(21);
        w.writeByte(0);
        w.writeShort(1);
        w.writeByte(1);
        w.writeByte(0);
        w.writeInt(6);
        w.writeByte(2);
        w.writeUTF("Ruby: Attack +3");
        w.writeUTF("Empty socket");
        receive(m);
        Item axe = Item.getItemInventory(3, 1);
        assertEquals("Attack: 6", axe.mcontent[0]);
        // the gems set in it are the details' last lines
        Game.until("the gems in the details", () -> tab(0).moreInfoconten == axe.moreContenGem);
        assertEquals("Ruby: Attack +3", axe.moreContenGem.elementAt(0));
        assertEquals(2, axe.moreContenGem.size());

        // the bag tab's paint asks the template of a material it shows (at most every 30 s): one no bag holds
        Item.put_Material(10);
        assertEquals(10, peer.next(-106).readShort());
        // Template answer for material 10: name, description and closing bytes, of which the
        // first, 2, becomes colorNameItem.
        m = msg(-106);
        w.writeShort(10);
        w.writeUTF("Gift box");
        w.writeShort(0);
        w.writeUTF("Open it for a surprise");
        w.writeByte(0);
        w.writeInt(0);
        w.write(new byte[]{2, 1, 1});
        receive(m);
        assertEquals("Gift box", Item.getMaterial(10).itemName);
        assertEquals(2, Item.getMaterial(10).colorNameItem);
        // The template cache is static, so it is cleared to keep other tests from finding material
        // 10 already known.
        MainTemplateItem.hashMaterialTem.clear();
    }
}
