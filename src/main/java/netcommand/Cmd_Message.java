package netcommand;

import CLib.Session_ME;

import net.Message;

/**
 * Base of the message writers: init starts a message, the caller writes its fields into m, send
 * hands it to the session.
 */
public class Cmd_Message {
    protected Message m;

    public void init(byte command) {
        m = new Message(command);
    }

    public void send() {
        Session_ME.gI().sendMessage(m);
        m.cleanup();
    }
}
