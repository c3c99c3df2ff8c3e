/*
 * Covers character creation from the select screen: picking an empty slot opens the create screen,
 * and a valid name is sent as command 14. listChar feeds a command 13 list directly into
 * GlobalMessageHandler and waits until the game loop shows the select screen. pickSlot taps the
 * canvas near the slot and waits for the loop to act on the tap. The Peer receives what the client
 * sends, so the tests also check that refused actions send nothing.
 */
package GameScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import BraviVik.MsgDialog;

import GameObjects.Other_Players;

import Main.GameCanvas;

import Model.T;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

import net.Message;

import netcommand.global.GlobalMessageHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Game;
import testutil.Peer;

/** Create a character from an empty slot of the character select screen. */
public class CreateCharTest {

    Peer peer;

    @Before
    public void setUp() throws Exception {
        Game.start();
        GameCanvas.login.Show();
        GameCanvas.end_Dialog();
        peer = Peer.connect();
    }

    @After
    public void tearDown() throws Exception {
        peer.close();
    }

    /** 13 listChar as the stand-in writes it: ids from 1, nothing worn, no clan. */
    static void listChar(String... names) throws Exception {
        // Each character record is an int id i + 1, the name, byte i, short 1, twelve -1 bytes and
        // four more bytes; with no names, only the count 0 is sent.
        Message m = new Message(13);
        DataOutputStream w = m.writer();
        w.writeByte(names.length);
        for (int i = 0; i < names.length; i++) {
            w.writeInt(i + 1);
            w.writeUTF(names[i]);
            w.writeByte(i);
            w.writeShort(1);
            for (int p = 0; p < 12; p++) {
                w.writeByte(-1);
            }
            w.write(new byte[]{0, 8, 0, 0});
        }
        // The handler runs on the test thread, but the screen switch shows up later, so the wait
        // is needed before any slot is picked.
        GlobalMessageHandler.gI().onMessage(m);
        Game.until("select screen", () -> GameCanvas.currentScreen == GameCanvas.selectChar);
    }

    /** A tap on the slot through the canvas, taken by the game's loop as it takes a player's. */
    static void pickSlot(int slot) throws Exception {
        int[] at = GameCanvas.selectChar.mShadow[slot];
        // The tap goes 20 px right of and 20 px above the point the select screen keeps for that
        // slot.
        MoveTest.tapScreen(at[0] + 20, at[1] - 20);
        // The wait ends either when the screen changes, as when the create screen opens, or when
        // the select screen marks a selection.
        Game.until("the slot picked", () -> GameCanvas.currentScreen != GameCanvas.selectChar
                || GameCanvas.selectChar.isSelect);
    }

    @Test
    public void createdCharacterShowsInTheList() throws Exception {
        listChar();
        pickSlot(0);
        assertSame(GameCanvas.createChar, GameCanvas.currentScreen);
        GameCanvas.createChar.tfNameChar.setText("Knight1");
        GameCanvas.createChar.commandTab(0, 0);
        DataInputStream r = peer.next(14);
        // The class byte is sent first and then the name; the test accepts any class from 0 to 3.
        int clazz = r.readByte();
        assertEquals("Knight1", r.readUTF());
        assertTrue(clazz >= 0 && clazz < 4);

        listChar("Knight1");
        assertEquals(1, SelectCharScreen.VecSelectChar.size());
        assertEquals("Knight1", ((Other_Players) SelectCharScreen.VecSelectChar.elementAt(0)).name);
    }

    @Test
    public void aNameUnderSixCharactersIsRefusedAndNotSent() throws Exception {
        listChar();
        pickSlot(0);
        GameCanvas.createChar.tfNameChar.setText("Abc12");
        GameCanvas.createChar.commandTab(0, 0);
        // MsgDialog is in another package, so the info field is read through reflection.
        Field info = MsgDialog.class.getDeclaredField("info");
        info.setAccessible(true);
        assertEquals(T.nameMin6char, info.get(GameCanvas.currentDialog));
        // No command 14 may arrive within 500 ms, so the short name never reaches the server.
        assertTrue(peer.none(14, 500));
    }

    @Test
    public void backGoesToTheListOrToLoginWithoutCharacters() throws Exception {
        // One character leaves slot 1 empty; from there, back returns to the select list, while
        // with no characters back goes to the login screen.
        listChar("Knight1");
        pickSlot(1);
        GameCanvas.createChar.commandTab(1, 0);
        assertSame(GameCanvas.selectChar, GameCanvas.currentScreen);

        GameCanvas.login.Show();
        listChar();
        pickSlot(0);
        GameCanvas.createChar.commandTab(1, 0);
        assertSame(GameCanvas.login, GameCanvas.currentScreen);
    }

    @Test
    public void withAllSlotsFullASlotSelectsInsteadOfCreating() throws Exception {
        // With three characters, picking slot 2 selects the third one and sends command 13 with
        // its id, 3, after a leading byte.
        listChar("Knight1", "Archer1", "Mage111");
        pickSlot(2);
        assertSame(GameCanvas.selectChar, GameCanvas.currentScreen);
        DataInputStream r = peer.next(13);
        r.readByte();
        assertEquals(3, r.readInt());
    }
}
