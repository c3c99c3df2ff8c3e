import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;

/**
 * Part of the stand-in game server (see StandInServer.java).
 *
 * The world: characters (create 14, select 13), the maps with their gates, monsters and NPCs, what
 * entering a map sends (3, 12, 15, 16, 25, 26, 29; after Ok_Change_Map 12: 7 and -96), the
 * tutorial records (55), item templates (28) and the images the client asks for (-52 request,
 * answered by -52 character parts, -51 other images, -49 auto effects: plain placeholder PNGs).
 */
class World implements StandInServer.Module {

    static final int TILE = 24, MAX_CHARS = 3;

    /** A map: tiles (0 walk, 1 blocked, 2 water), gates, monsters and NPCs. */
    static class Map {
        final int id, w, h;
        final byte type;
        final byte[] tiles;
        final List<Gate> gates = new ArrayList<>();
        final List<Monster> monsters = new ArrayList<>();
        final List<Npc> npcs = new ArrayList<>();

        Map(int id, byte type, int w, int h) {
            this.id = id;
            this.type = type;
            this.w = w;
            this.h = h;
            tiles = new byte[w * h];
            fill(0, 0, w, h, 1);
            fill(1, 1, w - 2, h - 2, 0);
        }

        void fill(int x, int y, int fw, int fh, int t) {
            for (int r = y; r < y + fh; r++) {
                Arrays.fill(tiles, r * w + x, r * w + x + fw, (byte) t);
            }
        }

        /** LoadMap.loadMap's data: short w, short h, the tiles, byte gate count, gates (short x, short y). */
        byte[] data() throws IOException {
            StandInServer.Msg m = new StandInServer.Msg().s(w).s(h).raw(tiles).b(gates.size());
            for (Gate g : gates) {
                m.s(g.x).s(g.y);
            }
            return m.bytes.toByteArray();
        }
    }

    /** A gate at map pixel (x, y) leading to (toX, toY) on map toMap. */
    record Gate(int x, int y, int toMap, int toX, int toY) {
    }

    record MonsterKind(int id, String name, int lv, int maxHp, int typeMove, int color) {
    }

    static class Monster {
        int id, x, y, hp, respawn = 10;
        MonsterKind kind;
    }

    static class Npc {
        int id, x, y;
        /** Combat: its hp (a burst near it hurts it, it heals back) and when it heals next. */
        int hp = Combat.NPC_HP;
        long healAt;
        String name, talk, info;
    }

    /**
     * An item kind: category 3 equipment (slot: its MainTemplateItem.TYPE_*, 0 armour, 4 ring,
     * 8 + class a weapon; class 4 fits every class; image is also its worn part id), 4 potion
     * (type 0 hp, 1 mp), 6 hair (image: its hair part id) or 7 material (type: typeMaterial).
     */
    record ItemKind(int id, int cat, String name, String content, int image, int slot, int clazz, int type,
                    int price, int[][] stats) {
    }

