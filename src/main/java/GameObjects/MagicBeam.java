/*
 * A projectile whose motion comes from a MagicLogic instance. set configures the logic and loads
 * the effect frames, and update copies the logic's position each tick. When travel ends, update
 * calls onArrowTouchTarget. Optional tail and end effects, given through setEff after set, add a
 * trail effect at each position and a number plus an end effect on arrival.
 */
package GameObjects;

import CLib.mGraphics;

import DrameTro.EffectEnd;

import GameScreen.GameScreen_2;

import Model.EffectManager;
import Model.FrameImage;

public class MagicBeam extends IArrow {

    public MagicLogic arrow;
    byte fra;
    public int type;
    public short effect;
    public int hpLost;
    public int power;
    public int w, h, x, y, frame;
    public int idfollow;
    public int idend;
    public int Efftail, Effend;
    private FrameImage img;
    MainObject owner, target;

    public MagicBeam() {
        arrow = new MagicLogic();
    }

    public void setAngle(int degreesAngle) {
        arrow.setAngle(degreesAngle);
    }

    public void setEff(int tail, int end) {
        Efftail = tail;
        Effend = end;
    }

    public void set(int type, int x, int y, int hpLost, short eff, MainObject owner, MainObject target) {
        arrow.set(type, x, y, owner.getDir(), target);
        this.type = type;
        this.owner = owner;
        effect = eff;
        switch (type) {
            case 20:
                int tmyEye = 2;
                break;
        }
        this.hpLost = hpLost;
        // set resets both effects to -1, so setEff must be called after it for them to apply.
        Efftail = -1;
        Effend = -1;
        power = hpLost;
        wantDestroy = false;

        img = new FrameImage(effect);

        this.target = target;

    }

    @Override
    public void update() {
        // The logic advances first, so the trail effect is placed at this tick's position.
        arrow.updateAngle();
        this.x = arrow.x;
        this.y = arrow.y;
        if (Efftail != -1) {
            EffectManager.addHiEffect(new EffectEnd(57, Efftail, x, y));
        }
        if (arrow.isEnd) {
            onArrowTouchTarget();
        }

    }

    public void onArrowTouchTarget() {
        if (Effend != -1) {
            // power equals hpLost. A negative value shows as is, for example "-30", while a
            // positive one gets a plus sign, for example "+30". Zero shows no number.
            if (this.power < 0) {
                GameScreen_2.addEffectNum("" + power, target.x, target.y - target.hOne, 2, target.ID);

            }
            if (this.power > 0) {
                GameScreen_2.addEffectNum("+" + power, target.x, target.y - target.hOne, 0, target.ID);

            }
            GameScreen_2.addEffectEndFromSv(57, Effend, x, y);

        }
        // Destruction is flagged whether or not an end effect was shown.
        this.wantDestroy = true;

    }

    @Override
    public void paint(mGraphics g) {
        if (img != null) {

            // Drawn centred on the logic position, using the head transform from MagicLogic.
            img.drawFrameEffectSkill(fra, x, y, arrow.headTransform, mGraphics.VCENTER | mGraphics.HCENTER,g);

        }

    }

    @Override
    public void SetEffFollow(int type) {
        idfollow = type;
    }

}
