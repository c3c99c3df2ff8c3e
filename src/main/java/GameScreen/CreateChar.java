/*
 * Runs the character-creation screen: four preview characters, one per class, sit side by side in
 * the shared static VecDefaultChar, and a sub-camera scrolls a clipped viewport to the one at
 * indexChar. Arrow keys or, on touch devices, the four buttons in vecCmd move between the class,
 * hair, eye and head rows (selectClass) and change the shown preview through editChar, while
 * update and paint animate it. commandTab sends the chosen class, name, hair, EyeMain and head to
 * the server through GlobalService, or leaves the screen. init must run before painting, because
 * paint, update and the touch buttons all index VecDefaultChar by indexChar.
 */
package GameScreen;

import CLib.Session_ME;
import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainObject;
import GameObjects.Other_Players;
import GameObjects.Player;

import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.AvMain;
import Model.CRes;
import Model.T;

import netcommand.global.GlobalService;

public class CreateChar extends MainScreen
{

    /**
     * Panel size: 180x160, or 200x182 on touch. One character slot is wRectChar / 4 wide.
     */
    int wRectChar;
    int hRectChar;
    TField tfNameChar;
    public static mVector VecDefaultChar = new mVector("CreateChar VecDefaultchar");
    public static final int SELECT_CLASS = 0;
    int frame;
    /**
     * Frame counter that drives the selected preview's demo cycle in update. Zeroing it restarts
     * the cycle.
     */
    int timeChangeClass;
    int fFocus;
    /**
     * Focused row: 0 class, 1 hair, 2 eye, 3 head. It is also passed to editChar to pick which
     * value to change.
     */
    int selectClass;
    int indexChar;
    byte mselect[];
    byte mCreateChar[][] = mSystem.new_M_Byte(4, 3);
    byte mEye[][] = {
        {
            8, 9
        }, {
            10, 11
        }
    };
    byte mHair[][] = {
        {
            0, 1
        }, {
            2, 3
        }
    };
    int numHair;
    int numEye;
    byte index;
    mVector vecCmd;
    iCommand cmdclass;
    iCommand cmdtoc;
    iCommand cmdmat;
    iCommand cmddau;
    iCommand cmdBack;
    int direction;

    /**
     * Restarts background music (track 0 when LoginScreen.MusicRandom is 0, otherwise track 1) and
     * stores index, which commandTab passes as the last argument of create_char.
     */
    public void Show(byte index)
    {
        mSound.stopSoundAll();
        if(LoginScreen.MusicRandom == 0)
            mSound.playMus(0, mSound.volumeMusic, true);
        else
            mSound.playMus(1, mSound.volumeMusic, true);
        this.index = index;
        super.Show();
    }

    /**
     * The panel size is fixed before init, because init derives preview positions, button
     * positions and the camera range from it.
     */
    public CreateChar()
    {
        wRectChar = 180;
        hRectChar = 160;
        selectClass = 0;
        indexChar = 0;
        numHair = 2;
        numEye = 2;
        index = 0;
        vecCmd = new mVector("CreateChar veccmd");
        if(GameCanvas.isTouch)
        {
            hRectChar = 182;
            wRectChar = 200;
        }
        init();
    }

