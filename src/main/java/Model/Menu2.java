/*
 * Runs one popup menu object in four layouts: a horizontal strip of 60-pixel cells (pos -1), a
 * scrolling vertical list placed by setPos (pos 0 to 4), an NPC dialog with typed text and buttons
 * (isNPCMenu 1), and a quick icon bar that slides open (isNPCMenu 2). A start/set method fills
 * menuItems and the geometry, then calls resetBegin. After that, updateMenuKey reads keys and
 * drags each frame, updateMenu runs the animations and fires any pending selection, and paintMenu
 * draws the result. The static cmx, cmtoX and cmxLim hold the scroll, and moveCamera eases cmx
 * toward cmtoX. A chosen item goes through perform, which reaches either commandPointer here or
 * the command's own target.
 */
package Model;

import Build_Usa.Usa_Server;

import CLib.Main_2;
import CLib.Session_ME;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainHelp;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import BraviVik.MainTabNew;
import BraviVik.RunWord;
import BraviVik.TabConfig;
import BraviVik.iCommand;

import Main.GameCanvas;

import com.oblano.TemMidlet;

import netcommand.global.GlobalService;

public class Menu2 extends AvMain {

    /**
     * Set true by every setup method that gets past its early returns. It is cleared by
     * doCloseMenu, by most commandPointer cases and by the waitToPerform countdown; updateMenuKey
     * does nothing while it is false.
     */
    public boolean isShowMenu;
    /**
     * Vector of iCommand. startAt and its twins, and startAt_NPC when given a non-empty list,
     * store the caller's vector itself here, so the close command they append is added to the
     * caller's vector as well.
     */
    public mVector menuItems;
    /**
     * Index into menuItems, with -1 meaning nothing is highlighted. Touch setups start at -1, and
     * in the drag handlers any finger movement resets it to -1.
     */
    public int menuSelectedItem;
    /**
     * Index into vecFocus for isGiaotiep menus. It is kept in range by resetSelect, and objSelect
     * is refreshed whenever it changes.
     */
    public int SelectFocus;
    /**
     * menuW is the size of one item step: the cell width for pos -1, the row height for lists and
     * the icon spacing in the quick bar. menuTemY is the drawn top, which updateMenu slides toward
     * menuY. hPlus is the height of the header band drawn above the item area.
     */
    public int menuX, menuY, menuW, menuH, menuTemY, hPlus;
    /**
     * cmtoX is the scroll target, cmx the current scroll and cmxLim the largest allowed target;
     * the same fields hold a vertical offset for list menus. xc is set to 50 by pos -1 setups and
     * halved on each updateMenu until it reaches 0.
     */
    public static int cmtoX, cmx, cmdy, cmvy, cmxLim, xc;
    /**
     * pos selects the layout: -1 is a horizontal strip and 0 to 4 are the vertical positions
     * handled by setPos. sizeMenu is the number of list rows that fit before the list scrolls.
     */
    int pos, sizeMenu;
    String nameMenu = "";
    /**
     * NPC text split to width w - 20; only its line count is read, to size the dialog.
     */
    String[] mStrTalk;
    public RunWord runText;
    public static boolean isHelp = false;
    public static boolean isGiaotiep = false;
    /**
     * When false, updateMenuKey returns at once and paintMenu stops after drawing the header of a
     * normal menu.
     */
    public static boolean isPaint = true;
    /**
     * Cleared at the start of every setup and set again only at its end, so paintMenu and most of
     * updateMenu skip a half-built menu. A setup that returns early leaves it false.
     */
    public static boolean isLoadData = true;
    /**
     * Menu kind, matching NORMAL, NPC_MENU and QUICK_MENU; the update and paint code branches on
     * its value.
     */
    public static byte isNPCMenu;
    public static final byte NORMAL = 0;
    public static final byte NPC_MENU = 1;
    public static final byte QUICK_MENU = 2;
    /**
     * MainObject list that the player cycles through in isGiaotiep menus; objSelect is the entry
     * currently shown in the focus strip.
     */
    mVector vecFocus;
    public static MainObject objSelect = null;
    int IdMenu, IdNpc;
    /**
     * Static copy of the last NPC id passed to startAt_NPC, so it outlives this menu.
     */
    public static int IdNPCLast;
    /**
     * typeO is passed with IdNpc to MainObject.get_Object. timeShow drives the quick bar: above 0
     * it expands, below 0 it collapses and then closes, and 0 means idle.
     */
    byte typeO, timeShow = 0;
    /**
     * hShow is the currently revealed width of the quick bar, growing or shrinking by menuH per
     * update. maxShow is how many 40-pixel icons fit at once.
     */
    int hShow, maxShow;
    boolean disableClose;
    
    /**
     * Opens a normal menu from the caller's commands. With pos -1 it builds a bottom strip with a
     * close command appended; with any other pos it builds a vertical list placed by setPos, with
     * a close or back command as right. If isGIaoTiep is true, vec must be non-empty, and its
     * first element becomes objSelect.
     */
    public void startAt(mVector menuItem2, int pos, String nameMenu, boolean isGIaoTiep, mVector vec) {
        // Cleared first so paintMenu draws nothing while the geometry below is being rebuilt.
        isLoadData = false;
        isSv = false;
        waitToPerform = 0;
        runText = null;
        right = null;

        isNPCMenu = 0;
        this.isGiaotiep = isGIaoTiep;
        vecFocus = vec;
        SelectFocus = 0;
        // Returns before isShowMenu or any geometry is set, so isLoadData stays false and nothing
        // is painted for this call.
        if (this.isGiaotiep) {
            if (vecFocus == null || vecFocus.size() == 0) {
                return;
            }
        }
        this.nameMenu = nameMenu;
        isHelp = false;
        disableClose = false;
        this.menuSelectedItem = 0;
        this.pos = pos;
        // Also returns early on a null or empty item list, again leaving isLoadData false.
        if (menuItem2 == null || menuItem2.size() == 0) {
            return;
        }

        this.menuItems = menuItem2;
        this.isShowMenu = true;
        if (pos == -1) {
            // Appends to the caller's vector, so reusing the same vector for a second call adds a
            // second close command.
            menuItems.addElement(new iCommand(T.close, 1, this));
            this.hPlus = 0;
            this.menuW = 60;
            this.menuH = 60;
            for (int i = 0; i < menuItem2.size(); i++) {
                iCommand cmd = (iCommand) menuItem2.elementAt(i);
                if (mFont.tahoma_7_yellow.getWidth(cmd.caption) > menuW - 8) {
                    cmd.subCaption = mFont.tahoma_7b_yellow.splitFontArray(cmd.caption, menuW - 8);
                }
            }
            // One 60-pixel cell per item: 4 items give 239, which is then capped to 2 pixels
            // narrower than the screen.
            this.w = menuItem2.size() * this.menuW - 1;
            if (w > GameCanvas.w - 2) {
                this.w = GameCanvas.w - 2;
            }
            // Centred on the screen, but never left of x = 1.
            this.menuX = GameCanvas.hw - w / 2;
            if (this.menuX < 1) {
                this.menuX = 1;
            }
            // Example with h = 320 and hCommand = 24 on a keypad device: 320 - 60 - 25 = 235, and
            // the later +27 gives menuY = 262.
            this.menuY = GameCanvas.h - menuH - (GameCanvas.hCommand + 1);

            if (GameCanvas.isTouch) {
                this.menuY = this.menuY - 3;
            }
            this.menuY += 27;
            this.menuTemY = this.menuY;
            // Scroll range is measured against the whole screen width: 6 items on a 240-pixel
            // screen give 360 - 240 = 120, while fewer than 5 items give 0.
            cmxLim = this.menuItems.size() * menuW - GameCanvas.w;
            if (cmxLim < 0) {
                cmxLim = 0;
            }
            cmtoX = cmx = 0;
            xc = 50;
        } else {
            if (this.isGiaotiep) {
                objSelect = (MainObject) vecFocus.elementAt(0);
            }
            // Row height is hCommand on keypad devices and a fixed 32 on touch.
            this.menuW = GameCanvas.hCommand;
            if (GameCanvas.isTouch) {
                this.menuW = 32;
            }
            // Rows that fit in three quarters of the screen, minus one (two when the focus strip
            // is shown). Example: h = 320 and menuW = 32 give 240 / 32 - 1 = 6, and touch adds one
            // more, giving 7.
            sizeMenu = (GameCanvas.h / 4 * 3) / this.menuW - (isGIaoTiep ? 2 : 1);
            if (GameCanvas.isTouch) {
                sizeMenu++;
            }
            // Width starts at a third of the screen and is widened for the title plus 30 and for
            // the widest caption plus padding. The padding is 30, or 50 when the focus strip is
            // shown, and the floor is 120. The result is finally capped at the screen width.
            this.w = GameCanvas.w / 3;

            if (this.w < mFont.tahoma_7b_white.getWidth(nameMenu) + 30) {
                this.w = mFont.tahoma_7b_white.getWidth(nameMenu) + 30;
            }
            // The header band is one hCommand for the title, plus one row for the focus strip in
            // isGIaoTiep menus.
            this.hPlus = GameCanvas.hCommand;
            if (isGIaoTiep) {
                this.hPlus += menuW;
            }
            int wCap = 120;
            int pW = 30;
            if (isGIaoTiep) {
                pW = 50;
            }
            for (int j = 0; j < menuItem2.size(); j++) {
                iCommand cmd2 = (iCommand) menuItem2.elementAt(j);
                int w = mFont.tahoma_7b_white.getWidth(cmd2.caption) + pW;
                if (w > wCap) {
                    wCap = w;
                }
            }
            if (this.w < wCap) {
                this.w = wCap;
            }
            if (this.w > GameCanvas.w) {
                this.w = GameCanvas.w;
            }
            cmtoX = cmx = 0;

            iCommand cl = null;
            if (GameCanvas.isTouch) {
                cl = new iCommand(T.close, 1, this);
            } else {
                cl = new iCommand(T.back, 1, this);
            }
            // Example: 10 items with sizeMenu 7 and menuW 32 give menuH = 7 * 32 + 8 = 232 and
            // cmxLim = 3 * 32 = 96. Lists that fit get a height for all rows and no scroll.
            if (menuItem2.size() > sizeMenu) {
                this.menuH = sizeMenu * menuW + 8;
                cmxLim = (menuItem2.size() - sizeMenu) * menuW;
            } else {
                this.menuH = menuItem2.size() * menuW + 8;
                cmxLim = 0;
            }
            // setPos reads w, menuH and menuW, so it must run after they are final.
            setPos();
            // menuTemY equals menuY, so the list appears in place and updateMenu has no slide to
            // run.
            this.menuTemY = menuY;
            if (cl != null) {
                // On touch the close button is placed at the right end of the header; on keypad
                // devices right keeps no explicit position.
                if (GameCanvas.isTouch) {
                    cl.setPos(menuX + w - 11, menuY - hPlus + GameCanvas.hCommand / 2 - 2, PaintInfoGameScreen.fraCloseMenu, "");
                }
                this.right = cl;
            }
        }
        // On touch nothing is highlighted until a tap or long press picks a row, and paintMenu
        // skips paintSelect while the index is -1.
        if (GameCanvas.isTouch) {
            menuSelectedItem = -1;
        }
        isLoadData = true;
        // Clears any drag, fling or pending perform left over from the previous menu, so it cannot
        // act on the new items.
        resetBegin();
    }

