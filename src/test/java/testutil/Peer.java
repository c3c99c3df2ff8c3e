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
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Session_ME.gI().setHandler(GlobalMessageHandler.gI());
        Session_ME.gI().connect("127.0.0.1", server.getLocalPort());
        socket = server.accept();
        in = new DataInputStream(socket.getInputStream());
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
        socket.setSoTimeout(5000);
        return read(cmd);
    }

    DataInputStream read(int cmd) throws Exception {
        while (true) {
            byte c = in.readByte();
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            if (c == (byte) cmd) {
                return new DataInputStream(new ByteArrayInputStream(data));
            }
        }
    }

    /** True when no message of command cmd comes within ms milliseconds. */
    public boolean none(int cmd, int ms) throws Exception {
        try {
            socket.setSoTimeout(ms);
            read(cmd);
            return false;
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
