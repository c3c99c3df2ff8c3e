import java.io.*;
import java.util.*;
import java.util.concurrent.*;

/**
 * Part of the stand-in game server (see StandInServer.java).
 *
 * The battlefield. The Herald (NPC 18, on the field by the start) answers its list (23) with a
 * menu (-30) of the four sides: flag colours 1 red, 4 purple, 5 yellow, 2 green (the rows of the
 * client's scoreboard). A choice sets the flag (42 to the map) and takes the character to the camp
 * (map 53, a count-time map): its 12 changeMap carries the seconds left to wait, and once they are
 * over the character stands on the battlefield (map 54) by its side's house. Each side starts with
 * the house in one corner (NPCs 81..84); talking to another side's house, standing by it, takes it.
 * Whenever a side's houses or players on the battlefield change (one comes or goes, a house is
 * taken), everyone there and in the camp gets -94 with the board; one coming to either gets it and
 * its own kills (-95, Combat's killer mark, which a kill raises). In the camp and on the
 * battlefield the flag is the side: set_Pk (42) is refused. Going home dead from the battlefield
 * (gohome 31, 0) revives in the camp, to wait again. The gates of the camp and of the battlefield lead back to the field.
 */
class Arena implements StandInServer.Module {

    static final int HERALD = 18, HOME = 0, CAMP = 53, FIELD = 54, HOUSE = 81, WAIT = 20, NEAR = 80;
    static final int[] SIDES = {1, 4, 5, 2};
    static final String[] NAMES = {"Red", "Purple", "Yellow", "Green"};
    /** The houses' tiles on the battlefield, side by side (each side starts with its own). */
    static final int[][] HOUSES = {{4, 4}, {25, 4}, {4, 19}, {25, 19}};

