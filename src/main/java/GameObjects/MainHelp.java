/*
 * Runs a scripted in-game tutorial whose position is a chapter number (Step) and a line within it
 * (Next); Step -1 turns the tutorial off. Input reaches it through commandPointer, which advances
 * Next or ends the tutorial; setNext then saves checkpoints, applies build-specific skips and
 * touch-screen overrides, and hands off to one StepN method per chapter. Each line either opens a
 * MsgDialog that carries cmdNext, or fills Point p and strpopup for the paint methods to draw as a
 * map marker or a text popup with an arrow. updateHelp drives the timed and position-based
 * transitions in chapters 0, 2 and 5. Progress is stored as two signed bytes in RMS record 1 and
 * read back by LoadStep.
 */
package GameObjects;

import Build_Indo.IndoServer;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import BraviVik.MainTabNew;
import BraviVik.MsgDialog;
import BraviVik.PopupChat;
import BraviVik.TabMySeftNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.Point;
import Model.T;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Huong dan choi theo tung Step/Next; Step = -1 la khong hien thi huong dan.
 */
public class MainHelp extends AvMain {
    /**
     * Current chapter, 0 to 9, chosen in the switches of setNext, isSave, updateHelp and the paint
     * methods. -1 means the tutorial is off: updateHelp skips all of its work, and setNext finds
     * no case to run.
     */
    public int Step = -1;
    /**
     * Line within the current chapter, used as the column index into mHelp[Step]. Only chapter 0
     * uses negative values (-5 to -1), for its opening sequence; Step0 handles those cases without
     * indexing the text table.
     */
    public int Next = -5;
    /**
     * Selects which tab itemTabHelp draws the popup for. -1 allows any tab id, and any other value
     * matches only the tab passed with that id. setNext resets it to -2 before each line, and only
     * the lines that need a tab popup set it again.
     */
    public int idTabHelp = -2;
    public  int tickBegin = 0;
    /**
     * Countdown handled in updateHelp; only positive values are counted down. Setting it to -1
     * (done while chapter 0 walks the player) stops the countdown from ever triggering a
     * redisplay.
     */
    public int timeReset = 0;
    
    /**
     * Command with action 0; commandPointer answers it by moving to the next line. setDiaHelp
     * attaches it to every tutorial dialog. setNext and setCaptionCmd reset its caption to T.next.
     */
    iCommand cmdNext = new iCommand(T.next,0, this);
    /**
     * The "yes" choice of the opening prompt. It also uses action 0, so accepting just moves Next
     * from -1 to 0 and shows the first text line of chapter 0.
     */
    iCommand cmdyes = new iCommand(T.yes,0, this);
    
    public static final byte FRIST = 0;
    public static final byte LAST = 1;
    
    /**
     * Values of p.frame, read by paintHelpLast: POINT_FRAME draws the animated FrameImage fra at
     * p, and POPUP_HAND draws the text box. The step code writes the literal 1, which equals
     * POPUP_HAND.
     */
    public static final byte POINT_FRAME = 0;
    public static final byte POPUP_HAND = 1;
    public static final byte POS_NULL = -1;
    
    /**
     * Arrow positions passed to paintPopup as pos (stored in p.fRe). They say where imgSelect is
     * drawn relative to the text box: beside it, below it, or above it.
     */
    public static final byte POS_LEFT = 0;
    public static final byte POS_RIGHT = 1;
    public static final byte POS_CENTER = 2;
    public static final byte POS_TOP_LEFT = 3;
    public static final byte POS_TOP_RIGHT = 4;
    public static final byte POS_TOP_CENTER = 5;
    public static final byte POS_TOP_NULL = 6;
    public static final byte POS_LEFT_CENTER = 7;
    public static final byte POS_RIGHT_CENTER = 8;
    
     /**
      * Target of the current line, or null when there is nothing to draw. For a map marker (dis 0,
      * frame POINT_FRAME), x and y are world pixels that updateHelp compares with the player
      * position. For a popup (dis 1, frame 1), (x, y) is the bottom-left corner of the text area,
      * w is 80, h is the wrapped line count times GameCanvas.hText, and fRe is the arrow position.
      */
     public Point p;
     public FrameImage fra;

     
     /**
      * Text of the current popup, already split into lines that fit p.w. p.h is derived from its
      * length, so the two must always be set together, or the box height and the drawn text will
      * not match.
      */
     String[] strpopup;
     

    /**
     * Reassigns both captions from T, so the two commands show the current values of T.next and
     * T.yes without being rebuilt.
     */
    public void setCaptionCmd() {
        cmdNext.caption = T.next;
        cmdyes.caption = T.yes;
    }
     /**
      * Action 0 (cmdNext or cmdyes) advances one line and redisplays. Action 1 (the "no" entry
      * built in Step0 line -1) closes the dialog, clears p and sets Step -1 before calling
      * setNext. With Step -1, setNext only refreshes the caption and idTabHelp, because no chapter
      * case matches. SaveStep then writes -1 and 0, so LoadStep restores the tutorial as off.
      */
     public void commandPointer(int idIcon, int index) {
        switch (idIcon) {
            case 0:// next help
                Next++;
                setNext();
                break;
            case 1:
                GameCanvas.end_Dialog_Help();
                p = null;
                Step = -1;
                Next = 0;
                setNext();
                 SaveStep();
                break;
        }
    }

    /**
     * Acts only when there is no stored record (d null): the tutorial restarts at chapter 0, line
     * -5. When data is present, nothing changes here, and the state is left for LoadStep.
     */
    public void loadBeginGame(byte[] d) {
        if (d == null) {
            Step = 0;
            Next = -5;
        }
    }

    /**
     * Restores the two bytes written by SaveStep, in the same order. p is cleared first so a
     * marker or popup from earlier state is not drawn over the restored line. A null array means
     * no save, so the tutorial starts fresh. A read failure, such as an array shorter than two
     * bytes (readByte throws EOFException), leaves the tutorial off.
     */
    public void LoadStep(byte[] d) {
        p = null;

        if (d == null) {
            Step = 0;
            Next = -5;
            return;
        }
        ByteArrayInputStream baInp = new ByteArrayInputStream(d);
        DataInputStream dos = new DataInputStream(baInp);
        try {
            // readByte is signed, so a saved Step of -1 or Next of -5 comes back with the same
            // negative value.
            Step = dos.readByte();
            Next = dos.readByte();
        } catch (Exception e) {
            Step = -1;
            Next = 0;
        }

        // The restored line is displayed only when the current screen is not GameCanvas.load.
        // During loading, only the fields are set, and a later setNext call shows the line.
        if (GameCanvas.currentScreen != GameCanvas.load) {
            setNext();
        }
     
    }

    /**
     * Writes Step, then Next, one byte each, to RMS record 1 through CRes.saveRMSName. writeByte
     * keeps the low 8 bits, and every value this class assigns fits in a signed byte. Exceptions
     * are swallowed, so a failed save leaves the in-memory position unchanged and is not reported.
     */
    public void SaveStep() {
        ByteArrayOutputStream baosS = new ByteArrayOutputStream();
        DataOutputStream dosS = new DataOutputStream(baosS);
        try {
            dosS.writeByte(Step);
            dosS.writeByte(Next);
            CRes.saveRMSName((byte) 1, baosS.toByteArray());
            dosS.close();
        } catch (Exception e) {
        }
    }

    /**
     * Same two-byte layout as SaveStep(), but it stores the given values without changing Step or
     * Next. The stored position can therefore differ from the live one until the next save.
     */
    public void SaveStep(byte step, byte next) {
        ByteArrayOutputStream baosS = new ByteArrayOutputStream();
        DataOutputStream dosS = new DataOutputStream(baosS);
        try {
            dosS.writeByte(step);
            dosS.writeByte(next);
            CRes.saveRMSName((byte) 1, baosS.toByteArray());
            dosS.close();
        } catch (Exception e) {
        }
    }

    /**
     * Writes a single byte 0 to RMS record 2, separate from the progress record. Step0 calls it
     * when line -4 starts the scripted walk.
     */
    public void SaveBegin() {
        ByteArrayOutputStream baosS = new ByteArrayOutputStream();
        DataOutputStream dosS = new DataOutputStream(baosS);
        try {
            dosS.writeByte(0);

            CRes.saveRMSName((byte) 2, baosS.toByteArray());
            dosS.close();
        } catch (Exception e) {
        }
    }

