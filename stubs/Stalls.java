import java.io.*;
import java.util.*;

/**
 * Part of the stand-in game server (see StandInServer.java).
 *
 * Players' own stalls (do_Buy_Sell_Item -102; the client opens its stall tabs with the stall
 * ticket). 0 opens one with goods from the bag (a price for each lot) and a slogan, 4 closes it:
 * everyone on the map sees -102 0 (the slogan over the seller's head, "" when closed). 1 asks a
 * seller's goods (-102 1), 2 buys one lot: its price goes from the buyer's coins to the seller's,
 * the lot from the seller's bag to the buyer's (16, 3 to both; -102 1 with what is left). A
 * refusal is a -32 dialog. World chat (71, Social) advertises a stall.
 */
class Stalls implements StandInServer.Module {

    static final int TICKET = 61;

    /** A lot on a stall: the bag item, its category and id as the client knows it, how many, the price. */
    record Lot(StandInServer.Item item, int cat, int id, int count, int price) {
    }

    static class Stall {
        String slogan;
        final List<Lot> lots = new ArrayList<>();
    }

    final StandInServer server;
    final Map<StandInServer.Client, Stall> stalls = new HashMap<>();

    Stalls(StandInServer server) {
        this.server = server;
    }

    Moves moves() {
        return server.module(Moves.class);
    }

