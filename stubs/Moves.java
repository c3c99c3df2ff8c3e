import java.io.*;
import java.util.*;

/**
 * Part of the stand-in game server (see StandInServer.java).
 *
 * Moving and maps. A client is on its map once it has answered a changeMap (Ok_Change_Map 12):
 * it then gets 5 charInfo + 15 charWearing of the others on the same map and area, and they get
 * its. player_move (4) on a walkable tile is relayed to them as 4 objectMove; standing on a gate
 * (the 24 x 24 box the client paints) takes the character to the gate's map (12 changeMap) and the
 * others see 8 playerExit. Areas: Request_Area (54) is answered by 54 update_Status_Area (players
 * per area), Change_Area (51) by 51 changeArea. A closed session is 90 remove_Actor to the others.
 */
class Moves implements StandInServer.Module {

    static final int AREAS = 3;

    final StandInServer server;
    /** Clients on their map: they answered the last changeMap / changeArea. */
    final Set<StandInServer.Client> onMap = new HashSet<>();

    Moves(StandInServer server) {
        this.server = server;
    }

    World world() {
        return server.module(World.class);
    }

    public boolean handle(StandInServer.Client c, int cmd, DataInputStream r) throws IOException {
        if (c.ch == null) {
            return false;
        }
        switch (cmd) {
            case 4 -> move(c, r.readShort(), r.readShort());
            case 12 -> {
                enter(c);
                return false; // World sends the map's monsters and NPCs
            }
            case 54 -> areas(c);
            case 51 -> changeArea(c, r.readByte());
            default -> {
                return false;
            }
        }
        return true;
    }

    /** The other clients on c's map and area. */
    List<StandInServer.Client> others(StandInServer.Client c) {
        List<StandInServer.Client> l = new ArrayList<>();
        for (StandInServer.Client o : onMap) {
            if (o != c && o.ch.map == c.ch.map && o.ch.area == c.ch.area) {
                l.add(o);
            }
        }
        return l;
    }

    void toOthers(StandInServer.Client c, int cmd, StandInServer.Msg m) {
        for (StandInServer.Client o : others(c)) {
            o.send(cmd, m);
        }
    }

    /** 5 charInfo of a character as another client sees it. */
    static StandInServer.Msg charInfo(StandInServer.Char ch) throws IOException {
        StandInServer.Msg m = new StandInServer.Msg().s(ch.id).u(ch.name).b(ch.clazz).s(ch.lv).s(ch.x).s(ch.y)
                .i(ch.hp).i(ch.maxHp).b(ch.typePk);
        return Clan.write(Accounts.parts(m, ch), ch);
    }

    /** 15 charWearing of another character: its parts, no items but the pet it takes along. */
    static StandInServer.Msg wearing(StandInServer.Char ch) throws IOException {
        return Shop.wearing(ch, false);
    }

    void enter(StandInServer.Client c) throws IOException {
        if (!onMap.add(c)) {
            return;
        }
        for (StandInServer.Client o : others(c)) {
            c.send(5, charInfo(o.ch));
            c.send(15, wearing(o.ch));
            o.send(5, charInfo(c.ch));
            o.send(15, wearing(c.ch));
        }
    }

    /** c leaves its map or area: the others there see cmd (8 playerExit, or 90 when it logs out). */
    void leave(StandInServer.Client c, int cmd) throws IOException {
        if (onMap.remove(c)) {
            toOthers(c, cmd, cmd == 8 ? new StandInServer.Msg().s(c.ch.id) : new StandInServer.Msg().b(0).s(c.ch.id));
        }
    }

    /** 4: a step to (x, y); off the map or on a blocked tile it is ignored. */
    void move(StandInServer.Client c, int x, int y) throws IOException {
        World.Map m = world().map(c.ch.map);
        int t = x < 0 || y < 0 || x >= m.w * World.TILE || y >= m.h * World.TILE ? 1
                : m.tiles[y / World.TILE * m.w + x / World.TILE];
        if (!onMap.contains(c) || t == 1) {
            return;
        }
        c.ch.x = x;
        c.ch.y = y;
        toOthers(c, 4, new StandInServer.Msg().b(0).s(c.ch.id).s(x).s(y));
        for (World.Gate g : m.gates) {
            if (Math.abs(x - g.x()) <= World.TILE / 2 && Math.abs(y - g.y()) <= World.TILE / 2) {
                leave(c, 8);
                c.ch.map = g.toMap();
                c.ch.x = g.toX();
                c.ch.y = g.toY();
                world().changeMap(c);
                return;
            }
        }
    }

    /** 54: ubyte n, n x ubyte players in area i of c's map. */
    void areas(StandInServer.Client c) throws IOException {
        int[] n = new int[AREAS];
        for (StandInServer.Client o : server.clients) {
            if (o.ch != null && o.ch.map == c.ch.map && (onMap.contains(o) || o == c)) {
                n[o.ch.area]++;
            }
        }
        StandInServer.Msg m = new StandInServer.Msg().b(AREAS);
        for (int k : n) {
            m.b(k);
        }
        c.send(54, m);
    }

    /** 51: byte area; another area of the same map: 51 changeArea, then the client's 12 brings its objects. */
    void changeArea(StandInServer.Client c, int area) throws IOException {
        if (area < 0 || area >= AREAS || area == c.ch.area) {
            return;
        }
        leave(c, 8);
        c.ch.area = area;
        c.send(51, new StandInServer.Msg().b(area));
    }

    public void left(StandInServer.Client c) throws IOException {
        leave(c, 90);
    }
}
