package GameObjects;

/**
 * One stat line of an item, buff or character: id indexes Item.nameInfoItem, value is the amount.
 */
public class MainInfoItem {
    public int id;
    public int value;

    /**
     * Both values are stored as given; id is not checked here.
     */
    public MainInfoItem(int id, int value) {
        this.id = id;
        this.value = value;
    }
}