    public void init()
    {
        // VecDefaultChar is static, so clearing it keeps a new screen from appending a second set
        // of four previews.
        VecDefaultChar.removeAllElements();
        center = new iCommand(T.create, 0);
        cmdBack = new iCommand(T.back, 1);
        if(GameCanvas.isTouch)
        {
            // Create and Back sit wW either side of the screen centre, with wW at least a quarter
            // of the panel width. For example, a 200 px panel gives wW of at least 50.
            int wW = iCommand.wButtonCmd / 2;
            if(wW < wRectChar / 4)
                wW = wRectChar / 4;
            center.setPos(GameCanvas.hw - wW, (GameCanvas.hh + hRectChar / 2) + 4, null, center.caption);
            cmdBack.setPos(GameCanvas.hw + wW, (GameCanvas.hh + hRectChar / 2) + 4, null, cmdBack.caption);
        }
        left = cmdBack;
        // Class i starts with hair i and eye 8 + i, so each preview starts inside the hair and eye
        // pair that editChar cycles within.
        for(int i = 0; i < 4; i++)
        {
            MainObject obj = new Other_Players(i, (byte)0, "", 0, 0);
            obj.clazz = (byte)i;
            obj.leg = i;
            obj.body = i;
            obj.hat = -1;
            obj.head = 0;
            obj.hair = i;
            obj.eye = 8 + i;
            obj.EyeMain = obj.eye;
            obj.Direction = 0;
            obj.wing = -1;
            // Slots are a quarter panel apart. With wRectChar 180, x is 36, 81, 126 and 171, which
            // matches the camera target indexChar * 45.
            obj.x = wRectChar / 5 + i * wRectChar / 4;
            obj.y = hRectChar / 5 * 2;
            obj.weaponType = 0;
            VecDefaultChar.addElement(obj);
        }

        mselect = new byte[4];
        indexChar = CRes.random(4);
        selectClass = 0;
        MainScreen.cameraSub.setAll(VecDefaultChar.size() * wRectChar / 4, 0, indexChar * wRectChar / 4, 0);
        tfNameChar = new TField(GameCanvas.hw - wRectChar / 2 + wRectChar / 5 - 25, (GameCanvas.hh - hRectChar / 2) + hRectChar / 2 + 10, 60);
        // Without touch, the name field takes keyboard focus. With touch, one button per row is
        // built, captioned with the current class, hair, eye and head.
        if(!GameCanvas.isTouch)
            tfNameChar.setFocus(true);
        else
        {
            cmdclass = new iCommand(T.mClass[indexChar], 0, this);
            vecCmd.addElement(cmdclass);
            MainObject pl = (Other_Players)VecDefaultChar.elementAt(indexChar);
            // Hair captions have one row per pair of classes (indexChar / 2) and are indexed by
            // the hair's position within its pair.
            cmdtoc = new iCommand(T.mCreateChar_HAIR[indexChar / 2][pl.hair % numHair], 1, this);
            vecCmd.addElement(cmdtoc);
            // When eye is below 8, EyeMain is used instead, so the caption index evt - 8 is never
            // negative.
            int evt = pl.eye;
            if(evt < 8)
                evt = pl.EyeMain;
            cmdmat = new iCommand(T.mCreateChar_EYE_FACE[0][evt - 8], 2, this);
            vecCmd.addElement(cmdmat);
            cmddau = new iCommand(T.mCreateChar_EYE_FACE[1][pl.head], 3, this);
            vecCmd.addElement(cmddau);
            int xC = GameCanvas.hw - wRectChar / 2;
            int yC = (GameCanvas.hh - hRectChar / 2) - GameCanvas.hCommand / 2;
            for(int i = 0; i < vecCmd.size(); i++)
            {
                iCommand cmd = (iCommand)vecCmd.elementAt(i);
                cmd.setPos(xC + wRectChar / 3 * 2, yC + hRectChar / 5 * (i + 1) + 5, PaintInfoGameScreen.fraButton2, cmd.caption);
            }

        }
    }

    /**
     * Touch buttons: button 0 steps to the next class and refreshes all four captions from that
     * preview. Buttons 1 to 3 select their row and step its value forward with editChar(1).
     */
    public void commandPointer(int index, int subIndex)
    {
        switch(index)
        {
        case 0:
            selectClass = 0;
            indexChar++;
            timeChangeClass = 0;
            // Stepping past the last class puts the camera one slot left of slot 0, where paint
            // draws a copy of the last class. The scroll into class 0 therefore continues the row.
            if(indexChar == 4)
                MainScreen.cameraSub.xCam = -(wRectChar / 4);
            indexChar = resetSelect(indexChar, T.mClass.length - 1, true);
            MainScreen.cameraSub.xTo = indexChar * wRectChar / 4;
            cmdclass.caption = T.mClass[indexChar];
            MainObject pl = (Other_Players)VecDefaultChar.elementAt(indexChar);
            cmdtoc.caption = T.mCreateChar_HAIR[indexChar / 2][pl.hair % numHair];
            int evt = pl.eye;
            if(evt < 8)
                evt = pl.EyeMain;
            cmdmat.caption = T.mCreateChar_EYE_FACE[0][evt - 8];
            cmddau.caption = T.mCreateChar_EYE_FACE[1][pl.head];
            break;

        case 1:
        case 2:
        case 3:
            selectClass = index;
            editChar(1);
            break;
        }
    }

