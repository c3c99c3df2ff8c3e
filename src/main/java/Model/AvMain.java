/*
 * Base class for game screens: it holds shared static artwork, draws and drives a bottom bar of up
 * to three soft-key commands (left, center, right), and offers static helpers that draw tiled
 * dialog frames, tab panels, plain rectangles and shadowed or outlined text. paint resets the
 * canvas translation and draws the command bar only while no dialog is open and the menu is
 * hidden. Keys go through updatekey and touch through updatePointer, and both end in the command's
 * perform. The tiled helpers read MainTabNew.imgTab, imgPopup, tab and wimg, so those must be
 * loaded before any frame is painted. update, keypress and the command* methods are empty here.
 */
package Model;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;

import BraviVik.MainTabNew;
import BraviVik.iCommand;

import Main.GameCanvas;

public class AvMain {

    /**
     * Artwork for paintTabNew: tab[0] is the top corner piece, tab[1] the bottom corner piece and
     * tab[2] the optional top ornament; tab[3] is not read in this class.
     */
    public static mImage[] tab = new mImage[4];
    /**
     * Corner piece size used by paintTabNew, both as the inset of its layered fills and as the
     * width and height of the top-right corner region.
     */
    public static int wimg;
    public static mImage[] imghitScr = new mImage[3];
    public static mImage imgtextfield;
    public static mImage imgInfo;
    public static mImage imghpmp;
    public static mImage imgcolorhpmp;
    public static mImage imgPopup;
    public static mImage imgBackInfo;
    public static mImage imgWorldMap;
    public static mImage imgSelect;
    public static mImage imgFocusMap;
    public static mImage imgDelaySkill;
    public static mImage imgLoadImg;
    public static mImage imgEyeDie;
    public static mImage imgHotKey, imgHotKey2;
    public static mImage imgMess;
    public static mImage imgColorItem;
    public static mImage imgicongt;
    public static mImage imgGlass;
    public static mImage imgLock;
    public static mImage imgRect;
    public static mImage imgSelect_1;
    public static mImage imgcolorhpmp_back;
    public static mImage imgcolorhpSmall_back, imgcolorhpSmall;
    public static mImage img18Plus;

    public static FrameImage fraPlayerDie;
    public static FrameImage fraObjMiniMap;
    public static FrameImage fraPk;
    public static FrameImage fraStar;
    public static FrameImage fraQuest;
    public static FrameImage fraMonSample;
    public static FrameImage fraDiamond;
    public static FrameImage fraPlayerNo;
    public static FrameImage imgStun, imgSleep;
    public static FrameImage fraFogetPass;

    public static mImage[] textf = new mImage[2];
    /**
     * Fill color of paintSelect, passed as-is to setColor.
     */
    public static final int SELECTED_COLOR = -6517641;

    public AvMain() {
    }

    /**
     * Resets the translation first so the command bar is placed in screen coordinates whatever
     * offset the caller used.
     */
    public void paint(mGraphics g) {
        GameCanvas.resetTrans(g);

        if (GameCanvas.currentDialog == null && !GameCanvas.menu2.isShowMenu) {
            paintCmd(g);
        }
    }

    public void update() {
    }

    public void keypress(int keyCode) {
    }

    /**
     * Soft-key commands shown along the bottom edge; a null slot is neither drawn nor reacts to
     * keys or touch.
     */
    public iCommand left, center, right;

    /**
     * Each command is anchored at its own x (wCommand from the left, wCommand from the right, or
     * screen center hw), and y = h - hButtonCmd/2 - 1 puts the button's middle half a button
     * height above the bottom. The small-screen path uses the same positions but also resets the
     * translation itself.
     */
    public void paintCmd(mGraphics g) {
        if (GameCanvas.isSmallScreen) {
            paintCmdSmall(g);
        } else {
            if (left != null) {
                left.paint(g, GameCanvas.wCommand,
                        GameCanvas.h - iCommand.hButtonCmd / 2 - 1);
            }
            if (right != null) {
                right.paint(g, GameCanvas.w - GameCanvas.wCommand, GameCanvas.h
                        - iCommand.hButtonCmd / 2 - 1);
            }
            if (center != null) {
                center.paint(g, GameCanvas.hw, GameCanvas.h
                        - iCommand.hButtonCmd / 2 - 1);
            }
        }
    }

