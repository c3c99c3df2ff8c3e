import java.io.*;
import java.util.*;

/**
 * Part of the stand-in game server (see StandInServer.java).
 *
 * The ship between the harbour (map 19, past the village's east gate) and the far shore (map 67).
 * The Captain (NPC 6, on both) answers its list (23) with a menu (-30); sailing answers -98 (0, the
 * crossing's seconds): the client's ShipScr counts down. useShip -98 with 2 asks to speed up
 * (answered -98 1), with 1 or 3 (the map the ship left) to land: once the crossing time has passed,
 * or after a speed-up, the character stands on the other shore (12 changeMap). The lady Mi Nuong
 * (a MONSTER_MI_NUONG) waits on the far shore: RequestInfo_MiNuong -103 is answered with her info.
 */
class Ship implements StandInServer.Module {

    static final int CAPTAIN = 6, HARBOUR = 19, SHORE = 67, SECONDS = 30, LADY = 2;

    final StandInServer server;
    /** Characters at sea: when they sailed (ms; 0 once sped up). */
    final Map<StandInServer.Char, Long> sailing = new HashMap<>();

    Ship(StandInServer server) {
        this.server = server;
    }

    /** Adds the harbour and the far shore, and the village's gate to the harbour. */
    static void maps(World w) {
        World.Map harbour = new World.Map(HARBOUR, (byte) 1, 60, 20);
        harbour.fill(1, 1, 58, 5, 2);
        harbour.gates.add(new World.Gate(World.TILE + 12, 12 * World.TILE + 12, 1, 27 * World.TILE + 12, 12 * World.TILE + 12));
        w.addNpc(harbour, CAPTAIN, 1000, 190, "Captain", "Sail", "Sails to the far shore.");
        World.Map shore = new World.Map(SHORE, (byte) 1, 30, 32);
        shore.fill(1, 27, 28, 4, 2);
        w.addNpc(shore, CAPTAIN, 260, 600, "Captain", "Sail", "Sails back to the harbour.");
        w.addMonster(shore, LADY, 420, 500);
        w.map(1).gates.add(new World.Gate(28 * World.TILE + 12, 12 * World.TILE + 12, HARBOUR, 3 * World.TILE + 12, 12 * World.TILE + 12));
        w.maps.add(harbour);
        w.maps.add(shore);
    }

    World world() {
        return server.module(World.class);
    }

    boolean captainHere(StandInServer.Client c, int npc) {
        return npc == CAPTAIN && (c.ch.map == HARBOUR || c.ch.map == SHORE);
    }

    public boolean handle(StandInServer.Client c, int cmd, DataInputStream r) throws IOException {
        if (c.ch == null) {
            return false;
        }
        switch (cmd) {
            case 23 -> {
                if (!captainHere(c, r.readByte())) {
                    return false;
                }
                String to = c.ch.map == HARBOUR ? "the far shore" : "the harbour";
                c.send(-30, new StandInServer.Msg().s(CAPTAIN).b(0).u("Captain").b(1).u("Sail to " + to + " (" + SECONDS + " s)"));
            }
            case -30 -> {
                if (!captainHere(c, r.readShort())) {
                    return false;
                }
                if (!sailing.containsKey(c.ch)) {
                    sailing.put(c.ch, System.currentTimeMillis());
                    c.send(-98, new StandInServer.Msg().b(0).s(SECONDS));
                }
            }
            case -98 -> {
                int type = r.readByte();
                Long since = sailing.get(c.ch);
                if (since == null) {
                    return true;
                }
                if (type == 2) {
                    sailing.put(c.ch, 0L);
                    c.send(-98, new StandInServer.Msg().b(1));
                } else if (System.currentTimeMillis() - since >= (SECONDS - 2) * 1000L) {
                    land(c);
                }
            }
            case -103 -> {
                // RequestInfo_MiNuong: byte type, short id (type 0): the lady's info
                if (r.readByte() != 0) {
                    return true;
                }
                int id = r.readShort();
                for (World.Monster o : world().map(c.ch.map).monsters) {
                    if (o.id == id && o.kind.id() == LADY) {
                        c.send(-103, new StandInServer.Msg().s(id).u("").u(o.kind.name() + " waits here for an escort"
                                + " to the harbour. HP " + o.hp + "/" + o.kind.maxHp() + ". No one escorts her yet."));
                    }
                }
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    void land(StandInServer.Client c) throws IOException {
        sailing.remove(c.ch);
        server.module(Moves.class).leave(c, 8);
        boolean east = c.ch.map == HARBOUR;
        c.ch.map = east ? SHORE : HARBOUR;
        c.ch.x = east ? 320 : 1000;
        c.ch.y = east ? 600 : 230;
        world().changeMap(c);
    }

    public void left(StandInServer.Client c) {
        sailing.remove(c.ch);
    }
}