    /**
     * Index 0 submits the character and index 1 goes back. super.commandTab runs after either.
     */
    public void commandTab(int index, int subIndex)
    {
        switch(index)
        {
        case 0:
            String name = tfNameChar.getText();
            // Names shorter than six characters are refused with a dialog and nothing is sent.
            if(name.length() < 6)
                GameCanvas.start_Ok_Dialog(T.nameMin6char);
            else
            {
                MainObject pl = (Other_Players)VecDefaultChar.elementAt(indexChar);
                GlobalService.gI().create_char(pl.clazz, name, (byte)pl.hair, (byte)pl.EyeMain, (byte)pl.head, this.index);
                GameCanvas.start_Wait_Dialog(T.pleaseWait, null);
            }
            break;

        case 1:
            // With an empty character list, Back closes the session, shows login and replaces the
            // shared player with a blank one. Otherwise it returns to the character select screen.
            if(SelectCharScreen.VecSelectChar.size() == 0)
            {
                GameCanvas.login.Show();
                Session_ME.gI().close();
                GameScreen_2.player = new Player(0, (byte)0, "unname", 0, 0);
            } else
            {
                GameCanvas.selectChar.Show();
            }
            break;
        }
        super.commandTab(index, subIndex);
    }

    public void paint(mGraphics g)
    {
        BackGround.paint(g);
        BackGround.paintLight(g);
        AvMain.paintTabNew(g, GameCanvas.hw - wRectChar / 2, (GameCanvas.hh - hRectChar / 2) - GameCanvas.hCommand / 2, wRectChar, hRectChar, true, (byte)0);
        // Everything up to the text field is drawn relative to the panel's top-left corner after
        // this translate.
        g.translate(GameCanvas.hw - wRectChar / 2, (GameCanvas.hh - hRectChar / 2) - GameCanvas.hCommand / 2);
        MainObject pl = (Other_Players)VecDefaultChar.elementAt(indexChar);
        for(int i = 0; i < T.textCreateChar.length; i++)
            mFont.tahoma_7b_black.drawString(g, T.textCreateChar[i], wRectChar / 3 * 2, (hRectChar / 5) * i + hRectChar / 10, 2, false);

        if(!GameCanvas.isTouch)
        {
            AvMain.FontBorderColor(g, T.mClass[indexChar], (wRectChar / 3) * 2, hRectChar / 5, 2, 2);
            AvMain.FontBorderColor(g, T.mCreateChar_HAIR[indexChar / 2][pl.hair % numHair], (wRectChar / 3) * 2, (hRectChar / 5) * 2, 2, 2);
            int ev = pl.eye;
            if(ev < 8)
                ev = pl.EyeMain;
            AvMain.FontBorderColor(g, T.mCreateChar_EYE_FACE[0][ev - 8], (wRectChar / 3) * 2, (hRectChar / 5) * 3, 2, 2);
            AvMain.FontBorderColor(g, T.mCreateChar_EYE_FACE[1][pl.head], (wRectChar / 3) * 2, (hRectChar / 5) * 4, 2, 2);
        }
        if(!GameCanvas.isTouch)
        {
            // Two arrows flank the value of row selectClass and move outward by (fFocus / 2) % 4
            // pixels, so they bob over an eight-frame cycle.
            g.drawRegion(MainObject.focus, 0, 0, 11, 9, 5, ((wRectChar / 3) * 2 - 35) - (fFocus / 2) % 4, (hRectChar / 5) * (selectClass + 1) + 4, 3, false);
            g.drawRegion(MainObject.focus, 0, 0, 11, 9, 6, (wRectChar / 3) * 2 + 35 + (fFocus / 2) % 4, (hRectChar / 5) * (selectClass + 1) + 4, 3, false);
        }
        mFont.tahoma_7_black.drawString(g, T.namePlayer, wRectChar / 5 + 4, hRectChar / 2 + 5, 2, false);
        // Clips to the preview viewport on the left of the panel. The Android calls repeat the
        // translation and clip on that canvas before the shift by -xCam.
        g.setClip(8, 2, (wRectChar / 5) * 2 - 12, hRectChar - 4);
        mGraphics.resetTransAndroid(g);
        g.saveCanvas();
        g.translateAndroid(GameCanvas.hw - wRectChar / 2, (GameCanvas.hh - hRectChar / 2) - GameCanvas.hCommand / 2);
        g.ClipRec(8, 2, (wRectChar / 5) * 2 - 12, hRectChar - 4);
        g.translate(-MainScreen.cameraSub.xCam, 0);
        for(int i = 0; i < VecDefaultChar.size(); i++)
        {
            MainObject dp = (Other_Players)VecDefaultChar.elementAt(i);
            // Class 0 is also drawn one slot past the end, and the last class one slot before the
            // start (e.g. at 216 and -144 with 180 px). The wrap positions set for the camera then
            // show a continuous row.
            if(i == 0)
                dp.paintShowPlayer(g, dp.x + (wRectChar / 4) * VecDefaultChar.size(), dp.y, dp.Direction);
            if(i == VecDefaultChar.size() - 1)
                dp.paintShowPlayer(g, dp.x - (wRectChar / 4) * VecDefaultChar.size(), dp.y, dp.Direction);
            dp.paintPlayer(g, -1);
            // Animation frames advance here, once per paint, for every preview. Action 2 updates
            // the effect, action 1 loops through A_Move, and any other action uses
            // updateActionPerson.
            if(dp.Action == 2)
                dp.PlashNow.update(dp);
            else
            if(dp.Action == 1)
            {
                dp.f++;
                if(dp.f > dp.A_Move.length - 1)
                    dp.f = 0;
                dp.frame = dp.A_Move[dp.f];
            } else
            {
                dp.updateActionPerson();
            }
            dp.updateEye();
        }

        // Undoes the Android transform and the panel translation, so buttons, the field and the
        // overlays draw in screen coordinates.
        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        GameCanvas.resetTrans(g);
        for(int i = 0; i < vecCmd.size(); i++)
        {
            iCommand cmd = (iCommand)vecCmd.elementAt(i);
            cmd.paint(g, cmd.xCmd, cmd.yCmd);
        }

        tfNameChar.paint(g);
        g.endClip();
        if(PaintInfoGameScreen.paint18plush == 0)
        {
            if(!mSystem.isIphone)
                g.drawImage(AvMain.img18Plus, 0, 0, 0, false);
        } else
        if(PaintInfoGameScreen.paint18plush == 1)
            PaintInfoGameScreen.paintinfo18plush(g);
        if(LoginScreen.isPaintHotLine)
        {
            mFont.tahoma_7_yellow.drawString(g, T.HotLine, GameCanvas.w, 0, 1, false);
            g.setColor(0xfbfd3a);
            g.fillRect((GameCanvas.w - LoginScreen.wLine) + (mSystem.isIphone ? 14 : 0), 10, LoginScreen.wLine, 1, false);
        }
        super.paint(g);
    }

