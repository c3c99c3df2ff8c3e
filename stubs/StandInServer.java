/*
 * Stand-in game server. The real game server is another program that cannot be had; this is a
 * plain replacement so the client can be run and tried: it listens on loopback only, serves the
 * server list over HTTP, keeps accounts and characters in memory, and answers each request with
 * what it computes from it (no canned replies). Top-up is never paid. Message layouts are those of
 * the client's GlobalService (requests) and ReadMessenge (answers); PROTOCOL.md keeps the table.
 *
 * The program is this folder: this file holds the sockets, the framing (command byte, int length,
 * payload), the shared model and the dispatch; each other file is one area of the game (a Module).
 * Start: ./run.sh server [gamePort=19129] [httpPort=8080]
 */
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class StandInServer {

    static final String HOST = "127.0.0.1";

    /** One area of the game: answers the commands it knows and returns true, else false. */
    interface Module {
        boolean handle(Client c, int cmd, DataInputStream r) throws IOException;

        /** c's connection ended. */
        default void left(Client c) throws IOException {
        }
    }

    static class Account {
        String user, pass;
        /** Accounts: when its last session ended (0 never). */
        long lastLogout;
        List<Char> chars = new ArrayList<>();
    }

    /** A character; the areas add the fields they keep. */
    static class Char {
        int id;
        String name;
        byte clazz, hair, eye, head;
        int lv = 1;
        Account account;
        // World: where the character stands and what it has
        int map, x, y, hp, maxHp, mp, maxMp;
        /** Moves: the copy of the map it stands in (0-based). */
        int area;
        long xp, coins;
        /** Craft: gems, the second currency (never bought: top-up is unpaid). */
        int gems;
        /** Clan: its clan (null none), its rank there (MainClan 122..127), the coins and gems it gave. */
        Clan.Group clan;
        int clanRank, clanGems;
        long clanCoins;
        final List<Item> bag = new ArrayList<>();
        /** Records kept for the client (Save_RMS_Server 55) by record id: 1 help step, 2 begin mark. */
        final Map<Integer, byte[]> rms = new HashMap<>();
        /** Npcs: quests in progress (id -> monsters killed) and quests handed in. */
        final Map<Integer, Integer> quests = new HashMap<>();
        final Set<Integer> questsDone = new HashSet<>();
        // Shop: worn items by slot (MainTemplateItem.I_*), the chest, points to spend, base stats
        // (strength, agility, vitality, spirit) and the level of each skill of the class
        final Map<Integer, Item> worn = new HashMap<>();
        final List<Item> chest = new ArrayList<>();
        int statPoints = 5, skillPoints = 3;
        final int[] base = {5, 5, 5, 5}, skillLv = {1, 0, 0};
        /** Social: friends (character ids) and the opponent while a duel is fought. */
        final Set<Integer> friends = new HashSet<>();
        Char duel;
        /** Pets: the pets at the pet keeper, the mount ridden (its type, -1 none). */
        final List<Pets.Pet> pets = new ArrayList<>();
        int mount = -1;
        /** Combat: the PK flag (-1 none, 0 killer, 1..9), players killed, the buff's defence and end, who hit it. */
        int typePk = -1, mark, buffDef;
        long buffUntil;
        /** Combat: stunned until (a Bat's strike), kills in a row and the last one's time, the frenzy's end. */
        long stunUntil, lastKill, frenzyUntil;
        int streak;
        /** Combat: when its double XP (an XP scroll) ends, 0 none. */
        long x2Until;
        final Set<Integer> attackers = new HashSet<>();
    }

    /** An item in a bag: its own id, its kind (World.ITEMS) and how many. */
    static class Item {
        int id, kind, count;
        /** Craft: upgrade level, drilled holes, kinds of the gems set in them. */
        int tier, holes;
        final List<Integer> gems = new ArrayList<>();
    }

    final Map<String, Account> accounts = new HashMap<>();
    final List<Client> clients = new ArrayList<>();
    final List<Module> modules = new ArrayList<>();
    int nextCharId = 1;

    StandInServer() {
        // each area registers here
        modules.add(new Accounts(this));
        modules.add(new Moves(this));
        modules.add(new Pets(this));
        modules.add(new Stalls(this));
        modules.add(new Ship(this));
        modules.add(new TopUp(this));
        modules.add(new Arena(this));
        modules.add(new Combat(this));
        modules.add(new Clan(this));
        modules.add(new World(this));
        modules.add(new Npcs(this));
        modules.add(new Craft(this));
        modules.add(new Shop(this));
        modules.add(new Social(this));
    }

    /** One connected game client: reads frames and hands each to the modules. */
    class Client implements Runnable {
        final Socket socket;
        final DataOutputStream out;
        Account account;
        Char ch;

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
                        dispatch(this, cmd, data);
                    }
                }
            } catch (IOException e) {
                // the client left
            } finally {
                synchronized (StandInServer.this) {
                    clients.remove(this);
                    left(this);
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
        Msg u(String v) throws IOException { w.writeUTF(v); return this; }
        Msg raw(byte[] v) throws IOException { w.write(v); return this; }
    }

    void dispatch(Client c, int cmd, byte[] data) {
        try {
            for (Module m : modules) {
                if (m.handle(c, cmd, new DataInputStream(new ByteArrayInputStream(data)))) {
                    return;
                }
            }
            System.out.println("stand-in: no answer for command " + cmd);
        } catch (IOException e) {
            System.out.println("stand-in: bad request " + cmd + ": " + e);
        }
    }

    /** The registered module of that kind. */
    <M extends Module> M module(Class<M> kind) {
        for (Module m : modules) {
            if (kind.isInstance(m)) {
                return kind.cast(m);
            }
        }
        throw new IllegalStateException("no " + kind.getSimpleName() + " module");
    }

    /** A client's connection ended: the areas that keep per-client state hear of it here. */
    void left(Client c) {
        for (Module m : modules) {
            try {
                m.left(c);
            } catch (IOException e) {
                // nothing more to tell
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19129;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        StandInServer server = new StandInServer();
        HttpServer http = HttpServer.create(new InetSocketAddress(HOST, httpPort), 0);
        http.createContext("/", ex -> {
            // the client's LogoScreen list format: name,ip[,port[,lang]] a line; this server twice,
            // as a Vietnamese (lang 0) and an English (lang 1) one, on every path (the US build's too)
            byte[] body = ("Stand-in," + HOST + "," + port + ",0\nStand-in EN," + HOST + "," + port + ",1\n")
                    .getBytes(StandardCharsets.UTF_8);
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
}
