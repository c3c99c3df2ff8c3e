/*
 * Draws and drives a pet that either follows an owner or stands alone at a random map spot. Each
 * constructor fixes the pet's anchor, movement range, attack range and water value; paint then
 * layers top effects, buffs, the sprite frame and bottom effects in that order. attack walks the
 * pet toward the current skill target, or fires once its cooldown has passed, and moves to state 4
 * after the last hit of a burst.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

import Skill.Monster_Skill;

public class PetWalk extends Pet {

    /**
     * Owner-bound pet: it starts on the owner's position and takes the owner's ID, with a short
     * move range of 60 and an attack range of 30.
     */
    public PetWalk(MainObject owner, short idPetMas, byte LV, byte suqicol, byte typePet) {
        super(idPetMas, LV, suqicol, typePet);
        this.owner = owner;
        typeObject = 9;
        ID = owner.ID;
        this.xAnchor = owner.x;
        this.yAnchor = owner.y;
        this.x = owner.x;
        this.y = owner.y;
        oldPosX = owner.x;
        oldPosY = owner.y;
        wOne = -1;
        hOne = -1;
        limitMove = 60;
        Direction = 0;
        vMax = 4;
        Action = 0;
        state = 0;
        timeAutoAction = CRes.random(50, 70);
        MonWater = 0;
        limitAttack = 30;
        timeMaxMoveAttack = 0;
    }

    /**
     * Standalone pet with no owner: a wider move range of 120, an attack range of 200 and MonWater
     * 3.
     */
    public PetWalk(short typePet, int ID, byte typeMonster, byte level, byte soQCoLike) {
        super(typePet, typeMonster, level, soQCoLike);
        owner = null;
        typeObject = 9;
        this.ID = ID;
        // x and y are each taken from an independently chosen position
        int xx = posArray[CRes.random(posArray.length)].x;
        int yy = posArray[CRes.random(posArray.length)].y;
        this.xAnchor = xx;
        this.yAnchor = yy;
        this.x = xx;
        this.y = yy;
        oldPosX = xx;
        oldPosY = yy;
        wOne = -1;
        hOne = -1;
        limitMove = 120;
        Direction = 0;
        vMax = 4;
        Action = 0;
        state = 0;
        timeAutoAction = CRes.random(50, 70);
        MonWater = 3;
        limitAttack = 200;
        timeMaxMoveAttack = 0;
    }

    /**
     * Sprite lookups clamp every direction above 2 to 2, so one column of frames serves directions
     * 2 and up. Those higher directions are drawn with transform 2 instead of 0.
     */
    public void paint(mGraphics g) {

        try {
            paintDataEff_Top(g, x, y);
            paintBuffFirst(g);
            MainImage imgPet = null;
            imgPet = ObjectData.getImagePet((short) imageId);
            // While in state 1, facing 0 or 1 is replaced by the previous direction.
            if (state == 1 && (Direction == 1 || Direction == 0)) {
                Direction = PrevDir;
            }

            int IDAction = Action;
            // An action or frame index past its table falls back to 0 instead of reading out of
            // bounds.
            if (IDAction > mAction.length - 1) {
                IDAction = 0;
            }
            if (f > mAction[IDAction][Direction > 2 ? 2 : Direction].length - 1) {
                f = 0;
            }
            if (imgPet.img != null) {
                // wOne starts at -1, so the cell size is worked out once, from the first loaded
                // image: width over 2 columns, height over nFrame rows.
                if (wOne < 0) {
                    hOne = (mImage.getImageHeight(imgPet.img.image)) / nFrame;
                    wOne = (mImage.getImageWidth(imgPet.img.image)) / 2;
                }
                int yp = 0;
                int xp = 0;
                // A frame value packs the cell position, for example 4 gives column 4/3=1 and row
                // 4%3=1, so the region starts at (wOne, hOne).
                int spriteCol = mAction[IDAction][Direction > 2 ? 2 : Direction][f] / 3;
                int spriteRow = mAction[IDAction][Direction > 2 ? 2 : Direction][f] % 3;

                xp = spriteCol * wOne;
                yp = spriteRow * hOne;
                // In water the pet is drawn lower by dyWater+4, with a 28x17 water strip over it.
                // That strip uses rows 0 and 1 for action 0 and rows 2 and 3 otherwise, switching
                // every 2 ticks.
                if (isWater) {
                    g.drawRegion(imgPet.img, xp, yp, wOne, hOne, Direction > 2 ? 2 : 0, x + xtam, y + dyWater + 4, 33, false);
                    g.drawRegion(MainObject.water, 0, (IDAction == 0 ? 0 : 2) * 17 + ((GameCanvas.gameTick / 2) % 2) * 17, 28, 17, 0, x + 1 + xtam, y + dyWater - 4, 3, false);
                } else {
                    g.drawRegion(imgPet.img, xp, yp, wOne, hOne, Direction > 2 ? 2 : 0, x + xtam, y, 33, false);
                }
            }
            paintBuffLast(g);
            paintDataEff_Bot(g, x, y);

        } catch (Exception ex) {
            ex.printStackTrace();
            ex.toString();
        }

    }

    /**
     * The first call creates the default skill and raises vMax to 9. With no skill targets the
     * method does nothing more.
     */
    protected void attack() {
        if (skillDefault == null) {
            skillDefault = new Monster_Skill((byte) 2);
        }
        vMax = 9;
        if (vecObjskill == null || vecObjskill.size() <= 0) {
            return;
        }
        Object_Effect_Skill eff = (Object_Effect_Skill) vecObjskill.elementAt(attackCount);
        MainObject obj = MainObject.get_Object(eff.ID, eff.tem);
        // If the target at attackCount no longer exists, the attack run stops.
        if (obj == null) {
            isRunAttack = false;
            return;
        }
        // Distance is measured from the next step (x+vx, y+vy). A living target that is out of
        // range is chased, while a dead one gets fired on even when far away.
        if (MainObject.getDistance(x + vx, y + vy, obj.x, obj.y) > limitAttack && obj.hp > 0) {
            toX = obj.x;
            toY = obj.y;
            move_to_XY();
        } else if (GameCanvas.timeNow - timeBeginMoveAttack > timeMaxMoveAttack) {
            IDAttack = eff.ID;
            eff.skillMonster = skillDefault;
            beginFire();
            addAttackEffect();
            timeMaxMoveAttack = 200;
            timeBeginMoveAttack = GameCanvas.timeNow;
            // A burst ends after the last listed target for attackType 2, or when attackCount is 3
            // for attackType 5. The pet then goes to state 4 and the count starts over from 0.
            if (attackType == 2) {
                if (attackCount >= vecObjskill.size() - 1) {
                    isDoneAttack = false;
                    setState((byte) 4);
                    attackCount = 0;
                }
            } else if (attackType == 5) {
                if (attackCount == 3) {
                    isDoneAttack = false;
                    setState((byte) 4);
                    attackCount = 0;
                }
            }
        }
    }
}
