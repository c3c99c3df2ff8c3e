/*
 * Shows the player's inventory as a tree of slots in a clipped panel that scrolls with a camera:
 * one slot on top, then rows of two, joined by drawn lines. The constructor computes slot centres
 * into the static XYpaint table and line styles into stylePaint. init then sizes the shared
 * sub-camera and the touch scroll list from the last slot's y. Keys (updatekey) or taps
 * (updatePointer) change idSelect. After timeRequest ticks of focus, update calls setPaintInfo,
 * which fills the popup from the selected item and places it near that slot.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.Player;

import GameScreen.MainScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

public class TabEvent extends MainTabNew{
	int sizeKill = 22;
	int idSelect;
	int hcmd;
	iCommand cmdNhanthuong;
	ListNew list;
	mVector vecListCmd;
	public static mVector vecItem = new mVector();
	public static int[][] XYpaint;
	boolean isSaveSkill = false;
	public int MaxItem = 21;

	public TabEvent(String nameTab) {
		// MaxItem is fixed from the inventory size here and never updated; later code indexes
		// stylePaint[MaxItem-2], so at least two items are required.
		MaxItem = Item.VecInvetoryPlayer.size();		
		 typeTab=-1;
		 this.nameTab=nameTab;
		 xBegin=xTab+wOneItem+wOne5*3+wblack%8/2;
		 yBegin=yTab+GameCanvas.h/5+wOneItem;
		 XYpaint=mSystem.new_M_Int(MaxItem,2);
		 int yItem=yBegin+wOneItem/2+GameCanvas.hText;
		 // first slot is centered on its own row, the rest are laid out two per row
		 for (int i = 0; i < MaxItem; i++) {
			if(i==0){
				// Worked example with sizeKill 22: slot 0 sits at yItem, slots 1 and 2 at
				// yItem+44, slots 3 and 4 at yItem+88; odd slots go at a quarter of the width,
				// even slots at three quarters, and each even slot ends its row.
				XYpaint[i][0]=xBegin+wblack/2;
				XYpaint[i][1]=yItem;
				yItem+=sizeKill*2;
			}else{
				XYpaint[i][1]=yItem;
				if(i%2==1){
					XYpaint[i][0]=xBegin+wblack/4;
				}else{
					XYpaint[i][0]=xBegin+wblack/4*3;
					yItem+=sizeKill*2;
				}
			}
		}
		 cmdBack=new iCommand(T.close, -1, this);
		 cmdNhanthuong = new iCommand(T.nhan, 6, this);
		 unitWidth=wblack/8;
		 // Holds the same vector object as the inventory, so later inventory changes show here,
		 // but MaxItem stays at the constructor's count.
		 vecItem = Item.VecInvetoryPlayer;
		 init();
		 if(!GameCanvas.isTouch){
			 center=cmdNhanthuong;
		 }
		 // Replaces the 21-entry default array. The first slot gets style 1 (fork), the last two
		 // get -1, which paintLine draws nothing for, and every other slot gets a straight line.
		 stylePaint=new int[MaxItem];
		 for (int k = 0; k < MaxItem; k++) {
			stylePaint[k]=0;
		}
		stylePaint[0]=1;
		stylePaint[MaxItem-1]=-1;
		stylePaint[MaxItem-2]=-1;
	}	
	public void init() {
		 timePaintInfo=0;
		 // Scroll range is how far the bottom of the last slot reaches past the visible panel
		 // height, plus a 5 px margin; the same value bounds the touch list.
		 int h = XYpaint[MaxItem-1][1]-yBegin+sizeKill-hblack+5;
		 MainScreen.cameraSub.setAll(0, h, 0, 0);
		 list=new ListNew(xBegin, yBegin+GameCanvas.hText+2, wblack, hblack-GameCanvas.hText-2, 0, 0, MainScreen.cameraSub.yLimit);
		 if(!GameCanvas.isTouch){
			 right = cmdBack;
		 }
		 if(GameCanvas.isTouch) {
			 // On touch screens nothing is selected until the first tap; with keys the first slot
			 // is selected at once.
			 idSelect=-1;
		 }
		 else{
			 idSelect=0;
		 }
		 listContent=null;
	}

	public void backTab() {
		 timePaintInfo=0;
		 if(GameCanvas.isTouch) {
			 idSelect=-1;
		 }
		 else{
			 idSelect=0;
		 }
		super.backTab();
	}
	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case -1:
			backTab();
			break;
		case 6:
			// Command 6 only logs the selected index.
			mSystem.println("nhận "+idSelect );
			break;
		}
		super.commandPointer(index, subIndex);
	}
	public void paint(mGraphics g) {
		mFont.tahoma_7_white.drawString(g, T.diemkynang + Player.diemKyNang , xBegin+2, yBegin+3, 0, true);
		// Popup commands are drawn only when no menu or dialog covers the tab, or in the wide
		// side-panel layout, and only after the info delay has passed.
		if(((!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog==null)||longwidth>0)&&timePaintInfo>timeRequest){
			if (vecListCmd != null) {
				for (int i = 0; i < vecListCmd.size(); i++) {
					iCommand cmd=	(iCommand)vecListCmd.elementAt(i);
					cmd.paint(g, cmd.xCmd, cmd.yCmd);
				}
			}
		}
		
		g.setClip(xBegin, yBegin+GameCanvas.hText+2, wblack, hblack-2-GameCanvas.hText);
		g.saveCanvas();
		g.ClipRec(xBegin, yBegin+GameCanvas.hText+2, wblack, hblack-2-GameCanvas.hText);
		// Slots are drawn in scrolled coordinates; the transform and clip are undone after the
		// loop so the popup below is drawn unscrolled.
		g.translate(0, -MainScreen.cameraSub.yCam);
		int SIZE=this.MaxItem;
		for (int i = 0; i < SIZE; i++) {
			paintLine(g, i);
			g.setColor(0xFF7B6C5C);
			// The -2+2 offsets cancel, so the box's top-left corner is the slot centre minus
			// sizeKill/2; the selection frame at -2 sits 2 px outside it.
			g.fillRect(XYpaint[i][0]-sizeKill/2-2+2, XYpaint[i][1]-2+2, sizeKill, sizeKill, true);
			Item item= (Item)vecItem.elementAt(i);
			if (item != null) {
				item.paintItem(g, XYpaint[i][0]-sizeKill/2-2+13, XYpaint[i][1]-2+13, sizeKill, 0, 0);
			}
			g.drawImage(AvMain.imgHotKey, XYpaint[i][0]-sizeKill/2-2+2, XYpaint[i][1]-2+2,0, true);
			if (i == idSelect && Focus == 1) {
				g.drawImage(AvMain.imgSelect_1, XYpaint[i][0]-sizeKill/2-2, XYpaint[i][1]-2,0, true);
			}
		}
		mGraphics.resetTransAndroid(g);
		g.restoreCanvas();
		g.endClip();

		if(((!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog==null)||longwidth>0)&&timePaintInfo>timeRequest) paintPopupContent(g, false);
	}
	int []stylePaint={1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,-1,-1};
	int hKill=4;
	int unitWidth;
	public void paintLine(mGraphics g , int k) {
		g.setColor(color[6]);
		// Style 0 draws a vertical stub 2*hKill+sizeKill (30 px) long. Style 1 draws a fork whose
		// drops land at ±2*unitWidth, which is ±wblack/4 from the centre: exactly the x of slots 1
		// and 2.
		if (stylePaint[k] == 0) {
			g.fillRect(XYpaint[k][0], XYpaint[k][1]+sizeKill, 1, hKill*2+sizeKill, true);
		}else if(stylePaint[k] == 1) {
			g.fillRect(XYpaint[k][0], XYpaint[k][1]+sizeKill, 1, sizeKill/2, true);
			g.fillRect(XYpaint[k][0]-2*unitWidth, XYpaint[k][1]+sizeKill+sizeKill/2, unitWidth*4+1, 1, true);
			g.fillRect(XYpaint[k][0]-2*unitWidth, XYpaint[k][1]+sizeKill+sizeKill/2+1, 1, sizeKill/2, true);
			g.fillRect(XYpaint[k][0]+2*unitWidth, XYpaint[k][1]+sizeKill+sizeKill/2+1, 1, sizeKill/2, true);
		}else if(stylePaint[k] == 2) {
			g.fillRect(XYpaint[k][0], XYpaint[k][1]+sizeKill, 1,hKill/2 , true);
			g.fillRect(XYpaint[k][0]-unitWidth, XYpaint[k][1]+sizeKill+hKill/2, unitWidth*2+1, 1, true);
			g.fillRect(XYpaint[k][0]-unitWidth,  XYpaint[k][1]+sizeKill+hKill/2+1, 1, hKill/2+4, true);
			g.fillRect(XYpaint[k][0]+unitWidth,  XYpaint[k][1]+sizeKill+hKill/2+1, 1, hKill/2+4, true);
		}
	}
	
	public void update() {
		try {
			// Losing focus resets the timer, which hides the popup until focus returns and the
			// delay passes again.
			if (Focus != 1) {
				timePaintInfo=0;
				return;
			}
			if (listContent!=null) {
				listContent.moveCamera();
			}
			// The timer counts up to timeRequest+2 and then stops, so setPaintInfo runs once, on
			// the tick it equals timeRequest.
			if(timePaintInfo<timeRequest+2){
				timePaintInfo++;
				if(timePaintInfo==timeRequest) setPaintInfo();
			}
			if(GameCanvas.isTouch)
	    		list.moveCamera();
	    	else 
	    	{
	    		MainScreen.cameraSub.UpdateCamera();
	    		// Keeps the popup's top at least 4 px below the camera top as the camera scrolls.
	    		if (yCon < MainScreen.cameraSub.yCam+4) {
					yCon = MainScreen.cameraSub.yCam+4;
				}
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void updatekey() {
		int idSelected = idSelect;
		if(GameCanvas.keyMyHold[5]){
			System.out.println("nhan thuong "+idSelect);
			GameCanvas.clearKeyHold();
		}
		if(GameCanvas.keyMyHold[13]){
			backTab();GameCanvas.game.Show();
			GameCanvas.clearKeyHold();
		}
		// With nothing selected, the first arrow press only selects slot 0 and is consumed.
		if (GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[8] || GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6]) {
			TabScreenNew.timeRepaint = 10;
			if(idSelect == -1) {
				GameCanvas.clearKeyHold();
				idSelect = 0;
				return;
			}
		}
		
		if(listContent!=null){
			// While a scrollable popup is open, up and down scroll its text one line at a time,
			// clamped to 0..cmxLim; otherwise they move a whole row (±2), e.g. slot 3 up gives 1,
			// and slot 1 up clamps to 0.
			if(GameCanvas.keyMyHold[2]){
				if (listContent.cmtoX > 0) {
					listContent.cmtoX -= GameCanvas.hText;
				} else {
					listContent.cmtoX = 0;
				}
				GameCanvas.clearKeyHold(2);
			} else if(GameCanvas.keyMyHold[8]){
				if (listContent.cmtoX < listContent.cmxLim) {
					listContent.cmtoX += GameCanvas.hText;
				} else {
					listContent.cmtoX = listContent.cmxLim;
				}
				GameCanvas.clearKeyHold(8);
			}
		}
		else{
			if(GameCanvas.keyMyHold[2]){
				idSelect-=2;
				if(idSelect<0) {idSelect=0; }
				TabScreenNew.timeRepaint = 10;
				GameCanvas.clearKeyHold(2);
			} else if(GameCanvas.keyMyHold[8]){
				TabScreenNew.timeRepaint = 10;
				idSelect+=2;
				if(idSelect > vecItem.size()-1){
					idSelect=vecItem.size()-1;
				}
				GameCanvas.clearKeyHold(8);
			}
		}
		if (GameCanvas.keyMyHold[4]){
			TabScreenNew.timeRepaint = 10;				
			idSelect--;
			if (idSelect <= 0) {
				idSelect = 0;					
			}
			GameCanvas.clearKeyHold(4);
		}
		else if(GameCanvas.keyMyHold[6]){
			TabScreenNew.timeRepaint = 10;
			if(idSelect < vecItem.size()-1) idSelect++;
			GameCanvas.clearKeyHold(6);
		}
		
		// A changed selection clears the popup, restarts the info timer and scrolls the camera so
		// the slot sits at mid-panel.
		if(idSelect >=  0) {
			idSelect = resetSelect(idSelect, MaxItem-1, false);
			Object skill = null;
			if (this.idSelect != idSelected) {
				if(idSelect >= 0 && this.idSelect <= vecItem.size()-1){
					listContent = null;
					cmdListBig();
					timePaintInfo=0;					
					MainScreen.cameraSub.moveCamera(0, XYpaint[idSelect][1]-yBegin-hblack/2);
					Item item = (Item) vecItem.elementAt(this.idSelect);
				}
			}
				super.updatekey();
		} else {
			idSelect = -1;
		}
		
	}
	public void setPaintInfo() {
		try
		{
			// The index is checked against both the vector size and MaxItem, because these can
			// differ once the inventory changes.
			if(idSelect>=vecItem.size() || idSelect==-1) {
				timePaintInfo=0;
				return;
			}
			mContent=mSubContent=mPlusContent=null;
			if(idSelect>=this.MaxItem || idSelect==-1) {
				timePaintInfo=0;
				return;
			}
			Item item =(Item)vecItem.elementAt(idSelect);
			if(item==null) {
				mContent=mPlusContent=null;
				listContent = null;
				return;
			}
			name=item.itemName;
			mContent=item.mcontent;
			mcolor=item.mColor;
			mPlusContent=null;
			listContent = null;
			// In the wide side-panel layout the text scrolls only if its lines exceed
			// hMaxContent-hcmd. On touch a non-scrolling list is still made so taps reach it.
			if(longwidth>0) {
				int sizecontent=mContent.length;
				if (sizecontent*GameCanvas.hText > hMaxContent-hcmd) {
					listContent = new 	ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, sizecontent*GameCanvas.hText-(hMaxContent-hcmd));
				}else
					if(GameCanvas.isTouch)
					 listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent-hcmd, 0, 0, 0);
				cmdListBig();
				return;
			}
			// Example: a slot at x 30 gives -15, which clamps to 2; the right edge is kept at
			// least 92 px inside the screen.
			xCon=XYpaint[idSelect][0]-45;
			if(xCon<2) xCon=2;
			else if(xCon+92>GameCanvas.w) xCon=GameCanvas.w-92;
			wContent=130;
			// dyCon is the slot's on-screen y. Slots in the upper half get the popup below them,
			// others get it above, using height (lines+1)*hText. The result is then clamped above
			// the command bar and below the camera top.
			int dyCon=XYpaint[idSelect][1]-MainScreen.cameraSub.yCam;
			if(dyCon<yBegin+hblack/2) yCon=dyCon+sizeKill+2+MainScreen.cameraSub.yCam;
			else yCon=dyCon+1-(GameCanvas.hText*(mContent.length+1))-sizeKill/2+MainScreen.cameraSub.yCam;
			if(yCon-MainScreen.cameraSub.yCam+(mContent.length+1)*GameCanvas.hText+8>GameCanvas.h-GameCanvas.hCommand)
				yCon=GameCanvas.h-GameCanvas.hCommand-((mContent.length+1)*GameCanvas.hText+8-MainScreen.cameraSub.yCam);
			if(yCon<MainScreen.cameraSub.yCam) yCon=MainScreen.cameraSub.yCam;
			int sizecontent=mContent.length;
			if (sizecontent*GameCanvas.hText > hMaxContent) {
				listContent = new 	ListNew(xCon, yCon, wContent, hMaxContent, 0, 0, sizecontent*GameCanvas.hText-hMaxContent);	
			}
			return;
		}catch (Exception e) {
			return;
		}
	}

	public void updatePointer() {
		
		boolean isFocusPoiters = false;
		if (listContent!=null) {
			// A pointer inside the popup scrolls it and keeps the slot grid from reacting.
			if(GameCanvas.isPoint(listContent.x, listContent.y, listContent.maxW, listContent.maxH)){
				listContent.update_Pos_UP_DOWN();
				isFocusPoiters = true;
			}
		}
		if (GameCanvas.isTouch && !isFocusPoiters) {
			list.update_Pos_UP_DOWN();
			MainScreen.cameraSub.yCam=list.cmx;
		}
		if(GameCanvas.isPointSelect(xBegin, yBegin, wblack, hblack) && !isFocusPoiters){
			for (int i = 0; i < XYpaint.length; i++) {
				// Hit boxes are the slot plus a 2 px border, moved to screen space by subtracting
				// yCam. A first tap selects the slot; a second tap on it opens the menu when not
				// in the wide layout.
				if (GameCanvas.isPoint(XYpaint[i][0]-sizeKill/2-2, XYpaint[i][1]-2-MainScreen.cameraSub.yCam, sizeKill+4, sizeKill+4)) {
					if (i != idSelect) {
						listContent = null;
						idSelect = i;
						timePaintInfo=0;
					}else {
							if (longwidth==0) {
								if(idSelect==-1) return;
								mVector vecmenu2 = new mVector("TabSkillsNew vecmenu2");
								vecmenu2 = doMenu();
								if(vecmenu2!=null && vecmenu2.size() > 0) 
								GameCanvas.menu2.startAt(vecmenu2, 2, T.kynang,false,null);
							}
					}
					GameCanvas.isPointerSelect = false;
					cmdListBig();
					break;
				}
			}
			// In the floating layout any tap in the panel restarts the info delay.
			if (longwidth == 0) {
				timePaintInfo=0;
			}
			GameCanvas.isPointerSelect = false;

		}
		
		if(vecListCmd != null && timePaintInfo > timeRequest ) {
			for (int i = 0; i < vecListCmd.size(); i++) {
				iCommand cmd = (iCommand)vecListCmd.elementAt(i);
				cmd.updatePointer();
			}
		}
		super.updatePointer();
	}
	
	public mVector doMenu() {
		mVector menu = new mVector("TabSkillsNew menu2");
		menu.addElement(cmdNhanthuong);
		int size = menu.size();
		// Buttons are laid out two per row, so one command gives (1+1)/2 = 1 row of height;
		// setPaintInfo reserves this space as hcmd.
		hcmd = (size+1)/2*iCommand.hButtonCmd;
		return menu;
	}

	public void cmdListBig() {
		// The command list exists only in the wide touch layout with a slot selected; otherwise
		// vecListCmd keeps its previous value.
		if (longwidth>0 && GameCanvas.isTouch) {
			if (idSelect >= 0) {
				vecListCmd = doMenu();
				setPosCmd(vecListCmd);
			}
		}
	}
}
