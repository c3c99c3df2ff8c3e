/*
 * Runs the whole path from character list to a populated map. A 13 list opens the select screen,
 * and doSelect makes the client send 13 with the chosen id. Monster kinds (26), the character (3)
 * and the map (12) then arrive, and the client answers with its own 12. Messages 7, -96 and 55
 * then fill the map. The test ends by checking the game screen, the player's id, name and place,
 * and the kinds of the created objects.
 */
package GameScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.Fight.msg;
import static testutil.Fight.receive;
import static testutil.Fight.w;

import GameObjects.MainObject;
import GameObjects.MonsterWalk;
import GameObjects.NPCserver;

import Main.GameCanvas;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import javax.imageio.ImageIO;

import net.Message;

import org.junit.Test;

import testutil.Game;
import testutil.Peer;

/** A selected character enters its map, shown by GameScreen_2 with its monsters and NPCs. */
public class EnterWorldTest {

    /**
     * Writes twelve -1 bytes and then three fixed bytes. Both the character list and the NPC
     * message expect this same block at this point.
     */
    static void parts() throws Exception {
        for (int p = 0; p < 12; p++) {
            w.writeByte(-1);
        }
        w.write(new byte[]{0, 8, 0});
    }

    @Test(timeout = 60000)
    public void selectedCharacterStandsOnItsMapWithItsMonstersAndNpcs() throws Exception {
        // Starts from a fresh game instead of Fight.enter, because entering the world is the thing
        // under test.
        Game.start();
        Peer peer = Peer.connect();
        Message m = msg(13);
        w.writeByte(1);
        w.writeInt(7);
        w.writeUTF("Ranger1");
        w.writeByte(3);
        w.writeShort(1);
        parts();
        w.writeByte(0);
        receive(m);
        Game.until("select screen", () -> GameCanvas.currentScreen == GameCanvas.selectChar);
        // doSelect is called only after the select screen is current, so the selection acts on the
        // list just received.
        GameCanvas.selectChar.doSelect();
        // Blocks until the client sends 13; the reply is byte 0 followed by the chosen id, 7.
        DataInputStream r = peer.next(13);
        assertEquals(0, r.readByte());
        assertEquals(7, r.readInt());

        // the stand-in's answers: monster kinds, the character, its map
        m = msg(26);
        // Defines monster kind 0. Message 7 below refers to it, and the monster's name is read
        // from it.
        w.writeByte(1);
        w.writeShort(0);
        w.writeUTF("Slime");
        w.writeShort(1);
        w.writeInt(60);
        w.writeByte(0);
        receive(m);
        m = msg(3);
        w.writeShort(7);
        w.writeUTF("Ranger1");
        w.writeByte(3);
        w.writeShort(1);
        w.writeShort(0);
        w.writeInt(100);
        w.writeInt(100);
        w.writeInt(50);
        w.writeInt(50);
        w.writeLong(1000);
        // Twenty zero bytes fill the character's remaining fixed fields.
        w.write(new byte[2 + 2 + 16]);
        w.writeByte(-1);
        w.writeByte(0);
        w.writeByte(0);
        receive(m);
        m = msg(12);
        w.writeShort(0);
        w.writeByte(0);
        w.writeByte(0);
        // The spawn pixel (204, 348) is what the player's x and y must equal once the game screen
        // shows.
        w.writeShort(204);
        w.writeShort(348);
        // The length covers the two size shorts (4), 40 x 30 = 1200 tile bytes and one gate-count
        // byte: 4 + 1200 + 1 = 1205.
        w.writeShort(4 + 40 * 30 + 1);
        w.writeShort(40);
        w.writeShort(30);
        // Every tile byte is 0, which the MoveTest map writer uses for open ground, so no tile is
        // blocked.
        w.write(new byte[40 * 30]);
        w.writeByte(0);
        receive(m);
        // Waits for the client's own 12 before sending the map's objects.
        peer.next(12);

        // after Ok_Change_Map: a monster and an NPC
        m = msg(7);
        // One monster with id 1, kind 0, at (300, 330), with hp 60 of 60.
        w.writeByte(1);
        w.writeShort(1);
        w.writeShort(0);
        w.writeShort(300);
        w.writeShort(330);
        w.writeInt(60);
        w.writeInt(60);
        w.writeShort(10);
        receive(m);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(36, 12, BufferedImage.TYPE_INT_ARGB), "png", png);
        m = msg(-96);
        w.writeByte(1);
        w.writeShort(130);
        w.writeShort(300);
        w.writeByte(0);
        w.writeByte(-2);
        w.writeByte(1);
        w.writeUTF("Talk");
        w.writeUTF("Guide");
        w.writeShort(142);
        w.writeShort(299);
        w.writeByte(1);
        w.writeByte(1);
        parts();
        w.writeShort(png.size());
        w.write(png.toByteArray());
        w.write(new byte[]{1, 0, 1});
        w.writeUTF("The guide");
        receive(m);
        m = msg(55);
        w.writeByte(2);
        w.writeShort(1);
        w.writeByte(0);
        receive(m);

        Game.until("game screen", () -> GameCanvas.currentScreen == GameCanvas.game);
        assertEquals(7, GameScreen_2.player.ID);
        assertEquals("Ranger1", GameScreen_2.player.name);
        assertEquals(0, GameCanvas.loadmap.idMap);
        assertEquals(204, GameScreen_2.player.x);
        assertEquals(348, GameScreen_2.player.y);
        MainObject monster = MainObject.get_Object(1, (byte) 1);
        assertTrue(monster instanceof MonsterWalk);
        assertEquals("Slime", monster.name);
        MainObject npc = MainObject.get_Object(1, (byte) 2);
        assertTrue(npc instanceof NPCserver);
        assertEquals("Guide", npc.name);
        // The player is added to Vecplayers some time after the screen changes, so this is polled
        // rather than asserted.
        Game.until("the player on the map", () -> GameScreen_2.Vecplayers.contains(GameScreen_2.player));
        peer.close();
    }
}
