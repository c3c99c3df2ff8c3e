package GameObjects;

import CLib.mGraphics;

import BraviVik.PopupChat;

import Model.MainTemplateItem;

/**
 * Another player on the map (also the character preview of character select and creation). Its
 * position comes from the server: objectMove sets toX/toY and update walks there.
 */
public class Other_Players extends MainObject {

    public Other_Players(int id, byte type, String n, int x, int y) {
        super(id, type, n, x, y);
        typeObject = 0;
        vMax = 6;
        wFocus = 140;
        xsai = 1;
        ysai = 2;
    }

    /** Face settings in the order of the equipment slots I_HEAD, I_EYE, I_HAIR. */
    public void setInfo(byte head, byte eye, byte hair) {
        this.head = head;
        // The eye value goes into both EyeMain and eye.
        this.EyeMain = this.eye = eye;
        this.hair = hair;
    }

    /**
     * Worn parts by equipment slot (MainTemplateItem.I_*); -1 leaves the class's plain body and
     * legs, and no hat, weapon or wing.
     */
    public void setWearingEquip(byte[] equip) {
        // Weapon, hat and wing fall back to -1 (none); body and legs fall back to clazz, the
        // class's plain part.
        weapon = part(equip, MainTemplateItem.I_VUKHI, -1);
        body = part(equip, MainTemplateItem.I_AO, clazz);
        hat = part(equip, MainTemplateItem.I_NON, -1);
        leg = part(equip, MainTemplateItem.I_QUAN, clazz);
        wing = part(equip, MainTemplateItem.I_CANH, -1);
        // Face values are taken only when the array reaches I_HAIR; a shorter array keeps the
        // current face.
        if (equip != null && equip.length > MainTemplateItem.I_HAIR) {
            setInfo(equip[MainTemplateItem.I_HEAD], equip[MainTemplateItem.I_EYE], equip[MainTemplateItem.I_HAIR]);
        }
    }

    /** The slogan of its open stall, over its head (StoreInfo); null while it does not sell. */
    PopupChat nameStore;

    /** "" closes the stall. */
    public void setNameStore(String slogan) {
        nameStore = null;
        // slogan must not be null; "" leaves nameStore null.
        if (slogan.length() > 0) {
            nameStore = new PopupChat();
            nameStore.setChat(slogan, isStop);
        }
    }

    public boolean isSelling() {
        return nameStore != null;
    }

    static int part(byte[] equip, int slot, int plain) {
        // null, a short array or a negative value all mean nothing is worn in the slot.
        if (equip == null || slot >= equip.length || equip[slot] < 0) {
            return plain;
        }
        return equip[slot];
    }

    @Override
    public void paint(mGraphics g) {
        paintPlayer(g, 0);
        paintEffectCharWearing(g);
        if (nameStore != null) {
            // Placed 30 px above the head again each frame, so the slogan follows the player as it
            // moves.
            nameStore.updatePos(x, y - hOne - 30);
            nameStore.paint(g);
        }
    }

    @Override
    public void update() {
        // While Action is 2 or 4, the walk toward toX/toY pauses.
        if (Action != 2 && Action != 4) {
            if (x != toX || y != toY) {
                move_to_XY();
            } else {
                // Speed is cleared on arrival so nothing carries the player past the target.
                vx = 0;
                vy = 0;
            }
        }
        setMove(false);
        updateActionPerson();
        updateEye();
        updateoverHP_MP();
        updateEffectCharWearing();
        updateDataEffect();
        super.update();
    }
}
