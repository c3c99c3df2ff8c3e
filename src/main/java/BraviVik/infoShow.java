/*
 * Shows a panel for another player: name, level and exp, info lines, a mount preview and a grid of
 * equipment cells read from the shared vecEquipShow table. Selecting a cell by key or touch sets
 * idSelect and resets MainTabNew.timePaintInfo. update() counts that timer up in updateContent,
 * and setPaintInfo places the item tooltip when it reaches timeRequest. Item details are asked of
 * GlobalService until the item's mcontent arrives. The Menu soft key opens a context menu of
 * social actions built in doMenu.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class infoShow extends MainScreen{
	/**
	 * Shared by all instances. Keys are decimal strings of slot index plus indexTab, and values
	 * are cast to Item when read.
	 */
	public static mHashtable vecEquipShow=new mHashtable();
	int xbegin, ybegin,wScreen, numW, numH, hitem,idSelect,xEquip,yEquip;
	iCommand cmdClose,cmdMenu,cmdChat,cmdAddF,cmdParty,cmdBuy_Sell,cmdOkThachDau,cmdThachDau,cmdBuyFastionItem;
	iCommand cmdchon;
	MainTabNew maintab;
	
	public static byte VIEW=0,THACH_DAU=1,THACH_DAU_INFO=100;
	byte type;
	int wsize;
	public  infoShow() {
		maintab=new MainTabNew(); 
		wScreen = 230;
		wsize=MainTabNew.wOneItem;
		if (GameCanvas.isSmallScreen) {
			wScreen = 160;
		}
		hitem = 12;
		numW = 6;
		numH = 2;
		
		// The panel is a square of side wScreen, centred on the canvas, so a small screen gives
		// xbegin = hw - 80.
		xbegin = GameCanvas.hw - wScreen / 2;
		ybegin = GameCanvas.hh - wScreen / 2;
		// Without touch, the panel is raised by half a button height to leave room for the
		// soft-key bar.
		if (!GameCanvas.isTouch) {
			ybegin-=iCommand.hButtonCmd/2;
		} 
		// Centres the numW-wide grid horizontally; wScreen/3*2 uses integer division, so 230 gives
		// 76*2 = 152 below ybegin.
		xEquip=xbegin+wScreen/2-numW*wsize/2;
		yEquip=ybegin+wScreen/3*2;
		cmdClose = new iCommand(T.close,-1);
		cmdMenu =  new iCommand(T.menu,0);
		cmdChat =  new iCommand(T.trochuyen,0);
		cmdAddF =  new iCommand(T.addFriend,1);
		cmdParty =  new iCommand(T.moiParty,2);
		cmdBuy_Sell =  new iCommand(T.buySell,3);
		cmdThachDau =  new iCommand(T.thachdau,4);
		cmdOkThachDau =  new iCommand(T.chapnhan,1);
		// Id 5 is the value commandPointer handles as the select action.
		cmdchon=new iCommand(T.select,5,this);
		if (GameCanvas.isTouch) {
			cmdOkThachDau.setPos(xbegin + wScreen/2,ybegin + wScreen+iCommand.hButtonCmd/2, null, cmdOkThachDau.caption);
			cmdClose.setPos(xbegin+wScreen-12, ybegin+10, PaintInfoGameScreen.fraCloseMenu, "");
		}
		cmdBuyFastionItem=new iCommand(T.buy,0,this);
		center=cmdchon;
	}
	/**
	 * Keypad starts with cell 0 highlighted, while touch starts with -1 (nothing highlighted); any
	 * open tooltip list is dropped.
	 */
	public void Show(MainScreen lastScreen ){
		if (GameCanvas.currentScreen!=this) super.Show(lastScreen);
		if (!GameCanvas.isTouch) {
			idSelect=0;
			itemSelect=(Item) vecEquipShow.get(""+(idSelect+indexTab));
		}else idSelect=-1;
		maintab.listContent=null;
		itemSelect=null;
	}
	
	int indexTab=0;
	public void commandTab(int tabIndex, int index) {
		switch (tabIndex) {
		// Closing returns to the previous screen and passes on that screen's own predecessor when
		// it has one, so back navigation stays intact.
		case -1:
			if(lastScreen.lastScreen!=null)
				lastScreen.Show(lastScreen.lastScreen);
			else lastScreen.Show();
			break;
		case 0:
			doMenu();	
			break;

		default:
			break;
		} 
		super.commandTab(tabIndex, index);
	}

	public void commandPointer(int index1, int index2) { 
		Item item=(Item) vecEquipShow.get(""+(idSelect+indexTab));
		switch (index1) {		
		case 5://chon
			// The select command only sends this mount info request with argument 1.
			GlobalService.gI().requestinfoMount((byte)1);
			break;
		
		default:
			break;
		}
	}

	public void commandMenu(int menu, int indexMenu) { 
		switch (menu) {
		case 0:
			GameCanvas.start_Chat_Dialog();
			break;		 
		default:
			break;
		}
		super.commandMenu(menu, indexMenu);
	}
	
	/**
	 * Any type other than THACH_DAU is stored as VIEW and gets Close on the right (plus Menu on
	 * the left for keypad); THACH_DAU leaves the soft keys as they were.
	 */
	public void init(byte type) {
		this.type=type;
		if(type!=THACH_DAU){ 
			this.type=VIEW;
			if (!GameCanvas.isTouch) {
				right=cmdClose;
				left=cmdMenu;
			}else {
				right=cmdClose;
			} 
		} 
	}
	
	private void doMenu() {
		mVector vec=new mVector("Info_Other_Player menu");
		vec.addElement(cmdChat);
		vec.addElement(cmdAddF);
		// The party invite is offered only when the player has no party or it has fewer than 5
		// members.
		if (Player.party==null||Player.party.vecPartys.size()<5)
			vec.addElement(cmdParty);
		vec.addElement(cmdBuy_Sell);
		// The challenge entry appears only in VIEW mode and when the map type is not 1.
		if(this.type==VIEW&&LoadMap.typeMap!=1 ) 
		vec.addElement(cmdThachDau);
		GameCanvas.menu2.startAt(vec, 2, T.giaotiep, false, null);
	}
	
	public String nameshow="",exp="";
	public short lv;
	public String[] info;
	
	Item itemSelect;
	public void paint(mGraphics g) { 
		// The screen below is drawn first so this panel overlays it; nothing more is drawn unless
		// this screen is current.
		lastScreen.paint(g);
		if (GameCanvas.currentScreen!=this) return;
		GameCanvas.resetTrans(g);
		int _ybegin=ybegin,xbeginWrite=xbegin;
		paintFormList(g, xbeginWrite, _ybegin, wScreen,wScreen, nameshow);
		xbeginWrite+=3;
		_ybegin+=GameCanvas.hCommand+2; 
		mFont.tahoma_7_white.drawString(g, T.level + lv + " + "+exp, xbeginWrite, _ybegin, 0, false);
		_ybegin+=hitem;
		if (info!=null) {
			for (int i = 0; i < info.length; i++) {
				mFont.tahoma_7_white.drawString(g, info[i], xbeginWrite, _ybegin+i*hitem, 0, false);
			}
		} 
		GameScreen_2.player.paintHorseUI(g, xbeginWrite + wScreen/2+65, _ybegin+60);
		// Cell i2 sits at column i2%numW and row i2/numW, so with numW 6 cell 7 is column 1, row
		// 1. Empty cells and items with Id -1 or lower get only the frame.
		for (byte i2 = 0; i2 < TabMySeftNew.maxSize; i2++) {
			int xPointer= xEquip + i2%numW*wsize;
			int yPointer= yEquip + i2/numW*wsize;
			Item it=(Item) vecEquipShow.get(""+(i2+indexTab));
			if (it!=null&&it.Id>-1) {			
				it.paintItem(g, xPointer+MainTabNew.wOneItem /2, yPointer+ MainTabNew.wOneItem /2, MainTabNew.wOneItem , 0, 0);
			}		
			g.setColor(MainTabNew.color[4]);
			g.drawRect(xPointer, yPointer, wsize, wsize, false);			
		}
		
		g.setColor(MainTabNew.color[3]);
		// The selected cell gets a double frame in two colours; -1 draws none.
		if(idSelect>=0){
			int xselect=xEquip+idSelect%numW*wsize;
			int yselect=yEquip+idSelect/numW*wsize;
			g.drawRect(xselect, yselect, wsize, wsize, false);
			g.setColor(MainTabNew.color[2]);
			g.drawRect(xselect+1, yselect+1, wsize-2, wsize-2, false);
		} 
		// The tooltip shows only with no menu or dialog open and after the selection delay has
		// passed timeRequest.
		if (!GameCanvas.menu2.isShowMenu&&GameCanvas.currentDialog==null)
			if (MainTabNew.timePaintInfo>MainTabNew.timeRequest)
				maintab.paintContent(g,false);
		super.paint(g);
	}
	public void update() {
		lastScreen.update();
		if (maintab.listContent!=null) 
			maintab.listContent.moveCamera();
		if (itemSelect!=null) 
			updateContent(itemSelect);
		if (maintab!=null) {
			maintab.update();
		}
	}
	
	
	public void updateContent(Item item){
		// The timer stops at timeRequest+2, so setPaintInfo fires once per selection, on the tick
		// where the timer equals timeRequest.
		if (MainTabNew.timePaintInfo <MainTabNew.timeRequest+2) {
			MainTabNew.timePaintInfo++;	
			if (MainTabNew.timePaintInfo == MainTabNew.timeRequest) {
				setPaintInfo(item);
			}
		}
		// Category 5 items never load extra content here.
		if(maintab.mContent==null&&item!=null&&item.ItemCatagory!=5){	  
			if (item.mcontent==null) { 
					// request the item details from the server periodically until they arrive
					if(item.timeupdateMore%100==3){
						if(maintab.typeTab==0)
							GlobalService.gI().Item_More_Info((byte) 0,(byte) item.Id);	
						item.timeupdateMore++;
					}else
						item.timeupdateMore++;
			}else {
				// Once details exist they are copied into the tooltip and its position is
				// recomputed.
				maintab.moreInfoconten=item.moreContenGem;
				maintab.mContent =item.mcontent;
				maintab.mcolor=item.mColor;
				setYCon(item); 
			}
		} 
	}
	public void updatekey() { 
		int id=idSelect;
		// With a scrolling tooltip open, up and down scroll it by one text line, clamped to
		// 0..cmxLim; otherwise they move the selection one row while staying in bounds.
		if(maintab.listContent!=null){
			if (GameCanvas.keyMyHold[2]) {
				if(maintab.listContent.cmtoX>0)
					maintab.listContent.cmtoX-=GameCanvas.hText;
				else maintab.listContent.cmtoX=0;
				GameCanvas.clearKeyHold(2);
			}else if (GameCanvas.keyMyHold[8]) {
				if(maintab.listContent.cmtoX<maintab.listContent.cmxLim)
					maintab.listContent.cmtoX+=GameCanvas.hText;
				else maintab.listContent.cmtoX=maintab.listContent.cmxLim;
				GameCanvas.clearKeyHold(8);
			}
		}else{
			if (GameCanvas.keyMyHold[2]) {
				if (idSelect>=numW) {
					idSelect-=numW;
				}
				GameCanvas.clearKeyHold(2);
			}else if (GameCanvas.keyMyHold[8]) {
				if (idSelect<TabMySeftNew.maxSize-numW) {
					idSelect+=numW;
				}
				GameCanvas.clearKeyHold(8);
			}
		}
		
		if (GameCanvas.keyMyHold[4]) {
			idSelect--;
			GameCanvas.clearKeyHold(4);
		}else if (GameCanvas.keyMyHold[6]) {
			idSelect++;
			GameCanvas.clearKeyHold(6);
		}
		if(id!=idSelect){
			// A move below zero clears the selection to -1; otherwise the index is passed through
			// resetSelect, and the timer and the open list are reset.
			if (idSelect>=0) {
				idSelect = (byte) resetSelect(idSelect,TabMySeftNew.maxSize-1,false);
				MainTabNew.timePaintInfo = 0;
				itemSelect =(Item) vecEquipShow.get(""+(idSelect+indexTab));
			}else 
				idSelect=-1;		
			maintab.listContent=null;
		} 
		super.updatekey();
	}
	
	public void setPaintInfo(Item item){ 
		// With no selection, no item, or setNameNull true, the timer is reset and no tooltip is
		// prepared.
		if(idSelect<0){
			MainTabNew.timePaintInfo=0;
			return;
		}
		maintab.mContent=null;
		maintab.mSubContent=null;
		maintab.mPlusContent=null;
		int i=idSelect;
		if(item==null){			
			MainTabNew.timePaintInfo=0;
			return;
		}
		if(item.setNameNull()){
			MainTabNew.timePaintInfo=0;
			return;
		} 
		maintab.wContent =item.sizeW;
		// Centres the tooltip on the selected cell, then clamps it to the screen, for example
		// xEquip 50, cell 8, wsize and wOneItem 20, width 100: 50 + 2*20 + 10 - 50 = 50.
		maintab.xCon= xEquip + i%numW*wsize+MainTabNew.wOneItem/2-maintab.wContent/2;
	 
		if (maintab.xCon<0) maintab.xCon=0;
		if (maintab.xCon+maintab.wContent>GameCanvas.w)maintab.xCon=GameCanvas.w-maintab.wContent;
		setYCon(item);
		maintab.name=item.itemName;
		maintab.mPlusContent=item.mPlusContent;
		maintab.mPlusColor=item.mPlusColor;
		maintab.colorName=item.colorNameItem;
		maintab.moreInfoconten=item.moreContenGem; 
	}
	
	public void setYCon(Item item){ 
 
		// Height in text lines is 2 plus the content and plus-content line counts.
		int size = 2;
		maintab.mContent =item.mcontent;
		maintab.moreInfoconten=item.moreContenGem;
		maintab.mcolor=item.mColor; 
		if(item.mcontent!=null) size += item.mcontent.length;
		if(item.mPlusContent!=null) size +=item.mPlusContent.length;
		int i=idSelect;
		// The tooltip starts just below the selected cell's row and is pulled up to fit the
		// screen, or above the button bar on keypad.
		maintab.yCon = yEquip+(i/numW+1)*wsize;
		if (GameCanvas.isTouch) {
			if(maintab.yCon+size*GameCanvas.hText>GameCanvas.h)
				maintab.yCon=GameCanvas.h-size*GameCanvas.hText;			
		}else if(maintab.yCon+size*GameCanvas.hText>GameCanvas.h-iCommand.hButtonCmd)
			maintab.yCon=GameCanvas.h-iCommand.hButtonCmd-size*GameCanvas.hText;
		// In challenge mode on touch it is also kept inside the panel's bottom edge.
		if(type==THACH_DAU&&GameCanvas.isTouch)
			if (maintab.yCon+size*GameCanvas.hText>ybegin+wScreen)
				maintab.yCon=ybegin+wScreen-size*GameCanvas.hText;
		
		maintab.listContent = null;		
		// When the text is taller than hMaxContent, a scroll list covers the excess, for example
		// size 10, hText 12, hMaxContent 100: 132 - 100 = 32.
		if ((size+1) * GameCanvas.hText > MainTabNew.hMaxContent) 
			maintab.listContent = new ListNew(maintab.xCon, maintab.yCon, maintab.wContent, MainTabNew.hMaxContent,0, 0, (size+1) * GameCanvas.hText - MainTabNew.hMaxContent);
		
		// Items sellable to other players widen the tooltip by half a button and attach the buy
		// command.
		if (item.can_sell_for_other_player==1) {
			maintab.wContent+=iCommand.wButtonCmd/2;
			maintab.cmd=cmdBuyFastionItem;
		}else {
			maintab.cmd=null;
			maintab.xpos_cmd=0;
			maintab.ypos_cmd=0;
		}
	}

	public void updatePointer() {		
		boolean isCMXLim=false;
		if(maintab.listContent!=null)		
			if(GameCanvas.isPoint(maintab.listContent.x, maintab.listContent.y,maintab.listContent.maxW, maintab.listContent.maxH)){
				maintab.listContent.update_Pos_UP_DOWN();
			}			
		if(!isCMXLim)
		if (GameCanvas.isPointSelect(xEquip,yEquip,wsize*numW,wsize*numH)) {
			GameCanvas.isPointerSelect=false;
			// Converts the touch to column plus row times numW, for example px-xEquip 45,
			// py-yEquip 25, wsize 20: 2 + 1*6 = 8.
			byte id=(byte)((GameCanvas.px-xEquip)/wsize+(GameCanvas.py-yEquip)/wsize*numW);
			if(id>=0&&id<TabMySeftNew.maxSize)
				if (id!=idSelect) {
				idSelect=id;
				MainTabNew.timePaintInfo = 0;
				itemSelect =(Item) vecEquipShow.get(""+(idSelect+indexTab));
				maintab.listContent=null;
			}
		}

		super.updatePointer();
	}
}