    /** Stat names (25), indexed by stat id. */
    static final String[] STATS = {"Attack", "Defence", "Max HP", "Max MP", "Critical %"};
    static final MonsterKind[] MONSTERS = {
        new MonsterKind(0, "Slime", 1, 60, 0, 0x50C050),
        new MonsterKind(1, "Bat", 3, 90, 3, 0x806080),
        // Ship: the lady of the far shore (MONSTER_MI_NUONG: focusing her asks her info, -103)
        new MonsterKind(2, "Mi Nuong", 10, 500, 15, 0xE080A0),
        // Combat: it bursts at whoever fights it (Combat.burst, 85)
        new MonsterKind(3, "Boomcap", 2, 80, 0, 0xE07030),
    };
    static final ItemKind[] ITEMS = {
        new ItemKind(0, 3, "Wooden sword", "", 0, 8, 0, 0, 50, new int[][]{{0, 5}}),
        new ItemKind(1, 3, "Wooden axe", "", 1, 9, 1, 0, 50, new int[][]{{0, 6}}),
        new ItemKind(2, 3, "Wooden staff", "", 2, 10, 2, 0, 50, new int[][]{{0, 4}, {3, 10}}),
        new ItemKind(3, 3, "Wooden gun", "", 3, 11, 3, 0, 50, new int[][]{{0, 5}}),
        new ItemKind(4, 4, "HP potion", "Restores 50 HP", 0, 0, -1, 0, 10, null),
        new ItemKind(5, 4, "MP potion", "Restores 30 MP", 1, 0, -1, 1, 10, null),
        new ItemKind(6, 3, "Leather armour", "", 4, 0, 4, 0, 80, new int[][]{{1, 6}, {2, 40}}),
        new ItemKind(7, 3, "Copper ring", "", 5, 4, 4, 0, 60, new int[][]{{4, 200}}),
        new ItemKind(8, 7, "Gift box", "Open it for a surprise", 0, 0, -1, 0, 30, null),
        // Craft: upgrade materials, the lucky clover (type 11), gems (49), the drilling charm (50), junk, wings, medal
        new ItemKind(9, 7, "Iron ore", "Upgrades items from +0", 6, 0, -1, 1, 5, null),
        new ItemKind(10, 7, "Steel ore", "Upgrades items from +3", 7, 0, -1, 1, 15, null),
        new ItemKind(11, 7, "Crystal", "Upgrades items from +7", 8, 0, -1, 1, 40, null),
        new ItemKind(12, 7, "Dragon scale", "Upgrades items from +11", 9, 0, -1, 1, 100, null),
        new ItemKind(13, 7, "Lucky clover", "+25% upgrade chance", 10, 0, -1, 11, 50, null),
        new ItemKind(14, 7, "Ruby", "A gem: Attack +3 in a socket", 11, 0, -1, 49, 30, new int[][]{{0, 3}}),
        new ItemKind(15, 7, "Ruby II", "A gem: Attack +8 in a socket", 12, 0, -1, 49, 150, new int[][]{{0, 8}}),
        new ItemKind(16, 7, "Mystic charm", "Drills a socket into an item", 13, 0, -1, 50, 60, null),
        new ItemKind(17, 7, "Slime jelly", "Five make a lucky clover", 14, 0, -1, 2, 2, null),
        new ItemKind(18, 7, "Feather", "For wings; five make a mystic charm", 15, 0, -1, 3, 3, null),
        new ItemKind(19, 7, "Lottery ticket", "One lottery play (Others on it: play)", 16, 0, -1, 4, 20, null),
        new ItemKind(20, 3, "Feather wings", "", 6, 7, 4, 0, 500, new int[][]{{1, 3}, {2, 20}}),
        new ItemKind(21, 3, "Hunter medal", "", 7, 5, 4, 0, 300, new int[][]{{0, 2}, {4, 50}}),
        // Pets: eggs (slot 14; type: the pet, 2 wolf, 0 owl), pet food, the stall ticket (potion type 10), horses
        new ItemKind(70, 3, "Wolf egg", "", 8, 14, 4, 2, 100, new int[0][]),
        new ItemKind(71, 3, "Owl egg", "", 9, 14, 4, 0, 100, new int[0][]),
        new ItemKind(60, 4, "Pet food", "A meal for a pet at the pet keeper", 3, 0, -1, 6, 5, null),
        new ItemKind(61, 4, "Stall ticket", "Use it to set up your own stall", 4, 0, -1, 10, 20, null),
        new ItemKind(62, 4, "Brown horse", "A mount (quick menu: Mounts)", 5, 0, -1, 5, 200, null),
        new ItemKind(63, 4, "White horse", "A fast mount (quick menu: Mounts)", 6, 0, -1, 5, 300, null),
        // Combat: double XP (potion type 2); Shop: the Festival's goods (hat, robe, trousers: each has an overlay)
        new ItemKind(28, 4, "XP scroll", "Double XP for 30 minutes", 7, 0, -1, 2, 40, null),
        new ItemKind(29, 3, "Festival hat", "", 16, 2, 4, 0, 120, new int[][]{{1, 2}}),
        new ItemKind(30, 3, "Festival robe", "", 17, 0, 4, 0, 150, new int[][]{{1, 4}, {2, 30}}),
        new ItemKind(31, 3, "Festival trousers", "", 18, 1, 4, 0, 130, new int[][]{{1, 3}}),
        // Shop: a hair (category 6; image: the hair part id it gives)
        new ItemKind(32, 6, "Short hair", "", 1, 0, -1, 0, 40, null),
    };
    static final String[][] SKILLS = {{"Strike", "Double strike", "Guard"}, {"Chop", "Cleave", "Roar"},
        {"Fire ball", "Ice bolt", "Shield"}, {"Shot", "Burst", "Focus"}};