    /**
     * Text-only variant of the bar. The non-short-circuit | evaluates both tests, but the result
     * is the same: nothing is drawn while a menu or dialog is showing. Captions sit 30 px in from
     * each edge, each with a one-pixel black shadow from Font3dWhite.
     */
    public void paintCmd_OnlyText(mGraphics g) {

        if (GameCanvas.menu2.isShowMenu | GameCanvas.currentDialog != null) {
            return;
        }
        GameCanvas.resetTrans(g);
        if (GameCanvas.isSmallScreen) {
            paintCmd_OnlyText_Small(g);
        } else {
            if (left != null) {
                Font3dWhite(g, left.caption, 30,
                        GameCanvas.h - GameCanvas.hCommand / 2 - 4, 2);
            }
            if (right != null) {
                Font3dWhite(g, right.caption, GameCanvas.w - 30,
                        GameCanvas.h - GameCanvas.hCommand / 2 - 4, 2);
            }
            if (center != null) {
                Font3dWhite(g, center.caption, GameCanvas.hw, GameCanvas.h
                        - GameCanvas.hCommand / 2 - 4, 2);
            }
        }

    }

    /**
     * Resets the translation, then draws each button at the same anchors as paintCmd's
     * large-screen branch.
     */
    public void paintCmdSmall(mGraphics g) {
        GameCanvas.resetTrans(g);
        if (left != null) {
            left.paint(g, GameCanvas.wCommand, GameCanvas.h
                    - iCommand.hButtonCmd / 2 - 1);
        }
        if (right != null) {
            right.paint(g, GameCanvas.w - GameCanvas.wCommand, GameCanvas.h
                    - iCommand.hButtonCmd / 2 - 1);
        }
        if (center != null) {
            center.paint(g, GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd
                    / 2 - 1);
        }
    }

    /**
     * Small-screen captions use plain white text without a shadow. They are 27 px from the edges
     * and sit 1 px below the bar's middle rather than 4 px above it.
     */
    public void paintCmd_OnlyText_Small(mGraphics g) {
        if (left != null) {
            mFont.tahoma_7b_white.drawString(g, left.caption, 27,
                    GameCanvas.h - GameCanvas.hCommand / 2 + 1, 2,
                    false);
        }
        if (right != null) {
            mFont.tahoma_7b_white.drawString(g, right.caption,
                    GameCanvas.w - 27, GameCanvas.h - GameCanvas.hCommand / 2
                    + 1, 2, false);
        }
        if (center != null) {
            mFont.tahoma_7b_white.drawString(g, center.caption,
                    GameCanvas.hw, GameCanvas.h - GameCanvas.hCommand / 2 + 1,
                    2, false);
        }
    }

    /**
     * Empty command callbacks; calling them here has no effect.
     */
    public void commandTab(int index, int subindex) {
    }

    public void commandMenu(int index, int subindex) {
    }

    public void commandPointer(int index, int subindex) {
    }

    public void commandPointer(int index, Object subindex) {
    }

    /**
     * Draws a black rectangle, then fills it again inset by 2 px on every side, leaving a 2 px
     * black border. For example, width 20 gives an 16 px inner fill. Focus switches the inner
     * color from -15703219 to -1.
     */
    public void paintRect(mGraphics g, int x, int y, int width, int height,
            boolean isFocus) {
        g.setColor(0);
        g.fillRect(x, y, width, height, false);
        g.setColor(-15703219);
        if (isFocus) {
            g.setColor(-1);
        }
        g.fillRect(x + 2, y + 2, width - 4, height - 4, false);
    }

    /**
     * Same bordered box as the focused overload, always in the unfocused inner color.
     */
    public void paintRect(mGraphics g, int x, int y, int width, int height) {
        g.setColor(0);
        g.fillRect(x, y, width, height, false);
        g.setColor(-15703219);
        g.fillRect(x + 2, y + 2, width - 4, height - 4, false);
    }

