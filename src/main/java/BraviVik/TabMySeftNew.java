package BraviVik;

import Main.GameCanvas;

/**
 * The equipment tab of the character panel (minimal for now). maxSize is the number of
 * equipment slots, delta the horizontal shift of the character drawn in the tab.
 */
public class TabMySeftNew extends MainTabNew {
    public static int maxSize = 12;
    public static int delta;

    public TabMySeftNew(String nameTab) {
        this.nameTab = nameTab;
        typeTab = 1;
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
    }
}
