import java.io.*;
import java.util.*;

/**
 * Part of the stand-in game server (see StandInServer.java).
 *
 * The character's things. The Merchant (NPC 2) answers its list (23) with its shop (23 npcInfo), the
 * Festival (NPC 11) with the event shop (shop 99: a buy command and a question per good);
 * buy 24 takes the price from the coins; delete_Item 18 sells (one of a stack) or discards;
 * Use_Item 11 wears an item in its slot (the one there goes back to the bag) or takes a worn one
 * off; doUseMaterial -107 opens a gift box (78 Open_Box); the Keeper (NPC 3) answers 23 with the
 * chest (65), Update_Char_Chest 65 moves items between bag and chest; Item_More_Info 21 gives a
 * bag item's stats, RequestMaterialTemplate -106 a material; Add_Base_Skill_Point 22 spends stat
 * (type 0) or skill (type 1) points. Changes answer the bag (16) and the character (3); a refusal
 * is a -32 dialog.
 */
class Shop implements StandInServer.Module {

    static final int MERCHANT = 2, KEEPER = 3, MAX_BAG = 42, MAX_CHEST = 20, MAX_STACK = 99, MAX_SKILL_LV = 5;
    /** The Merchant's goods (World.ITEMS kinds). */
    static final int[] GOODS = {4, 5, 0, 1, 2, 3, 6, 7, 8, 28, 32};
    /** The Festival (NPC 11) and its event shop (ReadMessenge.SHOP_ITEM_EVENT), its goods and their overlays. */
    static final int FESTIVAL = 11, EVENT = 99;
    static final int[] EVENT_GOODS = {29, 30, 31};
    /** Kind -> {EffectCharWearing type (0 hat, 1 armour, 2 trousers), its effect image}, shown while worn. */
    static final Map<Integer, int[]> OVERLAY = Map.of(29, new int[]{0, 40}, 30, new int[]{1, 41}, 31, new int[]{2, 42});
    /** Sale prices the client shows (sent with npcInfo): potion, equipment, level step, colour step, cap. */
    static final int SELL_POTION = 2, SELL_ITEM = 10, STEP_LV = 10, STEP_COLOR = 20, MAX_SELL = 1000;
    /** A gift box holds one of: kind, count. */
    static final int[][] BOX = {{4, 5}, {5, 5}, {7, 1}};
    /** Equipment type (MainTemplateItem.TYPE_*) -> slot (I_*), -1 a ring (slot 3 or 9): the client's mItem_Rotate_Tem_Equip. */
    static final int[] SLOT = {1, 7, 6, 2, -1, 4, 8, 10, 0, 0, 0, 0, 5};

    final StandInServer server;
    final Random random = new Random();

