/*
 * Runs Session_ME against a real loopback ServerSocket to check the wire format in both directions
 * and the connect and disconnect callbacks. The handler turns each callback into an entry on a
 * queue, either a Message or a marker string, and the test thread takes them out one at a time
 * with a 5 second limit. A frame is a command byte, an int length and then the payload. Session_ME
 * is a singleton reached through gI(), so tearDown closes it so that a later test can connect
 * again.
 */
package CLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.IMessageHandler;
import net.Message;
import netcommand.Cmd_Message;

import org.junit.After;
import org.junit.Test;

/** Session_ME against a loopback server socket, through the MIDP Connector of MicroEmulator. */
public class Session_METest {

    /**
     * Filled from the session's threads and emptied by the test thread, which is why it is a
     * blocking queue.
     */
    private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
    private ServerSocket server;

    private Object next() throws InterruptedException {
        // The poll waits up to 5 seconds, so a callback that never comes fails the test instead of
        // hanging it.
        Object e = events.poll(5, TimeUnit.SECONDS);
        if (e == null) {
            throw new AssertionError("no event from the session");
        }
        return e;
    }

    @After
    public void tearDown() throws Exception {
        Session_ME.gI().close();
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void messagesTravelBothWaysAndADropIsReported() throws Exception {
        // Port 0 asks the system for any free port, and the backlog of 1 is enough for the single
        // client.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Session_ME.gI().setHandler(new IMessageHandler() {
            public void onMessage(Message m) { events.add(m); }
            public void onConnectionFail() { events.add("fail"); }
            public void onDisconnected() { events.add("disconnected"); }
            public void onConnectOK() { events.add("ok"); }
        });
        Session_ME.gI().connect("127.0.0.1", server.getLocalPort());
        // accept() returns the server side of the connection; "ok" must then be the first event on
        // the queue.
        Socket peer = server.accept();
        assertEquals("ok", next());
        assertTrue(Session_ME.gI().isConnected());

        // client -> server, written the way GlobalService writes
        new Cmd_Message() {
            // init starts a message with command 42 on the Cmd_Message field m, and send() writes
            // it through the session.
            void go() throws Exception {
                init((byte) 42);
                m.writer().writeByte(7);
                m.writer().writeShort(300);
                m.writer().writeInt(-5);
                m.writer().writeUTF("héllo");
                send();
            }
        }.go();
        DataInputStream in = new DataInputStream(peer.getInputStream());
        assertEquals(42, in.readByte());
        // The length covers only the payload: 1 + 2 + 4 for the byte, short and int, plus the
        // writeUTF length prefix of 2 and the 6 UTF-8 bytes of "héllo", where é takes 2 bytes;
        // that gives 15.
        assertEquals(1 + 2 + 4 + 2 + "héllo".getBytes("UTF-8").length, in.readInt());
        assertEquals(7, in.readByte());
        assertEquals(300, in.readShort());
        assertEquals(-5, in.readInt());
        assertEquals("héllo", in.readUTF());

        // server -> client
        DataOutputStream out = new DataOutputStream(peer.getOutputStream());
        out.writeByte(13);
        // The length is 10: 2 + 4 for writeUTF("hero") and 4 for the int.
        out.writeInt(2 + 4 + 4);
        out.writeUTF("hero");
        out.writeInt(99);
        out.flush();
        Message got = (Message) next();
        assertEquals(13, got.command);
        assertEquals("hero", got.reader().readUTF());
        assertEquals(99, got.reader().readInt());

        // Closing the server side must produce "disconnected" and leave isConnected false.
        peer.close();
        assertEquals("disconnected", next());
        assertFalse(Session_ME.gI().isConnected());
    }
}
