import java.awt.Color;
import java.io.*;
import java.util.*;

/**
 * Part of the stand-in game server (see StandInServer.java).
 *
 * NPC talk and quests. The Guide (map 0) runs its talk on the server: asked its list (23) it
 * answers a menu (-30); the choices give a chat bubble (60), a dialog with choices (-32) whose
 * answer comes back as 53, or a form (-31) whose fields are looked up. Quests (52: accept 0, hand
 * in 1, cancel 2) are kept per character; kills count through killed(). Other NPCs' 23 is left to
 * the shop.
 */
class Npcs implements StandInServer.Module {

    static final int GUIDE = 1, BIG = 50;
    static final String[] MENU = {"Chat", "Hunting advice", "Ask about a monster"};

    /** A quest of the Guide: kill total of monster kind, paid coins and count x item kind. */
    record Quest(int id, String name, boolean main, int kind, int total, int coins, int item, int count,
                 int after, String detail) {
    }

    static final Quest[] QUESTS = {
        new Quest(1, "Slime hunt", true, 0, 3, 300, 5, 3, 0, "Slimes spoil the field. Kill 3 of them."),
        new Quest(2, "Bat trouble", false, 1, 2, 150, 4, 3, 1, "Bats bite the travellers. Kill 2 of them."),
    };

    final StandInServer server;

    Npcs(StandInServer server) {
        this.server = server;
    }

    public boolean handle(StandInServer.Client c, int cmd, DataInputStream r) throws IOException {
        if (c.ch == null) {
            return false;
        }
        switch (cmd) {
            case 23 -> {
                if (!guideHere(c, r.readByte())) {
                    return false;
                }
                StandInServer.Msg m = new StandInServer.Msg().s(GUIDE).b(0).u("Guide").b(MENU.length);
                for (String s : MENU) {
                    m.u(s);
                }
                c.send(-30, m);
            }
            case -30 -> {
                if (!guideHere(c, r.readShort())) {
                    return false;
                }
                r.readByte();
                menu(c, r.readByte());
            }
            case -32 -> {
                if (!guideHere(c, r.readShort())) {
                    return false;
                }
                r.readByte();
                advice(c, r.readByte());
            }
            case -31 -> {
                if (!guideHere(c, r.readShort())) {
                    return false;
                }
                r.readShort();
                String[] f = new String[r.readByte()];
                for (int i = 0; i < f.length; i++) {
                    f[i] = r.readUTF();
                }
                ask(c, f.length > 0 ? f[0].trim() : "");
            }
            case 52 -> quest(c, r.readShort(), r.readByte());
            default -> {
                return false;
            }
        }
        return true;
    }

    World world() {
        return server.module(World.class);
    }

    boolean guideHere(StandInServer.Client c, int npc) {
        return npc == GUIDE && world().map(c.ch.map).npcs.stream().anyMatch(n -> n.id == GUIDE);
    }

    /** -30 choice of the Guide's menu. */
    void menu(StandInServer.Client c, int i) throws IOException {
        if (i == 0) {
            Quest q = null;
            for (Quest o : QUESTS) {
                if (c.ch.quests.containsKey(o.id())) {
                    q = o;
                }
            }
            say(c, q == null ? "Welcome, " + c.ch.name + "! Ask me for work." : "How goes the " + q.name() + "?");
        } else if (i == 1) {
            StandInServer.Msg m = new StandInServer.Msg().s(GUIDE).b(1).u("Which monster do you hunt?").b(World.MONSTERS.length);
            for (World.MonsterKind k : World.MONSTERS) {
                m.u(k.name());
            }
            c.send(-32, m);
        } else if (i == 2) {
            c.send(-31, new StandInServer.Msg().s(GUIDE).s(0).u("Ask about a monster").b(1).u("Monster name"));
        }
    }

    /** 60: the Guide says text in a bubble. */
    static void say(StandInServer.Client c, String text) throws IOException {
        c.send(60, new StandInServer.Msg().s(GUIDE).u(text));
    }

    /** -32 choice: where the monsters of that kind stand now (53). */
    void advice(StandInServer.Client c, int kind) throws IOException {
        if (kind < 0 || kind >= World.MONSTERS.length) {
            return;
        }
        StringBuilder s = new StringBuilder();
        int n = 0;
        for (World.Map map : world().maps) {
            for (World.Monster o : map.monsters) {
                if (o.kind.id() == kind && o.hp > 0) {
                    n++;
                    s.append("\nmap ").append(map.id).append(" at ").append(o.x / World.TILE).append(",").append(o.y / World.TILE);
                }
            }
        }
        c.send(53, new StandInServer.Msg().u(World.MONSTERS[kind].name()).u(n + " alive now:" + s));
    }

