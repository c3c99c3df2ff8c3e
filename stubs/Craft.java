import java.io.*;
import java.util.*;

/**
 * Part of the stand-in game server (see StandInServer.java).
 *
 * Crafting and luck. The Smith (NPC 4, map 0) answers its list (23) with a menu (-30) whose
 * choices open the screens: upgrade and combine materials (67), level transfer (73), wings (77),
 * gems (-100), synthesis and medals (-105), the lottery (-91). Each request is checked against the
 * bag, coins and gems (a refusal is a -32 dialog), decided by the rules below (a chance and a price
 * per level), paid, and answered with the bag (16), the character (3) and the screen's outcome.
 */
class Craft implements StandInServer.Module {

    static final int SMITH = 4, MAX_TIER = 15, MAX_HOLES = 3, LOTTERY_COINS = 50, WIN_PERCENT = 40;
    // World.ITEMS kinds
    static final int POTION = 4, ARMOUR = 6, RING = 7, IRON = 9, STEEL = 10, CRYSTAL = 11, SCALE = 12, CLOVER = 13,
            RUBY = 14, RUBY2 = 15, CHARM = 16, JELLY = 17, FEATHER = 18, TICKET = 19, WINGS = 20, MEDAL = 21;
    /** Upgrade materials (slots 0..3) and the lucky one (slot 4). */
    static final int[] MATERIALS = {IRON, STEEL, CRYSTAL, SCALE, CLOVER};
    /** Combine materials (67 4/5) and synthesis (-105): 5 of the first make 1 of the second, for coins. */
    static final int[][] COMBINE = {{IRON, STEEL, 20}, {STEEL, CRYSTAL, 40}, {CRYSTAL, SCALE, 80}};
    static final int[][] SYNTHESIS = {{JELLY, CLOVER, 30}, {FEATHER, CHARM, 30}};
    static final int[][] REWARDS = {{CLOVER, 1}, {RUBY, 2}, {STEEL, 3}, {POTION, 5}, {RING, 1}};
    static final String[] MENU = {"Upgrade", "Combine materials", "Transfer a level", "Wings", "Socket gems",
        "Combine gems", "Drill a hole", "Synthesis", "Make a medal", "Upgrade a medal", "Lottery"};

    /** What a client has put in the crafting slots. */
    static class Slots {
        StandInServer.Item item, plus, free;
        boolean lucky;
        int material = -1, medalMode, reward = -1;
    }

    final StandInServer server;
    final Map<StandInServer.Client, Slots> slots = new HashMap<>();
    final Random random = new Random();

    Craft(StandInServer server) {
        this.server = server;
    }

    public void left(StandInServer.Client c) {
        slots.remove(c);
    }

    /** The start of a new character's bag: something of every kind the screens need. */
    static void starter(StandInServer.Char ch) {
        int[][] give = {{ARMOUR, 1}, {IRON, 30}, {STEEL, 10}, {CLOVER, 2}, {RUBY, 7}, {CHARM, 2}, {JELLY, 10},
            {FEATHER, 20}, {TICKET, 2}};
        for (int[] g : give) {
            Shop.add(ch.bag, Shop.MAX_BAG, "bag", ch, g[0], g[1]);
        }
        ch.gems = 20;
    }

    /** An item's stats: its kind's, each raised a quarter (at least 1) per tier, then one line per socketed gem. */
    static int[][] stats(StandInServer.Item it) {
        int[][] base = World.ITEMS[it.kind].stats() == null ? new int[0][] : World.ITEMS[it.kind].stats();
        int[][] s = new int[base.length + it.gems.size()][];
        for (int i = 0; i < base.length; i++) {
            s[i] = new int[]{base[i][0], base[i][1] + Math.max(it.tier, base[i][1] * it.tier / 4)};
        }
        for (int i = 0; i < it.gems.size(); i++) {
            s[base.length + i] = World.ITEMS[it.gems.get(i)].stats()[0];
        }
        return s;
    }