    Shop(StandInServer server) {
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
            case 23 -> {
                int npc = r.readByte();
                if ((npc != MERCHANT && npc != KEEPER && npc != FESTIVAL) || world().map(c.ch.map).npcs.stream().noneMatch(n -> n.id == npc)) {
                    return false;
                }
                if (npc == MERCHANT || npc == FESTIVAL) {
                    shop(c, npc == FESTIVAL ? EVENT : MERCHANT);
                } else {
                    c.send(65, items(c.ch.chest));
                }
            }
            case 24 -> buy(c, r.readByte(), r.readShort(), r.readShort());
            case 18 -> remove(c, r.readByte(), r.readShort(), r.readByte() == 1);
            case 11 -> use(c, r.readByte(), r.readByte());
            case -107 -> openBox(c, r.readShort());
            case 65 -> chest(c, r.readByte() == 1, r.readShort(), r.readByte(), r.readShort());
            case 21 -> details(c, r.readByte(), r.readByte());
            case -106 -> material(c, r.readShort());
            case 22 -> points(c, r.readByte(), r.readByte(), r.available() >= 2 ? r.readShort() : 1);
            default -> {
                return false;
            }
        }
        return true;
    }

    static void refuse(StandInServer.Client c, String text) throws IOException {
        c.send(-32, new StandInServer.Msg().s(-1).b(0).u(text).b(0));
    }

    static void changed(StandInServer.Client c) throws IOException {
        c.send(16, World.bag(c.ch));
        c.send(3, World.charInfo(c.ch));
    }

    /** ITEMS: short n, n full items. */
    static StandInServer.Msg items(List<StandInServer.Item> list) throws IOException {
        StandInServer.Msg m = new StandInServer.Msg().s(list.size());
        for (StandInServer.Item it : list) {
            World.item(m, it);
        }
        return m;
    }

    /**
     * 23 npcInfo: byte shop id, UTF name, 5 x short sale prices, ITEMS (equipment ids are kind ids); the
     * event shop then UTF the buy command and per good UTF the question before buying.
     */
    void shop(StandInServer.Client c, int shop) throws IOException {
        int[] goods = shop == EVENT ? EVENT_GOODS : GOODS;
        StandInServer.Msg m = new StandInServer.Msg().b(shop).u(shop == EVENT ? "Festival" : "Merchant").s(SELL_POTION)
                .s(SELL_ITEM).s(STEP_LV).s(STEP_COLOR).s(MAX_SELL).s(goods.length);
        for (int kind : goods) {
            StandInServer.Item it = new StandInServer.Item();
            it.id = it.kind = kind;
            it.count = 1;
            World.item(m, it);
        }
        if (shop == EVENT) {
            m.u("Exchange");
            for (int kind : goods) {
                m.u("Exchange " + World.ITEMS[kind].price() + " coins for a " + World.ITEMS[kind].name() + "? It sparkles while worn.");
            }
        }
        c.send(23, m);
    }

    /** The smallest equipment id (1..127, Use_Item sends it as a byte) the character does not use. */
    static int freeId(StandInServer.Char ch) {
        Set<Integer> used = new HashSet<>();
        for (List<StandInServer.Item> l : List.of(ch.bag, ch.chest, new ArrayList<>(ch.worn.values()))) {
            for (StandInServer.Item it : l) {
                used.add(it.id);
            }
        }
        int id = 1;
        while (used.contains(id) && id < 127) {
            id++;
        }
        return id;
    }

    /** An item by category and id: equipment by its own id, stackables by their kind. */
    static StandInServer.Item find(List<StandInServer.Item> list, int cat, int id) {
        for (StandInServer.Item it : list) {
            World.ItemKind k = World.ITEMS[it.kind];
            if (k.cat() == cat && (cat == 3 ? it.id : k.id()) == id) {
                return it;
            }
        }
        return null;
    }

    /** The stat bonus (World.STATS id) of the worn items. */
    static int bonus(StandInServer.Char ch, int stat) {
        int sum = 0;
        for (StandInServer.Item it : ch.worn.values()) {
            for (int[] st : Craft.stats(it)) {
                sum += st[0] == stat ? st[1] : 0;
            }
        }
        return sum;
    }

    /**
     * Puts count of a kind into a bag or chest of max places: equipment takes a place each, a
     * stackable goes onto its one stack (a new place when there is none), at most MAX_STACK.
     * Returns why it does not fit, or null.
     */
    static String add(List<StandInServer.Item> to, int max, String where, StandInServer.Char ch, int kind, int count) {
        StandInServer.Item st = null;
        for (StandInServer.Item it : to) {
            st = it.kind == kind ? it : st;
        }
        boolean equip = World.ITEMS[kind].cat() == 3;
        if (to.size() + (equip ? count : st == null ? 1 : 0) > max) {
            return "The " + where + " is full.";
        }
        if (!equip && (st == null ? 0 : st.count) + count > MAX_STACK) {
            return "A stack holds at most " + MAX_STACK + ".";
        }
        for (int i = 0; i < (equip ? count : st == null ? 1 : 0); i++) {
            StandInServer.Item it = new StandInServer.Item();
            it.id = equip ? freeId(ch) : 0;
            it.kind = kind;
            it.count = equip ? 1 : 0;
            to.add(it);
            st = it;
        }
        if (!equip) {
            st.count += count;
        }
        return null;
    }

    /** 24: byte shop, short id (the kind), short count. */
    void buy(StandInServer.Client c, int shop, int id, int count) throws IOException {
        StandInServer.Char ch = c.ch;
        if (Arrays.stream(shop == MERCHANT ? GOODS : shop == EVENT ? EVENT_GOODS : new int[0]).noneMatch(g -> g == id) || count < 1) {
            refuse(c, count < 1 ? "Wrong quantity: buy 1 or more." : "That is not for sale.");
            return;
        }
        long cost = (long) World.ITEMS[id].price() * count;
        if (ch.coins < cost) {
            refuse(c, "Not enough coins: " + count + " x " + World.ITEMS[id].name() + " cost " + cost + ", you have " + ch.coins + ".");
            return;
        }
        // a hair is worn at once (15), not kept in the bag
        if (World.ITEMS[id].cat() == 6) {
            ch.hair = (byte) World.ITEMS[id].image();
            ch.coins -= cost;
            wore(c);
            return;
        }
        String no = add(ch.bag, MAX_BAG, "bag", ch, id, count);
        if (no != null) {
            refuse(c, no);
            return;
        }
        ch.coins -= cost;
        changed(c);
    }

    /**
     * 18: byte category, short id, byte 1 sell / 0 discard. Selling pays what the client's sell
     * dialog shows: white equipment 1 (the stand-in's items are all white), one of a stack
     * SELL_POTION. Discarding drops the whole entry.
     */
    void remove(StandInServer.Client c, int cat, int id, boolean sell) throws IOException {
        StandInServer.Item it = find(c.ch.bag, cat, id);
        if (it == null) {
            return;
        }
        if (sell) {
            c.ch.coins += cat == 3 ? 1 : SELL_POTION;
            it.count--;
        }
        if (!sell || cat == 3 || it.count <= 0) {
            c.ch.bag.remove(it);
        }
        changed(c);
    }

    /** 11: byte id, byte slot: a bag item is worn there, a worn one is taken off. */
    void use(StandInServer.Client c, int id, int slot) throws IOException {
        StandInServer.Char ch = c.ch;
        for (Map.Entry<Integer, StandInServer.Item> e : ch.worn.entrySet()) {
            if (e.getValue().id == id) {
                if (ch.bag.size() >= MAX_BAG) {
                    refuse(c, "The bag is full.");
                    return;
                }
                ch.bag.add(ch.worn.remove(e.getKey()));
                wore(c);
                return;
            }
        }
        StandInServer.Item it = find(ch.bag, 3, id);
        if (it == null) {
            return;
        }
        World.ItemKind k = World.ITEMS[it.kind];
        int want = k.slot() < SLOT.length ? SLOT[k.slot()] : -2;
        if (k.clazz() != 4 && k.clazz() != ch.clazz) {
            refuse(c, "That is for another class.");
            return;
        }
        if (want == -1 ? slot != 3 && slot != 9 : slot != want) {
            refuse(c, "That is not worn there.");
            return;
        }
        ch.bag.remove(it);
        StandInServer.Item old = ch.worn.put(slot, it);
        if (old != null) {
            ch.bag.add(old);
        }
        wore(c);
    }

    /**
     * 15 charWearing: short id, PARTS, ubyte n, n x (byte slot, ITEM); the others see only the worn pet. Then
     * ubyte k, k x (byte overlay type, ubyte effect image): the OVERLAY of each worn item, seen by all.
     */
    static StandInServer.Msg wearing(StandInServer.Char ch, boolean own) throws IOException {
        Map<Integer, StandInServer.Item> worn = own ? ch.worn : Pets.shown(ch);
        StandInServer.Msg m = Accounts.parts(new StandInServer.Msg().s(ch.id), ch).b(worn.size());
        for (Map.Entry<Integer, StandInServer.Item> e : worn.entrySet()) {
            World.item(m.b(e.getKey()), e.getValue());
        }
        List<int[]> overlays = new ArrayList<>();
        for (StandInServer.Item it : ch.worn.values()) {
            if (OVERLAY.containsKey(it.kind)) {
                overlays.add(OVERLAY.get(it.kind));
            }
        }
        m.b(overlays.size());
        for (int[] o : overlays) {
            m.b(o[0]).b(o[1]);
        }
        return m;
    }

    void wore(StandInServer.Client c) throws IOException {
        c.send(15, wearing(c.ch, true));
        server.module(Moves.class).toOthers(c, 15, wearing(c.ch, false));
        changed(c);
    }

    /**
     * -107: short id of a material. A gift box (kind 8) gives one of BOX: 78 Open_Box (UTF text,
     * UTF text2, byte type, byte index won, ITEMS what it may hold), then 16 and 3.
     */
    void openBox(StandInServer.Client c, int id) throws IOException {
        StandInServer.Item box = find(c.ch.bag, 7, id);
        if (box == null || box.kind != 8) {
            refuse(c, "That cannot be used.");
            return;
        }
        int won = random.nextInt(BOX.length);
        box.count--;
        String no = add(c.ch.bag, MAX_BAG + (box.count == 0 ? 1 : 0), "bag", c.ch, BOX[won][0], BOX[won][1]);
        if (no != null) {
            box.count++;
            refuse(c, no);
            return;
        }
        if (box.count == 0) {
            c.ch.bag.remove(box);
        }
        StandInServer.Msg m = new StandInServer.Msg().u("The gift box held " + BOX[won][1] + " x " + World.ITEMS[BOX[won][0]].name() + ".")
                .u("").b(0).b(won).s(BOX.length);
        for (int[] b : BOX) {
            StandInServer.Item it = new StandInServer.Item();
            it.id = it.kind = b[0];
            it.count = b[1];
            World.item(m, it);
        }
        c.send(78, m);
        changed(c);
    }

    /** 65: byte 1 put in / 0 take out, short id, byte category, short count (stacks). Answers 65 CharChest (ITEMS) and 16. */
    void chest(StandInServer.Client c, boolean put, int id, int cat, int count) throws IOException {
        StandInServer.Char ch = c.ch;
        List<StandInServer.Item> from = put ? ch.bag : ch.chest, to = put ? ch.chest : ch.bag;
        StandInServer.Item it = find(from, cat, id);
        if (it == null) {
            return;
        }
        String where = put ? "chest" : "bag";
        if (cat == 3) {
            if (to.size() >= (put ? MAX_CHEST : MAX_BAG)) {
                refuse(c, "The " + where + " is full.");
                return;
            }
            from.remove(it);
            to.add(it);
        } else {
            if (count < 1 || count > it.count) {
                refuse(c, "You can move 1 to " + it.count + ".");
                return;
            }
            String no = add(to, put ? MAX_CHEST : MAX_BAG, where, ch, it.kind, count);
            if (no != null) {
                refuse(c, no);
                return;
            }
            it.count -= count;
            if (it.count == 0) {
                from.remove(it);
            }
        }
        c.send(65, items(ch.chest));
        c.send(16, World.bag(ch));
    }

    /** 21: byte type (0 bag), byte id of an equipment; answers 21: byte type, short id, INFO, GEMS. */
    void details(StandInServer.Client c, int type, int id) throws IOException {
        StandInServer.Item it = find(c.ch.bag, 3, id);
        if (it == null) {
            return;
        }
        int[][] stats = Craft.stats(it);
        StandInServer.Msg m = new StandInServer.Msg().b(type).s(id).b(stats.length);
        for (int[] st : stats) {
            m.b(st[0]).i(st[1]);
        }
        c.send(21, Craft.gems(m, it));
    }

    /**
     * -106: short id of a material kind; answers -106: short id, UTF name, short image, UTF content,
     * byte typeMaterial, int value, byte colorName, byte canSell, byte canTrade.
     */
    void material(StandInServer.Client c, int id) throws IOException {
        if (id < 0 || id >= World.ITEMS.length || World.ITEMS[id].cat() != 7) {
            return;
        }
        World.ItemKind k = World.ITEMS[id];
        c.send(-106, new StandInServer.Msg().s(id).u(k.name()).s(k.image()).u(k.content()).b(k.type()).i(0).b(0).b(1).b(1));
    }

    /**
     * 22: byte type (0 stat, 1 skill), byte stat index / skill id, short points. Answers 22
     * onUpSkill (byte type, byte index, short new value, short points left), then 3 (and 29).
     */
    void points(StandInServer.Client c, int type, int index, int amount) throws IOException {
        StandInServer.Char ch = c.ch;
        int[] to = type == 0 ? ch.base : ch.skillLv;
        if (index < 0 || index >= to.length) {
            return;
        }
        int have = type == 0 ? ch.statPoints : ch.skillPoints;
        if (amount < 1 || amount > have) {
            refuse(c, "You have " + have + (type == 0 ? " stat" : " skill") + " points.");
            return;
        }
        if (type == 1 && to[index] + amount > MAX_SKILL_LV) {
            refuse(c, "That skill is at its highest level.");
            return;
        }
        if (type == 1 && World.levelNeeded(index, to[index] + amount) > ch.lv) {
            refuse(c, World.SKILLS[ch.clazz][index] + " Lv " + (to[index] + amount) + " needs level "
                    + World.levelNeeded(index, to[index] + amount) + "; you are level " + ch.lv + ".");
            return;
        }
        to[index] += amount;
        if (type == 0) {
            ch.statPoints -= amount;
            ch.maxHp += index == 2 ? 10 * amount : 0;
            ch.maxMp += index == 3 ? 5 * amount : 0;
        } else {
            ch.skillPoints -= amount;
        }
        c.send(22, new StandInServer.Msg().b(type).b(index).s(to[index]).s(have - amount));
        if (type == 1) {
            c.send(29, world().skills(ch));
        }
        c.send(3, World.charInfo(ch));
    }
}
