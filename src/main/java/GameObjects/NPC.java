/*
 * Runs a map NPC: it reserves its tiles on the map, animates a sprite strip, shows chat bubbles,
 * can play a timed death burst before removing itself, and plays a sound now and then. Talking to
 * it either asks the server for its list or opens a local menu. The quest menu built by NhiemVu
 * gives each command a menu ID from 0 to 3 that picks one of the four MainQuest lists, plus that
 * quest's index in the list. commandPointer later uses these two values to act on the chosen
 * quest, so the two methods must keep the same mapping.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mVector;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.MainImage;
import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class NPC extends MainObject {

    public short idImage;
    public short wBlock;
    public short hBlock;
    int nFrame;
    int wAvatar, hAvatar;
    int indexSound = -1, timePlaySound = -1;

    /**
     * The index is the quest's position in the list at the time the menu was built; the bounds
     * checks skip it if the list has shrunk since then. The parent handler is called afterwards
     * for every menu ID.
     */
    public void commandPointer(int menuID, int index) {
        switch (menuID) {
            case 0:
                if (index >= 0 && index < MainQuest.vecQuestList.size()) {
                    ((MainQuest) MainQuest.vecQuestList.elementAt(index)).beginQuest();
                }
                break;
            case 1:
                if (index >= 0 && index < MainQuest.vecQuestFinish.size()) {
                    ((MainQuest) MainQuest.vecQuestFinish.elementAt(index)).beginQuest();
                }
                break;
            case 2:
                if (index >= 0 && index < MainQuest.vecQuestDoing_Main.size()) {
                    ((MainQuest) MainQuest.vecQuestDoing_Main.elementAt(index)).show_Info_Quest_Doing();
                }
                break;
            case 3:
                if (index >= 0 && index < MainQuest.vecQuestDoing_Sub.size()) {
                    ((MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(index)).show_Info_Quest_Doing();
                }
                break;
            case 4:
                GlobalService.gI().getlist_from_npc((byte) ID);
                break;
            case 5:
                NhiemVu();
                break;
        }
        super.commandPointer(menuID, index);
    }

    /**
     * Creates a new instance of NPC
     */
    public NPC(String _nameStr, String _nameGiaotiep, byte UID, byte OID,
            short X, short Y, byte _wBlock, byte _hBlock, byte _nFRame) {
        name = _nameStr;
        nameGiaotiep = _nameGiaotiep;
        ID = UID;
        idImage = OID;
        // The drawing position is moved 12 pixels right, but the blocked area below uses the
        // unshifted X and a Y 24 pixels higher.
        x = X + 12;
        y = Y;
        wBlock = _wBlock;
        hBlock = _hBlock;
        nFrame = _nFRame;

        hp = 100;
        maxHp = 100;
        ysai = 0;
        GameCanvas.loadmap.setBlockNPC(X, Y - 24, _wBlock, _hBlock);
        // This must run after ID is set, because the sound is chosen by ID.
        setPlaySound();
    }

    public void paint(mGraphics g) {
        if (idImage != -1) {
            MainImage i = ObjectData.getImagePartNPC(idImage);
            if (i.img != null) {
                if (wOne == 0) {
                    hOne = mImage.getImageHeight(i.img.image) / nFrame;
                    wOne = mImage.getImageWidth(i.img.image);
                }
                // Each strip frame is held for 7 game ticks: with nFrame 4 and tick 30, 30 / 7 = 4
                // and 4 % 4 = 0 gives row 0.
                g.drawRegion(i.img, 0, GameCanvas.gameTick / 7 % nFrame * hOne,
                        wOne, hOne, 0, x, y, 33, false);
            }
        }

        // The name is hidden only while this NPC is the focused object, unless isLevelPoint forces
        // it to show.
        if (GameScreen_2.ObjFocus == null
                || GameScreen_2.ObjFocus != null && this != GameScreen_2.ObjFocus
                || PaintInfoGameScreen.isLevelPoint)
            paintName(g, 0);

    }

    public void update() {
        // A pending popup is turned into a chat bubble once; the bubble then follows the NPC's
        // head and is dropped when setOff reports true.
        if (strChatPopup != null) {
            addChat(strChatPopup, true);
            strChatPopup = null;
        }
        if (chat != null) {
            chat.updatePos(x, y - hOne - 30);
            if (chat.setOff()) {
                chat = null;
            }
        }
        // The death burst runs for 70 updates of random dust; on the 70th update a final burst of
        // 6 puffs and a kill effect play, and the NPC is marked for removal.
        if (isMonPhoBangDie && timeFreeMove < 70) {
            timeFreeMove++;
            if (CRes.random(3) == 1) {
                if (CRes.random(2) == 1) {
                    LoadMap.timeVibrateScreen = 103;
                }
                int t = CRes.random(1, 3);
                for (int i = 0; i < t; i++) {
                    int x1 = CRes.random_Am_0(25);
                    int y1 = CRes.random_Am_0(30);
                    GameScreen_2.addEffectEndKill(36, x + x1, y + y1 - hOne / 2);
                    if (CRes.random(3) == 1) {
                        GameScreen_2.addEffectEndKill(9, x + x1, y + y1 - hOne / 2);
                    }
                }
            }
            if (timeFreeMove >= 70) {
                for (int i = 0; i < 6; i++) {
                    int x1 = CRes.random_Am_0(25);
                    int y1 = CRes.random_Am_0(30);
                    GameScreen_2.addEffectEndKill(36, x + x1, y + y1 - hOne / 2);
                    if (CRes.random(3) == 1) {
                        GameScreen_2.addEffectEndKill(9, x + x1, y + y1 - hOne / 2);
                    }
                }
                GameScreen_2.addEffectKill(81, x, y - 20, 200, (short) 0, (byte) 0);
                this.isRemove = true;
                isMonPhoBangDie = false;
            }
        }
        // The indexSound check comes first, so an NPC with no sound never reaches the modulo;
        // otherwise the sound plays once every timePlaySound ticks while the NPC is on screen.
        if (indexSound >=0 && GameCanvas.gameTick %timePlaySound==0&& isInScreen(this))

        {

            if (indexSound ==44) {
                // Sound 44 also needs at least 5 players within 120 pixels.
                if (getCountPlayerINearMe() >= 5) {
                    mSound.playSound(indexSound, mSound.volumeSound);
                }
            } else {
                mSound.playSound(indexSound, mSound.volumeSound);
            }
        }
    }

    public void paintAvatarFocus(mGraphics g, int xPaint, int yPaint) {
        MainImage i = ObjectData.getImagePartNPC(idImage);
        if (i.img != null) {
            // The crop is worked out once and limited to 26 by 26, centred across the top of the
            // first frame: with wOne 40 it starts at x 20 - 13 = 7.
            if (wAvatar <= 0) {
                if (wOne < 0) {
                    hOne = mImage.getImageHeight(i.img.image) / nFrame;
                    wOne = mImage.getImageWidth(i.img.image);
                }
                wAvatar = wOne;
                hAvatar = hOne;
                if (wAvatar > 26) {
                    wAvatar = 26;
                }
                if (hAvatar > 26) {
                    hAvatar = 26;
                }
            }
            g.drawRegion(i.img, wOne / 2 - wAvatar / 2, 0, wAvatar, hAvatar,
                    0,
                    xPaint, yPaint, 3, false);
        }
    }

    public void paintBigAvatar(mGraphics g, int xPaint, int yPaint) {
        MainImage i = ObjectData.getImagePartNPC((short) IdBigAvatar);
        if (i.img != null) {
            g.drawImage(i.img, xPaint, yPaint, 40, false);
        }
    }

    public boolean isNPC() {
        return true;
    }

    public void GiaoTiep() {
        resetDirection(GameScreen_2.player, this);
        // An isPerson value of 0 sends the talk to the server. Otherwise a local menu is built,
        // using command 4 for the server list only when nameGiaotiep is not empty and command 5
        // for quests only when checkNV finds a match.
        if (isPerson == 0) {
            GlobalService.gI().getlist_from_npc((byte) ID);
        } else {
            mVector menu = new mVector("NPC menu");
            if (nameGiaotiep.length() > 0) {
                menu.addElement(new iCommand(nameGiaotiep, 4, this));
            }

            if (checkNV()) {
                menu.addElement(new iCommand(T.quest, 5, this));
            }
            GameCanvas.menu2.startAt_NPC(menu, infoObject, ID, (byte) 2,
                    false, 0);

            mSound.playSound(39, mSound.volumeSound);
        }
    }

    /**
     * The matching rules are the same as in NhiemVu: available quests match the giving NPC, while
     * finishable and ongoing main or side quests match the receiving NPC.
     */
    public boolean checkNV() {
        for (int i = 0; i < MainQuest.vecQuestList.size(); i++) {
            if (((MainQuest) MainQuest.vecQuestList.elementAt(i)).idNPC_From == this.ID) {
                return true;
            }
        }
        for (int i = 0; i < MainQuest.vecQuestFinish.size(); i++) {
            if (((MainQuest) MainQuest.vecQuestFinish.elementAt(i)).idNPC_To == this.ID) {
                return true;
            }
        }
        for (int i = 0; i < MainQuest.vecQuestDoing_Main.size(); i++) {
            if (((MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i)).idNPC_To == this.ID) {
                return true;
            }
        }
        for (int i = 0; i < MainQuest.vecQuestDoing_Sub.size(); i++) {
            if (((MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i)).idNPC_To == this.ID) {
                return true;
            }
        }

        return false;
    }

    public void NhiemVu() {
        mVector menu = new mVector("NPC menu2");
        for (int i = 0; i < MainQuest.vecQuestList.size(); i++) {
            MainQuest obj = (MainQuest) MainQuest.vecQuestList.elementAt(i);
            if (obj.idNPC_From == this.ID) {
                iCommand cmd;
                cmd = new iCommand(obj.name, 0,
                        i, this);
                // The caption icon marks the quest state: 1 for available, 3 for finishable and 2
                // for ongoing.
                cmd.setFraCaption(AvMain.fraQuest, 1,
                         1);
                menu.addElement(cmd);

            }
        }

        for (int i = 0; i < MainQuest.vecQuestFinish.size(); i++) {
            MainQuest obj = (MainQuest) MainQuest.vecQuestFinish.elementAt(i);
            if (obj.idNPC_To == this.ID) {
                iCommand cmd;
                cmd = new iCommand(obj.name, 1,
                        i, this);
                cmd.setFraCaption(AvMain.fraQuest, 1,
                         3);
                menu.addElement(cmd);
            }
        }

        for (int i = 0; i < MainQuest.vecQuestDoing_Main.size(); i++) {
            MainQuest obj = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i);

            if (obj.idNPC_To == this.ID) {
                iCommand cmd;
                cmd = new iCommand(obj.name, 2,
                        i, this);
                cmd.setFraCaption(AvMain.fraQuest, 1,
                         2);
                menu.addElement(cmd);
            }

        }
        for (int i = 0; i < MainQuest.vecQuestDoing_Sub.size(); i++) {
            MainQuest obj = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i);
            if (obj.idNPC_To == this.ID) {
                iCommand cmd;
                cmd = new iCommand(obj.name, 3,
                        i, this);
                cmd.setFraCaption(AvMain.fraQuest, 1,
                         2);
                menu.addElement(cmd);
            }

        }
        // Either way the keys are cleared and the open menu is closed; the quest menu opens only
        // when at least one quest matched.
        if (menu.size() == 0) {
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
            GameCanvas.menu2.doCloseMenu();
        } else {
            GameCanvas.menu2.doCloseMenu();
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
            GameCanvas.menu2.startAt(menu, 2, T.quest, false, null);
        }
    }

    public void setPlaySound() {
        // IDs -3, -20 and -36 use sound 44, and IDs -5 and -21 use sound 43, each every 150 ticks;
        // any other ID keeps indexSound -1 and has no sound.
        switch (ID) {
            case -3:
            case -20:
            case -36:
                indexSound = 44;
                timePlaySound = 150;
                break;
            case -5:
            case -21:
                indexSound = 43;
                timePlaySound = 150;
                break;
        }

    }

    public int getCountPlayerINearMe() {
        int count = 0;
        for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
            MainObject obj = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
            // Only objects with typeObject 0 in the player list are counted.
            if (obj.typeObject == 0) {
                if (MainObject.getDistance(this.x, this.y, obj.x, obj.y) <= 120) {
                    count++;
                }
            }
        }
        return count;
    }

}
