/*
 * Drives NPC talk and quest flows: before each test a map message and an NPC message put the Guide
 * on the map, and the Guide is made the focus so doGiaotiep talks to it. The tests then feed -30,
 * -32, -31 and 52 messages through the shared writer, press menu and dialog commands, and read the
 * client's replies with peer.next. Quest lists live in MainQuest statics, so every 52 from quests
 * sends all four lists, empty except the one the test names.
 */
package BraviVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.Fight.msg;
import static testutil.Fight.receive;
import static testutil.Fight.w;

import GameObjects.MainObject;
import GameObjects.MainQuest;
import GameObjects.NPCserver;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.T;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import javax.imageio.ImageIO;

import net.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Game;
import testutil.Peer;

/** Talk to an NPC and answer its server menu and dialogs; quests: accept, progress, hand in, cancel. */
public class NpcQuestTest {

    Peer peer;
    NPCserver guide;

    /** A map (12) with the Guide on it (-96), as the stand-in sends them. */
    @Before
    public void guideOnTheMap() throws Exception {
        // A fresh game and connection per test; the client's 12 in reply to the map is read off
        // here.
        Game.start();
        peer = Peer.connect();
        Message m = msg(12);
        w.write(new byte[]{0, 0, 0, 0, 0, (byte) 204, 1, 92});
        // A map body of 4 + 40 * 30 + 1 = 1205 bytes: the two size shorts for 40 and 30, a 40 by
        // 30 grid and one more byte, matching the writes below.
        w.writeShort(4 + 40 * 30 + 1);
        w.writeShort(40);
        w.writeShort(30);
        w.write(new byte[40 * 30 + 1]);
        receive(m);
        peer.next(12);
        // A blank 36 by 12 PNG is sent as the NPC's image, its size written ahead of its bytes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(36, 12, BufferedImage.TYPE_INT_ARGB), "png", png);
        // -96 adds NPC 1 named Guide, with Talk as its menu entry and a description.
        m = msg(-96);
        w.writeByte(1);
        w.writeShort(130);
        w.writeShort(300);
        w.write(new byte[]{0, -2, 1});
        w.writeUTF("Talk");
        w.writeUTF("Guide");
        w.writeShort(142);
        w.writeShort(299);
        w.write(new byte[]{1, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0, 8, 0});
        w.writeShort(png.size());
        w.write(png.toByteArray());
        w.write(new byte[]{1, 0, 1});
        w.writeUTF("The guide helps new players.");
        receive(m);
        // Looks the Guide up by id 1 and type 2 and focuses it, so doGiaotiep in the tests talks
        // to it.
        guide = (NPCserver) MainObject.get_Object(1, (byte) 2);
        GameScreen_2.ObjFocus = guide;
    }

    @After
    public void close() throws Exception {
        // Resets the shared menu and dialog before the connection closes.
        GameCanvas.menu2.doCloseMenu();
        GameCanvas.end_Dialog();
        peer.close();
    }

    /** 52 with one quest of the Guide in list (0 offered, 1 main, 2 sub, 3 finished). */
    static void quests(int list, int id, boolean main, int got) throws Exception {
        // Writes each list's count, 1 for the chosen list and 0 for the rest, and for the chosen
        // one a single quest with goal Kill 3 slimes and progress got of 3; quests(1, 1, true, 1)
        // gives a main quest at 1/3.
        Message m = msg(52);
        for (int l = 0; l < 4; l++) {
            w.writeByte(l == list ? 1 : 0);
            if (l == list) {
                w.writeShort(id);
                w.writeUTF("Slime hunt");
                w.writeByte(main ? 1 : 0);
                w.writeByte(1);
                w.writeShort(1);
                w.writeShort(1);
                w.writeUTF("Kill 3 slimes.");
                w.writeByte(1);
                w.writeUTF("Back to the Guide.");
                w.writeByte(1);
                w.writeShort(0);
                w.writeShort(got);
                w.writeShort(3);
            }
        }
        receive(m);
    }

    /**
     * Entry i of the open menu; the tests press entries by index.
     */
    static iCommand item(int i) {
        return (iCommand) GameCanvas.menu2.menuItems.elementAt(i);
    }

    /** Talk to the Guide, then its quest entry: the quest's own talk box. */
    void openQuest() {
        GameCanvas.game.doGiaotiep();
        // Entry 1 of the Guide's menu must be the quest entry, and entry 0 of the list it opens is
        // the Guide's one quest.
        assertEquals(T.quest, item(1).caption);
        item(1).perform();
        item(0).perform();
    }

    /**
     * Joins the talk box's lines with spaces so a check can find text that spans lines.
     */
    static String talk() {
        return String.join(" ", GameCanvas.menu2.runText.dlgChainInfo);
    }