    /** -31 form: a monster looked up by name (53), or an Ok dialog (-32) if none is called so. */
    void ask(StandInServer.Client c, String name) throws IOException {
        for (World.MonsterKind k : World.MONSTERS) {
            if (k.name().equalsIgnoreCase(name)) {
                c.send(53, new StandInServer.Msg().u(k.name()).u("Level " + k.lv() + ", " + k.maxHp() + " HP."));
                return;
            }
        }
        c.send(-32, new StandInServer.Msg().s(GUIDE).b(2).u("I have never seen a \"" + name + "\".").b(0));
    }

    /** 52 request: short quest id, byte menu (0 accept, 1 hand in, 2 cancel), byte type (0 main, 1 sub). */
    void quest(StandInServer.Client c, int id, int menu) throws IOException {
        Quest q = null;
        for (Quest o : QUESTS) {
            if (o.id() == id) {
                q = o;
            }
        }
        if (q == null) {
            return;
        }
        Integer got = c.ch.quests.get(id);
        if (menu == 0 && offered(c.ch, q)) {
            c.ch.quests.put(id, 0);
            say(c, "Good luck with the " + q.name() + "!");
        } else if (menu == 1 && got != null && got < q.total()) {
            c.send(-32, new StandInServer.Msg().s(GUIDE).b(3).u("Not yet: " + got + " of " + q.total() + " "
                    + World.MONSTERS[q.kind()].name() + " killed.").b(0));
        } else if (menu == 1 && got != null) {
            String no = Shop.add(c.ch.bag, Shop.MAX_BAG, "bag", c.ch, q.item(), q.count());
            if (no != null) {
                Shop.refuse(c, no);
                return;
            }
            c.ch.quests.remove(id);
            c.ch.questsDone.add(id);
            c.ch.coins += q.coins();
            c.send(3, World.charInfo(c.ch));
            c.send(16, World.bag(c.ch));
            c.send(-32, new StandInServer.Msg().s(GUIDE).b(3).u(q.name() + " done!\n+" + q.coins() + " coins\n+"
                    + q.count() + " " + World.ITEMS[q.item()].name()).b(0));
        } else if (menu == 2 && got != null) {
            c.ch.quests.remove(id);
        }
        sendQuests(c);
    }

    static boolean offered(StandInServer.Char ch, Quest q) {
        return !ch.quests.containsKey(q.id()) && !ch.questsDone.contains(q.id())
                && (q.after() == 0 || ch.questsDone.contains(q.after()));
    }

    /** A monster of this kind was killed by c's character: the quests on it count it. */
    static void killed(StandInServer.Client c, int kind) throws IOException {
        boolean changed = false;
        for (Quest q : QUESTS) {
            Integer got = c.ch.quests.get(q.id());
            if (q.kind() == kind && got != null && got < q.total()) {
                c.ch.quests.put(q.id(), got + 1);
                changed = true;
            }
        }
        if (changed) {
            sendQuests(c);
        }
    }

    /** 52: offered, in progress main, in progress sub, finished (not handed in); each ubyte n, n QUEST. */
    static void sendQuests(StandInServer.Client c) throws IOException {
        StandInServer.Char ch = c.ch;
        StandInServer.Msg m = new StandInServer.Msg();
        for (int list = 0; list < 4; list++) {
            List<Quest> l = new ArrayList<>();
            for (Quest q : QUESTS) {
                Integer got = ch.quests.get(q.id());
                int in = got == null ? (offered(ch, q) ? 0 : -1) : got >= q.total() ? 3 : q.main() ? 1 : 2;
                if (in == list) {
                    l.add(q);
                }
            }
            m.b(l.size());
            for (Quest q : l) {
                m.s(q.id()).u(q.name()).b(q.main() ? 1 : 0).b(1).s(GUIDE).s(GUIDE).u(q.detail()).b(1)
                        .u(list == 3 ? "Back to the Guide for the reward." : "Reward: " + q.coins() + " coins.")
                        .b(1).s(q.kind()).s(ch.quests.getOrDefault(q.id(), 0)).s(q.total());
            }
        }
        c.send(52, m);
    }

    /** The Guide's big avatar (-51 of ObjectData.TYPE_NPC, id BIG + npc id). */
    static byte[] portrait() {
        return World.png(40, 48, (g, w, h) -> {
            g.setColor(new Color(0xF0C8A0));
            g.fillOval(8, 4, 24, 26);
            g.setColor(new Color(0x3060C0));
            g.fillRect(4, 30, 32, 18);
            g.setColor(Color.BLACK);
            g.fillRect(14, 14, 3, 3);
            g.fillRect(23, 14, 3, 3);
        });
    }
}
