/*
 * Moves the player on small hand-drawn maps. enter() turns rows of '#', '.' and 'G' into a 12 map
 * message and waits for the client's 12 reply and for the game screen on that map id. Each test
 * therefore starts on known tiles, and calling enter a second time switches maps. Movement is
 * driven by held keys and by taps sent through TemCanvas's pointer methods. It is confirmed by
 * polling positions with Game.until or by reading the client's 4, 54 and 51 messages. Other
 * players come from 5, and monsters from 26 and 7.
 */
package GameScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.Fight.TILE;
import static testutil.Fight.msg;
import static testutil.Fight.px;
import static testutil.Fight.receive;
import static testutil.Fight.w;

import BraviVik.iCommand;

import GameObjects.MainObject;
import GameObjects.Other_Players;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;
import IxmeNia.MiniMapFull_Screen;

import Main.GameCanvas;

import Model.T;

import com.oblano.TemCanvas;

import java.io.DataInputStream;

import net.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Game;
import testutil.Peer;

/** Moving with keys and taps, other players, gates and areas, the minimap and world map. */
public class MoveTest {

    Peer peer;

    /** 12 changeMap as the stand-in writes it; rows: '#' blocked, '.' ground, 'G' a gate. */
    void enter(int id, int tx, int ty, String... rows) throws Exception {
        // The width comes from the first row, so every row must be the same length.
        int mw = rows[0].length(), mh = rows.length, gates = 0;
        Message m = msg(12);
        w.writeShort(id);
        w.writeByte(0);
        w.writeByte(0);
        w.writeShort(px(tx));
        w.writeShort(px(ty));
        // Two size shorts (4), one byte per tile, one gate-count byte and two shorts per gate. For
        // example, a 10x6 map with no gate gives 4 + 60 + 1 = 65. Removing every non-G character
        // leaves one character per gate.
        w.writeShort(4 + mw * mh + 1 + 4 * String.join("", rows).replaceAll("[^G]", "").length());
        w.writeShort(mw);
        w.writeShort(mh);
        for (String r : rows) {
            for (char c : r.toCharArray()) {
                // Only '#' is written as blocked; a 'G' tile is written as ground.
                w.writeByte(c == '#' ? 1 : 0);
                gates += c == 'G' ? 1 : 0;
            }
        }
        w.writeByte(gates);
        // A second pass writes each gate's pixel place, row by row, matching the count written
        // above.
        for (int y = 0; y < mh; y++) {
            for (int x = 0; x < mw; x++) {
                if (rows[y].charAt(x) == 'G') {
                    w.writeShort(px(x));
                    w.writeShort(px(y));
                }
            }
        }
        receive(m);
        peer.next(12);
        // Checking the map id as well as the screen lets a second enter in the same test wait for
        // the new map, not the old one.
        Game.until("the game screen", () -> GameCanvas.currentScreen == GameCanvas.game
                && GameCanvas.loadmap.idMap == id);
    }

    /** A tap at map pixel (x, y), through the canvas as the device reports it. */
    static void tap(int x, int y) {
        // Subtracts the camera offset to turn map pixels into the screen pixels the canvas
        // expects.
        tapScreen(x - MainScreen.cameraMain.xCam, y - MainScreen.cameraMain.yCam);
    }

    static void tapScreen(int x, int y) {
        // A press followed by a release makes a whole tap.
        TemCanvas.gamecanvas.pointerPressed(x, y);
        TemCanvas.gamecanvas.pointerReleased(x, y);
    }

    /** Waits for the player_move (4) that sends (x, y). */
    void sent(int x, int y) throws Exception {
        // Skips moves to any other point. If (x, y) is never sent, this blocks until the test
        // timeout.
        while (true) {
            DataInputStream r = peer.next(4);
            if (r.readShort() == x && r.readShort() == y) {
                return;
            }
        }
    }

    /** 5 charInfo of another player at (x, y). */
    static void other(int id, String name, int x, int y) throws Exception {
        // The player's hp is 80 of 100.
        Message m = msg(5);
        w.writeShort(id);
        w.writeUTF(name);
        w.writeByte(1);
        w.writeShort(3);
        w.writeShort(x);
        w.writeShort(y);
        w.writeInt(80);
        w.writeInt(100);
        w.writeByte(-1);
        w.write(new byte[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0, 8, 0});
        w.writeByte(0);
        receive(m);
    }

    @Before
    public void start() throws Exception {
        Game.start();
        peer = Peer.connect();
        // Puts the player back into a known state (hp 100, Action 0, tap mode off) before each
        // test.
        GameScreen_2.help.Step = -1;
        GameScreen_2.player.hp = GameScreen_2.player.maxHp = 100;
        GameScreen_2.player.Action = 0;
        PaintInfoGameScreen.isLevelPoint = false;
        // setPosTouch is called after isLevelPoint is set, which the tap test repeats when it
        // turns tap mode on.
        PaintInfoGameScreen.setPosTouch();
    }

