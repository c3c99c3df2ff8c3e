/*
 * Abstract contract for a moving projectile: set configures it from an owner and a target, update
 * and paint run each frame, and wantDestroy flags it for removal.
 */
package GameObjects;

import CLib.mGraphics;

public abstract class IArrow {

    public boolean wantDestroy;

    public IArrow() {

    }

    public abstract void set(int type, int x, int y, int hpLost, short eff, MainObject aThis, MainObject target);

    public abstract void setAngle(int degreesAngle);

    public abstract void update();

    public abstract void paint(mGraphics g);

    public abstract void SetEffFollow(int type);

    public abstract void onArrowTouchTarget();

}