    /**
     * While true, a tap outside a normal menu does not close it, and paintMenu skips paintCmd.
     * doCloseMenu and the other setup methods reset it to false.
     */
    public boolean isSv = false;

    /**
     * Follows the same steps as startAt, except that isSv is set to true at the start.
     */
    public void startAt_Sv(mVector menuItem2, int pos, String nameMenu, boolean isGIaoTiep, mVector vec) {
        isSv = true;
        isLoadData = false;
        waitToPerform = 0;
        runText = null;
        right = null;

        isNPCMenu = 0;
        this.isGiaotiep = isGIaoTiep;
        vecFocus = vec;
        SelectFocus = 0;
        if (this.isGiaotiep) {
            if (vecFocus == null || vecFocus.size() == 0) {
                return;
            }
        }
        this.nameMenu = nameMenu;
        isHelp = false;
        disableClose = false;
        this.menuSelectedItem = 0;
        this.pos = pos;
        if (menuItem2 == null || menuItem2.size() == 0) {
            return;
        }

        this.menuItems = menuItem2;
        this.isShowMenu = true;
        if (pos == -1) {
            menuItems.addElement(new iCommand(T.close, 1, this));
            this.hPlus = 0;
            this.menuW = 60;
            this.menuH = 60;
            for (int i = 0; i < menuItem2.size(); i++) {
                iCommand cmd = (iCommand) menuItem2.elementAt(i);
                if (mFont.tahoma_7_yellow.getWidth(cmd.caption) > menuW - 8) {
                    cmd.subCaption = mFont.tahoma_7b_yellow.splitFontArray(cmd.caption, menuW - 8);
                }
            }
            this.w = menuItem2.size() * this.menuW - 1;
            if (w > GameCanvas.w - 2) {
                this.w = GameCanvas.w - 2;
            }
            this.menuX = GameCanvas.hw - w / 2;
            if (this.menuX < 1) {
                this.menuX = 1;
            }
            this.menuY = GameCanvas.h - menuH - (GameCanvas.hCommand + 1);

            if (GameCanvas.isTouch) {
                this.menuY = this.menuY - 3;
            }
            this.menuY += 27;
            this.menuTemY = this.menuY;
            cmxLim = this.menuItems.size() * menuW - GameCanvas.w;
            if (cmxLim < 0) {
                cmxLim = 0;
            }
            cmtoX = cmx = 0;
            xc = 50;
        } else {
            if (this.isGiaotiep) {
                objSelect = (MainObject) vecFocus.elementAt(0);
            }
            this.menuW = GameCanvas.hCommand;
            if (GameCanvas.isTouch) {
                this.menuW = 32;
            }
            sizeMenu = (GameCanvas.h / 4 * 3) / this.menuW - (isGIaoTiep ? 2 : 1);
            if (GameCanvas.isTouch) {
                sizeMenu++;
            }
            this.w = GameCanvas.w / 3;

            if (this.w < mFont.tahoma_7b_white.getWidth(nameMenu) + 30) {
                this.w = mFont.tahoma_7b_white.getWidth(nameMenu) + 30;
            }
            this.hPlus = GameCanvas.hCommand;
            if (isGIaoTiep) {
                this.hPlus += menuW;
            }
            int wCap = 120;
            int pW = 30;
            if (isGIaoTiep) {
                pW = 50;
            }
            for (int j = 0; j < menuItem2.size(); j++) {
                iCommand cmd2 = (iCommand) menuItem2.elementAt(j);
                int w = mFont.tahoma_7b_white.getWidth(cmd2.caption) + pW;
                if (w > wCap) {
                    wCap = w;
                }
            }
            if (this.w < wCap) {
                this.w = wCap;
            }
            if (this.w > GameCanvas.w) {
                this.w = GameCanvas.w;
            }
            cmtoX = cmx = 0;

            iCommand cl = null;
            if (GameCanvas.isTouch) {
                cl = new iCommand(T.close, 1, this);
            } else {
                cl = new iCommand(T.back, 1, this);
            }
            if (menuItem2.size() > sizeMenu) {
                this.menuH = sizeMenu * menuW + 8;
                cmxLim = (menuItem2.size() - sizeMenu) * menuW;
            } else {
                this.menuH = menuItem2.size() * menuW + 8;
                cmxLim = 0;
            }
            setPos();
            this.menuTemY = menuY;
            if (cl != null) {
                if (GameCanvas.isTouch) {
                    cl.setPos(menuX + w - 11, menuY - hPlus + GameCanvas.hCommand / 2 - 2, PaintInfoGameScreen.fraCloseMenu, "");
                }
                this.right = cl;
            }
        }
        if (GameCanvas.isTouch) {
            menuSelectedItem = -1;
        }
        isLoadData = true;
        resetBegin();
    }
    /**
     * Anchor value passed to runText.paintText when the NPC dialog is drawn.
     */
    int archorRunText;

    /**
     * Follows the same steps as startAt, with isSv false.
     */
    public void startAt_Map_World(mVector menuItem2, int pos, String nameMenu, boolean isGIaoTiep, mVector vec) {
        isLoadData = false;
        isSv = false;
        waitToPerform = 0;
        runText = null;
        right = null;
        isNPCMenu = 0;
        this.isGiaotiep = isGIaoTiep;
        vecFocus = vec;
        SelectFocus = 0;
        if (this.isGiaotiep) {
            if (vecFocus == null || vecFocus.size() == 0) {
                return;
            }
        }
        this.nameMenu = nameMenu;
        isHelp = false;
        disableClose = false;
        this.menuSelectedItem = 0;
        this.pos = pos;
        if (menuItem2 == null || menuItem2.size() == 0) {
            return;
        }
        this.menuItems = menuItem2;
        this.isShowMenu = true;
        if (pos == -1) {
            menuItems.addElement(new iCommand(T.close, 1, this));
            this.hPlus = 0;
            this.menuW = 60;
            this.menuH = 60;
            for (int i = 0; i < menuItem2.size(); i++) {
                iCommand cmd = (iCommand) menuItem2.elementAt(i);
                if (mFont.tahoma_7_yellow.getWidth(cmd.caption) > menuW - 8) {
                    cmd.subCaption = mFont.tahoma_7b_yellow.splitFontArray(cmd.caption, menuW - 8);
                }
            }
            this.w = menuItem2.size() * this.menuW - 1;
            if (w > GameCanvas.w - 2) {
                this.w = GameCanvas.w - 2;
            }
            this.menuX = GameCanvas.hw - w / 2;
            if (this.menuX < 1) {
                this.menuX = 1;
            }
            this.menuY = GameCanvas.h - menuH - (GameCanvas.hCommand + 1);

            if (GameCanvas.isTouch) {
                this.menuY = this.menuY - 3;
            }
            this.menuY += 27;
            this.menuTemY = this.menuY;
            cmxLim = this.menuItems.size() * menuW - GameCanvas.w;
            if (cmxLim < 0) {
                cmxLim = 0;
            }
            cmtoX = cmx = 0;
            xc = 50;
        } else {
            if (this.isGiaotiep) {
                objSelect = (MainObject) vecFocus.elementAt(0);
            }
            this.menuW = GameCanvas.hCommand;
            if (GameCanvas.isTouch) {
                this.menuW = 32;
            }
            sizeMenu = (GameCanvas.h / 4 * 3) / this.menuW - (isGIaoTiep ? 2 : 1);
            if (GameCanvas.isTouch) {
                sizeMenu++;
            }
            this.w = GameCanvas.w / 3;

            if (this.w < mFont.tahoma_7b_white.getWidth(nameMenu) + 30) {
                this.w = mFont.tahoma_7b_white.getWidth(nameMenu) + 30;
            }
            this.hPlus = GameCanvas.hCommand;
            if (isGIaoTiep) {
                this.hPlus += menuW;
            }
            int wCap = 120;
            int pW = 30;
            if (isGIaoTiep) {
                pW = 50;
            }
            for (int j = 0; j < menuItem2.size(); j++) {
                iCommand cmd2 = (iCommand) menuItem2.elementAt(j);
                int w = mFont.tahoma_7b_white.getWidth(cmd2.caption) + pW;
                if (w > wCap) {
                    wCap = w;
                }
            }
            if (this.w < wCap) {
                this.w = wCap;
            }
            if (this.w > GameCanvas.w) {
                this.w = GameCanvas.w;
            }
            cmtoX = cmx = 0;
            iCommand cl = null;
            if (GameCanvas.isTouch) {
                cl = new iCommand(T.close, 1, this);
            } else {
                cl = new iCommand(T.back, 1, this);
            }
            if (menuItem2.size() > sizeMenu) {
                this.menuH = sizeMenu * menuW + 8;
                cmxLim = (menuItem2.size() - sizeMenu) * menuW;
            } else {
                this.menuH = menuItem2.size() * menuW + 8;
                cmxLim = 0;
            }
            setPos();
            this.menuTemY = menuY;
            if (cl != null) {
                if (GameCanvas.isTouch) {
                    cl.setPos(menuX + w - 11, menuY - hPlus + GameCanvas.hCommand / 2 - 2, PaintInfoGameScreen.fraCloseMenu, "");
                }
                this.right = cl;
            }
        }
        if (GameCanvas.isTouch) {
            menuSelectedItem = -1;
        }
        isLoadData = true;
        resetBegin();
    }