    final StandInServer server;
    final List<Map> maps = new ArrayList<>();

    World(StandInServer server) {
        this.server = server;
        Map field = new Map(0, (byte) 0, 40, 30);
        field.fill(28, 4, 6, 5, 2);
        field.fill(18, 3, 2, 6, 1);
        field.gates.add(new Gate(38 * TILE + 12, 15 * TILE + 12, 1, 3 * TILE + 12, 12 * TILE + 12));
        addMonster(field, 0, 300, 330);
        addMonster(field, 0, 420, 260);
        addMonster(field, 0, 480, 400);
        addMonster(field, 1, 700, 520);
        addMonster(field, 1, 760, 600);
        addMonster(field, 3, 320, 250);
        addNpc(field, 1, 130, 300, "Guide", "Talk", "The guide helps new players.");
        addNpc(field, 4, 260, 290, "Smith", "Craft", "Upgrades, gems, wings and the lottery.");
        Map village = new Map(1, (byte) 1, 30, 24);
        village.fill(12, 6, 6, 3, 1);
        village.gates.add(new Gate(TILE + 12, 12 * TILE + 12, 0, 36 * TILE + 12, 15 * TILE + 12));
        addNpc(village, 2, 360, 300, "Merchant", "Shop", "Potions and weapons.");
        addNpc(village, 3, 480, 420, "Keeper", "Chest", "Keeps your things safe.");
        addNpc(village, Shop.FESTIVAL, 200, 380, "Festival", "Shop", "Festival goods.");
        maps.add(field);
        maps.add(village);
        addNpc(village, Pets.KEEPER, 600, 200, "Pet keeper", "Pets", "Hatches eggs and keeps pets.");
        Ship.maps(this);
        Clan.maps(this);
        Arena.maps(this);
    }

    void addMonster(Map m, int kind, int x, int y) {
        Monster o = new Monster();
        o.id = m.monsters.size() + 1;
        o.kind = MONSTERS[kind];
        o.x = x;
        o.y = y;
        o.hp = o.kind.maxHp();
        m.monsters.add(o);
    }

    void addNpc(Map m, int id, int x, int y, String name, String talk, String info) {
        Npc n = new Npc();
        n.id = id;
        n.x = x;
        n.y = y;
        n.name = name;
        n.talk = talk;
        n.info = info;
        m.npcs.add(n);
    }

    Map map(int id) {
        return maps.stream().filter(m -> m.id == id).findFirst().orElseThrow();
    }

    public boolean handle(StandInServer.Client c, int cmd, DataInputStream r) throws IOException {
        switch (cmd) {
            case 14 -> createChar(c, r.readByte(), r.readUTF(), r.readByte(), r.readByte(), r.readByte());
            case 13 -> {
                r.readByte();
                selectChar(c, r.readInt());
            }
            case 12 -> mapObjects(c);
            case 55 -> saveRms(c, r);
            case -52 -> image(c, r.readByte(), r.readShort());
            case 7 -> monsterInfo(c, r.readShort());
            case 28 -> itemTemplate(c, r.readShort());
            default -> {
                return false;
            }
        }
        return true;
    }

