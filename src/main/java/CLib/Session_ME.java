package CLib;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import net.IMessageHandler;
import net.Message;

/**
 * The one socket session with the game server. Each message travels as its command byte, the
 * payload length as an int, then the payload. connect opens the socket on a thread that then reads
 * messages and hands them to the handler; a sender thread writes queued messages in order, so
 * messages sent while the connection is still opening go out once it is open. onDisconnected is
 * reported when the server side drops the connection, not after the client's own close().
 */
public class Session_ME {
    private static Session_ME instance;

    public boolean connected;
    private IMessageHandler handler;
    /** The connection now in use; a connection that is no longer current reports nothing. */
    private Conn current;

    public static Session_ME gI() {
        if (instance == null) {
            instance = new Session_ME();
        }
        return instance;
    }

    public void setHandler(IMessageHandler h) {
        handler = h;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Does nothing while a connection is open or opening. */
    public synchronized void connect(String ip, int port) {
        // A second connect while one is opening is ignored; call close() first to reconnect.
        if (current != null) {
            return;
        }
        current = new Conn(ip, port);
        new Thread(current).start();
    }

    public synchronized void sendMessage(Message m) {
        // With no connection the message is dropped.
        if (current != null) {
            synchronized (current.queue) {
                // A new Message of the same command and data is queued; the sender thread writes
                // it.
                current.queue.addElement(new Message(m.command, m.getData()));
                current.queue.notify();
            }
        }
    }

    /** Closes the connection the client no longer wants; the handler is not told. */
    public synchronized void close() {
        Conn c = current;
        // current is cleared before shut, so this connection's threads find drop() false and the
        // handler hears nothing.
        current = null;
        connected = false;
        if (c != null) {
            c.shut();
        }
    }

    /** Called by a connection that failed or dropped; true if it was still the current one. */
    private synchronized boolean drop(Conn c) {
        // A connection replaced by close() and a new connect cannot clear the newer one.
        if (current != c) {
            return false;
        }
        current = null;
        connected = false;
        c.shut();
        return true;
    }

    private synchronized boolean opened(Conn c) {
        if (current != c) {
            return false;
        }
        connected = true;
        return true;
    }

    private class Conn implements Runnable {
        final String ip;
        final int port;
        /** Messages waiting to be written. */
        final mVector queue = new mVector("Session_ME queue");
        volatile mSocket sc;
        volatile boolean closed;

        Conn(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        void shut() {
            // closed is set before the wake-up so the sender sees it; closing the socket ends the
            // reader's blocking read.
            closed = true;
            synchronized (queue) {
                queue.notify();
            }
            if (sc != null) {
                sc.close();
            }
        }

        public void run() {
            DataInputStream dis = null;
            DataOutputStream dos = null;
            sc = new mSocket(ip, port);
            if (sc.socket != null) {
                dis = sc.getInputStream();
                dos = sc.getOutputStream();
            }
            // close() came while the socket opened, so end without reporting.
            if (closed) {
                sc.close();
                return;
            }
            if (dis == null || dos == null) {
                if (drop(this) && handler != null) {
                    handler.onConnectionFail();
                }
                return;
            }
            // close() came between the two checks.
            if (!opened(this)) {
                sc.close();
                return;
            }
            final DataOutputStream out = dos;
            // The sender starts only now, so messages queued while opening go out first, in order.
            new Thread() {
                public void run() {
                    send(out);
                }
            }.start();
            if (handler != null) {
                handler.onConnectOK();
            }
            try {
                while (!closed) {
                    byte cmd = dis.readByte();
                    // A negative length throws and ends the connection like a dropped socket.
                    byte[] data = new byte[dis.readInt()];
                    dis.readFully(data);
                    // A message read while close() runs is not handed on.
                    if (handler != null && !closed) {
                        handler.onMessage(new Message(cmd, data));
                    }
                }
            } catch (Exception e) {
            }
            if (drop(this) && handler != null) {
                handler.onDisconnected();
            }
        }

        void send(DataOutputStream out) {
            try {
                while (!closed) {
                    Message m;
                    synchronized (queue) {
                        if (queue.size() == 0) {
                            queue.wait();
                            // After a wake-up the loop checks closed again before taking a
                            // message.
                            continue;
                        }
                        m = (Message) queue.elementAt(0);
                        queue.removeElementAt(0);
                    }
                    byte[] data = m.getData();
                    // Command 5 with a 3-byte payload goes out as 1 + 4 + 3 = 8 bytes.
                    out.writeByte(m.command);
                    out.writeInt(data.length);
                    out.write(data);
                    out.flush();
                }
            } catch (Exception e) {
                // a failed write means the connection is gone; the reader reports it
                sc.close();
            }
        }
    }
}