    /**
     * Builds a vertical list from copies of the given captions. Each copy uses command index 2, so
     * picking one makes commandPointer send IdNpc, IdMenu and the picked index to the server; the
     * caller's vector is not changed. Only a null list returns early. An empty list still opens,
     * with menuH 8 and no rows.
     */
    public void setinfoDynamic(mVector menuItem2, int pos, int IdMenu, int IdNpc, String nameMenu) {
        isLoadData = false;
        isSv = false;
        waitToPerform = 0;
        right = null;
        runText = null;
        this.isGiaotiep = false;
        vecFocus = null;
        if (menuItem2 == null) {
            return;
        }
        this.nameMenu = nameMenu;
        isHelp = false;
        isNPCMenu = 0;
        this.menuSelectedItem = 0;
        this.IdMenu = IdMenu;
        this.IdNpc = IdNpc;
        this.pos = pos;
        disableClose = false;
        this.isShowMenu = true;
        menuItems = new mVector("Menu2 menuItem2");
        this.menuW = GameCanvas.hCommand;
        if (GameCanvas.isTouch) {
            this.menuW = 32;
        }
        // Always reserves one row, unlike startAt, which reserves two when the focus strip is
        // shown.
        sizeMenu = (GameCanvas.h / 4 * 3) / this.menuW - 1;
        if (GameCanvas.isTouch) {
            sizeMenu++;
        }
        this.w = GameCanvas.w / 3;
        // The header here is one row (menuW) high, not hCommand.
        this.hPlus = menuW;
        // Width is the largest of 120, the title plus 30 and each caption plus 20. It replaces the
        // third-of-screen value set above and is capped at the screen width below.
        int wCap = 120;
        if (wCap < mFont.tahoma_7b_white.getWidth(nameMenu) + 30) {
            wCap = mFont.tahoma_7b_white.getWidth(nameMenu) + 30;
        }
        for (int i = 0; i < menuItem2.size(); i++) {
            iCommand cm = (iCommand) menuItem2.elementAt(i);
            // Only the caption is kept; the original command's own index and action are not used.
            iCommand cm2 = new iCommand(cm.caption, 2, this);
            int w = mFont.tahoma_7b_white.getWidth(cm.caption) + 20;
            if (w > wCap) {
                wCap = w;
            }
            this.menuItems.addElement(cm2);
        }
        iCommand cl = null;
        if (GameCanvas.isTouch) {
            cl = new iCommand(T.close, 1, this);
        } else {
            cl = new iCommand(T.back, 1, this);
        }
        this.w = wCap;
        if (this.w > GameCanvas.w) {
            this.w = GameCanvas.w;
        }
        // Same row and scroll arithmetic as startAt, using the caller's list size, which equals
        // menuItems.size().
        if (menuItem2.size() > sizeMenu) {
            this.menuH = sizeMenu * menuW + 8;
            cmxLim = (menuItem2.size() - sizeMenu) * menuW;
        } else {
            this.menuH = menuItem2.size() * menuW + 8;
            cmxLim = 0;
        }
        cmtoX = cmx = 0;
        setPos();
        this.menuTemY = menuY;
        if (cl != null) {
            if (GameCanvas.isTouch) {
                cl.setPos(menuX + w - 11, menuY - hPlus + GameCanvas.hCommand / 2 - 2, PaintInfoGameScreen.fraCloseMenu, "");
            }
            this.right = cl;
        }
        if (GameCanvas.isTouch) {
            menuSelectedItem = -1;
        }
        isLoadData = true;
        resetBegin();
    }

    /**
     * Opens an NPC dialog. Its text is typed out by a RunWord, and the buttons are laid out two
     * per row below it by setPosNPC. With onlyMenu false, a close button is appended after the
     * caller's items.
     */
    public void startAt_NPC(mVector menuItem2, String nameMenu, int idnpc, byte typeO, boolean onlyMenu, int archor) {
        isLoadData = false;
        isSv = false;
        waitToPerform = 0;
        right = null;

        // This is the only setup that does not clear runText before its early checks; here runText
        // is always replaced further down.
        this.isNPCMenu = 1;
        SelectFocus = 0;
        this.nameMenu = nameMenu;
        isHelp = false;
        disableClose = false;
        this.isGiaotiep = false;
        this.IdNpc = idnpc;
        IdNPCLast = idnpc;
        this.typeO = typeO;
        archorRunText = archor;
        this.menuSelectedItem = 0;
        // A null or empty list gets a fresh vector, so the close button can still be appended
        // without touching a caller's vector.
        if (menuItem2 == null || menuItem2.size() == 0) {
            this.menuItems = new mVector("Menu2 menuItem3");
        } else {
            this.menuItems = menuItem2;
        }

        this.isShowMenu = true;

        this.menuW = GameCanvas.hCommand;
        if (GameCanvas.isTouch) {
            this.menuW = 32;
        }
        sizeMenu = 0;

        // Width is screen width minus 10, at most 300.
        this.w = GameCanvas.w - 10;
        if (this.w > 300) {
            this.w = 300;
        }

        mStrTalk = mFont.tahoma_7_black.splitFontArray(nameMenu, w - 20);
        hPlus = GameCanvas.hCommand;
        cmtoX = cmx = 0;

        int sizeText = mStrTalk.length;
        // When onlyMenu is true, no close button is added and a one-line text is sized as two
        // lines.
        if (!onlyMenu) {
            menuItems.addElement(new iCommand(T.close, 1, this));
        } else if (sizeText == 1) {
            sizeText = 2;
        }
        // Height covers text lines plus two, one button row per two buttons, and margins. Example:
        // 3 lines and 2 buttons with hText 12 and hButtonCmd 24 give 5 * 12 + 1 * 29 + 5 = 94.
        this.menuH = ((sizeText + 2) * GameCanvas.hText) + ((((menuItems.size() - 1) / 2) + 1) * (iCommand.hButtonCmd + 5)) + 5;
        cmxLim = 0;

        this.menuX = GameCanvas.hw - w / 2;
        // Sits 10 pixels above the bottom of the screen.
        this.menuY = GameCanvas.h - this.menuH - 10;
        this.menuTemY = menuY;

        this.runText = new RunWord();
        // Text starts 10 pixels inside the dialog and one text line down, below the name that
        // paint_NPC_MENU draws.
        runText.startDialogChain(nameMenu, 0, menuX + 10, menuY + 10 + GameCanvas.hText, w - 20, mFont.tahoma_7_white);
        // Needs menuX, menuY, menuH and w, which are all set above.
        setPosNPC();
        if (GameCanvas.isTouch) {
            menuSelectedItem = -1;
        }
        isLoadData = true;
        resetBegin();

    }
    /**
     * isPosPoint copies PaintInfoGameScreen.isLevelPoint at setup time and chooses a left-anchored
     * quick bar over a centred one.
     */
    boolean isPosPoint = false;
    iCommand cmdChangeScreen;
    iCommand cmdTouch;
    public iCommand cmdNgua;
    /**
     * xBegin and w2cmd are the x of the first NPC button column and the gap between the two
     * columns, set by setPosNPC.
     */
    int xBegin, w2cmd;
    public int w;

