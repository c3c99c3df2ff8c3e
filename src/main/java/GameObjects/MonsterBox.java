package GameObjects;

import CLib.mGraphics;

/**
 * Box or other still object that is attacked like a monster and breaks apart when it dies. Its
 * sheet is one column of NFRAME frames: 0 whole, 1 hurt.
 */
public class MonsterBox extends MainMonster {

    public static final int NFRAME = 2;

    public MonsterBox(int id, int catalogy, int typeMove, String name, int x, int y, int maxHp, int lv) {
        MonsterWalk.setup(this, id, catalogy, typeMove, name, x, y, maxHp, lv);
        nFrame = NFRAME;
        // vMax 0: it never moves.
        vMax = 0;
        coutEff = 80;
        // Stand, move, attack and dead (indices 0, 1, 2, 4) all show frame 0. Only hurt (index 3)
        // shows frame 1, in each of the 3 directions.
        byte[][] still = {{0}, {0}, {0}};
        byte[][] hurt = {{1, 1, 1}, {1, 1, 1}, {1, 1, 1}};
        mAction = new byte[][][]{still, still, still, hurt, still};
    }

    public void update() {
        setDie();
        if (Action != 4) {
            vx = 0;
            vy = 0;
            updateAction();
        }
        super.update();
    }

    public void paint(mGraphics g) {
        if (isDie || isRemove) {
            return;
        }
        MonsterWalk.paintSheet(g, this, 0);
        super.paint(g);
        // The name is hidden while it breaks apart.
        if (Action != 4) {
            paintName(g, 0);
        }
    }
}
