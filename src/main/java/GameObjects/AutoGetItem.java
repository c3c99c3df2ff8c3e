package GameObjects;

/**
 * Auto pick-up settings (rows 0 and 1 of T.mValueAutoItem). valueColorItem is the lowest item
 * colour taken, -1 for none; isGetPotion is a POI_ value, any other value takes no potion.
 */
public class AutoGetItem {
    /**
     * These are the stored values of isGetPotion, so the numbers must not change.
     */
    public static final byte POI_NHAT_HET = 0;
    public static final byte POI_NHAT_MAU = 1;
    public static final byte POI_NHAT_NANG_LUONG = 2;

    public byte valueColorItem;
    public byte isGetPotion;

    public AutoGetItem(byte valueColorItem, byte isGetPotion) {
        this.valueColorItem = valueColorItem;
        this.isGetPotion = isGetPotion;
    }
}
