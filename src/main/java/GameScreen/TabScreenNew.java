/*
 * Shows a set of MainTabNew tabs held in VecTabScreen, with a tab strip on the left and the tab
 * picked by selectTab drawn and updated as the content. The static MainTabNew.Focus decides where
 * key input goes: at 0, keys move the selection through the strip; at 1, keys go to the current
 * tab, which SetInit enters and initialises. The static timeRepaint is held at 10 while a menu or
 * dialog is open or the selection changes, and counts down in update otherwise. Changing tabs
 * clears TabRebuildItem's held items when its resetItemReplace flag is set, and can advance
 * GameScreen_2.help tutorial steps when given tab types are reached.
 */
package GameScreen;

import CLib.mGraphics;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import BraviVik.MainTabNew;
import BraviVik.TabRebuildItem;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

public class TabScreenNew extends MainScreen {
    /**
     * Index into VecTabScreen; getCurrentTab reads the element at this index, so it must stay
     * between 0 and size-1, which updatekey and updatePointer keep by passing it through
     * resetSelect with size-1 as the bound.
     */
    public int selectTab = 0; // Id tab hiện tại
    public mVector VecTabScreen = new mVector("TabScreenNew VecTabScreen"); // Danh sách tab
    public static iCommand cmdTab;
    public static iCommand cmdBack;

    public static final int CMD_TAB_CLOSE = 0;
    public static final int CMD_BACK_TAB = 1;
    public static int timeRepaint = 0;
    public static int xback, yback;

    public TabScreenNew() {
        // cmdBack is static, so each new instance replaces the command shared by all; its id
        // CMD_TAB_CLOSE is the case commandPointer handles.
        this.cmdBack = new iCommand(T.close, CMD_TAB_CLOSE, this);
        xback = GameCanvas.w - 20;
        yback = 17;
        // On touch devices the close button sits in the top-right corner, 20 pixels in from the
        // right edge, drawn with the close-menu frame.
        if (GameCanvas.isTouch) {
            this.cmdBack.setPos(xback,
                yback, PaintInfoGameScreen.fraCloseMenu, "");
        }

    }

    /**
     * Only key devices show a text caption; touch devices use the icon placed in the constructor.
     */
    public void setCaptionCmd() {
        if (!GameCanvas.isTouch) {
            this.cmdBack.caption = T.close;
        }
    }

    /**
     * Only calls mSystem.outloi and does not show the screen; callers use Show(MainScreen) so a
     * screen to return to is stored.
     */
    public void Show() {
        mSystem.outloi("goi ham co truyen lastScreen");
    }

    public void Show(MainScreen lastScreen) {
        timeRepaint = 10;
        // This tutorial step opens on tab index 2, so the vector must then hold at least three
        // tabs.
        if (GameScreen_2.help.setStep_Next(6, 2)) {
            selectTab = 2;
        }
        if (GameCanvas.isTouch) {
            MainTabNew.Focus = 1;
            getCurrentTab().init();
            MainTabNew.timePaintInfo = 0;
            right = cmdBack;
        } else {
            MainTabNew.Focus = 0;

        }
        // lastScreen is written on whatever screen is current after super.Show(), not on this
        // object directly.
        super.Show();
        GameCanvas.currentScreen.lastScreen = lastScreen;
    }

    /**
     * Closing goes to the game screen when there is no previous screen, when it points back to the
     * current screen, or when AllInfo is current; otherwise the previous screen is shown again
     * with its own lastScreen so the chain back is kept.
     */
    public void commandPointer(int subIndex, int id) {
        switch (subIndex) {
            case CMD_TAB_CLOSE:
                if (lastScreen == null || lastScreen == GameCanvas.currentScreen
                    || GameCanvas.currentScreen == GameCanvas.AllInfo) {
                    GameCanvas.game.Show();
                } else {
                    lastScreen.Show(lastScreen.lastScreen);
                }
                if (GameScreen_2.help.setStep_Next(4, 9)) {
                    GameScreen_2.help.NextStep();
                    GameScreen_2.help.setNext();
                }
                break;
        }
    }

