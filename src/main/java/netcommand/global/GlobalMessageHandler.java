/*
 * Receives network callbacks and sends each incoming Message, chosen by its command code, to the
 * matching GameCanvas.readMessenge reader or to TemMidlet. TemMidlet's constructor registers the
 * singleton from gI() with Session_ME. Connection success and failure go through the replaceable
 * globalLogicHandler field, while disconnects call GlobalLogicHandler's static method directly.
 * Commands with no case are ignored.
 */
package netcommand.global;

import CLib.mSystem;

import Main.GameCanvas;

import com.oblano.TemMidlet;

import net.IMessageHandler;
import net.Message;

import netcommand.Cmd_Message;
import netcommand.IMiniGameMsgHandler;

public class GlobalMessageHandler extends Cmd_Message implements IMessageHandler {

	/**
	 * Starts as a fresh GlobalLogicHandler, separate from the one returned by
	 * GlobalLogicHandler.gI(), and can be swapped through setGameLogicHandler.
	 */
	public GlobalLogicHandler globalLogicHandler = new GlobalLogicHandler();
	public static GlobalMessageHandler me;
	public IMiniGameMsgHandler miniGameMessageHandler;

	/**
	 * Lazily creates the shared instance that TemMidlet registers as the session handler.
	 */
	public static GlobalMessageHandler gI() {
		if (me == null) {
			me = new GlobalMessageHandler();
		}
		return me;
	}

	/**
	 * Replaces the handler used by onConnectOK and onConnectionFail; onDisconnected does not use
	 * it.
	 */
	public void setGameLogicHandler(GlobalLogicHandler gl) {
		this.globalLogicHandler = gl;
	}

	public void onConnectOK() {
		globalLogicHandler.onConnectOK();
	}

	public void onConnectionFail() {
		globalLogicHandler.onConnectFail();
	}

	/**
	 * Calls the static method, so a handler set through setGameLogicHandler has no effect on
	 * disconnect handling.
	 */
	public void onDisconnected() {
		GlobalLogicHandler.onDisconnect();
	}

