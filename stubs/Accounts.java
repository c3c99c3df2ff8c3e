import java.io.*;
import java.time.*;
import java.time.format.DateTimeFormatter;

/**
 * Part of the stand-in game server (see StandInServer.java).
 *
 * Accounts: register (39), log in (1) with what a server sends around it (61 name, 13 character
 * list, -99 the account's last log-out, 37 a newer client when the start setting names one, -54
 * data version; 63 and -57 data on request). An account logged in again from another client drops
 * the older connection.
 */
class Accounts implements StandInServer.Module {

    static final String NAME = "Stand-in";
    /** Version of the game data the client must have; the client starts at 0 and asks (-57). */
    static final int DATA_VERSION = 1;
    /** Start setting: a newer client the operator offers (37 at log-in), off unless both are set. */
    static final String NEW_CLIENT_TEXT = System.getenv("NEW_CLIENT_TEXT"), NEW_CLIENT_LINK = System.getenv("NEW_CLIENT_LINK");

    final StandInServer server;

    Accounts(StandInServer server) {
        this.server = server;
    }

    public boolean handle(StandInServer.Client c, int cmd, DataInputStream r) throws IOException {
        switch (cmd) {
            case 39 -> register(c, r.readUTF(), r.readUTF());
            case 1 -> login(c, r.readUTF(), r.readUTF(), version(r));
            case -57 -> update(c, r.readByte());
            default -> { return false; }
        }
        return true;
    }

    void register(StandInServer.Client c, String user, String pass) throws IOException {
        boolean ok = !server.accounts.containsKey(user);
        if (ok) {
            StandInServer.Account a = new StandInServer.Account();
            a.user = user;
            a.pass = pass;
            server.accounts.put(user, a);
        }
        c.send(39, new StandInServer.Msg().b(ok ? 1 : 0)
                .u(ok ? "Account " + user + " registered. Log in now." : "The name " + user + " is taken."));
    }

    /** The client's data version, the short after the login's four texts, seven bytes and an int. */
    static int version(DataInputStream r) throws IOException {
        for (int i = 0; i < 4; i++) {
            r.readUTF();
        }
        r.skipBytes(11);
        return r.readShort();
    }

    void login(StandInServer.Client c, String user, String pass, int version) throws IOException {
        StandInServer.Account a = server.accounts.get(user);
        if (a == null || !a.pass.equals(pass)) {
            c.send(2, new StandInServer.Msg().u(a == null ? "No account " + user + "." : "Wrong password."));
            return;
        }
        for (StandInServer.Client o : server.clients) {
            if (o != c && o.account == a) {
                o.socket.close();
            }
        }
        c.account = a;
        c.ch = null;
        c.send(1, new StandInServer.Msg());
        c.send(61, new StandInServer.Msg().u(NAME));
        sendCharList(c);
        if (version == DATA_VERSION) {
            news(c);
        }
        c.send(-54, new StandInServer.Msg().s(DATA_VERSION));
    }

    /**
     * -99 and 37 open the client's one dialog: after the character list (13 ends dialogs), and for
     * a client that updates its data after that update's dialog.
     */
    void news(StandInServer.Client c) throws IOException {
        // -99: no wait before the next log-in, the last log-out ("" on the account's first log-in)
        c.send(-99, new StandInServer.Msg().i(0).u(c.account.lastLogout == 0 ? "" : "Your last log-out: "
                + DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(LocalDateTime.ofInstant(
                Instant.ofEpochMilli(c.account.lastLogout), ZoneId.systemDefault())) + "."));
        if (NEW_CLIENT_TEXT != null && NEW_CLIENT_LINK != null) {
            c.send(37, new StandInServer.Msg().u(NEW_CLIENT_TEXT).u(NEW_CLIENT_LINK));
        }
    }

    /** -57 asked by a client with data of that version: an older one drops its cached data (63) first. */
    void update(StandInServer.Client c, int version) throws IOException {
        if (version != DATA_VERSION) {
            c.send(63, new StandInServer.Msg());
        }
        c.send(-57, new StandInServer.Msg().s(DATA_VERSION).i(0));
        if (version != DATA_VERSION) {
            news(c);
        }
    }

    public void left(StandInServer.Client c) {
        if (c.account != null) {
            c.account.lastLogout = System.currentTimeMillis();
        }
    }

    /** 13: the account's characters (World calls it after a new character). */
    static void sendCharList(StandInServer.Client c) {
        try {
            StandInServer.Msg m = new StandInServer.Msg().b(c.account.chars.size());
            for (StandInServer.Char ch : c.account.chars) {
                m.i(ch.id).u(ch.name).b(ch.clazz).s(ch.lv);
                Clan.write(parts(m, ch), ch);
            }
            c.send(13, m);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** PARTS: per slot the part id of what is worn (-1: body and legs show the class), then head, eye, hair. */
    static StandInServer.Msg parts(StandInServer.Msg m, StandInServer.Char ch) throws IOException {
        for (int i = 0; i < 12; i++) {
            StandInServer.Item it = ch.worn.get(i);
            m.b(it == null ? -1 : World.ITEMS[it.kind].image());
        }
        return m.b(ch.head).b(ch.eye).b(ch.hair);
    }
}