    @After
    public void stop() throws Exception {
        GameCanvas.clearAll();
        peer.close();
    }

    /** A held arrow key walks the player, and player_move (4) tells the server where. */
    @Test(timeout = 60000)
    public void keysWalkThePlayerAndSendPlayerMove() throws Exception {
        enter(0, 2, 3, "##########", "#........#", "#........#", "#........#", "#........#", "##########");
        // Key 6 held moves the player right, increasing x.
        GameCanvas.keyMyHold[6] = true;
        Game.until("walked right", () -> GameScreen_2.player.x >= px(5));
        GameCanvas.keyMyHold[6] = false;
        // After the key is released, waits for the final player_move, which must carry the
        // player's current x on row 3.
        Thread.sleep(100);
        sent(GameScreen_2.player.x, px(3));
    }

    /** A blocked tile stops the walk: the player stays on its side of the wall. */
    @Test(timeout = 60000)
    public void aBlockedTileStopsTheWalk() throws Exception {
        enter(0, 2, 2, "#######", "#...#.#", "#...#.#", "#######");
        GameCanvas.keyMyHold[6] = true;
        // The wall is tile column 4. The player stops at 4 * TILE - 6, and the check after 300 ms
        // shows it does not creep closer.
        Game.until("at the wall", () -> GameScreen_2.player.x == 4 * TILE - 6);
        Thread.sleep(300);
        assertEquals(4 * TILE - 6, GameScreen_2.player.x);
        GameCanvas.keyMyHold[6] = false;
    }

    /** In tap mode a tap on the ground walks a route there; a tap on a monster focuses it. */
    @Test(timeout = 60000)
    public void tappingTheGroundWalksThereAndTappingAMonsterFocusesIt() throws Exception {
        // Column 2 below row 1 is wall, so the route to (3, 3) has to go around it.
        enter(0, 1, 1, "#######", "#.....#", "#.###.#", "#.#...#", "#.#...#", "#######");
        PaintInfoGameScreen.isLevelPoint = true;
        PaintInfoGameScreen.setPosTouch();
        tap(px(3), px(3));
        // a waypoint counts as reached within 6 px
        Game.until("the route walked", () -> GameScreen_2.player.posTransRoad == null
                && Math.abs(GameScreen_2.player.x - px(3)) <= 6 && Math.abs(GameScreen_2.player.y - px(3)) <= 6);

        // Kind 0 is defined first so the monster from message 7 can take its name from it.
        Message m = msg(26);
        w.writeByte(1);
        w.writeShort(0);
        w.writeUTF("Slime");
        w.writeShort(1);
        w.writeInt(60);
        w.writeByte(0);
        receive(m);
        m = msg(7);
        w.writeByte(1);
        w.writeShort(1);
        w.writeShort(0);
        w.writeShort(px(5));
        w.writeShort(px(4));
        w.writeInt(60);
        w.writeInt(60);
        w.writeShort(-1);
        receive(m);
        MainObject monster = MainObject.get_Object(1, (byte) 1);
        // Tapping 4 px above the monster's y lands on the monster, not the ground.
        tap(monster.x, monster.y - 4);
        Game.until("the monster focused", () -> GameScreen_2.ObjFocus == monster);
    }

    /** The route cap: a gate 18 steps away by road is past the 16 a gate tap allows. */
    @Test(timeout = 60000)
    public void aRouteLongerThanItsCapIsNotWalked() throws Exception {
        enter(0, 1, 3, "######", "#.#..#", "#.#..#", "#.#G.#", "#.#..#", "#.#..#", "#.#..#", "#.#..#",
                "#.#..#", "#.#..#", "#.#..#", "#....#", "######");
        // From the gate (3, 3), the road goes 8 tiles down to row 11, 2 across and 8 back up to
        // (1, 3), 18 steps in all. A cap of 20 finds it; a cap of 16 returns null.
        assertEquals(18, GameCanvas.game.updateFindRoad(3, 3, 1, 3, 20).length);
        assertNull(GameCanvas.game.updateFindRoad(3, 3, 1, 3, 16));
        tap(px(3), px(3));
        // After 400 ms the player has neither a route nor a changed x, so the tap started no walk.
        Thread.sleep(400);
        assertNull(GameScreen_2.player.posTransRoad);
        assertEquals(px(1), GameScreen_2.player.x);
    }