    /**
     * Same 2 px border layout, with the caller choosing both the border color and the inner color.
     */
    public void paintRect(mGraphics g, int x, int y, int width, int height,
            int color1, int color2) {
        g.setColor(color1);
        g.fillRect(x, y, width, height, false);
        g.setColor(color2);
        g.fillRect(x + 2, y + 2, width - 4, height - 4, false);
    }

    /**
     * Palette for paintTabNew: index 0 and 1 alternate in the layered edge fills and index 2 fills
     * the interior; indices 3 and 4 are not read here.
     */
    public static int[] color = new int[]{
        -12052464,
        -477112,
        -6778760,
        -2043720,
        -6649744
    };
    /**
     * Border stripe colors for the dialog frames. paintDialog and paintDialogNew read indices 0,
     * 1, 2 and 4, and index 3 is not read here.
     */
    static int[] colorDia = new int[]{
        -8902126,
        -460632,
        -11467264,
        -477112,
        -477112
    };

    /**
     * Tiles 32 px images from MainTabNew.imgTab[imgID] over the box, then adds corner pieces and a
     * 3 px striped border. horiz and verti are the last column and row indices. With width 100,
     * horiz = 94/32 = 2, so tiles go at x+3, x+35 and, for the last one, x+width-35, which keeps
     * its right edge 3 px inside the box. verti is computed before height is rounded up to an even
     * value.
     */
    public static void paintDialog(mGraphics g, int x, int y, int width, int height, int imgID) {

        // Widths under 35 are raised to 35 so at least one 32 px tile fits between the 3 px
        // borders.
        if (width < 35) {
            width = 35;
        }
        int horiz = (width - 6) / 32;
        int verti = (height - 6) / 32;
        if (height % 2 != 0) {
            height += 1;
        }
        // On low graphics, image ids above 2 collapse to 4 (ids 8 and 12) or 3 (all others) before
        // MainTabNew.paintRectLowGraphic draws a plain inset fill. Above that fill there is a
        // solid background and a one-pixel outline, and no tiles or stripes.
        if (GameCanvas.lowGraphic) {
            if (imgID > 2) {
                if (imgID == 8 || imgID == 12) {
                    imgID = 4;
                } else {
                    imgID = 3;
                }
            }
            g.setColor(colorDia[0]);
            g.fillRect(x, y, width, height, false);
            g.setColor(colorDia[4]);
            g.drawRect(x + 1, y + 1, width - 3, height - 3, false);
            MainTabNew.paintRectLowGraphic(g, x + 3, y + 3, width - 6, height - 6, imgID);
        } else {
            // Boxes shorter than 32 px crop each tile to the box height with drawRegion so tiles
            // do not spill below. For such heights verti is 0, so every tile takes the j == verti
            // branch and is drawn at y itself.
            if (height < 32) {
                for (int i = 0; i <= horiz; i++) {
                    for (int j = 0; j <= verti; j++) {
                        if (i == horiz) {
                            if (j == verti) {
                                g.drawRegion(MainTabNew.imgTab[imgID], 0, 0, 32, height, 0, x - 3 + width - 32, y, 0, false);
                            } else {
                                g.drawRegion(MainTabNew.imgTab[imgID], 0, 0, 32, height, 0, x - 3 + width - 32, y + 3 + 32 * j, 0, false);
                            }
                        } else {
                            if (j == verti) {
                                g.drawRegion(MainTabNew.imgTab[imgID], 0, 0, 32, height, 0, x + 3 + i * 32, y, 0, false);
                            } else {
                                g.drawRegion(MainTabNew.imgTab[imgID], 0, 0, 32, height, 0, x + 3 + i * 32, y + 3 + 32 * j, 0, false);
                            }
                        }
                    }
                }
            } else {
                // Full tiles; the last column snaps to x+width-35 and the last row to y+height-35,
                // so the final tile may overlap the one before it instead of overrunning the
                // border.
                for (int i = 0; i <= horiz; i++) {
                    for (int j = 0; j <= verti; j++) {
                        if (i == horiz) {
                            if (j == verti) {
                                g.drawImage(MainTabNew.imgTab[imgID], x - 3 + width - 32, y - 3 + height - 32, 0, false);
                            } else {
                                g.drawImage(MainTabNew.imgTab[imgID], x - 3 + width - 32, y + 3 + 32 * j, 0, false);
                            }
                        } else {
                            if (j == verti) {
                                g.drawImage(MainTabNew.imgTab[imgID], x + 3 + i * 32, y - 3 + height - 32, 0, false);
                            } else {
                                g.drawImage(MainTabNew.imgTab[imgID], x + 3 + i * 32, y + 3 + 32 * j, 0, false);
                            }
                        }
                    }
                }
            }
            // Four 5x5 corner pieces from imgPopup, taken at source rows 0, 5, 15 and 10 for
            // top-left, top-right, bottom-left and bottom-right.
            g.drawRegion(imgPopup, 0, 0, 5, 5, 0, x, y, 0, false);
            g.drawRegion(imgPopup, 0, 5, 5, 5, 0, x + width - 5, y, 0, false);
            g.drawRegion(imgPopup, 0, 15, 5, 5, 0, x, y + height - 5, 0, false);
            g.drawRegion(imgPopup, 0, 10, 5, 5, 0, x + width - 5, y + height - 5, 0, false);
            // Three one-pixel stripes per edge, from the outside in: top and left use colorDia 0,
            // 1, 2, while bottom and right use 2, 4, 0. Each stripe starts 3 px in and is 6 px
            // shorter than the box, so it stops before the corner pieces.
            g.setColor(colorDia[0]);
            g.fillRect(x + 3, y, width - 6, 1, false);
            g.fillRect(x, y + 3, 1, height - 6, false);
            g.setColor(colorDia[1]);
            g.fillRect(x + 3, y + 1, width - 6, 1, false);
            g.fillRect(x + 1, y + 3, 1, height - 6, false);
            g.setColor(colorDia[2]);
            g.fillRect(x + 3, y + 2, width - 6, 1, false);
            g.fillRect(x + 2, y + 3, 1, height - 6, false);
            g.setColor(colorDia[2]);
            g.fillRect(x + 3, y + height - 1, width - 6, 1, false);
            g.fillRect(x + width - 1, y + 3, 1, height - 6, false);
            g.setColor(colorDia[4]);
            g.fillRect(x + 3, y + height - 2, width - 6, 1, false);
            g.fillRect(x + width - 2, y + 3, 1, height - 6, false);
            g.setColor(colorDia[0]);
            g.fillRect(x + 3, y + height - 3, width - 6, 1, false);
            g.fillRect(x + width - 3, y + 3, 1, height - 6, false);
        }
    }

