import java.awt.Color;
import java.io.*;
import java.util.*;

/**
 * Part of the stand-in game server (see StandInServer.java).
 *
 * Clans. The Clan master (NPC 7, on the field) founds one: its menu (-30) asks a name and a short
 * name (-31), then shows the icon shop (69 8; NextClan 69 8 the next page) where choosing an icon
 * (buy_item 24 on SHOP) founds the clan for FOUND_COINS coins and the icon's gems; it also looks up
 * another clan by name (69 15, shown as another's). Requests are 69 with a MainClan sub-command: 15
 * panel, 13 member list, 4 / 5 rank up / down (leader), 14 a member, 6 / 7 give coins / gems,
 * 16 / 17 / 2 slogan / rules / notice (leader), 18 leave (not the leader), 10 invite (leader,
 * deputy) and 11 accept, 21 the clan inventory. A tab line (34) to a tab that names no character
 * goes to the clan's members online. The castle (map 83, north gate of the field) is held by the
 * clan with the most coins given: -104 on entering it. A refusal is a -32 dialog.
 */
class Clan implements StandInServer.Module {

    static final int NPC = 7, SHOP = 69, CASTLE = 83, FOUND_COINS = 500, MAX_MEM = 10, PAGE = 6, ICONS = 12,
            LEVEL_COINS = 1000, LEADER = 127, DEPUTY = 126, NEW = 122;

    static class Group {
        int id, icon, gems;
        long coins;
        String name, shortName, slogan = "", rules = "";
        final List<StandInServer.Char> members = new ArrayList<>();
        final List<StandInServer.Item> inventory = new ArrayList<>();

        StandInServer.Char leader() {
            return members.stream().filter(m -> m.clanRank == LEADER).findFirst().orElse(null);
        }
    }

    final StandInServer server;
    final List<Group> clans = new ArrayList<>();
    /** Founding under way: the name and short name given, the icon page shown. */
    final Map<StandInServer.Char, String[]> founding = new HashMap<>();
    final Map<StandInServer.Char, Integer> page = new HashMap<>();
    /** Open invitations: "inviter name (lower case) invited id" -> the clan. */
    final Map<String, Group> invites = new HashMap<>();

    Clan(StandInServer server) {
        this.server = server;
    }

    /** The Clan master on the field, the castle map and the field's gate to it. */
    static void maps(World w) {
        w.addNpc(w.map(0), NPC, 230, 250, "Clan master", "Clans", "Founds clans.");
        World.Map castle = new World.Map(CASTLE, (byte) 2, 24, 18);
        castle.gates.add(new World.Gate(12 * World.TILE + 12, 16 * World.TILE + 12, 0, 8 * World.TILE + 12, 3 * World.TILE + 12));
        w.map(0).gates.add(new World.Gate(8 * World.TILE + 12, World.TILE + 12, CASTLE, 12 * World.TILE + 12, 14 * World.TILE + 12));
        w.maps.add(castle);
    }

    /** CLAN of PROTOCOL.md: byte hasClan; int id, short icon, UTF short name, byte rank. */
    static StandInServer.Msg write(StandInServer.Msg m, StandInServer.Char ch) throws IOException {
        Group g = ch.clan;
        return g == null ? m.b(0) : m.b(1).i(g.id).s(g.icon).u(g.shortName).b(ch.clanRank);
    }

    /** A clan icon (ObjectData 108, 18 x 18) or achievement icon (109, 16 x 16): a shield of a colour by id. */
    static byte[] icon(int type, int id) {
        int s = type == 108 ? 18 : 16;
        return World.png(s, s, (g, w, h) -> {
            g.setColor(Color.getHSBColor(id / (float) ICONS, 0.7f, 0.9f));
            g.fillRoundRect(1, 1, w - 2, h - 2, 6, 6);
            g.setColor(Color.WHITE);
            g.fillRect(w / 2 - 1, 3, 2, h - 6);
            g.fillRect(4, h / 2 - 1, w - 8, 2);
        });
    }

    Moves moves() {
        return server.module(Moves.class);
    }

    StandInServer.Client online(String name) {
        for (StandInServer.Client o : server.clients) {
            if (o.ch != null && o.ch.name.equalsIgnoreCase(name)) {
                return o;
            }
        }
        return null;
    }

    Group find(int id) {
        return clans.stream().filter(g -> g.id == id).findFirst().orElse(null);
    }

    boolean npcHere(StandInServer.Client c, int npc) {
        return npc == NPC && moves().world().map(c.ch.map).npcs.stream().anyMatch(n -> n.id == NPC);
    }

