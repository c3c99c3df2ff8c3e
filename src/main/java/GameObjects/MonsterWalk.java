package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import DrameTro.EffectAuto;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

/**
 * Monster that walks around its anchor and chases what it attacks. Its sheet is one column of
 * NFRAME frames: 0-2 walk (the move type names the walk order: 012, 01 or 0102), 3-4 attack,
 * 5 hurt and dead. Frames face left; facing right mirrors them. A MONSTER_PAINT_BY_EFFECT_AUTO
 * monster is drawn by the effect the server names with setIDeffect instead.
 */
public class MonsterWalk extends MainMonster {

    public static final int NFRAME = 6;
    EffectAuto eff;

    public MonsterWalk(int id, int catalogy, int typeMove, String name, int x, int y, int maxHp, int lv) {
        setup(this, id, catalogy, typeMove, name, x, y, maxHp, lv);
        vMax = 3;
        // Water kinds get 2, which paint draws as swimming; all others get 1.
        MonWater = (typeMove == MONSTER_MOVE_WATER || typeMove == MONSTER_SEN_CHUA
                || typeMove == MONSTER_BACH_TUOC_TRANG) ? 2 : 1;
    }

    /** Fields every monster kind starts with. */
    static void setup(MainMonster m, int id, int catalogy, int typeMove, String name, int x, int y, int maxHp, int lv) {
        m.typeObject = 1;
        m.typeMonster = typeMove;
        m.ID = id;
        m.catalogyMonster = catalogy;
        // Anchor, position and target start equal, so a new monster stands where it spawned.
        m.xAnchor = m.x = m.toX = x;
        m.yAnchor = m.y = m.toY = y;
        m.name = name;
        m.maxHp = maxHp;
        m.hp = maxHp;
        m.Lv = (short) lv;
        m.Direction = 0;
        m.nFrame = NFRAME;
        // -1 marks the frame size as unknown; paintSheet measures it on the first draw after the
        // image arrives.
        m.hOne = -1;
        m.wOne = -1;
        m.limitMove = 60;
        m.limitAttack = 50;
        // Each monster gets its own random delay between 50 and 70, so monsters spawned together
        // don't act in step.
        m.timeAutoAction = CRes.random(50, 70);
        m.ysai = -2;
        m.mAction = actionTable(typeMove);
    }

    /** [action][direction][frame per tick] for stand, move, attack, hurt, dead. */
    static byte[][][] actionTable(int typeMove) {
        byte[] move;
        switch (typeMove) {
            case MONSTER_MOVE_01:
                // Each frame value lasts two ticks.
                move = new byte[]{0, 0, 1, 1};
                break;
            case MONSTER_MOVE_0102:
            case MONSTER_MOVE_FLY_0102:
                move = new byte[]{0, 0, 1, 1, 0, 0, 2, 2};
                break;
            default:
                move = new byte[]{0, 0, 1, 1, 2, 2};
                break;
        }
        // Stand shows frames 0 then 1 for three ticks each. Attack shows 3,3,4,4,4, hurt holds
        // frame 5, and dead is a single 5.
        byte[][] rows = {{0, 0, 0, 1, 1, 1}, move, {3, 3, 4, 4, 4}, {5, 5, 5}, {5}};
        // All three directions share one row, since sheets face left only and paint mirrors them
        // for right.
        byte[][][] t = new byte[rows.length][3][];
        for (int a = 0; a < rows.length; a++) {
            for (int d = 0; d < 3; d++) {
                t[a][d] = rows[a];
            }
        }
        return t;
    }

    public void setIDeffect(byte id) {
        eff = new EffectAuto(id, x, y, 0, 0, 1, 0);
    }

    public void paintEffauto(mGraphics g, int x, int y) {
        if (eff != null) {
            eff.paint(g, x, y);
        }
    }

    /** Chases while attacking, else wanders; then steps the frame and moves over the tiles. */
    public void update() {
        setDie();
        if (Action != 4) {
            // Gates and monster houses never move on their own.
            if (!canNotMove() && typeMonster != MONSTER_GATE && !isMonsterHouse()) {
                if (isRunAttack) {
                    Move_to_Focus();
                } else if (!isServerControl) {
                    auto_Move();
                }
            }
            updateAction();
            // The tile at the position plus this tick's step decides whether the step is taken.
            setMove(MonWater, GameCanvas.loadmap.getTile(x + vx, y + vy));
        }
        // The effect keeps animating even while the monster dies.
        if (eff != null) {
            eff.update();
        }
        super.update();
    }

    public void paint(mGraphics g) {
        if (isDie) {
            return;
        }
        if (isWater && MonWater == 2 && water != null) {
            // The water image holds 28 x 17 strips: rows 0-1 when standing, 2-3 when moving,
            // switching every 2 ticks. For example, moving on the second tick gives y = 2*17 + 17
            // = 51.
            g.drawRegion(water, 0, (Action == 1 ? 2 : 0) * 17 + GameCanvas.gameTick / 2 % 2 * 17, 28, 17, 0, x, y + dyWater - 4, 3, false);
        } else if (shadow != null) {
            g.drawImage(shadow, x, y, 3, false);
        }
        // An effect-drawn monster skips its sheet only once setIDeffect has given it an effect.
        if (eff == null || typeMonster != MONSTER_PAINT_BY_EFFECT_AUTO) {
            paintSheet(g, this, 0);
        }
        super.paint(g);
        if (Action != 4) {
            paintName(g, 0);
        }
    }

    /** Draws the current frame of a one-column monster sheet, feet at (x, y - yUp). */
    static void paintSheet(mGraphics g, MainMonster m, int yUp) {
        MainImage img = ObjectData.getImagePartMonster((short) m.catalogyMonster);
        if (img == null || img.img == null || img.img.image == null) {
            return;
        }
        // Measured once, and only after the image exists. The sheet is taken as nFrame equal rows:
        // a 240 px tall sheet with 6 frames gives 40 px frames.
        if (m.wOne < 0) {
            m.hOne = mImage.getImageHeight(img.img.image) / m.nFrame;
            m.wOne = mImage.getImageWidth(img.img.image);
        }
        // A dying monster blinks until it fades out.
        if (m.Action == 4 && GameCanvas.gameTick % 2 == 0) {
            return;
        }
        // An action or direction beyond the table falls back to entry 0, or to direction 2; a
        // frame counter past the sequence shows its first value.
        byte[][] dirs = m.mAction[m.Action < m.mAction.length ? m.Action : 0];
        byte[] seq = dirs[m.Direction > 2 ? 2 : m.Direction];
        int fr = seq[m.f < seq.length ? m.f : 0];
        // A table value beyond the sheet's frame count shows frame 0.
        if (fr >= m.nFrame) {
            fr = 0;
        }
        // Only Direction 3 is drawn mirrored.
        g.drawRegion(img.img, 0, fr * m.hOne, m.wOne, m.hOne, m.Direction == 3 ? 2 : 0, m.x, m.y - yUp, 33, false);
    }
}