    /**
     * Same frame as paintDialog, but only the border ring of tiles is drawn: a tile is skipped
     * when it is in neither the first or last column nor the first two or last two rows. With
     * horiz = verti = 4, only the tiles at column 1 to 3 of row 2 are skipped, leaving the middle
     * unpainted. There is no width clamp or short-box cropping here; low graphics falls back to
     * paintDialog, which applies its own.
     */
    public static void paintDialogNew(mGraphics g, int x, int y, int width, int height, int imgID) {
        if (GameCanvas.lowGraphic) {
            paintDialog(g, x, y, width, height, imgID);
        } else {
            int horiz = (width - 6) / 32;
            int verti = (height - 6) / 32;
            if (height % 2 != 0) {
                height += 1;
            }
            for (int i = 0; i <= horiz; i++) {
                for (int j = 0; j <= verti; j++) {
                    if (j <= 1 || j >= verti - 1 || i == 0 || i == horiz) {
                        if (i == horiz) {
                            if (j == verti) {
                                g.drawImage(MainTabNew.imgTab[imgID], x - 3 + width - 32, y - 3 + height - 32, 0, false);
                            } else {
                                g.drawImage(MainTabNew.imgTab[imgID], x - 3 + width - 32, y + 3 + 32 * j, 0, false);
                            }
                        } else {
                            if (j == verti) {
                                g.drawImage(MainTabNew.imgTab[imgID], x + 3 + i * 32, y - 3 + height - 32, 0, false);
                            } else {
                                g.drawImage(MainTabNew.imgTab[imgID], x + 3 + i * 32, y + 3 + 32 * j, 0, false);
                            }
                        }
                    }
                }
            }
            g.drawRegion(imgPopup, 0, 0, 5, 5, 0, x, y, 0, false);
            g.drawRegion(imgPopup, 0, 5, 5, 5, 0, x + width - 5, y, 0, false);
            g.drawRegion(imgPopup, 0, 15, 5, 5, 0, x, y + height - 5, 0, false);
            g.drawRegion(imgPopup, 0, 10, 5, 5, 0, x + width - 5, y + height - 5, 0, false);
            g.setColor(colorDia[0]);
            g.fillRect(x + 3, y, width - 6, 1, false);
            g.fillRect(x, y + 3, 1, height - 6, false);
            g.setColor(colorDia[1]);
            g.fillRect(x + 3, y + 1, width - 6, 1, false);
            g.fillRect(x + 1, y + 3, 1, height - 6, false);
            g.setColor(colorDia[2]);
            g.fillRect(x + 3, y + 2, width - 6, 1, false);
            g.fillRect(x + 2, y + 3, 1, height - 6, false);
            g.setColor(colorDia[2]);
            g.fillRect(x + 3, y + height - 1, width - 6, 1, false);
            g.fillRect(x + width - 1, y + 3, 1, height - 6, false);
            g.setColor(colorDia[4]);
            g.fillRect(x + 3, y + height - 2, width - 6, 1, false);
            g.fillRect(x + width - 2, y + 3, 1, height - 6, false);
            g.setColor(colorDia[0]);
            g.fillRect(x + 3, y + height - 3, width - 6, 1, false);
            g.fillRect(x + width - 3, y + 3, 1, height - 6, false);
        }
    }

