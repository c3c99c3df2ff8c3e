package GameObjects;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mVector;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;
import Model.Point;

/**
 * A pet on the map, usually following an owner. state: 0 roam around the anchor, 1 follow the
 * moving owner, 2 attack the targets in vecObjskill, 3 return to the owner, 4 wait, then roam.
 * Pet sheets have 2 columns and 3 rows; a frame value v is column v / 3, row v % 3. The animation
 * tables below are [action][direction][frame values], one per pet kind (typePet).
 */
public class Pet extends MainMonster {

    /** Frame data of effect-drawn pets (PetTool), keyed by image id: an mVector of DataEffect. */
    public static mHashtable PET_DATA = new mHashtable();

    /**
     * Owl: stand 0-1, move 2-3, attack 4-5, with each value held two ticks; hurt and dead show
     * frame 0. Frame 4, for example, is column 1, row 1.
     */
    public static byte[][][] mOwl = {
        {{0, 0, 1, 1}, {0, 0, 1, 1}, {0, 0, 1, 1}},
        {{2, 2, 3, 3}, {2, 2, 3, 3}, {2, 2, 3, 3}},
        {{4, 4, 5, 5}, {4, 4, 5, 5}, {4, 4, 5, 5}},
        {{0}, {0}, {0}},
        {{0}, {0}, {0}}};
    /**
     * The bat stands and moves with the same 0-1-2-1 flap, and attacks with 3-4-5-4.
     */
    public static byte[][][] mBat = {
        {{0, 1, 2, 1}, {0, 1, 2, 1}, {0, 1, 2, 1}},
        {{0, 1, 2, 1}, {0, 1, 2, 1}, {0, 1, 2, 1}},
        {{3, 4, 5, 4}, {3, 4, 5, 4}, {3, 4, 5, 4}},
        {{0}, {0}, {0}},
        {{0}, {0}, {0}}};
    /**
     * The wolf stands on frames 0 and 1 for three ticks each.
     */
    public static byte[][][] mWoftAnimFrame = {
        {{0, 0, 0, 1, 1, 1}, {0, 0, 0, 1, 1, 1}, {0, 0, 0, 1, 1, 1}},
        {{2, 2, 3, 3}, {2, 2, 3, 3}, {2, 2, 3, 3}},
        {{4, 4, 5, 5}, {4, 4, 5, 5}, {4, 4, 5, 5}},
        {{0}, {0}, {0}},
        {{0}, {0}, {0}}};
    public static byte[][][] mEagle = {
        {{0, 0, 1, 1}, {0, 0, 1, 1}, {0, 0, 1, 1}},
        {{2, 2, 3, 3}, {2, 2, 3, 3}, {2, 2, 3, 3}},
        {{4, 4, 5, 5}, {4, 4, 5, 5}, {4, 4, 5, 5}},
        {{0}, {0}, {0}},
        {{0}, {0}, {0}}};
    /**
     * The elf stands and moves with the same 0-1-2-1 cycle, each value held two ticks.
     */
    public static byte[][][] mElfAnimFrame = {
        {{0, 0, 1, 1, 2, 2, 1, 1}, {0, 0, 1, 1, 2, 2, 1, 1}, {0, 0, 1, 1, 2, 2, 1, 1}},
        {{0, 0, 1, 1, 2, 2, 1, 1}, {0, 0, 1, 1, 2, 2, 1, 1}, {0, 0, 1, 1, 2, 2, 1, 1}},
        {{3, 3, 4, 4, 5, 5}, {3, 3, 4, 4, 5, 5}, {3, 3, 4, 4, 5, 5}},
        {{0}, {0}, {0}},
        {{0}, {0}, {0}}};

    /** Spawn points of pets that have no owner on this map. */
    public static Point[] posArray = {new Point(120, 120), new Point(168, 144), new Point(216, 120), new Point(144, 192)};

