/*
 * Drives the client's crafting screens end to end: each test writes server messages through the
 * shared Fight writer w, opened with msg(code) and delivered with receive, then presses commands
 * on the open tabs and reads what the client sent back through peer.next(code). The helpers equip,
 * material, table and held write fixed record layouts into whatever message is open, so they must
 * be called between msg and receive and in the order that message expects. Client state sits in
 * statics (TabRebuildItem, GameCanvas, the bag vector of Item), so each test enters a fresh fight
 * and stop resets those statics before the next test.
 */
package BraviVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.Fight.msg;
import static testutil.Fight.receive;
import static testutil.Fight.w;

import GameObjects.Item;
import GameObjects.MainObject;

import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.T;

import java.io.DataInputStream;
import java.util.function.BooleanSupplier;

import net.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Fight;
import testutil.Peer;

/** The crafting screens as the stand-in's answers open and drive them, and their own checks. */
public class CraftTest {

    /**
     * Ids written into the messages and compared with what the client stores and sends, so each
     * test's writes and asserts agree.
     */
    static final int SWORD = 5, ARMOUR = 6, IRON = 9, STEEL = 10, CLOVER = 13, RUBY = 14, JELLY = 17;
    /**
     * peer.next(code) hands back the body of a message the client sent with that code, which the
     * tests read field by field.
     */
    Peer peer;

    @Before
    public void enter() throws Exception {
        // A fresh fight for every test; the statics the tests touch are shared across tests, hence
        // the resets in stop.
        peer = Fight.enter(1, 0, 0);
    }

    @After
    public void stop() throws Exception {
        // Ends any dialog, hides the menu and returns to the game screen, so the next test's
        // opening message builds its tab screen again.
        GameCanvas.end_Dialog();
        GameCanvas.menu2.isShowMenu = false;
        GameCanvas.game.Show();
        // isBeginEff drives the outcome animation and waitFor polls for it to reach 6, so a value
        // left by one test would let the next test's wait pass at once.
        TabRebuildItem.isBeginEff = 0;
        // The bag vector is static; the tests that take elementAt(0) rely on it holding only what
        // their own bag message put there.
        Item.VecInvetoryPlayer.removeAllElements();
        peer.close();
    }