    /** GEMS: a line per drilled hole, the gem set in it and its stat, or empty. */
    static StandInServer.Msg gems(StandInServer.Msg m, StandInServer.Item it) throws IOException {
        m.b(it.holes);
        for (int i = 0; i < it.holes; i++) {
            int[] st = i < it.gems.size() ? World.ITEMS[it.gems.get(i)].stats()[0] : null;
            m.u(st == null ? "Empty socket" : World.ITEMS[it.gems.get(i)].name() + ": " + World.STATS[st[0]] + " +" + st[1]);
        }
        return m;
    }

    public boolean handle(StandInServer.Client c, int cmd, DataInputStream r) throws IOException {
        if (c.ch == null) {
            return false;
        }
        Slots s = slots.computeIfAbsent(c, k -> new Slots());
        switch (cmd) {
            case 23 -> {
                if (!smithHere(c, r.readByte())) {
                    return false;
                }
                StandInServer.Msg m = new StandInServer.Msg().s(SMITH).b(0).u("Smith").b(MENU.length);
                for (String t : MENU) {
                    m.u(t);
                }
                c.send(-30, m);
            }
            case -30 -> {
                if (!smithHere(c, r.readShort())) {
                    return false;
                }
                r.readByte();
                open(c, r.readByte());
            }
            case 67 -> rebuild(c, s, r.readByte(), r.readShort(), r.readByte());
            case 73 -> replace(c, s, r.readByte(), r.readShort());
            case 77 -> wing(c, s, r.readByte(), r.readInt(), r.readShort());
            case -100 -> gems(c, s, r);
            case -105 -> hopRac(c, s, r.readByte(), r.available() >= 3 ? r.readShort() : -1);
            case -91 -> lottery(c, s, r);
            default -> {
                return false;
            }
        }
        return true;
    }

    boolean smithHere(StandInServer.Client c, int npc) {
        return npc == SMITH && server.module(World.class).map(c.ch.map).npcs.stream().anyMatch(n -> n.id == SMITH);
    }

    // ---------------------------------------------------------------- the bag

    static int have(StandInServer.Char ch, int kind) {
        int n = 0;
        for (StandInServer.Item it : ch.bag) {
            n += it.kind == kind ? it.count : 0;
        }
        return n;
    }

    /** Takes n of a stackable kind (the caller checked have). */
    static void take(StandInServer.Char ch, int kind, int n) {
        for (Iterator<StandInServer.Item> i = ch.bag.iterator(); i.hasNext() && n > 0; ) {
            StandInServer.Item it = i.next();
            if (it.kind == kind) {
                int t = Math.min(n, it.count);
                it.count -= t;
                n -= t;
                if (it.count == 0) {
                    i.remove();
                }
            }
        }
    }

    static StandInServer.Item equipment(StandInServer.Char ch, int id) {
        return Shop.find(ch.bag, 3, id);
    }

    /** The first missing thing of kinds / counts, as a refusal text, or null. */
    static String missing(StandInServer.Char ch, int[] kinds, int[] counts) {
        for (int i = 0; i < kinds.length; i++) {
            if (counts[i] > 0 && have(ch, kinds[i]) < counts[i]) {
                return "Missing material: " + counts[i] + " x " + World.ITEMS[kinds[i]].name() + " needed, you have "
                        + have(ch, kinds[i]) + ".";
            }
        }
        return null;
    }

    static String coins(StandInServer.Char ch, long price) {
        return ch.coins < price ? "Not enough coins: " + price + " needed, you have " + ch.coins + "." : null;
    }

    /** The refusal, if any, is shown and true returned. */
    static boolean refused(StandInServer.Client c, String why) throws IOException {
        if (why != null) {
            Shop.refuse(c, why);
        }
        return why != null;
    }

    static StandInServer.Msg item(StandInServer.Msg m, StandInServer.Item it) throws IOException {
        World.item(m, it);
        return m;
    }

    /** One of a stackable kind as an ITEM (count n). */
    static StandInServer.Msg kind(StandInServer.Msg m, int kind, int n) throws IOException {
        StandInServer.Item it = new StandInServer.Item();
        it.id = it.kind = kind;
        it.count = n;
        return item(m, it);
    }

