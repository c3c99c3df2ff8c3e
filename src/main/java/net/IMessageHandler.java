/*
 * Callbacks for received messages and for connection success, failure and loss.
 */
package net;

public interface IMessageHandler {
   public void onMessage(Message m);

   public void onConnectionFail();

   public void onDisconnected();

   public void onConnectOK();
}
