package netcommand;

import CLib.Session_ME;

import net.Message;

/**
 * Base of the message writers: init starts a message, the caller writes its fields into m, send
 * hands it to the session. The game sends from more than one thread (its loop, and the painting
 * that asks the server for a missing image), so a message belongs to the thread that started it
 * until its send: another thread's init waits, and no message takes another's fields.
 */
public class Cmd_Message {
    protected Message m;
    private Thread owner;

    public synchronized void init(byte command) {
        // Loops because notifyAll wakes every waiter and only one of them takes ownership. The
        // owning thread itself passes straight through, and its new message replaces m.
        while (owner != null && owner != Thread.currentThread()) {
            try {
                // An interrupt does not end the wait; the thread keeps waiting for the owner to
                // finish.
                wait();
            } catch (InterruptedException e) {
            }
        }
        owner = Thread.currentThread();
        m = new Message(command);
    }

    public void send() {
        // Sent outside the monitor. Other threads are held back by owner, not by the lock.
        Session_ME.gI().sendMessage(m);
        m.cleanup();
        synchronized (this) {
            owner = null;
            // notifyAll because more than one thread may be waiting in init.
            notifyAll();
        }
    }
}