    /** TABLE (ReadMessenge.readCraftTable): tiers 0..MAX_TIER, the upgrade's or none. */
    static StandInServer.Msg table(StandInServer.Msg m, boolean upgrade) throws IOException {
        m.b(MAX_TIER + 1);
        for (int t = 0; t <= MAX_TIER; t++) {
            boolean row = upgrade && t < MAX_TIER;
            m.i(row ? price(t) : 0).i(row ? gemPrice(t) : 0).b(4);
            for (int n : need(t)) {
                m.b(row ? n : 0);
            }
        }
        return m;
    }

    // ---------------------------------------------------------------- the menu

    void open(StandInServer.Client c, int choice) throws IOException {
        Slots s = new Slots();
        slots.put(c, s);
        switch (choice) {
            case 0, 1 -> {
                StandInServer.Msg m = table(new StandInServer.Msg().b(0).b(choice), choice == 0).b(MATERIALS.length);
                for (int k : MATERIALS) {
                    m.s(k);
                }
                m.b(COMBINE.length);
                for (int[] k : COMBINE) {
                    m.s(k[0]);
                }
                c.send(67, m);
            }
            case 2 -> c.send(73, new StandInServer.Msg().b(0));
            case 3 -> c.send(77, wingInfo(new StandInServer.Msg().b(0), c.ch, null));
            case 4, 5, 6 -> c.send(-100, table(new StandInServer.Msg().b(0).b(choice - 1), false));
            case 7, 8, 9 -> {
                s.medalMode = choice - 7;
                c.send(-105, table(new StandInServer.Msg().b(0).b(s.medalMode), false));
                if (s.medalMode == 1) {
                    c.send(-105, needs(new StandInServer.Msg().b(1).b(0), c.ch, MEDAL_MAKE));
                }
            }
            case 10 -> openLottery(c);
            default -> {
            }
        }
    }

    // ---------------------------------------------------------------- upgrade, combine (67)

    static int[] need(int t) {
        return new int[]{t + 1, t >= 3 ? t - 2 : 0, t >= 7 ? t - 6 : 0, t >= 11 ? t - 10 : 0};
    }

    static int price(int t) {
        return 50 * (t + 1);
    }

    static int gemPrice(int t) {
        return 1 + t / 3;
    }

    static int chance(int t, boolean lucky) {
        return Math.min(100, Math.max(10, 90 - 8 * t) + (lucky ? 25 : 0));
    }

    static String chanceText(Slots s) {
        int t = s.item == null ? 0 : s.item.tier;
        return s.item == null || t >= MAX_TIER ? "-" : chance(t, s.lucky) + "%" + (s.lucky ? " (lucky clover +25%)" : "");
    }

    static StandInServer.Msg held(StandInServer.Msg m, StandInServer.Char ch) throws IOException {
        m.b(4);
        for (int i = 0; i < 4; i++) {
            m.i(have(ch, MATERIALS[i]));
        }
        return m;
    }

    static int[] recipe(int[][] list, int kind) {
        for (int[] r : list) {
            if (r[0] == kind) {
                return r;
            }
        }
        return null;
    }