    /**
     * Opens the quick icon bar at the bottom of the screen. Each command carries an index, which
     * commandPointer switches on, and a subIndex, which picks its icon in mfraIconQuick. The bar
     * starts at width 0 and grows in updateMenu, because timeShow is set to 1.
     */
    public void setAt_Quick() {
        isPosPoint = PaintInfoGameScreen.isLevelPoint;
        timeShow = 1;
        isLoadData = false;
        isSv = false;
        waitToPerform = 0;
        right = null;

        this.isNPCMenu = 2;
        SelectFocus = 0;
        this.nameMenu = "";
        isHelp = false;
        disableClose = false;
        this.isGiaotiep = false;
        this.menuSelectedItem = 0;

        // Provisional width, used only to work out maxShow; it is replaced once the item count is
        // known.
        w = GameCanvas.w - 40;

        this.isShowMenu = true;
        this.menuW = 40;
        cmtoX = cmx = 0;
        hShow = 0;
        this.menuH = 40;
        // Example: a 320-pixel screen gives w = 280, so maxShow = 280 / 40 = 7.
        maxShow = (byte) (w / menuH);

        menuItems = new mVector("Menu2 menuItems");

        iCommand auto = new iCommand(T.auto, 3, 2, this);
        iCommand dosat = new iCommand(T.dosat, 4, 4, this);
        iCommand setpk = new iCommand(T.setPk, 5, 3, this);
        iCommand event = new iCommand(T.mevent, 6, 0, this);
        iCommand listfr = new iCommand(T.listFriend, 7, 1, this);
        cmdNgua = new iCommand(T.TuseNgua, 14, 10, this);
        // Slot 8 (icon 5) is either a screen-size command, whose caption follows Main_2.level and
        // the zoom level, or a touch/keypad command; only one of them is created.
        if (Main_2.isPC) {
            cmdChangeScreen = new iCommand(T.changeScrennSmall, 8, 5, this);
            if (Main_2.level == 1) {
                cmdChangeScreen.caption = T.normalScreen;
            } else {
                cmdChangeScreen.caption = mGraphics.zoomLevel == 1 ? T.normalScreen : T.changeScrennSmall;
            }
        } else {
            cmdTouch = new iCommand(T.touch + "/" + T.keypad, 8, 5, this);
        }
        iCommand napT = new iCommand(T.naptien, 11, 9, this);
        iCommand byebye = new iCommand(T.logout, 12, 8, this);

        // The order of the addElement calls is the order of the icons in the bar. The clan and
        // party entries appear only when the player has them, and napT is left out when
        // mSystem.isHideNaptien() is true.
        menuItems.addElement(cmdNgua);

        menuItems.addElement(event);
        menuItems.addElement(listfr);
        if (GameScreen_2.player.myClan != null) {
            iCommand clan = new iCommand(T.clan, 9, 6, this);
            menuItems.addElement(clan);
        }
        if (Player.party != null) {
            menuItems.addElement(new iCommand(T.party, 10, 7, this));
        }
        menuItems.addElement(auto);
        menuItems.addElement(setpk);
        if (!mSystem.isHideNaptien()) {
            menuItems.addElement(napT);
        }
        menuItems.addElement(dosat);
        if (Main_2.isPC) {
            menuItems.addElement(cmdChangeScreen);
        } else {
            menuItems.addElement(cmdTouch);
        }
        menuItems.addElement(byebye);
        // Never shows more slots than there are items; w then fits the shown icons exactly.
        if (maxShow > menuItems.size()) {
            maxShow = menuItems.size();
        }
        w = maxShow * menuH;
        cmxLim = 0;
        // Centred on the screen, or fixed 20 pixels from the left edge when isPosPoint is set.
        if (!isPosPoint) {
            this.menuX = GameCanvas.hw - w / 2;
        } else {
            this.menuX = 20;
        }
        this.menuY = GameCanvas.h - 40;
        this.menuTemY = menuY;
        if (GameCanvas.isTouch) {
            menuSelectedItem = -1;
        }
        isLoadData = true;
        // Icon i is centred at (menuX + 20 + i * 40, menuY + 20); for example, i = 2 sits at menuX
        // + 100. Captions are drawn 32 pixels above the icon.
        for (int i = 0; i < menuItems.size(); i++) {
            iCommand cmd = (iCommand) menuItems.elementAt(i);
            cmd.setPos_ShowName(menuX + menuH / 2 + i * menuH, menuY + menuH / 2, PaintInfoGameScreen.mfraIconQuick[cmd.subIndex], cmd.caption, 0, -32);
        }
        // Example: 11 items with maxShow 7 give (11 - 7) * 40 = 160 pixels of scroll.
        cmxLim = (menuItems.size() - maxShow) * menuH;
        menuSelectedItem = -1;
        resetBegin();
    }

    /**
     * Clears the drag history, the fling speed and any pending perform, so the next press starts
     * fresh.
     */
    public void resetBegin() {
        for (int i = 0; i < pointerDownLastX.length; i++) {
            pointerDownLastX[i] = 0;
        }
        pointerDownTime = 0;
        pointerDownFirstX = 0;

        pointerIsDowning = false;
        isDownWhenRunning = false;
        waitToPerform = 0;
        cmRun = 0;
    }

    /**
     * Lays out NPC buttons in rows of two, anchored so that the last row sits near the dialog's
     * bottom edge. A single button goes at the dialog centre. With two or more, column 0 is at
     * centre - 10 - wButtonCmd / 2 and column 1 is wButtonCmd + 20 to its right.
     */
    public void setPosNPC() {
        int n = menuItems.size();
        if (n == 1) {
            xBegin = menuX + w / 2;
            w2cmd = 0;
        } else if (n == 2) {
            w2cmd = 20;
            xBegin = (menuX + w / 2) - w2cmd / 2 - iCommand.wButtonCmd / 2;
        } else {
            w2cmd = 20;
            xBegin = (menuX + w / 2) - w2cmd / 2 - iCommand.wButtonCmd / 2;
        }
        for (int i = 0; i < n; i++) {
            iCommand cmd = (iCommand) menuItems.elementAt(i);
            // With exactly three buttons, the third one sits alone on the second row at the dialog
            // centre. For example, with hButtonCmd 24 it is placed 29 pixels below the first row.
            if (n == 3 && i == 2) {
                cmd.setPos(menuX + w / 2, (menuY + menuH) - iCommand.hButtonCmd - (n - 1) / 2 * (iCommand.hButtonCmd + 5) + 7 + (i / 2 * (iCommand.hButtonCmd + 5)), null, cmd.caption);
            } else {
                // Row i / 2 is offset by hButtonCmd + 5. The block starts (n - 1) / 2 rows above
                // the bottom row, so for n = 4 the two rows sit at bottom - hButtonCmd - 29 + 7
                // and 29 pixels lower.
                cmd.setPos(xBegin + (i % 2 * (iCommand.wButtonCmd + w2cmd)), (menuY + menuH) - iCommand.hButtonCmd - (n - 1) / 2 * (iCommand.hButtonCmd + 5) + 7 + (i / 2 * (iCommand.hButtonCmd + 5)), null, cmd.caption);
            }
            // Only the first button is marked selected here; updateMenuKey keeps the flags in step
            // when the selection moves.
            if (i == 0) {
                cmd.isSelect = true;
            }
        }
    }

    /**
     * Places a list menu from pos: 0 bottom-left, 1 bottom-right, 3 top-left, and 2 and 4 centred.
     * Any other value, including -1, leaves menuX and menuY unchanged. Example for case 2 with h =
     * 320, menuH = 232 and menuW = 32: 160 - 116 - 2 + 16 + 6 = 64.
     */
    public void setPos() {
        switch (pos) {
            case 0:
                this.menuX = 2;
                this.menuY = GameCanvas.h - GameCanvas.hCommand - menuH - 2;
                // On touch the bottom menus move down by hCommand.
                if (GameCanvas.isTouch) {
                    this.menuY = this.menuY + GameCanvas.hCommand;
                }
                break;
            case 1:
                this.menuX = GameCanvas.w - w - 2;
                this.menuY = GameCanvas.h - GameCanvas.hCommand - menuH - 2;
                if (GameCanvas.isTouch) {
                    this.menuY = this.menuY + GameCanvas.hCommand;
                }
                break;
            case 2:
                this.menuX = GameCanvas.hw - w / 2;
                this.menuY = GameCanvas.h / 2 - menuH / 2 - 2 + menuW / 2 + 6;
                break;
            case 3:
                this.menuX = 2;
                this.menuY = 2;
                break;
            case 4:
                this.menuX = GameCanvas.hw - w / 2;
                this.menuY = GameCanvas.h / 2 - menuH / 2 - 2 + menuW / 2 + 6;
                break;
        }
    }

