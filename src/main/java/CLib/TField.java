package CLib;

import BraviVik.IAction;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

/**
 * One-line text field. Keys go in raw: on a keypad the digit keys multi-tap through letters
 * ('#' switches abc / ABC / 123), with isQwerty every character key types itself. The clear key
 * (-8) or backspace deletes before the caret, left and right move it. A tap focuses the field.
 */
public class TField {
    public static final int INPUT_TYPE_ANY = 0;
    public static final int INPUT_TYPE_NUMERIC = 1;
    public static final int INPUT_TYPE_PASSWORD = 2;
    /**
     * The index is the digit pressed; each key's characters end with its digit, and key 0 gives a
     * space, then 0.
     */
    private static final String[] KEYS = {" 0", ".,?!@'-_:/1", "abc2", "def3", "ghi4", "jkl5",
        "mno6", "pqrs7", "tuv8", "wxyz9"};
    /**
     * '*' cycles through these symbols the same way.
     */
    private static final String SYMBOLS = "*+=()&%$#\"";
    private static final String[] MODES = {"abc", "ABC", "123"};
    /** Ticks a multi-tap key waits for the next press before its letter is fixed. */
    private static final int TAP_TICKS = 20;

    public static boolean isQwerty = false;
    /** Phone maker of the device; every maker shares the default key map. */
    public static byte vendorMode;
    /** Inner margin left and right of the text. */
    public static int xDu = 4;

    /**
     * height is fixed at construction from the text height at that time.
     */
    public int x, y, width, height = getHeight();
    public boolean isFocus;
    /** False keeps the focus when the pointer taps elsewhere. */
    public boolean isChangeFocus = true;
    public String title;
    public int caretPos;
    public iCommand cmdClear;

    private String text = "";
    private String stringNull;
    private int maxLength = 500;
    private int inputType = INPUT_TYPE_ANY;
    private int mode;
    private int lastKey = -1, tapIndex, tapTimer;
    private int offsetX;

    public TField() {
        cmdClear = new iCommand(T.del, new IAction() {
            public void perform() {
                clear();
            }
        });
    }

    public TField(int x, int y, int width) {
        this();
        this.x = x;
        this.y = y;
        this.width = width;
    }

    public static void setVendorTypeMode(byte mode) {
        vendorMode = mode;
    }

    public static int getHeight() {
        return GameCanvas.hText + 6;
    }

    public iCommand setCmdClear() {
        cmdClear.caption = T.del;
        return cmdClear;
    }

    public String getText() {
        return text;
    }

    public void setText(String s) {
        // null becomes empty and longer text is cut to maxLength; the caret goes to the end and a
        // pending tap ends.
        text = s == null ? "" : s.length() > maxLength ? s.substring(0, maxLength) : s;
        caretPos = text.length();
        lastKey = -1;
    }

    /** Hint shown while the field is empty. */
    public void setStringNull(String s) {
        stringNull = s;
    }

    public void setMaxTextLenght(int max) {
        maxLength = max;
        // Lowering the limit cuts text already typed.
        if (text.length() > max) {
            setText(text);
        }
    }

    public void setIputType(int type) {
        inputType = type;
        if (type == INPUT_TYPE_NUMERIC) {
            // Numeric fields start in 123 mode; setting another type later does not change the
            // mode back.
            mode = 2;
        }
    }

    public boolean isFocused() {
        return isFocus;
    }

    public void setFocus(boolean b) {
        // The caret moves to the end only when focus changes.
        if (isFocus != b) {
            caretPos = text.length();
        }
        isFocus = b;
        lastKey = -1;
    }

    /** Deletes the character before the caret. */
    public void clear() {
        lastKey = -1;
        // The caret may lie past the text, so clamp it before cutting.
        clampCaret();
        if (caretPos > 0) {
            text = text.substring(0, caretPos - 1) + text.substring(caretPos);
            caretPos--;
        }
    }

    private void clampCaret() {
        if (caretPos > text.length()) {
            caretPos = text.length();
        }
        if (caretPos < 0) {
            caretPos = 0;
        }
    }

    private void insert(char c) {
        lastKey = -1;
        clampCaret();
        // At the limit the character is dropped, and any tap sequence has already ended.
        if (text.length() >= maxLength) {
            return;
        }
        text = text.substring(0, caretPos) + c + text.substring(caretPos);
        caretPos++;
    }

    public void keyPressed(int key) {
        if (!isFocus) {
            return;
        }
        // -8 is the clear key, 8 is backspace.
        if (key == -8 || key == 8) {
            clear();
        } else if (key == -3) {
            lastKey = -1;
            // a caret parked past the end (see CreateChar) leaves the arrows to the screen
            if (caretPos > 0 && caretPos <= text.length()) {
                caretPos--;
            }
        } else if (key == -4) {
            lastKey = -1;
            if (caretPos < text.length()) {
                caretPos++;
            }
        } else if (inputType == INPUT_TYPE_NUMERIC) {
            // Numeric fields take only digits; '#' and '*' do nothing.
            if (key >= '0' && key <= '9') {
                insert((char) key);
            }
        } else if (isQwerty || key >= 32 && key < 127 && (key < '0' || key > '9') && key != '*' && key != '#'
                || key >= 160) {
            // keys that bring their own character (a qwerty keyboard) type it
            if (key >= 32) {
                // Codes below 32 from a qwerty keyboard type nothing; on a keypad, digits, '*' and
                // '#' never reach here.
                insert((char) key);
            }
        } else if (key == '#') {
            lastKey = -1;
            // Cycles abc, ABC, 123, then back to abc.
            mode = (mode + 1) % MODES.length;
        } else if ((key >= '0' && key <= '9') || key == '*') {
            multiTap(key);
        }
    }