    /**
     * Raises height to at least 32, then builds the panel in layers. Colors 0, 1 and 0 fill
     * rectangles inset 3, 4 and 5 px from the top and 4, 5 and 6 px from the sides, which leaves a
     * banded edge. Color 2 fills the interior from (7, 6), and 32 px tiles are laid over it, with
     * the last column snapped to x+width-39 and the last row to y+height-37. Corner pieces from
     * tab are drawn last so they sit on top. Low graphics delegates to paintDialog, which remaps
     * the id.
     */
    public static void paintTabNew(mGraphics g, int x, int y, int width, int height, boolean paintHorizon, byte number) {
        if (GameCanvas.lowGraphic) {
            paintDialog(g, x, y, width, height, number);
        } else {
            if (height < 32) {
                height = 32;
            }
            g.setColor(color[0]);
            g.fillRect(x + wimg - 2, y + 3, width - 2 * wimg + 4, height - 5, false);
            g.fillRect(x + 4, y + wimg - 2, width - 8, height - 2 * wimg + 4, false);
            g.setColor(color[1]);
            g.fillRect(x + wimg - 2, y + 4, width - 2 * wimg + 4, height - 7, false);
            g.fillRect(x + 5, y + wimg - 2, width - 10, height - 2 * wimg + 4, false);
            g.setColor(color[0]);
            g.fillRect(x + wimg - 2, y + 5, width - 2 * wimg + 4, height - 9, false);
            g.fillRect(x + 6, y + wimg - 2, width - 12, height - 2 * wimg + 4, false);
            g.setColor(color[2]);
            g.fillRect(x + 7, y + 6, width - 14, height - 12, false);
            for (int i = 0; i <= (width - 15) / 32; i++) {
                for (int j = 0; j <= (height - 11) / 32; j++) {
                    if (i == (width - 15) / 32) {
                        if (j == (height - 11) / 32) {
                            g.drawImage(MainTabNew.imgTab[number], x + width - 39, y + height - 37, 0, false);
                        } else {
                            g.drawImage(MainTabNew.imgTab[number], x + width - 39, y + 7 + j * 32, 0, false);
                        }
                    } else {
                        if (j == (height - 11) / 32) {
                            g.drawImage(MainTabNew.imgTab[number], x + 8 + i * 32, y + height - 37, 0, false);
                        } else {
                            g.drawImage(MainTabNew.imgTab[number], x + 8 + i * 32, y + 7 + j * 32, 0, false);
                        }
                    }
                }
            }
            g.drawImage(tab[0], x, y, 0, false);
            // Top-right corner reuses the tab[0] piece: a wimg-square region drawn with transform
            // 2 so its right edge meets the panel's right edge.
            g.drawRegion(tab[0], 0, 0, wimg, wimg, 2, x + width - wimg, y, 0, false);

            g.drawImage(tab[1], x + 2, y + height - wimg, 0, false);
            // Bottom-right reuses a 30x30 region of tab[1] with transform 2, placed 32 px from the
            // right edge to mirror the bottom-left piece drawn at x+2.
            g.drawRegion(tab[1], 0, 0, 30, 30, 2, x + width - 32, y + height - wimg, 0, false);

            // Optional ornament from tab[2], drawn at the horizontal middle 2 px below the top,
            // with anchor 3.
            if (paintHorizon) {
                g.drawImage(tab[2], x + width / 2, y + 2, 3, false);
            }
        }
    }