	/**
	 * Each command code has exactly one case, and because a switch jumps straight to the matching
	 * label, the order of the cases has no effect. Negative and positive codes are mixed together.
	 * A new code needs its own case, otherwise its message is dropped without any log.
	 */
	public void onMessage(Message m) {
		switch (m.command) {
		// Codes 90 and -90 share one reader that removes an actor.
		case -90:
		case 90:
			GameCanvas.readMessenge.remove_Actor(m);
			break;
		// Login_Ok always runs first. The same message is then also passed to
		// TemMidlet.handleAllMessage when the Google store is selected or mSystem.isIpAppstore()
		// is true. For example, with currentIAPStore left at its default NONE, forwarding depends
		// only on isIpAppstore().
		case 1:
			GameCanvas.readMessenge.Login_Ok(m);
			if(TemMidlet.currentIAPStore == TemMidlet.GOOGLE_STORE || mSystem.isIpAppstore()){
				TemMidlet.handleAllMessage(m);
			}
			break;
			
			
		case 2:
			GameCanvas.readMessenge.Login_Fail(m);
			break;
		case 3:
			GameCanvas.readMessenge.mainCharInfo(m);
			break;
		case 4:
			GameCanvas.readMessenge.objectMove(m);
			break;
		case 5:
			GameCanvas.readMessenge.charInfo(m);
			break;
		case 6:
			GameCanvas.readMessenge.firePK(m);
			break;
		
		case 10:
			GameCanvas.readMessenge.monsterFire(m);
			break;
		case 7:
			GameCanvas.readMessenge.monsterInfo(m);
			break;
			
		case 12:
			GameCanvas.readMessenge.changeMap(m);
			break;

		case 8:
			GameCanvas.readMessenge.playerExit(m);
			break;
		case 13:
			GameCanvas.readMessenge.listChar(m);
			break;

		case 15:
			GameCanvas.readMessenge.charWearing(m);
			break;
		case 16:
			GameCanvas.readMessenge.charInventory(m);
			break;

		case 17:
			GameCanvas.readMessenge.dieMonster(m);
			break;
		case 19:
			GameCanvas.readMessenge.ItemDrop(m);
			break;
		case 20:
			GameCanvas.readMessenge.GetItemMap(m);
			break;
		case 21:
			GameCanvas.readMessenge.Item_More_Info(m);
			break;
		case 22:
			GameCanvas.readMessenge.onUpSkill(m);
			break;
		// ===================
		case 23:
			GameCanvas.readMessenge.npcInfo(m);
			break;

		case 9:
			GameCanvas.readMessenge.fireMonster(m);
			break;
		case 25:
			GameCanvas.readMessenge.itemTemplate(m);
			break;
		case 26:
			GameCanvas.readMessenge.catalogyMonster(m);
			break;
		case 27:
			GameCanvas.readMessenge.chatPopup(m);
			break;

		case 34:
			GameCanvas.readMessenge.chatTab(m);
			break;
		case 35:
			GameCanvas.readMessenge.Friend(m);
			break;
		case 36:
			GameCanvas.readMessenge.Buy_Sell(m);
			break;
		case 48:
			GameCanvas.readMessenge.Party(m);
			break;
		case 28:
			GameCanvas.readMessenge.get_Item_Tem(m);
			break;

		case 29:
			GameCanvas.readMessenge.Skill_List(m);
			break;
		case 30:
			GameCanvas.readMessenge.Set_XP(m);
			break;
		case 31:
			GameCanvas.readMessenge.writeUserAccountInfoToRMS(m);
			break;
		case 32:
			GameCanvas.readMessenge.use_Potion(m);
			break;
		case 33:
			GameCanvas.readMessenge.Level_Up(m);
			break;
		case 44:
			GameCanvas.readMessenge.UpdatePetContainer(m);
			break;
		case 49:
			GameCanvas.readMessenge.other_player_info(m);
			break;
		case 50:
			GameCanvas.readMessenge.eff_plus_time(m);
			break;
		case 51:
			GameCanvas.readMessenge.changeArea(m);
			break;
		case 52:
			GameCanvas.readMessenge.onReceiveInfoQuest(m);
			break;
		case 53:
			GameCanvas.readMessenge.InfoEasyFromServer(m);
			break;
		case 37:
			GameCanvas.readMessenge.InfoServer_Download(m);
			break;
		case 39:
			GameCanvas.readMessenge.Register(m);
			break;
		case 40:
			GameCanvas.readMessenge.Buff(m);
			break;
		case 54:
			GameCanvas.readMessenge.update_Status_Area(m);
			break;
		case 41:
			GameCanvas.readMessenge.diePlayer(m);
			break;
		case 42:
			GameCanvas.readMessenge.pk(m);
			break;
		case 76:
			GameCanvas.readMessenge.EffWeather(m);
			break;
		case 60:
			GameCanvas.readMessenge.chat_npc(m);
			break;
		case 62:
			GameCanvas.readMessenge.x2_Xp(m);
			break;
		case 64:
			GameCanvas.readMessenge.Help_From_Server(m);
			break;
		case 65:
			GameCanvas.readMessenge.CharChest(m);
			break;
		case 67:
			GameCanvas.readMessenge.Rebuild_Item(m);
			break;
		case 68:
			GameCanvas.readMessenge.Thach_Dau(m);
			break;
		case 77:
			GameCanvas.readMessenge.Rebuild_Wing(m);
			break;
		case 69:
			GameCanvas.readMessenge.Clan(m);
			break;
		case 70:
			GameCanvas.readMessenge.updateHpNPC(m);
			break;
		case 73:
			GameCanvas.readMessenge.ReplacePlusItem(m);
			break;
		case 74:
			GameCanvas.readMessenge.Num_Eff(m);
			break;
		case 78:
			GameCanvas.readMessenge.Open_Box(m);
			break;
		case 75:
			GameCanvas.readMessenge.EffFormServer(m);
			break;
		case -44:
			GameCanvas.readMessenge.newNPCInfo(m);
			break;
		case 63:
			GameCanvas.readMessenge.delete_rms(m);
			break;
		case 61:
			GameCanvas.readMessenge.name_server(m);
			break;
		case 55:
			GameCanvas.readMessenge.Save_RMS_Server(m);
			break;
		case 56:
			GameCanvas.readMessenge.List_Server(m);
			break;
		case 57:
			GameCanvas.readMessenge.List_Pk(m);
			break;
		case 59:
			GameCanvas.readMessenge.suckhoe(m);
			break;
		// Codes -76 and -75 skip readMessenge and are both passed to TemMidlet.handleMessage.
		case -76:
			TemMidlet.handleMessage(m);
			break;
		case -75:
			TemMidlet.handleMessage(m);
			break;

		case -104:
			GameCanvas.readMessenge.infoclanChiemthanh(m);
			break;
		case -103:
			GameCanvas.readMessenge.MiNuongInfo(m);
			break;
		case -102:
			GameCanvas.readMessenge.StoreInfo(m);
			break;
		case -101:
			GameCanvas.readMessenge.ThachDau(m);
			break;
		case -100:
			GameCanvas.readMessenge.khamNgoc(m);
			break;
		case -99:
			GameCanvas.readMessenge.lastlogout(m);
			break;
		case -98:
			GameCanvas.readMessenge.useShip(m);
			break;
		case -97:
			GameCanvas.readMessenge.useMount(m);
			break;
		case 84:
			GameCanvas.readMessenge.petAttack(m);
			break;	
		case -96:
			GameCanvas.readMessenge.npcServer(m);
			break;	
		case 86:
			 GameCanvas.readMessenge.monsterSkillInfo(m);
			break;
		case 85:
			 GameCanvas.readMessenge.monsterDetonate(m);
			break;
		case -95:
			GameCanvas.readMessenge.updateMarkKiller(m);
			break;	
		case -94:
			GameCanvas.readMessenge.UpdateInfoArena(m);
			break;	
		case -57:
			GameCanvas.readMessenge.UpdateDataAndroid(m);
			break;
		case -54:
			GameCanvas.readMessenge.SoSanhDataAndroid(m);
			break;
		case -53:// sever nhan thong tin nap tien
			GameCanvas.readMessenge.nap_tien(m);
			break;
		case -52:// tai img data player
			GameCanvas.readMessenge.loadImageDataCharPart(m);
			break;
		case -51:// tai img data
			GameCanvas.readMessenge.loadImage(m);
			break;

		case -50:// tai img npc big
			GameCanvas.readMessenge.npcBig(m);
			break;
		case -49:// tai img data Auto Eff
			GameCanvas.readMessenge.loadImageDataAutoEff(m);
			break;	
		// Code -93 only prints a log line; the message body is never read.
		case -93:
			 mSystem.println("--Nap winphone ");
			break;
		case -92:
			GameCanvas.readMessenge.useItemArena(m);
			break;
		case -91:
			GameCanvas.readMessenge.receiveLotteryReward(m);
			break;
		case -106:
			GameCanvas.readMessenge.Material_Template(m);
			break;
		case -105:
			GameCanvas.readMessenge.onHopRac(m);
			break;
		case -108:
			GameCanvas.readMessenge.onFillRec_Time(m);
			break;
		case -110:
			GameCanvas.readMessenge.onInfoMount(m);
			break;

		// Codes -32, -31 and -30 each go to their own server dialog or menu reader.
		case -32:
			GameCanvas.readMessenge.Dialog_server(m);
			break;
		case -31:
			GameCanvas.readMessenge.Dialog_More_server(m);
			break;
		case -30:
			GameCanvas.readMessenge.Dynamic_Menu(m);
			break;

		}
	}
}