    public boolean handle(StandInServer.Client c, int cmd, DataInputStream r) throws IOException {
        if (c.ch == null) {
            return false;
        }
        switch (cmd) {
            case -102 -> {
                switch (r.readByte()) {
                    case 0 -> open(c, r);
                    case 1 -> show(c, r.readShort());
                    case 2 -> {
                        int id = r.readShort();
                        buy(c, r.readShort(), r.readByte(), id);
                    }
                    case 4 -> close(c);
                    default -> {
                        return false;
                    }
                }
            }
            case 12 -> {
                // c is on its map: the stalls open there
                for (StandInServer.Client o : moves().others(c)) {
                    Stall s = stalls.get(o);
                    if (s != null) {
                        c.send(-102, sign(o, s.slogan));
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

    static StandInServer.Msg sign(StandInServer.Client c, String slogan) throws IOException {
        return new StandInServer.Msg().b(0).s(c.ch.id).u(slogan);
    }

    /** -102 1: short seller id, ITEMS with each lot's count and price. */
    static StandInServer.Msg goods(StandInServer.Client seller, Stall s) throws IOException {
        StandInServer.Msg m = new StandInServer.Msg().b(1).s(seller.ch.id).s(s.lots.size());
        for (Lot l : s.lots) {
            StandInServer.Item it = l.item();
            if (l.cat() != 3) {
                it = new StandInServer.Item();
                it.id = l.item().id;
                it.kind = l.item().kind;
                it.count = l.count();
            }
            StandInServer.Msg one = new StandInServer.Msg();
            World.item(one, it);
            byte[] b = one.bytes.toByteArray();
            // the ITEM's price field (a long; potions and materials end with 3 bytes after it) says the lot's price
            int at = l.cat() == 3 ? priceAt(b) : b.length - 3 - 8;
            m.raw(Arrays.copyOf(b, at)).l(l.price()).raw(Arrays.copyOfRange(b, at + 8, b.length));
        }
        return m;
    }

    /** Where the long price of a full equipment ITEM starts: after byte cat, short id, UTF name, short image, 4 bytes, short idTem, short lv. */
    static int priceAt(byte[] b) {
        int nameLen = ((b[3] & 0xFF) << 8) | (b[4] & 0xFF);
        return 1 + 2 + 2 + nameLen + 2 + 4 + 2 + 2;
    }

    /** -102 0 request: byte n, n x (short id, int price, short count, byte category), UTF slogan. */
    void open(StandInServer.Client c, DataInputStream r) throws IOException {
        Stall s = new Stall();
        int n = r.readByte();
        String no = n <= 0 ? "Put something on your stall first." : null;
        for (int i = 0; i < n; i++) {
            int id = r.readShort(), price = r.readInt(), count = r.readShort(), cat = r.readByte();
            StandInServer.Item it = Shop.find(c.ch.bag, cat, id);
            if (it == null || (cat == 3 ? 1 : it.count) < Math.max(1, count) || price <= 0) {
                no = "That is not in your bag, or not so many, or has no price.";
            } else if (World.ITEMS[it.kind].id() == TICKET) {
                no = "The stall ticket is not for sale.";
            } else {
                s.lots.add(new Lot(it, cat, id, cat == 3 ? 1 : Math.max(1, count), price));
            }
        }
        String slogan = r.readUTF().trim();
        if (stalls.containsKey(c)) {
            no = "Your stall is open already.";
        }
        if (no != null) {
            Shop.refuse(c, no);
            return;
        }
        s.slogan = slogan.isEmpty() ? c.ch.name + "'s stall" : slogan;
        stalls.put(c, s);
        c.send(-102, goods(c, s));
        c.send(-102, sign(c, s.slogan));
        moves().toOthers(c, -102, sign(c, s.slogan));
    }

    void close(StandInServer.Client c) throws IOException {
        if (stalls.remove(c) != null) {
            c.send(-102, sign(c, ""));
            moves().toOthers(c, -102, sign(c, ""));
        }
    }

    StandInServer.Client seller(int id) {
        for (StandInServer.Client o : stalls.keySet()) {
            if (o.ch.id == id) {
                return o;
            }
        }
        return null;
    }

    /** -102 1 request: short seller id. */
    void show(StandInServer.Client c, int id) throws IOException {
        StandInServer.Client o = seller(id);
        if (o == null) {
            Shop.refuse(c, "That stall is closed.");
            return;
        }
        c.send(-102, goods(o, stalls.get(o)));
    }

    /** -102 2 request: short item id, short seller id, byte category: the whole lot. */
    void buy(StandInServer.Client c, int sellerId, int cat, int id) throws IOException {
        StandInServer.Client o = seller(sellerId);
        Lot lot = null;
        if (o != null) {
            for (Lot l : stalls.get(o).lots) {
                lot = l.cat() == cat && l.id() == id ? l : lot;
            }
        }
        if (lot != null && (!o.ch.bag.contains(lot.item()) || (cat != 3 && lot.item().count < lot.count()))) {
            stalls.get(o).lots.remove(lot);
            lot = null;
        }
        if (o == null || o == c || lot == null) {
            Shop.refuse(c, o == c ? "That is your own stall." : "That is sold already.");
            return;
        }
        String kind = World.ITEMS[lot.item().kind].name();
        if (c.ch.coins < lot.price()) {
            Shop.refuse(c, lot.count() + " x " + kind + " cost " + lot.price() + " coins, you have " + c.ch.coins + ".");
            return;
        }
        if (cat == 3) {
            if (c.ch.bag.size() >= Shop.MAX_BAG) {
                Shop.refuse(c, "The bag is full.");
                return;
            }
            o.ch.bag.remove(lot.item());
            lot.item().id = Shop.freeId(c.ch);
            c.ch.bag.add(lot.item());
        } else {
            String no = Shop.add(c.ch.bag, Shop.MAX_BAG, "bag", c.ch, lot.item().kind, lot.count());
            if (no != null) {
                Shop.refuse(c, no);
                return;
            }
            lot.item().count -= lot.count();
            if (lot.item().count <= 0) {
                o.ch.bag.remove(lot.item());
            }
        }
        c.ch.coins -= lot.price();
        o.ch.coins += lot.price();
        Stall s = stalls.get(o);
        s.lots.remove(lot);
        Shop.changed(c);
        Shop.changed(o);
        c.send(-102, goods(o, s));
        o.send(-102, goods(o, s));
        String what = lot.count() + " x " + kind + " for " + lot.price() + " coins";
        Shop.refuse(c, "You bought " + what + " from " + o.ch.name + ".");
        Shop.refuse(o, c.ch.name + " bought " + what + ".");
    }

    public void left(StandInServer.Client c) {
        stalls.remove(c);
    }
}