    @Test(timeout = 60000)
    public void talkToTheGuideAndAnswerItsMenuDialogAndForm() throws Exception {
        GameCanvas.game.doGiaotiep();
        assertEquals("Talk", item(0).caption);
        // Talk sends 23 whose first byte is 1.
        item(0).perform();
        assertEquals(1, peer.next(23).readByte());

        // -30 from NPC 1 gives a three-entry menu; choosing entry 1 sends -30 back with the id 1,
        // a 0 and the index 1.
        Message m = msg(-30);
        w.writeShort(1);
        w.writeByte(0);
        w.writeUTF("Guide");
        w.writeByte(3);
        w.writeUTF("Chat");
        w.writeUTF("Hunting advice");
        w.writeUTF("Ask about a monster");
        receive(m);
        assertEquals("Hunting advice", item(1).caption);
        GameCanvas.menu2.menuSelectedItem = 1;
        GameCanvas.menu2.perform(item(1));
        DataInputStream r = peer.next(-30);
        assertEquals(1, r.readShort());
        assertEquals(0, r.readByte());
        assertEquals(1, r.readByte());

        // -32 opens a dialog with two answers; the second answer sends -32 with the id 1 and then
        // 1 and 1.
        m = msg(-32);
        w.writeShort(1);
        w.writeByte(1);
        w.writeUTF("Which monster do you hunt?");
        w.writeByte(2);
        w.writeUTF("Slime");
        w.writeUTF("Bat");
        receive(m);
        ((iCommand) ((MsgDialog) GameCanvas.currentDialog).vecCmd.elementAt(1)).perform();
        // The reply carries the NPC id and the chosen answer's index, 1 for Bat.
        r = peer.next(-32);
        assertEquals(1, r.readShort());
        assertEquals(1, r.readByte());
        assertEquals(1, r.readByte());

        // -31 opens a form with one field; command 1 of the form sends the field count and the
        // typed text Bat.
        m = msg(-31);
        w.writeShort(1);
        w.writeShort(0);
        w.writeUTF("Ask about a monster");
        w.writeByte(1);
        w.writeUTF("Monster name");
        receive(m);
        InputDialog form = (InputDialog) GameCanvas.subDialog;
        form.mtfInput[0].setText("Bat");
        form.commandTab(1, 0);
        r = peer.next(-31);
        assertEquals(1, r.readShort());
        assertEquals(0, r.readShort());
        assertEquals(1, r.readByte());
        assertEquals("Bat", r.readUTF());
    }

    /** The story's end offers the listed quest in its NPC's talk box; with the NPC elsewhere, no (empty) box. */
    @Test(timeout = 60000)
    public void theStorysEndOffersTheQuestOnlyWhereItsNpcStands() throws Exception {
        quests(0, 1, true, 0);
        // Ending the story with command -1 while the quest is listed opens its talk box.
        GameCanvas.story.commandPointer(-1, 0);
        assertTrue(talk(), talk().contains("Kill 3 slimes."));
        GameCanvas.menu2.doCloseMenu();
        // With the Guide gone from the players and no current quest, ending the story again opens
        // no menu and sets no quest.
        GameScreen_2.player.currentQuest = null;
        GameScreen_2.Vecplayers.removeElement(guide);
        GameCanvas.story.commandPointer(-1, 0);
        assertFalse(GameCanvas.menu2.isShowMenu);
        assertNull(GameScreen_2.player.currentQuest);
    }

    @Test(timeout = 60000)
    public void acceptingTheGuidesQuestSendsItAndMovesTheTutorialOn() throws Exception {
        // The tutorial is put at a step that accepting the quest moves on, Next going from -5 to
        // -4.
        GameScreen_2.help.Step = 0;
        GameScreen_2.help.Next = -5;
        quests(0, 1, true, 0);
        openQuest();
        assertEquals(T.nhanNv, item(0).caption);
        item(0).perform();
        // Accepting sends 52 with the quest id 1 and two zero bytes.
        DataInputStream r = peer.next(52);
        assertEquals(1, r.readShort());
        assertEquals(0, r.readByte());
        assertEquals(0, r.readByte());
        assertEquals(-4, GameScreen_2.help.Next);

        // The server's next list moves the quest to doing-main and leaves the offered list empty.
        quests(1, 1, true, 0);
        assertEquals(0, MainQuest.vecQuestList.size());
        assertEquals(1, MainQuest.vecQuestDoing_Main.size());
    }

    @Test(timeout = 60000)
    public void aQuestNotYetDoneShowsItsProgressAndNoHandIn() throws Exception {
        quests(1, 1, true, 1);
        openQuest();
        // Progress 1 of 3 shows as 1/3, and close is the only entry, with no hand-in.
        assertTrue(talk(), talk().contains("1/3"));
        assertEquals(1, GameCanvas.menu2.menuItems.size());
        assertEquals(T.close, item(0).caption);
    }

    @Test(timeout = 60000)
    public void aDoneQuestIsHandedIn() throws Exception {
        quests(3, 1, true, 3);
        openQuest();
        assertEquals(T.traNv, item(0).caption);
        // Handing in sends 52 with the quest id 1, then 1 and 0.
        item(0).perform();
        DataInputStream r = peer.next(52);
        assertEquals(1, r.readShort());
        assertEquals(1, r.readByte());
        assertEquals(0, r.readByte());
    }

    @Test(timeout = 60000)
    public void aCancelledQuestIsOfferedAgain() throws Exception {
        quests(2, 2, false, 1);
        TabQuest tab = new TabQuest(T.tabnhiemvu);
        // what setPaint selects where the screen has room for the quest panel and its cancel button
        tab.questCurrent = tab.QuestSelect();
        // Command 2 asks for confirmation in a MsgDialog; command 3 confirms and sends 52 with id
        // 2, then 2 and 1.
        tab.commandPointer(2, 0);
        assertTrue(GameCanvas.currentDialog instanceof MsgDialog);
        tab.commandPointer(3, 0);
        DataInputStream r = peer.next(52);
        assertEquals(2, r.readShort());
        assertEquals(2, r.readByte());
        assertEquals(1, r.readByte());

        // The server then lists quest 2 as offered again, and doing-sub empties.
        quests(0, 2, false, 0);
        assertEquals(0, MainQuest.vecQuestDoing_Sub.size());
        assertEquals(2, ((MainQuest) MainQuest.vecQuestList.elementAt(0)).ID);
    }
}
