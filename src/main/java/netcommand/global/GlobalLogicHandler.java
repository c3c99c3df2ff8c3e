/*
 * Reacts to connection events. Success and failure are passed to LoginScreen. A disconnect shows a
 * dialog, closes the session and sets the reconnect state kept in static fields.
 */
package netcommand.global;

import CLib.Session_ME;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.LoginScreen;
import GameScreen.SelectCharScreen;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

public class GlobalLogicHandler {
   public static GlobalLogicHandler instance;

   /**
    * Lazily creates a shared instance; GlobalMessageHandler builds its own separate instance
    * rather than calling this.
    */
   public static GlobalLogicHandler gI() {
      if (instance == null) {
         instance = new GlobalLogicHandler();
      }
      return instance;
   }

   public void onConnectFail() {
      LoginScreen.onConnectFail();
   }

   public void onConnectOK() {
      LoginScreen.onConnectOK();
   }

   /**
    * Reconnect state shared through static fields; timeReconnect holds an absolute time in
    * milliseconds.
    */
   public static boolean isDisConect = false;
   public static long timeReconnect = mSystem.currentTimeMillis();
   public static boolean isMelogin = false;

   public static void onDisconnect() {
      mSystem.outloi("mat ket noi");
      
      mVector list = new mVector("GlobalLogicHandler vec");
      // The again option is offered only when a character has been selected and the current screen
      // is neither login nor load; exit is always offered.
      if (SelectCharScreen.isSelectOk && GameCanvas.currentScreen != GameCanvas.login && GameCanvas.currentScreen != GameCanvas.load) {
         list.addElement(new iCommand(T.again, 0));
      }
      list.addElement(new iCommand(T.exit, 6));
      GameCanvas.start_Select_Dialog(T.disconnect, list);
      Session_ME.gI().close();
      // A disconnect at 1000 ms sets timeReconnect to 31000. When isMelogin or
      // GameScreen_2.isMapLang is true, both fields are cleared instead, and isMapLang is checked
      // last so it always wins.
      if (!isMelogin) {
         isDisConect = true;
         timeReconnect = mSystem.currentTimeMillis() + 30000;
      } else {
         isDisConect = false;
         timeReconnect = 0;
      }
      if (GameScreen_2.isMapLang) {
         isDisConect = false;
         timeReconnect = 0;
      }
      if (GameScreen_2.player != null) {
         GameScreen_2.player.resetAction();
         if (Player.isAutoFire == 1) {
            Player.setCurAutoFire();
         }
      }
   }
}