    /** 14: class, name, hair, eye, head. A taken name or full slots get a -32 dialog, else 13. */
    void createChar(StandInServer.Client c, byte clazz, String name, byte hair, byte eye, byte head) throws IOException {
        if (c.account == null) {
            return;
        }
        String refused = null;
        for (StandInServer.Account a : server.accounts.values()) {
            for (StandInServer.Char o : a.chars) {
                if (o.name.equalsIgnoreCase(name)) {
                    refused = "The name " + name + " is taken.";
                }
            }
        }
        if (c.account.chars.size() >= MAX_CHARS) {
            refused = "No free slot.";
        }
        if (refused != null) {
            c.send(-32, new StandInServer.Msg().s(-1).b(0).u(refused).b(0));
            return;
        }
        StandInServer.Char ch = new StandInServer.Char();
        ch.id = server.nextCharId++;
        ch.name = name;
        ch.clazz = (byte) (clazz & 3);
        ch.hair = hair;
        ch.eye = eye;
        ch.head = head;
        ch.account = c.account;
        ch.map = 0;
        ch.x = 8 * TILE + 12;
        ch.y = 14 * TILE + 12;
        ch.hp = ch.maxHp = 100;
        ch.mp = ch.maxMp = 50;
        ch.coins = 1000;
        addItem(ch, ch.clazz, 1);
        addItem(ch, 4, 5);
        Craft.starter(ch);
        Pets.starter(this, ch);
        c.account.chars.add(ch);
        Accounts.sendCharList(c);
    }

    void addItem(StandInServer.Char ch, int kind, int count) {
        StandInServer.Item it = new StandInServer.Item();
        it.id = Shop.freeId(ch);
        it.kind = kind;
        it.count = count;
        ch.bag.add(it);
    }

    /** 13: the character enters its map: 25, 26, 29, 3, 15, 16, then 12. */
    void selectChar(StandInServer.Client c, int id) throws IOException {
        if (c.account == null) {
            return;
        }
        for (StandInServer.Char ch : c.account.chars) {
            if (ch.id == id) {
                c.ch = ch;
            }
        }
        if (c.ch == null) {
            return;
        }
        StandInServer.Msg m = new StandInServer.Msg().b(STATS.length);
        for (int i = 0; i < STATS.length; i++) {
            m.u(STATS[i]).b(i == 4 ? 1 : 0).b(i);
        }
        c.send(25, m);
        m = new StandInServer.Msg().b(MONSTERS.length);
        for (MonsterKind k : MONSTERS) {
            m.s(k.id()).u(k.name()).s(k.lv()).i(k.maxHp()).b(k.typeMove());
        }
        c.send(26, m);
        c.send(29, skills(c.ch));
        c.send(3, charInfo(c.ch));
        c.send(15, Shop.wearing(c.ch, true));
        c.send(16, bag(c.ch));
        Npcs.sendQuests(c);
        changeMap(c);
    }

    /** 29: three skills of the class, the first learnt. */
    StandInServer.Msg skills(StandInServer.Char ch) throws IOException {
        StandInServer.Msg m = new StandInServer.Msg().b(3);
        for (int i = 0; i < 3; i++) {
            // skill 2 is a buff on oneself (typeBuff 1)
            m.b(i).u(SKILLS[ch.clazz][i]).s(ch.clazz * 3 + i).b(i == 2 ? 1 : 0).b(i == 2 ? 1 : 0).s(500)
                    .b(ch.skillLv[i]).b(0).b(5);
            for (int lv = 1; lv <= 5; lv++) {
                m.i(1000 + i * 2000).i(i == 2 ? 30000 : 0).s(i * 5 + lv).b(0).s(0).b(i == 1 ? 2 : 1).s(i == 1 ? 60 : 0)
                        .s(levelNeeded(i, lv)).s(0).s(0).b(1).b(i == 2 ? 1 : 0).i(lv * 5);
            }
        }
        return m;
    }

    /** The character level that level lv of skill i needs (LvRe). */
    static int levelNeeded(int i, int lv) {
        return i * 3 + lv;
    }

