package GameScreen;

import CLib.mFont;
import CLib.mGraphics;

import GameObjects.Player;

import Main.GameCanvas;

import Model.T;

/**
 * Shown while a map loads. Whoever installs the new map sets isNextMap; the screen then shows
 * GameCanvas.game.
 */
public class LoadMapScreen extends MainScreen {

    /** True once the map being waited for has arrived. */
    public static boolean isNextMap;

    int tick;

    public void Show() {
        // Restarts the count, so every load stays on screen for the minimum ticks.
        tick = 0;
        super.Show();
    }

    public void update() {
        tick++;
        // A few ticks on screen even when the map is already there, so the switch is not a flash.
        if (isNextMap && tick > 5) {
            // Cleared first, so the next load waits for its own map.
            isNextMap = false;
            // A new character (Save_RMS_Server 55 had no begin mark) sees the story first.
            if (Player.isNewPlayer) {
                Player.isNewPlayer = false;
                GameCanvas.story.Show();
                GameCanvas.story.setContent();
            } else {
                GameCanvas.game.Show();
            }
        }
        super.update();
    }

    public void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
        // One dot every 4 ticks, cycling 0 to 3. For example, tick 13 gives 13 / 4 % 4 = 3, which
        // is "...". The count never exceeds the string's length.
        String dots = "...".substring(0, tick / 4 % 4);
        mFont.tahoma_7b_white.drawString(g, T.pleaseWait + dots, GameCanvas.hw, GameCanvas.hh, 2, false);
        super.paint(g);
    }
}
