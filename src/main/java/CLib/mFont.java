/*
 * Each style pairs a bold flag with an RGB colour and resolves its MIDP font only on first use,
 * then keeps it. Measuring, drawing and wrapping all go through that kept font, and loadmFont
 * resolves every shared style at once. splitFontArray uses split and getWidth: it breaks text into
 * paragraphs, then words, and cuts any word too wide for a line.
 */
package CLib;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A coloured text style drawn with the MIDP small system font; "7b" names are bold.
 * drawString aligns on x by LEFT (0), RIGHT (1) or CENTER (2), with y the top of the text.
 */
public class mFont {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int CENTER = 2;

    public static mFont tahoma_7_black = new mFont(false, 0x000000);
    public static mFont tahoma_7_white = new mFont(false, 0xFFFFFF);
    public static mFont tahoma_7_yellow = new mFont(false, 0xFFE400);
    public static mFont tahoma_7_red = new mFont(false, 0xFF3C3C);
    public static mFont tahoma_7_green = new mFont(false, 0x4CE64C);
    public static mFont tahoma_7_blue = new mFont(false, 0x3CA0FF);
    public static mFont tahoma_7b_black = new mFont(true, 0x000000);
    public static mFont tahoma_7b_white = new mFont(true, 0xFFFFFF);
    public static mFont tahoma_7b_yellow = new mFont(true, 0xFFE400);
    public static mFont tahoma_7b_red = new mFont(true, 0xFF3C3C);
    public static mFont tahoma_7b_blue = new mFont(true, 0x3CA0FF);
    public static mFont tahoma_7b_violet = new mFont(true, 0xC864FF);

    private final boolean bold;
    private final int color;
    /**
     * Stays null until font() first runs; after that every call returns this same Font.
     */
    private Font font;

    public mFont(boolean bold, int color) {
        this.bold = bold;
        this.color = color;
    }

    private Font font() {
        if (font == null) {
            font = Font.getFont(Font.FACE_SYSTEM, bold ? Font.STYLE_BOLD : Font.STYLE_PLAIN, Font.SIZE_SMALL);
        }
        return font;
    }

    /** Fetches the system fonts once the display exists. */
    public static void loadmFont() {
        mFont[] all = {tahoma_7_black, tahoma_7_white, tahoma_7_yellow, tahoma_7_red, tahoma_7_green,
            tahoma_7_blue, tahoma_7b_black, tahoma_7b_white, tahoma_7b_yellow, tahoma_7b_red,
            tahoma_7b_blue, tahoma_7b_violet};
        for (int i = 0; i < all.length; i++) {
            all[i].font();
        }
    }

    public int getWidth(String s) {
        // A null string measures 0, so callers can size lines that may be missing.
        return s == null ? 0 : font().stringWidth(s);
    }

    public int getHeight() {
        return font().getHeight();
    }

    public void drawString(mGraphics g, String s, int x, int y, int align, boolean useClip) {
        if (s == null) {
            return;
        }
        Graphics gr = g.g;
        gr.setFont(font());
        gr.setColor(color);
        // Any align value other than RIGHT or CENTER, unknown ones included, anchors on the left;
        // useClip is not read.
        gr.drawString(s, x, y, Graphics.TOP
                | (align == RIGHT ? Graphics.RIGHT : align == CENTER ? Graphics.HCENTER : Graphics.LEFT));
    }

    /** Splits s at every occurrence of sep. */
    public static String[] split(String s, String sep) {
        mVector parts = new mVector();
        int from = 0, at;
        // Each separator closes one part, so "a,,b" split on "," gives {"a", "", "b"}, a trailing
        // separator adds a final "", and text without the separator comes back as one element.
        while ((at = s.indexOf(sep, from)) >= 0) {
            parts.addElement(s.substring(from, at));
            from = at + sep.length();
        }
        parts.addElement(s.substring(from));
        String[] r = new String[parts.size()];
        parts.copyInto(r);
        return r;
    }

    /** Word-wraps s into lines no wider than width; '\n' starts a new line. */
    public String[] splitFontArray(String s, int width) {
        mVector lines = new mVector();
        String[] paras = split(s == null ? "" : s, "\n");
        for (int p = 0; p < paras.length; p++) {
            String line = "";
            String[] words = split(paras[p], " ");
            for (int i = 0; i < words.length; i++) {
                String w = words[i];
                String t = line.length() == 0 ? w : line + " " + w;
                if (getWidth(t) <= width) {
                    line = t;
                    continue;
                }
                if (line.length() > 0) {
                    lines.addElement(line);
                }
                // a word wider than the line is cut into pieces
                while (w.length() > 1 && getWidth(w) > width) {
                    int n = w.length() - 1;
                    // Shrinks the cut from length - 1 until the prefix fits, but never below 1
                    // character, so each pass makes progress even when one glyph is wider than
                    // width. With width 10 and 4 px glyphs, "abcdef" gives "ab" and "cd", and "ef"
                    // is left as the current line.
                    while (n > 1 && getWidth(w.substring(0, n)) > width) {
                        n--;
                    }
                    lines.addElement(w.substring(0, n));
                    w = w.substring(n);
                }
                line = w;
            }
            // Adds the last line of each paragraph even when it is empty, so a blank line in the
            // text, or empty or null input, yields a "" entry.
            lines.addElement(line);
        }
        String[] r = new String[lines.size()];
        lines.copyInto(r);
        return r;
    }
}