    public void update()
    {
        // Grows the shared hShowServer by 4 per frame up to 20. For example, 18 becomes 22 and is
        // clamped to 20.
        if(LoginScreen.hShowServer < 20)
        {
            LoginScreen.hShowServer += 4;
            if(LoginScreen.hShowServer > 20)
                LoginScreen.hShowServer = 20;
        }
        // Demo cycle of the selected preview: at 0 Direction is set to 0, at 10 and 30 it attacks
        // with its class effect, and at 50 it switches to action 1. After 80 the counter goes back
        // to 1 with action 0 and Direction turns by one of four, so the cycle repeats every 80
        // updates.
        if(timeChangeClass == 0)
            ((Other_Players)VecDefaultChar.elementAt(indexChar)).Direction = 0;
        else
        if(timeChangeClass == 30 || timeChangeClass == 10)
        {
            MainObject dp = (Other_Players)VecDefaultChar.elementAt(indexChar);
            dp.Action = 2;
            dp.f = 0;
            dp.beginFire();
            dp.PlashNow.setPlash(dp.clazz);
        } else
        if(timeChangeClass == 50)
        {
            MainObject dp = (Other_Players)VecDefaultChar.elementAt(indexChar);
            dp.Action = 1;
            dp.f = 0;
        } else
        if(timeChangeClass > 80)
        {
            MainObject dp = (Other_Players)VecDefaultChar.elementAt(indexChar);
            timeChangeClass = 1;
            dp.Action = 0;
            dp.f = 0;
            dp.Direction++;
            dp.Direction %= 4;
        }
        timeChangeClass++;
        tfNameChar.update();
        fFocus++;

        // Called twice, so whatever step UpdateCameraCreate takes toward xTo happens twice per
        // update.
        MainScreen.cameraSub.UpdateCameraCreate();
        MainScreen.cameraSub.UpdateCameraCreate();
        BackGround.updateSky();
    }