    /**
     * Handles the command indexes created by this class. 0 performs the highlighted item, 1
     * closes, 2 sends a dynamic-menu choice, 3 to 14 are the quick-bar actions and 20 is a
     * purchase choice. After the switch, super.commandPointer runs for every index, including the
     * handled ones.
     */
    public void commandPointer(int index, int subIndex) {

        mVector vKham = Item.VecInvetoryPlayer;
        switch (index) {
            case 0:
                isShowMenu = false;
                // Uses the current menuSelectedItem as it stands; the menu is hidden before the
                // item runs.
                perform((iCommand) menuItems.elementAt(menuSelectedItem));
                break;

            case 1:
                doCloseMenu();
                break;

            case 2:
                // The casts keep only the low bits, so an IdMenu of 130 is sent as the byte -126.
                GlobalService.gI().Dynamic_Menu((short) IdNpc, (byte) IdMenu, (byte) menuSelectedItem);
                isShowMenu = false;
                GameCanvas.isPointerSelect = false;
                break;

            case 3:
                isShowMenu = false;
                GameScreen_2.gI().doMenuAuto();
                break;

            case 4:
                isShowMenu = false;
                GameScreen_2.gI().cmdSetDoSat.perform();
                break;

            case 5:
                isShowMenu = false;
                GameScreen_2.gI().cmdSetPk.perform();
                break;

            case 6:
                isShowMenu = false;
                TabConfig.cmdEvent.perform();
                break;
            case 7:
                GameScreen_2.gI().cmdListFriend.perform();
                break;

            // On PC it asks for confirmation first; the dialog's select command has index 13,
            // which leads to Main_2.exit.
            case 8:
                if (Main_2.isPC) {
                    GameCanvas.start_Left_Dialog(T.changeSizeScreen, new iCommand(T.select, 13, this));
                } else {
                    TabConfig.cmdKeypad.perform();
                }
                break;

            case 9:
                TabConfig.cmdShowClan.perform();
                break;

            case 10:
                GameScreen_2.gI().cmdParty.perform();
                break;

            // Opens a second centred list (pos 2) of gem offers through GameCanvas.menu2. Each
            // offer has index 20 and its position in the list as subIndex. Which list is used
            // depends on mSystem.isIpAppstore and TemMidlet.currentIAPStore. Store 2 on a
            // Usa_Server needs GameCanvas.naptien above 0, and otherwise shows T.hetlannap. Any
            // other store value sends command -56 and shows a wait dialog.
            case 11:
                if (mSystem.isIpAppstore()) {
                    mVector vec2 = new mVector("Menu2 vec2");
                    for (int i = 0; i <TemMidlet.google_listGems.length; i++) {
                        iCommand cmd = new iCommand(TemMidlet.google_listGems[i], 20, i, this);
                        // Attaches the fraDiamond frame to the caption of each offer.
                        cmd.setFraCaption(fraDiamond, 1, 1);
                        vec2.addElement(cmd);
                    }
                    GameCanvas.menu2.startAt(vec2, 2, T.naptien, false, null);
                } else {
                    if (TemMidlet.currentIAPStore == 1) {
                        mVector vec = new mVector("Menu2 vec");
                        for (int i = 0; i < TemMidlet.listGems.length; i++) {
                            iCommand cmd = new iCommand(TemMidlet.listGems[i], 20, i, this);
                            cmd.setFraCaption(fraDiamond, 1, 1);
                            vec.addElement(cmd);
                        }
                        GameCanvas.menu2.startAt(vec, 2, T.naptien, false, null);
                    } else {
                        if (TemMidlet.currentIAPStore == 2) {
                            if (Usa_Server.isUsa_server) {
                                if (GameCanvas.naptien > 0) {
                                    mVector vec2 = new mVector("Menu2 vec2");
                                    for (int i = 0; i < TemMidlet.google_listGems.length; i++) {
                                        iCommand cmd = new iCommand(TemMidlet.google_listGems[i], 20, i, this);
                                        cmd.setFraCaption(fraDiamond, 1, 1);
                                        vec2.addElement(cmd);
                                    }
                                    GameCanvas.menu2.startAt(vec2, 2, T.naptien, false, null);
                                    return;
                                } else if (GameCanvas.naptien <= 0) {
                                    GameCanvas.start_Ok_Dialog(T.hetlannap);
                                    return;
                                }
                            } else {
                                mVector vec2 = new mVector("Menu2 vec2");
                                for (int i = 0; i < TemMidlet.google_listGems.length; i++) {
                                    iCommand cmd = new iCommand(TemMidlet.google_listGems[i], 20, i, this);
                                    cmd.setFraCaption(fraDiamond, 1, 1);
                                    vec2.addElement(cmd);
                                }
                                GameCanvas.menu2.startAt(vec2, 2, T.naptien, false, null);
                            }
                        } else {
                            GlobalService.gI().send_cmd_server((byte) -56);
                            GameCanvas.start_Ok_Dialog(T.pleaseWait);
                        }
                    }
                }
                break;

            // Logs out: the player's action is reset, then the session is closed and the login
            // screen shown. Finally GameScreen_2.player is replaced by a fresh Player, so
            // resetAction must run before that replacement.
            case 12:
                GameScreen_2.player.resetAction();
                Session_ME.gI().close();
                GameCanvas.login.Show();
                GameScreen_2.player = new Player(0, (byte) 0, "unname", 0, 0);
                break;
            case 13:
                if (mGraphics.zoomLevel > 1) {
                }
                Main_2.exit();
                break;

            // If typeMount is not -1, it performs cmdXuongNgua. Otherwise it gathers inventory
            // items with ItemCatagory 4 whose ids pass isNgua and hands them to doMenuUseNgua; if
            // none qualify, it shows T.khongcongua.
            case 14:
                mVector vecngua = new mVector("Menu2 vecngua");
                isShowMenu = false;
                if (GameScreen_2.player.typeMount != -1) {
                    TabConfig.cmdXuongNgua.perform();
                } else {
                    // Null slots in the inventory vector are skipped.
                    for (int i = 0; i < vKham.size(); i++) {
                        Item item = (MainItem) vKham.elementAt(i);
                        if (item != null) {
                            if (item.ItemCatagory == 4) {
                                if (isNgua((short) item.Id)) {
                                    vecngua.addElement(item);
                                }
                            }
                        }
                    }
                    if (vecngua.size() > 0) {
                        GameScreen_2.gI().doMenuUseNgua(vecngua);
                    } else {
                        GameCanvas.start_Ok_Dialog(T.khongcongua);
                    }
                }
                break;

            // subIndex is the offer's position from case 11. On the app store path and on store 2
            // it picks the product id. Store 1 always buys productIds[0], unless its block flag is
            // set, in which case only a dialog is shown.
            case 20:
                if (mSystem.isIpAppstore()) {
                    TemMidlet.makePurchase(TemMidlet.google_productIds[subIndex]);
                } else {
                    if (TemMidlet.currentIAPStore == 1) {
                        if (TemMidlet.isBlockNOKIAStore) {
                            GameCanvas.start_Ok_Dialog("Comming soon !");
                        } else if (!TemMidlet.isBlockNOKIAStore) {
                            GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                            TemMidlet.makePurchase(TemMidlet.productIds[0]);
                        }
                    } else {
                        if (TemMidlet.currentIAPStore == 2) {
                            TemMidlet.makePurchase(TemMidlet.google_productIds[subIndex]);
                        }
                    }
                }
                break;

        }
        super.commandPointer(index, subIndex);
    }
    int pa = 0;
    boolean trans = false;

    /**
     * True only for ids 62 through 66 inclusive.
     */
    public boolean isNgua(short id) {
        if (id == 62 || id == 63 || id == 64 || id == 65 || id == 66) {
            return true;
        }
        return false;

    }

    /**
     * Reads keys once per frame for the open menu; pointer handling is delegated to the drag
     * methods. Keys 2, 4, 6 and 8 are read as pressed in normal menus and as held in NPC dialogs.
     * The quick bar takes no key navigation. When the selection moves by key, the scroll target is
     * recomputed to keep it in view.
     */
    public void updateMenuKey() {
        if (!isPaint) {
            return;
        }
        if (!isShowMenu) {
            return;
        }
        boolean isUpdate = false;

        // In focus menus, keys 2 and 8 step the item selection with wrap-around, and keys 4 and 6
        // step through vecFocus.
        if (isGiaotiep) {
            int a = 0;
            if (GameCanvas.keyMyPressed[2]) {
                isUpdate = true;
                menuSelectedItem--;
                // Stepping back from item 0 of 5 items lands on item 4; stepping forward from 4
                // returns to 0.
                if (menuSelectedItem < 0) {
                    menuSelectedItem = menuItems.size() - 1;
                }
                GameCanvas.clearKeyPressed(2);
            } else if (GameCanvas.keyMyPressed[8]) {
                isUpdate = true;
                menuSelectedItem++;
                if (menuSelectedItem > menuItems.size() - 1) {
                    menuSelectedItem = 0;
                }
                GameCanvas.clearKeyPressed(8);
            }
            a = SelectFocus;

            if (GameCanvas.keyMyPressed[4]) {
                SelectFocus--;
                GameCanvas.clearKeyPressed(4);
            }
            if (GameCanvas.keyMyPressed[6]) {
                SelectFocus++;
                GameCanvas.clearKeyPressed(6);
            }
            // resetSelect bounds the value to 0 to size - 1; the flag passed here is true, while
            // the NPC branch below passes false.
            SelectFocus = resetSelect(SelectFocus, vecFocus.size() - 1, true);

            if (SelectFocus != a) {
                objSelect = (MainObject) vecFocus.elementAt(SelectFocus);
            }
        } else {
            // NPC dialogs read held keys: 4 or 2 step back and 6 or 8 step forward. Each key hold
            // is cleared, so one hold moves one step.
            if (isNPCMenu == 1)
            {
                int a = menuSelectedItem;
                if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[2]) {
                    menuSelectedItem--;
                    GameCanvas.clearKeyHold(4);
                    GameCanvas.clearKeyHold(2);
                } else if (GameCanvas.keyMyHold[6] || GameCanvas.keyMyHold[8]) {
                    menuSelectedItem++;
                    GameCanvas.clearKeyHold(6);
                    GameCanvas.clearKeyHold(8);
                }

                menuSelectedItem = resetSelect(menuSelectedItem, menuItems.size() - 1, false);
                // Only the button at the new index keeps isSelect, so exactly one button shows as
                // selected after a move.
                if (a != menuSelectedItem) {
                    for (int i = 0; i < menuItems.size(); i++) {
                        iCommand cmd = (iCommand) menuItems.elementAt(i);
                        if (i == menuSelectedItem) {
                            cmd.isSelect = true;
                        } else {
                            cmd.isSelect = false;
                        }
                    }
                }
                if (GameCanvas.keyMyHold[5]) {
                    GameCanvas.clearKeyHold(5);
                    // Key 5 runs the command through iCommand.perform, not through this class's
                    // perform, so no sound is played here.
                    if (menuSelectedItem < menuItems.size() && menuSelectedItem >= 0) {
                        ((iCommand) menuItems.elementAt(menuSelectedItem)).perform();
                    }
                }
            } else if (isNPCMenu == 0) {
                if (GameCanvas.keyMyPressed[2] || GameCanvas.keyMyPressed[4]) {
                    isUpdate = true;
                    menuSelectedItem--;
                    if (menuSelectedItem < 0) {
                        menuSelectedItem = menuItems.size() - 1;
                    }
                    GameCanvas.clearKeyPressed(2);
                    GameCanvas.clearKeyPressed(4);
                } else if (GameCanvas.keyMyPressed[8] || GameCanvas.keyMyPressed[6]) {
                    isUpdate = true;
                    menuSelectedItem++;
                    if (menuSelectedItem > menuItems.size() - 1) {
                        menuSelectedItem = 0;
                    }
                    GameCanvas.clearKeyPressed(6);
                    GameCanvas.clearKeyPressed(8);
                }
            }
        }
        // Keeps the selection in view. Strip example: item 4 with menuW 60 on a 240-pixel screen
        // gives 300 - 120 = 180, clamped to cmxLim. List example: item 8 with menuW 32 and menuH
        // 232 gives 288 - 116 = 172, clamped to 96.
        if (isUpdate) {
            if (pos == -1) {
                cmtoX = menuSelectedItem * menuW + menuW - GameCanvas.w / 2;
            } else {
                cmtoX = (menuSelectedItem + 1) * menuW - menuH / 2;
            }
            if (cmtoX > cmxLim) {
                cmtoX = cmxLim;
            }
            if (cmtoX < 0) {
                cmtoX = 0;
            }
            // At the first or last item the scroll jumps at once instead of easing, so a wrap from
            // one end to the other does not scroll through every row.
            if (menuSelectedItem == menuItems.size() - 1 || menuSelectedItem == 0) {
                cmx = cmtoX;
            }
        }