    /** 67: byte type (0 put, 1 take out, 2 pay 0 coins / 1 gems, 4 put a material to combine, 5 combine, 6 take it out), short id, byte category / currency. */
    void rebuild(StandInServer.Client c, Slots s, int type, int id, int index) throws IOException {
        StandInServer.Char ch = c.ch;
        switch (type) {
            case 0 -> {
                if (index == 7) {
                    if (refused(c, have(ch, id) < 1 || id != CLOVER ? "Only a lucky clover helps an upgrade." : null)) {
                        return;
                    }
                    s.lucky = true;
                    c.send(67, new StandInServer.Msg().b(2).b(1).u(chanceText(s)));
                    return;
                }
                StandInServer.Item it = equipment(ch, id);
                if (refused(c, it == null ? "Put in an item of your bag." : it.tier >= MAX_TIER ? "That is at its highest level." : null)) {
                    return;
                }
                s.item = it;
                c.send(67, held(item(new StandInServer.Msg().b(1), it), ch).u(chanceText(s)));
            }
            case 1, 6 -> {
                if (index == 7 && type == 1) {
                    s.lucky = false;
                    c.send(67, new StandInServer.Msg().b(2).b(0).u(chanceText(s)));
                } else {
                    s.item = null;
                    s.material = -1;
                    c.send(67, new StandInServer.Msg().b(3));
                }
            }
            case 2 -> upgrade(c, s, index == 1);
            case 4 -> {
                int[] rc = recipe(COMBINE, id);
                if (refused(c, rc == null ? "Only ore and crystal combine here." : null)) {
                    return;
                }
                s.material = id;
                c.send(67, kind(kind(new StandInServer.Msg().b(4), id, 1), rc[1], 1)
                        .u("5 x " + World.ITEMS[id].name() + " make 1 x " + World.ITEMS[rc[1]].name() + ".").u(rc[2] + " coins"));
            }
            case 5 -> {
                int[] rc = recipe(COMBINE, s.material);
                if (rc == null || refused(c, missing(ch, new int[]{rc[0]}, new int[]{5})) || refused(c, coins(ch, rc[2]))) {
                    return;
                }
                take(ch, rc[0], 5);
                ch.coins -= rc[2];
                Shop.add(ch.bag, Shop.MAX_BAG + 1, "bag", ch, rc[1], 1);
                s.material = -1;
                Shop.changed(c);
                c.send(67, held(new StandInServer.Msg().b(5).b(3).u("5 x " + World.ITEMS[rc[0]].name() + " made 1 x "
                        + World.ITEMS[rc[1]].name() + ". Paid " + rc[2] + " coins.").u("-"), ch));
            }
            default -> {
            }
        }
    }