    public void NextStep() {
        Step++;
        Next = 0;

    }

    /**
     * Central dispatcher for showing the current line. It runs only on map id 0 and while
     * GameScreen_2.isFinishHelp is false. It saves a checkpoint when isSave says so, remaps some
     * positions for builds that are neither VN nor Indo, lets touch screens handle or re-word some
     * lines, and finally calls the StepN method for the chapter.
     */
    public void setNext() {
        String mHelp[][];
        // Outside map 0, nothing is shown or saved. Step and Next keep their values, so the same
        // line is shown the next time setNext runs on map 0.
        if (GameCanvas.loadmap.idMap != 0) {
            return;
        }
        if (GameScreen_2.isFinishHelp) {
            return;
        }
        cmdNext.caption = T.next;
        
         // Cleared before every line so a tab popup from the previous line stops showing. Lines
         // that need one set idTabHelp again below.
         idTabHelp = -2;
        
         // The checkpoint is saved with Step and Next as they are before the remaps below. A
         // remapped position is saved by the remap's own SaveStep call.
         if (isSave()) {
            SaveStep();
        }
        // For builds that are neither VN nor Indo, some lines are skipped by jumping forward, and
        // each jump is saved at once. For example, Step 2, Next 11 becomes Step 4, Next 9, which
        // skips the rest of chapter 2, all of chapter 3 and the start of chapter 4. No jump lands
        // on a position a later check tests, so at most one jump applies per call.
        if(!GameCanvas.isVNLanguage && !IndoServer.isIndoSv){
            if (Step == 0 && Next == 1) {
            // bo qua vai cau
            Step = 0;
            Next = 2;
            SaveStep();
        }
        if (Step == 1 && Next == 8) {
            // bo vai cau
            Step = 1;
            Next = 9;
            SaveStep();
        }
        if (Step == 2 && Next == 6) {
            // bo qua khong di vao menu doi do
            Step = 2;
            Next = 7;
            SaveStep();
        }
        if (Step == 2&& Next == 11) {
            Step = 4;
            Next = 9;
            SaveStep();
        }        
         if (Step == 7 && Next == 1) {
            // bo qua toa do
            Step = 8;
            Next = 0;
            SaveStep();
        }
          if (Step == 6 && Next == 1) {
            Step = 6;
            Next = 2;
            SaveStep();
        }   
        }
        
        
        

        // Text defaults to T.mHelp. The touch block below switches to T.mHelpPoint for particular
        // lines, so StepN then shows the touch wording at the positions it computes itself.
        mHelp = T.mHelp;
        ///Set Vi tri cua cac Tab menu
        if(GameCanvas.isTouch)
        {
            switch (Step) {
            case 3:
                if (Next == 4) {
                    GameCanvas.end_Dialog_Help();
                    // For builds that are neither VN nor Indo, the slot is the first inventory
                    // item whose ItemCatagory is 3. index is that item's position plus 1, and
                    // stays 3 when no such item exists. Example: a match at position 1 gives index
                    // 2, so x = xTab + 2*wOneItem - 40 + 4*wOne5.
                    if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
                    // lay vi tri cua item tiem nang
                    int index = 3;
                    for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
                        MainItem it = (MainItem) Item.VecInvetoryPlayer.elementAt(i);
                        if (it.ItemCatagory == 3) {
                            index = i+1;
                            break;
                        }
                    }
                    
                    mSystem.println("index "+index);
                    if (Next < T.mHelpPoint[Step].length) {
                        if (T.mHelpPoint[Step][Next].length() > 0) {
                            p = new Point();
                            // Horizontal anchor: the slot's x minus 40, half of the 80-pixel box
                            // width, so the box is centred on that point.
                            p.x =MainTabNew.gI().xTab+MainTabNew.wOneItem *index-40+ MainTabNew.wOne5*4;
                            p.w = 80;
                            strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[Step][Next], p.w);
                            p.h = strpopup.length * GameCanvas.hText;
                            // y is computed after h because it adds p.h. paintPopup draws the box
                            // from Y - hh down to Y, so adding h puts the box top at yTab + h/5 +
                            // 2*wOneItem whatever the line count. Example: 3 lines with hText 12
                            // give h 36, and the box spans base to base + 36.
                            p.y =MainTabNew.gI().yTab + GameCanvas.h/5 +MainTabNew.wOneItem*2+ p.h;
                            // fRe 5 is POS_TOP_CENTER, so the arrow is drawn above the middle of
                            // the box.
                            p.fRe = 5;
                            // dis 1 selects the popup path, and frame 1 (POPUP_HAND) makes
                            // paintHelpLast draw text rather than the FrameImage.
                            p.dis = 1;
                            p.frame = 1;
                        }

                    }
                      // Only tab id 0 draws this popup. The return skips Step3, so the non-touch
                      // placement of this line is not used.
                      idTabHelp = 0;
                    return;
                    }
                    // VN and Indo builds always point at slot 3, the same as the default index
                    // above.
                    if (Next < T.mHelpPoint[3].length) {
                        if (T.mHelpPoint[3][Next].length() > 0) {
                            p = new Point();
                            p.x = MainTabNew.gI().xTab + MainTabNew.wOneItem * 3-40+MainTabNew.wOne5 * 4;
                            p.w = 80;
                            strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[3][Next], p.w);
                            p.h = strpopup.length * GameCanvas.hText;
                            p.y = MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + p.h;
                            p.fRe = 5;
                            p.dis = 1;
                            p.frame = 1;
                        }

                    }
                    idTabHelp = 0;
                    return;
                }
                if (Next == 8) {
                        mHelp = T.mHelpPoint;
                    }
                break;
            case 7:
                if (Next == 6) {
                    mHelp = T.mHelpPoint;
                      }
                if (Next == 9) {
                        mHelp = T.mHelpPoint;
                    }
                break;
            case 8:
                if (Next == 7) {
                    mHelp = T.mHelpPoint;
                }
                
                  
                break;
            case 2://popup Item
                if (Next == 4) {
                    GameCanvas.end_Dialog_Help();
                    if (Next < T.mHelpPoint[Step].length) {
                        if (T.mHelpPoint[Step][Next].length() > 0) {
                            p = new Point();
                            p.x =MainTabNew.gI().xTab+MainTabNew.wOneItem + MainTabNew.wOne5*4;
                            p.w = 80;
                            strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[Step][Next], p.w);
                            p.h = strpopup.length * GameCanvas.hText;
                            p.y =MainTabNew.gI().yTab+ GameCanvas.h/5 +MainTabNew.wOneItem*2+ p.h;
                            p.fRe = 3;
                            p.dis = 1;
                            p.frame = 1;
                        }

                    }
                    idTabHelp = 0;
                    return;
                }
                if (Next == 9) {
                    GameCanvas.end_Dialog_Help();
                    if (Next < T.mHelpPoint[Step].length) {
                        if (T.mHelpPoint[Step][Next].length() > 0) {
                            p = new Point();
                            p.x =  MainTabNew.gI().xTab+MainTabNew.wOneItem+ MainTabNew.wOne5*4;
                            p.w = 80;
                            strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[Step][Next], p.w);
                            p.h = strpopup.length * GameCanvas.hText;
                            p.y =MainTabNew.gI().yTab + GameCanvas.h/5 +MainTabNew.wOneItem*2+ p.h;
                            p.fRe = 3;
                            p.dis = 1;
                            p.frame = 1;
                        }

                    }
                    idTabHelp = 0;
                    return;
                }
                if (Next == 10) {
                    GameCanvas.end_Dialog_Help();
                    if (Next < T.mHelpPoint[Step].length) {
                        if (T.mHelpPoint[Step][Next].length() > 0) {
                            p = new Point();
                            p.x =MainTabNew.gI().xTab+ MainTabNew.wOneItem + MainTabNew.wOne5*4;
                            p.w = 80;
                            strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[Step][Next], p.w);
                            p.h = strpopup.length * GameCanvas.hText;
                            p.y =MainTabNew.gI().yTab + GameCanvas.h/5 +MainTabNew.wOneItem*2+ p.h;
                            p.fRe = 3;
                            p.dis = 1;
                            p.frame = 1;
                        }

                    }
                    idTabHelp = 0;
                    return;
                }
                // For these lines, only the wording changes; Step2 positions the dialog as on
                // other screens.
                if (Next == 2||Next==3||Next==7) {
                    mHelp = T.mHelpPoint;                    
                }
                
                
               
                break;
            case 4:
                if (Next == 9) {
                    GameCanvas.end_Dialog_Help();
                    if (Next < T.mHelpPoint[4].length) {
                        if (T.mHelpPoint[4][Next].length() > 0) {
                            p = new Point();
                            p.x = TabScreenNew.xback;
                            p.y = TabScreenNew.yback-iCommand.hButtonCmd;
                            p.w = 80;
                            strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[4][Next], p.w);
                            p.h = strpopup.length * GameCanvas.hText;
                            p.fRe = 0;
                            p.dis = 1;
                            p.frame = 1;
                        }

                    }
                    idTabHelp = -1;
                    return;
                }
                break;
            case 0:
                if (Next == 2) {
                    GameCanvas.end_Dialog_Help();
                    if (Next < T.mHelpPoint[Step].length) {
                        if (T.mHelpPoint[Step][Next].length() > 0) {
                            MsgDialog md = new MsgDialog();
                            md.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext, PaintInfoGameScreen.xPointMove - 45, PaintInfoGameScreen.yPointMove - PaintInfoGameScreen.wArrowMove - 5, 2, false, 90);
                            GameCanvas.currentDialog = md;
                        }
                    }
                    return;
                }
                if (Next == 3) {
                    mHelp = T.mHelpPoint;
                }
                break;
            case 1:
                if (Next == 0) {
                    GameCanvas.end_Dialog_Help();
                    if (Next < T.mHelpPoint[Step].length) {
                        if (T.mHelpPoint[Step][Next].length() > 0) {
                            MsgDialog md = new MsgDialog();
                            md.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext, PaintInfoGameScreen.xPointKill - 40, PaintInfoGameScreen.yPointKill - 40, 2, false, 80);
                            GameCanvas.currentDialog = md;
                        }
                    }
                    return;
                }
                if (Next == 8) {
                    GameCanvas.end_Dialog_Help();
                    if (Next < T.mHelpPoint[Step].length) {
                        if (T.mHelpPoint[Step][Next].length() > 0) {
                            MsgDialog md = new MsgDialog();
                            md.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext, PaintInfoGameScreen.mPosOther[0][0], PaintInfoGameScreen.mPosOther[0][1] + 22, 3, false, 90);
                            GameCanvas.currentDialog = md;
                        }
                    }
                    return;
                }
                if (Next == 9) {
                    GameCanvas.end_Dialog_Help();
                    if (Next < T.mHelpPoint[Step].length) {
                        if (T.mHelpPoint[Step][Next].length() > 0) {
                            p = new Point();
                            p.x = PaintInfoGameScreen.mPosOther[0][0];
                            p.w = 80;
                            strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[Step][Next], p.w);
                            p.h = strpopup.length * GameCanvas.hText;
                            p.y = PaintInfoGameScreen.mPosOther[0][1] + 22 + p.h;
                            p.fRe = 3;
                            p.dis = 1;
                            p.frame = 1;
                        }
                    }
                    return;
                }
                break;
            case 5:
                if (Next == 1) {
                    GameCanvas.end_Dialog_Help();
                    if (Next < T.mHelpPoint[Step].length) {
                        if (T.mHelpPoint[Step][Next].length() > 0) {
                            MsgDialog md = new MsgDialog();
                            md.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext, GameCanvas.w - 96, GameCanvas.minimap.maxY * MiniMap.wMini + 16, 5, false, 90);
                            GameCanvas.currentDialog = md;
                        }
                    }
                    return;
                }
                if (Next == 2) {
                    GameCanvas.end_Dialog_Help();
                    if (Next < T.mHelpPoint[Step].length) {
                        if (T.mHelpPoint[Step][Next].length() > 0) {
                            MsgDialog md = new MsgDialog();
                            md.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext, GameCanvas.w - 96, GameCanvas.minimap.maxY * MiniMap.wMini + 16, 6, false, 90);
                            GameCanvas.currentDialog = md;
                        }
                    }
                    // Same setPoint call that Step5 makes for this line. It runs after the dialog
                    // so it happens even when the line's text is empty.
                    GameCanvas.minimap.setPoint(51, 2, GameCanvas.loadmap.idMap);
                    return;
                }
                if (Next == 4) {
                    GameCanvas.end_Dialog_Help();
                    if (Next < T.mHelpPoint[Step].length) {
                        if (T.mHelpPoint[Step][Next].length() > 0) {
                            MsgDialog md = new MsgDialog();
                            md.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext, GameCanvas.w - GameCanvas.minimap.maxX * MiniMap.wMini - 96, 45, 4, false, 90);
                            GameCanvas.currentDialog = md;
                        }
                    }
                    return;
                }
                if (Next == 5) {
                    GameCanvas.end_Dialog_Help();
                    if (Next < T.mHelpPoint[Step].length) {
                        if (T.mHelpPoint[Step][Next].length() > 0) {
                            MsgDialog md = new MsgDialog();
                            md.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext, PaintInfoGameScreen.mPosOther[3][0] - 96 + 25, PaintInfoGameScreen.mPosOther[3][1] - 10, 1, false, 90);
                            GameCanvas.currentDialog = md;
                        }
                    }
                    return;
                }
                if (Next == 6) {
                    GameCanvas.end_Dialog_Help();
                    if (Next < T.mHelpPoint[Step].length) {
                        if (T.mHelpPoint[Step][Next].length() > 0) {
                            MsgDialog md = new MsgDialog();
                            md.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext, PaintInfoGameScreen.mPosOther[2][0] - 96 + 25, PaintInfoGameScreen.mPosOther[2][1] - 10, 1, false, 90);
                            GameCanvas.currentDialog = md;
                        }
                    }
                    return;
                }
                if (Next == 7) {
                    GameCanvas.end_Dialog_Help();
                    if (Next < T.mHelpPoint[Step].length) {
                        if (T.mHelpPoint[Step][Next].length() > 0) {
                            MsgDialog md = new MsgDialog();
                            md.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext, PaintInfoGameScreen.mPosOther[1][0], PaintInfoGameScreen.mPosOther[1][1] + 45, 3, false, 90);
                            GameCanvas.currentDialog = md;
                        }
                    }
                    return;
                }
                break;
            case 6:
                if (Next == 2) {
                    GameCanvas.end_Dialog_Help();
                    if (Next < T.mHelpPoint[Step].length) {
                        if (T.mHelpPoint[Step][Next].length() > 0) {
                            p = new Point();
                            p.x = PaintInfoGameScreen.mPosOther[0][0];
                            p.w = 80;
                            strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[Step][Next], p.w);
                            p.h = strpopup.length * GameCanvas.hText;
                            p.y = PaintInfoGameScreen.mPosOther[0][1] + p.h + 22;
                            p.fRe = 3;
                            p.dis = 1;
                            p.frame = 1;
                        }
                    }
                    return;
                }
                break;
            case 9:
                if (Next == 1 || Next == 5) {
                    mHelp = T.mHelpPoint;
                }
                break;

        }    
        }
        // Chapters outside 0 to 9, including -1, match no case, so nothing is shown.
        switch (Step) {
            case 0:
                Step0(mHelp);
                break;
            case 1:
                Step1(mHelp);
                break;
            case 2:
                Step2(mHelp);
                break;
            case 3:
                Step3(mHelp);
                break;
            case 4:
                Step4(mHelp);
                break;
            case 5:
                Step5(mHelp);
                break;
            case 6:
                Step6(mHelp);
                break;
            case 7:
                Step7(mHelp);
                break;
            case 8:
                Step8(mHelp);
                break;
            case 9:
                Step9(mHelp);
                break;

        }
       
    }
    /**
     * Checkpoint table: returns true only for the listed chapter and line pairs, and setNext saves
     * when it does. Example: Step 2, Next 9 returns true, so reaching that line persists it.
     * Chapter 4 has no entry, so its lines are saved only by the remap in setNext.
     */
    public boolean isSave()
    {
        switch (Step) {
            case 0:
                if (Next == 0) {
                    return true;
                }
                break;

            case 1:
                if (Next == 9 || Next == 1) {
                    return true;
                }
                break;
            case 2:
                if (Next == 4 || Next == 9) {
                    return true;
                }
                break;
            case 3:
                if (Next == 4 || Next == 8) {
                    return true;
                }
                break;
            case 5:
                if (Next == 0 || Next==8) {
                    return true;
                }
                break;
            case 6:
                if (Next == 0||Next==2) {
                    return true;
                }
                break;
            case 7:
                if (Next == 6 || Next == 9) {
                    return true;
                }
                break;
            case 8:
                if (Next == 10 || Next == 7) {
                    return true;
                }
                break;
            case 9:
                if (Next == 7 || Next == 1) {
                    return true;
                }
                break;
        }
        return false;
    }
    /**
     * Equality test on both fields. Returns true only when the tutorial is exactly at the given
     * chapter and line.
     */
    public boolean setStep_Next(int Step1, int Next1) {
        if (Step == Step1 && Next == Next1) {
            return true;
        }
        return false;
    }
    /**
     * Each call advances the counters by one, so the timings below are counted in calls, not in
     * time units. It does nothing while the tutorial is off.
     */
    public void updateHelp() {
        // neu k ở tron Step thì khong tiep tuc
        if (Step >= 0) {
            // The countdown reruns setNext when it reaches 1, but only if neither currentDialog
            // nor subDialog is open. Otherwise it re-arms at 20, so the next try comes 19 calls
            // later.
            if (timeReset > 0) {
                timeReset--;
                if (timeReset == 1) {
                    if (GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
                        setNext();
                    } else {
                        timeReset = 20;
                    }
                }
            }

            switch (Step) {
                case 0:
                    // Step tim duong
                    if (Next == -4 || Next == -2) {
                        tickBegin++;
                        if (GameCanvas.currentDialog != null) {
                            GameCanvas.end_Dialog_Help();
                            timeReset = -1;
                        }
                        if (GameScreen_2.player.posTransRoad == null && tickBegin> 10) {
                            Next++;
                            setNext();
                        }
                    }

                    // Line -3 holds the player still for 61 calls, then moves to -2. tickBegin is
                    // reset here, and Step0 resets it again for the new line.
                    if (Next == -3) {
                        if (GameCanvas.currentDialog != null) {
                            GameCanvas.end_Dialog_Help();
                        }
                        tickBegin++;
                        if (tickBegin > 60) {
                            Next++;
                            setNext();
                            tickBegin = 0;
                        }
                    }
                    if (Next == 5 && p != null) {
                        if (CRes.abs(GameScreen_2.player.x - p.x) < 10 && CRes.abs(GameScreen_2.player.y - p.y) < 10) {
                            p = null;
                            NextStep();
                            setNext();
                        }
                    }

                    break;
                case 2:
                    if (!GameCanvas.menu2.isShowMenu && Next == 10 ) {
                        Next = 9;
                    }
                    break;
                case 5: 
                        if (Next == 0) {
                            tickBegin++;
                            if (tickBegin >= 20){
                                Next++;
                                setNext();
                                
                            }
                        }
                    break;
            }
        }
    }

    public void paintHelpFrist(mGraphics g) {
        if (Step == 2 || Step == 3|| Step == 4 || Step == 7 || Step == 8 || (Step==9&&Next!=0)) {
            return;
        }
        if (p != null && p.dis == 0) {
            if (fra != null) {
                fra.drawFrame(GameCanvas.gameTick / 2 % fra.nFrame, p.x, p.y, 0, 3, g);
            }
        }

    }
   
    /**
     * Draws dis 1 targets, either the FrameImage or the text popup chosen by p.frame. It skips the
     * same chapters as paintHelpFrist.
     */
    public void paintHelpLast(mGraphics g) {
        if (Step == 2 || Step == 3|| Step == 4 || Step == 7 || Step == 8 || (Step==9&&Next!=0)) {
            return;
        }
        if (p != null) {
            if (p.dis == 1) {
                if (p.frame == POINT_FRAME) {
                    if (fra != null) {
                        fra.drawFrame(GameCanvas.gameTick / 2 % fra.nFrame, p.x, p.y, 0, 3, g);
                    }
                } else if (p.frame == POPUP_HAND) {

                    paintPopup(g, p.x, p.y, p.w, p.h, p.fRe, strpopup);
                }
            }

        }
    }
    /**
     * Returns an index for the current line, or -1 when the line has none. Examples: Step 2, Next
     * 10 gives 4; Step 2, Next 9 gives 1.
     */
    public int itemMenuHelp(){
        switch (Step) {
            case 1:
                if (Next == 9) {
                    return 0;
                }
                
                break;
            case 2:
                if (Next == 4) {
                    return  0;
                }
                   if (Next == 9) {
                    return  1;
                }
                if (Next == 10) {
                    return 4;
                }
                break;
            case 3:
                if (Next == 4) {
                    return 0;
                }
                break;
            case 6:
                if (Next == 2) {
                    return 0;
                }
                break;
        }
        return - 1;
    }
    /**
     * Called with the item and tab id being painted. The popup in p is drawn only when idTabHelp
     * matches id or is -1, and only for the listed chapter and line pairs. The translation is
     * reset before drawing because p holds screen coordinates.
     */
    public void itemTabHelp(mGraphics g, Item it, byte id) {
        if (idTabHelp != id&&idTabHelp!=-1) {
            return;
        }
        switch (Step) {
        case 2:
            // hien thi juong dan popup Item
            if(!GameCanvas.isVNLanguage&&!IndoServer.isIndoSv&&(Next == 4 || Next == 9)){
                return;
            }           
            if (Next == 4 || Next == 9) {
                if (it != null) {
                    // The popup is drawn only while an item with ItemCatagory 4 and typePotion 0
                    // is painted, so it appears beside that item alone.
                    if (it.ItemCatagory == 4 && it.typePotion == 0) {
                        if (p != null) {
                            GameCanvas.resetTrans(g);
                             paintPopup(g, p.x, p.y, p.w, p.h, p.fRe, strpopup);                      
                        }

                    }
                }
            }

            break;
        case 3:
            if (Next == 4) {
                if (it != null) {
                    if (it.ItemCatagory == 3 && it.type_Only_Item == 6) {
                        if (p != null) {
                            GameCanvas.resetTrans(g);
                            paintPopup(g, p.x, p.y, p.w, p.h, p.fRe, strpopup);
                        }
                    }
                }                
            }
              if (Next == 8) {
                 
                        if (p != null) {
                            GameCanvas.resetTrans(g);
                            paintPopup(g, p.x, p.y, p.w, p.h, p.fRe, strpopup);
                        }
                    
                
                
            }
            break;
        case 4:
            if (Next == 9) {
                if (p != null) {
                    GameCanvas.resetTrans(g);
                    paintPopup(g, p.x, p.y, p.w, p.h, p.fRe, strpopup);
                }
            }
            break;
            case 7:
                if (Next == 6||Next==9) {
                    if (p != null) {
                        GameCanvas.resetTrans(g);
                        paintPopup(g, p.x, p.y, p.w, p.h, p.fRe, strpopup);
                    }
                }
                break;
            case 8:
                  if (Next == 7) {
                 
                        if (p != null) {
                            GameCanvas.resetTrans(g);
                            paintPopup(g, p.x, p.y, p.w, p.h, p.fRe, strpopup);
                        }
                    
                
                
            }
                break;
             case 9:
                  if (Next == 1) {
                 
                        if (p != null) {
                            GameCanvas.resetTrans(g);
                            paintPopup(g, p.x, p.y, p.w, p.h, p.fRe, strpopup);
                        }              
                }
                break;

        }


    }

    /**
     * Two colours used by paintPopup: index 0 fills the outer frame rectangles, and index 1 fills
     * the inner box.
     */
    public static int color[] = new int[]{-13427660, -16788};
    boolean isStepp5;

    /**
     * (X, Y) is the bottom-left of the text area, so the box covers Y - hh to Y. Two overlapping
     * rectangles give a 3-pixel outline with notched corners, and 3x3 corner pieces from
     * PopupChat.mPopup[0] fill the notches. Example: X 10, Y 100, ww 80, hh 24 gives an outline
     * over x 7..93, y 73..103 and an inner fill over x 8..92, y 74..102.
     */
    public static void paintPopup(mGraphics g, int X, int Y, int ww, int hh, int pos, String[] strpopup) {
        int xx = X;
        int yy = Y - hh;
        g.setColor(color[0]);
        g.fillRect(xx - 3, yy, ww + 6, hh, false);
        g.fillRect(xx, yy - 3, ww, hh + 6, false);
        g.setColor(color[1]);
        g.fillRect(xx - 2, yy - 2, ww + 2 * 2, hh + 2 * 2, false);
        //4 goc
        //1
        g.drawRegion(PopupChat.mPopup[0], 0, 0, 3, 3, 0, xx - 3, yy - 3, 0, false);
        //2
        g.drawRegion(PopupChat.mPopup[0], 0, 3, 3, 3, 0, xx + ww, yy - 3, 0, false);
        //3
        g.drawRegion(PopupChat.mPopup[0], 0, 9, 3, 3, 0, xx - 3, yy + hh, 0, false);
        //4
        g.drawRegion(PopupChat.mPopup[0], 0, 6, 3, 3, 0, xx + ww, yy + hh, 0, false);
        ///Ve text
        for (int i = 0; i < strpopup.length; i++) {
            // Each line is centred on the box's middle x and spaced by GameCanvas.hText, starting
            // 1 pixel below the box top.
            mFont.tahoma_7_black.drawString(g, strpopup[i], xx + ww / 2, (yy + 1) + i * GameCanvas.hText, 2, false);
        }
        // The arrow image bobs 0 to 3 pixels because (gameTick/2) % 4 cycles through those values.
        // Positions with no case, such as POS_NULL, draw no arrow.
        switch (pos) {
            case POS_CENTER:// o duoi giua
                if(!GameCanvas.isVNLanguage && !IndoServer.isIndoSv){
                  if (GameScreen_2.help.Step == 8) {
                   if(GameScreen_2.help.Next==3||GameScreen_2.help.Next==2){
                    return;
                   }
                }  
                }               
                g.drawImage(imgSelect, X + ww / 2, Y + 2 + (GameCanvas.gameTick / 2) % 4, 17, false);
                break;
            case POS_RIGHT:
                g.drawImage(imgSelect, X + ww, Y + 2 + (GameCanvas.gameTick / 2) % 4, 24, false);
                break;
            case POS_RIGHT_CENTER:
                 // Horizontal arrows sit beside the box at half its height (Y - hh/2) and bob
                 // along x instead of y.
                 g.drawRegion(imgSelect, 0, 0, 12, 16, 4, X + ww+1+ (GameCanvas.gameTick / 2) % 4, Y -hh/2, 6, false);
                break;
            case POS_LEFT:
                g.drawImage(imgSelect, X, Y + 2 + (GameCanvas.gameTick / 2) % 4, 0, false);
                break;
            case POS_LEFT_CENTER:
                 g.drawRegion(imgSelect, 0, 0, 12, 16, 5, X+ (GameCanvas.gameTick / 2) % 4, Y -hh/2, 10, false);
                break;
            case POS_TOP_LEFT:
                // Top arrows are drawn above the box, starting 20 pixels above its top edge plus
                // the bob offset.
                g.drawRegion(imgSelect, 0, 0, 12, 16, 1, X, Y - hh - 20 + 2 + (GameCanvas.gameTick / 2) % 4, 0, false);
                break;
            case POS_TOP_RIGHT:
                g.drawRegion(imgSelect, 0, 0, 12, 16, 1, X + ww, Y - hh - 20 + 2 + (GameCanvas.gameTick / 2) % 4, 24, false);
                break;
            case POS_TOP_CENTER:
                g.drawRegion(imgSelect, 0, 0, 12, 16, 1, X + ww / 2, Y - hh - 20 + 2 + (GameCanvas.gameTick / 2) % 4, 17, false);
                break;
                case POS_TOP_NULL:
                 break;
        }

    }

   
  
  
    public void Step0(String mH[][]) {
        switch (Next) {
            case -5://chon co thcs muon hoc hay khong
                break;
            case -4://di chuyen den Vi tri
                tickBegin = 0;
                SaveBegin();
                Player.isLockKey = true;
                GameScreen_2.player.posTransRoad = null;
                GameScreen_2.player.resetAction();
                // The move target is set to the current position and the stop offsets are cleared
                // before a route is requested, so no earlier move competes with the new route.
                GameScreen_2.player.toX = GameScreen_2.player.x;
                GameScreen_2.player.toY = GameScreen_2.player.y;
                GameScreen_2.player.xStopMove = 0;
                GameScreen_2.player.yStopMove = 0;
                // Route to tile (10, 16) from the player's current tile, found by dividing pixel
                // coordinates by LoadMap.wTile.
                GameScreen_2.player.posTransRoad = GameCanvas.game.updateFindRoad(10, 16, GameScreen_2.player.x / LoadMap.wTile, GameScreen_2.player.y / LoadMap.wTile, 40);
                break;
            case -3://dung yen do vi da co nguoi tren Map
                Player.isLockKey = true;
                GameScreen_2.player.posTransRoad = null;
                GameScreen_2.player.resetAction();              
                GameScreen_2.player.Direction = 2;
                GameScreen_2.player.strChatPopup = "...";
                tickBegin = 0;
                break;
            case -2://di chuyen ve Pos bat ky
                tickBegin = 0;
                Player.isLockKey = true;
                GameScreen_2.player.resetAction();
              
                GameScreen_2.player.toX = GameScreen_2.player.x;
                GameScreen_2.player.toY = GameScreen_2.player.y;
                GameScreen_2.player.xStopMove = 0;
                GameScreen_2.player.yStopMove = 0;
                // Same setup as line -4, but the destination tile is (24, 21) plus random offsets
                // from CRes.random_Am_0(3).
                GameScreen_2.player.posTransRoad = GameCanvas.game.updateFindRoad(24+CRes.random_Am_0(3), 21+CRes.random_Am_0(3), GameScreen_2.player.x / LoadMap.wTile, GameScreen_2.player.y / LoadMap.wTile, 40);
                break;
            case -1://bat dau see muon xem huong dan hay khong
                // yes (cmdyes, action 0) starts the text lines. no (action 1) ends the tutorial
                // through commandPointer.
                mVector mLuachon = new mVector("MainHelp menu");           
                mLuachon.addElement(cmdyes);
                mLuachon.addElement(new iCommand(T.no, 1,this));
                GameCanvas.start_Select_Dialog(T.hoihelp, mLuachon);
                break;
            case 4://di chuyen 1 doan ngau nhien
                if (Player.isLockKey) {
                    Player.isLockKey = false;
                }
                if (!Player.isSendMove) {
                    Player.isSendMove = true;
                }
                if(Next< mH[Step].length){
                 if (mH[Step][Next].length() > 0) {
                     // Dialog width is the screen width minus 30, capped at 200, centred
                     // horizontally, two command heights above the bottom. Example: w 240 gives
                     // 210, capped to 200, so xx = hw - 100.
                     int ww = GameCanvas.w - 30;
                     if(ww>200)ww=200;
                   int xx =GameCanvas.hw-ww/2;
                   int yy = GameCanvas.h -GameCanvas.hCommand*2;
                    MsgDialog md = new MsgDialog();
                    md.setDiaHelp(mH[Step][Next], cmdNext,xx,yy, -1,false,ww);
                    GameCanvas.currentDialog = md;
                }
                }
                
                // Picks a random point around the player. A point is accepted if it is on screen
                // and its tile is neither -1 nor 1. Every 11 failed tries, num resets and the
                // radius r grows by 10 (80, then 90, then 100 ...), which widens the search.
                int r = 80;
                int num = 0;
                boolean isFirst = false;
                // tim diem ngau nhien di duoc tren man hinh, noi rong ban kinh dan
                while (!isFirst) {
                    num++;
                    int xx = GameScreen_2.player.x + CRes.random_Am(40, r);
                    int yy = GameScreen_2.player.y + CRes.random_Am(40, r);
                    int tileY = GameCanvas.loadmap.getTile(xx, yy);
                    if (GameScreen_2.setIsInScreen(xx, yy) && tileY != -1 && tileY != 1) {
                        isFirst = true;
                        p = new Point();
                        p.x = xx;
                        p.y = yy;
                        p.dis = 0;
                        p.frame = POINT_FRAME;
                        fra =  PaintInfoGameScreen.fraFocusIngame;
                    }
                    if (num > 10) {
                        num = 0;
                        r = r + 10;
                    }
                }
                
                break;
            case 5:
                GameCanvas.end_Dialog_Help();            
                break;
            default:
                GameCanvas.end_Dialog_Help();
                dialogCenter(mH);
                break;
        }
    }
    
    public void Step1(String mH[][]) {
        switch (Next) {           
            case 2:
                 GameCanvas.end_Dialog_Help(); 
                break;
            case 5:
                GameCanvas.end_Dialog_Help();
                
                break;
            case 9:
                GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        p = new Point();
                        // x 3 keeps the 80-pixel box 3 pixels from the left edge. y sits 14 pixels
                        // above the command bar. fRe 2 is POS_CENTER, so the arrow points down
                        // from the box's middle.
                        p.x = 3;
                        p.y = GameCanvas.h - GameCanvas.hCommand - 14;
                        p.w = 80;
                        strpopup = mFont.tahoma_7_black.splitFontArray(mH[Step][Next], p.w);
                        p.h = strpopup.length * GameCanvas.hText;
                        p.fRe = 2;
                        p.dis = 1;
                        p.frame = 1;
                    }

                }
                break;
          
            default:
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                    int ww = GameCanvas.w - 30;
                     if(ww>200)ww=200;
                   int xx =GameCanvas.hw-ww/2;
                   int yy = GameCanvas.h -GameCanvas.hCommand*2;
                    MsgDialog md = new MsgDialog();
                    md.setDiaHelp(mH[Step][Next], cmdNext,xx,yy, -1,false,ww);                     
                    GameCanvas.currentDialog = md;
                    }            
                }
                break;

        }

    }
    private void Step2(String mH[][]){
        switch (Next) {
            case 0://Huong dan di vao menu tab
                  GameCanvas.end_Dialog_Help();                
                // leftTab row 0 is the first tab entry. Rows 1 to 4 are used by later chapters.
                leftTab(0, mH); 
                break;
            case 1:                
                
                 GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,MainTabNew.gI().xTab+ MainTabNew.wOneItem + MainTabNew.wOne5 *3,MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem*2+ 2 * 11,5,false,90);
                        GameCanvas.currentDialog = md;
                    }

                }
                break;
            case 2:
            case 3:
            case 7:
            case 8:
                GameCanvas.end_Dialog_Help();
                if(Next<mH[Step].length){
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,MainTabNew.gI().xTab + MainTabNew.wOneItem+ MainTabNew.wOne5*4,MainTabNew.gI().yTab + GameCanvas.h /5 + MainTabNew.wOneItem*2+ 2 * 11,3,false,90);
                        GameCanvas.currentDialog = md;
                    }
                
                }
                break;
            case 4://huong dan dong mo do trong TAB                
               GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        p = new Point();
                        // hw - 40 centres the 80-pixel box horizontally above the command bar.
                        // idTabHelp 0 restricts itemTabHelp to tab 0.
                        p.x = GameCanvas.hw - 40;
                        p.y = GameCanvas.h - GameCanvas.hCommand - 14;
                        p.w = 80;
                        strpopup = mFont.tahoma_7_black.splitFontArray(mH[Step][Next], p.w);
                        p.h = strpopup.length * GameCanvas.hText;
                        p.fRe = 2;
                        p.dis = 1;
                        p.frame = 1;
                    }

                }
                idTabHelp = 0;
                break;
            case 5:
            case 6:
                GameCanvas.end_Dialog_Help();
                 if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,GameCanvas.hw - 45,MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem*2+ 2 * 11,6,false,90);
                        GameCanvas.currentDialog = md;
                    }

                }
                break;
            case 9:// di xuong VI TRI kho 
                GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        p = new Point();
                        p.x =  GameCanvas.hw - 40;
                        p.y = GameCanvas.h - GameCanvas.hCommand - 14;
                        p.w = 80;
                        strpopup = mFont.tahoma_7_black.splitFontArray(mH[Step][Next], p.w);
                        p.h = strpopup.length * GameCanvas.hText;
                        p.fRe = 2;
                        p.dis = 1;
                        p.frame = 1;
                    }

                }
                idTabHelp = 0;
                break;
            case 10:
             //popup doi do
               
                idTabHelp = 0;
                break;
            case 11:
            case 12:
                GameCanvas.end_Dialog_Help();
               if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,MainTabNew.gI().xTab + MainTabNew.wOneItem*2+ MainTabNew.wOne5*4,MainTabNew.gI().yTab + GameCanvas.h /5 + MainTabNew.wOneItem*2+ 2 * 11,3,false,90);
                        GameCanvas.currentDialog = md;
                    }

                }
                
                break;
            case 13:
                // Advances with no display of its own and redisplays straight away, so the player
                // goes from Step 2, Next 13 to Step 3, Next 0 without another tap.
                NextStep();
                setNext();
                break;

        }
    
    }
    public void Step3(String mH[][]){
    switch (Next) {
            case 0:
            case 1:
            case 2:
            case 3:
                GameCanvas.end_Dialog_Help();
                if(Next<mH[Step].length){
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,MainTabNew.gI().xTab + MainTabNew.wOneItem*3-40+MainTabNew.wOne5*4,MainTabNew.gI().yTab + GameCanvas.h /5 + MainTabNew.wOneItem*2+ 2 * 11,5,false,90);
                        GameCanvas.currentDialog = md;
                    }
                
                }
                break;
           
            case 4:
                GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        p = new Point();
                        p.x = GameCanvas.hw - 40;
                        p.y = GameCanvas.h - GameCanvas.hCommand - 14;
                        p.w = 80;
                        strpopup = mFont.tahoma_7_black.splitFontArray(mH[Step][Next], p.w);
                        p.h = strpopup.length * GameCanvas.hText;
                        p.fRe = 2;
                        p.dis = 1;
                        p.frame = 1;
                    }

                }
                idTabHelp = 0;
                break;
            case 5:
            case 6:
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,GameCanvas.hw - 45,MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem*2+ 2 * 11,6,false,90);
                        GameCanvas.currentDialog = md;
                    }

                }
                break;
            case 7://noi ve menu tren va TAB liet ke toan bo ve TAB trang bi
                GameCanvas.end_Dialog_Help();
                leftTab(1,mH);
                
                break;
            case 8:// noi ve cac item dang mac tren nguoi
                GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        p = new Point();
                        // x is one and a half wOne5 from the tab's left edge. Adding p.h to y
                        // keeps the box top fixed at yTab + h/5 + 2*wOneItem + 16 whatever the
                        // line count.
                        p.x = MainTabNew.gI().xTab +MainTabNew.wOne5+MainTabNew.wOne5/2;
                        p.w = 80;
                        strpopup = mFont.tahoma_7_black.splitFontArray(mH[Step][Next], p.w);
                        p.h = strpopup.length * GameCanvas.hText;
                        p.y =MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem*2+16 + p.h;
                        p.fRe = 3;
                        p.dis = 1;
                        p.frame = 1;
                    }

                }
                // -1 lets every tab draw this popup through itemTabHelp.
                idTabHelp = -1;
                break;

        }
    }
    public void Step4(String mH[][]) {
        switch (Next) {
            case 0:// noi ve mat do
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                       MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,GameCanvas.hw - 45,MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem*2+ 2 * 11,6,false,90);
                        GameCanvas.currentDialog = md;
                    }                    
                }                
                break;          
            case 1://noi ve tab trang bi be mat menu
                 if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,MainTabNew.gI().xTab+ MainTabNew.wOneItem + MainTabNew.wOne5*3+MainTabNew.wblack /5*2+TabMySeftNew.delta+16,MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem*2+MainTabNew.hblack /12*8/2,7,false,90);
                        GameCanvas.currentDialog = md;
                    }                    
                }   
                break; 
            case 2://noi ve ten tab trang bi
                 if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,MainTabNew.gI().xTab+ MainTabNew.wOneItem + MainTabNew.wOne5*3+MainTabNew.wblack /5*2+TabMySeftNew.delta-16,MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem*2+MainTabNew.hblack /12*8/2,8,false,90);
                        GameCanvas.currentDialog = md;
                    }                    
                }   
                break; 
            case 3:
                 if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,MainTabNew.gI().xTab +MainTabNew.wblack/2,MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem+MainTabNew.hblack - MainTabNew.wOneItem*2 - MainTabNew.wOne5-20,2,false,90);
                        GameCanvas.currentDialog = md;
                    }                    
                }   
                break; 
            case 9:
                 GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        p = new Point();
                        // w - 83 puts the right edge of the 80-pixel box 3 pixels from the screen
                        // edge, mirroring x 3 on the left.
                        p.x = GameCanvas.w - 83;
                        p.y = GameCanvas.h - GameCanvas.hCommand - 14;
                        p.w = 80;
                        strpopup = mFont.tahoma_7_black.splitFontArray(mH[Step][Next], p.w);
                        p.h = strpopup.length * GameCanvas.hText;
                        p.fRe = 2;
                        p.dis = 1;
                        p.frame = 1;
                    }

                }
                // Any tab may draw this popup.
                idTabHelp = -1;
                break;
            case 5:
            case 6:
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,GameCanvas.hw - 45,MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem*2+ 2 * 11,6,false,90);
                        GameCanvas.currentDialog = md;
                    }

                }
                break;
            case 7:
            case 8:
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,GameCanvas.hw - 45,MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem*2+ 2 * 11,6,false,90);
                        GameCanvas.currentDialog = md;
                    }

                } break;
            case 4:
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,GameCanvas.hw - 45,MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem*2+ 2 * 11,6,false,90);
                        GameCanvas.currentDialog = md;
                    }

                }
                break;
        }
    }
    public void Step5(String mH[][]){
    switch (Next) {
            case 0://Tim Duong--- 
                // Only VN and Indo builds set the chat text and reset tickBegin here. Other builds
                // leave tickBegin at whatever value it already holds.
                if (GameCanvas.isVNLanguage||IndoServer.isIndoSv) {
                    GameCanvas.end_Dialog_Help();
                    p = null;
                    GameScreen_2.player.strChatPopup = T.timduongtoilang;
                    tickBegin = 0;
                }              
                break;
            case 1://Huong dan Size move Map hien thi vi tri cua me
           
             GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                         // y is measured up from the bottom of the screen by the minimap height
                         // (maxY*wMini) plus 23 + 16 pixels.
                         md.setDiaHelp(mH[Step][Next], cmdNext, GameCanvas.w-96,GameCanvas.h - 23-GameCanvas.minimap.maxY*MiniMap.wMini - 16, 2,false,90);
                        GameCanvas.currentDialog = md;                         
                    }

                }
                break;
            case 2://Huong dan Size move Map hien thi vi tri cua me
                GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                         md.setDiaHelp(mH[Step][Next], cmdNext, GameCanvas.w-96,GameCanvas.h - 23-GameCanvas.minimap.maxY*MiniMap.wMini - 16, -1,false,90);
                        GameCanvas.currentDialog = md;
                    }

                }
                // Called after the dialog, so it runs even when the line's text is empty.
                GameCanvas.minimap.setPoint(51, 2, GameCanvas.loadmap.idMap);// doi mui ten HUong goc
                break;
            case 3://danh sach Hoc tro ben phai
                GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                         md.setDiaHelp(mH[Step][Next], cmdNext,3,60,5,false,90);
                        GameCanvas.currentDialog = md;
                    }
                }
                break;
            case 4://danh sach ban be ben phai
                GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                         md.setDiaHelp(mH[Step][Next], cmdNext,GameCanvas.w-93,45,5,false,90);
                        GameCanvas.currentDialog = md;
                    }
                }
                break;
            case 5://Huong dan ve ham bang Menu phim chuc nang
                GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                         md.setDiaHelp(mH[Step][Next], cmdNext,GameCanvas.w-93,GameCanvas.h-GameCanvas.hCommand,2,false,90);
                        GameCanvas.currentDialog = md;
                    }
                }
                break;
            case 6:// Vao menu thu 2
                GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                         md.setDiaHelp(mH[Step][Next], cmdNext,GameCanvas.hw -45,GameCanvas.h -GameCanvas.hCommand-14-25,2,false,90);
                        GameCanvas.currentDialog = md;
                    }
                }
                break;
            case 7:// dong vao danh sach ban be de noi chuyen
                 GameCanvas.end_Dialog_Help();
                dialogCenter(mH);          
                break;
            case 8:// huong dan danh quai 
                if (GameCanvas.isVNLanguage||IndoServer.isIndoSv) {
                    GameCanvas.end_Dialog_Help();
                }else{
                    // In builds that are neither VN nor Indo, the chat popup is set and tickBegin
                    // reset only the first time this line runs; isStepp5 blocks any repeat.
                    if(!isStepp5)
                    {
                        GameCanvas.end_Dialog_Help();
                    p = null;
                    GameScreen_2.player.strChatPopup = T.timduongtoilang;
                    tickBegin = 0;   
                    GameCanvas.end_Dialog_Help();
                    isStepp5 = true;
                    }                   
                }                  
                break;

        }
    }
    public void Step6(String mH[][]){
    switch (Next) {
           
            case 0:
            case 1:
                dialogCenter(mH);                
                break;
            case 2:
                GameCanvas.end_Dialog_Help();
                PopupLeft(mH);               
                break;   
        }    
    }
    public void Step7(String mH[][]) {
        switch (Next) {
            case 0://noi ve menukynag
                GameCanvas.end_Dialog_Help();
                leftTab(2,mH);                              
                break;
            case 1://Noi ve tab chua ky nang ten ho bo ky nang
            case 2:
            case 3:
                GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        int vi = 20;
                        // Rows are 24 pixels tall on touch screens and 20 otherwise, so the dialog
                        // sits below all T.mKyNang entries. Example: 5 entries on touch add 120
                        // pixels.
                        if(GameCanvas.isTouch)vi =24;
                        md.setDiaHelp(mH[Step][Next], cmdNext,MainTabNew.gI().xTab+MainTabNew.wblack /2, vi*T.mKyNang.length + MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem+20,5,false,90);
                        GameCanvas.currentDialog = md;
                    }
                }
                break;
            case 4:
                GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                         int vi = 20;
                        if(GameCanvas.isTouch)vi =24;
                        md.setDiaHelp(mH[Step][Next], cmdNext,MainTabNew.gI().xTab+MainTabNew.wblack /2, vi*T.mKyNang.length + MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem,2,false,90);
                        GameCanvas.currentDialog = md;
                    }
                }
                break;
            case 5://huong dan ten skill knag va ha skill knag
            case 7:
            case 8:
                GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,GameCanvas.hw - 45,MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem*2+ 2 * 11,6,false,90);
                        GameCanvas.currentDialog = md;
                    }
                }
                break;
            case 6://huong dan di vao the knag
                GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        int xx = MainTabNew.gI().xTab +MainTabNew.wblack/4+30;
                        // Touch screens add 4 pixels so the popup clears the taller tab header.
                        int yy = MainTabNew.gI().yTab+GameCanvas.hText+GameCanvas.h /5 +4 +(GameCanvas.isTouch?4:0);
                        p = new Point();
                        p.x = xx;
                        p.w = 80;
                        strpopup = mFont.tahoma_7_black.splitFontArray(mH[Step][Next], p.w);
                        p.h = strpopup.length * GameCanvas.hText;
                        p.y = yy;
                        p.fRe = 2;
                        p.dis = 1;
                        p.frame = 1;
                    }

                }
                // Only tab id 2 draws this popup.
                idTabHelp = 2;
                break;
            case 9:
                GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        p = new Point();
                        p.x = MainTabNew.gI().xTab +MainTabNew.wOne5+MainTabNew.wOne5/2;
                    p.w = 80;
                    strpopup = mFont.tahoma_7_black.splitFontArray(mH[Step][Next], p.w);
                    p.h = strpopup.length * GameCanvas.hText;
                    p.y =MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem+ MainTabNew.wOneItem*3+16 + p.h;
                        p.fRe = 3;
                        p.dis = 1;
                        p.frame = 1;
                    }

                }
                idTabHelp = -1;
                break;
    }
  
}
    private void Step8(String mH[][]){
    switch (Next) {
            case 0:
                if(GameCanvas.isVNLanguage||IndoServer.isIndoSv){
                    GameCanvas.end_Dialog_Help();
                    if (Next < mH[Step].length) {
                        if (mH[Step][Next].length() > 0) {
                            MsgDialog md = new MsgDialog();
                            md.setDiaHelp(mH[Step][Next], cmdNext,GameCanvas.hw - 45,MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem*2+ 2 * 11,6,false,90);
                            GameCanvas.currentDialog = md;
                        }
                    
                    } 
                }else{
                     GameCanvas.end_Dialog_Help();
              leftTab(3,mH);
               // The AllInfo tab selection is set to the row the dialog points at, so the tab
               // being described is the one shown.
               GameCanvas.AllInfo.selectTab=3;            
                 }
                
                break;
            case 1:
                if(GameCanvas.isVNLanguage||IndoServer.isIndoSv){
                    GameCanvas.end_Dialog_Help();
                    if (Next < mH[Step].length) {
                        if (mH[Step][Next].length() > 0) {
                            MsgDialog md = new MsgDialog();
                            md.setDiaHelp(mH[Step][Next], cmdNext,MainTabNew.gI().xTab+MainTabNew.wOne5  + MainTabNew.wblack/2+MainTabNew.wblack/8, MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem + MainTabNew.hblack/2  ,7,false,90);
                            GameCanvas.currentDialog = md;
                        }
                    }
                }else{
                     GameCanvas.end_Dialog_Help();
                //noi ve tabInfo (Vo Cong,Phuc Duyen,Hoc Tro)
                leftTab(4,mH);
                GameCanvas.AllInfo.selectTab=4;   
                }
               
                break;
            case 2://Noi Ve bang thong tin hien thi pp
                if(GameCanvas.isVNLanguage||IndoServer.isIndoSv){
                    GameCanvas.end_Dialog_Help();
                    if (Next < mH[Step].length) {
                        if (mH[Step][Next].length() > 0) {
                            MsgDialog md = new MsgDialog();
                            md.setDiaHelp(mH[Step][Next], cmdNext,MainTabNew.gI().xTab+MainTabNew.wOne5  + MainTabNew.wblack/2+MainTabNew.wblack/8, MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem + MainTabNew.hblack/2  ,7,false,90);
                            GameCanvas.currentDialog = md;
                        }
                    }
                }else{
                     GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                    MsgDialog md = new MsgDialog();
                    // Same anchor as the VN and Indo branch, but with arrow code 2 instead of 7.
                    md.setDiaHelp(mH[Step][Next], cmdNext,MainTabNew.gI().xTab+MainTabNew.wOne5  + MainTabNew.wblack/2+MainTabNew.wblack/8, MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem + MainTabNew.hblack/2  ,2,false,90);
                    GameCanvas.currentDialog = md;
                    }
                }
                }
               
                break;
            case 3://noi ve tab thong Tin quoc gia
                if(GameCanvas.isVNLanguage||IndoServer.isIndoSv){
                    GameCanvas.end_Dialog_Help();
                    if (Next < mH[Step].length) {
                        if (mH[Step][Next].length() > 0) {
                            MsgDialog md = new MsgDialog();
                            md.setDiaHelp(mH[Step][Next], cmdNext,MainTabNew.gI().xTab+MainTabNew.wOne5  + MainTabNew.wblack/4*3, MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem + MainTabNew.hblack/2  ,8,false,90);
                            GameCanvas.currentDialog = md;
                        }
                    }
                }else{
                     GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                    MsgDialog md = new MsgDialog();
                    md.setDiaHelp(mH[Step][Next], cmdNext,MainTabNew.gI().xTab+MainTabNew.wOne5  + MainTabNew.wblack/4*3, MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem + MainTabNew.hblack/2  ,2,false,90);
                    GameCanvas.currentDialog = md;
                    }
                }
                }
                
                break;
            case 4://noi ve cac button chuc nang
                if (GameCanvas.isVNLanguage||IndoServer.isIndoSv) {
                    GameCanvas.end_Dialog_Help();
                     if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,GameCanvas.hw - 45,MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem*2+ 2 * 11,6,false,90);
                        GameCanvas.currentDialog = md;
                    }

                }
                    break;
                }
                  // ket thuc huong dan
                  GameCanvas.end_Dialog_Help();  
                  Step = -1;
                  Next = 0;
                  SaveStep();                  
                break;
            case 5:
            case 6:
            case 8:
            case 9:
                GameCanvas.end_Dialog_Help();

                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,GameCanvas.hw - 45,MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem*2+ 2 * 11,6,false,90);
                        GameCanvas.currentDialog = md;
                    }

                }
                break;
            case 7:
                GameCanvas.end_Dialog_Help();
                 if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        p = new Point();
                        p.x =MainTabNew.gI().xTab +MainTabNew.wOne5+MainTabNew.wOne5/2+MainTabNew.wblack/8*3;
                    p.w = 80;
                    strpopup = mFont.tahoma_7_black.splitFontArray(mH[Step][Next], p.w);
                    p.h = strpopup.length * GameCanvas.hText;
                    p.y =MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem;
                        // fRe -1 (POS_NULL) draws the box with no arrow. idTabHelp 3 limits it to
                        // tab 3.
                        p.fRe = -1;
                        p.dis = 1;
                        p.frame = 1;
                    }

                }
                idTabHelp = 3;
                break;                
            case 10:
                GameCanvas.end_Dialog_Help();
                break;
        }
     
    }
    public void Step9(String mH[][]){
      switch (Next) {
            case 0://noi ve menu bang
                     GameCanvas.end_Dialog_Help();
                dialogCenter(mH);            
                break;
            case 1://NOi ve tab Chua Thong tin
                GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        p = new Point();
                        p.x =MainTabNew.gI().xTab +MainTabNew.wOne5+MainTabNew.wOne5/2;
                    p.w = 80;
                    strpopup = mFont.tahoma_7_black.splitFontArray(mH[Step][Next], p.w);
                    p.h = strpopup.length * GameCanvas.hText;
                    // Adding p.h keeps the box top at yTab + h/5 + 5*wOneItem + 16, below the
                    // fifth row.
                    p.y =MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem*5+ 16 + p.h;
                        p.fRe = 3;
                        p.dis = 1;
                        p.frame = 1;
                    }

                }
                idTabHelp = -1;
                break;
            case 2://noi ve item ben be mat
            case 5:
            case 6:
                GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,GameCanvas.hw - 45,MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem*2+ 2 * 11,6,false,90);
                        GameCanvas.currentDialog = md;
                    }

                }
                break;
            case 3: // noi ve so luong thanh vien trong tab
                GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,MainTabNew.gI().xTab + MainTabNew.wOneItem +MainTabNew.wblack/4-45, MainTabNew.gI().yTab +MainTabNew.wOneItem+ GameCanvas.h /5+ 2 * 11,5,false,90);
                        GameCanvas.currentDialog = md;
                    }

                }
                break;
             case 4:
                 GameCanvas.end_Dialog_Help();
                if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], cmdNext,MainTabNew.gI().xTab + MainTabNew.wOneItem +MainTabNew.wblack/4*3-45,MainTabNew.gI().yTab +MainTabNew.wOneItem+ GameCanvas.h /5+ 2 * 11,5,false,90);
                        GameCanvas.currentDialog = md;
                    }

                }
                break;
            case 7:
                 GameCanvas.end_Dialog_Help();
                 // End of the tutorial: the marker is cleared, and Step -1 with Next 0 is saved so
                 // the tutorial stays off after reloads.
                 p = null;
                 Step = -1;
                  Next = 0;
                  SaveStep();
                break;
               
     }
     
    
    }
    
    public void PopupLeft(String[] mH[]){
    if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        p = new Point();
                        p.x = 3;
                        p.y = GameCanvas.h - GameCanvas.hCommand - 14;
                        p.w = 80;
                        strpopup = mFont.tahoma_7_black.splitFontArray(mH[Step][Next], p.w);
                        p.h = strpopup.length * GameCanvas.hText;
                        p.fRe = 2;
                        p.dis = 1;
                        p.frame = 1;
                    }

                }
    
    }
    public void dialogCenter(String mH[][]){
         if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {  
                     int ww = GameCanvas.w - 30;
                     if(ww>200)ww=200;
                   int xx =GameCanvas.hw-ww/2;
                   int yy = GameCanvas.h -GameCanvas.hCommand*2;
                    MsgDialog md = new MsgDialog();
                    md.setDiaHelp(mH[Step][Next], cmdNext,xx,yy, -1,false,ww);
                    GameCanvas.currentDialog = md;
                    }
                }
    }
   
   

    /**
     * Dialog beside the vertical tab list. Each step of vitiritren moves it down one wOneItem.
     * Example: row 2 sits 2*wOneItem lower than row 0. Any open tutorial dialog is closed first.
     */
    public void leftTab(int vitiritren,String mH[][]) {
       GameCanvas.end_Dialog_Help();
               if (Next < mH[Step].length) {
                    if (mH[Step][Next].length() > 0) {
                        MsgDialog md = new MsgDialog();
                        md.setDiaHelp(mH[Step][Next], this.cmdNext,MainTabNew.gI().xTab +MainTabNew.wOne5+MainTabNew.wOne5/2, MainTabNew.gI().yTab + GameCanvas.h /5 +MainTabNew.wOneItem  + 16+vitiritren*MainTabNew.wOneItem,3,false,90);
                        GameCanvas.currentDialog = md;
                    }

                }
    }
    
  
   

    
}
