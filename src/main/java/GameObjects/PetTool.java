/*
 * Implements a pet that moves on the map, driven by a per-tick state machine. update advances the
 * animation frame, runs the base Pet update, applies terrain movement for the next position and
 * copies the owner's position into the anchor. It then dispatches on state: 0 roams, 1 follows the
 * owner through waypoints, 2 approaches a target and shows skill effects, 3 returns to the owner,
 * and 4 waits. paint draws a shadow or a water ripple, then draws the DataEffect frame chosen by
 * mAction, huongY and flip. The first constructor binds the pet to an owner; the second places an
 * ownerless pet at random positions taken from posArray.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mVector;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;
import Model.Point;

public class PetTool extends Pet {
    /**
     * Animation action passed to DataEffect, one of the M_ constants; paint and doChangeFrmaeBoss
     * substitute M_ATTACK while an attack is under way.
     */
    public byte mAction;
    /**
     * 1 when the target lies above the pet (y > toY), otherwise 0; Direction 0 and 1 override it
     * in setHuong.
     */
    public int huongY;
    /**
     * 2 when Direction is 3 (moving right), otherwise 0; passed to paintPet.
     */
    public int flip;

    /**
     * Set once the pet is within 30 pixels of its target or the target has no hp left; while it is
     * set in state 2, the attack animation is used.
     */
    public boolean isBeginAttack;
    public static final byte
            M_STAND = 0,
            M_DEAD = 1,
            M_WALK = 2,
            M_ATTACK=3;
    /**
     * Tick counter for an attack; the hit is shown once it exceeds maxAttack.
     */
    public int p1;
    /**
     * MonWater is 0 here, 3 in the ownerless constructor; it is passed to setMove with the tile
     * each tick.
     */
    public PetTool(MainObject owner, short imageId, byte wOne, byte hOne, byte limitMove) {
        super(imageId, wOne, hOne, limitMove);
        this.owner = owner;
        typeObject = 9;

        ID = owner.ID;
        xAnchor = owner.x;
        yAnchor = owner.y;
        x = owner.x;
        y = owner.y;
        oldPosX = owner.x;
        oldPosY = owner.y;
        this.wOne = -1;
        this.hOne = -1;
        this.limitMove = 48;
        this.Direction = 0;
        this.vMax = 4;
        this.Action = 0;
        state = 0;
        timeAutoAction = CRes.random(200, 250);
        MonWater = 0;
        limitAttack = 10;
        timeMaxMoveAttack = 0;
        isPetTool = true;
    }
    public PetTool(short imageId, int ID, byte wOne, byte hOne, byte limitMove){
        super(imageId, wOne	, hOne	, limitMove);
        this.owner = null;
        typeObject = 9;

        this.ID = ID;
        // x and y come from independent random indices, so the start point can pair the x of one
        // posArray entry with the y of another.
        int randTeam = CRes.random(posArray.length);
        int x = posArray[randTeam].x;
        int y = posArray[CRes.random(posArray.length)].y;
        this.xAnchor = x;
        this.yAnchor = y;
        this.x = x;
        this.y = y;
        oldPosX = x;
        oldPosY = y;
        this.wOne = -1;
        this.hOne = -1;
        this.limitMove = 48;
        this.Direction = 0;
        this.vMax = 4;
        this.Action = 0;
        this.mAction = M_STAND;
        state = 0;
        timeAutoAction = CRes.random(200, 250);
        MonWater = 3;
        limitAttack = 10;
        timeMaxMoveAttack = 0;
        isPetTool = true;
    }
    public PetTool(){}
    /**
     * Returns without drawing when PET_DATA has no entry for imageId; exceptions are swallowed so
     * a bad frame only skips the draw.
     */
    public void paint(mGraphics g) {
        mVector vt = new mVector();
        mVector temp = (mVector) Pet.PET_DATA.get(imageId+"");
        if(temp != null) {
            vt = temp;
        }
        if(vt.size()==0)
            return;
        try {
            DataEffect dat = (DataEffect) vt.elementAt(0);
            if (dat != null) {
                paintDataEff_Top(g,x,y);

                byte mAction = this.mAction;
                // While the pet is still walking toward its target, isBeginAttack is false and the
                // walk animation stays.
                if(this.state == 2  && isBeginAttack) {
                    mAction = M_ATTACK;
                }
                int dy = 0;
                int action = this.Action;
                // Flying pets are drawn 35 pixels higher (y - dy), with the shadow 6 pixels above
                // the ground point.
                if(this.isFly()) {
                    dy = 35;
                    g.drawImage(MainObject.shadow, x, y - 6, g.VCENTER | g.HCENTER,false);
                }else {
                    if (!isWater)
                        g.drawImage(MainObject.shadow, x, y, g.VCENTER | g.HCENTER,false);
                    if (isWater) {
                        // Ripple cells are 28x17; moving (Action != 0) shifts down two cells, and
                        // gameTick/2 alternates between two cells, for example Action 1 at
                        // gameTick 6 gives a source y of 51.
                        g.drawRegion(MainObject.water, 0, (action != 0 ? 2 : 0) * 17 + ((GameCanvas.gameTick / 2) % 2) * 17, 28, 17, 0, x + 1 + xtam, y + dyWater - 4, g.VCENTER | g.HCENTER,false);
                    }
                }
                MainImage img = ObjectData.getImagePet((short) imageId);

                mVector temp1 = new mVector();
                temp1 = (mVector) Pet.PET_DATA.get(imageId+"");
                if(temp1 != null && img != null && img.img != null) {
                    dat.paintPet(g, dat.getFrame(frame, mAction, huongY), x, y - dy, flip, img.img);
                }
                paintDataEff_Bot(g,x,y);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Frame count of the attack animation, read once on the first doChangeFrmaeBoss call that
     * finds data; 0 means it has not been read yet.
     */
    public int maxAttack = 0;

    public void doChangeFrmaeBoss() {
        mVector vt = new mVector();
        mVector temp = (mVector) Pet.PET_DATA.get(imageId+"");
        if(temp != null) {
            vt = temp;
        }
        DataEffect dat = null;
        if (vt.size() > 0) {
            dat = (DataEffect) vt.elementAt(0);
            byte mAction = this.mAction;
            if(this.state == 2  && isBeginAttack) {
                mAction = M_ATTACK;
            }
            // Uses the modulo of the current action's length, so a frame index left over from a
            // longer animation wraps instead of overrunning.
            this.frame = (byte) ((this.frame + 1) % dat.getAnim(mAction, huongY).frame.length);
            if (this.maxAttack == 0) {
                this.maxAttack = dat.getAnim(M_ATTACK, huongY).frame.length;
            }
        }
    }

    /**
     * The tile is taken at the next position (x+vx, y+vy) so setMove reacts before the pet enters
     * it; any exception ends the tick silently.
     */
    public void update(){
        doChangeFrmaeBoss();
        try {
            super.update();
            int tile = GameCanvas.loadmap.getTile(x + vx, y + vy);
            setMove(MonWater, tile);
            if (owner != null) {
                // Once within 10 pixels of the current target, that waypoint is dropped if any
                // is stored.
                if (MainObject.getDistance(x, y, toX, toY) <= 10 && wayPoint.size() > 0) {
                    wayPoint.removeElementAt(0);
                }
                // The anchor moves with the owner every tick, so the roam radius and the 40-pixel
                // checks are measured from the owner's current spot.
                this.xAnchor = owner.x;
                this.yAnchor = owner.y;

                this.ownerX = owner.x;
                this.ownerY = owner.y;
            }

            // Ticks since the last reset; roam compares it with timeAutoAction.
            time++;
            switch (state) {
                case 0:
                    roam();
                    break;
                case 2:
                    attack();
                    break;
                case 1:
                    mAction = M_WALK;
                    follow();
                    break;
                case 3:
                    mAction = M_WALK;
                    returnToPlayer();
                    break;
                case 4:
                    mAction = M_STAND;
                    waitForCommand();
                    break;
            }

            if (state != preState) {
                preState = state;
            }

        }catch (Exception ex) {
        }
    }

    /**
     * Matches the owner's speed and heads for the owner, then returns to roaming once within 40
     * pixels of the anchor while the owner's Action is not 2.
     */
    protected void returnToPlayer() {
        vMax = owner.vMax;
        toX = owner.x;
        toY = owner.y;
        setHuong(toX, toY);
        move_to_XY();

        if (MainObject.getDistance(x, y, xAnchor, yAnchor) < 40 && owner.Action != 2) {
            this.setState((byte) 0);
        }
    }

    /**
     * The first queued skill entry names the target; if that object cannot be found, the attack is
     * dropped and the pet waits (state 4).
     */
    protected void attack() {
        this.vMax = 12;
            if (vecObjskill != null && vecObjskill.size() > 0) {
                Object_Effect_Skill oSkill = (Object_Effect_Skill) vecObjskill.elementAt(0);
                MainObject o = get_Object(oSkill.ID, oSkill.tem);
                if(o == null) {
                    isRunAttack = false;
                    this.setState((byte) 4);
                    return;
                }
                // Distance is measured from the next position; a target with hp 0 or less skips
                // the approach and starts the attack at once.
                if (MainObject.getDistance(x + vx, y + vy, o.x, o.y) > 30 && !isBeginAttack && o.hp > 0 ) {
                    toX = o.x;
                    toY = o.y;
                    setHuong(toX, toY);
                    move_to_XY();
                    mAction = M_WALK;
                } else {
                    isBeginAttack = true;
                }
                // p1 also counts approach ticks, so after an approach longer than maxAttack the
                // hit is shown on the same tick that isBeginAttack is set.
                p1++;
                if (p1 > this.maxAttack && isBeginAttack) {
                    try {
                        setHuong(o.x, o.y);
                        // Type 11 sends a beam to every listed target carrying the negated hpShow;
                        // type 12 shows a hit effect and a "-hpShow" number; other types show
                        // nothing but still reset below.
                        if (attackType == 11) {
                            for (int i = 0; i < vecObjskill.size(); i++) {
                                Object_Effect_Skill oSkill1 = (Object_Effect_Skill) vecObjskill.elementAt(i);
                                if (oSkill1 == null) {
                                    continue;
                                }else{
                                    o = get_Object(oSkill1.ID, oSkill1.tem);
                                    if(o != null) {
                                        GameScreen_2.startNewMagicBeam(15, this, o, x, y, -1 * oSkill1.hpShow, (short) 163, 163, 24);
                                    }
                                }
                            }
                        } else if (attackType == 12) {
                            for (int i = 0; i < vecObjskill.size(); i++) {
                                Object_Effect_Skill oSkill1 = (Object_Effect_Skill) vecObjskill.elementAt(i);
                                if (oSkill1 == null) {
                                    continue;
                                }else{
                                    o = get_Object(oSkill1.ID, oSkill1.tem);
                                    if(o != null) {
                                        GameScreen_2.addEffectEndFromSv(57, 21, o.x, o.y);
                                        GameScreen_2.addEffectNum("-" + oSkill1.hpShow, o.x, o.y - o.hOne, 2, o.ID);
                                    }

                                }
                            }
                        }
                    } catch (Exception ex) {

                    }
                    // The counter and flag are reset so the next queued attack approaches and
                    // times from scratch.
                    p1 = 0;
                    isBeginAttack = false;
                    this.setState((byte) 4);
                }
            }
    }

    /**
     * Action 1 is walking and Action 0 is standing. Walking stops after timeAutoAction ticks, on a
     * 1-in-16 chance each tick, or at limitMove from the anchor. Standing ends after half of
     * timeAutoAction or on a 1-in-12 chance; with timeAutoAction 220, the pet starts walking by
     * tick 111 at the latest.
     */
    protected void roam() {
        vMax = 1;
        if (Action == 1) {
            if (time > timeAutoAction || CRes.random(16) == 0 || MainObject.getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove) {
                time = 0;
                Action = 0;
                mAction = M_STAND;
                vx = 0;
                vy = 0;
            }
        }else if (Action == 0) {
            vx = 0;
            vy = 0;
            if (time > timeAutoAction / 2 || CRes.random(12) == 0) {
                time = 0;
                Action = 1;
                mAction = M_WALK;
                this.Direction = CRes.random(4);
                setSpeedInDirection(vMax);
            }
        }

        if (owner != null) {
            // With limitMove 48, the pet follows a walking owner beyond 40 pixels and returns to a
            // standing owner beyond 96 pixels.
            if(owner.Action == 1 && MainObject.getDistance(x, y, ownerX, ownerY) > 40) {
                setState((byte) 1);
            }
            if(owner.Action == 0 && MainObject.getDistance(x, y, ownerX, ownerY) > limitMove*2) {
                setState((byte) 3);
            }
        }else{
            // An ownerless pet switches to state 6 on a 1-in-6 chance per tick while the local
            // player is 41 to 79 pixels away.
            int distone = MainObject.getDistance(x, y, GameScreen_2.player.x, GameScreen_2.player.y);
            if (distone < 80 && distone > 40 && CRes.random(6) == 0) {
               setState((byte) 6);
            }
        }
    }
    /**
     * Direction 0 moves +y, 1 moves -y, 2 moves -x and 3 moves +x, with a random sideways
     * component; a sideways value above 1 in magnitude lowers speed by one.
     */
    public void setSpeedInDirection(int speed) {
        int sign = CRes.random_Am_0(3);
        if (CRes.abs(sign) > 1) {
            speed = speed - 1;
        }
        switch (this.Direction) {
            case 0:
                vy = speed;
                vx = sign;
                break;
            case 1:
                vy = -speed;
                vx = sign;
                break;
            case 2:
                vy = sign;
                vx = -speed;
                break;
            case 3:
                vy = sign;
                vx = speed;
                break;
        }
        // A walk with no horizontal component is cancelled on a 1-in-3 chance, so the pet goes
        // back to standing.
        if (vx == 0 && CRes.random(3) == 0) {
            time = 0;
            Action = 0;
            vx = 0;
            vy = 0;
            mAction = M_STAND;
        }
        // Direction is rewritten from the sign of vx to 3 (right) or 2 (left), which the flip
        // logic below reads.
        if(vx > 0) {
            Direction = 3;
        }else{
            Direction = 2;

        }
        huongY = (byte) (y > toY ? 1 : 0); //  up
        flip = (byte) (x - toX > 0 ? 0 : 2);
        flip = 0;
        if (Direction == 3) {
            flip = 2;
        } else if (Direction == 2) {
        } else if (Direction == 0) {
            huongY = (byte) 0;
        } else if (Direction == 1) {
            huongY = (byte) 1;
        }
    }

    /**
     * Each time the owner gets more than 40 pixels from the last recorded spot, that spot is
     * queued as a waypoint, so the pet retraces the owner's path. update drops a waypoint once the
     * pet is within 10 pixels of it.
     */
    protected void follow() {
        vMax = owner.vMax;
        Action = 1;
        if (MainObject.getDistance(oldPosX, oldPosY, ownerX, ownerY) > 40) {
            Point p = new Point(ownerX, ownerY);
            oldPosX = ownerX;
            oldPosY = ownerY;
            wayPoint.addElement(p);
        } else if (MainObject.getDistance(x, y, xAnchor, yAnchor) < 40) {
            wayPoint.removeAllElements();
            this.setState((byte) 4);
        }
        if (wayPoint.elementAt(0) != null) {
            toX = ((Point) wayPoint.elementAt(0)).x;
            toY = ((Point) wayPoint.elementAt(0)).y;
            setHuong(toX, toY);
            move_to_XY();
        }
    }
    /**
     * The target only affects huongY; flip depends on Direction alone, with 2 for Direction 3 and
     * 0 otherwise.
     */
    public void setHuong(int toX, int toY) {
        huongY = (byte) (y > toY ? 1 : 0); //  up
        flip = (byte) (x - toX > 0 ? 0 : 2);
        flip = 0;
        if (Direction == 3) {
            flip = 2;
        } else if (Direction == 2) {
        } else if (Direction == 0) {
            huongY = (byte) 0;
        } else if (Direction == 1) {
            huongY = (byte) 1;
        }
    }
    /**
     * Same rule as PetItem.isFly: the first DataEffect for imageId must have isFly of -5 or lower.
     */
    public boolean isFly() {
        mVector vt = new mVector();
        mVector temp = (mVector) Pet.PET_DATA.get(imageId+"");
        if(temp != null) {
            vt = temp;
        }
        DataEffect dat = null;
        dat = (DataEffect) vt.elementAt(0);
        if(dat != null && dat.isFly <= -5) {
            return true;
        }
        return false;
    }
}