    public void updatekey()
    {
        // Keys 4 and 6 change the class on row 0, or step the focused value on other rows. After
        // either key, the caret is placed at the name length + 1.
        if(GameCanvas.keyMyHold[4])
        {
            if(selectClass == 0)
            {
                indexChar--;
                timeChangeClass = 0;
            } else
            {
                editChar(-1);
            }
            GameCanvas.clearKeyHold(4);
            tfNameChar.caretPos = tfNameChar.getText().length() + 1;
        } else
        if(GameCanvas.keyMyHold[6])
        {
            if(selectClass == 0)
            {
                indexChar++;
                timeChangeClass = 0;
            } else
            {
                editChar(1);
            }
            GameCanvas.clearKeyHold(6);
            tfNameChar.caretPos = tfNameChar.getText().length() + 1;
        } else
        if(GameCanvas.keyMyHold[2])
        {
            selectClass--;
            GameCanvas.clearKeyHold(2);
        } else
        if(GameCanvas.keyMyHold[8])
        {
            selectClass++;
            GameCanvas.clearKeyHold(8);
        }
        // The row is bounded by resetSelect to the number of labels in T.textCreateChar.
        selectClass = resetSelect(selectClass, T.textCreateChar.length - 1, true);

        // wrap the camera when scrolling past either end of the class list
        if(indexChar == 4)
            MainScreen.cameraSub.xCam = -(wRectChar / 4);
        else
        if(indexChar == -1)
            MainScreen.cameraSub.xCam = 4 * wRectChar / 4;
        indexChar = resetSelect(indexChar, T.mClass.length - 1, true);
        // The camera then travels from any wrap position set above to the slot of the resulting
        // class.
        MainScreen.cameraSub.xTo = indexChar * wRectChar / 4;
        // The right soft key clears the name only while the field has focus.
        if(tfNameChar.isFocused())
            right = tfNameChar.setCmdClear();
        else
            right = null;
        if(GameCanvas.keyMyPressed[3])
            direction = ++direction % 4;
        super.updatekey();
    }
    
    /**
     * Steps the value of row selectClass on the current preview by forceNext (+1 or -1 from the
     * callers). Row 0 and other rows change nothing. On touch, the row's caption is refreshed
     * after each change.
     */
    public void editChar(int forceNext){
        Other_Players dp = (Other_Players)VecDefaultChar.elementAt(indexChar);
        switch(selectClass)
        {
            default:
                break;

            case 1:
                dp.hair += forceNext;
                // Each pair of classes owns a pair of hair values. The base is indexChar / numHair
                // * numHair, and the offset within the pair is bounded by resetSelect to numHair -
                // 1. For indexChar 3 the base is 2, so hair moves within 2 and 3.
                dp.hair = indexChar / numHair * numHair + resetSelect(dp.hair - (indexChar / numHair) * numHair, numHair - 1, true);
                if(GameCanvas.isTouch)
                    cmdtoc.caption = T.mCreateChar_HAIR[indexChar / 2][dp.hair % numHair];
                break;

            case 2:
                dp.eye += forceNext;
                // Eyes follow the same pairing shifted by 8. For indexChar 1 the base is 8, giving
                // 8 and 9. EyeMain is set too, because the captions and create_char read it.
                dp.eye = 8 + indexChar / numEye * numEye + resetSelect((dp.eye - 8) - (indexChar / numEye) * numEye, numEye - 1, true);
                dp.EyeMain = dp.eye;
                if(GameCanvas.isTouch)
                {
                    int evt = dp.eye;
                    if(evt < 8)
                        evt = dp.EyeMain;
                    cmdmat.caption = T.mCreateChar_EYE_FACE[0][evt - 8];
                }
                break;

            case 3:
                dp.head += forceNext;
                // The head choice does not depend on class and is bounded by the number of head
                // captions.
                dp.head = resetSelect(dp.head, T.mCreateChar_EYE_FACE[1].length - 1, true);
                if(GameCanvas.isTouch)
                    cmddau.caption = T.mCreateChar_EYE_FACE[1][dp.head];
                break;
        }

    }
    public void keyPress(int keyCode)
    {
        // Typing reaches the name field only while it has focus. super.keyPress still sees every
        // key.
        if(tfNameChar.isFocused())
            tfNameChar.keyPressed(keyCode);
        super.keyPress(keyCode);
    }

    public void updatePointer()
    {
        // Touch input goes to the name field first, then to each row button, then to the base
        // screen.
        tfNameChar.updatePoiter();
        for(int i = 0; i < vecCmd.size(); i++)
        {
            iCommand cmd = (iCommand)vecCmd.elementAt(i);
            cmd.updatePointer();
        }

        super.updatePointer();
    }

    public void keyBack()
    {
        // The hardware back key performs the same command as the Back soft key.
        cmdBack.perform();
    }
}
