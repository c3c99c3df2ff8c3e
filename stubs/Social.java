import java.io.*;
import java.util.*;

/**
 * Part of the stand-in game server (see StandInServer.java).
 *
 * Players together: popup chat (27) to the others on the map, tab chat (34: to a named player or
 * the clan) and world chat (71), friends (35), party (48), viewing another player (49), trade (36)
 * and duels (68, -101). A request to another player (friend, party, trade, duel) reaches them as an
 * event and is kept until they accept or refuse it; a party, trade or duel request again replaces it
 * (refusing those sends nothing). A tick ends duels, keeps the party's places on the minimap
 * current and drops the trades, parties and duels of players who left (the rest of a party get
 * the new list, as when a member leaves). A refusal is a -32 dialog.
 */
class Social implements StandInServer.Module {

    static final int PARTY_MAX = 5, TRADE_SLOTS = 9, DUEL_WAIT = 5, DUEL_TIME = 120, TICK = 500;
    /** The duel flags (typePk) the two sides fight under. */
    static final int PK_A = 1, PK_B = 2;

    final StandInServer server;
    /** Open requests: kind (F friend, P party, T trade, D duel), asker id, asked id. */
    final Set<String> asked = new HashSet<>();
    final List<List<StandInServer.Client>> parties = new ArrayList<>();
    final Map<StandInServer.Client, Trade> trades = new HashMap<>();
    final List<Duel> duels = new ArrayList<>();
    int tick;

    static class Trade {
        final StandInServer.Client[] side = new StandInServer.Client[2];
        final List<List<StandInServer.Item>> items = List.of(new ArrayList<>(), new ArrayList<>());
        final long[] money = new long[2];
        final boolean[] locked = new boolean[2], ok = new boolean[2];

        int of(StandInServer.Client c) {
            return side[0] == c ? 0 : 1;
        }
    }

    static class Duel {
        StandInServer.Client a, b;
        long start;
        boolean fighting;
    }

