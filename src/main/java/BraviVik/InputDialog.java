/*
 * A text-entry dialog with two modes. In single-field mode, tfInput takes one value; this can be a
 * password, or a quantity whose total price is recomputed as it changes. In multi-field mode,
 * mtfInput holds one labelled field per prompt, and a scrolling camera is added when there are
 * more than three. One of the setinfo or setinfoSmallNew overloads must run before paint, update
 * or keypress: they create the fields, size and place the box, and wire the left, center and right
 * commands differently for touch and key devices. update runs key navigation, pointer handling and
 * field updates in that order. commandTab sends the collected texts through GlobalService or
 * closes the dialog.
 */
package BraviVik;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

public class InputDialog extends MainDialog {
    /**
     * The only input field when isMore is false; it is rebuilt by setinfo(String, ...) and both
     * setinfoSmallNew overloads.
     */
    public TField tfInput;
    iCommand cmdClose;
    /**
     * One field per prompt in multi-field mode; index i pairs with label strinfo[i] in paint, and
     * the same order is kept in what commandTab sends.
     */
    TField[] mtfInput;
    /**
     * Decides whether paint, keypress, update and updatePointer work on mtfInput (true) or tfInput
     * (false).
     */
    boolean isMore = false;
    /**
     * True only when there are more than three fields; it turns on clipping, camera translation
     * and the ListNew scroller.
     */
    boolean iscroll;
    /**
     * Quantity mode: update re-renders the price line as price times the typed number.
     */
    boolean isNew = false;
    long price;
    String name, info, xuluong;
    /**
     * Both are forwarded to the server by commandTab; idNPC equal to GameScreen_2.ID_DLG_BUY_KC
     * also appends location data.
     */
    short type = 0, idNPC = -1;
    /**
     * Static, so these values are shared by every InputDialog. hTouch is extra bottom height for
     * the touch confirm button, istouchMore is top padding, and hitem is the row height used for
     * scrolling and pointer hit tests.
     */
    static int hTouch = 0, istouchMore = 0, hitem;
    mFont fontInput = mFont.tahoma_7_white;
    ListNew list;
    /**
     * Last text seen in tfInput; update compares against it so the price is rebuilt only when the
     * text actually changes.
     */
    String strtam;

    /**
     * hTouch is set only on touch devices and otherwise keeps its default of 0, so only touch
     * layouts reserve room for the bottom button.
     */
    public InputDialog() {
        cmdClose = new iCommand(T.close, -1);
        istouchMore = 15;
        if (GameCanvas.isTouch) {
            hTouch = iCommand.hButtonCmd + 5;
        }
    }

    @Override
    public void closeDialog() {
        if (GameCanvas.currentDialog != null) {
            GameCanvas.currentDialog = null;
        } else {
            GameCanvas.subDialog = null;
        }
    }

