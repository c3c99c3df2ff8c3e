/*
 * Tests picking up drops and drinking potions. drop() sends 19 to place an item on the map, and
 * picked() sends 20 naming who took it, with -1 for a refusal. start and stop reset the static
 * autoItem, isFullInven and inventory state, so a full bag or auto pick-up in one test cannot
 * carry into the next. The potion and auto-HP tests press keys through GameCanvas's key arrays and
 * read the client's replies from the peer.
 */
package GameScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.Fight.ME;
import static testutil.Fight.msg;
import static testutil.Fight.px;
import static testutil.Fight.receive;
import static testutil.Fight.w;

import GameObjects.AutoGetItem;
import GameObjects.Item;
import GameObjects.MainObject;
import GameObjects.MainRMS;
import GameObjects.Player;

import Main.GameCanvas;

import Skill.HotKey;

import java.io.DataInputStream;

import net.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Fight;
import testutil.Game;
import testutil.Peer;

/** Picking up drops (the bag full refuses), drinking a potion from its hotkey (its cooldown holds). */
public class LootTest {

    Peer peer;

    @Before
    public void start() throws Exception {
        // Enters with a different last argument from EffectTest and FightTest, which pass 1.
        peer = Fight.enter(1, 0, 0);
        Player.autoItem = null;
        Player.isFullInven = false;
    }

    @After
    public void stop() throws Exception {
        Player.autoItem = null;
        Item.VecInvetoryPlayer.removeAllElements();
        GameCanvas.clearAll();
        peer.close();
    }

    /**
     * Sends an id, a type, a name built from the id, the place and two zero fields. It returns
     * get_Object for the same id and type, which is null if the client made nothing.
     */
    static MainObject drop(int id, int type, int x, int y) throws Exception {
        Message m = msg(19);
        w.writeShort(id);
        w.writeByte(type);
        w.writeUTF("Drop" + id);
        w.writeShort(x);
        w.writeShort(y);
        w.writeShort(0);
        w.writeByte(0);
        receive(m);
        return MainObject.get_Object(id, (byte) type);
    }

    static void picked(int id, int type, int picker) throws Exception {
        Message m = msg(20);
        w.writeShort(id);
        w.writeByte(type);
        w.writeShort(picker);
        receive(m);
    }

    @Test(timeout = 60000)
    public void aFocusedDropIsPickedUpAndFliesToThePlayer() throws Exception {
        MainObject d = drop(1, 4, px(5), px(4));
        GameScreen_2.ObjFocus = d;
        // With the drop focused, setPointFocus makes the client send 20 with the drop's id and
        // type.
        GameScreen_2.player.setPointFocus();
        DataInputStream r = peer.next(20);
        assertEquals(1, r.readShort());
        assertEquals(4, r.readByte());
        // The server's 20 naming ME as picker confirms the pickup; the wait then checks that the
        // drop leaves Vecplayers.
        picked(1, 4, ME);
        Game.until("taken off the map", () -> !GameScreen_2.Vecplayers.contains(d));
    }

    /** A refusal (picker -1) marks the bag full; auto pick-up then leaves equipment lying. */
    @Test(timeout = 60000)
    public void aFullBagRefusesAndAutoPickupStopsTakingEquipment() throws Exception {
        // Starts at the current size, so the bag ends holding exactly maxInven items.
        for (int i = Item.VecInvetoryPlayer.size(); i < Player.maxInven; i++) {
            Item.VecInvetoryPlayer.addElement(new Item());
        }
        MainObject d = drop(2, 3, px(5), px(5));
        // Picker -1 is the refusal: the bag is marked full and the drop stays on the map.
        picked(2, 3, -1);
        assertTrue(Player.isFullInven);
        assertTrue(GameScreen_2.Vecplayers.contains(d));
        Player.autoItem = new AutoGetItem((byte) 0, AutoGetItem.POI_NHAT_HET);
        // With the bag full, auto pick-up must not send 20 for this drop within 1500 ms.
        assertTrue(peer.none(20, 1500));
    }

    /** 16 puts the bag's HP potion on hotkey 4; its key drinks one (32), and again only after the cooldown. */
    @Test(timeout = 60000)
    public void aPotionHotkeyDrinksAndItsCooldownHolds() throws Exception {
        // Empties hotkey 4 of row 0 so the potion from message 16 can land there.
        Player.mhotkey[0][4].setHotKey(0, HotKey.NULL, (byte) 0);
        Fight.me(40, 50);
        Message m = msg(16);
        w.writeShort(1);
        w.writeByte(4);
        w.writeShort(4);
        w.writeShort(0);
        w.writeUTF("HP potion");
        w.writeUTF("Restores 50 HP");
        w.writeShort(5);
        w.writeByte(0);
        w.writeLong(10);
        w.writeByte(0);
        w.writeByte(1);
        w.writeByte(1);
        receive(m);
        assertEquals(HotKey.POTION, Player.mhotkey[0][4].type);
        // Key index 29 triggers hotkey 4; the client sends 32 with the potion's id, 4.
        GameCanvas.keyMyPressed[29] = true;
        assertEquals(4, peer.next(32).readShort());
        // The reply sets hp to 90 and mp to 50 and leaves 4 potions with id 4.
        m = msg(32);
        w.writeInt(90);
        w.writeInt(50);
        w.writeShort(4);
        w.writeShort(4);
        receive(m);
        assertEquals(90, GameScreen_2.player.hp);
        assertEquals(4, Item.getItemInventory(4, 4).numPotion);
        GameCanvas.keyMyPressed[29] = true;
        // A second press during the cooldown must send nothing for 1000 ms.
        assertTrue(peer.none(32, 1000));
        // Once timeDelayPotion[0] reaches 0, the same key sends 32 again.
        Game.until("the cooldown over", () -> Player.timeDelayPotion[0].value <= 0);
        GameCanvas.keyMyPressed[29] = true;
        assertEquals(4, peer.next(32).readShort());
    }

    /** The auto HP/MP dialog (quick menu Auto) turns auto potions on; the setting comes back with the character (RMS). */
    @Test(timeout = 60000)
    public void theAutoHpSettingIsKeptForTheCharacter() throws Exception {
        Player.isAutoHPMP = false;
        // SEL_AUTOHP opens the auto HP/MP dialog, and key 6 held in it switches auto potions on.
        GameScreen_2.gI().commandPointer(GameScreen_2.SEL_AUTOHP, 0);
        Game.until("the dialog", () -> GameCanvas.currentDialog != null);
        GameCanvas.keyMyHold[6] = true;
        Game.until("auto HP on", () -> Player.isAutoHPMP);
        // the dialog saves just after the change, on the game's thread
        Thread.sleep(300);
        // Clearing the flag and rebuilding the character with isLoadShowAuto set must restore
        // isAutoHPMP from storage. It is cleared again afterwards so later tests start with it
        // off.
        GameCanvas.end_Dialog();
        Player.isAutoHPMP = false;
        MainRMS.isLoadShowAuto = true;
        Fight.me(100, 50);
        assertTrue(Player.isAutoHPMP);
        Player.isAutoHPMP = false;
    }
}