    /**
     * Polls the condition every 20 ms for up to 40 seconds, for states the client reaches only
     * after its animation runs; past the deadline it fails with the named state.
     */
    static void waitFor(String what, BooleanSupplier state) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        while (!state.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached: " + what);
            }
            Thread.sleep(20);
        }
    }

    /**
     * Tab i of the tab screen that the last opening message built: 0 is the crafting tab and 1 the
     * bag, as the casts in the tests show; any other current screen fails the cast.
     */
    static MainTabNew tab(int i) {
        return (MainTabNew) ((TabScreenNew) GameCanvas.currentScreen).VecTabScreen.elementAt(i);
    }

    /** The prompt the tab opens is closed so the tab runs. */
    static void closeMenu() {
        GameCanvas.menu2.isShowMenu = false;
    }

    /**
     * Writes one equipment record led by kind byte 3: the id, the name "Item" + id, then tier and
     * type in a byte block, then fixed fields the tests never read back; called alone inside 67 1,
     * 73 1 and -100 1, and from bag.
     */
    static void equip(int id, int tier, int type) throws Exception {
        w.writeByte(3);
        w.writeShort(id);
        w.writeUTF("Item" + id);
        w.writeShort(1);
        // Tier is the first of these four bytes and type the last; TabRebuildItem.itemRe.tier and
        // the transfer slots' tiers are later asserted from this tier.
        w.write(new byte[]{(byte) tier, 0, 4, (byte) type});
        w.writeShort(1);
        w.writeShort(1);
        w.writeLong(50);
        w.write(new byte[]{0, 1, 1});
        w.writeInt(0);
        w.writeByte(0);
        w.writeByte(0);
        w.writeByte(0);
    }

    /**
     * Writes one material record led by kind byte 7: the id twice, the name "Material" + id, a
     * second string, then the stack count and the material type byte, and fixed fields after.
     */
    static void material(int id, int count, int type) throws Exception {
        w.writeByte(7);
        w.writeShort(id);
        w.writeShort(id);
        w.writeUTF("Material" + id);
        w.writeUTF("");
        w.writeShort(count);
        w.writeByte(type);
        w.writeInt(0);
        w.writeLong(5);
        w.write(new byte[]{0, 1, 1});
    }

    /** 16: what the stand-in's bag holds after an outcome. */
    static void bag(int[][] items) throws Exception {
        Message m = msg(16);
        w.writeShort(items.length);
        // Each row is {kind, id, count or tier, type}: kind 3 writes equip(id, tier, type) and any
        // other kind writes material(id, count, type), so {7, IRON, 2, 1} is a stack of two iron
        // of type 1.
        for (int[] it : items) {
            if (it[0] == 3) {
                equip(it[1], it[2], it[3]);
            } else {
                material(it[1], it[2], it[3]);
            }
        }
        receive(m);
    }

    /** TABLE of 16 tiers: tier t costs 50 (t + 1) coins or 1 gem and t + 1 of the first material. */
    static void table() throws Exception {
        w.writeByte(16);
        for (int t = 0; t < 16; t++) {
            // For t = 2 this writes 150 coins, a gem price of 1 and the bytes {4, 3, 0, 0, 0}; the
            // upgrade, gem and synthesis screens all receive this same table.
            w.writeInt(50 * (t + 1));
            w.writeInt(1);
            w.write(new byte[]{4, (byte) (t + 1), 0, 0, 0});
        }
    }

    /**
     * Opens the upgrade screen with 67 0; combine sets the byte that puts the tabs in combine
     * mode, which the combine test checks through MainTabNew.isTabHopNguyenLieu, and after the
     * table come five material ids and then a one-entry list holding IRON.
     */
    static void openUpgrade(boolean combine) throws Exception {
        Message m = msg(67);
        w.writeByte(0);
        w.writeByte(combine ? 1 : 0);
        table();
        w.writeByte(5);
        for (int id : new int[]{IRON, STEEL, 11, 12, CLOVER}) {
            w.writeShort(id);
        }
        w.writeByte(1);
        w.writeShort(IRON);
        receive(m);
        closeMenu();
    }

    /** -100 0: the gem screen of that type opens. */
    static void openGems(byte type) throws Exception {
        Message m = msg(-100);
        w.writeByte(0);
        w.writeByte(type);
        table();
        receive(m);
        closeMenu();
    }

    /**
     * Writes a count of 4 and then four held amounts, only the first nonzero; the tests read it
     * back as numMaterialInven[0], 3 after putSword and 2 after the upgrade's outcome.
     */
    static void held(int iron) throws Exception {
        w.writeByte(4);
        w.writeInt(iron);
        w.writeInt(0);
        w.writeInt(0);
        w.writeInt(0);
    }

    /**
     * Puts the sword (tier 0, type 8) in the upgrade slot with 67 1, followed by the held amounts
     * and the rate text 90%.
     */
    static void putSword() throws Exception {
        Message m = msg(67);
        w.writeByte(1);
        equip(SWORD, 0, 8);
        held(3);
        w.writeUTF("90%");
        receive(m);
    }

    /** Upgrade: item and lucky clover in, the price asked (coins, gems or quick), paid in gems, the success animated. */
    @Test(timeout = 90000)
    public void upgradeRunsTheAnimationToTheServersSuccess() throws Exception {
        openUpgrade(false);
        TabRebuildItem tab = (TabRebuildItem) tab(0);
        // The second tab must be the bag in INVEN_AND_REBUILD mode, the tab the later tests pick
        // items from.
        assertEquals(TabShopNew.INVEN_AND_REBUILD, ((TabShopNew) tab(1)).isTypeShop);
        putSword();
        // 67 2 with a 1 switches the lucky clover on and replaces the rate text; the asserts below
        // show the slot still holds the sword with three iron held.
        Message m = msg(67);
        w.writeByte(2);
        w.writeByte(1);
        w.writeUTF("100%");
        receive(m);
        assertEquals(SWORD, TabRebuildItem.itemRe.Id);
        assertEquals(3, TabRebuildItem.numMaterialInven[0]);
        assertTrue(TabRebuildItem.isLucky);
        assertEquals("100%", TabRebuildItem.tilemayman);

        // Command 0 opens the price menu, the quick option is picked from it by caption, and
        // command 2 with argument 1 sends the request, whose 67 body reads back as 2, then 0, then
        // 1.
        tab.commandPointer(0, 0);
        command(GameCanvas.menu2.menuItems, T.dapnhanh);
        tab.commandPointer(2, 1);
        DataInputStream r = peer.next(67);
        assertEquals(2, r.readByte());
        assertEquals(0, r.readShort());
        assertEquals(1, r.readByte());

        // The bag is refreshed before the outcome with the sword at tier 1 and two iron; 67 5
        // carries no item, so the tier of 1 asserted below comes from this bag.
        bag(new int[][]{{3, SWORD, 1, 8}, {7, IRON, 2, 1}});
        // 67 5 carries outcome 3, the text, the new rate and the held amounts; no dialog opens at
        // once, and the text is only set once the animation reaches step 6 and the menu shows.
        m = msg(67);
        w.writeByte(5);
        w.writeByte(3);
        w.writeUTF("Success! Item5 is now +1.");
        w.writeUTF("82%");
        held(2);
        receive(m);
        assertNull(GameCanvas.currentDialog);
        waitFor("the outcome told", () -> TabRebuildItem.isBeginEff == 6 && GameCanvas.menu2.isShowMenu);
        assertEquals("Success! Item5 is now +1.", TabRebuildItem.contentShow);
        assertEquals(1, TabRebuildItem.itemRe.tier);
        assertEquals("82%", TabRebuildItem.tilemayman);
        assertEquals(2, TabRebuildItem.numMaterialInven[0]);
    }

    /** Upgrade, not enough coins: the refusal replaces the wait and no animation starts. */
    @Test(timeout = 30000)
    public void aRefusedPaymentEndsTheWait() throws Exception {
        openUpgrade(false);
        putSword();
        ((TabRebuildItem) tab(0)).commandPointer(2, 0);
        // Command 2 asks for the coin price; the client's 67 is read off and a waiting MsgDialog
        // stays open.
        peer.next(67);
        assertTrue(GameCanvas.currentDialog instanceof MsgDialog);
        // -32 is a server dialog (the NPC tests answer one too); here its text takes the place of
        // the waiting dialog's info.
        Message m = msg(-32);
        w.writeShort(-1);
        w.writeByte(0);
        w.writeUTF("Not enough coins: 50 needed, you have 0.");
        w.writeByte(0);
        receive(m);
        assertEquals("Not enough coins: 50 needed, you have 0.", ((MsgDialog) GameCanvas.currentDialog).info);
        // The pause gives an animation time to start if one had been started; isBeginEff staying 0
        // shows that none did.
        Thread.sleep(300);
        assertEquals(0, TabRebuildItem.isBeginEff);
    }

    /** The combine screen offers a combinable material from the bag (4) and combines it (5). */
    @Test(timeout = 30000)
    public void combineMaterialsOnTheUpgradeScreen() throws Exception {
        openUpgrade(true);
        // Combine mode is on, and IRON must count as a combinable material for the bag to offer
        // the T.hopThanh entry.
        assertTrue(MainTabNew.isTabHopNguyenLieu);
        assertTrue(MainObject.isMaHopNguyenLieu(IRON));
        bag(new int[][]{{7, IRON, 12, 1}});
        TabShopNew bag = (TabShopNew) tab(1);
        bag.idSelect = 0;
        // doMenu builds the item's menu, command finds the combine entry by caption, and perform
        // sends 67 4 with the material id and its kind 7.
        command(bag.doMenu((Item) Item.VecInvetoryPlayer.elementAt(0)), T.hopThanh).perform();
        DataInputStream r = peer.next(67);
        assertEquals(4, r.readByte());
        assertEquals(IRON, r.readShort());
        assertEquals(7, r.readByte());

        // The 67 4 answer names the material going in and the product coming out, then two text
        // lines; the second ends up in itemRe.infoHop[1].
        Message m = msg(67);
        w.writeByte(4);
        material(IRON, 1, 1);
        material(STEEL, 1, 1);
        w.writeUTF("5 x Iron ore make 1 x Steel ore.");
        w.writeUTF("20 coins");
        receive(m);
        assertEquals(STEEL, TabRebuildItem.itemRe.itemClone.Id);
        assertEquals("20 coins", TabRebuildItem.itemRe.infoHop[1]);
        ((TabRebuildItem) tab(0)).commandPointer(7, 0);
        // Command 7 of the crafting tab confirms the combine, sending 67 5 with the input
        // material's id.
        r = peer.next(67);
        assertEquals(5, r.readByte());
        assertEquals(IRON, r.readShort());
    }

    /** The level goes from the upgraded item to the other; both slots show the bag's items after. */
    @Test(timeout = 30000)
    public void transferALevel() throws Exception {
        // 73 0 opens the level-transfer screen; the loop's 73 1 messages fill slot 0 with the
        // sword at tier 3 and type 8, and slot 1 with the armour at tier 0.
        Message m = msg(73);
        w.writeByte(0);
        receive(m);
        closeMenu();
        for (int slot = 0; slot < 2; slot++) {
            m = msg(73);
            w.writeByte(1);
            w.writeByte(slot);
            equip(slot == 0 ? SWORD : ARMOUR, slot == 0 ? 3 : 0, slot == 0 ? 8 : 0);
            receive(m);
        }
        ((TabRebuildItem) tab(0)).commandPointer(3, 0);
        // Command 3 of the crafting tab starts the transfer; only the leading 1 of the client's 73
        // is checked.
        DataInputStream r = peer.next(73);
        assertEquals(1, r.readByte());
        // After the transfer the bag holds the sword at tier 0 and the armour at tier 3, and the
        // asserts read itemFree as 3 and itemPlus as 0, so the slots are filled from this bag.
        bag(new int[][]{{3, SWORD, 0, 8}, {3, ARMOUR, 3, 0}});
        m = msg(73);
        w.writeByte(2);
        w.writeUTF("Item6 is now +3.");
        receive(m);
        // Waits for the client to set resetItemReplace after the 73 2 result.
        waitFor("the transfer shown", () -> TabRebuildItem.resetItemReplace);
        assertEquals(3, TabRebuildItem.itemFree.tier);
        assertEquals(0, TabRebuildItem.itemPlus.tier);
        assertEquals("Item6 is now +3.", TabRebuildItem.contentShow);
    }

    /** A new wing is made (77 1) and the slot shows it from the bag. */
    @Test(timeout = 60000)
    public void makeAWing() throws Exception {
        // 77 0 opens the wing screen; the tests read back only the name as the tab title, the
        // short 10 as dataWing[0].valueWing and a 20 that command 5 sends back.
        Message m = msg(77);
        w.writeByte(0);
        w.writeUTF("Feather wings");
        w.writeInt(200);
        w.writeShort(1);
        w.writeInt(0);
        w.writeInt(20);
        w.writeByte(1);
        w.writeShort(18);
        w.writeShort(10);
        w.writeInt(20);
        receive(m);
        closeMenu();
        assertEquals("Feather wings", tab(0).nameTab);
        assertEquals(10, TabRebuildItem.dataWing[0].valueWing);
        TabRebuildItem tab = (TabRebuildItem) tab(0);
        // Command 4 and then command 5; the second sends 77 1 with the int 20.
        tab.commandPointer(4, 0);
        tab.commandPointer(5, 0);
        DataInputStream r = peer.next(77);
        assertEquals(1, r.readByte());
        assertEquals(20, r.readInt());
        // The new wing reaches the bag as equipment id 9, and 77 2 names that id, which ends up as
        // itemWing.Id.
        bag(new int[][]{{3, 9, 0, 7}});
        m = msg(77);
        w.writeByte(2);
        w.writeShort(9);
        w.writeUTF("You made Feather wings.");
        receive(m);
        waitFor("the wing shown", () -> TabRebuildItem.isBeginEff == 6);
        assertEquals(9, TabRebuildItem.itemWing.Id);
    }

    /** Gems: an item and three gems in (a fourth is refused), socketed by the server. */
    @Test(timeout = 60000)
    public void socketGems() throws Exception {
        // In socketing mode command 0 with an empty slot only shows T.chuaboitem.
        openGems(TabRebuildItem.TYPE_KHAM_NGOC);
        TabRebuildItem tab = (TabRebuildItem) tab(0);
        tab.commandPointer(0, 0);
        assertEquals(T.chuaboitem, ((MsgDialog) GameCanvas.currentDialog).info);
        GameCanvas.end_Dialog();
        // The bag holds the sword and a stack of seven rubies of type 49.
        bag(new int[][]{{3, SWORD, 0, 8}, {7, RUBY, 7, 49}});
        TabShopNew bag = (TabShopNew) tab(1);
        bag.idSelect = 0;
        // Bag command 36 puts the selected sword in the slot; each command 37 on the rubies adds
        // one gem, and the fourth press is refused with T.khongbothem, leaving three in vecGem.
        bag.commandPointer(36, 0);
        bag.idSelect = 1;
        for (int i = 0; i < 4; i++) {
            bag.commandPointer(37, 0);
        }
        assertEquals(T.khongbothem, ((MsgDialog) GameCanvas.currentDialog).info);
        assertEquals(3, TabRebuildItem.vecGem.size());
        GameCanvas.end_Dialog();
        tab.commandPointer(0, 0);
        // -100 0 carries the item id and then one id per gem in vecGem, three rubies here.
        DataInputStream r = peer.next(-100);
        assertEquals(0, r.readByte());
        assertEquals(SWORD, r.readShort());
        for (int i = 0; i < 3; i++) {
            assertEquals(RUBY, r.readShort());
        }
        // Seven rubies less the three set leaves four in the refreshed bag.
        bag(new int[][]{{3, SWORD, 0, 8}, {7, RUBY, 4, 49}});
        // -100 1 with outcome 3 and the re-sent sword empties vecGem and starts the animation
        // whose step 6 shows the text.
        Message m = msg(-100);
        w.writeByte(1);
        w.writeByte(3);
        w.writeUTF("3 gem(s) set in Item5.");
        equip(SWORD, 0, 8);
        receive(m);
        assertEquals(0, TabRebuildItem.vecGem.size());
        waitFor("the socketing told", () -> TabRebuildItem.isBeginEff == 6);
        assertEquals("3 gem(s) set in Item5.", TabRebuildItem.contentShow);
    }

    /** Gem count: combining needs five of a gem in the stack, and a gem in the slot. */
    @Test(timeout = 30000)
    public void combiningGemsCountsThem() throws Exception {
        openGems(TabRebuildItem.TYPE_GHEP_NGOC);
        ((TabRebuildItem) tab(0)).commandPointer(0, 0);
        // In combine mode command 0 with no gem in the slot shows T.bongoc.
        assertEquals(T.bongoc, ((MsgDialog) GameCanvas.currentDialog).info);
        GameCanvas.end_Dialog();
        // Only three rubies, fewer than the five the test's comment asks for, so command 38 is
        // refused with T.hetNgoc and vecGem stays empty.
        bag(new int[][]{{7, RUBY, 3, 49}});
        TabShopNew bag = (TabShopNew) tab(1);
        bag.idSelect = 0;
        bag.commandPointer(38, 0);
        assertEquals(T.hetNgoc, ((MsgDialog) GameCanvas.currentDialog).info);
        assertEquals(0, TabRebuildItem.vecGem.size());
    }

    /** Gem combine: the server's failure (4) plays to its end like a success. */
    @Test(timeout = 60000)
    public void aFailedCombineEndsItsAnimation() throws Exception {
        openGems(TabRebuildItem.TYPE_GHEP_NGOC);
        // -100 1 with outcome 4 and the rubies left over; the wait below passes only if this
        // failure also runs the animation to step 6.
        Message m = msg(-100);
        w.writeByte(1);
        w.writeByte(4);
        w.writeUTF("The rubies did not join; one broke.");
        material(RUBY, 4, 49);
        receive(m);
        waitFor("the failure told", () -> TabRebuildItem.isBeginEff == 6);
    }

    /** Synthesis needs a material in (else the screen asks for one), then makes what the server says. */
    @Test(timeout = 60000)
    public void synthesiseAMaterial() throws Exception {
        // -105 0 opens the synthesis screen with the same tier table.
        Message m = msg(-105);
        w.writeByte(0);
        w.writeByte(0);
        table();
        receive(m);
        closeMenu();
        TabRebuildItem tab = (TabRebuildItem) tab(0);
        tab.commandPointer(0, 0);
        assertEquals(T.bonguyenlieu, ((MsgDialog) GameCanvas.currentDialog).info);
        GameCanvas.end_Dialog();
        // -105 1 puts the clover in: its record, then one required material, JELLY, with the count
        // text 10/5 that ends up in numofGem[0].
        m = msg(-105);
        w.writeByte(1);
        w.writeByte(1);
        material(CLOVER, 1, 11);
        w.writeByte(1);
        w.writeShort(JELLY);
        w.writeUTF("10/5");
        w.writeByte(1);
        receive(m);
        assertEquals(CLOVER, TabRebuildItem.itemRe.Id);
        assertEquals("10/5", TabRebuildItem.numofGem[0]);
        // With a material in, command 0 sends -105 2 with the required material's id and its kind
        // 7.
        tab.commandPointer(0, 0);
        DataInputStream r = peer.next(-105);
        assertEquals(2, r.readByte());
        assertEquals(JELLY, r.readShort());
        assertEquals(7, r.readByte());
        bag(new int[][]{{7, JELLY, 5, 2}, {7, CLOVER, 1, 11}});
        // -105 2 with outcome 3 and the product's record; the text shows at animation step 6.
        m = msg(-105);
        w.writeByte(2);
        w.writeByte(3);
        w.writeUTF("5 x Slime jelly made 1 x Lucky clover.");
        material(CLOVER, 1, 11);
        receive(m);
        waitFor("the synthesis told", () -> TabRebuildItem.isBeginEff == 6);
        assertEquals("5 x Slime jelly made 1 x Lucky clover.", TabRebuildItem.contentShow);
    }

    /** Lottery: a reward chosen, hidden under a glass, the glasses shuffled, one picked and the win shown. */
    @Test(timeout = 90000)
    public void playTheLottery() throws Exception {
        // Touch input is off for this test and the old value is put back in finally, since the
        // flag is a static shared with later tests.
        boolean touch = GameCanvas.isTouch;
        GameCanvas.isTouch = false;
        try {
            // -91 0 lists two possible rewards, one clover and two rubies.
            Message m = msg(-91);
            w.writeByte(0);
            w.writeShort(2);
            material(CLOVER, 1, 11);
            material(RUBY, 2, 49);
            receive(m);
            TabLottery lottery = (TabLottery) tab(0);
            // Command 1 asks for a draw, sending -91 with 1 and then 0.
            lottery.commandPointer(1, 0);
            DataInputStream r = peer.next(-91);
            assertEquals(1, r.readByte());
            assertEquals(0, r.readByte());
            // -91 1 hides the reward; isReady turns true once it sits under its glass.
            m = msg(-91);
            w.writeByte(1);
            w.writeByte(2);
            receive(m);
            waitFor("the reward under its glass", () -> TabLottery.isReady);
            // Command 0 starts the shuffle; center is the pick command the tab sets, performed
            // once it exists.
            lottery.commandPointer(0, 0);
            waitFor("the glasses shuffled", () -> lottery.center != null);
            lottery.center.perform();
            // The pick sends -91 2 0; the -91 2 answer with a 1 and the win text sets isWin.
            r = peer.next(-91);
            assertEquals(2, r.readByte());
            assertEquals(0, r.readByte());
            m = msg(-91);
            w.writeByte(2);
            w.writeByte(0);
            w.writeByte(1);
            w.writeUTF("You won 1 x Lucky clover!");
            receive(m);
            assertTrue(TabLottery.isWin);
        } finally {
            GameCanvas.isTouch = touch;
        }
    }

    /** "Others" on a bag item asks the server (-91 6), whose answer is shown. */
    @Test(timeout = 30000)
    public void othersOnAnItem() throws Exception {
        openUpgrade(false);
        bag(new int[][]{{7, JELLY, 5, 2}});
        TabShopNew bag = (TabShopNew) tab(1);
        bag.idSelect = 0;
        // The T.khac entry of the jelly's menu sends -91 6 with kind 7 and the id; the text of the
        // -91 6 answer is shown in a MsgDialog.
        command(bag.doMenu((Item) Item.VecInvetoryPlayer.elementAt(0)), T.khac).perform();
        DataInputStream r = peer.next(-91);
        assertEquals(6, r.readByte());
        assertEquals(7, r.readByte());
        assertEquals(JELLY, r.readShort());
        Message m = msg(-91);
        w.writeByte(6);
        w.writeUTF("The Smith took 1 x Slime jelly for a lottery ticket.");
        receive(m);
        assertEquals("The Smith took 1 x Slime jelly for a lottery ticket.", ((MsgDialog) GameCanvas.currentDialog).info);
    }

    /**
     * Returns the first entry whose caption equals the given one, and fails the test with the
     * caption named when none matches, so a renamed or missing entry shows as an assertion error.
     */
    static iCommand command(CLib.mVector menu, String caption) {
        for (int i = 0; i < menu.size(); i++) {
            if (((iCommand) menu.elementAt(i)).caption.equals(caption)) {
                return (iCommand) menu.elementAt(i);
            }
        }
        throw new AssertionError("no " + caption + " in the menu");
    }
}
