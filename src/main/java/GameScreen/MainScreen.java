package GameScreen;

import Main.GameCanvas;

import Model.AvMain;
import Model.mCamera;

/**
 * Base of every full screen. GameCanvas paints, updates and feeds keys to GameCanvas.currentScreen;
 * Show makes a screen current. lastScreen is the screen to paint behind and to return to.
 */
public class MainScreen extends AvMain {

    public static mCamera cameraMain;
    public static mCamera cameraSub;

    public MainScreen lastScreen;
    /** Title of the screen where it paints one (infoShow). */
    public String name = "";

    public void Show() {
        // Held and pressed keys are cleared before the switch, so a key still down from the
        // previous screen does not act on this one.
        GameCanvas.clearKeyHold();
        GameCanvas.clearKeyPressed();
        GameCanvas.currentScreen = this;
    }

    /**
     * A null (or this screen itself) keeps the lastScreen already set, so a caller may set it first
     * and pass its parent's, possibly null, lastScreen.
     */
    public void Show(MainScreen last) {
        // Guarding against this screen keeps it from becoming its own lastScreen.
        if (last != null && last != this) {
            lastScreen = last;
        }
        GameCanvas.clearKeyHold();
        GameCanvas.clearKeyPressed();
        GameCanvas.currentScreen = this;
    }

    public void keyPress(int keyCode) {
    }

    /** Refreshes command captions after the text table changes. */
    public void setCaptionCmd() {
    }
}
