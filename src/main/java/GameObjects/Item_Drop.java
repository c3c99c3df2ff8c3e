/*
 * A dropped item on the map that tosses outward when created, settles, and disappears after a
 * fixed lifetime. The constructor clamps the position inside the map and picks a random horizontal
 * speed and an upward launch. update applies the arc for a random number of ticks, then checks the
 * landing tile for water. paint chooses the image lookup from typeObject and draws the item. It
 * adds a colour frame for graded items, a water overlay, and the name when level points are shown.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

public class Item_Drop extends MainObject {

    long timeAp;
    int timeRemove;
    int timefly;

    public Item_Drop(int ID, byte typeObj, String name, int x, int y, short imgID, byte c) {
        this.ID = ID;
        typeObject = typeObj;
        this.name = name;
        // Keeps the drop at least 48 pixels from each map edge. x = 10 becomes 48, and on a map
        // 1000 wide x = 990 becomes 952.
        if (x < 48) {
            x = 48;
        }
        if (x > GameCanvas.loadmap.maxWMap - 48) {
            x = GameCanvas.loadmap.maxWMap - 48;
        }
        if (y < 48) {
            y = 48;
        }
        if (y > GameCanvas.loadmap.maxHMap - 48) {
            y = GameCanvas.loadmap.maxHMap - 48;
        }
        this.x = x;
        this.y = y;
        imageId = imgID;
        colorName = c;
        // vy is negated so the item first rises; time holds the number of toss ticks, drawn by
        // CRes.random(3, 9).
        vx = CRes.random_Am(1, 5);
        vy = -CRes.random(3, 10);
        vMax = 16;
        time = CRes.random(3, 9);
        timeAp = GameCanvas.timeNow;
        // Lifetime in seconds, measured in update from timeAp against GameCanvas.timeNow.
        timeRemove = 60;
        isSend = false;
    }

    @Override
    public void paint(mGraphics g) {
        mImage img = null;
        MainImage mimg = null;
        // typeObject picks the lookup: 3 for items, 4 for potions, 5 for quest items and 7 for
        // materials.
        switch (typeObject) {
            case 3:
                mimg = ObjectData.getImageItem((short) imageId);
                break;
            case 4:
                mimg = ObjectData.getImagePotion((short) imageId);
                break;
            case 5:
                mimg = ObjectData.getImageQuestItem((short) imageId);
                break;
            case 7:
                mimg = ObjectData.getImageMaterial((short) imageId);
                break;
        }
        img = mimg.img;
        if (img != null) {
            // The image height is stored in hOne once, on the first frame the image exists.
            if (hOne == 0) {
                hOne = mImage.getImageHeight( img.image);
            }
            g.drawImage(img, x, y,  mGraphics.HCENTER | mGraphics.BOTTOM ,false);
            if (typeObject == 3 && colorName > 1) {
                // Each colorName above 1 owns three consecutive frames, cycled every three ticks.
                // Example: colorName 3 at gameTick 7 gives (3-1)*3 + 7/3%3 = 6 + 2 = 8.
                Item.fraeffitemdrop.drawFrame((colorName - 1) * 3 + GameCanvas.gameTick / 3 % 3, x + 6, y - 14, 0, 3,g);

            }

        }
        if (isWater) {
            // The overlay alternates between two 17-pixel rows of the water sheet every two ticks.
            g.drawRegion(water, 0, GameCanvas.gameTick / 2 % 2 * 17, 28, 17, 0, x, y - 2 + dyWater, 3,false);
        }

        if (PaintInfoGameScreen.isLevelPoint) {
            // Only item drops (type 3) pass their colour to paintName; other types pass 0.
            byte l = 0;
            if (typeObject == 3) {
                l = colorName;
            }
            paintName(g, l);
        }
    }

    public void paintAvatarFocus(mGraphics g, int x, int y) {
        mImage img = null;
        MainImage mimg = switch (typeObject) {
            case 3 ->
                ObjectData.getImageItem((short) imageId);
            case 4 ->
                ObjectData.getImagePotion((short) imageId);
            case 5 ->
                ObjectData.getImageQuestItem((short) imageId);
            case 7 ->
                ObjectData.getImageMaterial((short) imageId);
            default ->
                null;
        };
        img = mimg.img;
        if (img != null) {
            if (hOne == 0) {
                hOne = mImage.getImageHeight( img.image);
            }
            g.drawImage(img, x - 1, y, 3,false);
        }
    }

    public void update() {
        // Toss phase: each tick moves by the velocity and adds 2 to vy as gravity, so a vy of -8
        // becomes -6, then -4, until time reaches 0.
        if (time > 0) {
            x += vx;
            y += vy;
            vy += 2;
            time--;
        }
        // Runs once when the toss ends: tile value 2 marks water, and setting time to -1 keeps
        // both toss branches from running again.
        if (time == 0) {
            if (GameCanvas.loadmap.getTile(x, y) == 2) {
                isWater = true;
            }
            isRunAttack = false;
            time = -1;
        }
        // Flight moves without gravity and marks the drop for removal after timeHuyKill ticks.
        if (isRunAttack) {
            timefly++;
            x += vx;
            y += vy;
            if (timefly >= timeHuyKill) {
                isRemove = true;
                isRunAttack = false;
            }
        }
        // Once isSend is set, it stays set for 41 ticks, then it is cleared and timeGet is reset.
        if (isSend) {
            timeGet++;
            if (timeGet > 40) {
                isSend = false;
                timeGet = 0;
            }
        }
        // In whole seconds since creation, so with timeRemove 60 the drop is removed once 60000 ms
        // have passed.
        if ((GameCanvas.timeNow - timeAp) / 1000 >= timeRemove) {
            isRemove = true;
        }
    }
}
