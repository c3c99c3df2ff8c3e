/*
 * Draws a chat bubble above a point. setChat wraps the trimmed text into lines at a width clamped
 * to 20–100 pixels and sets a lifetime. Each paint call slides the bubble upward before drawing
 * it. Each setOff call counts the lifetime down by one. The caller moves the bubble with updatePos
 * and drops it once setOff returns true.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;

import Main.GameCanvas;

import Model.AvMain;

public class PopupChat extends AvMain {

    int x = GameCanvas.hw, y = GameCanvas.hh, dy;
    public int h, w, timeOff;
    public int indexpaint = 0;
    public String[] strChat;
    public String name;
    public static mImage[] mPopup = new mImage[2];
    boolean isStop = true;

    public void setChat(String chat, boolean _isStop) {
        isStop = _isStop;
        chat = chat.trim();
        w = mFont.tahoma_7_black.getWidth(chat);
        if (w > 100) {
            w = 100;
        } else if (w < 20) {
            w = 20;
        }
        // dy starts at 8 and paint lowers it by 2 per call, so the bubble rises 8 pixels over four
        // frames.
        dy = 8;
        name = chat;
        strChat = mFont.tahoma_7_black.splitFontArray(chat, w);
        h = GameCanvas.hText * strChat.length;
        // Messages of one or two lines last 80 setOff calls, and longer ones last 140.
        if (strChat.length <= 2) {
            timeOff = 80;
        } else {
            timeOff = 140;
        }
    }

    @Override
    public void paint(mGraphics g) {
        if (dy > 0) {
            dy -= 2;
        }
        paintPopup(g);
    }

    public void updatePos(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public boolean setOff() {
        timeOff--;
        // With isStop false, the bubble never expires, even after timeOff goes negative.
        if (timeOff <= 0 && isStop) {
            return true;
        }
        return false;
    }

    int[] color = new int[]{0xFF331C34, 0xFFFFBE6C};

    public void paintPopup(mGraphics g) {
        try {
            // The bubble's bottom sits at y and it is centred on x: with w 60 and x 100, _x is 70.
            int _y = y - h + dy, _x = x - w / 2;
            g.setColor(color[0]);
            g.fillRect(_x - 3, _y, w + 6, h, false);
            g.fillRect(_x, _y - 3, w, h + 6, false);
            g.setColor(color[1]);
            g.fillRect(_x, _y - 2, w, h + 4, false);
            g.fillRect(_x - 2, _y, w + 4, h, false);
            // mPopup[0] holds four 3x3 corner pieces stacked vertically, drawn just outside each
            // corner of the filled body.
            g.drawRegion(mPopup[0], 0, 0, 3, 3, 0, _x - 3, _y - 3, 0, false);
            g.drawRegion(mPopup[0], 0, 3, 3, 3, 0, _x + w, _y - 3, 0, false);
            g.drawRegion(mPopup[0], 0, 9, 3, 3, 0, _x - 3, _y + h, 0, false);
            g.drawRegion(mPopup[0], 0, 6, 3, 3, 0, _x + w, _y + h, 0, false);
            // When indexpaint is 1, the 7x7 tail is drawn above the bubble with transform 3.
            // Otherwise it hangs below.
            if (indexpaint == 1) {
                g.drawRegion(mPopup[1], 0, 0, 7, 7, 3, _x + w / 2 - 3, _y - 9, 0, false);
            } else {
                g.drawImage(mPopup[1], _x + w / 2 - 3, _y + h + 2, 0, false);
            }
            if (strChat != null) {
                for (int i = 0; i < strChat.length; i++) {
                    mFont.tahoma_7_black.drawString(g, strChat[i], _x + w / 2, _y + 1 + i * GameCanvas.hText, 2,false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