    /** 3: the player's own character. */
    static StandInServer.Msg charInfo(StandInServer.Char ch) throws IOException {
        long need = 100L * ch.lv * ch.lv;
        StandInServer.Msg m = new StandInServer.Msg().s(ch.id).u(ch.name).b(ch.clazz).s(ch.lv).s((int) (ch.xp * 1000 / need))
                .i(ch.hp).i(ch.maxHp).i(ch.mp).i(ch.maxMp).l(ch.coins).s(ch.statPoints).s(ch.skillPoints);
        for (int i = 0; i < 8; i++) {
            m.s(i < 4 ? ch.base[i] : 0);
        }
        // worn items add their stats (Shop.bonus)
        return Clan.write(m.b(ch.typePk).b(5).b(0).i(5 + ch.lv * 2 + ch.base[0] + Shop.bonus(ch, 0)).b(1).i(2 + ch.lv + Shop.bonus(ch, 1))
                .b(2).i(ch.maxHp + Shop.bonus(ch, 2)).b(3).i(ch.maxMp + Shop.bonus(ch, 3)).b(4).i(100 + ch.base[1] * 10 + Shop.bonus(ch, 4)), ch);
    }

    /** 16: the bag; its equipment without price and stats (the client asks them with 21), with its gems. */
    static StandInServer.Msg bag(StandInServer.Char ch) throws IOException {
        StandInServer.Msg m = new StandInServer.Msg().s(ch.bag.size());
        for (StandInServer.Item it : ch.bag) {
            item(m, it, false);
        }
        return m;
    }

    static void item(StandInServer.Msg m, StandInServer.Item it) throws IOException {
        item(m, it, true);
    }

    /** ITEM of PROTOCOL.md: an equipment (3, full: with price and stats; its gems always), a potion (4), a hair (6) or a material (7). */
    static void item(StandInServer.Msg m, StandInServer.Item it, boolean full) throws IOException {
        if (it instanceof Pets.Pet p) {
            p.write(m.b(9));
            return;
        }
        ItemKind k = ITEMS[it.kind];
        m.b(k.cat());
        if (k.cat() == 3) {
            int[][] stats = full ? Craft.stats(it) : new int[0][];
            m.s(it.id).u(k.name()).s(k.image()).b(it.tier).b(0).b(k.clazz()).b(k.slot()).s(k.id()).s(1).l(full ? k.price() : 0)
                    .b(0).b(1).b(1).i(0).b(0).b(stats.length);
            for (int[] st : stats) {
                m.b(st[0]).i(st[1]);
            }
            Craft.gems(m, it);
        } else if (k.cat() == 6) {
            m.s(k.id()).u(k.name()).s(k.image()).b(0).s(k.id()).l(k.price()).b(0).b(1).b(1).b(0);
        } else if (k.cat() == 7) {
            m.s(k.id()).s(k.image()).u(k.name()).u(k.content()).s(it.count).b(k.type()).i(0).l(k.price()).b(0).b(1).b(1);
        } else {
            m.s(k.id()).s(k.image()).u(k.name()).u(k.content()).s(it.count).b(k.type()).l(k.price()).b(0).b(1).b(1);
        }
    }

    /** 12: the character's map and place (on the camp, Arena's wait); the client answers 12 (Ok_Change_Map). */
    void changeMap(StandInServer.Client c) throws IOException {
        Map m = map(c.ch.map);
        byte[] data = m.data();
        StandInServer.Msg msg = new StandInServer.Msg().s(m.id).b(m.type).b(c.ch.area).s(c.ch.x).s(c.ch.y).s(data.length).raw(data);
        if (m.id == Arena.CAMP) {
            // a count-time map: the seconds left to wait
            msg.s(server.module(Arena.class).waitLeft(c));
        }
        c.send(12, msg);
    }

