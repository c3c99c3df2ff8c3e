/*
 * A map NPC sent by the server: its sprite comes from raw image bytes split into nFrame
 * equal-height frames, which update() cycles in the order given by frameArray while paint() draws
 * them. Unless idImage equals idnotFocus, it also carries an Other_Players figure dressed from
 * myequip, a minimap marker and a name label, and it can be focused and talked to. GiaoTiep()
 * opens a menu whose choices come back through commandPointer(): 4 asks the server for the NPC's
 * list and 5 runs NhiemVu(). NhiemVu() lists matching quests from four MainQuest vectors, and
 * checkNV() runs the same tests to decide whether entry 5 is offered.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mVector;

import GameScreen.GameScreen_2;

import BraviVik.MainTabNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.FrameImage;
import Model.MainImage;
import Model.T;

import IxmeNia.MiniMap;

import netcommand.global.GlobalService;

public class NPCserver extends MainObject{

   public short idImage;
   public short wBlock,hBlock;
   public short xBlock,yBlock;
   int nFrame,wAvatar,hAvatar;
   int indexSound=-1,timePlaySound=-1;
   int dx,dy;
   /**
    * Stays null when idImage equals idnotFocus; paint() checks it before drawing the figure or
    * calling paintName(), which dereferences it.
    */
   Other_Players otherPlayer=null;
   mImage imgSub;
   FrameImage imgSubFrame;
   /**
    * An idImage of 127 marks a sprite-only object: no figure or minimap marker, and canFocus() and
    * isNPC() return false.
    */
   byte idnotFocus = 127;
   /**
    * Sequence of frame numbers to show in turn; frameIndex walks it and wraps to 0 after the last
    * entry.
    */
   byte[] frameArray;
   byte frameIndex;
   public NPCserver(byte idImage, short x, short y, byte dx, byte dy, byte nFrame, String nameGiaotiep, String name, short xBlock, short yBlock, byte wBlock, byte hBlock, byte[] myequip, byte[] DataImg, byte[] frame) {
         this.idImage = idImage;
         this.x = x;
         this.y = y;
         this.dx = dx;
         this.dy = dy;
         this.nFrame = nFrame;
         this.name = name;
         this.nameGiaotiep = nameGiaotiep;
         this.wBlock = wBlock;
         this.hBlock = hBlock;
         this.xBlock = xBlock;
         this.yBlock = yBlock;
         this.isStop = false;
         this.isRemove = false;
         String nameim="npc_server"+this.idImage;
         this.imgSub = mImage.createImage(DataImg, 0, DataImg.length,nameim);
         // Frames are stacked vertically: a 120-pixel-high image with nFrame 4 gives four 30-pixel
         // frames, and an nFrame of 0 would throw ArithmeticException here.
         this.imgSubFrame=new FrameImage(imgSub, mImage.getImageWidth(imgSub.image), mImage.getImageHeight(imgSub.image)/this.nFrame);
         this.frameArray=frame;
         GameCanvas.loadmap.setBlockNPC_Server(xBlock-12, yBlock, this.wBlock, this.hBlock);
         
         {
            if (idImage != this.idnotFocus) {
               this.otherPlayer = new Other_Players(this.idImage, (byte) 0, this.name, this.x, this.y);
               this.otherPlayer.clazz = 1;
               this.otherPlayer.Direction = 0;
               // myequip needs at least 15 entries: entries 12 to 14 go to setInfo() and the whole
               // array to setWearingEquip().
               this.otherPlayer.setInfo(myequip[12], myequip[13], myequip[14]);
               this.otherPlayer.setWearingEquip(myequip);
               MiniMap.addNPCMini(new NPCMini(idImage, this.x, this.y));
               // setPlaySound() picks a sound from ID, which this constructor does not assign, so
               // the outcome depends on the value ID already holds.
               setPlaySound();
               otherPlayer.x=this.x+this.dx;
               otherPlayer.y=this.y+this.dy;
               // Setting the targets equal to the position leaves the figure standing at the dx,
               // dy offset.
               otherPlayer.toX=otherPlayer.x;
               otherPlayer.toY=otherPlayer.y;
               // Total height: sprite height plus the figure's height, less 10; update() uses it
               // to place the chat bubble above the NPC.
               hOne=mImage.getImageHeight(imgSub.image)+otherPlayer.hOne-10;
               hp=100;maxHp=100;
               Lv=1;
            }
            }
            
         }
      /**
       * Reloads this object with new data using the constructor's steps, but leaves hp, maxHp and
       * Lv unchanged, and each call adds one more NPCMini to the minimap.
       */
      public void setInfo(byte idImage, short x, short y, byte dx, byte dy, byte nFrame, String nameGiaotiep, String name, short xBlock, short yBlock, byte wBlock, byte hBlock, byte[] myequip, byte[] DataImg, byte[] frame){
         // Clearing first means that if the new idImage is 127, no figure or image from the
         // previous data remains.
         imgSub=null;imgSubFrame=null;otherPlayer = null;
         this.idImage = idImage;
         this.x = x;
         this.y = y;
         this.dx = dx;
         this.dy = dy;
         this.nFrame = nFrame;
         this.name = name;
         this.nameGiaotiep = nameGiaotiep;
         this.wBlock = wBlock;
         this.hBlock = hBlock;
         this.xBlock = xBlock;
         this.yBlock = yBlock;
         this.isStop = false;
         this.isRemove = false;
         String nameim="npc_server"+this.idImage;
         this.imgSub = mImage.createImage(DataImg, 0, DataImg.length, nameim);
         this.imgSubFrame=new FrameImage(imgSub, mImage.getImageWidth(imgSub.image), mImage.getImageHeight(imgSub.image)/this.nFrame);
         this.frameArray=frame;
         GameCanvas.loadmap.setBlockNPC_Server(xBlock-12, yBlock, this.wBlock, this.hBlock);
         
         {
            if (idImage != this.idnotFocus) {
               this.otherPlayer = new Other_Players(this.idImage, (byte) 0, this.name, this.x, this.y);
               this.otherPlayer.clazz = 1;
               this.otherPlayer.Direction = 0;
               this.otherPlayer.setInfo(myequip[12], myequip[13], myequip[14]);
               this.otherPlayer.setWearingEquip(myequip);
               MiniMap.addNPCMini(new NPCMini(idImage, this.x, this.y));
               setPlaySound();
               otherPlayer.x=this.x+this.dx;
               otherPlayer.y=this.y+this.dy;
               otherPlayer.toX=otherPlayer.x;
               otherPlayer.toY=otherPlayer.y;
               hOne=mImage.getImageHeight(imgSub.image)+otherPlayer.hOne-10;
            }
            }
            
         }
      @Override
      public void paint(mGraphics g) {
         if (imgSubFrame != null){
            imgSubFrame.drawFrame(frameArray[frameIndex], x, y, 0,33, g);
         }
         if (otherPlayer != null){  
             otherPlayer.paint(g);
             paintName(g, 2);
         }
      }
   public void paintName(mGraphics g, int Color) {
      // The label sits 70 pixels above the figure.
      BraviVik.MainTabNew.setTextColor(Color).drawString(g,nameGiaotiep, otherPlayer.x, otherPlayer.y-70, 2, false);
      // the bubble update() makes from strChatPopup (MainObject.paintName paints it for others)
      if (chat != null) chat.paint(g);
   }

   public void update(){
      // With a frameArray of length 3, frameIndex runs 0, 1, 2, 0 and so on.
      frameIndex++;
      if(frameIndex > frameArray.length-1){
         frameIndex = 0;
      }
      // A pending popup text becomes a chat bubble once, then is cleared so it is not added again
      // on the next tick.
      if (strChatPopup != null) {
                addChat(strChatPopup, true);
                strChatPopup = null;
            }
            if (chat != null) {
                chat.updatePos(x, y - hOne - 30);
                // The bubble is dropped when setOff() reports it finished.
                if (chat.setOff()) {
                    chat = null;
                }
            }

            // indexSound stays -1 unless setPlaySound() matched the ID, so most NPCs never play;
            // with period 150 the sound fires on ticks 0, 150, 300 and so on, and only while the
            // NPC is on screen.
            if (indexSound >= 0 && GameCanvas.gameTick % timePlaySound == 0) {
               if(MainObject.isInScreen(this)){
                  // sound 44 only plays when enough players are nearby
                  if(indexSound==44){
                     if(getCountPlayerINearMe()>=5) CLib.mSound.playSound(indexSound, CLib.mSound.volumeSound);
                  }else CLib.mSound.playSound(indexSound, CLib.mSound.volumeSound);
               }
            }
         
   }
   
    public void paintAvatarFocus(mGraphics g, int x, int y) {
       MainImage mainImage = ObjectData.getImagePartNPC(this.idImage);
        if (mainImage.img != null) {
           // Size is worked out on the first call only, while wAvatar is still 0.
           if (wAvatar <= 0) {
                        if (wOne < 0) {
                           // When wOne is still negative it is taken from the image width, and
                           // hOne becomes the height of one frame, overwriting the value set at
                           // construction.
                           hOne = mImage.getImageHeight(mainImage.img.image) / nFrame;
                           wOne = mImage.getImageWidth(mainImage.img.image);
                        }

                        wAvatar = wOne;
                        hAvatar = hOne;
                        // The avatar is capped at 26 by 26 pixels.
                        if (wAvatar > 26) {
                           wAvatar = 26;
                        }

                        if (hAvatar > 26) {
                           hAvatar = 26;
                        }
                    }

          // Source x centres the crop: with wOne 40 and wAvatar 26, it starts at 20 - 13 = 7.
          g.drawRegion(mainImage.img, wOne / 2 - wAvatar / 2, 0, wAvatar, hAvatar, 0, x, y, 3, false);
        }
    }

    public void paintBigAvatar(mGraphics g, int x, int y) {
       MainImage mainImage = ObjectData.getImagePartNPC((short)this.IdBigAvatar);
        if (mainImage.img != null) {
               g.drawImage(mainImage.img, x, y, 40, false);
            
        }
    }
   @Override
   public boolean canFocus(){
      if(this.idImage == idnotFocus)return false;
      return true;
   }
   @Override
   public boolean isNPC(){
      if(this.idImage == idnotFocus)return false;
      return true;
   }
   @Override
   public void paintNameFocus(mGraphics g){}
   
   @Override
   public boolean isNPC_server(){
      return true;
   }
   
   @Override
   public int getIDnpc(){
      return (int)this.idImage;
   }
   public void GiaoTiep() {
      if (!isNPC()) {
         return ;
      } 
      // The NPC is turned toward the player before anything else happens.
      resetDirection(GameScreen_2.player, this);
      // When isPerson is 0, no menu is shown: the list request goes straight to the server.
      if (isPerson == 0) {
         GlobalService.gI().getlist_from_npc((byte) ID);
         return ;
      } 
         mVector mn2 = new mVector("NPCserver menu");
         // Entry 4 appears only if there is dialog text, and entry 5 (quests) only if checkNV()
         // finds a match, so the menu can open empty.
         if (nameGiaotiep.length() > 0) {
            mn2.addElement(new iCommand(nameGiaotiep, 4, this));
         }
         if (checkNV()) {
            mn2.addElement(new iCommand(T.quest, 5, this));
         }
         GameCanvas.menu2.startAt_NPC(mn2, infoObject, ID, (byte) 2,false,0);
         mSound.playSound(39, mSound.volumeSound);
   }
   /**
    * Quests on offer match this NPC by idNPC_From; finished and in-progress quests match by
    * idNPC_To. Returns true at the first match.
    */
   public boolean checkNV() {
      for (int i = 0; i < MainQuest.vecQuestList.size(); i++) {
         MainQuest q = (MainQuest) MainQuest.vecQuestList.elementAt(i);
         if (q.idNPC_From == ID) {
            return true;
         }
      }

      for (int i = 0; i < MainQuest.vecQuestFinish.size(); i++) {
         MainQuest q = (MainQuest) MainQuest.vecQuestFinish.elementAt(i);
         if (q.idNPC_To == ID) {
            return true;
         }
      }

      for (int i = 0; i < MainQuest.vecQuestDoing_Main.size(); i++) {
         MainQuest q = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i);
         if (q.idNPC_To == ID) {
            return true;
         }
      }

      for (int i = 0; i < MainQuest.vecQuestDoing_Sub.size(); i++) {
         MainQuest q = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i);
         if (q.idNPC_To == ID) {
            return true;
         }
      }

      return false;
   }
   /**
    * Menu IDs 0 to 3 stand for the four quest vectors, and each command carries i, the quest's
    * index in its own vector, which commandPointer() uses to find it again.
    */
   public void NhiemVu() {
      mVector vec = new mVector("NPCserver menu2");

      for (int i = 0; i < MainQuest.vecQuestList.size(); i++) {
         MainQuest q = (MainQuest) MainQuest.vecQuestList.elementAt(i);
         if (q.idNPC_From == ID) {
            iCommand ka = new iCommand(q.name, 0, i, this);
            ka.setFraCaption(AvMain.fraQuest, 1, 1);
            vec.addElement(ka);
         }
      }

      for (int i = 0; i < MainQuest.vecQuestFinish.size(); i++) {
         MainQuest q = (MainQuest) MainQuest.vecQuestFinish.elementAt(i);
         if (q.idNPC_To == ID) {
            iCommand ka = new iCommand(q.name, 1, i, this);
            // Caption frames differ: 1 for offered quests, 3 for finished ones and 2 for those in
            // progress.
            ka.setFraCaption(AvMain.fraQuest, 1, 3);
            vec.addElement(ka);
         }
      }

      for (int i = 0; i < MainQuest.vecQuestDoing_Main.size(); i++) {
         MainQuest q = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i);
         if (q.idNPC_To == ID) {
            iCommand ka = new iCommand(q.name, 2, i, this);
            ka.setFraCaption(AvMain.fraQuest, 1, 2);
            vec.addElement(ka);
         }
      }

      for (int i = 0; i < MainQuest.vecQuestDoing_Sub.size(); i++) {
         MainQuest q = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i);
         if (q.idNPC_To == ID) {
            iCommand ka = new iCommand(q.name, 3, i, this);
            ka.setFraCaption(AvMain.fraQuest, 1, 2);
            vec.addElement(ka);
         }
      }

      // With no matching quest the menu is only closed; otherwise the old menu is closed and held
      // or pressed keys are cleared before the quest list opens.
      if (vec.size() == 0) {
         GameCanvas.clearKeyHold();
         GameCanvas.clearKeyPressed();
         GameCanvas.menu2.doCloseMenu();
      } else {
         GameCanvas.menu2.doCloseMenu();
         GameCanvas.clearKeyHold();
         GameCanvas.clearKeyPressed();
         GameCanvas.menu2.startAt(vec, 2, T.quest, false, null);
      }
   }
   public void setPlaySound(){
      switch(ID){
         // IDs -5 and -21 use sound 43, and -3, -20 and -36 use sound 44; any other ID keeps
         // indexSound at -1.
         case -5:
         case -21:
            indexSound=43;timePlaySound=150;
         break;
         case -3:
         case -20:
         case -36:
            indexSound=44;timePlaySound=150;
         break;
      }
   }
   public int getCountPlayerINearMe(){
      int count=0;
      for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
         MainObject player = (MainObject)GameScreen_2.Vecplayers.elementAt(i);
         // Only objects with typeObject 0 within a distance of 120 are counted; update() needs at
         // least 5 of them before it plays sound 44.
         if(player.typeObject==0){
            int ds=MainObject.getDistance(this.x, this.y, player.x, player.y);
            if(ds<=120){
               count+=1;
            }  
         }
      }
      return count;
   }
   
   
        public void commandPointer(int menuID, int Id) {
      switch (menuID) {
         case 0:
            // The range check skips a stale index when the vector has changed since the menu was
            // built.
            if (Id >= 0 && Id < MainQuest.vecQuestList.size()) {
               ((MainQuest) MainQuest.vecQuestList.elementAt(Id)).beginQuest();
            }
            break;
         case 1:
            if (Id >= 0 && Id < MainQuest.vecQuestFinish.size()) {
               ((MainQuest) MainQuest.vecQuestFinish.elementAt(Id)).beginQuest();
            }
            break;
         case 2:
            if (Id >= 0 && Id < MainQuest.vecQuestDoing_Main.size()) {
               ((MainQuest) MainQuest.vecQuestDoing_Main.elementAt(Id)).show_Info_Quest_Doing();
            }
            break;
         case 3:
            if (Id >= 0 && Id < MainQuest.vecQuestDoing_Sub.size()) {
               ((MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(Id)).show_Info_Quest_Doing();
            }
            break;
         case 4:
         GlobalService.gI().getlist_from_npc((byte) ID);
         break;
         case 5:
            NhiemVu();
         break;
         
      }
      // The superclass handler runs after every menuID, including those handled above.
      super.commandPointer(menuID, Id);
   }
   
}
