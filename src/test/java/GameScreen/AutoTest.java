/*
 * Tests auto-fire, which is switched on and off from the quick menu command, and also cycling the
 * focus target and turning the hotkey page. A fight map is entered before each test, and
 * isAutoFire is reset afterwards because the static flag would otherwise keep the next test's
 * player casting. Casts are seen as command 9 messages on the Peer.
 */
package GameScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static testutil.Fight.px;

import GameObjects.MainObject;
import GameObjects.Player;

import Main.GameCanvas;

import java.io.DataInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Fight;
import testutil.Game;
import testutil.Peer;

/** Auto-fire on and off (quick menu Auto), next target and the hotkey page switch. */
public class AutoTest {

    Peer peer;

    @Before
    public void start() throws Exception {
        peer = Fight.enter(1, 0, 0);
    }

    @After
    public void stop() throws Exception {
        Player.isAutoFire = 0;
        GameCanvas.clearAll();
        peer.close();
    }

    @Test(timeout = 60000)
    public void autoFireHuntsTheNearMonsterUntilTurnedOff() throws Exception {
        // Monster id 1 is near the player; the first cast carries it as the short that the test
        // reads back.
        Fight.monster(1, px(6), px(6), 60, 10);
        GameScreen_2.gI().commandPointer(GameScreen_2.SEL_AUTOFIRE, 0);
        assertEquals(1, Player.isAutoFire);
        DataInputStream r = peer.next(9);
        r.readByte();
        assertEquals(1, r.readUnsignedByte());
        assertEquals(1, r.readShort());
        // it hits again once the skill is ready
        peer.next(9);
        // Toggling the same command a second time switches auto-fire off.
        GameScreen_2.gI().commandPointer(GameScreen_2.SEL_AUTOFIRE, 0);
        assertNotEquals(1, Player.isAutoFire);
        Game.until("the last cast done", () -> GameScreen_2.player.Action != 2 && GameScreen_2.player.KillFire == -1);
        // Each hit that was already queued before the toggle is drained, 200 ms at a time, before
        // the test checks for silence.
        while (!peer.none(9, 200)) {
            // a hit already on its way
        }
        // 2.5 seconds with no command 9 shows that no new cast starts after auto-fire is off.
        assertTrue(peer.none(9, 2500));
    }

    @Test(timeout = 60000)
    public void nextTargetCyclesAndTheHotkeyPageTurns() throws Exception {
        MainObject a = Fight.monster(2, px(5), px(4), 60, 10);
        MainObject b = Fight.monster(3, px(4), px(6), 60, 10);
        GameScreen_2.ObjFocus = a;
        // With two monsters in range, next focus alternates a, b, a.
        Player.cmdNextFocus.perform();
        assertEquals(b, GameScreen_2.ObjFocus);
        Player.cmdNextFocus.perform();
        assertEquals(a, GameScreen_2.ObjFocus);
        // Key 20, held, is taken by the game loop and raises levelTab to 1.
        GameCanvas.keyMyHold[20] = true;
        Game.until("the next hotkey page", () -> Player.levelTab == 1);
    }
}