    /**
     * Tiles the whole box with no border inset, after rounding an odd height up to even. With
     * width 70, width/32 = 2, so columns go at x, x+32 and x+38; the last column and row always
     * snap to the right or bottom edge and may overlap the one before. Low graphics applies the
     * same id remap as paintDialog and returns after paintRectLowGraphic.
     */
    public static void paintRectNice(mGraphics g, int x, int y, int width, int height, byte number) {
        if (height % 2 == 1) {
            height += 1;
        }
        if (GameCanvas.lowGraphic) {
            if (number > 2) {
                if (number == 8 || number == 12) {
                    number = 4;
                } else {
                    number = 3;
                }
            }
            MainTabNew.paintRectLowGraphic(g, x, y, width, height, number);
            return;
        } else {
            for (int i = 0; i <= width / 32; i++) {
                for (int j = 0; j <= height / 32; j++) {
                    if (i == width / 32) {
                        if (j == height / 32) {
                            g.drawImage(MainTabNew.imgTab[number], x + width - 32, y + height - 32, 0, false);
                        } else {
                            g.drawImage(MainTabNew.imgTab[number], x + width - 32, y + j * 32, 0, false);
                        }
                    } else {
                        if (j == height / 32) {
                            g.drawImage(MainTabNew.imgTab[number], x + i * 32, y + height - 32, 0, false);
                        } else {
                            g.drawImage(MainTabNew.imgTab[number], x + i * 32, y + j * 32, 0, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the color and fills in one call, with arguments in x, y, w, h, color, graphics order.
     */
    public static void fill(int x, int y, int w, int h, int color, mGraphics g) {
        g.setColor(color);
        g.fillRect(x, y, w, h, false);
    }

    /**
     * Builds a text field from 4 px wide pieces of imgtextfield; focus selects the piece set 30
     * source rows lower and a lighter fill color. A 4x15 top-left, a 4x15 bottom-right, and 4x4
     * bottom-left and top-right pieces form the ends. Two overlapping fills then make a cross that
     * covers the body but leaves the 4 px corners to the pieces.
     */
    public static void paintRectText(mGraphics g, int x, int y, int width, int height, boolean isFocus) {
        g.setColor(-4155296);
        if (isFocus) {
            g.setColor(-132648);
        }
        g.drawRegion(imgtextfield, 0, isFocus ? 30 : 0, 4, 15, 0, x, y, 0, true);
        g.drawRegion(imgtextfield, 0, (isFocus ? 30 : 0) + 15, 4, 15, 0, x + width - 4, y + height - 15, 0, true);

        g.drawRegion(imgtextfield, 0, (isFocus ? 30 : 0) + 11, 4, 4, 0, x, y + height - 4, 0, true);
        g.drawRegion(imgtextfield, 0, (isFocus ? 30 : 0) + 15, 4, 4, 0, x + width - 4, y, 0, true);

        g.fillRect(x + 4, y, width - 8, height, true);
        g.fillRect(x, y + 4, width, height - 8, true);
    }

    /**
     * Highlight bar for a selected row: a solid SELECTED_COLOR fill over the given box.
     */
    public void paintSelect(mGraphics g, int dx, int dy, int width, int height) {
        g.setColor(SELECTED_COLOR);
        g.fillRect(dx, dy, width, height, false);
    }

    /**
     * Draws a form whose frame is 6 px larger than the content box on each side. The list area
     * starts one command height below ypaint, leaving a title band, and the title is drawn
     * centered at a quarter of that band's height.
     */
    public void paintFormList(mGraphics g, int xpaint, int ypaint, int wpaint, int hpaint, String nameForm) {
        paintDialogNew(g, xpaint - 6, ypaint - 6, wpaint + 12, hpaint + 12, 0);
        paintRectNice(g, xpaint, ypaint + GameCanvas.hCommand, wpaint, hpaint - GameCanvas.hCommand, (byte) 2);
        MainTabNew.paintNameItem(g, xpaint + wpaint / 2, ypaint + GameCanvas.hCommand / 4, wpaint, nameForm, 7);
    }

    /**
     * Clamps or wraps a selection index into 0..size inclusive, so size is the last index. With
     * size 4: -1 becomes 4 when looping, otherwise 0; 5 becomes 0 when looping, otherwise 4.
     * Values already in range are returned unchanged.
     */
    public int resetSelect(int select, int size, boolean looping) {
        if (select < 0) {
            if (looping) {
                select = size;
            } else {
                select = 0;
            }
        } else if (select > size) {
            if (looping) {
                select = 0;
            } else {
                select = size;
            }
        }
        return select;
    }

    /**
     * Checks held keys 5, 12 and 13 in that priority (center, left, right), so at most one command
     * fires per call. The key's pressed and hold flags are cleared before perform, so the same
     * hold does not fire again on the next update. When the matching command is null, the flags
     * are left untouched.
     */
    public void updatekey() {
        if (GameCanvas.keyMyHold[5]) {
            if (this.center != null) {
                GameCanvas.clearKeyPressed(5);
                GameCanvas.clearKeyHold(5);
                this.center.perform();
            }
        } else if (GameCanvas.keyMyHold[12]) {
            if (this.left != null) {
                GameCanvas.clearKeyPressed(12);
                GameCanvas.clearKeyHold(12);
                this.left.perform();
            }
        } else if (GameCanvas.keyMyHold[13]) {
            if (this.right != null) {
                GameCanvas.clearKeyPressed(13);
                GameCanvas.clearKeyHold(13);
                this.right.perform();
            }
        }
    }

    /**
     * Touch input only. For each non-null command, one with its own position (isPosCmd) handles
     * the pointer itself. Otherwise a tap inside a bottom strip fires it: 2*wCommand wide, from 5
     * px above the bar to 5 px below the screen's bottom. The strip sits at the left edge for
     * left, the right edge for right, and centered on hw for center. Unlike updatekey, all three
     * commands are checked in one call.
     */
    public void updatePointer() {
        if (!GameCanvas.isTouch) {
            return;
        }
        if (this.left != null) {
            if (this.left.isPosCmd()) {
                this.left.updatePointer();
            } else if (GameCanvas.isPointSelect(0,
                    GameCanvas.h - GameCanvas.hCommand - 5,
                    GameCanvas.wCommand * 2, GameCanvas.hCommand + 10)) {
                this.left.perform();

            }
        }

        if (this.right != null) {
            if (this.right.isPosCmd()) {
                this.right.updatePointer();
            } else if (GameCanvas.isPointSelect(
                    GameCanvas.w - GameCanvas.wCommand * 2,
                    GameCanvas.h - GameCanvas.hCommand - 5,
                    GameCanvas.wCommand * 2, GameCanvas.hCommand + 10)) {
                this.right.perform();

            }
        }

        if (this.center != null) {
            if (this.center.isPosCmd()) {
                this.center.updatePointer();
            } else if (GameCanvas.isPointSelect(
                    GameCanvas.hw - GameCanvas.wCommand,
                    GameCanvas.h - GameCanvas.hCommand - 5,
                    GameCanvas.wCommand * 2, GameCanvas.hCommand + 10)) {
                this.center.perform();

            }
        }
    }

    /**
     * Draws a black copy one pixel down and right, then the white text over it; swapping the order
     * would hide the white text under its shadow.
     */
    public static void Font3dWhite(mGraphics g, String stringDraw,
            int xStringDraw, int yStringDraw, int align) {
        mFont.tahoma_7b_black.drawString(g, stringDraw, xStringDraw + 1,
                yStringDraw + 1, align, true);
        mFont.tahoma_7b_white.drawString(g, stringDraw, xStringDraw,
                yStringDraw, align, true);
    }

    /**
     * Same one-pixel black shadow as Font3dWhite, with the face color chosen by
     * MainTabNew.setTextColorName.
     */
    public static void Font3dColor(mGraphics g, String stringDraw,
            int xStringDraw, int yStringDraw, int align, byte color) {
        mFont.tahoma_7b_black.drawString(g, stringDraw, xStringDraw + 1,
                yStringDraw + 1, align, true);
        MainTabNew.setTextColorName(color).drawString(g, stringDraw,
                xStringDraw, yStringDraw, align, true);
    }

    /**
     * Shadow and face both come from setTextColorName, so the shadow color is chosen too; the
     * shadow is still offset one pixel down and right.
     */
    public static void Font3dColorAndColor(mGraphics g, String stringDraw,
            int xStringDraw, int yStringDraw, int align, byte color1,
            byte color2) {
        MainTabNew.setTextColorName(color1).drawString(g, stringDraw,
                xStringDraw + 1, yStringDraw + 1, align, true);
        MainTabNew.setTextColorName(color2).drawString(g, stringDraw,
                xStringDraw, yStringDraw, align, true);
    }

    /**
     * Color 2 gets only a drop shadow. Any other color gets a full outline from eight black copies
     * offset one pixel in every direction, straight and diagonal. The colored face is drawn last
     * so it stays on top.
     */
    public static void FontBorderColor(mGraphics g, String stringDraw,
            int xStringDraw, int yStringDraw, int align, int color) {
        if (color == 2) {
            mFont.tahoma_7b_black.drawString(g, stringDraw, xStringDraw + 1,
                    yStringDraw + 1, align, true);
        } else {
            mFont.tahoma_7b_black.drawString(g, stringDraw, xStringDraw - 1,
                    yStringDraw - 1, align, true);
            mFont.tahoma_7b_black.drawString(g, stringDraw, xStringDraw - 1,
                    yStringDraw + 1, align, true);
            mFont.tahoma_7b_black.drawString(g, stringDraw, xStringDraw + 1,
                    yStringDraw - 1, align, true);
            mFont.tahoma_7b_black.drawString(g, stringDraw, xStringDraw + 1,
                    yStringDraw + 1, align, true);
            mFont.tahoma_7b_black.drawString(g, stringDraw, xStringDraw - 1,
                    yStringDraw, align, true);
            mFont.tahoma_7b_black.drawString(g, stringDraw, xStringDraw + 1,
                    yStringDraw, align, true);
            mFont.tahoma_7b_black.drawString(g, stringDraw, xStringDraw,
                    yStringDraw - 1, align, true);
            mFont.tahoma_7b_black.drawString(g, stringDraw, xStringDraw,
                    yStringDraw + 1, align, true);

        }
        MainTabNew.setTextColorName(color).drawString(g, stringDraw,
                xStringDraw, yStringDraw, align, false);
    }

}
