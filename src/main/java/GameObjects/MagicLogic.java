package GameObjects;

import Model.CRes;

/**
 * Homing projectile: it starts at (x, y) heading along an angle, turns toward the target's chest
 * by at most TURN degrees a tick and ends on reaching it (or after MAX_TICK ticks).
 */
public class MagicLogic {

    /**
     * TURN caps the turn per tick in degrees; MAX_TICK caps how many ticks a shot can last.
     */
    static final int TURN = 24, MAX_TICK = 60;

    public int x, y;
    public boolean isEnd;
    /** Transform for a head image that points right: 0 right, 5 down, 2 left, 6 up. */
    public int headTransform;
    public int type, speed = 10, angle;
    int tick;
    MainObject target;

    public void set(int type, int x, int y, int dir, MainObject target) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.target = target;
        isEnd = false;
        tick = 0;
        setAngle(dir);
    }

    public void setAngle(int degreesAngle) {
        // Wraps any int into 0..359, negative ones too: -30 gives 330, 370 gives 10.
        angle = ((degreesAngle % 360) + 360) % 360;
        if (angle < 45 || angle >= 315) {
            headTransform = 0;
        } else if (angle < 135) {
            headTransform = 5;
        } else if (angle < 225) {
            headTransform = 2;
        } else {
            headTransform = 6;
        }
    }

    public void updateAngle() {
        if (isEnd) {
            return;
        }
        // The shot ends if the target is gone, or once it has run for more than MAX_TICK ticks.
        if (target == null || target.isRemove || ++tick > MAX_TICK) {
            isEnd = true;
            return;
        }
        // Aims at the target's chest: feet y 200 with hOne 40 gives ty 180.
        int tx = target.x, ty = target.y - target.hOne / 2;
        // Within one step the shot lands exactly on the target, so it cannot overshoot and circle
        // it.
        if (MainObject.getDistance(x, y, tx, ty) <= speed) {
            x = tx;
            y = ty;
            isEnd = true;
            return;
        }
        int want = CRes.angle(tx - x, ty - y);
        // Shortest signed turn, in -180..179. With want 10 and angle 350: (-340 % 360 + 540) % 360
        // - 180 = 20.
        int d = ((want - angle) % 360 + 540) % 360 - 180;
        if (d > TURN) {
            d = TURN;
        } else if (d < -TURN) {
            d = -TURN;
        }
        setAngle(angle + d);
        double r = Math.toRadians(angle);
        // The casts truncate toward zero, so at 45 degrees a step of 10 moves (7, 7).
        x += (int) (Math.cos(r) * speed);
        y += (int) (Math.sin(r) * speed);
    }
}
