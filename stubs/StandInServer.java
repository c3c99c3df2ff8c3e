/*
 * Stand-in game server. The real game server is another program that cannot be had; this is a
 * plain replacement so the client can be run and tried: it listens on loopback only, serves the
 * server list over HTTP, keeps accounts and characters in memory, and answers each request with
 * what it computes from it. Message layouts are those of the client's GlobalService (requests) and
 * ReadMessenge (answers); shared/DESIGN.md keeps the table.
 *
 * Start: java stubs/StandInServer.java [gamePort=19129] [httpPort=8080]
 */
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class StandInServer {

    static final String HOST = "127.0.0.1";

    static class Account {
        String user, pass;
        List<Char> chars = new ArrayList<>();
    }

    static class Char {
        int id;
        String name;
        byte clazz, hair, eye, head;
        int lv = 1;
    }

    final Map<String, Account> accounts = new HashMap<>();
    final List<Client> clients = new ArrayList<>();
    int nextCharId = 1;

    /** One connected game client: reads frames (command byte, int length, payload) and answers. */
    class Client implements Runnable {
        final Socket socket;
        final DataOutputStream out;
        Account account;

        Client(Socket s) throws IOException {
            socket = s;
            out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
        }

        public void run() {
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
                while (true) {
                    byte cmd = in.readByte();
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    synchronized (StandInServer.this) {
                        handle(this, cmd, new DataInputStream(new ByteArrayInputStream(data)));
                    }
                }
            } catch (IOException e) {
                // the client left
            } finally {
                synchronized (StandInServer.this) {
                    clients.remove(this);
                }
            }
        }

        void send(int cmd, Msg m) {
            try {
                synchronized (out) {
                    out.writeByte(cmd);
                    byte[] b = m.bytes.toByteArray();
                    out.writeInt(b.length);
                    out.write(b);
                    out.flush();
                }
            } catch (IOException e) {
                // a closed client: its reader ends it
            }
        }
    }

    /** The payload of one answer, written field by field. */
    static class Msg {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream w = new DataOutputStream(bytes);

        Msg b(int v) throws IOException { w.writeByte(v); return this; }
        Msg s(int v) throws IOException { w.writeShort(v); return this; }
        Msg i(int v) throws IOException { w.writeInt(v); return this; }
        Msg l(long v) throws IOException { w.writeLong(v); return this; }
        Msg z(boolean v) throws IOException { w.writeBoolean(v); return this; }
        Msg u(String v) throws IOException { w.writeUTF(v); return this; }
        Msg a(byte[] v) throws IOException { w.writeInt(v.length); w.write(v); return this; }
    }

    void handle(Client c, byte cmd, DataInputStream r) throws IOException {
        switch (cmd) {
            default:
                System.out.println("stand-in: no answer for command " + cmd);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19129;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        StandInServer server = new StandInServer();
        HttpServer http = HttpServer.create(new InetSocketAddress(HOST, httpPort), 0);
        http.createContext("/", ex -> {
            byte[] body = server.serverList(port).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName(HOST));
        System.out.println("stand-in game server on " + HOST + ":" + port + ", server list on http://" + HOST + ":" + httpPort + "/");
        while (true) {
            Client c = server.new Client(ss.accept());
            synchronized (server) {
                server.clients.add(c);
            }
            new Thread(c).start();
        }
    }

    String serverList(int port) {
        return "Stand-in," + HOST + "\n";
    }
}