    /**
     * selectTab is left unchanged, so it must still be a valid index into the new vector.
     */
    public void addMoreTab(mVector vec) {
        VecTabScreen.removeAllElements();
        this.VecTabScreen = vec;
    }

    /**
     * Draws the tab strip, then the tab content, then commands. Commands are hidden while a menu
     * or dialog is open or another screen is current. On key devices the screen's commands show
     * while focus is on the strip, the tab's own while focus is inside it.
     */
    @Override
    public void paint(mGraphics g) {
        MainTabNew Tab = this.getCurrentTab();
        GameCanvas.resetTrans(g);
        MainTabNew.gI().paintTab(g, Tab.nameTab, selectTab, VecTabScreen, Tab.isClan);
        Tab.paint(g);
        GameCanvas.resetTrans(g);
        if (GameCanvas.menu2.isShowMenu || GameCanvas.currentDialog != null || GameCanvas.subDialog != null || GameCanvas.currentScreen != this) {
            timeRepaint = 10;
        } else {
            if (GameCanvas.isTouch) {
                super.paintCmd(g);
            } else {
                if (MainTabNew.Focus == 0) {
                    this.paintCmd_OnlyText(g);
                } else {
                    Tab.paintCmd_OnlyText(g);
                }
            }

        }
        // The tutorial overlay only draws while a help step is active, nothing covers the screen
        // and the tab type is not 0.
        if (GameScreen_2.help.Step >= 0)
            if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null && Tab.typeTab != 0) {
                GameScreen_2.help.itemTabHelp(g, null, Tab.typeTab);
            }
    }

    @Override
    public void update() {
        // When opened over the main game, the game keeps updating behind the tabs.
        if (lastScreen == GameCanvas.game) {
            lastScreen.update();
        }
        MainTabNew Tab = this.getCurrentTab();
        if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.currentScreen == this) {
            Tab.update();
        }
        // The countdown only runs down to 0 when no menu or dialog is open; otherwise it is held
        // at 10.
        if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null) {
            if (timeRepaint > 0) timeRepaint--;
        } else
            timeRepaint = 10;

    }

    /**
     * Every entry in VecTabScreen must be a MainTabNew, since the element is cast without a check.
     */
    private MainTabNew getCurrentTab() {
        return (MainTabNew) this.VecTabScreen.elementAt(selectTab);
    }

    @Override
    public void updatekey() {
        if (GameCanvas.menu2.isShowMenu || GameCanvas.currentDialog != null || GameCanvas.subDialog != null)
            return;
        // Focus 0 means the strip is active: holding key 2 moves to the previous tab, key 8 to the
        // next, and keys 4 or 6 enter the current tab through SetInit.
        if (MainTabNew.Focus == 0) {
            timeRepaint = 10;
            left = null;
            center = null;
            right = cmdBack;

            int tab = selectTab;
            if (GameCanvas.keyMyHold[2]) {
                selectTab--;
                GameCanvas.clearKeyHold();

                if (TabRebuildItem.resetItemReplace) {
                    TabRebuildItem.itemFree = null;
                    TabRebuildItem.itemPlus = null;
                    TabRebuildItem.itemWing = null;
                    TabRebuildItem.resetItemReplace = false;
                }
            } else if (GameCanvas.keyMyHold[8]) {
                selectTab++;
                GameCanvas.clearKeyHold();

                if (TabRebuildItem.resetItemReplace) {
                    TabRebuildItem.itemFree = null;
                    TabRebuildItem.itemPlus = null;
                    TabRebuildItem.itemWing = null;
                    TabRebuildItem.resetItemReplace = false;
                }
            } else if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6]) {
                GameCanvas.clearKeyHold();
                GameCanvas.clearKeyPressed();
                SetInit();
            }
            selectTab = resetSelect(selectTab, VecTabScreen.size() - 1, true);

            // Scroll of the sub camera is reset only when the selection actually changed.
            if (tab != selectTab) {
                cameraSub.yCam = 0;
            }
            MainTabNew Tab = this.getCurrentTab();
            // Tab types 7 and 11 are reinitialised on every key pass while the strip has focus.
            if (Tab.typeTab == 7 || Tab.typeTab == 11)
                Tab.init();
            // Only the first tutorial step that matches is checked; each waits for a given tab
            // type (1, 3 or 4), and the last bumps help.Next directly instead of calling NextStep.
            if (GameScreen_2.help.setStep_Next(3, 8)) {
                if (Tab.typeTab == 1) {
                    Tab.init();
                    GameScreen_2.help.NextStep();
                    GameScreen_2.help.setNext();
                }
            } else if (GameScreen_2.help.setStep_Next(7, 9)) {
                if (Tab.typeTab == 3) {
                    Tab.init();
                    GameScreen_2.help.NextStep();
                    GameScreen_2.help.setNext();
                }

            } else if (GameScreen_2.help.setStep_Next(9, 1)) {
                if (Tab.typeTab == 4) {
                    Tab.init();
                    GameScreen_2.help.Next++;
                    GameScreen_2.help.setNext();
                }
            }
            super.updatekey();
        } else {
            // Focus 1: keys go to the open tab.
            AvMain Tab = this.getCurrentTab();
            if (GameCanvas.menu2.isShowMenu || GameCanvas.currentDialog != null) return;
            Tab.updatekey();
        }

    }

    @Override
    public void updatePointer() {
        if (GameCanvas.menu2.isShowMenu || GameCanvas.currentDialog != null || GameCanvas.subDialog != null) {
            return;
        }
        MainTabNew Tab = this.getCurrentTab();
        // While type 10's effect runs (isBeginEff not 0), pointer input is ignored entirely.
        if (Tab.typeTab == 10) {
            if (TabRebuildItem.isBeginEff != 0)
                return;
        }
        // Strip hit area: starts at yTab plus a fifth of the screen height, one wOneItem-high row
        // per tab. The row is (py - top) / wOneItem; with top 100, wOneItem 30 and py 165, that is
        // 65 / 30 = 2, the third tab.
        if (GameCanvas.isPointSelect(MainTabNew.gI().xTab, MainTabNew.gI().yTab + GameCanvas.h / 5, MainTabNew.wOneItem + MainTabNew.wOne5 * 2, MainTabNew.wOneItem * VecTabScreen.size())) {
            int tab = this.resetSelect((GameCanvas.py - (MainTabNew.gI().yTab + GameCanvas.h / 5)) / MainTabNew.wOneItem, VecTabScreen.size() - 1, false);
            if (tab != selectTab) {
                if (TabRebuildItem.resetItemReplace) {
                    TabRebuildItem.itemFree = null;
                    TabRebuildItem.itemPlus = null;
                    TabRebuildItem.itemWing = null;
                    TabRebuildItem.resetItemReplace = false;
                }
                timeRepaint = 10;
                selectTab = tab;
                SetInit();
                Tab = this.getCurrentTab();
                if (GameScreen_2.help.setStep_Next(3, 8)) {
                    if (Tab.typeTab == 1) {
                        GameScreen_2.help.NextStep();
                        GameScreen_2.help.setNext();
                    }
                } else if (GameScreen_2.help.setStep_Next(7, 9)) {
                    if (Tab.typeTab == 3) {
                        GameScreen_2.help.NextStep();
                        GameScreen_2.help.setNext();
                    }

                } else if (GameScreen_2.help.setStep_Next(9, 1)) {
                    if (Tab.typeTab == 4) {
                        GameScreen_2.help.Next++;
                        GameScreen_2.help.setNext();
                    }
                }
                // The click sound plays only when the selection changes.
                mSound.playSound(41, mSound.volumeSound);
            }
            // Clears the select flag so the Tab.updatePointer and super.updatePointer calls that
            // follow see no pending select from this tap.
            GameCanvas.isPointerSelect = false;
        }
        Tab.updatePointer();
        super.updatePointer();
    }

    /**
     * Moves key focus into the tab content and initialises the current tab.
     */
    public void SetInit() {
        MainTabNew.Focus = 1;
        getCurrentTab().init();
    }

    public void keyPress(int keyCode) {
        // Key codes go to the current tab first, then to the base screen.
        getCurrentTab().keypress(keyCode);
        super.keyPress(keyCode);

    }

    public void setvecShop(mVector vecitem) {

    }

}