    /** After Ok_Change_Map: the map's monsters (7) and NPCs (-96). */
    void mapObjects(StandInServer.Client c) throws IOException {
        if (c.ch == null) {
            return;
        }
        Map m = map(c.ch.map);
        c.send(7, monsters(m.monsters));
        for (Npc n : m.npcs) {
            byte[] img = png(36, 12, (g, w, h) -> {
                g.setColor(new Color(0x8A6030));
                g.fillRect(0, 2, w, h - 2);
            });
            StandInServer.Msg msg = new StandInServer.Msg().b(n.id).s(n.x).s(n.y).b(0).b(-2).b(1).u(n.talk).u(n.name)
                    .s(n.x + 12).s(n.y - 1).b(1).b(1);
            for (int i = 0; i < 12; i++) {
                msg.b(-1);
            }
            c.send(-96, msg.b(0).b(8 + n.id % 4).b(n.id % 4).s(img.length).raw(img).b(1).b(0).b(1).u(n.info));
            c.send(-50, new StandInServer.Msg().s(n.id).s(Npcs.BIG + n.id));
            if (n.hp < Combat.NPC_HP) {
                c.send(70, Combat.npcHp(n));
            }
        }
    }

    static StandInServer.Msg monsters(List<Monster> list) throws IOException {
        StandInServer.Msg m = new StandInServer.Msg().b(list.size());
        for (Monster o : list) {
            m.s(o.id).s(o.kind.id()).s(o.x).s(o.y).i(o.hp).i(o.kind.maxHp()).s(o.respawn);
        }
        return m;
    }

    /** 7 asked for one monster. */
    void monsterInfo(StandInServer.Client c, int id) throws IOException {
        if (c.ch == null) {
            return;
        }
        for (Monster o : map(c.ch.map).monsters) {
            if (o.id == id) {
                c.send(7, monsters(List.of(o)));
            }
        }
    }

    /** 28: an equipment template. */
    void itemTemplate(StandInServer.Client c, int id) throws IOException {
        for (ItemKind k : ITEMS) {
            if (k.id() == id && k.cat() == 3) {
                StandInServer.Msg m = new StandInServer.Msg().s(id).u(k.name()).b(8 + k.clazz()).b(k.image()).b(k.clazz())
                        .s(k.image()).b(k.stats().length);
                for (int[] st : k.stats()) {
                    m.b(st[0]).i(st[1]);
                }
                c.send(28, m);
            }
        }
    }

    /** 55: byte 0 save / 1 load, byte record id, short length, the bytes; a load answers 55. */
    void saveRms(StandInServer.Client c, DataInputStream r) throws IOException {
        boolean load = r.readByte() == 1;
        int id = r.readByte();
        byte[] data = new byte[r.readUnsignedShort()];
        r.readFully(data);
        if (c.ch == null) {
            return;
        }
        if (load) {
            byte[] d = c.ch.rms.getOrDefault(id, new byte[0]);
            c.send(55, new StandInServer.Msg().b(id).s(d.length).raw(d));
        } else {
            c.ch.rms.put(id, data);
        }
    }

    // ---------------------------------------------------------------- placeholder images

    interface Painter {
        void paint(Graphics2D g, int w, int h);
    }

