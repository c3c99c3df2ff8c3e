import java.io.*;

/**
 * Part of the stand-in game server (see StandInServer.java).
 *
 * Accounts: register (39), log in (1) with what a server sends around it (61 name, -99 last
 * logout, 13 character list, -54 data version; -57 data on request). An account logged in again
 * from another client drops the older connection.
 */
class Accounts implements StandInServer.Module {

    static final String NAME = "Stand-in";
    /** Version of the game data the client must have; the client starts at 0 and asks (-57). */
    static final int DATA_VERSION = 1;

    final StandInServer server;

    Accounts(StandInServer server) {
        this.server = server;
    }

    public boolean handle(StandInServer.Client c, int cmd, DataInputStream r) throws IOException {
        switch (cmd) {
            case 39 -> register(c, r.readUTF(), r.readUTF());
            case 1 -> login(c, r.readUTF(), r.readUTF());
            case -57 -> c.send(-57, new StandInServer.Msg().s(DATA_VERSION).i(0));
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

    void login(StandInServer.Client c, String user, String pass) throws IOException {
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
        c.send(-99, new StandInServer.Msg().i(0).u(""));
        sendCharList(c);
        c.send(-54, new StandInServer.Msg().s(DATA_VERSION));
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
