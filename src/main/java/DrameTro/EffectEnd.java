/*
 * Runs short-lived visual effects at a map position, with the kind chosen by a type code. A
 * constructor loads one or more frame sheets and sets a lifetime in ticks (fRemove). For particle
 * kinds it also fills VecEffEnd with Point particles. Each tick, update() advances the counter f,
 * moves or re-scatters particles, may start follow-up effects through GameScreen_2 or
 * TabRebuildItem, and calls removeEff once a tick count, a wall-clock deadline or an emptied
 * particle list ends the effect. paint() then derives frame indices from f and the particle state
 * that update left behind.
 */
package DrameTro;

import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainObject;

import GameScreen.GameScreen_2;

import BraviVik.TabRebuildItem;

import Main.GameCanvas;

import Model.CRes;
import Model.FrameImage;
import Model.Point;

public class EffectEnd
        extends MainEffect {

    /**
     * Type codes passed as typeEffect and switched on in the constructors, paint and update. The
     * values are not contiguous: 8, 16 to 18, 20, 22 and 23 have no constant here.
     */
    public static final byte END_NUC_DAT = 0;
    public static final byte END_EFF_WATER_BIG = 1;
    public static final byte END_FAR_NEAR = 2;
    public static final byte END_THIEN_THACH = 3;
    public static final byte END_KILL_PS_LV2 = 4;
    public static final byte END_KILL_2KIEM_LV2 = 5;
    public static final byte END_KILL_2KIEM_LV2_BEGIN = 6;
    public static final byte END_KILL_SUNG_LV1 = 7;
    public static final byte END_ROCK = 9;
    public static final byte END_KILL_PS_LV1 = 10;
    public static final byte END_DIE_MONSTER = 11;
    public static final byte END_KILL_SUNG_LV2 = 12;
    public static final byte END_KILL_SUNG_LV2_BEGIN = 13;
    public static final byte END_PHAO_HOA = 14;
    public static final byte END_PHAO_BANG = 15;
    public static final byte END_WATER_ROCK = 19;
    public static final byte END_EFF_LV_UP = 21;
    public static final byte END_EFF_2KIEM_DOC = 24;
    public static final byte END_EFF_KIEM_LV6 = 25;
    public static final byte END_KIEM_NUC_DAT_2 = 26;
    public static final byte END_ICE_BIG = 27;
    public static final byte END_ICE_UP = 28;
    public static final byte END_XUYEN_GIAP = 29;
    public static final byte END_ROCK_FIRE_BIG = 30;
    public static final byte END_REBUILD = 31;
    public static final byte END_LEVEL_UP_REBUILD = 32;
    public static final byte END_EFF_LV_UP_REBUILD = 33;
    public static final byte END_EFF_FINISH_REBUILD = 34;
    public static final byte END_EFF_REMOVE_OBJ = 35;
    public static final byte END_EFF_REMOVE_MON_PHO_BANG = 36;
    public static final byte END_REPLACE_PLUS = 37;
    public static final byte END_NHANBAN_REVEICE = 38;
    public static final byte END_HUT_HP_MON_PHO_BANG = 39;
    public static final byte END_EFF_NAM_DAT = 40;
    public static final byte END_EFF_A_DEN_B = 41;
    public static final byte END_EFF_OPEN_BOX = 42;
    public static final byte END_EFF_DETONATE = 43;
    public static final byte END_EFF_POISON_NOVA = 44;
    public static final byte END_EFF_TORNADO = 45;
    public static final byte END_EFF_CAY_DAT = 46;
    public static final byte END_EFF_NUT_DAT_BIND = 47;
    public static final byte END_EFF_Medusa_ATK = 48;
    public static final byte END_EFF_DONG_BANG = 49;
    public static final byte END_EFF_Medusa_VongTron = 50;
    public static final byte END_PET_BAT = 51;
    public static final byte END_PET_EAGLE = 52;
    public static final byte END_PET_OWL = 53;
    public static final byte END_EFF_MOVE_BOSS = 54;

    public static final byte END_MOUNT_DUST = 55;
    public static final byte END_FOOT_SNOW = 56;
    public static final byte END_ENY = 57;
    public static final byte END_MO_TO = 58;

    /**
     * Main particles as Point objects. For END_REPLACE_PLUS, END_EFF_A_DEN_B and END_EFF_OPEN_BOX
     * their coordinates are kept in 1000ths of a pixel, and paint divides by 1000. For END_REBUILD
     * they are plain pixel sparks.
     */
    mVector VecEffEnd = new mVector("EffectEnd VecEffEnd");
    /**
     * Trail sparks in plain pixel coordinates. Each spark is aged by one per tick and dropped once
     * f/2 reaches 4, so it lives 8 ticks and paint shows its frames 0 to 3.
     */
    mVector VecSubEffEnd = new mVector("EffectEnd VecSubEffEnd");
    int x1000, y1000;
    /**
     * For END_REBUILD, the current radius of the spiralling head. It starts at the
     * source-to-target distance and drops by one on every even tick. Both the spiral and the trail
     * stop once it is 5 or less.
     */
    int lT_Arc;
    /**
     * Angle in degrees, accumulated as particles are spawned. END_EFF_OPEN_BOX adds 45 per
     * particle, giving 0, 45, …, 315 for its eight sparks. END_REPLACE_PLUS adds plusGoc per
     * spawn.
     */
    int gocT_Arc;

    /**
     * Spiral state for END_REBUILD. x2 and y2 hold the centre (the target times 1000), f the
     * current angle in degrees, vx and vy the offset from the centre, and v the frame index, which
     * alternates between 0 and 1. Paint draws the head at (x2 + vx) / 1000, (y2 + vy) / 1000.
     */
    Point pRebuild;

    /**
     * Frame sequence for END_MOUNT_DUST, indexed directly by f. Each of its three frames is held
     * for three ticks, and its length of 9 sets the effect's lifetime.
     */
    public byte[] nFrame;
    /**
     * Transform passed to drawFrameEffectSkill for END_MOUNT_DUST, END_FOOT_SNOW and END_MO_TO.
     * update derives it from Direction on every tick.
     */
    int trans = 0;

    /**
     * Main constructor. f starts at -1, so the first update brings it to 0 before any frame checks
     * run. The switch picks the frame sheet and the lifetime per type. Type codes without a case
     * here only get their position and type set.
     */
    public EffectEnd(int typeEffect, int x, int y) {
        f = -1;
        this.typeEffect = typeEffect;
        this.x = x;
        this.y = y;
        switch (typeEffect) {
            case END_NUC_DAT:
                fraImgEff = new FrameImage(53);
                fRemove = 6;
                break;
            case END_EFF_WATER_BIG:
                fraImgEff = new FrameImage(29);
                fRemove = 3;
                break;
            case END_FAR_NEAR:
                fraImgEff = new FrameImage(18);
                fRemove = 4;
                break;
            case END_THIEN_THACH:
                fraImgEff = new FrameImage(27);
                fRemove = 15;
                // Seven sparks scattered around (x, y) within random_Am_0(22) horizontally and
                // random_Am_0(8) vertically. update re-scatters each one on any tick where
                // CRes.random(3) returns 0, and gives it a new frame offset in point.f.
                for (int i = 0; i < 7; i++) {
                    Point point = new Point();
                    point.x = x + CRes.random_Am_0(22);
                    point.y = y + CRes.random_Am_0(8);
                    point.dis = CRes.random(fraImgEff.nFrame);
                    VecEffEnd.addElement(point);
                }
                break;
            case END_KILL_PS_LV2:
                fraImgEff = new FrameImage(4);
                fRemove = 5;
                break;
            case END_KILL_2KIEM_LV2:
                fraImgEff = new FrameImage(51);
                fRemove = 6;
                break;
            case END_KILL_2KIEM_LV2_BEGIN:
                fraImgEff = new FrameImage(52);
                fRemove = 4;
                break;
            case END_KILL_SUNG_LV1:
                fraImgEff = new FrameImage(54);
                fRemove = 4;
                break;
            case END_ROCK: {
                // Under low graphics the debris is flagged for removal at once, and the return
                // skips loading any sheet.
                if (GameCanvas.lowGraphic) {
                    removeEff();
                    return;
                }
                fraImgEff = new FrameImage(56);
                // Debris pieces get a negative vy and a positive vx, and the vx is negated for
                // even indices, so the pieces split: index 0 goes left and index 1 goes right.
                // update adds 1 to vy each tick. A piece with vy -7 therefore climbs for seven
                // ticks and then falls.
                fRemove = CRes.random(11, 15);
                int num = CRes.random(3, 7);
                for (int i = 0; i < num; i++) {
                    Point point = new Point();
                    point.x = x + CRes.random_Am_0(5);
                    point.y = y + CRes.random_Am_0(7);
                    point.frame = CRes.random(fraImgEff.nFrame);
                    point.dis = CRes.random(2);
                    point.vy = -CRes.random(6, 9);
                    point.vx = CRes.random(1, 4);
                    if (i % 2 == 0) {
                        point.vx = -point.vx;
                    }
                    VecEffEnd.addElement(point);
                }
                break;
            }
            case END_KILL_PS_LV1:
                fraImgEff = new FrameImage(58);
                fRemove = 4;
                break;
            case END_DIE_MONSTER:
                fraImgEff = new FrameImage(42);
                fRemove = 9;
                break;
            case END_KILL_SUNG_LV2:
                fraImgEff = new FrameImage(60);
                fRemove = 4;
                break;
            case END_KILL_SUNG_LV2_BEGIN:
                fraImgEff = new FrameImage(9);
                fRemove = 4;
                break;
            case END_PHAO_HOA:
            case END_PHAO_BANG: {
                if (GameCanvas.lowGraphic) {
                    removeEff();
                    return;
                }
                int numm;
                // Both kinds draw the same count range; only the sheet differs.
                if (typeEffect == END_PHAO_HOA) {
                    fraImgEff = new FrameImage(1);
                    numm = CRes.random(7, 12);
                } else {
                    fraImgEff = new FrameImage(5);
                    numm = CRes.random(7, 12);
                }
                // With a lifetime of 12, paint switches particles still on frame 0 to frame 3 from
                // f = 12 / 3 * 2 = 8 onward.
                fRemove = 12;
                for (int i = 0; i < numm; i++) {
                    Point point = new Point();
                    point.x = x + CRes.random_Am_0(4);
                    point.y = y + CRes.random_Am_0(5);
                    point.frame = CRes.random(fraImgEff.nFrame);
                    point.vy = -CRes.random(5, 9);
                    point.vx = CRes.random(0, 3);
                    if (i % 2 == 0) {
                        point.vx = -point.vx;
                    }
                    VecEffEnd.addElement(point);
                }
                break;
            }
            case END_WATER_ROCK:
                if (GameCanvas.lowGraphic) {
                    removeEff();
                    return;
                }
                fraImgEff = new FrameImage(28);
                // Starting frame is 0 or 2. paint adds f % nFrame to it, so the two-tick splash
                // begins at either offset.
                frame = CRes.random(2) == 0 ? 0 : 2;
                fRemove = 2;
                break;
            case END_EFF_LV_UP:
            case END_EFF_LV_UP_REBUILD: {
                int numm;
                // The rebuild variant spawns 30 particles that live 30 ticks and have horizontal
                // speed up to 4. The plain level-up spawns 40 particles that live 12 ticks and
                // have speed up to 3.
                if (this.typeEffect == END_EFF_LV_UP_REBUILD) {
                    fraImgEff = new FrameImage(2);
                    numm = 30;
                    fRemove = 30;
                } else {
                    fraImgEff = new FrameImage(66);
                    numm = 40;
                    fRemove = 12;
                }
                for (int i = 0; i < numm; i++) {
                    Point point = new Point();
                    point.x = x + CRes.random_Am_0(10);
                    point.y = y - CRes.random_Am_0(8);
                    point.frame = CRes.random(fraImgEff.nFrame);
                    point.vy = -CRes.random(3, 11);
                    if (this.typeEffect == END_EFF_LV_UP_REBUILD) {
                        point.vx = CRes.random(0, 4);
                    } else {
                        point.vx = CRes.random(0, 3);
                    }
                    if (i % 2 == 0) {
                        point.vx = -point.vx;
                    }
                    VecEffEnd.addElement(point);
                }
                break;
            }
            case END_EFF_2KIEM_DOC:
                fraImgEff = new FrameImage(12);
                fRemove = CRes.random(18, 23);
                levelPaint = -1;
                break;
            case END_KIEM_NUC_DAT_2:
                levelPaint = -1;
                if (CRes.random(2) == 0) {
                    fraImgEff = new FrameImage(90);
                } else {
                    fraImgEff = new FrameImage(13);
                }
                // Random lifetime of roughly 74 to 85 ticks. The next call replaces it with a
                // value near 20 under low graphics.
                fRemove = CRes.random(74, 85);
                fRemove_Low(20);
                break;
            case END_EFF_KIEM_LV6:
            case END_ICE_UP:
            case END_EFF_NAM_DAT:
                if (typeEffect == END_EFF_KIEM_LV6) {
                    fraImgEff = new FrameImage(86);
                } else if (typeEffect == END_ICE_UP) {
                    fraImgEff = new FrameImage(96);
                } else if (typeEffect == END_EFF_NAM_DAT) {
                    // On tiles 2 and -1 the constructor returns before loading a sheet. Paint's
                    // null checks then draw nothing for this effect.
                    int tile = GameCanvas.loadmap.getTile(x, y);
                    if (tile == 2 || tile == -1) {
                        return;
                    }
                    fraImgEff = new FrameImage(19);
                }
                // Kinds on this branch share the same lifetime rule as END_KIEM_NUC_DAT_2.
                levelPaint = -1;
                fRemove = CRes.random(74, 85);
                fRemove_Low(20);
                break;
            case END_ICE_BIG:
            case END_ROCK_FIRE_BIG:
                fRemove = 20;
                levelPaint = -1;
                if (typeEffect == END_ICE_BIG) {
                    fraImgEff = new FrameImage(92);
                } else if (typeEffect == END_ROCK_FIRE_BIG) {
                    fraImgEff = new FrameImage(115);
                }
                // Three chunks, each drawn with its own frame (0, 1 or 2). When CRes.random(2)
                // returns 0, the sign of vx alternates by index; otherwise vx comes from
                // random_Am_0(3). fRe is the chunk's own tick count after which update stops
                // moving it.
                for (int i = 0; i < 3; i++) {
                    Point point = new Point();
                    point.x = x + CRes.random_Am_0(3);
                    point.y = y + CRes.random_Am_0(3);
                    if (CRes.random(2) == 0) {
                        if (i % 2 == 0) {
                            point.vx = CRes.random(3);
                        } else {
                            point.vx = -CRes.random(3);
                        }
                    } else {
                        point.vx = CRes.random_Am_0(3);
                    }
                    point.vy = -5;
                    point.fRe = CRes.random(6, 12);
                    point.frame = i;
                    VecEffEnd.addElement(point);
                }
                break;
            // Same debris set-up as END_ROCK, with a 3 to 6 count, sheet 105 and no low-graphics
            // skip.
            case END_XUYEN_GIAP: {
                fraImgEff = new FrameImage(105);
                fRemove = CRes.random(11, 15);
                int num = CRes.random(3, 6);
                for (int i = 0; i < num; i++) {
                    Point point = new Point();
                    point.x = x + CRes.random_Am_0(5);
                    point.y = y + CRes.random_Am_0(7);
                    point.frame = CRes.random(fraImgEff.nFrame);
                    point.dis = CRes.random(2);
                    point.vy = -CRes.random(6, 9);
                    point.vx = CRes.random(1, 4);
                    if (i % 2 == 0) {
                        point.vx = -point.vx;
                    }
                    VecEffEnd.addElement(point);
                }
                break;
            }
            case END_LEVEL_UP_REBUILD:
                create_Level_up();
                break;
            case END_EFF_FINISH_REBUILD:
                fraImgEff = new FrameImage(14);
                fRemove = 18;
                break;
            case END_EFF_REMOVE_OBJ:
                fraImgEff = new FrameImage(122);
                fRemove = 6;
                break;
            case END_EFF_REMOVE_MON_PHO_BANG:
                fraImgEff = new FrameImage(4);
                fRemove = 10;
                break;
            case END_NHANBAN_REVEICE:
                fraImgEff = new FrameImage(65);
                fraImgSubEff = new FrameImage(122);
                fraImgSub2Eff = new FrameImage(14);
                fRemove = 12;
                break;
            case END_HUT_HP_MON_PHO_BANG:
                fRemove = 55;
                break;
            case END_EFF_OPEN_BOX:
                fraImgEff = new FrameImage(7);
                fraImgSubEff = new FrameImage(2);
                fRemove = 20;
                gocT_Arc = 0;
                // Eight sparks start at (x, y) in 1000ths and fly outward at 45-degree steps. Each
                // gets a speed factor from 4 to 6, applied to CRes.cos and CRes.sin of its angle.
                for (int i = 0; i < 8; i++) {
                    int vmove = CRes.random(4, 6);
                    Point point = new Point();
                    point.x = x * 1000;
                    point.y = y * 1000;
                    point.vx = CRes.cos(CRes.fixangle(gocT_Arc)) * vmove;
                    point.vy = CRes.sin(CRes.fixangle(gocT_Arc)) * vmove;
                    gocT_Arc += 45;
                    VecEffEnd.addElement(point);
                }
                break;
            case END_EFF_DETONATE:
                fraImgEff = new FrameImage(124);
                fRemove = 10;
                break;
            case END_EFF_POISON_NOVA:
                fraImgEff = new FrameImage(70);
                fRemove = 4;
                break;
            case END_EFF_TORNADO:
                fraImgEff = new FrameImage(63);
                fRemove = 8;
                break;
            case END_EFF_CAY_DAT:
                fraImgEff = new FrameImage(86);
                levelPaint = -1;
                fRemove = 6;
                break;
            case END_EFF_Medusa_ATK:
                fraImgEff = new FrameImage(134);
                fRemove = 8;
                break;
            case END_PET_BAT:
                fraImgEff = new FrameImage(140);
                fRemove = 6;
                break;
            case END_EFF_MOVE_BOSS:
                fraImgEff = new FrameImage(144);
                fRemove = 10;
                break;
        }
    }
    /**
     * Absolute deadline in milliseconds, compared with mSystem.currentTimeMillis by
     * END_EFF_NUT_DAT_BIND, END_EFF_DONG_BANG and END_EFF_Medusa_VongTron.
     */
    public long timeRemove;

    /**
     * Constructor for direction-aware trail marks. The caller supplies both the facing and the
     * paint level.
     */
    public EffectEnd(int typeEffect, int x, int y, int direction, byte level) {
        f = -1;
        this.typeEffect = typeEffect;
        this.x = x;
        this.y = y;
        Direction = direction;
        switch (typeEffect) {
            case END_MOUNT_DUST: {
                // nFrame is set before the tile check. Because of that, update can still end the
                // effect after nine ticks even when the return below skips loading the sheet.
                nFrame = new byte[]{0, 0, 0, 1, 1, 1, 2, 2, 2};
                int tile = GameCanvas.loadmap.getTile(x, y);
                if (tile == 2 || tile == -1) {
                    return;
                }
                fraImgEff = new FrameImage(145);
                levelPaint = level;
            }
            break;
            case END_FOOT_SNOW:
                fraImgEff = new FrameImage(152);
                levelPaint = level;
                fRemove = CRes.random(20, 30);
                fRemove_Low(20);
                break;
            case END_MO_TO:
                fraImgEff = new FrameImage(164);
                levelPaint = level;
                fRemove = CRes.random(20, 30);
                fRemove_Low(20);
                break;
        }
    }

    /**
     * Generic constructor. It loads sheet id and uses its frame count as the lifetime, so a type
     * painted with f % nFrame plays the sheet exactly once.
     */
    public EffectEnd(int typeEffect, int id, int x, int y) {
        f = -1;
        this.typeEffect = typeEffect;
        this.x = x;
        this.y = y;
        fraImgEff = new FrameImage(id);
        fRemove = fraImgEff.getNFrame();
    }
    /**
     * Added to the caller's timestamp for END_EFF_NUT_DAT_BIND, which keeps that mark alive 2000
     * ms past the given time.
     */
    public int timeDeley = 2000;

    /**
     * time is an absolute timestamp in milliseconds, since update compares it with
     * mSystem.currentTimeMillis rather than with f.
     */
    public EffectEnd(int typeEffect, int x, int y, long time) {
        f = -1;
        this.typeEffect = typeEffect;
        this.x = x;
        this.y = y;
        switch (typeEffect) {
            case END_EFF_NUT_DAT_BIND:
                this.timeRemove = time + timeDeley;
                fraImgEff = new FrameImage(86);
                levelPaint = -1;
                fRemove = CRes.random(74, 85);
                fRemove_Low(20);
                break;
            case END_EFF_DONG_BANG:
                this.timeRemove = time;
                // This kind has no sheet of its own. It paints and updates an EffectAuto of kind
                // 51, and when the deadline passes, update spawns END_PHAO_BANG shards at the same
                // spot.
                effAuto = new EffectAuto(51, x, y, 0, 0, 0, 0);
                levelPaint = -1;
                fRemove = 6;
                break;
            case END_EFF_Medusa_VongTron:
                this.timeRemove = time;
                fraImgEff = new FrameImage(137);
                levelPaint = -1;
                fRemove = 12;
                break;
        }
    }
    public EffectAuto effAuto;

    /**
     * Sets only the type, sub-kind and position; no sheet or lifetime is assigned here.
     */
    public EffectEnd(int typeEffect, int x, int y, byte typeSub) {
        f = -1;
        this.typeEffect = typeEffect;
        this.typeSub = typeSub;
        this.x = x;
        this.y = y;
    }

    /**
     * Constructor for effects that travel from (x, y) to a target (tx, ty). length is the particle
     * count for END_REPLACE_PLUS.
     */
    public EffectEnd(int typeEffect, int x, int y, int tx, int ty, int length) {
        this.typeEffect = typeEffect;
        this.x = x;
        this.y = y;
        toX = tx;
        toY = ty;
        switch (typeEffect) {
            case END_REBUILD:
                create_Arc_Big_Small();
                break;
            case END_REPLACE_PLUS:
                fraImgEff = new FrameImage(7);
                fraImgSubEff = new FrameImage(2);
                fRemove = 100;
                lT_Arc = 40;
                gocT_Arc = 0;
                // plusGoc spreads the particles evenly around the circle. For example, length 6
                // gives 60 degrees, and length 7 gives 51, which covers 357 degrees. A length of 0
                // makes this integer division throw ArithmeticException.
                this.numEffReplace = length;
                plusGoc = 360 / length;
                break;
            case END_EFF_A_DEN_B:
                fraImgEff = new FrameImage(7);
                fraImgSubEff = new FrameImage(2);
                fRemove = 18;
                break;
        }
    }
    /**
     * Number of homing particles that END_REPLACE_PLUS spawns before switching to its next phase.
     */
    int numEffReplace = 0;
    int plusGoc;
    byte typeSub;

    /**
     * Draws the current tick's frame for each type, using f or each particle's own counter. The
     * whole body sits inside one try, so an exception such as a frame index out of range only
     * prints the type code and skips drawing for that tick.
     */
    public void paint(mGraphics g) {
        try {
            switch (typeEffect) {
                case END_NUC_DAT:
                case END_FAR_NEAR:
                case END_KILL_2KIEM_LV2:
                case END_DIE_MONSTER:
                case END_EFF_REMOVE_OBJ:
                case END_EFF_REMOVE_MON_PHO_BANG:
                case END_PET_BAT:
                case END_EFF_MOVE_BOSS:
                case END_ENY:
                    if (fraImgEff != null) {
                        // Each frame is held for two ticks. For example, with f = 5 and 4 frames,
                        // 5 / 2 % 4 = 2.
                        fraImgEff.drawFrameEffectSkill(f / 2 % fraImgEff.nFrame, x, y, 0, 3, g);
                    }
                    break;
                case END_EFF_WATER_BIG:
                case END_KILL_PS_LV2:
                case END_KILL_2KIEM_LV2_BEGIN:
                case END_KILL_SUNG_LV1:
                case END_KILL_PS_LV1:
                case END_KILL_SUNG_LV2:
                case END_KILL_SUNG_LV2_BEGIN:
                case END_EFF_POISON_NOVA:
                case END_EFF_TORNADO:
                    if (fraImgEff != null) {
                        fraImgEff.drawFrameEffectSkill(f % fraImgEff.nFrame, x, y, 0, 3, g);
                    }
                    break;
                case END_THIEN_THACH:
                    for (int i = 0; i < VecEffEnd.size(); i++) {
                        Point point = (Point) VecEffEnd.elementAt(i);
                        if (fraImgEff != null) {
                            // Each spark offsets the shared counter by its own random point.f, so
                            // the sparks flicker out of step with each other.
                            fraImgEff.drawFrameEffectSkill((point.f + f) / 2 % fraImgEff.nFrame, point.x, point.y, 0, 3, g);
                        }
                    }
                    break;
                case END_ROCK:
                case END_ICE_BIG:
                case END_XUYEN_GIAP:
                case END_ROCK_FIRE_BIG:
                    for (int i = 0; i < VecEffEnd.size(); i++) {
                        Point point = (Point) VecEffEnd.elementAt(i);
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(point.frame, point.x, point.y, 0, 3, g);
                        }
                    }
                    break;
                case END_PHAO_HOA:
                case END_PHAO_BANG:
                case END_EFF_LV_UP:
                    for (int i = 0; i < VecEffEnd.size(); i++) {
                        Point point = (Point) VecEffEnd.elementAt(i);
                        // Integer arithmetic: a lifetime of 12 gives 12 / 3 * 2 = 8, so for the
                        // last third of the lifetime, particles on frame 0 are drawn with frame 3.
                        if (f < fRemove / 3 * 2) {
                            if (fraImgEff != null) {
                                fraImgEff.drawFrameEffectSkill(point.frame, point.x, point.y, 0, 3, g);
                            }
                        } else if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(point.frame == 0 ? 3 : point.frame, point.x, point.y, 0, 3, g);
                        }

                    }
                    break;
                case END_WATER_ROCK:
                    if (fraImgEff != null) {
                        // Drawn with anchor 0 at a position shifted by half the frame size, which
                        // centres the frame on (x, y) by hand.
                        fraImgEff.drawFrameEffectSkill(frame + f % fraImgEff.nFrame, x - fraImgEff.frameWidth / 2, y - fraImgEff.frameHeight / 2, 0, 0, g);
                    }

                    break;
                case END_EFF_2KIEM_DOC: {
                    // xx stays 0 until the final ticks, then rises slowly. With fRemove 20: f = 16
                    // gives (16 - 16) / 2 = 0, f = 18 gives 1, f = 19 gives 1, and f = 20 removes
                    // the effect. Any value of 3 or more is not drawn.
                    int xx = 0;
                    if (f > fRemove - 5) {
                        xx = (f - (fRemove - 4)) / 2;
                    }
                    if (xx < 3) {
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(xx, x, y, 0, 3, g);
                        }
                    }
                }
                break;
                case END_EFF_KIEM_LV6:
                case END_EFF_NAM_DAT:
                case END_ICE_UP:
                case END_EFF_CAY_DAT:
                    if (f <= fRemove) {
                        // The final value of frame comes from the if/else below: 2 until the last
                        // four ticks, then (fRemove - 1 - f) / 2. With fRemove 80, ticks 76 and 77
                        // show frame 1, and ticks 78 and 79 show frame 0.
                        int frame = 0;
                        if (f < 2) {
                            frame = f;
                        }
                        if (f > fRemove - 5) {
                            frame = (fRemove - 1 - f) / 2;
                        } else {
                            frame = 2;
                        }
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(frame, x, y, 0, 3, g);
                        }
                    }
                    break;

                case END_KIEM_NUC_DAT_2:
                    // Three phases: frames 0 and 1 on the first two ticks, frame 2 held, then a
                    // countdown over the last four ticks. With fRemove 80, ticks 76 and 77 draw
                    // frame 1, and ticks 78 and 79 draw frame 0.
                    if (f < 2) {
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(f, x, y, 0, 3, g);
                        }
                    } else if (f < fRemove - 4) {
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(2, x, y, 0, 3, g);
                        }
                    } else if (f < fRemove) {
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill((fRemove - 1 - f) / 2, x, y, 0, 3, g);
                        }
                    }
                    break;
                case END_REBUILD:
                    for (int i = 0; i < VecEffEnd.size(); i++) {
                        Point point = (Point) VecEffEnd.elementAt(i);
                        if (fraImgSubEff != null) {
                            // A trail spark's frame is point.f / 2, which update keeps within 0 to
                            // 3 before dropping the spark.
                            fraImgSubEff.drawFrameEffectSkill(point.f / 2, point.x, point.y, 0, 3, g);
                        }
                    }
                    // The spiral head is drawn only while its radius is above 5. After that only
                    // the fading trail remains.
                    if (lT_Arc > 5) {
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(pRebuild.v, (pRebuild.x2 + pRebuild.vx) / 1000, (pRebuild.y2 + pRebuild.vy) / 1000, 0, 3, g);
                        }
                    }
                    break;
                case END_LEVEL_UP_REBUILD:
                    if (fraImgSubEff != null) {
                        // fRemove is 23, so fRemove / 2 = 11. At f = 0 the image is at y + 22, at
                        // f = 11 at y, and at f = 22 at y - 22: it rises 2 pixels per tick through
                        // (x, y).
                        fraImgSubEff.drawFrameEffectSkill(0, x, y - (f - fRemove / 2) * 2, 0, 3, g);
                    }
                    break;
                case END_EFF_LV_UP_REBUILD:
                    for (int i = 0; i < VecEffEnd.size(); i++) {
                        Point point = (Point) VecEffEnd.elementAt(i);
                        if (fraImgEff != null) {
                            // Each particle's random starting frame advances by one every two of
                            // its own ticks, wrapping at the sheet's frame count.
                            fraImgEff.drawFrameEffectSkill((point.frame + point.f / 2) % fraImgEff.nFrame, point.x, point.y, 0, 3, g);
                        }
                    }
                    break;
                case END_EFF_FINISH_REBUILD:
                    if (fraImgEff != null) {
                        // Each frame is held for three ticks.
                        fraImgEff.drawFrameEffectSkill(f / 3 % fraImgEff.nFrame, x, y, 0, 3, g);
                    }
                    break;
                case END_NHANBAN_REVEICE:
                    // For the first six ticks, the main sheet plays frames 0 to 5 while the sub
                    // sheet counts down 2, 2, 1, 1, 0, 0 with anchor 33. After that, the second
                    // sub sheet plays frame f - 6, raised 20 pixels, which covers frames 0 to 5
                    // over a lifetime of 12.
                    if (f < 6) {
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(f, x, y, 0, 3, g);
                        }
                        if (fraImgSubEff != null) {
                            fraImgSubEff.drawFrameEffectSkill(2 - (f / 2), x, y, 0, 33, g);
                        }
                    } else {
                        if (fraImgSub2Eff != null) {
                            fraImgSub2Eff.drawFrameEffectSkill(f - 6, x, y - 20, 0, 3, g);
                        }
                    }
                    break;
                case END_REPLACE_PLUS:
                case END_EFF_A_DEN_B:
                case END_EFF_OPEN_BOX:
                    for (int i = 0; i < VecEffEnd.size(); i++) {
                        Point point = (Point) VecEffEnd.elementAt(i);
                        if (fraImgEff != null) {
                            // Particle positions are in 1000ths, so they are divided back to
                            // pixels here. Trail sparks below are already in pixels.
                            fraImgEff.drawFrameEffectSkill(point.f / 2 % fraImgEff.nFrame, point.x / 1000, point.y / 1000, 0, 3, g);
                        }
                    }
                    for (int i = 0; i < VecSubEffEnd.size(); i++) {
                        Point point = (Point) VecSubEffEnd.elementAt(i);
                        if (fraImgSubEff != null) {
                            fraImgSubEff.drawFrameEffectSkill(point.f / 2, point.x, point.y, 0, 3, g);
                        }
                    }
                    break;

                case END_EFF_DETONATE:
                    if (fraImgEff != null) {
                        fraImgEff.drawFrameEffectSkill(f / 2 % fraImgEff.nFrame, x, y, 0, 3, g);
                    }
                    break;

                case END_EFF_DONG_BANG:
                    if (effAuto != null) {
                        effAuto.paint(g);
                    }
                    break;
                case END_EFF_Medusa_VongTron:
                case END_EFF_Medusa_ATK:
                    if (fraImgEff != null) {
                        fraImgEff.drawFrameEffectSkill(f / 2 % fraImgEff.nFrame, x, y, 0, 3, g);
                    }
                    break;
                case END_EFF_NUT_DAT_BIND:
                    long t = 0;
                    // Frame counts down by whole seconds remaining. For example, 2500 ms left
                    // gives t = 2 and frame 2, 1500 ms gives frame 1, and 400 ms gives frame 0.
                    // Once the deadline has passed nothing is drawn, and update removes the
                    // effect.
                    if ((timeRemove - mSystem.currentTimeMillis()) >= 0) {
                        t = (timeRemove - mSystem.currentTimeMillis()) / 1000;

                        int frame = 0;
                        if (t >= 2) {
                            frame = 2;
                        } else if (t >= 1) {
                            frame = 1;
                        } else {
                            frame = 0;
                        }
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(frame, x, y, 0, 3, g);
                        }
                    }
                    break;
                case END_MOUNT_DUST:
                    // f indexes nFrame directly. A paint before the first update sees f = -1 and
                    // throws here; the local catch prints the array length and f instead of
                    // aborting the rest of paint.
                    try {
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(nFrame[f], x, y, trans, 3, g);
                        }
                    } catch (Exception e) {
                        mSystem.println("err mountdust f:" + nFrame.length + "  " + f);
                    }
                    break;
                case END_FOOT_SNOW: {
                    // Same frame schedule as the ground-mark case above, except that it is drawn
                    // with the direction transform.
                    if (f <= fRemove) {
                        int frame = 0;
                        if (f < 2) {
                            frame = f;
                        }
                        if (f > fRemove - 5) {
                            frame = (fRemove - 1 - f) / 2;
                        } else {
                            frame = 2;
                        }
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(frame, x, y, trans, 3, g);
                        }
                    }
                    break;
                }
                case END_MO_TO: {
                    // frame is computed as in the snow case, but frame 0 is drawn on every tick.
                    if (f <= fRemove) {
                        int frame = 0;
                        if (f < 2) {
                            frame = f;
                        }
                        if (f > fRemove - 5) {
                            frame = (fRemove - 1 - f) / 2;
                        } else {
                            frame = 2;
                        }
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(0, x, y, trans, 3, g);
                        }
                    }

                    break;
                }
            }
        } catch (Exception e) {
            mSystem.println("/ " + typeEffect + e.toString());
        }
    }

    /**
     * f and subf are incremented before the switch, so every test below sees the new tick.
     * Starting from -1, the first update makes f equal 0.
     */
    public void update() {
        f++;
        subf++;
        switch (typeEffect) {
            // Plain expiry: these kinds are removed on the update where f reaches their lifetime.
            case END_NUC_DAT:
            case END_EFF_WATER_BIG:
            case END_FAR_NEAR:
            case END_KILL_PS_LV2:
            case END_KILL_2KIEM_LV2:
            case END_KILL_2KIEM_LV2_BEGIN:
            case END_KILL_SUNG_LV1:
            case END_KILL_PS_LV1:
            case END_DIE_MONSTER:
            case END_KILL_SUNG_LV2:
            case END_KILL_SUNG_LV2_BEGIN:
            case END_WATER_ROCK:
            case END_EFF_2KIEM_DOC:
            case END_KIEM_NUC_DAT_2:
            case END_EFF_REMOVE_OBJ:
            case END_EFF_KIEM_LV6:
            case END_ICE_UP:
            case END_EFF_NAM_DAT:
            case END_EFF_FINISH_REBUILD:
            case END_PET_BAT:
            case END_EFF_MOVE_BOSS:
            case END_EFF_CAY_DAT:
            case END_ENY:
                if (f >= fRemove) {
                    removeEff();
                }
                break;
            case END_THIEN_THACH:
                for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point point = (Point) VecEffEnd.elementAt(i);
                    // Re-scatters sparks at random, which makes the cluster shimmer in place
                    // rather than move.
                    if (CRes.random(3) == 0) {
                        point.x = x + CRes.random_Am_0(22);
                        point.y = y + CRes.random_Am_0(8);
                        point.f = CRes.random(fraImgEff.nFrame);
                    }

                }
                if (f >= fRemove) {
                    removeEff();
                }
                break;
            case END_ROCK:
            case END_PHAO_HOA:
            case END_PHAO_BANG:
            case END_XUYEN_GIAP:
                // Gravity: each particle is updated and then vy grows by one. The water test runs
                // only on the exact tick where f equals fRemove, which is also the tick that
                // removes the effect, so each particle can start at most one END_WATER_ROCK
                // splash.
                for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point point = (Point) VecEffEnd.elementAt(i);
                    point.update();
                    point.vy++;
                    if (f == fRemove) {
                        if (GameScreen_2.isWater(point.x, point.y)) {
                            GameScreen_2.addEffectEndKill(EffectEnd.END_WATER_ROCK, point.x, point.y);
                        }
                    }

                }
                if (f >= fRemove) {
                    removeEff();
                }
                break;
            case END_EFF_LV_UP:
                for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point point = (Point) VecEffEnd.elementAt(i);
                    point.update();
                    // Particles decelerate while rising. Once vy is no longer negative, the
                    // particle's velocity is zeroed and it stays where it is until the effect
                    // ends.
                    if (point.vy < 0) {
                        point.vy++;
                    } else {
                        point.vy = 0;
                        point.vx = 0;
                    }
                }
                if (f >= fRemove) {
                    removeEff();
                }
                break;
            case END_EFF_TORNADO:
                // On its second tick, the tornado also spawns rock debris and a ground mark 20
                // pixels below its position.
                if (f == 1) {
                    GameScreen_2.addEffectEndKill(END_ROCK, x, y + 20);
                    GameScreen_2.addEffectEndKill(END_EFF_CAY_DAT, x, y + 20);
                }
                if (f >= fRemove) {
                    removeEff();
                }
                break;
            case END_REPLACE_PLUS:
                // Spawning phase. Every third tick, while f < 50 and fewer than numEffReplace
                // particles exist, one particle is added at the source, moving outward at speed 4
                // along gocT_Arc. When the last one spawns, f jumps to 50 so the wait before
                // homing starts at once.
                if (f % 3 == 0 && VecEffEnd.size() < numEffReplace && f < 50) {
                    Point point = new Point();
                    point.x = x * 1000;
                    point.y = y * 1000;
                    point.vx = CRes.cos(CRes.fixangle(gocT_Arc)) * 4;
                    point.vy = CRes.sin(CRes.fixangle(gocT_Arc)) * 4;
                    point.x2 = toX * 1000;
                    point.y2 = toY * 1000;
                    gocT_Arc += plusGoc;
                    VecEffEnd.addElement(point);
                    if (VecEffEnd.size() == numEffReplace) {
                        f = 50;
                    }
                }
                // At tick 80 every particle is aimed at the target, with velocity set to one
                // eighth of its remaining scaled distance. point.f is set to 100, which leaves it
                // eight counts below the > 108 removal test.
                if (f == 80) {
                    for (int i = 0; i < VecEffEnd.size(); i++) {
                        Point point = (Point) VecEffEnd.elementAt(i);
                        point.vx = (point.x2 - point.x) / 8;
                        point.vy = (point.y2 - point.y) / 8;
                        point.f = 100;
                    }
                }
                //update frame
                for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point point = (Point) VecEffEnd.elementAt(i);
                    point.update();
                    // Whenever a particle's own counter is a multiple of 3, it drops a trail spark
                    // near its pixel position, offset by random_Am(5, 12).
                    if (point.f % 3 == 0) {
                        Point add = new Point();
                        add.x = point.x / 1000 + CRes.random_Am(5, 12);
                        add.y = point.y / 1000 + CRes.random_Am(5, 12);
                        VecSubEffEnd.addElement(add);
                    }
                    // At its tenth count a particle stops drifting outward and hovers until the
                    // homing step at tick 80.
                    if (point.f == 10) {
                        point.vx = 0;
                        point.vy = 0;
                    }
                    if (point.f > 108) {
                        VecEffEnd.removeElement(point);
                        i--;
                    }
                }
                for (int i = 0; i < VecSubEffEnd.size(); i++) {
                    Point point = (Point) VecSubEffEnd.elementAt(i);
                    point.f++;
                    if (point.f / 2 >= 4) {
                        VecSubEffEnd.removeElement(point);
                        i--;
                    }
                }
                // When homing is over and every particle has been removed, three rebuild effects
                // are queued at the target through TabRebuildItem: a level-up image 11 pixels
                // above, a particle burst and a finishing flash. Then this effect ends.
                if (f > 80 && VecEffEnd.size() == 0) {
                    TabRebuildItem.addEffectEnd_ReBuild_ss(EffectEnd.END_LEVEL_UP_REBUILD, toX, toY - 11);
                    TabRebuildItem.addEffectEnd_ReBuild_ss(EffectEnd.END_EFF_LV_UP_REBUILD, toX, toY);
                    TabRebuildItem.addEffectEnd_ReBuild_ss(EffectEnd.END_EFF_FINISH_REBUILD, toX, toY);
                    removeEff();
                }
                break;
            case END_EFF_A_DEN_B: {
                // A single particle is created on the second tick at the source, in 1000ths. At
                // its own count 4 it gets one twelfth of the distance to the target per step, and
                // at count 16 it is stopped and removed.
                if (f == 1) {
                    Point point = new Point();
                    point.x = x * 1000;
                    point.y = y * 1000;
                    point.x2 = toX * 1000;
                    point.y2 = toY * 1000;
                    point.vx = 0;
                    point.vy = 0;
                    VecEffEnd.addElement(point);
                }
                for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point point = (Point) VecEffEnd.elementAt(i);
                    point.update();
                    if (point.f == 4) {
                        point.vx = (point.x2 - point.x) / 12;
                        point.vy = (point.y2 - point.y) / 12;
                    }
                    if (point.f % 3 == 0) {
                        Point add = new Point();
                        add.x = point.x / 1000 + CRes.random_Am(5, 12);
                        add.y = point.y / 1000 + CRes.random_Am(5, 12);
                        VecSubEffEnd.addElement(add);
                    }
                    if (point.f == 16) {
                        point.vx = 0;
                        point.vy = 0;
                        VecEffEnd.removeElement(point);
                        i--;
                    }
                }
                for (int i = 0; i < VecSubEffEnd.size(); i++) {
                    Point point = (Point) VecSubEffEnd.elementAt(i);
                    point.f++;
                    if (point.f / 2 >= 4) {
                        VecSubEffEnd.removeElement(point);
                        i--;
                    }
                }
                // The effect ends only after its lifetime has passed and both lists are empty, so
                // the last trail sparks finish fading first.
                if (f >= fRemove && VecSubEffEnd.size() == 0 && VecEffEnd.size() == 0) {
                    removeEff();
                }
            }
            break;
            case END_EFF_REMOVE_MON_PHO_BANG:
                // On its second tick this effect also starts an END_PHAO_HOA burst at its
                // position.
                if (f == 1) {
                    GameScreen_2.addEffectEndKill(END_PHAO_HOA, x, y);
                }
                if (f >= fRemove) {
                    removeEff();
                }
                break;

            case END_MOUNT_DUST: {
                // f is clamped to at least 0. The transform is set from Direction: 0 and 2 give 0,
                // 3 gives 2, and 1 gives 3; any other direction keeps the previous value.
                if (f < 0) {
                    f = 0;
                }
                if (Direction == 2) {
                    trans = 0;
                } else if (Direction == 3) {
                    trans = 2;
                }
                if (Direction == 1) {
                    trans = 3;
                }
                if (Direction == 0) {
                    trans = 0;
                }
                // With 9 entries, the effect is removed when f reaches 9. f is reset to 0, so a
                // later paint still indexes within nFrame.
                if (f > nFrame.length - 1) {
                    f = 0;
                    removeEff();
                }
                break;
            }
            case END_EFF_DETONATE: {
                // On its second tick this effect also starts an END_PHAO_HOA burst at its
                // position.
                if (f == 1) {
                    GameScreen_2.addEffectEndKill(END_PHAO_HOA, x, y);
                }
                if (f >= fRemove) {
                    removeEff();
                }
            }
            break;
            case END_HUT_HP_MON_PHO_BANG:
                // On any tick where CRes.random(2) returns 0, a kill effect of kind 83 is added at
                // this position, for a lifetime of 55 ticks.
                if (CRes.random(2) == 0) {
                    GameScreen_2.addEffectKill(83, x, y, 400, (short) -1, (byte) 0);
                }
                if (f >= fRemove) {
                    removeEff();
                }
                break;
            case END_NHANBAN_REVEICE: {
                if (f >= fRemove) {
                    removeEff();
                }
            }
            break;
            case END_EFF_Medusa_ATK: {
                if (f >= fRemove) {
                    removeEff();
                }
            }
            break;
            case END_EFF_POISON_NOVA: {
                if (f >= fRemove) {
                    removeEff();
                }
            }
            break;

            case END_EFF_Medusa_VongTron:
            case END_EFF_NUT_DAT_BIND: {
                // Timed kinds ignore f and end only when the deadline has passed.
                if ((timeRemove - mSystem.currentTimeMillis()) < 0) {
                    removeEff();
                }
                break;
            }
            case END_EFF_DONG_BANG:
                if (effAuto != null) {
                    // The wrapped EffectAuto is advanced on every tick. When the deadline passes,
                    // this effect ends and leaves END_PHAO_BANG shards behind.
                    effAuto.update();
                }
                if ((timeRemove - mSystem.currentTimeMillis()) < 0) {
                    removeEff();
                    GameScreen_2.addEffectEndKill(EffectEnd.END_PHAO_BANG, x, y);
                }
                break;
            case END_REBUILD: {
                // Trail sparks age by one per tick and are dropped after 8 ticks.
                for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point point = (Point) VecEffEnd.elementAt(i);
                    point.f++;
                    if (point.f / 2 >= 4) {
                        VecEffEnd.removeElement(point);
                        i--;
                    }
                }

                // The head frame alternates 0, 0, 1, 1 as f advances.
                pRebuild.v = (f / 2) % 2;
                if (f > 4) {
                    // From tick 5 on, while the radius is above 5, the head turns 14 degrees per
                    // tick and the offset is recomputed from the new angle and radius. Each of
                    // these ticks leaves a spark at the head, jittered by random_Am(-1, 2). On
                    // even ticks the radius also shrinks by 1 and the angle gains a further 14
                    // degrees, so the head circles inward to the target. For example, a start
                    // distance of 40 reaches 5 after about 70 ticks.
                    if (lT_Arc > 5) {
                        pRebuild.f += 14;
                        pRebuild.vy = CRes.sin(CRes.fixangle(pRebuild.f % 360)) * lT_Arc;
                        pRebuild.vx = CRes.cos(CRes.fixangle(pRebuild.f % 360)) * lT_Arc;
                        if (f % 2 == 0) {
                            lT_Arc--;
                            pRebuild.f += 14;
                        }
                        Point point = new Point();
                        point.x = (pRebuild.x2 + pRebuild.vx) / 1000 + CRes.random_Am(-1, 2);
                        point.y = (pRebuild.y2 + pRebuild.vy) / 1000 + CRes.random_Am(-1, 2);
                        VecEffEnd.addElement(point);
                    } else if (VecEffEnd.size() == 0) {
                        removeEff();
                    }
                }
            }
            break;
            case END_LEVEL_UP_REBUILD:
                // Removed after 23 ticks, the lifetime set by create_Level_up.
                if (f >= fRemove) {
                    removeEff();
                }
                if (f < fRemove / 2) {
                    for (int i = 0; i < VecEffEnd.size(); i++) {
                        Point point = (Point) VecEffEnd.elementAt(i);
                        if (CRes.random(3) == 0) {
                            if (point.fRe == 1) {
                                point.fRe = 0;
                            } else {
                                point.fRe = 1;
                                point.frame = CRes.random(4);
                            }
                        }
                    }
                }
                break;
            case END_EFF_OPEN_BOX:
                // Each spark moves until its own counter equals fRemove (20), then stops and is
                // removed. Meanwhile, every third count it drops a trail spark.
                for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point point = (Point) VecEffEnd.elementAt(i);
                    point.update();
                    if (point.f % 3 == 0) {
                        Point add = new Point();
                        add.x = point.x / 1000 + CRes.random_Am(5, 12);
                        add.y = point.y / 1000 + CRes.random_Am(5, 12);
                        VecSubEffEnd.addElement(add);
                    }
                    if (point.f == fRemove) {
                        point.vx = 0;
                        point.vy = 0;
                        VecEffEnd.removeElement(point);
                        i--;
                    }
                }
                for (int i = 0; i < VecSubEffEnd.size(); i++) {
                    Point point = (Point) VecSubEffEnd.elementAt(i);
                    point.f++;
                    if (point.f / 2 >= 4) {
                        VecSubEffEnd.removeElement(point);
                        i--;
                    }
                }
                // Ends only after its lifetime has passed and both the sparks and their trails are
                // gone.
                if (f >= fRemove && VecEffEnd.size() == 0 && VecSubEffEnd.size() == 0) {
                    removeEff();
                }
                break;
            case END_ICE_BIG:
            case END_ROCK_FIRE_BIG:
                // Each chunk moves only while its own counter is below fRe, while vy keeps
                // growing. This tests f > fRemove, so these kinds last one tick longer than the
                // kinds that use >=.
                for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point point = (Point) VecEffEnd.elementAt(i);
                    point.f++;
                    if (point.f < point.fRe) {
                        point.x += point.vx;
                        point.y += point.vy;
                    }
                    point.vy++;
                }
                if (f > fRemove) {
                    removeEff();
                }
                break;
            case END_EFF_LV_UP_REBUILD:
                // Burst particles fall under gravity: vy grows by one after each step.
                for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point point = (Point) VecEffEnd.elementAt(i);
                    point.update();
                    point.vy++;
                }
                if (f >= fRemove) {
                    removeEff();
                }
                break;
            case END_MO_TO:
            case END_FOOT_SNOW: {
                // Transform from Direction for these marks: 2 gives 4, 3 gives 7, 1 gives 0, and 0
                // gives 3.
                if (Direction == 2) {
                    trans = 4;
                } else if (Direction == 3) {
                    trans = 7;
                }
                if (Direction == 1) {
                    trans = 0;
                }
                if (Direction == 0) {
                    trans = 3;
                }
                if (f >= fRemove) {
                    removeEff();
                }
                break;
            }
        }
    }

    /**
     * Sets only the two flags. Particle lists, f and the frame sheets are left as they are.
     */
    public void removeEff() {
        this.isStop = true;
        isRemove = true;
    }

    /**
     * Set-up for the END_REBUILD spiral. The radius is the distance between source and target, and
     * the start angle comes from CRes.angle of the source relative to the target. The head
     * therefore starts on the source side of the target, with its centre stored at the target in
     * 1000ths.
     */
    private void create_Arc_Big_Small() {
        fraImgEff = new FrameImage(7);
        fraImgSubEff = new FrameImage(2);
        x1000 = x * 1000;
        y1000 = y * 1000;
        fRemove = 15;
        lT_Arc = MainObject.getDistance(toX, toY, x, y);
        gocT_Arc = CRes.angle(x - toX, y - toY);
        pRebuild = new Point(toX * 1000, toY * 1000);
        pRebuild.x2 = toX * 1000;
        pRebuild.y2 = toY * 1000;
        pRebuild.f = gocT_Arc;
        pRebuild.vy = CRes.sin(CRes.fixangle(pRebuild.f % 360)) * lT_Arc;
        pRebuild.vx = CRes.cos(CRes.fixangle(pRebuild.f % 360)) * lT_Arc;
        pRebuild.v = 0;
    }

    /**
     * Level-up image used by END_LEVEL_UP_REBUILD. Only the sub sheet is loaded, which is the one
     * that paint draws for this type.
     */
    private void create_Level_up() {
        fraImgSubEff = new FrameImage(67);
        fRemove = 23;
    }

    /**
     * Under low graphics, replaces the lifetime with CRes.random(d - 4, d + 5); for d = 20 that is
     * CRes.random(16, 25). Otherwise fRemove is left unchanged.
     */
    public void fRemove_Low(int d) {
        if (GameCanvas.lowGraphic) {
            fRemove = CRes.random(d - 4, d + 5);
        }
    }
}