    static byte[] png(int w, int h, Painter p) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        p.paint(g, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static final int[] BODY = {0xC03030, 0x3060C0, 0x30A040, 0x9040B0}, HAIR = {0x202020, 0x804020, 0xE0C040, 0xA0A0A0};
    static final int CW = 24, CH = 40;

    /**
     * -52 request (byte type, short id). Character layers (0..6, 8) are 3 x 7 cells (weapon 8 rows)
     * of CW x CH answered by -52; auto effects (111, 7) by -49; the rest (ObjectData 100..109,
     * effects 110) by -51.
     */
    void image(StandInServer.Client c, int type, int id) throws IOException {
        byte[] img;
        if (type <= 8 && type != 7) {
            int rows = type == 6 ? 8 : 7;
            img = png(3 * CW, rows * CH, (g, w, h) -> {
                for (int col = 0; col < 3; col++) {
                    for (int row = 0; row < rows; row++) {
                        part(g, type, id, col, col * CW, row * CH);
                    }
                }
            });
            c.send(-52, new StandInServer.Msg().b(type).s(id).s(img.length).raw(img));
            return;
        }
        if (type == 111 || type == 7) {
            img = png(32, 32, (g, w, h) -> { });
            c.send(-49, new StandInServer.Msg().s(id).s(img.length).raw(img));
            return;
        }
        img = switch (type) {
            case 104 -> {
                int color = id >= 0 && id < MONSTERS.length ? MONSTERS[id].color() : 0x808080;
                yield png(28, 6 * 24, (g, w, h) -> {
                    for (int f = 0; f < 6; f++) {
                        g.setColor(new Color(color));
                        g.fillOval(2, f * 24 + 6, 24, 18);
                        g.setColor(Color.BLACK);
                        g.fillRect(8, f * 24 + 11, 3, 3);
                        g.fillRect(17, f * 24 + 11, 3, 3);
                    }
                });
            }
            case 105 -> id >= Npcs.BIG ? Npcs.portrait() : png(26, 26, (g, w, h) -> {
                g.setColor(new Color(0x8A6030));
                g.fillRect(0, 0, w, h);
            });
            case 100, 101, 102, 103 -> png(20, 20, (g, w, h) -> {
                // icons told apart by colour: equipment by image id, HP / MP potions, materials
                int[] icon = {0xA0A0A0, 0xC08040, 0x8060C0, 0x60A0A0, 0xC8A040, 0xD08030};
                g.setColor(new Color(type == 101 ? (id == 1 ? 0x4060E0 : 0xD04040) : type == 102 ? 0xE0C020
                        : icon[Math.abs(id) % icon.length]));
                g.fillRect(3, 3, 14, 14);
            });
            case 106 -> Pets.petSheet(id);
            case 108, 109 -> Clan.icon(type, id);
            case 107 -> Pets.mountSheet(id);
            default -> png(18, 18, (g, w, h) -> { });
        };
        c.send(-51, new StandInServer.Msg().b(type).s(id).s(img.length).raw(img));
    }

    /** One cell of a character layer: a flat shape where that layer sits on the figure. */
    static void part(Graphics2D g, int type, int id, int col, int x, int y) {
        int i = Math.abs(id) % 4;
        switch (type) {
            case 0 -> {
                g.setColor(new Color(BODY[i]).darker());
                g.fillRect(x + 7, y + 30, 4, 10);
                g.fillRect(x + 13, y + 30, 4, 10);
            }
            case 1 -> {
                // ids from 4 are worn armour (World.ITEMS image ids), ids below are the class body
                g.setColor(new Color(id >= 4 ? 0xC8A040 : BODY[i]));
                g.fillRect(x + 6, y + 18, 12, 13);
            }
            case 2 -> {
                g.setColor(new Color(0xF0C8A0));
                g.fillRect(x + 7, y + 6, 10, 12);
            }
            case 3 -> {
                g.setColor(new Color(HAIR[i]));
                g.fillRect(x + 6, y + 3, 12, col == 1 ? 12 : 5);
            }
            case 4 -> {
                g.setColor(id == 1 ? Color.RED : Color.BLACK);
                if (id == 0) {
                    g.fillRect(x + 9, y + 12, 7, 1);
                } else if (col == 2) {
                    g.fillRect(x + 8, y + 11, 2, 2);
                } else {
                    g.fillRect(x + 9, y + 11, 2, 2);
                    g.fillRect(x + 14, y + 11, 2, 2);
                }
            }
            case 5 -> {
                g.setColor(new Color(0x705020));
                g.fillRect(x + 5, y + 1, 14, 4);
            }
            case 6 -> {
                g.setColor(Color.LIGHT_GRAY);
                g.fillRect(x + 18, y + 14, 3, 18);
            }
            default -> {
                g.setColor(new Color(0xE0E0FF));
                g.fillRect(x, y + 14, CW, 10);
            }
        }
    }
}