    public MainObject owner;
    public int ownerX, ownerY, oldPosX, oldPosY;
    public byte state, preState;
    public int typePet, typeBuff, typemove;
    public int yfly, xtam;
    public int attackType, attackCount;
    public boolean isDoneAttack, isPetTool;
    public mVector wayPoint = new mVector("Pet wayPoint");

    public Pet() {
        typeObject = 9;
    }

    /** imageId picks the sheet; typePet (0 owl, 1 bat, 2 wolf, 3 eagle, else elf) the animation. */
    public Pet(short imageId, byte lv, byte typeBuff, byte typePet) {
        typeObject = 9;
        this.imageId = imageId;
        Lv = lv;
        this.typeBuff = typeBuff;
        this.typePet = typePet;
        // 3 rows per column: a cell is a third of the sheet's height and half its width.
        nFrame = 3;
        typemove = typePet == 3 ? 2 : 1;
        switch (typePet) {
            case 0:
                mAction = mOwl;
                break;
            case 1:
                mAction = mBat;
                break;
            case 2:
                mAction = mWoftAnimFrame;
                break;
            case 3:
                mAction = mEagle;
                break;
            default:
                mAction = mElfAnimFrame;
                break;
        }
    }

    /** The first cell of the pet sheet, at most 26 x 26, centred on (x, y). */
    public void paintAvatarFocus(mGraphics g, int x, int y) {
        MainImage img = ObjectData.getImagePet((short) imageId);
        if (img == null || img.img == null || img.img.image == null) {
            return;
        }
        // w is one of 2 columns and h one of nFrame rows, or 3 if nFrame is unset. A 64 x 96 sheet
        // gives 32 x 32 cells; the 26 x 26 cut then starts at x = 3, y = 0.
        int w = mImage.getImageWidth(img.img.image) / 2, h = mImage.getImageHeight(img.img.image) / (nFrame > 0 ? nFrame : 3);
        int wa = w > 26 ? 26 : w, ha = h > 26 ? 26 : h;
        g.drawRegion(img.img, (w - wa) / 2, 0, wa, ha, 0, x, y, 3, false);
    }

    /** Enters a state; every state but follow (1) and return (3) starts standing. */
    public void setState(byte s) {
        state = s;
        time = 0;
        // Follow and return keep their speed and target, so the chase doesn't stall when the state
        // is entered.
        if (s != 1 && s != 3) {
            vx = 0;
            vy = 0;
            toX = x;
            toY = y;
            // An attack animation already running (Action 2) is left to finish.
            if (Action != 2) {
                Action = 0;
            }
        }
        // An attack starts at the first target in vecObjskill.
        if (s == 2) {
            attackCount = 0;
            isDoneAttack = true;
            isRunAttack = true;
            timeMaxMoveAttack = 0;
        }
    }

    public void update() {
        if (!isPetTool) {
            updateAction();
            if (owner != null) {
                // An owner removed from the map takes the pet with it.
                if (owner.isRemove) {
                    isRemove = true;
                }
                // The anchor moves with the owner, so roaming stays around where the owner stands.
                xAnchor = ownerX = owner.x;
                yAnchor = ownerY = owner.y;
            }
            time++;
            switch (state) {
                case 0:
                    roam();
                    break;
                case 1:
                    follow();
                    break;
                case 2:
                    attack();
                    break;
                case 3:
                    returnToPlayer();
                    break;
                default:
                    // 4, and 6: an ownerless pet that met the player pauses.
                    waitForCommand();
                    break;
            }
            preState = state;
            // the step just chosen, checked against the tile ahead; super.update takes it
            setMove(MonWater, GameCanvas.loadmap.getTile(x + vx, y + vy));
        }
        super.update();
    }