    public boolean handle(StandInServer.Client c, int cmd, DataInputStream r) throws IOException {
        if (c.ch == null) {
            return false;
        }
        switch (cmd) {
            case 23 -> {
                if (!npcHere(c, r.readByte())) {
                    return false;
                }
                c.send(-30, new StandInServer.Msg().s(NPC).b(0).u("Clan master").b(2)
                        .u("Found a clan (" + FOUND_COINS + " coins)").u("Look up a clan"));
            }
            case -30 -> {
                if (!npcHere(c, r.readShort())) {
                    return false;
                }
                r.readByte();
                if (r.readByte() == 0) {
                    if (c.ch.clan != null) {
                        Shop.refuse(c, "You are in a clan already.");
                    } else {
                        c.send(-31, new StandInServer.Msg().s(NPC).s(0).u("Found a clan").b(2).u("Clan name").u("Short name (2-4)"));
                    }
                } else {
                    c.send(-31, new StandInServer.Msg().s(NPC).s(1).u("Look up a clan").b(1).u("Clan or short name"));
                }
            }
            case -31 -> {
                if (!npcHere(c, r.readShort())) {
                    return false;
                }
                int type = r.readShort();
                String[] f = new String[r.readByte()];
                for (int i = 0; i < f.length; i++) {
                    f[i] = r.readUTF().trim();
                }
                if (type == 0 && f.length == 2) {
                    name(c, f[0], f[1]);
                } else if (f.length == 1) {
                    Group g = clans.stream().filter(o -> o.name.equalsIgnoreCase(f[0]) || o.shortName.equalsIgnoreCase(f[0]))
                            .findFirst().orElse(null);
                    if (g == null) {
                        Shop.refuse(c, "No clan is called \"" + f[0] + "\".");
                    } else {
                        c.send(69, panel(g));
                    }
                }
            }
            case 24 -> {
                if (r.readByte() != SHOP) {
                    return false;
                }
                found(c, r.readShort());
            }
            case 69 -> request(c, r.readByte(), r);
            case 34 -> {
                // the clan tab names no character (a private line does)
                String tab = r.readUTF();
                if (c.ch.clan == null || server.accounts.values().stream().anyMatch(a -> a.chars.stream()
                        .anyMatch(o -> o.name.equalsIgnoreCase(tab)))) {
                    return false;
                }
                tell(c.ch.clan, c.ch, c.ch.name, r.readUTF());
            }
            case 12 -> {
                if (c.ch.map == CASTLE) {
                    c.send(-104, castle());
                }
                return false; // World sends the map's objects
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /** -31 of the founding form: a free name (3-20) and short name (2-4 letters or digits), enough coins: the icon shop. */
    void name(StandInServer.Client c, String name, String shortName) throws IOException {
        String why = c.ch.clan != null ? "You are in a clan already."
                : name.length() < 3 || name.length() > 20 ? "A clan name has 3 to 20 letters."
                : !shortName.matches("[A-Za-z0-9]{2,4}") ? "A short name has 2 to 4 letters or digits."
                : clans.stream().anyMatch(g -> g.name.equalsIgnoreCase(name) || g.shortName.equalsIgnoreCase(shortName))
                ? "That clan name or short name is taken."
                : c.ch.coins < FOUND_COINS ? "A clan costs " + FOUND_COINS + " coins; you have " + c.ch.coins + "." : null;
        if (why != null) {
            Shop.refuse(c, why);
            return;
        }
        founding.put(c.ch, new String[]{name, shortName.toUpperCase()});
        page.put(c.ch, 0);
        c.send(69, icons(0));
    }

    static int price(int icon) {
        return icon < PAGE ? 0 : 5;
    }

    /** 69 8: byte shop id, ubyte n, n x (short icon, int gems). */
    static StandInServer.Msg icons(int p) throws IOException {
        StandInServer.Msg m = new StandInServer.Msg().b(8).b(SHOP).b(PAGE);
        for (int i = p * PAGE; i < p * PAGE + PAGE; i++) {
            m.s(i).i(price(i));
        }
        return m;
    }

    /** 24 on the icon shop: the clan is founded with that icon. */
    void found(StandInServer.Client c, int icon) throws IOException {
        String[] f = founding.get(c.ch);
        StandInServer.Char ch = c.ch;
        String why = f == null ? "Ask the Clan master to found a clan first." : icon < 0 || icon >= ICONS ? "No such icon."
                : ch.coins < FOUND_COINS ? "A clan costs " + FOUND_COINS + " coins; you have " + ch.coins + "."
                : ch.gems < price(icon) ? "This icon costs " + price(icon) + " gems; you have " + ch.gems + "." : null;
        if (why != null) {
            Shop.refuse(c, why);
            return;
        }
        founding.remove(ch);
        Group g = new Group();
        g.id = clans.stream().mapToInt(o -> o.id).max().orElse(0) + 1;
        g.name = f[0];
        g.shortName = f[1];
        g.icon = icon;
        // a new clan's stores: five HP potions and a gift box
        for (int[] k : new int[][]{{4, 5}, {8, 1}}) {
            StandInServer.Item it = new StandInServer.Item();
            it.id = g.inventory.size() + 1;
            it.kind = k[0];
            it.count = k[1];
            g.inventory.add(it);
        }
        clans.add(g);
        ch.coins -= FOUND_COINS;
        ch.gems -= price(icon);
        join(c, g, LEADER);
        c.send(3, World.charInfo(ch));
        c.send(69, panel(g));
    }

    /** ch enters g at that rank (or leaves it: g null); its map sees its new clan line (69 19). */
    void join(StandInServer.Client c, Group g, int rank) throws IOException {
        if (c.ch.clan != null) {
            c.ch.clan.members.remove(c.ch);
        }
        c.ch.clan = g;
        c.ch.clanRank = rank;
        if (g != null) {
            g.members.add(c.ch);
        }
        changed(c.ch);
    }

    /** 69 19 (short id, CLAN) to the character's client and the others on its map. */
    void changed(StandInServer.Char ch) throws IOException {
        StandInServer.Client c = online(ch.name);
        if (c == null) {
            return;
        }
        StandInServer.Msg m = write(new StandInServer.Msg().b(19).s(ch.id), ch);
        c.send(69, m);
        moves().toOthers(c, 69, m);
    }

    /** A clan tab line (34 kind 1) from who to the members online but one. */
    void tell(Group g, StandInServer.Char but, String who, String text) throws IOException {
        for (StandInServer.Char ch : g.members) {
            StandInServer.Client o = online(ch.name);
            if (o != null && ch != but) {
                o.send(34, new StandInServer.Msg().b(1).u(who).u(text));
            }
        }
    }

    /** 69 15: the clan panel (its place by coins given, the castle as an achievement). */
    StandInServer.Msg panel(Group g) throws IOException {
        StandInServer.Char leader = g.leader();
        long richer = clans.stream().filter(o -> o.coins > g.coins).count();
        boolean castle = holder() == g;
        StandInServer.Msg m = new StandInServer.Msg().b(15).i(g.id).s(g.icon).u(g.shortName).u(g.name)
                .s(1 + (int) (g.coins / LEVEL_COINS)).s((int) (g.coins % LEVEL_COINS)).s(1 + (int) richer)
                .s(g.members.size()).s(MAX_MEM).u(g.slogan).u(g.rules).u(leader == null ? "" : leader.name)
                .l(g.coins).i(g.gems).b(castle ? 1 : 0);
        return castle ? m.s(0).u("Castle holder").i(1) : m;
    }

    /** The clan holding the castle: the one with the most coins given (none before any). */
    Group holder() {
        return clans.stream().filter(g -> g.coins > 0).max(Comparator.comparingLong(g -> g.coins)).orElse(null);
    }

    /** -104: short icon (-1 none), UTF name. */
    StandInServer.Msg castle() throws IOException {
        Group g = holder();
        return new StandInServer.Msg().s(g == null ? -1 : g.icon).u(g == null ? "" : g.name);
    }

    /** 69 from the client: byte sub-command, then its fields (GlobalService). */
    void request(StandInServer.Client c, int sub, DataInputStream r) throws IOException {
        StandInServer.Char ch = c.ch;
        Group g = ch.clan;
        if (sub == 8) {
            if (founding.containsKey(ch)) {
                int p = (page.getOrDefault(ch, 0) + 1) % (ICONS / PAGE);
                page.put(ch, p);
                c.send(69, icons(p));
            }
            return;
        }
        if (sub == 15 || sub == 13) {
            Group o = find(r.readInt());
            if (o == null) {
                Shop.refuse(c, "That clan is gone.");
            } else {
                c.send(69, sub == 15 ? panel(o) : members(o));
            }
            return;
        }
        if (sub == 11) {
            invited(c, r.readUTF());
            return;
        }
        if (g == null) {
            Shop.refuse(c, "You are not in a clan.");
            return;
        }
        boolean leader = ch.clanRank == LEADER;
        switch (sub) {
            case 4, 5 -> {
                int rank = r.readByte();
                String name = r.readUTF();
                StandInServer.Char o = g.members.stream().filter(m -> m.name.equalsIgnoreCase(name)).findFirst().orElse(null);
                String why = !leader ? "Only the leader sets ranks." : o == null ? name + " is not in your clan."
                        : o == ch ? "You lead the clan." : rank < NEW || rank > DEPUTY || (sub == 4) != (rank > o.clanRank)
                        ? "That is not a " + (sub == 4 ? "promotion" : "demotion") + "." : null;
                if (why != null) {
                    Shop.refuse(c, why);
                    return;
                }
                o.clanRank = rank;
                changed(o);
                c.send(69, members(g));
            }
            case 14 -> {
                String name = r.readUTF();
                StandInServer.Char o = g.members.stream().filter(m -> m.name.equalsIgnoreCase(name)).findFirst().orElse(null);
                if (o == null) {
                    Shop.refuse(c, name + " is not in your clan.");
                } else {
                    c.send(69, new StandInServer.Msg().b(14).u(o.name).b(o.clanRank).s(o.lv).l(o.clanCoins).i(o.clanGems));
                }
            }
            case 6, 7 -> {
                int n = r.readInt();
                long has = sub == 6 ? ch.coins : ch.gems;
                if (n <= 0 || n > has) {
                    Shop.refuse(c, "Give 1 to " + has + (sub == 6 ? " coins." : " gems."));
                    return;
                }
                Group held = holder();
                if (sub == 6) {
                    ch.coins -= n;
                    ch.clanCoins += n;
                    g.coins += n;
                } else {
                    ch.gems -= n;
                    ch.clanGems += n;
                    g.gems += n;
                }
                c.send(3, World.charInfo(ch));
                c.send(69, panel(g));
                if (holder() != held) {
                    for (StandInServer.Client o : server.clients) {
                        if (o.ch != null && o.ch.map == CASTLE) {
                            o.send(-104, castle());
                        }
                    }
                }
            }
            case 16, 17, 2 -> {
                String text = r.readUTF();
                if (!leader) {
                    Shop.refuse(c, "Only the leader changes the " + (sub == 16 ? "slogan." : sub == 17 ? "rules." : "notice."));
                    return;
                }
                if (sub == 2) {
                    for (StandInServer.Char m : g.members) {
                        StandInServer.Client o = online(m.name);
                        if (o != null) {
                            o.send(69, new StandInServer.Msg().b(2).u(text));
                        }
                    }
                    return;
                }
                if (sub == 16) {
                    g.slogan = text;
                } else {
                    g.rules = text;
                }
                c.send(69, panel(g));
            }
            case 18 -> {
                if (!r.readUTF().equalsIgnoreCase(ch.name)) {
                    Shop.refuse(c, "Only the leaver asks to leave.");
                } else if (leader) {
                    Shop.refuse(c, "The leader cannot leave the clan.");
                } else {
                    join(c, null, 0);
                    tell(g, null, g.shortName, ch.name + " left the clan.");
                    Shop.refuse(c, "You left " + g.name + ".");
                }
            }
            case 10 -> {
                StandInServer.Client o = online(r.readUTF());
                String why = ch.clanRank < DEPUTY ? "Only the leader and deputy invite." : o == null ? "That player is not online."
                        : o.ch.clan != null ? o.ch.name + " is in a clan." : g.members.size() >= MAX_MEM ? "The clan is full." : null;
                if (why != null) {
                    Shop.refuse(c, why);
                    return;
                }
                invites.put(ch.name.toLowerCase() + " " + o.ch.id, g);
                o.send(69, new StandInServer.Msg().b(10).u(ch.name).u(g.name));
            }
            case 21 -> {
                StandInServer.Msg m = new StandInServer.Msg().b(21).s(g.inventory.size());
                for (StandInServer.Item it : g.inventory) {
                    World.item(m, it);
                }
                c.send(69, m);
            }
            default -> Shop.refuse(c, "The clan cannot do that here.");
        }
    }

    /** 11: c accepts the invitation of inviter. */
    void invited(StandInServer.Client c, String inviter) throws IOException {
        Group g = invites.remove(inviter.toLowerCase() + " " + c.ch.id);
        String why = g == null ? "No invitation from " + inviter + "." : !clans.contains(g) ? "That clan is gone."
                : c.ch.clan != null ? "You are in a clan already." : g.members.size() >= MAX_MEM ? "The clan is full." : null;
        if (why != null) {
            Shop.refuse(c, why);
            return;
        }
        join(c, g, NEW);
        tell(g, c.ch, g.shortName, c.ch.name + " joined the clan.");
        c.send(69, panel(g));
    }

    /** 69 13: int clan id, ubyte n, n x (UTF name, byte rank, short level, byte online). */
    StandInServer.Msg members(Group g) throws IOException {
        StandInServer.Msg m = new StandInServer.Msg().b(13).i(g.id).b(g.members.size());
        for (StandInServer.Char ch : g.members) {
            m.u(ch.name).b(ch.clanRank).s(ch.lv).b(online(ch.name) != null ? 1 : 0);
        }
        return m;
    }
}
