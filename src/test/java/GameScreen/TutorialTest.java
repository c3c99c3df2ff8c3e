/*
 * Drives the tutorial state in GameScreen_2.help through message 55, delivered straight to
 * GlobalMessageHandler, and reads the client's own 55 from a peer. A new character starts at step
 * 0 and sees the story before the game. A saved step and its next value come back unchanged when
 * the same record is loaded.
 */
package GameScreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import GameObjects.Player;

import Main.GameCanvas;

import java.io.DataInputStream;

import net.Message;

import netcommand.global.GlobalMessageHandler;

import org.junit.Test;

import testutil.Game;
import testutil.Peer;

/** A new character's story, and the tutorial step kept on the server (55). */
public class TutorialTest {

    /** 55 Save_RMS_Server as the stand-in answers a load: record id, length, the record. */
    static void record(int id, byte[] data) throws Exception {
        // Builds the 55 message and delivers it directly, with no socket involved.
        Message m = new Message(55);
        m.writer().writeByte(id);
        m.writer().writeShort(data.length);
        m.writer().write(data);
        GlobalMessageHandler.gI().onMessage(m);
    }

    @Test(timeout = 60000)
    public void aNewCharacterSeesTheStoryThenTheGame() throws Exception {
        Game.start();
        GameCanvas.load.Show();
        // An empty record 2 marks the character as new, with tutorial step 0 and Next set to -5.
        record(2, new byte[0]);
        assertTrue(Player.isNewPlayer);
        assertEquals(0, GameScreen_2.help.Step);
        assertEquals(-5, GameScreen_2.help.Next);
        // Lets the loading screen move on, so the story appears.
        LoadMapScreen.isNextMap = true;
        Game.until("the story", () -> GameCanvas.currentScreen == GameCanvas.story);
        // Closing the story goes straight to the game screen.
        GameCanvas.story.commandPointer(-1, 0);
        assertEquals(GameCanvas.game, GameCanvas.currentScreen);
    }

    @Test(timeout = 60000)
    public void theTutorialStepIsSavedAndRestored() throws Exception {
        Game.start();
        Peer peer = Peer.connect();
        GameCanvas.load.Show();
        GameScreen_2.help.Step = 1;
        GameScreen_2.help.Next = 2;
        // SaveStep sends 55 with 0, record id 1, a length, then Step and Next as one byte each, so
        // saving 1 and 2 gives {1, 2}.
        GameScreen_2.help.SaveStep();
        DataInputStream r = peer.next(55);
        assertEquals(0, r.readByte());
        assertEquals(1, r.readByte());
        byte[] saved = new byte[r.readShort()];
        r.readFully(saved);
        assertArrayEquals(new byte[]{1, 2}, saved);

        // Step is set to -1 first so the restore from record 1 is visible.
        GameScreen_2.help.Step = -1;
        record(1, saved);
        assertEquals(1, GameScreen_2.help.Step);
        assertEquals(2, GameScreen_2.help.Next);
        peer.close();
    }
}