    /** Wanders near the anchor and starts following when the owner walks away. */
    protected void roam() {
        if (Action == 1) {
            if (time > timeAutoAction || CRes.random(16) == 0
                    || MainObject.getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove) {
                time = 0;
                Action = 0;
                vx = 0;
                vy = 0;
            }
        } else if (Action == 0) {
            vx = 0;
            vy = 0;
            // Standing lasts at most half the walk timeout, or ends earlier on a 1-in-12 chance.
            if (time > timeAutoAction / 2 || CRes.random(12) == 0) {
                time = 0;
                Action = 1;
                Direction = CRes.random(4);
                setSpeedInDirection(vMax);
            }
        }
        if (owner != null) {
            int dis = MainObject.getDistance(x, y, ownerX, ownerY);
            // A walking owner more than 40 px away is followed; a standing owner beyond twice
            // limitMove is returned to.
            if (owner.Action == 1 && dis > 40) {
                setState((byte) 1);
            } else if (owner.Action == 0 && dis > limitMove * 2) {
                setState((byte) 3);
            }
        }
    }

    protected void follow() {
        if (owner == null) {
            setState((byte) 0);
            return;
        }
        // Takes the owner's speed plus its mount's, so the pet keeps up.
        vMax = owner.vMax + owner.getVmount();
        toX = ownerX;
        toY = ownerY;
        move_to_XY();
        // Within 40 px the pet waits. This is the same 40 px at which roam starts following.
        if (MainObject.getDistance(x, y, ownerX, ownerY) < 40) {
            setState((byte) 4);
        }
    }

    protected void returnToPlayer() {
        // Return is the same chase as follow; only what triggers it differs.
        follow();
    }

    protected void waitForCommand() {
        vx = 0;
        vy = 0;
        // More than 60 px from the owner restarts the chase. Otherwise, after 20 ticks, the pet
        // roams again.
        if (owner != null && MainObject.getDistance(x, y, ownerX, ownerY) > 60) {
            setState((byte) 1);
        } else if (time > 20) {
            // Resets the speed that follow took from the owner.
            vMax = 4;
            setState((byte) 0);
        }
    }

    /** Goes to the current target and strikes it once. */
    protected void attack() {
        if (vecObjskill == null || vecObjskill.size() == 0) {
            setState((byte) 4);
            return;
        }
        // attackCount indexes the current target.
        Object_Effect_Skill eff = (Object_Effect_Skill) vecObjskill.elementAt(attackCount);
        MainObject obj = MainObject.get_Object(eff.ID, eff.tem);
        if (obj == null) {
            // A target that has left the map ends the attack.
            isRunAttack = false;
            setState((byte) 4);
            return;
        }
        toX = obj.x;
        toY = obj.y;
        if (MainObject.getDistance(x, y, obj.x, obj.y) > limitAttack) {
            move_to_XY();
        } else {
            // One strike per attack state, then the pet waits.
            beginFire();
            addAttackEffect();
            setState((byte) 4);
        }
    }

    /**
     * Shows the hit on the current target (a spark and the hp lost), then moves to the next
     * target; the index stops at the last one except for attackType 5, which counts its strikes.
     */
    public void addAttackEffect() {
        if (vecObjskill == null || vecObjskill.size() == 0) {
            return;
        }
        Object_Effect_Skill eff = (Object_Effect_Skill) vecObjskill.elementAt(attackCount);
        MainObject o = MainObject.get_Object(eff.ID, eff.tem);
        if (o != null) {
            // Faces the target: 2 when it lies to the left, 3 when it lies to the right.
            Direction = x > o.x ? 2 : 3;
            GameScreen_2.addEffectEndFromSv(57, 21, o.x, o.y);
            if (eff.hpShow != 0) {
                GameScreen_2.addEffectNum("-" + eff.hpShow, o.x, o.y - o.hOne, 2, o.ID);
            }
        }
        attackCount++;
        // With 3 targets, the index stays at 2 after the third strike.
        if (attackType != 5 && attackCount > vecObjskill.size() - 1) {
            attackCount = vecObjskill.size() - 1;
        }
    }
}
