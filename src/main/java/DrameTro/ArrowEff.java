/*
 * Moves an arrow effect in a straight line toward a fixed point, either a target's position or
 * given coordinates. setspeed derives the per-tick velocity and a direction index, which picks
 * both the image id (via FRAME) and the DataSkillEff transform. update then steps the position and
 * flags removal when the lifetime runs out.
 */
package DrameTro;

import CLib.mGraphics;

import GameObjects.DataSkillEff;
import GameObjects.MainObject;

import Model.CRes;

public class ArrowEff extends MainEffect{
    public static final int[] TRANSFORM = new int[]{0,0,0,7,6,6,6,2,2,3,3,4,5,5,5,1};
    public static final byte[] FRAME = new byte[]{0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0};
    /**
     * Ascending angle bounds; consecutive pairs form 17 inclusive ranges, the last of which wraps
     * back to direction 0.
     */
    public static final int[] ARROWINDEX = new int[]{0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};

    int dx,dy,angle,xto,yto,d;
    MainObject target;
    DataSkillEff arrow;
    int transform;
    short timelive;
    ArrowEff(int x,int y,MainObject target,int imgid0, int imgid1, int imgid2){
        // The target's coordinates are copied once here, so the flight path does not change if the
        // target moves later.
        this.x = x; this.y = y; this.target = target;xto = target.x; yto = target.y;
        this.setspeed();
        timelive = 500;
        if (FRAME[d] == 0) {
            this.arrow = new DataSkillEff(imgid0,  this.transform);
        } else if (FRAME[d] == 1) {
            this.arrow = new DataSkillEff(imgid1,  this.transform);
        } else if (FRAME[d] == 2) {
            this.arrow = new DataSkillEff(imgid2,  this.transform);
        }
    }
    ArrowEff(int x,int y,int xto,int yto,int imgid0, int imgid1, int imgid2){
        this.x = x; this.y = y; this.xto = xto; this.yto = yto;
        this.setspeed();
        timelive = 50;
        if (FRAME[d] == 0) {
            this.arrow = new DataSkillEff(imgid0,  this.transform);
        } else if (FRAME[d] == 1) {
            this.arrow = new DataSkillEff(imgid1,  this.transform);
        } else if (FRAME[d] == 2) {
            this.arrow = new DataSkillEff(imgid2,  this.transform);
        }
    }
    public void setspeed(){
        this.dx = this.xto - x;
        this.dy = this.yto - 0 - y;
        this.angle = CRes.angle(dx, dy);
        // Shifting right by 10 divides the CRes cos and sin results by 1024 to give the per-tick
        // step.
        vx = 1*CRes.cos(angle)>>10 ;
        vy = 1*CRes.sin(angle)>>10;
        // dy is negated for the direction lookup only, unlike the velocity above.
        d = findDirIndexFromAngle(CRes.angle(dx, -dy));
        this.transform = TRANSFORM[d];
    }
    // Maps an angle to the index of the ARROWINDEX range containing it.
    public static int findDirIndexFromAngle(int angle) {
        for (int i = 0; i < ARROWINDEX.length - 1; i++) {
            if (angle >= ARROWINDEX[i] && angle <= ARROWINDEX[i + 1]) {
                // Index 16 is the 345 to 370 range, folded back to 0; for example, angle 350 gives
                // 0 and angle 20 gives 1.
                if (i >= 16) {
                    return 0;
                }
                return i;
            }
        }
        return 0;
    }
    @Override
    public void paint(mGraphics g) {
        this.arrow.paintTopArrow(g, x, y);
        this.arrow.paintBottomArrow(g, x, y);
  }
    public void update(){
        if (arrow != null) {
            arrow.updateArrow();
        }
        x +=vx;
        y +=vy;
        timelive--;
        // The check comes after the decrement, so a lifetime of 500 lasts 501 updates.
        if(timelive < 0){
            isRemove = true;
        }
    }
}