        // Normal menus use the strip or list drag handler. A tap outside the box, which is widened
        // by 5 pixels and includes the header, closes the menu unless isSv is set.
        if (isNPCMenu == 0) {
            if (this.pos == -1) {
                updatePos_LEFT_RIGHT();
            } else {
                update_Pos_UP_DOWN();
            }
            if ((GameCanvas.isPointerSelect) && !GameCanvas.isPoint(menuX - 5, menuTemY - 5 - hPlus, w + 10, menuH + 10 + hPlus)) {
                if (!isSv) {
                    doCloseMenu();
                }
            }
        } else if (isNPCMenu == 2) {
            updatePos_LEFT_RIGHT();
            if ((GameCanvas.isPointerSelect) && !GameCanvas.isPoint(menuX - 5, menuY - 5, w + 10, menuH + 10)) {
                timeShow = -1;
            }
        }
        super.updatekey();
    }

    /**
     * Turns pointer input on the strip into drag, fling, long press and tap. A press inside the
     * box starts a drag; holding still for more than 5 frames selects the cell under the finger;
     * moving clears the selection and scrolls. On release, a short tap schedules a perform, and a
     * quick swipe sets the fling speed cmRun.
     */
    public void updatePos_LEFT_RIGHT() {

        if (GameCanvas.isPointerDown) {
            if (!pointerIsDowning && GameCanvas.isPointer(menuX, menuY, w, menuH)) {
                for (int i = 0; i < pointerDownLastX.length; i++) {
                    pointerDownLastX[i] = GameCanvas.px;
                }
                pointerDownFirstX = GameCanvas.px;
                pointerIsDowning = true;
                // Records whether a fling was running when the finger went down; such a press only
                // stops the fling and never selects.
                isDownWhenRunning = cmRun != 0;
                cmRun = 0;
            } else if (pointerIsDowning) {
                pointerDownTime++;
                if ((pointerDownTime > 5) && (pointerDownFirstX == GameCanvas.px)
                        && !isDownWhenRunning) {
                    pointerDownFirstX = -1000;
                    // Cell under the finger. Example: cmtoX 120, px 100, menuX 10 and menuW 60
                    // give 210 / 60 = 3.
                    menuSelectedItem = (cmtoX + GameCanvas.px - menuX) / menuW;
                }
                int dx = GameCanvas.px - pointerDownLastX[0];
                if (dx != 0 && menuSelectedItem != -1) {
                    menuSelectedItem = -1;
                }

                // pointerDownLastX keeps the last three x positions, newest first; the fling speed
                // on release is read from it.
                for (int i = pointerDownLastX.length - 1; i > 0; i--) {
                    pointerDownLastX[i] = pointerDownLastX[i - 1];
                }
                pointerDownLastX[0] = GameCanvas.px;

                cmtoX -= dx;
                if (cmtoX < 0) {
                    cmtoX = 0;
                }
                if (cmtoX > cmxLim) {
                    cmtoX = cmxLim;
                }
                // cmtoX is clamped but cmx is not, so cmx can pass an end. While it is out of
                // range it follows the finger at half speed, and the release branch pulls the
                // target back to the end.
                if ((cmx < 0) || (cmx > cmxLim)) {
                    dx /= 2;
                }
                cmx -= dx;
            }
        }

        if (GameCanvas.isPointerClick && pointerIsDowning) {
            int dx = GameCanvas.px - pointerDownLastX[0];
            GameCanvas.isPointerClick = false;
            // A tap is a release that moved less than 20 pixels in the last frame and from the
            // press point. It snaps the target to the current scroll and picks the cell.
            // waitToPerform = 1 makes the next updateMenu run it.
            if (CRes.abs(dx) < 20 && CRes.abs(GameCanvas.px - pointerDownFirstX) < 20
                    && !isDownWhenRunning) {
                cmRun = 0;
                cmtoX = cmx;
                pointerDownFirstX = -1000;
                menuSelectedItem = (cmtoX + GameCanvas.px - menuX) / menuW;
                pointerDownTime = 0;
                waitToPerform = 1;
            } else {
                // A long press that already selected a cell is performed on release.
                if (menuSelectedItem != -1 && pointerDownTime > 5) {
                    pointerDownTime = 0;
                    waitToPerform = 1;
                } else if (menuSelectedItem == -1 && !isDownWhenRunning) {
                    if (cmx < 0) {
                        cmtoX = 0;
                    } else if (cmx > cmxLim) {
                        cmtoX = cmxLim;
                    } else {
                        // The sum equals px minus the oldest stored x, which is the movement over
                        // the last three frames. Anything over 10 pixels becomes a fling of speed
                        // 10 against the finger; smaller swipes give no fling.
                        dx = GameCanvas.px - pointerDownLastX[0]
                                + (pointerDownLastX[0] - pointerDownLastX[1])
                                + (pointerDownLastX[1] - pointerDownLastX[2]);
                        if (dx > 10) {
                            dx = 10;
                        } else if (dx < -10) {
                            dx = -10;
                        } else {
                            dx = 0;
                        }
                        // Example: a 30-pixel swipe to the right is clamped to 10, so cmRun =
                        // -1000, and moveCamera then moves the target by -10, -9, -8 and so on.
                        cmRun = -dx * 100;
                    }
                }
            }
            pointerIsDowning = false;
            pointerDownTime = 0;
            GameCanvas.isPointerClick = false;
        }
        if (GameCanvas.isPointerRelease) {
            if (pointerIsDowning) {
                pointerIsDowning = false;
            }
        }
    }
    /**
     * pointerDownFirstX holds the press position and is set to -1000 once a selection is made, so
     * the long-press test cannot fire again during the same press.
     */
    private int pointerDownTime, pointerDownFirstX;
    /**
     * Shared by both drag handlers: it stores x positions for the strip and y positions for lists.
     */
    private int[] pointerDownLastX = new int[3];
    private boolean pointerIsDowning,isDownWhenRunning;
    /**
     * Frames left before updateMenu performs the selected item; 0 means nothing is pending.
     */
    private int waitToPerform;
    /**
     * Fling speed times 100; each moveCamera adds cmRun / 100 to cmtoX.
     */
    private int cmRun;
    /**
     * cmvx and cmdx are the easing step and its sub-pixel remainder, both used by moveCamera.
     */
    int cmvx, cmdx;

    /**
     * Vertical twin of updatePos_LEFT_RIGHT, with py and menuY in place of px and menuX. cmx/cmtoX
     * act here as a vertical offset, and paintMenu translates by (0, -cmx). Keys 5 and 12 close
     * the menu first and then perform the selected item; with none selected they do nothing.
     */
    private void update_Pos_UP_DOWN() {
        // Keys 5 and 12 clear all key state before the item runs, so the action does not see the
        // same key again.
        if (GameCanvas.keyMyPressed[5]) {
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
            if (menuSelectedItem >= 0 && menuSelectedItem < menuItems.size()) {
                doCloseMenu();
                perform((iCommand) menuItems.elementAt(menuSelectedItem));
            }

        } else if (GameCanvas.keyMyPressed[12]) {
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
            if (menuSelectedItem >= 0 && menuSelectedItem < menuItems.size()) {
                doCloseMenu();
                perform((iCommand) menuItems.elementAt(menuSelectedItem));
            }
        }
        if (GameCanvas.isPointerSelect && isGiaotiep) {
            int a = SelectFocus;
            // The focus arrows have 28-by-28 hit boxes centred 13 pixels inside the left and right
            // ends of the focus strip. A tap on one steps SelectFocus and consumes the tap.
            if (GameCanvas.isPoint(menuX + 13 - 14, menuTemY - hPlus + GameCanvas.hCommand + menuW / 2 - 14, 28, 28)) {
                SelectFocus--;
                GameCanvas.isPointerSelect = false;
            }
            if (GameCanvas.isPoint(menuX + w - 13 - 14, menuTemY - hPlus + GameCanvas.hCommand + menuW / 2 - 14, 28, 28)) {
                SelectFocus++;
                GameCanvas.isPointerSelect = false;
            }
            SelectFocus = resetSelect(SelectFocus, vecFocus.size() - 1, true);
            if (SelectFocus != a) {
                objSelect = (MainObject) vecFocus.elementAt(SelectFocus);
            }
        }
        if (GameCanvas.isPointerDown) {
            if (!pointerIsDowning && GameCanvas.isPointer(menuX, menuY, w, menuH)) {
                for (int i = 0; i < pointerDownLastX.length; i++) {
                    pointerDownLastX[i] = GameCanvas.py;
                }
                pointerDownFirstX = GameCanvas.py;
                pointerIsDowning = true;
                isDownWhenRunning = cmRun != 0;
                cmRun = 0;
            } else if (pointerIsDowning) {
                pointerDownTime++;
                if ((pointerDownTime > 5) && (pointerDownFirstX == GameCanvas.py)
                        && !isDownWhenRunning) {
                    pointerDownFirstX = -1000;
                    // Row under the finger. Example: cmtoX 96, py 150, menuY 64 and menuW 32 give
                    // 182 / 32 = 5.
                    menuSelectedItem = (cmtoX + GameCanvas.py - menuY) / menuW;
                }
                int dy = GameCanvas.py - pointerDownLastX[0];
                if (dy != 0 && menuSelectedItem != -1) {
                    menuSelectedItem = -1;
                }

                for (int i = pointerDownLastX.length - 1; i > 0; i--) {
                    pointerDownLastX[i] = pointerDownLastX[i - 1];
                }
                pointerDownLastX[0] = GameCanvas.py;

                cmtoX -= dy;
                if (cmtoX < 0) {
                    cmtoX = 0;
                }
                if (cmtoX > cmxLim) {
                    cmtoX = cmxLim;
                }
                if ((cmx < 0) || (cmx > cmxLim)) {
                    dy /= 2;
                }
                cmx -= dy;

            }
        }

        if (GameCanvas.isPointerClick && pointerIsDowning) {
            int dy = GameCanvas.py - pointerDownLastX[0];
            GameCanvas.isPointerClick = false;
            // Unlike the strip, a list tap is accepted only while GameCanvas.isPointerSelect is
            // still set, so a tap already used by the focus arrows or another handler does not
            // also pick a row.
            if (CRes.abs(dy) < 20 && CRes.abs(GameCanvas.py - pointerDownFirstX) < 20
                    && !isDownWhenRunning && GameCanvas.isPointerSelect) {
                cmRun = 0;
                cmtoX = cmx;
                pointerDownFirstX = -1000;
                menuSelectedItem = (cmtoX + GameCanvas.py - menuY) / menuW;
                pointerDownTime = 0;
                waitToPerform = 1;
            } else {
                if (menuSelectedItem != -1 && pointerDownTime > 5) {
                    pointerDownTime = 0;
                    waitToPerform = 1;
                } else if (menuSelectedItem == -1 && !isDownWhenRunning) {
                    if (cmx < 0) {
                        cmtoX = 0;
                    } else if (cmx > cmxLim) {
                        cmtoX = cmxLim;
                    } else {
                        dy = GameCanvas.py - pointerDownLastX[0]
                                + (pointerDownLastX[0] - pointerDownLastX[1])
                                + (pointerDownLastX[1] - pointerDownLastX[2]);
                        if (dy > 10) {
                            dy = 10;
                        } else if (dy < -10) {
                            dy = -10;
                        } else {
                            dy = 0;
                        }
                        cmRun = -dy * 100;
                    }
                }
            }
            pointerIsDowning = false;
            pointerDownTime = 0;
            GameCanvas.isPointerClick = false;
        }
        if (GameCanvas.isPointerRelease) {
            if (pointerIsDowning) {
                pointerIsDowning = false;
            }
        }
    }

    /**
     * Advances the scroll once per update. First, a running fling moves the target and loses a
     * tenth of its speed each call, stopping once its magnitude is under 100. Then, while no
     * finger is down, cmx eases toward cmtoX by about a quarter of the gap per call.
     */
    public void moveCamera() {
        if (cmRun != 0 && !pointerIsDowning) {
            cmtoX += cmRun / 100;
            if (cmtoX < 0) {
                cmtoX = 0;
            } else if (cmtoX > cmxLim) {
                cmtoX = cmxLim;
            } else {
                // While a fling stays inside the range, cmx follows the target exactly; at an end
                // only the target is clamped, and cmx eases in below.
                cmx = cmtoX;
            }
            cmRun = cmRun * 9 / 10;
            if (cmRun < 100 && cmRun > -100) {
                cmRun = 0;
            }
        }

        if (cmx != cmtoX && !pointerIsDowning) {
            // Fixed-point easing with 4 fractional bits. A gap of 100 gives cmdx 400, so cmx moves
            // 25 and the remainder is 0. A gap of +1 builds up 4 per call and moves cmx only on
            // the fourth call, while a gap of -1 moves it at once, because >> rounds toward
            // negative values.
            cmvx = (cmtoX - cmx) << 2;
            cmdx += cmvx;
            cmx += cmdx >> 4;
            cmdx = cmdx & 0xF;
        }
    }

    /**
     * Draws the menu for the current kind. It draws nothing until isLoadData is set. For normal
     * menus the frame uses menuTemY, so a slide-in is visible.
     */
    public void paintMenu(mGraphics g) {
        GameCanvas.resetTrans(g);
        if (!isLoadData) {
            return;
        }
        if (isNPCMenu == 1) {
            paint_NPC_MENU(g);
        } else
        {
            if (isNPCMenu == 0) {
                paintDialog(g, menuX - 6, menuTemY - hPlus - 6, w + 12, menuH + hPlus + 12, 0);
                paintRectNice(g, menuX, menuTemY, w, menuH, (byte) 2);
                mFont.tahoma_7b_black.drawString(g, nameMenu, menuX + w / 2, menuTemY - hPlus + GameCanvas.hCommand / 4, 2, true);
                // The focus strip is drawn either as a plain rectangle or as 32-pixel image tiles,
                // with the last tile aligned to the right edge. For example, w = 150 gives tiles
                // at 0, 32, 64 and 96, plus one at 118.
                if (isGiaotiep) {

                    if (GameCanvas.lowGraphic) {
                        MainTabNew.paintRectLowGraphic(g, menuX, menuY - hPlus + GameCanvas.hCommand + 2, w, menuW - 4, 1);

                    } else {
                        for (int j = 0; j <= w / 32; j++) {
                            if (j < w / 32) {
                                g.drawRegion(MainTabNew.imgTab[1], 0, 0, 32, menuW - 4, 0, menuX + j * 32, menuTemY - hPlus + GameCanvas.hCommand + 2, 0, true);
                            } else {
                                g.drawRegion(MainTabNew.imgTab[1], 0, 0, 32, menuW - 4, 0, menuX + w - 32, menuTemY - hPlus + GameCanvas.hCommand + 2, 0, true);
                            }
                        }
                    }
                    // The left and right arrows appear only when there is more than one object to
                    // cycle through; they jitter by gameTick % 3.
                    if (vecFocus.size() > 1) {
                        g.drawRegion(MainTabNew.imgTab[7], 0, 16, 13, 8, 6, menuX + 8 - GameCanvas.gameTick % 3, menuTemY - hPlus + GameCanvas.hCommand + menuW / 2, 3, true);
                        g.drawRegion(MainTabNew.imgTab[7], 0, 24, 13, 8, 6, menuX + w - 8 + GameCanvas.gameTick % 3, menuTemY - hPlus + GameCanvas.hCommand + menuW / 2, 3, true);
                    }
                    // The name is centred 13 pixels right of the middle, and the avatar is drawn
                    // just left of the name's start, about half the name width plus 3 left of
                    // centre.
                    AvMain.FontBorderColor(g, objSelect.name, menuX + w / 2 + 13, menuTemY - hPlus + GameCanvas.hCommand + menuW / 4 + 3, 2, 2);
                    int w = mFont.tahoma_7b_black.getWidth(objSelect.name) / 2 + 1;
                    objSelect.paintAvatarFocus(g, menuX + this.w / 2 - w - 2, menuTemY - hPlus + GameCanvas.hCommand + menuW / 4 + 8);
                }

                if (!isPaint) {
                    return;
                }

                // The strip is clipped to its inner area and shifted by -cmx, so the cells scroll
                // sideways.
                if (pos == -1) {
                    g.setClip(menuX + 2, menuTemY + 2, w - 4, menuH - 4);
                    g.saveCanvas();
                    g.ClipRec(menuX + 2, menuTemY + 2, w - 4, menuH - 4);
                    g.translate(-cmx, 0);
                    for (int i = 0; i < menuItems.size(); i++) {
                        if (i == menuSelectedItem) {
                            g.setColor(AvMain.color[3]);
                            g.fillRoundRect(menuX + i * menuW + 3, menuTemY + 3, menuW - 8, menuH - 6, 6, 6, true);
                        }
                        String[] str = ((iCommand) menuItems.elementAt(i)).subCaption;
                        if (str == null) {
                            str = new String[]{((iCommand) menuItems.elementAt(i)).caption};
                        }
                        // Caption lines are centred in the 60-pixel cell. Two lines give yy =
                        // menuTemY + 17, with the lines drawn at +17 and +31.
                        int yy = menuTemY + (menuH - str.length * 14) / 2 + 1;
                        for (int j = 0; j < str.length; j++) {
                            if (i == menuSelectedItem) {
                                mFont.tahoma_7b_white.drawString(g, str[j], menuX + i * menuW + menuW / 2 - 1, yy + j * 14, 2, true);
                            } else {
                                mFont.tahoma_7b_black.drawString(g, str[j], menuX + i * menuW + menuW / 2 - 1, yy + j * 14, 2, true);
                            }
                        }
                    }

                    mGraphics.resetTransAndroid(g);
                    g.restoreCanvas();
                    g.endClip();
                } else {
                    g.setClip(menuX + 3, menuY + 3, w - 6, menuH - 6);
                    g.saveCanvas();
                    g.ClipRec(menuX + 3, menuY + 3, w - 6, menuH - 6);
                    g.translate(0, -cmx);
                    g.setColor(AvMain.color[4]);
                    // Centred lists (pos 2 and 4) get a one-pixel separator under every row except
                    // the last.
                    if (pos == 2 || pos == 4) {
                        for (int i = 0; i < menuItems.size() - 1; i++) {
                            g.setColor(AvMain.color[4]);
                            g.fillRect(menuX + 8, menuY + 3 + menuW + i * menuW, w - 16, 1, true);
                        }
                    }
                    // Only rows near the view are drawn, one extra on each side. Example: cmx 96,
                    // menuW 32, sizeMenu 7 and 10 items give firstIndex 2 and lastIndex 11, which
                    // becomes 10, so firstIndex is moved back to 1.
                    int firstIndex = cmx / menuW - 1;
                    if (firstIndex < 0) {
                        firstIndex = 0;
                    }
                    int lastIndex = firstIndex + sizeMenu + 2;
                    if (lastIndex > menuItems.size()) {
                        lastIndex = menuItems.size();
                        firstIndex = lastIndex - sizeMenu - 2;
                        if (firstIndex < 0) {
                            firstIndex = 0;
                        }
                    }
                    // The highlight is drawn in list coordinates, so the translation makes it
                    // scroll with its row.
                    if (menuSelectedItem > -1) {
                        paintSelect(g, menuX + 3, menuY + 3 + menuSelectedItem * menuW, w - 6, menuW + 1);
                    }
                    for (int i = firstIndex; i < lastIndex; i++) {
                        iCommand cmd = (iCommand) menuItems.elementAt(i);
                        // Captions are anchored by pos: centred for 2, left at +6 for 0 and 3,
                        // right at w - 6 for 1, and left at +10 for 4.
                        if (pos == 2) {
                            cmd.paintCaptionImageMenu(g, menuX + w / 2, menuY + 6 + menuW / 4 + i * menuW, 2);
                        } else if (pos == 0 || pos == 3) {
                            cmd.paintCaptionImageMenu(g, menuX + 6, menuY + 6 + menuW / 4 + i * menuW, 0);
                        } else if (pos == 1) {
                            cmd.paintCaptionImageMenu(g, menuX + w - 6, menuY + 6 + menuW / 4 + i * menuW, 1);
                        } else if (pos == 4) {
                            cmd.paintCaptionImageMenu(g, menuX + 10, menuY + 6 + menuW / 4 + i * menuW, 0);
                        }
                    }
                    mGraphics.resetTransAndroid(g);
                    g.restoreCanvas();
                    g.endClip();
                    GameCanvas.resetTrans(g);
                    // The help popup is drawn after the translation is reset, so it points at the
                    // unscrolled position of the help item, to the left of the menu.
                    if (GameScreen_2.help.Step >= 0 && isHelp) {
                        int itemHelp = GameScreen_2.help.itemMenuHelp();
                        if (itemHelp >= 0) {
                            MainHelp.paintPopup(g, menuX - 6 - 70, menuY + 16 + itemHelp * menuW - GameCanvas.hText, 70, GameCanvas.hText, -1, T.helpMenu);
                            g.drawRegion(imgSelect, 0, 0, 12, 16, 4, menuX + 4 + (GameCanvas.gameTick / 2) % 4, menuY + 14 + itemHelp * menuW, 10, true);
                        }
                    }
                    if (!isSv) {
                        paintCmd(g);
                    }
                }

            } else if (isNPCMenu == 2) {
                if (isPosPoint) {
                    g.drawRegion(PaintInfoGameScreen.imgOther[4], 0, 0, 20, 16, 0, menuX - 20, menuY + menuH - 16, 0, true);
                    g.drawRegion(PaintInfoGameScreen.imgOther[4], 20, 0, 20, 16, 0, menuX + hShow, menuY + menuH - 16, 0, true);
                    // At exactly one slot width, two 20-pixel halves are drawn instead of the full
                    // 40-pixel end pieces.
                    if (hShow == menuH) {
                        g.drawRegion(PaintInfoGameScreen.imgBackQuick, 20, 0, 20, 40, 2, menuX, menuY, 0, true);
                        g.drawRegion(PaintInfoGameScreen.imgBackQuick, 20, 0, 20, 40, 0, menuX + 20, menuY, 0, true);
                    } else {
                        for (int k = 0; k < hShow; k += menuH) {
                            if (k == 0) {
                                g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 0, 40, 40, 2, menuX, menuY, 0, true);
                            } else if (k + menuH >= hShow) {
                                g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 0, 40, 40, 0, menuX + k, menuY, 0, true);
                            } else {
                                g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 20, 40, 40, 0, menuX + k, menuY, 0, true);
                            }
                        }
                    }
                    g.setClip(menuX + 5, menuY - 20, hShow - 10, menuH + 20);
                    g.saveCanvas();
                    g.ClipRec(menuX + 5, menuY - 20, hShow - 10, menuH + 20);
                } else {
                    g.drawRegion(PaintInfoGameScreen.imgOther[4], 0, 0, 20, 16, 0, menuX + w / 2 - hShow / 2 - 20, menuY + menuH - 16, 0, true);
                    g.drawRegion(PaintInfoGameScreen.imgOther[4], 20, 0, 20, 16, 0, menuX + w / 2 + hShow / 2, menuY + menuH - 16, 0, true);
                    if (hShow == menuH) {
                        g.drawRegion(PaintInfoGameScreen.imgBackQuick, 20, 0, 20, 40, 2, menuX + w / 2 - 20, menuY, 0, true);
                        g.drawRegion(PaintInfoGameScreen.imgBackQuick, 20, 0, 20, 40, 0, menuX + w / 2, menuY, 0, true);
                    } else {
                        for (int k = 0; k < hShow; k += menuH) {
                            if (k == 0) {
                                g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 0, 40, 40, 2, menuX + w / 2 - hShow / 2 + k, menuY, 0, true);
                            } else if (k + menuH >= hShow) {
                                g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 0, 40, 40, 0, menuX + w / 2 - hShow / 2 + k, menuY, 0, true);
                            } else {
                                g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 20, 40, 40, 0, menuX + w / 2 - hShow / 2 + k, menuY, 0, true);
                            }
                        }
                    }

                    g.saveCanvas();
                    g.setClip(menuX + w / 2 - hShow / 2 + 5, menuY - 20, hShow - 10, menuH + 20);
                    g.ClipRec(menuX + w / 2 - hShow / 2 + 5, menuY - 20, hShow - 10, menuH + 20);
                }
                // Icons are drawn at the positions given by setPos_ShowName, shifted by -cmx.
                g.translate(-cmx, 0);
                for (int i = 0; i < menuItems.size(); i++) {
                    iCommand cmd = (iCommand) menuItems.elementAt(i);
                    cmd.paint(g, cmd.xCmd, cmd.yCmd);
                }

                // Captions are drawn in a second pass, after every icon, so that no icon covers a
                // caption. The translation is reapplied for this pass.
                GameCanvas.resetTrans(g);
                g.translate(-cmx, 0);
                for (int i = 0; i < menuItems.size(); i++) {
                    iCommand cmd = (iCommand) menuItems.elementAt(i);
                    cmd.paintClickCaption(g, cmd.xCmd, cmd.yCmd, 2);
                }

                mGraphics.resetTransAndroid(g);
                g.restoreCanvas();
                g.endClip();
            }

        }
    }

    /**
     * Draws the dialog box, the NPC's large avatar on the right, its name and the typed text, then
     * the buttons. If MainObject.get_Object finds no object for IdNpc and typeO, it draws only the
     * box.
     */
    private void paint_NPC_MENU(mGraphics g) {

        int xBegin = menuX + 6;
        int yBegin = menuY + 8;

        AvMain.paintDialog(g, menuX, menuTemY, w, menuH, 12);
        MainObject obj = MainObject.get_Object(IdNpc, typeO);
        if (obj == null) {
            return;
        }
        obj.paintBigAvatar(g, menuX + w - 10, menuY);
        AvMain.Font3dWhite(g, obj.name, xBegin + 10, yBegin, 0);
        if (runText != null) {
            runText.paintText(g, archorRunText);
        }

        GameCanvas.resetTrans(g);
        for (int i = 0; i < menuItems.size(); i++) {
            iCommand cmd = (iCommand) menuItems.elementAt(i);
            cmd.paint(g, cmd.xCmd, cmd.yCmd);
        }
    }

    /**
     * Hides the menu and consumes the current tap flags, so the tap that closed it is not read
     * again as a select or click.
     */
    public void doCloseMenu() {
        isShowMenu = false;
        isSv = false;
        GameCanvas.isPointerSelect = false;
        GameCanvas.isPointerClick = false;
        GameCanvas.isPointerEnd = true;
    }

    /**
     * Steps the quick-bar animation, then the scroll, the slide and any pending perform. The bar
     * grows or shrinks by menuH per call. For example, w = 280 opens in 7 calls, and a collapse
     * from 280 takes 7 calls before doCloseMenu runs.
     */
    public void updateMenu() {
        if (timeShow > 0) {
            timeShow += 1;
            if (hShow < w) {

                hShow += menuH;
                if (hShow >= w) {
                    hShow = w;
                    timeShow = 0;
                }
            }
        } else if (timeShow < 0) {
            timeShow -= 1;
            if (hShow > 0) {
                hShow -= menuH;
                if (hShow <= 0) {
                    hShow = 0;
                    timeShow = 0;
                    doCloseMenu();
                }
            }
        }

        // The animation above still runs while isLoadData is false; everything below waits for a
        // finished setup.
        if (!isLoadData) {
            return;
        }

        moveCamera();
        if (isNPCMenu == 1) {
            if (runText != null) {
                runText.updateDlg();
            }
            for (int i = 0; i < menuItems.size(); i++) {
                iCommand cmd = (iCommand) (menuItems).elementAt(i);
                cmd.updatePointer();
            }
        } else if (isNPCMenu == 2) {
            // Quick-bar icons react to the pointer only when the bar is fully open and the finger
            // is not moving. cmx is passed so hit tests match the scrolled drawing.
            if (!GameCanvas.isPointerMove && timeShow == 0) {
                for (int i = 0; i < menuItems.size(); i++) {
                    iCommand cmd = (iCommand) (menuItems).elementAt(i);
                    cmd.updatePointerShow(cmx, 0);
                }
            }

        }
        // The slide halves the remaining distance each call, with a minimum step of 1: a 40-pixel
        // gap closes as 20, 10, 5, 3, 2, 1, 0.
        if (menuTemY > menuY) {
            int dy = (menuTemY - menuY) >> 1;
            if (dy < 1) {
                dy = 1;
            }
            menuTemY -= dy;
        }
        // Halves xc toward 0: 50, 25, 12, 6, 3, 1, 0.
        if (xc != 0) {
            xc = xc >> 1;
            if (xc < 0) {
                xc = 0;
            }
        }
        if (waitToPerform > 0) {
            waitToPerform--;
            if (waitToPerform == 0) {
                // The menu is hidden when the countdown ends, whether or not the index names an
                // item.
                isShowMenu = false;
                // a tap just past the last item picks no item
                if (menuSelectedItem >= 0 && menuSelectedItem < menuItems.size()) {

                    // Key and pointer state is cleared after the item runs, so that input does not
                    // carry over to whatever the item opened.
                    perform((iCommand) menuItems.elementAt(menuSelectedItem));
                    GameCanvas.clearKeyHold();
                    GameCanvas.clearKeyPressed();
                    GameCanvas.isPointerEnd = true;
                    GameCanvas.isPointerSelect = false;
                }
            }
        }

        super.updatePointer();
    }

    /**
     * Runs a chosen command through the first target it has: its action, then its Pointer's
     * commandPointer, and otherwise the current screen's commandMenu. The tap is then consumed and
     * sound 42 plays. A null command is ignored.
     */
    public void perform(iCommand cmd) {
        if (cmd != null) {
            if (cmd.action != null) {
                cmd.action.perform();
            } else if (cmd.Pointer != null) {
                cmd.Pointer.commandPointer(cmd.indexMenu, cmd.subIndex);
            } else {
                GameCanvas.currentScreen.commandMenu(cmd.indexMenu, cmd.subIndex);
            }
            GameCanvas.isPointerSelect = false;
            mSound.playSound(42, mSound.volumeSound);
        }
    }
}
