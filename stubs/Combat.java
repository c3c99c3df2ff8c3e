import java.io.*;
import java.util.*;

/**
 * Part of the stand-in game server (see StandInServer.java).
 *
 * Combat and survival. fire_monster (9) hits monsters with a learnt skill (its mp is paid): 9 to the
 * map; at 0 hp 17, the killer's 30 (and 33 + 3 at a new level), a drop 19 and the quest count
 * (Npcs.killed), and the killer's pet joins in (84); an XP scroll (Use_Potion, type 2) doubles the xp
 * for a while: 62 when drunk, on entering a map while it lasts and at the first kill after it ends. A monster hit hits back: it chases and strikes
 * its attacker (10) until one dies or it is led too far, then walks home (4); idle monsters wander
 * (4) and the dead come back after their respawn time (7). Get_Item_Map (20) puts a drop in the
 * bag (20 + 16; a full bag is refused), Use_Potion (32) drinks one, BuffMore (40) casts the buff
 * skill, a player at 0 hp dies (41) and gohome (31) revives in place (1) or in the village (0):
 * 3 and 12. set_Pk (42) sets the flag, fire_Pk (6) hits players by the flag rules. On entering a
 * map (Ok_Change_Map 12, before World's answer): 59 health points, 86 monster skill ranges, 42 of
 * the flagged players there.
 * A hit may be critical (double, 74 "Critical" over the monster); three kills within 60 s make
 * the killer frenzied for 15 s (damage x 1.5, 75 the damage aura to the map, -108 the attack
 * skills ready and a 0.5 s delay; -108 0 at its end). A Bat's strike may stun for 2 s (50 a head
 * effect to the map; the stunned cast nothing). A Boomcap runs up beside whoever fights it (4) and
 * bursts there on its next turn instead of striking (85: the players within 60 px hit, NPCs within
 * 80 px hurt, 70; they heal 10 hp every 2 s).
 */
class Combat implements StandInServer.Module {

    static final int TICK = 250, CHASE = 240, AGGRO_MS = 1500, WANDER = 40, XP_NEED = 100, SUC_KHOE = 100;
    /** Per monster kind (World.MONSTERS): its skill (Monster_Skill id) and that skill's range. */
    static final int[] MON_SKILL = {0, 14}, MON_RANGE = {40, 90};
    /** Skill index of the class that is a buff (World.skills), and its time. */
    static final int BUFF_SKILL = 2, BUFF_MS = 30000;
    /** Critical hits (stat 4 adds its hundredths of a percent), the frenzy, the Bat's stun, the Boomcap's burst. */
    static final int CRIT = 10, FRENZY_KILLS = 3, FRENZY_WITHIN = 60000, FRENZY_MS = 15000, FRENZY_DELAY = 500;
    static final int BAT = 1, STUN_PERCENT = 25, STUN_S = 2, BOOMCAP = 3, BURST = 60, BURST_NPC = 80, NPC_HP = 100;
    /** The looks they are shown with: EffectNum.COLOR_OPTION in red, MainBuff.EFF_BUFF_DAME, head effect 3. */
    static final int COLOR_OPTION = 8, RED = 4, EFF_BUFF_DAME = 13, HEAD_STUN = 3;
    /** Double XP of an XP scroll (potion type 2). */
    static final int X2_MS = 30 * 60000;

    /** What a monster does: whom it fights, when it may strike or move next, when it comes back. */
    static class Ai {
        StandInServer.Client target;
        long next, respawnAt;
        int homeX, homeY;
    }

    /** An item lying on a map. */
    static class Drop {
        int id, map, kind, count, x, y;
        long until;
    }

    final StandInServer server;
    final Map<World.Monster, Ai> ai = new IdentityHashMap<>();
    final List<Drop> drops = new ArrayList<>();
    final Random random = new Random();
    int nextDrop = 1;

