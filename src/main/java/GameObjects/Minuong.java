package GameObjects;

import CLib.mGraphics;

/**
 * The escorted lady ("Mi Nuong"): the server moves her (toX/toY); focusing her opens her info
 * instead of an attack. Drawn from her monster sheet like a walking monster.
 */
public class Minuong extends MainMonster {

    public Minuong(int id, int catalogy, int typeMove, String name, int x, int y, int maxHp, int lv) {
        MonsterWalk.setup(this, id, catalogy, typeMove, name, x, y, maxHp, lv);
        // She moves only toward the toX/toY the server sets and never wanders.
        isServerControl = true;
        vMax = 3;
    }

    public boolean isMiNuong() {
        return true;
    }

    public String getnameOwner() {
        return nameowner;
    }

    public void update() {
        setDie();
        // Action 4 is dying: from then on she neither moves nor steps her frames.
        if (Action != 4) {
            if (x != toX || y != toY) {
                move_to_XY();
                // Tile arguments are 0 here, unlike walkers, which pass the tile ahead.
                setMove(0, 0);
            } else {
                // Speed is cleared on arrival so no leftover step carries her past the target.
                vx = 0;
                vy = 0;
            }
            updateAction();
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
        MonsterWalk.paintSheet(g, this, 0);
        super.paint(g);
        paintName(g, 0);
    }
}
