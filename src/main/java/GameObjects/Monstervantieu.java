package GameObjects;

import CLib.mGraphics;

import Main.GameCanvas;

import Model.FrameImage;

/**
 * Escort cart ("van tieu"): the server moves it (toX/toY) and names its owner. It is drawn from
 * /vantieu/bo.png, a grid of 3 columns (down, up, side; right mirrors side) by 2 walk frames.
 * Its typePk is the side it belongs to: 12 for a black cart, 11 or 13 for a white one.
 */
public class Monstervantieu extends MainMonster {

    FrameImage fraCart;

    public Monstervantieu(int id, int catalogy, int typeMove, String name, int x, int y, int maxHp, int lv) {
        MonsterWalk.setup(this, id, catalogy, typeMove, name, x, y, maxHp, lv);
        isServerControl = true;
        vMax = 3;
        // Starts at 40 x 40; paint replaces the height with the real frame height once the sheet
        // loads.
        hOne = 40;
        wOne = 40;
    }

    public boolean isMonstervantieu() {
        return true;
    }

    public boolean isMonsterVantieuDen() {
        // typePk 12 is a black cart; 11 or 13 is a white one.
        return typePk == 12;
    }

    public boolean isMonsterVantieuTrang() {
        return typePk == 11 || typePk == 13;
    }

    public String getnameOwner() {
        return nameowner;
    }

    public void update() {
        setDie();
        if (Action != 4) {
            if (x != toX || y != toY) {
                move_to_XY();
                setMove(0, 0);
                // f advances only while the cart moves. Paint uses f / 3 % 2, so each walk frame
                // lasts 3 ticks.
                f++;
            } else {
                vx = 0;
                vy = 0;
                // Action 0 on arrival makes paint show the still first frame of the column.
                Action = 0;
            }
        }
        super.update();
    }

    public void paint(mGraphics g) {
        if (isDie) {
            return;
        }
        if (fraCart == null) {
            // Created on the first paint as the 3-column by 2-frame grid.
            fraCart = new FrameImage(catalogyMonster, 3, 2, 0, 0);
        }
        if (fraCart.frameHeight > 0) {
            hOne = fraCart.frameHeight;
        }
        if (shadow != null) {
            g.drawImage(shadow, x, y, 3, false);
        }
        int col = Direction > 2 ? 2 : Direction;
        // The frame index is column * 2 + walk frame. Moving up (Direction 1) with f = 4 gives 1*2
        // + 4/3%2 = 3.
        fraCart.drawFrameNew(col * 2 + (Action == 1 ? f / 3 % 2 : 0), x, y, Direction == 3 ? 2 : 0, 33, g);
        super.paint(g);
        paintName(g, 0);
    }
}
