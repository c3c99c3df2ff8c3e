package BraviVik;

import CLib.mVector;

import Main.GameCanvas;

import Model.T;

/**
 * The settings / functions tab of the character panel (minimal for now). Its shared commands
 * are also fired from the quick menu.
 */
public class TabConfig extends MainTabNew {
    public static iCommand cmdEvent, cmdKeypad, cmdShowClan, cmdXuongNgua;
    mVector vecCmd;

    public TabConfig(String nameTab, mVector vecCmd, byte typeTab) {
        this.nameTab = nameTab;
        this.vecCmd = vecCmd;
        this.typeTab = typeTab;
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        cmdEvent = new iCommand(T.mevent, 0, this);
        cmdKeypad = new iCommand(T.touch + "/" + T.keypad, 1, this);
        cmdShowClan = new iCommand(T.clan, 2, this);
        cmdXuongNgua = new iCommand(T.textXuongNgua, 3, this);
    }

    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case 0:
                GameCanvas.mevent.init();
                GameCanvas.mevent.Show(GameCanvas.currentScreen);
                break;
        }
    }
}