    final StandInServer server;
    /** Who holds each house (a side's flag colour). */
    final int[] owner = SIDES.clone();
    /** The board last sent: houses and players per side. */
    int[] last = new int[0];
    /** Characters in the camp: when their wait ends (ms). */
    final Map<StandInServer.Char, Long> waiting = new HashMap<>();
    final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "arena");
        t.setDaemon(true);
        return t;
    });

    Arena(StandInServer server) {
        this.server = server;
    }

    /** The Herald on the field, the camp, the battlefield with its houses, and their gates back. */
    static void maps(World w) {
        w.addNpc(w.map(HOME), HERALD, 100, 430, "Herald", "Battle", "Sends fighters to the battlefield.");
        World.Map camp = new World.Map(CAMP, (byte) 1, 16, 12);
        camp.gates.add(new World.Gate(World.TILE + 12, 6 * World.TILE + 12, HOME, 6 * World.TILE + 12, 18 * World.TILE + 12));
        World.Map field = new World.Map(FIELD, (byte) 0, 30, 24);
        field.fill(13, 10, 4, 4, 1);
        field.gates.add(new World.Gate(15 * World.TILE + 12, World.TILE + 12, HOME, 6 * World.TILE + 12, 18 * World.TILE + 12));
        for (int i = 0; i < HOUSES.length; i++) {
            w.addNpc(field, HOUSE + i, HOUSES[i][0] * World.TILE + 12, HOUSES[i][1] * World.TILE + 12, "House", "Take",
                    "A house of the battlefield. Stand by it to take it for your side.");
        }
        w.maps.add(camp);
        w.maps.add(field);
    }

    World world() {
        return server.module(World.class);
    }

    /** The side of a flag colour (-1 none). */
    static int side(int colour) {
        for (int i = 0; i < SIDES.length; i++) {
            if (SIDES[i] == colour) {
                return i;
            }
        }
        return -1;
    }

    public boolean handle(StandInServer.Client c, int cmd, DataInputStream r) throws IOException {
        if (c.ch == null) {
            return false;
        }
        switch (cmd) {
            case 23 -> {
                int npc = r.readByte();
                if (npc == HERALD && c.ch.map == HOME) {
                    StandInServer.Msg m = new StandInServer.Msg().s(HERALD).b(0).u("Choose a side").b(NAMES.length);
                    for (String s : NAMES) {
                        m.u("Fight for " + s);
                    }
                    c.send(-30, m);
                } else if (npc >= HOUSE && npc < HOUSE + HOUSES.length && c.ch.map == FIELD) {
                    take(c, npc - HOUSE);
                } else {
                    return false;
                }
            }
            case -30 -> {
                if (r.readShort() != HERALD || c.ch.map != HOME) {
                    return false;
                }
                r.readByte();
                int i = r.readByte();
                if (i >= 0 && i < SIDES.length) {
                    c.ch.typePk = SIDES[i];
                    server.module(Combat.class).toMap(HOME, 42, new StandInServer.Msg().s(c.ch.id).b(c.ch.typePk));
                    camp(c);
                }
            }
            case 42 -> {
                if (c.ch.map != CAMP && c.ch.map != FIELD) {
                    return false;
                }
                Shop.refuse(c, "On the battlefield your flag is your side.");
            }
            case 31 -> {
                if (c.ch.map != FIELD || c.ch.hp > 0 || r.readByte() != 0) {
                    return false;
                }
                c.ch.hp = c.ch.maxHp;
                c.ch.mp = c.ch.maxMp;
                c.send(3, World.charInfo(c.ch));
                camp(c);
            }
            case 12 -> {
                // Ok_Change_Map: the board follows whoever came or went
                board(c.ch.map == FIELD || c.ch.map == CAMP ? c : null);
                return false;
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /** c waits in the camp; when the wait is over it stands on the battlefield. */
    void camp(StandInServer.Client c) throws IOException {
        server.module(Moves.class).leave(c, 8);
        waiting.put(c.ch, System.currentTimeMillis() + WAIT * 1000L);
        c.ch.map = CAMP;
        c.ch.x = 8 * World.TILE + 12;
        c.ch.y = 6 * World.TILE + 12;
        world().changeMap(c);
        clock.schedule(() -> {
            synchronized (server) {
                march(c);
            }
        }, WAIT, TimeUnit.SECONDS);
    }

    /** The seconds c still waits in the camp (12 changeMap of a count-time map). */
    int waitLeft(StandInServer.Client c) {
        Long end = waiting.get(c.ch);
        return end == null ? 0 : (int) Math.max(0, (end - System.currentTimeMillis() + 999) / 1000);
    }

    void march(StandInServer.Client c) {
        Long end = waiting.get(c.ch);
        if (!server.clients.contains(c) || c.ch.map != CAMP || end == null || end > System.currentTimeMillis()) {
            return;
        }
        waiting.remove(c.ch);
        int[] h = HOUSES[Math.max(0, side(c.ch.typePk))];
        try {
            server.module(Moves.class).leave(c, 8);
            c.ch.map = FIELD;
            c.ch.x = (h[0] + (h[0] < 15 ? 2 : -2)) * World.TILE + 12;
            c.ch.y = (h[1] + (h[1] < 12 ? 2 : -2)) * World.TILE + 12;
            world().changeMap(c);
        } catch (IOException e) {
            // the client left
        }
    }

    /** A house talked to: next to it, a side takes it from another. */
    void take(StandInServer.Client c, int house) throws IOException {
        int s = side(c.ch.typePk);
        int x = HOUSES[house][0] * World.TILE + 12, y = HOUSES[house][1] * World.TILE + 12;
        String held = NAMES[side(owner[house])];
        if (s < 0 || Combat.dist(c.ch.x, c.ch.y, x, y) > NEAR || owner[house] == SIDES[s] || c.ch.hp <= 0) {
            Shop.refuse(c, "This house is held by " + held + ".");
            return;
        }
        owner[house] = SIDES[s];
        board(null);
        c.send(-32, new StandInServer.Msg().s(-1).b(0).u("You took the house from " + held + ".").b(0));
    }

    /**
     * -94: ubyte n, n x (byte flag colour, byte houses, short players on the battlefield): to all
     * in the camp and there when it changed, and to one coming.
     */
    void board(StandInServer.Client coming) throws IOException {
        int[] now = new int[SIDES.length * 2];
        List<StandInServer.Client> there = new ArrayList<>();
        for (StandInServer.Client o : server.clients) {
            if (o.ch != null && (o.ch.map == FIELD || o.ch.map == CAMP)) {
                there.add(o);
                if (o.ch.map == FIELD && side(o.ch.typePk) >= 0) {
                    now[side(o.ch.typePk) * 2 + 1]++;
                }
            }
        }
        for (int i = 0; i < owner.length; i++) {
            now[side(owner[i]) * 2]++;
        }
        boolean changed = !Arrays.equals(now, last);
        last = now;
        StandInServer.Msg m = new StandInServer.Msg().b(SIDES.length);
        for (int i = 0; i < SIDES.length; i++) {
            m.b(SIDES[i]).b(now[i * 2]).s(now[i * 2 + 1]);
        }
        for (StandInServer.Client o : there) {
            if (changed || o == coming) {
                o.send(-94, m);
            }
        }
        if (coming != null) {
            coming.send(-95, new StandInServer.Msg().s(coming.ch.id).i(coming.ch.mark));
        }
    }

    public void left(StandInServer.Client c) throws IOException {
        waiting.remove(c.ch);
        board(null);
    }
}