    /** Another player appears (5), wears (15), walks (4) and leaves (8, 90). */
    @Test(timeout = 60000)
    public void anotherPlayerAppearsWearsWalksAndLeaves() throws Exception {
        enter(0, 2, 2, "##########", "#........#", "#........#", "#........#", "##########");
        // Other players are looked up with type 0.
        other(9, "Bob", px(6), px(2));
        MainObject bob = MainObject.get_Object(9, (byte) 0);
        assertTrue(bob instanceof Other_Players);
        assertEquals("Bob", bob.name);
        Message m = msg(15);
        w.writeShort(9);
        w.write(new byte[]{2, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0, 8, 0});
        w.writeByte(0);
        w.writeByte(0);
        receive(m);
        // The first byte of the 15 block, 2, is what bob.weapon reads.
        assertEquals(2, bob.weapon);
        // Message 4 with byte 0 moves player 9 to (8, 3) in tiles; the wait polls until it
        // arrives.
        m = msg(4);
        w.writeByte(0);
        w.writeShort(9);
        w.writeShort(px(8));
        w.writeShort(px(3));
        receive(m);
        Game.until("Bob walked", () -> bob.x == px(8) && bob.y == px(3));
        m = msg(8);
        w.writeShort(9);
        receive(m);
        Game.until("Bob gone", () -> !GameScreen_2.Vecplayers.contains(bob));
        other(10, "Cy", px(5), px(1));
        MainObject cy = MainObject.get_Object(10, (byte) 0);
        // Message 90 with byte 0 removes player 10, just as 8 removed player 9.
        m = msg(90);
        w.writeByte(0);
        w.writeShort(10);
        receive(m);
        Game.until("Cy gone", () -> !GameScreen_2.Vecplayers.contains(cy));
    }

    /** The gate rule: a tapped gate is walked to, its place sent; 12 then loads the other map. */
    @Test(timeout = 60000)
    public void aGateIsReachedAndTheNextMapLoaded() throws Exception {
        enter(0, 1, 2, "#######", "#.....#", "#....G#", "#.....#", "#######");
        other(9, "Bob", px(2), px(1));
        tap(px(5), px(2));
        // The client must walk to the gate at (5, 2) and send that place before the next map is
        // loaded.
        sent(px(5), px(2));
        enter(1, 2, 1, "#####", "#G..#", "#...#", "#####");
        assertEquals(px(2), GameScreen_2.player.x);
        assertEquals(px(1), GameScreen_2.player.y);
        // Loading map 1 drops player 9 from the old map, and the one gate of the new map is
        // listed.
        assertNull(MainObject.get_Object(9, (byte) 0));
        assertEquals(1, LoadMap.vecPointChange.size());
    }

    /** The area label lists the areas (54); one chosen sends Change_Area (51); 51 moves there. */
    @Test(timeout = 60000)
    public void anotherAreaIsChosenAndEntered() throws Exception {
        enter(0, 2, 2, "##########", "#........#", "#........#", "#........#", "##########");
        other(9, "Bob", px(4), px(2));
        // The tap goes near the right edge, just under the minimap, where the area label sits.
        tapScreen(GameCanvas.w - 10, GameCanvas.minimap.maxY * MiniMap.wMini + 8);
        peer.next(54);
        Message m = msg(54);
        w.writeByte(3);
        // Three areas with bytes 2, 0 and 5. The second menu item reads area 2 with its byte, 0.
        w.write(new byte[]{2, 0, 5});
        receive(m);
        assertTrue(GameCanvas.menu2.isShowMenu);
        iCommand second = (iCommand) GameCanvas.menu2.menuItems.elementAt(1);
        assertEquals(T.Area + "2 (0)", second.caption);
        second.perform();
        // Choosing the second item sends Change_Area with 1, the item's zero-based place.
        assertEquals(1, peer.next(51).readByte());
        // The server's 51 sets LoadMap.area to 1 and clears other players; the client then sends
        // 12.
        m = msg(51);
        w.writeByte(1);
        receive(m);
        assertEquals(1, LoadMap.area);
        assertNull(MainObject.get_Object(9, (byte) 0));
        peer.next(12);
        GameCanvas.menu2.isShowMenu = false;
    }

    /** A tap on the minimap opens the full one, a tap closes it; the world map is locked. */
    @Test(timeout = 60000)
    public void theMinimapOpensFullAndTheWorldMapIsLocked() throws Exception {
        enter(0, 2, 2, "##############################", "#............................#",
                "#............................#", "##############################");
        // A tap near the top-right corner opens the full-screen minimap, whose image must be
        // loaded.
        tapScreen(GameCanvas.w - 60, 5);
        Game.until("the full minimap", () -> GameCanvas.currentScreen == MiniMapFull_Screen.gI());
        assertNotNull(MiniMapFull_Screen.gI().imgtest);
        Thread.sleep(500);
        // A press at the screen centre closes it; the release is sent only after the game screen
        // is back.
        TemCanvas.gamecanvas.pointerPressed(GameCanvas.hw, GameCanvas.hh);
        Game.until("back to the game", () -> GameCanvas.currentScreen == GameCanvas.game);
        TemCanvas.gamecanvas.pointerReleased(GameCanvas.hw, GameCanvas.hh);
        // Show puts up a dialog whose first line begins with T.lockMap and does not switch to the
        // world map screen.
        GameCanvas.worldmap.Show();
        assertTrue(T.lockMap.startsWith(GameCanvas.currentDialog.strinfo[0]));
        assertFalse(GameCanvas.currentScreen == GameCanvas.worldmap);
        GameCanvas.end_Dialog();
    }
}
