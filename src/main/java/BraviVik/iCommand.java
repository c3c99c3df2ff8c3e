/*
 * A clickable command button that holds a caption, an optional animated caption icon and the data
 * that says where a press goes. perform() sends the press to an IAction, to an AvMain target, or
 * to whichever dialog, chat field, menu or screen is active on GameCanvas. The updatePointer
 * variants hit-test the touch pointer against a box around (xCmd, yCmd), set frameCmd for the
 * pressed look, and call perform() when the pointer selects. The setPos methods fix the position
 * and hit-box size; until both coordinates are positive, pointer handling is skipped and paint()
 * draws at the coordinates it is given.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSound;

import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.AvMain;
import Model.FrameImage;

public class iCommand
{
    /**
     * Text drawn by the paint methods; when null, paintCaptionImage draws nothing at all.
     */
    public String caption;
    /**
     * Extra text drawn by paintClickCaption only while the button is pressed; the empty default
     * draws nothing.
     */
    public String clickCaption = "";
    public String[] subCaption;

    /**
     * When non-null, perform() calls it and skips all index-based routing.
     */
    public IAction action; 
    public AvMain Pointer;
    /**
     * The constructors cast int to byte, so values outside -128..127 wrap; for example 200 is
     * stored as -56.
     */
    public byte indexMenu; 
    public byte subIndex = -1;
    /**
     * Only the box-text branch of updatePointer changes this; paintbutton uses it to pick dialog
     * style 1 (selected) or 2.
     */
    public boolean isSelect = false;
   /**
    * Frame range of the caption icon: animated frames run from beginframe to beginframe+nframe-1.
    * nframe must be nonzero before an icon is painted, because it is used as a modulus.
    */
   int nframe,beginframe;
     FrameImage fraImgCaption,fraImageCmd;
     /**
      * wstr is the caption width in the font used for the current screen size; wimgCmd and himgCmd
      * give the button and hit-box size.
      */
     int wimgCaption,himgCaption,wstr,wimgCmd,himgCmd;
     /**
      * -1 marks an unplaced command (see isPosCmd). frameCmd is 0 when idle and 1 when pressed.
      * xdich and ydich offset the click caption.
      */
     public int xCmd = -1, yCmd = -1, frameCmd, xdich, ydich;
    public static int wButtonCmd = 70,hButtonCmd = 24; 
       public int IdGiaotiep = 0;
    /**
     * When non-null, perform() passes this to Pointer.commandPointer in place of subIndex.
     */
    public Object obj; 
    /**
     * Set by setPos_BoxText; it switches hit-testing, button drawing and caption placement from a
     * centre anchor to a top-left anchor.
     */
    public boolean isButtonDai = false;
    public iCommand(String caption, IAction action)
    {
        this.caption = caption;
        this.action = action;
    }

    public iCommand(String caption, int indexMenu)
    {
        this.caption = caption;
        this.indexMenu = (byte) indexMenu;
    }

    public iCommand(String caption, int indexMenu, AvMain Pointer)
    {
        this.caption = caption;
        this.indexMenu = (byte) indexMenu;
        this.Pointer = Pointer;
    }
    public iCommand(String caption, int indexMenu, int subIndex, AvMain Pointer)
    {
        this.caption = caption;
        this.indexMenu = (byte) indexMenu;
        this.subIndex = (byte) subIndex;
        this.Pointer = Pointer;
    }
        public iCommand(String caption, int indexMenu, int subIndex)
    {
        this.caption = caption;
        this.indexMenu = (byte) indexMenu;
        this.subIndex = (byte) subIndex;
    }

    public iCommand(String caption, int indexMenu, Object ob, AvMain Pointer)
    {
        this.caption = caption;
        this.indexMenu = (byte) indexMenu;
        this.Pointer = Pointer;
        obj = ob;
    }

    /**
     * Cycles through every frame of the image from frame 0. wstr is measured only here and in the
     * overload, so it matches the caption as it was at call time.
     */
    public void setFraCaption(FrameImage fraImgCaption){
        this.fraImgCaption = fraImgCaption;
          wimgCaption = this.fraImgCaption.frameWidth;
          himgCaption = this.fraImgCaption.frameHeight;
          this.nframe = fraImgCaption.nFrame;
          this.beginframe = 0;
          if(Main.GameCanvas.isSmallScreen)
              wstr = mFont.tahoma_7_white.getWidth(caption);
              else
          wstr = mFont.tahoma_7b_white.getWidth(caption);
    }
    /**
     * For example, nframe 4 and begin 8 cycle frames 8..11, each held for two game ticks, because
     * the frame index uses gameTick/2.
     */
    public void setFraCaption(FrameImage fraImgCaption,int nframe ,int begin){
        this.fraImgCaption = fraImgCaption;
          wimgCaption = this.fraImgCaption.frameWidth;
          himgCaption = this.fraImgCaption.frameHeight;
          this.nframe = nframe;
          this.beginframe = begin;
          if(Main.GameCanvas.isSmallScreen)
              wstr = mFont.tahoma_7_white.getWidth(caption);
              else
          wstr = mFont.tahoma_7b_white.getWidth(caption);
    }
    /**
     * The hit-box size comes from the button image already stored in fraImageCmd, not from the
     * caption image passed here. wstr is left unchanged.
     */
    public void setPosImg(int x , int y,FrameImage fraImgCaption,int nframe, int beginframe) {
        this.xCmd = x;
        this.yCmd = y;
        this.fraImgCaption = fraImgCaption;
          wimgCaption = this.fraImgCaption.frameWidth;
          himgCaption = this.fraImgCaption.frameHeight;
          this.nframe = nframe;
          this.beginframe = beginframe;
            if(fraImageCmd != null)
            {
                wimgCmd = fraImageCmd.frameWidth;
                himgCmd = fraImageCmd.frameHeight;
                // Each side is raised to at least 28, so a 20x32 frame gives a 28x32 hit box.
                if(wimgCmd < 28) wimgCmd = 28;
                if(himgCmd < 28) himgCmd = 28;
            }else
            {

                // With no button image, the box uses the standard 70-wide button and the shared
                // button height.
                wimgCmd = 70;
                himgCmd = hButtonCmd;
            }
    }
    /**
     * Replaces the caption without measuring wstr again, places the command, and sizes its hit box
     * from the button image or the 70 x hButtonCmd default.
     */
    public void setPos(int x, int y , FrameImage fraImageCmd, String name)
    {

        this.caption = name;
        this.xCmd = x;
        this.yCmd = y;
        this.fraImageCmd = fraImageCmd;
        if(this.fraImageCmd != null)
        {
            wimgCmd = this.fraImageCmd.frameWidth;
            himgCmd = this.fraImageCmd.frameHeight;
            if(wimgCmd < 28) wimgCmd = 28;
            if(himgCmd < 28) himgCmd = 28;
        }else
        {

            wimgCmd = 70;
            himgCmd = hButtonCmd;
        }
    }
    /**
     * Marks the command as a box-text button anchored at its top-left corner. With no image, the
     * caller's wimg and himg become the box size instead of the 70x24 default.
     */
    public void setPos_BoxText(int x, int y , FrameImage fraImageCmd, String name,int wimg, int himg)
    {
        isButtonDai = true;
        this.caption = name;
        this.xCmd = x;
        this.yCmd = y;
        this.fraImageCmd = fraImageCmd;
        if(this.fraImageCmd != null)
        {
            wimgCmd = this.fraImageCmd.frameWidth;
            himgCmd = this.fraImageCmd.frameHeight;
            if(wimgCmd < 28) wimgCmd = 28;
            if(himgCmd < 28) himgCmd = 28;
        }else
        {

            wimgCmd = wimg;
            himgCmd = himg;
        }
    }
    public void setPos_ShowName(int x, int y , FrameImage fraImageCmd,String clickcaption, int xdich, int ydich)
    {
        // An empty caption, not null, so paintCaptionImage still runs but draws no text; the name
        // shows only through clickCaption while the button is pressed.
        this.caption = "";
        this.clickCaption = clickcaption;
        this.xCmd = x;
        this.yCmd = y;
        this.xdich = xdich;
        this.ydich = ydich;
        this.fraImageCmd = fraImageCmd;
        if(this.fraImageCmd != null)
        {
            wimgCmd = this.fraImageCmd.frameWidth;
            himgCmd = this.fraImageCmd.frameHeight;
            if(wimgCmd < 28) wimgCmd = 28;
            if(himgCmd < 28) himgCmd = 28;
        }else
        {

            wimgCmd = 70;
            himgCmd = hButtonCmd;
        }
    }
    public void setPosXY(int x, int y)
    {
        this.xCmd = x;
        this.yCmd = y;
    }
    public void perform()
    { 
            // Closes menu2 first if it is open and has no running text, or if that text's
            // checkDlgStep() returns true, then routes the command.
            if (Main.GameCanvas.menu2.isShowMenu) {
                if(Main.GameCanvas.menu2.runText ==null
                        || Main.GameCanvas.menu2.runText.checkDlgStep())
                Main.GameCanvas.menu2.doCloseMenu();
                }
        if (action != null)
        {
            action.perform();
            // After the action runs, the pointer-select flag and held and pressed keys are
            // cleared, so the same input is not handled again by later checks.
            Main.GameCanvas.isPointerSelect = false;
            Main.GameCanvas.clearKeyHold();
            Main.GameCanvas.clearKeyPressed();
             mSound.playSound(41, mSound.volumeSound);
        } 
        else
        {
             mSound.playSound(41, mSound.volumeSound);
            // With no target object, the first open receiver wins, checked in this order: current
            // dialog, chat field, menu (sent to the current screen's commandMenu), sub-dialog,
            // then the current screen. Only the dialog branch resets the input flags.
            if (Pointer == null)
            {
                if (Main.GameCanvas.currentDialog != null)
                {
                    Main.GameCanvas.currentDialog.commandTab(indexMenu, subIndex);
                    Main.GameCanvas.isPointerSelect = false;
                    Main.GameCanvas.clearKeyHold();
                    Main.GameCanvas.clearKeyPressed();
                    return;
                } else if (ChatTextField.isShow)
                {
                    ChatTextField.gI().commandTab(indexMenu, subIndex);
                    return;
                }
                else if (Main.GameCanvas.menu2.isShowMenu)
                {
                    Main.GameCanvas.currentScreen.commandMenu(indexMenu, subIndex);
                    return;
                }
                else if(Main.GameCanvas.subDialog!=null){
                Main.GameCanvas.subDialog.commandTab(indexMenu, subIndex);
                return;
                }
                else
                {
                    Main.GameCanvas.currentScreen.commandTab(indexMenu, subIndex);
                    return;
                }
            }
            // obj takes priority; subIndex is sent only when no object is attached.
            if(obj!=null){
                 Pointer.commandPointer(indexMenu, obj);
            }
             else{
                Pointer.commandPointer(indexMenu, subIndex);
            }
            Main.GameCanvas.isPointerSelect = false;
            Main.GameCanvas.clearKeyHold();
            Main.GameCanvas.clearKeyPressed();

        }
    }

    public void update()
    {
       
    }

    /**
     * A placed command draws at its own xCmd/yCmd and ignores the arguments; otherwise it draws at
     * the arguments. In both cases the caption is drawn 6 px above the button point.
     */
    public void paint(mGraphics g,int xcmd,int ycmd)
    {
        
        if(isPosCmd())
        {
            if(fraImageCmd != null)
                    fraImageCmd.drawFrame(frameCmd, xCmd, yCmd, 0, 3, g);
            else
                paintbutton(g,xCmd, yCmd);
         paintCaptionImage(g,xCmd ,yCmd - 6,2);
        }
        else
        {

           if(fraImageCmd != null)
                    fraImageCmd.drawFrame(frameCmd, xcmd, ycmd, 0, 3, g);
            else
               paintbutton(g,xcmd,ycmd);
        paintCaptionImage(g,xcmd,ycmd - 6,2);
            

        }
       
    }
    /**
     * For paint 2 the icon goes left of the caption. With wimgCaption 16, wstr 40 and x 100, the
     * icon is drawn at 72 and the text at 108. For paint 0 the text moves right by wimgCaption+6.
     * Other paint values draw no icon.
     */
    public void paintCaptionImage(mGraphics g, int x, int y,int paint)
    {
        
        if(caption == null) return;
        int dich= 0;
        if(fraImgCaption!= null)
        {
            
            if(paint == 2)
            {
                fraImgCaption.drawFrame(beginframe+ (GameCanvas.gameTick / 2) % nframe, x -wimgCaption/2 - wstr/2, y + himgCaption/2 - 3, 0, 3, g);
                dich = wimgCaption/2;
            }
            else if(paint == 0)
            {
                fraImgCaption.drawFrame(beginframe+(GameCanvas.gameTick / 2) % nframe, x +wimgCaption/2 , y + himgCaption/2 - 4, 0, 3, g);
                dich = wimgCaption + 6;
            }
        }
        // Box-text buttons are anchored top-left, so their text is moved by half the box size to
        // land inside it.
        if(!isButtonDai)
        {
            if(GameCanvas.isSmallScreen)
                mFont.tahoma_7_white.drawString(g, caption, x+dich, y, paint, false);
            else
            AvMain.Font3dColor(g,caption, x+dich, y, paint, (byte)0);
        }
        else
         {
            if(GameCanvas.isSmallScreen)
                    mFont.tahoma_7_white.drawString(g, caption, x+dich+wimgCmd/2,y+ himgCmd/2+1, paint, false);
            else
            AvMain.Font3dColor(g,caption, x+dich+wimgCmd/2, y+ himgCmd/2+1, paint, (byte)0);
        }
    }
    public void paintClickCaption(mGraphics g, int x, int y,int paint)
    {
       

       
        // Drawn only while the pointer holds the button (frameCmd 1), at the xdich/ydich offset.
        if(frameCmd == 1 && clickCaption.length() > 0)
        AvMain.Font3dColor(g,clickCaption, x + xdich, y + ydich, paint, (byte)0);

       
    }

    
    /**
     * Same icon layout as paintCaptionImage, but the icon is not raised, box-text is not handled,
     * there is no null check on caption, and large screens use Font3dColorAndColor with colours 7
     * and 0.
     */
    public void paintCaptionImageMenu(mGraphics g, int x, int y,int paint)
    {

       int dich= 0;
        if(fraImgCaption!= null)
        {

            if(paint == 2)
            {
                fraImgCaption.drawFrame(beginframe+ (GameCanvas.gameTick / 2) % nframe, x -wimgCaption/2 - wstr/2, y + himgCaption/2, 0, 3, g);
                dich = wimgCaption/2;
            }
            else if(paint == 0)
            {
                fraImgCaption.drawFrame(beginframe+(GameCanvas.gameTick / 2) % nframe, x +wimgCaption/2 , y + himgCaption/2, 0, 3, g);
                dich = wimgCaption + 6;
            }
        }
          if(GameCanvas.isSmallScreen)
            mFont.tahoma_7_white.drawString(g, caption, x+dich, y, paint, false);
            else
        AvMain.Font3dColorAndColor(g,caption, x+dich, y, paint, (byte)7,(byte)0);
    }
    /**
     * Mode 0 animates the icon; mode 1 shows a still frame that depends on the pressed state; any
     * other mode shows beginframe. paint is passed through as the draw anchor.
     */
    public void paintImage(mGraphics g,int x, int y, int paint, int mode)
    {

       
        if(fraImgCaption!= null)
        {
           
         if(mode == 0)
          {
            fraImgCaption.drawFrame(beginframe+(GameCanvas.gameTick / 2) % nframe, x, y + himgCaption/2, 0, paint, g);
          } 
         else if(mode == 1)
            {
                // pressed state shows the frame after beginframe
                int frame = beginframe + (frameCmd == 1 ? 1 : 0);

              if(frame > nframe) frame = beginframe -1;
              fraImgCaption.drawFrame(frame, x, y + himgCaption/2, 0, paint, g);
            }
            else
          fraImgCaption.drawFrame(beginframe, x, y + himgCaption/2, 0, paint, g);
        }

        
    }
     /**
      * Does nothing until the command is placed. For a centred button of 70x24 at (100,50), the
      * box is (60,33) with size 80x34, a 5 px margin on each side. frameCmd is 1 only while the
      * pointer is down or moving inside it.
      */
     public void updatePointer()
    {
        if(!isButtonDai){
        if(isPosCmd())
         {
            if (Main.GameCanvas.isPointerDown ||  Main.GameCanvas.isPointerMove)
                if (Main.GameCanvas.isPoint(xCmd - wimgCmd/2 -5, yCmd - himgCmd/2 - 5, wimgCmd + 10, himgCmd + 10))
                    frameCmd = 1;
                else
                    frameCmd = 0;
            else
                frameCmd = 0;

            if (Main.GameCanvas.isPointSelect(xCmd - wimgCmd/2 -5, yCmd -himgCmd/2 - 5, wimgCmd + 10, himgCmd + 10))
            {
                // After perform(), the select flag and pressed frame are reset, so a single tap
                // fires the command once.
                perform();
                Main.GameCanvas.isPointerSelect = false;
                        frameCmd = 0;

            }
             
        }
        }else{
            // box-text buttons are anchored at their top-left corner
            if(isPosCmd())
         {
            if (Main.GameCanvas.isPointerDown ||  Main.GameCanvas.isPointerMove)
                if (Main.GameCanvas.isPoint(xCmd -5, yCmd - 5, wimgCmd + 10, himgCmd + 10))
                   { frameCmd = 1; isSelect = true;}
                else{
                    frameCmd = 0; isSelect = false;}
            else
                {frameCmd = 0;isSelect = false;}

            if (Main.GameCanvas.isPointSelect(xCmd -5, yCmd-5, wimgCmd + 10, himgCmd + 10))
            {

                perform();
                Main.GameCanvas.isPointerSelect = false;
                        frameCmd = 0; isSelect = false;

            }
             
        }
        }
    }
    /**
     * Uses a 3 px margin and shifts the box left and up by xmax and ymax. With xCmd 100, wimgCmd
     * 70 and xmax 20, the box starts at x 42 and is 76 wide. It ignores isButtonDai.
     */
    public void updatePointer(int xmax,int ymax)
    {
        if(isPosCmd())
         {
            if (Main.GameCanvas.isPointerDown ||  Main.GameCanvas.isPointerMove)
                if (Main.GameCanvas.isPoint(xCmd - wimgCmd/2 -3-xmax, yCmd - himgCmd/2 - 3-ymax, wimgCmd + 6, himgCmd + 6))
                    frameCmd = 1;
                else
                    frameCmd = 0;
            else
                frameCmd = 0;

            if (Main.GameCanvas.isPointSelect(xCmd - wimgCmd/2 -3-xmax, yCmd -himgCmd/2 - 3-ymax, wimgCmd + 6, himgCmd + 6))
            {

                perform();
                Main.GameCanvas.isPointerSelect = false;
                        frameCmd = 0;
            }
             
        }
    }
    /**
     * Updates only the pressed frame and never calls perform(), so a tap here only changes the
     * look.
     */
    public void updatePointerShow(int xmax,int ymax){
        if(isPosCmd())
         {
            if (Main.GameCanvas.isPointerDown ||  Main.GameCanvas.isPointerMove)
                if (Main.GameCanvas.isPoint(xCmd - wimgCmd/2 -3-xmax, yCmd - himgCmd/2 - 3-ymax, wimgCmd + 6, himgCmd + 6))
                    frameCmd = 1;
                else
                    frameCmd = 0;
            else
                frameCmd = 0;
         }
    }
    /**
     * On touch screens, a normal button draws fraButton at frame frameCmd, so the pressed state
     * shows. Without touch it draws a dialog box centred on (x,y); at (100,50) that is (65,38)
     * with size 70x24.
     */
    public void paintbutton(mGraphics g,int x , int y){
        if(Main.GameCanvas.isTouch)
        {
            if(!isButtonDai) PaintInfoGameScreen.fraButton.drawFrame(frameCmd, x, y, 0, 3, g);
            else AvMain.paintDialog(g, x, y, wimgCmd, himgCmd, isSelect ? 1:2);

        }
        else
        {
            if(!isButtonDai)
            AvMain.paintDialog(g, x - wButtonCmd/2, y - hButtonCmd/2, wButtonCmd, hButtonCmd, isSelect ? 1:2);
            else AvMain.paintDialog(g, x , y, wimgCmd, himgCmd, isSelect ? 1:2);

        }
    }
    public boolean isPosCmd()
    {

        // Both coordinates must be strictly positive, so a coordinate of 0 also counts as
        // unplaced, as does the default -1.
        if(xCmd > 0 && yCmd > 0) return true;
        return false;
    }
}
