import java.awt.Color;
import java.io.*;
import java.util.*;

/**
 * Part of the stand-in game server (see StandInServer.java).
 *
 * Pets and mounts. The pet keeper (NPC 5, village) answers its list (23) with its pets (44): an
 * egg put in (Update_Pet_Container 44, DEPOSIT) hatches there, a pet taken out (WITHDRAW) is worn
 * in slot 5 and follows its owner (15; the one worn before goes back), Update_Pet_Eat (44, type 2)
 * asks its figures again, Pet_Eat 45 feeds it pet food from the bag. useMount -97 with a horse's
 * id rides it (the horse leaves the bag), with -1 gets off; everyone on the map sees -97.
 * requestinfoMount -110 gives the ridden mount's panel. A refusal is a -32 dialog.
 */
class Pets implements StandInServer.Module {

    static final int KEEPER = 5, SLOT = 5, MAX_PETS = 6, MAX_GROW = 100, FOOD = 60, HORSE = 62;
    /** Items of a new character: item kind id, count (eggs, horses, pet food; Stalls.TICKET). */
    static final int[][] START = {{70, 1}, {71, 1}, {63, 1}, {62, 1}, {FOOD, 5}, {61, 1}};
    /** Per mount type (horse id - HORSE): name, extra speed. */
    static final String[] MOUNTS = {"Brown horse", "White horse", "War horse", "Red horse", "Black horse"};
    static final int[] SPEED = {2, 3, 3, 4, 4};

    /** A hatched pet: the egg's kind, its kind (PetItem.type: 0 owl, 2 wolf) and figures. */
    static class Pet extends StandInServer.Item {
        String name;
        int type, lv = 1, attack, grow, exp;
        final int[] pot = new int[4];
        final long born = System.currentTimeMillis();

        /** PET of PROTOCOL.md. */
        void write(StandInServer.Msg m) throws IOException {
            m.s(id).u(name).s(20 + type).b(0).b(type).b(type).b(3).s(lv).b(1).b(0).i(attack)
                    .i((int) ((System.currentTimeMillis() - born) / 60000)).s(grow);
            for (int p : pot) {
                m.s(p);
            }
            m.s(MAX_GROW).s(20).s(exp);
        }
    }

    final StandInServer server;

    Pets(StandInServer server) {
        this.server = server;
    }

    static int kind(int id) {
        for (int i = 0; i < World.ITEMS.length; i++) {
            if (World.ITEMS[i].id() == id) {
                return i;
            }
        }
        throw new IllegalArgumentException("no item kind " + id);
    }

    static void starter(World w, StandInServer.Char ch) {
        for (int[] s : START) {
            w.addItem(ch, kind(s[0]), s[1]);
        }
    }

    /** What others see worn: the pet in slot 5. */
    static Map<Integer, StandInServer.Item> shown(StandInServer.Char ch) {
        StandInServer.Item p = ch.worn.get(SLOT);
        return p instanceof Pet ? Map.of(SLOT, p) : Map.of();
    }