    @Override
    public void commandTab(int index, int subindex) {
        switch (index) {
            case -1:
                closeDialog();
                break;
            case 0:

                // Each entry is its field's text, or an empty string when the field is empty, in
                // mtfInput order.
                String[] strinput = new String[mtfInput.length];
                for (int j = 0; j < strinput.length; j++) {
                    strinput[j] = "";
                    if (mtfInput[j].getText().length() > 0) {
                        strinput[j] = mtfInput[j].getText();
                    }
                }
                GlobalService.gI().nap_tien(type, strinput);
                // The wait dialog carries its own close command with index -1.
                GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(
                        T.close, -1));
                break;
            case 1:
                mVector vtInput = new mVector();
                boolean islocation = false;
                // For this one dialog id, the vector becomes the field texts followed by longitude
                // and then latitude; two fields therefore send four elements.
                if (idNPC == GameScreen_2.ID_DLG_BUY_KC) {
                    islocation = true;
                }
                for (int j = 0; j < mtfInput.length; j++) {
                    String strinput1 = "";
                    if (mtfInput[j].getText().length() > 0) {
                        strinput1 = mtfInput[j].getText();
                    }
                    vtInput.addElement(strinput1);
                }
                if (islocation) {
                    vtInput.addElement(mSystem.getLong());
                    vtInput.addElement(mSystem.getLat());

                }
                GlobalService.gI().sendMoreServerInfo(idNPC, type, vtInput);
                closeDialog();
                break;

        }
        super.commandTab(index, subindex);
    }

    /**
     * Builds the single-field dialog. Width is w - 30 capped at 200, so a 240-pixel screen gives
     * 200. Height is 15 per wrapped prompt line + 10 + field height + hCommand + hTouch +
     * istouchMore. The box is anchored so its bottom sits near the screen bottom. The touch branch
     * calls left.setPos, so touch callers must pass a command.
     */
    public void setinfo(String info, iCommand left, boolean ispass, String name) {
        isMore = false;
        isNew = false;
        this.left = null;
        this.right = null;
        center = null;
        if (left == null) {
            GameCanvas.currentDialog = null;
        }
        wDia = GameCanvas.w - 30;
        if (wDia > 200) {
            wDia = 200;
        }
        // The prompt is wrapped to the inner width; wDia 200 wraps lines at 180 pixels.
        strinfo = fontInput.splitFontArray(info, wDia - 20);
        this.name = name;
        hDia = 15 * strinfo.length + 10 + TField.getHeight()
                + GameCanvas.hCommand;
        hDia += hTouch + istouchMore;
        xDia = GameCanvas.hw - wDia / 2;
        yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
        // Number of 32-pixel cells that fit inside the box less a 6-pixel margin; wDia 200 gives
        // 194 / 32 = 6.
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;
        // The field sits along the bottom of the box, above the hTouch strip, with a 10-pixel side
        // margin.
        tfInput = new TField(xDia + 10, yDia + hDia - hTouch
                - (TField.getHeight() + 8), wDia - 20);
        tfInput.setMaxTextLenght(100);
        if (ispass) {
            // Input type 1 is applied only when ispass is set.
            tfInput.setIputType(1);
        }
        tfInput.setText("");
        // On touch, the confirm command is centred on the bottom edge, the close icon sits at the
        // top-right corner, and the prompt is also used as the field title. On key devices, the
        // confirm command becomes the center soft key, left closes, the field takes focus, and
        // right clears its text.
        if (GameCanvas.isTouch) {
            left.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2
                    - 5, null, left.caption);
            cmdClose.setPos(xDia + wDia - 13, yDia + 10,
                    PaintInfoGameScreen.fraCloseMenu, "");
            this.right = cmdClose;
            this.left = left;
            tfInput.title = info;
        } else {
            this.center = left;
            this.left = cmdClose;
            tfInput.setFocus(true);
            right = tfInput.cmdClear;
        }

    }

    /**
     * Multi-field setup that also pre-fills each field from text, which must have at least
     * info.length entries. When isChane is 0, each field also gets its prompt passed to
     * setStringNull before the text is set.
     */
    public void setinfo(String[] info, iCommand left, short type,
            short idNPC, String name, String[] text, byte isChane) {
        isMore = true;
        isNew = false;
        this.left = null;
        this.right = null;
        this.center = null;
        mtfInput = null;
        // Row height of 50 drives the scroll limit and the pointer row calculation; fields
        // themselves are spaced by TField.getHeight() + 18.
        hitem = 50;
        this.type = type;
        this.idNPC = idNPC;
        if (left == null) {
            GameCanvas.subDialog = null;
        }
        wDia = GameCanvas.w - 30;
        if (wDia > 140) {
            wDia = 140;
        }
        mtfInput = new TField[info.length];
        strinfo = info;
        this.name = name;
        // Scroll mode is used only when there are more than three fields.
        iscroll = mtfInput.length > 3;
        // Scroll layout: width is w - 30 capped at 140. Height starts at 4/5 of the screen and is
        // clamped to 210..280, so h = 320 gives 256 and h = 240 gives 192, raised to 210. The box
        // is centred vertically but kept at least 20 from the top, or placed at 0 on small
        // screens.
        if (iscroll) {
            wDia = GameCanvas.w / 4 * 3;
            hDia = GameCanvas.h / 5 * 4;
            wDia = GameCanvas.w - 30;
            if (wDia > 140) {
                wDia = 140;
            }
            if (hDia < 210) {
                hDia = 210;
            } else if (hDia > 280) {
                hDia = 280;
            }
            if (hDia < 210) {
                hDia = 210;
            } else if (hDia > 280) {
                hDia = 280;
            }
            xDia = GameCanvas.hw - wDia / 2;
            yDia = GameCanvas.hh - hDia / 2;
            if (yDia < 20) {
                yDia = 20;
            }
            if (GameCanvas.isSmallScreen) {
                yDia = 0;
            }
        } else {
            // Non-scroll layout: each prompt takes a field height plus 18, plus 6, the title bar
            // and touch padding; the box is bottom-anchored like the single-field dialog.
            hDia = (TField.getHeight() + 18) * strinfo.length + 6
                    + GameCanvas.hCommand;
            hDia += hTouch + istouchMore;
            xDia = GameCanvas.hw - wDia / 2;
            yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
        }
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;
        // Field i's y is yDia + 8 + istouchMore + hCommand + i * (fieldHeight + 18), the same row
        // step paint uses for its labels.
        for (int i = 0; i < mtfInput.length; i++) {
            mtfInput[i] = new TField(xDia + 10, yDia + 8
                    + (TField.getHeight() + 18) * i + istouchMore
                    + GameCanvas.hCommand, wDia - 20);
            mtfInput[i].setText("");
        }
        if (GameCanvas.isTouch) {
            left.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2
                    - 5, null, left.caption);
            cmdClose.setPos(xDia + wDia - 13, yDia + 10,
                    PaintInfoGameScreen.fraCloseMenu, "");
            // On the character-creation screen, touch users get no close icon, so the confirm
            // command is the only one offered.
            if (GameCanvas.currentScreen != GameCanvas.createChar) {
                this.right = cmdClose;
            }

            this.left = left;
        } else {
            this.center = left;

            this.left = cmdClose;
        }
        // Key devices start with the first field focused, so info must have at least one entry.
        if (!GameCanvas.isTouch) {
            mtfInput[0].setFocus(true);
            this.right = mtfInput[0].cmdClear;
        }
        if (iscroll) {
            // The scroll limit is rows * hitem - hDia + hCommand + 30. For example, 5 fields with
            // hDia 210 give 40 + hCommand + 30. ListNew is given the same limit so touch dragging
            // stops at the same point.
            MainScreen.cameraSub.setAll(0, mtfInput.length * hitem - hDia
                    + GameCanvas.hCommand + 30, 0, 0);
            list = new ListNew(xDia, yDia, wDia, hDia, hitem, 0,
                    MainScreen.cameraSub.yLimit);
        }

        if (isChane == 0) {
            for (int i = 0; i < mtfInput.length; i++) {
                mtfInput[i].setStringNull(strinfo[i]);
            }
        }
        // Preset text is applied last, after any placeholders set above.
        for (int i = 0; i < mtfInput.length; i++) {
            mtfInput[i].setText(text[i]);
        }
    }

    /**
     * Same layout and wiring as the overload above, but without placeholders or preset text; the
     * close icon is always shown on touch.
     */
    public void setinfo(String[] info, iCommand left, short type,
            short idNPC, String name) {
        isMore = true;
        isNew = false;
        this.left = null;
        this.right = null;
        this.center = null;
        mtfInput = null;
        hitem = 50;
        this.type = type;
        this.idNPC = idNPC;
        if (left == null) {
            GameCanvas.subDialog = null;
        }
        wDia = GameCanvas.w - 30;
        if (wDia > 140) {
            wDia = 140;
        }
        mtfInput = new TField[info.length];
        strinfo = info;
        this.name = name;
        iscroll = mtfInput.length > 3;
        if (iscroll) {
            wDia = GameCanvas.w / 4 * 3;
            hDia = GameCanvas.h / 5 * 4;
            wDia = GameCanvas.w - 30;
            if (wDia > 140) {
                wDia = 140;
            }
            if (hDia < 210) {
                hDia = 210;
            } else if (hDia > 280) {
                hDia = 280;
            }
            if (hDia < 210) {
                hDia = 210;
            } else if (hDia > 280) {
                hDia = 280;
            }
            xDia = GameCanvas.hw - wDia / 2;
            yDia = GameCanvas.hh - hDia / 2;
            if (yDia < 20) {
                yDia = 20;
            }
            if (GameCanvas.isSmallScreen) {
                yDia = 0;
            }
        } else {
            hDia = (TField.getHeight() + 18) * strinfo.length + 6
                    + GameCanvas.hCommand;
            hDia += hTouch + istouchMore;
            xDia = GameCanvas.hw - wDia / 2;
            yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
        }
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;
        for (int i = 0; i < mtfInput.length; i++) {
            mtfInput[i] = new TField(xDia + 10, yDia + 8
                    + (TField.getHeight() + 18) * i + istouchMore
                    + GameCanvas.hCommand, wDia - 20);
            mtfInput[i].setText("");
        }
        if (GameCanvas.isTouch) {
            left.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2
                    - 5, null, left.caption);
            cmdClose.setPos(xDia + wDia - 13, yDia + 10,
                    PaintInfoGameScreen.fraCloseMenu, "");
            this.right = cmdClose;
            this.left = left;
        } else {
            this.center = left;

            this.left = cmdClose;
        }
        if (!GameCanvas.isTouch) {
            mtfInput[0].setFocus(true);
            this.right = mtfInput[0].cmdClear;
        }
        if (iscroll) {
            MainScreen.cameraSub.setAll(0, mtfInput.length * hitem - hDia
                    + GameCanvas.hCommand + 30, 0, 0);
            list = new ListNew(xDia, yDia, wDia, hDia, hitem, 0,
                    MainScreen.cameraSub.yLimit);
        }

    }

    /**
     * Quantity dialog without a price line. Width is 2/3 of the screen capped at 160. The field is
     * wDia - 100 wide but at least 40, centred: wDia 160 gives 60, and wDia 120 gives 20, raised
     * to 40. A num of 0 or more pre-fills the field. strtam records that starting text, so the
     * price line is only added by update once the text changes.
     */
    public void setinfoSmallNew(String info, iCommand left, boolean ispass,
            int num, long price, String xuluong) {
        isMore = false;
        isNew = true;
        this.left = null;
        this.right = null;
        center = null;
        if (left == null) {
            GameCanvas.currentDialog = null;
        }
        this.price = price;
        this.info = info;
        this.name = "";
        this.xuluong = xuluong;
        wDia = GameCanvas.w / 3 * 2;
        if (wDia > 160) {
            wDia = 160;
        }
        strinfo = fontInput.splitFontArray(info + " " + "", wDia - 20);
        hDia = 15 * strinfo.length + 10 + TField.getHeight()
                + GameCanvas.hCommand;
        hDia += hTouch + istouchMore;
        xDia = GameCanvas.hw - wDia / 2;
        yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;
        int wText = wDia - 100;
        if (wText < 40) {
            wText = 40;
        }
        tfInput = new TField(xDia + wDia / 2 - wText / 2, yDia + hDia - hTouch
                - (TField.getHeight() + 8), wText);
        if (ispass) {
            tfInput.setIputType(1);
        }
        if (num >= 0) {
            tfInput.setText("" + num);
        }
        strtam = tfInput.getText();
        if (GameCanvas.isTouch) {
            left.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2
                    - 5, null, left.caption);
            cmdClose.setPos(xDia + wDia - 12, yDia + 10,
                    PaintInfoGameScreen.fraCloseMenu, "");
            this.right = cmdClose;
            this.left = left;

        } else {
            this.center = left;
            this.left = cmdClose;
            tfInput.setFocus(true);
            right = tfInput.cmdClear;
        }

    }

    /**
     * Same as the overload above, but it also shows a title and a price line from the start. That
     * first line shows price itself, not price times num; update recomputes it once the text
     * changes.
     */
    public void setinfoSmallNew(String info, iCommand left, boolean ispass,
            int num, long price, String name, String xuluong) {
        isMore = false;
        isNew = true;
        this.left = null;
        this.right = null;
        center = null;
        if (left == null) {
            GameCanvas.currentDialog = null;
        }
        this.price = price;
        this.info = info;
        this.name = name;
        this.xuluong = xuluong;
        wDia = GameCanvas.w / 3 * 2;
        if (wDia > 160) {
            wDia = 160;
        }
        String infotam = "\n" + T.price + " " + price + " "
                + xuluong;
        strinfo = fontInput.splitFontArray(info + " " + infotam, wDia - 20);
        hDia = 15 * strinfo.length + 10 + TField.getHeight()
                + GameCanvas.hCommand;
        hDia += hTouch + istouchMore;
        xDia = GameCanvas.hw - wDia / 2;
        yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;
        int wText = wDia - 100;
        if (wText < 40) {
            wText = 40;
        }
        tfInput = new TField(xDia + wDia / 2 - wText / 2, yDia + hDia - hTouch
                - (TField.getHeight() + 8), wText);
        if (ispass) {
            tfInput.setIputType(1);
        }
        if (num >= 0) {
            tfInput.setText("" + num);
        }
        strtam = tfInput.getText();
        if (GameCanvas.isTouch) {
            left.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2
                    - 5, null, left.caption);
            cmdClose.setPos(xDia + wDia - 12, yDia + 10,
                    PaintInfoGameScreen.fraCloseMenu, "");
            this.right = cmdClose;
            this.left = left;

        } else {
            this.center = left;
            this.left = cmdClose;
            tfInput.setFocus(true);
            right = tfInput.cmdClear;
        }

    }

    @Override
    public void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        paintFormList(g, xDia, yDia, wDia, hDia, name);
        if (iscroll) {
            g.setClip(xDia + 10, yDia + GameCanvas.hCommand, wDia, hDia - hitem
                    - 10);
            g.saveCanvas();
            g.ClipRec(xDia + 10, yDia + GameCanvas.hCommand, wDia, hDia - hitem
                    - 10);
            g.translate(0, -MainScreen.cameraSub.yCam);
        }
        // Base y for the first label row; labels are drawn 5 pixels above it, stepping by
        // fieldHeight + 18 in multi mode and 15 per wrapped line in single mode.
        int rY = yDia + istouchMore + GameCanvas.hCommand;
        if (isMore) {
            for (int i = 0; i < mtfInput.length; i++) {
                fontInput.drawString(g, strinfo[i], GameCanvas.w / 2, rY - 5
                        + i * (TField.getHeight() + 18), 2, true);
                if (iscroll) {
                    mtfInput[i].paintByList(g);
                } else {
                    mtfInput[i].paint(g);
                }

            }
        } else {
            for (int i = 0; i < strinfo.length; i++) {
                fontInput.drawString(g, strinfo[i], GameCanvas.w / 2, rY + i
                        * 15 - 5, 2, true);
            }
            tfInput.paint(g);
        }
        // The translation and saved canvas are undone before endClip, and the transform is reset
        // before paintCmd, so the commands are neither scrolled nor clipped.
        if (iscroll) {
            mGraphics.resetTransAndroid(g);
            g.restoreCanvas();
        }
        g.endClip();
        GameCanvas.resetTrans(g);
        super.paintCmd(g);
    }

    @Override
    public void keypress(int keyCode) {
        if (isMore) {
            for (int i = 0; i < mtfInput.length; i++) {
                if (mtfInput[i].isFocused()) {

                    mtfInput[i].keyPressed(keyCode);
                    return;

                }
            }
        } else {
            tfInput.keyPressed(keyCode);
        }
        super.keypress(keyCode);
    }

    @Override
    public void update() {
        updatekey();
        updatePointer();
        if (isMore) {
            for (int i = 0; i < mtfInput.length; i++) {
                mtfInput[i].update();
            }
        } else if (tfInput != null) {
            tfInput.update();
            if (!GameCanvas.isTouch) {
                // On key devices, right is pointed back at the field's clear command each call,
                // undoing any change made elsewhere.
                if (right != tfInput.cmdClear) {
                    right = tfInput.cmdClear;
                }
            }
            // recompute the total price when the entered quantity changes
            if (isNew) {
                // Non-numeric or empty text counts as 0, so the total shows 0; for example, price
                // 250 with "4" gives 1000. The box height follows the new number of wrapped lines,
                // while the bottom stays anchored, so the top edge and the field move instead.
                if (tfInput.getText().compareTo(strtam) != 0) {
                    strtam = tfInput.getText();
                    int num;
                    try {
                        num = Integer.parseInt(strtam);
                    } catch (Exception e) {
                        num = 0;
                    }
                    String infotam = "\n" + T.price + " "
                            + (price * num) + " " + xuluong;
                    strinfo = fontInput.splitFontArray(info + " " + infotam,
                            wDia - 20);
                    hDia = 15 * strinfo.length + 10 + TField.getHeight()
                            + hTouch + istouchMore + GameCanvas.hCommand;
                    int wText = wDia - 100;
                    if (wText < 40) {
                        wText = 40;
                    }
                    xDia = GameCanvas.hw - wDia / 2;
                    yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
                    numw = (wDia - 6) / 32;
                    numh = (hDia - 6) / 32;
                    tfInput.x = xDia + wDia / 2 - wText / 2;
                    tfInput.y = (yDia + hDia - (TField.getHeight() + 8) - hTouch);

                }
            }

        }
        super.update();
    }
    /**
     * Index of the focused field, used to decide when the camera should follow keyboard focus.
     */
    int idSelect = 0;

    /**
     * Key 8 moves focus to the next field and key 2 to the previous one, wrapping at both ends.
     * The held key is cleared so one press moves one step. Nothing moves if no field is focused.
     * When the index changes, the camera targets idSelect * 40 - hDia / 2 + 40 + hCommand;
     * idSelect 3 with hDia 210 gives 55 + hCommand.
     */
    public void updatekey() {
        if (isMore) {
            int vtId = idSelect;
            if (GameCanvas.keyMyHold[8]) {
                for (int i = 0; i < mtfInput.length; i++) {
                    if (mtfInput[i].isFocused()) {
                        mtfInput[i].setFocus(false);
                        if (i < mtfInput.length - 1) {
                            mtfInput[i + 1].setFocus(true);
                            idSelect = i + 1;
                            if (!GameCanvas.isTouch) {
                                right = mtfInput[i + 1].cmdClear;
                            }
                        } else {
                            mtfInput[0].setFocus(true);
                            idSelect = 0;
                            if (!GameCanvas.isTouch) {
                                right = mtfInput[0].cmdClear;
                            }
                        }
                        break;
                    }
                }
                GameCanvas.clearKeyHold(8);
            } else if (GameCanvas.keyMyHold[2]) {
                for (int i = 0; i < mtfInput.length; i++) {
                    if (mtfInput[i].isFocused()) {
                        mtfInput[i].setFocus(false);
                        if (i > 0) {
                            mtfInput[i - 1].setFocus(true);
                            idSelect = i - 1;
                        } else {
                            mtfInput[mtfInput.length - 1].setFocus(true);
                            idSelect = mtfInput.length - 1;
                        }
                        if (!GameCanvas.isTouch) {
                            right = mtfInput[idSelect].cmdClear;
                        }
                        break;
                    }
                }
                GameCanvas.clearKeyHold(2);
            }
            idSelect = resetSelect(idSelect, mtfInput.length - 1, false);
            if (vtId != idSelect) {
                MainScreen.cameraSub.moveCamera(0, idSelect * 40 - hDia / 2
                        + 40 + GameCanvas.hCommand);
            }
        }
        super.updatekey();
    }

    public void updatePointer() {
        // In scroll mode, a tap inside the body is ignored while any field holds focus. Otherwise
        // the row is (yCam + py - yDia - hCommand) / hitem: yCam 60 and a tap 40 pixels below the
        // title gives 100 / 50 = row 2. Any tap in the body then clears isPointerSelect, whether
        // or not it hit a row.
        super.updatePointer();
        if (isMore) {
            if (iscroll) {
                if (GameCanvas.isPointSelect(xDia, yDia
                        + GameCanvas.hCommand, wDia, hDia - GameCanvas.hCommand)) {
                    for (int i = 0; i < mtfInput.length; i++) {
                        if (mtfInput[i].isFocus) {
                            return;
                        }
                    }
                    int dem = (MainScreen.cameraSub.yCam + GameCanvas.py - yDia - GameCanvas.hCommand)
                            / hitem;
                    if (dem >= 0 && dem < mtfInput.length) {
                        if (GameCanvas.isTouch) {
                            mtfInput[dem].setFocus(true);
                            mtfInput[dem].updatepointerByList();
                        } else {
                            mtfInput[dem].updatePoiter();
                        }
                    }
                    GameCanvas.isPointerSelect = false;
                }
            } else {
                // Without scrolling, every field checks the pointer itself.
                for (int i = 0; i < mtfInput.length; i++) {
                    mtfInput[i].updatePoiter();
                }
            }
        } else if (tfInput != null) {
            tfInput.updatePoiter();
        }
        // With a ListNew on touch, dragging moves the list; otherwise cameraSub updates on its
        // own.
        if (iscroll) {
            if (GameCanvas.isTouch && list != null) {
                list.moveCamera();
            } else {
                MainScreen.cameraSub.UpdateCamera();
            }
        }
        // The list position is copied into the camera, so paint's translation and the pointer row
        // math use the list's offset.
        if (GameCanvas.isTouch && list != null) {
            list.update_Pos_UP_DOWN();
            MainScreen.cameraSub.yCam = list.cmx;
        }
    }

    /**
     * Returns the current texts in field order without replacing empty text; it needs a
     * multi-field setinfo to have built mtfInput.
     */
    public String[] getarrayText() {
        String[] ips = new String[mtfInput.length];
        for (int i = 0; i < mtfInput.length; i++) {
            ips[i] = mtfInput[i].getText();
        }
        return ips;
    }
}
