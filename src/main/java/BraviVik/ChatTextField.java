/*
 * Singleton chat input bar: one text field near the bottom of the screen, shown or hidden through
 * the shared static isShow flag that setChat toggles. sendChat stores non-empty text on the
 * player's chat popup, passes it to GlobalService.chatPopup, then clears the field. Keypad devices
 * get soft commands: close (index 0) and send (index 1). Touch devices get none and send with the
 * fire key instead.
 */
package BraviVik;

import CLib.TField;
import CLib.mGraphics;
import CLib.mSystem;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

import netcommand.global.GlobalService;

public class ChatTextField extends AvMain {

	public static ChatTextField instance;

	public static boolean isShow = false;

	public TField tfChat = new TField();

	public static ChatTextField gI() {
		// Created on first call and reused afterwards, so every caller shares one text field and
		// its typed text.
		return instance == null ? instance = new ChatTextField() : instance;
	}

	public void setChat()
	{
		isShow = !(isShow);
		if (isShow)
			tfChat.setPoiter();
	}

	public void commandTab(int index, int subIndex) {
		switch (index) {
		case 0:
			tfChat.setText("");
			isShow = false;
			if (!GameCanvas.isTouch)
				tfChat.setFocus(true);
			break;
		case 1:
			sendChat();
			break;
		}
	}

	/**
	 * init must run before x is computed, because it sets the width that the centering uses.
	 */
	protected ChatTextField() {
		tfChat.isChangeFocus = false;
		tfChat.setFocus(true);
		init();
		tfChat.x = (GameCanvas.w - tfChat.width) / 2;
		tfChat.setMaxTextLenght(70);
		tfChat.setStringNull(T.chat);
		if (!GameCanvas.isTouch) {
			left = new iCommand(T.close, 0);
			center = new iCommand(T.chat, 1);
			right = tfChat.setCmdClear();
		}
	}

	public void init() {
		// Sits one command-button height plus 5 pixels above the bottom edge, leaving room for the
		// soft commands.
		tfChat.y = GameCanvas.h - iCommand.hButtonCmd - tfChat.height - 5;
		tfChat.width = GameCanvas.w - TField.xDu * 2 - 10;
	}

	public void keyPressed(int keyCode) {
		tfChat.keyPressed(keyCode);
	}

	public void updatekey() {
		tfChat.update();
		// touch devices attach no soft keys: the fire key (enter) sends
		if (GameCanvas.isTouch && GameCanvas.keyMyHold[5]) {
			GameCanvas.clearKeyPressed(5);
			GameCanvas.clearKeyHold(5);
			sendChat();
		}
		super.updatekey();
	}

	public void paint(mGraphics g) {
		super.paint(g);
		if (!mSystem.isIP_GDX) {
			tfChat.paint(g);
		}
	}

	/** Passes touch events to the text field. */
	public void updatePointer() {
		tfChat.updatePoiter();
		super.updatePointer();
	}

	public void sendChat() {
		// Empty text sends nothing, but on touch devices the bar still hides below.
		if (tfChat.getText().length() > 0) {

			GameScreen_2.player.strChatPopup = tfChat
					.getText();
			GlobalService.gI().chatPopup( tfChat.getText() );

			tfChat.setText("");
		}
		if (GameCanvas.isTouch)
			isShow = false;
	}
}
