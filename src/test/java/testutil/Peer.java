package testutil;

import CLib.Session_ME;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import netcommand.global.GlobalMessageHandler;

/** The server end of the game's session on a loopback socket: reads what GlobalService sends. */
public class Peer {

    final ServerSocket server;
    final Socket socket;
    final DataInputStream in;

    Peer() throws Exception {
        // Port 0 picks a free port, with a backlog of one; the 5 s accept timeout makes a client
        // that never connects throw instead of hanging.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        server.setSoTimeout(5000);
        // a session an earlier test left open would keep connect from opening this one
        Session_ME.gI().close();
        // The handler is set before connect, so no message can arrive before it is in place.
        Session_ME.gI().setHandler(GlobalMessageHandler.gI());
        Session_ME.gI().connect("127.0.0.1", server.getLocalPort());
        socket = server.accept();
        in = new DataInputStream(socket.getInputStream());
        // The wait ends quietly after 5 s; a session that is still not connected fails later, in a
        // read.
        long end = System.currentTimeMillis() + 5000;
        while (!Session_ME.gI().isConnected() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    public static Peer connect() throws Exception {
        return new Peer();
    }

    /** The fields of the next message of command cmd the client sends (others are passed over). */
    public DataInputStream next(int cmd) throws Exception {
        // This resets the timeout to 5 s, since none() may have left a shorter one. A silence of 5
        // s throws SocketTimeoutException.
        socket.setSoTimeout(5000);
        return read(cmd);
    }

    DataInputStream read(int cmd) throws Exception {
        while (true) {
            DataInputStream m = frame(cmd);
            if (m != null) {
                return m;
            }
        }
    }

    /** One message: its fields when it is of command cmd, else null. */
    DataInputStream frame(int cmd) throws Exception {
        // A frame is one command byte, a big-endian int length, then that many bytes; a negative
        // length throws.
        byte c = in.readByte();
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        // The command is compared as a byte, so cmd 200 matches a frame byte of -56.
        return c == (byte) cmd ? new DataInputStream(new ByteArrayInputStream(data)) : null;
    }

    /** True when no message of command cmd comes within ms milliseconds (others are passed over). */
    public boolean none(int cmd, int ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        try {
            while (System.currentTimeMillis() < end) {
                // The timeout is kept at 1 ms or more, because a timeout of 0 would block with no
                // limit.
                socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                if (frame(cmd) != null) {
                    return false;
                }
            }
            return true;
        } catch (SocketTimeoutException e) {
            return true;
        }
    }

    public void close() throws Exception {
        Session_ME.gI().close();
        socket.close();
        server.close();
    }
}