    Social(StandInServer server) {
        this.server = server;
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(TICK);
                    synchronized (server) {
                        tick();
                    }
                } catch (Exception e) {
                    System.out.println("stand-in: social tick: " + e);
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    public boolean handle(StandInServer.Client c, int cmd, DataInputStream r) throws IOException {
        if (c.ch == null) {
            return false;
        }
        switch (cmd) {
            case 27 -> moves().toOthers(c, 27, new StandInServer.Msg().s(c.ch.id).u(r.readUTF()));
            case 34 -> chatTab(c, r.readUTF(), r.readUTF());
            case 71 -> {
                StandInServer.Msg m = new StandInServer.Msg().b(2).u(c.ch.name).u(r.readUTF());
                for (StandInServer.Client o : server.clients) {
                    if (o.ch != null) {
                        o.send(34, m);
                    }
                }
            }
            case 35 -> friend(c, r.readByte(), r.readUTF());
            case 48 -> {
                int type = r.readByte();
                party(c, type, type == 0 || type == 4 || type == 5 ? "" : r.readUTF());
            }
            case 49 -> view(c, r.readUTF(), r.readByte());
            case 36 -> trade(c, r.readByte(), r);
            case 68 -> duel(c, r.readByte(), r.readUTF());
            default -> {
                return false;
            }
        }
        return true;
    }

    Moves moves() {
        return server.module(Moves.class);
    }

    static void refuse(StandInServer.Client c, String text) {
        try {
            Shop.refuse(c, text);
        } catch (IOException e) {
            // the client left
        }
    }

    /** The client playing the character of that name, or null. */
    StandInServer.Client online(String name) {
        for (StandInServer.Client o : server.clients) {
            if (o.ch != null && o.ch.name.equalsIgnoreCase(name)) {
                return o;
            }
        }
        return null;
    }

    /** The other player of a request, online and not c, else a refusal and null. */
    StandInServer.Client other(StandInServer.Client c, String name) {
        StandInServer.Client o = online(name);
        if (o == null || o == c) {
            refuse(c, o == null ? name + " is not online." : "That is you.");
            return null;
        }
        return o;
    }

    boolean sameMap(StandInServer.Client a, StandInServer.Client b) {
        return server.clients.contains(a) && server.clients.contains(b) && a.ch.map == b.ch.map && a.ch.area == b.ch.area;
    }

    // ---------------------------------------------------------------- chat

    /** 34: UTF tab, UTF text; the tab names a player (a private line) or, when none is online, the clan tab. */
    void chatTab(StandInServer.Client c, String tab, String text) {
        StandInServer.Client o = online(tab);
        if (o == null || o == c) {
            refuse(c, tab + " is not online.");
            return;
        }
        try {
            o.send(34, new StandInServer.Msg().b(0).u(c.ch.name).u(text));
        } catch (IOException e) {
            // nothing to tell
        }
    }

    // ---------------------------------------------------------------- friends

    /** 35: byte type (0 ask, 1 accept, 2 refuse, 3 the list), UTF name. */
    void friend(StandInServer.Client c, int type, String name) throws IOException {
        if (type == 3) {
            StandInServer.Msg m = new StandInServer.Msg().b(3).b(c.ch.friends.size());
            for (int id : c.ch.friends) {
                StandInServer.Char f = character(id);
                m.u(f.name).b(online(f.name) != null ? 1 : 0);
            }
            c.send(35, m);
            return;
        }
        StandInServer.Client o = other(c, name);
        if (o == null) {
            return;
        }
        if (type == 0) {
            if (c.ch.friends.contains(o.ch.id)) {
                refuse(c, o.ch.name + " is your friend already.");
            } else if (asked.add("F " + c.ch.id + " " + o.ch.id)) {
                o.send(35, new StandInServer.Msg().b(0).u(c.ch.name));
            }
        } else if (asked.remove("F " + o.ch.id + " " + c.ch.id) && type == 1) {
            c.ch.friends.add(o.ch.id);
            o.ch.friends.add(c.ch.id);
            o.send(35, new StandInServer.Msg().b(1).u(c.ch.name));
        }
    }

    StandInServer.Char character(int id) {
        for (StandInServer.Account a : server.accounts.values()) {
            for (StandInServer.Char ch : a.chars) {
                if (ch.id == id) {
                    return ch;
                }
            }
        }
        throw new IllegalStateException("no character " + id);
    }

    // ---------------------------------------------------------------- party

    List<StandInServer.Client> partyOf(StandInServer.Client c) {
        for (List<StandInServer.Client> p : parties) {
            if (p.contains(c)) {
                return p;
            }
        }
        return null;
    }

    /** 48 to each member: byte 1, ubyte n, n x (UTF name, short map, short x, short y), the leader first. */
    void sendParty(List<StandInServer.Client> p) throws IOException {
        StandInServer.Msg m = new StandInServer.Msg().b(1).b(p.size());
        for (StandInServer.Client o : p) {
            m.u(o.ch.name).s(o.ch.map).s(o.ch.x).s(o.ch.y);
        }
        for (StandInServer.Client o : p) {
            o.send(48, m);
        }
    }

    /** c is out of its party (why: 0 left, 1 removed, 2 disbanded); the rest see the new list. */
    void outOfParty(StandInServer.Client c, int why) throws IOException {
        List<StandInServer.Client> p = partyOf(c);
        p.remove(c);
        c.send(48, new StandInServer.Msg().b(2).b(why));
        if (p.isEmpty()) {
            parties.remove(p);
        } else {
            sendParty(p);
        }
    }

    /** 48: byte type (0 new, 1 invite, 2 accept, 3 remove, 4 leave, 5 disband), UTF name (1-3). */
    void party(StandInServer.Client c, int type, String name) throws IOException {
        List<StandInServer.Client> p = partyOf(c);
        boolean leader = p != null && p.get(0) == c;
        switch (type) {
            case 0, 1 -> {
                StandInServer.Client o = type == 1 ? other(c, name) : null;
                if (type == 1 && o == null) {
                    return;
                }
                if (p == null) {
                    p = new ArrayList<>(List.of(c));
                    parties.add(p);
                    sendParty(p);
                } else if (type == 0) {
                    refuse(c, "You are in a party.");
                }
                if (o == null) {
                    return;
                }
                if (p.size() >= PARTY_MAX) {
                    refuse(c, "The party is full (" + PARTY_MAX + ").");
                } else if (partyOf(o) != null) {
                    refuse(c, o.ch.name + " is in a party.");
                } else {
                    asked.add("P " + c.ch.id + " " + o.ch.id);
                    o.send(48, new StandInServer.Msg().b(0).u(c.ch.name));
                }
            }
            case 2 -> {
                StandInServer.Client o = other(c, name);
                if (o == null || !asked.remove("P " + o.ch.id + " " + c.ch.id)) {
                    return;
                }
                List<StandInServer.Client> q = partyOf(o);
                if (p != null) {
                    refuse(c, "You are in a party.");
                } else if (q == null) {
                    refuse(c, o.ch.name + " has no party now.");
                } else if (q.size() >= PARTY_MAX) {
                    refuse(c, "The party is full (" + PARTY_MAX + ").");
                } else {
                    q.add(c);
                    sendParty(q);
                }
            }
            case 3 -> {
                StandInServer.Client o = online(name);
                if (leader && o != null && o != c && p.contains(o)) {
                    outOfParty(o, 1);
                }
            }
            case 4 -> {
                if (p != null) {
                    outOfParty(c, 0);
                }
            }
            case 5 -> {
                if (leader) {
                    for (StandInServer.Client o : new ArrayList<>(p)) {
                        outOfParty(o, 2);
                    }
                }
            }
            default -> { }
        }
    }

    // ---------------------------------------------------------------- view another player

    /**
     * 49 other_player_info: byte type (0 view, 1 a duel challenger), short id, UTF name, byte class,
     * short level, int hp, int maxHp, PARTS, CLAN, ubyte n, n x (byte slot, ITEM full), byte hasPet
     * (the stand-in keeps no pets: 0).
     */
    void view(StandInServer.Client c, String name, int type) throws IOException {
        StandInServer.Client o = other(c, name);
        if (o == null) {
            return;
        }
        StandInServer.Char ch = o.ch;
        StandInServer.Msg m = new StandInServer.Msg().b(type).s(ch.id).u(ch.name).b(ch.clazz).s(ch.lv).i(ch.hp).i(ch.maxHp);
        Clan.write(Accounts.parts(m, ch), ch).b(ch.worn.size());
        for (Map.Entry<Integer, StandInServer.Item> e : ch.worn.entrySet()) {
            World.item(m.b(e.getKey()), e.getValue());
        }
        c.send(49, m.b(0));
    }

    // ---------------------------------------------------------------- trade

    /**
     * 36: byte type, then 0 invite / 1 accept: UTF name; 2 offer / 3 withdraw: byte category,
     * short id; 4 lock; 5 confirm; 6 cancel; 7 money: int; 9 chat: UTF text.
     */
    void trade(StandInServer.Client c, int type, DataInputStream r) throws IOException {
        if (type == 0 || type == 1) {
            StandInServer.Client o = other(c, r.readUTF());
            if (o == null) {
                return;
            }
            if (trades.containsKey(c) || trades.containsKey(o)) {
                refuse(c, (trades.containsKey(c) ? "You are" : o.ch.name + " is") + " trading.");
            } else if (!sameMap(c, o)) {
                refuse(c, o.ch.name + " is not here.");
            } else if (type == 0) {
                asked.add("T " + c.ch.id + " " + o.ch.id);
                o.send(36, new StandInServer.Msg().b(0).u(c.ch.name));
            } else if (asked.remove("T " + o.ch.id + " " + c.ch.id)) {
                Trade t = new Trade();
                t.side[0] = o;
                t.side[1] = c;
                trades.put(o, t);
                trades.put(c, t);
                o.send(36, new StandInServer.Msg().b(1).u(c.ch.name));
                c.send(36, new StandInServer.Msg().b(1).u(o.ch.name));
            }
            return;
        }
        Trade t = trades.get(c);
        if (t == null) {
            return;
        }
        int s = t.of(c);
        StandInServer.Client o = t.side[1 - s];
        switch (type) {
            case 2, 3 -> {
                int cat = r.readByte(), id = r.readShort();
                StandInServer.Item it = Shop.find(type == 2 ? c.ch.bag : t.items.get(s), cat, id);
                if (it == null || t.locked[s]) {
                    return;
                }
                if (type == 2 && (World.ITEMS[it.kind].cat() == 5 || t.items.get(s).size() >= TRADE_SLOTS
                        || t.items.get(s).contains(it))) {
                    refuse(c, World.ITEMS[it.kind].cat() == 5 ? "That cannot be traded." : "No room in the trade.");
                    c.send(36, item(3, 0, it));
                    return;
                }
                if (type == 2) {
                    t.items.get(s).add(it);
                } else {
                    t.items.get(s).remove(it);
                }
                o.send(36, item(type, 1, it));
            }
            case 4 -> {
                t.locked[s] = true;
                c.send(36, new StandInServer.Msg().b(4).b(0));
                o.send(36, new StandInServer.Msg().b(4).b(1));
            }
            case 5 -> {
                if (!t.locked[0] || !t.locked[1]) {
                    return;
                }
                t.ok[s] = true;
                if (t.ok[1 - s]) {
                    finish(t);
                } else {
                    c.send(36, new StandInServer.Msg().b(5).b(0));
                    o.send(36, new StandInServer.Msg().b(5).b(1));
                }
            }
            case 6 -> endTrade(t, 6);
            case 7 -> {
                int money = r.readInt();
                if (t.locked[s]) {
                    return;
                }
                if (money < 0 || money > c.ch.coins) {
                    refuse(c, "You have " + c.ch.coins + " coins.");
                    c.send(36, new StandInServer.Msg().b(7).b(0).i((int) t.money[s]));
                    return;
                }
                t.money[s] = money;
                o.send(36, new StandInServer.Msg().b(7).b(1).i(money));
            }
            case 9 -> o.send(36, new StandInServer.Msg().b(9).u(r.readUTF()));
            default -> { }
        }
    }

    /** 36 type 2 / 3: byte side (0 the receiver's row, 1 the other's), ITEM. */
    static StandInServer.Msg item(int type, int side, StandInServer.Item it) throws IOException {
        StandInServer.Msg m = new StandInServer.Msg().b(type).b(side);
        World.item(m, it);
        return m;
    }

    void endTrade(Trade t, int type) throws IOException {
        for (StandInServer.Client o : t.side) {
            trades.remove(o);
            o.send(36, new StandInServer.Msg().b(type));
        }
    }

    /**
     * Both confirmed: the offered items and money change hands when both sides still have them
     * and what comes in fits in the bag (a stack at most Shop.MAX_STACK).
     */
    void finish(Trade t) throws IOException {
        for (int s = 0; s < 2; s++) {
            StandInServer.Char ch = t.side[s].ch;
            List<StandInServer.Item> out = t.items.get(s);
            boolean ok = ch.bag.containsAll(out) && ch.coins >= t.money[s];
            int places = ch.bag.size() - out.size();
            for (StandInServer.Item it : t.items.get(1 - s)) {
                int cat = World.ITEMS[it.kind].cat();
                StandInServer.Item st = cat == 3 ? null : Shop.find(ch.bag, cat, it.kind);
                boolean kept = st != null && !out.contains(st);
                places += kept ? 0 : 1;
                ok &= !kept || st.count + it.count <= Shop.MAX_STACK;
            }
            if (!ok || places > Shop.MAX_BAG) {
                refuse(t.side[0], "The trade could not be done: " + ch.name + (ok ? "'s bag is full." : " lacks what was offered."));
                refuse(t.side[1], "The trade could not be done: " + ch.name + (ok ? "'s bag is full." : " lacks what was offered."));
                endTrade(t, 6);
                return;
            }
        }
        for (int s = 0; s < 2; s++) {
            t.side[s].ch.bag.removeAll(t.items.get(s));
            t.side[s].ch.coins -= t.money[s];
        }
        for (int s = 0; s < 2; s++) {
            StandInServer.Char to = t.side[1 - s].ch;
            for (StandInServer.Item it : t.items.get(s)) {
                if (World.ITEMS[it.kind].cat() == 3) {
                    it.id = Shop.freeId(to);
                    to.bag.add(it);
                } else {
                    Shop.add(to.bag, Shop.MAX_BAG, "bag", to, it.kind, it.count);
                }
            }
            to.coins += t.money[s];
        }
        endTrade(t, 8);
        for (StandInServer.Client o : t.side) {
            Shop.changed(o);
        }
    }

    // ---------------------------------------------------------------- duel

    Duel duelOf(StandInServer.Client c) {
        for (Duel d : duels) {
            if (d.a == c || d.b == c) {
                return d;
            }
        }
        return null;
    }

    /** 68: byte type (0 challenge, 1 accept), UTF name. Not in a village (map type 1). */
    void duel(StandInServer.Client c, int type, String name) throws IOException {
        StandInServer.Client o = other(c, name);
        if (o == null) {
            return;
        }
        if (type == 1 && !asked.remove("D " + o.ch.id + " " + c.ch.id)) {
            return;
        }
        if (!sameMap(c, o)) {
            refuse(c, o.ch.name + " is not here.");
        } else if (moves().world().map(c.ch.map).type == 1) {
            refuse(c, "No duels in the village.");
        } else if (duelOf(c) != null || duelOf(o) != null) {
            refuse(c, (duelOf(c) != null ? "You are" : o.ch.name + " is") + " in a duel.");
        } else if (type == 0) {
            asked.add("D " + c.ch.id + " " + o.ch.id);
            o.send(68, new StandInServer.Msg().b(0).u(c.ch.name));
        } else {
            Duel d = new Duel();
            d.a = o;
            d.b = c;
            d.start = System.currentTimeMillis() + DUEL_WAIT * 1000L;
            duels.add(d);
            // 68 type 1: short own id, short the opponent's, short seconds to the start
            o.send(68, new StandInServer.Msg().b(1).s(o.ch.id).s(c.ch.id).s(DUEL_WAIT));
            c.send(68, new StandInServer.Msg().b(1).s(c.ch.id).s(o.ch.id).s(DUEL_WAIT));
        }
    }

    /**
     * -101 to both: byte 1 begin / 0 over, short own id, byte its typePk, short the opponent's id,
     * byte its typePk (while they fight PK_A / PK_B, after it their own flags), UTF text. While
     * Char.duel is set Combat lets the two hit each other.
     */
    void duelState(Duel d, boolean on, String text) throws IOException {
        int pa = on ? PK_A : d.a.ch.typePk, pb = on ? PK_B : d.b.ch.typePk;
        d.a.send(-101, new StandInServer.Msg().b(on ? 1 : 0).s(d.a.ch.id).b(pa).s(d.b.ch.id).b(pb).u(text));
        d.b.send(-101, new StandInServer.Msg().b(on ? 1 : 0).s(d.b.ch.id).b(pb).s(d.a.ch.id).b(pa).u(text));
        d.a.ch.duel = on ? d.b.ch : null;
        d.b.ch.duel = on ? d.a.ch : null;
    }

    void tick() throws IOException {
        long now = System.currentTimeMillis();
        for (Duel d : new ArrayList<>(duels)) {
            boolean here = sameMap(d.a, d.b);
            if (!d.fighting && here && now >= d.start) {
                d.fighting = true;
                duelState(d, true, "");
            } else if (!here || d.a.ch.hp <= 0 || d.b.ch.hp <= 0 || now > d.start + DUEL_TIME * 1000L) {
                StandInServer.Client w = !server.clients.contains(d.b) || d.b.ch.hp <= 0 ? d.a
                        : !server.clients.contains(d.a) || d.a.ch.hp <= 0 ? d.b : null;
                duels.remove(d);
                duelState(d, false, w == null ? "The duel is a draw." : w.ch.name + " wins the duel.");
            }
        }
        for (Trade t : new HashSet<>(trades.values())) {
            if (!sameMap(t.side[0], t.side[1])) {
                for (StandInServer.Client o : t.side) {
                    trades.remove(o);
                    if (server.clients.contains(o)) {
                        o.send(36, new StandInServer.Msg().b(6));
                    }
                }
            }
        }
        tick++;
        for (List<StandInServer.Client> p : new ArrayList<>(parties)) {
            boolean left = p.removeIf(o -> !server.clients.contains(o) || o.ch == null);
            if (p.isEmpty()) {
                parties.remove(p);
            } else if (left || tick % 4 == 0 && p.size() > 1) {
                sendParty(p);
            }
        }
    }
}
