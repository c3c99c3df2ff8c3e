/*
 * Stores an incoming request from another player, keyed by name, and handles the dialog answer to
 * it. commandPointer sends the matching GlobalService request for the event type, then marks the
 * event removed and closes the dialog.
 */
package GameObjects;

import Main.GameCanvas;

import Model.AvMain;

import netcommand.global.GlobalService;

public class MainEvent extends AvMain{
	public int IDObj;
	public int IDCmd;
	public int isNew;
	public int numThachDau;
	public String nameEvent;
	public String contentEvent;
	public static final byte CHAT = 0;
	public static final byte KET_BAN = 1;
	public static final byte PARTY = 2;
	public static final byte BUY_SELL = 3;
	public static final byte THACH_DAU = 4;
	public static final byte MOI_VAO_CLAN = 5;
	public boolean isRemove = false;
	public MainEvent(int IDObj, int IDCmd, String nameEvent, String contentEvent) {
		this.IDObj = IDObj;
		this.IDCmd = IDCmd;
		this.nameEvent = nameEvent;
		this.contentEvent = contentEvent;
	}
	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case KET_BAN:{
			GlobalService.gI().Friend((byte)subIndex, nameEvent);
			isRemove = true;
			GameCanvas.end_Dialog();
		}break;
		case PARTY:{
			if(subIndex == 1)
				GlobalService.gI().Party((byte)2, nameEvent);
			isRemove = true;
			GameCanvas.end_Dialog();
		}break;
		case BUY_SELL:{
			if(subIndex == 1)
				GlobalService.gI().Buy_Sell((byte)1, nameEvent, (byte)0, (short)0, 0);
			isRemove = true; 
			GameCanvas.end_Dialog();
		}break;
		case THACH_DAU:{
			if(subIndex == 1)
				GlobalService.gI().Thach_Dau((byte)1, nameEvent);
			else if(subIndex == 2)
				GlobalService.gI().Re_Info_Other_Object(nameEvent, (byte)1);
			isRemove = true;
			GameCanvas.end_Dialog();
		}break;
		case MOI_VAO_CLAN:{
			if(subIndex == 1)
				GlobalService.gI().Add_And_AnS_MemClan((byte)11, nameEvent);
			isRemove = true;
			GameCanvas.end_Dialog();
		}break;
        }
	}
}