    private void multiTap(int key) {
        // In 123 mode a digit types itself; '*' still cycles the symbols.
        if (mode == 2 && key != '*') {
            insert((char) key);
            return;
        }
        String chars = key == '*' ? SYMBOLS : KEYS[key - '0'];
        // The same key again within TAP_TICKS replaces the character before the caret: "2" pressed
        // four times gives a, b, c, then 2.
        if (key == lastKey && tapTimer > 0 && caretPos > 0) {
            // the same key again replaces the letter it typed with the next one
            tapIndex = (tapIndex + 1) % chars.length();
            char c = chars.charAt(tapIndex);
            text = text.substring(0, caretPos - 1) + (mode == 1 ? Character.toUpperCase(c) : c)
                    + text.substring(caretPos);
        } else {
            char c = chars.charAt(0);
            int before = text.length();
            insert(mode == 1 ? Character.toUpperCase(c) : c);
            // The text was full and nothing was typed, so no tap sequence starts.
            if (text.length() == before) {
                return;
            }
            tapIndex = 0;
            lastKey = key;
        }
        // Every press restarts the wait.
        tapTimer = TAP_TICKS;
    }

    public void update() {
        // After TAP_TICKS updates with no press the letter is fixed, and the next press of that
        // key types anew.
        if (tapTimer > 0 && --tapTimer == 0) {
            lastKey = -1;
        }
    }

    /** A tap on the field focuses it and moves the caret to the tapped character. */
    public void updatePoiter() {
        if (!GameCanvas.isPointerSelect) {
            return;
        }
        if (GameCanvas.isPoint(x, y, width, height)) {
            if (!isFocus) {
                setFocus(true);
            }
            String shown = shownText();
            // Tap position in text coordinates, with the scroll offset added.
            int px = GameCanvas.px - x - xDu + offsetX;
            int i = 0;
            // The caret goes after each character whose right edge lies at or left of the tap.
            while (i < shown.length() && mFont.tahoma_7_black.getWidth(shown.substring(0, i + 1)) <= px) {
                i++;
            }
            caretPos = i;
            lastKey = -1;
            // the tap is taken: it stays set until the next press
            GameCanvas.isPointerSelect = false;
        } else if (isChangeFocus && isFocus) {
            setFocus(false);
        }
    }

    /** The field was picked from a scrolled list: focus it with the caret at the end. */
    public void updatepointerByList() {
        setFocus(true);
        caretPos = text.length();
    }

    /** Focuses the field as if it had been tapped. */
    public void setPoiter() {
        setFocus(true);
    }

    private String shownText() {
        // Password fields draw, and place the caret over, one '*' per character.
        if (inputType != INPUT_TYPE_PASSWORD) {
            return text;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    public void paint(mGraphics g) {
        AvMain.paintRectText(g, x, y, width, height, isFocus);
        // Saves the caller's clip, which is restored at the end.
        int cx = g.g.getClipX(), cy = g.g.getClipY(), cw = g.g.getClipWidth(), ch = g.g.getClipHeight();
        g.g.clipRect(x + 2, y + 1, width - 4, height - 2);
        int ty = y + (height - mFont.tahoma_7_black.getHeight()) / 2;
        if (text.length() == 0 && stringNull != null) {
            // The hint resets the scroll.
            offsetX = 0;
            mFont.tahoma_7_black.drawString(g, stringNull, x + xDu, ty, 0, true);
        }
        String shown = shownText();
        // Clamped for drawing only; caretPos itself is kept.
        int caret = Math.max(0, Math.min(caretPos, shown.length()));
        int inner = width - xDu * 2;
        int caretX = mFont.tahoma_7_black.getWidth(shown.substring(0, caret));
        // scroll so that the caret stays inside the box
        if (caretX - offsetX > inner) {
            offsetX = caretX - inner;
        } else if (caretX < offsetX) {
            offsetX = caretX;
        }
        mFont.tahoma_7_black.drawString(g, shown, x + xDu - offsetX, ty, 0, true);
        if (isFocus) {
            // The caret blinks every 5 ticks and stays on during a tap sequence.
            if (GameCanvas.gameTick / 5 % 2 == 0 || lastKey != -1) {
                g.setColor(0);
                g.fillRect(x + xDu - offsetX + caretX, ty, 1, mFont.tahoma_7_black.getHeight(), true);
            }
            // The mode shows only for keypad text input.
            if (!isQwerty && !GameCanvas.isTouch && inputType != INPUT_TYPE_NUMERIC) {
                mFont.tahoma_7_black.drawString(g, MODES[mode], x + width - 3, y + 1, 1, true);
            }
        }
        g.g.setClip(cx, cy, cw, ch);
    }

    /** Paint inside a scrolled list; the list's clip and translation already apply. */
    public void paintByList(mGraphics g) {
        paint(g);
    }
}