    Combat(StandInServer server) {
        this.server = server;
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(TICK);
                    synchronized (server) {
                        tick();
                    }
                } catch (Exception e) {
                    System.out.println("stand-in combat: " + e);
                }
            }
        }, "combat");
        t.setDaemon(true);
        t.start();
    }

    World world() {
        return server.module(World.class);
    }

    public boolean handle(StandInServer.Client c, int cmd, DataInputStream r) throws IOException {
        if (c.ch == null) {
            return false;
        }
        switch (cmd) {
            case 12 -> {
                enter(c);
                return false;
            }
            case 9 -> fire(c, r.readByte(), ids(r));
            case 6 -> firePk(c, r.readByte(), ids(r));
            case 40 -> {
                int index = r.readByte();
                r.readByte();
                buff(c, index, ids(r));
            }
            case 20 -> pick(c, r.readShort(), r.readByte());
            case 32 -> potion(c, r.readShort());
            case 31 -> home(c, r.readByte());
            case 42 -> setPk(c, r.readByte());
            default -> {
                return false;
            }
        }
        return true;
    }

    /** ubyte n, n x short id (fire_monster, fire_Pk, BuffMore). */
    static List<Integer> ids(DataInputStream r) throws IOException {
        List<Integer> l = new ArrayList<>();
        for (int n = r.readUnsignedByte(); n > 0; n--) {
            l.add((int) r.readShort());
        }
        return l;
    }

    List<StandInServer.Client> on(int map) {
        List<StandInServer.Client> l = new ArrayList<>();
        for (StandInServer.Client o : server.clients) {
            if (o.ch != null && o.ch.map == map) {
                l.add(o);
            }
        }
        return l;
    }

    void toMap(int map, int cmd, StandInServer.Msg m) {
        for (StandInServer.Client o : on(map)) {
            o.send(cmd, m);
        }
    }

    static int dist(int x1, int y1, int x2, int y2) {
        return (int) Math.hypot(x1 - x2, y1 - y2);
    }

    Ai ai(World.Monster o) {
        return ai.computeIfAbsent(o, k -> {
            Ai a = new Ai();
            a.homeX = o.x;
            a.homeY = o.y;
            return a;
        });
    }

    void enter(StandInServer.Client c) throws IOException {
        c.send(59, new StandInServer.Msg().s(SUC_KHOE));
        StandInServer.Msg m = new StandInServer.Msg().b(MON_SKILL.length);
        for (int i = 0; i < MON_SKILL.length; i++) {
            m.b(MON_SKILL[i]).s(MON_RANGE[i]);
        }
        c.send(86, m);
        if (c.ch.x2Until > System.currentTimeMillis()) {
            x2(c);
        }
        for (StandInServer.Client o : on(c.ch.map)) {
            if (o != c && o.ch.typePk != -1) {
                c.send(42, new StandInServer.Msg().s(o.ch.id).b(o.ch.typePk));
            }
        }
    }

    // ---------------------------------------------------------------- skills

    /** The level row of a learnt skill of the class (World.skills): mp lost, bonus stat. */
    static int mpLost(int skill, int lv) {
        return skill * 5 + lv;
    }

    static int attack(StandInServer.Char ch) {
        return 5 + ch.lv * 2 + ch.base[0] + Shop.bonus(ch, 0);
    }

    static int defence(StandInServer.Char ch) {
        return 2 + ch.lv + Shop.bonus(ch, 1) + (System.currentTimeMillis() < ch.buffUntil ? ch.buffDef : 0);
    }

    /** A learnt skill's level whose mp the character has, paid; 0 when it cannot be cast. */
    static int cast(StandInServer.Char ch, int skill) {
        int lv = skill >= 0 && skill < ch.skillLv.length ? ch.skillLv[skill] : 0;
        if (lv <= 0 || ch.hp <= 0 || ch.mp < mpLost(skill, lv) || System.currentTimeMillis() < ch.stunUntil) {
            return 0;
        }
        ch.mp -= mpLost(skill, lv);
        return lv;
    }

    int damage(StandInServer.Char ch, int lv, int def) {
        int d = attack(ch) + lv * 5 - def;
        if (System.currentTimeMillis() < ch.frenzyUntil) {
            d = d * 3 / 2;
        }
        return Math.max(1, d + random.nextInt(d / 5 + 1));
    }

    /** 9: byte skill index, the monsters hit (at most the skill's targets: 2 for skill 1). */
    void fire(StandInServer.Client c, int skill, List<Integer> ids) throws IOException {
        StandInServer.Char ch = c.ch;
        int lv = skill == BUFF_SKILL ? 0 : cast(ch, skill);
        if (lv == 0) {
            return;
        }
        World.Map map = world().map(ch.map);
        List<World.Monster> hit = new ArrayList<>();
        for (World.Monster o : map.monsters) {
            if (o.hp > 0 && ids.contains(o.id) && hit.size() < (skill == 1 ? 2 : 1)) {
                hit.add(o);
            }
        }
        if (hit.isEmpty()) {
            return;
        }
        StandInServer.Msg m = new StandInServer.Msg().s(ch.id).b(skill).b(hit.size());
        List<World.Monster> crits = new ArrayList<>();
        for (World.Monster o : hit) {
            int d = damage(ch, lv, o.kind.lv());
            if (random.nextInt(10000) < CRIT * 100 + Shop.bonus(ch, 4)) {
                d *= 2;
                crits.add(o);
            }
            d = Math.min(o.hp, d);
            o.hp -= d;
            m.s(o.id).i(d).i(o.hp);
            Ai a = ai(o);
            if (a.target == null) {
                a.target = c;
                a.next = System.currentTimeMillis() + AGGRO_MS / 2;
            }
        }
        toMap(ch.map, 9, m);
        for (World.Monster o : crits) {
            toMap(ch.map, 74, new StandInServer.Msg().b(1).s(o.id).u("Critical").b(COLOR_OPTION).b(RED));
        }
        petJoins(c, hit.get(0));
        for (World.Monster o : hit) {
            if (o.hp <= 0) {
                killed(c, o);
            }
        }
    }

    /** The pet worn (Pets.Pet in slot 5) strikes the monster too: 84 to the map. */
    void petJoins(StandInServer.Client c, World.Monster o) throws IOException {
        if (!(c.ch.worn.get(Pets.SLOT) instanceof Pets.Pet pet) || o.hp <= 0) {
            return;
        }
        int d = Math.min(o.hp, Math.max(1, pet.attack + pet.lv * 2));
        o.hp -= d;
        toMap(c.ch.map, 84, new StandInServer.Msg().s(c.ch.id).b(2).b(1).b(1).s(o.id).i(d).i(o.hp));
    }

    /** o died by c: 17, its xp to c (30, at a new level 33 and 3), a drop (19), the quests count it. */
    void killed(StandInServer.Client c, World.Monster o) throws IOException {
        StandInServer.Char ch = c.ch;
        Ai a = ai(o);
        a.target = null;
        a.respawnAt = System.currentTimeMillis() + o.respawn * 1000L + 1000;
        toMap(ch.map, 17, new StandInServer.Msg().s(o.id).s(ch.id));
        if (ch.x2Until != 0 && ch.x2Until <= System.currentTimeMillis()) {
            ch.x2Until = 0;
            x2(c);
        }
        int xp = o.kind.maxHp() * (ch.x2Until != 0 ? 2 : 1);
        ch.xp += xp;
        boolean up = false;
        while (ch.xp >= (long) XP_NEED * ch.lv * ch.lv) {
            ch.xp -= (long) XP_NEED * ch.lv * ch.lv;
            ch.lv++;
            ch.maxHp += 20;
            ch.maxMp += 10;
            ch.hp = ch.maxHp;
            ch.mp = ch.maxMp;
            ch.statPoints++;
            ch.skillPoints++;
            up = true;
        }
        c.send(30, new StandInServer.Msg().s((int) (ch.xp * 1000 / ((long) XP_NEED * ch.lv * ch.lv))).i(xp));
        if (up) {
            toMap(ch.map, 33, new StandInServer.Msg().s(ch.id).s(ch.lv));
            c.send(3, World.charInfo(ch));
        }
        drop(ch.map, o);
        Npcs.killed(c, o.kind.id());
        long now = System.currentTimeMillis();
        ch.streak = now - ch.lastKill <= FRENZY_WITHIN ? ch.streak + 1 : 1;
        ch.lastKill = now;
        if (ch.streak >= FRENZY_KILLS && now >= ch.frenzyUntil) {
            ch.streak = 0;
            ch.frenzyUntil = now + FRENZY_MS;
            toMap(ch.map, 75, new StandInServer.Msg().b(0).s(ch.id).b(EFF_BUFF_DAME).s(FRENZY_MS / 1000));
            c.send(-108, new StandInServer.Msg().b(1).i(FRENZY_DELAY));
        }
    }

    /** A monster leaves an HP potion (half the time), an MP potion or a weapon of a random class. */
    void drop(int map, World.Monster o) {
        int r = random.nextInt(10);
        Drop d = new Drop();
        d.id = nextDrop++;
        d.map = map;
        d.kind = r < 5 ? 4 : r < 8 ? 5 : random.nextInt(4);
        d.count = 1;
        d.x = o.x;
        d.y = o.y;
        d.until = System.currentTimeMillis() + 60000;
        drops.add(d);
        World.ItemKind k = World.ITEMS[d.kind];
        try {
            toMap(map, 19, new StandInServer.Msg().s(d.id).b(k.cat()).u(k.name()).s(d.x).s(d.y).s(k.image()).b(0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 20: short id, byte typeObject: the drop enters the bag (20 to the map, 16 to c), or 20 with picker -1 (bag full). */
    void pick(StandInServer.Client c, int id, int type) throws IOException {
        for (Drop d : drops) {
            if (d.id == id && d.map == c.ch.map && World.ITEMS[d.kind].cat() == type) {
                if (Shop.add(c.ch.bag, Shop.MAX_BAG, "bag", c.ch, d.kind, d.count) != null) {
                    c.send(20, new StandInServer.Msg().s(id).b(type).s(-1));
                    return;
                }
                drops.remove(d);
                toMap(c.ch.map, 20, new StandInServer.Msg().s(id).b(type).s(c.ch.id));
                c.send(16, World.bag(c.ch));
                return;
            }
        }
    }

    /** 32: short potion id (its kind): 50 HP or 30 MP; 32 hp, mp, id, potions left. */
    void potion(StandInServer.Client c, int id) throws IOException {
        StandInServer.Char ch = c.ch;
        StandInServer.Item it = Shop.find(ch.bag, 4, id);
        if (it == null || ch.hp <= 0) {
            return;
        }
        if (World.ITEMS[it.kind].type() == 2) {
            ch.x2Until = Math.max(ch.x2Until, System.currentTimeMillis()) + X2_MS;
        } else if (World.ITEMS[it.kind].type() == 0) {
            ch.hp = Math.min(ch.maxHp, ch.hp + 50);
        } else {
            ch.mp = Math.min(ch.maxMp, ch.mp + 30);
        }
        if (--it.count <= 0) {
            ch.bag.remove(it);
        }
        c.send(32, new StandInServer.Msg().i(ch.hp).i(ch.mp).s(id).s(it.count));
        if (World.ITEMS[it.kind].type() == 2) {
            x2(c);
        }
    }

    /** 62: byte 1 double XP on / 0 off, short minutes left (rounded up). */
    void x2(StandInServer.Client c) throws IOException {
        long left = c.ch.x2Until - System.currentTimeMillis();
        c.send(62, new StandInServer.Msg().b(left > 0 ? 1 : 0).s(left > 0 ? (int) ((left + 59999) / 60000) : 0));
    }

    /** 40: byte skill index, byte typeObject, the players it falls on: the class's buff skill, defence up for a time. */
    void buff(StandInServer.Client c, int skill, List<Integer> ids) throws IOException {
        StandInServer.Char ch = c.ch;
        int lv = skill == BUFF_SKILL ? cast(ch, skill) : 0;
        if (lv == 0) {
            return;
        }
        List<StandInServer.Char> to = new ArrayList<>();
        for (StandInServer.Client o : on(ch.map)) {
            if (ids.contains(o.ch.id) && o.ch.hp > 0) {
                to.add(o.ch);
            }
        }
        StandInServer.Msg m = new StandInServer.Msg().s(ch.id).b(skill).b(to.size());
        for (StandInServer.Char t : to) {
            t.buffDef = lv * 5;
            t.buffUntil = System.currentTimeMillis() + BUFF_MS;
            m.b(0).s(t.id).b(ch.clazz).i(BUFF_MS).b(1).b(1).i(t.buffDef);
        }
        toMap(ch.map, 40, m);
    }

    // ---------------------------------------------------------------- players

    /** ch lost hp: at 0 it dies (41 to the map) and the monsters leave it. */
    void hurt(StandInServer.Client c) {
        if (c.ch.hp > 0) {
            return;
        }
        try {
            toMap(c.ch.map, 41, new StandInServer.Msg().s(c.ch.id));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Ai a : ai.values()) {
            if (a.target == c) {
                a.target = null;
            }
        }
    }

    /** 31: byte 1 revive here (half hp) / 0 in the village (full): 3, then 12 (the others see it leave and come). */
    void home(StandInServer.Client c, int type) throws IOException {
        StandInServer.Char ch = c.ch;
        if (ch.hp > 0) {
            return;
        }
        Moves moves = server.module(Moves.class);
        if (moves != null) {
            moves.leave(c, 8);
        }
        if (type == 1) {
            ch.hp = ch.maxHp / 2;
            ch.mp = Math.max(ch.mp, ch.maxMp / 2);
        } else {
            ch.hp = ch.maxHp;
            ch.mp = ch.maxMp;
            ch.map = 1;
            ch.x = 8 * World.TILE + 12;
            ch.y = 12 * World.TILE + 12;
        }
        c.send(3, World.charInfo(ch));
        world().changeMap(c);
    }

    /** 42: byte typePk (-1 none, 0 killer, 1..9 a flag): 42 to the map. */
    void setPk(StandInServer.Client c, int type) throws IOException {
        if (type < -1 || type > 9) {
            return;
        }
        c.ch.typePk = type;
        toMap(c.ch.map, 42, new StandInServer.Msg().s(c.ch.id).b(type));
    }

    /**
     * Whether a may hit b (as Player.setFirePlayer): never in the village; duel opponents always;
     * the same flag never; a killer (0) may be hit by all; two different flags fight; a killer
     * hits the unflagged above level 10.
     */
    boolean canPk(StandInServer.Char a, StandInServer.Char b) {
        if (a == b || a.hp <= 0 || b.hp <= 0 || a.map != b.map || world().map(a.map).type == 1) {
            return false;
        }
        if (a.duel == b) {
            return true;
        }
        if (a.typePk >= 1 && a.typePk == b.typePk) {
            return false;
        }
        if (b.typePk == 0 || (a.typePk != -1 && b.typePk != -1 && a.typePk != b.typePk)) {
            return true;
        }
        return a.typePk == 0 && b.lv > 10;
    }

    /** 6: byte skill index, the players hit: 6 to the map; the hit one learns who hit it (57); a kill raises the killer's mark (-95). */
    void firePk(StandInServer.Client c, int skill, List<Integer> ids) throws IOException {
        StandInServer.Char ch = c.ch;
        List<StandInServer.Client> hit = new ArrayList<>();
        for (StandInServer.Client o : on(ch.map)) {
            if (ids.contains(o.ch.id) && canPk(ch, o.ch) && hit.size() < (skill == 1 ? 2 : 1)) {
                hit.add(o);
            }
        }
        int lv = hit.isEmpty() || skill == BUFF_SKILL ? 0 : cast(ch, skill);
        if (lv == 0) {
            return;
        }
        StandInServer.Msg m = new StandInServer.Msg().s(ch.id).b(skill).b(hit.size());
        for (StandInServer.Client o : hit) {
            int d = Math.min(o.ch.hp, damage(ch, lv, defence(o.ch)));
            o.ch.hp -= d;
            m.s(o.ch.id).i(d).i(o.ch.hp);
        }
        toMap(ch.map, 6, m);
        for (StandInServer.Client o : hit) {
            o.ch.attackers.add(ch.id);
            StandInServer.Msg l = new StandInServer.Msg().b(o.ch.attackers.size());
            for (int id : o.ch.attackers) {
                l.s(id);
            }
            o.send(57, l);
            if (o.ch.hp <= 0) {
                hurt(o);
                ch.mark++;
                toMap(ch.map, -95, new StandInServer.Msg().s(ch.id).i(ch.mark));
            }
        }
    }

    // ---------------------------------------------------------------- monsters

    void tick() throws IOException {
        long now = System.currentTimeMillis();
        drops.removeIf(d -> now > d.until);
        for (StandInServer.Client c : server.clients) {
            if (c.ch != null && c.ch.frenzyUntil > 0 && now >= c.ch.frenzyUntil) {
                c.ch.frenzyUntil = 0;
                c.send(-108, new StandInServer.Msg().b(0).i(0));
            }
        }
        World w = world();
        for (World.Map map : w.maps) {
            for (World.Npc n : map.npcs) {
                if (n.hp < NPC_HP && now >= n.healAt) {
                    n.hp = Math.min(NPC_HP, n.hp + 10);
                    n.healAt = now + 2000;
                    toMap(map.id, 70, npcHp(n));
                }
            }
            for (World.Monster o : map.monsters) {
                Ai a = ai(o);
                if (o.hp <= 0) {
                    if (now >= a.respawnAt) {
                        o.hp = o.kind.maxHp();
                        o.x = a.homeX;
                        o.y = a.homeY;
                        toMap(map.id, 7, World.monsters(List.of(o)));
                    }
                } else if (a.target != null) {
                    StandInServer.Char t = a.target.ch;
                    if (!server.clients.contains(a.target) || t == null || t.map != map.id || t.hp <= 0
                            || dist(t.x, t.y, a.homeX, a.homeY) > CHASE) {
                        a.target = null;
                        walk(map, o, a.homeX, a.homeY);
                    } else if (now >= a.next) {
                        strike(map, o, a.target);
                        a.next = now + AGGRO_MS;
                    }
                } else if (now >= a.next) {
                    a.next = now + 3000 + random.nextInt(3000);
                    int x = a.homeX + random.nextInt(2 * WANDER + 1) - WANDER;
                    int y = a.homeY + random.nextInt(2 * WANDER + 1) - WANDER;
                    if (x > 0 && y > 0 && x < map.w * World.TILE && y < map.h * World.TILE
                            && map.tiles[y / World.TILE * map.w + x / World.TILE] == 0) {
                        walk(map, o, x, y);
                    }
                }
            }
        }
    }

    void walk(World.Map map, World.Monster o, int x, int y) {
        o.x = x;
        o.y = y;
        try {
            toMap(map.id, 4, new StandInServer.Msg().b(1).s(o.id).s(x).s(y));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 70: short idNpc, int hp, int maxHp. */
    static StandInServer.Msg npcHp(World.Npc n) throws IOException {
        return new StandInServer.Msg().s(n.id).i(n.hp).i(NPC_HP);
    }

    /**
     * A Boomcap bursts where it stands: 85 to the map with the players within BURST px hit, 70
     * for each NPC within BURST_NPC px hurt; it is dead (no xp) and comes back after its respawn time.
     */
    void burst(World.Map map, World.Monster o) throws IOException {
        List<StandInServer.Client> hit = new ArrayList<>();
        for (StandInServer.Client p : on(map.id)) {
            if (p.ch.hp > 0 && dist(p.ch.x, p.ch.y, o.x, o.y) <= BURST) {
                hit.add(p);
            }
        }
        StandInServer.Msg m = new StandInServer.Msg().s(o.id).b(hit.size());
        for (StandInServer.Client p : hit) {
            int d = Math.min(p.ch.hp, Math.max(1, o.kind.lv() * 12 - defence(p.ch)));
            p.ch.hp -= d;
            m.s(p.ch.id).i(d).i(p.ch.hp);
        }
        o.hp = 0;
        Ai a = ai(o);
        a.target = null;
        a.respawnAt = System.currentTimeMillis() + o.respawn * 1000L + 1000;
        toMap(map.id, 85, m);
        for (World.Npc n : map.npcs) {
            if (dist(n.x, n.y, o.x, o.y) <= BURST_NPC) {
                n.hp = Math.max(1, n.hp - 25);
                n.healAt = System.currentTimeMillis() + 2000;
                toMap(map.id, 70, npcHp(n));
            }
        }
        for (StandInServer.Client p : hit) {
            hurt(p);
        }
    }

    /** o strikes c's character: 10 to the map (the client's monster runs up and strikes). */
    void strike(World.Map map, World.Monster o, StandInServer.Client c) throws IOException {
        StandInServer.Char t = c.ch;
        int x = t.x + (o.x < t.x ? -20 : 20);
        if (o.kind.id() == BOOMCAP) {
            // it runs up beside c's character first (4), and bursts there on its next turn
            if (o.x != x || o.y != t.y) {
                walk(map, o, x, t.y);
            } else {
                burst(map, o);
            }
            return;
        }
        o.x = x;
        o.y = t.y;
        int d = Math.min(t.hp, Math.max(1, o.kind.lv() * 6 + random.nextInt(5) - defence(t)));
        t.hp -= d;
        toMap(map.id, 10, new StandInServer.Msg().s(o.id).b(MON_SKILL[o.kind.id()]).b(1).s(t.id).i(d).i(t.hp));
        if (o.kind.id() == BAT && t.hp > 0 && random.nextInt(100) < STUN_PERCENT) {
            t.stunUntil = System.currentTimeMillis() + STUN_S * 1000L;
            toMap(map.id, 50, new StandInServer.Msg().b(0).s(t.id).b(HEAD_STUN).s(STUN_S));
        }
        hurt(c);
    }
}
