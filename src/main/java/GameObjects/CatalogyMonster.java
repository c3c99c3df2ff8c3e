package GameObjects;

/**
 * Monster template from the catalog (answer 26): id, name, level, max hp and the move type that
 * MainMonster.createMonster picks the monster kind by.
 */
public class CatalogyMonster {

    public short id;
    public String name;
    public short lv;
    public int maxHp;
    public byte typeMove;

    /**
     * Fields stay 0 or null until the caller sets them.
     */
    public CatalogyMonster() {
    }

    public CatalogyMonster(short id, String name, short lv, int maxHp, byte typeMove) {
        this.id = id;
        this.name = name;
        this.lv = lv;
        this.maxHp = maxHp;
        this.typeMove = typeMove;
    }
}