    /** 67 2: materials and the price of the item's tier are taken; the chance decides. */
    void upgrade(StandInServer.Client c, Slots s, boolean gems) throws IOException {
        StandInServer.Char ch = c.ch;
        StandInServer.Item it = s.item;
        if (it == null || !ch.bag.contains(it) || it.tier >= MAX_TIER) {
            s.item = null;
            refused(c, "Put in an item to upgrade.");
            return;
        }
        int t = it.tier;
        int[] need = need(t);
        String why = missing(ch, Arrays.copyOf(MATERIALS, 4), need);
        if (why == null && s.lucky && have(ch, CLOVER) < 1) {
            s.lucky = false;
        }
        if (why == null) {
            why = gems ? ch.gems < gemPrice(t) ? "Not enough gems: " + gemPrice(t) + " needed, you have " + ch.gems + "." : null
                    : coins(ch, price(t));
        }
        if (refused(c, why)) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            take(ch, MATERIALS[i], need[i]);
        }
        if (gems) {
            ch.gems -= gemPrice(t);
        } else {
            ch.coins -= price(t);
        }
        boolean ok = random.nextInt(100) < chance(t, s.lucky);
        if (s.lucky) {
            take(ch, CLOVER, 1);
            s.lucky = false;
        }
        String name = World.ITEMS[it.kind].name();
        if (ok) {
            it.tier++;
        }
        String paid = gems ? gemPrice(t) + " gems (" + ch.gems + " left)" : price(t) + " coins";
        String text = (ok ? "Success! " + name + " is now +" + it.tier : "The upgrade failed. " + name + " stays +" + t) + ". Paid " + paid + ".";
        if (it.tier >= MAX_TIER) {
            s.item = null;
        }
        Shop.changed(c);
        c.send(67, held(new StandInServer.Msg().b(5).b(ok ? 3 : 4).u(text).u(chanceText(s)), ch));
    }

    // ---------------------------------------------------------------- level transfer (73)

    /** 73: byte type (0 put an item, 1 transfer), short id. The level goes to the other item, up to 2 lower; the first item goes back to +0. */
    void replace(StandInServer.Client c, Slots s, int type, int id) throws IOException {
        StandInServer.Char ch = c.ch;
        if (type == 0) {
            StandInServer.Item it = equipment(ch, id);
            if (it == null) {
                return;
            }
            int slot = it.tier > 0 && (s.plus == null || s.plus == it) && s.free != it ? 0 : 1;
            if (slot == 0) {
                s.plus = it;
            } else {
                s.free = it;
            }
            c.send(73, item(new StandInServer.Msg().b(1).b(slot), it));
            return;
        }
        StandInServer.Item plus = s.plus, free = s.free;
        if (plus == null || free == null || !ch.bag.contains(plus) || !ch.bag.contains(free)) {
            refused(c, "Put in an upgraded item and the item to receive its level.");
            return;
        }
        if (refused(c, coins(ch, 50L * plus.tier))) {
            return;
        }
        ch.coins -= 50L * plus.tier;
        int got = Math.max(0, plus.tier - random.nextInt(3));
        free.tier = Math.max(free.tier, got);
        String text = World.ITEMS[free.kind].name() + " is now +" + free.tier + ", " + World.ITEMS[plus.kind].name()
                + " is back to +0. Paid " + 50 * plus.tier + " coins.";
        plus.tier = 0;
        s.plus = s.free = null;
        Shop.changed(c);
        c.send(73, new StandInServer.Msg().b(2).u(text));
    }

    // ---------------------------------------------------------------- wings (77)

    static int[][] wingNeeds(StandInServer.Item wing) {
        int t = wing == null ? -1 : wing.tier;
        return t < 3 ? new int[][]{{FEATHER, 10 + 5 * (t + 1)}} : new int[][]{{FEATHER, 10 + 5 * (t + 1)}, {CRYSTAL, t - 2}};
    }

    static int wingPrice(StandInServer.Item wing) {
        return wing == null ? 200 : 100 * (wing.tier + 1);
    }

    static int wingLevel(StandInServer.Item wing) {
        return wing == null ? 1 : 1 + wing.tier;
    }

    /** WING of ReadMessenge.readWing: making a new wing (wing null) or upgrading one. */
    static StandInServer.Msg wingInfo(StandInServer.Msg m, StandInServer.Char ch, StandInServer.Item wing) throws IOException {
        String name = World.ITEMS[WINGS].name() + (wing == null ? "" : " +" + (wing.tier + 1));
        int[][] needs = wingNeeds(wing);
        m.u(name).i(wingPrice(wing)).s(wingLevel(wing)).i(0).i(WINGS).b(needs.length);
        for (int[] n : needs) {
            m.s(n[0]).s(n[1]).i(have(ch, n[0]));
        }
        return m;
    }

    /** 77: byte type (1 make, 2 put a wing, 3 upgrade it), int wing kind, short id. */
    void wing(StandInServer.Client c, Slots s, int type, int kind, int id) throws IOException {
        StandInServer.Char ch = c.ch;
        if (type == 2) {
            StandInServer.Item it = equipment(ch, id);
            if (refused(c, it == null || it.kind != WINGS ? "Put in a pair of wings." : it.tier >= MAX_TIER ? "Those wings are at their highest level." : null)) {
                return;
            }
            s.item = it;
            c.send(77, wingInfo(item(new StandInServer.Msg().b(1), it), ch, it));
            return;
        }
        StandInServer.Item wing = type == 3 ? s.item : null;
        if (type == 3 && (wing == null || wing.id != id || !ch.bag.contains(wing) || wing.tier >= MAX_TIER) || type != 1 && type != 3) {
            return;
        }
        int[][] needs = wingNeeds(wing);
        int[] kinds = new int[needs.length], counts = new int[needs.length];
        for (int i = 0; i < needs.length; i++) {
            kinds[i] = needs[i][0];
            counts[i] = needs[i][1];
        }
        String why = ch.lv < wingLevel(wing) ? "You need level " + wingLevel(wing) + "." : missing(ch, kinds, counts);
        if (refused(c, why != null ? why : coins(ch, wingPrice(wing)))) {
            return;
        }
        if (wing == null && refused(c, Shop.add(ch.bag, Shop.MAX_BAG, "bag", ch, WINGS, 1))) {
            return;
        }
        for (int i = 0; i < kinds.length; i++) {
            take(ch, kinds[i], counts[i]);
        }
        int price = wingPrice(wing);
        ch.coins -= price;
        if (wing == null) {
            wing = ch.bag.get(ch.bag.size() - 1);
        } else {
            wing.tier++;
        }
        s.item = null;
        Shop.changed(c);
        c.send(77, new StandInServer.Msg().b(2).s(wing.id).u((type == 1 ? "You made " : "Upgraded: ") + World.ITEMS[WINGS].name()
                + (wing.tier > 0 ? " +" + wing.tier : "") + ". Paid " + price + " coins."));
    }

    // ---------------------------------------------------------------- gems (-100)

    /** -100: byte type (0 socket: short item, 3 x short gem or -1; 1 combine five: short gem; 2 drill: short item, short charm). */
    void gems(StandInServer.Client c, Slots s, DataInputStream r) throws IOException {
        StandInServer.Char ch = c.ch;
        int type = r.readByte();
        int id = r.readShort();
        if (type == 1) {
            if (refused(c, id != RUBY ? "Only rubies combine." : missing(ch, new int[]{RUBY}, new int[]{5}))
                    || refused(c, coins(ch, 50))) {
                return;
            }
            ch.coins -= 50;
            boolean ok = random.nextInt(100) < 80;
            take(ch, RUBY, ok ? 5 : 1);
            if (ok) {
                Shop.add(ch.bag, Shop.MAX_BAG + 1, "bag", ch, RUBY2, 1);
            }
            Shop.changed(c);
            c.send(-100, kind(new StandInServer.Msg().b(1).b(ok ? 3 : 4).u(ok ? "5 rubies made a " + World.ITEMS[RUBY2].name()
                    + ". Paid 50 coins." : "The rubies did not join; one broke. Paid 50 coins."), ok ? RUBY2 : RUBY, 1));
            return;
        }
        StandInServer.Item it = equipment(ch, id);
        if (refused(c, it == null ? "Put in an item of your bag." : null)) {
            return;
        }
        if (type == 2) {
            int charm = r.readShort();
            if (refused(c, charm != CHARM ? "A mystic charm drills the hole." : it.holes >= MAX_HOLES ? "That item has "
                    + MAX_HOLES + " holes already." : missing(ch, new int[]{CHARM}, new int[]{1})) || refused(c, coins(ch, 50L * (it.holes + 1)))) {
                return;
            }
            ch.coins -= 50L * (it.holes + 1);
            take(ch, CHARM, 1);
            boolean ok = random.nextInt(100) < 80 - 20 * it.holes;
            String price = " Paid " + 50 * (it.holes + 1) + " coins.";
            it.holes += ok ? 1 : 0;
            Shop.changed(c);
            c.send(-100, item(new StandInServer.Msg().b(1).b(ok ? 3 : 4).u((ok ? "Drilled: " : "The charm broke: ")
                    + World.ITEMS[it.kind].name() + " has " + it.holes + " hole(s)." + price), it));
            return;
        }
        List<Integer> gems = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            int g = r.readShort();
            if (g >= 0) {
                gems.add(g);
            }
        }
        String why = gems.isEmpty() || gems.stream().anyMatch(g -> g != RUBY && g != RUBY2) ? "Only gems go into sockets." : null;
        for (int g : new HashSet<>(gems)) {
            int n = Collections.frequency(gems, g);
            why = why != null ? why : have(ch, g) < n ? "You have " + have(ch, g) + " x " + World.ITEMS[g].name() + ", not " + n + "." : null;
        }
        int free = it.holes - it.gems.size();
        why = why != null ? why : free < gems.size() ? World.ITEMS[it.kind].name() + " has " + free + " free hole(s): drill one first." : null;
        if (refused(c, why) || refused(c, coins(ch, 20L * gems.size()))) {
            return;
        }
        ch.coins -= 20L * gems.size();
        for (int g : gems) {
            take(ch, g, 1);
            it.gems.add(g);
        }
        Shop.changed(c);
        c.send(-100, item(new StandInServer.Msg().b(1).b(3).u(gems.size() + " gem(s) set in " + World.ITEMS[it.kind].name()
                + ". Paid " + 20 * gems.size() + " coins."), it));
    }

    // ---------------------------------------------------------------- synthesis and medals (-105)

    static final int[][] MEDAL_MAKE = {{JELLY, 5}, {STEEL, 2}};

    static int[][] medalNeeds(StandInServer.Item medal) {
        return new int[][]{{CRYSTAL, medal.tier + 1}, {JELLY, 3}};
    }

    /** -105 1: the slots: the item shown in the centre, then the materials needed (up to 5). */
    static StandInServer.Msg needs(StandInServer.Msg m, StandInServer.Char ch, int[][] needs) throws IOException {
        m.b(needs.length);
        for (int[] n : needs) {
            m.s(n[0]).u(have(ch, n[0]) + "/" + n[1]).b(have(ch, n[0]) >= n[1] ? 1 : 0);
        }
        return m;
    }

    static String missing(StandInServer.Char ch, int[][] needs) {
        int[] k = new int[needs.length], n = new int[needs.length];
        for (int i = 0; i < needs.length; i++) {
            k[i] = needs[i][0];
            n[i] = needs[i][1];
        }
        return missing(ch, k, n);
    }

    static void take(StandInServer.Char ch, int[][] needs) {
        for (int[] n : needs) {
            take(ch, n[0], n[1]);
        }
    }

    /** -105: byte type (0 put, 1 take out, 2 synthesise, 3 make a medal, 4 upgrade the medal), short id, byte category. */
    void hopRac(StandInServer.Client c, Slots s, int type, int id) throws IOException {
        StandInServer.Char ch = c.ch;
        switch (type) {
            case 0 -> {
                if (s.medalMode == 2) {
                    StandInServer.Item it = equipment(ch, id);
                    if (refused(c, it == null || it.kind != MEDAL ? "Put in a medal." : it.tier >= MAX_TIER ? "That medal is at its highest level." : null)) {
                        return;
                    }
                    s.item = it;
                    c.send(-105, needs(item(new StandInServer.Msg().b(1).b(1), it), ch, medalNeeds(it)));
                    return;
                }
                int[] rc = recipe(SYNTHESIS, id);
                if (refused(c, rc == null ? "Slime jelly and feathers can be synthesised." : null)) {
                    return;
                }
                s.material = id;
                c.send(-105, needs(kind(new StandInServer.Msg().b(1).b(1), rc[1], 1), ch, new int[][]{{id, 5}}));
            }
            case 1 -> {
                s.material = -1;
                c.send(-105, new StandInServer.Msg().b(1).b(0).b(0));
            }
            case 2 -> {
                int[] rc = recipe(SYNTHESIS, id);
                if (rc == null || refused(c, missing(ch, new int[]{id}, new int[]{5})) || refused(c, coins(ch, rc[2]))) {
                    return;
                }
                take(ch, id, 5);
                ch.coins -= rc[2];
                Shop.add(ch.bag, Shop.MAX_BAG + 1, "bag", ch, rc[1], 1);
                s.material = -1;
                Shop.changed(c);
                c.send(-105, kind(new StandInServer.Msg().b(2).b(3).u("5 x " + World.ITEMS[id].name() + " made 1 x "
                        + World.ITEMS[rc[1]].name() + ". Paid " + rc[2] + " coins."), rc[1], 1));
            }
            case 3 -> {
                if (refused(c, missing(ch, MEDAL_MAKE)) || refused(c, coins(ch, 100)) || refused(c, Shop.add(ch.bag, Shop.MAX_BAG, "bag", ch, MEDAL, 1))) {
                    return;
                }
                take(ch, MEDAL_MAKE);
                ch.coins -= 100;
                Shop.changed(c);
                c.send(-105, item(new StandInServer.Msg().b(2).b(3).u("You made a " + World.ITEMS[MEDAL].name() + ". Paid 100 coins."),
                        ch.bag.get(ch.bag.size() - 1)));
            }
            case 4 -> {
                StandInServer.Item it = s.item;
                if (it == null || it.id != id || !ch.bag.contains(it) || it.tier >= MAX_TIER
                        || refused(c, missing(ch, medalNeeds(it))) || refused(c, coins(ch, price(it.tier)))) {
                    return;
                }
                take(ch, medalNeeds(it));
                ch.coins -= price(it.tier);
                boolean ok = random.nextInt(100) < chance(it.tier, false);
                String text = (ok ? "The medal is now +" + (it.tier + 1) : "The upgrade failed; the medal stays +" + it.tier)
                        + ". Paid " + price(it.tier) + " coins.";
                it.tier += ok ? 1 : 0;
                Shop.changed(c);
                c.send(-105, item(new StandInServer.Msg().b(2).b(ok ? 3 : 4).u(text), it));
            }
            default -> {
            }
        }
    }

    // ---------------------------------------------------------------- lottery (-91)

    void openLottery(StandInServer.Client c) throws IOException {
        StandInServer.Msg m = new StandInServer.Msg().b(0).s(REWARDS.length);
        for (int[] rw : REWARDS) {
            kind(m, rw[0], rw[1]);
        }
        c.send(-91, m);
    }

    /**
     * -91: byte type: 0 the reward list again; 1 byte reward: a play (a ticket, else coins) hides it
     * under a glass; 2 byte glass: won or not (WIN_PERCENT); 6 byte category, short id (DoKhacItem):
     * a ticket opens the lottery, anything else is traded in for a ticket.
     */
    void lottery(StandInServer.Client c, Slots s, DataInputStream r) throws IOException {
        StandInServer.Char ch = c.ch;
        int type = r.readByte();
        switch (type) {
            case 0 -> openLottery(c);
            case 1 -> {
                int i = r.readByte();
                if (refused(c, i < 0 || i >= REWARDS.length ? "Choose a reward first." : null)) {
                    return;
                }
                boolean ticket = have(ch, TICKET) > 0;
                if (refused(c, ticket ? null : coins(ch, LOTTERY_COINS) == null ? null
                        : "A play costs a lottery ticket or " + LOTTERY_COINS + " coins.")) {
                    return;
                }
                if (ticket) {
                    take(ch, TICKET, 1);
                } else {
                    ch.coins -= LOTTERY_COINS;
                }
                s.reward = i;
                Shop.changed(c);
                c.send(-91, new StandInServer.Msg().b(1).b(random.nextInt(5)));
            }
            case 2 -> {
                int glass = r.readByte();
                if (s.reward < 0 || glass < 0 || glass > 4) {
                    return;
                }
                int[] rw = REWARDS[s.reward];
                s.reward = -1;
                boolean win = random.nextInt(100) < WIN_PERCENT && Shop.add(ch.bag, Shop.MAX_BAG, "bag", ch, rw[0], rw[1]) == null;
                int at = win ? glass : (glass + 1 + random.nextInt(4)) % 5;
                if (win) {
                    Shop.changed(c);
                }
                c.send(-91, new StandInServer.Msg().b(2).b(at).b(win ? 1 : 0).u(win ? "You won " + rw[1] + " x "
                        + World.ITEMS[rw[0]].name() + "!" : "Not this glass."));
            }
            case 6 -> {
                int cat = r.readByte();
                StandInServer.Item it = Shop.find(ch.bag, cat, r.readShort());
                if (it == null) {
                    return;
                }
                if (it.kind == TICKET) {
                    openLottery(c);
                    return;
                }
                if (refused(c, Shop.add(ch.bag, Shop.MAX_BAG + 1, "bag", ch, TICKET, 1))) {
                    return;
                }
                if (--it.count <= 0 || cat == 3) {
                    ch.bag.remove(it);
                }
                Shop.changed(c);
                c.send(-91, new StandInServer.Msg().b(6).u("The Smith took 1 x " + World.ITEMS[it.kind].name()
                        + " for a lottery ticket (" + have(ch, TICKET) + " now). Use Others on a ticket to play."));
            }
            default -> {
            }
        }
    }
}
