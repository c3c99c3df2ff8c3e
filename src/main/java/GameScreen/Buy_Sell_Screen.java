/*
 * Runs the two-party trade window drawn over the previous screen, which keeps being painted and
 * updated underneath it. setinfoBuySell must run first: it builds the item grids, dialogs and
 * layout that paint, update, updatekey and updatePointer all read. The player's inventory fills a
 * scrolling three-column grid on the right. On the left are two nine-slot grids: mItemOther[0]
 * holds the player's own offer and mItemOther[1] holds the other party's. Offer, withdraw, lock,
 * money, chat, accept and cancel actions go to the server through GlobalService.Buy_Sell with a
 * type byte; setmItemOther applies changes that arrive from elsewhere.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainItem;

import BraviVik.InputDialog;
import BraviVik.ListNew;
import BraviVik.MainTabNew;
import BraviVik.PopupChat;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.FrameImage;
import Model.T;
import Model.mCamera;

import netcommand.global.GlobalService;

public class Buy_Sell_Screen extends MainScreen {

  /**
   * Dialog width, height and top-left corner in pixels. setinfoBuySell sets them once, and paint,
   * updatePointer, setPaintInfo and ChatBuySell place everything relative to them.
   */
  int wDia;
  /**
   * Selected index in Item.VecInvetoryPlayer. After clamping in updatekey it ranges from -1 (no
   * selection) to the inventory size.
   */
  int idSelect;
  /**
   * Selected slot in the other party's offer grid, 0..8, or -1 after a touch outside that grid.
   */
  int idSelectBuy;
  /**
   * Inventory size, raised to at least 18 so the grid always draws six rows of cell lines.
   */
  int maxSize;
  int hDia;
  int xDia;
  int yDia;
  int numw;
  int numh;
  /**
   * The TYPE_BUY_* values are compared with typeActionBuySell and with the type argument of
   * setmItemOther. TYPE_BUY_GOIITEM and TYPE_BUY_LAYITEM equal the bytes 2 and 3 that setmIdBuy
   * sends.
   */
  public static final byte TYPE_BUY_MOI = 0;
  public static final byte TYPE_BUY_CHAPNHAN = 1;
  public static final byte TYPE_BUY_GOIITEM = 2;
  public static final byte TYPE_BUY_LAYITEM = 3;
  public static final byte TYPE_BUY_KHOA = 4;
  public static final byte TYPE_BUY_GIAODICH = 5;
  public String nameBuy = "";
  /**
   * One entry per own offer slot, holding the inventory index that was offered into it, or -1.
   * paintBuySell outlines those inventory cells in red.
   */
  public static int[] mRedSell;
  /**
   * Read only in paintBuySell. TYPE_BUY_MOI marks the player's row with "- Ok -" and
   * TYPE_BUY_CHAPNHAN marks the other party's row.
   */
  public int typeActionBuySell = -1;
  /**
   * Index 0 is the player's own money offer, set in commandPointer. Index 1 is drawn next to the
   * other party's name.
   */
  public int[] moneyBuySell = new int[2];
  /**
   * Static so that the static setmItemOther can change it. Row 0 is the player's offer and row 1
   * is the other party's, nine slots each.
   */
  public static MainItem[][] mItemOther;
  /**
   * Lock state. It starts at -1, and commandMenu moves -1 to 1 and 0 to 2; the value 0 is set
   * outside this class. At 1 or above the inventory is hidden and only the offer grid can be
   * selected.
   */
  public byte typeLock = -1;
  /**
   * True while keyboard or touch selection is in the other party's offer grid rather than the
   * inventory.
   */
  boolean isINVEN_BUY = false;
  MainTabNew maintab;
  int hItem = 0;
  /**
   * Vertical scroll of the inventory grid. Its yCam offsets both drawing and touch hit tests.
   */
  mCamera cameraDia = new mCamera();
  public iCommand cmdGiaodich;
  public iCommand cmdLock;
  public iCommand cmdChuyentien;
  public iCommand cmdchat;
  InputDialog input;
  InputDialog inputChat;
  ListNew list;
  /**
   * Chat popups: slot 0 over the player's offer grid, slot 1 by the other party's name.
   */
  public PopupChat[] mchat = new PopupChat[2];
  /**
   * Messages waiting to become popups. update turns each non-null entry into a popup through
   * ChatBuySell and then clears it.
   */
  public String[] strchat = new String[2];

  public void Show() {
    mSystem.outloi("goi ham show kia");
    Show(GameCanvas.currentScreen);
  }

  /**
   * Stores the previous screen before calling the base Show with that screen's own predecessor.
   * The content list is cleared so no stale item info scroller survives reopening.
   */
  public void Show(MainScreen lastScreen) {
    this.lastScreen = lastScreen;
    super.Show(lastScreen.lastScreen);
    maintab.listContent = null;
  }

  /**
   * Index 6 opens a confirmation dialog whose command 1 comes back to commandPointer and sends
   * type 5. Index 7 offers or withdraws the selected item. Index 8 (the right soft key) sends type
   * 6. Index 9 opens the menu.
   */
  public void commandTab(int index, int subIndex) {
    switch (index) {
      case 6:
        GameCanvas.start_Left_Dialog(T.banmuongiaodich, new iCommand(T.buySell, 1, this));

        break;
      case 7:
        setItemBuySell();

        break;
      case 8:
        GlobalService.gI().Buy_Sell((byte) 6, "", (byte) 0, (short) 0, 0);

        break;
      case 9:
        doMenu();

        break;
    }
    GameCanvas.clearKeyHold();
    super.commandTab(index, subIndex);
  }

  /**
   * cmdLock carries index 0 and cmdChuyentien index 1, matching the cases here. Locking clears the
   * left and center soft keys so the player can no longer pick items.
   */
  public void commandMenu(int index, int subIndex) {
    switch (index) {
      case 0:
        if (typeLock == -1) {
          typeLock = 1;
          super.left = null;
          super.center = null;
        } else if (typeLock == 0) {
          typeLock = 2;
          super.left = null;
          super.center = null;
        }
        GlobalService.gI().Buy_Sell((byte) 4, "", (byte) 0, (short) 0, 0);
        MainTabNew.timePaintInfo = 0;
        break;

      case 1:

        // The confirm command has index 0 and targets this screen, so the typed amount is handled
        // in commandPointer case 0.
        input.setinfo(T.nhapsotien, new iCommand(T.xacnhan, 0, this), true, T.buySell);
        GameCanvas.currentDialog = input;
        break;
    }
  }

  public void commandPointer(int index, int subIndex) {
    int num = 0;
    switch (index) {
      case 0:
        try {
          // Text that does not parse becomes 0. An empty or non-numeric entry therefore passes the
          // checks below and sends a money offer of 0.
          num = Integer.parseInt(input.tfInput.getText());
        } catch (Exception e) {
          num = 0;
        }

        // A negative amount is ignored and the dialog stays open. An amount above the player's
        // coin shows an error instead; for example, 500 against 300 coin is rejected.
        if (num < 0) {
          break;
        }
        if (num > GameScreen_2.player.coin) {

          GameCanvas.start_Ok_Dialog(T.giatrinhapsai);
          break;
        } else {
          moneyBuySell[0] = num;
          GlobalService.gI().Buy_Sell((byte) 7, "", (byte) 0, (short) 0, num);
          GameCanvas.end_Dialog();
        }
        break;

      case 1:
        GlobalService.gI().Buy_Sell((byte) 5, "", (byte) 0, (short) 0, 0);
        GameCanvas.end_Dialog();
        break;
      case 3:
        // cmdchat has index 3. The chat dialog's confirm command has index 2, which sends the text
        // below.
        inputChat.setinfo(T.trochuyenvoi + nameBuy, new iCommand(T.chat, 2, this), false, T.buySell);
        GameCanvas.currentDialog = inputChat;
        break;
      case 2:
        String str2 = inputChat.tfInput.getText();
        if (str2 == null) {
          break;
        }
        if (str2.length() == 0) {
          break;
        }
        // The text is sent as type 9 and queued in strchat[0]. The next update then shows it as
        // the player's own popup; the input field is emptied for the next line.
        GlobalService.gI().Buy_Sell((byte) 9, str2, (byte) 0, (short) 0, 0);
        strchat[0] = str2;
        inputChat.tfInput.setText("");
        break;
    }
  }
  /**
   * Set when the full-height dialog would start above the screen top. A shorter layout without a
   * title bar is then used.
   */
  boolean isSmall = false;

  /**
   * Resets the whole trade state for a new partner and computes the layout, so it must run before
   * the screen is shown or painted. The offer arrays are allocated before setmIdBuy(null) and
   * setmItemOther(null, ...) clear them, because both methods index into them.
   */
  public void setinfoBuySell(String name) {
    GameScreen_2.player.resetVx_vy();
    cmdGiaodich = new iCommand(T.buySell, 6);
    cmdLock = new iCommand(T.khoa, 0);
    cmdChuyentien = new iCommand(T.chuyentien, 1);
    cmdchat = new iCommand(T.chat, 3, this);
    if (!GameCanvas.isTouch) {
      super.center = new iCommand(T.select, 7);
    }
    super.left = new iCommand(T.menu, 9);
    super.right = new iCommand(T.cancel, 8);
    // The dialog is eight cells wide: one cell of margin on each side, three offer columns and
    // three inventory columns.
    wDia = MainTabNew.wOneItem * 8;

    mRedSell = new int[9];
    for (int i = 0; i < mRedSell.length; i++) {
      mRedSell[i] = -1;
    }
    mItemOther = new MainItem[2][];
    for (int i = 0; i < mItemOther.length; i++) {
      mItemOther[i] = new MainItem[9];
    }

    moneyBuySell[0] = 0;
    moneyBuySell[1] = 0;
    input = new InputDialog();
    inputChat = new InputDialog();
    mchat[0] = null;
    mchat[1] = null;
    setmIdBuy(null);
    setmItemOther(null, (byte) 0, (byte) 0);
    nameBuy = name;
    idSelect = 0;
    idSelectBuy = 0;
    maxSize = Item.VecInvetoryPlayer.size();
    hDia = MainTabNew.wOneItem * 9 + GameCanvas.hCommand / 2 + 2;
    xDia = GameCanvas.hw - wDia / 2;
    yDia = GameCanvas.hh - GameCanvas.hCommand / 2 - hDia / 2 + 2;

    // In the compact layout the height drops to eight cells plus 6 pixels. The box is recentred
    // using the button height, fixed at 20 pixels on touch screens.
    if (yDia < 0) {
      hDia = MainTabNew.wOneItem * 8 + 6;
      int hCmd = iCommand.hButtonCmd;
      if (GameCanvas.isTouch) {
        hCmd = 20;
      }
      yDia = GameCanvas.hh - hDia / 2 - hCmd / 2;
      isSmall = true;
    }

    numw = (wDia - 6) / 32;
    numh = (hDia - 6) / 32;
    // Scroll limit = inventory rows beyond the six visible ones, times the cell size. For example,
    // 30 items give (29/3 - 5) = 4 rows, so the limit is 4 * wOneItem. It is computed before
    // maxSize is raised to 18.
    cameraDia.setAll(0, ((maxSize - 1) / 3 - 6 + 1) * MainTabNew.wOneItem, 0, 0);
    // Touch scroll list covering the six-row inventory area, with the same limit as cameraDia.
    // updatePointer copies its offset into cameraDia.yCam.
    list = new ListNew(xDia + MainTabNew.wOneItem * 4 - MainTabNew.wOneItem / 2, yDia + GameCanvas.hCommand + MainTabNew.wOneItem - MainTabNew.wOneItem / 2,
            MainTabNew.wOneItem * 4, MainTabNew.wOneItem * 6, 0, 0, cameraDia.yLimit);
    if (maxSize < 18) {
      maxSize = 18;
    }
    typeLock = -1;
    maintab = new MainTabNew();
    MainTabNew.timePaintInfo = 0;
    setPosCmd();
    if (GameCanvas.isTouch) {

      FrameImage frame = new FrameImage(PaintInfoGameScreen.imgOther[1], 25, 25);

      if (isSmall) {
        cmdchat.setPos(xDia + 15, yDia + GameCanvas.hCommand / 2 + 1, frame, "");

      } else {
        cmdchat.setPos(xDia + wDia - 25, yDia + 20, frame, "");
      }
    }
  }

  /**
   * Places soft keys just below the dialog on touch screens only; keypad devices keep their
   * default positions. The compact layout uses the framed button image and wider spacing (±66 for
   * three keys, ±wDia/4 otherwise). The normal layout uses ±80 or ±50.
   */
  public void setPosCmd() {
    if (GameCanvas.isTouch) {
      if (isSmall) {
        FrameImage frame = PaintInfoGameScreen.fraButton2;
        if (super.left != null && super.center != null && super.right != null) {
          super.center.setPos(GameCanvas.hw, yDia + hDia + 10, frame, super.center.caption);
          super.left.setPos(GameCanvas.hw - 66, yDia + hDia + 10, frame, super.left.caption);
          super.right.setPos(GameCanvas.hw + 66, yDia + hDia + 10, frame, super.right.caption);

        } else {

          if (super.left != null) {
            super.left.setPos(GameCanvas.hw - wDia / 4, yDia + hDia + 10, frame, super.left.caption);

          }
          if (super.center != null) {
            super.center.setPos(GameCanvas.hw, yDia + hDia + 10, frame, super.center.caption);
          }
          if (super.right != null) {
            super.right.setPos(GameCanvas.hw + wDia / 4, yDia + hDia + 10, frame, super.right.caption);

          }
        }
      } else {

        if (super.left != null && super.center != null && super.right != null) {
          super.center.setPos(GameCanvas.hw, yDia + hDia, null, super.center.caption);
          super.left.setPos(GameCanvas.hw - 80, yDia + hDia, null, super.left.caption);
          super.right.setPos(GameCanvas.hw + 80, yDia + hDia, null, super.right.caption);

        } else {
          if (super.left != null) {
            super.left.setPos(GameCanvas.hw - 50, yDia + hDia, null, super.left.caption);

          }
          if (super.center != null) {
            super.center.setPos(GameCanvas.hw, yDia + hDia, null, super.center.caption);
          }
          if (super.right != null) {
            super.right.setPos(GameCanvas.hw + 50, yDia + hDia, null, super.right.caption);

          }
        }
      }

    }


  }

  /**
   * The previous screen is painted first as the backdrop. Drawing stops there if another screen
   * has taken over. The title bar is skipped in the compact layout, and then the grids start at
   * yDia instead of one command height lower.
   */
  public void paint(mGraphics g) {

    if (lastScreen != null) {
      lastScreen.paint(g);
    }
    if (GameCanvas.currentScreen != this) {
      return;
    }
    GameCanvas.resetTrans(g);
    int yStart = yDia;
    int xStart = xDia + MainTabNew.wOneItem;
    AvMain.paintDialogNew(g, xDia, yDia, wDia, hDia, 0);
    if (!isSmall) {
      if (GameCanvas.lowGraphic) {
        MainTabNew.paintRectLowGraphic(g, GameCanvas.hw - 32, yStart + 8, 64, 14, 2);
      } else {
        for (int i = 0; i < 2; i++) {
          g.drawRegion(MainTabNew.imgTab[2], 0, 0, 32, 14, 0, GameCanvas.hw - 32 + i * 32, yStart + 8, 0, true);
        }
      }


      mFont.tahoma_7b_white.drawString(g, T.buySell, GameCanvas.hw, yStart + 9, 2, true);
      yStart = yDia + GameCanvas.hCommand;
    }
    if (GameCanvas.isTouch && typeLock != 2) {
      cmdchat.paint(g, cmdchat.xCmd, cmdchat.yCmd);
    }
    paintBuySell(g, xStart, yStart);
    GameCanvas.resetTrans(g);
    // Popups are drawn after the transform reset, so inventory scrolling never moves them.
    for (int i = 0; i < mchat.length; i++) {
      if (mchat[i] != null) {
        mchat[i].paint(g);
      }
    }
    super.paint(g);
  }

  /**
   * x is one cell right of the dialog edge. Columns 0-2 hold the offer grids (rows 1-3 own, rows
   * 4-6 the other party's) and columns 3-5 hold the inventory. Row 0 shows the player's name and
   * row 7 the other party's name.
   */
  public void paintBuySell(mGraphics g, int x, int y) {
    g.setColor(-4478311);
    AvMain.paintRectNice(g, x + MainTabNew.wOneItem * 3, y + MainTabNew.wOneItem,
            MainTabNew.wOneItem * 3, MainTabNew.wOneItem * 6, (byte) 2);
    AvMain.paintRectNice(g, x, y + MainTabNew.wOneItem,
            MainTabNew.wOneItem * 3, MainTabNew.wOneItem * 6, (byte) 1);

    g.drawRect(x, y + MainTabNew.wOneItem, MainTabNew.wOneItem * 6, MainTabNew.wOneItem * 6, true);
    g.setColor(-4478311);
    int add = 0;
    if (GameCanvas.isSmallScreen) {
      add = 2;
    }
    // add lifts the second name row by 2 pixels on small screens. Money amounts are right-aligned
    // at the grid's right edge.
    mFont.tahoma_7b_black.drawString(g, GameScreen_2.player.name, x + (isSmall ? 5 : 0), y + MainTabNew.wOneItem / 4, 0, true);
    if (typeActionBuySell == TYPE_BUY_MOI) {
      mFont.tahoma_7b_red.drawString(g, "- Ok -", x + MainTabNew.wOneItem * 3, y + MainTabNew.wOneItem / 4, 2, true);
    }
    mFont.tahoma_7b_black.drawString(g, nameBuy, x, y + MainTabNew.wOneItem / 4 + MainTabNew.wOneItem * 7 - add, 0, true);
    if (typeActionBuySell == TYPE_BUY_CHAPNHAN) {
      mFont.tahoma_7b_red.drawString(g, "- Ok -", x + MainTabNew.wOneItem * 3, y + MainTabNew.wOneItem / 4 + MainTabNew.wOneItem * 7 - add, 2, true);
    }
    if (moneyBuySell[0] > 0) {
      mFont.tahoma_7_black.drawString(g, moneyBuySell[0] + " $", x + MainTabNew.wOneItem * 6, y + MainTabNew.wOneItem / 4, 1, true);
    }
    if (moneyBuySell[1] > 0) {
      mFont.tahoma_7_black.drawString(g, moneyBuySell[1] + " $", x + MainTabNew.wOneItem * 6, y + MainTabNew.wOneItem / 4 + MainTabNew.wOneItem * 7 - add, 1, true);
    }

    //inventory
    g.setClip(x, y + MainTabNew.wOneItem, MainTabNew.wOneItem * 6, MainTabNew.wOneItem * 6);
    // Only the inventory scrolls. Everything is clipped to the 6x6 cell area, and the translation
    // is undone with resetTrans before the offer grids are drawn.
    g.translate(0, -cameraDia.yCam);
    if (typeLock == -1 || typeLock == 0) {
      // Item j sits at column j%3 and row j/3 of the inventory, centred in its cell. For example,
      // j = 7 is drawn at x + 3w + w/2 + w, y + w + w/2 + 2w, where w is wOneItem.
      for (int j = 0; j < Item.VecInvetoryPlayer.size(); j++) {
        MainItem item = (MainItem) Item.VecInvetoryPlayer.elementAt(j);
        // Category 7 items are drawn from the material cache. On a cache miss the material is
        // requested and the cell stays empty until it arrives.
        if (item.ItemCatagory == 7) {
          MainItem materials = Item.getMaterial(item.Id);
          if (materials != null) {
            materials.paintItem(g, x + MainTabNew.wOneItem * 3 + MainTabNew.wOneItem / 2 + j % 3 * MainTabNew.wOneItem, y + MainTabNew.wOneItem + MainTabNew.wOneItem / 2 + j / 3 * MainTabNew.wOneItem, MainTabNew.wOneItem, 0, 0);
          } else {
            Item.put_Material(item.Id);
          }
        } else {
          item.paintItem(g, x + MainTabNew.wOneItem * 3 + MainTabNew.wOneItem / 2 + j % 3 * MainTabNew.wOneItem, y + MainTabNew.wOneItem + MainTabNew.wOneItem / 2 + j / 3 * MainTabNew.wOneItem, MainTabNew.wOneItem, 0, 0);

        }
        // Untradeable items get the delay overlay. setItemBuySell refuses them for the same flag.
        if (item.canTrade == 0) {
          g.drawRegion(AvMain.imgDelaySkill, 0, 0, MainTabNew.wOneItem - 1, MainTabNew.wOneItem - 1, 0, x + MainTabNew.wOneItem * 3 + MainTabNew.wOneItem / 2 + j % 3 * MainTabNew.wOneItem, y + MainTabNew.wOneItem + MainTabNew.wOneItem / 2 + j / 3 * MainTabNew.wOneItem, 3, true);
        }
      }
      g.setColor(-2737107);
      for (int j = 0; j < mRedSell.length; j++) {
        if (mRedSell[j] >= 0) {
          g.drawRect(x + MainTabNew.wOneItem * 3 + mRedSell[j] % 3 * MainTabNew.wOneItem + 3, y + MainTabNew.wOneItem + mRedSell[j] / 3 * MainTabNew.wOneItem + 3, MainTabNew.wOneItem - 6, MainTabNew.wOneItem - 6, true);
        }
      }
    }
    g.setColor(-4478311);
    // Horizontal cell lines run for maxSize/3 + 1 rows. Because maxSize is at least 18, a small
    // inventory still shows six empty rows.
    g.drawRect(x + MainTabNew.wOneItem * 4, y + MainTabNew.wOneItem, MainTabNew.wOneItem, MainTabNew.wOneItem * (maxSize / 3), true);
    for (int h = 0; h < maxSize / 3 + 1; h++) {
      g.drawLine(x + MainTabNew.wOneItem * 3, y + MainTabNew.wOneItem + MainTabNew.wOneItem * h, x + MainTabNew.wOneItem * 3 + MainTabNew.wOneItem * 3, y + MainTabNew.wOneItem + MainTabNew.wOneItem * h, true);
    }
    g.setColor(-1);
    // The inventory cursor shows only in inventory mode and while unlocked. It uses the same
    // column/row mapping as the items.
    if (!isINVEN_BUY && typeLock < 1 && idSelect >= 0) {
      g.drawRect(x + MainTabNew.wOneItem * (3 + idSelect % 3) + 1, y + MainTabNew.wOneItem * (idSelect / 3 + 1) + 1, MainTabNew.wOneItem - 2, MainTabNew.wOneItem - 2, true);
    }
    GameCanvas.resetTrans(g);
    for (int i = 0; i < mItemOther[0].length; i++) {
      int xx = x + MainTabNew.wOneItem / 2 + i % 3 * MainTabNew.wOneItem;
      int yy = y + MainTabNew.wOneItem + MainTabNew.wOneItem / 2 + i / 3 * MainTabNew.wOneItem;
      if (mItemOther[0][i] != null) {

        // For material items the name and description are copied from the cache once, when content
        // is still null. This lets the info popup show them.
        if (mItemOther[0][i].ItemCatagory == 7) {
          Item materials = Item.getMaterial(mItemOther[0][i].Id);
          if (materials != null) {
            if (mItemOther[0][i].content == null) {
              mItemOther[0][i].itemName = materials.itemName;
              mItemOther[0][i].mMoreContent(materials.content);
              mItemOther[0][i].content = materials.content;
            }
          } else {
            Item.put_Material(mItemOther[0][i].Id);
          }
          mItemOther[0][i].paintItem(g, xx, yy, MainTabNew.wOneItem, 0, 0);
        } else {
          mItemOther[0][i].paintItem(g, xx, yy, MainTabNew.wOneItem, 0, 0);
        }
      }
      //paint red for chap nhan giao dich
      if (typeLock > 0) {
        g.setColor(-2737107);
        g.drawRect(xx - MainTabNew.wOneItem / 2 + 1, yy - MainTabNew.wOneItem / 2 + 1, MainTabNew.wOneItem - 2, MainTabNew.wOneItem - 2, true);
      }

      // paint phan dong bo ben doi phuong
      int xx1 = x + MainTabNew.wOneItem / 2 + i % 3 * MainTabNew.wOneItem;
      // The other party's grid starts three rows lower, at row 4.
      int yy1 = y + MainTabNew.wOneItem * 4 + MainTabNew.wOneItem / 2 + i / 3 * MainTabNew.wOneItem;
      if (mItemOther[1][i] != null) {

        if (mItemOther[1][i].ItemCatagory == 7) {
          Item materials = Item.getMaterial(mItemOther[1][i].Id);
          if (materials != null) {
            if (mItemOther[1][i].content == null) {
              mItemOther[1][i].itemName = materials.itemName;
              mItemOther[1][i].content = materials.content;
              mItemOther[1][i].mMoreContent(materials.content);
            }
          } else {
            Item.put_Material(mItemOther[1][i].Id);
          }
          mItemOther[1][i].paintItem(g, xx1, yy1, MainTabNew.wOneItem, 0, 0);
        } else {
          mItemOther[1][i].paintItem(g, xx1, yy1, MainTabNew.wOneItem, 0, 0);
        }
      }
      // paint red for khoa trade
      if (typeLock == 0 || typeLock == 2) {
        g.setColor(-2737107);
        g.drawRect(xx1 - MainTabNew.wOneItem / 2 + 1, yy1 - MainTabNew.wOneItem / 2 + 1, MainTabNew.wOneItem - 2, MainTabNew.wOneItem - 2, true);
      }
    }
    //inven other
    g.setColor(-4478311);
    for (int i = 0; i < 3; i++) {

      g.drawRect(x, y + MainTabNew.wOneItem + MainTabNew.wOneItem * 2 * i, MainTabNew.wOneItem * (3 + (i == 3 ? 3 : 0)), MainTabNew.wOneItem, true);
    }
    g.drawRect(x + MainTabNew.wOneItem, y + MainTabNew.wOneItem, MainTabNew.wOneItem, MainTabNew.wOneItem * 6, true);
    g.setColor(0);
    g.fillRect(x + MainTabNew.wOneItem * 3, y + MainTabNew.wOneItem + 1, 1, MainTabNew.wOneItem * 6 - 1, true);
    g.fillRect(x + 1, y + MainTabNew.wOneItem * 4, MainTabNew.wOneItem * 3, 1, true);
    //paint select
    g.setColor(-1);
    // The cursor in the other party's grid is offset by 4 rows, so slot 4 is drawn at column 1,
    // row 5.
    if (isINVEN_BUY && idSelectBuy >= 0) {
      g.drawRect(x + MainTabNew.wOneItem * (idSelectBuy % 3) + 1, y + MainTabNew.wOneItem * (idSelectBuy / 3 + 4) + 1, MainTabNew.wOneItem - 2, MainTabNew.wOneItem - 2, true);
    }
    g.endClip();
    // item info
    if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null
            && MainTabNew.timePaintInfo > MainTabNew.timeRequest) {
      // The info box is translated by the inventory scroll. setYCon adds yCam to offer-grid
      // positions, which cancels this translation for them.
      g.translate(0, -cameraDia.yCam);
      maintab.paintContent(g, false);
    }
    GameCanvas.resetTrans(g);
  }

  /**
   * The chat entry is added only without touch, because touch screens get a separate chat button.
   */
  public void doMenu() {
    mVector vMenu = new mVector("Buy_sell_scr menu");
    vMenu.addElement(cmdChuyentien);
    vMenu.addElement(cmdLock);
    if (!GameCanvas.isTouch) {
      vMenu.addElement(cmdchat);
    }
    GameCanvas.menu2.startAt(vMenu, 2, T.select, false, null);
  }

  /**
   * null clears the player's own offer grid locally. Otherwise this toggles the item: if a slot
   * already holds the same category and Id, it is withdrawn (byte 3 sent, slot and red marker
   * cleared). If not, it goes into the first free slot (byte 2 sent, current inventory index
   * recorded in mRedSell).
   */
  public void setmIdBuy(MainItem item) {
    if (item == null) {
      for (int i = 0; i < mItemOther[0].length; i++) {
        mItemOther[0][i] = null;
      }
      return;
    }
    for (int i = 0; i < mItemOther[0].length; i++) {
      if (mItemOther[0][i] != null) {
        if (mItemOther[0][i].ItemCatagory == item.ItemCatagory && mItemOther[0][i].Id == item.Id) {
          GlobalService.gI().Buy_Sell((byte) 3, "", (byte) item.ItemCatagory, (short) item.Id, 0);
          mItemOther[0][i] = null;
          mRedSell[i] = -1;
          return;
        }
      }
    }
    for (int i = 0; i < mItemOther[0].length; i++) {
      if (mItemOther[0][i] == null) {
        mItemOther[0][i] = item;
        GlobalService.gI().Buy_Sell((byte) 2, "", (byte) item.ItemCatagory, (short) item.Id, 0);
        mRedSell[i] = idSelect;
        return;
      }
    }
    // When all nine slots are full, nothing is sent and nothing changes.
    return;
  }

  /**
   * lastScreen must be non-null here; Show sets it. Touch scrolling follows the drag list, and
   * keypad scrolling animates cameraDia toward targets set by updatekey.
   */
  public void update() {
    lastScreen.update();
    if (maintab.listContent != null) {
      maintab.listContent.moveCamera();
    }

    if (GameCanvas.isTouch) {
      list.moveCamera();
    } else {
      cameraDia.UpdateCamera();
    }

    for (int i = 0; i < mchat.length; i++) {
      if (mchat[i] != null) {
        // A popup whose display time is over is dropped here.
        if (mchat[i].setOff()) {
          mchat[i] = null;
        }
      }

    }
    for (int i = 0; i < strchat.length; i++) {
      if (strchat[i] != null) {
        ChatBuySell((byte) i, strchat[i]);
        strchat[i] = null;
      }
    }
  }

  /**
   * Keys 2 and 8 move one row (±3) and keys 4 and 6 move one column. While an info scroller is
   * open, keys 2 and 8 scroll it by one text line within 0..cmxLim instead. A lock of 1 or more
   * forces offer-grid mode, because the inventory is hidden.
   */
  public void updatekey() {
    MainItem item;
    if (typeLock >= 1) {
      isINVEN_BUY = true;
    }
    if (isINVEN_BUY) {
      int idSelectBuyOld = idSelectBuy;
      if (maintab.listContent != null) {
        if (GameCanvas.keyMyHold[2]) {
          if (maintab.listContent.cmtoX > 0) {
            maintab.listContent.cmtoX -= GameCanvas.hText;
          } else {
            maintab.listContent.cmtoX = 0;
          }
          GameCanvas.clearKeyHold(2);
        } else //flip right
        if (GameCanvas.keyMyHold[8]) {
          if (maintab.listContent.cmtoX < maintab.listContent.cmxLim) {
            maintab.listContent.cmtoX += GameCanvas.hText;
          } else {
            maintab.listContent.cmtoX = maintab.listContent.cmxLim;
          }
          GameCanvas.clearKeyHold(8);
        }
      } else if (GameCanvas.keyMyHold[2]) {
        idSelectBuy -= 3;
        GameCanvas.clearKeyHold(2);
      } else if (GameCanvas.keyMyHold[8]) {
        idSelectBuy += 3;
        GameCanvas.clearKeyHold(8);
      }
      if (GameCanvas.keyMyHold[4]) {
        idSelectBuy--;
        GameCanvas.clearKeyHold(4);
      } else if (GameCanvas.keyMyHold[6]) {
        // From the rightmost column of the offer grid, the next step right crosses into the
        // inventory, but only while unlocked.
        if (idSelectBuy % 3 == 2 && typeLock < 1) {
          isINVEN_BUY = false;
          MainTabNew.timePaintInfo = 0;
        } else {
          idSelectBuy++;
        }
        GameCanvas.clearKeyHold(6);
      }
      // 8 is the last slot of the nine-slot grid. Any change of slot restarts the info delay and
      // discards the old scroller.
      idSelectBuy = resetSelect(idSelectBuy, 8, false);
      if (idSelectBuy != idSelectBuyOld) {
        MainTabNew.timePaintInfo = 0;
        maintab.listContent = null;
      }
    } else {
      int idSelectOld = idSelect;
      if (maintab.listContent != null) {
        if (GameCanvas.keyMyHold[2]) {
          if (maintab.listContent.cmtoX > 0) {
            maintab.listContent.cmtoX -= GameCanvas.hText;
          } else {
            maintab.listContent.cmtoX = 0;
          }
          GameCanvas.clearKeyHold(2);
        } else //flip right
        if (GameCanvas.keyMyHold[8]) {
          if (maintab.listContent.cmtoX < maintab.listContent.cmxLim) {
            maintab.listContent.cmtoX += GameCanvas.hText;
          } else {
            maintab.listContent.cmtoX = maintab.listContent.cmxLim;
          }
          GameCanvas.clearKeyHold(8);
        }
      } else if (GameCanvas.keyMyHold[2]) {
        idSelect -= 3;
        GameCanvas.clearKeyHold(2);
      } else if (GameCanvas.keyMyHold[8]) {
        idSelect += 3;
        GameCanvas.clearKeyHold(8);
      }
      if (GameCanvas.keyMyHold[4]) {
        // From the leftmost inventory column, a step left moves into the other party's offer grid.
        if (idSelect % 3 == 0) {
          isINVEN_BUY = true;
          MainTabNew.timePaintInfo = 0;
        } else {
          idSelect--;
        }
        GameCanvas.clearKeyHold(4);
      } else if (GameCanvas.keyMyHold[6]) {
        idSelect++;
        GameCanvas.clearKeyHold(6);
      }
      if (!GameCanvas.isTouch) {
        idSelect = resetSelect(idSelect, Item.VecInvetoryPlayer.size() - 1, false);
      }
      if (idSelect < -1) {
        idSelect = -1;
      } else if (idSelect > Item.VecInvetoryPlayer.size() - 1) {
        idSelect = Item.VecInvetoryPlayer.size();
      }
      if (idSelect != idSelectOld) {
        if (idSelect >= 0) {
          // Scrolls so the selected row sits three rows from the top. For example, idSelect 14
          // (row 4) targets yCam = 1 * wOneItem.
          cameraDia.moveCamera(0, (idSelect / 3 - 3) * MainTabNew.wOneItem);
          MainTabNew.timePaintInfo = 0;
        }
      }
    }

    int strSelect = idSelect;
    if (isINVEN_BUY) {
      strSelect = idSelectBuy;
    }
    //paint info item
    if (!isINVEN_BUY) {

      // idSelect can be -1 or equal to the inventory size after clamping, and both fall outside
      // the vector. This lookup is therefore made only when idSelect is inside 0..size-1.
      item = (strSelect >= 0 && strSelect < Item.VecInvetoryPlayer.size()) ? (MainItem) Item.VecInvetoryPlayer.elementAt(strSelect) : null;
    } else {
      // In offer-grid mode the info shown comes from the other party's offered item, which may be
      // an empty slot.
      item = mItemOther[1][strSelect];
    }
    updateContent(item);
    super.updatekey();
  }
  boolean isTran = false;
  int yCamBegin = 0;

  /**
   * A touch on an open info scroller is consumed first. Otherwise a touch on the inventory or on
   * the other party's grid selects a cell, and a second tap on the same inventory cell offers or
   * withdraws that item.
   */
  public void updatePointer() {
    int xStart = xDia + MainTabNew.wOneItem;
    int yStart = yDia + MainTabNew.wOneItem;
    if (!isSmall) {
      yStart += GameCanvas.hCommand;
    }
    boolean isUsePointer = false;
    if (maintab.listContent != null) {
      if (GameCanvas.isPoint(maintab.listContent.x, maintab.listContent.y, maintab.listContent.maxW, maintab.listContent.maxH)) {
        maintab.listContent.update_Pos_UP_DOWN();
        isUsePointer = true;
      }
    }
    if (!isUsePointer) {
      if (GameCanvas.isPointerMove) {
        MainTabNew.timePaintInfo = 0;
      }
      if (GameCanvas.isTouch) {
        list.update_Pos_UP_DOWN();
        cameraDia.yCam = list.cmx;
      }

      //select inventory
      if (typeLock < 1 && GameCanvas.isPointSelect(xStart + 3 * MainTabNew.wOneItem, yStart, 3 * MainTabNew.wOneItem, 6 * MainTabNew.wOneItem)) {
        // The column comes from x, and the row from y plus the scroll offset. For example, a touch
        // 1.5 cells into the grid horizontally and 2.2 cells down with yCam 0 gives 1 + 2 * 3 = 7.
        int id = (GameCanvas.px - (xStart + 3 * MainTabNew.wOneItem)) / MainTabNew.wOneItem + (cameraDia.yCam + GameCanvas.py - yStart) / MainTabNew.wOneItem * 3;
        int sizeSleect = 0;
        int limitSlect = Item.VecInvetoryPlayer.size();
        if (isINVEN_BUY) {
          // Coming from the other grid clears the selection first, so the first tap only selects
          // and never offers right away.
          idSelect = -1;
        }
        isINVEN_BUY = false;
        if (id >= 0 && id < limitSlect) {
          GameCanvas.isPointerSelect = false;
          if (id == idSelect) {
            setItemBuySell();
          } else {
            idSelect = id;
            MainTabNew.timePaintInfo = 0;
            maintab.listContent = null;
          }
        } else {
          idSelect = -1;
          MainTabNew.timePaintInfo = 0;
          maintab.listContent = null;
        }

        GameCanvas.isPointerSelect = false;
      } else //select inven other
      if (GameCanvas.isPointSelect(xStart, yStart + 3 * MainTabNew.wOneItem, 3 * MainTabNew.wOneItem, 3 * MainTabNew.wOneItem)) {
        // Hit test for the lower three rows (the other party's offers). This grid does not scroll,
        // so yCam is not added.
        int id = (GameCanvas.px - xStart) / MainTabNew.wOneItem + (GameCanvas.py - (yStart + 3 * MainTabNew.wOneItem)) / MainTabNew.wOneItem * 3;
        int sizeSleect = 0;
        int limitSlect = 9;
        if (!isINVEN_BUY) {
          MainTabNew.timePaintInfo = 0;
        }
        isINVEN_BUY = true;
        if (id >= sizeSleect && id < limitSlect) {
          GameCanvas.isPointerSelect = false;
          if (id != idSelectBuy) {
            idSelectBuy = id;
            MainTabNew.timePaintInfo = 0;
          }
        } else {
          idSelectBuy = -1;
          MainTabNew.timePaintInfo = 0;
        }
        GameCanvas.isPointerSelect = false;

      }

    }
    if (GameCanvas.isTouch) {
      // The chat button is hidden and inactive in lock state 2, matching paint.
      if (typeLock != 2) {
        cmdchat.updatePointer();
      }
    }
    super.updatePointer();
  }

  /**
   * Applies offer changes passed in from outside this screen; idLock picks the grid (0 own, 1
   * other). null clears only the other party's grid. TYPE_BUY_LAYITEM removes the first slot
   * matching both category and Id, and also clears the red marker for the own grid.
   * TYPE_BUY_GOIITEM fills the first empty slot and drops the item when all nine are full. Other
   * types do nothing.
   */
  public static void setmItemOther(MainItem item, byte type, byte idLock) {
    if (item == null) {


      for (int i = 0; i < mItemOther[1].length; i++) {
        mItemOther[1][i] = null;
      }
      return;
    }
    if (type == TYPE_BUY_LAYITEM) {
      for (int i = 0; i < mItemOther[idLock].length; i++) {
        if (mItemOther[idLock][i] != null) {
          if (mItemOther[idLock][i].ItemCatagory == item.ItemCatagory && mItemOther[idLock][i].Id == item.Id) {
            mItemOther[idLock][i] = null;
            if (idLock == 0) {
              mRedSell[i] = -1;
            }
            return;
          }
        }
      }
    } else //them
    if (type == TYPE_BUY_GOIITEM) {
      for (int i = 0; i < mItemOther[idLock].length; i++) {
        if (mItemOther[idLock][i] == null) {
          mItemOther[idLock][i] = item;
          return;
        }
      }
    }
  }

  /**
   * timePaintInfo counts frames since the selection last changed. When it reaches timeRequest,
   * setPaintInfo builds the box, and counting stops at timeRequest + 2. Any reset to 0 elsewhere
   * restarts the delay.
   */
  public void updateContent(MainItem item) {
    //		paint info
    if (MainTabNew.timePaintInfo < MainTabNew.timeRequest + 2) {
      MainTabNew.timePaintInfo++;
      if (MainTabNew.timePaintInfo == MainTabNew.timeRequest) {
        setPaintInfo(item);
      }
    }

    //update more info


    if (maintab.mContent == null && item != null && item.ItemCatagory != 5) {
      if (item.mcontent == null) {

        // While the detail lines are missing, a request goes out when the counter reaches 3, 103,
        // 203 and so on, and only in tab 0. This gives one request shortly after selection and
        // retries every 100 frames.
        if (item.timeupdateMore % 100 == 3) {
          if (maintab.typeTab == 0) {
            GlobalService.gI().Item_More_Info((byte) 0, (byte) item.Id);
          }
          item.timeupdateMore += 1;
        } else {
          item.timeupdateMore += 1;
        }
      } else {
        // Once the details have arrived, they are copied in and the box is repositioned for its
        // new height.
        maintab.mContent = item.mcontent;
        maintab.mcolor = item.mColor;
        setYCon(item);


      }
    }
  }

  public void setPaintInfo(MainItem item) {
    maintab.mContent = null;
    maintab.mSubContent = null;
    maintab.mPlusContent = null;
    // An empty selection or an unnamed item resets the timer. The box then stays hidden and is
    // tried again after another timeRequest frames.
    if (item == null) {
      MainTabNew.timePaintInfo = 0;
      return;
    }
    if (item.setNameNull()) {
      MainTabNew.timePaintInfo = 0;
      return;
    }




    maintab.wContent = item.sizeW;
    //set xcontent
    if (isINVEN_BUY) {
      // In offer-grid mode the box opens right of the offer columns, which end at xDia + 4 cells,
      // and is clamped 3 pixels from the screen's right edge. For inventory items it opens to the
      // left of the inventory and is clamped at x = 3.
      maintab.xCon = xDia + MainTabNew.wOneItem * 4 + 3;
      if (maintab.xCon + maintab.wContent > GameCanvas.w - 3) {
        maintab.xCon = GameCanvas.w - 3 - maintab.wContent;
      }
    } else {
      maintab.xCon = xDia + MainTabNew.wOneItem * 4 - maintab.wContent - 3;
      if (maintab.xCon < 3) {
        maintab.xCon = 3;
      }
    }
    //set ycontent


    setYCon(item);
    maintab.name = item.itemName;
    maintab.mPlusContent = item.mPlusContent;
    maintab.mPlusColor = item.mPlusColor;
    maintab.colorName = item.colorNameItem;

  }

  /**
   * Lines counted: one for the name, plus the description and bonus lines. An offer-grid slot is
   * shifted by 9 (three rows), so it maps to the same row formula as the lower grid.
   */
  public void setYCon(MainItem item) {
    int numLine = 1;
    maintab.mContent = item.mcontent;
    maintab.mcolor = item.mColor;
    if (item.mcontent != null) {
      numLine += maintab.mContent.length;
    }

    if (item.mPlusContent != null) {
      numLine += item.mPlusContent.length;
    }
    int strSelect = idSelect;
    int addY = 0;
    if (isINVEN_BUY) {
      strSelect = idSelectBuy + 9;
      addY = cameraDia.yCam;
    }
    // The box ends at the top edge of the selected cell. For example, with slot 4, 3 lines, hText
    // 12 and wOneItem 24: strSelect 13 is row 4, giving 5 * 24 - 36 = 84 plus yDia, hCommand and
    // yCam.
    maintab.yCon = (strSelect / 3 + 1) * MainTabNew.wOneItem - numLine * GameCanvas.hText + yDia + GameCanvas.hCommand + addY;


    // Keeps the box at least 3 pixels below the screen top, measured after the scroll translation.
    if (maintab.yCon - cameraDia.yCam < 3) {
      maintab.yCon = 3 + cameraDia.yCam;
    }
    maintab.listContent = null;
    // If the box plus one spare line is taller than hMaxContent, it becomes a scroll list whose
    // limit is the overflow. For example, 10 lines at 12 pixels give 132; with a 100-pixel
    // maximum, the limit is 32.
    if ((numLine + 1) * GameCanvas.hText > MainTabNew.hMaxContent) {
      maintab.listContent = new ListNew(maintab.xCon, maintab.yCon, maintab.wContent, MainTabNew.hMaxContent, 0, 0, (numLine + 1) * GameCanvas.hText - MainTabNew.hMaxContent);
    }
  }

  /**
   * Relies on idSelect pointing at an existing inventory entry. Items whose canTrade is 0 get a
   * refusal dialog; all others are toggled in or out of the offer by setmIdBuy.
   */
  public void setItemBuySell() {
    MainItem item = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
    if (item.canTrade == 0) {
      GameCanvas.start_Ok_Dialog(T.khongthetraodoi);
      return;
    }
    setmIdBuy(item);
  }

  /**
   * Returns 0 up to 5,000,000. Above that it returns 25% of 5,000,000 (1,250,000) plus 30% of the
   * excess; for example, 6,000,000 gives 300,000 + 1,250,000 = 1,550,000. The excess times 30
   * stays within int range only while the excess is below about 71.5 million.
   */
  public int tinhThue(int money) {
    int moneyGiam = 0;
    if (money > 5000000) {
      moneyGiam = (money - 5000000) * 30 / 100 + 5000000 * 25 / 100;
    } else if (money > 5000000) {
      moneyGiam = (money - 5000000) * 30 / 100 + 5000000 * 25 / 100;
    }
    return moneyGiam;
  }

  /**
   * type 0 is the player's own message and type 1 the other party's; null or empty text is
   * ignored. An existing popup object is reused. The own popup is raised by its height above the
   * top offer grid, and the other party's sits at row 7 by their name.
   */
  public void ChatBuySell(byte type, String text) {
    if (text != null) {
      if (text.length() != 0) {
        if (mchat[type] == null) {
          mchat[type] = new PopupChat();
        }

        mchat[type].setChat(text, true);
        int yStart = yDia;
        if (!isSmall) {
          yStart = yDia + GameCanvas.hCommand;
        }
        int xStart = xDia + MainTabNew.wOneItem;
        if (type == 0) {
          mchat[type].indexpaint = 1;
          mchat[type].updatePos(xStart + MainTabNew.wOneItem, yStart + MainTabNew.wOneItem + mchat[type].h);
        } else {
          mchat[type].updatePos(xStart + MainTabNew.wOneItem, yStart + MainTabNew.wOneItem * 7);
        }
      }
    }

  }
}