    public boolean handle(StandInServer.Client c, int cmd, DataInputStream r) throws IOException {
        if (c.ch == null) {
            return false;
        }
        switch (cmd) {
            case 23 -> {
                int npc = r.readByte();
                if (npc != KEEPER || server.module(World.class).map(c.ch.map).npcs.stream().noneMatch(n -> n.id == npc)) {
                    return false;
                }
                c.send(44, pets(c.ch));
            }
            case 44 -> {
                int type = r.readByte();
                int id = r.readShort();
                if (type == 1) {
                    hatch(c, id, r.readByte());
                } else if (type == 0) {
                    takeOut(c, id);
                } else {
                    c.send(44, pets(c.ch));
                }
            }
            case 45 -> feed(c, r.readShort(), r.readShort(), r.readByte());
            case -97 -> mount(c, r.readByte());
            case -110 -> mountInfo(c);
            case 12 -> {
                // c is on its map (Moves told it the others): who rides what
                if (c.ch.mount >= 0) {
                    c.send(-97, mounted(c.ch));
                }
                for (StandInServer.Client o : server.module(Moves.class).others(c)) {
                    if (o.ch.mount >= 0) {
                        c.send(-97, mounted(o.ch));
                    }
                    if (c.ch.mount >= 0) {
                        o.send(-97, mounted(c.ch));
                    }
                }
                return false;
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /** 44: short n, n x PET. */
    static StandInServer.Msg pets(StandInServer.Char ch) throws IOException {
        StandInServer.Msg m = new StandInServer.Msg().s(ch.pets.size());
        for (Pet p : ch.pets) {
            p.write(m);
        }
        return m;
    }

    /** DEPOSIT: an egg from the bag hatches at the keeper. */
    void hatch(StandInServer.Client c, int id, int cat) throws IOException {
        StandInServer.Item egg = Shop.find(c.ch.bag, cat, id);
        if (egg == null || World.ITEMS[egg.kind].slot() != 14) {
            Shop.refuse(c, "Only eggs hatch here.");
            return;
        }
        if (c.ch.pets.size() >= MAX_PETS) {
            Shop.refuse(c, "The pet keeper has no room for another pet.");
            return;
        }
        Pet p = new Pet();
        p.id = 1000;
        for (Pet o : c.ch.pets) {
            p.id = Math.max(p.id, o.id + 1);
        }
        StandInServer.Item worn = c.ch.worn.get(SLOT);
        p.id = worn instanceof Pet && worn.id >= p.id ? worn.id + 1 : p.id;
        p.kind = egg.kind;
        p.count = 1;
        p.type = World.ITEMS[egg.kind].type();
        p.name = p.type == 2 ? "Wolf" : "Owl";
        p.attack = p.type == 2 ? 5 : 4;
        System.arraycopy(p.type == 2 ? new int[]{3, 2, 4, 1} : new int[]{1, 4, 2, 3}, 0, p.pot, 0, 4);
        c.ch.bag.remove(egg);
        c.ch.pets.add(p);
        c.send(44, pets(c.ch));
        c.send(16, World.bag(c.ch));
    }

    /** WITHDRAW: the pet goes along (worn in slot 5); the one worn before goes back to the keeper. */
    void takeOut(StandInServer.Client c, int id) throws IOException {
        Pet p = null;
        for (Pet o : c.ch.pets) {
            p = o.id == id ? o : p;
        }
        if (p == null) {
            return;
        }
        c.ch.pets.remove(p);
        StandInServer.Item old = c.ch.worn.put(SLOT, p);
        if (old instanceof Pet o) {
            c.ch.pets.add(o);
        } else if (old != null) {
            c.ch.bag.add(old);
        }
        c.send(44, pets(c.ch));
        c.send(15, Shop.wearing(c.ch, true));
        server.module(Moves.class).toOthers(c, 15, Shop.wearing(c.ch, false));
    }

    /** 45: short pet id, short item id, byte category, byte where (0 the keeper): one pet food. */
    void feed(StandInServer.Client c, int petId, int itemId, int cat) throws IOException {
        Pet p = null;
        for (Pet o : c.ch.pets) {
            p = o.id == petId ? o : p;
        }
        StandInServer.Item food = Shop.find(c.ch.bag, cat, itemId);
        if (p == null || food == null) {
            return;
        }
        if (World.ITEMS[food.kind].id() != FOOD) {
            Shop.refuse(c, "The " + p.name + " does not eat that.");
            return;
        }
        if (--food.count <= 0) {
            c.ch.bag.remove(food);
        }
        p.grow = Math.min(MAX_GROW, p.grow + 10);
        p.attack++;
        p.pot[0]++;
        p.pot[2]++;
        p.exp += 10;
        if (p.exp >= 50) {
            p.exp -= 50;
            p.lv++;
        }
        c.send(44, pets(c.ch));
        c.send(16, World.bag(c.ch));
    }

    /** -97: short id, byte typeMount, short image, byte speed. */
    static StandInServer.Msg mounted(StandInServer.Char ch) throws IOException {
        return new StandInServer.Msg().s(ch.id).b(ch.mount).s(ch.mount).b(ch.mount < 0 ? 0 : SPEED[ch.mount]);
    }

    /** -97 request: byte horse id (it leaves the bag), or -1 to get off (the horse is gone). */
    void mount(StandInServer.Client c, int id) throws IOException {
        if (id == -1) {
            c.ch.mount = -1;
        } else {
            StandInServer.Item horse = Shop.find(c.ch.bag, 4, id);
            if (horse == null || id < HORSE || id >= HORSE + MOUNTS.length) {
                Shop.refuse(c, "You have no such mount in the bag.");
                return;
            }
            if (c.ch.mount >= 0) {
                Shop.refuse(c, "Get off your mount first.");
                return;
            }
            if (--horse.count <= 0) {
                c.ch.bag.remove(horse);
            }
            c.ch.mount = id - HORSE;
            c.send(16, World.bag(c.ch));
        }
        c.send(-97, mounted(c.ch));
        server.module(Moves.class).toOthers(c, -97, mounted(c.ch));
    }

    /** -110 request (byte 0 open, 1 the panel's select: again): UTF name, short lv, UTF exp, lines, no items. */
    void mountInfo(StandInServer.Client c) throws IOException {
        int t = c.ch.mount;
        if (t < 0) {
            Shop.refuse(c, "You ride no mount.");
            return;
        }
        c.send(-110, new StandInServer.Msg().u(MOUNTS[t]).s(1).u("0%").b(2).u("Speed +" + SPEED[t])
                .u(t == 0 ? "No attacks while riding it." : "You may fight from its back.").b(0));
    }

    // ------------------------------------------------------------ placeholder images

    /** -51 type 106: a pet sheet, 2 columns x 3 rows of 24 x 24 (id: 0 owl, 2 wolf). */
    static byte[] petSheet(int id) {
        return World.png(48, 72, (g, w, h) -> {
            for (int f = 0; f < 6; f++) {
                int x = f / 3 * 24, y = f % 3 * 24 + (id == 2 ? 0 : f % 2 * 2);
                g.setColor(new Color(id == 2 ? 0x8C8C96 : 0xA07040));
                g.fillOval(x + 3, y + 8, 18, 14);
                g.fillOval(x + (id == 2 ? 13 : 6), y + 2, 11, 11);
                g.setColor(Color.YELLOW);
                g.fillRect(x + (id == 2 ? 19 : 8), y + 5, 2, 2);
                g.fillRect(x + (id == 2 ? 16 : 13), y + 5, 2, 2);
            }
        });
    }

    /** -51 type 107: a mount sheet, 3 columns (down, up, side) x 2 walk frames of 40 x 32. */
    static byte[] mountSheet(int id) {
        int[] color = {0x8B5A2B, 0xF0F0F0, 0x707880, 0xB03020, 0x202020};
        return World.png(120, 64, (g, w, h) -> {
            for (int f = 0; f < 6; f++) {
                int x = f / 2 * 40, y = f % 2 * 32;
                g.setColor(new Color(color[Math.floorMod(id, color.length)]));
                g.fillRect(x + 6, y + 12, 26, 10);
                g.fillRect(x + (f / 2 == 2 ? 3 : 15), y + 4, 7, 12);
                g.fillRect(x + 8 + f % 2 * 2, y + 22, 3, 10);
                g.fillRect(x + 27 - f % 2 * 2, y + 22, 3, 10);
            }
        });
    }
}
