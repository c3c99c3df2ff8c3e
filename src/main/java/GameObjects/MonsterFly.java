/*
 * Flying monster that chases its focus or wanders when not server-controlled, then checks each
 * step against the tile ahead with setMove. Painting keeps the shadow on the ground and lifts the
 * sprite by HFLY plus a small bob.
 */
package GameObjects;

import CLib.mGraphics;

import Main.GameCanvas;

/**
 * Flying monster: moves like a walking one over land and water, drawn above its shadow with a
 * slight bob. The slow kind keeps to speed 2.
 */
public class MonsterFly extends MainMonster {

    static final int HFLY = 20;

    public MonsterFly(int id, int catalogy, int typeMove, String name, int x, int y, int maxHp, int lv) {
        MonsterWalk.setup(this, id, catalogy, typeMove, name, x, y, maxHp, lv);
        vMax = typeMove == MONSTER_MOVE_FLY_012_SLOW ? 2 : 4;
        // Passed to setMove on every step together with the tile ahead.
        MonWater = 3;
        ysai = HFLY;
    }

    public void update() {
        setDie();
        if (Action != 4) {
            if (!canNotMove()) {
                if (isRunAttack) {
                    Move_to_Focus();
                } else if (!isServerControl) {
                    auto_Move();
                }
            }
            updateAction();
            setMove(MonWater, GameCanvas.loadmap.getTile(x + vx, y + vy));
        }
        super.update();
    }

    public void paint(mGraphics g) {
        if (isDie) {
            return;
        }
        if (shadow != null) {
            g.drawImage(shadow, x, y, 3, false);
        }
        // The bob alternates every 4 ticks: at tick 8, 8 / 4 % 2 = 0 gives 20; at tick 12 it gives
        // 22. A dying monster is drawn at ground level.
        int yUp = Action == 4 ? 0 : HFLY + (GameCanvas.gameTick / 4 % 2) * 2;
        MonsterWalk.paintSheet(g, this, yUp);
        super.paint(g);
        if (Action != 4) {
            paintName(g, 0);
        }
    }
}
